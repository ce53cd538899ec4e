/*
 * Loads the supplier header with OkHttp, using the TokenID stored in the "loginToken" preferences.
 * The apply button disables itself and calls enterCredit, which checks personal verification. If
 * the user is verified, it opens CreditApplyPrice with supplierId. Otherwise it records the credit
 * context in Data's static fields and opens PersonalRealName. onResume re-enables the button, so a
 * second tap works after returning from either page.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.PersonalRealName;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赊欠申请入口：商品详情的赊欠商品带着 "supplierId"（int）打开本页。页头显示该供货商，
 * 点击申请时先查个人实名认证：已认证进入 CreditApplyPrice 填写申请额度，未认证先去实名认证。
 */
public class CreditApply extends AppCompatActivity {
    private final Data application = new Data();
    /**
     * The base URL is read once when the activity object is constructed, from its own Data
     * instance.
     */
    private final String url = application.getUrl();
    private String TokenID;
    private int supplierId;
    private TextView fanhui_goods, tv_name, tv_content, tv_address;
    private ImageView img_head;
    private Button bt_apply;
    private Supplier supplier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_apply_supplier);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Read once in onCreate; the value is null when no token is stored, and it is concatenated
        // into the query strings as is.
        TokenID = sharedPreferences.getString("TokenID", null);
        // The launching intent must carry extras. getInt returns 0 when "supplierId" is missing.
        supplierId = getIntent().getExtras().getInt("supplierId");
        initView();
        getSupplier();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The success paths of enterCredit never re-enable the button, so this is where it becomes
        // usable again after the user comes back.
        bt_apply.setEnabled(true);
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        img_head = findViewById(R.id.img_head);
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        tv_address = findViewById(R.id.tv_address);
        bt_apply = findViewById(R.id.bt_apply);

        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button before the request stops a double tap from starting two
                // checks and opening two pages.
                bt_apply.setEnabled(false);
                enterCredit();
            }
        });
    }

    //供货商信息
    private void getSupplier() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplier/info?id=" + supplierId + "&TokenID=" + TokenID).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditApply.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // enqueue runs this callback on an OkHttp background thread, so every view change
                // below is posted with runOnUiThread.
                final String r = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    // When the status is not "1" the header stays empty and no message is shown.
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // fastjson maps the data object onto Supplier. The field is assigned
                        // before the UI runnable reads it.
                        supplier = JSON.parseObject(data.toString(), Supplier.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new GlideImageLoader().displayImage(CreditApply.this, supplier.getAvatar(), img_head);
                                tv_name.setText(supplier.getName());
                                tv_content.setText("商家介绍：" + supplier.getDescription());
                                tv_address.setText("经营地址：" + supplier.getArea());
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //实名认证后申请额度，未认证先去认证
    private void enterCredit() {
        OkHttpClient client = new OkHttpClient();
        // This asks for "个人" (personal) verification only, the same query AdCertificationActivity
        // uses for its personal row.
        String url1 = url + "/api/v2/authentication/getIsAuthentication?TokenID=" + TokenID + "&type=" + "个人";
        Request request = new Request.Builder().get().url(url1).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bt_apply.setEnabled(true);
                        Toast.makeText(CreditApply.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String r = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    // If verified, the supplier id travels to CreditApplyPrice as an int extra
                    // named "supplierId", which is what that page reads in its onCreate.
                    if (status.equals("1")) {
                        Intent intent = new Intent(CreditApply.this, CreditApplyPrice.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("supplierId", supplierId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        //实名认证后进入的页面
                        Data.credit = 1;
                        // Nothing is passed in the intent here. The credit flag and supplier id
                        // are stored in Data's static fields before PersonalRealName starts.
                        Data.supplier = supplierId;
                        Intent intent = new Intent(CreditApply.this, PersonalRealName.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // On a malformed response only the button is re-enabled; no message is shown.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_apply.setEnabled(true);
                        }
                    });
                }
            }
        });
    }
}
