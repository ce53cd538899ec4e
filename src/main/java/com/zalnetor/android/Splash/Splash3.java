/*
 * Last guide page: tapping img_1 opens IndexActivity and finishes this page, which ends the guide
 * sequence that Shan started.
 */
package com.zalnetor.android.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;

public class Splash3 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_splash3);
        ImageView img_1 = (ImageView) findViewById(R.id.img_1);
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(),IndexActivity.class);
                startActivity(intent);
                // Every guide page was finished along the way, so Back from IndexActivity does not
                // lead into the guide.
                Splash3.this.finish();
            }
        });

    }
}
