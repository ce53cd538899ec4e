/*
 * Sets the shared static Data.isGoodsPay to 5, starts WXPayEntryActivity and calls its onResp on
 * the main thread with an ERR_OK PayResp. With that value, the next started activity must be
 * MembersOpened, and the entry activity must be finishing. Because the field is static, the value
 * it is left at stays in effect for later code in the same process.
 */
package com.zalnetor.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.member.MembersOpened;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pay result job: WeChat reports a paid order and the app opens the screen for what was paid. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void paidMembershipOpensTheMembershipOpenedScreen() throws Exception {
        // The value is set before onResp is called, since it decides which screen opens.
        Data.isGoodsPay = 5;
        WXPayEntryActivity entry = (WXPayEntryActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Host.onMain(() -> {
            entry.onResp(resp);
            return null;
        });

        assertEquals(MembersOpened.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        // Once the result is handled, the entry activity must close itself.
        assertTrue(entry.isFinishing());
    }
}
