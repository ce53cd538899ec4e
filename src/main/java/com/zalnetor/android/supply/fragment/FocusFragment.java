/*
 * Shows a paged list of posts from accounts the user follows, with pull-to-refresh and load-more.
 * onCreateView inflates the layout and reads TokenID from the "loginToken" preferences. The first
 * onResume loads page 1 and installs the refresh listeners. getList replaces the shared list and
 * rebuilds the adapter through setForuc, while getList1 appends a further page to that same list
 * and notifies the existing adapter. currentPage is shared by both paths: refresh resets it and
 * load-more advances it. Network callbacks run off the main thread and post their UI work with
 * runOnUiThread after checking isAdded.
 */
package com.zalnetor.android.supply.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.supply.InformationDetails;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

/**
 * 关注界面
 */
public class FocusFragment extends Fragment
{

    private View view;
    private String TokenID;
    private RefreshLayout mRefreshLayout;
    private ListViewForScrollView listViewForScrollView;
    private ObservableScrollView scrollView;
    private MyAdapter myAdapter,myAdapter1;
    /**
     * One list object backs the adapter; it is replaced on each page-1 load and grown in place on
     * each load-more.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private ArrayList<String> files;
    private long startTime = 0, endTime;
    /**
     * This is the last page requested: refresh sets it to 1, and load-more increments it before
     * requesting, so the first load-more asks for page 2, the next for page 3.
     */
    private int currentPage = 1;
    /**
     * isFirstLoad makes the initial fetch and the listener setup happen on the first onResume
     * only, not each time the fragment comes back to the foreground.
     */
    private boolean isFirstLoad = true;


    public static RecommendedFragment newInstance(String status)
    {
        Bundle args = new Bundle();
        args.putString("status",status);
        RecommendedFragment fragment = new RecommendedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
           view = inflater.inflate(R.layout.fragment_focus1,container,false);
        // A missing token gives null, which string concatenation turns into the text "null" in the
        // request URLs below.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // initView has to run before any fetch, because the callbacks write to
        // selectByAttentionEntiys and setForuc binds to listViewForScrollView.
        initView();

        return view;
    }
    private void gettMore() {
        mRefreshLayout = view.findViewById(R.id.scrollView);
        //触发刷新是否可用
        mRefreshLayout.setEnableRefresh(true);
        //触发加载更多是否可用
        mRefreshLayout.setEnableLoadMore(true);
        //设置刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //完成刷新
                mRefreshLayout.finishRefresh(true);
                //发起请求
                currentPage = 1;
                // The spinner is already closed above, before this request returns. Resetting
                // currentPage keeps later load-more requests counting from page 2 after a refresh.
                getList(1);

            }
        });

        //设置加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //完成加载更多
                mRefreshLayout.finishLoadMore(true);
                //发起请求
                currentPage++;
                // The counter advances whatever the response is, so a failed or empty page is not
                // asked for again; the next load-more moves on to the page after it.
                getList1(currentPage);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            // The first page is queued before the listeners are attached; this pair runs once
            // because of isFirstLoad.
            getList(1);
            gettMore();
            isFirstLoad = false;
        }
    }

    private void initView()
    {
        listViewForScrollView = view.findViewById(R.id.listView);
        selectByAttentionEntiys = new ArrayList<>();
        files = new ArrayList<>();

    }
    private void getList(int pageNum)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Pages hold 10 posts each, with pageNum counted from 1; the token is sent as a query
        // parameter.
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/post/selectByAttention?TokenID=" + TokenID + "&pageNum=" + pageNum + "&pageSize=10").get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1"))
                    {
                        // This endpoint returns its posts under "items", not "data".
                        JSONArray data = jsonObject.getJSONArray("items");
                       final ArrayList<SelectByAttentionEntiy> items =  (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class);
                       // The response can arrive after the fragment has been detached, when
                       // getActivity would no longer give a usable activity; returning here drops
                       // the result.
                       if(!isAdded()){
                           return;
                       }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fresh list and a fresh adapter replace the old ones, so a
                                // refresh throws away every page loaded before it.
                                selectByAttentionEntiys = items;
                                setForuc();

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void getList1(int pageNum)
    {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/post/selectByAttention?TokenID=" + TokenID + "&pageNum=" + pageNum + "&pageSize=10").get().build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                 
                    // The check comes before the status branch so that both runOnUiThread calls
                    // below are covered by it.
                    if(!isAdded()){
                        return;
                    }
                    // Any status other than "1" is taken as the end of the data and shows a short
                    // "no more data" toast; currentPage is not stepped back.
                    if (status.equals("1"))
                    {
                        final JSONArray data = jsonObject.getJSONArray("items");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and appending happen on the UI thread, so the list never
                                // changes while the ListView reads it. The adapter wraps this same
                                // list object, so notifying it shows the new rows. If page 1 has
                                // not loaded yet, myAdapter is null and the rows are added without
                                // being shown.
                                selectByAttentionEntiys.addAll(selectByAttentionEntiys.size(),JSON.parseArray(data.toString(), SelectByAttentionEntiy.class));
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }

                            }
                        });

                    }else
                    {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setForuc()
    {
        // The adapter is built around the current list, so setForuc has to run after
        // selectByAttentionEntiys has been assigned.
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys,R.layout.focus_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy selectByAttentionEntiy) {
                // Each row holds both an ad layout and a content layout, and the flag shows
                // exactly one of them.
                if (!selectByAttentionEntiy.isAdvertising()) {
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    // The image layout depends on the file count: 3 or more show the first three
                    // in the strip, null or 0 hide both, and 1 or 2 show only the first file on
                    // the right. For example, 2 files put files[0] in img_right.
                    if (selectByAttentionEntiy.getFiles() != null && selectByAttentionEntiy.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, selectByAttentionEntiy.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, selectByAttentionEntiy.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, selectByAttentionEntiy.getFiles().get(2));

                    }
                    else if ( selectByAttentionEntiy.getFiles()==null|| selectByAttentionEntiy.getFiles().size()==0) {
                        holder.setVisibility(R.id.img_right,View.GONE);
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }else if (selectByAttentionEntiy.getFiles().size()==1)
                    {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, selectByAttentionEntiy.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }else if (selectByAttentionEntiy.getFiles().size()==2)
                    {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, selectByAttentionEntiy.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }
                    holder.setText(R.id.tv_chu_name, selectByAttentionEntiy.getName());
                    holder.setText(R.id.tv_title, selectByAttentionEntiy.getTitle());
                    holder.setImageGlidURl(R.id.img_head2, selectByAttentionEntiy.getLogo());

                } else {
                    holder.setVisibility(R.id.rl_ad, View.VISIBLE);
                    holder.setVisibility(R.id.ly_content, View.GONE);
                    holder.setText(R.id.tv_ad, selectByAttentionEntiy.getTitle());
                    holder.setText(R.id.tv_ad_name, selectByAttentionEntiy.getName());
                    // For ads, style 1 shows the first file as a large image, and styles 2 and 3
                    // show it in the small image view; any other style changes neither image view.
                    if (selectByAttentionEntiy.getStyle()==1)
                    {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, selectByAttentionEntiy.getFiles().get(0));
                    }else if (selectByAttentionEntiy.getStyle()==2)
                    {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, selectByAttentionEntiy.getFiles().get(0));
                    }
                    else if (selectByAttentionEntiy.getStyle()==3)
                    {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, selectByAttentionEntiy.getFiles().get(0));
                    }

                }
            }
        };
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), InformationDetails.class);
                Bundle bundle = new Bundle();
                // The post id goes to InformationDetails as an int extra under "id", looked up by
                // the tapped row's position in the current list.
                bundle.putInt("id", selectByAttentionEntiys.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The adapter is attached after the click listener, so the listener is in place by the
        // time the rows first appear.
        listViewForScrollView.setAdapter(myAdapter);
    }
}
