/*
 * Shows full screen the image at the URL in the "picture" extra, with a back button that closes
 * the screen.
 */
package com.zalnetor.android.ad;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.util.StatusBarUtil1;

public class PreviewAdActivity extends AppCompatActivity {


    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.img_yulang)
    ImageView imgYulang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_ad);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // OpeningAdvertisingActivity starts this screen only after its picture check passes, so
        // the URL is the uploaded image.
        new GlideImageLoader().displayImage(getApplication(), getIntent().getStringExtra("picture"), imgYulang);
    }

    @OnClick(R.id.fanhui_goods)
    public void onViewClicked() {
        finish();
    }
}
