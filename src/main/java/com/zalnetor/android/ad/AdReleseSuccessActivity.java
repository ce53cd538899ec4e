/*
 * Shows a screen with three clickable views that all end it the same way. ButterKnife.bind in
 * onCreate fills the annotated fields and routes their clicks to onViewClicked. Each click hands
 * result code 65 with an empty Intent back to the activity that started this one for a result,
 * then finishes it.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;

public class AdReleseSuccessActivity extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.bt_return)
    Button btReturn;
    @BindView(R.id.bt_look)
    Button btLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because every bound id is looked up as required in
        // it.
        setContentView(R.layout.activity_ad_relese_success);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fanhui_goods, R.id.bt_return, R.id.bt_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                setResult(65, new Intent());
                finish();
                break;
            case R.id.bt_return:
                setResult(65, new Intent());
                finish();
                break;
            case R.id.bt_look:
                setResult(65, new Intent());
                finish();
                break;
        }
    }
}
