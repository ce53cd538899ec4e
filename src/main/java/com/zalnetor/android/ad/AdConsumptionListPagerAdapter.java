/*
 * Supplies a ViewPager with two fixed consumption-list fragments. They are created once with the
 * adapter and returned by position.
 */
package com.zalnetor.android.ad;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 广告消费列表Pager适配器：两页，依次为开屏广告（"appStart"）和信息流广告（"newsList"）的消费记录，
 * 作为 type 传给 AdvertionConsumptionListFragment。
 */
public class AdConsumptionListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both fragments are built when the adapter is built, so getItem returns the same instance for
     * a position every time. Position 0 is "appStart" and position 1 is "newsList".
     */
    private Fragment[] fragments = new Fragment[]{
            AdvertionConsumptionListFragment.newInstance("appStart"),
            AdvertionConsumptionListFragment.newInstance("newsList")};

    public AdConsumptionListPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public AdConsumptionListPagerAdapter(@NonNull FragmentManager fm) {
        // The default behavior resumes only the page that is currently shown.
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
