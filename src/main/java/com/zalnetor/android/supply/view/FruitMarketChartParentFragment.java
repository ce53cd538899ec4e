/*
 * A pager page that loads market categories for one name and chart type and builds child chart
 * pages from them. The three-argument constructor stores its values as arguments and onCreate
 * reads them back, so a recreated fragment keeps them. Loading waits until the fragment is both
 * visible and has a view: setUserVisibleHint and onCreateView each check the other's condition,
 * and isCreate makes initView and the request run once. The reply builds one child page per
 * category or one page for the whole item, or else it shows the empty label and may switch the
 * host activity's pager.
 */
package com.zalnetor.android.supply.view;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.supply.FruitMarketChartActivity;
import com.zalnetor.android.util.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FruitMarketChartParentFragment extends Fragment {
    View view;
    Context context;
    TabLayout tl_marketchart_parent;
    ViewPager vp_marketchart_parent;
    private List<String> titles;
    private List<Fragment> fragments;
    private String currentChart;
    private String fname="";
    /**
     * These defaults hold until onCreate copies the arguments over them. onCreate requires
     * arguments, and the no-argument constructor alone sets none.
     */
    private String fid="";
    /**
     * For the system, which recreates the fragment with its saved arguments.
     */
    public FruitMarketChartParentFragment() {
    }

    public FruitMarketChartParentFragment(String fname,String fid,String currentChart) {
        Bundle arguments = new Bundle();
        arguments.putString("fname", fname);
        arguments.putString("fid", fid);
        arguments.putString("currentChart", currentChart);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fname = getArguments().getString("fname");
        fid = getArguments().getString("fid");
        currentChart = getArguments().getString("currentChart");
    }
    TextView tv_mc_nomc;
    /**
     * isCreate guards the one-time setup. isVisibal records the latest visibility hint, so
     * onCreateView can start the load when the hint arrived before the view existed.
     */
    boolean isCreate=false;
    boolean isVisibal=false;
    private MarketCategoryBean marketCategoryBean;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibal=isVisibleToUser;
        // Becomes visible after the view exists, so setup runs here. If the view does not exist
        // yet, onCreateView does it instead.
        if(isVisibleToUser&&view!=null&&!isCreate){
            isCreate=true;
            initView();
            netGetMarketCategory();
        }

    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Also stores the activity in context, as a side effect of the argument expression.
        view = View.inflate(context = getActivity(), R.layout.fragment_fruit_market_chart_parent, null);
        if(!isCreate&&isVisibal){
            isCreate=true;
            initView();
            netGetMarketCategory();
        }
        return view;
    }

    private void initView() {
        tv_mc_nomc=view.findViewById(R.id.tv_mc_nomc);
        tl_marketchart_parent =  view.findViewById(R.id.tl_marketchart_parent);
        vp_marketchart_parent =  view.findViewById(R.id.vp_marketchart_parent);
        // Linking the tabs to the pager makes the tabs follow whatever adapter initData sets
        // later, including its page titles.
        tl_marketchart_parent.setupWithViewPager(vp_marketchart_parent);
    }

    /**
     * Builds the child pages. Without children there is one page that gets the whole category bean
     * with this fragment's name and fid, and the tab bar is hidden. With children, each category
     * gets a page built from its name and id and a null bean; for example, three categories give
     * three tabs titled with their names.
     */
    private void initData(boolean dontHaveChildren){
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        if(dontHaveChildren){
            titles.add("无");
            tl_marketchart_parent.setVisibility(View.GONE);
            fragments.add(new FruitMarketChartFragment(fname,marketCategoryBean,currentChart,fid));
        }else {
            for (int i = 0; i < marketCategoryBean.getCategories().size(); i++) {
                titles.add(marketCategoryBean.getCategories().get(i).getName());
                fragments.add(new FruitMarketChartFragment(
                        marketCategoryBean.getCategories().get(i).getName(),null,currentChart,
                        marketCategoryBean.getCategories().get(i).getId()+""));
            }
        }
        // The child fragment manager ties the child pages to this fragment's lifecycle rather than
        // the activity's.
        FruitMarKetChartVPAdapter adapter = new FruitMarKetChartVPAdapter(getChildFragmentManager(),fragments, titles);
        vp_marketchart_parent.setAdapter(adapter);
    }

    //获取分类
    public void netGetMarketCategory(){
        // Sends the name, the chart type and the token. Both callbacks touch views set by
        // initView, so this must run after it, as both call sites do.
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/category/index")
                .addParams("name", fname)
                .addParams("type",currentChart)
                .addParams("TokenID", Data.getInstance().getTokenID())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("xiaoqiqi","获取分类异常！");
                // Only reveals the no-data label. No retry follows, and isCreate stays true, so
                // this instance does not load again.
                tv_mc_nomc.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("xiaoqiqi","分类结果为："+response);
                // A page that the system has since recreated gets no children.
                if (!isAdded()) {
                    return;
                }
                marketCategoryBean = new Gson().fromJson(response, MarketCategoryBean.class);
                // A non-null bean with at least one category counts as data. An is_have_children
                // value of 0 means one page, and any other value means one page per category.
                if(marketCategoryBean!=null&&marketCategoryBean.getCategories().size()>0){
                    tv_mc_nomc.setVisibility(View.GONE);
                    if(marketCategoryBean.getIs_have_children()==0){//没有模块
                        initData(true);
                    }else {//有模块
                        initData(false);
                    }
                }else {//无
                    // Empty result: when the chart type equals the literal checked here, the host
                    // FruitMarketChartActivity's pager moves to index 1. In every empty case the
                    // no-data label is shown. The cast requires the host to be that activity.
                    FruitMarketChartActivity activity=(FruitMarketChartActivity)getActivity();
                    if(currentChart.equals("市场行情")){
                        activity.vp_marketchart.setCurrentItem(1);
                    }
                    tv_mc_nomc.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
