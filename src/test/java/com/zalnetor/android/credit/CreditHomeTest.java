package com.zalnetor.android.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Data;
import com.zalnetor.android.Host;
import com.zalnetor.android.R;
import com.zalnetor.android.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credit home: CreditIndex opened on "my credit" (as after an application) shows its tabs and the user's credit. */
@RunWith(RobolectricTestRunner.class)
public class CreditHomeTest {

    @Test
    public void myCreditTabShowsTheUsersCreditFromTheServer() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("loginToken", 0).edit().putString("TokenID", "t1").commit();
        Data.userName = "老王"; // the signed-in user, as the launch loads it
        Data.userImg = "";
        try (ShopServer shop = ShopServer.start()) {
            shop.answer("/api/v2/user/userInfo", "{\"status\":\"1\",\"data\":{\"nickname\":\"老王\",\"supplierId\":null}}")
                    .answer("/api/v2/supplierCredit/getMyCreditTotal", "{\"status\":\"1\",\"data\":{\"applying\":\"1\","
                            + "\"applyPass\":\"2\",\"outstandingAmount\":\"350.5\",\"creditOrderCount\":\"4\",\"toBeProcessed\":3}}")
                    .answer("/api/v2/supplier/info", "{\"status\":\"1\",\"data\":{\"id\":1,\"name\":\"总店\",\"isApplyCredit\":0}}");
            Activity index = Host.start(new Intent(RuntimeEnvironment.getApplication(), CreditIndex.class).putExtra("status", "2"));
            Host.waitFor(() -> Host.screen(index).contains("350.5"));

            String screen = Host.screen(index);
            for (String tab : new String[] {"授信", "赊购商品", "我的赊欠", "赊欠商家"}) {
                assertTrue(screen, screen.contains(tab));
            }
            assertEquals(2, (int) Host.onMain(() -> ((ViewPager) index.findViewById(R.id.vpager)).getCurrentItem()));
            assertTrue(Host.onMain(() -> index.findViewById(R.id.tab_menu_channe3).isSelected()));
            assertEquals("3", Host.onMain(() -> ((TextView) index.findViewById(R.id.tab_menu_channel_num)).getText().toString()));
            // not a supplier: no store-credit tab; supplier 1 not applied to: the store list tab instead of the apply tab
            assertEquals(View.GONE, (int) Host.onMain(() -> index.findViewById(R.id.ly_tab_menu_channe4).getVisibility()));
            assertEquals(View.GONE, (int) Host.onMain(() -> index.findViewById(R.id.ly_tab_menu_channe5).getVisibility()));
            assertEquals("4", Host.onMain(() -> ((TextView) index.findViewById(R.id.tv_order)).getText().toString()));
        }
    }
}
