/*
 * Stand-in for the shop's server (stubs/shop-server): one request as the handlers read it. Its parameters are
 * the query's, a form body's, a multipart body's fields and the top-level fields of a JSON body, in that order
 * (the first one of a name wins); a multipart body's files are kept apart, a JSON body whole.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public final String method;
    /** Scheme, host and port that the app called, e.g. http://127.0.0.1:18080. */
    public final String base;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The parsed JSON body (JSONObject or JSONArray), or null. */
    public final Object json;

    Req(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        addForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        Object parsed = null;
        if (type.startsWith("multipart/")) {
            addMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{") || text.startsWith("[")) {
            parsed = JSON.parse(text);
            if (parsed instanceof JSONObject) {
                for (Map.Entry<String, Object> field : ((JSONObject) parsed).entrySet()) {
                    if (field.getValue() != null) {
                        params.putIfAbsent(field.getKey(), field.getValue() instanceof String
                                ? (String) field.getValue() : JSON.toJSONString(field.getValue()));
                    }
                }
            }
        } else {
            addForm(text);
        }
        json = parsed;
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.putIfAbsent(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0) {
                return;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            if (attribute(head, "filename") != null) {
                files.put(name, content);
            } else if (name != null) {
                params.putIfAbsent(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + name + "=\"");
        }
        return at < 0 ? null : head.substring(at + name.length() + 3, head.indexOf('"', at + name.length() + 3));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The parameter, or null when it is missing, empty or the text "null". */
    public String get(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() || value.equals("null") ? null : value;
    }

    public String get(String name, String otherwise) {
        String value = get(name);
        return value == null ? otherwise : value;
    }

    /** The parameter as a whole number, or otherwise when it is missing or not a number. */
    public int num(String name, int otherwise) {
        try {
            String value = get(name);
            return value == null ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double decimal(String name, double otherwise) {
        try {
            String value = get(name);
            return value == null ? otherwise : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The parameter; when it is missing the request is refused with status 0 and the message. */
    public String need(String name, String message) {
        String value = get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Api.Refusal(Api.fail(message));
        }
        return value;
    }

    /** The signed-in user of the request's TokenID; without a valid one the request is refused as not signed in. */
    public JSONObject user() {
        JSONObject user = userOrNull();
        if (user == null) {
            throw new Api.Refusal(Api.notSignedIn());
        }
        return user;
    }

    /** The signed-in user of the request's TokenID, or null. */
    public JSONObject userOrNull() {
        return Store.userOfToken(get("TokenID"));
    }

    public int userId() {
        return user().getIntValue("id");
    }

    /** Picture path of the seed or of an upload (e.g. "goods/1.png") as the full address the app loads. */
    public String pic(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : base + "/image/" + path;
    }
}
