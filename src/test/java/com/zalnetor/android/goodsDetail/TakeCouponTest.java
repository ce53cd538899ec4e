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
            assertEquals("t1", listed.queryParameter("TokenID"));
            assertEquals("5", listed.queryParameter("goodsId"));

            Host.tap(coupons, "立即领取");
            Host.waitFor(() -> Host.screen(coupons).contains("[dialog], 领取成功"));
            HttpUrl taken = shop.requests("/api/v2/coupon/getCoupon").get(0).getRequestUrl();
            assertEquals("t1", taken.queryParameter("TokenID"));
            assertEquals("31", taken.queryParameter("couponId"));
            assertTrue(Host.screen(coupons).contains("已领取"));
        }
    }
}
