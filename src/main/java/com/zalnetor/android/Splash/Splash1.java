/*
 * Second guide page in the chain Splash, Splash1, Splash2, Splash3: tapping img_1 opens Splash2
 * and finishes this page.
 */
package com.zalnetor.android.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

public class Splash1 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_splash1);
        // Each guide layout uses the id img_1 for its tappable image.
        ImageView img_1 = (ImageView) findViewById(R.id.img_1);
        img_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(),Splash2.class);
                startActivity(intent);
                Splash1.this.finish();
            }
        });

    }
}
