/*
 * Lets the user pick a self-pickup point and hands it back to the calling activity as a result.
 * onCreate reads the login token and requests the pickup-point list with OkHttp. The "data" array
 * is parsed into PointList objects off the UI thread, and the adapter is built on the UI thread.
 * Tapping a row finishes with result code 0 and the extras selfAddress, addressId and
 * nationalCode. The return button and system Back both finish with RESULT_OK and an intent with no
 * extras, so the two outcomes differ in result code and extras.
 */
package com.zalnetor.android.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.PointList;
import com.zalnetor.android.lsiView.MyAdapter;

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

//到店自提
public class SearchPoint extends AppCompatActivity {
    /**
     * Bound to the zt_address view, which holds the pickup-point rows.
     */
    private ListView listViewForScrollView;
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;
    private MyAdapter myAdapter;
    /**
     * Empty until a successful response replaces it; the row click handler indexes into it, so it
     * must be the list the adapter was built from.
     */
    private ArrayList<PointList> ponitList;
    private TextView return_all;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_point);
        // Null when no token is saved; the URL then carries the text "null".
        TokenID = getSharedPreferences("loginToken", MODE_PRIVATE).getString("TokenID",null);
        ponitList = new ArrayList<>();
        listViewForScrollView = findViewById(R.id.zt_address);
        return_all = findViewById(R.id.return_all);
        // Called after the views are found, because setPointAdapter later uses
        // listViewForScrollView.
        getPickupPoints();
        returnAll();
    }
    //获取自提点列表
    private void getPickupPoints(){
        OkHttpClient okHttpClient = new OkHttpClient();
        // The token is the only query parameter; the server works out which pickup points to
        // return.
        final Request request = new Request.Builder().get().url(url+"/api/v2/address/selfPickAddress?TokenID="+TokenID)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every IOException shows this same login prompt, whatever caused it.
                        Toast.makeText(SearchPoint.this,"请先登录哦",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                   // With any status but "1", no adapter is set and the list stays empty.
                   if (status.equals("1")){
                       JSONArray jsonArray = jsonObject.getJSONArray("data");
                       // The new list replaces the empty one from onCreate before setPointAdapter
                       // builds the adapter on it.
                       ponitList = (ArrayList<PointList>) JSON.parseArray(jsonArray.toString(),PointList.class);
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               setPointAdapter();
                           }
                       });
                   }
                } catch (JSONException e) {
                    // Parse errors only print the trace, and the screen shows no rows.
                    e.printStackTrace();
                }
            }
        });

}
    //自提点列表
    private void setPointAdapter(){
          // City and county names are joined with no separator, and the detail address goes on its
          // own line.
          myAdapter = new MyAdapter<PointList>(ponitList,R.layout.search_ztaddress_adapt) {
            @Override
            public void bindView(ViewHolder holder, PointList obj) {
                  holder.setText(R.id.tv_cityName,obj.getCityName()+obj.getCountyName());
                  holder.setText(R.id.tv_detailInfo,obj.getDetailInfo());
            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent = new Intent();
                // The position i indexes ponitList, the same list passed to the adapter, so row
                // order matches.
                mIntent.putExtra("selfAddress",ponitList.get(i).getFullRegion());
                mIntent.putExtra("addressId",ponitList.get(i).getId());
                mIntent.putExtra("nationalCode",ponitList.get(i).getNationalCode());
                // Result code 0 here is the same value as RESULT_CANCELED, while the cancel paths
                // below use RESULT_OK.
                setResult(0, mIntent);
                finish();
            }
        });
    }
    //返回
    private void returnAll(){
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                // Sends no extras, so the caller receives RESULT_OK without selfAddress, addressId
                // or nationalCode.
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
    }
}
