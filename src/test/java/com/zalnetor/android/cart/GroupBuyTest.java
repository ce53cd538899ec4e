/*
 * Runs the group-buy screens against canned answers through two helpers. openGoods answers every
 * request GoodsPT makes and waits until the page is fully drawn. order fills the pickup dialog,
 * submits from the specification sheet and checks the buyByDetail fields both ways of ordering
 * share. The tests cover opening a new group after picking a point through SearchPoint, joining
 * group 7 from SpellTogetherJoin, going back from Address, ordering with no point, and a group the
 * server cannot find. The two ordering tests then check the fields that differ: groupOrderId and
 * the pickup address id.
 */
package com.zalnetor.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.address.Address;
import com.zalnetor.android.classification.SearchPoint;
import com.zalnetor.android.goodsDetail.GoodsPT;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

/** The group buy job: a group is opened on the goods page GoodsPT (which recommends its store's goods), or joined from its SpellTogetherJoin page, at a pickup point; the order waits unpaid in GroupOrderConfirm. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /** Answers the goods page with goods 5, its open group 7 and a review and a dynamic with pictures, and opens the page the intent names. */
    private static Activity openGoods(ShopServer shop, Intent intent) throws Exception {
        // The one specification, s9, has groupPrice 59 under its current price 79; the sheet must
        // show that as "拼：¥59".
        shop.answer("/api/v2/goods/detail", "{\"status\":\"1\",\"data\":{\"id\":5,\"supplierId\":12,\"name\":\"复合肥\",\"retailPrice\":\"79\","
                + "\"marketPrice\":\"99\",\"listPicUrl\":\"a.jpg\",\"goodsDesc\":\"<p>x</p>\",\"isCredit\":0,\"priceIsVisible\":1,\"couponAmount\":-1,"
                + "\"specifications\":[{\"specificationId\":\"s9\",\"name\":\"50kg\",\"currentPrice\":\"79\",\"groupPrice\":\"59\",\"inventory\":3}]}}");
        // endTime is now plus 3600000 ms, one hour, so the group has not ended;
        // surplusGroupCondition 2 shows as "还差2成团".
        shop.answer("/api/v2/goods/groupList", "{\"status\":\"1\",\"data\":[{\"id\":7,\"addresses\":\"城东自提点\",\"addressId\":3,"
                + "\"surplusGroupCondition\":\"2\",\"endTime\":" + (System.currentTimeMillis() + 3600000) + "}]}");
        shop.answer("/api/v2/buyGoods/buyByDetail", "{\"status\":\"1\",\"message\":\"ok\"}");
        String picture = Host.picture();
        // The same answer, one post whose comma-joined pictures field holds three copies of the
        // picture, serves both reviews and dynamics.
        String post = "{\"status\":\"1\",\"total\":\"1\",\"list\":[{\"uName\":\"张三\",\"content\":\"好肥\",\"uHeadimgurl\":\"" + picture
                + "\",\"pictures\":\"" + picture + "," + picture + "," + picture + "\"}]}";
        shop.answer("/api/v2/goods/commentList", post);
        shop.answer("/api/v2/goods/dynamicList", post);
        Activity goods = Host.start(intent);
        Host.waitFor(() -> Host.screen(goods).contains("复合肥") && Host.screen(goods).contains("还差2成团"));
        // the page is full once a review and a dynamic have come with their pictures
        Host.waitFor(() -> {
            ViewGroup dynamics = goods.findViewById(R.id.goods_list_view1);
            return dynamics.getChildCount() > 0 && ((ImageView) dynamics.getChildAt(0).findViewById(R.id.ping_image2)).getDrawable() != null
                    && dynamics.getHeight() >= dynamics.getChildAt(0).getHeight();
        });
        return goods;
    }

    /** Types the contact into the pickup dialog, confirms it and places the order from the specification sheet. */
    private static JSONObject order(Activity goods, Dialog sheet, ShopServer shop) throws Exception {
        // getLatestDialog must be the pickup dialog opened by the caller's last tap, so order has
        // to follow a tap on tv_ztadress.
        Host.onMain(() -> {
            Dialog pickup = ShadowDialog.getLatestDialog();
            ((EditText) pickup.findViewById(R.id.et_name)).setText("李四");
            ((EditText) pickup.findViewById(R.id.et_phone)).setText("13900000000");
            return null;
        });
        Host.tap(goods, R.id.tv_ztaddress_sure);
        // The order button belongs to the sheet dialog the caller captured, so it is clicked there
        // on the main thread.
        Host.onMain(() -> sheet.findViewById(R.id.tv_add_cart).performClick());
        Intent confirm = Host.nextStarted(5000);
        assertEquals(GroupOrderConfirm.class.getName(), confirm.getComponent().getClassName());
        // The stored TokenID comes back as the only query parameter.
        assertEquals("/api/v2/buyGoods/buyByDetail?TokenID=t1", shop.requests("/api/v2/buyGoods/buyByDetail").get(0).getPath());
        JSONObject sent = new JSONObject(shop.requests("/api/v2/buyGoods/buyByDetail").get(0).getBody().readUtf8());
        assertEquals(5, sent.getInt("goodsId"));
        assertEquals("s9", sent.getString("specificationId"));
        assertEquals("李四", sent.getString("userName"));
        assertEquals("13900000000", sent.getString("telNumber"));
        // isGroupBuy 1 is common to opening and joining; the caller checks the fields that differ.
        assertEquals(1, sent.getInt("isGroupBuy"));
        return sent;
    }

    @Test
    public void opensAGroupAtTheChosenPickupPointAndItsOrderWaitsUnpaid() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "张三";
        try (ShopServer shop = ShopServer.start()) {
            Activity goods = openGoods(shop, new Intent(RuntimeEnvironment.getApplication(), GoodsPT.class).putExtra("id", 5));
            // 店铺推荐 asks for the goods' own store, once the detail is in
            Callable<List<String>> stores = () -> shop.requests("/api/v2/goods/list").stream().map(RecordedRequest::getRequestUrl)
                    .filter(url -> "1".equals(url.queryParameter("isRecommend"))).map(url -> url.queryParameter("supplierId")).collect(Collectors.toList());
            Host.waitFor(() -> !stores.call().isEmpty());
            assertEquals(Collections.singletonList("12"), stores.call());
            Host.tap(goods, R.id.ly_cart_by);
            // The sheet is kept here, because the pickup dialog later becomes the latest dialog.
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(Host.screen(goods), Host.screen(goods).contains("拼：¥59") && Host.screen(goods).contains("请选择自提地址"));
            Host.tap(goods, R.id.tv_ztadress);
            Host.tap(goods, R.id.choose_zt);
            Intent search = Host.nextStarted(2000);
            assertEquals(SearchPoint.class.getName(), search.getComponent().getClassName());
            // Result data for point 4, with its name and national code 460202, is handed to the
            // goods page with request code 0 and result code 0.
            Intent point = new Intent().putExtra("selfAddress", "城西自提点").putExtra("addressId", 4).putExtra("nationalCode", "460202");
            Host.onMain(() -> { shadowOf(goods).receiveResult(search, 0, point); return null; });

            JSONObject sent = order(goods, sheet, shop);
            // groupOrderId 0 is sent for the new group, and the point chosen here replaces the
            // group's own point 3.
            assertEquals(0, sent.getInt("groupOrderId"));
            assertEquals(4, sent.getInt("selfPickAddressId"));
            assertEquals("460202", sent.getString("areaCode"));

            // groupType 1 with one groupVos member of status 0 is what the confirm screen must
            // show as opening a group and unpaid.
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":4,\"userName\":\"李四\","
                    + "\"telNumber\":\"13900000000\",\"fullRegion\":\"城西自提点\"},\"actualPrice\":59.0,\"groupType\":1,"
                    + "\"groupVos\":[{\"uHeadimgurl\":\"h.jpg\",\"status\":0}],\"supplierList\":[]}}");
            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), GroupOrderConfirm.class));
            Host.waitFor(() -> Host.screen(confirm).contains("你正在开团购买"));
            String screen = Host.screen(confirm);
            assertTrue(screen, screen.contains("待支付") && screen.contains(" 应付金额：￥59.0"));
            // No orderPay request was made, so the order has not been paid.
            assertTrue(shop.requests("/api/v2/pay/orderPay").isEmpty());
        }
    }

    @Test
    public void joinsTheOpenGroupAtItsPickupPoint() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "张三";
        try (ShopServer shop = ShopServer.start()) {
            // Group 7 is for goods 5 at point 3, priced 59.0 against retail 79.0 and ending an
            // hour from now.
            shop.answer("/api/v2/goods/groupByGroupId", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":7,\"goodsId\":5,"
                    + "\"goodsName\":\"复合肥\",\"groupPrice\":59.0,\"retailPrice\":79.0,\"surplusGroupCondition\":2,\"addressId\":3,"
                    + "\"address\":\"城东自提点\",\"endTime\":" + (System.currentTimeMillis() + 3600000) + "}}");
            Activity group = Host.start(new Intent(RuntimeEnvironment.getApplication(), SpellTogetherJoin.class).putExtra("SellTogetherId", 7));
            Host.waitFor(() -> Host.screen(group).contains("团购价：￥59.0"));
            assertTrue(Host.screen(group).contains("城东自提点"));
            // The group id and the token both travel in the query string, group id first.
            assertTrue(shop.requests("/api/v2/goods/groupByGroupId").get(0).getPath().endsWith("?groupId=7&TokenID=t1"));
            // btn_join opens GoodsPT for the group's goodsId 5.
            Host.tap(group, R.id.btn_join);
            Intent page = Host.nextStarted(2000);
            assertEquals(GoodsPT.class.getName(), page.getComponent().getClassName());
            assertEquals(5, page.getIntExtra("id", 0));

            Activity goods = openGoods(shop, page);
            // bt_join opens the sheet with the group's point already filled in, as the screen text
            // shows.
            Host.tap(goods, R.id.bt_join);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(Host.screen(goods), Host.screen(goods).contains("自提地址：城东自提点   点击输入姓名和号码"));
            Host.tap(goods, R.id.tv_ztadress);

            JSONObject sent = order(goods, sheet, shop);
            // Joining sends the group's id 7 and its own point 3.
            assertEquals(7, sent.getInt("groupOrderId"));
            assertEquals(3, sent.getInt("selfPickAddressId"));
        }
    }

    @Test
    public void backFromTheAddressScreenKeepsTheGoodsPage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            Activity goods = openGoods(shop, new Intent(RuntimeEnvironment.getApplication(), GoodsPT.class).putExtra("id", 5));
            Host.tap(goods, R.id.ly_address);
            Intent address = Host.nextStarted(2000);
            assertEquals(Address.class.getName(), address.getComponent().getClassName());
            // the system back finishes Address with no result intent
            Host.onMain(() -> { shadowOf(goods).receiveResult(address, Activity.RESULT_CANCELED, null); return null; });
            // The goods page must still show its goods after a cancelled result with no data.
            assertTrue(Host.screen(goods).contains("复合肥"));
        }
    }

    @Test
    public void withoutAPickupPointNoOrderIsSent() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            Activity goods = openGoods(shop, new Intent(RuntimeEnvironment.getApplication(), GoodsPT.class).putExtra("id", 5));
            Host.tap(goods, R.id.ly_cart_by);
            // With no pickup point chosen, tv_add_cart must stop with a toast and send no
            // buyByDetail request.
            Host.tap(goods, R.id.tv_add_cart);
            assertEquals("请选择自提点", ShadowToast.getTextOfLatestToast());
            assertTrue(shop.requests("/api/v2/buyGoods/buyByDetail").isEmpty());
        }
    }

    @Test
    public void aGroupTheServerCannotFindShowsItsMessage() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Status "0" carries a message that the page must show as a toast.
            shop.answer("/api/v2/goods/groupByGroupId", "{\"status\":\"0\",\"message\":\"拼团不存在\"}");
            Host.start(new Intent(RuntimeEnvironment.getApplication(), SpellTogetherJoin.class).putExtra("SellTogetherId", 7));
            Host.waitFor(() -> "拼团不存在".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
