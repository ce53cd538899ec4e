/*
 * Builds a credit goods page from three HTTP requests made with OkHttp: a category grid, a banner
 * carousel and a paged goods list. onCreateView reads a saved token, binds the views, wires the
 * click and refresh handlers, and then starts the requests. Each response is parsed on OkHttp's
 * background thread, and the views are updated only through runOnUiThread, and only while the
 * fragment is still added. The goods list, sortName and currentPage are shared. getSearch replaces
 * the list with page 1, while loadMore appends later pages to the same list, so both must use the
 * same sort and token.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.agriculturalCapital.AgricultralCategory;
import com.zalnetor.android.classification.SearchList;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.Icon;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.GoodsCategoryEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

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
 * 授信
 */
public class CreditIndexFragment extends Fragment {
    /**
     * Root of the inflated layout. Every findViewById call in this class goes through it, so it
     * must be set before initData, banner or initView run.
     */
    private View view;
    private MyGridView grid_photo;
    private ArrayList<Icon> mData;
    private MyAdapter mAdapter;

    private Button bt_all_goods, bt_news_goods;
    private TextView et_input;
    private ImageView fanhui_goods;

    /**
     * Base address for every request. It is read once, when the fragment object is built, so a
     * later change to it does not affect this fragment.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();

    private MyAdapter myAdapter1;
    private ListViewForScrollView myGridView1;

    /**
     * 首页轮播
     */
    private Banner mBanner;
    private ArrayList<String> images;
    private RefreshLayout mRefreshLayout;
    /**
     * Page number of the last page requested. loadMore uses it, and getSearch resets it.
     */
    private int currentPage = 1;


    /**
     * Backing list of the goods adapter. getSearch replaces it as a whole, and loadMore appends to
     * it in place, which works only because the adapter holds this same list object.
     */
    private ArrayList<GoodsList> goodsList;
    /**
     * Categories shown in the grid. The grid's click handler reads from this field by position, so
     * the field must stay the list the adapter was built from.
     */
    private ArrayList<GoodsCategoryEntiy> goodsCategoryEntiy;

    /**
     * 搜索名称
     */
    private String sortName = "synthesize";

    /**
     * 登录凭证
     */
    private String TokenID;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        view = inflater.inflate(R.layout.yunpu_credit_index_fragment, container, false);
        SharedPreferences share = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // If no token was ever saved, this is null, and string concatenation then puts the text
        // "null" into every goods URL.
        TokenID = share.getString("TokenID", null);
        getArguments();
        // Must run before the calls below, because they use the views and lists this method
        // assigns.
        initData();
        getGoodsCategory();
        //商品搜索
        getSearch();
        //展示全部分类商品
        allBt();
        //展示新品
        newBt();
        //搜索
        search();
        //返回首页
        returnIndex();
        //banner轮播
        banner();
        // The refresh layout wraps the page content. Pull-down reruns the first-page search, and
        // pull-up fetches the next page.
        mRefreshLayout = view.findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, not when the new data arrives, so the
                // list can still change after the spinner is gone.
                mRefreshLayout.finishRefresh(true);
                getSearch();

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // The page counter grows here, and getSearch resets it to 1 when it requests
                // pageNum=1. After a refresh or a tab switch, the next load-more asks for page 2.
                currentPage += 1;
                loadMore(currentPage);
            }
        });
        return view;
    }

    /**
     * 变量数据
     */
    private void initData() {
        // Looks up views from the fragment's root view. The later calls assume every ID exists in
        // this layout, or they fail with a null pointer.
        grid_photo = view.findViewById(R.id.grid_photo);
        myGridView1 = view.findViewById(R.id.myGridView1);
        bt_all_goods = view.findViewById(R.id.bt_all_goods);
        bt_news_goods = view.findViewById(R.id.bt_news_goods);
        et_input = view.findViewById(R.id.et_input);
        fanhui_goods = view.findViewById(R.id.fanhui_goods);
        // Empty lists that exist before any response arrives. A load-more that finishes first
        // appends to this list, and the null adapter check then skips the refresh.
        goodsList = new ArrayList<>();
        goodsCategoryEntiy = new ArrayList<>();
    }


    /**
     * Description：获取商品分类
     */
    private void getGoodsCategory() {
        // A new client is built for each request, so no connection pool is shared between calls.
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/category/goodsCategory?nideshopId=" + application.getNideshopId() + "&channelId=" + application.getChannelId())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resStr = response.body().string();
                try {
                    JSONObject resJson = new JSONObject(resStr);
                    // Read only for its side effect: a missing "status" key throws JSONException,
                    // which skips the update.
                    resJson.getString("status");
                    JSONArray list = resJson.getJSONArray("data");
                    // The list is assigned from the background thread, and the grid adapter is
                    // built from it on the UI thread afterwards.
                    goodsCategoryEntiy = (ArrayList<GoodsCategoryEntiy>) JSON.parseArray(list.toString(), GoodsCategoryEntiy.class);
                    if (CreditIndexFragment.this.isAdded()) {
                        CreditIndexFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goodsCategoryApdater();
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
     * Description：商品分类
     */
    private void goodsCategoryApdater() {
        // A new adapter is built on every response, so the grid always shows the latest category
        // list.
        mAdapter = new MyAdapter<GoodsCategoryEntiy>(goodsCategoryEntiy, R.layout.nongzi_category_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsCategoryEntiy obj) {
                holder.setText(R.id.txt_icon, obj.getName());
                holder.setImageGlidURl(R.id.img_icon, obj.getImgUrl());
            }
        };
        grid_photo.setAdapter(mAdapter);
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), AgricultralCategory.class);
                Bundle bundle = new Bundle();
                // The category screen receives the item's id and name together with isCredit 1, so
                // it opens in credit mode.
                bundle.putInt("id", goodsCategoryEntiy.get(position).getId());
                bundle.putInt("isCredit", 1);
                bundle.putString("name", goodsCategoryEntiy.get(position).getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Description：搜索
     */
    private void search() {
        // The search field acts only as a button that opens the search screen, and text typed here
        // is not used.
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchList.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Description：首页
     */
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Description：全部点击
     */
    private void allBt() {
        // Sets the default sort and reloads page 1, then swaps the highlight colours so this
        // button appears selected.
        bt_all_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortName = "synthesize";
                getSearch();
                // These colour swaps mirror the ones in newBt, so the two buttons always show
                // which sort is active.
                bt_all_goods.setBackgroundColor(Color.parseColor("#FFFF1919"));
                bt_all_goods.setTextColor(Color.parseColor("#FFFFFFFF"));
                bt_news_goods.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                bt_news_goods.setTextColor(Color.parseColor("#FF333333"));
            }
        });
    }

    /**
     * Description：新品点击
     */
    private void newBt() {
        bt_news_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server sort key for new goods. It is kept in sortName so that load-more
                // pages use the same ordering.
                sortName = "new";
                getSearch();
                bt_news_goods.setBackgroundColor(Color.parseColor("#FFFF1919"));
                bt_news_goods.setTextColor(Color.parseColor("#FFFFFFFF"));

                bt_all_goods.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                bt_all_goods.setTextColor(Color.parseColor("#FF333333"));

            }
        });
    }


    /**
     * Description：商品列表
     */
    private void searchApdater() {
        // A new adapter over the current goodsList is created for each first-page result. loadMore
        // later notifies this instance after appending.
        myAdapter1 = new MyAdapter<GoodsList>(goodsList, R.layout.nongzi_goodsl_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageGlidURl(R.id.goods_img, obj.getPrimaryPicUrl());
                holder.setText(R.id.number, "" + obj.getSellVolume());
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                // Called for every row to style the market price field, before the price branch
                // below.
                holder.setTextFlags(R.id.goods_price_market);
                // Goods flagged isCredit 1 show a masked price and a fixed notice instead of the
                // retail price and the brokerage amount.
                if (obj.getIsCredit() == 1) {
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setTextFakeBold(R.id.cart_goods_price, true);
                    holder.setText(R.id.zhuan_goods_price, "/仅赊欠用户可见");
                } else {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                }
            }
        };
        myGridView1.setAdapter(myAdapter1);
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // Looks up the goods id by row position in goodsList, which is also the adapter's
                // list, so the positions match.
                bundle.putInt("id", goodsList.get(position).getId());
                bundle.putInt("isCredit", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Description：商品搜索
     */
    private void getSearch() {
        currentPage = 1;
        OkHttpClient client = new OkHttpClient();
        // The first page always uses pageSize 10 and channelId 2. The category request, by
        // contrast, takes its channel from the Data instance.
        final Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1" + "&pageSize=10" + "&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId() + "&channelId=2" + "&sort=" + sortName + "&isCredit=1" + "&TokenID=" + TokenID)
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //错误
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                try {
                    JSONObject resJson = new JSONObject(resStr);
                    resJson.getString("status");
                    JSONArray list = resJson.getJSONArray("list");
                    // Replaces the whole list, so a reload drops all pages appended by loadMore.
                    goodsList = (ArrayList<GoodsList>) JSON.parseArray(list.toString(), GoodsList.class);
                    // The isAdded check keeps a late response from calling getActivity on a
                    // detached fragment, where it would return null.
                    if (CreditIndexFragment.this.isAdded()) {
                        CreditIndexFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchApdater();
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
     * Description：上拉加载更多
     */
    private void loadMore(int pageNum) {
        // Builds the same query as getSearch except pageNum, so the sort in sortName and the
        // TokenID apply to every page. If sortName changes between pages, later pages come from
        // a different sort order.
        final String url2 = url + "/api/v2/goods/list?pageNum=" + pageNum + "&pageSize=10" + "&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId() + "&channelId=2" + "&sort=" + sortName + "&isCredit=1" + "&TokenID=" + TokenID;
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url2)
                .get()
                .build();
        // As with the first page, a failed request adds nothing. The page counter has already
        // advanced, so the failed page is not asked for again.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                //错误
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                try {
                    JSONObject resJson = new JSONObject(resStr);
                    resJson.getString("status");
                    // Declared final so the Runnable can use it. Unlike getSearch, the items are
                    // parsed later, on the UI thread.
                    final JSONArray data = resJson.getJSONArray("list");
                    if (CreditIndexFragment.this.isAdded()) {
                        CreditIndexFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //追加到列表末尾，不能重新赋值，否则会从头开始加载
                                goodsList.addAll(goodsList.size(), JSON.parseArray(data.toString(), GoodsList.class));
                                // Guards against load-more finishing before any first-page adapter
                                // exists. The parsed rows are then kept in goodsList and appear
                                // when an adapter is later built from that same list.
                                if (myAdapter1 != null) {
                                    myAdapter1.notifyDataSetChanged();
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
     * Configures and starts the carousel. It is called only after the banner response has filled
     * images, so start() runs with the loaded URL list.
     */
    private void initView() {
        mBanner = view.findViewById(R.id.banner);
        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // Allows manual swiping as well as auto-play, which here moves to the next slide every
        // 2000 ms.
        mBanner.setViewPagerIsScroll(true);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片集合
        mBanner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Description：首页轮播图
     */
    private void banner() {
        // A fresh list for each banner request. The response loop fills it on the background
        // thread before initView reads it on the UI thread.
        images = new ArrayList<>();
        // The banner query uses a fixed nideshopId instead of the Data instance's value.
        String url1 = url + "/api/v2/goods/banner?nideshopId=-3";
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url1)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resStr = response.body().string();
                try {
                    JSONObject resJson = new JSONObject(resStr);
                    resJson.getString("status");
                    JSONArray list = resJson.getJSONArray("data");
                    // Collects the imageUrl of each entry in order. If any entry lacks that key, a
                    // JSONException skips initView, and no carousel is shown.
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject jsonObject = (JSONObject) list.get(i);
                        images.add(jsonObject.getString("imageUrl"));
                    }
                    // The carousel is set up only while the fragment is attached. A response that
                    // arrives after detach keeps its URLs but changes no view.
                    if (CreditIndexFragment.this.isAdded()) {
                        CreditIndexFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initView();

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
