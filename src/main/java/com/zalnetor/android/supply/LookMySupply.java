/*
 * Hosts four tabs in a ViewPager, one LookMySupplyFragment per entry of title, with a back button
 * and a release button. Page i, its tab text and the mode passed to its fragment all come from
 * title[i], because the fragment list is filled in the same loop.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 我的供求：one LookMySupplyFragment tab per list (my posts, browsed, favorites, promotions);
 * the release button opens the publish screen.
 */
public class LookMySupply extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.ly_release)
    LinearLayout lyRelease;
    @BindView(R.id.tv_supply)
    TextView tvSupply;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    // Each title is also the mode LookMySupplyFragment switches on.
    private String[] title = {"供求发布", "供求浏览", "供求收藏", "推广列表"};
    private List<LookMySupplyFragment> tabFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_my_supply);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // Must run before initView, which uses the bound tabLayout and viewPager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
            tabFragmentList.add(LookMySupplyFragment.newInstance(title[i]));
        }
        // With this behaviour only the page on screen is resumed and the others stop at started,
        // so a fragment's onResume runs each time its tab comes into view.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instance built in the loop above rather than creating a new one.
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
        // A limit of 4 with 4 pages keeps every page's view alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(title.length);
        // The tab strip is refilled from getPageTitle, which gives the same title entries as the
        // tabs added above.
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.fanhui_goods, R.id.ly_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.ly_release:
                // No extras are passed, so Release opens an empty form for a new post.
                startActivity(new Intent(getApplication(), Release.class));
                break;
        }
    }
}
