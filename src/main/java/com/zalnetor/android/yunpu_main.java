/*
 * Activity whose onCreate only shows the yunpu_main layout, with no further setup or event
 * handling.
 */
package com.zalnetor.android;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class yunpu_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_main);

    }
}
