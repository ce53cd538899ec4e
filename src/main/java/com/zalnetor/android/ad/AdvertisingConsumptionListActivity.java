/*
 * Shows two tabs, made of radio buttons, above a ViewPager whose pages come from
 * AdConsumptionListPagerAdapter. Checking a tab calls setSelect, which moves the pager, clears the
 * style of both buttons, and then marks the chosen one in red with an indicator drawable
 * underneath. After a swipe, once the pager starts settling, the button for the pager's current
 * item is styled as selected. The buttons array and the indicator drawable are set in onCreate and
 * shared by these steps, so both must exist before setSelect first runs.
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

public class AdvertisingConsumptionListActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.ly_bu)
    RelativeLayout lyBu;
    @BindView(R.id.rb_product)
    RadioButton rbProduct;
    @BindView(R.id.rb_tug)
    RadioButton rbTug;
    /**
     * Not bound from the layout; onCreate fills it in pager order, so index 0 is rbProduct and
     * index 1 is rbTug, matching the page indices passed to setSelect.
     */
    RadioButton[] buttons;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.vpager)
    ViewPager viewPager;

    //    选中菜单底部的指示条
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_consumption_list);
        // Must come before any bound field is used below.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);

        buttons = new RadioButton[]{rbProduct, rbTug};

        //        选中菜单底部的指示条
        drawable = getResources().getDrawable(R.drawable.item_ad_bottom_border);
        // setCompoundDrawables draws a drawable at its current bounds, so without these bounds the
        // indicator would have no size and would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        rgTabBar.setOnCheckedChangeListener(this);
        viewPager.setAdapter(new AdConsumptionListPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);

        // Opens on the first tab, after the buttons array and drawable above are ready.
        setSelect(0);
    }

    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
        // Only the back image is handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Gets the id of the newly checked button and maps it to a page index: rb_product to 0,
        // rb_tug to 1.
        switch (i) {
            case R.id.rb_product:
                setSelect(0);
                rbProduct.setChecked(true);
                break;
            case R.id.rb_tug:
                setSelect(1);
                rbTug.setChecked(true);
        }

    }

    @Override
    //仅当页面被滑动时才会被调用
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    //新的页面被选中时调用
    public void onPageSelected(int arg0) {


    }

    //PageChangeListener 的三个主要函数的第三个.当滑动状态改变时调用 0:什么都没做。页面已经处于空闲状态 1:页面正在被滑动 2:手指不再触碰屏幕,系统正在进行滑动的收尾动画
    @Override
    public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            // By the time the pager is settling after a swipe, getCurrentItem returns the page it
            // is moving to, so the tab is styled for that page.
            case ViewPager.SCROLL_STATE_SETTLING://viewpager在手指离开屏幕了
                setRadioButtonStyle(viewPager.getCurrentItem());
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://viewpager正在被拖动
                break;
            case ViewPager.SCROLL_STATE_IDLE://viewpager什么也不干
                break;
        }
    }

    //切换到指定页面并设置菜单样式
    private void setSelect(int i) {
        viewPager.setCurrentItem(i);//选择菜单
        clearRadioButtonStyle();//清除原来菜单的样式
        setRadioButtonStyle(i);//设置新的菜单被选中的样式
    }

    //清除菜单的样式
    private void clearRadioButtonStyle() {
        // Guards the case where the array is not yet set.
        if (buttons != null) {
            for (RadioButton button : buttons) {
                button.setBackgroundResource(R.drawable.tab_menu_index_bg);
                button.setChecked(false);//设置radiobutton默认不被选中
                button.setTextColor(Color.parseColor("#333333"));
                // Removes the indicator from both buttons, so only the one styled next shows it.
                button.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    //设置菜单被选中的样式
    private void setRadioButtonStyle(int i) {
        //选中的新菜单设置被选中的样式
        RadioButton r = buttons[i];
        r.setChecked(true);
        r.setTextColor(Color.parseColor("#FF3333"));
        r.setBackgroundResource(R.drawable.tab_menu_index_bg);
        // The fourth position puts the indicator below the button's text.
        r.setCompoundDrawables(null, null, null, drawable);
    }

}
