/*
 * Shows a product search screen: the query arrives as the "name" intent extra, goes to the goods
 * list endpoint, and the parsed results fill a grid whose cells open a share dialog or a detail
 * screen. Header tab clicks, the filter radio group and the keyboard search key each set the
 * shared fields sort, selfEmployed, isSale, localSupplier and town, then call getSearch. getSearch
 * resets paging to page 1 and replaces goodsList. Pull-to-load-more asks for the next page with
 * the same fields and appends it only if goodsList is still the list the request started from, so
 * a newer search drops stale pages. OkHttp runs the callbacks on background threads, and every
 * view or list change is posted back with runOnUiThread.
 */
package com.zalnetor.android.classification;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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

//搜索商品.
public class SearchGoods extends AppCompatActivity {
    /**
     * Grid of header tabs. Its cells are highlighted by comparing their position with index.
     */
    private MyGridView myGridView;
    /**
     * Position of the selected header tab. It starts at 0, the first tab, and bindView reads it to
     * pick the red, underlined style.
     */
    private int index = 0;
    /**
     * Grid that shows the search results. searchApdater gives it a new adapter after each load.
     */
    private MyGridView myGridView1;
    /**
     * Labels for the four header tabs, filled in initData.
     */
    private ArrayList<NameTEext> nameTEext;
    private ArrayList<NameTEext> nameTEext1;
    private RefreshLayout mRefreshLayout;
    /**
     * myAdapter draws the tabs and is built once. myAdapter1 is built again on every searchApdater
     * call so that it wraps the current goodsList.
     */
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    /**
     * Current results. getSearch replaces it and loadMore appends to it. Grid item clicks use it
     * to map a position to a goods id.
     */
    private ArrayList<GoodsList> goodsList;

    /**
     * The base URL is read once, when the activity object is built, from its own Data instance.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Login token read in onCreate. If none was saved it stays null, and string concatenation then
     * puts the text null into the query.
     */
    private String TokenID;
    /**
     * ly_show is the filter panel opened by the fourth tab. ly_show_list holds the result grid.
     * ly_show_toast is shown instead of the list when a search returns nothing.
     */
    private LinearLayout ly_show, ly_show_list, ly_show_toast;

    /**
     * Filter options. Its handler matches on each button's visible text, not on its id.
     */
    private RadioGroup radioGroup;
    private int cu_index = 0;
    /**
     * Sent as the sort parameter of every list request. The tab clicks set it to synthesize or
     * sellVolume, and it stays in effect until a tab or the 新品 filter changes it.
     */
    private String sort = "synthesize";//商品筛选字段
    private EditText et_search;
    private ImageView return_all;
    /**
     * Current query. It starts from the intent extra and is replaced when the search key is
     * pressed. getSearch and loadMore URL-encode it.
     */
    private String searcgName = "";
    /**
     * One-based page number for load-more. A refresh or new search resets it to 1. Each load-more increments it
     * before requesting.
     */
    private int currentPage = 1;
    //筛选参数
    private int selfEmployed = 0;
    /**
     * isSale, localSupplier and selfEmployed are 0/1 flags, and each radio filter sets at most one
     * of them to 1. Only the 本地推荐 filter sets town, and no shown handler clears it again.
     */
    private int isSale = 0;
    private int localSupplier = 0;
    private String town = "";
    private ObservableScrollView scrollView;

    /**
     * Order matters: initData must look up the views before getSearch runs, because its callback
     * touches ly_show_toast and ly_show_list. setText also needs et_search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_search_goods);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);

        SharedPreferences preferences = getSharedPreferences("loginToken",
                Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);

        // The launching intent must carry extras. getExtras returns null otherwise, and this line
        // throws.
        searcgName = this.getIntent().getExtras().getString("name");
        //初始化各个控件
        initData();
        // The first search runs with the default sort and all filter flags at 0. Setting the text
        // afterwards does not start a second search, since the listener only reacts to editor
        // actions.
        getSearch();
        et_search.setText(searcgName);
        radioButton();
        searchName();
        returnIndex();

        // The refresh layout wraps the result list and provides both pull-down refresh and pull-up
        // load-more.
        mRefreshLayout = findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header closes right away instead of waiting for the reply. The list is
                // replaced later, whenever getSearch's callback runs.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                getSearch();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Like refresh, the footer is closed immediately. The page number advances, and
                // goes back if the request fails.
                mRefreshLayout.finishLoadMore(true);
                // Example: after a search currentPage is 1, so the first pull makes it 2 and
                // requests pageNum=2.
                currentPage++;
                loadMore(currentPage);
            }
        });
    }

    //返回
    private void returnIndex() {
        // The back arrow just closes this activity.
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //搜索方法
    private void searchName() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听搜索键盘
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards report IME_ACTION_SEND with a null event, so the null check lets
                // both that and a hardware Enter key start the search.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The query is trimmed before it is stored. getSearch sends it even when it is
                    // empty.
                    searcgName = et_search.getText().toString().trim();
                    //搜索获取数据方法
                    getSearch();
                    // Returning true consumes the action so the editor's default handling does not
                    // run. Any other action returns false and passes through.
                    return true;
                }

                return false;
            }
        });
    }

    //初始化各个控件
    private void initData() {
        //自定义gridview适配器
        myGridView = findViewById(R.id.myGridView);
        myGridView1 = findViewById(R.id.myGridView1);
        ly_show = findViewById(R.id.ly_show);
        ly_show_list = findViewById(R.id.ly_show_list);
        ly_show_toast = findViewById(R.id.ly_show_toast);
        radioGroup = findViewById(R.id.radioGroup);
        et_search = findViewById(R.id.et_search);
        return_all = findViewById(R.id.return_all);

        // goodsList starts as an empty list, so loadMore's capture and grid clicks never see null
        // before the first response arrives.
        goodsList = new ArrayList<>();
        nameTEext = new ArrayList<>();

        scrollView = findViewById(R.id.scrollView);
        // The ids 1 to 4 are not used by the click handler, which switches on grid position 0 to
        // 3.
        nameTEext.add(new NameTEext(1, "综合"));
        nameTEext.add(new NameTEext(2, "销量"));
        nameTEext.add(new NameTEext(3, "店铺"));
        nameTEext.add(new NameTEext(4, "筛选"));

        // Each bind compares index with the holder's position. notifyDataSetChanged in the click
        // handler redraws every tab so that only one stays highlighted.
        myAdapter = new MyAdapter<NameTEext>(nameTEext, R.layout.search_text_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.tv_name, obj.getName());
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.tv_border, R.drawable.order_border_bottom);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FFFF0000"));
                } else {
                    holder.setBackGround(R.id.tv_border, R.drawable.order_border_bottom_no);
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF333333"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves for any tab. Only positions 0, 1 and 3 do anything more, so
                // the third tab (店铺) changes nothing but the highlight.
                index = position;
                myAdapter.notifyDataSetChanged();
                // The sales tab clears the three filter flags, sorts by sellVolume, searches and
                // closes the filter panel. town is left as it was.
                if (position == 1) {
                    //判断筛选条件
                    isSale = 0;
                    selfEmployed = 0;
                    localSupplier =0;

                    sort = "sellVolume";
                    getSearch();

                    ly_show.setVisibility(View.GONE);
                }
                if (position == 0) {
                    //判断筛选条件
                    isSale = 0;
                    selfEmployed = 0;
                    localSupplier = 0;
                    sort = "synthesize";
                    getSearch();

                    ly_show.setVisibility(View.GONE);
                }
                // The filter tab only opens the panel. A search runs later, when a radio button in
                // the panel is checked.
                if (position == 3) {
                    ly_show.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    //获取搜索的数据
    private void getSearch() {
        // Every new search starts again at page 1, so a later load-more asks for page 2.
        currentPage = 1;
        OkHttpClient okHttpClient = new OkHttpClient();
        // Only the query text is encoded. The other values are concatenated as they are. Example:
        // query apple with default filters gives
        // pageNum=1&pageSize=20&name=apple&...&sort=synthesize&selfEmployed=0&isSale=0&localSupplier=0&town=
        // with town empty.
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=20&name="
                        + Uri.encode(searcgName) + "&areaCode=" + Data.areaCodeA + "&nideshopId="
                        + application.getNideshopId()
                        + "&channelId=" + application.getChannelId() + "&sort=" + sort
                        + "&isCredit=" + Data.isCredit + "&TokenID=" + TokenID
                        + "&selfEmployed=" + selfEmployed + "&isSale=" + isSale + "&localSupplier=" + localSupplier
                        + "&town=" + town).get().build();
        Call call = okHttpClient.newCall(request);//得到Call对象
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, which is why
        // each UI change goes through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SearchGoods.this, "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The whole body is read into a string before parsing. The body can be read only
                // once.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A missing status or list field throws JSONException, which is caught below.
                    // Any status other than "1" leaves the screen as it was.
                    final String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray data = jsonObject.getJSONArray("list");
                        // The list is parsed here and goodsList is replaced inside the UI runnable.
                        // The adapter built in searchApdater therefore always wraps the newest list.
                        final ArrayList<GoodsList> parsed = (ArrayList<GoodsList>) JSON.parseArray(data.toString(), GoodsList.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goodsList = parsed;
                                // An empty or null result hides the list and shows the empty
                                // panel. The grid keeps its old adapter but is not visible.
                                if (goodsList == null || goodsList.size() == 0) {
                                    ly_show_toast.setVisibility(View.VISIBLE);
                                    ly_show_list.setVisibility(View.GONE);
                                    return;
                                }
                                ly_show_toast.setVisibility(View.GONE);
                                ly_show_list.setVisibility(View.VISIBLE);
                                searchApdater();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged. The screen keeps its previous results.
                    e.printStackTrace();
                }
            }
        });
    }

    //获取数据后，加载到控件
    private void searchApdater() {
        // The adapter holds the current goodsList. It is rebuilt after each search and each
        // appended page.
        myAdapter1 = new MyAdapter<GoodsList>(goodsList, R.layout.category_search_list) {
            @Override
            public void bindView(ViewHolder holder, final GoodsList obj) {
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                // Each item gets two titles, a cash one and a credit one. isCredit below picks
                // which one is shown.
                final String format1 = "【现金】" + obj.getName();
                String format2 = "【赊欠】" + obj.getName();
                final SpannableString ss = new SpannableString(format1);
                //设置要变色的部分(【】)左闭右开
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0EC800")), format1.indexOf("【"), format1.indexOf(obj.getName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                //赊欠模式
                final SpannableString ss1 = new SpannableString(format2);
                // Both tags are four characters long, so the range computed on format1 also covers
                // the tag in format2. Example: for the name Rice, indexOf of 【 is 0 and indexOf of
                // Rice is 4, so characters 0 to 3 are coloured.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#0072FF")), format1.indexOf("【"), format1.indexOf(obj.getName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // Prepending an empty string turns the sales count into text.
                holder.setText(R.id.number, "" + obj.getSellVolume());
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());

//                isCredit  普通模式0  赊欠模式 1  赊欠混合模式 2
                if (obj.getIsCredit() == null || obj.getIsCredit() == 0) {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                    holder.setTextFlags(R.id.goods_price_market);
                    holder.setText(R.id.cart_goods_name, ss);
                } else if (obj.getIsCredit() == 2) {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                    holder.setTextFlags(R.id.goods_price_market);
                    holder.setText(R.id.cart_goods_name, ss);
                } else if (obj.getIsCredit() == 1) {
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅赊欠用户可见");
                    holder.setText(R.id.cart_goods_name, ss1);
                }

                // The share button opens the dialog with this item's own id, name and brief, which
                // the listener captured.
                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog(obj.getId(), obj.getName(), obj.getGoodsBrief());
                    }
                });
            }
        };
        myGridView1.setAdapter(myAdapter1);
        // The clicked position indexes goodsList directly, which relies on the adapter showing
        // that list in the same order.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchGoods.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //弹出分享
    private void shareDialog(final int id, final String name, final String goodsBrief) {
        // The dialog is pinned to the bottom of the screen. Zero decor padding and MATCH_PARENT
        // width make it span the full screen width.
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(SearchGoods.this, R.layout.share, null);
        TextView tv_quan = view.findViewById(R.id.tv_quan);
        TextView tv_pengy = view.findViewById(R.id.tv_pengy);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        //控件变白
        window.getDecorView().setBackgroundColor(Color.WHITE);

        tv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first option passes scene 1 and the second passes scene 0. weiChat turns
                // these into timeline and chat. Each option also dismisses the dialog.
                weiChat(1, id, name, goodsBrief);
                dialog.dismiss();
            }
        });
        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(0, id, name, goodsBrief);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    //微信分享
    private void weiChat(int scene, int id, String name, String goodsBrief) {
        // Creates and registers a WeChat SDK API object on every share. If the WeChat app is not
        // installed, the method returns without any message.
        IWXAPI api;
        String APP_ID = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(getApplication(), APP_ID);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        // The shared web page carries the goods id as its only query parameter. The title and
        // description come from the item.
        webpage.webpageUrl = "https://shop.example/share.html?goodsId=" + id;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = name;
        msg.description = goodsBrief;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as a per-request transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Scene 0 sends to a chat session. Any other value posts to the timeline.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    //筛选获取
    private void radioButton() {
        // The listener runs whenever the checked button changes. Re-tapping the button that is
        // already checked does not start a new search.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                final RadioButton rb = findViewById(i);
                // Only a checked button starts a search. Its trimmed label decides which filter
                // applies.
                if (rb.isChecked()) {
                    String name = rb.getText().toString().trim();
                    //新品筛选
                    if (name.equals("新品")) {
                        //判断筛选条件
                        isSale = 0;
                        selfEmployed = 0;
                        localSupplier = 0;
                        // The sort field is set to new before the request is sent.
                        sort = "new";
                        getSearch();
                    }
                    // The self-operated filter keeps whatever sort is active and sets only
                    // selfEmployed.
                    if (name.equals("农民哥自营")) {
                        //判断筛选条件
                        isSale = 0;
                        localSupplier = 0;
                        selfEmployed = 1;
                        getSearch();
                    }
                    if (name.equals("限时特卖")) {
                        isSale = 1;
                        localSupplier = 0;
                        selfEmployed = 0;
                        getSearch();
                    }
                    //本地商品推荐
                    if (name.equals("本地推荐")) {
                        isSale = 0;
                        selfEmployed = 0;
                        localSupplier = 1;
                        town = Data.city;
                        getSearch();
                    }
                }
            }
        });
    }

    //自营商品
    private void getSelfEmployed(final String name, final int isSelfEmployed, final int sale, final int supplier) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=20&name=" + name
                        + "&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId()
                        + "&channelId=" + application.getChannelId() + "&sort=" + sort + "&selfEmployed=" + isSelfEmployed
                        + "&isSale=" + sale + "&isCredit=" + Data.isCredit + "&TokenID=" + TokenID
                        + "&localSupplier=" + supplier + "&town=" + Data.city).get().build();
        Call call = okHttpClient.newCall(request);//得到Call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray data = jsonObject.getJSONArray("list");
                        goodsList = (ArrayList<GoodsList>) JSON.parseArray(data.toString(), GoodsList.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (goodsList == null || goodsList.size() == 0) {
                                    ly_show_toast.setVisibility(View.VISIBLE);
                                    ly_show_list.setVisibility(View.GONE);
                                    return;
                                }
                                ly_show_toast.setVisibility(View.GONE);
                                ly_show_list.setVisibility(View.VISIBLE);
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

    //推荐商品
    private void getRecommend(final String name, final int isRecommend, final String town) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=20&name=" + name
                        + "&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId()
                        + "&channelId=" + application.getChannelId() + "&sort=" + sort + "&isRecommend=" + isRecommend
                        + "&town=" + town + "&localSupplier=1"
                        + "&isCredit=" + Data.isCredit + "&TokenID=" + TokenID).get().build();
        Call call = okHttpClient.newCall(request);//得到Call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String status = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("list");
                    goodsList = (ArrayList<GoodsList>) JSON.parseArray(data.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (goodsList == null || goodsList.size() == 0) {
                                ly_show_toast.setVisibility(View.VISIBLE);
                                ly_show_list.setVisibility(View.GONE);
                                return;
                            }
                            ly_show_toast.setVisibility(View.GONE);
                            ly_show_list.setVisibility(View.VISIBLE);
                            searchApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //上拉获取数据方法
    private void loadMore(int page) {
        // Remembers which list this page belongs to. A getSearch that finishes in the meantime
        // assigns a new list, so the identity checks below can tell the page is stale.
        final ArrayList<GoodsList> target = goodsList;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=" + page + "&pageSize=20&name="
                        + Uri.encode(searcgName) + "&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId()
                        + "&channelId=" + application.getChannelId() + "&sort=" + sort + "&isCredit=" + Data.isCredit
                        + "&TokenID=" + TokenID + "&selfEmployed=" + selfEmployed + "&isSale=" + isSale
                        + "&localSupplier=" + localSupplier + "&town=" + town).get().build();
        Call call = okHttpClient.newCall(request);//得到Call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is rolled back only if no new search replaced the list and no
                        // later pull moved currentPage on. Example: a failed request for page 2
                        // sets it back to 1, so the next pull asks for page 2 again.
                        if (target == goodsList && page == currentPage) {
                            currentPage--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String status = jsonObject.getString("status");
                    // The list is read before status is checked, so a reply without a list throws
                    // and is only logged, whatever its status.
                    final JSONArray data = jsonObject.getJSONArray("list");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page that arrives after a new search has replaced goodsList is
                                // dropped rather than appended to the new results.
                                if (target != goodsList) {
                                    return;
                                }
                                // Parsing and appending run on the UI thread, at the end of the
                                // list. An empty page appends nothing, but currentPage stays
                                // advanced.
                                goodsList.addAll(goodsList.size(), JSON.parseArray(data.toString(),
                                        GoodsList.class));
                                // Builds a new adapter so that the grid shows the appended items.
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
}
