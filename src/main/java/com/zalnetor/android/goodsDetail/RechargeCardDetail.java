/*
 * Shows a recharge card's number and balance from the launching intent, then fetches the user's
 * card records and lists them. onCreate fills the header and the back button and sends one GET.
 * The callback parses the data array into Record objects on an OkHttp thread and binds them
 * through setRecord on the UI thread. A network failure shows a toast. A reply with another
 * status, or bad JSON, leaves the list empty with no message.
 */
package com.zalnetor.android.goodsDetail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge card records, opened from RechargeCard's history row with the card number ("card")
 * and the balance ("balance"). Lists the card's top-ups and payments from the server.
 */
public class RechargeCardDetail extends AppCompatActivity {

    private String TokenID;
    private ListView listView;
    /**
     * The list starts empty, so the field is never null; the parsed reply replaces it.
     */
    private ArrayList<Record> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_recharge_card_detail);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);

        // The header needs the launch extras. A missing card reads as null, and a missing balance
        // reads as 0.0.
        Bundle bundle = getIntent().getExtras();
        TextView tv_card = findViewById(R.id.tv_card);
        TextView tv_balance = findViewById(R.id.tv_balance);
        tv_card.setText("卡号：" + bundle.getString("card"));
        // The double is printed by string concatenation: a balance of 100.5 shows as 100.5元, and
        // 100 shows as 100.0元.
        tv_balance.setText(bundle.getDouble("balance") + "元");
        listView = findViewById(R.id.listView);
        LinearLayout ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getRecord();
    }

    //充值卡明细
    private void getRecord() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/rechargeCard/record?TokenID=" + TokenID)
                .build();
        // The callbacks run on an OkHttp worker thread, so the list is bound through
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(RechargeCardDetail.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A response body can be read only once, so the whole reply text is kept here
                // before parsing.
                String putString = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(putString);
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // fastjson fills each Record by field name: title, money and time.
                        records = (ArrayList<Record>) JSON.parseArray(jsonArray.toString(), Record.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRecord();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Bad JSON or a missing status or data field is only logged, and the list
                    // keeps its previous contents.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current records each time a reply arrives.
     */
    private void setRecord() {
        listView.setAdapter(new MyAdapter<Record>(records, R.layout.goods_recharge_card_detail_item) {
            @Override
            public void bindView(ViewHolder holder, Record obj) {
                holder.setText(R.id.tv_title, obj.getTitle());
                holder.setText(R.id.tv_money, obj.getMoney());
                // time is a millisecond stamp held as text, and Utils.stampToDate1 turns it into
                // the displayed date.
                holder.setText(R.id.tv_time, Utils.stampToDate1(obj.getTime()));
            }
        });
    }

    /**
     * One entry of the card: what it was, the signed amount (e.g. "+100.0", "-25.5") and the
     * millisecond time stamp.
     */
    @lombok.Data
    public static class Record {
        private String title;
        private String money;
        private String time;
    }
}
