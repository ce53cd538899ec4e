/*
 * Supplies five AdvertisingFragment pages, created together when the adapter is built. Page i was
 * made with newInstance(i), so page 3 shows the fragment for argument 3. getItem returns the
 * stored instance, and by default only the visible page is resumed.
 */
package com.zalnetor.android.ad;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AdPagerAdapter extends FragmentPagerAdapter {

    private Fragment [] fragments={
            AdvertisingFragment.newInstance(0),
            AdvertisingFragment.newInstance(1),
            AdvertisingFragment.newInstance(2),
            AdvertisingFragment.newInstance(3),
            AdvertisingFragment.newInstance(4)
    };

    public AdPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public AdPagerAdapter(FragmentManager fm) {
        this(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // position must be 0 to 4; a larger value throws ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
