/*
 * Drives the company entry form against a stubbed verification service, with type and fillForm
 * filling the six fields on the main thread. The first test expects a verified company with an
 * unsigned commission to reach ReadAgreement and checks the encoded form body. The second expects
 * a refusal to show the server's message and stop before the info request. The third sets a last
 * notice ten seconds ago and checks which notice view is shown after notifying.
 */
package com.zalnetor.android.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** A company's entry: the verification form is sent, and an unsigned commission leads to the agreement. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInTest {

    /**
     * Sets the text through Host.onMain because views are changed on the main thread.
     */
    private static void type(Activity activity, int id, String text) throws Exception {
        Host.onMain(() -> { ((EditText) activity.findViewById(id)).setText(text); return null; });
    }

    /**
     * Starts the form and fills its six fields, and each test taps bt_sucess after this returns.
     */
    private static Activity fillForm() throws Exception {
        Activity company = Host.start(new Intent(RuntimeEnvironment.getApplication(), CompanyIn.class));
        type(company, R.id.et_name, "三亚农丰有限公司");
        type(company, R.id.et_code, "91460200MA5T000000");
        type(company, R.id.et_ture_name, "王大海");
        type(company, R.id.et_card, "460200199001010011");
        type(company, R.id.phone_bank, "13800001111");
        type(company, R.id.code_phone, "6688");
        return company;
    }

    @Test
    public void companyVerificationIsSentAndLeadsToTheAgreement() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/authentication/companyVerification", "{\"status\":\"1\",\"message\":\"ok\"}");
            // isCommission 0 is the case expected to lead to ReadAgreement.
            shop.answer("/api/v2/authentication/getCompanyVerificationInfo", "{\"status\":\"1\",\"data\":{\"status\":1,\"isCommission\":0}}");
            Activity company = fillForm();
            Host.tap(company, R.id.bt_sucess);

            // Five seconds leave room for both calls, verification then info, before the next
            // screen starts.
            Intent next = Host.nextStarted(5000);
            assertEquals(ReadAgreement.class.getName(), next.getComponent().getClassName());
            // The extra "name" handed to ReadAgreement is expected to be the string "2".
            assertEquals("2", next.getExtras().getString("name"));
            String body = shop.requests("/api/v2/authentication/companyVerification").get(0).getBody().readUtf8();
            // Chinese values are compared in URLEncoder form, and type is expected as "公司"
            // alongside the typed fields.
            assertTrue(body, body.contains("companyName=" + URLEncoder.encode("三亚农丰有限公司", "UTF-8"))
                    && body.contains("creditCode=91460200MA5T000000") && body.contains("certificateNo=460200199001010011")
                    && body.contains("phone=13800001111") && body.contains("verificationCode=6688")
                    && body.contains("type=" + URLEncoder.encode("公司", "UTF-8")));
        }
    }

    @Test
    public void refusedVerificationShowsTheServersMessageAndStays() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/authentication/companyVerification", "{\"status\":\"0\",\"message\":\"验证码错误\"}");
            Activity company = fillForm();
            Host.tap(company, R.id.bt_sucess);

            // A null result means no screen started within the two-second wait.
            assertEquals(null, Host.nextStarted(2000));
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            // After a refusal the info request is never made.
            assertTrue(shop.requests("/api/v2/authentication/getCompanyVerificationInfo").isEmpty());
        }
    }

    @Test
    public void aNoticeJustSentCanNotBeSentAgainAtOnce() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/authentication/companyVerification", "{\"status\":\"1\",\"message\":\"ok\"}");
            // lastNoticeTime is set to ten seconds before now, in milliseconds.
            shop.answer("/api/v2/authentication/getCompanyVerificationInfo", "{\"status\":\"1\",\"data\":{\"status\":1,\"isCommission\":1,\"lastNoticeTime\":"
                    + (System.currentTimeMillis() - 10000) + "}}");
            shop.answer("/api/v2/sign/noticeCommissionSign", "{\"status\":\"1\",\"message\":\"已通知法定代表人签署\"}");
            Data.type = "";
            Activity company = fillForm();
            Host.tap(company, R.id.bt_sucess);
            // Waits for the dialog that holds bt_notice.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_notice) != null);
            Host.tap(company, R.id.bt_notice);
            // Waits until tv_once_notice and ly_show_notice differ in visibility, which marks the
            // dialog's state after the notice answer.
            Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_once_notice) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_once_notice).getVisibility() != ShadowDialog.getLatestDialog().findViewById(R.id.ly_show_notice).getVisibility());

            // tv_once_notice is expected to be GONE, so by the wait above ly_show_notice is not
            // GONE.
            assertEquals(View.GONE, (int) Host.onMain(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_once_notice).getVisibility()));
            // callActivityOnDestroy runs the activity's destroy step while the stub server is
            // still open.
            Host.onMain(() -> { new Instrumentation().callActivityOnDestroy(company); return null; });
        }
    }
}
