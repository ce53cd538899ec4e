/*
 * Shows the yunpu_credit_processed layout as a fixed screen, with no data loading or click
 * handling in its code.
 */
package com.zalnetor.android.credit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

/**
 * 已处理
 */
public class CreditProcessed extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_processed);
    }
}
