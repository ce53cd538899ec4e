/*
 * Runs the whole phone sign-in against the stub server: enter a number, request a code, enter the
 * code and tap login, then check the requests sent and the state left behind. After login the test
 * expects the token in the "loginToken" preferences and in the Data singleton. It also expects a
 * user-info request carrying that token, whose reply fills Data's static user fields,
 * IndexActivity started, and the login screen finishing.
 */
package com.zalnetor.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** Sign-in by phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void codeIsAskedForThenTheLoginStoresTheTokenAndTheUser() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/getCode", "{\"status\":\"1\",\"message\":\"验证码已发送\"}");
            shop.answer("/api/v2/user/phoneLogin", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"tokenID\":\"tk9\"}}");
            // The userInfo reply supplies the nickname and userId that Data.userName and
            // Data.userId are checked against at the end.
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"data\":{\"nickname\":\"小李\",\"avatar\":\"a.png\","
                    + "\"mobile\":\"13900001111\",\"userId\":12,\"rechargeCardBalance\":3.5}}");
            Activity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), Login.class));
            Host.onMain(() -> {
                ((EditText) login.findViewById(R.id.et_phone)).setText("13900001111");
                return null;
            });
            // The code button is tapped by its label rather than by an id.
            Host.tap(login, "获取验证码");
            Host.waitFor(() -> shop.requests("/api/v2/user/getCode").size() == 1);
            // The code request carries its fields in the query string, so everything after the "?"
            // is compared whole, field order included.
            assertEquals("phone=13900001111&type=login&nideshopId=-3",
                    shop.requests("/api/v2/user/getCode").get(0).getPath().split("\\?")[1]);

            Host.onMain(() -> {
                ((EditText) login.findViewById(R.id.et_code)).setText("4321");
                return null;
            });
            Host.tap(login, R.id.bt_login);
            Intent next = Host.nextStarted(5000);

            RecordedRequest sent = shop.requests("/api/v2/user/phoneLogin").get(0);
            // Login posts its fields as a form body instead; the exact match means field order and
            // the fixed nideshopId and client values all count.
            assertEquals("phone=13900001111&verificationCode=4321&nideshopId=-3&client=app", sent.getBody().readUtf8());
            assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
            SharedPreferences token = RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0);
            assertEquals("tk9", token.getString("TokenID", null));
            assertEquals("13900001111", token.getString("mobile", null));
            assertEquals("tk9", Data.getInstance().getTokenID());
            // The user-info call must use the token just returned by login, tk9.
            assertEquals("TokenID=tk9", shop.requests("/api/v2/user/userInfo").get(0).getPath().split("\\?")[1]);
            assertEquals("小李", Data.userName);
            assertEquals(12, Data.userId);
            // The login screen is expected to be finishing once the next screen has been started.
            assertTrue(login.isFinishing());
        }
    }
}
