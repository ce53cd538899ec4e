/*
 * Hosts the order lists in a six-page ViewPager fed by AllFragmentPagerAdapter, with a
 * radio-button tab bar above it. The launch intent's "status" extra picks the first page shown.
 * After that, checking a tab moves the pager, and a page settling after a swipe checks the
 * matching tab. The back icon just finishes the activity.
 */
package com.zalnetor.android.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.R;
import com.zalnetor.android.fragment.AllFragmentPagerAdapter;
import com.zalnetor.android.util.StatusBarUtil1;

/**
 * A six-tab order list. The radio buttons and ViewPager pages correspond 1:1 by index (PAGE_ONE
 * through PAGE_SIX), and each direction keeps the other in sync.
 */
public class OrderStatusList extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;
    public static final int PAGE_SIX = 5;
    private ImageView fanhui_user;
    private AllFragmentPagerAdapter mAdapter;
    private ViewPager vpager;
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_order_status_list);
        StatusBarUtil1.setStatusBarMode(OrderStatusList.this, true, R.color.colorBlankTou);

        // Created before bindViews, which attaches it to the pager.
        mAdapter = new AllFragmentPagerAdapter(OrderStatusList.this.getSupportFragmentManager());
        Bundle bundle = this.getIntent().getExtras();
        // Launch extras must carry a "status" string, because its value picks the starting tab in
        // bindViews.
        status = bundle.getString("status");
        bindViews();
        fanhui_user();
    }

    private RadioGroup rg_tab_bar;
    private RadioButton all, daifuk, daifah, daishouh, daipingj, tuikuan;

    private void bindViews() {
        fanhui_user = (ImageView) this.findViewById(R.id.fanhui_user);
        all = (RadioButton) this.findViewById(R.id.all);
        daifuk = (RadioButton) this.findViewById(R.id.daifuk);
        daifah = (RadioButton) this.findViewById(R.id.daifh);
        daishouh = (RadioButton) this.findViewById(R.id.daishouh);
        daipingj = (RadioButton) this.findViewById(R.id.daipingj);
        tuikuan = (RadioButton) this.findViewById(R.id.tuikuan);
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        // Registered before the initial setChecked below, so that call also runs onCheckedChanged,
        // which selects the same page again.
        rg_tab_bar.setOnCheckedChangeListener(this);
        vpager = (ViewPager) findViewById(R.id.vpager);
        vpager.setAdapter(mAdapter);
        // A limit of 5 with six pages keeps all six pages' fragments in memory, so switching tabs
        // does not rebuild them.
        vpager.setOffscreenPageLimit(5);
        // Status codes map to pages: "" to PAGE_ONE, "0" to PAGE_TWO, "200" to PAGE_THREE, "300"
        // to PAGE_FOUR, "1" to PAGE_FIVE and "301,401,402" to PAGE_SIX. The page listener is added
        // only inside these branches and after the initial page is set, so the setup itself sends
        // no scroll-state events here.
        if (status.equals("")) {
            vpager.setCurrentItem(PAGE_ONE);
            all.setChecked(true);
            vpager.addOnPageChangeListener(this);
        } else if (status.equals("0")) {
            vpager.setCurrentItem(PAGE_TWO);
            daifuk.setChecked(true);
            vpager.addOnPageChangeListener(this);
        } else if (status.equals("200")) {
            vpager.setCurrentItem(PAGE_THREE);
            daifah.setChecked(true);
            vpager.addOnPageChangeListener(this);
        } else if (status.equals("300")) {
            vpager.setCurrentItem(PAGE_FOUR);
            daishouh.setChecked(true);
            vpager.addOnPageChangeListener(this);
        } else if (status.equals("1")) {
            vpager.setCurrentItem(PAGE_FIVE);
            daipingj.setChecked(true);
            vpager.addOnPageChangeListener(this);
        } else if (status.equals("301,401,402")) {
            vpager.setCurrentItem(PAGE_SIX);
            tuikuan.setChecked(true);
            vpager.addOnPageChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Maps each radio button id to its page; any other id does nothing.
        switch (checkedId) {
            case R.id.all:
                vpager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.daifuk:
                vpager.setCurrentItem(PAGE_TWO);
                break;
            case R.id.daifh:
                vpager.setCurrentItem(PAGE_THREE);
                break;
            case R.id.daishouh:
                vpager.setCurrentItem(PAGE_FOUR);
                break;
            case R.id.daipingj:
                vpager.setCurrentItem(PAGE_FIVE);
                break;
            case R.id.tuikuan:
                vpager.setCurrentItem(PAGE_SIX);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The tab is synced once the page is settling on its target, not during the drag.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // While settling, getCurrentItem already reports the page being settled onto. Checking
            // its tab runs onCheckedChanged, which asks the pager for that same page.
            switch (vpager.getCurrentItem()) {
                case PAGE_ONE:
                    all.setChecked(true);
                    break;
                case PAGE_TWO:
                    daifuk.setChecked(true);
                    break;
                case PAGE_THREE:
                    daifah.setChecked(true);
                    break;
                case PAGE_FOUR:
                    daishouh.setChecked(true);
                    break;
                case PAGE_FIVE:
                    daipingj.setChecked(true);
                    break;
                case PAGE_SIX:
                    tuikuan.setChecked(true);
                    break;
            }
        }
    }

    private void fanhui_user() {
        fanhui_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous one on the back stack.
                finish();
            }
        });
    }
}
