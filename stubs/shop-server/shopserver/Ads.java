/*
 * Stand-in for the shop's server (stubs/shop-server): ads, promotion, sales points and management tools.
 * Tables: adPrices (reference price per view by position and area), ads, adSpends (what putting an ad on spent
 * from the ad balance), leaveMessages, branches (sales points, type "branch", and their groups, type "group"),
 * promoteSettings, promotions, manageAuthority, smsTemplates, feedback and sms.
 * An ad's status: 0 under review, 1 ready to put on, 2 refused (failReason), 3 on, 4 taken off. A new ad, and a
 * refused one when edited, waits for the staff's review (status 0), which the stand-in does not make; putting an
 * ad on spends its bid from the ad balance, which is paid recharges (WeChat Pay or Alipay, which nothing confirms)
 * less spending. A promotion's status: -1 unpaid, 0 under review, -2 refused,
 * 11 running, 12 ended, 13 queued.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Ads {
    /** What an ad's object type is called where the app reads ads by type (supplyDemand/ads). */
    private static final Map<String, String> TYPE_NAMES = Map.of("文章", "资讯");

    private Ads() {
    }

    static void register(Routes routes) {
        routes.on("advertising/reference", Ads::reference);
        routes.on("advertising/save", Ads::saveAd);
        routes.on("advertising/put", req -> putOn(req, own(req, "ads", req.get("id")), req.decimal("bid", 0)));
        routes.on("advertising/editStatus", Ads::editStatus);
        routes.on("advertising/detail", req -> {
            JSONObject ad = Store.get("ads", req.get("id"));
            return ad == null ? Api.fail("广告不存在") : Api.ok(adOut(req, ad));
        });
        routes.on("advertising/myList", Ads::myAds);
        routes.on("advertising/delete", req -> {
            JSONObject ad = own(req, "ads", req.get("id"));
            Store.delete("ads", ad::equals);
            return Api.ok();
        });
        routes.on("advertising/getBalance", req -> {
            JSONObject data = new JSONObject(true);
            data.put("balance", String.format("%.2f", balance(req.userId())));
            return Api.ok(data);
        });
        routes.on("advertising/getRecord", Ads::record);
        routes.on("advertising/saveLeaveMessage", Ads::leaveMessage);
        routes.on("pay/advertisingRecharge", req -> {
            req.user();
            double money = req.decimal("money", 0);
            if (money <= 0) {
                return Api.fail("请输入正确的充值金额");
            }
            return "2".equals(req.get("payType")) ? Api.ok(Api.alipay(req, "广告余额充值", money))
                    : Api.ok(Api.wechatPay(req, "广告余额充值", money));
        });
        routes.on("supplyDemand/ads", Ads::adsOn);

        routes.on("promote/getSet", Ads::promoteSet);
        routes.on("promote/list", Ads::promotions);
        routes.on("promote/info", req -> Api.ok(promotionOut(req, own(req, "promotions", req.get("id")))));
        routes.on("promote/delete", req -> {
            JSONObject promotion = own(req, "promotions", req.get("id"));
            if (promotion.getIntValue("status") == 11) {
                return Api.fail("推广投放中，不能删除");
            }
            Store.delete("promotions", promotion::equals);
            return Api.ok();
        });
        routes.on("promote/pay", Ads::promotePay);

        routes.on("branch/list", Ads::branches);
        routes.on("branch/info", req -> Api.ok(branchOut(own(req, "branches", req.get("id")))));
        routes.on("branch/save", Ads::saveBranch);
        routes.on("branch/delete", Ads::deleteBranches);

        routes.on("manage/getAuthority", req -> {
            JSONObject data = new JSONObject(true);
            data.put("promote", authority(req.userId(), "promote"));
            data.put("sms", authority(req.userId(), "sms"));
            return Api.ok(data);
        });
        routes.on("manage/promoteList", req -> {
            manager(req, "promote");
            List<JSONObject> waiting = Store.where("promotions", p -> p.getIntValue("status") == 0);
            return list(req, waiting, p -> promotionOut(req, p));
        });
        routes.on("manage/feedbackList", Ads::feedbackList);
        routes.on("manage/saveFeedback", req -> {
            manager(req, "sms");
            registered(req.need("phone", "请选择用户"));
            JSONObject feedback = new JSONObject(true);
            feedback.put("phone", req.get("phone"));
            feedback.put("userId", req.userId());
            feedback.put("content", req.need("content", "请输入反馈内容"));
            feedback.put("pictures", String.join(",", split(req.get("pictures"))));
            feedback.put("createdAt", Store.now());
            return Api.ok(Store.insert("feedback", feedback));
        });
        routes.on("manage/smsList", req -> {
            manager(req, "sms");
            String phone = req.need("phone", "请选择用户");
            List<JSONObject> sent = Store.where("sms", sms -> phone.equals(sms.getString("phone")));
            sent.sort(Comparator.comparing((JSONObject sms) -> sms.getString("createdAt")).reversed());
            return list(req, sent, sms -> {
                JSONObject out = Api.copy(sms);
                out.put("createdAt", Store.stamp(sms.getString("createdAt")));
                return out;
            });
        });
        routes.on("manage/sendSms", Ads::sms);
    }

    // ---- ads ----

    /** The reference price per view for the position (type) and the area: the most specific priced area. */
    private static Object reference(Req req) {
        String position = req.get("position", "newsList");
        String area = req.get("area", "").trim();
        JSONObject best = null;
        for (JSONObject price : Store.where("adPrices", p -> position.equals(p.getString("position")))) {
            String priced = price.getString("area");
            if ((priced.isEmpty() || area.startsWith(priced))
                    && (best == null || priced.length() > best.getString("area").length())) {
                best = price;
            }
        }
        if (best == null) {
            return Api.fail("该广告位暂无参考价");
        }
        JSONObject data = new JSONObject(true);
        data.put("position", position);
        data.put("area", best.getString("area").isEmpty() ? "全国" : best.getString("area"));
        data.put("putMoney", best.getBigDecimal("putMoney"));
        return Api.ok(data);
    }

    /** A new ad (under review) or the changes to one of the user's ads (a refused one goes back to review). */
    private static Object saveAd(Req req) {
        int userId = req.userId();
        String id = req.get("id");
        JSONObject ad = id == null || id.equals("0") ? null : own(req, "ads", id);
        if (ad == null) {
            ad = new JSONObject(true);
            ad.put("userId", userId);
            ad.put("position", req.need("position", "请选择广告位置"));
            ad.put("title", req.need("title", "广告标题不能为空"));
            ad.put("picture", req.need("picture", "请添加宣传主图"));
            ad.put("phone", req.need("phone", "联系方式不能为空"));
            ad.put("objectType", req.need("objectType", "请选择帮推广内容"));
            ad.put("status", 0);
            ad.put("money", 0);
            ad.put("dailyMoney", 0);
            ad.put("area", "");
            ad.put("pageviews", 0);
            ad.put("click", 0);
            ad.put("createTime", Store.now());
            Store.insert("ads", ad);
        }
        for (String field : new String[] {"position", "title", "picture", "castScreenPicture", "phone", "objectType", "checkText"}) {
            if (req.get(field) != null) {
                ad.put(field, req.get(field));
            }
        }
        for (String field : new String[] {"assistPicture", "checkPicture"}) {
            if (req.params.containsKey(field)) {
                ad.put(field, String.join(",", split(req.get(field))));
            }
        }
        if (req.params.containsKey("objectType")) {
            ad.put("objectId", req.num("objectId", 0));
        }
        if (req.get("pictureType") != null) {
            ad.put("pictureType", req.num("pictureType", 0));
        }
        if (ad.getIntValue("status") == 2) {
            ad.put("status", 0);
            ad.put("failReason", null);
        }
        return Api.ok(ad.getIntValue("id"));
    }

    /**
     * Puts the ad on at the bid (yuan per view; the price screen also sends the daily limit and the area): the bid
     * is spent from the ad balance, and too little balance is refused with the ad left as it was.
     */
    private static Object putOn(Req req, JSONObject ad, double bid) {
        int status = ad.getIntValue("status");
        if (status == 0 || status == 2) {
            return Api.fail(status == 0 ? "广告正在审核中" : "广告审核未通过，请修改后再投放");
        }
        if (bid <= 0) {
            return Api.fail("投放价格不能为空");
        }
        double daily = req.params.containsKey("dailyMoney") ? req.decimal("dailyMoney", 0) : ad.getDoubleValue("dailyMoney");
        if (daily < bid) {
            return Api.fail("每日限额不能低于出价");
        }
        if (balance(ad.getIntValue("userId")) < bid) {
            return Api.fail("广告余额不足，请先充值");
        }
        JSONObject spend = new JSONObject(true);
        spend.put("userId", ad.getIntValue("userId"));
        spend.put("adId", ad.getIntValue("id"));
        spend.put("money", bid);
        spend.put("time", Store.now());
        Store.insert("adSpends", spend);
        ad.put("money", bid);
        ad.put("dailyMoney", daily);
        if (req.get("area") != null) {
            ad.put("area", req.get("area"));
            ad.put("areaCode", req.get("areaCode", ""));
        }
        ad.put("status", 3);
        ad.put("putTime", Store.now());
        return Api.ok();
    }

    /** Takes an ad that is on off (4), or puts one that was taken off on again (3) at its bid. */
    private static Object editStatus(Req req) {
        JSONObject ad = own(req, "ads", req.get("id"));
        int status = req.num("status", -1);
        if (status == 4 && ad.getIntValue("status") == 3) {
            ad.put("status", 4);
            return Api.ok();
        }
        if (status == 3 && ad.getIntValue("status") == 4) {
            return putOn(req, ad, ad.getDoubleValue("money"));
        }
        return Api.fail("广告状态不能这样修改");
    }

    /** The user's ads, newest first; status 3 (published) lists those on and those taken off. */
    private static Object myAds(Req req) {
        int userId = req.userId();
        int status = req.num("status", -1);
        List<JSONObject> mine = Store.where("ads", ad -> ad.getIntValue("userId") == userId
                && (status < 0 || ad.getIntValue("status") == status || status == 3 && ad.getIntValue("status") == 4));
        mine.sort(Comparator.comparing((JSONObject ad) -> ad.getIntValue("id")).reversed());
        return list(req, mine, ad -> adOut(req, ad));
    }

    /** The user's ads of the position (type) that have been put on: today's views and what each spent. */
    private static Object record(Req req) {
        int userId = req.userId();
        String position = req.get("type", "");
        List<JSONObject> put = Store.where("ads", ad -> ad.getIntValue("userId") == userId && ad.getString("putTime") != null
                && (position.isEmpty() || position.equals(ad.getString("position"))));
        put.sort(Comparator.comparing((JSONObject ad) -> ad.getString("putTime")).reversed());
        return list(req, put, ad -> {
            JSONObject out = new JSONObject(true);
            out.put("title", ad.getString("title"));
            out.put("picture", req.pic(ad.getString("picture")));
            out.put("display", viewsOn(ad, Store.now().substring(0, 10)));
            out.put("money", spent(ad, null));
            out.put("time", Store.stamp(ad.getString("putTime")));
            return out;
        });
    }

    private static Object leaveMessage(Req req) {
        JSONObject user = req.userOrNull();
        JSONObject message = new JSONObject(true);
        message.put("advertisingId", req.num("advertisingId", 0));
        message.put("userId", user == null ? null : user.get("id"));
        message.put("message", req.need("message", "留言内容不能为空"));
        message.put("name", req.need("name", "您的称呼不能为空"));
        message.put("phone", req.need("phone", "手机号码不能为空"));
        message.put("time", Store.now());
        return Api.ok(Store.insert("leaveMessages", message));
    }

    /**
     * The ads that are on at the position (newsList when not asked; appStart is the opening ad) for the asked types
     * (e.g. "资讯，供求，商品") and area, highest bid first; each answer counts a view of each ad.
     */
    private static Object adsOn(Req req) {
        String position = req.get("position", "newsList");
        List<String> types = new ArrayList<>();
        for (String type : req.get("types", "").split("[，,、\\s]+")) {
            if (!type.isEmpty()) {
                types.add(type);
            }
        }
        String area = req.get("area", "");
        List<JSONObject> on = Store.where("ads", ad -> ad.getIntValue("status") == 3 && position.equals(ad.getString("position"))
                && (types.isEmpty() || types.contains(typeName(ad.getString("objectType"))))
                && (area.isEmpty() || inArea(ad.getString("area"), area)));
        on.sort(Comparator.comparing((JSONObject ad) -> ad.getDoubleValue("money")).reversed()
                .thenComparing(ad -> ad.getIntValue("id")));
        JSONArray data = new JSONArray();
        String today = Store.now().substring(0, 10);
        for (JSONObject ad : on) {
            JSONObject views = ad.getJSONObject("viewDays") == null ? new JSONObject(true) : ad.getJSONObject("viewDays");
            views.put(today, views.getIntValue(today) + 1);
            ad.put("viewDays", views);
            ad.put("pageviews", ad.getIntValue("pageviews") + 1);
            JSONObject item = new JSONObject(true);
            item.put("id", ad.getIntValue("objectId"));
            item.put("advertisingId", ad.getIntValue("id"));
            item.put("type", typeName(ad.getString("objectType")));
            item.put("title", ad.getString("title"));
            item.put("fName", advertiser(ad.getIntValue("userId")));
            item.put("objectType", ad.getString("objectType"));
            item.put("objectId", ad.getIntValue("objectId"));
            item.put("position", position);
            item.put("picture", req.pic(ad.getString("picture")));
            item.put("castScreenPicture", req.pic(ad.getString("castScreenPicture")));
            item.put("pictureType", ad.getIntValue("pictureType"));
            data.add(item);
        }
        return Api.ok(data);
    }

    private static String typeName(String objectType) {
        return TYPE_NAMES.getOrDefault(objectType, objectType);
    }

    /** Whether an ad placed in adArea ("" for everywhere) reaches the asked area, e.g. "山东省" reaches "山东省 济南市". */
    private static boolean inArea(String adArea, String asked) {
        return adArea == null || adArea.isEmpty() || adArea.equals("全国") || asked.startsWith(adArea) || adArea.startsWith(asked);
    }

    /** The advertiser's store name, or the nickname of one who keeps none. */
    private static String advertiser(int userId) {
        JSONObject user = Store.get("users", userId);
        JSONObject store = user == null ? null : Store.get("suppliers", user.get("supplierId"));
        return store != null ? store.getString("name") : user == null ? null : user.getString("nickname");
    }

    /** The ad as the ad screens read it (AdListEntity): full picture addresses, counts, spending and its object. */
    private static JSONObject adOut(Req req, JSONObject ad) {
        JSONObject out = Api.copy(ad);
        out.remove("viewDays");
        for (String field : new String[] {"picture", "castScreenPicture", "assistPicture", "checkPicture"}) {
            out.put(field, pics(req, ad.getString(field)));
        }
        String today = Store.now().substring(0, 10);
        out.put("display", viewsOn(ad, today));
        out.put("spendToday", (int) spent(ad, today));
        out.put("yesterdaySpent", (int) spent(ad, dayBefore(today)));
        String type = ad.getString("objectType");
        Object id = ad.get("objectId");
        switch (type == null ? "" : type) {
            case "店铺":
                out.put("supplierVo", vo(Store.get("suppliers", id), id, rec -> {
                    JSONObject vo = new JSONObject(true);
                    vo.put("id", rec.get("id"));
                    vo.put("name", rec.getString("name"));
                    vo.put("avatar", req.pic(rec.getString("avatar")));
                    vo.put("area", rec.getString("area"));
                    vo.put("description", text(rec, "description", "intro"));
                    return vo;
                }));
                break;
            case "商品":
                out.put("goodsVo", vo(Store.get("goods", id), id, rec -> {
                    JSONObject vo = new JSONObject(true);
                    vo.put("id", rec.get("id"));
                    vo.put("name", rec.getString("name"));
                    vo.put("goodsBrief", text(rec, "goodsBrief", "brief"));
                    vo.put("retailPrice", rec.get("retailPrice"));
                    vo.put("primaryPicUrl", req.pic(rec.getString("primaryPicUrl")));
                    vo.put("supplierId", rec.get("supplierId"));
                    return vo;
                }));
                break;
            case "供求":
                JSONObject post = Store.get("supplyDemands", id);
                JSONObject supply = new JSONObject(true);
                supply.put("pId", id);
                if (post != null) {
                    supply.put("pTitle", text(post, "pTitle", "title"));
                    supply.put("pContent", text(post, "pContent", "content"));
                    supply.put("pPhotoArr", picList(req, post.get(post.containsKey("pPhotoArr") ? "pPhotoArr" : "pictures")));
                }
                out.put("supplyDemandVo", supply);
                break;
            case "文章":
                out.put("postVo", vo(Store.get("posts", id), id, rec -> {
                    JSONObject vo = new JSONObject(true);
                    vo.put("id", rec.get("id"));
                    vo.put("title", rec.getString("title"));
                    vo.put("content", rec.getString("content"));
                    vo.put("files", picList(req, rec.get(rec.containsKey("files") ? "files" : "pictures")));
                    return vo;
                }));
                break;
            case "问答":
                out.put("problemInfoVo", vo(Store.get("questions", id), id, rec -> {
                    JSONObject vo = new JSONObject(true);
                    vo.put("id", rec.get("id"));
                    vo.put("tags", text(rec, "tags", "title"));
                    vo.put("content", rec.getString("content"));
                    vo.put("pictures", pics(req, String.join(",", strings(rec.get("pictures")))));
                    return vo;
                }));
                break;
            case "网点组":
                JSONObject group = Store.get("branches", id);
                out.put("branchVo", group == null ? null : branchOut(group));
                break;
            default:
                break;
        }
        return out;
    }

    /** The object's fields as the ad screens read them, or just its id when its owner's table lacks it. */
    private static JSONObject vo(JSONObject record, Object id, java.util.function.Function<JSONObject, JSONObject> fields) {
        if (record != null) {
            return fields.apply(record);
        }
        JSONObject vo = new JSONObject(true);
        vo.put("id", id);
        return vo;
    }

    private static int viewsOn(JSONObject ad, String day) {
        JSONObject views = ad.getJSONObject("viewDays");
        return views == null ? 0 : views.getIntValue(day);
    }

    /** What putting the ad on spent from the balance, on that day ("yyyy-MM-dd") or ever (null). */
    private static double spent(JSONObject ad, String day) {
        double sum = 0;
        for (JSONObject spend : Store.where("adSpends", s -> s.getIntValue("adId") == ad.getIntValue("id")
                && (day == null || s.getString("time").startsWith(day)))) {
            sum += spend.getDoubleValue("money");
        }
        return sum;
    }

    /** The ad balance: recharges paid (nothing confirms a WeChat Pay or Alipay payment) less what ads spent. */
    private static double balance(int userId) {
        double sum = 0;
        for (JSONObject paid : Store.where("payments", p -> "paid".equals(p.getString("status"))
                && "广告余额充值".equals(p.getString("what")) && p.getIntValue("userId") == userId)) {
            sum += paid.getDoubleValue("amount");
        }
        for (JSONObject spend : Store.where("adSpends", s -> s.getIntValue("userId") == userId)) {
            sum -= spend.getDoubleValue("money");
        }
        return sum;
    }

    // ---- promotion of a supply post ----

    /** What the money buys: the expected views, the preset prices and when the promotion would start. */
    private static Object promoteSet(Req req) {
        req.user();
        JSONObject set = Store.table("promoteSettings").getJSONObject(0);
        double money = Math.max(0, req.decimal("money", 0));
        JSONObject data = new JSONObject(true);
        data.put("browseNumber", (int) (money * set.getIntValue("browsePerYuan")));
        data.put("defaultPrice", set.getJSONArray("defaultPrice").clone());
        data.put("estimatedDeliveryTime", Store.stamp(startDay(set)));
        return Api.ok(data);
    }

    /** The day a new promotion would start: after the set days, later when more are waiting than a day takes. */
    private static String startDay(JSONObject set) {
        int waiting = Store.where("promotions", p -> p.getIntValue("status") == 0 || p.getIntValue("status") == 13).size();
        long days = set.getIntValue("startDays") + waiting / Math.max(1, set.getIntValue("queuePerDay"));
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + days * 86400000L));
        return day + " 00:00:00";
    }

    /** The user's promotions of a tab: "0" under review, "-2" refused, "1" running, ended or queued. */
    private static Object promotions(Req req) {
        int userId = req.userId();
        String tab = req.get("status", "0");
        List<Integer> statuses = tab.equals("1") ? Arrays.asList(11, 12, 13) : List.of(req.num("status", 0));
        List<JSONObject> mine = Store.where("promotions", p -> p.getIntValue("userId") == userId
                && statuses.contains(p.getIntValue("status")));
        mine.sort(Comparator.comparing((JSONObject p) -> p.getIntValue("id")).reversed());
        return list(req, mine, p -> promotionOut(req, p));
    }

    /**
     * A promotion of a supply post, kept unpaid (-1) and paid through WeChat Pay or Alipay, which nothing confirms;
     * or paid from the account balance (the users' "balance" that user/userConfig shows), refused when too little.
     */
    private static Object promotePay(Req req) {
        int userId = req.userId();
        String postId = req.need("supplyDemandId", "请选择要推广的供求信息");
        double money = req.decimal("money", 0);
        if (money <= 0) {
            return Api.fail("帮推广金额不能为空");
        }
        List<String> pictures = split(req.get("pictures"));
        if (pictures.isEmpty()) {
            return Api.fail("图片不能为空");
        }
        String payType = req.get("payType", "1");
        JSONObject user = req.user();
        if (payType.equals("3") && user.getDoubleValue("balance") < money) {
            return Api.fail("账户余额不足");
        }
        JSONObject set = Store.table("promoteSettings").getJSONObject(0);
        JSONObject post = Store.get("supplyDemands", postId);
        JSONObject promotion = new JSONObject(true);
        promotion.put("userId", userId);
        promotion.put("supplyDemandId", Integer.parseInt(postId));
        promotion.put("title", post == null ? null : text(post, "pTitle", "title"));
        promotion.put("content", post == null ? null : text(post, "pContent", "content"));
        promotion.put("pPhotoArr", post == null ? null : strings(post.get(post.containsKey("pPhotoArr") ? "pPhotoArr" : "pictures")));
        promotion.put("pictures", String.join(",", pictures));
        promotion.put("money", money);
        promotion.put("predictBrowseNumber", (int) (money * set.getIntValue("browsePerYuan")));
        promotion.put("browseNumber", 0);
        promotion.put("status", payType.equals("3") ? 0 : -1);
        promotion.put("reason", null);
        promotion.put("estimatedDeliveryTime", startDay(set));
        promotion.put("createTime", Store.now());
        Store.insert("promotions", promotion);
        switch (payType) {
            case "2":
                return Api.ok(Api.alipay(req, "帮推广", money));
            case "3":
                user.put("balance", user.getDoubleValue("balance") - money);
                return Api.ok();
            default:
                return Api.ok(Api.wechatPay(req, "帮推广", money));
        }
    }

    private static JSONObject promotionOut(Req req, JSONObject promotion) {
        JSONObject out = Api.copy(promotion);
        out.put("pPhotoArr", promotion.get("pPhotoArr") == null ? null : picList(req, promotion.get("pPhotoArr")));
        out.put("pictures", pics(req, promotion.getString("pictures")));
        out.put("estimatedDeliveryTime", Store.stamp(promotion.getString("estimatedDeliveryTime")));
        return out;
    }

    // ---- sales points ----

    /** The points of a group (groupId), or the user's groups with their points counted and the points in none. */
    private static Object branches(Req req) {
        int groupId = req.num("groupId", 0);
        if (groupId > 0) {
            return list(req, Store.where("branches", b -> "branch".equals(b.getString("type")) && b.getIntValue("groupId") == groupId),
                    Ads::branchOut);
        }
        int userId = req.userId();
        List<JSONObject> mine = Store.where("branches", b -> b.getIntValue("userId") == userId && "group".equals(b.getString("type")));
        mine.addAll(Store.where("branches", b -> b.getIntValue("userId") == userId && "branch".equals(b.getString("type"))
                && b.getIntValue("groupId") == 0));
        return list(req, mine, Ads::branchOut);
    }

    /** A group with how many points it holds and their names; a point as it is. */
    private static JSONObject branchOut(JSONObject branch) {
        JSONObject out = Api.copy(branch);
        if ("group".equals(branch.getString("type"))) {
            List<String> names = new ArrayList<>();
            for (JSONObject point : Store.where("branches", b -> "branch".equals(b.getString("type"))
                    && b.getIntValue("groupId") == branch.getIntValue("id"))) {
                names.add(point.getString("storeName"));
            }
            out.put("branchNum", names.size());
            out.put("storeNames", String.join("、", names));
        }
        return out;
    }

    /** A new group (name only), or a new or changed sales point (storeName ...; groupId when it is in a group). */
    private static Object saveBranch(Req req) {
        int userId = req.userId();
        String id = req.get("id");
        JSONObject branch = id == null || id.equals("0") ? null : own(req, "branches", id);
        if (branch == null && req.get("storeName") == null && "group".equals(req.get("type"))) {
            JSONObject group = new JSONObject(true);
            group.put("userId", userId);
            group.put("type", "group");
            group.put("name", req.need("name", "网点组名称不能为空"));
            return Api.ok(branchOut(Store.insert("branches", group)));
        }
        if (branch != null && "group".equals(branch.getString("type"))) {
            branch.put("name", req.need("name", "网点组名称不能为空"));
            return Api.ok(branchOut(branch));
        }
        int groupId = req.num("groupId", branch == null ? 0 : branch.getIntValue("groupId"));
        JSONObject group = groupId == 0 ? null : own(req, "branches", groupId);
        if (group != null && !"group".equals(group.getString("type"))) {
            return Api.fail("网点组不存在");
        }
        JSONObject point = branch == null ? new JSONObject(true) : branch;
        point.put("userId", userId);
        point.put("type", "branch");
        point.put("groupId", groupId);
        point.put("storeName", req.need("storeName", "名称不能为空"));
        point.put("phone", req.need("phone", "请填写正确的手机号码"));
        point.put("area", req.need("area", "请选择所在地区"));
        point.put("areaCode", req.get("areaCode", ""));
        point.put("address", req.need("address", "请填写详细地址"));
        return Api.ok(branchOut(branch == null ? Store.insert("branches", point) : point));
    }

    /** Deletes the user's points and groups of ids (comma separated); a group goes with its points. */
    private static Object deleteBranches(Req req) {
        List<JSONObject> gone = new ArrayList<>();
        for (String id : split(req.need("ids", "请选择要删除的网点"))) {
            JSONObject branch = own(req, "branches", id);
            if (!Store.where("ads", ad -> "网点组".equals(ad.getString("objectType")) && ad.getIntValue("objectId") == branch.getIntValue("id")).isEmpty()) {
                return Api.fail("该网点组已用于广告，不能删除");
            }
            gone.add(branch);
        }
        for (JSONObject branch : gone) {
            Store.delete("branches", b -> b.equals(branch) || "group".equals(branch.getString("type"))
                    && b.getIntValue("groupId") == branch.getIntValue("id"));
        }
        return Api.ok();
    }

    // ---- management tools ----

    private static int authority(int userId, String what) {
        List<JSONObject> found = Store.where("manageAuthority", a -> a.getIntValue("userId") == userId);
        return found.isEmpty() ? 0 : found.get(0).getIntValue(what);
    }

    private static void manager(Req req, String what) {
        if (authority(req.userId(), what) != 1) {
            throw new Api.Refusal(Api.fail("没有管理权限"));
        }
    }

    /** The user with that mobile; one that is not registered is refused. */
    private static JSONObject registered(String phone) {
        List<JSONObject> users = Store.where("users", u -> phone.equals(u.getString("mobile")));
        if (users.isEmpty()) {
            throw new Api.Refusal(Api.fail("该号码未注册"));
        }
        return users.get(0);
    }

    /** The queried user's registration and last visit (epoch ms) and the feedback kept on them, newest first. */
    private static Object feedbackList(Req req) {
        manager(req, "sms");
        JSONObject user = registered(req.need("phone", "请选择用户"));
        List<JSONObject> kept = Store.where("feedback", f -> user.getString("mobile").equals(f.getString("phone")));
        kept.sort(Comparator.comparing((JSONObject f) -> f.getString("createdAt")).reversed());
        JSONArray items = new JSONArray();
        for (JSONObject feedback : kept) {
            JSONObject item = Api.copy(feedback);
            item.put("pictures", pics(req, feedback.getString("pictures")));
            item.put("createdAt", Store.stamp(feedback.getString("createdAt")));
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("userRegisteredTime", Store.stamp(user.getString("createTime")));
        data.put("lastLogInTime", Store.stamp(text(user, "lastLoginTime", "createTime")));
        data.put("list", items);
        return Api.ok(data);
    }

    /**
     * GET: the text of an SMS of the type (1 notify, 2 refresh, 3 buy, 4 sell) about the supply post id. POST: sends
     * it to the phone, i.e. keeps it in the SMS list; no text message is sent (the stand-in prints it).
     */
    private static Object sms(Req req) {
        manager(req, "sms");
        int type = req.num("type", 0);
        if (!req.method.equals("POST")) {
            List<JSONObject> templates = Store.where("smsTemplates", t -> t.getIntValue("type") == type);
            if (templates.isEmpty()) {
                return Api.fail("没有这种短信");
            }
            JSONObject post = Store.get("supplyDemands", req.get("id"));
            String title = post == null ? "供求信息" : text(post, "pTitle", "title");
            return Api.ok(templates.get(0).getString("text").replace("{title}", String.valueOf(title)));
        }
        JSONObject sms = new JSONObject(true);
        sms.put("phone", req.need("phone", "请选择用户"));
        sms.put("userId", req.userId());
        sms.put("type", type);
        sms.put("content", req.need("content", "发送内容不能为空"));
        sms.put("createdAt", Store.now());
        Store.insert("sms", sms);
        System.out.println("shop server: SMS to " + sms.getString("phone") + " kept, not sent: " + sms.getString("content"));
        return Api.ok();
    }

    // ---- shared helpers ----

    /** The record of the table with that id, when it is the signed-in user's; otherwise the request is refused. */
    private static JSONObject own(Req req, String table, Object id) {
        int userId = req.userId();
        JSONObject record = Store.get(table, id);
        if (record == null || record.getIntValue("userId") != userId) {
            throw new Api.Refusal(Api.fail("记录不存在"));
        }
        return record;
    }

    /** {"status":1,"message":...,"list":[the page, each as shown],"total":n} */
    private static JSONObject list(Req req, List<JSONObject> all, java.util.function.Function<JSONObject, JSONObject> show) {
        JSONArray page = new JSONArray();
        for (Object record : Api.page(all, req)) {
            page.add(show.apply((JSONObject) record));
        }
        JSONObject answer = Api.ok();
        answer.put("list", page);
        answer.put("total", all.size());
        return answer;
    }

    /** The non-empty parts of a comma-separated list. */
    private static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        for (String part : list == null ? new String[0] : list.split(",")) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** A list field that is kept as an array or as comma-separated text. */
    private static List<String> strings(Object value) {
        if (value instanceof List) {
            List<String> parts = new ArrayList<>();
            for (Object part : (List<?>) value) {
                parts.add(String.valueOf(part));
            }
            return parts;
        }
        return split(value == null ? null : value.toString());
    }

    /** Comma-separated picture paths as full addresses. */
    private static String pics(Req req, String paths) {
        if (paths == null) {
            return null;
        }
        List<String> full = new ArrayList<>();
        for (String path : split(paths)) {
            full.add(req.pic(path));
        }
        return String.join(",", full);
    }

    private static JSONArray picList(Req req, Object paths) {
        JSONArray full = new JSONArray();
        for (String path : strings(paths)) {
            full.add(req.pic(path));
        }
        return full;
    }

    /** The first of the record's fields that has a value. */
    private static String text(JSONObject record, String... names) {
        for (String name : names) {
            if (record.get(name) != null) {
                return record.getString(name);
            }
        }
        return null;
    }

    private static String dayBefore(String day) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(new java.util.Date(format.parse(day).getTime() - 86400000L));
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }
}
