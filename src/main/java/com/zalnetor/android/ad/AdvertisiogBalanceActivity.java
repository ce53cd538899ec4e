/*
 * Shows the advertising account balance, with a button to open the recharge screen. The balance is
 * fetched from the server in onCreate and again in every onResume, so a first launch sends two
 * requests, and returning from recharge shows a fresh amount. A successful reply is moved to the
 * UI thread before it updates the balance text.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisiogBalanceActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tv_yuer)
    TextView tvYuer;
    @BindView(R.id.bt_chongzhi)
    Button btChongzhi;
    @BindView(R.id.bt_tuikuan)
    Button btTuikuan;
    /**
     * Never read or written by the code here; the balance is shown straight from the reply.
     */
    private String balance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisiog_balance);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        getBanlce();

    }

    /**
     * Clicks on bt_tuikuan also arrive here but match no case.
     */
    @OnClick({R.id.fanhui_goods, R.id.bt_chongzhi, R.id.bt_tuikuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_chongzhi:
                Intent intent = new Intent();
                intent.setClass(getApplication(), AdChongActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sends a GET with the token from Utils.getTokenId. Only status 1 updates tvYuer, as "￥" plus
     * data.balance; for example, "12.50" shows as "￥12.50".
     */
    private void getBanlce() {
        OkHttpUtils
                .get()
                .url(UrlConstants.GETBALANCE)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    // A network failure leaves whatever balance text was already shown.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // jsonObject is the effectively-final local from
                                            // onResponse, captured by this Runnable.
                                            tvYuer.setText("￥" + jsonObject.getJSONObject("data").getString("balance"));
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }

                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks "status", is rethrown as a
                            // RuntimeException and not ignored.
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, and again whenever the user comes back from AdChongActivity.
        getBanlce();
    }
}
