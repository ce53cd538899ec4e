/*
 * Stand-in for the shop's server (stubs/shop-server): the one port of the shop.server setting. A connection that
 * asks for a WebSocket goes on to the chat socket, every other one to the HTTP server; both run on loopback ports
 * of their own and this passes the bytes between.
 */
package shopserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Front extends Thread {
    private final ServerSocket listener;
    private final int http;
    private final int chat;

    Front(int port, int http, int chat) throws IOException {
        super("shop server front");
        setDaemon(true);
        listener = new ServerSocket();
        listener.setReuseAddress(true);
        listener.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        this.http = http;
        this.chat = chat;
    }

    @Override
    public void run() {
        while (true) {
            try {
                Socket client = listener.accept();
                Thread pass = new Thread(() -> pass(client), "shop server connection");
                pass.setDaemon(true);
                pass.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void pass(Socket client) {
        try (Socket in = client) {
            InputStream from = in.getInputStream();
            byte[] head = new byte[65536];
            int length = 0;
            while (length < head.length && !new String(head, 0, length, StandardCharsets.ISO_8859_1).contains("\r\n\r\n")) {
                int read = from.read(head, length, head.length - length);
                if (read < 0) {
                    return;
                }
                length += read;
            }
            boolean upgrade = new String(head, 0, length, StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket out = new Socket(InetAddress.getLoopbackAddress(), upgrade ? chat : http)) {
                out.getOutputStream().write(head, 0, length);
                Thread back = new Thread(() -> copy(out, in), "shop server connection back");
                back.setDaemon(true);
                back.start();
                copy(in, out);
                back.join();
            }
        } catch (IOException | InterruptedException e) {
            // the app or the server closed the connection
        }
    }

    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, read);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            try {
                to.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
