/*
 * Shows a supply-and-demand listing screen and pages its data in from the server. onCreate reads
 * the stored token, looks up the views, starts the first-page request and then attaches the scroll
 * listener, in that order. Both network paths build a GET URL from the Data singleton's base URL,
 * the token and a page number. They run it through OkHttp asynchronously and parse the returned
 * "list" array into Supply objects with fastjson. The first-page request replaces supplyList,
 * while each scroll-triggered request appends to it on the UI thread. supplyList, TokenID and
 * currentPage are shared by both paths.
 */
package com.zalnetor.android.supply;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplyIndex extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout llIntent1;
    private LinearLayout llIntent2;
    private LinearLayout llIntent3;
    private LinearLayout llIntent4;
    private LinearLayout llIntent5;
    private LinearLayout llIntent6;
    private LinearLayout llIntent7;

    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private ObservableScrollView scrollView;
    private ArrayList<Supply> supplyList;
    /**
     * Read once in onCreate and never refreshed; if the preference is missing it stays null, and
     * string concatenation then puts the literal text null into the query.
     */
    private  String TokenID;

    /**
     * The last page asked for. The first load is page 1, and it is incremented before each scroll
     * request is built, so the first scroll asks for pageNum 2, the next for 3, and so on.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_index);
        StatusBarUtil1.setStatusBarMode(SupplyIndex.this,true, R.color.colorBlankTou);
        // Private preference file holding the login token; the null default means a missing token
        // is not an error here.
        SharedPreferences sp = getSharedPreferences("loginToken",Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID",null);
        // initView must run first: it finds scrollView, which scorList dereferences, and creates
        // supplyList, which scroll responses append to.
        initView();
        geSupply();
        scorList();
    }

    /**
     * Fetches page 1 with 12 items; enqueue returns at once and the callback runs later on an
     * OkHttp worker thread, not the UI thread.
     */
    private void geSupply(){
        final OkHttpClient client = new OkHttpClient();
        final  String path = "/api/v2/supplyDemand/list?TokenID="+TokenID+"&pageNum=1&pageSize=12";
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl()+path)
                .get()
                .build();
        final Call c = client.newCall(request);
        c.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the whole text is captured here before
                // parsing.
                String result = response.body().string();
                try {
                    final JSONObject obj = new JSONObject(result);
                    // The value is discarded; the call only makes a response without a "status"
                    // key throw JSONException and skip the parse below.
                    obj.getString("status");
                    JSONArray list = obj.getJSONArray("list");
                    // Replaces the list created by initView rather than adding to it, so anything
                    // appended before this response arrives is dropped.
                    supplyList = (ArrayList<Supply>)JSON.parseArray(list.toString(), Supply.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Treats s as epoch milliseconds in decimal and formats it in the device's default time zone;
     * for example "0" gives the epoch instant as local time. A null or non-numeric s makes the
     * Long constructor throw NumberFormatException.
     */
    public static String stampToDate1(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    // Loads the next page when the scroll reaches the bottom
    private void scorList(){
        // Each request builds a fresh client.
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int t, int oldl, int oldt) {
                if (t + who.getHeight() < who.getChildAt(0).getHeight()) {
                    return;
                }
                currentPage++;
                final OkHttpClient client = new OkHttpClient();
                // Scroll pages request 12 items each, as the first load does.
                final  String path = "/api/v2/supplyDemand/list?TokenID="+TokenID+"&pageNum="+currentPage+"&pageSize=12";
                Request request = new Request.Builder()
                        .url(Data.getInstance().getUrl()+path)
                        .get()
                        .build();
                final Call c = client.newCall(request);
                c.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String result = response.body().string();
                        try {
                            final JSONObject obj = new JSONObject(result);
                            obj.getString("status");
                            final JSONArray list = obj.getJSONArray("list");
                            List<Supply> supplys = (ArrayList<Supply>) JSON.parseArray(list.toString(), Supply.class);
                            // Only a null parse result shows the no-more-data toast; an empty list
                            // takes the append branch and adds nothing.
                            if (supplys==null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The application context is used, so the toast does not
                                        // hold a reference to the activity.
                                        Toast.makeText(SupplyIndex.this.getApplication(),"没有更多数据啦",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The array is parsed again inside the runnable and
                                        // appended on the UI thread, so supplyList is mutated only
                                        // there on this path.
                                        supplyList.addAll(JSON.parseArray(list.toString(), Supply.class));
                                    }
                                });
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
            }
        });
    }


    /**
     * Each id must exist in the layout, or findViewById returns null and the setOnClickListener
     * call that follows throws.
     */
    private void initView() {
        llIntent1 = (LinearLayout)findViewById(R.id.intent_1);
        llIntent1.setOnClickListener(this);
        llIntent2 = (LinearLayout)findViewById(R.id.intent_2);
        llIntent2.setOnClickListener(this);
        llIntent3 = (LinearLayout)findViewById(R.id.intent_3);
        llIntent3.setOnClickListener(this);
        llIntent4 = (LinearLayout)findViewById(R.id.intent_4);
        llIntent4.setOnClickListener(this);
        llIntent5 = (LinearLayout)findViewById(R.id.intent_5);
        llIntent5.setOnClickListener(this);
        llIntent6 = (LinearLayout)findViewById(R.id.intent_6);
        llIntent6.setOnClickListener(this);
        llIntent7 = (LinearLayout)findViewById(R.id.intent_7);
        llIntent7.setOnClickListener(this);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        scrollView = findViewById(R.id.scrollView);
        // Starts empty so scroll responses have a list to append to even before the first-page
        // response replaces it.
        supplyList = new ArrayList<>();
    }

    /**
     * The activity itself is the listener for all seven entries registered in initView, so the
     * view id is the only thing that tells them apart.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.intent_1:
                break;
            case R.id.intent_2:
                break;
            case R.id.intent_3:
                break;
            case R.id.intent_4:
                break;
            case R.id.intent_5:
                break;
            case R.id.intent_6:
                break;
            case R.id.intent_7:
                break;
        }
    }

}
