/*
 * Shows the text reviews for a single product. It reads the product id from the intent, requests
 * one page of comments on OkHttp's background thread, and hands the parsed list to a
 * GoodsPinAdapter on the UI thread. A network failure or a malformed reply shows a "加载失败" toast,
 * and the back icon closes the screen.
 */
package com.zalnetor.android.goodsDetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GoodsPinAdapter;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.pojo.GoodsPingJia;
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

//商品评价--文字
public class Evaluation extends AppCompatActivity {
    private ImageView fanhui_index;
    private ListViewForScrollView listView;
    private String TokenID;
    private int goodsId = 0;
    private List<GoodsPingJia> goodsPin = null;
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId=application.getChannelId();
    private final int nideshopId=application.getNideshopId();
    /**
     * pageNum and pageSize come from Data and set the paging of the comment query.
     */
    private final int pageNum=application.getPageNum();
    private final int pageSize=application.getPageSize();
    private GoodsPinAdapter goodsPinAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yunpu_evaluation);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences loginToken = this.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = loginToken.getString("TokenID", null);
        // This is the platform android.widget.Toolbar, so it is installed with setActionBar, not
        // setSupportActionBar.
        Toolbar toolbar = findViewById(R.id.toobbar_ping);
        setActionBar(toolbar);
        listView=findViewById(R.id.goods_all_list_view);
        fanhui_index=findViewById(R.id.fanhui_goods);

        // The launching intent must carry extras, because getExtras is dereferenced directly; a
        // missing "id" key yields 0.
        goodsId = this.getIntent().getExtras().getInt("id");
        getGoodsPinjia();
        fanhuiIndex();
    }

    private void getGoodsPinjia() {
        // The field is reset to an empty list before the request; a successful parse replaces it.
        goodsPin = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        // The query asks for five more comments than the shared page size; a page size of 10, for
        // example, requests 15.
        Request request = new Request.Builder().get().url(url + "/api/v2/goods/commentList?goodsId=" + goodsId + "&pageNum=" + pageNum + "&pageSize=" + (pageSize+5)).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    // The comments are read from the top-level "list" array, and the "status"
                    // value is not used to decide whether to show them.
                    JSONArray data = jsonObject.getJSONArray("list");
                    // Parsing happens on the callback thread; only the adapter construction is
                    // posted to the UI thread.
                    goodsPin = JSON.parseArray(data.toString(), GoodsPingJia.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsPinAdapter = new GoodsPinAdapter(Evaluation.this,R.layout.goods_ping_jia,goodsPin);
                            listView.setAdapter(goodsPinAdapter);
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                    showLoadError();
                }
            }
        });
    }

    /**
     * Posts its own toast to the UI thread, so the background callbacks can call it directly.
     */
    private void showLoadError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Evaluation.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 返回事件
     */
    private void fanhuiIndex() {
        fanhui_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Evaluation.this.finish();
            }
        });
    }
}
