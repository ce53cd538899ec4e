/*
 * Shows the signed-in user's browsing footprint as a paged goods list. onCreate reads the saved
 * token, builds the views and requests page 1. Pull-to-refresh asks for page 1 again, and
 * load-more asks for the next page. Page 1 replaces goodsLists, later pages are appended to it,
 * and every successful response rebuilds the adapter through setList on the UI thread. Tapping a
 * row opens the goods detail screen for that row's id.
 */
package com.zalnetor.android.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowsingHistory extends AppCompatActivity {

    /**
     * Read from the "loginToken" preferences and sent unchanged with every request; it is null
     * when no token was saved.
     */
    private String TokenID;
    /**
     * Backing data for both the adapter and the row click handler, so a ListView position indexes
     * straight into it and it must be the list last given to setList.
     */
    private List<GoodsList> goodsLists;
    private ListView listViewForScrollView;
    private MyAdapter myAdapter;
    private ImageView fanhui_goods;
    private RefreshLayout mRefreshLayout;
    /**
     * Last page requested; it starts at 1 and advances by one per load-more.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_browsing_history);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences pref = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = pref.getString("TokenID", null);
        // Must run before the first request, because setList uses the ListView and the list
        // created there.
        initView();
        getFootprintlist();
        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once rather than when the response arrives.
                mRefreshLayout.finishRefresh(true);
                getFootprintlist();
                // Resetting to 1 means the next load-more asks for page 2 again.
                currentPage = 1;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, after the first load currentPage is 1, so the first load-more
                // requests pageNum 2 and the next one requests 3.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                getFootMoreprintlist(currentPage);
            }
        });
    }


    private void initView() {
        goodsLists = new ArrayList<>();
        listViewForScrollView = findViewById(R.id.myGridView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setList() {
        // Each call builds a fresh adapter over the current goodsLists and replaces the previous
        // one on the ListView.
        myAdapter = new MyAdapter<GoodsList>((ArrayList<GoodsList>) goodsLists, R.layout.foot_print_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setImageURl(R.id.goods_img,obj.getPrimaryPicUrl());
                // Two labelled names are prepared for every row, and the isCredit branch below
                // picks which one is shown.
                String cart_goods_name = "【现金】"+obj.getName();
                String cart_goods_name2 = "【赊欠】"+obj.getName();
                holder.setText(R.id.tv_time, OrderDetail.stampToDate(obj.getUpdatedAt()));
                SpannableString ss = new SpannableString(cart_goods_name);
                // The span starts at the bracket at index 0 and ends where the name begins, so
                // only the bracketed tag is coloured; for a name "Rice" the text is 【现金】Rice and
                // the span covers 0 to 4.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0EC800")), cart_goods_name.indexOf("【"), cart_goods_name.indexOf(obj.getName()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置高亮样式二
                SpannableString ss2 = new SpannableString(cart_goods_name2);
                // Indices are taken from cart_goods_name, and both prefixes are four characters
                // long, so this span also covers only the tag.
                ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#0072FF")), cart_goods_name.indexOf("【"), cart_goods_name.indexOf(obj.getName()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.number, obj.getSellVolume() + "");
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                // A null, 0 or 2 shows price, brokerage and the green tag, and 1 masks the price
                // with asterisks and shows the blue tag. Any other value sets none of these three
                // views.
                if (obj.getIsCredit() == null || obj.getIsCredit() == 0) {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                    holder.setTextFlags(R.id.goods_price_market);
                    holder.setText(R.id.cart_goods_name,ss);
                } else if (obj.getIsCredit() == 2) {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                    holder.setTextFlags(R.id.goods_price_market);
                    holder.setText(R.id.cart_goods_name,ss);
                } else if (obj.getIsCredit() == 1) {
                    holder.setText(R.id.cart_goods_price,"￥***");
                    holder.setText(R.id.zhuan_goods_price,"/仅赊欠用户可见");
                    holder.setText(R.id.cart_goods_name,ss2);
                }
                holder.setOnClickListener(R.id.img_fenx, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's goods id is passed under the key "id". The position is valid
                // for goodsLists because the adapter was built on that same list.
                Intent intentGoodsDetail = new Intent(getApplication(), GoodsDetail.class);
                Bundle bunder = new Bundle();
                bunder.putInt("id", goodsLists.get(position).getId());
                intentGoodsDetail.putExtras(bunder);
                startActivity(intentGoodsDetail);

            }
        });
    }


    /**
     * Requests page 1 with a page size of 5. Only a status of "1" replaces goodsLists and rebuilds
     * the list; another status, a network error or a JSONException leaves the screen as it was.
     */
    private void getFootprintlist(){
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/footprintlist")
                .addParams("TokenID",TokenID)
                .addParams("pageNum","1")
                .addParams("pageSize","5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")){
                                JSONArray array = jsonObject.getJSONArray("list");
                                // Replaced here on the callback thread, then read by setList
                                // inside runOnUiThread.
                                goodsLists = JSON.parseArray(array.toString(),GoodsList.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setList();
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
     * Sends the same request with pageNum set to num, but the results are appended instead of
     * replacing the list.
     */
    private void getFootMoreprintlist(int num){
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/footprintlist")
                .addParams("TokenID",TokenID)
                .addParams("pageNum",String.valueOf(num))
                .addParams("pageSize","5")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (currentPage == num) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("1")){
                                JSONArray array = jsonObject.getJSONArray("list");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        /*将加载到的下一页数据追加到 goodsLists 集合中*/
                                        goodsLists.addAll(goodsLists.size(), JSON.parseArray(array.toString(), GoodsList.class));
                                        setList();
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
