/*
 * Reads the stored login token, asks the user info endpoint for vipTime and shows either an opened
 * or a not-opened message. The request runs on an OkHttp background thread, so every screen change
 * goes through runOnUiThread, and a network failure turns the time line into a retry control. Both
 * the back row and the button open IndexActivity and close this screen.
 */
package com.zalnetor.android.member;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CrediltList;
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
 * Shown by WXPayEntryActivity after a membership payment (Data.isGoodsPay 5). It reads the user
 * again from the server, so Data.vipTime and the line on screen follow the membership the server
 * now holds, and leads back to the main screen.
 */
public class MembersOpened extends AppCompatActivity {

    private String TokenID;
    private TextView tv_title;
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_opened);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Read once here; getVipTime builds the query from it on every try.
        TokenID = share.getString("TokenID", null);

        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        LinearLayout ly_back = findViewById(R.id.ly_back);
        Button bt_index = findViewById(R.id.bt_index);
        View.OnClickListener toIndex = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplication(), IndexActivity.class));
                // finish drops this screen, so going back from the main screen does not return
                // here.
                finish();
            }
        };
        ly_back.setOnClickListener(toIndex);
        bt_index.setOnClickListener(toIndex);
        getVipTime();
    }

    private void getVipTime() {
        // A new client per call; the request is sent with enqueue, so its callbacks arrive off the
        // main thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/userInfo?TokenID=" + TokenID).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_time.setText("获取会员信息失败，点击重试");
                        tv_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The retry listener removes itself before requesting again, so
                                // further taps during the new request do not start more requests.
                                tv_time.setOnClickListener(null);
                                getVipTime();
                            }
                        });
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once as text; string() consumes it.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other status, and a JSONException, leave the title and time as the
                    // layout sets them.
                    if (jsonObject.getString("status").equals("1")) {
                        // getString gives the text "null" for a JSON null.
                        String vipTime = jsonObject.getJSONObject("data").getString("vipTime");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty value or JSON null means no membership; Data.vipTime is
                                // then left as it was.
                                if (vipTime.isEmpty() || vipTime.equals("null")) {
                                    tv_title.setText("会员未开通");
                                    tv_time.setText("你还没开通会员");
                                } else {
                                    // Stored in Data.vipTime, so MemberCenterActivity shows the
                                    // same value in its onResume.
                                    Data.vipTime = CrediltList.stampToDate(vipTime);
                                    tv_title.setText("会员开通成功");
                                    tv_time.setText("商城VIP会员:" + Data.vipTime);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
