/*
 * Logs the "message" string extra of each broadcast delivered to it, the extra the socket service
 * attaches.
 */
package com.zalnetor.android.webSocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("message+广播收到","收到的消息：" + intent.getStringExtra("message"));
    }
}
