/*
 * First guide page, opened by Shan on a first launch: tapping the img_1 image opens Splash1 and
 * finishes this page, so Back does not return to it.
 */
package com.zalnetor.android.Splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

public class Splash extends AppCompatActivity {
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_splash_one);
        // The page moves on only when this image is tapped; no timer advances it.
        ImageView img_1 = (ImageView) findViewById(R.id.img_1);
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(),Splash1.class);
                startActivity(intent);
                Splash.this.finish();
            }
        });

    }
}
