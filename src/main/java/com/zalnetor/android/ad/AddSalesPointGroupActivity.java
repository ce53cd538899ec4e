/*
 * Shows the add sales point group screen by inflating its layout only; it binds no views and
 * handles no input.
 */
package com.zalnetor.android.ad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

public class AddSalesPointGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sales_point_group);
    }
}
