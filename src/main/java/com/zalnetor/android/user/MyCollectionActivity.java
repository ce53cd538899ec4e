/*
 * Shows the user's favourites in five tabs, with one MyCollectionFragment for each entry of title.
 * initView builds a tab and a fragment for each title in the same order, so tab i, page i and
 * fragment i match. setupWithViewPager then rebuilds the tabs from the adapter's page titles. The
 * back icon closes the screen.
 */
package com.zalnetor.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends AppCompatActivity {

    @BindView(R.id.return_all)
    ImageView returnAll;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * This order sets the tab order; adding a title adds both a tab and a fragment.
     */
    private String[] title = {"供求信息", "问答", "资讯", "商品", "商铺"};
    private List<MyCollectionFragment> tabFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
            tabFragmentList.add(MyCollectionFragment.newInstance(title[i]));
        }
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, and the other
        // pages are held at started at most.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return tabFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // With five pages, a limit of 5 keeps every page attached once it is created, so switching
        // tabs does not recreate fragments.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.return_all, R.id.goods_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_all:
                finish();
                break;
            // Taps on goods_detail are received but do nothing.
            case R.id.goods_detail:
                break;
        }
    }

    /**
     * Holds its own five fragments in the same order as title and provides no page titles.
     */
    class MyPapge extends FragmentPagerAdapter {
        private Fragment[] fragments = {MyCollectionFragment.newInstance("供求信息"),
                MyCollectionFragment.newInstance("问答"),
                MyCollectionFragment.newInstance("资讯"),
                MyCollectionFragment.newInstance("商品"),
                MyCollectionFragment.newInstance("商铺")};

        public MyPapge(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Defaults to resuming only the current fragment.
         */
        public MyPapge(FragmentManager fm) {
            this(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
