/*
 * Shows four tabs, each backed by a MyReleaseFragment built with that tab's title, in a ViewPager
 * linked to a TabLayout. The views come from ButterKnife bindings, and the back icon closes the
 * screen.
 */
package com.zalnetor.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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

public class MyReleaseActivity extends AppCompatActivity {

    @BindView(R.id.return_all)
    ImageView returnAll;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Index-aligned with tabFragmentList: title i labels both the tab and the fragment created for
     * it.
     */
    private String[] title = {"供求信息", "问答", "资讯", "广告"};
    private List<MyReleaseFragment> tabFragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        StatusBarUtil1.setStatusBarMode(this,false,R.color.colorBlankTou);
        // Must follow setContentView, since the bindings look the views up in the inflated layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
            // All fragments are created up front; the pager adapter only hands them out by
            // position.
            tabFragmentList.add(MyReleaseFragment.newInstance(title[i]));
        }
        // With this behavior only the visible page's fragment reaches the resumed state. The
        // others stop at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return tabFragmentList.get(i);
            }

            @Override
            public int getCount() {
                return tabFragmentList.size();
            }
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return title[position];
            }
        });
        // A limit of 4 covers the 3 other pages, so no fragment is destroyed while tabs change.
        // setupWithViewPager then refills the tab strip from getPageTitle, so tab labels still
        // come from title.
        viewPager.setOffscreenPageLimit(4);
        //绑定到ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.return_all, R.id.goods_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_all:
                // The back icon just closes this screen.
                finish();
                break;
            case R.id.goods_detail:
                break;
        }
    }
}
