/*
 * Shows a pageable list of the newest posts, fetched from the server's /api/v2/post/select
 * endpoint within a time window, with pull-to-refresh and load-more. onCreateView reads the login
 * token, loads page 1 for the window 0..now, and wires the refresh layout. A refresh resets the
 * page and window and reloads page 1 through getList, which replaces the list and builds a new
 * adapter in setForuc. A load-more calls getList1, which appends the parsed page to the adapter
 * already there. Tapping a row opens either a post detail screen or a goods detail screen,
 * depending on whether the row is an advertisement.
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
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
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

public class HotSearchFragment extends Fragment {
    private View view;
    private ListView listViewForScrollView;
    /**
     * Rows from the last getList reply; setForuc binds them and the item click handler indexes
     * into them by position.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private ArrayList<String>files;
    /**
     * Stays null until the first successful getList reply reaches setForuc; getList1 drops its
     * page while it is null.
     */
    private MyAdapter myAdapter;
    /**
     * Read once in onCreateView from the "loginToken" preferences and sent as the TokenID query
     * parameter on every request.
     */
    private String TokenID;
    private ObservableScrollView scrollView;
    private MyAdapter myAdapter1;
    private RefreshLayout mRefreshLayout;
    /**
     * One-based page number shared by the refresh and load-more handlers.
     */
    private int currentPage = 1;
    /**
     * Upper bound of the query window in epoch milliseconds, fixed at creation and at each
     * refresh; load-more reuses it so all pages come from the same slice.
     */
    private long endTime;
    private long startTime = 0;

    /**
     * Puts the status under the "status" argument key via setArguments, so the fragment system
     * keeps it across re-creation.
     */
    public static HotSearchFragment newInstance(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        HotSearchFragment fragment = new HotSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_focus1, container, false);
        // With no saved token, TokenID is null and Java string concatenation writes the text null
        // into the request URL.
        SharedPreferences preferences= getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID=preferences.getString("TokenID",null);
        endTime = System.currentTimeMillis();
        System.out.println("呢礼服呢分类饿疯了发呢"+endTime);
        System.out.println("呢礼服呢分类rgrrg"+startTime);
        // initView must run before getList, because the reply path in setForuc sets an adapter on
        // listViewForScrollView.
        initView();
        getList(1,0,endTime);
        mRefreshLayout = view.findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator is closed at once, before the request is sent, so it does not wait
                // for the reply.
                mRefreshLayout.finishRefresh(true);
                // The window runs from the start up to now, so a refresh at T1 queries 0..T1 and
                // keeps the older posts.
                startTime = 0;
                endTime = System.currentTimeMillis();
                System.out.println("呢礼服呢分类饿疯了发呢"+endTime);
                currentPage = 1;
                getList(1,startTime,endTime);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closed immediately as with refresh; the new rows arrive later through getList1.
                mRefreshLayout.finishLoadMore(true);
                // currentPage grows here. A refresh resets it to 1, so later pages count from the
                // start of the new window.
                currentPage++;
                // Same window as the last refresh: after a refresh at T1, two load-mores request
                // pages 2 and 3, each with startTime 0 and endTime T1.
                getList1(currentPage,startTime,endTime);
            }
        });
        return view;
    }
    private void initView(){
        listViewForScrollView=view.findViewById(R.id.listView);
        selectByAttentionEntiys = new ArrayList<>();
        files = new ArrayList<>();
    }
    /**
     * 获取资讯数据。
     */
    private void getList(int currentPage,long beforTime,long nowTime){

        // A new client is built for each request.
        OkHttpClient okHttpClient =new OkHttpClient();
        // The query asks for the newest posts on page currentPage between beforTime and nowTime,
        // both sent as raw millisecond values.
        Request request =new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/post/select?TokenID="+TokenID+"&type=newest"+"&pageNum="+currentPage+ "&startTime=" + beforTime + "&version=1&endTime="+nowTime)
                .get()
                .build();

        Call call =okHttpClient.newCall(request);
        // enqueue returns at once and OkHttp runs the callbacks on a background thread, which is
        // why the list is updated through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    String status = jsonObject.getString("status");
                    // Only status "1" is handled; any other status leaves the list as it was.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        // This replaces the whole list rather than appending; the list field is
                        // swapped on the UI thread below.
                        final ArrayList<SelectByAttentionEntiy> items = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class);
                        System.out.println("们客服呢份"+jsonArray.toString());
                        // If the fragment was detached before the reply arrived, getActivity would
                        // be null, so the update is skipped.
                        if (isAdded()){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    selectByAttentionEntiys = items;
                                    // Runs on the UI thread after the field swap, so the new
                                    // adapter binds the new rows.
                                    setForuc();
                                }
                            });
                        }

                    }


                } catch (JSONException e) {
                    // Malformed JSON, or a missing status or items key, ends here with only a
                    // stack trace and no change to the list.
                    e.printStackTrace();
                }

            }
        });
    }
    private void getList1(int currentPage,long beforTime,long nowTime){

        OkHttpClient okHttpClient1 =new OkHttpClient();
        Request request1 =new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/post/select?TokenID="+TokenID+"&type=newest"+"&pageNum="+currentPage+ "&startTime=" + beforTime + "&version=1&endTime="+nowTime)
                .get()
                .build();

        Call call1 =okHttpClient1.newCall(request1);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText1 = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(responseText1);
                    String status1 = jsonObject1.getString("status");
                    if (status1.equals("1")) {
                        JSONArray data = jsonObject1.getJSONArray("items");
                        // This loop only logs each item's id; the rows themselves are parsed again
                        // inside the Runnable below.
                        for (int index = 0; index < data.length(); index++) {
                            JSONObject jsonObject2 = data.getJSONObject(index);
                            System.out.println("恩复垦费"+jsonObject2.getString("id"));

                        }

                        // Like getList, this call checks isAdded() before reaching getActivity().
                        if (!isAdded()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            // A load-more that finishes before any first page was shown has no
                            // adapter to add to, so its rows are dropped.
                            if (myAdapter == null) {
                                return;
                            }
                            // The position passed is the size of the list from the last getList,
                            // e.g. 10 after a first page of 10 rows.
                            myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class));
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
     * 数据显示一个Adapter。
     */
    private void setForuc() {


        // A new adapter over the current list is built on each call, replacing the one set on the
        // list view.
        myAdapter=new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys,R.layout.focus_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy obj) {
                // Each row shows either the content layout or the ad layout, and the other one is
                // hidden, so a reused row view never shows both.
                if (!obj.isAdvertising()){
                    holder.setVisibility(R.id.rl_ad,View.GONE);
                    holder.setVisibility(R.id.ly_content,View.VISIBLE);
                    // With three or more files, the first three fill img_4 to img_6; with none or
                    // a null list, both image areas are hidden.
                    if (obj.getFiles() != null && obj.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, obj.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, obj.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, obj.getFiles().get(2));
                    } else if (obj.getFiles() == null || obj.getFiles().size() == 0) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    } else if (obj.getFiles().size() == 1) {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    } else if (obj.getFiles().size() == 2) {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }
                    holder.setText(R.id.tv_chu_name,obj.getName());
                    holder.setText(R.id.tv_title,obj.getTitle());
                    holder.setImageGlidURl(R.id.img_head2,obj.getLogo());
                }else{
                    holder.setVisibility(R.id.rl_ad,View.VISIBLE);
                    holder.setVisibility(R.id.ly_content,View.GONE);
                    holder.setText(R.id.tv_ad,obj.getTitle());
                    holder.setText(R.id.tv_ad_name,obj.getName());
                    // Style 1 uses the large picture and styles 2 and 3 the small one; each reads
                    // the first entry of files, so ad rows with these styles need at least one
                    // file.
                    if (obj.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    }
                }

            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Data.zixunFlag is set to 2 before either screen opens.
                Data.zixunFlag=2;
                // Ads pass getObjectId to GoodsDetail, and other posts pass getId to
                // InformationDetails, both under the "id" extra.
                if (!selectByAttentionEntiys.get(i).isAdvertising()) {
                    Intent intent = new Intent(getActivity(), InformationDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",selectByAttentionEntiys.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(i).getObjectId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

}
