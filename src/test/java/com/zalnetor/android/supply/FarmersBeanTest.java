/*
 * Opens FarmersBeanActivity without a server and checks that every task label and the rules text
 * are on screen. Tapping sl_supply starts nothing within 300 ms. Tapping "明细" starts
 * FarmersDetailActivity, and that screen's ly_return finishes only itself.
 */
package com.zalnetor.android.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalnetor.android.Host;
import com.zalnetor.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The farmers' beans job: FarmersBeanActivity shows its tasks and opens the bean detail (FarmersDetailActivity), which goes back. */
@RunWith(RobolectricTestRunner.class)
public class FarmersBeanTest {

    @Test
    public void theTasksAreShownAndTheDetailOpensAndCloses() throws Exception {
        Activity beans = Host.start(new Intent(RuntimeEnvironment.getApplication(), FarmersBeanActivity.class));
        String screen = Host.screen(beans);
        assertTrue(screen, screen.contains("发布供求") && screen.contains("发布文章") && screen.contains("回答问题")
                && screen.contains("红包问答") && screen.contains("实名认证") && screen.contains("规则"));
        Host.tap(beans, R.id.sl_supply);
        // A null result means no intent was requested within 300 ms.
        assertNull(Host.nextStarted(300));

        Host.tap(beans, "明细");
        Intent detail = Host.nextStarted(2000);
        assertEquals(FarmersDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must also show the rules text that the beans screen shows.
        Activity shown = Host.start(detail);
        assertTrue(Host.screen(shown).contains("规则"));
        Host.tap(shown, R.id.ly_return);
        // Only the detail finishes; the beans screen beneath it stays open.
        assertTrue(shown.isFinishing());
        assertTrue(!beans.isFinishing());
    }
}
