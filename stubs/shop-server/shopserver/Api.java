/* Stand-in for the shop's server (stubs/shop-server): the answers' common shapes. */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Api {
    private Api() {
    }

    /** Thrown by a handler to answer at once, e.g. with fail(...) or notSignedIn(). */
    public static final class Refusal extends RuntimeException {
        final Object answer;

        public Refusal(Object answer) {
            super(null, null, false, false);
            this.answer = answer;
        }
    }

    /** {"status":1,"message":"操作成功"} */
    public static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("status", 1);
        answer.put("message", "操作成功");
        return answer;
    }

    /** {"status":1,"message":"操作成功","data":data} */
    public static JSONObject ok(Object data) {
        JSONObject answer = ok();
        answer.put("data", data);
        return answer;
    }

    /** {"status":0,"message":message} */
    public static JSONObject fail(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", 0);
        answer.put("message", message);
        return answer;
    }

    /** The answer to a request that needs a signed-in user and has no valid TokenID. */
    public static JSONObject notSignedIn() {
        return fail("请先登录");
    }

    /** The page of the list that the request's pageNum (from 1) and pageSize (10 when missing) ask for. */
    public static <T> JSONArray page(Collection<T> all, Req req) {
        List<T> list = new ArrayList<>(all);
        int size = Math.max(1, req.num("pageSize", 10));
        int from = Math.max(0, (req.num("pageNum", 1) - 1) * size);
        return new JSONArray(new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
    }

    /** A copy of the record, so that an answer's changes stay out of the store. */
    public static JSONObject copy(JSONObject record) {
        return record == null ? null : JSON.parseObject(record.toJSONString());
    }

    static String json(Object answer) {
        return answer instanceof String ? (String) answer
                : JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
