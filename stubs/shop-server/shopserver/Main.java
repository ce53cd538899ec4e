/*
 * Stand-in for the shop's server (stubs/shop-server), which can't be had: a small working replacement that
 * answers the app's /api/v2/ paths from an in-memory store loaded from seed.json, serves pictures under /image/
 * and the customer-service chat at /ws/, all on the one port of the shop.server setting.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class Main {
    private static final Map<String, Routes.Handler> routes = new HashMap<>();

    private Main() {
    }

    /** Runs the stand-in alone: on the port of the shop.server setting (or the first argument's), until stopped. */
    public static void main(String[] args) throws Exception {
        String server = args.length > 0 ? args[0] : System.getProperty("shop.server", "http://127.0.0.1:18080");
        start(URI.create(server).getPort());
        System.out.println("shop server stand-in on " + server);
        Thread.currentThread().join();
    }

    /** Starts the stand-in on the port, unless something already answers there. */
    public static void startUnlessRunning(int port) throws Exception {
        try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
            System.out.println("shop server: one already answers on port " + port);
        } catch (IOException free) {
            start(port);
        }
    }

    public static synchronized void start(int port) throws Exception {
        Store.load();
        Routes parts = routes::put;
        Account.register(parts);
        Goods.register(parts);
        Orders.register(parts);
        Credit.register(parts);
        Supply.register(parts);
        Questions.register(parts);
        Ads.register(parts);
        Onboarding.register(parts);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", Main::serve);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        int chat = Chat.startOnAnyPort();
        new Front(port, http.getAddress().getPort(), chat).start();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "application/json;charset=utf-8";
        int code = 200;
        try {
            Req req = new Req(exchange);
            Routes.Handler handler = path.startsWith("/api/v2/") ? routes.get(path.substring(8)) : null;
            if (path.startsWith("/image/")) {
                body = Pictures.get(path.substring(7));
                type = "image/png";
            } else if (handler == null) {
                System.out.println("shop server: 404 " + path);
                code = 404;
                body = "{\"status\":0,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object answer;
                synchronized (Store.class) {
                    try {
                        answer = handler.handle(req);
                    } catch (Api.Refusal refusal) {
                        answer = refusal.answer;
                    }
                }
                body = Api.json(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            System.out.println("shop server: 500 " + path);
            e.printStackTrace(System.out);
            code = 500;
            body = ("{\"status\":0,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
