package com.zalnetor.android.util;

/**
 * 通知辅助。JWebSocketClientService1 只声明了这个类型的字段，没有创建或调用它，
 * 消息通知由 NotificationUtils 发出，所以这里没有成员。
 */
public class NotifyUtil {
}
