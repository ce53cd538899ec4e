/*
 * Checks KefuAcitivty against the stub server's getContactUs answer. A status 1 answer puts the
 * phone into tv_phone's text, and a tap then starts an ACTION_DIAL intent for that number. A
 * status 0 answer must start nothing, both after loading and after a tap. No token is stored in
 * these tests.
 */
package com.zalnetor.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service phone job: the screen shows the phone from the server and a tap hands it to the dialler. */
@RunWith(RobolectricTestRunner.class)
public class ServicePhoneTest {

    @Test
    public void showsThePhoneAndTappingItDialsIt() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/getContactUs", "{\"status\":1,\"data\":{\"phone\":\"4008001234\"}}");
            Activity kefu = Host.start(new Intent(RuntimeEnvironment.getApplication(), KefuAcitivty.class));
            TextView phone = kefu.findViewById(R.id.tv_phone);
            // contentEquals is used because getText returns a CharSequence, not a String.
            Host.waitFor(() -> "客服联系电话:4008001234(点击联系他)".contentEquals(phone.getText()));

            Host.tap(kefu, R.id.tv_phone);
            Intent dial = Host.nextStarted(2000);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number from the answer's data.phone becomes a tel: URI.
            assertEquals("tel:4008001234", dial.getDataString());
        }
    }

    @Test
    public void aRefusedAnswerKeepsTheScreenAndDialsNoNumber() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/getContactUs", "{\"status\":0,\"message\":\"系统繁忙\"}");
            Activity kefu = Host.start(new Intent(RuntimeEnvironment.getApplication(), KefuAcitivty.class));
            // Waiting for the single request makes sure the refused answer has been fetched before
            // the test checks that nothing started.
            Host.waitFor(() -> shop.requests("/api/v2/user/getContactUs").size() == 1);
            assertNull(Host.nextStarted(500));

            Host.tap(kefu, R.id.tv_phone);
            // With no phone loaded, a tap must start nothing within one second.
            assertNull(Host.nextStarted(1000));
        }
    }
}
