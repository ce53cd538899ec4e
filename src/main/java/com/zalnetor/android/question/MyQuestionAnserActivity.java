/*
 * Hosts three pages in a ViewPager, with a three-button RadioGroup as the tab bar, and keeps the
 * two in step. Checking a button moves the pager through setSelect. When the pager settles after a
 * swipe, onPageScrollStateChanged checks the matching button. A title link opens CreditNotes with
 * a name extra, and the back image closes the screen.
 */
package com.zalnetor.android.question;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.util.StatusBarUtil1;

public class MyQuestionAnserActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private QuestionFragmentPagerAdapter mAdapter;
    private String TokenID;

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.rb_tiwen)
    RadioButton rbTiwen;
    @BindView(R.id.rb_wen)
    RadioButton rbWen;
    @BindView(R.id.rb_pin)
    RadioButton rbPin;
    @BindView(R.id.rg_tab_bar)
    RadioGroup rgTabBar;
    @BindView(R.id.vpager)
    ViewPager vpager;

    /**
     * Page indices used by setSelect and the pager. 0, 1 and 2 go with rb_tiwen, rb_wen and rb_pin
     * in that order.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_question_anser);
        // QuestionFragmentPagerAdapter supplies the pages. It is created here but attached only at
        // the end of onCreate.
        mAdapter = new QuestionFragmentPagerAdapter(getSupportFragmentManager());
        ButterKnife.bind(this);
        // Registered before rbTiwen is checked below, so that check also passes through
        // onCheckedChanged.
        rgTabBar.setOnCheckedChangeListener(this);

        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // The pager has no adapter yet at this point, but page 0 is its starting item in any case.
        setSelect(PAGE_ONE);
        rbTiwen.setChecked(true);
        vpager.setAdapter(mAdapter);
        vpager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.fanhui_goods, R.id.tv_guize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_guize:
                // Opens CreditNotes with the "name" extra carrying the title string.
                Intent intent = new Intent(getApplication(), CreditNotes.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "赏金规则");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

        // Checking a RadioButton that is already checked changes nothing, so re-checking the
        // button that fired does not loop back here.
        switch (checkId) {
            case R.id.rb_tiwen:
                setSelect(PAGE_ONE);
                rbTiwen.setChecked(true);
                break;
            case R.id.rb_wen:
                setSelect(PAGE_TWO);
                rbWen.setChecked(true);
                break;
            case R.id.rb_pin:
                setSelect(PAGE_THREE);
                rbPin.setChecked(true);
                break;
        }
    }

    /**
     * Any value other than the three page constants leaves the pager where it is.
     */
    private void setSelect(int i) {
        switch (i) {
            case PAGE_ONE:
                vpager.setCurrentItem(PAGE_ONE);
                break;
            case PAGE_TWO:
                vpager.setCurrentItem(PAGE_TWO);
                break;
            case PAGE_THREE:
                vpager.setCurrentItem(PAGE_THREE);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    /**
     * Only the settling state updates the tab bar, using whichever page getCurrentItem reports at
     * that moment; dragging and idle states change nothing. The resulting setChecked may call
     * onCheckedChanged, whose setSelect targets the same page.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        switch (i) {
            case ViewPager.SCROLL_STATE_SETTLING: // ViewPager正在滑向目标页
                switch (vpager.getCurrentItem()) {
                    case PAGE_ONE:
                        rbTiwen.setChecked(true);
                        setSelect(PAGE_ONE);
                        break;
                    case PAGE_TWO:
                        rbWen.setChecked(true);
                        setSelect(PAGE_TWO);
                        break;
                    case PAGE_THREE:
                        setSelect(PAGE_THREE);
                        rbPin.setChecked(true);
                        break;
                }
                break;
        }
    }
}
