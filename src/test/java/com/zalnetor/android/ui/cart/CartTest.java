/*
 * Drives the cart tab against a local shop server with a signed-in token and checks three things.
 * It checks the per-shop listing, the total after choosing a shop and adding one more of a goods,
 * and the checkout request that opens OrderConfirm. Each step waits for the server's answer to
 * show on screen before asserting on the next one. Two helpers support this: one reads a view's
 * text on the main thread, and one polls a condition while idling the main looper.
 */
package com.zalnetor.android.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.cart.OrderConfirm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The cart tab: the signed-in user's cart by shop, choosing a shop, one more of a goods, checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void chosenShopGoesToCheckoutWithItsChangedQuantity() throws Exception {
        // The token must be stored before the activity starts, because every cart request body
        // asserted below begins with TokenID=t1.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // Two shops are served: the first holds 尿素 (2 at 10.5) and 复合肥 (1 at 80), the second
            // holds 玉米种. Waiting for 玉米种 proves the whole list, down to the last shop, has been
            // drawn.
            shop.answer("/api/v2/cart/index", "{\"status\":\"1\",\"message\":\"\",\"data\":["
                    + "{\"name\":\"农资店\",\"goodsList\":[{\"id\":11,\"goodsName\":\"尿素\",\"number\":\"2\",\"retailPrice\":\"10.5\"},"
                    + "{\"id\":12,\"goodsName\":\"复合肥\",\"number\":\"1\",\"retailPrice\":\"80\"}]},"
                    + "{\"name\":\"种子行\",\"goodsList\":[{\"id\":21,\"goodsName\":\"玉米种\",\"number\":\"3\",\"retailPrice\":\"5\"}]}]}");
            shop.answer("/api/v2/cart/update", "{\"status\":\"1\",\"message\":\"\"}");
            shop.answer("/api/v2/buyGoods/buyByCart", "{\"status\":\"1\",\"message\":\"\"}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", 3));
            waitFor(() -> Host.screen(index).contains("玉米种"));
            assertTrue(Host.screen(index).contains("农资店, 尿素, ￥10.5, -, 2, +, 复合肥"));

            // Choosing the first shop counts both its goods: 2 × 10.5 + 1 × 80 = 101.00.
            Host.tap(index, R.id.img_shop_choose);      // the first shop, both its goods
            assertEquals("合计：￥101.00", text(index, R.id.tv_cart_total));
            // The plus button raises 尿素 from 2 to 3, so the total becomes 3 × 10.5 + 80 = 111.50.
            // The update body must carry the new number, 3.
            Host.tap(index, R.id.tv_goods_plus);        // one more 尿素
            Host.waitFor(() -> ((TextView) index.findViewById(R.id.tv_cart_total)).getText().toString().equals("合计：￥111.50"));
            assertEquals("TokenID=t1&id=11&number=3", shop.requests("/api/v2/cart/update").get(0).getBody().readUtf8());
            assertEquals("合计：￥111.50", text(index, R.id.tv_cart_total));

            Host.tap(index, R.id.bt_cart_settle);
            Intent next = Host.nextStarted(5000);
            // The loop skips started intents that name no component and stops at the first one
            // that does, or at null once 5000 ms pass with nothing started.
            while (next != null && next.getComponent() == null) { // the index's storage permission request
                next = Host.nextStarted(5000);
            }
            // The checkout body lists the ids of the chosen shop's goods, 11 and 12, with the
            // comma URL-encoded as %2C.
            assertEquals("ids=11%2C12", shop.requests("/api/v2/buyGoods/buyByCart").get(0).getBody().readUtf8());
            assertEquals(OrderConfirm.class.getName(), next.getComponent().getClassName());
        }
    }

    /**
     * Reads the text on the main thread, so the value reflects the latest layout pass rather than
     * the test thread's view of the widget.
     */
    private static String text(Activity activity, int id) throws Exception {
        return Host.onMain(() -> ((TextView) activity.findViewById(id)).getText().toString());
    }

    /**
     * Polls for at most 5000 ms, idling the main looper 50 ms and sleeping 50 ms per round. It
     * returns silently on timeout, so a condition that never holds surfaces as the next
     * assertion's failure. A condition already true returns at once.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !condition.call() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
