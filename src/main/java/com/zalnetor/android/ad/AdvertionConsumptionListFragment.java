/*
 * Shows a list of ad spending records fetched from the server for one record type, with
 * pull-to-refresh. newInstance stores the type in the arguments, and onCreateView inflates the
 * layout and reads the type back. The first onResume after each new view finds the child views,
 * sends the request and wires the refresh gestures, in that order. A successful reply replaces
 * adRecord, and setApter then hands it to a new adapter on the UI thread. onCreateView must run
 * before onResume, because initView works on the view field it sets.
 */
package com.zalnetor.android.ad;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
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

public class AdvertionConsumptionListFragment extends Fragment {

    private RefreshLayout mRefreshLayout;
    private ListView listView;
    /**
     * Sent as the "type" query parameter. It stays empty until onCreateView copies it from the
     * arguments.
     */
    private String type="";
    /**
     * Root view inflated in onCreateView, kept so that onResume can look up child views later.
     */
    private View view;
    /**
     * 当前页
     */
    private int currentPage=1;
    /**
     * 适配器
     */
    private MyAdapter myAdapter;

    /**
     * Replaced as a whole by each successful reply instead of being appended to, so the list shows
     * only the latest response.
     */
    private ArrayList<AdRecordEntiy> adRecord=new ArrayList<>();


    /**
     * Guards onResume so views are wired and the list is requested only once per created view,
     * not on every return to the screen.
     */
    private boolean isFirstLoad = true;


    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad){
            // initView has to come before getMore, because getMore calls methods on
            // mRefreshLayout, which is null until initView assigns it.
            initView(view);
            listAd();
            getMore();
            isFirstLoad = false;
        }
    }

    public AdvertionConsumptionListFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment, and onCreateView reads it back under the same "type" key.
     */
    public static AdvertionConsumptionListFragment newInstance(String param1) {
        AdvertionConsumptionListFragment fragment = new AdvertionConsumptionListFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view){
        mRefreshLayout=view.findViewById(R.id.mRefreshLayout);
        listView=view.findViewById(R.id.listView);
    }
    /**
     * Turns on both gestures and installs their listeners. Each listener closes its indicator
     * right away, before any work, so the spinner does not wait for the network reply.
     */
    private void getMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {

                    mRefreshLayout.finishRefresh(true);
                    // Refresh goes back to the first page and asks for the list again, for example
                    // from page 3 back to 1.
                    currentPage=1;
                    listAd();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                    mRefreshLayout.finishLoadMore(true);
                    currentPage+=1;

            }
        });
    }

    /**
     * Issues a GET with the token and the current type. The reply is parsed off the UI thread, and
     * only the adapter swap is posted to it.
     */
    private void listAd(){
        OkHttpUtils.get()
                .url(UrlConstants.GETRECORD)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("type",type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    // Lets the checked JSONException from new JSONObject or a missing key pass
                    // through without a throws clause.
                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only status 1 counts as success; any other status leaves adRecord and
                        // the shown list unchanged.
                        if (jsonObject.getInt("status") == 1) {
                            Log.e("Ad",jsonObject.getJSONArray("list").toString());
                            adRecord= (ArrayList<AdRecordEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(),AdRecordEntiy.class);
                            // Views are touched only on the UI thread. getActivity() is null once
                            // the fragment is detached, so a late reply is ignored.
                            android.app.Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setApter();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_advertion_consumption_list, container, false);
        // Reset for every new view, so a fragment whose view is recreated binds and loads again on
        // its next onResume.
        isFirstLoad = true;
        // Expects the arguments Bundle that newInstance sets.
        type=getArguments().getString("type");
        return view;
    }

    /**
     * Builds a new adapter over the current adRecord on every call instead of updating the old
     * one, so each successful load fully replaces what the ListView shows.
     */
    private void setApter(){
        myAdapter=new MyAdapter<AdRecordEntiy>(adRecord,R.layout.item_ad_consumption_list) {
            @Override
            public void bindView(ViewHolder holder, AdRecordEntiy obj) {
                holder.setText(R.id.tv_name,obj.getTitle());
                holder.setImageGlidURl(R.id.img_pic,obj.getPicture());
                // The view count gets a fixed "today's views" label in front, and the amount on
                // the next line gets a minus sign, so 5 becomes "-5".
                holder.setText(R.id.tv_display,"今日浏览量"+obj.getDisplay());
                holder.setText(R.id.tv_money,"-"+obj.getMoney());
                holder.setText(R.id.tv_time, Utils.stampToDate1(obj.getTime()));
            }
        };
        listView.setAdapter(myAdapter);
    }

}
