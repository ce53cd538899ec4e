/*
 * Shows the signed-in user's fans in a list, loading them from the server in pages of 10 with
 * pull-down refresh and pull-up load-more. onCreate reads the login token, builds the views and
 * loads page 1. getMyFans replaces the shared fans list and builds a new adapter over it. scorList
 * appends later pages to that same list and notifies the adapter. currentPage counts pages:
 * refresh resets it to 1, each pull-up raises it, and a failed pull-up lowers it again.
 */
package com.zalnetor.android.user;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.Fans;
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

public class MyFans extends AppCompatActivity {
    private ObservableScrollView scrollView;
    private ListView myGridView;
    private MyAdapter myAdapter;
    private ImageView fanhuiIndex;
    /**
     * Created here only to read the base server address; field initializers run in declaration
     * order, so this exists before url reads it.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;
    /**
     * Shared list: a page-1 load replaces it with a new list, pages 2 and up are appended to it,
     * and the adapter built in setFanAdapter reads it.
     */
    private ArrayList<Fans> fans;
    private RefreshLayout mRefreshLayout;
    /**
     * Number of the last page requested; 1 matches the first load that onCreate starts.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_my_fans);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Token saved under "loginToken" at sign-in; it is null if nothing was stored, and it goes
        // into every request URL.
        TokenID = preferences.getString("TokenID", null);
        // initView has to come first: it creates the fans list and finds the ListView that the
        // async load's adapter attaches to.
        initView();
        getMyFans();

        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The indicator is closed at once, before the request returns. Resetting the
                // counter means the next pull-up asks for page 2 again.
                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                currentPage = 1;
                getMyFans();
            }
        });
        //上拉加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                // E.g. after page 1 the counter becomes 2 and scorList requests pageNum=2; each
                // later pull-up asks for the next page.
                currentPage = currentPage + 1;
                scorList(currentPage);
            }
        });

    }

    /**
     * 页面控件初始化
     */
    private void initView() {
        fans = new ArrayList<>();
        myGridView = findViewById(R.id.myGridView1);
        fanhuiIndex = findViewById(R.id.fanhui_goods);
        fanhuiIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 粉丝页面数据适配
     */
    private void setFanAdapter() {
        // A new adapter is built over the current fans list on each page-1 load, so appends made
        // to that list in scorList show up through notifyDataSetChanged.
        myAdapter = new MyAdapter<Fans>(fans, R.layout.fans_list) {
            @Override
            public void bindView(ViewHolder holder, Fans obj) {
                holder.setText(R.id.tv_name, obj.getuName());
                holder.setText(R.id.tv_phone, "手机号：" + obj.getuPhone());
                // The server sends the registration time as a millisecond timestamp, which
                // stampToDate turns into a yyyy/MM/dd string.
                holder.setText(R.id.tv_uRegisterDate, "注册时间：" + stampToDate(obj.getuRegisterDate()));
                holder.setImageURl(R.id.circleHeadImageView, obj.getuHeadimgurl());
            }
        };
        myGridView.setAdapter(myAdapter);

    }

    /**
     * 获取粉丝数据
     */
    private void getMyFans() {
        final OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/user/fansList?TokenID=" + TokenID + "&pageNum=" + 1 + "&pageSize=" + 10)
                .build();
        //创建Call对象
        Call newCall = okHttpClient.newCall(request);
        //启动回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyFans.this, "网络请求失败，请下拉重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, so only the UI step below is posted with
                // runOnUiThread.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // A missing status, message or list key throws JSONException; it is only
                    // printed, and the list and adapter stay as they were.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // The field gets the parsed list before the adapter is created on the UI
                    // thread, so the new adapter binds this list.
                    fans = (ArrayList<Fans>) JSON.parseArray(jsonArray.toString(), Fans.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setFanAdapter();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 分页
     */
    private void scorList(int currentPage) {

        final OkHttpClient okHttpClient = new OkHttpClient();
        // Same endpoint as getMyFans, but with the page number passed in; the parameter shadows
        // the field of the same name.
        String url_all = url + "/api/v2/user/fansList?TokenID=" + TokenID + "&pageNum=" + currentPage + "&pageSize=" + 10;
        Request request = new Request.Builder()
                .get()
                .url(url_all)
                .build();
        //创建Call对象
        Call newCall = okHttpClient.newCall(request);
        //启动回调
        newCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (MyFans.this.currentPage == currentPage) { // a pull-up asks this page again
                            // E.g. the pull-up for page 3 fails while the counter is still 3: it
                            // drops to 2, so the next pull-up requests 3 again. If a refresh has
                            // already reset it to 1, it is left alone.
                            MyFans.this.currentPage--;
                        }
                        Toast.makeText(MyFans.this, "网络请求失败，请上拉重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    final JSONArray data = jsonObject.getJSONArray("list");
                    // Only status "1" appends. Any other status leaves the list unchanged and the
                    // counter still advanced.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and appending run on the UI thread, so the list the
                                // adapter reads changes only there. Inserting at size() adds to
                                // the end. Without an adapter yet, the rows just wait in the list.
                                fans.addAll(fans.size(), JSON.parseArray(data.toString(), Fans.class));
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

    /**
     * 日期处理
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // s must be a decimal count of milliseconds since the epoch; a non-numeric value throws
        // NumberFormatException. E.g. "86400000" formats as 1970/01/02 in a UTC time zone.
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
}
