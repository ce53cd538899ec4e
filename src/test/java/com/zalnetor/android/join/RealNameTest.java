/*
 * Drives the real-name flow in Robolectric against a local stub server. Each test stores a login
 * token in the "loginToken" preferences, starts PersonalRealName, fills the name and ID fields on
 * the main thread and taps the confirm button. The first test follows each started intent by hand,
 * starting every next screen itself, and checks the form body that the certification step posts.
 * The second closes the stub before the tap and expects a failure toast and no next screen.
 */
package com.zalnetor.android.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** Real-name verification: the entered name and ID go on to the certification screen, which submits them. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Test
    public void nameAndIdAreCarriedOnAndSubmitted() throws Exception {
        // commit writes synchronously, so the token is stored before the activity below is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            // The check answers status "0" and the submission answers status "1"; with these
            // replies the flow is expected to reach StartCertification and then FullAuthenticated.
            shop.answer("/api/v2/authentication/getIsAuthentication", "{\"status\":\"0\",\"message\":\"未认证\"}");
            shop.answer("/api/v2/authentication/personalVerification", "{\"status\":\"1\",\"message\":\"认证成功\"}");
            Activity realName = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalRealName.class));
            // The views are touched inside Host.onMain so the edits run on the main thread; the
            // lambda returns null because onMain hands back a value.
            Host.onMain(() -> {
                ((EditText) realName.findViewById(R.id.name)).setText("王大海");
                ((EditText) realName.findViewById(R.id.card)).setText("460200199001010011");
                return null;
            });
            Host.tap(realName, R.id.bt_sucess);

            // Robolectric records started activities without launching them, so the test takes the
            // intent here and starts it itself at the next step.
            Intent next = Host.nextStarted(5000);
            assertEquals(StartCertification.class.getName(), next.getComponent().getClassName());
            Activity start = Host.start(next);
            // The certification screen must show the name carried over from the first screen
            // through the intent.
            assertTrue(Host.screen(start).contains("王大海"));
            Host.tap(start, R.id.bt_start);

            Intent done = Host.nextStarted(5000);
            assertEquals(FullAuthenticated.class.getName(), done.getComponent().getClassName());
            // Only the first recorded submission is read; the body is form-encoded, so the
            // expected name, certificate type and nationality are URL-encoded in UTF-8 before
            // matching, while the digits-only certificate number needs no encoding.
            String body = shop.requests("/api/v2/authentication/personalVerification").get(0).getBody().readUtf8();
            // The body is passed as the assertion message, so a failure prints what was actually
            // sent.
            assertTrue(body, body.contains("name=" + URLEncoder.encode("王大海", "UTF-8")) && body.contains("certificateNo=460200199001010011")
                    && body.contains("certificateType=" + URLEncoder.encode("身份证", "UTF-8"))
                    && body.contains("nationality=" + URLEncoder.encode("中国", "UTF-8")));
        }
    }

    @Test
    public void nextWhileTheServerIsUnreachableSaysTheRequestFailed() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            Activity realName = Host.start(new Intent(RuntimeEnvironment.getApplication(), PersonalRealName.class));
            Host.onMain(() -> {
                ((EditText) realName.findViewById(R.id.name)).setText("王大海");
                ((EditText) realName.findViewById(R.id.card)).setText("460200199001010011");
                return null;
            });
            shop.close(); // the server goes away before the tap
            Host.tap(realName, R.id.bt_sucess);
            // waitFor polls until the latest toast carries the failure text; a 500 ms wait for a
            // next start must then come back empty, so a failed request must not move the flow on.
            Host.waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(Host.nextStarted(500));
        }
    }
}
