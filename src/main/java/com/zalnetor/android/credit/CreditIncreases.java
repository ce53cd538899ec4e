/*
 * Lets the user ask a supplier for a higher credit amount by entering an amount and a reason,
 * which are then posted as JSON. onCreate sets the layout, reads the saved token and binds the
 * views with ButterKnife. Binding must come before the text watchers are attached, because the
 * fields are null until bound. Both edit fields share this activity as their TextWatcher, which
 * recolours the submit button. A submit click disables the button and calls submitCredit, whose
 * callback re-enables it on any failure, or opens CreditSuccess and finishes on success.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditIncreases extends AppCompatActivity implements TextWatcher {


    /**
     * Read once in onCreate; it is null when no token was saved, and it is sent as the TokenID
     * query parameter.
     */
    private String TokenID;

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_submit)
    Button btSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_increases);
        StatusBarUtil1.setStatusBarMode(this,true, R.color.colorBlankTou);
        //读取token
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);

        ButterKnife.bind(this);
        etInput.addTextChangedListener(this);
        etContent.addTextChangedListener(this);
    }


    /**
     * The back arrow only finishes the screen; submit first requires a non-blank amount.
     */
    @OnClick({R.id.fanhui_goods, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_submit:
                // Length is never below 0, so only an empty or whitespace-only amount is rejected.
                if (etInput.getText().toString().length() < 0 || etInput.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "申请金额不能为空");
                    return;
                }
                System.out.println("恩foe礼服呢浪费" + etInput.getText().toString().trim());
                System.out.println("恩foe礼服呢浪费" + etContent.getText().toString().trim());
                System.out.println("恩foe礼服呢浪费" + getIntent().getStringExtra("supplierId"));
                // Disabled before the request so a second tap cannot send a duplicate; every
                // failure path in submitCredit turns it back on.
                btSubmit.setEnabled(false);
                submitCredit();
                break;
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the trimmed amount decides the background, since the length test always holds, and
        // edits to the reason field re-run the same check. For example, an amount of "  " trims to
        // empty and gets bt_company_bk.
        if (!etInput.getText().toString().trim().isEmpty() && etInput.getText().toString().trim().length() >= 0) {
            btSubmit.setBackgroundResource(R.drawable.bt_company_bk_blue);
        } else {
            btSubmit.setBackgroundResource(R.drawable.bt_company_bk);
        }
    }

    /**
     * 提交借款(增加)申请
     */
    private void submitCredit() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // Every value goes in as a string, so an amount of 500 is sent as "500"; if the
            // supplierId extra is absent, org.json's put with null removes that key and the body
            // omits it.
            jsonObject.put("applyAmount", etInput.getText().toString().trim());
            jsonObject.put("applyReason", etContent.getText().toString().trim());
            jsonObject.put("isIncrease", "1");
            jsonObject.put("supplierId", getIntent().getStringExtra("supplierId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        // The token travels in the query string, while the form data goes in the JSON body.
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/supplierCredit/submit?TokenID=" + TokenID).post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btSubmit.setEnabled(true);
                        ToastUtil.makeText(getApplication(), "网络异常，提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(str);
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    // On success the app opens CreditSuccess, finishes this screen and shows the
                    // server message; the button stays disabled because the activity is closing.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplication(), CreditSuccess.class);
                                startActivity(intent);
                                finish();
                            ToastUtil.makeText(getApplication(), message);
                            }
                        });

                    } else {
                        // A rejection re-enables the button so the user can correct the input and
                        // submit again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btSubmit.setEnabled(true);
                                ToastUtil.makeText(getApplication(), message);

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON, or that lacks "status" or "message", re-enables the
                    // button and shows a generic error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btSubmit.setEnabled(true);
                            ToastUtil.makeText(getApplication(), "服务器返回数据异常");
                        }
                    });
                }
            }
        });


    }
}
