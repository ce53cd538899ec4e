/*
 * Shows one page-by-page list of promotion records, filtered by a status string passed in through
 * newInstance. onCreateView reads that status, calls list() to fetch the first ten records and
 * build a new adapter, and then getMore wires pull-to-refresh and load-more. Refresh resets
 * currentPage to 1 and fetches the first page again. Load-more increments currentPage and calls
 * listMore, which appends to the list the current adapter holds. currentPage, helpPromoteEntiys
 * and myAdapter are shared between these callbacks, and every UI change is posted to the
 * activity's UI thread.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.R;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

public class HelpPromoteFragment extends Fragment {

    /**
     * Filter value sent as the "status" query parameter, read from the arguments in onCreateView.
     */
    private String status;
    private View view;
    /**
     * Last page number requested. Refresh sets it to 1, load-more increments it, and a failed
     * load-more steps it back.
     */
    private int currentPage = 1;
    private RefreshLayout mRefreshLayout;
    private ListView listView;
    /**
     * List backing the adapter. list() replaces it with a new list, and listMore appends to it.
     */
    private ArrayList<HelpPromoteEntiy> helpPromoteEntiys = new ArrayList<HelpPromoteEntiy>();
    /**
     * Stays null until the first successful list() response, so load-more can tell whether the
     * first page has arrived.
     */
    private HelpPromoteListApater myAdapter;
    private boolean isFirstLoad = true;
    private BoxDialog boxDialog;

    /**
     * The status travels in the arguments bundle, so the framework restores it when it recreates
     * the fragment.
     */
    public static HelpPromoteFragment newInstance(String status) {
        HelpPromoteFragment selectFragment = new HelpPromoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",status);
        selectFragment.setArguments(bundle);
        return selectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_help_promote, container, false);
        // Requires creation through newInstance, because getArguments() is read without a null
        // check.
        status = getArguments().getString("status");
        currentPage = 1;
        // initView must run first, because list() and getMore() use mRefreshLayout and listView.
        initView(view);
        list();
        getMore();
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mRefreshLayout);
        listView = view.findViewById(R.id.listView);
    }


    private void getMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, before the request completes. Resetting
                // to 1 means the next load-more asks for page 2.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                list();

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // If the first page never arrived, load-more retries page 1 instead of advancing
                // the counter.
                if (myAdapter == null) {
                    list();
                    return;
                }
                // Example: after the first page currentPage is 1, so this call requests page 2,
                // and the next one requests page 3.
                currentPage++;
                listMore(currentPage);

            }
        });
    }

    private void list() {

        // Always requests page 1 with a page size of 10, whatever currentPage holds.
        OkHttpUtils.get()
                .url(UrlConstants.PromoteList)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, so the list keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        // The response must hold an int "status", where 1 means success, and an
                        // array "list". Parse exceptions are rethrown unchecked through
                        // @SneakyThrows, and any other status leaves the list unchanged.
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("status") == 1) {
                            helpPromoteEntiys = (ArrayList<HelpPromoteEntiy>) JSON.parseArray(json.getJSONArray("list").toString(), HelpPromoteEntiy.class);
                            // If the fragment is detached, the parsed result is dropped.
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A new adapter is built each time, so a refresh discards any
                                    // pages appended by load-more.
                                    myAdapter = new HelpPromoteListApater(getContext(), R.layout.layout_help_list, helpPromoteEntiys);
                                    listView.setAdapter(myAdapter);
                                }
                            });
                        }
                    }
                });


    }


    private void listMore(final int page) {


        OkHttpUtils.get()
                .url(UrlConstants.PromoteList)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", "" + page)
                .addParams("pageSize", "10")
                .addParams("status", "" + status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The counter rolls back only if it still equals the failed page. Example:
                        // page 3 fails while currentPage is 3, so it drops to 2 and the next
                        // load-more retries page 3. If a refresh has already set it to 1, it is
                        // left alone.
                        if (currentPage == page) {
                            currentPage--;
                        }
                        if (getActivity() != null) {
                            ToastUtil.makeText(getActivity(), "加载失败");
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @SneakyThrows
                                @Override
                                public void run() {
                                    // Runs on the UI thread and appends to the same list object
                                    // the current adapter was built on, so notifyDataSetChanged
                                    // shows the new rows. An empty "list" adds nothing.
                                    helpPromoteEntiys.addAll(helpPromoteEntiys.size(), (ArrayList<HelpPromoteEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), HelpPromoteEntiy.class));
                                    myAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the result code; nothing is reloaded.
        Log.e("是否返回数据", "" + resultCode);

    }
}
