/*
 * Stand-in for the shop's server (stubs/shop-server): goods, categories, stores, banners, reviews, dynamics,
 * shares, group buys, favourites and footprints of goods and stores, recharge cards, shopkeeper and VIP fees (the
 * supply VIP plans of Supply's supplyVipPlans). Seed tables: categories (the top ones with their channel), suppliers,
 * goods, groups, banners, goodsReviews, goodsDynamics, goodsShares, goodsSearches, rechargeCardOffer, shopkeeperFees.
 * Pictures are answered as full addresses.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Goods {
    /** What the payments of a recharge card are called (Api keeps them in the "payments" table). */
    private static final String RECHARGE = "充值卡充值";
    /** Flags of the goods that the lists filter on when the request asks for them with 1. */
    private static final String[] FLAGS = {"isHot", "isRecommend", "isSeason", "isExplosion", "isGroup", "isSale", "selfEmployed"};

    private Goods() {
    }

    static void register(Routes routes) {
        routes.on("category/goodsCategory", req -> Api.ok(categories(req, null)));
        routes.on("category/goodsCategoryBySupplierId", req -> {
            String supplierId = req.need("supplierId", "请选择店铺");
            return Api.ok(categories(req, goods -> goods.getString("supplierId").equals(supplierId)));
        });
        routes.on("goods/banner", req -> {
            JSONArray banners = new JSONArray();
            for (JSONObject banner : Store.where("banners", b -> Store.get("goods", b.get("link")) != null)) {
                JSONObject view = Api.copy(banner);
                view.put("imageUrl", req.pic(banner.getString("imageUrl")));
                banners.add(view);
            }
            return Api.ok(banners);
        });
        routes.on("goods/list", Goods::list);
        routes.on("goods/goodsSearchList", Goods::searchWords);
        routes.on("goods/detail", Goods::detail);
        routes.on("goods/commentList", req -> listAnswer(newest(Store.where("goodsReviews", byGoods(req))), req, Goods::post));
        routes.on("goods/positiveRate", req -> {
            List<JSONObject> reviews = Store.where("goodsReviews", byGoods(req));
            long good = reviews.stream().filter(review -> review.getIntValue("score") >= 4).count();
            return Api.ok(reviews.isEmpty() ? "暂无" : Math.round(100.0 * good / reviews.size()) + "%");
        });
        routes.on("goods/dynamicList", req -> listAnswer(newest(Store.where("goodsDynamics", byGoods(req))), req, Goods::post));
        routes.on("goods/saveDynamic", req -> {
            JSONObject user = req.user();
            JSONObject goods = goods(req.need("goodsId", "请选择商品"));
            JSONObject dynamic = new JSONObject(true);
            dynamic.put("goodsId", goods.get("id"));
            dynamic.put("userId", user.get("id"));
            dynamic.put("content", req.need("content", "请输入动态内容"));
            dynamic.put("pictures", req.get("pictures", ""));
            dynamic.put("createTime", Store.now());
            Store.insert("goodsDynamics", dynamic);
            return Api.ok();
        });
        routes.on("goods/share", Goods::share);
        routes.on("goods/favorite", req -> {
            int userId = req.userId();
            Store.mark("favorite:goods", userId, goods(req.need("goodsId", "请选择商品")).get("id"));
            return ok("收藏成功");
        });
        routes.on("goods/favoriteDel", req -> {
            Store.unmark("favorite:goods", req.userId(), req.need("goodsId", "请选择商品"));
            return ok("取消成功");
        });
        routes.on("goods/favoritelist", req -> listAnswer(marked("favorite:goods", "goods", req, Goods::view), req, null));
        routes.on("goods/footprintlist", req -> listAnswer(marked("footprint:goods", "goods", req, Goods::view), req, null));
        routes.on("goods/groupList", req -> {
            JSONArray open = new JSONArray();
            for (JSONObject group : Store.where("groups", byGoods(req).and(Goods::isOpen))) {
                open.add(groupView(group, req));
            }
            return Api.ok(open);
        });
        routes.on("goods/groupCount", req -> Api.ok(Store.where("groups", byGoods(req)).stream()
                .mapToInt(group -> group.getJSONArray("members").size()).sum()));
        routes.on("goods/groupByGroupId", req -> {
            JSONObject group = Store.get("groups", req.need("groupId", "请选择拼团"));
            JSONObject answer = group == null ? Api.fail("该拼团不存在") : isOpen(group) ? Api.ok() : Api.fail("该拼团已结束");
            answer.put("data", group == null ? new JSONObject() : groupView(group, req)); // SpellTogetherJoin reads data first
            return answer;
        });

        routes.on("supplier/list", Goods::suppliers);
        routes.on("supplier/info", req -> {
            JSONObject supplier = Store.get("suppliers", req.need("id", "请选择店铺"));
            if (supplier == null) {
                return Api.fail("店铺不存在");
            }
            JSONObject user = req.userOrNull();
            if (user != null) {
                Store.mark("footprint:supplier", user.getIntValue("id"), supplier.get("id"));
            }
            return Api.ok(storeView(supplier, req));
        });
        routes.on("supplier/myInfo", req -> {
            JSONObject supplier = Store.get("suppliers", req.user().get("supplierId"));
            return supplier == null ? Api.fail("您还没有开通店铺") : Api.ok(storeView(supplier, req));
        });
        routes.on("supplier/favorite", req -> {
            int userId = req.userId();
            JSONObject supplier = supplier(req.need("supplierId", "请选择店铺"));
            Store.mark("favorite:supplier", userId, supplier.get("id"));
            return ok("收藏成功", favoriteCount(supplier));
        });
        routes.on("supplier/favoriteDel", req -> {
            int userId = req.userId();
            JSONObject supplier = supplier(req.need("supplierId", "请选择店铺"));
            Store.unmark("favorite:supplier", userId, supplier.get("id"));
            return ok("取消成功", favoriteCount(supplier));
        });
        routes.on("supplier/favoritelist", req -> listAnswer(marked("favorite:supplier", "suppliers", req, Goods::storeView), req, null));
        routes.on("supplier/footprintlist", req -> listAnswer(marked("footprint:supplier", "suppliers", req, Goods::storeView), req, null));

        routes.on("rechargeCard/getConfig", req -> {
            JSONObject user = req.user();
            JSONObject offer = rechargeOffer();
            JSONObject config = new JSONObject(true);
            config.put("cardNumber", String.format("8866%08d", user.getIntValue("id")));
            config.put("balance", paidRecharges(user).stream().mapToDouble(Goods::rechargeValue).sum());
            config.put("agreement", offer.get("agreement"));
            config.put("recharge", offer.get("recharge"));
            return Api.ok(config);
        });
        routes.on("rechargeCard/record", req -> {
            JSONArray records = new JSONArray();
            for (JSONObject payment : paidRecharges(req.user())) {
                JSONObject record = new JSONObject(true);
                record.put("title", payment.get("what"));
                record.put("money", "+" + money(rechargeValue(payment)));
                record.put("time", String.valueOf(Store.millis(payment.get("time"))));
                records.add(record);
            }
            return Api.ok(records);
        });
        routes.on("pay/buyRechargeCard", req -> {
            req.user();
            double amount = req.decimal("rechargeAmount", -1);
            if (rechargeTier(amount) == null) {
                return Api.fail("请选择充值金额");
            }
            return pay(req, RECHARGE + money(amount) + "元", amount);
        });
        routes.on("user/getFeeShopkeeper", req -> Api.ok(Store.table("shopkeeperFees")));
        routes.on("pay/buyShopkeeper", req -> {
            req.user();
            JSONObject fee = Store.get("shopkeeperFees", req.need("id", "请选择掌柜等级"));
            if (fee == null) {
                return Api.fail("请选择掌柜等级");
            }
            return pay(req, "升级" + fee.getString("name"), fee.getDoubleValue("amount"));
        });
        routes.on("pay/vip", req -> {
            JSONObject user = req.user();
            JSONObject plan = Store.get("supplyVipPlans", req.need("id", "请选择会员套餐"));
            if (plan == null) {
                return Api.fail("请选择会员套餐");
            }
            String what = "供求VIP会员" + plan.getString("name");
            double amount = plan.getDoubleValue("price");
            if (!"3".equals(req.get("payType"))) {
                return pay(req, what, amount);
            }
            double balance = user.getDoubleValue("balance");
            if (balance < amount) {
                return Api.fail("余额不足");
            }
            user.put("balance", balance - amount);
            JSONObject payment = new JSONObject(true);
            payment.put("userId", user.get("id"));
            payment.put("way", "balance");
            payment.put("what", what);
            payment.put("amount", amount);
            payment.put("status", "paid");
            payment.put("time", Store.now());
            Store.insert("payments", payment);
            return Api.ok();
        });
    }

    // ---- goods lists

    /** goods/list: filters by the request's keyword, category, store(s), flags, credit, area and own store; sorts; pages. */
    private static JSONObject list(Req req) {
        JSONObject user = req.userOrNull();
        String name = req.get("name");
        if (name != null && user != null) {
            keepSearch(user.getIntValue("id"), name);
        }
        Predicate<JSONObject> test = goods -> true;
        if (name != null) {
            test = test.and(goods -> matches(goods, name));
        }
        int categoryId = req.num("categoryId", 0);
        if (categoryId > 0) {
            test = test.and(goods -> inCategory(goods, categoryId));
        }
        List<String> stores = new ArrayList<>();
        for (String id : req.get("supplierId", "").concat(",").concat(req.get("supplierIds", "")).split(",")) {
            if (!id.trim().isEmpty()) {
                stores.add(id.trim());
            }
        }
        if ("1".equals(req.get("isMy"))) {
            stores.add(String.valueOf(req.user().get("supplierId")));
        }
        if (!stores.isEmpty()) {
            test = test.and(goods -> stores.contains(goods.getString("supplierId")));
        }
        int channelId = req.num("channelId", 0);
        if (channelId > 0 && categoryId <= 0 && stores.isEmpty()) { // a category's or store's list is its own
            test = test.and(goods -> channel(Store.get("categories", goods.get("categoryId"))) == channelId);
        }
        for (String flag : FLAGS) {
            if ("1".equals(req.get(flag))) {
                test = test.and(goods -> "1".equals(goods.getString(flag)));
            }
        }
        String credit = req.get("isCredit");
        if ("0".equals(credit) || "1".equals(credit)) {
            test = test.and(goods -> credit.equals(goods.getString("isCredit")));
        }
        String areaCode = req.get("areaCode");
        if (areaCode != null) {
            test = test.and(goods -> areaCode.startsWith(goods.getString("salesArea") == null ? "" : goods.getString("salesArea")));
        }
        if ("1".equals(req.get("localSupplier"))) {
            String town = req.get("town");
            test = test.and(goods -> {
                JSONObject supplier = Store.get("suppliers", goods.get("supplierId"));
                return town != null ? supplier.getString("area").contains(town)
                        : areaCode == null || supplier.getString("areaCode").equals(areaCode);
            });
        }
        List<JSONObject> found = Store.where("goods", test);
        found.sort(order(req.get("sort", "synthesize")));
        return listAnswer(found, req, Goods::view);
    }

    private static Comparator<JSONObject> order(String sort) {
        switch (sort) {
            case "priceAsc":
                return Comparator.comparingDouble(goods -> goods.getDoubleValue("retailPrice"));
            case "priceDesc":
                return Comparator.comparingDouble((JSONObject goods) -> goods.getDoubleValue("retailPrice")).reversed();
            case "sellVolume":
                return Comparator.comparingInt((JSONObject goods) -> goods.getIntValue("sellVolume")).reversed();
            case "new":
                return Comparator.comparing((JSONObject goods) -> goods.getString("createTime")).reversed();
            default: // synthesize: the shop's own order
                return Comparator.comparingInt(goods -> goods.getIntValue("id"));
        }
    }

    /** Whether the keyword is in the goods' name or brief, its category's name or its store's name. */
    private static boolean matches(JSONObject goods, String keyword) {
        JSONObject category = Store.get("categories", goods.get("categoryId"));
        JSONObject parent = category == null ? null : Store.get("categories", category.get("parentId"));
        return (goods.getString("name") + goods.getString("goodsBrief") + name(category) + name(parent)
                + name(Store.get("suppliers", goods.get("supplierId")))).contains(keyword);
    }

    /** The channel of a category: its top category's (农资 2, 农产品 1). */
    private static int channel(JSONObject category) {
        return category.getIntValue("parentId") == 0 ? category.getIntValue("channelId") : channel(Store.get("categories", category.get("parentId")));
    }

    private static boolean inCategory(JSONObject goods, int categoryId) {
        JSONObject category = Store.get("categories", goods.get("categoryId"));
        return goods.getIntValue("categoryId") == categoryId || category != null && category.getIntValue("parentId") == categoryId;
    }

    /** A search keeps its keyword as the user's newest. */
    private static void keepSearch(int userId, String keyword) {
        Store.delete("goodsSearches", search -> search.getIntValue("userId") == userId && search.getString("keyword").equals(keyword));
        JSONObject search = new JSONObject(true);
        search.put("userId", userId);
        search.put("keyword", keyword);
        search.put("time", Store.now());
        Store.insert("goodsSearches", search);
    }

    /** goods/goodsSearchList: the signed-in user's keywords, newest first; for a guest the most searched ones. */
    private static JSONObject searchWords(Req req) {
        JSONObject user = req.userOrNull();
        List<String> words;
        if (user != null) {
            words = Store.where("goodsSearches", search -> search.getIntValue("userId") == user.getIntValue("id")).stream()
                    .sorted(Comparator.comparing((JSONObject search) -> search.getString("time")).reversed())
                    .map(search -> search.getString("keyword")).collect(Collectors.toList());
        } else {
            List<JSONObject> all = Store.where("goodsSearches", search -> true);
            words = all.stream().map(search -> search.getString("keyword")).distinct()
                    .sorted(Comparator.comparingLong((String word) -> all.stream().filter(s -> s.getString("keyword").equals(word)).count()).reversed())
                    .collect(Collectors.toList());
        }
        List<JSONObject> names = new ArrayList<>();
        for (String word : words) {
            JSONObject name = new JSONObject(true);
            name.put("id", names.size() + 1);
            name.put("name", word);
            names.add(name);
        }
        return listAnswer(names, req, null);
    }

    // ---- goods details

    private static JSONObject detail(Req req) {
        JSONObject goods = goods(req.need("id", "请选择商品"));
        JSONObject view = view(goods, req);
        JSONObject user = req.userOrNull();
        if (user != null) {
            Store.mark("footprint:goods", user.getIntValue("id"), goods.get("id"));
        }
        view.put("goodsDesc", goods.get("goodsDesc"));
        view.put("listPicUrl", pictures(goods.getString("listPicUrl"), req));
        view.put("favorite", user != null && Store.marked("favorite:goods", user.getIntValue("id"), goods.get("id")) ? 1 : 0);
        view.put("favoriteCount", Store.markCount("favorite:goods", goods.get("id")));
        view.put("isCanUseRechargeCard", goods.getIntValue("isCanUseRechargeCard"));
        JSONObject coupon = user == null ? null : coupon(user, goods);
        view.put("couponAmount", coupon == null ? -1 : coupon.getDoubleValue("typeMoney"));
        view.put("couponSatisfyMoney", coupon == null ? -1 : coupon.getDoubleValue("minAmount"));
        JSONArray specifications = new JSONArray();
        for (Object spec : goods.getJSONArray("specifications")) {
            JSONObject specView = Api.copy((JSONObject) spec);
            specView.put("picUrl", req.pic(specView.getString("picUrl")));
            specView.put("shareMakes", goods.get("shareBrokerage"));
            specifications.add(specView);
        }
        view.put("specifications", specifications);
        return Api.ok(view);
    }

    /**
     * The biggest coupon of the goods that the user has taken and not used yet (Orders' "coupons" and "userCoupons":
     * a coupon is for its goodsIds, or for its store's goods when it names none), or null.
     */
    private static JSONObject coupon(JSONObject user, JSONObject goods) {
        return Store.where("userCoupons", taken -> taken.getIntValue("userId") == user.getIntValue("id") && taken.getIntValue("status") == 0)
                .stream().map(taken -> Store.get("coupons", taken.get("couponId"))).filter(coupon -> fits(coupon, goods))
                .max(Comparator.comparingDouble(coupon -> coupon.getDoubleValue("typeMoney"))).orElse(null);
    }

    private static boolean fits(JSONObject coupon, JSONObject goods) {
        if (coupon == null || Store.now().substring(0, 10).compareTo(coupon.getString("useEndDate") == null ? "9" : coupon.getString("useEndDate")) > 0) {
            return false;
        }
        String goodsIds = coupon.getString("goodsIds");
        return goodsIds == null || goodsIds.isEmpty() ? goods.getString("supplierId").equals(coupon.getString("supplierId"))
                : Arrays.asList(goodsIds.split(",")).contains(goods.getString("id"));
    }

    /** goods/share: the user's share of the goods (kept, and the same one when shared again) with its link and codes. */
    private static JSONObject share(Req req) {
        JSONObject goods = goods(req.need("goodsId", "请选择商品"));
        JSONObject user = req.user();
        List<JSONObject> shares = Store.where("goodsShares", share -> share.getString("goodsId").equals(goods.getString("id"))
                && share.getIntValue("userId") == user.getIntValue("id"));
        JSONObject share = shares.isEmpty() ? null : shares.get(0);
        if (share == null) {
            share = new JSONObject(true);
            share.put("goodsId", goods.get("id"));
            share.put("userId", user.get("id"));
            share.put("time", Store.now());
            Store.insert("goodsShares", share);
        }
        JSONObject data = new JSONObject(true);
        data.put("shareId", share.getString("id"));
        data.put("link", "https://shop.goodsmall.example/share.html?goodsId=" + goods.get("id") + "&shareId=" + share.get("id"));
        data.put("appQRCode", req.pic("qrcode/app-share-" + share.get("id") + ".png"));
        data.put("xcxQrCode", "1".equals(req.get("isGetXcxQrCode")) ? req.pic("qrcode/xcx-share-" + share.get("id") + ".png") : null);
        data.put("shareCount", Store.where("goodsShares", s -> s.getString("goodsId").equals(goods.getString("id"))).size());
        return Api.ok(data);
    }

    /** The goods as the lists read it (GoodsList, Goods): prices, pictures as full addresses, store name. */
    private static JSONObject view(JSONObject goods, Req req) {
        JSONObject supplier = Store.get("suppliers", goods.get("supplierId"));
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"id", "supplierId", "categoryId", "name", "goodsBrief", "retailPrice", "marketPrice",
                "vipPrice", "creditPrice", "groupPrice", "buyGroupNumber", "brokerage", "shareBrokerage", "inventory", "sellVolume"}) {
            view.put(field, goods.get(field));
        }
        view.put("isCredit", goods.getIntValue("isCredit"));
        view.put("creditPriceHint", "赊购价￥" + money(goods.getDoubleValue("creditPrice")));
        view.put("priceIsVisible", 1);
        view.put("supplierName", name(supplier));
        view.put("selfEmployed", goods.getString("selfEmployed"));
        for (String flag : FLAGS) {
            view.putIfAbsent(flag, goods.getIntValue(flag));
        }
        view.put("primaryPicUrl", req.pic(goods.getString("primaryPicUrl")));
        view.put("listPicUrl", req.pic(goods.getString("listPicUrl").split(",")[0]));
        view.put("salePicture", req.pic(goods.getString("salePicture") != null ? goods.getString("salePicture") : goods.getString("primaryPicUrl")));
        view.put("updatedAt", String.valueOf(Store.millis(goods.get("createTime"))));
        return view;
    }

    /** A review or dynamic as GoodsPingJia reads it: the author's name and avatar, the text and the pictures. */
    private static JSONObject post(JSONObject post, Req req) {
        JSONObject user = Store.get("users", post.get("userId"));
        JSONObject view = Api.copy(post);
        view.put("uName", user == null ? "" : user.getString("nickname"));
        view.put("uHeadimgurl", user == null ? null : req.pic(user.getString("avatar")));
        view.put("pictures", pictures(post.getString("pictures"), req));
        view.put("createdAt", String.valueOf(Store.millis(post.get("createTime"))));
        return view;
    }

    // ---- group buys

    private static boolean isOpen(JSONObject group) {
        return group.getJSONArray("members").size() < group.getIntValue("need") && Store.millis(group.get("endTime")) > System.currentTimeMillis();
    }

    /** A group as GoodsPT's list (SpellTogetherDetailEntiy) and SpellTogetherJoin (SpellTogetherJoinEntiy) read it. */
    private static JSONObject groupView(JSONObject group, Req req) {
        JSONObject goods = Store.get("goods", group.get("goodsId"));
        JSONObject leader = Store.get("users", group.get("userId"));
        JSONObject pickup = Store.get("selfPickAddresses", group.get("addressId")); // Orders' pickup points
        String address = pickup != null ? pickup.getString("fullRegion") : Store.get("suppliers", goods.get("supplierId")).getString("area");
        int missing = Math.max(0, group.getIntValue("need") - group.getJSONArray("members").size());
        JSONObject view = new JSONObject(true);
        view.put("id", group.get("id"));
        view.put("goodsId", group.get("goodsId"));
        view.put("goodsName", goods.get("name"));
        view.put("primaryPicUrl", req.pic(goods.getString("primaryPicUrl")));
        view.put("groupPrice", group.get("price"));
        view.put("retailPrice", goods.get("retailPrice"));
        view.put("groupCondition", String.valueOf(group.getIntValue("need")));
        view.put("surplusGroupCondition", missing);
        view.put("differ", missing);
        view.put("surplusWeight", missing);
        view.put("endTime", Store.millis(group.get("endTime")));
        view.put("uHeadimgurl", leader == null ? null : req.pic(leader.getString("avatar")));
        view.put("avatars", view.get("uHeadimgurl"));
        view.put("members", group.get("members"));
        view.put("addressId", group.getIntValue("addressId"));
        view.put("address", address);
        view.put("addresses", address);
        return view;
    }

    // ---- stores

    /** supplier/list: stores by keyword (search), credit (isCredit) and recommendation (recommend), each with a few goods. */
    private static JSONObject suppliers(Req req) {
        String search = req.get("search");
        boolean credit = "1".equals(req.get("isCredit"));
        boolean recommend = "1".equals(req.get("recommend"));
        List<JSONObject> found = Store.where("suppliers", supplier -> (search == null
                || (supplier.getString("name") + supplier.getString("description") + supplier.getString("area")).contains(search))
                && (!credit || supplier.getIntValue("givesCredit") == 1) && (!recommend || supplier.getIntValue("recommend") == 1));
        return listAnswer(found, req, (supplier, r) -> supplierView(supplier, r, credit ? 1 : null));
    }

    private static JSONObject storeView(JSONObject supplier, Req req) {
        return supplierView(supplier, req, null);
    }

    /** A store as Supplier reads it, with its goods (best sellers first; of that credit kind when given) and categories. */
    private static JSONObject supplierView(JSONObject supplier, Req req, Integer isCredit) {
        JSONObject user = req.userOrNull();
        JSONObject keeper = Store.get("users", supplier.get("userId"));
        List<JSONObject> goods = Store.where("goods", g -> g.getString("supplierId").equals(supplier.getString("id")));
        JSONObject view = new JSONObject(true);
        for (String field : new String[]{"id", "name", "userId", "area", "areaCode", "description", "createTime"}) {
            view.put(field, supplier.get(field));
        }
        view.put("avatar", req.pic(supplier.getString("avatar")));
        view.put("shopkeeperName", keeper == null ? "" : keeper.getString("nickname"));
        view.put("goodsCount", goods.size());
        view.putAll(favoriteCount(supplier));
        view.put("myFavorite", user != null && Store.marked("favorite:supplier", user.getIntValue("id"), supplier.get("id")) ? 1 : 0);
        view.put("isApplyCredit", supplier.getIntValue("givesCredit"));
        view.put("goods", goods.stream().filter(g -> isCredit == null || g.getIntValue("isCredit") == isCredit)
                .sorted(order("sellVolume")).limit(3).map(g -> view(g, req)).collect(Collectors.toCollection(JSONArray::new)));
        view.put("categories", categories(req, g -> g.getString("supplierId").equals(supplier.getString("id"))));
        return view;
    }

    private static JSONObject favoriteCount(JSONObject supplier) {
        JSONObject count = new JSONObject(true);
        count.put("totalFavorite", Store.markCount("favorite:supplier", supplier.get("id")));
        return count;
    }

    /**
     * The categories with their sub-categories; with a test of goods, only those that hold such goods, else only
     * those of the request's channel, if it names one.
     */
    private static JSONArray categories(Req req, Predicate<JSONObject> goodsTest) {
        int channelId = goodsTest == null ? req.num("channelId", 0) : 0;
        Set<Integer> used = new LinkedHashSet<>();
        if (goodsTest != null) {
            for (JSONObject goods : Store.where("goods", goodsTest)) {
                JSONObject category = Store.get("categories", goods.get("categoryId"));
                used.add(category.getIntValue("id"));
                used.add(category.getIntValue("parentId"));
            }
        }
        JSONArray tree = new JSONArray();
        for (JSONObject top : Store.where("categories", c -> c.getIntValue("parentId") == 0)) {
            if (goodsTest != null && !used.contains(top.getIntValue("id")) || channelId > 0 && channel(top) != channelId) {
                continue;
            }
            JSONObject view = category(top, req);
            JSONArray children = new JSONArray();
            for (JSONObject child : Store.where("categories", c -> c.getIntValue("parentId") == top.getIntValue("id"))) {
                if (goodsTest == null || used.contains(child.getIntValue("id"))) {
                    children.add(category(child, req));
                }
            }
            view.put("children", children);
            tree.add(view);
        }
        return tree;
    }

    private static JSONObject category(JSONObject category, Req req) {
        JSONObject view = new JSONObject(true);
        view.put("id", category.get("id"));
        view.put("name", category.get("name"));
        view.put("imgUrl", req.pic(category.getString("imgUrl")));
        return view;
    }

    // ---- recharge cards

    private static JSONObject rechargeOffer() {
        return Store.table("rechargeCardOffer").getJSONObject(0);
    }

    private static JSONObject rechargeTier(double amount) {
        for (Object tier : rechargeOffer().getJSONArray("recharge")) {
            if (((JSONObject) tier).getDoubleValue("rechargeAmount") == amount) {
                return (JSONObject) tier;
            }
        }
        return null;
    }

    /** The user's recharge card payments that were paid (WeChat Pay and Alipay payments of the stand-in stay unpaid). */
    private static List<JSONObject> paidRecharges(JSONObject user) {
        return Store.where("payments", payment -> user.get("id").equals(payment.get("userId"))
                && String.valueOf(payment.get("what")).startsWith(RECHARGE) && "paid".equals(payment.get("status")));
    }

    /** What a paid recharge puts on the card: the amount and the present of its tier. */
    private static double rechargeValue(JSONObject payment) {
        double amount = payment.getDoubleValue("amount");
        JSONObject tier = rechargeTier(amount);
        return amount + (tier == null ? 0 : tier.getDoubleValue("presentAmount"));
    }

    /** The SDK parameters of an unpaid payment: Alipay's order string for payType 2, else WeChat Pay's fields. */
    private static JSONObject pay(Req req, String what, double amount) {
        return "2".equals(req.get("payType")) ? Api.ok(Api.alipay(req, what, amount)) : Api.ok(Api.wechatPay(req, what, amount));
    }

    // ---- shared helpers

    private static JSONObject goods(String id) {
        JSONObject goods = Store.get("goods", id);
        if (goods == null) {
            throw new Api.Refusal(Api.fail("商品不存在"));
        }
        return goods;
    }

    private static JSONObject supplier(String id) {
        JSONObject supplier = Store.get("suppliers", id);
        if (supplier == null) {
            throw new Api.Refusal(Api.fail("店铺不存在"));
        }
        return supplier;
    }

    /** Records of the goods that the request's goodsId names. */
    private static Predicate<JSONObject> byGoods(Req req) {
        String goodsId = goods(req.need("goodsId", "请选择商品")).getString("id");
        return record -> record.getString("goodsId").equals(goodsId);
    }

    /** The signed-in user's marked records of the table as the view shows them, newest mark first, with its time. */
    private static List<JSONObject> marked(String kind, String table, Req req, View view) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject mark : Store.marks(kind, req.userId())) {
            JSONObject record = Store.get(table, mark.get("targetId"));
            if (record != null) {
                JSONObject shown = view.of(record, req);
                shown.put("updatedAt", String.valueOf(Store.millis(mark.get("time"))));
                found.add(shown);
            }
        }
        return found;
    }

    /** Posts (reviews, dynamics) newest first. */
    private static List<JSONObject> newest(List<JSONObject> posts) {
        posts.sort(Comparator.comparing((JSONObject post) -> post.getString("createTime")).reversed());
        return posts;
    }

    private interface View {
        JSONObject of(JSONObject record, Req req);
    }

    /** {"status":1,"list":[the page's records as the view shows them (as they are without one)],"total":n} */
    private static JSONObject listAnswer(List<JSONObject> all, Req req, View view) {
        JSONArray page = new JSONArray();
        for (Object record : Api.page(all, req)) {
            page.add(view == null ? record : view.of((JSONObject) record, req));
        }
        JSONObject answer = Api.ok();
        answer.put("list", page);
        answer.put("total", all.size());
        return answer;
    }

    private static JSONObject ok(String message) {
        JSONObject answer = Api.ok();
        answer.put("message", message);
        return answer;
    }

    private static JSONObject ok(String message, Object data) {
        JSONObject answer = ok(message);
        answer.put("data", data);
        return answer;
    }

    private static String name(JSONObject record) {
        return record == null ? "" : record.getString("name");
    }

    /** Comma-separated picture paths as full addresses. */
    private static String pictures(String paths, Req req) {
        if (paths == null || paths.isEmpty()) {
            return "";
        }
        return Arrays.stream(paths.split(",")).map(req::pic).collect(Collectors.joining(","));
    }

    private static String money(double amount) {
        return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

}
