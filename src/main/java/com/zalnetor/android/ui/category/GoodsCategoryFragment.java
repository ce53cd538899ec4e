/*
 * Builds a goods-category screen that loads four independent feeds over HTTP: banner images,
 * recommended suppliers, recommended goods and top-level categories. Each feed uses its own OkHttp
 * call, and its callback parses JSON on a worker thread, then passes the parsed list to the UI
 * thread to bind a grid adapter, but only while the fragment is still added. Fields hold the last
 * parsed lists, and each grid's click handler captures the list it was bound with, so positions
 * stay aligned with what is drawn. Choosing a top-level category or the recommended tab switches
 * which container panel is visible; a category click fetches that category's goods, and a request
 * counter drops stale replies. Recommended goods can be shared to WeChat through a bottom dialog.
 */
package com.zalnetor.android.ui.category;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.classification.SearchList;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.Children;
import com.zalnetor.android.pojo.GoodsCategoryEntiy;
import com.zalnetor.android.pojo.GoodsClassEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.OrderListEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCategoryFragment extends Fragment {

    /**
     * Looked up only in initView, which runs after the banner reply arrives, so this stays null
     * until then.
     */
    private Banner mBanner;
    /**
     * myGridView lists top-level categories, dian_grid suppliers, host_grid recommended goods,
     * category_grid_three the goods of the chosen category, and category_grid_two the children of
     * a category.
     */
    private MyGridView myGridView, category_grid_two, dian_grid, host_grid, category_grid_three;
    private TextView tv_host;
    /**
     * ly_host_goods, ly_category_two, ly_category_three and ly_category_null are the panels the
     * handlers switch between; most handlers set all four visibilities at once so that one panel
     * shows.
     */
    private LinearLayout ly_bk_color, ly_host_goods, ly_category_three, ly_category_two, ly_category_null;
    //广告栏
    private ArrayList<String> images;
    //列表适配器
    private MyAdapter myAdapter, myAdapter1, myAdapter2, myAdapter3, myAdapter4;
    /**
     * Top-level categories from the last successful category reply; the field is only ever
     * reassigned, never appended to, so listeners that captured an earlier instance keep indexing
     * the list they were bound with.
     */
    private ArrayList<GoodsCategoryEntiy> goodsCategoryEntiy;
    private ArrayList<Supplier> supplier;
    /**
     * Recommended goods from the last successful hostGoods reply, shown by host_grid.
     */
    private ArrayList<GoodsList> goodsList;
    //等级列表
    private ArrayList<GoodsClassEntiy> goodsClassEntiys;
    //分类数组遍历
    private List<Children> children;

    /**
     * Goods of the selected category; getThreeGoods replaces it on each fresh reply, while the
     * scroll pager appends pages to it.
     */
    private ArrayList<GoodsList> threeGoodsLists;
    /**
     * Starts at 0 and is incremented once per getThreeGoods call, so the first request gets 1.
     */
    private int threeGoodsRequest;
    /**
     * Position of the highlighted top-level category row; -1 means no row is highlighted, which is
     * the state the recommended tab restores.
     */
    private int curr_index = -1;


    private DashboardViewModel dashboardViewModel;
    //分页
    private int currentPage;
    //查找
    private TextView tv_search;

    private ObservableScrollView scrollView;

    private RefreshLayout mRefreshLayout;

    /**
     * Root inflated in onCreateView; initData and initView look up child views from it, so it must
     * be assigned before either runs.
     */
    private View view;
    private boolean isChe = false;


    //引入配置Java的Url
    private final Data application = new Data();
    /**
     * Base address taken from Data once, when the fragment is constructed; every request path
     * below is appended to it.
     */
    private final String url = application.getUrl();
    private String TokenID;

    /**
     * Order matters here: initData must resolve the views before hostTui and intoSearch attach
     * listeners and before any reply binds an adapter. The four loaders run concurrently, so their
     * replies can arrive and render in any order.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        view = inflater.inflate(R.layout.fragment_category, container, false);

        SharedPreferences loginToken = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Read from the host activity's private preferences file named loginToken; null when no
        // token was saved.
        TokenID = loginToken.getString("TokenID", null);

        // Paging starts at 1 to match the pageNum=1 first pages the loaders request; the scroll
        // pager increments before it sends, so its first request asks for page 2.
        currentPage = 1;

        //获取实例对象
        initData();

        //推荐
        hostTui();
        //广告渲染
        banner();
        //供应商
        getSupplier();
        //get推荐商品列表
        hostGoods();
        //商品分类一级
        getGoodsCategory();

        intoSearch();


        // The refresh container is scrollView1, a different view from the scrollView field.
        mRefreshLayout = view.findViewById(R.id.scrollView1);
        //刷新功能
        mRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is enabled; the load-more gesture at the bottom is disabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when the reloads finish, because the
                // reloads are asynchronous and report nothing back here. Each reload rebinds its
                // grid when its reply comes; re-running hostTui and intoSearch just sets the same
                // click listeners again.
                mRefreshLayout.finishRefresh(true);
                hostTui();
                //广告渲染
                banner();
                //供应商
                getSupplier();
                //get推荐商品列表
                hostGoods();
                //商品分类一级
                getGoodsCategory();

                intoSearch();

            }
        });


        return view;
    }

    /**
     * 获取实例对象
     */
    private void initData() {
        // Every reference resolved here must exist before a loader's reply arrives, because the
        // replies bind adapters to these views.
        myGridView = view.findViewById(R.id.myGridView);
        dian_grid = view.findViewById(R.id.dian_grid);
        host_grid = view.findViewById(R.id.host_grid);
        category_grid_three = view.findViewById(R.id.category_grid_three);
        tv_host = view.findViewById(R.id.tv_host);

        category_grid_two = view.findViewById(R.id.category_grid_two);

        ly_bk_color = view.findViewById(R.id.ly_bk_color);
        ly_host_goods = view.findViewById(R.id.ly_host_goods);
        ly_category_three = view.findViewById(R.id.ly_category_three);
        ly_category_two = view.findViewById(R.id.ly_category_two);
        ly_category_null =view.findViewById(R.id.ly_category_null);

        goodsClassEntiys = new ArrayList<>();

        scrollView = view.findViewById(R.id.scrollView);

        tv_search = view.findViewById(R.id.tv_search);

    }

    /**
     * 页面实例化
     * 跳转到查找页面
     */
    private void intoSearch() {
        // Opens SearchList with no extras; calling this again replaces the listener with an
        // identical one.
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchList.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 获取商品分类一级
     */
    private void getGoodsCategory() {
        // Both lists are reset before the request; until the response arrives, the grid's clicks
        // read the list it still shows.
        goodsCategoryEntiy = new ArrayList<>();
        children = new ArrayList<>();
        // Each loader builds its own OkHttpClient, so requests share no client state.
        OkHttpClient okHttpClient = new OkHttpClient();
        // The query carries the shop and channel ids from Data; the reply is read as an object
        // with status and a data array.
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/category/goodsCategory?nideshopId=" + application.getNideshopId() + "&channelId=" + application.getChannelId() + "")
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callback on an OkHttp worker thread, which is why the view work is
        // posted to the UI thread below.
        call.enqueue(new Callback() {
            // On a network failure nothing happens, and the grid keeps whatever it showed before.
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // body().string() reads the whole reply into memory and can be called only once
                // per response.
                String htmlStr = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(htmlStr);
                    String status = jsonObject.getString("status");
                    // Any status other than "1" leaves the lists as they were reset above, without
                    // touching the grid.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // fastjson maps each array element onto a GoodsCategoryEntiy by property
                        // name.
                        goodsCategoryEntiy = (ArrayList<GoodsCategoryEntiy>) JSON.parseArray(jsonArray.toString(), GoodsCategoryEntiy.class);

                        // isAdded guards the getActivity() call, which would be null if the
                        // fragment were detached before the reply arrived.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Binding happens on the UI thread because adapters and views
                                    // may only be changed there.
                                    goodsCategoryApdater();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key is only logged; the list keeps the empty
                    // value it was reset to.
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Shows a full-width sheet at the bottom of the screen with two share targets and a cancel
     * button; id, name and goods_brief are passed unchanged to weiChat.
     */
    private void shareDialog(int id, String name, String goods_brief) {

        Dialog dialog = new Dialog(getContext());
        View inflate = View.inflate(getContext(), R.layout.share, null);
        TextView tv_quan = inflate.findViewById(R.id.tv_quan);
        TextView tv_pengy = inflate.findViewById(R.id.tv_pengy);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        // 将布局设置给Dialog
        dialog.setContentView(inflate);
        // 获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dilog距The distance from top, bottom, left, 和right of parent
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 设置Dialog在窗体当中的位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Full width and content height, together with the zero decor padding above, let the sheet
        // span edge to edge.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
        // 背景设为白色
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        //显示内容
        tv_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Passing 1 makes weiChat choose the timeline scene, because any value other than
                // 0 does so.
                weiChat(1, id, name, goods_brief);
                // The dialog closes right after the request is handed off, whether or not weiChat
                // actually sent anything.
                dialog.dismiss();
            }
        });
        //显示内容
        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 0 is the only value that makes weiChat choose the chat-session scene.
                weiChat(0, id, name, goods_brief);
                dialog.dismiss();
            }
        });
        //隐藏dialog
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Builds a web-page message whose goodsId query parameter carries the goods id, and sends it
     * through the WeChat SDK. A status of 0 targets a chat session, and any other value targets
     * the timeline.
     */
    private void weiChat(int status, int id, String name, String goods_brief) {
        //创建IWXAPI对象
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        //将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        //检查微信是否安装
        if (!api.isWXAppInstalled()) {
            //未安装微信
            return;
        }
        // From here on, the code runs only when WeChat is installed; otherwise the method has
        // already returned without sending.
        WXWebpageObject webpage = new WXWebpageObject();
        // The id becomes the goodsId query value; for example, id 42 gives goodsId=42.
        webpage.webpageUrl = "https://shop.example/share.html?goodsId=" + id + "";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = name; //标题
        msg.description = goods_brief; //描述信息

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so a reply from the SDK
        // can be matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // Example: tapping tv_pengy passes 0 and selects WXSceneSession; tapping tv_quan passes 1
        // and selects WXSceneTimeline.
        req.scene = status == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }


    /**
     * 商品分类二级
     */
    private void goodsCategoryTwoApdater() {
        // The adapter holds the children reference it receives now; a later reassignment of the
        // children field does not change what this grid shows.
        myAdapter3 = new MyAdapter<Children>((ArrayList<Children>) children, R.layout.goods_category_two_list) {

            @Override
            public void bindView(ViewHolder holder, Children obj) {
                holder.setText(R.id.tv_name, obj.getName());
                holder.setImageURl(R.id.img_goods, obj.getImgUrl());
            }
        };
        category_grid_two.setAdapter(myAdapter3);

        category_grid_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The third-level panel is shown before its goods arrive; getThreeGoods may switch
                // to the empty-notice panel once the reply is in.
                ly_host_goods.setVisibility(View.GONE);
                ly_category_two.setVisibility(View.GONE);
                ly_category_three.setVisibility(View.VISIBLE);
                ly_category_null.setVisibility(View.GONE);

                // Reads the children field at click time, and a top-level category click reassigns
                // that field.
                getThreeGoods(children.get(i).getId());

            }
        });
    }

    /**
     * 获取三级分类下的商品分类
     *
     * @param categoryId
     */
    public void getThreeGoods(int categoryId) {
        // The list is cleared before the request is sent; an item click during loading opens the
        // goods the grid still shows, and only the reply to the latest request is shown.
        threeGoodsLists = new ArrayList<>();
        // Pre-increment, so each call gets a fresh number, captured for the check on the UI
        // thread. Example: clicking categories A then B gives 1 and 2; if A's reply lands last, 1
        // != 2 and it is dropped.
        final int sent = ++threeGoodsRequest;
        OkHttpClient client = new OkHttpClient();
        // Asks for the first page of ten goods in categoryId, filtered by the shop, channel and
        // area codes from Data.
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=10&channelId=" + application.getChannelId() + "&nideshopId=" + application.getNideshopId() + "&areaCode=" + application.getAreaCode() + "&categoryId=" + categoryId + "")
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                String htmlStr = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(htmlStr);
                    String status = jsonObject.getString("status");

                    // Unlike the other loaders, this reply is applied whatever its status; only a
                    // missing list key, which throws JSONException, stops the update.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Parsed into a local on the worker thread; the field is assigned only on the
                    // UI thread, after the staleness check.
                    final ArrayList<GoodsList> parsed = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The click handlers that call getThreeGoods also run on the UI
                                // thread, so the counter is read and written on one thread and
                                // needs no lock.
                                if (sent != threeGoodsRequest) {
                                    return;
                                }
                                threeGoodsLists = parsed;
                                // 刷新控件
                                if (threeGoodsLists.size() == 0 || threeGoodsLists == null) {
                                    // An empty reply leaves only the empty-notice panel visible.
                                    ly_host_goods.setVisibility(View.GONE);
                                    ly_category_two.setVisibility(View.GONE);
                                    ly_category_three.setVisibility(View.GONE);
                                    ly_category_null.setVisibility(View.VISIBLE);
                                } else {
                                    ly_host_goods.setVisibility(View.GONE);
                                    ly_category_two.setVisibility(View.GONE);
                                    ly_category_three.setVisibility(View.VISIBLE);
                                    ly_category_null.setVisibility(View.GONE);
                                    // A new adapter is built for each reply instead of updating
                                    // the old one.
                                    threeGoodsCategoryApdater();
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
     * 商品分类三级
     */
    private void threeGoodsCategoryApdater() {
        // sellVolume is concatenated with "" to turn it into text, and both prices get the same
        // currency prefix.
        myAdapter4 = new MyAdapter<GoodsList>(threeGoodsLists, R.layout.category_goods_three_list) {

            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                holder.setText(R.id.number, obj.getSellVolume() + "");

                holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                holder.setText(R.id.goods_price_market, "￥" + obj.getMarketPrice());
                holder.setTextFlags(R.id.goods_price_market);
            }
        };
        category_grid_three.setAdapter(myAdapter4);
        // Captured so a click indexes the list this adapter was built on, even after a newer
        // request reassigns threeGoodsLists.
        final ArrayList<GoodsList> shownThreeGoods = threeGoodsLists;

        category_grid_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent it = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The detail screen receives the product id under the key "id", and the index i
                // refers to the list bound by this adapter.
                bundle.putInt("id", shownThreeGoods.get(i).getId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * 商品分类一级
     */
    private void goodsCategoryApdater() {
        // bindView restyles every row each time it is bound, so a change of selection only needs
        // notifyDataSetChanged; the highlighted row is the one whose position equals curr_index.
        myAdapter = new MyAdapter<GoodsCategoryEntiy>(goodsCategoryEntiy, R.layout.goods_list_view) {
            @Override
            public void bindView(ViewHolder holder, GoodsCategoryEntiy obj) {
                holder.setText(R.id.tv_name, obj.getName());

                // Rows are recycled, so both branches set every styled property; without the else
                // branch a reused row would keep the highlight.
                if (curr_index == holder.getItemPosition()) {
                    //设置被选择的item背景颜色
                    holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#FFFFFFFF"));
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FFFF0000"));
                    // The dimension resource comes back in pixels, and px2sp converts it for
                    // setTextSize.
                    float px = getResources().getDimension(R.dimen.sp_15);
                    int sizeSp = ConvertUtils.px2sp(GoodsCategoryFragment.this.getActivity(), px);
                    holder.setTextSize(R.id.tv_name, sizeSp);
                    holder.setTextFakeBold(R.id.tv_name, true);
                    //推荐栏恢复未选中状态
                    tv_host.setBackgroundColor(Color.parseColor("#EEEEEEEE"));
                    float px1 = getResources().getDimension(R.dimen.sp_12);
                    int sizeSp1 = ConvertUtils.px2sp(GoodsCategoryFragment.this.getActivity(), px1);
                    tv_host.setTextSize(sizeSp1);
                    tv_host.setTextColor(Color.parseColor("#FF333333"));

                    // These three run each time the selected row is bound; ly_category_null is not
                    // touched here, so an empty notice set by getThreeGoods stays in place.
                    ly_host_goods.setVisibility(View.GONE);
                    ly_category_two.setVisibility(View.GONE);
                    ly_category_three.setVisibility(View.VISIBLE);

                } else {
                    holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#EEEEEEEE"));
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF333333"));
                    float px = getResources().getDimension(R.dimen.sp_12);
                    int sizeSp = ConvertUtils.px2sp(GoodsCategoryFragment.this.getActivity(), px);
                    holder.setTextSize(R.id.tv_name, sizeSp);
                    holder.setTextFakeBold(R.id.tv_name, false);

                }

            }
        };
        myGridView.setAdapter(myAdapter);
        // Captured so a click indexes the categories this adapter shows, not a list that a later
        // refresh has put into goodsCategoryEntiy.
        final ArrayList<GoodsCategoryEntiy> shownCategories = goodsCategoryEntiy;

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before notifyDataSetChanged so the rebind highlights row i; for example,
                // tapping the third row sets 2, and that row's bind takes the selected branch.
                curr_index = i;

                ly_host_goods.setVisibility(View.GONE);
                ly_category_two.setVisibility(View.GONE);
                ly_category_three.setVisibility(View.VISIBLE);
                ly_category_null.setVisibility(View.GONE);

                // From now on children follows the tapped category, which the second-level grid's
                // click handler reads.
                children = shownCategories.get(i).getChildren();

                // The tapped category's id is passed to getThreeGoods as categoryId.
                getThreeGoods(shownCategories.get(i).getId());


                // Rebinds every row so the previous highlight is cleared and the new one drawn.
                myAdapter.notifyDataSetChanged();
            }
        });


    }

    /***
     * 推荐商品分类
     */
    private void hostTui() {
        // Brings back the recommended view; setting curr_index to -1 unselects every category row
        // on its next bind.
        tv_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                curr_index = -1;
                // 分类列表可能尚未加载
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                ly_host_goods.setVisibility(View.VISIBLE);
                ly_category_two.setVisibility(View.GONE);
                ly_category_three.setVisibility(View.GONE);
                ly_category_null.setVisibility(View.GONE);
                // ly_bk_color takes the colour an unselected category row gets, and the tab takes
                // the selected-row background, text colour and size, mirroring the styling in
                // goodsCategoryApdater.
                ly_bk_color.setBackgroundColor(Color.parseColor("#EEEEEEEE"));
                tv_host.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                float px = getResources().getDimension(R.dimen.sp_15);
                int sizeSp = ConvertUtils.px2sp(getActivity(),px);
                tv_host.setTextSize(sizeSp);
                tv_host.setTextColor(Color.parseColor("#FFFF0000"));
            }

        });


    }

    /**
     * 广告栏
     */
    private void banner() {
        // images is replaced before the request, so a refresh starts from an empty list; the reply
        // appends to whatever list the field holds when it runs.
        images = new ArrayList<>();
        // nideshopId is fixed at -3 here rather than coming from Data.
        String url1 = url + "/api/v2/goods/banner?nideshopId=-3";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url1)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                String htmlStr = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(htmlStr);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each data element must carry imageUrl; a missing key throws, which stops
                        // the loop after the earlier URLs have been added and skips the banner
                        // refresh.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            images.add(jsonObject1.getString("imageUrl"));

                        }
                        // Only a status of "1" with a complete array reaches initView.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 刷新控件
                                    initView();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 供应商
     */
    private void supplierApdater() {
        // Binds the name and avatar URL of each supplier in the latest reply.
        myAdapter1 = new MyAdapter<Supplier>(supplier, R.layout.supplier_list_grid_view) {
            @Override
            public void bindView(ViewHolder holder, Supplier obj) {
                holder.setText(R.id.tv_name, obj.getName());

                holder.setImageURl(R.id.img_avatar, obj.getAvatar());
            }
        };
        dian_grid.setAdapter(myAdapter1);
        // Captured so a click position indexes this exact list, as with the other grids.
        final ArrayList<Supplier> shownSuppliers = supplier;

        dian_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Store receives the supplier id under the key "id".
                Intent it = new Intent(getContext(), Store.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", shownSuppliers.get(position).getId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * 初始化广告列表
     */
    private void initView() {
        // Runs on every banner reply, so each refresh reconfigures the banner and restarts it with
        // the new image list.
        mBanner = view.findViewById(R.id.banner);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);

        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setViewPagerIsScroll(true);

        mBanner.isAutoPlay(true);
        // Two seconds per page while auto play is on.
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.setImages(images);
        // start() comes last, after the images and the image loader are set.
        mBanner.start();

    }

    /**
     * 供应商
     */
    private void getSupplier() {

        supplier = new ArrayList<>();
        // Requests the first four recommended suppliers (pageSize=4, recommend=1).
        String url1 = url + "/api/v2/supplier/list?pageNum=1&pageSize=4&recommend=1";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url1)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                String htmlStr = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(htmlStr);
                    String status = jsonObject.getString("status");
                    // Any other status leaves supplier as the empty list set above, and the grid
                    // is not rebound.
                    if (status.equals("1")) {
                        JSONArray list = jsonObject.getJSONArray("list");
                        supplier = (ArrayList<Supplier>) JSON.parseArray(list.toString(), Supplier.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    supplierApdater();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 推荐商品
     */
    private void hostGoods() {
        goodsList = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Same goods endpoint as getThreeGoods, but filtered by isRecommend=1 instead of a
        // categoryId.
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=10&channelId=" + application.getChannelId() + "&nideshopId=" + application.getNideshopId() + "&isRecommend=1&areaCode=" + application.getAreaCode())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                String htmlStr = response.body().string();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(htmlStr);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // The reply replaces goodsList; hostApdater then builds a new adapter
                        // around it.
                        goodsList = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 刷新控件
                                    hostApdater();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    //推荐产品页
    private void hostApdater() {
        // Each row has a share control (order_number) that opens shareDialog for that row's goods,
        // while tapping the row opens GoodsDetail.
        myAdapter2 = new MyAdapter<GoodsList>(goodsList, R.layout.category_top_search_list) {

            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                holder.setText(R.id.cart_goods_price, "¥" + obj.getRetailPrice());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                // The listener captures obj, the row's own item, so the share needs no position
                // lookup.
                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareDialog(obj.getId(), obj.getName(), obj.getGoodsBrief());

                    }
                });

            }
        };


        // The click listener is attached before the adapter; positions index shownGoods, the same
        // list the adapter shows.
        final ArrayList<GoodsList> shownGoods = goodsList;
        host_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent it = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", shownGoods.get(position).getId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
        // The adapter is set after the listener, and the listener indexes shownGoods, the same
        // list this adapter shows.
        host_grid.setAdapter(myAdapter2);
    }

    /***
     * 滑动scrollView实现分页;
     */
    private void scrollView(int categoryId) {
        // Every scroll-change event sends a new request for the next page of five goods in
        // categoryId; for example, starting from page 1, three events ask for pages 2, 3 and 4.
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // currentPage is shared across events and is reset to 1 only when the parse below
                // yields null.
                currentPage++;
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .get()
                        .url(url + "/api/v2/goods/list?pageNum=" + currentPage + "&pageSize=5&channelId=" + application.getChannelId() + "&nideshopId=" + application.getNideshopId() + "&areaCode=" + application.getAreaCode() + "&categoryId=" + categoryId)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

                        String htmlStr = response.body().string();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(htmlStr);
                            String status = jsonObject.getString("status");

                            // The status is not checked; a missing list key throws and nothing is
                            // appended.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            if (isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 刷新控件
                                        List<OrderListEntiy> goodsLists = JSON.parseArray(jsonArray.toString(), OrderListEntiy.class);

                                        // When parsing yields null, the grid is rebuilt and paging
                                        // goes back to page 1 before the append below.
                                        if (goodsLists == null) {
                                            threeGoodsCategoryApdater();
                                            currentPage = 1;

                                        }


                                        // New goods are appended to threeGoodsLists and the
                                        // adapter is rebuilt around the longer list, so earlier
                                        // items keep their positions.
                                        threeGoodsLists.addAll(JSON.parseArray(jsonArray.toString(), GoodsList.class));
                                        threeGoodsCategoryApdater();

                                    }

                                });
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

}
