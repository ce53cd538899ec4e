/*
 * Follows a non-member on SupplyDetail buying one post's hidden phone by WeChat. Tapping call
 * shows the single-unlock price from the post's userSupplyDemandVipVo, and choosing it and then
 * WeChat posts the order to pay/supplyDemand. Data.isGoodsPay is reset to 0 before the run and
 * then polled for 88, so the test depends on the pay step setting that shared field. Afterwards
 * the phone must not appear, the detail must not be reloaded and no activity may start.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone unlock job: a non-member buys a post's phone by WeChat through the server, and the phone stays hidden. */
@RunWith(RobolectricTestRunner.class)
public class UnlockPhoneTest {

    @Test
    public void buyingOnePostsPhoneAsksTheServerAndThePhoneStaysHidden() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        Data.isGoodsPay = 0;
        try (ShopServer shop = ShopServer.start()) {
            // phoneIsVisible 0 keeps the phone off the screen, and unlockMoney 2.0 produces the
            // 2.0元购买单个信息 option.
            shop.answer("/api/v2/supplyDemand/info", "{\"status\":1,\"message\":\"ok\",\"data\":{\"pId\":41,\"pTitle\":\"新鲜苹果\","
                    + "\"pContent\":\"自家果园，量大从优\",\"fName\":\"出售\",\"uName\":\"张三\",\"area\":\"烟台\",\"phone\":\"13911112222\","
                    + "\"pCreateDate\":\"1700000000000\",\"price\":3.5,\"unitName\":\"斤\",\"isMy\":0,\"isManageUser\":0,\"phoneIsVisible\":0,"
                    + "\"userSupplyDemandVipVo\":{\"unlockMoney\":2.0,\"unlockInfoNumber\":1,\"infoNumberMoney\":1,\"lastNumber\":0}}}")
                    .answer("/api/v2/user/userConfig", "{\"status\":\"1\",\"data\":{\"balance\":\"12.5\"}}")
                    .answer("/api/v2/pay/supplyDemand", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"appid\":\"wx1\",\"partnerid\":\"p\","
                            + "\"prepayid\":\"pp\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}}");
            Bundle extras = new Bundle();
            extras.putInt("id", 41);
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyDetail.class).putExtras(extras));
            TextView content = detail.findViewById(R.id.tv_content);
            // Waiting on the content text ensures the info reply has been applied before the call
            // button is used.
            Host.waitFor(() -> "自家果园，量大从优".contentEquals(content.getText()));

            Host.tap(detail, R.id.ll_call);
            assertTrue(Host.screen(detail), Host.screen(detail).contains("2.0元购买单个信息"));
            // The option is tapped by its shown text, so this line breaks if the price format
            // changes.
            Host.tap(detail, "2.0元购买单个信息");
            Host.tap(detail, R.id.ly_weixi);
            // The wait ends when the pay flow sets Data.isGoodsPay to 88; the reset to 0 above
            // keeps a value left by an earlier test from ending it early.
            Host.waitFor(() -> Data.isGoodsPay == 88);
            // The order is form-encoded as the token, payType 1 after tapping ly_weixi, and the
            // post id, in that order.
            assertEquals("TokenID=t1&payType=1&id=41", shop.requests("/api/v2/pay/supplyDemand").get(0).getBody().readUtf8());
            assertNull(Host.nextStarted(500));
            // Only the first info request was made, so paying must not reload the detail.
            assertEquals(1, shop.requests("/api/v2/supplyDemand/info").size());
            assertTrue(!Host.screen(detail).contains("13911112222"));
            // lv_list must stay GONE after paying.
            assertEquals(View.GONE, (int) Host.onMain(() -> detail.findViewById(R.id.lv_list).getVisibility()));
        }
    }
}
