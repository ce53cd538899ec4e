/*
 * Lists the credit applications tied to the saved login token in a grid, one cell per application
 * showing the supplier avatar, name, end date and amount. onCreate reads the token, and initView
 * starts a single OkHttp request for the first page of ten entries. The callback parses the list
 * on a worker thread and posts the adapter binding to the main thread. Both request failures and
 * malformed JSON end in a short toast, and the back image finishes the activity.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.ApplyList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditDetail extends AppCompatActivity {
    private final Data application = new Data();
    private final String url = application.getUrl();

    private String TokenID;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private ArrayList<ApplyList> applyLists;
    private ImageView fanhui_goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_detail);

        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // A missing token stays null and is sent as the text "null" in the query.
        TokenID = sharedPreferences.getString("TokenID", null);

        initView();
    }

    private void initView() {
        myGridView = findViewById(R.id.myGridView);
        applyLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);

        // Called after the views are looked up, so the posted binding finds myGridView already
        // set.
        getMyApplyList();
        returnIndex();
    }

    private void getMyApplyList() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url+"/api/v2/supplierCredit/myApplyList?TokenID="+TokenID+"&pageNum=1&pageSize=10&applyStatus=2").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String r = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    // Entries come from the list key whatever the status value; a missing status
                    // or list key throws JSONException, which prints the trace and shows the error
                    // toast.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    applyLists = (ArrayList<ApplyList>) JSON.parseArray(jsonArray.toString(), ApplyList.class);
                    //回到主线程更新数据
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Binding is posted to the main thread because the adapter is attached
                            // to a view.
                            setApdterList();
                        }
                    });
                }catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CreditDetail.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setApdterList() {
        myAdapter = new MyAdapter<ApplyList>(applyLists, R.layout.credit_applying_list) {
            @Override
            public void bindView(ViewHolder holder, ApplyList obj) {
                holder.setImageURl(R.id.img_head,obj.getSupplierAvatar());
                holder.setText(R.id.tv_name,obj.getSupplierName());
                // The end time arrives as an epoch-milliseconds string and is shown as a date by
                // stampToDate.
                holder.setText(R.id.tv_endTime,stampToDate(obj.getEndTime()));
                holder.setText(R.id.tv_applyAmount,""+obj.getApplyAmount());
            }
        };
        myGridView.setAdapter(myAdapter);
    }

    /*时间戳转日期*/
    public static String stampToDate(String time){
        // Formats in the device's default time zone, so e.g. "0" gives 1970-01-01 in UTC but
        // 1969-12-31 in a zone west of UTC; a null or non-numeric string throws
        // NumberFormatException from new Long.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String res;
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);

        return res;
    }
}
