/*
 * Keeps one WebSocket connection to the address in Data.ws alive inside a started and bound
 * service. It relays every incoming text frame as an app-local broadcast and posts a notification
 * for some chat messages. onStartCommand builds the client if none exists, schedules a five-second
 * heartbeat on a Handler and takes a partial wake lock. Each heartbeat tick pings an open client,
 * reconnects a closed one, or builds a fresh one when the client field is null, which is the state
 * onError leaves through closeConnect. After a connect or reconnect succeeds on its background
 * thread, senJsonInit sends a client_bind message. onDestroy stops the heartbeat, closes the
 * socket and releases the wake lock.
 */
package com.zalnetor.android.webSocket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.pojo.RicerMessage;
import com.zalnetor.android.util.NotificationUtils;
import com.zalnetor.android.util.NotifyUtil;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

public class JWebSocketClientService1 extends Service {
    /**
     * Replaced by initSocketClient and set to null by closeConnect. The heartbeat, the connect
     * threads and bound callers all read this same reference.
     */
    public JWebSocketClient client;

    private String TAG = "JWebSocketClientService";
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    private final static int GRAY_SERVICE_ID = 1001;
    private NotifyUtil currentNotify;
    //灰色保活
    public static class GrayInnerService extends Service {

        /**
         * Defers to the base Service, so this inner service adds no behaviour of its own when
         * started.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    @SuppressLint("InvalidWakeLockTag")
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void acquireWakeLock() {
        // Only the first start acquires the lock; later starts reuse it, and onDestroy releases
        // it.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running while the screen is off. It is held with no
            // timeout until onDestroy releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }
    /**
     * Heartbeat period in milliseconds: 5 × 1000 = 5000, so a tick runs every five seconds.
     */
    private static final long HEART_BEAT_RATE = 5 * 1000;//每隔5秒进行一次对长连接的心跳检测
    PowerManager.WakeLock wakeLock;//锁屏唤醒
    private int index = 0;
    //发送心跳包
    private Handler mHandler = new Handler();
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {

            // Null after onError through closeConnect, so a fresh client is built and
            // connected instead of reconnecting the old one.
            JWebSocketClient current = client;
            if (current == null) {
                // A ping on a null client would fail, so this branch rebuilds the client and
                // starts its connect thread instead.
                client = null;
                initSocketClient();
            } else if (current.isClosed()) {

                // reconnectWs removes pending callbacks, but the postDelayed below runs after it
                // returns, so the loop keeps going.
                reconnectWs();
            }else if (current.isOpen()) {
                // This sends a plain text frame "ping", not a protocol-level ping control frame.
                current.send("ping");
            }

            // Re-posting itself at the end is what makes the heartbeat periodic. Removing this
            // callback from the handler is the only way to stop it.
            mHandler.postDelayed(this, HEART_BEAT_RATE);

        }
    };
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts keep the existing client and replace the pending heartbeat, so only one
        // heartbeat loop runs.
        if (client == null) {
            initSocketClient();
        }
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测
        acquireWakeLock();
        // START_STICKY asks the system to recreate the service after it kills the process, which
        // runs onStartCommand again.
        return START_STICKY;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Bound clients receive the same binder instance each time, and through it the live
        // service object.
        return mBinder;
    }

    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService1 getService() {
            return JWebSocketClientService1.this;
        }
    }
    private URI uri;
    private void initSocketClient() {
        URI uri = URI.create(Data.ws);
        // The anonymous subclass overrides message handling and error handling; the base class
        // still logs open and close.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                try {
                    Log.e("JWebSocketClientService", "收到的消息：" + message);
                    try {
                        JSONObject jsonObject = new JSONObject(message);


                        Intent intent = new Intent();
                        // Setting the package limits delivery to receivers inside this app. The
                        // raw message text travels in the "message" extra.
                        intent.setAction("cn.example.wechat.aaa");
                        intent.setPackage(getPackageName());
                        intent.putExtra("message", message);
                        sendBroadcast(intent);

                        String opcode = jsonObject.optString("code");
                        // Frames whose "code" field is "200" are broadcast but do nothing else.
                        // Any other frame, including one with no code field (optString gives ""),
                        // is parsed as a RicerMessage.
                        if (opcode.equals("200")) {

                        } else {
                            RicerMessage ricerMessage = JSON.parseObject(jsonObject.toString(),RicerMessage.class);
                            if (ricerMessage!=null)
                            {
                                // A notification is shown only when the receiver equals
                                // Data.userId and Data.isfround is false. Setting isfround to true
                                // then suppresses further notifications until other code clears
                                // it.
                                if (ricerMessage.getReceiver().equals(Data.userId)&&!Data.isfround)
                                {

                                    NotificationUtils notificationUtils=new NotificationUtils();
                                    notificationUtils.sendNotify(getApplication() ,ricerMessage,"1","1");
                                    Data.isfround=true;
                                    Data.nitifiy=1;
                                }

                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } finally {

                }
            }
            @Override
            public void onError(Exception ex) {
                // Closing here also sets client to null, so the next heartbeat builds a new client
                // rather than reconnecting this one.
                super.onError(ex);
                closeConnect();

            }
        };
        connect();
    }

    private void connect() {
        // connectBlocking waits for the handshake, so it runs on its own thread rather than the
        // caller's.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                    // The bind message is sent only when the handshake actually opened the socket;
                    // a failed connect is left for the heartbeat to retry.
                    if (client != null&&client.isOpen()){
                        senJsonInit();
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    private void senJsonInit() {
        try {
        Log.e("而非呢分额", String.valueOf(Data.userId));
        // Builds {"key":"client_bind","data":{account, channel, versions, device ids,
        // packageName},"timestamp":"<millis>"}. The account is Data.userId turned into a string.
        JSONObject Json = new JSONObject();
        Json.put("account", Data.userId + "");
        Json.put("channel", "browser");
        Json.put("appVersion", "1.0.0");
        Json.put("aosVersion", "1.0.0");
        Json.put("device", "1");
        Json.put("deviceId", "1");
        Json.put("packageName", "com.nmg.cim");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("key", "client_bind");
        jsonObject.put("data", Json);
        jsonObject.put("timestamp", System.currentTimeMillis() + "");
        client.send(jsonObject.toString());
            Log.e("init","Init初始化成功");
        }catch (JSONException e) {
                    e.printStackTrace();
                }

    }
    private void reconnectWs() {
        // Clears queued heartbeat ticks before the reconnect thread starts. The tick that called
        // this method re-posts itself afterwards.
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    //重连
                    Log.e("JWebSocketClientService","开启重连");
                    // The field is read once so the reconnect works on one client object even if
                    // closeConnect nulls the field meanwhile.
                    JWebSocketClient current = client;
                    // The bind message is only sent when the reconnect succeeded and the client is
                    // still open.
                    if (current != null && current.reconnectBlocking() && client != null && client.isOpen()) {
                        senJsonInit();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    @Override
    public void onDestroy() {
        // The heartbeat is stopped first so that no tick rebuilds the client after closeConnect
        // nulls it.
        mHandler.removeCallbacks(heartBeatRunnable);
        closeConnect();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        super.onDestroy();
    }
    private void closeConnect() {
        try {
           if (client!=null)
           {
               client.close();
           }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so the field is always null afterwards.
            client = null;
        }
    }


}
