/*
 * Stand-in for the shop's server (stubs/shop-server): the customer-service chat socket at /ws/. A client binds
 * itself to its account with {"key":"client_bind","data":{"account":"<user id>",...}} (answered with code "200");
 * Chat.push hands a message to every connection bound to the recipient.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

final class Chat extends WebSocketServer {
    private static Chat running;
    private final Map<WebSocket, String> accounts = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private Chat() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
    }

    static int startOnAnyPort() throws InterruptedException {
        running = new Chat();
        running.start();
        running.started.await();
        return running.getPort();
    }

    /** Sends the message to every connection bound to the user; answers how many. */
    static synchronized int push(Object userId, JSONObject message) {
        int sent = 0;
        for (Map.Entry<WebSocket, String> bound : running.accounts.entrySet()) {
            if (bound.getValue().equals(String.valueOf(userId)) && bound.getKey().isOpen()) {
                bound.getKey().send(message.toJSONString());
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
        // bound on its client_bind message
    }

    @Override
    public void onMessage(WebSocket connection, String text) {
        if (!text.startsWith("{")) {
            return; // the client's "ping" heartbeat
        }
        JSONObject message = JSON.parseObject(text);
        if ("client_bind".equals(message.getString("key")) && message.getJSONObject("data") != null) {
            synchronized (Chat.class) {
                accounts.put(connection, message.getJSONObject("data").getString("account"));
            }
            JSONObject ack = new JSONObject(true);
            ack.put("key", "client_bind");
            ack.put("code", "200");
            connection.send(ack.toJSONString());
        }
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        synchronized (Chat.class) {
            accounts.remove(connection);
        }
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        System.out.println("shop server chat: " + e);
    }
}
