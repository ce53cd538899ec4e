/*
 * Shows the activity_farmers_bean layout with a translucent status bar and sends its clicks to one
 * handler. onCreate sets the content view before ButterKnife.bind, because binding looks up ids in
 * the inflated layout. The annotated view fields below stay null until that call.
 * FarmersBeanActivity_ViewBinding fills the fields and attaches the click listeners. onViewClicked
 * finishes this screen for ly_return and opens FarmersDetailActivity for rl_detail.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lijiankun24.shadowlayout.ShadowLayout;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarCompat;

public class FarmersBeanActivity extends AppCompatActivity {

    //返回
    @BindView(R.id.ly_return)
    LinearLayout lyReturn;
    //规则
    @BindView(R.id.tv_guiz)
    TextView tvGuiz;
    @BindView(R.id.tv_dou)
    TextView tvDou;
    //豆
    @BindView(R.id.img_dou)
    ImageView imgDou;
    //第一个头像
    @BindView(R.id.img_head_1)
    ImageView imgHead1;
    @BindView(R.id.ly_text)
    LinearLayout lyText;
    @BindView(R.id.sl_new)
    ShadowLayout slNew;
    @BindView(R.id.img_head_2)
    ImageView imgHead2;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.sl_supply)
    ShadowLayout slSupply;
    @BindView(R.id.img_head_3)
    ImageView imgHead3;
    @BindView(R.id.tv_number_1)
    TextView tvNumber1;
    @BindView(R.id.sl_release)
    ShadowLayout slRelease;
    @BindView(R.id.img_head_4)
    ImageView imgHead4;
    @BindView(R.id.tv_number_3)
    TextView tvNumber3;
    @BindView(R.id.sl_question)
    ShadowLayout slQuestion;
    @BindView(R.id.img_head_5)
    ImageView imgHead5;
    @BindView(R.id.tv_number_5)
    TextView tvNumber5;
    @BindView(R.id.sl_red_wen)
    ShadowLayout slRedWen;
    @BindView(R.id.img_head_6)
    ImageView imgHead6;
    @BindView(R.id.sl_yan)
    ShadowLayout slYan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmers_bean);
        // StatusBarCompat is applied in both of its forms: the one-argument call first, then the
        // overload taking true.
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        // Must follow setContentView, since binding searches the window's decor view; a required
        // id missing from the layout makes binding throw.
        ButterKnife.bind(this);
    }


    /**
     * Every id listed here gets a debounced listener from the binding class that calls this
     * method. rl_detail has no field, so it is bound only for its click.
     */
    @OnClick({R.id.sl_supply, R.id.sl_release, R.id.sl_question, R.id.sl_red_wen, R.id.sl_yan, R.id.ly_return, R.id.tv_guiz, R.id.rl_detail})
    public void onViewClicked(View view) {
        // Built on every click but used only in the rl_detail branch, where setClass aims it at
        // FarmersDetailActivity inside this application.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_return:
                // Ends this activity, so the user goes back to the screen beneath it.
                finish();
                break;
            case R.id.tv_guiz:
                break;
            case R.id.rl_detail:
                intent.setClass(getApplication(), FarmersDetailActivity.class);
                startActivity(intent);
                break;
        }
    }
}
