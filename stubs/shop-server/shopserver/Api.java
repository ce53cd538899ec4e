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

    /**
     * WeChat Pay is a billing service that is not rebuilt: the parameters that the app hands to its SDK for a
     * payment of the amount (yuan) for what is named, kept as an unpaid payment that nothing confirms.
     */
    public static JSONObject wechatPay(Req req, String what, double amount) {
        JSONObject pay = new JSONObject(true);
        pay.put("appid", "YOUR_WECHAT_APP_ID");
        pay.put("partnerid", "stand-in");
        pay.put("prepayid", "wx" + unpaid(req, "wechat", what, amount).getString("id"));
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", "unsigned");
        return pay;
    }

    /** Alipay, as wechatPay: the order string that the app hands to its SDK, kept as an unpaid payment. */
    public static String alipay(Req req, String what, double amount) {
        JSONObject payment = unpaid(req, "alipay", what, amount);
        return "app_id=stand-in&out_trade_no=" + payment.getString("id") + "&subject=" + what
                + "&total_amount=" + String.format("%.2f", amount) + "&sign=unsigned";
    }

    private static JSONObject unpaid(Req req, String way, String what, double amount) {
        JSONObject payment = new JSONObject(true);
        JSONObject user = req.userOrNull();
        payment.put("userId", user == null ? null : user.get("id"));
        payment.put("way", way);
        payment.put("what", what);
        payment.put("amount", amount);
        payment.put("status", "unpaid");
        payment.put("time", Store.now());
        return Store.insert("payments", payment);
    }

    /** An amount of yuan to the fen. */
    public static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static String json(Object answer) {
        return answer instanceof String ? (String) answer
                : JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
