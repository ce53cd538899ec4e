/*
 * Hosts four tabs, one RadioButton each, over a ViewPager fed by AdListPagerAdapter, and keeps the
 * checked button and its highlight style in step with the page. A button tap goes through
 * setSelect, which moves the pager and restyles every button; a swipe restyles the current tab
 * when the pager settles. The credit button opens a bottom dialog whose two images set the shared
 * Data.position to appStart or newsList before launching AdvertisingChooseTypeActivity.
 * ButterKnife.bind fills the annotated view fields through AdvertingListActivity_ViewBinding.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;

public class AdvertingListActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {


    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.rb_shenhe)
    RadioButton rbShenhe;
    @BindView(R.id.rb_wei_tong)
    RadioButton rbWeiTong;
    @BindView(R.id.rb_weifabu)
    RadioButton rbWeifabu;
    @BindView(R.id.rb_yifabu)
    RadioButton rbYifabu;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.ly_bu)
    RelativeLayout lyBu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.vpager)
    ViewPager viewPager;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.bt_credit)
    Button btCredit;
    /**
     * Kept as a field so the dialog's own click listeners can dismiss it; each pictureDialog call
     * replaces it.
     */
    private BoxDialog boxDialog;
    /**
     * Index order matches the page indexes 0 to 3 used by setSelect and onCheckedChanged.
     */
    RadioButton[] buttons;
    /**
     * Bottom-border indicator for the selected tab. setCompoundDrawables draws nothing without
     * bounds, so onCreate sets them from the minimum size.
     */
    private Drawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adverting_list);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // Must run before any annotated field is used; until then they are null.
        ButterKnife.bind(this);
        // Built after binding so the array holds the bound buttons rather than nulls.
        buttons= new RadioButton[]{rbShenhe, rbWeiTong, rbWeifabu, rbYifabu};
        drawable = getResources().getDrawable(R.drawable.item_ad_bottom_border);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rgTabBar.setOnCheckedChangeListener(this);
        viewPager.setAdapter(new AdListPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(4);
        // Starts on the first tab with its style applied.
        setSelect(0);
    }

    @OnClick({R.id.fanhui_goods, R.id.bt_credit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_credit:
                pictureDialog();
                break;
        }
    }

    /**
     * 广告放置位置选择弹窗
     */
    private void pictureDialog() {
        // Inflated without a parent because BoxDialog takes the view itself.
        View imgDialogView = LayoutInflater.from(this).inflate(R.layout.item_ad_choose_dialog, null, false);
        TextView tv_cancel = imgDialogView.findViewById(R.id.tv_cancel);
        ImageView img_1 = imgDialogView.findViewById(R.id.img_1);
        ImageView img_2 = imgDialogView.findViewById(R.id.img_2);
        ImageView img_noone = imgDialogView.findViewById(R.id.img_noone);
        ImageView img_one = imgDialogView.findViewById(R.id.img_one);
        ImageView img_two = imgDialogView.findViewById(R.id.img_two);
        ImageView img_three = imgDialogView.findViewById(R.id.img_three);
        TextView tv_name = imgDialogView.findViewById(R.id.tv_name);
        TextView tv_name1 = imgDialogView.findViewById(R.id.tv_name1);
        TextView tv_choose = imgDialogView.findViewById(R.id.tv_choose);
        // The dialog layout is shared: two images get ad-position pictures and titles, and img_one
        // and img_three are hidden.
        img_two.setImageResource(R.mipmap.pic_big_index);
        img_noone.setImageResource(R.mipmap.pic_content);
        tv_name1.setText("APP开屏广告");
        tv_name.setText("APP内容插入广告");
        tv_choose.setText("选择广告放置位置");
        img_one.setVisibility(View.GONE);
        img_three.setVisibility(View.GONE);

        // One Intent serves both choices and carries no extras; the choice travels through
        // Data.position instead.
        final Intent intent = new Intent();
        img_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Data.position = "appStart";//开屏
                intent.setClass(getApplication(), AdvertisingChooseTypeActivity.class);
                startActivity(intent);
                boxDialog.dismiss();
            }
        });//开屏
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Data.position = "newsList";//信息流
                intent.setClass(getApplication(), AdvertisingChooseTypeActivity.class);
                startActivity(intent);
                boxDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });

        // Created after the listeners that reference it, which is fine because they can fire only
        // after show.
        boxDialog = new BoxDialog(this, imgDialogView, BoxDialog.LocationView.BOTTOM);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case selects its button's page (shenhe 0, wei_tong 1, weifabu 2, yifabu 3),
        // matching the order of buttons.
        switch (checkedId) {
            case R.id.rb_yifabu:
                setSelect(3);
                rbYifabu.setChecked(true);
                break;
            case R.id.rb_shenhe:
                setSelect(0);
                rbShenhe.setChecked(true);
                break;
            case R.id.rb_wei_tong:
                setSelect(1);
                rbWeiTong.setChecked(true);
                break;
            case R.id.rb_weifabu:
                setSelect(2);
                rbWeifabu.setChecked(true);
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
        // The tab style follows the page being settled on after a swipe.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            setRadioButtonStyle(viewPager.getCurrentItem());
        }
    }

    /**
     * 切换到指定标签页
     */
    private void setSelect(int index) {
        // Every button is reset before the chosen one is styled, so exactly one carries the red
        // text and the bottom border.
        viewPager.setCurrentItem(index);
        clearRadioButtonStyle();
        setRadioButtonStyle(index);
    }

    /**
     * 还原按钮
     */
    private void clearRadioButtonStyle() {
        // buttons is null only before onCreate builds it.
        if (null != buttons){
            for (RadioButton rb : buttons){
                rb.setChecked(false);
                rb.setBackgroundResource(R.drawable.tab_menu_index_bg);
                rb.setTextColor(Color.parseColor("#333333"));
                rb.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 点击按钮样式
     */
    private void setRadioButtonStyle(int index) {
        // index must lie within 0 to 3; the pager's current item from onPageScrollStateChanged is
        // passed here unchecked.
        buttons[index].setChecked(true);
        buttons[index].setBackgroundResource(R.drawable.tab_menu_index_bg);
        buttons[index].setTextColor(Color.parseColor("#FF3333"));
        buttons[index].setCompoundDrawables(null, null, null, drawable);
    }

}
