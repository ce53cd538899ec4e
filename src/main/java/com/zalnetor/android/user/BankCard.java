/*
 * Shows the user's saved bank card, or an add-card panel when none comes back. onCreate reads
 * TokenID from the "loginToken" preferences, binds the views and calls getBankAccount once. The
 * reply decides which of ly_add and ly_get_card is visible and fills in the bank, the holder and a
 * masked card number. Tapping img_card opens AddBankCard, whose success path starts a new BankCard
 * that fetches the account again.
 */
package com.zalnetor.android.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.BankAccountEntiy;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCard extends AppCompatActivity {


    @BindView(R.id.scrollView)
    RefreshLayout refreshLayout;
    @BindView(R.id.fanhui_goods)
    ImageView fanhui_goods;
    @BindView(R.id.ly_add)
    LinearLayout ly_add;
    @BindView(R.id.ly_get_card)
    LinearLayout ly_get_card;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_card)
    TextView tv_card;


    private MyAdapter myAdapter;
    private String TokenID;

    /**
     * Starts empty and is replaced by the parsed "data" object on a successful reply; the UI
     * runnable reads it after that.
     */
    private BankAccountEntiy bankAccountEntiy = new BankAccountEntiy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_bank_card);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = this.getSharedPreferences("loginToken", Activity.MODE_PRIVATE);
        // TokenID stays null when the key is missing.
        TokenID = sharedPreferences.getString("TokenID", null);
        ButterKnife.bind(this);
        // Called only here, so each instance fetches the card once.
        getBankAccount();

    }

    @OnClick({R.id.fanhui_goods, R.id.img_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.img_card://添加卡
                Intent intent = new Intent(getApplication(), AddBankCard.class);
                startActivity(intent);
                break;
        }
    }


    private void getBankAccount() {
        // Sends TokenID as a query parameter on a GET.
        OkHttpUtils.get().url(Data.getInstance().getUrl()
                + "/api/v2/user/getBankAccount")
                .addParams("TokenID", TokenID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String response, int id) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Any status other than "1", including having no card on file, shows the add
                    // panel instead.
                    if (status.equals("1")) {
                        JSONObject objectdata = jsonObject.getJSONObject("data");
                        // The "data" object is turned back into text and parsed by fastjson into a
                        // BankAccountEntiy.
                        bankAccountEntiy = JSON.parseObject(objectdata.toString(), BankAccountEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ly_add.setVisibility(View.GONE);
                                ly_get_card.setVisibility(View.VISIBLE);
                                tv_bank.setText(bankAccountEntiy.getBank());
                                tv_name.setText(bankAccountEntiy.getAccountHolder());
                                // Keeps the account from index 15 on behind fifteen asterisks,
                                // e.g. a 19-digit number shows the asterisks followed by its last
                                // 4 digits.
                                String account = bankAccountEntiy.getAccount();
                                String tail = account != null && account.length() > 15 ? account.substring(15) : "";
                                tv_card.setText("***************" + tail);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ly_add.setVisibility(View.VISIBLE);
                                ly_get_card.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "status", "message" or "data" is only printed,
                    // and neither panel changes.
                    e.printStackTrace();
                }
            }
        });
    }
}
