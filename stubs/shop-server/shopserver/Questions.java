/*
 * Stand-in for the shop's server (stubs/shop-server): questions and answers (problem/*: tags, lists, detail, asking,
 * drafts, answers, comments, likes, favourites and footprints; the WeChat Pay and Alipay parameters of a question's
 * bounty and of a reward, pay/problemPay and pay/rewardProblemReplyPay) and the market prices of the price charts
 * (category/index, price/*), whose seeded series hold one price per day back from today.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Questions {
    /** A question's status: 0 draft, 1 published, 2 closed (an answer adopted), 3 waiting for its bounty's payment. */
    static final int DRAFT = 0, PUBLISHED = 1, CLOSED = 2, UNPAID = 3;
    static final String FAVORITE = "favorite:problem", FOOTPRINT = "footprint:problem", LIKE = "like:problemReply",
            FOLLOW = "attention:user";

    private Questions() {
    }

    static void register(Routes routes) {
        routes.on("problem/tags", req -> Api.ok(Store.table("questionTags")));
        routes.on("problem/list", Questions::list);
        routes.on("problem/info", Questions::info);
        routes.on("problem/save", req -> {
            try {
                return save(req);
            } catch (Api.Refusal refusal) {
                // The form reads "data" before it looks at the status.
                JSONObject answer = (JSONObject) refusal.answer;
                answer.put("data", 0);
                return answer;
            }
        });
        routes.on("problem/saveReply", Questions::saveReply);
        routes.on("problem/replyList", Questions::replyList);
        routes.on("problem/saveComment", Questions::saveComment);
        routes.on("problem/commentList", Questions::commentList);
        routes.on("problem/like", req -> like(req, true));
        routes.on("problem/cancelLike", req -> like(req, false));
        routes.on("problem/favorite", req -> favorite(req, true));
        routes.on("problem/favoriteDel", req -> favorite(req, false));
        routes.on("problem/favoriteList", req -> markedList(req, FAVORITE));
        routes.on("problem/footprintlist", req -> markedList(req, FOOTPRINT));
        routes.on("problem/myReplyList", Questions::myReplyList);
        routes.on("problem/myCommentList", Questions::myCommentList);
        routes.on("pay/problemPay", Questions::problemPay);
        routes.on("pay/rewardProblemReplyPay", Questions::rewardPay);
        routes.on("category/index", Questions::categories);
        routes.on("price/areas", Questions::areas);
        routes.on("price/index", Questions::priceIndex);
        routes.on("price/day", Questions::priceDay);
        routes.on("price/newsGetToDay", Questions::today);
    }

    // ---- questions ----

    /**
     * Questions by "statuss" (comma list, 1,2 when missing), newest first; "isMy" 1 keeps the user's own, "search"
     * matches the text or the tag. Drafts (0) are the user's own only, with the questions still waiting for their
     * bounty's payment, so that the draft screen can publish (and pay) them again.
     */
    private static Object list(Req req) {
        Set<Integer> statuses = new LinkedHashSet<>();
        for (String status : req.get("statuss", PUBLISHED + "," + CLOSED).split(",")) {
            statuses.add(Integer.parseInt(status.trim()));
        }
        if (statuses.contains(DRAFT)) {
            statuses.add(UNPAID);
        }
        boolean mine = req.num("isMy", 0) == 1 || statuses.contains(DRAFT) || statuses.contains(UNPAID);
        int me = mine ? req.userId() : userIdOrZero(req);
        String search = req.get("search");
        List<JSONObject> found = Store.where("questions", q -> statuses.contains(q.getIntValue("status"))
                && (!mine || q.getIntValue("userId") == me)
                && (search == null || q.getString("content").contains(search) || q.getString("tags").contains(search)));
        found.sort(NEWEST);
        return listAnswer(found, req, q -> view(q, best(q), req, me));
    }

    /** A question with the answer asked for (problemReplyId) or its best one; a view leaves a footprint. */
    private static Object info(Req req) {
        int me = userIdOrZero(req);
        JSONObject q = visible(req.get("id"), me);
        JSONObject reply = Store.get("questionReplies", req.num("problemReplyId", 0));
        if (reply == null || reply.getIntValue("problemId") != q.getIntValue("id")) {
            reply = best(q);
        }
        if (me != 0 && published(q)) {
            Store.mark(FOOTPRINT, me, q.get("id"));
        }
        return Api.ok(view(q, reply, req, me));
    }

    /**
     * Asks (or edits a draft or unpaid question of the user's): status 0 keeps it as a draft; 1 publishes it, unless
     * it offers a bounty, which waits for its payment (pay/problemPay). Answers the question's id.
     */
    private static Object save(Req req) {
        int me = req.userId();
        String content = req.need("content", "内容不能为空").trim();
        String tags = req.need("tags", "请选择标签");
        int bounty = req.num("bounty", 0);
        if (bounty < 0 || bounty > 0 && bounty < 10) {
            return Api.fail("赏金不能小于10");
        }
        JSONObject q;
        if (req.num("id", 0) != 0) {
            q = Store.get("questions", req.num("id", 0));
            if (q == null || q.getIntValue("userId") != me) {
                return Api.fail("问题不存在");
            }
            if (published(q)) {
                return Api.fail("问题已发布，不能修改");
            }
        } else {
            q = new JSONObject(true);
            q.put("userId", me);
        }
        q.put("tags", tags);
        q.put("content", content);
        q.put("pictures", pictures(req.get("pictures")));
        q.put("bounty", bounty);
        String message;
        if (req.num("status", PUBLISHED) == DRAFT) {
            q.put("status", DRAFT);
            message = "已存入草稿";
        } else if (bounty > 0) {
            q.put("status", UNPAID);
            message = "请支付" + bounty + "元赏金后发布";
        } else {
            q.put("status", PUBLISHED);
            message = "发布成功";
        }
        q.put("createTime", Store.now());
        if (q.get("id") == null) {
            Store.insert("questions", q);
        }
        return message(Api.ok(q.getIntValue("id")), message);
    }

    /** Writes an answer to a published question, or edits the user's own answer (id). Answers the answer's id. */
    private static Object saveReply(Req req) {
        int me = req.userId();
        String content = req.need("content", "内容不能为空").trim();
        JSONObject q = visible(req.get("problemId"), me);
        JSONObject reply;
        if (req.num("id", 0) != 0) {
            reply = Store.get("questionReplies", req.num("id", 0));
            if (reply == null || reply.getIntValue("userId") != me || reply.getIntValue("problemId") != q.getIntValue("id")) {
                return Api.fail("回答不存在");
            }
        } else {
            if (q.getIntValue("status") != PUBLISHED) {
                return Api.fail("该问题已结束，不能再回答");
            }
            reply = new JSONObject(true);
            reply.put("problemId", q.getIntValue("id"));
            reply.put("userId", me);
            reply.put("isAdopt", 0);
            reply.put("createTime", Store.now());
            Store.insert("questionReplies", reply);
        }
        reply.put("content", content);
        reply.put("pictures", pictures(req.get("pictures")));
        return message(Api.ok(reply.getIntValue("id")), "回答成功");
    }

    /** The answers of a question, best first (adopted, most liked, newest). */
    private static Object replyList(Req req) {
        int me = userIdOrZero(req);
        JSONObject q = visible(req.need("problemId", "问题不存在"), me);
        return listAnswer(replies(q), req, reply -> replyView(reply, req, me, null));
    }

    private static Object saveComment(Req req) {
        int me = req.userId();
        String content = req.need("content", "内容不能为空").trim();
        JSONObject reply = reply(req);
        JSONObject comment = new JSONObject(true);
        comment.put("problemReplyId", reply.getIntValue("id"));
        comment.put("userId", me);
        comment.put("content", content);
        comment.put("createTime", Store.now());
        Store.insert("questionComments", comment);
        return message(Api.ok(comment.getIntValue("id")), "评论成功");
    }

    /** The comments of an answer, newest first. */
    private static Object commentList(Req req) {
        JSONObject reply = reply(req);
        return listAnswer(comments(reply.getIntValue("id"), 0), req, comment -> commentView(comment, req));
    }

    private static Object like(Req req, boolean on) {
        int me = req.userId();
        Object id = reply(req).get("id");
        if (on == Store.marked(LIKE, me, id)) {
            return Api.fail(on ? "您已经点过赞了" : "您还没有点赞");
        }
        if (on) {
            Store.mark(LIKE, me, id);
        } else {
            Store.unmark(LIKE, me, id);
        }
        return message(Api.ok(), on ? "点赞成功" : "已取消点赞");
    }

    private static Object favorite(Req req, boolean on) {
        int me = req.userId();
        JSONObject q = visible(req.need("problemId", "问题不存在"), me);
        if (!published(q)) {
            return Api.fail("问题还未发布");
        }
        if (on) {
            Store.mark(FAVORITE, me, q.get("id"));
        } else {
            Store.unmark(FAVORITE, me, q.get("id"));
        }
        return message(Api.ok(), on ? "收藏成功" : "已取消收藏");
    }

    /** The user's favourite or viewed questions, newest mark first. */
    private static Object markedList(Req req, String kind) {
        int me = req.userId();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject mark : Store.marks(kind, me)) {
            JSONObject q = Store.get("questions", mark.get("targetId"));
            if (q != null && published(q)) {
                found.add(q);
            }
        }
        return listAnswer(found, req, q -> view(q, best(q), req, me));
    }

    /** The user's answers, newest first, each as its question carrying that answer. */
    private static Object myReplyList(Req req) {
        int me = req.userId();
        List<JSONObject> mine = Store.where("questionReplies", reply -> reply.getIntValue("userId") == me);
        mine.sort(NEWEST);
        return listAnswer(mine, req, reply -> view(Store.get("questions", reply.get("problemId")), reply, req, me));
    }

    /** The answers that the user commented on (latest comment first), each as its question with the user's comments. */
    private static Object myCommentList(Req req) {
        int me = req.userId();
        List<JSONObject> mine = Store.where("questionComments", comment -> comment.getIntValue("userId") == me);
        mine.sort(NEWEST);
        Set<Integer> replyIds = new LinkedHashSet<>();
        mine.forEach(comment -> replyIds.add(comment.getIntValue("problemReplyId")));
        List<JSONObject> replies = replyIds.stream().map(id -> Store.get("questionReplies", id)).collect(Collectors.toList());
        return listAnswer(replies, req, reply -> {
            JSONObject q = view(Store.get("questions", reply.get("problemId")), null, req, me);
            q.put("replyVo", replyView(reply, req, me, comments(reply.getIntValue("id"), me)));
            return q;
        });
    }

    // ---- payments (WeChat Pay and Alipay are not rebuilt: what they are asked to pay stays unpaid) ----

    /** The bounty of the user's question that waits for it; the question stays unpublished until it is paid. */
    private static Object problemPay(Req req) {
        int me = req.userId();
        JSONObject q = Store.get("questions", req.need("problemId", "问题不存在"));
        if (q == null || q.getIntValue("userId") != me) {
            return Api.fail("问题不存在");
        }
        if (q.getIntValue("status") != UNPAID) {
            return Api.fail("该问题无需支付");
        }
        if (req.num("money", 0) != q.getIntValue("bounty")) {
            return Api.fail("支付金额与赏金不符");
        }
        return pay(req, me, "问答赏金（问题" + q.get("id") + "）", q.getIntValue("bounty"));
    }

    /** A reward for someone else's answer. */
    private static Object rewardPay(Req req) {
        int me = req.userId();
        JSONObject reply = reply(req);
        if (reply.getIntValue("userId") == me) {
            return Api.fail("不能打赏自己的回答");
        }
        int money = req.num("money", 0);
        if (money <= 0) {
            return Api.fail("请选择打赏金额");
        }
        return pay(req, me, "打赏回答（" + reply.get("id") + "）", money);
    }

    /** payType 1 WeChat Pay, 2 Alipay, 3 the account's balance (with the code of pay/getVerificationCode), of which there is none. */
    private static Object pay(Req req, int me, String what, int amount) {
        switch (req.get("payType", "")) {
            case "1":
                return Api.ok(Api.wechatPay(req, what, amount));
            case "2":
                return Api.ok(Api.alipay(req, what, amount));
            case "3":
                return Api.fail(Store.checkCode("pay:" + me, req.get("verificationCode")) ? "余额不足" : "验证码错误");
            default:
                return Api.fail("请选择支付方式");
        }
    }

    // ---- views of questions, answers and comments ----

    private static final Comparator<JSONObject> NEWEST = Comparator.comparing((JSONObject record) -> record.getString("createTime"))
            .thenComparing(record -> record.getIntValue("id")).reversed();

    private static JSONObject view(JSONObject q, JSONObject reply, Req req, int me) {
        JSONObject author = user(q.getIntValue("userId"));
        JSONObject view = new JSONObject(true);
        view.put("id", q.getIntValue("id"));
        view.put("userId", q.getIntValue("userId"));
        view.put("uName", author.getString("nickname"));
        view.put("uHeadimgurl", req.pic(author.getString("avatar")));
        view.put("tags", q.getString("tags"));
        view.put("content", q.getString("content"));
        view.put("pictures", pictureUrls(q, req));
        view.put("bounty", q.getIntValue("bounty"));
        view.put("status", q.getIntValue("status"));
        view.put("replyCount", replies(q).size());
        view.put("favoriteCount", Store.markCount(FAVORITE, q.get("id")));
        view.put("isFavorite", me != 0 && Store.marked(FAVORITE, me, q.get("id")) ? 1 : 0);
        view.put("isMy", q.getIntValue("userId") == me ? 1 : 0);
        view.put("createdAt", Store.millis(q.getString("createTime")));
        view.put("replyVo", reply == null ? null : replyView(reply, req, me, null));
        return view;
    }

    /** An answer as ReplyVoBean reads it; commentVos only where given. */
    private static JSONObject replyView(JSONObject reply, Req req, int me, List<JSONObject> commentVos) {
        int id = reply.getIntValue("id"), author = reply.getIntValue("userId");
        JSONObject user = user(author);
        JSONObject view = new JSONObject(true);
        view.put("id", id);
        view.put("problemId", reply.getIntValue("problemId"));
        view.put("userId", author);
        view.put("uName", user.getString("nickname"));
        view.put("uHeadimgurl", req.pic(user.getString("avatar")));
        view.put("gradeName", grade(author));
        String content = reply.getString("content");
        view.put("summary", content.length() > 100 ? content.substring(0, 100) + "…" : content);
        view.put("content", content);
        view.put("contentType", 1);
        view.put("pictures", pictureUrls(reply, req));
        view.put("createdAt", Store.millis(reply.getString("createTime")));
        view.put("likeCount", Store.markCount(LIKE, id));
        view.put("commentCount", comments(id, 0).size());
        view.put("isLike", me != 0 && Store.marked(LIKE, me, id) ? 1 : 0);
        view.put("isAttentionUser", me != 0 && Store.marked(FOLLOW, me, author) ? 1 : 0);
        view.put("isAdopt", reply.getIntValue("isAdopt"));
        view.put("isMy", author == me ? 1 : 0);
        // Rewards go through WeChat Pay or Alipay, which nothing confirms: none is ever paid.
        view.put("myRewardMoney", 0);
        if (commentVos != null) {
            view.put("commentVos", commentVos.stream().map(comment -> commentView(comment, req)).collect(Collectors.toList()));
        }
        return view;
    }

    private static JSONObject commentView(JSONObject comment, Req req) {
        JSONObject user = user(comment.getIntValue("userId"));
        JSONObject view = new JSONObject(true);
        view.put("id", comment.getIntValue("id"));
        view.put("problemReplyId", comment.getIntValue("problemReplyId"));
        view.put("userId", comment.getIntValue("userId"));
        view.put("uName", user.getString("nickname"));
        view.put("uHeadimgurl", req.pic(user.getString("avatar")));
        view.put("content", comment.getString("content"));
        view.put("createdAt", Store.millis(comment.getString("createTime")));
        return view;
    }

    /** A user's grade by the answers given: 新手, 热心农友 (1+), 达人 (3+), 专家 (10+). */
    private static String grade(int userId) {
        int answers = Store.where("questionReplies", reply -> reply.getIntValue("userId") == userId).size();
        return answers >= 10 ? "专家" : answers >= 3 ? "达人" : answers >= 1 ? "热心农友" : "新手";
    }

    // ---- look-ups ----

    /** The question of that id that the user may see (others' drafts and unpaid questions are hidden); else refused. */
    private static JSONObject visible(Object id, int me) {
        JSONObject q = Store.get("questions", id);
        if (q == null || !published(q) && q.getIntValue("userId") != me) {
            throw new Api.Refusal(Api.fail("问题不存在"));
        }
        return q;
    }

    private static boolean published(JSONObject q) {
        int status = q.getIntValue("status");
        return status == PUBLISHED || status == CLOSED;
    }

    /** The answer of the request's problemReplyId, on a question that can be seen; else refused. */
    private static JSONObject reply(Req req) {
        JSONObject reply = Store.get("questionReplies", req.need("problemReplyId", "回答不存在"));
        if (reply == null) {
            throw new Api.Refusal(Api.fail("回答不存在"));
        }
        return reply;
    }

    private static List<JSONObject> replies(JSONObject q) {
        List<JSONObject> found = Store.where("questionReplies", reply -> reply.getIntValue("problemId") == q.getIntValue("id"));
        found.sort(Comparator.comparing((JSONObject reply) -> reply.getIntValue("isAdopt"))
                .thenComparing(reply -> Store.markCount(LIKE, reply.get("id")))
                .thenComparing(reply -> reply.getString("createTime")).reversed());
        return found;
    }

    private static JSONObject best(JSONObject q) {
        List<JSONObject> replies = replies(q);
        return replies.isEmpty() ? null : replies.get(0);
    }

    /** The comments of an answer, newest first; only the user's when userId is not 0. */
    private static List<JSONObject> comments(int replyId, int userId) {
        List<JSONObject> found = Store.where("questionComments", comment -> comment.getIntValue("problemReplyId") == replyId
                && (userId == 0 || comment.getIntValue("userId") == userId));
        found.sort(NEWEST);
        return found;
    }

    private static JSONObject user(int id) {
        JSONObject user = Store.get("users", id);
        return user == null ? new JSONObject() : user;
    }

    private static int userIdOrZero(Req req) {
        JSONObject user = req.userOrNull();
        return user == null ? 0 : user.getIntValue("id");
    }

    /** The pictures as the app sends them ("a,b," with a trailing comma), kept as "a,b". */
    private static String pictures(String sent) {
        return sent == null ? "" : Arrays.stream(sent.split(",")).map(String::trim).filter(p -> !p.isEmpty())
                .collect(Collectors.joining(","));
    }

    private static String pictureUrls(JSONObject record, Req req) {
        return Arrays.stream(record.getString("pictures").split(",")).filter(p -> !p.isEmpty()).map(req::pic)
                .collect(Collectors.joining(","));
    }

    /** {"status":1,...,"list":[a page],"total":n} as the question screens read it. */
    private static JSONObject listAnswer(List<JSONObject> all, Req req, Function<JSONObject, JSONObject> view) {
        JSONObject answer = Api.ok();
        answer.put("list", Api.page(all, req).stream().map(record -> view.apply((JSONObject) record)).collect(Collectors.toList()));
        answer.put("total", all.size());
        return answer;
    }

    private static JSONObject message(JSONObject answer, String message) {
        answer.put("message", message);
        return answer;
    }

    // ---- market prices ----

    /**
     * The goods categories of a chart, one tab each (is_have_children 1): for a forum (e.g. 水果) its goods, for goods
     * (e.g. 苹果) their varieties (红富士, ..., whose id the tab's comments take); for a variety itself, the quality of
     * its chart (is_have_children 0). Only those with prices of the type (市场行情/产地行情).
     */
    private static Object categories(Req req) {
        String name = req.need("name", "请选择品种"), type = req.get("type");
        JSONObject answer = Api.ok();
        Map<Integer, JSONObject> found = new LinkedHashMap<>();
        boolean forum = !Store.where("priceGoods", goods -> name.equals(goods.getString("forum"))).isEmpty();
        boolean goods = !Store.where("priceGoods", one -> name.equals(one.getString("name"))).isEmpty();
        for (JSONObject series : series(forum ? null : name, forum ? name : null, null, type)) {
            JSONObject category = forum ? Store.get("priceGoods", series.get("goodsId")) : Store.get("priceCategories", series.get("categoryId"));
            JSONObject shown = new JSONObject(true);
            shown.put("id", category.getIntValue("id"));
            shown.put("name", category.getString("name"));
            found.put(category.getIntValue("id"), shown);
        }
        answer.put("is_have_children", forum || goods ? 1 : 0);
        answer.put("categories", new ArrayList<>(found.values()));
        return answer;
    }

    /** The areas (markets or places of origin) with prices of the goods, quality (child) and type. */
    private static Object areas(Req req) {
        JSONObject answer = Api.ok();
        answer.put("areas", series(req.need("name", "请选择品种"), null, req.get("child"), req.get("type")).stream()
                .map(series -> series.getString("area")).distinct().collect(Collectors.toList()));
        return answer;
    }

    /**
     * The chart of an area: the prices of the last "days" days (oldest first, as far as the series reaches), today's
     * price with its changes against a week, a month, 3 and 6 months and a year before (0 where the series does not
     * reach back so far), and today's price in each area.
     */
    private static Object priceIndex(Req req) {
        List<JSONObject> all = series(req.need("name", "请选择品种"), null, req.get("child"), req.get("type"));
        JSONObject series = inArea(all, req.get("area"));
        if (series == null) {
            return Api.fail("暂无行情");
        }
        JSONArray byDaysAgo = series.getJSONArray("byDaysAgo");
        JSONArray prices = new JSONArray();
        for (int daysAgo = Math.min(Math.max(1, req.num("days", 31)), byDaysAgo.size()) - 1; daysAgo >= 0; daysAgo--) {
            prices.add(quote(byDaysAgo, daysAgo));
        }
        JSONObject current = quote(byDaysAgo, 0);
        current.put("lastWeek", change(byDaysAgo, 7));
        current.put("month", change(byDaysAgo, 30));
        current.put("threeMonth", change(byDaysAgo, 91));
        current.put("sixMonth", change(byDaysAgo, 182));
        current.put("year", change(byDaysAgo, 365));
        JSONObject goods = Store.get("priceGoods", series.get("goodsId"));
        JSONObject category = new JSONObject(true);
        category.put("id", goods.getIntValue("id"));
        category.put("name", goods.getString("name"));
        category.put("childName", Store.get("priceCategories", series.get("categoryId")).getString("name"));
        category.put("unitName", "元/" + goods.getString("unit"));
        JSONArray province = new JSONArray();
        for (JSONObject other : all) {
            JSONObject price = new JSONObject(true);
            price.put("area", other.getString("area"));
            price.put("price", other.getJSONArray("byDaysAgo").getDoubleValue(0));
            province.add(price);
        }
        JSONObject answer = Api.ok();
        answer.put("category", category);
        answer.put("current", current);
        answer.put("prices", prices);
        answer.put("province", province);
        return answer;
    }

    /** The price of one day (date yyyy-MM-dd) in an area. */
    private static Object priceDay(Req req) {
        JSONObject series = inArea(series(req.need("name", "请选择品种"), null, req.get("child"), req.get("type")), req.get("area"));
        long daysAgo;
        try {
            daysAgo = ChronoUnit.DAYS.between(LocalDate.parse(req.need("date", "请选择日期")), LocalDate.now());
        } catch (java.time.format.DateTimeParseException e) {
            return Api.fail("日期有误");
        }
        if (series == null || daysAgo < 0 || daysAgo >= series.getJSONArray("byDaysAgo").size()) {
            return Api.fail("未找到该时间的行情");
        }
        JSONObject answer = Api.ok();
        answer.put("current", quote(series.getJSONArray("byDaysAgo"), (int) daysAgo));
        return answer;
    }

    /** Today's prices of the goods of a forum (or of the goods of that name), for the strip above the posts. */
    private static Object today(Req req) {
        String forum = req.need("forumName", "请选择分类");
        List<JSONObject> found = series(null, null, null, null);
        found.removeIf(series -> {
            JSONObject goods = Store.get("priceGoods", series.get("goodsId"));
            return !forum.equals(goods.getString("forum")) && !forum.equals(goods.getString("name"));
        });
        JSONArray rows = new JSONArray();
        for (JSONObject series : found) {
            JSONObject goods = Store.get("priceGoods", series.get("goodsId"));
            JSONObject row = new JSONObject(true);
            row.put("areaOrMarketName", series.getString("area"));
            row.put("type", series.getString("type"));
            row.put("categoryName", goods.getString("name"));
            row.put("childCategoryName", Store.get("priceCategories", series.get("categoryId")).getString("name"));
            row.put("price", series.getJSONArray("byDaysAgo").getDoubleValue(0));
            row.put("unitName", goods.getString("unit"));
            row.put("forumName", goods.getString("name"));
            rows.add(row);
        }
        return Api.ok(rows);
    }

    /**
     * The price series of the goods or variety (or of the goods of the forum), the quality (child) and the type;
     * null = any.
     */
    private static List<JSONObject> series(String goodsName, String forum, String child, String type) {
        return Store.where("priceSeries", series -> {
            JSONObject goods = Store.get("priceGoods", series.get("goodsId"));
            String quality = Store.get("priceCategories", series.get("categoryId")).getString("name");
            return (goodsName == null || goodsName.equals(goods.getString("name")) || goodsName.equals(quality))
                    && (forum == null || forum.equals(goods.getString("forum")))
                    && (child == null || child.equals(quality))
                    && (type == null || type.equals(series.getString("type")));
        });
    }

    /** The series of the area, or the first one when no area is asked for. */
    private static JSONObject inArea(List<JSONObject> all, String area) {
        return all.stream().filter(series -> area == null || area.equals(series.getString("area"))).findFirst().orElse(null);
    }

    /** {price, marketTime} of the day that many days before today (its midnight, epoch milliseconds). */
    private static JSONObject quote(JSONArray byDaysAgo, int daysAgo) {
        JSONObject quote = new JSONObject(true);
        quote.put("price", byDaysAgo.getDoubleValue(daysAgo));
        quote.put("marketTime", LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return quote;
    }

    /** Today's change against the price that many days before, in percent with one decimal; 0 when unknown. */
    private static double change(JSONArray byDaysAgo, int daysAgo) {
        if (daysAgo >= byDaysAgo.size()) {
            return 0;
        }
        double then = byDaysAgo.getDoubleValue(daysAgo);
        return Math.round((byDaysAgo.getDoubleValue(0) - then) / then * 1000) / 10.0;
    }
}
