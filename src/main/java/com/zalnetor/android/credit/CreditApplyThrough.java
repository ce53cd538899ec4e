/*
 * Shows the signed-in user's credit applications that the server returns for applyStatus=2, one
 * row per supplier. onCreate reads the saved token, binds the views, then sends one GET. The
 * OkHttp callback parses the reply's list into ApplyList objects off the main thread and hands
 * them to setApdterList on the UI thread. Each row shows the supplier, an amount and an optional
 * repayment date, and its increase button opens CreditIncreases for that supplier. A network
 * failure, a status other than "1" or unparsable JSON ends in a toast, and the list stays empty.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.ApplyList;
import com.zalnetor.android.util.StatusBarUtil1;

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

//我的赊欠申请：已通过
public class CreditApplyThrough extends AppCompatActivity {
    /**
     * The base address for the request comes from a new Data object created when the activity
     * object is built.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;
    private ListView myGridView;
    private MyAdapter myAdapter;
    /**
     * The parsed reply replaces this list, and setApdterList binds whatever list the field holds
     * when it runs.
     */
    private ArrayList<ApplyList> applyLists;
    private TextView fanhui_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credit_apply_through_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        // With no saved login, TokenID is null and the query string carries the text null.
        TokenID = preferences.getString("TokenID", null);
        // initView runs first so that myGridView and the back button exist before the reply can
        // reach setApdterList.
        initView();
        getMyApplyList();
    }

    private void initView() {
        myGridView = findViewById(R.id.myGridView);
        applyLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //已通过的申请列表
    private void getMyApplyList() {
        OkHttpClient client = new OkHttpClient();
        // The query is fixed to the first page of 20 entries, so later entries are not fetched.
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplierCredit/myApplyList?TokenID=" + TokenID + "&pageNum=1&pageSize=20&applyStatus=2")
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so every toast
        // and view update goes through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditApplyThrough.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        // fastjson maps each element of list onto an ApplyList by field name.
                        applyLists = (ArrayList<ApplyList>) JSON.parseArray(list.toString(), ApplyList.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setApdterList();
                            }
                        });
                        // The return skips the toast below. That toast is reached for any status
                        // other than "1" and after a JSONException.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditApplyThrough.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void setApdterList() {
        // A new adapter is built for each successful reply. bindView fills one row from that row's
        // ApplyList.
        myAdapter = new MyAdapter<ApplyList>(applyLists, R.layout.credit_apply_through_item) {
            @Override
            public void bindView(ViewHolder holder, final ApplyList obj) {
                holder.setImageURl(R.id.img_head, obj.getSupplierAvatar());
                holder.setText(R.id.tv_name, obj.getSupplierName());
                // 授信金额有值时显示授信金额，否则显示申请金额
                if (obj.getCreditAmount() == null) {
                    // Appending "" turns the apply amount into text for setText.
                    holder.setText(R.id.tv_applyAmount, obj.getApplyAmount() + "");
                } else {
                    holder.setText(R.id.tv_applyAmount, obj.getCreditAmount());
                }
                // When there is no end time, the date line is left empty instead of showing a
                // placeholder.
                if (obj.getEndTime() != null) {
                    holder.setText(R.id.tv_endTime, "还款日期：" + CreditDetail.stampToDate(obj.getEndTime()));
                } else {
                    holder.setText(R.id.tv_endTime, "");
                }
                //申请增额
                holder.setOnClickListener(R.id.tv_increase, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), CreditIncreases.class);
                        // supplierId is put as a String extra. obj is final, so each row's
                        // listener keeps its own supplier.
                        intent.putExtra("supplierId", String.valueOf(obj.getSupplierId()));
                        startActivity(intent);
                    }
                });
            }
        };
        myGridView.setAdapter(myAdapter);
    }
}
