/*
 * Supplies four AdvertisingFragment pages, built eagerly, for an ad list pager. The page order
 * does not match the argument order. Page 1 is created with 2 and page 2 with 1, so getItem(1)
 * returns the fragment made by newInstance(2).
 */
package com.zalnetor.android.ad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 广告列表Pager适配器
 */
public class AdListPagerAdapter extends FragmentPagerAdapter {

    private Fragment [] fragments={
        AdvertisingFragment.newInstance(0),
        AdvertisingFragment.newInstance(2),
        AdvertisingFragment.newInstance(1),
        AdvertisingFragment.newInstance(3)};
    public AdListPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public AdListPagerAdapter(FragmentManager fm) {
        // By default only the visible page is resumed.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int i) {
        // i must be 0 to 3, or the array access throws.
        return fragments[i];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
