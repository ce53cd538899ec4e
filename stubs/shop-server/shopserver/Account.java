/*
 * Stand-in for the shop's server (stubs/shop-server): sign-in, account, regions, uploads, follows and the version
 * check; the chat's paths are in Chat. Tables: users, passwords, bankAccounts, userModules, userFeedbacks,
 * appVersions, accountConfig, regions; follows are marks of kind "attention:user" (userId follows targetId).
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Account {
    static final String FOLLOW = "attention:user";

    private Account() {
    }

    static void register(Routes routes) {
        signIn(routes);
        account(routes);
        shop(routes);
        follows(routes);
        regions(routes);
        routes.on("upload/uploadQinuiCloud", req -> {
            // the callers read "data" before "status", so a refusal carries it too
            if (req.userOrNull() == null) {
                return withData(Api.notSignedIn());
            }
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                return withData(Api.fail("请选择图片"));
            }
            return Api.ok(req.pic(Pictures.keep(file)));
        });
        routes.on("appupload/queryNewestV2", req -> {
            JSONObject newest = Store.where("appVersions", v -> true).stream()
                    .max(Comparator.comparingInt(v -> v.getIntValue("versionCode"))).orElse(null);
            return newest == null ? Api.fail("暂无版本信息") : Api.ok(Api.copy(newest));
        });
        Chat.register(routes);
    }

    private static void signIn(Routes routes) {
        routes.on("user/getCode", req -> {
            String phone = phone(req.get("phone"));
            Store.newCode("login:" + phone, "sign-in code for " + phone);
            return done("验证码已发送");
        });
        routes.on("user/phoneLogin", req -> {
            String phone = phone(req.get("phone"));
            if (!Store.checkCode("login:" + phone, req.get("verificationCode"))) {
                // cancellation_check reads "data" before "status"
                return Api.fail("验证码错误").fluentPut("data", new JSONObject());
            }
            List<JSONObject> found = Store.where("users", u -> phone.equals(u.getString("mobile")));
            JSONObject user = found.isEmpty() ? newUser(phone) : found.get(0);
            JSONObject data = userView(req, user);
            data.put("tokenID", Store.signIn(user.getIntValue("id")));
            return done("登录成功").fluentPut("data", data);
        });
        routes.on("user/weChatLogin", req -> Api.fail("微信登录暂不可用，请使用手机号验证码登录"));
        routes.on("user/ajaxLogout", req -> {
            Store.signOut(req.get("TokenID"));
            return done("退出成功");
        });
    }

    private static void account(Routes routes) {
        routes.on("user/userInfo", req -> Api.ok(userView(req, req.user())));
        routes.on("user/getUserTotal", req -> Api.ok(totals(req.user())));
        routes.on("user/getInvitationCode", req -> {
            JSONObject user = req.user();
            JSONObject data = new JSONObject(true);
            data.put("invitationCode", user.getString("invitationCode"));
            data.put("uname", user.getString("nickname"));
            data.put("uheadimgurl", req.pic(user.getString("avatar")));
            return Api.ok(data);
        });
        routes.on("user/userConfig", req -> {
            JSONObject data = new JSONObject(true);
            data.put("balance", money(req.user().getDoubleValue("balance")));
            data.put("contactPhone", config().getString("contactPhone"));
            return Api.ok(data);
        });
        routes.on("user/getContactUs", req -> {
            JSONObject data = new JSONObject(true);
            data.put("phone", config().getString("contactPhone"));
            return Api.ok(data);
        });
        routes.on("user/editPassword", req -> {
            int userId = req.userId();
            String old = req.need("oldPassword", "原密码不能为空");
            String newPassword = req.need("newPassword", "新密码不能为空");
            JSONObject kept = one("passwords", userId);
            if (kept != null && !kept.getString("password").equals(old)) {
                return Api.fail("原密码错误");
            }
            if (newPassword.length() < 6 || newPassword.length() > 20) {
                return Api.fail("密码长度为6-20位");
            }
            keep("passwords", userId).put("password", newPassword);
            return done("密码修改成功");
        });
        routes.on("user/bankAccountVerificationCode", req -> {
            int userId = req.userId();
            String phone = phone(req.get("phone"));
            Store.newCode("bank:" + userId + ":" + phone, "bank card code for " + phone);
            return done("验证码已发送");
        });
        routes.on("user/editBankAccount", req -> {
            int userId = req.userId();
            String holder = req.need("accountHolder", "请填写持卡人姓名");
            String account = req.need("account", "请填写银行卡号");
            String bank = req.need("bank", "请填写开户银行");
            String phone = phone(req.get("phone"));
            if (!account.matches("\\d{15,19}")) {
                return Api.fail("请填写正确的银行卡号");
            }
            if (!Store.checkCode("bank:" + userId + ":" + phone, req.get("verificationCode"))) {
                return Api.fail("验证码错误");
            }
            JSONObject card = keep("bankAccounts", userId);
            card.put("accountHolder", holder);
            card.put("account", account);
            card.put("bank", bank);
            card.put("phone", phone);
            card.put("type", req.get("type"));
            card.put("time", Store.now());
            return done("银行卡添加成功");
        });
        routes.on("user/getBankAccount", req -> {
            JSONObject card = one("bankAccounts", req.userId());
            return card == null ? Api.fail("您还没有绑定银行卡") : Api.ok(Api.copy(card));
        });
        routes.on("user/submitFeedback", req -> {
            JSONObject feedback = new JSONObject(true);
            feedback.put("userId", req.userId());
            feedback.put("tag", req.need("tag", "请选择举报原因").replaceAll(",+$", ""));
            feedback.put("problemReplyId", req.num("problemReplyId", 0));
            feedback.put("status", "待处理");
            feedback.put("time", Store.now());
            Store.insert("userFeedbacks", feedback);
            return done("举报已提交");
        });
        // the module choice belongs to the device (the callers send no token)
        routes.on("userModule/save", req -> {
            String device = req.need("device", "缺少设备号");
            String module = req.need("module", "请选择模块");
            if (!module.equals("shop") && !module.equals("supplyDemand")) {
                return Api.fail("没有这个模块");
            }
            List<JSONObject> found = Store.where("userModules", m -> device.equals(m.getString("device")));
            JSONObject choice = found.isEmpty() ? Store.insert("userModules", new JSONObject(true)) : found.get(0);
            choice.put("device", device);
            choice.put("module", module);
            JSONObject user = req.userOrNull();
            choice.put("userId", user == null ? choice.get("userId") : user.get("id"));
            choice.put("time", Store.now());
            return Api.ok(Api.copy(choice));
        });
        routes.on("userModule/info", req -> {
            String device = req.need("device", "缺少设备号");
            List<JSONObject> found = Store.where("userModules", m -> device.equals(m.getString("device")));
            JSONObject data = new JSONObject(true);
            data.put("device", device);
            data.put("module", found.isEmpty() ? "" : found.get(0).getString("module"));
            return Api.ok(data);
        });
    }

    /** The user's store ("云铺"): its suppliers record, where its edits are kept. */
    private static void shop(Routes routes) {
        routes.on("user/myYunPu", req -> {
            JSONObject user = req.user();
            JSONObject supplier = Store.get("suppliers", user.get("supplierId"));
            if (user.get("supplierId") == null || supplier == null) {
                return Api.fail("您还没有店铺");
            }
            JSONObject shop = Api.copy(supplier);
            shop.put("avatar", req.pic(shop.getString("avatar")));
            shop.put("shopkeeperName", user.getString("nickname"));
            shop.put("goodsCount", Store.where("goods", g -> supplier.get("id").equals(g.get("supplierId"))).size());
            shop.put("totalFavorite", Store.markCount("favorite:supplier", supplier.get("id")));
            return Api.ok(shop);
        });
        routes.on("user/editYunPu", req -> {
            JSONObject shop = Store.get("suppliers", req.user().get("supplierId"));
            if (shop == null) {
                return Api.fail("您还没有店铺");
            }
            String name = req.get("name");
            String description = req.get("description");
            if (name == null && description == null) {
                return Api.fail("店铺名称不能为空");
            }
            if (name != null) {
                shop.put("name", name.trim());
            }
            if (description != null) {
                shop.put("description", description.trim());
            }
            return done("修改成功");
        });
    }

    private static void follows(Routes routes) {
        routes.on("attention/create", req -> {
            int userId = req.userId();
            JSONObject target = followed(req, userId);
            Store.mark(FOLLOW, userId, target.get("id"));
            return done("关注成功");
        });
        routes.on("attention/destroy", req -> {
            int userId = req.userId();
            JSONObject target = followed(req, userId);
            Store.unmark(FOLLOW, userId, target.get("id"));
            return done("取消关注成功");
        });
        routes.on("user/fansList", req -> {
            List<JSONObject> fans = new ArrayList<>();
            for (JSONObject mark : newestFirst(followers(req.userId()))) {
                JSONObject fan = Store.get("users", mark.get("userId"));
                if (fan != null) {
                    JSONObject row = new JSONObject(true);
                    row.put("userId", fan.get("id"));
                    row.put("uName", fan.getString("nickname"));
                    row.put("uPhone", fan.getString("mobile"));
                    row.put("uRegisterDate", String.valueOf(Store.millis(fan.getString("createTime"))));
                    row.put("uHeadimgurl", req.pic(fan.getString("avatar")));
                    row.put("attentionTime", mark.getString("time"));
                    fans.add(row);
                }
            }
            JSONObject answer = Api.ok();
            answer.put("total", fans.size());
            answer.put("list", Api.page(fans, req));
            return answer;
        });
    }

    private static void regions(Routes routes) {
        routes.on("region/list", req -> {
            String search = req.get("search");
            int parentId = req.num("parentId", -1);
            if (search == null && parentId < 0) {
                return Api.fail("请选择上级地区");
            }
            Predicate<JSONObject> test = search != null
                    ? r -> r.getIntValue("level") > 0 && r.getString("name").contains(search.trim())
                    : r -> r.getIntValue("parentId") == parentId;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject region : Store.where("regions", test)) {
                found.add(Api.copy(region));
            }
            return Api.ok(found);
        });
        // the city of an area code (a county's city, else the region itself), whose counties the callers list
        routes.on("region/infoByAreaCode", req -> {
            String code = req.need("areaCode", "请选择地区");
            List<JSONObject> found = Store.where("regions", r -> code.equals(r.getString("agencyId")));
            if (found.isEmpty()) {
                return Api.fail("没有这个地区");
            }
            JSONObject region = found.get(0);
            return Api.ok(Api.copy(region.getIntValue("level") == 3 ? Store.get("regions", region.get("parentId")) : region));
        });
        // a region by its name, as the location gives it ("三亚市") or shortened ("三亚")
        routes.on("region/infoByArea", req -> {
            String area = req.need("area", "请选择地区").trim();
            List<JSONObject> found = Store.where("regions", r -> r.getIntValue("level") > 0
                    && (r.getString("name").equals(area) || r.getString("name").replaceAll("[省市区县]$", "").equals(area)));
            found.sort(Comparator.comparingInt(r -> Math.abs(r.getIntValue("level") - 2)));
            return found.isEmpty() ? Api.fail("没有这个地区") : Api.ok(Api.copy(found.get(0)));
        });
    }

    /** The user fields that the account screens read; pictures as full addresses. */
    static JSONObject userView(Req req, JSONObject user) {
        JSONObject view = new JSONObject(true);
        view.put("userId", user.get("id"));
        view.put("id", user.get("id"));
        view.put("nickname", user.getString("nickname"));
        view.put("avatar", req.pic(user.getString("avatar")));
        view.put("mobile", user.getString("mobile"));
        view.put("supplierId", user.get("supplierId"));
        view.put("createTime", user.getString("createTime"));
        // nothing in the stand-in sells VIP time, a shopkeeper grade or recharge credit: no payment is confirmed
        view.put("vipTime", user.getString("vipTime"));
        view.put("shopkeeperName", user.getString("shopkeeperName") == null ? "" : user.getString("shopkeeperName"));
        view.put("rechargeCardBalance", user.getDoubleValue("rechargeCardBalance"));
        return view;
    }

    /**
     * The user's totals from the store: marks, follows and fans, coupons, orders and posts where the other parts'
     * tables hold them; the money of the user's store from its orders' lines (paid and not yet received: coming;
     * received this month: income).
     */
    private static JSONObject totals(JSONObject user) {
        int userId = user.getIntValue("id");
        Predicate<JSONObject> mine = r -> r.getIntValue("userId") == userId;
        double coming = 0;
        double month = 0;
        for (JSONObject order : Store.where("orders", o -> user.get("supplierId") != null && o.getJSONArray("goods") != null)) {
            double amount = 0;
            for (JSONObject line : order.getJSONArray("goods").toJavaList(JSONObject.class)) {
                if (line.getIntValue("supplierId") == user.getIntValue("supplierId")) {
                    amount += line.getDoubleValue("retailPrice") * line.getIntValue("number");
                }
            }
            int status = order.getIntValue("orderStatus");
            if (status == 200 || status == 300) {
                coming += amount;
            } else if (status == 301 && String.valueOf(order.getString("payTime")).startsWith(Store.now().substring(0, 7))) {
                month += amount;
            }
        }
        JSONObject total = new JSONObject(true);
        total.put("balance", money(user.getDoubleValue("balance")));
        total.put("comingSoon", money(coming));
        total.put("incomeMonth", money(month));
        int coupons = Store.where("userCoupons", c -> mine.test(c) && c.getIntValue("status") == 0).size();
        total.put("couponCount", String.valueOf(coupons));
        total.put("fansCount", followers(userId).size());
        total.put("followCount", Store.marks(FOLLOW, userId).size());
        total.put("favoriteCount", marked(userId, "favorite:"));
        total.put("footprintCount", marked(userId, "footprint:"));
        total.put("orderCount", Store.where("orders", mine).size());
        total.put("supplyDemandCount", Store.where("supplyDemands", mine).size());
        total.put("postCount", Store.where("posts", mine).size());
        total.put("questionCount", Store.where("questions", mine).size());
        return total;
    }

    /** The follow marks of the user's fans. */
    private static List<JSONObject> followers(int userId) {
        return Store.where("marks", m -> FOLLOW.equals(m.getString("kind"))
                && m.getString("targetId").equals(String.valueOf(userId)));
    }

    /** How many marks the user has of the kinds that start with the prefix (e.g. "favorite:"). */
    private static int marked(int userId, String prefix) {
        return Store.where("marks", m -> m.getIntValue("userId") == userId && m.getString("kind").startsWith(prefix)).size();
    }

    private static JSONObject newUser(String phone) {
        JSONObject user = new JSONObject(true);
        user.put("nickname", "农友" + phone.substring(7));
        user.put("mobile", phone);
        user.put("createTime", Store.now());
        Store.insert("users", user);
        user.put("avatar", "avatar/" + user.get("id") + ".png");
        user.put("invitationCode", String.format("NMG%05d", user.getIntValue("id")));
        return user;
    }

    /** The user followed or unfollowed by the request's "id" (a user id, type 用户). */
    private static JSONObject followed(Req req, int userId) {
        JSONObject target = Store.get("users", req.need("id", "请选择要关注的用户"));
        if (target == null) {
            throw new Api.Refusal(Api.fail("用户不存在"));
        }
        if (target.getIntValue("id") == userId) {
            throw new Api.Refusal(Api.fail("不能关注自己"));
        }
        return target;
    }

    private static String phone(String phone) {
        if (phone == null || !phone.trim().matches("1[3-9]\\d{9}")) {
            throw new Api.Refusal(Api.fail("请输入正确的手机号"));
        }
        return phone.trim();
    }

    static JSONObject config() {
        return Store.table("accountConfig").isEmpty() ? new JSONObject() : Store.table("accountConfig").getJSONObject(0);
    }

    /** The user's record of a one-per-user table, or null. */
    private static JSONObject one(String table, int userId) {
        List<JSONObject> found = Store.where(table, r -> r.getIntValue("userId") == userId);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The user's record of a one-per-user table, made when missing. */
    private static JSONObject keep(String table, int userId) {
        JSONObject record = one(table, userId);
        if (record == null) {
            record = new JSONObject(true);
            record.put("userId", userId);
            Store.insert(table, record);
        }
        return record;
    }

    /** {"status":1,"message":message} */
    static JSONObject done(String message) {
        JSONObject answer = Api.ok();
        answer.put("message", message);
        return answer;
    }

    private static JSONObject withData(JSONObject answer) {
        answer.put("data", null);
        return answer;
    }

    static List<JSONObject> newestFirst(List<JSONObject> records) {
        List<JSONObject> sorted = new ArrayList<>(records);
        java.util.Collections.reverse(sorted);
        sorted.sort(Comparator.comparing((JSONObject r) -> String.valueOf(r.getString("time"))).reversed());
        return sorted;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }
}
