package com.zalnetor.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order list job: the "to pay" tab of OrderStatusList lists the user's orders and opens one. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void listsTheOrdersToPayAndOpensTheTappedOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/list", "{\"status\":\"1\",\"list\":[{\"id\":88,\"orderSn\":\"SN088\",\"orderStatus\":0,"
                    + "\"goodsCount\":2,\"actualPrice\":158.0,\"orderGoodsList\":[{\"goodsName\":\"复合肥\",\"number\":2,\"retailPrice\":79.0}]}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStatusList.class).putExtra("status", "0"));
            Host.waitFor(() -> Host.screen(list).contains("订单号：SN088"));
            String screen = Host.screen(list);
            assertTrue(screen, screen.contains("订单号：SN088") && screen.contains("未付款") && screen.contains(" 实付：￥158.0"));
            assertTrue(shop.requests("/api/v2/order/list").stream().anyMatch(r -> r.getPath().contains("&orderStatus=0&refund=0")));

            Host.onMain(() -> {
                ListView goods = list.findViewById(R.id.order_status_list);
                return goods.performItemClick(goods.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
            assertEquals(88, detail.getIntExtra("orderId", 0));
        }
    }
}
