/*
 * Shows the intro screen for opening a shopkeeper account. The back arrow closes the screen, and
 * the register button opens UpgradeShopleeper, where the tier choice and payment happen.
 */
package com.zalnetor.android.ui.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

/**
 * 点击开通商客跳转界面
 */
public class OpenShopkeeper extends AppCompatActivity {
    private Button bt_zhuce;
    private String TokenID;
    private ImageView fanhui_goods;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_open_shopkeeper);
        // The token comes from the same "loginToken" preferences that the upgrade and join screens
        // read, and it is null when no login has been stored; this screen only keeps it and sends
        // it nowhere.
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initView();
    }

    private void initView() {
        bt_zhuce = findViewById(R.id.bt_zhuce);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), UpgradeShopleeper.class);
                startActivity(intent);
            }
        });
    }

}
