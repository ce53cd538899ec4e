/*
 * Drives the recharge card screen with a stubbed config that has a balance of 20.0 and one offer
 * of 100 with 10 extra. The test picks that offer, taps the WeChat pay option and checks the buy
 * request's form body.
 */
package com.zalnetor.android.goodsDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recharge card job: the card page shows the balance and the offers, and buys the chosen one. */
@RunWith(RobolectricTestRunner.class)
public class RechargeCardTest {

    @Test
    public void showsTheOffersAndBuysTheChosenOneWithWeChatPay() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/rechargeCard/getConfig", "{\"status\":\"1\",\"data\":{\"cardNumber\":\"C1\",\"balance\":20.0,"
                    + "\"recharge\":[{\"rechargeAmount\":100,\"presentAmount\":10}]}}");
            shop.answer("/api/v2/pay/buyRechargeCard", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\","
                    + "\"partnerid\":\"p\",\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Activity card = Host.start(new Intent(RuntimeEnvironment.getApplication(), RechargeCard.class));
            // rechargeAmount 100 and presentAmount 10 are shown with one decimal, as "充值100.0元"
            // and "送10.0元".
            Host.waitFor(() -> Host.screen(card).contains("充值100.0元"));
            String screen = Host.screen(card);
            assertTrue(screen, screen.contains("20.0元") && screen.contains("充值100.0元") && screen.contains("送10.0元"));

            Host.onMain(() -> {
                ListView offers = card.findViewById(R.id.listView);
                // performItemClick on row 0 chooses the only offer as a tap would, and it runs on
                // the main thread.
                return offers.performItemClick(offers.getChildAt(0), 0, 0);
            });
            Host.tap(card, R.id.ly_weixi);
            // Only the request's arrival is awaited; the stubbed pay data in the answer is not
            // checked.
            Host.waitFor(() -> !shop.requests("/api/v2/pay/buyRechargeCard").isEmpty());
            // rechargeAmount=100.0 comes from the chosen offer, and payType=1 follows the WeChat
            // option.
            assertEquals("TokenID=t1&rechargeAmount=100.0&payType=1", shop.requests("/api/v2/pay/buyRechargeCard").get(0).getBody().readUtf8());
        }
    }
}
