/*
 * Walks account cancellation from Setting through the warning screen to the code check, with a
 * stored token and a user name in place. It then checks that the app lands on IndexActivity with
 * both of them cleared. Each screen is started by hand from the intent the previous tap produced,
 * and all three server answers are registered before the first screen opens.
 */
package com.zalnetor.android.cancellation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.setting.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account cancellation job: from the settings, the warning with the bound phone, then the SMS check. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountTest {

    @Test
    public void confirmedCodeCancelsTheAccountAndClearsTheSignIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The end of the test expects this TokenID overwritten with an empty string, not removed.
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王";
        Data.userImg = ""; // set together with the name, as signing in does
        try (ShopServer shop = ShopServer.start()) {
            // The warning masks the middle four digits of this phone: 13812345678 keeps 138 and
            // 5678, giving 138****5678.
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"mobile\":\"13812345678\"}}");
            shop.answer("/api/v2/user/getCode", "{\"status\":1,\"message\":\"已发送\"}");
            shop.answer("/api/v2/user/phoneLogin", "{\"status\":1,\"message\":\"ok\",\"data\":{}}");
            Activity setting = Host.start(new Intent(app, Setting.class));
            Host.tap(setting, R.id.ry_cancellation);
            Activity warn = Host.start(Host.nextStarted(2000));
            Host.waitFor(() -> Host.screen(warn).contains("将138****5678所绑定的账号注销"));
            assertTrue(Host.screen(warn), Host.screen(warn).contains("将138****5678所绑定的账号注销"));

            Host.tap(warn, R.id.btn_agree);
            Intent next = Host.nextStarted(2000);
            // The agree button hands on the unmasked number as the phone extra, and the check
            // screen uses it for getCode.
            assertEquals("13812345678", next.getStringExtra("phone"));
            Activity check = Host.start(next);
            Host.tap(check, R.id.bt_getcode);
            // setText touches a view, so it runs on the main thread.
            Host.onMain(() -> {
                ((EditText) check.findViewById(R.id.et_code)).setText("123456");
                return null;
            });
            Host.tap(check, R.id.bt_cancellation);

            Intent home = Host.nextStarted(5000);
            assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
            // getCode sends everything in the query string, in this order: the phone, type=login
            // and nideshopId=-3.
            assertEquals("phone=13812345678&type=login&nideshopId=-3", shop.requests("/api/v2/user/getCode").get(0).getPath().split("\\?")[1]);
            // phoneLogin carries the typed code in its body rather than in the query.
            assertTrue(shop.requests("/api/v2/user/phoneLogin").get(0).getBody().readUtf8().contains("verificationCode=123456"));
            assertEquals("", app.getSharedPreferences("loginToken", 0).getString("TokenID", null));
            assertNull(Data.userName);
        }
    }
}
