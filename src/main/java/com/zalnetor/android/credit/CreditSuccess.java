/*
 * Shows a confirmation screen and returns the user to CreditIndex. onCreate inflates the layout,
 * tints the status bar and binds views through ButterKnife. The binding wires the back image and
 * the return button to onViewClicked, and either click opens CreditIndex with a "status" extra of
 * "2" and closes this screen.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class CreditSuccess extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.bt_return)
    Button btReturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_success);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // Binding must follow setContentView, since the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_return, R.id.fanhui_goods})
    public void onViewClicked(View view) {
        // The intent is built before the switch because both cases launch the same target with the
        // same extra; an id outside the two cases builds it and does nothing.
        Intent intent = new Intent();
        intent.setClass(getApplication(),CreditIndex.class);
        Bundle bundle = new Bundle();
        bundle.putString("status","2");
        intent.putExtras(bundle);
        switch (view.getId()) {
            case R.id.bt_return:
                startActivity(intent);
                finish();
                break;
            case R.id.fanhui_goods:
                startActivity(intent);
                finish();
                break;
        }
    }
}
