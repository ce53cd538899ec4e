/*
 * Lists pending credit applications (status 0) from the supplierCredit list endpoint, five per
 * page, with pull-to-refresh and load-more. onCreate reads the login token and sets isIncrease
 * from the launch extras, then loads page 1. getMyApplyList replaces applyLists and rebuilds the
 * adapter, while loadMore appends later pages to the same list on the UI thread. Each row shows
 * the requested amount with a prefix chosen by isIncrease, a yyyy-MM-dd deadline and a reason, and
 * opens CreditApplicationDetail with the application id.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.ApplyList;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class WaitApproval extends AppCompatActivity {
    private final Data application = new Data();
    private final String url = application.getUrl();
    private ListView myGridView;
    private ArrayList<ApplyList> applyLists;
    private MyAdapter myAdapter;
    private RefreshLayout mRefreshLayout;
    private int currega = 0;
    /**
     * Next page index for load-more; refresh resets it to 1 so the following load-more asks for
     * page 2.
     */
    private int currentPage = 1;
    private ImageView fanhui_goods;
    private String TokenID;
    /**
     * Sent to the server as the isIncrease parameter and used to pick the amount label prefix in
     * each row.
     */
    private int isIncrease = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_wait_approval);
        StatusBarUtil1.setStatusBarMode(WaitApproval.this, true, R.color.colorControlActivated);
        SharedPreferences preferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // Only the presence of the "isIncrease" key counts, not its value: a launch extra of
        // isIncrease=0 still sets the flag to 1.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("isIncrease")) {
                isIncrease = 1;
            } else {
                isIncrease = 0;
            }
        } else {
            isIncrease = 0;
        }
        // initView must come first because it creates applyLists and finds the list view that the
        // first load fills.
        initView();
        getMyApplyList();
        mRefreshLayout = findViewById(R.id.scrollView);
        //启用刷新
        mRefreshLayout.setEnableRefresh(true);
        //启用加载更多
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is closed before the request completes; page 1 then replaces the
                // whole list.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                getMyApplyList();
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // Increments first, so the first pull after a load or refresh requests page 2.
                currentPage++;
                loadMore(currentPage);
            }
        });
    }

    private void initView() {
        myGridView = findViewById(R.id.myGridView); //申请列表
        fanhui_goods = findViewById(R.id.fanhui_goods);
        applyLists = new ArrayList<>();
        returnIndex();
    }

    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Always requests page 1. Failures are ignored, and the list and adapter are replaced only
     * when "status" equals "1".
     */
    private void getMyApplyList() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplierCredit/list?TokenID=" + TokenID + "&pageNum=" + 1 + "&pageSize=5"+"&status=0"+"&isIncrease="+isIncrease)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String flag = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("list");
                    if (flag.equals("1")) {
                        applyLists = (ArrayList<ApplyList>) JSON.parseArray(data.toString(), ApplyList.class);
                        // Parsing happens on the OkHttp worker thread, but the adapter is built on
                        // the UI thread, which is where list views may be touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setApdterList();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*通过pojo  适配ApplyList     展示数据*/
    private void setApdterList() {
        //adapter自定义类
        myAdapter = new MyAdapter<ApplyList>(applyLists, R.layout.credit_waiting_approval_list) {
            @Override
            public void bindView(ViewHolder holder, ApplyList applyList) {
                holder.setImageURl(R.id.img_head, applyList.getuHeadimgurl());//用户头像
                holder.setText(R.id.tv_name, applyList.getName());//获取名字
                // The same amount is shown in both cases; only the prefix differs.
                if(isIncrease==1){
                    holder.setText(R.id.tv_price, "增加额度：" + applyList.getApplyAmount());//金额
                }else {
                    holder.setText(R.id.tv_price, "申请额度：" + applyList.getApplyAmount());//金额
                }

                // Without an end time the deadline text is left unset by this binding.
                if (applyList.getEndTime() != null) {
                    holder.setText(R.id.tv_endTime, stampToDate(applyList.getEndTime()));//截止时间
                }
                holder.setOnClickListener(R.id.tv_look_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), CreditApplicationDetail.class);
                        Bundle bundle = new Bundle();
                        // Captures this binding's applyList, so the detail screen receives that
                        // row's application id.
                        bundle.putInt("id", applyList.getId());//申请id
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Null and empty reasons both fall back to the fixed placeholder text.
                if(applyList.getApplyReason()!=null&&! applyList.getApplyReason().isEmpty()){
                    holder.setText(R.id.tv_miaos, applyList.getApplyReason());//描述
                }else {
                    holder.setText(R.id.tv_miaos, "该用户没有申请描述");
                }

            }

        };
        myGridView.setAdapter(myAdapter);
    }

    /**
     * Treats the string as epoch milliseconds and formats it in the device's default time zone.
     * Example: "86400000" gives "1970-01-02" in UTC; a non-numeric string throws
     * NumberFormatException.
     */
    public static String stampToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long lt = new Long(time);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    /**
     * Fetches the given page with the same filters as getMyApplyList. When "status" equals "1",
     * its rows are appended to applyLists on the UI thread without building a new adapter.
     */
    private void loadMore(int currentPage) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/supplierCredit/list?TokenID=" + TokenID + "&pageNum=" + currentPage + "&pageSize=5"+"&status=0"+"&isIncrease="+isIncrease).get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (WaitApproval.this.currentPage == currentPage) {
                            WaitApproval.this.currentPage--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String flag = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("list");
                    if (flag.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyLists.addAll(applyLists.size(), JSON.parseArray(data.toString(), ApplyList.class));
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
