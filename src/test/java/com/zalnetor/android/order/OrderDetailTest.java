/*
 * Drives OrderDetail against a local ShopServer that serves an order detail and a list of three
 * recommended goods, then reads the screen text of the started activity. The order id goes in as
 * the int extra orderId and must come back as the query of the detail request. The test then waits
 * for the third recommended card and its picture before checking that scrolling can bring that
 * card into view.
 */
package com.zalnetor.android.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order detail job: OrderDetail shows the order the server sends for the id it is given, and goods the user may like. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void showsTheConsigneeTheGoodsAndHowItWasPaid() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // The reply carries payType 1, and the assertion below expects it to be shown as 微信支付,
            // so this test fixes that mapping.
            shop.answer("/api/v2/order/detail", "{\"status\":\"1\",\"data\":{\"orderSn\":\"SN088\",\"addTime\":\"0\",\"consignee\":\"张三\","
                    + "\"mobile\":\"13800000000\",\"addressDetail\":\"海南省三亚市\",\"goodsPrice\":158.0,\"payType\":1,"
                    + "\"orderGoodsList\":[{\"goodsName\":\"复合肥\",\"number\":2,\"retailPrice\":79.0,\"listPicUrl\":\"" + Host.picture() + "\"}]}}");
            String liked = "{\"id\":5,\"name\":\"磷肥\",\"primaryPicUrl\":\"" + Host.picture() + "\"}";
            shop.answer("/api/v2/goods/list", "{\"status\":\"1\",\"list\":[" + liked + "," + liked + "," + liked + "]}");
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetail.class).putExtra("orderId", 88));
            Host.waitFor(() -> Host.screen(detail).contains("复合肥"));
            String screen = Host.screen(detail);
            assertTrue(screen, screen.contains("收货人：  张三") && screen.contains("订单编号：  SN088")
                    && screen.contains("支付方式： 微信支付") && screen.contains("复合肥"));
            // Only the first recorded request is checked, and its path must end with the id that
            // was put in the Intent.
            assertTrue(shop.requests("/api/v2/order/detail").get(0).getPath().endsWith("?orderId=88"));

            // the page scrolls as one, down to the last of the 猜你喜欢 goods in its sideways row
            ViewGroup row = Host.onMain(() -> detail.findViewById(R.id.user_gridView));
            // Waiting for all three cards and the third card's picture means the row is at its
            // final size when the scroll check measures it.
            Host.waitFor(() -> row.getChildCount() == 3 && ((ImageView) row.getChildAt(2).findViewById(R.id.img_icon)).getDrawable() != null);
            assertTrue(Host.scrollIntoSight(row.getChildAt(2)));
        }
    }
}
