/*
 * Exercises WXEntryActivity's onResp with SendAuth responses. signIn starts the activity and
 * delivers a successful response carrying a given code. The scripted weChatLogin answer then
 * decides whether tk9 is stored in the loginToken preferences or the server's message is shown as
 * a toast, and both paths are expected to open IndexActivity. A denied response must finish the
 * activity without sending any login request.
 */
package com.zalnetor.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalnetor.android.Host;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The WeChat sign-in job: WeChat hands back an auth code, the server signs the user in, the token is kept. */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {

    /**
     * Starts a fresh WXEntryActivity and calls onResp on the main thread with ERR_OK and the given
     * code, then returns the started activity.
     */
    private static WXEntryActivity signIn(String code) throws Exception {
        WXEntryActivity entry = (WXEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Host.onMain(() -> {
            entry.onResp(resp);
            return null;
        });
        return entry;
    }

    @Test
    public void authCodeSignsInStoresTheTokenAndOpensTheHomeScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/weChatLogin", "{\"status\":\"1\",\"message\":\"ok\",\"data\":{\"tokenID\":\"tk9\"}}");
            signIn("wxcode1");

            // Sign-in waits on a request to the server, so up to 5000 ms is allowed for
            // IndexActivity to start.
            Intent next = Host.nextStarted(5000);
            assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
            // The form body carries the code passed to signIn first, then a fixed nideshopId
            // value.
            assertEquals("code=wxcode1&nideshopId=-3", shop.requests("/api/v2/user/weChatLogin").get(0).getBody().readUtf8());
            // The tokenID from the answer's data is kept under TokenID in the loginToken
            // preferences.
            assertEquals("tk9", app.getSharedPreferences("loginToken", 0).getString("TokenID", null));
        }
    }

    @Test
    public void refusedSignInShowsTheServerMessageAndKeepsNoToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/weChatLogin", "{\"status\":\"0\",\"message\":\"授权已过期\"}");
            signIn("old");

            // A refused sign-in still opens IndexActivity, and the server's message appears as the
            // latest toast.
            assertEquals(IndexActivity.class.getName(), Host.nextStarted(5000).getComponent().getClassName());
            assertEquals("授权已过期", ShadowToast.getTextOfLatestToast());
            // This test writes no token beforehand, so null shows that the refused answer stored
            // nothing.
            assertNull(app.getSharedPreferences("loginToken", 0).getString("TokenID", null));
        }
    }

    @Test
    public void deniedSignInClosesWithoutACrash() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            WXEntryActivity entry = (WXEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            SendAuth.Resp resp = new SendAuth.Resp();
            // ERR_AUTH_DENIED carries no code, so the activity must finish without asking the
            // server.
            resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            Host.onMain(() -> {
                entry.onResp(resp);
                return null;
            });

            assertTrue(entry.isFinishing());
            assertTrue(shop.requests("/api/v2/user/weChatLogin").isEmpty());
        }
    }
}
