/*
 * Shows the user's name, phone and membership expiry straight from static Data fields, and opens
 * StoreInformation. Nothing is fetched here, so the screen shows whatever Data held when it
 * opened. The phone goes through Data.settingphone only when it is set; a null expiry shows the
 * not-a-member text.
 */
package com.zalnetor.android.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;

/**
 * 会员设置：显示当前用户的昵称、手机号和会员到期时间，并进入店铺信息
 */
public class Member extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_member);
        ((TextView) findViewById(R.id.tv_name)).setText(Data.userName);
        ((TextView) findViewById(R.id.tv_phone)).setText(Data.mobile == null ? "" : Data.settingphone(Data.mobile));
        ((TextView) findViewById(R.id.tv_vip)).setText(Data.vipTime == null ? "未开通会员" : "会员到期：" + Data.vipTime);
        findViewById(R.id.ly_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Member is not finished, so it stays below StoreInformation on the back stack.
        findViewById(R.id.ry_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Member.this, StoreInformation.class));
            }
        });
    }
}
