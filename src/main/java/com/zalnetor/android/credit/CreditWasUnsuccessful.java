/*
 * Lists unsuccessful credit applications in one grid. In one mode, two tabs switch between status
 * "31" and status "3" on the supplierCredit list endpoint. In the other mode, used when the
 * activity is started with a "status" extra, the tab row is hidden and one list is loaded from the
 * myApplyList endpoint. getMyApplyList records the requested status in currentStatus, and both of
 * its callbacks, run on the UI thread, drop any result whose status no longer matches, so a slow
 * reply for an earlier tab cannot replace the current tab's rows. Each load replaces applyLists
 * and builds a new adapter whose bindView picks fields by the status string.
 */
package com.zalnetor.android.credit;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//云铺申请赊销用户拒绝或finish
public class CreditWasUnsuccessful extends AppCompatActivity {
    private final Data application=new Data();
    private final String url= application.getUrl();
    private String TokenID;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private ArrayList<ApplyList> applyLists;
    private ImageView fanhui_goods;
    private TextView tv_user,tv_fail;
    /**
     * Holds the status extra, and is set only when the activity was started with one.
     */
    private String status;
    private LinearLayout ly_show;
    /**
     * Holds the status of the last tab request. It is written by getMyApplyList on the calling
     * thread, which here is onCreate or a click handler, and read in its posted Runnables, so both
     * happen on the UI thread.
     */
    private String currentStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_was_unsuccessful);
        StatusBarUtil1.setStatusBarMode(this, true,R.color.colorControlActivated);
        SharedPreferences preferences=getSharedPreferences("loginToken",MODE_PRIVATE);
        TokenID=preferences.getString("TokenID",null);
        // The views must be bound first, because the mode choice below hides ly_show.
        initView();
        //myApplyList   用户
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("status")){
            // In this mode there are no tabs, and the extra's value is passed through unchanged to
            // the myApplyList query.
            status=getIntent().getExtras().getString("status");
            ly_show.setVisibility(View.GONE);
            getMyApplyList1(status);
            System.out.println("而并非发欸发额"+status);
        }else {
            // Without the extra, the list opens on the "31" tab.
            getMyApplyList("31");
        }
        //返回
        returnIndex();
        //用户拒绝的列表
        userCancel();
        //我拒绝用户的列表
        jueCredit();
    }

    //初始化
    private void initView() {
        myGridView=findViewById(R.id.myGridView);
        applyLists=new ArrayList<>();
        fanhui_goods=findViewById(R.id.fanhui_goods);
        tv_user=findViewById(R.id.tv_user);
        tv_fail=findViewById(R.id.tv_fail);
        ly_show=findViewById(R.id.ly_show);
    }
    //用户拒绝的列表
    private void userCancel() {
        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab gets the underline drawable and red text, and the other tab is
                // reset to no drawable and grey text, before its list is reloaded.
                tv_user.setCompoundDrawablesWithIntrinsicBounds(null, null, null,getResources().getDrawable(R.drawable.xia_hua_xian12));
                tv_fail.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                tv_user.setTextColor(Color.parseColor("#FFFF1200"));
                tv_fail.setTextColor(Color.parseColor("#FF333333"));
                getMyApplyList("31");
            }
        });
    }
    //我拒绝用户的列表
    private void jueCredit() {
        tv_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_fail.setCompoundDrawablesWithIntrinsicBounds(null, null, null,getResources().getDrawable(R.drawable.xia_hua_xian12));
                tv_user.setCompoundDrawablesWithIntrinsicBounds(null, null, null,null);
                tv_fail.setTextColor(Color.parseColor("#FFFF1200"));
                tv_user.setTextColor(Color.parseColor("#FF333333"));
                getMyApplyList("3");
            }
        });
    }
    //按状态查询的拒绝列表
    private void getMyApplyList(final String status){
        // Set before the request is sent, so a later tap wins. For example, tapping "31" and then
        // "3" sets currentStatus to "3", and a late "31" reply fails the check and is dropped.
        currentStatus=status;
        OkHttpClient client1=new OkHttpClient();
        Request request1 = new Request.Builder()
                .get()
                .url(url+"/api/v2/supplierCredit/list?TokenID="+TokenID+"&pageNum=1&pageSize=10&status="+status)
                .build();

        // On failure the selected tab's grid is emptied and a message is shown.
        client1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the grid is rebuilt from an empty list, so the rows of the tab shown
                // before do not stay under the newly selected tab.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!status.equals(currentStatus)) return;
                        applyLists=new ArrayList<>();
                        setApdterList(status);
                        Toast.makeText(CreditWasUnsuccessful.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str=response.body().string();
                try {
                    JSONObject object=new JSONObject(str);
                    // A missing key throws a JSONException, which is only printed, so the grid is
                    // left as it was.
                    String s=object.getString("status");
                    JSONArray jsonArray=object.getJSONArray("list");
                    // Responses for a tab that is no longer selected are discarded on the UI thread.
                    final ArrayList<ApplyList> list= (ArrayList<ApplyList>) JSON.parseArray(jsonArray.toString(),ApplyList.class);
                    // Parsing happens on the network thread into a local list, and applyLists is
                    // assigned only after the status check passes on the UI thread, so a dropped
                    // reply never changes it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!status.equals(currentStatus)) return;
                            applyLists=list;
                            //适配数据
                            setApdterList(status);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //我的申请列表
    private void getMyApplyList1(final String status){
        // The query parameter is named "statuss", and currentStatus is not set here, so this path
        // has no check for stale replies.
        OkHttpClient client1=new OkHttpClient();
        Request request1 = new Request.Builder()
                .get()
                .url(url+"/api/v2/supplierCredit/myApplyList?TokenID="+TokenID+"&pageNum=1&pageSize=10&statuss="+status)
                .build();

        client1.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String str=response.body().string();
                try {
                    JSONObject object=new JSONObject(str);
                    String s=object.getString("status");
                    JSONArray jsonArray=object.getJSONArray("list");
                    // In this mode applyLists is assigned on the network callback thread, before
                    // the adapter rebuild is posted.
                    applyLists= (ArrayList<ApplyList>) JSON.parseArray(jsonArray.toString(),ApplyList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //适配数据
                            setApdterList(status);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //适配数据
    private void setApdterList(final String status) {
        // A new adapter is built for each load, holding the applyLists reference current at this
        // moment.
        myAdapter=new MyAdapter<ApplyList>(applyLists,R.layout.credit_was_success_or_file) {
            @Override
            public void bindView(ViewHolder holder, ApplyList obj) {
                // For "31" and "3" the card shows the applicant's image and name, and for "3,31"
                // it shows the supplier's avatar and name. For "31" and "3,31" the price line
                // reads "<serviceCharge>元服务费已退回", for example "20元服务费已退回" for a charge of 20,
                // while "3" hides the price. Any other status string binds nothing.
                if (status.equals("31")){
                    holder.setImageURl(R.id.img_head,obj.getuHeadimgurl());
                    holder.setText(R.id.tv_name,obj.getName());
                    holder.setText(R.id.tv_price,obj.getServiceCharge()+"元服务费已退回");
                }else if (status.equals("3,31")){
                    holder.setImageURl(R.id.img_head,obj.getSupplierAvatar());
                    holder.setText(R.id.tv_name,obj.getSupplierName());
                    holder.setText(R.id.tv_price,obj.getServiceCharge()+"元服务费已退回");
                }else if (status.equals("3")){
                    holder.setImageURl(R.id.img_head,obj.getuHeadimgurl());
                    holder.setText(R.id.tv_name,obj.getName());
                    holder.setVisibility(R.id.tv_price, View.GONE);
                }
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
}
