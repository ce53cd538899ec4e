/*
 * Checks that the logistics screen, started with an order id, requests the track with the token
 * and the order id. It must list the steps with the later one above the earlier one. The reply
 * gives the steps oldest first, so the order on screen has to come from the screen's own code.
 */
package com.zalnetor.android.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnetor.android.Host;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.logisticsDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logistics job: an order's logistics screen lists the track steps the server sends, newest first. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    @Test
    public void listsTheTrackStepsNewestFirst() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/order/logistics", "{\"status\":\"1\",\"message\":\"ok\",\"data\":["
                    + "{\"acceptstation\":\"已揽收\",\"accepttime\":\"2026-12-01 08:00\"},"
                    + "{\"acceptstation\":\"已签收\",\"accepttime\":\"2026-12-02 17:00\"}]}");
            Activity logistics = Host.start(new Intent(RuntimeEnvironment.getApplication(), logisticsDetails.class).putExtra("orderId", "88"));
            // The test waits for the older step, then compares positions in the screen text.
            Host.waitFor(() -> Host.screen(logistics).contains("已揽收"));
            String screen = Host.screen(logistics);
            // indexOf >= 0 requires 已签收 to be present; if 已揽收 were missing, its index would be -1
            // and the second comparison would fail.
            assertTrue(screen, screen.indexOf("已签收") >= 0 && screen.indexOf("已签收") < screen.indexOf("已揽收"));
            // The query must end with the token followed by orderId, in that order.
            assertTrue(shop.requests("/api/v2/order/logistics").get(0).getPath().endsWith("?TokenID=t1&orderId=88"));
        }
    }
}
