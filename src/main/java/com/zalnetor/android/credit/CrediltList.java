/*
 * Shows the user's credit list in a ListView with pull-to-refresh and load-more. Page 1 is fetched
 * at start and on each refresh; its result replaces applyLists and a new adapter is built.
 * Load-more fetches the next page and appends it to the same list. Responses are parsed off the UI
 * thread, while applyLists, currentPage, listVersion and loadingMore are changed from UI-thread
 * code. Each load-more request records listVersion, so a page that arrives after the list was
 * replaced is dropped and cannot change the new list's paging. Each row can open CreditOrderList
 * or CreditUserDetail with ids from that entry.
 */
package com.zalnetor.android.credit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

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
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//我的授信列表
public class CrediltList extends AppCompatActivity {
    private ListView listView;
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Replaced by each page-1 response and appended to by load-more, so it holds every page loaded
     * since the last refresh.
     */
    private ArrayList<ApplyList> applyLists; //我的授信列表
    private String TokenID;
    private MyAdapter myAdapter;
    private ImageView fanhui_goods;
    /**
     * The page last requested; it is set back to 1 whenever page 1 is loaded or a refresh starts.
     */
    private int currentPage = 1;
    // listVersion changes whenever the list is replaced; loadingMore is true while a load-more request is pending.
    private int listVersion = 0;
    private boolean loadingMore = false;
    private RefreshLayout mRefreshLayout; //刷新控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credilt_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        TokenID = getSharedPreferences("loginToken", MODE_PRIVATE).getString("TokenID",null);
        // Starts the first page-1 request; the callbacks never use mRefreshLayout, so looking it
        // up afterwards is fine.
        initView();

        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes at once, before the new data arrives, and the list updates
                // when the response comes in.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                // Bumping the version makes any pending load-more stale. For example, if page 3 is
                // pending with version 4, a refresh moves the version to 5, so page 3 is not
                // appended and currentPage is not rolled back.
                listVersion++;
                // Cleared so load-more works again after a refresh, even while an older load-more
                // request is still out.
                loadingMore = false;
                getMyApplyList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer at once; the rows appear later, when loadMore's response is
                // applied.
                mRefreshLayout.finishLoadMore(true);
                // Only one load-more request is pending at a time, and only after the first page is shown.
                if (loadingMore || myAdapter == null) {
                    return;
                }
                loadingMore = true;
                // The page is advanced before the request. For example, 2 becomes 3; if that
                // request fails, onFailure puts it back to 2, so the next attempt asks for page 3
                // again.
                currentPage++;
                loadMore(currentPage);
            }
        });
    }
    //初始化
    private void initView() {
        listView = findViewById(R.id.listView);
        applyLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);
        getMyApplyList();
        returnIndex();
    }

    //获取我的授信列表
    private void getMyApplyList(){
        OkHttpClient okHttpClient = new OkHttpClient();
        // Page 1 with size 10 is hard-coded, and must match the pageSize used by loadMore so that
        // pages line up.
        final Request request = new Request.Builder().get().url(url+"/api/v2/supplierCredit/creditList?TokenID="+TokenID+"&pageNum=1&pageSize=10")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(),"网络异常，请下拉刷新",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Status is read but not checked here, so any response holding a "list" array
                    // replaces the list.
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    final ArrayList<ApplyList> list = (ArrayList<ApplyList>) JSON.parseArray(jsonArray.toString(),ApplyList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyLists = list;
                            // Bumping again covers a load-more started between a refresh and this
                            // response. For example, page 2 is requested against the old list,
                            // this reply raises the version, and page 2 is then discarded when it
                            // returns.
                            listVersion++;
                            loadingMore = false;
                            currentPage = 1;
                            // A new adapter is needed because applyLists now refers to a different
                            // list object.
                            setApdterList();
                        }
                    });
                } catch (JSONException e) {
                    // On a parse error the current list and adapter stay unchanged, and only the
                    // toast is shown.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(),"获取授信列表失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * The adapter wraps applyLists directly, so appending in loadMore and calling
     * notifyDataSetChanged shows the new rows. A refresh swaps in a new list and so needs a new
     * adapter.
     */
    private void setApdterList(){
        myAdapter = new MyAdapter<ApplyList>(applyLists,R.layout.credit_list_store) {
            @Override
            public void bindView(ViewHolder holder, ApplyList obj) {
                holder.setImageURl(R.id.img_head,obj.getuHeadimgurl());
                holder.setText(R.id.tv_name,obj.getName());
                holder.setText(R.id.tv_huank,"还款日期："+stampToDate(obj.getEndTime()));
                holder.setText(R.id.tv_accreditAmount,""+obj.getAccreditAmount());
                holder.setText(R.id.tv_balance,""+obj.getBalance());
                holder.setText(R.id.tv_overdraft,""+obj.getOverdraft());
                holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), CreditOrderList.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("status",5);
                        bundle.putInt("creditCardId",obj.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), CreditUserDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id",obj.getCreditInformationId());
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                });
            }
        };
        listView.setAdapter(myAdapter);

    }

    //返回
    private void returnIndex(){
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /*
     * 将时间戳转换为时间
     */
    public static String stampToDate(String ltime){
        // Formats in the device's default time zone, so the same timestamp can show a different
        // day on devices in different zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The string must be decimal milliseconds since the epoch; for example, "86400000" gives
        // 1970-01-02 in UTC. A null or non-numeric value throws NumberFormatException.
        long lt = new Long(ltime);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * The parameter shadows the field of the same name, so the failure path writes the field
     * through CrediltList.this.
     */
    private void loadMore(int currentPage){
        // Records the list version at send time, so the callbacks can tell whether the list was
        // replaced while this request was pending.
        final int version = listVersion;
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(url+"/api/v2/supplierCredit/creditList?TokenID="+TokenID+"&pageNum="+currentPage+"&pageSize=10")
                .get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The rollback is skipped after a replacement. A refresh has already reset
                        // currentPage to 1, and decrementing it would leave it at 0.
                        if (version == listVersion) {
                            CrediltList.this.currentPage--;
                            loadingMore = false;
                        }
                        Toast.makeText(getApplication(),"加载失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    System.out.println("分了回复而非发" +status);
                    // With any other status nothing is appended, and the finally block still
                    // clears loadingMore.
                    if(status.equals("1")){
                        List<ApplyList> list = JSON.parseArray(jsonArray.toString(),ApplyList.class);
                        // An empty page only shows a toast; currentPage keeps its advanced value,
                        // so the next load asks for the page after it.
                        if (list == null || list.isEmpty()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(),"已经没有更多数据拉啦",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Drops the page if a refresh or a page-1 response replaced
                                    // the list after this request was sent.
                                    if (version != listVersion) {
                                        return;
                                    }
                                    // The array is parsed again here, not taken from list, and
                                    // addAll at index size() appends the rows to the end.
                                    applyLists.addAll(applyLists.size(), JSON.parseArray(jsonArray.toString(), ApplyList.class));
                                    //刷新视图
                                myAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every response that reached the try, including empty pages, other
                    // statuses and parse errors. It is posted after any append Runnable, so the
                    // main thread applies the rows first and then clears the flag.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (version == listVersion) {
                                loadingMore = false;
                            }
                        }
                    });
                }
            }
        });

    }
}
