/*
 * Drives the supplier's review screen against a local stub server, using a stored login token and
 * stubbed detail and audit answers. The screen loads application 5 and shows its applicant and
 * amount. A refusal is then typed into a dialog and confirmed. The assertions check what the
 * screen shows, the id the detail request carries and the exact form body of the audit call.
 */
package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The supplier reviews a credit application (CreditUserDetail) and refuses it with a reason. */
@RunWith(RobolectricTestRunner.class)
public class SupplierReviewTest {

    @Test
    public void supplierSeesTheApplicantAndRefusesWithAReason() throws Exception {
        // The audit body is expected to begin with TokenID=t1, which comes from this stored value,
        // so it has to be committed before the screen starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/supplierCredit/getInfoById", "{\"status\":\"1\",\"data\":{\"id\":5,\"name\":\"李四\","
                    + "\"identityCardNo\":\"110101199001011234\",\"applyAmount\":5000,\"phone\":\"13800000000\",\"endTime\":\"1600000000000\"}}")
                    .answer("/api/v2/supplierCredit/audit", "{\"status\":\"1\",\"message\":\"ok\"}");
            Bundle extras = new Bundle();
            extras.putInt("id", 5);
            Activity detail = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditUserDetail.class).putExtras(extras));
            Host.waitFor(() -> Host.screen(detail).contains("李四"));
            // applyAmount 5000 in the stub is expected on screen as "5000.0元", so the amount is
            // shown as a decimal with one place.
            assertTrue(Host.screen(detail).contains("5000.0元"));
            // The int extra "id" = 5 reaches the server as the id query parameter of the detail
            // request.
            assertTrue(shop.requests("/api/v2/supplierCredit/getInfoById").get(0).getPath().contains("id=5"));

            Host.tap(detail, "拒绝");
            Host.onMain(() -> {
                ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).setText("额度过高");
                return null;
            });
            Host.tap(detail, "确定");
            // The screen finishing is the sign that the audit answer was handled, so the recorded
            // body is read only after this wait.
            Host.waitFor(detail::isFinishing);
            // check=0 marks the refusal, and the reason is the dialog text form-encoded as UTF-8.
            assertEquals("TokenID=t1&id=5&check=0&reason=%E9%A2%9D%E5%BA%A6%E8%BF%87%E9%AB%98",
                    shop.requests("/api/v2/supplierCredit/audit").get(0).getBody().readUtf8());
        }
    }
}
