/*
 * Checks two Settings entries against the fake server. A confirmed sign-out calls the logout path
 * with the token as a query parameter. It then sets the stored token and mobile to empty strings,
 * sets status to "401", clears the in-memory user name, toasts the server's message and starts the
 * login screen. The privacy policy entry starts CreditNotes02. That screen asks for the agreement
 * by its name and loads the returned HTML into a WebView.
 */
package com.zalnetor.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;
import com.zalnetor.android.credit.CreditNotes02;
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
        // Stores all three values that sign-out resets, so each assertion below sees a change and
        // not just a missing key.
        prefs.edit().putString("TokenID", "t1").putString("status", "1").putString("mobile", "13812345678").commit();
        // Data.userName is static and outlives the activity, so it is set here and expected to be
        // null after sign-out.
        Data.userName = "老王";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/ajaxLogout", "{\"status\":\"1\",\"message\":\"退出成功\"}");
            Activity setting = Host.start(new Intent(app, Setting.class));
            // The first tap only opens the confirmation; tv_sure is what starts the sign-out.
            Host.tap(setting, R.id.tv_add);
            Host.tap(setting, R.id.tv_sure);

            // Up to 5000 ms are allowed for the login intent; the checks below expect the request,
            // the cleared preferences and the toast to be complete by then.
            Intent login = Host.nextStarted(5000);
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            // getPath includes the query string, so this checks that the token is sent in the URL
            // and not in a body.
            assertEquals("/api/v2/user/ajaxLogout?TokenID=t1", shop.requests("/api/v2/user/ajaxLogout").get(0).getPath());
            // Empty strings, not removed keys: a removed key would return the null default given
            // here.
            assertEquals("", prefs.getString("TokenID", null));
            assertEquals("401", prefs.getString("status", null));
            assertEquals("", prefs.getString("mobile", null));
            assertNull(Data.userName);
            assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void thePrivacyPolicyShowsTheAgreementTheServerSends() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").putString("status", "1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/authentication/getAgreementByName", "{\"status\":1,\"data\":\"<h3>农民哥用户隐私政策</h3><p>我们只收集必要的信息。</p>\"}");
            Activity setting = Host.start(new Intent(app, Setting.class));
            Host.tap(setting, R.id.tv_ys);
            Intent open = Host.nextStarted(2000);
            assertEquals(CreditNotes02.class.getName(), open.getComponent().getClassName());
            Activity policy = Host.start(open);
            WebView page = policy.findViewById(R.id.goods_detail_content);
            // The page is loaded only after the agreement arrives, so the test polls the shadow's
            // last loadDataWithBaseURL call.
            Host.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
            // The HTML from the answer must be passed through unchanged; the shadow is read on the
            // main thread, which owns the WebView.
            assertEquals("<h3>农民哥用户隐私政策</h3><p>我们只收集必要的信息。</p>", Host.onMain(() -> shadowOf(page).getLastLoadDataWithBaseURL().data));
            // HttpUrl.query() returns the decoded query, so the agreement name is compared as
            // plain characters.
            assertEquals("name=农民哥用户隐私政策", shop.requests("/api/v2/authentication/getAgreementByName").get(0).getRequestUrl().query());
        }
    }
}
