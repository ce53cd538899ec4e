/*
 * Shows a payment confirmation screen whose two controls send the user to CreditDetailedAccount,
 * passing along the global Data.status. initView registers this activity as the click listener for
 * both views, onClick picks a branch by view id, and enter builds the intent with the status in
 * its extras.
 */
package com.zalnetor.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CreditDetailedAccount;
import com.zalnetor.android.util.StatusBarUtil1;

public class PaymentSuccess extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_return;
    private ImageView fanhui_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_payment_success);
        // 设置状态栏文字颜色及图标为深色
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        initView();
    }

    private void initView() {
        tv_return = findViewById(R.id.tv_return);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_return.setOnClickListener(this);
        fanhui_goods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both ids behave the same: only status values 1, 2 and 3 lead anywhere, each forwarded
        // unchanged; for any other value, such as 0, a tap does nothing.
        switch (v.getId()) {
            case R.id.tv_return:
                if (Data.status == 1) {
                    enter(Data.status);
                } else if (Data.status == 2) {
                    enter(Data.status);
                } else if (Data.status == 3) {
                    enter(Data.status);
                }
                break;
            case R.id.fanhui_goods:
                if (Data.status == 1) {
                    enter(Data.status);
                } else if (Data.status == 2) {
                    enter(Data.status);
                } else if (Data.status == 3) {
                    enter(Data.status);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the status in a Bundle under the key "status"; the target screen must read it with
     * that exact key, and as an int.
     */
    private void enter(int status) {
        Intent i = new Intent(getApplication(), CreditDetailedAccount.class);
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        i.putExtras(bundle);
        startActivity(i);
    }
}
