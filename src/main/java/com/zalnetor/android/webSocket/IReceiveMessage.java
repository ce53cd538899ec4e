/*
 * Callback contract for connection success, connection failure, close, and each received text
 * message.
 */
package com.zalnetor.android.webSocket;

/**
 * 连接回调接口
 */
public interface IReceiveMessage {
    void onConnectSuccess();
    void onConnectFailed();
    void onClose();
    void onMessage(String message);
}
