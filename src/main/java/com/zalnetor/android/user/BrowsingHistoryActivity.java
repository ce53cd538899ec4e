/*
 * Builds a five-tab browsing history screen with one BrowsingHistoryFragment per title, shown in a
 * ViewPager that is linked to a TabLayout. ButterKnife binds the views in onCreate before initView
 * uses them, and the back icon closes the screen.
 */
package com.zalnetor.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

public class BrowsingHistoryActivity extends AppCompatActivity {

    @BindView(R.id.return_all)
    ImageView returnAll;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * This order fixes both the tab order and the title passed to each fragment, and each title
     * yields one page.
     */
    private String[] title = {"供求信息", "问答", "资讯", "商品", "商铺"};

    private List<BrowsingHistoryFragment> tabFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // Binding must come before initView, which uses tabLayout and viewPager.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        for (int i = 0; i < title.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title[i]));
            tabFragmentList.add(BrowsingHistoryFragment.newInstance(title[i]));
        }
        // With this behaviour only the visible page's fragment is resumed; the others stay
        // started.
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
        // With five pages, a limit of 5 keeps every other page attached, so switching tabs does
        // not recreate any fragment.
        viewPager.setOffscreenPageLimit(5);
        // Linking rebuilds the tabs from the adapter's getPageTitle, which reads the same title
        // array.
        tabLayout.setupWithViewPager(viewPager);

    }


    @OnClick({R.id.return_all, R.id.goods_detail})
    public void onViewClicked(View view) {
        // Clicks on goods_detail also reach this method but match no branch.
        if (view.getId() == R.id.return_all){
            finish();
        }
    }
}
