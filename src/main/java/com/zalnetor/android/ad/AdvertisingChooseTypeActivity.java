/*
 * Ad-type picker reached from the placement dialog in AdvertisingCenterActivity. On every click,
 * the next screen is chosen from the shared Data.position: OpeningAdvertisingActivity for
 * "appStart", otherwise AddAdvertingContentActivity. ly_1 to ly_3 open that screen plainly, ly_4
 * adds a "name" extra, rl_other adds a boolean extra, and the back image closes this screen.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class AdvertisingChooseTypeActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.ly_1)
    LinearLayout ly1;
    @BindView(R.id.ly_2)
    LinearLayout ly2;
    @BindView(R.id.ly_3)
    LinearLayout ly3;
    @BindView(R.id.ly_4)
    LinearLayout ly4;
    @BindView(R.id.rl_other)
    RelativeLayout rlOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_choose_type);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
    }


    @OnClick({R.id.fanhui_goods, 2131232250, R.id.ly_1, R.id.ly_2, R.id.ly_3, R.id.ly_4, R.id.rl_other})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Data.position is read with equals, so it has to be set before any click here; the
        // placement dialog sets it before opening this screen. Any value other than "appStart",
        // such as "newsList", leads to AddAdvertingContentActivity.
        if (Data.position.equals("appStart")) {
            intent.setClass(getApplication(), OpeningAdvertisingActivity.class);
        } else {
            intent.setClass(getApplication(), AddAdvertingContentActivity.class);
        }

        // The target class is set before the switch, so each option case only adds its extra, if
        // any, and starts the activity.
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.ly_1:
                startActivity(intent);
                break;
            case R.id.ly_2:
                startActivity(intent);
                break;
            case R.id.ly_3:
                startActivity(intent);
                break;
            case R.id.ly_4:
                // The extra "name" with value "supply" is the only thing that sets ly_4 apart from
                // ly_1 to ly_3.
                intent.putExtra("name","supply");
                startActivity(intent);
                break;
            case R.id.rl_other:
                // The receiving screen has to read this boolean under the key spelled exactly
                // "ohter".
                intent.putExtra("ohter",true);
                startActivity(intent);
                break;
        }
    }
}
