/*
 * Shows five category tabs, a radio group kept in step with a ViewPager, for picking what kind of
 * content an ad is about. The intent extra "status" picks the starting tab: 1 to 4 map to pages 0
 * to 3, and any other value, including a missing extra, maps to page 4. A tapped tab goes through
 * onCheckedChanged into setSelect, which moves the pager and restyles the tabs. A swipe is caught
 * in onPageScrollStateChanged, which styles the tab for the page the pager is settling on.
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

/**
 * 发布广告 选择分类Activity
 */
public class AdChooseContentActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.rb_store)
    RadioButton rbStore;
    @BindView(R.id.rb_goods)
    RadioButton rbGoods;
    @BindView(R.id.rb_article)
    RadioButton rbArticle;
    @BindView(R.id.rb_ques)
    RadioButton rbQues;
    @BindView(R.id.rb_supply)
    RadioButton rbSupply;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.ly_bu)
    RelativeLayout lyBu;
    @BindView(R.id.vpager)
    ViewPager viewPager;

    /**
     * Index i holds the tab for pager page i, so setSelect and setRadioButtonStyle can share one
     * position number.
     */
    RadioButton[] buttons;
    private Drawable drawable;
    /**
     * Read once from the intent in onCreate; the default 0 falls through to the last tab.
     */
    private int status=0;//1,店铺 2，商品 3，文章 4,问答 5,供求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_choose_content);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        ButterKnife.bind(this);

        // The order must match the fragment order in AdChoosePagerAdapter, or a tab would
        // highlight while another page shows.
        buttons = new RadioButton[]{rbStore, rbGoods, rbArticle, rbQues, rbSupply};
        drawable = getResources().getDrawable(R.drawable.item_ad_bottom_border);
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // underline would have zero size.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        rgTabBar.setOnCheckedChangeListener(this);
        viewPager.setAdapter(new AdChoosePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // A limit of 5 is at least the page count, so every page stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(5);

        // Example: status 3 gives setSelect(2), which opens the third page and underlines
        // rbArticle.
        status=getIntent().getIntExtra("status",0);
        if (status==1)
            setSelect(0);
        else if (status==2)
            setSelect(1);
        else if (status==3)
            setSelect(2);
        else if (status==4)
            setSelect(3);
        else
            setSelect(4);
    }

    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
        // The check on the id lets more ids share this handler without each one closing the
        // screen.
        if(view.getId()==R.id.fanhui_goods){
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case turns a tab id into its page index (store 0, goods 1, article 2, question 3,
        // supply 4). It then marks the tab checked again, because setSelect first unchecks every
        // button.
        switch (checkedId) {
            case R.id.rb_article:
                setSelect(2);
                rbArticle.setChecked(true);
                break;
            case R.id.rb_goods:
                setSelect(1);
                rbGoods.setChecked(true);
                break;
            case R.id.rb_ques:
                setSelect(3);
                rbQues.setChecked(true);
                break;
            case R.id.rb_store:
                setSelect(0);
                rbStore.setChecked(true);
                break;
            case R.id.rb_supply:
                setSelect(4);
                rbSupply.setChecked(true);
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
        // SETTLING starts when a swipe is released and the pager animates to its target, so the
        // current item is already the page the user is moving to.
        if (state== ViewPager.SCROLL_STATE_SETTLING){
            setRadioButtonStyle(viewPager.getCurrentItem());
        }
    }
    /**
     * The styles are cleared before one is applied, so only the chosen tab is red and underlined.
     */
    private void setSelect(int position){
        viewPager.setCurrentItem(position);
        clearRadioButtonStyle();
        setRadioButtonStyle(position);
    }

    private void clearRadioButtonStyle() {
        // buttons stays null until onCreate builds the array.
        if (null == buttons) {
            return;
        }

        for (RadioButton button : buttons) {
            button.setChecked(false);
            button.setTextColor(Color.parseColor("#333333"));
            button.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setRadioButtonStyle(int position) {
        // position must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
        RadioButton button = buttons[position];
        button.setChecked(true);
        button.setTextColor(Color.parseColor("#FF3333"));
        button.setCompoundDrawables(null, null, null, drawable);
    }
}
