/*
 * Loads the first page of credit applications with status 51 for the logged-in token and shows
 * each one as a card in a grid, all marked as waiting for the user to sign. onCreate reads TokenID
 * before initView, because initView starts the request that puts the token in the query string.
 * OkHttp delivers the reply on a background thread, where the JSON "list" array is parsed into
 * ApplyList objects with fastjson; the adapter is then rebuilt on the UI thread. Tapping a name
 * opens CreditUserDetail for that application, and the back image closes the activity.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//云铺赊销待用户签约
public class CreditWaitUser extends AppCompatActivity {
    /**
     * The base URL comes from a new Data instance when the activity object is built, before
     * onCreate runs; every request path is appended to it.
     */
    private final Data application=new Data();
    private final String url= application.getUrl();
    private String TokenID;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private ArrayList<ApplyList> applyLists;
    private ImageView fanhui_goods;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_wait_user);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        // This must run before initView, since the request started there reads TokenID.
        SharedPreferences preferences=getSharedPreferences("loginToken",MODE_PRIVATE);
        TokenID=preferences.getString("TokenID",null);
        initView();
    }

    //初始化
    private void initView() {
        myGridView=findViewById(R.id.myGridView);
        applyLists=new ArrayList<>();
        fanhui_goods=findViewById(R.id.fanhui_goods);
        //调用列表数据的方法
        getMyApplyList(51);
        //返回
        returnIndex();
    }

    //提交审核的列表
    private void getMyApplyList(int status){
        // Only page 1 with up to 20 items is asked for; nothing in this class loads further pages.
        OkHttpClient client1=new OkHttpClient();
        Request request1 = new Request.Builder()
                .get()
                .url(url+"/api/v2/supplierCredit/list?TokenID="+TokenID+"&pageNum=1&pageSize=20&status="+status)
                .build();

        // enqueue returns at once, and the callbacks run off the main thread, so view work has to
        // be posted back with runOnUiThread.
        client1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str=response.body().string();
                try {
                    JSONObject object=new JSONObject(str);
                    // If the reply lacks a "status" or "list" key, a JSONException is thrown and
                    // only printed, so the grid keeps what it showed before.
                    String s=object.getString("status");
                    JSONArray jsonArray=object.getJSONArray("list");
                    applyLists= (ArrayList<ApplyList>) JSON.parseArray(jsonArray.toString(),ApplyList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //适配数据
                            setApdterList();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //适配列表
    private void setApdterList() {
        myAdapter=new MyAdapter<ApplyList>(applyLists,R.layout.credit_apply_list) {
            @Override
            public void bindView(ViewHolder holder, final ApplyList obj) {
                holder.setImageURl(R.id.img_head,obj.getuHeadimgurl());
                holder.setText(R.id.tv_name,obj.getName());

                // Only the name text opens the detail screen; the application id is passed in the
                // Bundle under the key "id".
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getApplication(),CreditUserDetail.class);
                        Bundle bundle=new Bundle();
                        bundle.putInt("id",obj.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.tv_status,"等待用户签约");
                holder.setText(R.id.tv_createdAt,stampToDate(obj.getCreatedAt()));
                // The card shows the credit amount when it is set, and the applied amount
                // otherwise. For example, applyAmount 5000 with no creditAmount shows "5000" and
                // the user-submitted message, while creditAmount 4000 shows "4000" and the edited
                // message.
                if (obj.getCreditAmount() == null){
                    holder.setText(R.id.tv_applyAmount,""+obj.getApplyAmount());
                    holder.setText(R.id.tv_message,"用户提交的赊欠信息");
                }else {
                    holder.setText(R.id.tv_applyAmount,""+obj.getCreditAmount());
                    holder.setText(R.id.tv_message,"我修改的赊欠信息");
                }

                holder.setText(R.id.tv_endTime,stampToDate(obj.getEndTime()));

            }
        };
        myGridView.setAdapter(myAdapter);
    }

    //返回
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //把时间戳转换成时间
    public static String stampToDate(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // s must be a decimal count of milliseconds since the epoch; a null or non-numeric value
        // throws NumberFormatException. With the default time zone set to UTC, "86400000" formats
        // as "1970-01-02".
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
