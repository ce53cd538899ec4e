/*
 * Supplies a view pager with exactly three pages, each a MyQuestionFragment built once in the
 * constructor with the argument "1", "2" or "3". getItem hands back the stored fragment for
 * positions 0 to 2, and getCount fixes the page count at three. instantiateItem and destroyItem
 * defer to the superclass, and destroyItem prints the position first.
 */
package com.zalnetor.android.question;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class QuestionFragmentPagerAdapter extends FragmentPagerAdapter {
    private MyQuestionFragment myFragment1, myFragment2, myFragment3;
    private final int PAGER_COUNT = 3;

    public QuestionFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The fragments are created eagerly and reused, so getItem returns the same instance each
        // time it is asked for a position.
        myFragment1 = MyQuestionFragment.newInstance("1");
        myFragment2 = MyQuestionFragment.newInstance("2");
        myFragment3 = MyQuestionFragment.newInstance("3");

    }

    public Object instantiateItem(ViewGroup arg0, int arg1){
        return super.instantiateItem(arg0, arg1);
    }

    /**
     * 销毁ViewPager中的视图。
     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        System.out.println("position Destory" + position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return myFragment1;
            case 1:
                return myFragment2;
            case 2:
                return myFragment3;
        }
        // Reached only for a position outside 0 to 2, which a count of three keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        return PAGER_COUNT;
    }
}
