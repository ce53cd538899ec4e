/*
 * Drives IndexActivity under Robolectric while a ShopServer runs, so the app's network calls reach
 * the test server. That server has no answers set, so it returns 404 for every path. The first
 * test taps each main tab in turn and checks which fragment fills R.id.vpager and that the tapped
 * view is selected. The second test puts a shared supply text on the clipboard before the activity
 * starts, then drains started intents until one targets SupplyDetail.
 */
package com.zalnetor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.ui.cart.cart;
import com.zalnetor.android.ui.category.GoodsCategoryFragment;
import com.zalnetor.android.ui.home.HomeFragment;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;
import com.zalnetor.android.ui.user.UserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Switching the main tabs of IndexActivity shows each tab's fragment and marks its tab. */
@RunWith(RobolectricTestRunner.class)
public class IndexTabsTest {

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            AppCompatActivity index = (AppCompatActivity) Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
            // Each row pairs a tab view id with the fragment class expected in R.id.vpager after
            // tapping it. rt_index comes last, and LaunchTest shows IndexActivity opening on
            // SupplyIndexFragment, so the loop ends by switching back to the starting tab after
            // the other tabs.
            Object[][] tabs = {{R.id.rt_nozi, HomeFragment.class}, {R.id.rt_category, GoodsCategoryFragment.class},
                    {R.id.rb_cart, cart.class}, {R.id.rb_user, UserFragment.class}, {R.id.rt_index, SupplyIndexFragment.class}};
            for (Object[] tab : tabs) {
                int id = (Integer) tab[0];
                Host.tap(index, id);
                // isInstance accepts the expected fragment class or any subclass of it; the
                // fragment manager is read through Host.onMain.
                assertTrue(((Class<?>) tab[1]).isInstance(Host.onMain(() -> index.getSupportFragmentManager().findFragmentById(R.id.vpager))));
                // The selected state checks that the tab bar itself follows the tap, not only the
                // content area.
                assertTrue(Host.onMain(() -> index.findViewById(id).isSelected()));
            }
        }
    }

    /** A shared supply text on the clipboard whose title holds capital S's ("SUV", "4S") opens that supply when the app comes up. */
    @Test
    public void sharedSupplyOnClipboardOpensIt() throws Exception {
        try (ShopServer shop = ShopServer.start()) {
            // the text SupplyDetail copies for supply 42 of "出售-汽车" titled "二手SUV，4S店保养" (a used SUV, serviced at a 4S dealer)
            String shared = "\u3010\u51fa\u552e-\u6c7d\u8f66\u3011\u4e8c\u624bSUV\uff0c4S\u5e97\u4fdd\u517b\n"
                    + "\u590d\u5236\u8fd9\u6761\u4fe1\u606fS42S\u540e\u6253\u5f00\u519c\u6c11\u54e5APP\uff0c\u5373\u53ef\u6253\u5f00\u672c\u4f9b\u6c42\u4fe1\u606f";
            // The clipboard is filled before IndexActivity starts, because the shared text is read
            // when the app comes up.
            Host.onMain(() -> {
                ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("Label", shared));
                return null;
            });
            Host.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
            Intent next;
            // Other activities may be started first, so started intents are taken until one
            // targets SupplyDetail. A null after 5000 ms fails with the given message.
            do {
                next = Host.nextStarted(5000);
                assertNotNull("SupplyDetail was not opened", next);
            } while (!SupplyDetail.class.getName().equals(next.getComponent().getClassName()));
            // The id must be 42, taken from the S42S marker, not a number built from the title's
            // own capital S's such as "4S".
            assertEquals(42, next.getIntExtra("id", 0));
        }
    }
}
