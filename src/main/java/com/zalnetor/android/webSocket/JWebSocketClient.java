/*
 * A WebSocket client pinned to the RFC 6455 draft whose four lifecycle callbacks only write to the
 * error log. Callers either use it as-is or, like the service in this package, subclass it inline
 * to add behaviour. The connection itself, including connect, send and close, comes from the
 * library base class.
 */
package com.zalnetor.android.webSocket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClient extends WebSocketClient {

    /**
     * The URI is passed straight to the library, and the Draft_6455 argument fixes the handshake
     * and framing to the standard protocol.
     */
    public JWebSocketClient(URI serverUri) {
        super(serverUri, new Draft_6455());
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");

    }

    @Override
    public void onMessage(String message) {
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose()");
        // The close code is logged on its own line so the numeric status sent by the peer or the
        // library is visible apart from the reason text.
        Log.e("JWebSocketClient错误是", String.valueOf(code) );
        Log.e("JWebSocketClientisAcf", reason );


    }

    @Override
    public void onError(Exception ex) {
        // The exception is appended to the message, so its toString shows the failure type and
        // text before the generic onError marker.
        Log.e("JWebSocketClient", "是这个吗" + ex);
        Log.e("JWebSocketClient", "onError()");
    }
}
