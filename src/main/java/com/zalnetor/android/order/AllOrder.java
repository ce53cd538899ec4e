/*
 * Loads one fixed page of orders (page 1, size 10, orderStatus=0, refund=1) and lists them with
 * OrderGoodsAllAdapter. onCreate reads the token from the "loginToken" preferences, finds the list
 * view and then queues the request. The callback parses the JSON on the OkHttp worker thread and
 * sets the adapter on the UI thread.
 */
package com.zalnetor.android.order;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.OrderGoodsAllAdapter;
import com.zalnetor.android.pojo.OrderGoodsList;
import com.zalnetor.android.pojo.OrderListEntiy;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllOrder extends AppCompatActivity {
    private List<OrderGoodsList> orderGoodsLists;
    private ListViewForScrollView listViewForScrollView;
    private String TokenID;
    private OrderGoodsAllAdapter orderGoodsAdapter;
    private List<OrderListEntiy> orderLists;
    private final Data application = new Data();
    private final String url = application.getUrl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_all_order);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences data = getSharedPreferences("loginToken", MODE_PRIVATE);
       //登录的token
        TokenID = data.getString("TokenID", null);
        //对象初始化
        inintData();
        //获取订单列表
        getOrderGoodsList();

    }
    //对象初始化
    private void inintData() {
        listViewForScrollView =  findViewById(R.id.order_confirm_goods);

    }
    //获取订单列表
    private void getOrderGoodsList() {
        orderLists = new ArrayList<>();
        orderGoodsLists = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/order/list?TokenID=" + TokenID + "&page=1&size=10&orderStatus=0&refund=1")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the worker thread, outside the try, so an IOException goes
                // back to OkHttp.
                String ss = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    // The result is discarded, so any status value is accepted. A missing "status"
                    // key still throws JSONException and stops the callback.
                    jsonObject.getString("status");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("list");
                    // Parsed on the worker thread; only the adapter creation below needs the UI
                    // thread.
                    orderLists = JSON.parseArray(jsonArray1.toString(), OrderListEntiy.class);
                    for (int i = 0; i < orderLists.size(); i++) {
                        orderGoodsLists = orderLists.get(i).getOrderGoodsList();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter receives the parsed orderLists and the order_wai_list
                            // row layout.
                            orderGoodsAdapter = new OrderGoodsAllAdapter(AllOrder.this, R.layout.order_wai_list, orderLists);
                            listViewForScrollView.setAdapter(orderGoodsAdapter);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
