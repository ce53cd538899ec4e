/*
 * Shows the promotions awaiting review in a ListView whose adapter reads helpPromoteEntiys
 * directly. onCreate loads page 1; pull-to-refresh resets currentPage to 1, load-more advances it,
 * and each calls list with that page. list replaces or extends the shared rows on the main thread
 * and notifies the adapter, while a failed later page moves currentPage back.
 */
package com.zalnetor.android.mange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.HelpPromoteEntiy;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

/**
 * 推广审核列表
 * Opened from SupplyFragment's management entry, which is shown only to users whose manage
 * authority has promote == 1. Lists the promotions waiting for review, 10 per page, with
 * pull-to-refresh and load-more; a row opens the promoted supply/demand post.
 */
public class ReviewListActivity extends AppCompatActivity {

    private LinearLayout ly_back;
    private SmartRefreshLayout mRefreshLayout;
    private ListView listView;
    /**
     * Last page requested; pages start at 1.
     */
    private int currentPage = 1;
    /**
     * Shared with the adapter, so it changes only on the main thread and each change is followed
     * by notifyDataSetChanged.
     */
    private ArrayList<HelpPromoteEntiy> helpPromoteEntiys = new ArrayList<>();
    private MangePromoteListApater myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mange_review_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        listView = (ListView) findViewById(R.id.listView);
        myAdapter = new MangePromoteListApater(this, R.layout.mange_review_item, helpPromoteEntiys);
        listView.setAdapter(myAdapter);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplication(), SupplyDetail.class);
                Bundle bundle = new Bundle();
                // The list has no header rows, so position indexes helpPromoteEntiys directly; the
                // promoted post's id goes as the int extra id.
                bundle.putInt("id", helpPromoteEntiys.get(position).getSupplyDemandId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes at once rather than when the request ends; the rows
                // change later, when the reply arrives.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                list(currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Also closed before loading; each pull advances currentPage and requests that
                // page.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                list(currentPage);
            }
        });
        list(currentPage);
    }

    /**
     * Page 1 replaces the rows, later pages are appended.
     */
    private void list(final int page) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/manage/promoteList")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", "" + page)
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back only if no refresh or later load has moved currentPage since,
                        // so the next load-more asks for the same page again: page 3 failing sets
                        // currentPage to 2, and the next pull requests 3.
                        if (page > 1 && currentPage == page) {
                            currentPage = page - 1;
                        }
                        Toast.makeText(ReviewListActivity.this, "加载失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json = new JSONObject(response);
                        // Any other status leaves the rows and currentPage as they are.
                        if (json.getInt("status") == 1) {
                            // The array is turned back into text so fastjson can map it to
                            // HelpPromoteEntiy objects.
                            final String list = json.getJSONArray("list").toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing and adding happen in one main-thread step, so the
                                    // adapter never shows an empty list between them.
                                    if (page == 1) {
                                        helpPromoteEntiys.clear();
                                    }
                                    helpPromoteEntiys.addAll(JSON.parseArray(list, HelpPromoteEntiy.class));
                                    myAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });
    }
}
