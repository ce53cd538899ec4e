package com.zalnetor.android;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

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
            Object[][] tabs = {{R.id.rt_nozi, HomeFragment.class}, {R.id.rt_category, GoodsCategoryFragment.class},
                    {R.id.rb_cart, cart.class}, {R.id.rb_user, UserFragment.class}, {R.id.rt_index, SupplyIndexFragment.class}};
            for (Object[] tab : tabs) {
                int id = (Integer) tab[0];
                Host.tap(index, id);
                assertTrue(((Class<?>) tab[1]).isInstance(Host.onMain(() -> index.getSupportFragmentManager().findFragmentById(R.id.vpager))));
                assertTrue(Host.onMain(() -> index.findViewById(id).isSelected()));
            }
        }
    }
}
