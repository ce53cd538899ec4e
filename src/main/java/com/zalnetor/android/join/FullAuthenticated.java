/*
 * Activity shown once authentication is complete, offering a button that opens UploadCard and a
 * back image that closes this screen. It keeps no state beyond the two views found in initView.
 */
package com.zalnetor.android.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

/**
 * 已完成认证的页面
 */
public class FullAuthenticated extends AppCompatActivity {

    private Button bt_sucess;
    private ImageView return_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_full_authenticated);
        initView();
    }
    private void initView(){
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        return_all = (ImageView) findViewById(R.id.return_all);

        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so pressing back in UploadCard returns to it.
                Intent intent = new Intent(getApplication(),UploadCard.class);
                startActivity(intent);
            }
        });
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
