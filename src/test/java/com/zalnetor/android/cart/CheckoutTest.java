package com.zalnetor.android.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checkout job: OrderConfirm previews the cart's order, submits it and goes on to OrderPlay. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Test
    public void previewsSubmitsAndOpensThePaymentOfTheNewOrder() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/multiShopOrderPreview", "{\"status\":\"1\",\"data\":{\"checkedAddress\":{\"id\":12,"
                    + "\"userName\":\"张三\",\"telNumber\":\"13800000000\",\"fullRegion\":\"海南省三亚市\"},\"actualPrice\":158.0,"
                    + "\"goodsTotalPrice\":158.0,\"supplierList\":[{\"name\":\"绿丰农资\",\"goodsList\":[{\"goodsId\":5,"
                    + "\"goodsName\":\"复合肥\",\"number\":2,\"retailPrice\":79.0,\"creditExtensionPrice\":0}]}]}}");
            shop.answer("/api/v2/order/submit", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"id\":\"88\"}}");
            shop.answer("/api/v2/pay/getOrderPayMoney", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"orderSn\":\"SN088\","
                    + "\"orderActualprice\":158.0,\"payMoney\":158.0}}");

            Activity confirm = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderConfirm.class));
            Host.waitFor(() -> Host.screen(confirm).contains("复合肥"));
            String screen = Host.screen(confirm);
            assertTrue(screen, screen.contains("张三 13800000000") && screen.contains(" 应付金额：￥158.0"));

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
