/*
 * Shows the child regions of one parent region and hands the tapped one back to the caller.
 * onCreate reads the login token and the parent "id" extra, then getProcince requests the region
 * list for that parent in the background. When the reply's status is "1", setList is run on the UI
 * thread to bind the names. A tap sets result code 1100 with the region's id, name and agency id,
 * plus the "name" extra the screen was started with, and closes the screen.
 */
package com.zalnetor.android.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.City;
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

public class ChooseCity extends AppCompatActivity {
    private ListViewForScrollView listView;
    private ArrayList<City> city;
    private MyAdapter myAdapter;
    private ImageView fanhui_goods;
    /**
     * Read from the "loginToken" preferences and sent as a query parameter on every request; it is
     * null when no token is stored.
     */
    private String TokenID;
    /**
     * Parent region whose children are listed, taken from the "id" extra of the starting intent.
     */
    private int  id;
    private String name;
    private Boolean flag=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_choose_city);
        StatusBarUtil1.setStatusBarMode(this, true,R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        Intent intent=getIntent();
        // getExtras() must be non-null, so the starting intent has to carry extras; Bundle.getInt
        // gives 0 when "id" is absent.
        id=intent.getExtras().getInt("id");
        // initView must run first, because the reply callback binds to listView and the request
        // starts right after.
        initView();
        getProcince(id);
    }

    private void initView(){
        listView=findViewById(R.id.listView);
        // Starts empty and is replaced as a whole by the parsed reply in getProcince.
        city=new ArrayList<>();
        listView=findViewById(R.id.listView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Builds a fresh adapter over the current city list; it is run on the UI thread only after a
     * reply with status "1".
     */
    private void setList(){
        myAdapter=new MyAdapter<City>(city,R.layout.city_list) {
            @Override
            public void bindView(ViewHolder holder, City obj) {
                holder.setText(R.id.tv_name,obj.getName());
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int j, long l) {
                Intent intent=new Intent();
                // Position j indexes city, the same list the adapter was built from, so the row
                // and the extras match.
                intent.putExtra("id",city.get(j).getId());
                intent.putExtra("name",city.get(j).getName());
                intent.putExtra("areaCode",city.get(j).getAgencyId());
                // "procince" is copied from the "name" extra of the intent that started this
                // screen.
                intent.putExtra("procince",getIntent().getStringExtra("name"));
                setResult(1100, intent);
                finish();
            }
        });
    }

    /**
     * Sends an async GET to region/list with the given parentId; the reply arrives on an OkHttp
     * worker thread.
     */
    private void getProcince(int parentId){
        //1.创建OKHTTPCLENT
        OkHttpClient okHttpClient=new OkHttpClient();
        //2.创建request
        Request request=new Request
                .Builder().url(Data.getInstance().getUrl()+"/api/v2/region/list?TokenID="+TokenID+"&parentId="
                +parentId).get().build();
        //3.获得Call
        Call call=okHttpClient.newCall(request);
        //4/加入队列(异步请求)
        call.enqueue(new Callback() {
            // A failed request does nothing, so the list stays empty.
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    JSONArray data=jsonObject.getJSONArray("data");
                    // city is replaced before the status check, but the list is only rebound when
                    // the status is "1".
                    city= (ArrayList<City>) JSON.parseArray(data.toString(),City.class);

                    // org.json's getString coerces a numeric status to text, so 1 and "1" both
                    // pass.
                    if(status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setList();
                            }
                        });

                    }
                }catch (JSONException e) {
                    e.printStackTrace();    // 解析异常的出去
                }
            }
        });
    }
}
