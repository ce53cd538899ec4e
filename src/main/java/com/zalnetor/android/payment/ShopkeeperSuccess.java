/*
 * Displays the shopkeeper success layout and opens IndexActivity when either the image view or the
 * text view is tapped. onCreate inflates the layout before calling initView, since the view
 * lookups there depend on the content already being set.
 */
package com.zalnetor.android.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

public class ShopkeeperSuccess extends AppCompatActivity {

    private TextView tv_index;
    private ImageView fanhui_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_shopkeeper_success);
        // 设置状态栏文字颜色及图标为深色
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        initView();
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), IndexActivity.class);
                startActivity(i);
            }
        });

        tv_index = findViewById(R.id.tv_index);
        tv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh IndexActivity intent built from the application context;
                // this screen is not finished, so it stays beneath the new one in the task.
                Intent i = new Intent(getApplication(), IndexActivity.class);
                startActivity(i);
            }
        });
    }
}
