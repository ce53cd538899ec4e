/*
 * Shows the activity_farmers_detail layout, which FarmersBeanActivity opens from rl_detail, with a
 * translucent status bar. A ListViewForScrollView is bound into listView. setContentView runs
 * before ButterKnife.bind so the binding can find the ids. Clicking ly_return finishes the
 * activity.
 */
package com.zalnetor.android.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.util.StatusBarCompat;

public class FarmersDetailActivity extends AppCompatActivity {

    //返回
    @BindView(R.id.ly_return)
    LinearLayout lyReturn;
    //规则
    @BindView(R.id.tv_guiz)
    TextView tvGuiz;
    @BindView(R.id.listView)
    ListViewForScrollView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farmers_detail);
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
        ButterKnife.bind(this);
    }


    /**
     * Only these two ids get debounced listeners that forward here.
     */
    @OnClick({R.id.ly_return, R.id.tv_guiz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_return:
                finish();
                break;
            case R.id.tv_guiz:
                break;
        }
    }
}
