/*
 * Supplies the five pages of the choose-content pager. Each is an AdvertisingListFragment built
 * with its category label when the adapter is constructed, and getItem returns them by index.
 * Under the default behaviour only the shown page is resumed.
 */
package com.zalnetor.android.ad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdChoosePagerAdapter extends FragmentPagerAdapter {
    /**
     * The order here sets the page indices that the activity's tab array and status mapping depend
     * on.
     */
    private Fragment [] fragments={
            AdvertisingListFragment.newInstance("店铺"),
            AdvertisingListFragment.newInstance("商品"),
            AdvertisingListFragment.newInstance("文章"),
            AdvertisingListFragment.newInstance("问答"),
            AdvertisingListFragment.newInstance("供求")
    };
    public AdChoosePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public AdChoosePagerAdapter(FragmentManager fm) {
        // Only the current page reaches the resumed state; the others are held at started.
        this(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int i) {
        // Returns the same instance each time, so i must be 0 to 4.
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
