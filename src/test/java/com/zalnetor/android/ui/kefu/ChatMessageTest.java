/*
 * Checks the chat screen and the socket service together, with the token stored and a local shop
 * server answering the message lists. A message is fed to the service's client directly, with no
 * socket needed, and it must show only in the conversation it belongs to. Other tests check that
 * refused first and older pages leave the dialog closed and the chat kept. They also check that
 * the service's client stays closed against a server that never answers, and that a broadcast
 * message reaching a contact list whose load failed leaves it open.
 */
package com.zalnetor.android.ui.kefu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.webSocket.JWebSocketClient;
import com.zalnetor.android.webSocket.JWebSocketClientService1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

/** A message the socket service receives shows in the open conversation with that buddy only. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    @Test
    public void socketMessageOfThisBuddyShowsInTheChat() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The history holds one message, 在吗; it must appear before the socket message so the
            // final order can be checked.
            shop.answer("/api/v2/message/chatList", "{\"status\":1,\"list\":[{\"id\":1,\"messageType\":\"text\",\"content\":\"在吗\",\"isMySend\":1}]}");
            Bundle extras = new Bundle();
            extras.putInt("buddyUserId", 5);
            extras.putString("name", "客服小张");
            extras.putString("userType", "1");
            // The id extra is 3, while buddyUserId is 5.
            extras.putInt("id", 3);
            Activity chat = Host.start(new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(chat).contains("在吗"));

            JWebSocketClient client = Host.onMain(() -> {
                // The service is built and started on the main thread; startCommand passes flags 0
                // and start id 1. Only its client field is used afterwards.
                JWebSocketClientService1 service = Robolectric.buildService(JWebSocketClientService1.class).create().startCommand(0, 1).get();
                return service.client;
            });
            // Two messages go straight to onMessage: the one with buddyId 4 belongs to another
            // chat, and the one with buddyId 3 matches the id extra.
            client.onMessage("{\"buddyId\":4,\"receiver\":8,\"messageType\":\"text\",\"content\":\"别的会话\",\"senderName\":\"王\",\"timestamp\":1}");
            client.onMessage("{\"buddyId\":3,\"receiver\":8,\"messageType\":\"text\",\"content\":\"有货\",\"senderName\":\"客服小张\",\"timestamp\":2}");
            Host.waitFor(() -> Host.screen(chat).contains("有货"));

            // History first, then the new message, joined in screen order.
            assertTrue(Host.screen(chat).contains("在吗, 有货"));
            assertFalse(Host.screen(chat).contains("别的会话"));
        }
    }

    /**
     * Stores the token and opens Chat with the same extras as the first test, for tests that only
     * need the screen open.
     */
    private static Activity openChat() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Bundle extras = new Bundle();
        extras.putInt("buddyUserId", 5);
        extras.putString("name", "客服小张");
        extras.putString("userType", "1");
        extras.putInt("id", 3);
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), Chat.class).putExtras(extras));
    }

    @Test
    public void aRefusedFirstPageClosesTheLoadingDialog() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The first page is refused with status 0, and the loading dialog must still go away.
            shop.answer("/api/v2/message/chatList", "{\"status\":0,\"message\":\"系统繁忙\"}");
            Activity chat = openChat();
            Host.waitFor(() -> !Host.screen(chat).contains("[dialog]"));
        }
    }

    @Test
    public void aRefusedOlderPageKeepsTheChat() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/message/chatList", "{\"status\":1,\"list\":[{\"id\":9,\"messageType\":\"text\",\"content\":\"在吗\",\"isMySend\":1}]}");
            Activity chat = openChat();
            Host.waitFor(() -> Host.screen(chat).contains("在吗"));

            shop.answer("/api/v2/message/chatList", "{\"status\":0,\"message\":\"系统繁忙\"}");
            // The pulled view is looked up on the test thread, but all touch events are dispatched
            // on the main thread below.
            View pulled = chat.findViewById(R.id.scrollView);
            Host.onMain(() -> {
                long at = SystemClock.uptimeMillis();
                // The gesture starts at x 10 and y 10, moves to 60 and then 400, and lifts at 400,
                // a downward pull that asks for an older page.
                for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
                    // Each event shares one down time and event time, and it is recycled after
                    // dispatch so the pooled instances go back to the pool.
                    MotionEvent event = MotionEvent.obtain(at, at, (int) move[0], 10, move[1], 0);
                    pulled.dispatchTouchEvent(event);
                    event.recycle();
                }
                return null;
            });
            // Two chatList requests show the refused older page was asked for.
            Host.waitFor(() -> shop.requests("/api/v2/message/chatList").size() == 2);
            Host.nextStarted(500); // while the answer comes back

            // The message from the first page must still be on screen after the refusal.
            assertTrue(Host.screen(chat).contains("在吗"));
        }
    }

    @Test
    public void theHeartbeatWaitsForTheSocketToOpen() throws Exception {
        // Data.ws is static, so it is saved here and restored in the finally block for later
        // tests.
        String ws = Data.ws;
        // Port 0 takes any free port; the socket listens on loopback with a backlog of 1 and never
        // accepts, so no WebSocket handshake is ever answered.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Data.ws = "ws://127.0.0.1:" + silent.getLocalPort() + "/ws/";
            ServiceController<JWebSocketClientService1> service = Host.onMain(() -> Robolectric.buildService(JWebSocketClientService1.class).create().startCommand(0, 1));
            // Six seconds of main-looper time let any scheduled work in the service run without
            // real waiting.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

            assertFalse(Host.onMain(() -> service.get().client.isOpen()));
            // The service is destroyed on the main thread before the listening socket closes.
            Host.onMain(service::destroy);
        } finally {
            Data.ws = ws;
        }
    }

    @Test
    public void aNewContactBeforeTheContactListLoadedKeepsTheList() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The contact list is refused, so the screen holds no loaded list when the message
            // arrives.
            shop.answer("/api/v2/message/buddyList", "{\"status\":0,\"message\":\"系统繁忙\"}");
            Activity contacts = Host.start(new Intent(RuntimeEnvironment.getApplication(), ChatXiao.class));
            Host.waitFor(() -> !Host.screen(contacts).contains("[dialog]"));

            Host.onMain(() -> {
                // setPackage keeps the broadcast inside this app's own package.
                contacts.sendBroadcast(new Intent("cn.example.wechat.aaa").setPackage(contacts.getPackageName())
                        .putExtra("message", "{\"id\":4,\"buddyId\":4,\"receiver\":8,\"messageType\":\"text\",\"content\":\"有货\",\"senderName\":\"王\",\"timestamp\":1}"));
                return null;
            });
            // Idling the looper delivers the broadcast before the activity's state is read.
            ShadowLooper.idleMainLooper();
            assertFalse(Host.onMain(contacts::isFinishing));
        }
    }
}
