package com.zalnetor.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The sign-out job: Settings' sign-out, confirmed, tells the server, clears the stored token and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void confirmedSignOutClearsTheTokenAndOpensLogin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("loginToken", 0);
        prefs.edit().putString("TokenID", "t1").putString("status", "1").putString("mobile", "13812345678").commit();
        Data.userName = "老王";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/ajaxLogout", "{\"status\":\"1\",\"message\":\"退出成功\"}");
            Activity setting = Host.start(new Intent(app, Setting.class));
            Host.tap(setting, R.id.tv_add);
            Host.tap(setting, R.id.tv_sure);

            Intent login = Host.nextStarted(5000);
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            assertEquals("/api/v2/user/ajaxLogout?TokenID=t1", shop.requests("/api/v2/user/ajaxLogout").get(0).getPath());
            assertEquals("", prefs.getString("TokenID", null));
            assertEquals("401", prefs.getString("status", null));
            assertEquals("", prefs.getString("mobile", null));
            assertNull(Data.userName);
            assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
