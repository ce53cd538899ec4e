package com.zalnetor.android.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zalnetor.android.credit.CreditApplyingFragment;
import com.zalnetor.android.credit.CreditIndexFragment;
import com.zalnetor.android.credit.CreditMyFragment;
import com.zalnetor.android.credit.CreditProductsFragment;
import com.zalnetor.android.credit.CreditStoreFragment;
import com.zalnetor.android.credit.StroeIndexFragment;

/**
 * The six pages of CreditIndex, in tab order: credit home, credit goods, my credit, the store's
 * credit (shown to suppliers only), the credit goods of supplier 1 with its apply button, and the
 * list of stores that sell on credit. CreditIndex shows only one of the last two tabs.
 */
public class CreditIndexFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_COUNT = 6;

    public CreditIndexFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CreditIndexFragment();
            case 1:
                return new CreditProductsFragment();
            case 2:
                return new CreditMyFragment();
            case 3:
                return new CreditStoreFragment();
            case 4:
                return new CreditApplyingFragment();
            default:
                return new StroeIndexFragment();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
