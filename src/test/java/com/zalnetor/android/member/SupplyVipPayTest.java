/*
 * Orders the second supply VIP tier by WeChat and checks that placing the order alone changes
 * nothing. The vipInfo reply has vipStatus 0 and two tiers; the test picks position 1, opens the
 * pay choice and taps WeChat. The stub answers the pay request with a WeChat pay parameter set.
 * The test then expects the Data.isGoodsPay flag at 88, a form body naming the chosen tier's id 3,
 * no next screen, the centre still showing no membership, and the result left as cancelled.
 */
package com.zalnetor.android.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The supply VIP pay job: the chosen tier is paid by WeChat through the server, and the centre stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SupplyVipPayTest {

    @Test
    public void theSecondTierIsOrderedByWeChatAndTheUserStaysNoMember() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        // The flag is reset to 0 first, so the later wait for 88 can only pass after this test's
        // pay call.
        Data.isGoodsPay = 0;
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplyDemand/vipInfo", "{\"status\":1,\"data\":{\"vipStatus\":0,\"lastNumber\":0,\"gradientVos\":["
                    + "{\"id\":2,\"name\":\"半年\",\"price\":\"20\",\"originalPrice\":\"40\",\"infoNumber\":20},"
                    + "{\"id\":3,\"name\":\"一年\",\"price\":\"30\",\"originalPrice\":\"60\",\"infoNumber\":50}]}}")
                    .answer("/api/v2/user/userConfig", "{\"status\":\"1\",\"data\":{\"balance\":\"12.5\"}}")
                    .answer("/api/v2/pay/vip", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                            + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Activity center = Host.start(new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class).putExtra("id", 1));
            GridView tiers = center.findViewById(R.id.myGridView);
            // The test waits for an adapter that holds both tiers before clicking.
            Host.waitFor(() -> tiers.getAdapter() != null && tiers.getAdapter().getCount() == 2);
            // performItemClick at position 1 picks the second tier, whose price 30 then shows in
            // the button label.
            Host.onMain(() -> tiers.performItemClick(null, 1, 1));
            assertTrue(Host.screen(center).contains("30元立即开通供求VIP会员"));

            Host.tap(center, R.id.sl_kai);
            Host.tap(center, R.id.ly_weixi);
            Host.waitFor(() -> Data.isGoodsPay == 88);
            // The id sent is the tier's id from the reply, 3, not its position, 1.
            assertEquals("TokenID=t1&payType=1&id=3", shop.requests("/api/v2/pay/vip").get(0).getBody().readUtf8());
            assertNull(Host.nextStarted(500));
            assertTrue(Host.screen(center).contains("你还没开通供求VIP会员"));
            // No result was set, so the centre still reports RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(center).getResultCode());
        }
    }
}
