/*
 * Shows a credit agreement as HTML in a WebView. onCreate reads the saved token and the name
 * extra. initView then binds the views and requests the agreement by that name, and the reply's
 * data string is loaded into the WebView on the UI thread. name must be assigned before initView
 * runs, because the request is started from there.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditNotes extends AppCompatActivity {
    private ImageView fanhui_goods;
    private WebView goods_detail_content;
    private String TokenID;
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String name;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_notes);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);

        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        this.TokenID = preferences.getString("TokenID", null);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used without a null check, so this screen must be started with a bundle;
        // CreditMyFragment supplies one holding name.
        name = bundle.getString("name");

        initView();

        // Runs after initView, which is where tv_name is assigned.
        tv_name.setText(name);
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        goods_detail_content = findViewById(R.id.goods_detail_content);
        tv_name = findViewById(R.id.tv_name);

        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Uses the name field read in onCreate; the request is sent without a TokenID.
        getAgreementByName(name);
    }

    //获取赊欠协议
    private void getAgreementByName(String name) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url + "/api/v2/authentication/getAgreementByName?name=" + name).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditNotes.this, "协议加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // status is read but the data string is loaded whatever its value; a missing
                    // key throws JSONException, which is printed and shown as a short message, as
                    // network failures are.
                    String status = jsonObject.getString("status");
                    String data = jsonObject.getString("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With a null base URL, relative links in the HTML have no page to
                            // resolve against; the content is treated as UTF-8 text/html.
                            goods_detail_content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreditNotes.this, "协议加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
