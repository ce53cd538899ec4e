/*
 * Exercises OrderStatusList, the order list filtered by its status extra, against a local
 * ShopServer that serves /api/v2/order/list. Each test stores a TokenID in the loginToken
 * preferences, starts the list, and waits for an order to render before reading it. The tests
 * check the query that is sent, that tapping a row starts OrderDetail with the order id as an int,
 * and that a status-300 order shows a logistics button that starts logisticsDetails with the id as
 * a string. They also check that dragging past the end asks for page 2 at the same size as page 1.
 */
package com.zalnetor.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.logisticsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** The order list job: the tabs of OrderStatusList list the user's orders, open one, open a shipped one's logistics, and pull up the next page. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void listsTheOrdersToPayAndOpensTheTappedOne() throws Exception {
        // The token is stored before the activity starts. commit() writes it at once, where
        // apply() would write it in the background.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // This is one order with two goods lines whose sums, 2 × 79.0 + 1 × 50.0 = 208.0,
            // match actualPrice. Only the first line has a picture, and the wait below is on that
            // picture.
            shop.answer("/api/v2/order/list", "{\"status\":\"1\",\"list\":[{\"id\":88,\"orderSn\":\"SN088\",\"orderStatus\":0,"
                    + "\"goodsCount\":3,\"actualPrice\":208.0,\"orderGoodsList\":[{\"goodsName\":\"复合肥\",\"number\":2,\"retailPrice\":79.0,"
                    + "\"listPicUrl\":\"" + Host.picture() + "\"},{\"goodsName\":\"尿素\",\"number\":1,\"retailPrice\":50.0}]}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStatusList.class).putExtra("status", "0"));
            // both lines of the order stay listed once the first one's picture has come
            Host.waitFor(() -> list.findViewById(R.id.goods_img) instanceof ImageView img && img.getDrawable() != null);
            // The result is thrown away: any start already pending is taken off here, so the
            // Intent read after the tap below is the one the tap causes.
            Host.nextStarted(300);
            String screen = Host.screen(list);
            assertTrue(screen, screen.contains("订单号：SN088") && screen.contains("未付款") && screen.contains(" 实付：￥208.0"));
            assertTrue(screen, screen.contains("复合肥") && screen.contains("尿素"));
            // anyMatch is used because any recorded list request may carry the query. The status
            // from the Intent extra must reach it together with refund=0.
            assertTrue(shop.requests("/api/v2/order/list").stream().anyMatch(r -> r.getPath().contains("&orderStatus=0&refund=0")));

            Host.onMain(() -> {
                ListView goods = list.findViewById(R.id.order_status_list);
                // The click goes to the first visible child at position 0, so the list's item
                // listener gets 0 as both position and id.
                return goods.performItemClick(goods.getChildAt(0), 0, 0);
            });
            Intent detail = Host.nextStarted(2000);
            assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
            // The detail gets the order id as an int extra, while the logistics test below expects
            // it as a string extra.
            assertEquals(88, detail.getIntExtra("orderId", 0));
        }
    }

    @Test
    public void aShippedOrderShowsItsLogisticsButtonWhichOpensTheLogistics() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/list", "{\"status\":\"1\",\"list\":[{\"id\":89,\"orderSn\":\"SN089\",\"orderStatus\":300,"
                    + "\"goodsCount\":1,\"actualPrice\":79.0,\"orderGoodsList\":[{\"goodsName\":\"复合肥\",\"number\":1,\"retailPrice\":79.0}]}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStatusList.class).putExtra("status", "300"));
            Host.waitFor(() -> Host.screen(list).contains("订单号：SN089"));
            // The value is cast to int so that assertEquals picks its long overload instead of
            // comparing an int with a boxed Integer as objects.
            assertEquals(View.VISIBLE, (int) Host.onMain(() -> list.findViewById(R.id.logistics).getVisibility()));

            Host.tap(list, R.id.logistics);
            Intent logistics = Host.nextStarted(2000);
            assertEquals(logisticsDetails.class.getName(), logistics.getComponent().getClassName());
            assertEquals("89", logistics.getStringExtra("orderId"));
        }
    }

    @Test
    public void pullingUpAsksForTheNextPageAtTheFirstPagesSize() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/list", "{\"status\":\"1\",\"list\":[{\"id\":90,\"orderSn\":\"SN090\",\"orderStatus\":0,"
                    + "\"goodsCount\":1,\"actualPrice\":79.0,\"orderGoodsList\":[{\"goodsName\":\"复合肥\",\"number\":1,\"retailPrice\":79.0}]}]}");
            Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderStatusList.class).putExtra("status", "0"));
            Host.waitFor(() -> Host.screen(list).contains("订单号：SN090"));
            Host.drag(list, 600, 200); // to the end of the list, and on
            Host.drag(list, 600, 200);
            // The page-2 request may come after the drags return, so the test waits for a request
            // with page=2 instead of checking at once.
            Host.waitFor(() -> shop.requests("/api/v2/order/list").stream().anyMatch(r -> "2".equals(r.getRequestUrl().queryParameter("page"))));
            // page 2 follows page 1 only when both are asked at the same size
            for (RecordedRequest sent : shop.requests("/api/v2/order/list")) {
                assertEquals("10", sent.getRequestUrl().queryParameter("size"));
            }
        }
    }
}
