/*
 * Lists the shops the signed-in user holds credit with. onCreate reads the saved token and
 * requests page 1, ten items at a time, from the credit-cart endpoint. The reply's "list" array is
 * mapped by fastjson onto ApplyList objects, and the grid adapter is then built on the UI thread.
 * Each cell shows the shop's avatar, its name, a repayment date formatted from a millisecond
 * timestamp, the granted amount and the balance. The back icon finishes the activity.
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
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云铺信用--商铺列表
 */
public class CreditStoreList extends AppCompatActivity {
    /**
     * Read once in onCreate and concatenated into the request query; a missing token becomes the
     * text null.
     */
    private String TokenID;
    private MyGridView myGridView;
    private ArrayList<ApplyList>applyLists;
    private MyAdapter myAdapter;
    private ImageView fanhui_goods;
    private final Data application = new Data();
    private final String url = application.getUrl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_store_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        // 设置token
        SharedPreferences sp = getSharedPreferences("loginToken",
                Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initView();
    }

    private void initView() {
        myGridView=findViewById(R.id.myGridView);
        applyLists=new ArrayList<>();
        fanhui_goods=findViewById(R.id.fanhui_goods);
        // Makes one request for each creation of the activity, always with page 1 and size 10, and
        // no further pages are asked for.
        getMyApplyList();
        returnIndex();
    }
    /**
     * 返回
     * */
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the one below it on the back stack.
                finish();
            }
        });
    }
    /**
     * 获取商铺申请列表
     * */
    private void getMyApplyList() {
        Request request = new Request.Builder()
                .get().url(url+"/api/v2/supplierCredit/myCreditCart?TokenID="+TokenID+"&pageNum=1"+"&pageSize=10")
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // The body is read once as a whole string; reading it again would fail.
                final String jsonData = response.body().string();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    String status=object.getString("status");
                    // The "list" array is read without checking status. A reply without "list"
                    // throws JSONException; the grid stays empty and a message is shown.
                    JSONArray jsonArray=object.getJSONArray("list");
                    // Replaces the list on the network thread; setApdterList reads it on the UI
                    // thread only after the post below.
                    applyLists=(ArrayList<ApplyList>)JSON.parseArray(jsonArray.toString(),ApplyList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setApdterList();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast must be posted to the UI thread because this catch runs on the
                    // OkHttp callback thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreditStoreList.this, "加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
    /**
     * 加载数据*/

    private void setApdterList() {
    // A new adapter is built on each load, so the grid shows only the latest reply.
    myAdapter=new MyAdapter<ApplyList>(applyLists,R.layout.credit_applying_list) {
        @Override
        public void bindView(ViewHolder holder, ApplyList obj) {
            holder.setImageURl(R.id.img_head, obj.getSupplierAvatar());
            holder.setText(R.id.tv_name, obj.getSupplierName());
            // endTime is sent through stampToDate, so it must be decimal text in milliseconds, or
            // binding this cell throws.
            holder.setText(R.id.tv_endTime, "还款日期："+stampToDate(obj.getEndTime()));
            // Concatenating with an empty string turns the numeric values into text for setText.
            holder.setText(R.id.tv_applyAmount, ""+obj.getAccreditAmount());
            holder.setText(R.id.tv_balance, ""+obj.getBalance());
        }
    };
    myGridView.setAdapter(myAdapter);
    }
    /**
     * 时间戳转换成日期
     * */
    public static String stampToDate(String time){
        // 指定时间戳格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 取出来的是时间戳（注意，现在时间戳的是一个string，因此要转换成long！）
        long lt = new Long(time);
        // long类型转换成日期
        Date date = new Date(lt);
        // new Long throws NumberFormatException on null or non-numeric text. The pattern is
        // formatted in the device's default time zone, so the day shown can change with the zone.
        // A value 86400000 larger moves the date forward one day.
        return simpleDateFormat.format(date);
    }
}
