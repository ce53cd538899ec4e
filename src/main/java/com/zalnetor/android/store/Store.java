/*
 * Shows one supplier's storefront: a header with avatar, name and follower count, a horizontal
 * strip of category tabs, and a grid of goods that can be paged. onCreate reads the login token
 * and supplier id, wires the views, then sends independent OkHttp requests for the first goods
 * page, the categories, and the supplier info. Each response is parsed on an OkHttp thread and
 * posted to the UI thread. Tabs, the "All" label and the two mode buttons start a fresh first-page
 * load, which sets the page, size and category that load-more then reuses. The goodsRequest
 * counter makes sure only the newest first-page response replaces the list.
 */
package com.zalnetor.android.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.classification.SearchList;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.lsiView.StoreGridViewApapter;
import com.zalnetor.android.pojo.GoodsCategoryEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are written by click handlers on the UI thread and by the Runnables that OkHttp callbacks
 * post back with runOnUiThread, so the list and paging state change only on the UI thread;
 * supplier is the one exception and is assigned in the callback itself.
 */
public class Store extends AppCompatActivity {
    private GridView gridView;
    private List<GoodsCategoryEntiy> goodsCategoryEntiy;
    private StoreGridViewApapter adapter;
    /**
     * The base URL is read from a fresh Data instance when the activity object is built, before
     * onCreate, and every endpoint below is appended to it.
     */
    private  Data application = new Data();
    private  String url = application.getUrl();
    private MyGridView myGridView;
    /**
     * This is null when no "TokenID" is saved in the "loginToken" preferences. The follow click
     * handler checks it before posting, and the goods and info URLs embed it as it is.
     */
    private  String TokenID ;
    private TextView tv_all;
    private   ArrayList<GoodsList> goodsLists ;
    private ImageView returnAll;
    private RefreshLayout mRefreshLayout;
    private MyAdapter myAdapter;
    private MyGridView myGridView1;
    private  int supplierId ;
    private  TextView tv_name ;
    private LinearLayout ly_show ;
    private LinearLayout ly_show_favorite;
    private  TextView tv_totalFavorite;
    private ImageView img_head;
    private  TextView tv_name1 ;
    private  TextView  tv_search;
    private Button bt_xianjin;
    private Button bt_sheqian;
    /**
     * This is 0 while bt_xianjin is highlighted and 1 while bt_sheqian is. It is sent as the
     * isCredit query parameter on every goods list request, including load-more pages.
     */
    private int isCredit = 0;
    private ObservableScrollView scrollView;
    private Supplier supplier;
    /**
     * currentPage and currentPageSize are set by the most recent first-page load and read by
     * load-more. This keeps later pages the same size as the first one.
     */
    private  int currentPage = 0;
    private  int currentPageSize;
    /**
     * A null value means the "All" list is showing, so scorList leaves the categoryId parameter
     * off.
     */
    private Integer currentCategoryId;
    /**
     * This is incremented by each first-page load. A response is applied only if its captured
     * number still equals this value when its Runnable runs.
     */
    private int goodsRequest;
    /**
     * Order matters here. initData must run before the isCredit block, because that block sets
     * backgrounds on buttons that initData finds. isCredit must also be settled before
     * categoryGoodsAll builds its URL.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_store);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID  =  sp.getString("TokenID", null);
         // The supplier id from the "id" extra is used by the goods, category, info and unfollow
         // requests.
         supplierId = getIntent().getExtras().getInt("id");
        initData();
         if(getIntent().getExtras() == null && !getIntent().getExtras().containsKey("isCredit")  ){
             isCredit = 0;
         } else {
             // The "isCredit" extra picks the starting mode. For example, an extra of 1 highlights
             // bt_sheqian, and the first goods request is sent with isCredit=1.
             isCredit  =    getIntent().getExtras().getInt("isCredit");
             if(isCredit ==0){
                 bt_xianjin.setBackgroundResource(R.drawable.xianj_bk);
                 bt_sheqian.setBackgroundResource(R.drawable.xianj_bk_no);
             } else {
                 bt_sheqian.setBackgroundResource(R.drawable.xianj_bk_huan);
                 bt_xianjin.setBackgroundResource(R.drawable.xianj_bk_no);

             }
         }
        // These four requests are asynchronous and independent, so the goods grid, the category
        // strip and the header can fill in any order.
        categoryGoodsAll();
        getGoodsCate();
       clickAll();
        // favorite installs the follow listener with the intent's id. If the info response reports
        // the supplier as not followed, getNideshop replaces that listener with one that uses the
        // server's supplier id.
        getNideshop(supplierId);
        favorite(supplierId);
        deleteSupplier();
        returnCate();
        scollView();
    }


    /**
     * Pull-to-refresh only ends its animation and reloads nothing. Load-more asks for the next
     * page through scorList.
     */
    private  void  scollView() {
        mRefreshLayout = findViewById(R.id.scrollView1);
        //设置是否启用 下拉刷新功能
        mRefreshLayout.setEnableRefresh(true);
        //设置是否启用 上拉加载更功能
        mRefreshLayout.setEnableLoadMore(true);
        //设置监听器
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //结束刷新
                mRefreshLayout.finishRefresh(true);

            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more spinner is stopped before the page request is sent, so it never
                // waits for the network.
                mRefreshLayout.finishLoadMore(true);
                // currentPage is reset to the first page on every first load, so each load-more
                // asks for the page after the last one loaded.
                currentPage++;
                scorList(currentPage);
            }
        });
    }

    /**
     * Finds every view that the other methods use and installs the search and mode-button
     * listeners. It must run before anything that touches these fields.
     */
    private   void  initData(){
        scrollView = findViewById(R.id.scrollView);
        myGridView = findViewById(R.id.user_gridView);
        goodsCategoryEntiy = new ArrayList<>();
        tv_all = findViewById(R.id.tv_all);
        goodsLists = new ArrayList<>();
        img_head = findViewById(R.id.img_head);
        tv_name = findViewById(R.id.tv_name);
        ly_show = findViewById(R.id.ly_show);
        ly_show_favorite = findViewById(R.id.ly_show_favorite);
        tv_totalFavorite = findViewById(R.id.tv_totalFavorite);
        myGridView1 = findViewById(R.id.myGridView1);
        tv_name1 = findViewById(R.id.tv_name1);
        returnAll = findViewById(R.id.return_all);
        tv_search = findViewById(R.id.tv_search);
        bt_xianjin = findViewById(R.id.bt_xianjin);
        bt_sheqian = findViewById(R.id.bt_sheqian);

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inst = new Intent(getApplication(), SearchList.class);
                startActivity(inst);
            }
        });

        // Switching to mode 0 always reloads the "All" list, whichever category tab is
        // highlighted. categoryGoodsAll also clears currentCategoryId.
        bt_xianjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_xianjin.setBackgroundResource(R.drawable.xianj_bk);
                bt_sheqian.setBackgroundResource(R.drawable.xianj_bk_no);
                isCredit  = 0;
                categoryGoodsAll();
            }
        });

        bt_sheqian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCredit is assigned before categoryGoodsAll so that the new URL carries
                // isCredit=1. The button backgrounds are updated after the request is queued.
                isCredit = 1;
                categoryGoodsAll();
                bt_sheqian.setBackgroundResource(R.drawable.xianj_bk_huan);
                bt_xianjin.setBackgroundResource(R.drawable.xianj_bk_no);

            }
        });
    }
    /**
     * The id parameter is captured by the listener. Calling this again replaces the listener on
     * ly_show, so the most recent id is the one that gets posted.
     */
    private   void  favorite (int id ){
        ly_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login token the follow panel stays shown and no request is sent. With
                // one, the panels flip to "followed" before the server answers, and flip back if
                // the request fails or the status is not "1".
                if(TokenID == null || TokenID.isEmpty()){
                    Toast.makeText(Store.this, "请先登录", Toast.LENGTH_SHORT).show();
                    ly_show.setVisibility( View.VISIBLE);
                    ly_show_favorite.setVisibility(View.GONE);
                } else {
                    ly_show.setVisibility( View.GONE);
                    ly_show_favorite.setVisibility(View.VISIBLE);
                    // Each request builds its own OkHttpClient. The body carries the token and the
                    // captured supplier id as form fields.
                    OkHttpClient mOkHttpClient = new OkHttpClient();
                    RequestBody body = new FormBody.Builder()
                            .add("TokenID", TokenID)
                            .add("supplierId", String.valueOf(id))
                            .build();
                    final Request request = new Request.Builder()
                            .url(url + "/api/v2/supplier/favorite")
                            .post(body)
                            .build();
                    Call call = mOkHttpClient.newCall(request);
                    //请求加入调度
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            // A network failure reverts the optimistic switch. showFollowed hops
                            // to the UI thread because this callback runs on an OkHttp thread.
                            showFollowed(false);
                        }
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response)
                                throws IOException {
                            final String responseText = response.body().string();
                            try {
                                JSONObject response_json = new JSONObject(responseText);
                                String status = response_json.getString("status");
                                // The revert happens before "data" is read. A missing "data" key
                                // raises JSONException after the panels are already restored.
                                if (!"1".equals(status)) {
                                    showFollowed(false);
                                }
                                final JSONObject object = response_json.getJSONObject("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        } );
    }


    /**
     * Unfollow mirrors favorite in reverse. The follow panel is shown at once, the request posts
     * to favoriteDel with the supplierId field, and the panels return to "followed" on failure or
     * on any status other than "1".
     */
    private   void  deleteSupplier() {
        ly_show_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_show.setVisibility( View.VISIBLE);
                ly_show_favorite.setVisibility(View.GONE);
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestBody body = new FormBody.Builder()
                        .add("TokenID", TokenID)
                        .add("supplierId", String.valueOf(supplierId))
                        .build();
                final Request request = new Request.Builder()
                        .url(url + "/api/v2/supplier/favoriteDel")
                        .post(body)
                        .build();
                Call call = mOkHttpClient.newCall(request);
                //请求加入调度
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // Passing true puts the "followed" panel back, which undoes the optimistic
                        // hide done in onClick.
                        showFollowed(true);
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response)
                            throws IOException {
                        final String responseText = response.body().string();
                        try {
                            JSONObject response_json = new JSONObject(responseText);
                            String status = response_json.getString("status");
                            if (!"1".equals(status)) {
                                showFollowed(true);
                            }
                            final JSONObject object = response_json.getJSONObject("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Exactly one of the two panels is visible afterwards. true shows ly_show_favorite and false
     * shows ly_show, and the change is always posted to the UI thread, so any thread may call
     * this.
     */
    private void showFollowed(final boolean followed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ly_show.setVisibility(followed ? View.GONE : View.VISIBLE);
                ly_show_favorite.setVisibility(followed ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Loads the supplier header with a GET that carries the id and token in the query. It stores
     * the parsed Supplier and fills the avatar, name, follow state and follower count on the UI
     * thread.
     */
    private  void  getNideshop(int id){
        String requestUrl = url + "/api/v2/supplier/info?id=" + id +"&TokenID=" +TokenID;
        OkHttpClient  mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                final String responseText = response.body().string();
                try {
                    JSONObject response_json = new JSONObject(responseText);
                    String status = response_json.getString("status");
                    final JSONObject object = response_json.getJSONObject("data");
                        // supplier is assigned here on the OkHttp thread and then read inside the
                        // posted Runnable, which runs after this assignment.
                        supplier  =  JSON.parseObject(object.toString(), Supplier.class);
                    Store.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideImageLoader imageLoader = new GlideImageLoader();
                            imageLoader.displayImage(getApplication(), supplier.getAvatar(), img_head);
                            tv_name.setText(supplier.getName());
                            // A myFavorite value of 1 shows the "followed" panel. Any other value
                            // shows the follow panel and re-installs its listener with
                            // supplier.getId().
                            if(supplier.getMyFavorite() == 1){
                                ly_show_favorite.setVisibility( View.VISIBLE);
                                ly_show.setVisibility(View.GONE);
                            } else {
                                ly_show.setVisibility( View.VISIBLE);
                                ly_show_favorite.setVisibility(View.GONE);
                                favorite(supplier.getId());
                            }
                            // For example, a totalFavorite of 12 is shown as "12人收藏".
                            tv_totalFavorite.setText(supplier.getTotalFavorite() + "人收藏");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches this supplier's categories, filtered by the nideshopId and channelId from Data. It
     * replaces goodsCategoryEntiy with the parsed array and then builds the tab strip on the UI
     * thread.
     */
    private  void  getGoodsCate(){

        String requestUrl = url + "/api/v2/category/goodsCategoryBySupplierId?supplierId=" + supplierId+"&nideshopId=" + application.getNideshopId()+"&channelId=" + application.getChannelId();
        OkHttpClient  mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                final String responseText = response.body().string();
                try {
                    JSONObject response_json = new JSONObject(responseText);
                    String status = response_json.getString("status");
                    final JSONArray array  = response_json.getJSONArray("data");
                    // The list is replaced here on the OkHttp thread. setGridView reads it only
                    // after this Runnable is posted.
                    goodsCategoryEntiy  =  JSON.parseArray(array.toString(), GoodsCategoryEntiy.class);
                    Store.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The grid becomes a single horizontal row. It gets one column per category, a fixed width of
     * 94 dp per column and a 90 dp item width, so about 4 dp per tab is left as gap. For example,
     * 5 categories at density 2.0 give a width of 940 px and items of 180 px. The (int) casts
     * truncate values, so at density 2.625 the item width of 236.25 becomes 236.
     */
    private  void  setGridView(){
        // 获取屏幕密度
        int length = goodsCategoryEntiy.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (94) * density);
        int itemWidth = (int) (90 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        myGridView.setColumnWidth(itemWidth); // 设置列表项宽
        myGridView.setStretchMode(GridView.NO_STRETCH);
        myGridView.setNumColumns(length); // 设置列数量=列表集合数
        adapter = new StoreGridViewApapter(this, goodsCategoryEntiy);
        myGridView.setAdapter(adapter);
        myGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));//设置一个透明的颜色
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped index is highlighted and "All" is greyed. Then the first page of that
                // category loads in the current mode.
                adapter.setSeclection(i);
                tv_all.setTextColor(Color.parseColor("#FF333333"));
                adapter.notifyDataSetChanged();
                categoryGoods(goodsCategoryEntiy.get(i).getId(),isCredit);
            }

        });
    }

    /**
     * A tap on "All" before setGridView has created the adapter skips the tab reset and still
     * loads all goods.
     */
    private   void  clickAll(){
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.setSeclection(-1);
                    adapter.notifyDataSetChanged();
                }
                // Red marks "All" as the selected tab, the opposite of the grey set when a
                // category is tapped.
                tv_all.setTextColor(Color.parseColor("#FFFF0000"));
                categoryGoodsAll();
            }
        });
    }

    /**
     * Requests the first page of one category and remembers the category and page size for
     * load-more.
     */
    private  void  categoryGoods(int id ,int isCredit){
        // The page number and size come from Data. Unlike the "All" request, this one uses the
        // page size without the extra 5.
        String requestUrl = url + "/api/v2/goods/list?categoryId=" + id+"&pageNum="+application.getPageNum() +"&pageSize="+application.getPageSize()+"&nideshopId="+application.getNideshopId()+"&channelId="+application.getChannelId()+"&supplierId="+supplierId+"&TokenID="+TokenID+"&isCredit="+isCredit;
        currentCategoryId = id;
        // The request number is captured before the call is queued. A later tap that increments
        // goodsRequest makes this response stale.
        final int sent = ++goodsRequest;
        // Paging restarts at Data's first page number, so the first load-more asks for the page
        // after it.
        currentPage = application.getPageNum();
        currentPageSize = application.getPageSize();
        OkHttpClient  mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                final String responseText = response.body().string();
                try {
                    JSONObject response_json = new JSONObject(responseText);
                    String status = response_json.getString("status");
                    final JSONArray array  = response_json.getJSONArray("list");
                    final ArrayList<GoodsList> parsed = (ArrayList<GoodsList>) com.alibaba.fastjson.JSON.parseArray(array.toString(), GoodsList.class);
                    Store.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This drops a response from an older first-page load. For example, if
                            // you tap a category (sent=3) and then "All" (sent=4), and the
                            // category response arrives last, 3 != 4 means it is ignored.
                            if (sent != goodsRequest) {
                                return;
                            }
                            // The parsed list replaces the old one outright, and the adapter is
                            // rebuilt over it.
                            goodsLists = parsed;
                            setListApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 默认加载全部商品
    private  void categoryGoodsAll(){
        // The "All" request asks for 5 more items than Data's page size. For example, a page size
        // of 10 becomes 15.
        String requestUrl = url + "/api/v2/goods/list?"+"pageNum="+application.getPageNum() +"&pageSize="+(application.getPageSize()+5)+"&nideshopId="+application.getNideshopId()+"&channelId="+application.getChannelId()+"&supplierId="+supplierId+"&TokenID="+TokenID +"&isCredit="+isCredit;
        currentCategoryId = null;
        final int sent = ++goodsRequest;
        currentPage = application.getPageNum();
        // The enlarged size is remembered so that load-more pages for "All" match the first page's
        // size. With size 15, page 2 covers items 16 to 30.
        currentPageSize = application.getPageSize()+5;
        OkHttpClient  mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                final String responseText = response.body().string();
                try {
                    JSONObject response_json = new JSONObject(responseText);
                    String status = response_json.getString("status");
                    final JSONArray array  = response_json.getJSONArray("list");
                    final ArrayList<GoodsList> parsed = (ArrayList<GoodsList>) JSON.parseArray(array.toString(), GoodsList.class);
                    Store.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (sent != goodsRequest) {
                                return;
                            }
                            goodsLists = parsed;
                            setListApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * A new adapter is built over goodsLists each time, so both a replaced list and an appended
     * list are rebound in full.
     */
    private   void  setListApdater(){
        myAdapter = new MyAdapter<GoodsList>(goodsLists, R.layout.category_search_list){

            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                holder.setText(R.id.number,obj.getSellVolume()+ "");
                holder.setText(R.id.cart_goods_detail,obj.getGoodsBrief());
                // A null isCredit or a value of 0 or 2 shows the retail price and brokerage, and a
                // value of 1 masks the price. Any other value leaves these two fields as the
                // layout or a recycled row set them.
                if(obj.getIsCredit()  ==  null || obj.getIsCredit() ==0){
                    holder.setText(R.id.cart_goods_price,"￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price,"/" + "赚" + obj.getBrokerage());
                } else if (obj.getIsCredit() ==1){
                    holder.setText(R.id.cart_goods_price,"￥" + "***");
                    holder.setText(R.id.zhuan_goods_price,"/" + "仅赊欠用户可见");
                } else if (obj.getIsCredit() ==2){
                    holder.setText(R.id.cart_goods_price,"￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price,"/" + "赚" + obj.getBrokerage());
                }
                // This check runs last, so a priceIsVisible of 0 overrides every isCredit case.
                // For example, isCredit 2 with priceIsVisible 0 still shows "***".
                if(obj.getPriceIsVisible() == 0){
                    holder.setText(R.id.cart_goods_price,"￥" + "***");
                    holder.setText(R.id.zhuan_goods_price,"/" +"会员可见");
                }
            }
        };
        myGridView1.setAdapter(myAdapter);
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(Store.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The position indexes goodsLists, which is the same list the current adapter was
                // built over, so the tapped row and the opened goods id match.
                bundle.putInt("id", goodsLists.get(i).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });
    }

    /**
     * The return arrow simply finishes this activity.
     */
    private  void  returnCate(){
        returnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Appends one page, sized like the first load, for the current supplier, mode and category. Only status "1" appends,
     * and an empty page leaves the list unchanged.
     */
    private void   scorList(int  page){

        // The URL repeats the first-load query with the requested page and the remembered size. It
        // adds categoryId only when a category is selected. For example, category 7 and page 2 add
        // "&pageNum=2" and "&categoryId=7".
        String requestUrl = url + "/api/v2/goods/list?"+"pageNum="+page +"&pageSize="+currentPageSize+"&nideshopId="+application.getNideshopId()+"&channelId="+application.getChannelId()+"&supplierId="+supplierId+"&TokenID="+TokenID +"&isCredit="+isCredit+(currentCategoryId != null ? "&categoryId="+currentCategoryId : "");
        OkHttpClient  mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response)
                    throws IOException {
                final String responseText = response.body().string();
                try {
                    JSONObject response_json = new JSONObject(responseText);
                    final String status = response_json.getString("status");
                    // "list" is read before the status check, so a response without it raises
                    // JSONException and nothing is appended, whatever the status.
                    final JSONArray  data = response_json.getJSONArray("list");
                    if(  status.equals("1")){

                        Store.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the page is parsed on the UI thread and appended after the
                                // current last item. Then the adapter is rebuilt over the longer
                                // list.
                                goodsLists.addAll(goodsLists.size(), JSON.parseArray(data.toString(), GoodsList.class));
                                setListApdater();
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
