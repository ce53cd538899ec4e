/*
 * Shows an order's logistics track. onCreate reads the saved login token and the order id, wires
 * the back button and then calls getLogistics, which fetches the track over HTTP on an OkHttp
 * worker thread. Every result is handed back with runOnUiThread, because views may only be touched
 * on the main thread. A parsed and reversed list goes to setLogistics, while a network failure or
 * a status other than "1" is shown in tv_empty. setLogistics splits the list between the two
 * RecyclerViews.
 */
package com.zalnetor.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logistics of one order, opened from the order list with the order id under "orderId" (a
 * String). The track steps come from the server oldest first; they are shown newest first, the
 * newest step on its own in green (LogisticsAdapter type 0) and the earlier ones below it in gray
 * (type 1).
 */
public class logisticsDetails extends AppCompatActivity {

    /**
     * Login token read from the "loginToken" preferences and sent with the logistics request as a
     * query parameter.
     */
    private String TokenID;
    private String orderId;
    /**
     * Holds only the newest step; logistics_rlv holds all the others.
     */
    private RecyclerView rv_new;
    private RecyclerView logistics_rlv;
    /**
     * Made visible for an empty track, a server message or a network failure; otherwise it stays
     * as the layout left it.
     */
    private TextView tv_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_details);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = share.getString("TokenID", null);
        orderId = getIntent().getExtras().getString("orderId");

        rv_new = findViewById(R.id.rv_new);
        logistics_rlv = findViewById(R.id.logistics_rlv);
        tv_empty = findViewById(R.id.tv_empty);
        // Each RecyclerView needs its own layout manager; without one it lays out no rows at all.
        rv_new.setLayoutManager(new LinearLayoutManager(this));
        logistics_rlv.setLayoutManager(new LinearLayoutManager(this));
        LinearLayout ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Started only after every view is found, because the callbacks write to tv_empty and both
        // lists.
        getLogistics();
    }

    //物流信息
    private void getLogistics() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/order/logistics?TokenID=" + TokenID + "&orderId=" + orderId)
                .build();
        // enqueue runs these callbacks on a background thread, so each view change below goes
        // through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_empty.setText("网络异常，请稍后再试");
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once, so the whole text is taken here and then parsed.
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status is compared as text: only "1" counts as success, and any other value
                    // shows the server's message.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        List<LogisticsInfoBean> list = JSON.parseArray(jsonArray.toString(), LogisticsInfoBean.class);
                        // Reverses in place, so the newest step comes first: server order [A, B,
                        // C] becomes [C, B, A].
                        Collections.reverse(list);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setLogistics(list);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_empty.setText(message);
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setLogistics(List<LogisticsInfoBean> list) {
        // For an empty track, only tv_empty is shown, with whatever text it already holds, and
        // neither list gets an adapter.
        if (list.isEmpty()) {
            tv_empty.setVisibility(View.VISIBLE);
            return;
        }
        // Continuing the example, [C, B, A] gives newest [C] and earlier [B, A]; with a single
        // step, subList(1, 1) leaves earlier empty.
        List<LogisticsInfoBean> newest = new ArrayList<>(list.subList(0, 1));
        List<LogisticsInfoBean> earlier = new ArrayList<>(list.subList(1, list.size()));
        // Both lists use the same row layout; only the last argument differs between them.
        rv_new.setAdapter(new LogisticsAdapter(this, R.layout.logistics_details_item, newest, 0));
        logistics_rlv.setAdapter(new LogisticsAdapter(this, R.layout.logistics_details_item, earlier, 1));
    }
}
