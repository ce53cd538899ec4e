package com.zalnetor.android.member;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

/**
 * Membership centre. The head shows the user and the shop VIP state (Data.vipTime); below it
 * MemberSupplyFragment loads and sells the supply/demand VIP and writes its state into the head
 * through editText/editTextNo. Callers may pass an int "id" (1 from the user page and the supply
 * detail); it is handed to the fragment. When the supply VIP state changes while the centre is
 * open (a payment went through), the result is 1100, which SupplyDetail (request 1200) reloads on.
 */
public class MemberCenterActivity extends AppCompatActivity {

    private LinearLayout ly_back;
    private TextView tv_name;
    private TextView tv_vip;       // 商城VIP会员
    private TextView tv_supply;    // 供求VIP会员
    /**
     * The supply VIP state first shown; a different one later means the membership changed.
     */
    private String supplyState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_center);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);

        ly_back = findViewById(R.id.ly_back);
        tv_name = findViewById(R.id.tv_name);
        tv_vip = findViewById(R.id.tv_vip);
        tv_supply = findViewById(R.id.tv_supply);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_name.setText(Data.userName);

        if (savedInstanceState == null) {
            int id = getIntent().getIntExtra("id", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_member, MemberSupplyFragment.newInstance(String.valueOf(id)))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Data.vipTime == null) {
            tv_vip.setText("你还没开通商城VIP会员");
        } else {
            tv_vip.setText("商城VIP会员:" + Data.vipTime);
        }
    }

    /**
     * Supply VIP state of a member (active or expired), as MemberSupplyFragment words it.
     */
    public void editText(CharSequence text) {
        showSupplyState(text);
    }

    /**
     * Supply VIP state of a user who never opened it.
     */
    public void editTextNo(CharSequence text) {
        showSupplyState(text);
    }

    private void showSupplyState(CharSequence text) {
        String state = text.toString();
        if (supplyState != null && !supplyState.equals(state)) {
            setResult(1100);
        }
        supplyState = state;
        tv_supply.setText(text);
    }
}
