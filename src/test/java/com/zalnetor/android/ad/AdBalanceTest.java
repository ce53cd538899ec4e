/*
 * Checks the ad balance flow against ShopServer with the stored token "t1".
 * AdvertisiogBalanceActivity fetches getBalance and shows it with a ￥ sign, and its bt_chongzhi
 * tap starts AdChongActivity. That screen fetches and shows the same balance, and its bt_zhifubao
 * tap posts the amount typed into et_money to advertisingRecharge.
 */
package com.zalnetor.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad balance screen shows the balance; its recharge screen shows it too and asks the server for a payment. */
@RunWith(RobolectricTestRunner.class)
public class AdBalanceTest {

    @Test
    public void balanceIsShownAndRechargeSendsTheAmount() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // status is a number here, while the recharge answer below uses the string "0". The
            // balance "88.50" is expected on screen as "￥88.50".
            shop.answer("/api/v2/advertising/getBalance", "{\"status\":1,\"data\":{\"balance\":\"88.50\"}}");
            // The recharge answer refuses with status "0", so the test checks only the request
            // that was sent, not any payment that follows.
            shop.answer("/api/v2/pay/advertisingRecharge", "{\"status\":\"0\",\"message\":\"暂停充值\"}");
            Activity balance = Host.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisiogBalanceActivity.class));
            // tv_yuer starts empty, so waiting for any text waits for the balance response to
            // arrive.
            Host.waitFor(() -> ((TextView) balance.findViewById(R.id.tv_yuer)).getText().length() > 0);
            assertEquals("￥88.50", Host.onMain(() -> ((TextView) balance.findViewById(R.id.tv_yuer)).getText().toString()));

            Host.tap(balance, R.id.bt_chongzhi);
            Intent next = Host.nextStarted(5000);
            assertEquals(AdChongActivity.class.getName(), next.getComponent().getClassName());
            Activity chong = Host.start(next);
            Host.waitFor(() -> ((TextView) chong.findViewById(R.id.tv_yuer)).getText().length() > 0);
            assertEquals("￥88.50", Host.onMain(() -> ((TextView) chong.findViewById(R.id.tv_yuer)).getText().toString()));

            Host.onMain(() -> { ((EditText) chong.findViewById(R.id.et_money)).setText("50"); return null; });
            Host.tap(chong, R.id.bt_zhifubao);
            Host.waitFor(() -> !shop.requests("/api/v2/pay/advertisingRecharge").isEmpty());
            String body = shop.requests("/api/v2/pay/advertisingRecharge").get(0).getBody().readUtf8();
            // The body is checked by substring for key=value pairs: bt_zhifubao gives payType=2,
            // the typed 50 gives money=50, and the token is included. The whole body is printed on
            // failure.
            assertTrue(body, body.contains("payType=2") && body.contains("money=50") && body.contains("TokenID=t1"));
        }
    }
}
