/*
 * A full-screen ad page whose views are bound by ButterKnife in onCreate. Its click handler closes
 * the page on the cancel image and opens AdvertisingCenterActivity from the bt_shim button; the
 * share image is routed to the same handler.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class AdvertisingActivity extends AppCompatActivity {

    @BindView(R.id.bt_shim)
    Button btShim;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.ad_black);
    }


    @OnClick({R.id.img_cancel, R.id.bt_shim, R.id.img_share})
    public void onViewClicked(View view) {
        // A new Intent is built for every click, but only the bt_shim case sets a target class and
        // starts it.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.img_cancel:
                finish();
                break;
            case R.id.bt_shim:
                intent.setClass(getApplication(),AdvertisingCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.img_share:
                break;
        }
    }
}
