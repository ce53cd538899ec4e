/*
 * Exercises the checkout screens against canned server answers, one flow per test. OrderConfirm
 * builds its view from multiShopOrderPreview and submits to order/submit; OrderPlay loads what is
 * owed from getOrderPayMoney and pays through pay/orderPay. Most tests store a TokenID first, then
 * read back the requests ShopServer recorded to check what the screens sent. Choosing a store's
 * credit or a coupon makes a screen ask the server again, so those tests wait for a further
 * request before asserting. A refused submit must leave OrderConfirm open with a toast, and its
 * back button must open the cart tab.
 */
package com.zalnetor.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.payment.BuySuccess;
import com.zalnetor.android.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/** The checkout job: OrderConfirm previews the cart's order with its coupon, submits it and goes on to OrderPlay, paid from a store's credit or through WeChat, whose result opens the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void previewsSubmitsAndOpensThePaymentOfTheNewOrder() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The totals follow from the lines: 2 × 79.0 + 1 × 50.0 = 208.0, which is both
            // goodsTotalPrice and actualPrice since no coupon applies. Only the first line has a
            // picture URL.
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12,"
                    + "\"userName\":\"张三\",\"telNumber\":\"13800000000\",\"fullRegion\":\"海南省三亚市\"},\"actualPrice\":208.0,"
                    + "\"goodsTotalPrice\":208.0,\"supplierList\":[{\"name\":\"绿丰农资\",\"goodsList\":[{\"goodsId\":5,"
                    + "\"goodsName\":\"复合肥\",\"number\":2,\"retailPrice\":79.0,\"creditExtensionPrice\":0,\"listPicUrl\":\"" + Host.picture() + "\"},"
                    + "{\"goodsId\":6,\"goodsName\":\"尿素\",\"number\":1,\"retailPrice\":50.0,\"creditExtensionPrice\":0}]}]}}");
            shop.answer("/api/v2/order/submit", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":\"88\"}}");
            shop.answer("/api/v2/pay/getOrderPayMoney", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"orderSn\":\"SN088\","
                    + "\"orderActualprice\":208.0,\"payMoney\":208.0}}");

            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            // both lines of the store stay listed once the first one's picture has come
            Host.waitFor(() -> confirm.findViewById(R.id.goods_img) instanceof ImageView img && img.getDrawable() != null);
            Host.nextStarted(300);
            String screen = Host.screen(confirm);
            assertTrue(screen, screen.contains("复合肥") && screen.contains("尿素"));
            // The address line joins the name and phone with a space, and the payable label keeps
            // its leading space.
            assertTrue(screen, screen.contains("张三 13800000000") && screen.contains(" 应付金额：￥208.0"));

            // zhifu_weixi submits the order; the submit body is JSON whose addressId comes from
            // the preview's checkedAddress id 12.
            Host.tap(confirm, R.id.zhifu_weixi);
            Intent play = Host.nextStarted(5000);
            JSONObject sent = new JSONObject(shop.requests("/api/v2/order/submit").get(0).getBody().readUtf8());
            assertEquals(12, sent.getInt("addressId"));
            assertEquals("张三", sent.getString("userName"));
            // The submit answer's id "88" is passed on as a string extra named orderId.
            assertEquals(OrderPlay.class.getName(), play.getComponent().getClassName());
            assertEquals("88", play.getStringExtra("orderId"));

            Activity payment = Host.start(play);
            // OrderPlay fills in from getOrderPayMoney, so order number SN088 appearing means that
            // reply has been shown.
            Host.waitFor(() -> Host.screen(payment).contains("SN088"));
            assertTrue(Host.screen(payment).contains("SN088"));

            // paid by WeChat, whose result screen opens the order that was being paid
            shop.answer("/api/v2/pay/orderPay", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                    + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            // Both flags are reset first, so the wait below passes only once the pay tap has set
            // isGoodsPay to 1 again.
            Data.isGoodsPay = 0;
            Data.orderId = 0;
            Host.tap(payment, R.id.tv_go_play);
            Host.waitFor(() -> Data.isGoodsPay == 1);
            // The result screen is started by hand, and its onResp is called on the main thread
            // with a PayResp built here.
            WXPayEntryActivity result = (WXPayEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
            PayResp resp = new PayResp();
            // Even a cancelled payment must lead to OrderDetail, with orderId 88 now an int extra.
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            Host.onMain(() -> {
                result.onResp(resp);
                return null;
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(88, detail.getIntExtra("orderId", 0));
        }
    }

    @Test
    public void paysFromTheStoresCreditWithTheTextedCode() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.mobile = "13800000001";
        try (ShopServer shop = ShopServer.start()) {
            // The one credit card, id 3, has payAmount 322.0, matching payMoney 322.0, and a
            // balance well above it.
            shop.answer("/api/v2/pay/getOrderPayMoney", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"orderSn\":\"SN088\","
                    + "\"orderActualprice\":322.0,\"payMoney\":322.0,\"balancePayMoney\":0,\"payCreditCards\":[{\"id\":3,"
                    + "\"supplierName\":\"绿丰农资店\",\"balance\":17560.0,\"payAmount\":322.0,\"supplierAvatar\":\"" + Host.picture() + "\"}]}}");
            shop.answer("/api/v2/pay/getVerificationCode", "{\"status\":\"1\",\"message\":\"验证码已发送\"}");
            shop.answer("/api/v2/pay/orderPay", "{\"status\":\"1\",\"message\":\"ok\",\"data\":null}");
            Activity payment = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderPlay.class).putExtra("orderId", "88"));
            ViewGroup credit = Host.onMain(() -> payment.findViewById(R.id.listView));
            // The wait needs the single row and its loaded avatar, so the list has been filled
            // from the reply before the row is touched.
            Host.waitFor(() -> credit.getChildCount() == 1 && ((ImageView) credit.getChildAt(0).findViewById(R.id.img_head)).getDrawable() != null);
            // the store's credit row scrolls into sight under the other ways to pay
            View choose = Host.onMain(() -> credit.getChildAt(0).findViewById(R.id.img_choose));
            assertTrue(Host.scrollIntoSight(choose));
            // Tapping the choose icon makes OrderPlay ask getOrderPayMoney again with the chosen
            // ids; the first request was the initial load, so this one is index 1.
            Host.onMain(choose::performClick);
            Host.waitFor(() -> shop.requests("/api/v2/pay/getOrderPayMoney").size() == 2);
            // Chosen ids are sent joined with a trailing comma, so card 3 alone gives "3,".
            assertEquals("3,", shop.requests("/api/v2/pay/getOrderPayMoney").get(1).getRequestUrl().queryParameter("creditCardIds"));

            Host.tap(payment, R.id.tv_go_play);
            // Paying with credit shows a code dialog first; the test waits until Robolectric's
            // latest dialog is showing.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog code = ShadowDialog.getLatestDialog();
            Host.onMain(() -> {
                ((EditText) ((ViewGroup) code.findViewById(R.id.verify_code_view)).getChildAt(1)).setText("123456");
                return code.findViewById(R.id.bt_sucess).performClick();
            });
            Intent paid = Host.nextStarted(5000);
            assertEquals(BuySuccess.class.getName(), paid.getComponent().getClassName());
            String sent = shop.requests("/api/v2/pay/orderPay").get(0).getBody().readUtf8();
            // orderPay is form-encoded, so the comma in "3," arrives as %2C.
            assertTrue(sent, sent.contains("orderId=88") && sent.contains("creditCardIds=3%2C") && sent.contains("verificationCode=123456"));
        }
    }

    /** With two stores' credit (ids 12 and 2), tapping 12, 2 and 12 again leaves only store 2 chosen, sent and shown. */
    @Test
    public void tappingAStoresCreditAgainUnchoosesOnlyThatStore() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The two cards' payAmounts, 200.0 and 122.0, add up to payMoney 322.0.
            shop.answer("/api/v2/pay/getOrderPayMoney", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"orderSn\":\"SN088\","
                    + "\"orderActualprice\":322.0,\"payMoney\":322.0,\"balancePayMoney\":0,\"payCreditCards\":["
                    + "{\"id\":12,\"supplierName\":\"绿丰农资店\",\"balance\":500.0,\"payAmount\":200.0},"
                    + "{\"id\":2,\"supplierName\":\"丰收种子店\",\"balance\":300.0,\"payAmount\":122.0}]}}");
            Activity payment = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderPlay.class).putExtra("orderId", "88"));
            ListView credit = Host.onMain(() -> payment.findViewById(R.id.listView));
            Host.waitFor(() -> credit.getChildCount() == 2);
            // Rows 0, 1, 0 are ids 12, 2, 12, so the chosen set goes {12}, then {12, 2}, then {2}.
            for (int row : new int[] {0, 1, 0}) {
                // The adapter and the request count are captured before each tap. The wait then
                // knows a newer reply has rebuilt the list, and the next row is looked up among
                // the new views.
                Object shown = Host.onMain(credit::getAdapter);
                int asked = shop.requests("/api/v2/pay/getOrderPayMoney").size();
                View choose = Host.onMain(() -> credit.getChildAt(row).findViewById(R.id.img_choose));
                assertTrue(Host.scrollIntoSight(choose));
                Host.onMain(choose::performClick);
                // the server's reply to the tap rebuilds the list
                Host.waitFor(() -> shop.requests("/api/v2/pay/getOrderPayMoney").size() > asked
                        && credit.getAdapter() != shown && credit.getChildCount() == 2);
            }
            // Request 0 is the first load and requests 1 to 3 follow the three taps, so index 3
            // holds the final choice "2,".
            assertEquals("2,", shop.requests("/api/v2/pay/getOrderPayMoney").get(3).getRequestUrl().queryParameter("creditCardIds"));
            // The resource each icon was made from tells the states apart: row 0 (id 12) must show
            // one_choose and row 1 (id 2) one_choose_in.
            int[] icons = Host.onMain(() -> new int[] {
                    shadowOf(((ImageView) credit.getChildAt(0).findViewById(R.id.img_choose)).getDrawable()).getCreatedFromResId(),
                    shadowOf(((ImageView) credit.getChildAt(1).findViewById(R.id.img_choose)).getDrawable()).getCreatedFromResId()});
            assertEquals(R.mipmap.one_choose, icons[0]);
            assertEquals(R.mipmap.one_choose_in, icons[1]);
        }
    }

    @Test
    public void aCouponIsChosenByTappingItAndTheTotalDrops() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The first preview has no coupon, so 158.0 is payable.
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12},"
                    + "\"actualPrice\":158.0,\"goodsTotalPrice\":158.0,\"supplierList\":[]}}");
            // One coupon worth 10 off orders from 100; 158.0 meets that minimum. The next preview
            // must send its userCouponId 31, not its id 4.
            shop.answer("/api/v2/coupon/orderCouponList", "{\"status\":\"1\",\"message\":\"ok\",\"data\":[{\"id\":4,\"userCouponId\":31,"
                    + "\"typeMoney\":10,\"minAmount\":100,\"useEndDate\":\"2026-12-31\"}]}");
            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            Host.waitFor(() -> Host.screen(confirm).contains(" 应付金额：￥158.0"));
            Host.tap(confirm, R.id.couponPrice);
            Activity coupons = Host.start(Host.nextStarted(2000));
            Host.waitFor(() -> Host.screen(coupons).contains("满100元可使用"));

            // This second preview answer is set before the coupon is used, so the new screen shows
            // 158.0 − 10.0 = 148.0.
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12},"
                    + "\"couponPrice\":10.0,\"actualPrice\":148.0,\"goodsTotalPrice\":158.0,\"supplierList\":[]}}");
            // Using the coupon starts a new OrderConfirm, which is started here by hand.
            Host.tap(coupons, "立即使用");
            Intent chosen = Host.nextStarted(2000);
            assertEquals(OrderConfirm.class.getName(), chosen.getComponent().getClassName());
            Activity again = Host.start(chosen);
            Host.waitFor(() -> Host.screen(again).contains(" 应付金额：￥148.0"));
            // get(0) was the first screen's preview, so get(1) is the new screen's, and it must
            // carry both the coupon and the address id.
            HttpUrl asked = shop.requests("/api/v2/order/multiShopOrderPreview").get(1).getRequestUrl();
            assertEquals("31", asked.queryParameter("userCouponId"));
            assertEquals("12", asked.queryParameter("addressId"));
        }
    }

    @Test
    public void aRefusedOrderShowsTheServersReasonAndStays() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // Status "0" refuses the order, and its message is what the toast must show.
            shop.answer("/api/v2/order/submit", "{\"status\":\"0\",\"message\":\"库存不足\"}");
            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            Host.tap(confirm, R.id.zhifu_weixi);
            // A null from nextStarted means the refused submit started no screen.
            assertNull(Host.nextStarted(2000));
            assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
            assertTrue(!confirm.isFinishing());
        }
    }

    @Test
    public void backGoesToTheCartTab() throws Exception {
        // No server is started, because the back button needs no reply.
        Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
        Host.tap(confirm, R.id.fanhuicart);
        Intent index = Host.nextStarted(2000);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        // Extra index 3 must be present and name the cart tab; getIntExtra falls back to 0 when
        // the extra is missing.
        assertEquals(3, index.getIntExtra("index", 0));
    }
}
