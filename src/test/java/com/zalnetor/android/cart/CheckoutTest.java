package com.zalnetor.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

/** The checkout job: OrderConfirm previews the cart's order with its coupon, submits it and goes on to OrderPlay, whose WeChat result opens the order. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void previewsSubmitsAndOpensThePaymentOfTheNewOrder() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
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
            Host.waitFor(() -> ((ImageView) confirm.findViewById(R.id.goods_img)).getDrawable() != null);
            Host.nextStarted(300);
            String screen = Host.screen(confirm);
            assertTrue(screen, screen.contains("复合肥") && screen.contains("尿素"));
            assertTrue(screen, screen.contains("张三 13800000000") && screen.contains(" 应付金额：￥208.0"));

            Host.tap(confirm, R.id.zhifu_weixi);
            Intent play = Host.nextStarted(5000);
            JSONObject sent = new JSONObject(shop.requests("/api/v2/order/submit").get(0).getBody().readUtf8());
            assertEquals(12, sent.getInt("addressId"));
            assertEquals("张三", sent.getString("userName"));
            assertEquals(OrderPlay.class.getName(), play.getComponent().getClassName());
            assertEquals("88", play.getStringExtra("orderId"));

            Activity payment = Host.start(play);
            Host.waitFor(() -> Host.screen(payment).contains("SN088"));
            assertTrue(Host.screen(payment).contains("SN088"));

            // paid by WeChat, whose result screen opens the order that was being paid
            shop.answer("/api/v2/pay/orderPay", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                    + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Data.isGoodsPay = 0;
            Data.orderId = 0;
            Host.tap(payment, R.id.tv_go_play);
            Host.waitFor(() -> Data.isGoodsPay == 1);
            WXPayEntryActivity result = (WXPayEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
            PayResp resp = new PayResp();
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
    public void aCouponIsChosenByTappingItAndTheTotalDrops() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12},"
                    + "\"actualPrice\":158.0,\"goodsTotalPrice\":158.0,\"supplierList\":[]}}");
            shop.answer("/api/v2/coupon/orderCouponList", "{\"status\":\"1\",\"message\":\"ok\",\"data\":[{\"id\":4,\"userCouponId\":31,"
                    + "\"typeMoney\":10,\"minAmount\":100,\"useEndDate\":\"2026-12-31\"}]}");
            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            Host.waitFor(() -> Host.screen(confirm).contains(" 应付金额：￥158.0"));
            Host.tap(confirm, R.id.couponPrice);
            Activity coupons = Host.start(Host.nextStarted(2000));
            Host.waitFor(() -> Host.screen(coupons).contains("满100元可使用"));

            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12},"
                    + "\"couponPrice\":10.0,\"actualPrice\":148.0,\"goodsTotalPrice\":158.0,\"supplierList\":[]}}");
            Host.tap(coupons, "立即使用");
            Intent chosen = Host.nextStarted(2000);
            assertEquals(OrderConfirm.class.getName(), chosen.getComponent().getClassName());
            Activity again = Host.start(chosen);
            Host.waitFor(() -> Host.screen(again).contains(" 应付金额：￥148.0"));
            HttpUrl asked = shop.requests("/api/v2/order/multiShopOrderPreview").get(1).getRequestUrl();
            assertEquals("31", asked.queryParameter("userCouponId"));
            assertEquals("12", asked.queryParameter("addressId"));
        }
    }

    @Test
    public void aRefusedOrderShowsTheServersReasonAndStays() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/submit", "{\"status\":\"0\",\"message\":\"库存不足\"}");
            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            Host.tap(confirm, R.id.zhifu_weixi);
            assertNull(Host.nextStarted(2000));
            assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
            assertTrue(!confirm.isFinishing());
        }
    }

    @Test
    public void backGoesToTheCartTab() throws Exception {
        Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
        Host.tap(confirm, R.id.fanhuicart);
        Intent index = Host.nextStarted(2000);
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(3, index.getIntExtra("index", 0));
    }
}
