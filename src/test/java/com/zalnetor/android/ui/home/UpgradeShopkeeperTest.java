/*
 * Walks the shopkeeper upgrade flow against a local shop server. OpenShopkeeper's button starts
 * UpgradeShopleeper, which lists the fee tiers from the server. Choosing the 99 tier and WeChat
 * sends a buyShopkeeper request, while no further screen starts and the activity stays open. The
 * second test serves nothing, so the fee list fails, and then checks that tapping tiers leaves the
 * activity open.
 */
package com.zalnetor.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The shopkeeper job: OpenShopkeeper leads to the upgrade choice, whose WeChat payment is asked of the server and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeShopkeeperTest {

    @Test
    public void theGoldShopkeeperIsOrderedByWeChatAndStaysUnpaid() throws Exception {
        // The token is stored first so the buyShopkeeper body starts with TokenID=t1.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        // Data.isGoodsPay is static and so outlives a single test; it is set to 0 here before any
        // screen starts.
        Data.isGoodsPay = 0;
        try (ShopServer shop = ShopServer.start()) {
            // Two tiers are served: id 4 for 30 and id 5 for 99. The balance 12.5 is what the
            // payment choice must show.
            shop.answer("/api/v2/user/getFeeShopkeeper", "{\"status\":\"1\",\"data\":[{\"id\":4,\"amount\":\"30\"},{\"id\":5,\"amount\":\"99\"}]}")
                    .answer("/api/v2/user/userConfig", "{\"status\":\"1\",\"data\":{\"balance\":\"12.5\"}}")
                    .answer("/api/v2/pay/buyShopkeeper", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                            + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Activity open = Host.start(new Intent(RuntimeEnvironment.getApplication(), OpenShopkeeper.class));
            Host.tap(open, R.id.bt_zhuce);
            Intent next = Host.nextStarted(2000);
            assertEquals(UpgradeShopleeper.class.getName(), next.getComponent().getClassName());
            // The intent is started by hand because nextStarted only reports it; the upgrade
            // screen does not appear on its own.
            Activity upgrade = Host.start(next);
            Host.waitFor(() -> Host.screen(upgrade).contains("支付99元/升级为黄金掌柜"));
            assertTrue(Host.screen(upgrade).contains("支付30元/升级为黑铁掌柜"));

            // ly_huang picks the 99 tier; bt_zhuce then opens the payment choice, which is known
            // to be ready once the balance shows.
            Host.tap(upgrade, R.id.ly_huang);
            Host.tap(upgrade, R.id.bt_zhuce);
            Host.waitFor(() -> Host.screen(upgrade).contains("剩余余额：￥12.5"));
            Host.tap(upgrade, R.id.ly_weixi);
            Host.waitFor(() -> !shop.requests("/api/v2/pay/buyShopkeeper").isEmpty());
            // The body carries id=5, the id of the 99 tier chosen above.
            assertEquals("TokenID=t1&id=5", shop.requests("/api/v2/pay/buyShopkeeper").get(0).getBody().readUtf8());
            // Nothing started within 500 ms and an activity that is not finishing show the order
            // stays unpaid on this screen.
            assertNull(Host.nextStarted(500));
            assertTrue(!upgrade.isFinishing());
        }
    }

    @Test
    public void aTierTappedAfterTheFeeListFailedLeavesTheChoiceOpen() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // No path is served, so the fee list request fails and the screen shows the failure
            // toast awaited below.
            Activity upgrade = Host.start(new Intent(RuntimeEnvironment.getApplication(), UpgradeShopleeper.class));
            Host.waitFor(() -> "数据加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            Host.tap(upgrade, R.id.ly_huang);
            Host.tap(upgrade, R.id.ly_heitie);
            assertTrue(!upgrade.isFinishing());
        }
    }
}
