package com.zalnetor.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnetor.android.ui.cart.cart;
import com.zalnetor.android.ui.category.GoodsCategoryFragment;
import com.zalnetor.android.ui.home.HomeFragment;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;
import com.zalnetor.android.ui.user.UserFragment;

/**
 * The five main tabs of IndexActivity as pages, in the order of its "index" extra: supply home,
 * farm goods home, category, cart and user.
 */
public class IndexFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 5;

    public IndexFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SupplyIndexFragment();
            case 1:
                return new HomeFragment();
            case 2:
                return new GoodsCategoryFragment();
            case 3:
                return new cart();
            default:
                return new UserFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
