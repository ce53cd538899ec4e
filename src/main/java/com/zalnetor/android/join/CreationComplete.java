/*
 * Completion screen with two exits. The back icon finishes this activity and returns to whatever
 * launched it, while the confirm button opens IndexActivity on top of it.
 */
package com.zalnetor.android.join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;

public class CreationComplete extends AppCompatActivity implements View.OnClickListener {

    private ImageView retur_index;
    private Button bt_sucess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_creation_complete);
        initView();
    }
    private  void initView(){
        retur_index=(ImageView)findViewById(R.id.retur_index);
        bt_sucess=(Button)findViewById(R.id.bt_sucess);
        retur_index.setOnClickListener(this);
        bt_sucess.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Both views share this listener and are told apart by view id. The switch has no default
        // branch, so clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.retur_index:
                finish();
                break;
            case R.id.bt_sucess:
                startActivity(new Intent(this, IndexActivity.class));
                break;
        }
    }
}
