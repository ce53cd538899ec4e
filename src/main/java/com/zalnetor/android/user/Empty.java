/*
 * Shows a plain screen whose text comes from the "name" extra of the launching Intent, with a back
 * icon that closes it.
 */
package com.zalnetor.android.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class Empty extends AppCompatActivity {

    private TextView tv_text;

    private ImageView fanhui_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_empty);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        initView();
        // getExtras() is null when the Intent carries no extras, so callers must pass a Bundle; a
        // Bundle without "name" gives null text.
        String name = getIntent().getExtras().getString("name");;
        tv_text.setText(name);
    }


    private void initView() {
        fanhui_goods = (ImageView) findViewById(R.id.fanhui_goods);
        tv_text = (TextView) findViewById(R.id.tv_text);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
