/*
 * Fetches the membership benefits text from the server and shows it as HTML in a WebView. onCreate
 * inflates the layout, makes the back row close the screen, stores the WebView in wv_content and
 * then calls getBenefits. getBenefits sends an asynchronous GET. Its callbacks run off the main
 * thread, so the toast and the WebView load are both posted with runOnUiThread. If the body is not
 * JSON or has no "data" key, only a stack trace is printed and the page stays blank.
 */
package com.zalnetor.android.member;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
 * Membership benefits, opened from the user page. The text is kept on the server like the app's
 * agreements and is fetched by name, then shown as HTML.
 */
public class MembershipBenefits extends AppCompatActivity {

    /**
     * Set in onCreate before getBenefits starts the request, so the response callback always finds
     * it assigned.
     */
    private WebView wv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_benefits);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);

        wv_content = findViewById(R.id.wv_content);
        LinearLayout ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Called last, after wv_content is assigned, because the reply writes into that view.
        getBenefits();
    }

    private void getBenefits() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The base address comes from the shared Data instance. The text is looked up by its
        // agreement name, given as the name query parameter.
        Request request = new Request.Builder().get()
                .url(Data.getInstance().getUrl() + "/api/v2/authentication/getAgreementByName?name=会员权益")
                .build();
        // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so view and
        // toast work must be moved to the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Reached when the call fails on connection or I/O, or is cancelled. No retry is
                // made.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MembershipBenefits.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so it can be called
                // only once per response.
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // getString throws JSONException when "data" is missing; the catch below then
                    // only logs.
                    String data = jsonObject.getString("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null base URL leaves relative links unresolved. Unlike loadData,
                            // this accepts raw HTML, so characters such as # or % need no
                            // escaping.
                            wv_content.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
