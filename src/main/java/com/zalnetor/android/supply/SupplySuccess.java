/*
 * Confirmation screen shown after a supply or demand post is submitted, with three ways to leave
 * it. The back arrow and the return button do the same thing: when Data.supplyFlagRelease is 1
 * they open SupplyActivity with status "0", otherwise they open IndexActivity. The look button
 * opens SupplyDetail for the id received in the extras. Every path calls finish, so this screen is
 * not left on the back stack.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

/**
 * 提交成功界面
 * */
public class SupplySuccess extends AppCompatActivity implements View.OnClickListener {
    private ImageView fanhui_goods;
    private Button bt_return,bt_look;
    private int id;
    private String status;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_success);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        Bundle bundle = getIntent().getExtras();
        // Requires an "id" extra; getExtras returns null when the intent has no extras, and this
        // line would then throw.
        id=bundle.getInt("id");
        initView();
    }
    private void initView(){
        fanhui_goods=findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(this);
        bt_return=findViewById(R.id.bt_return);
        bt_return.setOnClickListener(this);
        bt_look=findViewById(R.id.bt_look);
        bt_look.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // All three target intents and one shared bundle are built on every click, and only the
        // one chosen by the clicked view is started.
        Intent intent = new Intent(getApplication(), SupplyActivity.class);
        Intent intent2 = new Intent(getApplication(), IndexActivity.class);
        Intent intent1 = new Intent(getApplication(), SupplyDetail.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.fanhui_goods:
                // Data.supplyFlagRelease decides where the user returns to, so it must be set
                // before this screen opens.
                if(Data.supplyFlagRelease==1) {
                    bundle.putString("status", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    startActivity(intent2);
                    finish();
                }
                break;
            case R.id.bt_return:
                if(Data.supplyFlagRelease==1) {
                    bundle.putString("status", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }else {
                    startActivity(intent2);
                    finish();
                }
                break;
            case R.id.bt_look:
                // Passes the id from the launching intent on to SupplyDetail.
                bundle.putInt("id",id);
                intent1.putExtras(bundle);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
