/*
 * Drives the password change form from its real entry point and checks both outcomes against the
 * fake server. A matching confirmation posts the token with the old and new passwords, toasts the
 * server's message and closes the form. A mismatched confirmation shows a toast, sends nothing and
 * leaves the form open. The helper fill stores a token, opens Settings, taps the security row,
 * starts the activity that tap asked for, sets the three fields and presses save.
 */
package com.zalnetor.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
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

/** The password change job: Settings' security entry opens the form, which sends the old and new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Opens the form from Settings, as the user does, and types the three fields. */
    private static Activity fill(String old, String fresh, String again) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The form sends TokenID from this preference file, so "t1" here is how the expected
        // request body begins.
        app.getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Activity setting = Host.start(new Intent(app, Setting.class));
        Host.tap(setting, R.id.ry_security);
        // The tap only asks for the form; the requested intent is started here so the test has an
        // activity whose fields it can fill.
        Activity form = Host.start(Host.nextStarted(2000));
        // Text is set on the main thread, which owns the views, before save is pressed, so the
        // form reads all three values.
        Host.onMain(() -> {
            ((EditText) form.findViewById(R.id.et_old)).setText(old);
            ((EditText) form.findViewById(R.id.et_new)).setText(fresh);
            ((EditText) form.findViewById(R.id.et_sure)).setText(again);
            return null;
        });
        Host.tap(form, R.id.bt_save);
        return form;
    }

    @Test
    public void theNewPasswordIsSentAndTheFormCloses() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/editPassword", "{\"status\":\"1\",\"message\":\"修改成功\"}");
            Activity form = fill("old123", "new456", "new456");
            // The form closes only after the server replies, so the test waits for that instead of
            // checking right after the tap.
            Host.waitFor(form::isFinishing);
            // The form-encoded body holds the token, then the old password, then the new one; the
            // confirmation field is not sent.
            assertEquals("TokenID=t1&oldPassword=old123&newPassword=new456",
                    shop.requests("/api/v2/user/editPassword").get(0).getBody().readUtf8());
            assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aMismatchedConfirmationIsNotSent() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            Activity form = fill("old123", "new456", "new457");
            assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
            // Gives a request sent by mistake time to reach the server, so the empty check below
            // does not pass just by running early.
            Thread.sleep(300);
            assertTrue(shop.requests("/api/v2/user/editPassword").isEmpty());
            assertFalse(form.isFinishing());
        }
    }
}
