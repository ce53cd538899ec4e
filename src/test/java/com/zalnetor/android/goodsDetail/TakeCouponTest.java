/*
 * Checks the coupon screen opened with goods id 5. The first test lists one coupon, checks the
 * list query, takes it and checks the take query and the row's new label. The second test loads
 * two coupons, then answers a pull-down reload with status "0" and a shorter list. The old rows
 * must stay, and the first row's button must still take coupon 31.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalnetor.android.Host;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/** The coupons job: Coupons, opened from a goods item, lists the coupons it offers and takes the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class TakeCouponTest {

    @Test
    public void listsTheGoodsCouponsAndTakesOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // minAmount and useEndDate should appear as "满100元可使用" and "有效期:2026-12-31", and with
            // userHaveNumber 0 the row offers "立即领取".
            shop.answer("/api/v2/coupon/canGetGoodsCoupon", "{\"status\":\"1\",\"message\":\"ok\",\"data\":[{\"id\":31,\"typeMoney\":10,"
                    + "\"minAmount\":\"100\",\"useEndDate\":\"2026-12-31\",\"userHaveNumber\":0}]}");
            shop.answer("/api/v2/coupon/getCoupon", "{\"status\":\"1\",\"message\":\"ok\"}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity coupons = Host.start(new Intent(RuntimeEnvironment.getApplication(), Coupons.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(coupons).contains("立即领取"));
            String screen = Host.screen(coupons);
            assertTrue(screen, screen.contains("满100元可使用") && screen.contains("有效期:2026-12-31"));
            HttpUrl listed = shop.requests("/api/v2/coupon/canGetGoodsCoupon").get(0).getRequestUrl();
            // Both coupon calls carry the token and ids as query parameters rather than a form
            // body.
            assertEquals("t1", listed.queryParameter("TokenID"));
            assertEquals("5", listed.queryParameter("goodsId"));

            Host.tap(coupons, "立即领取");
            // Host.screen lists an open dialog as "[dialog], ...", so this waits for the success
            // dialog.
            Host.waitFor(() -> Host.screen(coupons).contains("[dialog], 领取成功"));
            HttpUrl taken = shop.requests("/api/v2/coupon/getCoupon").get(0).getRequestUrl();
            assertEquals("t1", taken.queryParameter("TokenID"));
            assertEquals("31", taken.queryParameter("couponId"));
            // After taking, the row's label has turned to "已领取".
            assertTrue(Host.screen(coupons).contains("已领取"));
        }
    }

    @Test
    public void aRefusedRefreshStillTakesTheTappedCoupon() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The row template takes an id, a face value and a minimum amount, and String.format
            // fills it for coupons 31 and 32.
            String coupon = "{\"id\":%d,\"typeMoney\":%d,\"minAmount\":\"%d\",\"useEndDate\":\"2026-12-31\",\"userHaveNumber\":0}";
            shop.answer("/api/v2/coupon/canGetGoodsCoupon", "{\"status\":\"1\",\"message\":\"ok\",\"data\":["
                    + String.format(coupon, 31, 10, 100) + "," + String.format(coupon, 32, 20, 200) + "]}");
            shop.answer("/api/v2/coupon/getCoupon", "{\"status\":\"1\",\"message\":\"ok\"}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity coupons = Host.start(new Intent(RuntimeEnvironment.getApplication(), Coupons.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(coupons).contains("满200元可使用"));

            // pulling down reloads the list; the server refuses it, with a shorter list
            shop.answer("/api/v2/coupon/canGetGoodsCoupon", "{\"status\":\"0\",\"message\":\"稍后再试\",\"data\":[" + String.format(coupon, 32, 20, 200) + "]}");
            // The drag pulls the list down, which is expected to send a second list request.
            Host.drag(coupons, 200, 500);
            Host.waitFor(() -> shop.requests("/api/v2/coupon/canGetGoodsCoupon").size() == 2);
            Thread.sleep(1000); // the refused answer has come back
            // The refused answer must not replace the rows, so coupon 31's text is still on
            // screen.
            assertTrue(Host.screen(coupons).contains("满100元可使用"));
            Host.tap(coupons, "立即领取"); // the first row's: 满100元
            Host.waitFor(() -> shop.requests("/api/v2/coupon/getCoupon").size() == 1);
            // couponId 31 shows the tap hit the first row of the kept list, not coupon 32, the
            // only one in the refused answer.
            assertEquals("31", shop.requests("/api/v2/coupon/getCoupon").get(0).getRequestUrl().queryParameter("couponId"));
        }
    }
}
