/* Stand-in for the shop's server (stubs/shop-server): the table of /api/v2/ paths that each part fills. */
package shopserver;

@FunctionalInterface
public interface Routes {
    /** A path below /api/v2/ (e.g. "user/getCode") and what answers it: a JSONObject, JSONArray or String. */
    void on(String path, Handler handler);

    @FunctionalInterface
    interface Handler {
        Object handle(Req req) throws Exception;
    }
}
