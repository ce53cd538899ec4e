/*
 * Runs a three-tab screen in which a RadioGroup tab bar and a ViewPager, filled by
 * HelpPromotePagerAdapter, are kept in step, and the back image closes the activity. Checking a
 * tab calls setSelect, which moves the pager and then restyles all three buttons. When a swipe
 * starts settling, the button at the pager's current item is restyled. The buttons array and the
 * border drawable are built once in initLy and shared by the styling helpers, so initLy must run
 * after ButterKnife.bind has filled the view fields.
 */
package com.zalnetor.android.ad;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class HelpPromoteActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;

    @BindView(R.id.vpager)
    ViewPager viewPager;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.rb_tug)
    RadioButton rbTug;
    @BindView(R.id.rb_fa)
    RadioButton rbFa;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.ly_bu)
    RelativeLayout lyBu;
    /**
     * Order matches pager page indexes 0, 1 and 2, and the helpers index it directly, so an index
     * outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    RadioButton[] buttons;
    /**
     * One instance is shared by whichever button is selected; its bounds are set once in initLy.
     */
    private Drawable drawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_promote);
        // Must come before initLy, which dereferences the bound fields.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this,false,R.color.colorBlankTou);
        initLy();
    }
    private void initLy() {
        buttons = new RadioButton[]{rbProduct, rbTug, rbFa};
        drawable = getResources().getDrawable(R.drawable.item_ad_bottom_border);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are sized
        // here to its minimum width and height.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rgTabBar.setOnCheckedChangeListener(this);
        viewPager.setAdapter(new HelpPromotePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // With only three pages, a limit of 3 keeps every page alive instead of recreating it on
        // each swipe.
        viewPager.setOffscreenPageLimit(3);
        // Starts on the first tab, so the pager and the button styles agree from the first frame.
        setSelect(0);
    }
    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
       switch (view.getId()){
           case R.id.fanhui_goods:
               finish();
               break;
       }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case maps a button id to its page index through setSelect, then marks that button
        // checked again after setSelect's clear step.
        switch (checkedId) {
            case R.id.rb_product:
                setSelect(0);
                rbProduct.setChecked(true);
                break;
            case R.id.rb_tug:
                setSelect(1);
                rbTug.setChecked(true);
                break;
           case R.id.rb_fa:
                setSelect(2);
                rbFa.setChecked(true);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // getCurrentItem already returns the target page once the pager is settling, so the tab
        // can be restyled before the scroll ends.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            setRadioButtonStyle(viewPager.getCurrentItem());
        }
    }
    /**
     * The pager moves first; then every button is reset before the one at index is styled, which
     * leaves exactly one button marked.
     */
    private void setSelect(int index) {
        viewPager.setCurrentItem(index);
        clearRadioButtonStyle();
        setRadioButtonStyle(index);
    }

    private void clearRadioButtonStyle() {
        if (buttons != null) {
            for (RadioButton item : buttons) {
                item.setBackgroundResource(R.drawable.tab_menu_index_bg);
                item.setChecked(false);
                // Unselected text color, restored along with the plain background and no compound
                // drawable.
                item.setTextColor(Color.parseColor("#333333"));
                item.setCompoundDrawables(null,null,null,null);
            }
        }
    }

    private void setRadioButtonStyle(int index) {
            RadioButton button = buttons[index];
            button.setChecked(true);
            button.setTextColor(Color.parseColor("#FF3333"));
            button.setBackgroundResource(R.drawable.tab_menu_index_bg);
        // The shared border drawable goes in the bottom slot, under the selected tab's text.
        button.setCompoundDrawables(null, null, null,drawable);
    }

}
