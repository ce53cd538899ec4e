/*
 * Shows only the yunpu_splash layout; it reads no preferences and starts no other screen.
 */
package com.zalnetor.android.Splash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    private boolean isFirstUse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_splash);
    }
}
