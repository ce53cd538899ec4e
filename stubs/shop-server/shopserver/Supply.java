/*
 * Stand-in for the shop's server (stubs/shop-server): supply and demand posts (table supplyDemands), their forum
 * tags (supplyTags) and the article forums (forums), favourites and footprints of posts, the search history
 * (searches), and the paid unlock of a post's phone number (supplyConfig, supplyVipPlans, supplyVips,
 * supplyUnlocks). Articles and comments are in Posts. Supply posts and articles share one id space, as the
 * comment paths name either by postId alone.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class Supply {
    /** The categories (forum names) of supply and demand posts, as the publish screens offer them. */
    private static final List<String> FORUMS = Arrays.asList("购买", "出售", "找工人", "求工作", "求租", "出租", "求合作", "转让");

    private Supply() {
    }

    static void register(Routes routes) {
        routes.on("forum/selectAll", Supply::forums);
        routes.on("supplyDemand/tagsByForumName", req -> {
            String forum = req.need("forumName", "请先选择类别");
            JSONArray tags = new JSONArray();
            for (JSONObject tag : Store.where("supplyTags", tag -> tag.getJSONArray("forums").contains(forum))) {
                JSONObject row = new JSONObject(true);
                row.put("id", tag.get("id"));
                row.put("name", tag.get("name"));
                row.put("childTagVos", children(tag));
                tags.add(row);
            }
            return Api.ok(tags);
        });
        routes.on("supplyDemand/list", Supply::list);
        routes.on("supplyDemand/recommendList", req -> {
            JSONObject post = post(req);
            List<JSONObject> others = Store.where("supplyDemands", other -> usable(other) && !other.get("id").equals(post.get("id")));
            others.sort(Comparator.comparing((JSONObject other) -> !other.getString("tag").equals(post.getString("tag")))
                    .thenComparing(other -> !other.getString("forumName").equals(post.getString("forumName")))
                    .thenComparing(byRefresh()));
            return Api.ok(map(Api.page(others, req), other -> row(other, req)));
        });
        routes.on("supplyDemand/postSearchList", Supply::searches);
        routes.on("supplyDemand/info", Supply::info);
        routes.on("supplyDemand/save", Supply::save);
        routes.on("supplyDemand/refresh", req -> {
            JSONObject post = managed(req, "只能刷新自己发布的信息");
            if (!usable(post)) {
                return Api.fail("该信息已下架，请重新发布");
            }
            post.put("refreshTime", Store.now());
            return message(Api.ok(), "刷新成功");
        });
        routes.on("supplyDemand/close", req -> {
            managed(req, "只能下架自己发布的信息").put("usable", 0);
            return message(Api.ok(), "下架成功");
        });
        routes.on("supplyDemand/rate", req -> {
            JSONObject post = managed(req, "只能给自己发布的信息评星");
            int rate = req.num("rate", 0);
            if (rate != 1 && rate != 3 && rate != 5) {
                return Api.fail("请评星");
            }
            post.put("rate", rate);
            return message(Api.ok(), "评星成功");
        });
        routes.on("supplyDemand/similar", req -> {
            managed(req, "只能标记自己发布的信息").put("similar", 1);
            return message(Api.ok(), "标记成功");
        });
        routes.on("supplyDemand/favorite", req -> {
            Store.mark("favorite:supplyDemand", req.userId(), post(req).get("id"));
            return message(Api.ok(), "收藏成功");
        });
        routes.on("supplyDemand/favoriteDel", req -> {
            Store.unmark("favorite:supplyDemand", req.userId(), req.need("id", "请选择信息"));
            return message(Api.ok(), "取消收藏成功");
        });
        routes.on("supplyDemand/favoriteList", req -> marked(req, "favorite:supplyDemand"));
        routes.on("supplyDemand/footprintlist", req -> marked(req, "footprint:supplyDemand"));
        routes.on("supplyDemand/unlock", Supply::unlock);
        routes.on("supplyDemand/vipInfo", Supply::vipInfo);
        routes.on("pay/supplyDemand", Supply::pay);
        Posts.register(routes);
    }

    /** Article forums; with isSupplyDemand=1 the tags of supply posts with their child tags. Counts are of what is shown. */
    private static Object forums(Req req) {
        JSONArray forums = new JSONArray();
        boolean supply = "1".equals(req.get("isSupplyDemand"));
        for (JSONObject forum : Store.where(supply ? "supplyTags" : "forums", any -> true)) {
            JSONObject row = new JSONObject(true);
            row.put("fId", forum.get("id"));
            row.put("fName", forum.get("name"));
            if (supply) {
                row.put("count", Store.where("supplyDemands", post -> usable(post) && post.getString("tag").equals(forum.getString("name"))).size());
                row.put("childTagVos", children(forum));
            } else {
                row.put("count", Store.where("posts", post -> post.getIntValue("forumId") == forum.getIntValue("id")).size());
            }
            forums.add(row);
        }
        return Api.ok(forums);
    }

    /**
     * Posts newest refreshed first: the user's own with isMy=1 (closed ones too), else the open ones; filtered by
     * category (forumName), tag, child tag, area code (0 for the whole country), keyword (search), and the
     * author's (registerPhone) or the contact phone (phone).
     */
    private static Object list(Req req) {
        Integer me = "1".equals(req.get("isMy")) ? req.userId() : null;
        String forum = req.get("forumName");
        String tag = req.get("tag");
        int child = req.num("childTagId", 0);
        String area = areaPrefix(req.get("areaCode"));
        String search = req.get("search");
        String registerPhone = req.get("registerPhone");
        String phone = req.get("phone");
        if (search != null && forum == null) {
            searched(req, "supplyDemand", search);
        }
        List<JSONObject> posts = Store.where("supplyDemands", post -> (me == null ? usable(post) : post.getIntValue("userId") == me)
                && (forum == null || forum.equals(post.getString("forumName")))
                && (tag == null || tag.equals(post.getString("tag")))
                && (child == 0 || child == post.getIntValue("childTagId"))
                && (area == null || String.valueOf(post.get("areaCode")).startsWith(area))
                && (search == null || contains(search, post, "title", "content", "tag", "area", "forumName"))
                && (registerPhone == null || registerPhone.equals(author(post).getString("mobile")))
                && (phone == null || phone.equals(post.getString("phone"))));
        posts.sort(byRefresh());
        return listAnswer(posts, req);
    }

    /** The detail of a post; a closed one only to its author. The phone shows to the author and after an unlock. */
    private static Object info(Req req) {
        JSONObject post = post(req);
        JSONObject user = req.userOrNull();
        int me = user == null ? 0 : user.getIntValue("id");
        boolean mine = post.getIntValue("userId") == me;
        if (!usable(post) && !mine) {
            return Api.fail("该信息已下架");
        }
        if (user != null) {
            Store.mark("footprint:supplyDemand", me, post.get("id"));
        }
        JSONObject data = row(post, req);
        data.put("pPhoto", data.get("pPhotoArr") == null ? new JSONArray() : data.get("pPhotoArr"));
        data.put("detailedAddress", post.getString("detailedAddress"));
        JSONObject tag = tag(post.getString("tag"));
        data.put("childTagVos", tag == null ? new JSONArray() : children(tag));
        int visible = phoneIsVisible(post, me);
        String phone = post.getString("phone");
        data.put("phone", visible == 1 || phone == null || phone.length() != 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7));
        data.put("phoneIsVisible", visible);
        data.put("userSupplyDemandVipVo", vipVo(me));
        data.put("isFavorite", user != null && Store.marked("favorite:supplyDemand", me, post.get("id")) ? 1 : 0);
        data.put("isMy", mine ? 1 : 0);
        // The author manages his own post (the edit screen, closing, rating); the stand-in has no staff managers.
        data.put("isManageUser", mine ? 1 : 0);
        data.put("registerPhone", mine ? user.getString("mobile") : null);
        data.put("infoType", 0);
        data.put("advertisingVO", null);
        return Api.ok(data);
    }

    /** Publishes a new post (pId 0) or saves the user's own post again under its id, which re-opens a closed one. */
    private static Object save(Req req) {
        JSONObject user = req.user();
        String forum = req.need("forumName", "类别不能为空");
        if (!FORUMS.contains(forum)) {
            return Api.fail("类别不能为空");
        }
        JSONObject tag = tag(req.need("tag", "请选择品种"));
        if (tag == null || !tag.getJSONArray("forums").contains(forum)) {
            return Api.fail("请选择品种");
        }
        int child = req.num("childTagId", 0);
        if (!children(tag).isEmpty() && children(tag).stream().noneMatch(one -> ((JSONObject) one).getIntValue("id") == child)) {
            return Api.fail("请选择品种标签");
        }
        String title = req.need("title", "标题不能为空");
        String content = req.need("content", "内容不能为空");
        String area = req.need("area", "地址不能为空");
        String phone = req.need("phone", "手机号码格式不正确");
        if (!phone.matches("1\\d{10}")) {
            return Api.fail("手机号码格式不正确");
        }
        int id = req.num("pId", 0);
        JSONObject post = id == 0 ? new JSONObject(true) : Store.get("supplyDemands", id);
        if (post == null) {
            return Api.fail("信息不存在");
        }
        if (id != 0 && post.getIntValue("userId") != user.getIntValue("id")) {
            return Api.fail("只能修改自己发布的信息");
        }
        if (id == 0) {
            post.put("id", nextPostId());
            post.put("userId", user.get("id"));
            post.put("createTime", Store.now());
            post.put("rate", 0);
            post.put("similar", 0);
        }
        post.put("forumName", forum);
        post.put("tag", tag.getString("name"));
        post.put("childTagId", child);
        post.put("title", title);
        post.put("content", content);
        post.put("area", area);
        post.put("areaCode", req.get("areaCode", id == 0 ? null : post.getString("areaCode")));
        post.put("detailedAddress", req.get("detailedAddress", ""));
        post.put("phone", phone);
        post.put("pictures", paths(req, req.get("picture", "")));
        post.put("usable", 1);
        post.put("refreshTime", Store.now());
        if (id == 0) {
            Store.insert("supplyDemands", post);
        }
        return message(Api.ok(post.getIntValue("id")), id == 0 ? "发布成功" : "修改成功");
    }

    /** The user's search history of the type (newest first), or with isHot=1 the words searched by most users. */
    private static Object searches(Req req) {
        String type = req.get("type", "supplyDemand");
        JSONArray words = new JSONArray();
        if ("1".equals(req.get("isHot"))) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject search : Store.where("searches", search -> type.equals(search.getString("type")))) {
                counts.merge(search.getString("name"), 1, Integer::sum);
            }
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                    .forEach(word -> words.add(word(words.size() + 1, word.getKey())));
        } else {
            JSONObject user = req.userOrNull();
            List<JSONObject> mine = Store.where("searches", search -> user != null && type.equals(search.getString("type"))
                    && search.getIntValue("userId") == user.getIntValue("id"));
            Collections.reverse(mine);
            mine.stream().limit(10).forEach(search -> words.add(word(search.getIntValue("id"), search.getString("name"))));
        }
        return Api.ok(words);
    }

    private static JSONObject word(int id, String name) {
        JSONObject word = new JSONObject(true);
        word.put("id", id);
        word.put("name", name);
        return word;
    }

    /** Keeps a keyword in the signed-in user's search history of the type (once, as the newest). */
    static void searched(Req req, String type, String keyword) {
        JSONObject user = req.userOrNull();
        if (user == null || keyword.trim().isEmpty()) {
            return;
        }
        Store.delete("searches", search -> search.getIntValue("userId") == user.getIntValue("id")
                && type.equals(search.getString("type")) && keyword.trim().equals(search.getString("name")));
        JSONObject search = new JSONObject(true);
        search.put("userId", user.get("id"));
        search.put("type", type);
        search.put("name", keyword.trim());
        search.put("time", Store.now());
        Store.insert("searches", search);
    }

    /** Unlocks the phone number with the points of an active supply VIP membership (no VIP is seeded). */
    private static Object unlock(Req req) {
        int me = req.userId();
        JSONObject post = post(req);
        if (phoneIsVisible(post, me) == 1) {
            return message(Api.ok(), "已解锁");
        }
        JSONObject vip = vip(me);
        int cost = config().getIntValue("unlockInfoNumber");
        if (vip == null) {
            return Api.fail("开通供求VIP会员或购买该条信息后可查看联系方式");
        }
        if (Store.millis(vip.getString("endTime")) < System.currentTimeMillis()) {
            return Api.fail("您的供求VIP会员已到期，请续费");
        }
        if (vip.getIntValue("lastNumber") < cost) {
            return Api.fail("信息点不足，请购买信息点");
        }
        vip.put("lastNumber", vip.getIntValue("lastNumber") - cost);
        unlocked(me, post, "信息点");
        return message(Api.ok(), "解锁成功");
    }

    /** The user's supply VIP state (0 never, 1 active, 2 expired) and the plans on offer. */
    private static Object vipInfo(Req req) {
        int me = req.userId();
        JSONObject vip = vip(me);
        long end = vip == null ? 0 : Store.millis(vip.getString("endTime"));
        boolean active = end > System.currentTimeMillis();
        JSONObject data = new JSONObject(true);
        data.put("vipStatus", vip == null ? 0 : active ? 1 : 2);
        data.put("lastNumber", vip == null ? 0 : vip.getIntValue("lastNumber"));
        data.put("vipEndTime", vip == null ? null : String.valueOf(end));
        JSONArray plans = new JSONArray();
        for (JSONObject plan : Store.where("supplyVipPlans", any -> true)) {
            JSONObject row = Api.copy(plan);
            Calendar until = Calendar.getInstance();
            until.setTimeInMillis(active ? end : System.currentTimeMillis());
            until.add(Calendar.MONTH, plan.getIntValue("monthDuration"));
            row.put("forecastVipEndTime", String.valueOf(until.getTimeInMillis()));
            plans.add(row);
        }
        data.put("gradientVos", plans);
        return Api.ok(data);
    }

    /**
     * Buying one post's phone number: WeChat Pay (payType 1) and Alipay (2) answer their SDK's parameters and stay
     * unpaid, as nothing confirms them; the balance (3) pays at once when the user's balance covers the price.
     */
    private static Object pay(Req req) {
        JSONObject user = req.user();
        JSONObject post = post(req);
        if (post.getIntValue("userId") == user.getIntValue("id")) {
            return Api.fail("这是您自己发布的信息");
        }
        if (phoneIsVisible(post, user.getIntValue("id")) == 1) {
            return Api.fail("该信息已解锁");
        }
        double price = config().getDoubleValue("unlockMoney");
        String what = "供求信息" + post.get("id") + "的联系方式";
        switch (req.get("payType", "")) {
            case "1":
                return Api.ok(Api.wechatPay(req, what, price));
            case "2":
                return Api.ok(Api.alipay(req, what, price));
            case "3":
                if (user.getDoubleValue("balance") < price) {
                    return Api.fail("余额不足");
                }
                user.put("balance", user.getDoubleValue("balance") - price);
                unlocked(user.getIntValue("id"), post, "余额");
                return message(Api.ok(), "支付成功");
            default:
                return Api.fail("请选择支付方式");
        }
    }

    private static void unlocked(int userId, JSONObject post, String way) {
        JSONObject unlock = new JSONObject(true);
        unlock.put("userId", userId);
        unlock.put("postId", post.get("id"));
        unlock.put("way", way);
        unlock.put("time", Store.now());
        Store.insert("supplyUnlocks", unlock);
    }

    /** 1 shows the phone (own post or unlocked); 0 no VIP, 31 VIP expired, 2 VIP with enough points, 32 without. */
    private static int phoneIsVisible(JSONObject post, int me) {
        if (post.getIntValue("userId") == me || !Store.where("supplyUnlocks", one -> one.getIntValue("userId") == me
                && one.getIntValue("postId") == post.getIntValue("id")).isEmpty()) {
            return 1;
        }
        JSONObject vip = vip(me);
        if (vip == null) {
            return 0;
        }
        if (Store.millis(vip.getString("endTime")) < System.currentTimeMillis()) {
            return 31;
        }
        return vip.getIntValue("lastNumber") >= config().getIntValue("unlockInfoNumber") ? 2 : 32;
    }

    /** What an unlock costs the user, and his points, as the detail's unlock dialogs show them. */
    private static JSONObject vipVo(int me) {
        JSONObject vip = vip(me);
        JSONObject vo = new JSONObject(true);
        vo.put("lastNumber", vip == null ? 0 : vip.getIntValue("lastNumber"));
        vo.put("unlockInfoNumber", config().getIntValue("unlockInfoNumber"));
        vo.put("vipEndTime", vip == null ? null : String.valueOf(Store.millis(vip.getString("endTime"))));
        vo.put("unlockMoney", config().getDoubleValue("unlockMoney"));
        vo.put("infoNumberMoney", config().getIntValue("infoNumberMoney"));
        return vo;
    }

    /** The user's supply VIP membership (endTime, lastNumber points), or null; none is seeded and nothing pays for one. */
    private static JSONObject vip(int userId) {
        return Store.where("supplyVips", vip -> vip.getIntValue("userId") == userId).stream().findFirst().orElse(null);
    }

    private static JSONObject config() {
        return Store.table("supplyConfig").getJSONObject(0);
    }

    /** The user's favourites or footprints of the kind, newest first. */
    private static Object marked(Req req, String kind) {
        List<JSONObject> posts = new ArrayList<>();
        for (JSONObject mark : Store.marks(kind, req.userId())) {
            JSONObject post = Store.get("supplyDemands", mark.get("targetId"));
            if (post != null) {
                posts.add(post);
            }
        }
        return listAnswer(posts, req);
    }

    private static JSONObject listAnswer(List<JSONObject> posts, Req req) {
        JSONObject answer = Api.ok();
        answer.put("list", map(Api.page(posts, req), post -> row(post, req)));
        answer.put("total", posts.size());
        return answer;
    }

    /** A post as the lists show it (pojo Supply): p-keys for the post, u-keys for its author. */
    private static JSONObject row(JSONObject post, Req req) {
        JSONObject author = author(post);
        JSONObject child = null;
        JSONObject tag = tag(post.getString("tag"));
        for (Object one : tag == null ? new JSONArray() : children(tag)) {
            if (((JSONObject) one).getIntValue("id") == post.getIntValue("childTagId")) {
                child = (JSONObject) one;
            }
        }
        List<String> pictures = new ArrayList<>();
        for (Object path : post.getJSONArray("pictures")) {
            pictures.add(req.pic((String) path));
        }
        JSONObject row = new JSONObject(true);
        row.put("pId", post.get("id"));
        row.put("pTitle", post.get("title"));
        row.put("pContent", post.get("content"));
        row.put("pCreateDate", String.valueOf(Store.millis(post.getString("refreshTime"))));
        row.put("pPhoto", pictures.isEmpty() ? null : String.join(",", pictures));
        row.put("pPhotoArr", pictures.isEmpty() ? null : pictures);
        row.put("pIsDelete", 0);
        row.put("pIsUsable", usable(post) ? "1" : "0");
        row.put("fName", post.get("forumName"));
        row.put("tag", post.get("tag"));
        row.put("childTagId", post.getIntValue("childTagId"));
        row.put("childTagName", child == null ? null : child.get("name"));
        row.put("childTagInfoType", child == null ? 0 : child.getIntValue("infoType"));
        row.put("rate", post.getIntValue("rate"));
        row.put("price", post.get("price") == null ? null : post.getDouble("price"));
        row.put("unitName", post.get("unitName"));
        row.put("number", post.get("number") == null ? null : post.getInteger("number"));
        row.put("area", post.get("area"));
        row.put("uName", author.get("nickname"));
        row.put("uHeadimgurl", req.pic(author.getString("avatar")));
        row.put("userType", 0);
        row.put("isAdvertising", 0);
        row.put("isPromote", Store.where("promotions", p -> p.getIntValue("supplyDemandId") == post.getIntValue("id")
                && p.getIntValue("status") == 11).isEmpty() ? 0 : 1); // 11: running (Ads)
        row.put("similar", post.getIntValue("similar"));
        return row;
    }

    /** The post that the request's id names; refused when there is none. */
    private static JSONObject post(Req req) {
        JSONObject post = Store.get("supplyDemands", req.need("id", "请选择信息"));
        if (post == null) {
            throw new Api.Refusal(Api.fail("该信息不存在"));
        }
        return post;
    }

    /** The request's post when the signed-in user manages it (its author); else refused with the message. */
    private static JSONObject managed(Req req, String message) {
        int me = req.userId();
        JSONObject post = post(req);
        if (post.getIntValue("userId") != me) {
            throw new Api.Refusal(Api.fail(message));
        }
        return post;
    }

    private static boolean usable(JSONObject post) {
        return post.getIntValue("usable") == 1;
    }

    private static JSONObject author(JSONObject post) {
        JSONObject user = Store.get("users", post.get("userId"));
        return user == null ? new JSONObject() : user;
    }

    private static JSONObject tag(String name) {
        return Store.where("supplyTags", tag -> tag.getString("name").equals(name)).stream().findFirst().orElse(null);
    }

    /** The tag's child tags as the app reads them: id and name. */
    private static JSONArray children(JSONObject tag) {
        JSONArray children = new JSONArray();
        for (Object child : tag.getJSONArray("children")) {
            JSONObject row = new JSONObject(true);
            row.put("id", ((JSONObject) child).get("id"));
            row.put("name", ((JSONObject) child).get("name"));
            children.add(row);
        }
        return children;
    }

    private static Comparator<JSONObject> byRefresh() {
        return Comparator.comparing((JSONObject post) -> post.getString("refreshTime")).reversed();
    }

    /** The region prefix of an area code: "370600" (a city) matches "370686"; null or 0 is the whole country. */
    private static String areaPrefix(String code) {
        if (code == null || code.equals("0") || code.equals("-1")) {
            return null;
        }
        String prefix = code;
        while (prefix.length() > 2 && prefix.endsWith("00")) {
            prefix = prefix.substring(0, prefix.length() - 2);
        }
        return prefix;
    }

    /** Whether any of the record's fields contains the keyword. */
    static boolean contains(String keyword, JSONObject record, String... fields) {
        for (String field : fields) {
            if (record.getString(field) != null && record.getString(field).contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Picture paths of a comma-separated list of addresses: uploads and seed pictures are kept by their path. */
    static JSONArray paths(Req req, String addresses) {
        JSONArray paths = new JSONArray();
        for (String address : addresses.split(",")) {
            String one = address.trim();
            if (one.contains("?")) {
                one = one.substring(0, one.indexOf('?'));
            }
            if (!one.isEmpty()) {
                paths.add(one.startsWith(req.base + "/image/") ? one.substring(req.base.length() + 7) : one);
            }
        }
        return paths;
    }

    /** The next id of a supply post or article (they share one id space). */
    static int nextPostId() {
        int max = 0;
        for (String table : new String[]{"supplyDemands", "posts"}) {
            for (JSONObject record : Store.where(table, any -> true)) {
                max = Math.max(max, record.getIntValue("id"));
            }
        }
        return max + 1;
    }

    static JSONObject message(JSONObject answer, String message) {
        answer.put("message", message);
        return answer;
    }

    /** Rows of a page, made by the function. */
    static JSONArray map(List<Object> page, Function<JSONObject, JSONObject> row) {
        JSONArray rows = new JSONArray();
        page.forEach(one -> rows.add(row.apply((JSONObject) one)));
        return rows;
    }
}
