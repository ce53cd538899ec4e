package com.zalnetor.android.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalnetor.android.R;
import com.zalnetor.android.supply.view.FruitMarKetChartVPAdapter;
import com.zalnetor.android.supply.view.FruitMarketChartParentFragment;
import com.zalnetor.android.util.StatusBarUtil1;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情：市场行情和产地行情两页，品名由字符串 extra "fname" 给出。
 * Page 0 is the market chart, page 1 the origin chart; a page with no market data moves the
 * pager to page 1 itself. The chart page on screen keeps its current query in the public fields.
 */
public class FruitMarketChartActivity extends AppCompatActivity {
    public ViewPager vp_marketchart;
    // Query of the chart page on screen, written by FruitMarketChartFragment.
    public String area = "";
    public String currentChart = "";
    public String fruitName = "";
    public String mId = "";
    public int days = 31;
    public String quality = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fruit_market_chart);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        String fname = getIntent().getStringExtra("fname");
        fruitName = fname;
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(fname + "行情");
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_marketchart);
        vp_marketchart = (ViewPager) findViewById(R.id.vp_marketchart);

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("市场行情");
        titles.add("产地行情");
        for (String chart : titles) {
            fragments.add(new FruitMarketChartParentFragment(fname, "", chart));
        }
        vp_marketchart.setAdapter(new FruitMarKetChartVPAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(vp_marketchart);
    }
}
