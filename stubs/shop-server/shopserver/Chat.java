/*
 * Stand-in for the shop's server (stubs/shop-server): the chat. The socket at /ws/: a client binds itself to its
 * account with {"key":"client_bind","data":{"account":"<user id>",...}} (answered with code "200");
 * Chat.push hands a message to every connection bound to the recipient. The paths message/send,
 * message/buddyList and message/chatList keep and read the table "chatMessages" (senderId, receiverId, messageType,
 * content, userType, time, read). A conversation's id is the other side's user id, in the lists and the pushes
 * alike; the customer-service account is the accountConfig serviceUserId (user 3), userType "1" (others "0").
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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

    static void register(Routes routes) {
        routes.on("message/send", req -> {
            JSONObject me = req.user();
            JSONObject to = Store.get("users", req.need("receiverUserId", "请选择联系人"));
            if (to == null || to.getIntValue("id") == me.getIntValue("id")) {
                return Api.fail("联系人不存在");
            }
            String type = req.get("messageType", "text");
            if (!type.equals("text") && !type.equals("picture")) {
                return Api.fail("不支持的消息类型");
            }
            JSONObject message = new JSONObject(true);
            message.put("senderId", me.get("id"));
            message.put("receiverId", to.get("id"));
            message.put("messageType", type);
            message.put("content", req.need("content", "内容不能为空"));
            message.put("userType", req.get("userType", userType(to)));
            message.put("time", Store.now());
            message.put("read", 0);
            Store.insert("chatMessages", message);
            // as the recipient sees it: the conversation is the sender's
            JSONObject pushed = new JSONObject(true);
            pushed.put("id", me.get("id"));
            pushed.put("buddyId", me.get("id"));
            pushed.put("receiver", to.get("id"));
            pushed.put("messageType", type);
            pushed.put("content", message.get("content"));
            pushed.put("senderName", me.getString("nickname"));
            pushed.put("senderAvatar", req.pic(me.getString("avatar")));
            pushed.put("userType", userType(me));
            pushed.put("timestamp", Store.millis(message.getString("time")));
            pushed.put("isAddBuddyList", 1);
            pushed.put("messageId", message.get("id"));
            push(to.get("id"), pushed);
            return Api.ok(row(req, message, me.getIntValue("id")));
        });
        routes.on("message/buddyList", req -> {
            int me = req.userId();
            Map<Integer, JSONObject> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new HashMap<>();
            for (JSONObject message : Store.where("chatMessages", m -> mine(m, me))) {
                int buddy = buddy(message, me);
                last.remove(buddy);
                last.put(buddy, message);
                if (message.getIntValue("receiverId") == me && message.getIntValue("read") == 0) {
                    unread.merge(buddy, 1, Integer::sum);
                }
            }
            long before = req.num("lessUpdatedAt", 0);
            List<JSONObject> buddies = new ArrayList<>();
            for (Map.Entry<Integer, JSONObject> entry : last.entrySet()) {
                JSONObject user = Store.get("users", entry.getKey());
                long updatedAt = Store.millis(entry.getValue().getString("time"));
                if (user != null && (before <= 0 || updatedAt < before)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", user.get("id"));
                    row.put("buddyUserId", user.get("id"));
                    row.put("uName", user.getString("nickname"));
                    row.put("uHeadimgurl", req.pic(user.getString("avatar")));
                    row.put("lastContent", entry.getValue().getString("content"));
                    row.put("messageType", entry.getValue().getString("messageType"));
                    row.put("unreadNum", unread.getOrDefault(entry.getKey(), 0));
                    row.put("userType", userType(user));
                    row.put("updatedAt", String.valueOf(updatedAt));
                    buddies.add(0, row);
                }
            }
            JSONObject answer = Api.ok();
            answer.put("list", Api.page(buddies, req));
            return answer;
        });
        // newest first, below lessThanId when it is set; the buddy's messages to the user are read from now on
        routes.on("message/chatList", req -> {
            int me = req.userId();
            int buddy = req.num("buddyUserId", 0);
            int below = req.num("lessThanId", 0);
            List<JSONObject> found = Account.newestFirst(Store.where("chatMessages", m -> mine(m, me) && buddy(m, me) == buddy
                    && (below <= 0 || m.getIntValue("id") < below)));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject message : found.subList(0, Math.min(found.size(), Math.max(1, req.num("pageSize", 16))))) {
                list.add(row(req, message, me));
            }
            for (JSONObject message : found) {
                if (message.getIntValue("receiverId") == me) {
                    message.put("read", 1);
                }
            }
            JSONObject answer = Api.ok();
            answer.put("list", list);
            return answer;
        });
    }

    /** A message as the chat screen lists it, seen by the user. */
    private static JSONObject row(Req req, JSONObject message, int me) {
        JSONObject sender = Store.get("users", message.get("senderId"));
        JSONObject row = new JSONObject(true);
        row.put("id", message.get("id"));
        row.put("action", buddy(message, me));
        row.put("messageType", message.getString("messageType"));
        row.put("content", message.getString("content"));
        row.put("uName", sender == null ? "" : sender.getString("nickname"));
        row.put("uHeadimgurl", sender == null ? "" : req.pic(sender.getString("avatar")));
        row.put("isMySend", message.getIntValue("senderId") == me ? 1 : 0);
        row.put("updatedAt", String.valueOf(Store.millis(message.getString("time"))));
        row.put("userType", message.getString("userType"));
        return row;
    }

    private static boolean mine(JSONObject message, int me) {
        return message.getIntValue("senderId") == me || message.getIntValue("receiverId") == me;
    }

    private static int buddy(JSONObject message, int me) {
        return message.getIntValue(message.getIntValue("senderId") == me ? "receiverId" : "senderId");
    }

    private static String userType(JSONObject user) {
        return user.getIntValue("id") == Account.config().getIntValue("serviceUserId") ? "1" : "0";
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
            // the service reads any other code as a chat message, so the bind is always acknowledged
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
