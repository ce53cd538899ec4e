/*
 * Checks that the membership centre shows both kinds of VIP state. The shop VIP date comes from
 * the static Data.vipTime set before start, while the supply VIP status, points left and price
 * tiers come from the vipInfo reply. The test waits for the tier price to appear, then matches the
 * screen text.
 */
package com.zalnetor.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The membership centre job: a member sees the shop VIP date and the supply VIP points from the server. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {

    @Test
    public void memberSeesBothVipStates() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        // The date is shown unchanged in the shop VIP line, so the assertion uses the same string.
        Data.vipTime = "2027-06-30";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/vipInfo", "{\"status\":1,\"data\":{\"vipStatus\":1,\"lastNumber\":8,"
                    + "\"vipEndTime\":\"1798761600000\",\"gradientVos\":[{\"id\":2,\"name\":\"一年\",\"price\":\"30\","
                    + "\"originalPrice\":\"60\",\"infoNumber\":50,\"forecastVipEndTime\":\"1830297600000\"}]}}");
            Activity center = Host.start(new Intent(app, MemberCenterActivity.class).putExtra("id", 1));
            // The tier label comes from the reply, so its presence shows the data has been
            // applied.
            Host.waitFor(() -> Host.screen(center).contains("30元购买供求VIP信息点"));
            String screen = Host.screen(center);
            assertTrue(screen, screen.contains("商城VIP会员:2027-06-30"));
            assertTrue(screen, screen.contains("30元购买供求VIP信息点"));
            assertTrue(screen, screen.contains("您已经开通过的供求VIP会员，剩余8信息点"));
            // The supply end date is not pinned, only its yyyy-MM-dd shape, with two spaces before
            // the points left.
            assertTrue(screen, screen.matches(".*供求VIP会员：\\d{4}-\\d\\d-\\d\\d  剩余8信息点.*"));
            // vipInfo sends only the token, as a query parameter.
            assertEquals("TokenID=t1", shop.requests("/api/v2/supplyDemand/vipInfo").get(0).getPath().split("\\?")[1]);
        }
    }
}
