/*
 * Stand-in for the shop's server (stubs/shop-server): the in-memory store. At start it loads seed.json (a JSON
 * object of tables, each an array of records with an "id"); what the app posts changes it until the stand-in
 * stops. Every handler runs while holding the Store class, one at a time.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {
    /** The seed file, relative to the project's root where Maven runs. */
    static final Path SEED = Path.of("stubs", "shop-server", "seed.json");

    private static JSONObject tables = new JSONObject();
    private static final Map<String, Integer> tokens = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private Store() {
    }

    static synchronized void load() throws IOException {
        tables = JSON.parseObject(Files.readString(SEED, StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** The table of that name (made empty when the seed has none). */
    public static JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The records of the table that pass the test, in the table's order. */
    public static List<JSONObject> where(String table, Predicate<JSONObject> test) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject record = table(table).getJSONObject(i);
            if (test.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The record of the table with that id (compared as text), or null. */
    public static JSONObject get(String table, Object id) {
        List<JSONObject> found = where(table, record -> String.valueOf(record.get("id")).equals(String.valueOf(id)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the record, giving it the next free id when it has none; answers the record. */
    public static JSONObject insert(String table, JSONObject record) {
        if (record.get("id") == null) {
            int max = 0;
            for (JSONObject other : where(table, any -> true)) {
                max = Math.max(max, other.getIntValue("id"));
            }
            record.put("id", max + 1);
        }
        table(table).add(record);
        return record;
    }

    /** Removes the records of the table that pass the test; answers how many. */
    public static int delete(String table, Predicate<JSONObject> test) {
        List<JSONObject> gone = where(table, test);
        table(table).removeAll(gone);
        return gone.size();
    }

    /** The user signed in under this token, or null. */
    public static JSONObject userOfToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : get("users", id);
    }

    /** A new token for the user. */
    public static String signIn(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public static void signOut(String token) {
        tokens.remove(token);
    }

    /**
     * A new random 6-digit code for what the key names (e.g. "login:13800000001"), printed on the stand-in's
     * output as the text message would carry it.
     */
    public static String newCode(String key, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        System.out.println("shop server: code " + code + " (" + what + ")");
        return code;
    }

    /** Whether the code is the last one made for the key; a right code is used up. */
    public static boolean checkCode(String key, String code) {
        boolean right = code != null && code.equals(codes.get(key));
        if (right) {
            codes.remove(key);
        }
        return right;
    }

    /**
     * The shared table "marks" keeps favourites and footprints: one record per kind (e.g. "favorite:goods",
     * "footprint:supplyDemand"), user and target id, newest last, with its time.
     */
    public static void mark(String kind, int userId, Object targetId) {
        unmark(kind, userId, targetId);
        JSONObject mark = new JSONObject(true);
        mark.put("kind", kind);
        mark.put("userId", userId);
        mark.put("targetId", String.valueOf(targetId));
        mark.put("time", now());
        insert("marks", mark);
    }

    public static void unmark(String kind, int userId, Object targetId) {
        delete("marks", mark -> isMark(mark, kind, userId) && mark.getString("targetId").equals(String.valueOf(targetId)));
    }

    public static boolean marked(String kind, int userId, Object targetId) {
        return !where("marks", mark -> isMark(mark, kind, userId)
                && mark.getString("targetId").equals(String.valueOf(targetId))).isEmpty();
    }

    /** The user's marks of the kind, newest first. */
    public static List<JSONObject> marks(String kind, int userId) {
        List<JSONObject> found = where("marks", mark -> isMark(mark, kind, userId));
        java.util.Collections.reverse(found);
        return found;
    }

    /** How many marks of the kind the target has, from every user. */
    public static int markCount(String kind, Object targetId) {
        return where("marks", mark -> mark.getString("kind").equals(kind)
                && mark.getString("targetId").equals(String.valueOf(targetId))).size();
    }

    private static boolean isMark(JSONObject mark, String kind, int userId) {
        return mark.getString("kind").equals(kind) && mark.getIntValue("userId") == userId;
    }

    /** A stored time (yyyy-MM-dd HH:mm:ss, a date yyyy-MM-dd, or epoch milliseconds) as epoch milliseconds; 0 without one. */
    public static long millis(Object time) {
        if (time instanceof Number) {
            return ((Number) time).longValue();
        }
        String text = String.valueOf(time);
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A stored time as the app reads most of them: epoch milliseconds as text; null without one. */
    public static String stamp(Object time) {
        return time == null ? null : String.valueOf(millis(time));
    }

    /** The time now as the app shows it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
