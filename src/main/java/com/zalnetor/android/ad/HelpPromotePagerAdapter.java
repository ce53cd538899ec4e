/*
 * Supplies three HelpPromoteFragment pages, filtered by status "0", "-2" and "1", to a pager.
 */
package com.zalnetor.android.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HelpPromotePagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments are created once with the adapter, and getItem returns the same instance for a
     * position.
     */
    private Fragment[] fragments = new Fragment[]{HelpPromoteFragment.newInstance("0"),
            HelpPromoteFragment.newInstance("-2"),
            HelpPromoteFragment.newInstance("1")};

    public HelpPromotePagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public HelpPromotePagerAdapter(@NonNull FragmentManager fm) {
        // By default, only the visible page is resumed.
        this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
