package com.zalnetor.android.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;

/**
 * Launch screen shown by Shan on every launch after the first: it shows the launch layout for a
 * moment, then enters IndexActivity and finishes, so back from the index leaves the app.
 */
public class AdSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash_launch);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), IndexActivity.class);
                startActivity(intent);
                AdSplashActivity.this.finish();
            }
        }, 1500);
    }
}
