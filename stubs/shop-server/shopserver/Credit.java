/*
 * Stand-in for the shop's server (stubs/shop-server): supplier credit. The stores' credit settings, the users'
 * credit applications and the stores' review of them, the approved credit lines ("credit cards"), the orders paid
 * on credit, their bills and repayments.
 *
 * An application goes: 0 under the store's review -> 3 refused by the store (audit), or approved with an amount and
 * a repayment date once the store has paid its service fee (pay/supplierCreditServiceFee) -> 51 waiting for the
 * applicant's answer (editOpinion) -> 31 refused by the applicant, or -1 waiting for the applicant's service fee
 * (pay/creditServiceFee) -> 2 approved: the credit line is opened (or raised, for an increase). Fees and repayments
 * paid by WeChat Pay or Alipay are never confirmed here (what waits for them goes on waiting); one paid from the
 * balance (the users' "balance", none seeded) is settled at once when it is enough.
 * A credit order is 1 unpaid, 2 repaid or 3 in default (with its fine); what a line has in use is its unpaid and
 * defaulted orders, the rest is available.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

final class Credit {
    /** Application statuses, as the app reads them. */
    static final int REVIEWING = 0, WAIT_USER = 51, TO_SIGN = 61, WAIT_FEE = -1, APPROVED = 2, REFUSED = 3, USER_REFUSED = 31;
    /** Credit order statuses. */
    static final int UNPAID = 1, REPAID = 2, DEFAULTED = 3;
    private static final List<Integer> IN_PROGRESS = Arrays.asList(REVIEWING, WAIT_USER, TO_SIGN, WAIT_FEE);

    private Credit() {
    }

    static void register(Routes routes) {
        routes.on("supplierCredit/getCreditConfig", req -> Api.ok(settings(storeAsked(req))));
        routes.on("supplierCredit/getMyCreditTotal", Credit::myTotal);
        routes.on("supplierCredit/getSupplierCreditTotal", Credit::storeTotal);
        routes.on("supplierCredit/myApplyList", Credit::myApplications);
        routes.on("supplierCredit/list", Credit::storeApplications);
        routes.on("supplierCredit/getInfoById", Credit::application);
        routes.on("supplierCredit/submit", Credit::submit);
        routes.on("supplierCredit/audit", Credit::audit);
        routes.on("supplierCredit/editOpinion", Credit::answerOffer);
        routes.on("supplierCredit/myCreditCart", req -> {
            int userId = req.userId();
            return list(newest(Store.where("creditCards", card -> card.getIntValue("userId") == userId)), req, Credit::cardView);
        });
        routes.on("supplierCredit/creditList", req -> {
            Set<Integer> stores = keptStores(req.user());
            return list(newest(Store.where("creditCards", card -> stores.contains(card.getIntValue("supplierId")))), req, Credit::cardView);
        });
        routes.on("supplierCredit/myCreditList", Credit::bills);
        routes.on("supplierCredit/myCreditOrderList", Credit::myOrders);
        routes.on("supplierCredit/CreditDetails", Credit::cardOrders);
        routes.on("pay/supplierCreditServiceFee", Credit::approveWithFee);
        routes.on("pay/creditServiceFee", Credit::payServiceFee);
        routes.on("pay/creditCartRefund", Credit::repay);
    }

    /**
     * Pays the order from the user's credit with the store: takes the amount off the available credit and keeps
     * the order among the credit orders. Answers null when paid, else the message of the refusal.
     */
    static String payOrder(int userId, int supplierId, double amount, JSONObject order) {
        JSONObject card = card(userId, supplierId);
        if (card == null) {
            return "您还没有该店铺的赊欠额度，请先申请";
        }
        if (available(card) < amount) {
            return String.format("该店铺可用赊欠额度不足（可用%.2f元）", available(card));
        }
        JSONObject credit = new JSONObject(true);
        credit.put("cardId", card.get("id"));
        credit.put("userId", userId);
        credit.put("supplierId", supplierId);
        credit.put("orderId", order.get("id"));
        credit.put("orderSn", order.getString("orderSn"));
        credit.put("amount", Api.round(amount));
        credit.put("status", UNPAID);
        credit.put("defaultAmount", 0);
        credit.put("createdAt", Store.now());
        credit.put("endTime", card.getString("endTime"));
        JSONArray goods = new JSONArray();
        for (String key : new String[] {"orderGoodsList", "goodsList", "orderGoods", "goods"}) {
            if (order.get(key) instanceof JSONArray) {
                for (Object one : order.getJSONArray(key)) {
                    JSONObject item = (JSONObject) one, line = new JSONObject(true);
                    line.put("goodsName", first(item, "goodsName", "name"));
                    line.put("specificationName", first(item, "specificationName", "specName"));
                    line.put("retailPrice", first(item, "retailPrice", "price"));
                    line.put("number", item.getIntValue("number") > 0 ? item.getIntValue("number") : 1);
                    line.put("picUrl", first(item, "listPicUrl", "primaryPicUrl", "picUrl"));
                    goods.add(line);
                }
                break;
            }
        }
        credit.put("goods", goods);
        Store.insert("creditOrders", credit);
        return null;
    }

    /** The user's available credit with the store (for a checkout's choice of credit); 0 without a credit line. */
    static double available(int userId, int supplierId) {
        JSONObject card = card(userId, supplierId);
        return card == null ? 0 : available(card);
    }

    // ---- totals and settings

    private static Object myTotal(Req req) {
        int userId = req.userId();
        List<JSONObject> mine = Store.where("creditApplications", app -> app.getIntValue("userId") == userId);
        List<JSONObject> orders = Store.where("creditOrders", order -> order.getIntValue("userId") == userId);
        JSONObject total = new JSONObject(true);
        total.put("applying", count(mine, app -> IN_PROGRESS.contains(status(app))));
        total.put("applyPass", count(mine, app -> status(app) == APPROVED));
        total.put("toBeProcessed", count(mine, app -> status(app) == WAIT_USER || status(app) == WAIT_FEE));
        total.put("outstandingAmount", owed(orders));
        total.put("creditOrderCount", orders.size());
        total.put("creditStatus", count(orders, order -> status(order) == DEFAULTED) == 0 ? 1 : 0);
        // the bill's repayment date: the first due of the unpaid orders, else of those in default
        String due = earliest(only(orders, UNPAID), "endTime");
        total.put("finalRepaymentTime", Store.stamp(due != null ? due : earliest(only(orders, DEFAULTED), "endTime")));
        return Api.ok(total);
    }

    private static Object storeTotal(Req req) {
        Set<Integer> stores = keptStores(req.user());
        List<JSONObject> apps = Store.where("creditApplications", app -> stores.contains(app.getIntValue("supplierId")));
        JSONObject total = new JSONObject(true);
        total.put("pending", count(apps, app -> status(app) == REVIEWING && app.getIntValue("isIncrease") == 0));
        int increases = count(apps, app -> status(app) == REVIEWING && app.getIntValue("isIncrease") == 1);
        total.put("increaseApproval", increases);
        total.put("waitSign", count(apps, app -> status(app) == WAIT_USER));
        total.put("fail", count(apps, app -> status(app) == REFUSED || status(app) == USER_REFUSED));
        total.put("creditList", Store.where("creditCards", card -> stores.contains(card.getIntValue("supplierId"))).size());
        return Api.ok(total);
    }

    /** The store that the request names (supplierId, or an application's id), else the signed-in keeper's; 0 for none. */
    private static int storeAsked(Req req) {
        if (req.num("supplierId", 0) > 0) {
            return req.num("supplierId", 0);
        }
        JSONObject app = req.get("id") == null ? null : Store.get("creditApplications", req.get("id"));
        if (app != null) {
            return app.getIntValue("supplierId");
        }
        JSONObject user = req.userOrNull();
        Set<Integer> kept = user == null ? Set.of() : keptStores(user);
        return kept.isEmpty() ? 0 : kept.iterator().next();
    }

    /** The platform's credit settings (supplierId 0) with those of the store over them. */
    static JSONObject settings(int supplierId) {
        JSONObject settings = new JSONObject(true);
        for (int id : new int[] {0, supplierId}) {
            for (JSONObject one : Store.where("creditSettings", s -> s.getIntValue("supplierId") == id)) {
                settings.putAll(one);
            }
        }
        settings.remove("id");
        settings.put("supplierId", supplierId);
        return settings;
    }

    // ---- applications

    private static Object myApplications(Req req) {
        int userId = req.userId();
        String statuses = req.get("statuss", req.get("status"));
        Predicate<JSONObject> wanted = statuses != null ? app -> statusIn(app, statuses)
                : req.get("applyStatus") != null ? app -> statusIn(app, req.get("applyStatus"))
                : app -> IN_PROGRESS.contains(status(app));
        return list(newest(Store.where("creditApplications", app -> app.getIntValue("userId") == userId && wanted.test(app))),
                req, Credit::applicationView);
    }

    /** The applications to the stores that the user keeps, by status (e.g. "0" or "3,31") and kind (isIncrease). */
    private static Object storeApplications(Req req) {
        Set<Integer> stores = keptStores(req.user());
        String statuses = req.get("status"), increase = req.get("isIncrease");
        return list(newest(Store.where("creditApplications", app -> stores.contains(app.getIntValue("supplierId"))
                && (statuses == null || statusIn(app, statuses))
                && (increase == null || app.getString("isIncrease").equals(increase)))), req, Credit::applicationView);
    }

    private static Object application(Req req) {
        JSONObject user = req.user();
        JSONObject app = Store.get("creditApplications", req.need("id", "请选择申请"));
        if (app == null || app.getIntValue("userId") != user.getIntValue("id") && !keeps(user, app.getIntValue("supplierId"))) {
            return Api.fail("没有找到该申请");
        }
        JSONObject view = applicationView(app, req);
        List<JSONObject> orders = Store.where("creditOrders", order -> order.getIntValue("userId") == app.getIntValue("userId"));
        view.put("currentDebt", owed(orders));
        view.put("currentDefault", sum(orders, DEFAULTED, "defaultAmount"));
        view.put("repaid", sum(orders, REPAID, "amount"));
        return Api.ok(view);
    }

    /** A new application (or one to raise a line, isIncrease 1) to a store that gives credit, under its review. */
    private static Object submit(Req req) {
        JSONObject user = req.user();
        int userId = user.getIntValue("id");
        req.need("supplierId", "请选择申请赊欠的店铺");
        int supplierId = req.num("supplierId", 0);
        double amount = req.decimal("applyAmount", 0);
        req.need("applyAmount", "请填写申请金额");
        boolean increase = "1".equals(req.get("isIncrease"));
        JSONObject settings = settings(supplierId);
        if (Store.where("creditSettings", s -> s.getIntValue("supplierId") == supplierId).isEmpty()) {
            return Api.fail("该店铺暂未开通赊欠");
        }
        if (amount <= 0) {
            return Api.fail("申请金额须为大于0的数字");
        }
        if (amount > settings.getDoubleValue("maxAmount")) {
            return Api.fail("申请金额不能超过" + settings.getString("maxAmount") + "元");
        }
        if (keeps(user, supplierId)) {
            return Api.fail("不能向自己的店铺申请赊欠");
        }
        List<JSONObject> mine = Store.where("creditApplications", app -> app.getIntValue("userId") == userId
                && app.getIntValue("supplierId") == supplierId);
        if (count(mine, app -> status(app) == REVIEWING && app.getIntValue("isIncrease") == (increase ? 1 : 0)) > 0) {
            return Api.fail("您已向该店铺提交过申请，请等待店铺审核");
        }
        if (increase && card(userId, supplierId) == null) {
            return Api.fail("您还没有该店铺的赊欠额度，请先申请");
        }
        if (!increase && card(userId, supplierId) != null) {
            return Api.fail("您已有该店铺的赊欠额度，可申请增额");
        }
        if (!increase && count(mine, app -> app.getIntValue("isIncrease") == 0 && IN_PROGRESS.contains(status(app))) > 0) {
            return Api.fail("您已向该店铺提交过申请，请在我的赊欠中查看");
        }
        JSONObject app = new JSONObject(true);
        app.put("userId", userId);
        app.put("supplierId", supplierId);
        app.put("isIncrease", increase ? 1 : 0);
        app.put("applyAmount", Api.round(amount));
        app.put("applyReason", req.get("applyReason", ""));
        app.put("status", REVIEWING);
        // the applicant's particulars as the last application gave them, else as the account has them
        List<JSONObject> earlier = newest(Store.where("creditApplications", old -> old.getIntValue("userId") == userId));
        JSONObject last = earlier.isEmpty() ? new JSONObject() : earlier.get(0);
        app.put("name", last.getString("name") != null ? last.getString("name") : user.getString("nickname"));
        app.put("phone", last.getString("phone") != null ? last.getString("phone") : user.getString("mobile"));
        for (String field : new String[] {"identityCardNo", "address", "operateAddress"}) {
            app.put(field, last.getString(field));
        }
        app.put("serviceCharge", 0);
        app.put("createdAt", Store.now());
        Store.insert("creditApplications", app);
        return message(Api.ok(), "提交成功，请等待店铺审核");
    }

    /** The store's refusal of an application under its review (check 0, with the reason). */
    private static Object audit(Req req) {
        JSONObject app = reviewed(req);
        if (!"0".equals(req.need("check", "请选择审核结果"))) {
            return Api.fail("同意申请请选择额度和还款期限，并缴纳审批服务费");
        }
        app.put("status", REFUSED);
        app.put("reason", req.get("reason", ""));
        app.put("approveTime", Store.now());
        return message(Api.ok(), "已拒绝该申请");
    }

    /** The applicant's answer to the store's offer: opinion 1 takes it (then the service fee is due), 0 refuses it. */
    private static Object answerOffer(Req req) {
        JSONObject app = own(req, WAIT_USER, "该申请当前无需您确认");
        if ("1".equals(req.need("opinion", "请选择是否同意"))) {
            app.put("status", WAIT_FEE);
            app.put("serviceFee", settings(app.getIntValue("supplierId")).get("serviceFee"));
        } else {
            app.put("status", USER_REFUSED);
        }
        app.put("updatedAt", Store.now());
        return Api.ok();
    }

    /**
     * The store approves an application under its review with an amount and a repayment date, and pays its
     * service fee for it: by balance at once; by WeChat Pay or Alipay the approval waits for the payment, which
     * nothing confirms, so the application stays under review.
     */
    private static Object approveWithFee(Req req) {
        JSONObject app = reviewed(req);
        double amount = req.decimal("creditAmount", 0);
        req.need("creditAmount", "请选择赊欠金额");
        String end = req.need("creditEndTime", "请选择最迟还款时间");
        if (amount <= 0) {
            return Api.fail("赊欠金额须为大于0的数字");
        }
        double fee = settings(app.getIntValue("supplierId")).getDoubleValue("supplierServiceFee");
        JSONObject offer = new JSONObject(true);
        offer.put("creditAmount", Api.round(amount));
        offer.put("endTime", time(end));
        offer.put("fee", fee);
        return pay(req, "赊欠审批服务费", fee, "审批成功", () -> {
            app.put("status", WAIT_USER);
            app.put("creditAmount", offer.get("creditAmount"));
            app.put("endTime", offer.get("endTime"));
            app.put("serviceCharge", fee);
            app.put("approveTime", Store.now());
        }, payment -> app.put("offerWaitingForFee", offer.fluentPut("payment", payment)));
    }

    /** The applicant pays the service fee of a taken offer: by balance the line opens at once; else it waits. */
    private static Object payServiceFee(Req req) {
        JSONObject app = own(req, WAIT_FEE, "该申请当前无需缴纳服务费");
        double fee = app.get("serviceFee") != null ? app.getDoubleValue("serviceFee")
                : settings(app.getIntValue("supplierId")).getDoubleValue("serviceFee");
        return pay(req, "赊欠服务费", fee, "支付成功", () -> {
            app.put("status", APPROVED);
            app.put("updatedAt", Store.now());
            JSONObject card = card(app.getIntValue("userId"), app.getIntValue("supplierId"));
            if (card == null) {
                card = new JSONObject(true);
                card.put("userId", app.get("userId"));
                card.put("supplierId", app.get("supplierId"));
                card.put("applicationId", app.get("id"));
                card.put("accreditAmount", 0);
                card.put("createdAt", Store.now());
                Store.insert("creditCards", card);
            }
            card.put("accreditAmount", Api.round(card.getDoubleValue("accreditAmount") + app.getDoubleValue("creditAmount")));
            card.put("endTime", app.getString("endTime"));
        }, payment -> app.put("feePayment", payment));
    }

    // ---- credit lines, orders, bills and repayments

    /** The user's bills of one status (1 unpaid, 2 repaid, 3 in default): one per credit line that has such orders. */
    private static Object bills(Req req) {
        int userId = req.userId(), status = req.num("status", UNPAID);
        JSONArray bills = new JSONArray();
        for (JSONObject card : newest(Store.where("creditCards", card -> card.getIntValue("userId") == userId))) {
            List<JSONObject> orders = only(Store.where("creditOrders", order -> order.getIntValue("cardId") == card.getIntValue("id")), status);
            if (orders.isEmpty()) {
                continue;
            }
            JSONObject bill = cardView(card, req);
            bill.put("creditCardId", card.get("id"));
            bill.put("status", status);
            bill.put("creditPrice", available(card));
            bill.put("outstandingAmount", status == REPAID ? 0 : sum(orders, status, "amount"));
            bill.put("amountPaid", status == REPAID ? sum(orders, status, "amount") : 0);
            bill.put("defaultAmount", sum(orders, DEFAULTED, "defaultAmount"));
            // the time of the bill: when its first order was bought, for a default the day it fell due
            bill.put("createdAt", Store.stamp(earliest(orders, status == DEFAULTED ? "endTime" : "createdAt")));
            bill.put("endTime", Store.stamp(earliest(orders, "endTime")));
            bills.add(bill);
        }
        return Api.ok(bills);
    }

    /** The user's credit orders of one status (4 or none: all), of one credit line (creditCardId, 0 or none: all). */
    private static Object myOrders(Req req) {
        int userId = req.userId(), status = req.num("status", 4), cardId = req.num("creditCardId", 0);
        List<JSONObject> orders = newest(Store.where("creditOrders", order -> order.getIntValue("userId") == userId
                && (status == 4 || status(order) == status) && (cardId == 0 || order.getIntValue("cardId") == cardId)));
        return Api.ok(views(req.get("pageNum") == null ? orders : Api.page(orders, req), req, Credit::orderView));
    }

    /** The credit orders of one credit line, for its store's keeper (or its holder). */
    private static Object cardOrders(Req req) {
        JSONObject user = req.user();
        String cardId = req.get("creditCartId", req.get("creditCardId"));
        JSONObject card = cardId == null ? null : Store.get("creditCards", cardId);
        if (card == null || card.getIntValue("userId") != user.getIntValue("id") && !keeps(user, card.getIntValue("supplierId"))) {
            return Api.fail("没有找到该赊欠额度");
        }
        return list(newest(Store.where("creditOrders", order -> order.getIntValue("cardId") == card.getIntValue("id"))),
                req, Credit::orderView);
    }

    /**
     * Repays credit orders (ids) or all that one credit line owes (creditCardId), with the fines of those in
     * default: by balance at once; by WeChat Pay the repayment stays unpaid and so does the bill.
     */
    private static Object repay(Req req) {
        int userId = req.userId();
        Set<String> ids = new LinkedHashSet<>(Arrays.asList(req.get("ids", "").split(",")));
        ids.remove("");
        String cardId = req.get("creditCardId");
        if (ids.isEmpty() && cardId == null) {
            return Api.fail("请选择要还款的赊欠订单");
        }
        List<JSONObject> orders = Store.where("creditOrders", order -> order.getIntValue("userId") == userId
                && (status(order) == UNPAID || status(order) == DEFAULTED)
                && (ids.isEmpty() ? order.getString("cardId").equals(cardId) : ids.contains(order.getString("id"))));
        if (orders.isEmpty()) {
            return Api.fail("没有需要还款的赊欠订单");
        }
        double amount = Api.round(sum(orders, UNPAID, "amount") + sum(orders, DEFAULTED, "amount") + sum(orders, DEFAULTED, "defaultAmount"));
        JSONObject repayment = new JSONObject(true);
        repayment.put("userId", userId);
        repayment.put("cardId", orders.get(0).get("cardId"));
        repayment.put("orderIds", views(orders, req, (order, r) -> order.get("id")));
        repayment.put("amount", amount);
        repayment.put("payType", req.get("payType"));
        repayment.put("status", "unpaid");
        repayment.put("time", Store.now());
        return pay(req, "赊欠还款", amount, "还款成功", () -> {
            for (JSONObject order : orders) {
                order.put("status", REPAID);
                order.put("repaidAt", Store.now());
            }
            repayment.put("status", "paid");
            Store.insert("creditRepayments", repayment);
        }, payment -> Store.insert("creditRepayments", repayment.fluentPut("payment", payment)));
    }

    // ---- payments

    /**
     * Pays the amount by the request's payType: 1 WeChat Pay, 2 Alipay (the SDK's parameters; kept unpaid, nothing
     * confirms them), 3 the user's balance (settled at once when it is enough).
     */
    private static Object pay(Req req, String what, double amount, String paid, Runnable settle, Consumer<Object> keep) {
        String payType = req.need("payType", "请选择支付方式");
        if (payType.equals("1") || payType.equals("2")) {
            Object payment = payType.equals("1") ? Api.wechatPay(req, what, amount) : Api.alipay(req, what, amount);
            keep.accept(payment instanceof JSONObject ? ((JSONObject) payment).get("prepayid") : payment);
            return message(Api.ok(payment), "请完成支付");
        }
        if (!payType.equals("3")) {
            return Api.fail("请选择支付方式");
        }
        JSONObject user = req.user();
        if (user.getDoubleValue("balance") < amount) {
            return Api.fail("余额不足，请选择其他支付方式");
        }
        user.put("balance", Api.round(user.getDoubleValue("balance") - amount));
        settle.run();
        return message(Api.ok(), paid);
    }

    // ---- views

    private static JSONObject applicationView(JSONObject app, Req req) {
        JSONObject view = Api.copy(app);
        JSONObject applicant = Store.get("users", app.get("userId"));
        view.put("uHeadimgurl", applicant == null ? null : req.pic(applicant.getString("avatar")));
        view.put("supplierName", supplier(app).getString("name"));
        view.put("supplierAvatar", req.pic(supplier(app).getString("avatar")));
        view.put("suppLierId", app.get("supplierId"));
        view.put("creditAmount", app.get("creditAmount") == null ? null : app.getString("creditAmount"));
        view.put("createdAt", Store.stamp(app.getString("createdAt")));
        view.put("endTime", Store.stamp(app.getString("endTime")));
        view.put("creditEndTime", view.get("endTime"));
        view.put("approveTime", Store.stamp(app.getString("approveTime")));
        view.put("creditInformationId", app.get("id"));
        view.remove("offerWaitingForFee");
        view.remove("feePayment");
        return view;
    }

    private static JSONObject cardView(JSONObject card, Req req) {
        JSONObject view = new JSONObject(true);
        JSONObject app = Store.get("creditApplications", card.get("applicationId"));
        JSONObject holder = Store.get("users", card.get("userId"));
        view.put("id", card.get("id"));
        view.put("creditInformationId", card.get("applicationId"));
        view.put("userId", card.get("userId"));
        view.put("name", app != null ? app.getString("name") : holder == null ? null : holder.getString("nickname"));
        view.put("phone", app != null ? app.getString("phone") : null);
        view.put("uHeadimgurl", holder == null ? null : req.pic(holder.getString("avatar")));
        view.put("supplierId", card.get("supplierId"));
        view.put("supplierName", supplier(card).getString("name"));
        view.put("supplierAvatar", req.pic(supplier(card).getString("avatar")));
        view.put("accreditAmount", card.get("accreditAmount"));
        view.put("overdraft", Api.round(card.getDoubleValue("accreditAmount") - available(card)));
        view.put("balance", available(card));
        view.put("createdAt", Store.stamp(card.getString("createdAt")));
        view.put("endTime", Store.stamp(card.getString("endTime")));
        return view;
    }

    private static JSONObject orderView(JSONObject order, Req req) {
        JSONObject view = new JSONObject(true);
        int status = status(order);
        JSONObject card = Store.get("creditCards", order.get("cardId"));
        view.put("id", order.get("id"));
        view.put("orderId", order.get("orderId"));
        view.put("orderSn", order.get("orderSn"));
        view.put("status", status);
        view.put("creditCardId", order.get("cardId"));
        view.put("supplierName", supplier(order).getString("name"));
        view.put("supplierAvatar", req.pic(supplier(order).getString("avatar")));
        view.put("accreditAmount", card == null ? 0 : card.get("accreditAmount"));
        view.put("creditPrice", order.get("amount"));
        view.put("outstandingAmount", status == REPAID ? 0 : order.get("amount"));
        view.put("amountPaid", status == REPAID ? order.get("amount") : 0);
        view.put("defaultAmount", status == DEFAULTED ? order.get("defaultAmount") : 0);
        view.put("createdAt", Store.stamp(order.getString("createdAt")));
        view.put("endTime", Store.stamp(order.getString("endTime")));
        JSONArray goods = new JSONArray();
        for (Object one : order.getJSONArray("goods")) {
            JSONObject item = Api.copy((JSONObject) one);
            item.put("listPicUrl", req.pic((String) item.remove("picUrl")));
            goods.add(item);
        }
        view.put("orderGoodsList", goods);
        return view;
    }

    private interface View {
        Object of(JSONObject record, Req req);
    }

    private static JSONArray views(List<?> records, Req req, View view) {
        JSONArray views = new JSONArray();
        for (Object record : records) {
            views.add(view.of((JSONObject) record, req));
        }
        return views;
    }

    /** {"status":1,"list":[the page],"total":n}, as the credit lists read it. */
    private static JSONObject list(List<JSONObject> all, Req req, View view) {
        JSONObject answer = Api.ok();
        answer.put("list", views(Api.page(all, req), req, view));
        answer.put("total", all.size());
        return answer;
    }

    // ---- helpers

    /** The application of the request's id to a store that the user keeps, under its review; else a refusal. */
    private static JSONObject reviewed(Req req) {
        JSONObject user = req.user();
        JSONObject app = Store.get("creditApplications", req.need("id", "请选择申请"));
        if (app == null || !keeps(user, app.getIntValue("supplierId"))) {
            throw new Api.Refusal(Api.fail("没有找到该申请"));
        }
        if (status(app) != REVIEWING) {
            throw new Api.Refusal(Api.fail("该申请已处理"));
        }
        return app;
    }

    /** The user's own application of the request's id in that status; else a refusal with the message. */
    private static JSONObject own(Req req, int status, String otherwise) {
        int userId = req.userId();
        JSONObject app = Store.get("creditApplications", req.need("id", "请选择申请"));
        if (app == null || app.getIntValue("userId") != userId) {
            throw new Api.Refusal(Api.fail("没有找到该申请"));
        }
        if (status(app) != status) {
            throw new Api.Refusal(Api.fail(otherwise));
        }
        return app;
    }

    /** The stores that the user keeps: the account's supplierId and the stores that name the user. */
    static Set<Integer> keptStores(JSONObject user) {
        Set<Integer> stores = new LinkedHashSet<>();
        if (user.getInteger("supplierId") != null) {
            stores.add(user.getInteger("supplierId"));
        }
        for (JSONObject store : Store.where("suppliers", s -> s.getIntValue("userId") == user.getIntValue("id"))) {
            stores.add(store.getIntValue("id"));
        }
        return stores;
    }

    private static boolean keeps(JSONObject user, int supplierId) {
        return keptStores(user).contains(supplierId);
    }

    /** The store of the record (by its supplierId), or an empty record when the stores have none such. */
    private static JSONObject supplier(JSONObject record) {
        JSONObject store = Store.get("suppliers", record.get("supplierId"));
        return store == null ? new JSONObject() : store;
    }

    private static JSONObject card(int userId, int supplierId) {
        List<JSONObject> cards = Store.where("creditCards", card -> card.getIntValue("userId") == userId
                && card.getIntValue("supplierId") == supplierId);
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The line's limit less what its unpaid and defaulted orders use. */
    private static double available(JSONObject card) {
        return Api.round(card.getDoubleValue("accreditAmount")
                - owed(Store.where("creditOrders", order -> order.getIntValue("cardId") == card.getIntValue("id"))));
    }

    /** What the orders still owe, without fines. */
    private static double owed(List<JSONObject> orders) {
        return Api.round(sum(orders, UNPAID, "amount") + sum(orders, DEFAULTED, "amount"));
    }

    private static double sum(List<JSONObject> records, int status, String field) {
        double sum = 0;
        for (JSONObject record : records) {
            sum += status(record) == status ? record.getDoubleValue(field) : 0;
        }
        return Api.round(sum);
    }

    private static int count(List<JSONObject> records, Predicate<JSONObject> test) {
        int count = 0;
        for (JSONObject record : records) {
            count += test.test(record) ? 1 : 0;
        }
        return count;
    }

    private static List<JSONObject> only(List<JSONObject> records, int status) {
        List<JSONObject> only = new ArrayList<>(records);
        only.removeIf(record -> status(record) != status);
        return only;
    }

    private static int status(JSONObject record) {
        return record.getIntValue("status");
    }

    private static boolean statusIn(JSONObject record, String statuses) {
        return Arrays.asList(statuses.replace(" ", "").split(",")).contains(record.getString("status"));
    }

    /** Newest first (by createdAt, then id). */
    private static List<JSONObject> newest(List<JSONObject> records) {
        records.sort(Comparator.comparing((JSONObject r) -> r.getString("createdAt"))
                .thenComparing(r -> r.getIntValue("id")).reversed());
        return records;
    }

    private static String earliest(List<JSONObject> records, String field) {
        String earliest = null;
        for (JSONObject record : records) {
            if (earliest == null || record.getString(field).compareTo(earliest) < 0) {
                earliest = record.getString(field);
            }
        }
        return earliest;
    }

    private static Object first(JSONObject record, String... fields) {
        for (String field : fields) {
            if (record.get(field) != null) {
                return record.get(field);
            }
        }
        return null;
    }

    private static JSONObject message(JSONObject answer, String message) {
        answer.put("message", message);
        return answer;
    }

    /** A time that the app sends (epoch milliseconds, or a date) as the store keeps it. */
    private static String time(String sent) {
        return sent.matches("\\d{9,}") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(Long.parseLong(sent))) : sent;
    }
}
