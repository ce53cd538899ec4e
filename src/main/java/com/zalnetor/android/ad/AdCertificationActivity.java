/*
 * Shows whether the signed-in user has passed personal real-name and company verification. Both
 * checks run again on every onResume, so coming back from a verification page refreshes the
 * labels. Each request's callback sets a passed flag and then posts the matching label text to the
 * UI thread. The row click handlers read those flags, so a row opens its verification page only
 * while its flag is false.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.CompanyIn;
import com.zalnetor.android.join.PersonalRealName;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告主认证：显示个人实名认证和企业认证的状态，未认证的一项点击后进入对应的认证页面。
 * 回到本页时（onResume）重新查询。
 */
public class AdCertificationActivity extends AppCompatActivity {

    private TextView fanhuiGoods, tvPersonal, tvCompany;
    private LinearLayout lyPersonal, lyCompany;
    /**
     * Written only by the request callbacks and read by the row click listeners. Both flags start
     * false, so a tap before the first response still opens the verification page, and a failed
     * request keeps the last known value.
     */
    private boolean personalPassed = false;
    private boolean companyPassed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_certification);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        fanhuiGoods = findViewById(R.id.fanhui_goods);
        tvPersonal = findViewById(R.id.tv_personal);
        tvCompany = findViewById(R.id.tv_company);
        lyPersonal = findViewById(R.id.ly_personal);
        lyCompany = findViewById(R.id.ly_company);

        fanhuiGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lyPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once personal verification has passed, a tap on this row does nothing.
                if (!personalPassed) {
                    // 认证完成页据此提示"点击完成认证发布广告"
                    Data.credit = 3;
                    startActivity(new Intent(getApplication(), PersonalRealName.class));
                }
            }
        });
        lyCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the personal row: the company page opens only while companyPassed
                // is false.
                if (!companyPassed) {
                    startActivity(new Intent(getApplication(), CompanyIn.class));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The two requests are independent. Neither waits for the other, so the labels update in
        // whatever order the responses arrive.
        getPersonal();
        getCompany();
    }

    //个人实名认证
    private void getPersonal() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/authentication/getIsAuthentication")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("type", "个人")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a top-level status of "1" counts as verified; any other value,
                            // such as "0", sets the flag to false. A response without "status"
                            // throws before this assignment, so the flag is left as it was.
                            personalPassed = jsonObject.getString("status").equals("1");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvPersonal.setText(personalPassed ? "已认证" : "未认证，去认证");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //企业认证，data.status 为 2 时已通过
    private void getCompany() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/authentication/getCompanyVerificationInfo")
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The optJSONObject test runs before getJSONObject, so a response with
                            // status "1" but no data object gives false instead of throwing. For
                            // example, status "1" with data.status 1 still gives not verified.
                            companyPassed = jsonObject.getString("status").equals("1")
                                    && jsonObject.optJSONObject("data") != null
                                    && jsonObject.getJSONObject("data").getInt("status") == 2;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvCompany.setText(companyPassed ? "已认证" : "未认证，去认证");
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
