/*
 * Submits a credit application to a supplier as a JSON POST, with the TokenID passed in the query
 * string. The submit button stays disabled from the click until a failure branch re-enables it. On
 * success the page opens CreditSuccess and closes itself.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * 向供货商申请赊欠额度：启动时带 "supplierId"（int）。填写申请金额和申请理由后提交，
 * 成功进入 CreditSuccess。提交格式与 CreditIncreases 的增额申请相同，isIncrease 为 "0"。
 */
public class CreditApplyPrice extends AppCompatActivity {
    private String TokenID;
    private int supplierId;
    private TextView fanhui_goods;
    private EditText et_input, et_content;
    private Button bt_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_apply_price_form);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Read from the "loginToken" preferences; the value is null when no token is stored.
        TokenID = sharedPreferences.getString("TokenID", null);
        // The launching intent must carry extras. A missing "supplierId" gives 0.
        supplierId = getIntent().getExtras().getInt("supplierId");
        initView();
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        et_input = findViewById(R.id.et_input);
        et_content = findViewById(R.id.et_content);
        bt_submit = findViewById(R.id.bt_submit);

        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the amount is required. An empty reason is sent as "".
                if (et_input.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "申请金额不能为空");
                    return;
                }
                // The button stays disabled while the request runs. Each failure branch below
                // turns it back on, and the success branch closes the page.
                bt_submit.setEnabled(false);
                submitCredit();
            }
        });
    }

    /**
     * 提交赊欠申请
     */
    private void submitCredit() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // Every value is sent as a string and the amount is not parsed. For example, "100"
            // stays "100", and supplierId 12 becomes "12".
            jsonObject.put("applyAmount", et_input.getText().toString().trim());
            jsonObject.put("applyReason", et_content.getText().toString().trim());
            jsonObject.put("isIncrease", "0");
            jsonObject.put("supplierId", String.valueOf(supplierId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // String.valueOf gives the object's JSON text, and that text is the request body.
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplierCredit/submit?TokenID=" + TokenID)
                .post(body).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This callback also runs on an OkHttp background thread, so the button and the
                // toast are handled through runOnUiThread.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bt_submit.setEnabled(true);
                        ToastUtil.makeText(getApplication(), "网络错误，提交失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(str);
                    String status = jsonObject1.getString("status");
                    final String message = jsonObject1.getString("message");
                    // Only status "1" counts as success. The server's message is shown in both
                    // branches.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplication(), CreditSuccess.class);
                                startActivity(intent);
                                // The form finishes after CreditSuccess starts, so back from the
                                // success page does not return to the form. The toast uses the
                                // application context, so it still shows after this activity has
                                // closed.
                                finish();
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bt_submit.setEnabled(true);
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A body that isn't JSON, or one without "status" or "message", ends here. The
                    // user gets a generic toast and can submit again.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bt_submit.setEnabled(true);
                            ToastUtil.makeText(getApplication(), "服务器返回数据异常");
                        }
                    });
                }
            }
        });
    }
}
