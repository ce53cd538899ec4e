/*
 * Displays one agreement. The name from the launching intent becomes both the title and the query
 * of a GET to the agreement endpoint, and the reply's data field is loaded into a WebView as HTML.
 * The reply arrives on an OkHttp worker thread, so the page load and the error toast are both
 * posted back to the UI thread. A network failure and a reply without status or data end in the
 * same short failure toast.
 */
package com.zalnetor.android.credit;

import android.content.Context;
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

/**
 * 按名称展示协议
 */
public class CreditNotes02 extends AppCompatActivity {
    /**
     * Base URL for the request, read from a new Data instance when the activity object is
     * constructed.
     */
    private final Data  application = new Data();
    private final String url = application.getUrl();
    private String TokenID;

    private String name;

    private ImageView fanhui_goods; // 返回图标
    private WebView goods_detail_content;
    private TextView tv_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_notes);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);

        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);

        Bundle bunde = this.getIntent().getExtras();
        // Must be read before initView, which starts the request with this field; if the key is
        // missing, getString gives null and the query then carries the text null.
        name = bunde.getString("name");

        initView();

        tv_name.setText(name);


    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        goods_detail_content = findViewById(R.id.goods_detail_content);
        tv_name = findViewById(R.id.tv_name);

        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Called last, after every view is found, because the reply callback writes into
        // goods_detail_content.
        getAgreementByName(name);
    }

    //获取协议
    private void getAgreementByName(String name) {
        // A new client is made for each call; enqueue runs the request in the background and this
        // method returns at once.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()// 默认就是GET请求，可以不写
                .url(url+"/api/v2/authentication/getAgreementByName?name=" + name)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //调用失败
                showLoadError();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //成功之后
                String str = response.body().string();
                try {
                    // The whole body has already been read as text on the worker thread before
                    // parsing starts here.
                    JSONObject object = new JSONObject(str);
                    // A reply missing either key throws JSONException, and the page is then
                    // never loaded.
                    object.getString("status");
                    String data = object.getString("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The agreement's HTML as the server returned it for this name.
                            goods_detail_content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures take the same path as network failures, so the user sees one
                    // message for both.
                    showLoadError();
                }
            }
        });
    }

    /**
     * Posts the toast through runOnUiThread because both callers run on OkHttp's callback thread,
     * not the UI thread.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CreditNotes02.this, "协议加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
