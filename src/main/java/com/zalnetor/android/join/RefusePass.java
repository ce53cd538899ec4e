/*
 * Shows why a merchant join application was refused and lets the user start again. onCreate reads
 * the saved token, wires the back image and the retry button, then requests the application info
 * for type 商家入驻. If the reply's top-level status is "1", the status and refusal-reason text views
 * are filled on the UI thread. The retry button opens CertificationComplete without finishing this
 * screen.
 */
package com.zalnetor.android.join;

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

import com.zalnetor.android.Data;
import com.zalnetor.android.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证审核结果的页面，
 * 拒绝的页面，未通过审核
 * */
public class RefusePass extends AppCompatActivity {
    private Button bt_once;
    private ImageView fanhui_goods;
    private TextView tv_status,tv_content;
    private String  TokenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_refuse_pass);
        SharedPreferences sharedRef = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID =  sharedRef.getString("TokenID",null);
        initView();
        // The views must be found before the request, since the response handler writes into
        // tv_status and tv_content.
        joinApplyInfo();

    }
    private void initView(){
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_content = (TextView) findViewById(R.id.tv_content);
        fanhui_goods = (ImageView) findViewById(R.id.fanhui_goods);
        bt_once = (Button) findViewById(R.id.bt_once);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_once.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(),CertificationComplete.class);
                startActivity(intent);
            }
        });
    }
    private void joinApplyInfo() {
        OkHttpClient client = new OkHttpClient();
        String url = Data.getInstance().getUrl();

        // With no saved login the token is null and the query carries the text "null".
        String u = url+"/api/v2/user/joinApplyInfo?TokenID="+TokenID+"&type=商家入驻";
        final Request request = new Request.Builder()

                .get()

                .url(u)

                .build();

        Call call = client.newCall(request);

        // The callbacks run off the main thread, so both the failure toast and the text updates
        // are posted with runOnUiThread.
        call.enqueue(new Callback() {

            @Override

            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RefusePass.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {

                final String str = response.body().string();


                try {

                    JSONObject objectjson = new JSONObject(str);

                    final String status = objectjson.getString("status");
                    // A missing "data" object or "feedback" string throws JSONException, which
                    // leaves both text views at their layout defaults.
                    JSONObject data = objectjson.getJSONObject("data");
                    // The value is not kept, but getInt throws when the key is missing or not
                    // numeric, which skips the update.
                    data.getInt("status");
                    final String feedback = data.getString("feedback");
                    // Only a top-level status of "1" fills the views; any other status leaves the
                    // screen unchanged and shows no message.
                    if (status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_status.setText("状态：不同意");
                                // The feedback follows the label with no separator: a feedback of
                                // "资料不全" shows as "拒绝理由资料不全".
                                tv_content.setText("拒绝理由"+feedback);

                            }
                        });



                    }

                } catch (JSONException e) {

                    // A parse failure is only logged; the user sees no error.
                    e.printStackTrace();

                }



            }

        });

    }
}
