package com.zalnetor.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnetor.android.order.AllFragment;

/**
 * The six order-list pages of OrderStatusList, one AllFragment per order status filter: all,
 * to pay (0), to ship (200), to receive (300), to review (1) and refunds (301,401,402).
 */
public class AllFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String[] STATUS = {"", "0", "200", "300", "1", "301,401,402"};

    public AllFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return AllFragment.newInstance(STATUS[position]);
    }

    @Override
    public int getCount() {
        return STATUS.length;
    }
}
