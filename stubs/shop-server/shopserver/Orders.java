/*
 * Stand-in for the shop's server (stubs/shop-server): cart, checkout, orders, coupons, addresses and order payment.
 * Tables: "cart" (userId, goodsId, specificationId, number), "addresses", "selfPickAddresses" (pick-up points),
 * "coupons" (per store, or per goods when goodsIds is set), "userCoupons" (status 0 unused, 1 used), "orders" (with
 * their lines under "goods", each line a copy of the goods' name, spec, picture and price when ordered) and
 * "logistics" (orderId, accepttime, acceptstation). What the next order preview takes (the chosen cart lines, or
 * one goods item) is kept per user in "checkouts", which the seed leaves out.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    /** Order statuses as the order lists show them. */
    static final int UNPAID = 0, CANCELLED = 101, PAID = 200, DONE = 301;
    /** payType of an order paid from the shop's credit (授信卡), as OrderDetail names it. */
    static final int PAID_BY_CREDIT = 7;
    /** The form of the tables' times, as Store.now() gives them. */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private Orders() {
    }

    static void register(Routes routes) {
        routes.on("cart/index", Orders::cartIndex);
        routes.on("cart/add", Orders::cartAdd);
        routes.on("cart/update", Orders::cartUpdate);
        routes.on("cart/delete", Orders::cartDelete);
        routes.on("buyGoods/buyByCart", Orders::buyByCart);
        routes.on("buyGoods/buyByDetail", Orders::buyByDetail);
        routes.on("order/multiShopOrderPreview", req -> Api.ok(previewAnswer(req, draft(req, req.userId(), true))));
        routes.on("order/submit", Orders::submit);
        routes.on("order/list", Orders::orderList);
        routes.on("order/detail", Orders::orderDetail);
        routes.on("order/cancelOrder", Orders::cancelOrder);
        routes.on("order/logistics", Orders::logistics);
        routes.on("pay/getVerificationCode", Orders::payCode);
        routes.on("pay/getOrderPayMoney", req -> Api.ok(payMoney(req, unpaidOrder(req))));
        routes.on("pay/orderPay", Orders::orderPay);
        routes.on("address/list", req -> Api.ok(new JSONArray(new ArrayList<>(addresses(req.userId())))));
        routes.on("address/detail", req -> Api.ok(mine("addresses", req.get("id"), req.userId(), "地址不存在")));
        routes.on("address/save", Orders::saveAddress);
        routes.on("address/delete", Orders::deleteAddress);
        routes.on("address/setDefault", Orders::setDefault);
        routes.on("address/defaultaddress", Orders::defaultAddress);
        routes.on("address/selfPickAddress", req -> Api.ok(Store.table("selfPickAddresses")));
        routes.on("coupon/canGetGoodsCoupon", Orders::goodsCoupons);
        routes.on("coupon/canreceiveList", req -> Api.ok(couponsToTake(req, coupon -> true)));
        routes.on("coupon/getCoupon", Orders::takeCoupon);
        routes.on("coupon/myGoodeCoupon", req -> Api.ok(myCoupons(req.userId(), null, req)));
        routes.on("coupon/orderCouponList", Orders::orderCoupons);
    }

    // ---- cart ----

    /** The user's cart grouped by store, as ui/cart/cart reads it: [{name, goodsList: [CartList]}]. */
    private static Object cartIndex(Req req) {
        JSONObject cart = new JSONObject();
        cart.put("goods", new JSONArray());
        for (JSONObject item : Store.where("cart", c -> c.getIntValue("userId") == req.userId())) {
            JSONObject line = line(item.get("goodsId"), item.getString("specificationId"), item.getIntValue("number"));
            if (line != null) {
                line.put("cartId", item.get("id"));
                line.put("vipPrice", Store.get("goods", item.get("goodsId")).get("vipPrice"));
                cart.getJSONArray("goods").add(line);
            }
        }
        JSONArray shops = stores(cart, req);
        for (Object shop : shops) {
            for (Object row : ((JSONObject) shop).getJSONArray("goodsList")) {
                ((JSONObject) row).put("id", ((JSONObject) row).get("cartId"));
            }
        }
        return Api.ok(shops);
    }

    /** Adds goods of a spec to the user's cart; the same goods and spec again adds to its number. */
    private static Object cartAdd(Req req) {
        int userId = req.userId();
        int number = req.num("number", 0);
        JSONObject line = orderable(req.need("goodsId", "请选择商品"), req.get("specificationId"), number);
        List<JSONObject> same = Store.where("cart", c -> {
            JSONObject other = c.getIntValue("userId") == userId ? line(c.get("goodsId"), c.getString("specificationId"), 0) : null;
            return other != null && other.getIntValue("goodsId") == line.getIntValue("goodsId")
                    && java.util.Objects.equals(other.getString("specificationId"), line.getString("specificationId"));
        });
        if (!same.isEmpty()) {
            JSONObject item = same.get(0);
            orderable(line.get("goodsId"), line.getString("specificationId"), number + item.getIntValue("number"));
            item.put("number", number + item.getIntValue("number"));
            item.put("specificationId", line.getString("specificationId"));
            return Api.ok(item);
        }
        JSONObject item = new JSONObject(true);
        item.put("userId", userId);
        item.put("goodsId", line.getIntValue("goodsId"));
        item.put("specificationId", line.getString("specificationId"));
        item.put("number", number);
        item.put("addTime", Store.now());
        return Api.ok(Store.insert("cart", item));
    }

    private static Object cartUpdate(Req req) {
        JSONObject item = mine("cart", req.need("id", "请选择商品"), req.userId(), "购物车里没有该商品");
        int number = req.num("number", 0);
        orderable(item.get("goodsId"), item.getString("specificationId"), number);
        item.put("number", number);
        return Api.ok(item);
    }

    private static Object cartDelete(Req req) {
        int userId = req.userId();
        List<String> ids = Arrays.asList(req.need("ids", "请选择商品").split(","));
        int gone = Store.delete("cart", c -> c.getIntValue("userId") == userId && ids.contains(c.getString("id")));
        return gone == 0 ? Api.fail("购物车里没有该商品") : message(Api.ok(), "删除成功");
    }

    // ---- checkout ----

    /** The next order preview takes the chosen cart lines. */
    private static Object buyByCart(Req req) {
        int userId = req.userId();
        List<String> ids = Arrays.asList(req.need("ids", "请选择商品").split(","));
        List<JSONObject> chosen = Store.where("cart", c -> c.getIntValue("userId") == userId && ids.contains(c.getString("id")));
        if (chosen.size() != ids.size()) {
            return Api.fail("购物车里没有该商品");
        }
        for (JSONObject item : chosen) {
            orderable(item.get("goodsId"), item.getString("specificationId"), item.getIntValue("number"));
        }
        JSONObject checkout = new JSONObject(true);
        checkout.put("cartIds", new JSONArray(new ArrayList<>(ids)));
        return Api.ok(keepCheckout(userId, checkout));
    }

    /** The next order preview takes one goods item with its spec and number (GoodsPT: a group buy at a pick-up point). */
    private static Object buyByDetail(Req req) {
        int userId = req.userId();
        JSONObject line = orderable(req.need("goodsId", "请选择商品"), req.need("specificationId", "请选择规格"), req.num("number", 0));
        JSONObject checkout = new JSONObject(true);
        checkout.put("goodsId", line.getIntValue("goodsId"));
        checkout.put("specificationId", line.getString("specificationId"));
        checkout.put("number", line.getIntValue("number"));
        checkout.put("isGroupBuy", req.num("isGroupBuy", 0));
        int groupId = req.num("groupOrderId", 0);
        if (groupId > 0) {
            JSONObject group = Store.get("groups", groupId);
            if (group == null || group.getIntValue("goodsId") != line.getIntValue("goodsId")) {
                return Api.fail("该团不存在");
            }
            canJoin(group, userId);
            checkout.put("groupOrderId", groupId);
        }
        int pickId = req.num("selfPickAddressId", 0);
        if (pickId > 0) {
            if (Store.get("selfPickAddresses", pickId) == null) {
                return Api.fail("请选择自提点");
            }
            checkout.put("selfPickAddressId", pickId);
            checkout.put("userName", req.need("userName", "请输入名字"));
            checkout.put("telNumber", req.need("telNumber", "请输入电话"));
        }
        return Api.ok(keepCheckout(userId, checkout));
    }

    /** Refuses the request when the user is in the group already or it is full. */
    private static void canJoin(JSONObject group, int userId) {
        if (members(group).contains(userId)) {
            throw new Api.Refusal(Api.fail("您已在该团中"));
        }
        if (members(group).size() >= group.getIntValue("need")) {
            throw new Api.Refusal(Api.fail("该团已满"));
        }
    }

    private static JSONObject keepCheckout(int userId, JSONObject checkout) {
        Store.delete("checkouts", c -> c.getIntValue("userId") == userId);
        checkout.put("userId", userId);
        return Store.insert("checkouts", checkout);
    }

    /**
     * The order that the user's checkout makes with the request's address and coupon: its lines (as kept in an
     * order), the address, the amounts per store and overall, the coupon applied and, for a group buy, the group.
     * Without a checkout it is refused, or (lenient) has no lines.
     */
    private static JSONObject draft(Req req, int userId, boolean strict) {
        List<JSONObject> found = Store.where("checkouts", c -> c.getIntValue("userId") == userId);
        if (found.isEmpty() && strict) {
            throw new Api.Refusal(Api.fail("请先选择要购买的商品"));
        }
        JSONObject checkout = found.isEmpty() ? new JSONObject() : found.get(0);
        JSONObject draft = new JSONObject(true);
        JSONArray lines = new JSONArray();
        if (checkout.containsKey("cartIds")) {
            for (JSONObject item : Store.where("cart", c -> c.getIntValue("userId") == userId
                    && checkout.getJSONArray("cartIds").contains(c.getString("id")))) {
                JSONObject line = orderable(item.get("goodsId"), item.getString("specificationId"), item.getIntValue("number"));
                line.put("cartId", item.get("id"));
                lines.add(line);
            }
        } else if (checkout.containsKey("goodsId")) {
            JSONObject line = orderable(checkout.get("goodsId"), checkout.getString("specificationId"), checkout.getIntValue("number"));
            if (checkout.getIntValue("isGroupBuy") == 1) {
                groupLine(draft, checkout, line, userId, req);
            }
            lines.add(line);
        }
        if (lines.isEmpty() && strict) {
            throw new Api.Refusal(Api.fail("请先选择要购买的商品"));
        }
        draft.put("goods", lines);
        draft.put("checkedAddress", checkedAddress(checkout, userId, req.num("addressId", 0)));
        JSONObject userCoupon = Store.get("userCoupons", req.num("userCouponId", 0));
        double couponPrice = 0;
        if (userCoupon != null && usable(userCoupon, userId) && base(coupon(userCoupon), lines) >= minAmount(coupon(userCoupon))) {
            couponPrice = coupon(userCoupon).getDoubleValue("typeMoney");
            draft.put("userCouponId", userCoupon.get("id"));
            draft.put("couponSupplierId", supplierOf(coupon(userCoupon)));
        }
        double goodsPrice = 0;
        for (Object line : lines) {
            goodsPrice += amount((JSONObject) line);
        }
        draft.put("goodsPrice", Api.round(goodsPrice));
        draft.put("freightPrice", 0.0);
        draft.put("couponPrice", couponPrice);
        draft.put("actualPrice", Api.round(goodsPrice - couponPrice));
        return draft;
    }

    /** A group buy's price and group: joining the chosen group, or a new group that the user leads. */
    private static void groupLine(JSONObject draft, JSONObject checkout, JSONObject line, int userId, Req req) {
        JSONObject group = Store.get("groups", checkout.getIntValue("groupOrderId"));
        JSONObject goods = Store.get("goods", line.get("goodsId"));
        JSONObject spec = spec(goods, line.getString("specificationId"));
        Double price = group != null ? group.getDouble("price")
                : spec != null && spec.get("groupPrice") != null ? spec.getDouble("groupPrice") : goods.getDouble("groupPrice");
        if (price != null) {
            line.put("retailPrice", price);
        }
        JSONArray vos = new JSONArray();
        if (group != null) {
            for (Object member : members(group)) { // members have paid
                vos.add(groupVo((Integer) member, 1, req));
            }
        }
        vos.add(groupVo(userId, 0, req));
        draft.put("GroupVos", vos);
        draft.put("groupType", group != null ? 2 : 0);
        draft.put("groupId", group == null ? null : group.get("id"));
    }

    private static JSONObject groupVo(int userId, int status, Req req) {
        JSONObject vo = new JSONObject(true);
        JSONObject user = Store.get("users", userId);
        vo.put("uHeadimgurl", user == null ? null : req.pic(user.getString("avatar")));
        vo.put("status", status);
        return vo;
    }

    /** The pick-up point of a group buy, else the chosen address of the user, else the default one. */
    private static JSONObject checkedAddress(JSONObject checkout, int userId, int addressId) {
        JSONObject checked = new JSONObject(true);
        JSONObject pick = Store.get("selfPickAddresses", checkout.getIntValue("selfPickAddressId"));
        if (pick != null) {
            checked.put("id", pick.get("id"));
            checked.put("userName", checkout.getString("userName"));
            checked.put("telNumber", checkout.getString("telNumber"));
            checked.put("fullRegion", "自提点：" + pick.getString("fullRegion"));
            checked.put("selfPick", true);
            return checked;
        }
        List<JSONObject> own = addresses(userId);
        JSONObject address = own.stream().filter(a -> a.getIntValue("id") == addressId).findFirst()
                .orElse(own.stream().filter(a -> a.getIntValue("isDefault") == 1).findFirst().orElse(own.isEmpty() ? null : own.get(0)));
        if (address == null) {
            checked.put("id", 0);
            checked.put("userName", "");
            checked.put("telNumber", "");
            checked.put("fullRegion", "请添加收货地址");
            return checked;
        }
        for (String field : new String[]{"id", "userName", "telNumber", "fullRegion"}) {
            checked.put(field, address.get(field));
        }
        return checked;
    }

    /** The preview as OrderConfirm, GroupOrderConfirm and SpellTogetherCreate read it (pojo OrderPreview). */
    private static JSONObject previewAnswer(Req req, JSONObject draft) {
        JSONObject preview = new JSONObject(true);
        preview.put("checkedAddress", draft.get("checkedAddress"));
        JSONArray lines = new JSONArray();
        for (Object line : draft.getJSONArray("goods")) {
            lines.add(lineAnswer((JSONObject) line, req));
        }
        preview.put("checkedGoodsList", lines);
        preview.put("supplierList", stores(draft, req));
        preview.put("goodsTotalPrice", draft.get("goodsPrice"));
        preview.put("freightPrice", draft.get("freightPrice"));
        preview.put("couponPrice", draft.get("couponPrice"));
        preview.put("orderTotalPrice", Api.round(draft.getDoubleValue("goodsPrice") + draft.getDoubleValue("freightPrice")));
        preview.put("actualPrice", draft.get("actualPrice"));
        preview.put("myGold", 0);
        preview.put("useGold", 0);
        preview.put("useGoldMoney", 0);
        preview.put("groupType", draft.containsKey("groupType") ? draft.get("groupType") : 1);
        preview.put("GroupVos", draft.containsKey("GroupVos") ? draft.get("GroupVos") : new JSONArray());
        preview.put("userCouponId", draft.get("userCouponId"));
        return preview;
    }

    /** An order's (or draft's) lines by store with each store's amounts: [{supplierId, name, goodsList, ...}]. */
    private static JSONArray stores(JSONObject order, Req req) {
        Map<Integer, JSONObject> stores = new LinkedHashMap<>();
        for (Object o : order.getJSONArray("goods")) {
            JSONObject line = (JSONObject) o;
            JSONObject store = stores.computeIfAbsent(line.getIntValue("supplierId"), id -> {
                JSONObject s = new JSONObject(true);
                JSONObject supplier = Store.get("suppliers", id);
                s.put("supplierId", id);
                s.put("name", supplier == null ? line.getString("supplierName") : supplier.getString("name"));
                s.put("avatar", supplier == null || req == null ? null : req.pic(supplier.getString("avatar")));
                s.put("goodsList", new JSONArray());
                s.put("goodsTotalPrice", 0.0);
                s.put("freightPrice", 0.0);
                s.put("couponPrice", order.getIntValue("couponSupplierId") == id ? order.getDoubleValue("couponPrice") : 0.0);
                return s;
            });
            store.getJSONArray("goodsList").add(lineAnswer(line, req));
            store.put("goodsTotalPrice", Api.round(store.getDoubleValue("goodsTotalPrice") + amount(line)));
        }
        for (JSONObject store : stores.values()) {
            store.put("actualPrice", Api.round(store.getDoubleValue("goodsTotalPrice") - store.getDoubleValue("couponPrice")));
        }
        return new JSONArray(new ArrayList<>(stores.values()));
    }

    /**
     * Makes the unpaid order of the checkout, takes its goods out of the cart, uses the coupon; a group buy keeps
     * the group to join (0 for a new one), which the user joins or makes when the order is paid.
     */
    private static Object submit(Req req) {
        int userId = req.userId();
        JSONObject draft = draft(req, userId, true);
        JSONObject address = draft.getJSONObject("checkedAddress");
        if (address.getIntValue("id") == 0) {
            return Api.fail("收货地址不能为空");
        }
        JSONObject group = Store.get("groups", draft.get("groupId"));
        if (group != null) {
            canJoin(group, userId);
        }
        JSONObject order = new JSONObject(true);
        order.put("userId", userId);
        order.put("orderStatus", UNPAID);
        order.put("addTime", Store.now());
        order.put("consignee", req.get("userName", address.getString("userName")));
        order.put("mobile", req.get("telNumber", address.getString("telNumber")));
        order.put(address.getBooleanValue("selfPick") ? "selfPickAddressId" : "addressId", address.get("id"));
        order.put("addressDetail", address.getString("fullRegion"));
        order.put("postscript", req.get("postscript", ""));
        for (String field : new String[]{"goodsPrice", "freightPrice", "couponPrice", "actualPrice", "userCouponId", "couponSupplierId"}) {
            order.put(field, draft.get(field));
        }
        order.put("payType", null);
        order.put("goods", draft.getJSONArray("goods"));
        Store.insert("orders", order);
        order.put("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", order.getIntValue("id")));
        JSONObject userCoupon = Store.get("userCoupons", draft.get("userCouponId"));
        if (userCoupon != null) {
            userCoupon.put("status", 1);
            userCoupon.put("orderId", order.get("id"));
        }
        for (Object line : draft.getJSONArray("goods")) {
            Object cartId = ((JSONObject) line).remove("cartId");
            Store.delete("cart", c -> c.get("id").equals(cartId));
        }
        if (draft.containsKey("GroupVos")) {
            order.put("groupId", draft.get("groupId") == null ? 0 : draft.get("groupId"));
        }
        Store.delete("checkouts", c -> c.getIntValue("userId") == userId);
        JSONObject made = new JSONObject(true);
        made.put("id", order.get("id"));
        made.put("orderSn", order.get("orderSn"));
        made.put("actualPrice", order.get("actualPrice"));
        return message(Api.ok(made), "下单成功");
    }

    /** Adds the user of a paid group order to its group, or makes a new group led by the user (groupId 0). */
    private static void joinGroup(JSONObject order, int userId) {
        JSONObject group = Store.get("groups", order.get("groupId"));
        if (group != null) {
            members(group).add(userId);
            return;
        }
        JSONObject line = order.getJSONArray("goods").getJSONObject(0);
        List<JSONObject> others = Store.where("groups", g -> g.getIntValue("goodsId") == line.getIntValue("goodsId"));
        Object sample = others.isEmpty() ? null : others.get(0).get("endTime");
        long end = System.currentTimeMillis() + 24 * 3600 * 1000L;
        group = new JSONObject(true);
        group.put("goodsId", line.getIntValue("goodsId"));
        group.put("userId", userId);
        group.put("members", new JSONArray(new ArrayList<>(List.of(userId))));
        group.put("need", others.isEmpty() ? 2 : others.get(0).getIntValue("need"));
        group.put("price", line.getDoubleValue("retailPrice"));
        group.put("endTime", sample instanceof Number ? (Object) end : new SimpleDateFormat(TIME).format(new Date(end)));
        group.put("addressId", order.get(order.containsKey("selfPickAddressId") ? "selfPickAddressId" : "addressId"));
        group.put("addTime", Store.now());
        order.put("groupId", Store.insert("groups", group).get("id"));
    }

    // ---- orders ----

    /**
     * The user's orders, newest first, by page/size and orderStatus: a comma list of statuses, "1" for the done
     * orders not yet reviewed, none for all; with refund=1 only those with a refund. Answered under "list".
     */
    private static Object orderList(Req req) {
        int userId = req.userId();
        String wanted = req.get("orderStatus");
        List<String> statuses = wanted == null ? null : Arrays.asList(wanted.split(","));
        boolean refund = req.num("refund", 0) == 1;
        List<JSONObject> found = Store.where("orders", o -> o.getIntValue("userId") == userId
                && (statuses == null || statuses.contains(o.getString("orderStatus"))
                || statuses.contains("1") && o.getIntValue("orderStatus") == DONE && !o.getBooleanValue("commented"))
                && (!refund || o.getBooleanValue("refund")));
        found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
        int size = Math.max(1, req.num("size", 10));
        int from = Math.max(0, (req.num("page", 1) - 1) * size);
        JSONArray list = new JSONArray();
        for (JSONObject order : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
            list.add(orderAnswer(order, req));
        }
        JSONObject answer = Api.ok();
        answer.put("list", list);
        answer.put("total", found.size());
        return answer;
    }

    /** An order as the lists and OrderDetail read it (OrderListEntiy, OrderDetailEntiy: addTime in epoch ms). */
    private static JSONObject orderAnswer(JSONObject order, Req req) {
        JSONObject answer = Api.copy(order);
        JSONArray lines = new JSONArray();
        int count = 0;
        for (Object line : order.getJSONArray("goods")) {
            JSONObject row = lineAnswer((JSONObject) line, req);
            row.put("orderId", order.get("id"));
            row.put("canRefund", order.getIntValue("orderStatus") == PAID || order.getIntValue("orderStatus") == DONE ? 1 : 0);
            lines.add(row);
            count += row.getIntValue("number");
        }
        answer.remove("goods");
        answer.put("orderGoodsList", lines);
        answer.put("goodsCount", count);
        answer.put("supplierList", stores(order, req));
        try {
            answer.put("addTime", String.valueOf(new SimpleDateFormat(TIME).parse(order.getString("addTime")).getTime()));
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("order " + order.get("id") + ": addTime " + order.get("addTime"), e);
        }
        return answer;
    }

    /** The order of that id (OrderDetail asks without a token; with one, only the user's own). */
    private static Object orderDetail(Req req) {
        JSONObject order = Store.get("orders", req.need("orderId", "订单不存在"));
        JSONObject user = req.userOrNull();
        if (order == null || user != null && order.getIntValue("userId") != user.getIntValue("id")) {
            return Api.fail("订单不存在");
        }
        return Api.ok(orderAnswer(order, req));
    }

    /** Cancels an unpaid order: its coupon is given back. */
    private static Object cancelOrder(Req req) {
        int userId = req.userId();
        JSONObject order = mine("orders", req.need("orderId", "订单不存在"), userId, "订单不存在");
        if (order.getIntValue("orderStatus") != UNPAID) {
            return Api.fail("只能取消未付款的订单");
        }
        order.put("orderStatus", CANCELLED);
        order.put("cancelTime", Store.now());
        for (JSONObject userCoupon : Store.where("userCoupons", c -> order.get("id").equals(c.get("orderId")))) {
            userCoupon.put("status", 0);
            userCoupon.remove("orderId");
        }
        return message(Api.ok(), "订单已取消");
    }

    /** The logistics lines of a shipped order, oldest first: [{accepttime, acceptstation}]. */
    private static Object logistics(Req req) {
        JSONObject order = mine("orders", req.need("orderId", "订单不存在"), req.userId(), "订单不存在");
        int status = order.getIntValue("orderStatus");
        if (status == UNPAID || status == PAID || status == CANCELLED) {
            return Api.fail("该订单还未发货");
        }
        List<JSONObject> lines = Store.where("logistics", l -> l.getString("orderId").equals(order.getString("id")));
        lines.sort(Comparator.comparing(l -> l.getString("accepttime")));
        return lines.isEmpty() ? Api.fail("暂无物流信息") : Api.ok(new JSONArray(new ArrayList<>(lines)));
    }

    // ---- payment ----

    private static String codeKey(int userId) {
        return "pay:" + userId;
    }

    /** Sends (prints) the code that a payment from the shop's own money needs (orders, paid questions). */
    private static Object payCode(Req req) {
        JSONObject user = req.user();
        String mobile = user.getString("mobile");
        Store.newCode(codeKey(user.getIntValue("id")), "支付验证码 " + mobile);
        return message(Api.ok(), "验证码已发送至" + mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }

    private static JSONObject unpaidOrder(Req req) {
        JSONObject order = mine("orders", req.need("orderId", "订单不存在"), req.userId(), "订单不存在");
        if (order.getIntValue("orderStatus") == CANCELLED) {
            throw new Api.Refusal(Api.fail("订单已取消"));
        }
        if (order.getIntValue("orderStatus") != UNPAID) {
            throw new Api.Refusal(Api.fail("订单已支付"));
        }
        return order;
    }

    /** What each store of the order still wants: its part of the amount less what its credit already paid. */
    private static Map<Integer, Double> dues(JSONObject order) {
        Map<Integer, Double> dues = new LinkedHashMap<>();
        JSONObject paid = order.getJSONObject("creditPaid");
        for (Object s : stores(order, null)) {
            JSONObject store = (JSONObject) s;
            int id = store.getIntValue("supplierId");
            double due = Api.round(store.getDoubleValue("actualPrice") - (paid == null ? 0 : paid.getDoubleValue(String.valueOf(id))));
            if (due > 0) {
                dues.put(id, due);
            }
        }
        return dues;
    }

    /** The stores' ids chosen to pay by credit (creditCardIds "1,3,") among those the order still owes. */
    private static List<Integer> creditChosen(Req req, Map<Integer, Double> dues) {
        List<Integer> chosen = new ArrayList<>();
        for (String id : req.get("creditCardIds", "").split(",")) {
            if (id.trim().matches("\\d+") && dues.containsKey(Integer.parseInt(id.trim()))) {
                chosen.add(Integer.parseInt(id.trim()));
            }
        }
        return chosen;
    }

    /** How the order would be paid with the request's choices, as OrderPlay reads it (pojo OrderPayMoney). */
    private static JSONObject payMoney(Req req, JSONObject order) {
        Map<Integer, Double> dues = dues(order);
        List<Integer> chosen = creditChosen(req, dues);
        JSONArray cards = new JSONArray();
        double credit = 0, due = 0;
        for (Map.Entry<Integer, Double> store : dues.entrySet()) {
            JSONObject supplier = Store.get("suppliers", store.getKey());
            JSONObject card = new JSONObject(true);
            card.put("id", store.getKey());
            card.put("supplierName", supplier == null ? "" : supplier.getString("name"));
            card.put("supplierAvatar", supplier == null ? null : req.pic(supplier.getString("avatar")));
            card.put("balance", Credit.available(req.userId(), store.getKey()));
            card.put("payAmount", store.getValue());
            cards.add(card);
            due += store.getValue();
            credit += chosen.contains(store.getKey()) ? store.getValue() : 0;
        }
        JSONObject money = new JSONObject(true);
        money.put("orderId", order.get("id"));
        money.put("orderSn", order.get("orderSn"));
        money.put("orderActualprice", order.get("actualPrice"));
        money.put("payCreditCards", cards);
        money.put("creditCartNumber", String.valueOf(chosen.size()));
        money.put("creditCartPayMoney", Api.round(credit));
        money.put("creditCartOtherPayMoney", Api.round(due - credit));
        money.put("orderCreditAmount", Api.round(order.getDoubleValue("actualPrice") - due));
        money.put("creditCartBalance", 0.0);
        money.put("rechargeCardBalance", 0.0);
        money.put("rechargeCardPayMoney", 0.0);
        money.put("userBalance", 0.0);
        money.put("balancePayMoney", 0.0);
        money.put("payMoney", Api.round(due - credit));
        money.put("explain", chosen.isEmpty() ? "" : "赊欠支付需短信验证码");
        return money;
    }

    /**
     * Pays an unpaid order. Credit of the chosen stores (with the printed code) goes through Credit.payOrder; no
     * recharge-card or account balance exists, so those are refused. What remains goes to WeChat Pay or Alipay,
     * whose SDK parameters are answered and which nothing confirms: the order stays unpaid. With nothing left it is
     * paid (data null) and a group buy's user joins its group, which is checked first as on submitting.
     */
    private static Object orderPay(Req req) {
        int userId = req.userId();
        JSONObject order = unpaidOrder(req);
        Map<Integer, Double> dues = dues(order);
        List<Integer> chosen = creditChosen(req, dues);
        JSONObject group = Store.get("groups", order.get("groupId"));
        if (group != null) {
            canJoin(group, userId);
        }
        boolean card = req.num("checkedRechargeCard", 0) == 1, balance = req.num("checkedBalance", 0) == 1;
        if ((!chosen.isEmpty() || card || balance) && !Store.checkCode(codeKey(userId), req.get("verificationCode"))) {
            return Api.fail("验证码错误");
        }
        if (card) {
            return Api.fail("充值卡余额不足");
        }
        if (balance) {
            return Api.fail("余额不足");
        }
        for (int supplierId : chosen) {
            String refused = Credit.payOrder(userId, supplierId, dues.get(supplierId), order);
            if (refused != null) {
                return Api.fail(refused);
            }
            if (order.getJSONObject("creditPaid") == null) {
                order.put("creditPaid", new JSONObject(true));
            }
            JSONObject paid = order.getJSONObject("creditPaid");
            paid.put(String.valueOf(supplierId), Api.round(paid.getDoubleValue(String.valueOf(supplierId)) + dues.get(supplierId)));
            dues.remove(supplierId);
        }
        double rest = Api.round(dues.values().stream().mapToDouble(Double::doubleValue).sum());
        if (rest <= 0) {
            order.put("orderStatus", PAID);
            order.put("payType", PAID_BY_CREDIT);
            order.put("payTime", Store.now());
            if (order.containsKey("groupId")) {
                joinGroup(order, userId);
            }
            return message(Api.ok(null), "支付成功");
        }
        String what = "订单" + order.getString("orderSn");
        return "2".equals(req.get("payType")) ? Api.ok(Api.alipay(req, what, rest)) : Api.ok(Api.wechatPay(req, what, rest));
    }

    // ---- addresses ----

    private static List<JSONObject> addresses(int userId) {
        return Store.where("addresses", a -> a.getIntValue("userId") == userId);
    }

    /** Saves a new address (id 0) or edits one; an edit without a region picked again keeps the region it had. */
    private static Object saveAddress(Req req) {
        int userId = req.userId();
        String tel = req.need("telNumber", "手机号不能为空");
        String name = req.need("userName", "收货人不能为空");
        String detail = req.need("detailInfo", "详细地址不能为空");
        int id = req.num("id", 0);
        JSONObject address = id == 0 ? new JSONObject(true) : mine("addresses", id, userId, "地址不存在");
        address.put("userId", userId);
        address.put("userName", name);
        address.put("telNumber", tel);
        if (id == 0 || req.get("provinceName") != null) {
            for (String field : new String[]{"provinceName", "cityName", "countyName", "nationalCode"}) {
                address.put(field, req.get(field, ""));
            }
        }
        address.put("postalCode", req.get("postalCode", "0"));
        address.put("detailInfo", detail);
        address.put("fullRegion", address.getString("provinceName") + address.getString("cityName")
                + address.getString("countyName") + detail);
        if (id == 0) {
            address.put("isDefault", 0);
            Store.insert("addresses", address);
        }
        if (req.num("isDefault", 0) == 1 || addresses(userId).size() == 1) {
            makeDefault(address);
        }
        return message(Api.ok(address), "保存成功");
    }

    private static Object deleteAddress(Req req) {
        int userId = req.userId();
        JSONObject address = mine("addresses", req.need("id", "地址不存在"), userId, "地址不存在");
        Store.delete("addresses", a -> a == address);
        if (address.getIntValue("isDefault") == 1 && !addresses(userId).isEmpty()) {
            makeDefault(addresses(userId).get(0));
        }
        return message(Api.ok(), "删除成功");
    }

    private static Object setDefault(Req req) {
        makeDefault(mine("addresses", req.need("id", "地址不存在"), req.userId(), "地址不存在"));
        return message(Api.ok(), "设置成功");
    }

    private static void makeDefault(JSONObject address) {
        for (JSONObject other : addresses(address.getIntValue("userId"))) {
            other.put("isDefault", other == address ? 1 : 0);
        }
    }

    private static Object defaultAddress(Req req) {
        List<JSONObject> own = addresses(req.userId());
        JSONObject found = own.stream().filter(a -> a.getIntValue("isDefault") == 1).findFirst().orElse(own.isEmpty() ? null : own.get(0));
        return found == null ? Api.fail("请填写收货地址") : Api.ok(found);
    }

    // ---- coupons ----

    private static JSONObject coupon(JSONObject userCoupon) {
        return Store.get("coupons", userCoupon.get("couponId"));
    }

    /** The coupon's store: its supplierId, or for a goods coupon the store of its first goods. */
    private static int supplierOf(JSONObject coupon) {
        if (coupon.get("supplierId") != null) {
            return coupon.getIntValue("supplierId");
        }
        JSONObject goods = Store.get("goods", goodsIds(coupon).isEmpty() ? null : goodsIds(coupon).get(0));
        return goods == null ? 0 : goods.getIntValue("supplierId");
    }

    private static List<String> goodsIds(JSONObject coupon) {
        String ids = coupon.getString("goodsIds");
        return ids == null || ids.isEmpty() ? List.of() : Arrays.asList(ids.split(","));
    }

    private static double minAmount(JSONObject coupon) {
        return Double.parseDouble(coupon.getString("minAmount"));
    }

    /** What of the lines the coupon counts toward its minimum: its goods' lines, or all lines of its store. */
    private static double base(JSONObject coupon, JSONArray lines) {
        double base = 0;
        boolean any = false;
        for (Object o : lines) {
            JSONObject line = (JSONObject) o;
            if (goodsIds(coupon).isEmpty() ? line.getIntValue("supplierId") == supplierOf(coupon)
                    : goodsIds(coupon).contains(line.getString("goodsId"))) {
                base += amount(line);
                any = true;
            }
        }
        return any ? base : -1;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static boolean usable(JSONObject userCoupon, int userId) {
        JSONObject coupon = coupon(userCoupon);
        return coupon != null && userCoupon.getIntValue("userId") == userId && userCoupon.getIntValue("status") == 0
                && coupon.getString("useEndDate").compareTo(today()) >= 0;
    }

    /** The coupons still given out that pass the test, each with how many of it the user holds (pojo Canreceive). */
    private static JSONArray couponsToTake(Req req, java.util.function.Predicate<JSONObject> test) {
        JSONObject user = req.userOrNull();
        JSONArray list = new JSONArray();
        for (JSONObject coupon : Store.where("coupons", c -> c.getString("sendEndDate").compareTo(today()) >= 0 && test.test(c))) {
            JSONObject row = couponAnswer(coupon);
            row.put("userHaveNumber", user == null ? 0 : Store.where("userCoupons", u -> u.getIntValue("userId") == user.getIntValue("id")
                    && u.getString("couponId").equals(coupon.getString("id"))).size());
            list.add(row);
        }
        return list;
    }

    private static JSONObject couponAnswer(JSONObject coupon) {
        JSONObject row = Api.copy(coupon);
        row.put("supplierId", supplierOf(coupon));
        row.put("goodsIds", coupon.getString("goodsIds") == null ? "" : coupon.getString("goodsIds"));
        return row;
    }

    /** The coupons that can be taken for a goods item: its store's coupons and its own. */
    private static Object goodsCoupons(Req req) {
        JSONObject goods = Store.get("goods", req.need("goodsId", "商品不存在"));
        if (goods == null) {
            return Api.fail("商品不存在");
        }
        return Api.ok(couponsToTake(req, c -> goodsIds(c).isEmpty() ? supplierOf(c) == goods.getIntValue("supplierId")
                : goodsIds(c).contains(goods.getString("id"))));
    }

    private static Object takeCoupon(Req req) {
        int userId = req.userId();
        JSONObject coupon = Store.get("coupons", req.need("couponId", "优惠券不存在"));
        if (coupon == null || coupon.getString("sendEndDate").compareTo(today()) < 0) {
            return Api.fail("优惠券不存在或已过期");
        }
        int held = Store.where("userCoupons", u -> u.getIntValue("userId") == userId && u.getString("couponId").equals(coupon.getString("id"))).size();
        if (held >= Math.max(1, coupon.getIntValue("userGetNumber"))) {
            return Api.fail("您已领取过该优惠券");
        }
        if (coupon.getIntValue("countGetNumber") >= coupon.getIntValue("giveOutNumber")) {
            return Api.fail("优惠券已领完");
        }
        coupon.put("countGetNumber", coupon.getIntValue("countGetNumber") + 1);
        JSONObject userCoupon = new JSONObject(true);
        userCoupon.put("userId", userId);
        userCoupon.put("couponId", coupon.getIntValue("id"));
        userCoupon.put("status", 0);
        userCoupon.put("addTime", Store.now());
        Store.insert("userCoupons", userCoupon);
        return message(Api.ok(userCoupon), "领取成功");
    }

    /** The user's unused coupons (those the lines can use, when lines are given), each with its userCouponId. */
    private static JSONArray myCoupons(int userId, JSONArray lines, Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject userCoupon : Store.where("userCoupons", u -> usable(u, userId))) {
            if (lines == null || base(coupon(userCoupon), lines) >= minAmount(coupon(userCoupon))) {
                JSONObject row = couponAnswer(coupon(userCoupon));
                row.put("userCouponId", userCoupon.get("id"));
                row.put("userHaveNumber", 1);
                row.put("addTime", userCoupon.get("addTime"));
                list.add(row);
            }
        }
        return list;
    }

    /** The user's coupons that the order being checked out can use. */
    private static Object orderCoupons(Req req) {
        int userId = req.userId();
        return Api.ok(myCoupons(userId, draft(req, userId, false).getJSONArray("goods"), req));
    }

    // ---- shared ----

    /** The record of the table with that id that belongs to the user; else the request is refused with the message. */
    private static JSONObject mine(String table, Object id, int userId, String missing) {
        JSONObject record = Store.get(table, id);
        if (record == null || record.getIntValue("userId") != userId) {
            throw new Api.Refusal(Api.fail(missing));
        }
        return record;
    }

    /** The spec of the goods with that id, or its first spec when none is named; null when it has none such. */
    private static JSONObject spec(JSONObject goods, String specificationId) {
        JSONArray specs = goods.getJSONArray("specifications");
        if (specs == null || specs.isEmpty()) {
            return null;
        }
        for (int i = 0; i < specs.size(); i++) {
            if (specs.getJSONObject(i).getString("specificationId").equals(specificationId)) {
                return specs.getJSONObject(i);
            }
        }
        return specificationId == null ? specs.getJSONObject(0) : null;
    }

    /** An order line of the goods and spec as an order keeps it, with the goods' name, picture path and prices now; null when the goods is gone. */
    private static JSONObject line(Object goodsId, String specificationId, int number) {
        JSONObject goods = Store.get("goods", goodsId);
        if (goods == null) {
            return null;
        }
        JSONObject spec = spec(goods, specificationId);
        JSONObject supplier = Store.get("suppliers", goods.get("supplierId"));
        JSONObject line = new JSONObject(true);
        line.put("goodsId", goods.getIntValue("id"));
        line.put("supplierId", goods.getIntValue("supplierId"));
        line.put("supplierName", supplier == null ? "" : supplier.getString("name"));
        line.put("goodsName", goods.getString("name"));
        line.put("specificationId", spec == null ? null : spec.getString("specificationId"));
        line.put("specificationName", spec == null ? "" : spec.getString("name"));
        line.put("listPicUrl", spec != null && spec.getString("picUrl") != null ? spec.getString("picUrl") : goods.getString("primaryPicUrl"));
        line.put("number", number);
        line.put("retailPrice", spec != null && spec.get("currentPrice") != null ? spec.getDoubleValue("currentPrice") : goods.getDoubleValue("retailPrice"));
        line.put("creditExtensionPrice", goods.getIntValue("isCredit") == 1 ? goods.getDoubleValue("creditPrice") : 0.0);
        line.put("inventory", spec != null && spec.get("inventory") != null ? spec.getIntValue("inventory") : goods.getIntValue("inventory"));
        return line;
    }

    /** The line, if the goods and spec exist and the number is positive and in stock; else the request is refused. */
    private static JSONObject orderable(Object goodsId, String specificationId, int number) {
        JSONObject line = line(goodsId, specificationId, number);
        if (line == null || specificationId != null && !String.valueOf(specificationId).equals(line.getString("specificationId"))) {
            throw new Api.Refusal(Api.fail(line == null ? "商品不存在" : "请选择规格"));
        }
        if (number < 1) {
            throw new Api.Refusal(Api.fail("请选择数量"));
        }
        if (number > line.getIntValue("inventory")) {
            throw new Api.Refusal(Api.fail("库存不足"));
        }
        line.remove("inventory");
        return line;
    }

    /** A line as the screens read it (CartList, CartgoodsListEntiy, OrderGoodsList): the picture as a full address. */
    private static JSONObject lineAnswer(JSONObject line, Req req) {
        JSONObject row = Api.copy(line);
        row.remove("inventory");
        row.put("listPicUrl", req == null ? line.getString("listPicUrl") : req.pic(line.getString("listPicUrl")));
        row.put("goodsSpecifitionNameValue", line.getString("specificationName"));
        row.put("usecreditCard", line.getDoubleValue("creditExtensionPrice") != 0 ? 1 : 0);
        return row;
    }

    /** A line's amount: number times its price (the credit price of credit goods, as the screens show it). */
    private static double amount(JSONObject line) {
        double price = line.getDoubleValue("creditExtensionPrice") != 0 ? line.getDoubleValue("creditExtensionPrice") : line.getDoubleValue("retailPrice");
        return Api.round(price * line.getIntValue("number"));
    }

    private static JSONArray members(JSONObject group) {
        if (group.getJSONArray("members") == null) {
            group.put("members", new JSONArray());
        }
        return group.getJSONArray("members");
    }

    private static JSONObject message(JSONObject answer, String message) {
        answer.put("message", message);
        return answer;
    }
}
