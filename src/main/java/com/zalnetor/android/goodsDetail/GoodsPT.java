/*
 * Shows a group-buy product page. onCreate reads the product id from the launching intent and
 * binds views in initData. It then starts a batch of independent OkHttp requests: detail, group
 * list and count, reviews, feed, positive rate, two recommendation strips (the store's follows the
 * detail) and share data. Their
 * callbacks parse JSON on the network thread and switch back with runOnUiThread to fill views. The
 * detail response uses isCredit and priceIsVisible to decide which buy bar shows and what the
 * specification row does. Buying passes through state kept in fields (specificationId,
 * selfPickAddressId, groupOrderId, strName, strPhone), filled by the specification sheet, the
 * pickup dialog and onActivityResult, and posted together as one order.
 */
package com.zalnetor.android.goodsDetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.address.Address;
import com.zalnetor.android.cart.GroupOrderConfirm;
import com.zalnetor.android.classification.SearchPoint;
import com.zalnetor.android.credit.CreditApply;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.GoodsDongAdapter;
import com.zalnetor.android.lsiView.GoodsPinAdapter;
import com.zalnetor.android.lsiView.GridViewAdapter;
import com.zalnetor.android.lsiView.GuigeAdapter;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.member.MemberCenterActivity;
import com.zalnetor.android.pojo.AddressList;
import com.zalnetor.android.pojo.GetXcxQrCodeEntiy;
import com.zalnetor.android.pojo.GoodsDetailEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.GoodsPingJia;
import com.zalnetor.android.pojo.Specifications;
import com.zalnetor.android.pojo.SpellTogetherDetailEntiy;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.test.CountDownView;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.LollipopFixedWebView;
import com.zalnetor.android.util.SimpleUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPT extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.circleHeadImageView1)
    ImageView circleHeadImageView1;

    private TextView tv_end_time;
    private TextView goods_dongtai_number;
    private GridView gridView;
    private GridView gridView1;
    private GridView gridView2;
    private TextView all_dongtai;
    private TextView tv_add;
    private TextView tv_address;
    private Button tv_zt_cancel;
    private TextView tv_ztadress;
    private LinearLayout choose_zt;
    private TextView tv_choose_address_detail;
    private Button tv_ztaddress_sure;
    private EditText et_name;
    private EditText et_phone;
    private TextView tv_day;
    /**
     * Filled only by splitRemainingTime from the gap between ttime and now; they are boxed Longs, so they
     * stay null until that method has run.
     */
    private Long day;
    private Long hour;
    private Long min;
    private Long second;
    private Long diff;
    /**
     * Holds the timer most recently started by a bound group row in setSpellTogether; onDestroy
     * cancels it together with every row timer still running.
     */
    private CountDownTimer countDownTimer;
    private final List<CountDownTimer> rowTimers = new ArrayList<>();
    String strDay;
    String strHour;
    String strMinute;
    String strSecond;
    private ImageView guige_tv;
    private ImageView address;
    private LinearLayout ly_guige;
    private TextView tv_show;
    private TextView tv_show1;
    private CountDownView cdv_count_down;
    private LinearLayout ly_cart_by;
    private LinearLayout ly_linjun;
    private LinearLayout ly_share;
    private LinearLayout ly_vip;
    private TextView marketPrice;
    private TextView tv_vip_price;
    private LinearLayout ly_credit_show;
    private TextView txt_cate;
    private ImageView iv_share;
    private TextView retailPrice;
    private GoodsPinAdapter goodsPinAdapter;
    private LollipopFixedWebView goods_detail_content;
    private TextView tv_store;
    private TextView tv_credit;
    private TextView tv_share;
    private TextView tv_credit_buy;
    private TextView tv_credit_buy_1;
    private TextView tv_service;
    private ListView pell_together_list;
    private TextView goods_number;
    private TextView retailPrice_price;
    private TextView groupPricePrice_price;
    private MyGridView gridViewGuige;
    private TextView specification_name;
    private ImageView img_specification;
    private ImageView colse_dialog;
    private TextView tv_add_cart;
    private AddressList addressList;
    private TextView pingjia_number;
    private TextView tv_kucun;
    private LinearLayout ly_kaitong;
    private LinearLayout ly_vip_kai;
    private TextView tv_total_group;
    private TextView shareBrokerage_price;
    private TextView shareBrokerage;
    private TextView goods_name;
    private GoodsPinAdapter mAdapter = null;
    private ImageView imageView;
    private GoodsDongAdapter goodDongtaiAdapter;
    private Banner mBanner;
    private TextView specification_inventory;
    private ImageView fanhui_index;
    private LinearLayout credit_no;
    private Button bt_dongtai;
    private ArrayList<GoodsPingJia> goodsPingJias;
    private TextView txt_index;
    private ArrayList<GoodsPingJia> goodsPingJias1;

    private TextView couponAmount;
    /**
     * Banner image URLs. getDetail replaces this with a new list before each request and appends
     * the comma-split picture URLs when the response arrives, then initView hands the list to the
     * banner.
     */
    private ArrayList<String> images;
    private ArrayList<String> images2;
    private GetXcxQrCodeEntiy getXcxQrCodeEntiy;
    private TextView sheng_price;
    private TextView sellVolume;
    private TextView bt_coupons;
    private List<GoodsPingJia> goodsPin = null;
    private List<GoodsPingJia> goodsPin1 = null;
    /**
     * goodsLists feeds gridView, goodsLists1 feeds gridView1 and goodsLists2 feeds gridView2. Each
     * is replaced by its parsed response before the matching setGridView method reads its size,
     * and item clicks index back into the same list.
     */
    private List<GoodsList> goodsLists = null;
    private List<GoodsList> goodsLists1 = null;
    private List<GoodsList> goodsLists2 = null;
    private ListViewForScrollView listView;
    private ListViewForScrollView listView1;
    /**
     * Specifications of the product, taken from the detail response. The specification sheet reads
     * entry 0 as the default choice and the grid click reads entry i, so the list must hold at
     * least one entry before that sheet opens.
     */
    private List<Specifications> guigeList = null;
    private RefreshLayout mRefreshLayout;
    private TextView number_jia;
    private TextView number_jian;
    private GuigeAdapter guigeAdapter;
    private String selfAddress;
    /**
     * Login token read from the loginToken preferences in onCreate; it is null when no token is
     * saved and is passed unchanged in query strings and form bodies.
     */
    private String TokenID;
    /**
     * Chosen specification id sent with orders and cart adds. The specification sheet sets it to
     * entry 0 when it opens and to the tapped entry afterwards.
     */
    private String specificationId = "";
    private int goodsId = 0;
    /**
     * Quantity shown in the specification sheet. Because it is a field, it keeps its value across
     * sheet openings, so the plus button continues from the last count.
     */
    private int amount = 1;
    private GoodsDetailEntiy goodsDetail;
    /**
     * A new Data instance read once while the activity object is built, so url, channelId,
     * nideshopId, pageNum and pageSize stay fixed for this activity's lifetime.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    private final int pageSize = application.getPageSize();
    private int isCredit = 0;
    private TextView tv_border;
    /**
     * Pickup details sent with a group order. strName and strPhone are set together, only when
     * both inputs in the pickup dialog are non-empty. selfAddressInfo is the pickup point text,
     * taken either from the search result or from a joined group row; areaCode comes from
     * onActivityResult.
     */
    private String strName = "";
    private String strPhone = "";
    private String areaCode = "0";
    private String selfAddressInfo = "";
    /**
     * Kept in a field so the confirm button inside creditStop's layout can dismiss the dialog,
     * which is created only after that listener is attached.
     */
    private BoxDialog boxDialog;
    private Button bt_chong;
    private String chosenAddress;
    private LinearLayout ly_credit;
    /**
     * 0 means no pickup point, and the order button refuses to submit while it is 0. A joined
     * group row sets it, and so does any activity result, which writes the addressId extra or 0.
     */
    private int selfPickAddressId = 0;
    /**
     * 0 until a group row's join button is pressed, then that group's id. It is sent as
     * groupOrderId with the order, and while it is non-zero the pickup dialog will not open the
     * pickup search.
     */
    private int groupOrderId = 0;
    /**
     * Always sent as 1 in the order body; nothing in this class assigns it again.
     */
    private int isGroupBuy = 1;
    private MyAdapter mmyAdapter;
    private MyAdapter myAdapter2;
    private LinearLayout ly_credit_play;
    private LinearLayout ly_chong_play;
    /**
     * End time in epoch milliseconds of the group row bound last, overwritten on every bindView;
     * splitRemainingTime and startEndCountdown read it.
     */
    private long ttime;
    private LinearLayout ly_address;
    private LinearLayout ly_buy_credit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request just above must come before setContentView, because the window
        // accepts feature requests only before content is set.
        setContentView(R.layout.activity_goods_pt);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // When no token is stored, getString returns the null default and every later request
        // sends TokenID as null.
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        Intent intent = getIntent();
        // The launching intent must carry extras with an int under id. getExtras returns null for
        // an intent without extras, and getInt returns 0 when only the key is missing.
        Bundle bundle = intent.getExtras();
        tv_border = findViewById(R.id.marketPrice);

        // Adds the strike-through flag to the market price view, which initData later binds again
        // as marketPrice, so the original price appears crossed out beside retailPrice.
        tv_border.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        listView = findViewById(R.id.goods_list_view);
        listView1 = findViewById(R.id.goods_list_view1);
        ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);

        // The three horizontal recommendation grids filled by setGridView, setGridView1 and
        // setGridView2. These views and those bound in initData must exist before the requests
        // below start, because every callback writes straight into them. The requests are
        // asynchronous and may complete in any order.
        gridView = findViewById(R.id.user_gridView);
        gridView1 = findViewById(R.id.user_gridView1);
        gridView2 = findViewById(R.id.user_gridView2);
        //获取商品ID
        goodsId = bundle.getInt("id");
        //页面控件初始化
        initData();
        //获取商品详情
        getDetail();
        //返回首页
        returnIndex();
        //获取商品评价
        getGoodsPinjia();
        //获取全部动态
        getGoodsDongtai();
        //跳转地址
        jumpAddress();
        //获取好评率
        getPraise();
        //跳转评价
        jumpPingjia();
        //跳转全部动态
        jumpDongtai();
        //进入店铺
        intoSupplier();
        //取消收藏
        deleteFavorite();
        //收藏商品
        addFavorite();
        //获取推荐商品
        getuUerRecommend();
        //获取猜你喜欢
        getMoreRecommend();
        //同城地址
        address();
        //充值卡
        chongzi();
        //拼团列表
        sellTogetherList();
        //获取团总数
        groupTotal();


        // The refresh layout allows pull-to-refresh only; load-more stays off.
        mRefreshLayout = findViewById(R.id.scrollView1);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh is called at once, so the spinner closes before the three requests
                // below return, and their callbacks update the page afterwards. Reviews, feed and
                // recommendations, but for the store's that follow the detail, are not reloaded by
                // a refresh.
                mRefreshLayout.finishRefresh(true);
                getDetail();
                sellTogetherList();
                groupTotal();
            }
        });
        // The share data is read only when the poster dialog opens, so it can arrive after
        // everything else.
        getShare();
    }




    /**
     * Looks up the page's views and attaches the click handlers that depend only on goodsId.
     * Handlers that depend on the product type are attached later, from the detail response.
     */
    private void initData() {
        tv_end_time = findViewById(R.id.tv_end_time);
        cdv_count_down = findViewById(R.id.cdv_count_down);
        tv_day = findViewById(R.id.tv_day);
        getXcxQrCodeEntiy = new GetXcxQrCodeEntiy();
        goodsPingJias = new ArrayList<>();
        goodsPingJias1 = new ArrayList<>();
        guigeList = new ArrayList<>();
        tv_add = findViewById(R.id.tv_add);
        retailPrice = findViewById(R.id.retailPrice);
        marketPrice = findViewById(R.id.marketPrice);
        goods_name = findViewById(R.id.goods_name);
        sellVolume = findViewById(R.id.sellVolume);
        retailPrice = findViewById(R.id.retailPrice);
        shareBrokerage = findViewById(R.id.shareBrokerage);
        couponAmount = findViewById(R.id.couponAmount);
        pingjia_number = findViewById(R.id.pingjia_number);
        mBanner = findViewById(R.id.banner);
        shareBrokerage_price = findViewById(R.id.shareBrokerage_price);
        goods_dongtai_number = findViewById(R.id.goods_dongtai_number);
        guige_tv = findViewById(R.id.guige_tv);
        goods_detail_content = findViewById(R.id.goods_detail_content);
        all_dongtai = findViewById(R.id.all_dongtai);

        ly_cart_by = findViewById(R.id.ly_cart_by);
        praise = findViewById(R.id.praise);
        sheng_price = findViewById(R.id.sheng_price);
        address = findViewById(R.id.address);
        tv_show = findViewById(R.id.tv_show);
        tv_show1 = findViewById(R.id.tv_show1);
        txt_cate = findViewById(R.id.txt_cate);
        tv_address = findViewById(R.id.tv_address);
        bt_coupons = findViewById(R.id.bt_coupons);
        fanhui_index = findViewById(R.id.fanhui_index);
        iv_share = findViewById(R.id.iv_share);
        ly_credit = findViewById(R.id.ly_credit);
        ly_guige = findViewById(R.id.ly_guige);
        txt_index = findViewById(R.id.txt_index);
        tv_vip_price = findViewById(R.id.tv_vip_price);
        tv_kucun = findViewById(R.id.tv_kucun);
        ly_vip = findViewById(R.id.ly_vip);
        tv_share = findViewById(R.id.tv_share);
        ly_credit_play = findViewById(R.id.ly_credit_play);
        ly_share = findViewById(R.id.ly_share);
        ly_chong_play = findViewById(R.id.ly_chong_play);
        ly_address = findViewById(R.id.ly_address);
        tv_store = findViewById(R.id.tv_store);

        bt_dongtai = findViewById(R.id.bt_dongtai);
        ly_kaitong = findViewById(R.id.ly_kaitong);

        ly_vip_kai = findViewById(R.id.ly_vip_kai);
        // The VIP row and the open-membership row lead to the same bottom sheet. getDetail decides
        // which of them is visible, from priceIsVisible, isCredit and Data.vipTime.
        ly_vip_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMemberBottomDialog();
            }
        });


        ly_kaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMemberBottomDialog();
            }
        });

        // Hands goodsId to the next screen under the key id, the same key this activity reads from
        // its own intent.
        bt_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ReleaseProductNews.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bt_coupons.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              Intent intent = new Intent(GoodsPT.this, Coupons.class);
                                              Bundle bundle = new Bundle();
                                              bundle.putInt("id", goodsId);
                                              intent.putExtras(bundle);
                                              startActivity(intent);
                                          }
                                      }
        );
        txt_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsPT.this, IndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bt_chong = findViewById(R.id.bt_chong);
        ly_linjun = findViewById(R.id.ly_linjun);
        // This row and bt_coupons above both open Coupons with the same goodsId extra.
        ly_linjun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsPT.this, Coupons.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The share row and the share icon open the same share sheet; the specification sheet's
        // share button does so too.
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUpdateDialog();
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUpdateDialog();
            }
        });
        // Replaced by each sellTogetherList response; setSpellTogether is only called after that
        // replacement.
        sellTogetherDetail = new ArrayList<>();
        pell_together_list = findViewById(R.id.pell_together_list);
        tv_total_group = findViewById(R.id.tv_total_group);
    }

    /**
     * Declared here but assigned in initData, then replaced by each group-list response. praise is
     * bound in initData, filled by getPraise and wired to the reviews page by jumpPingjia.
     */
    private ArrayList<SpellTogetherDetailEntiy> sellTogetherDetail;
    private TextView praise;


    /**
     * Fetches how many people have joined this product's groups. On status 1 it shows the count in
     * tv_total_group; otherwise it toasts the server's message. Network failures are ignored, and
     * a body missing status, message or data throws JSONException, which is only printed.
     */
    private void groupTotal() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/groupCount?goodsId=" + goodsId)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on OkHttp's callback thread; views are touched
                // only inside the runOnUiThread blocks.
                final String data = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    final String data1 = jsonObject.getString("data");
                    System.out.println("lll" + data1);

                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_total_group.setText("已有" + data1 + "人参加拼团");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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
     * Loads the open groups for this product and rebuilds the list adapter with them. The status
     * field is read but not compared, so any body with a data array is shown. A missing array
     * throws JSONException, which is only printed and leaves the previous list on screen.
     */
    private void sellTogetherList() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/groupList?goodsId=" + goodsId)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String data = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // fastjson parses the array into SpellTogetherDetailEntiy objects; the raw
                    // double cast lets the returned List be stored in the ArrayList field.
                    sellTogetherDetail = (ArrayList<SpellTogetherDetailEntiy>) (ArrayList) JSON.parseArray(jsonArray.toString(), SpellTogetherDetailEntiy.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSpellTogether();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a fresh MyAdapter over sellTogetherDetail on every call. Each bound row shows its
     * pickup address, how many are still missing, the starter's avatar and a live countdown. Its
     * join button copies the group's data into the shared fields before opening the specification
     * sheet.
     */
    private void setSpellTogether() {
        for (CountDownTimer timer : rowTimers) {
            timer.cancel();
        }
        rowTimers.clear();
        mmyAdapter = new MyAdapter<SpellTogetherDetailEntiy>(sellTogetherDetail, R.layout.spell_together_adapt) {
            @Override
            public void bindView(ViewHolder holder, final SpellTogetherDetailEntiy obj) {
                holder.setText(R.id.tv_zt_address, obj.getAddresses());
                holder.setText(R.id.tv_differ, "还差" + obj.getSurplusGroupCondition() + "成团");
                holder.setImageGlidURl(R.id.circleHeadImageView1, obj.getuHeadimgurl());

                // Also written to the field, so after binding ttime holds the end time of the last
                // row bound.
                ttime = obj.getEndTime();

                long curtime = System.currentTimeMillis();
                // Remaining milliseconds until the group's end time. The value is negative once
                // that time has passed.
                long remainingMs = ttime - curtime;
                // Each bind cancels the timer its row view held and starts its own that ticks
                // every second and writes into this row's holder. When the duration is not
                // positive, start() goes straight to onFinish and the row keeps its layout text.
                Object oldTimer = holder.getItemView().getTag(R.id.tv_end_time);
                if (oldTimer instanceof CountDownTimer) {
                    ((CountDownTimer) oldTimer).cancel();
                    rowTimers.remove(oldTimer);
                }
                countDownTimer = new CountDownTimer(remainingMs + 480, 1000) {

                    public void onTick(long millisUntilFinished) {

                        //初始化赋值
                        String dayText = "00";
                        String hour = "00";
                        String minute = "00";
                        String second = "00";

                        //秒数
                        long s = millisUntilFinished / 1000;
                        //天数
                        long days = s / (60 * 60 * 24);
                        //小时数
                        long hours = (s - days * (60 * 60 * 24)) / (60 * 60);
                        //分钟数
                        long minutes = (s - days * (60 * 60 * 24) - hours * (60 * 60)) / 60;
                        //秒数
                        long seconds = s - days * (60 * 60 * 24) - hours * (60 * 60) - minutes * 60;
                        // Worked example for millisUntilFinished 93,784,000: s is 93784, days 1,
                        // hours (93784 - 86400) / 3600 = 2, minutes (7384 - 7200) / 60 = 3,
                        // seconds 184 - 180 = 4. Each part below 10 gets a leading zero, giving
                        // 01, 02, 03 and 04. Days are not capped, so 100 or more days print with
                        // three digits.
                        if (days < 10) {
                            dayText = "0" + days;
                        } else {
                            dayText = "" + days;
                        }

                        if (hours < 10) {
                            hour = "0" + hours;
                        } else {
                            hour = "" + hours;
                        }

                        if (minutes < 10) {
                            minute = "0" + minutes;
                        } else {
                            minute = "" + minutes;
                        }

                        if (seconds < 10) {
                            second = "0" + seconds;
                        } else {
                            second = "" + seconds;
                        }

                        holder.setText(R.id.tv_end_time, "剩余时间" + dayText + "天" + hour + "时" + minute + "分" + second + "秒");
                    }

                    // Ending cancels the timer; the row keeps the last text onTick wrote.
                    public void onFinish() {
                        cancel();
                    }
                }.start();
                holder.getItemView().setTag(R.id.tv_end_time, countDownTimer);
                rowTimers.add(countDownTimer);

                // Joining requires Data.userName to be set. The row's group id, pickup point id
                // and address text go into the shared fields before the sheet opens. The sheet
                // then shows this group's pickup address, and the order is posted with this
                // groupOrderId.
                holder.setOnClickListener(R.id.bt_join, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Data.userName == null) {
                            ToastUtil.makeText(getApplication(), "请先登录");
                        } else {
                            groupOrderId = obj.getId();
                            selfPickAddressId = obj.getAddressId();
                            selfAddressInfo = obj.getAddresses();
                            showDataBottomDialog();
                        }

                    }
                });
            }
        };
        pell_together_list.setAdapter(mmyAdapter);
    }

    /**
     * Cancels the row timers before teardown, so they stop writing into the list once the page
     * closes.
     */
    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (CountDownTimer timer : rowTimers) {
            timer.cancel();
        }
        rowTimers.clear();
        super.onDestroy();
    }

    /**
     * Splits the time from now until ttime into the day, hour, min and second fields. Both
     * instants are formatted to whole seconds and parsed back, which drops their milliseconds, so
     * diff is always a multiple of 1000. A parse failure is only printed and leaves the fields
     * unchanged.
     */
    private void splitRemainingTime() {
        //计算总天数
        long currentTime = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long ttime is formatted directly.
        String fmtrq = sdf.format(ttime);
        //当前日期
        String now = sdf.format(currentTime);
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = df.parse(fmtrq);
            d2 = df.parse(now);
            //毫秒差值
            diff = d1.getTime() - d2.getTime();

            // Worked example for diff 93,784,000: day 1, hour 26 - 24 = 2, min 1563 - 1440 - 120 =
            // 3, second 93784 - 86400 - 7200 - 180 = 4. A negative diff makes every part zero or
            // negative, because integer division truncates toward zero.
            day = diff / (1000 * 60 * 60 * 24);

            hour = (diff / (60 * 60 * 1000) - day * 24);

            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

            second = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            Log.e("tag", "day =" + day);
            Log.e("tag", "hour =" + hour);
            Log.e("tag", "min =" + min);

            Log.e("tag", "second =" + second);
        } catch (
                ParseException e) {
            e.printStackTrace();

        }


    }

    /**
     * Sets up cdv_count_down to count toward ttime, passed as a formatted date string. It reads
     * getmDay once, right after the view is started, so tv_day is written only when this method
     * runs.
     */
    private void startEndCountdown() {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(ttime);
        cdv_count_down
                .setTimeBackGroundResource(R.drawable.credit_time_bk_choose) //设置倒计时背景
                .setColonTextColor("#db7f7f") //冒号颜色
                .setTimeTextColor("#ffffff") //时间文字颜色
                .setColonTextSize(5) //冒号文字大小
                .setTimeTextSize(5) //时间文字大小
                .initEndTime(date)  //设置结束时间
                .calcTime()
                .startRun()
                .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                    @Override
                    public void onCountDownEnd() {
                        // When the countdown ends, the hour and minute cells are set to 00.
                        cdv_count_down.setTvHourText("00").setTvMinuteText("00");
                        cdv_count_down.setTvMinuteText("00");
                    }
                });
        tv_day.setText("剩余时间：" + cdv_count_down.getmDay() + "天");
    }

    /**
     * Turns epoch milliseconds written as a decimal string into yyyy-MM-dd HH:mm:ss text in the
     * device's default time zone. A null or non-numeric string makes the Long constructor throw
     * NumberFormatException.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    //同城地址
    private void address() {
        // Opens the address screen for a result with request code 4. Data.goodsId and
        // Data.addressFlag = 1 are set first so that screen can read them. The chosen address
        // comes back through onActivityResult into tv_address.
        ly_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsPT.this, Address.class);
                Data.goodsId = goodsId;
                Data.addressFlag = 1;
                startActivityForResult(intent, 4);
            }
        });
    }

    /**
     * The recharge-card button opens RechargeCard with no extras; getDetail decides whether the
     * recharge row ly_chong_play is shown.
     */
    private void chongzi() {
        bt_chong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), RechargeCard.class);
                startActivity(intent);
            }
        });
    }

    //店铺推荐
    private void storeRecommend() {
        // Fetches recommended goods of this product's supplier (isRecommend=1, pageSize + 3 items)
        // and draws them in gridView2. The supplier id is read from goodsDetail at the moment the
        // URL is built. Status is not checked, and a body without a list array only prints the
        // exception.
        goodsLists2 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=" + pageNum + "&pageSize=" + (pageSize + 3) + "&nideshopId=" + nideshopId + "&channelId=" + channelId + "&supplierId=" + goodsDetail.getSupplierId() + "&isRecommend=1")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    //商品信息
                    goodsLists2 = JSON.parseArray(jsonArray.toString(), GoodsList.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView2();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //猜你喜欢
    private void getMoreRecommend() {
        // Same query as getuUerRecommend, but for page pageNum + 1, so this strip shows the page
        // after the recommended one; the results go to gridView1.
        goodsLists1 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=" + (pageNum + 1) + "&pageSize=" + (pageSize + 3) + "&nideshopId=" + nideshopId + "&channelId=" + channelId + "&userRecommend=0")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    //商品信息
                    goodsLists1 = JSON.parseArray(jsonArray.toString(), GoodsList.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView1();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取推荐商品
    private void getuUerRecommend() {
        // Requests page pageNum with pageSize + 3 items and userRecommend=0, for the channel and
        // shop taken from Data. The status is read but not checked, and a response without a list
        // array only prints the JSONException; the strip then stays empty.
        goodsLists = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=" + pageNum + "&pageSize=" + (pageSize + 3) + "&nideshopId=" + nideshopId + "&channelId=" + channelId + "&userRecommend=0")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    //商品信息
                    goodsLists = JSON.parseArray(jsonArray.toString(), GoodsList.class);

                    runOnUiThread(new Runnable() {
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

    //规格选择
    private void guige() {
        // Makes the specification row open the specification sheet. This is used for ordinary
        // goods and for isCredit 2. Credit goods get creditGuige instead, and priceIsVisible 0
        // clears the listener afterwards, because the last listener set wins.
        ly_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataBottomDialog();
            }
        });
    }

    //赊欠商品点击规格跳转赊欠申请
    private void creditGuige() {
        // For credit goods, the specification row opens CreditApply with the supplier id instead
        // of the specification sheet.
        ly_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), CreditApply.class);
                Bundle bundle = new Bundle();
                bundle.putInt("supplierId", goodsDetail.getSupplierId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //赊欠申请
    private void creditApply() {
        // The credit bar only shows the blocking notice from creditStop; tapping it starts no
        // application.
        ly_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditStop();
            }
        });
    }


    //赊欠暂停弹窗
    private void creditStop() {
        // Shows a centred notice that closes only through its own button, because both back-press
        // cancelling and outside taps are turned off.
        View view = LayoutInflater.from(this).inflate(
                R.layout.credit_stop_dialog, null,
                false);
        TextView tv_enter = view.findViewById(R.id.tv_enter);


        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });

        boxDialog = new BoxDialog(this, view,
                BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        //设置点击外界不可以取消
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    //进入供应商
    private void intoSupplier() {
        // Opens the store page with the supplier id, this goods id and its credit flag. All three
        // are read from goodsDetail at click time, so they reflect the detail response once it has
        // arrived.
        txt_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(GoodsPT.this, Store.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsDetail.getSupplierId());
                bundle.putInt("goodsId", goodsDetail.getId());
                bundle.putInt("isCredit", goodsDetail.getIsCredit() == null ? 0 : goodsDetail.getIsCredit());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //收藏商品
    private void addFavorite() {
        // Add-to-favourites posts TokenID and goodsId as a form. On status 1 it swaps tv_show for
        // tv_show1, so the next tap goes to deleteFavorite; otherwise it toasts the server
        // message. Network failures are ignored and both controls stay as they were.
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("TokenID", TokenID == null ? "" : TokenID)
                        .add("goodsId", String.valueOf(goodsId))
                        .build();
                final Request request = new Request.Builder()
                        .url(url + "/api/v2/goods/favorite")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");

                            if (status.equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_show.setVisibility(View.GONE);
                                        tv_show1.setVisibility(View.VISIBLE);
                                        Toast.makeText(getApplication(), "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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

    //商品分享
    private void shareUpdateDialog() {

        {
            // Bottom sheet with four share targets. ly_1 sends the web-page card to a WeChat chat
            // (flag 0) and ly_2 sends it to the timeline (flag 1). ly_3 copies a text command to
            // the clipboard and shows it. ly_4 opens the poster dialog.
            final Dialog dialog = new Dialog(this);

            View view = View.inflate(this, R.layout.item_goods_detail_share, null);

            LinearLayout ly_1 = view.findViewById(R.id.ly_1);
            LinearLayout ly_2 = view.findViewById(R.id.ly_2);
            LinearLayout ly_3 = view.findViewById(R.id.ly_3);
            LinearLayout ly_4 = view.findViewById(R.id.ly_4);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);


            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Zero decor padding, bottom gravity, full width and a transparent decor together make
            // the sheet sit edge to edge at the bottom of the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

            ly_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weiChat(1, goodsId);
                    dialog.dismiss();
                }
            });

            ly_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    weiChat(0, goodsId);
                    dialog.dismiss();
                }
            });
            ly_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) GoodsPT.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text command embeds goodsId between two G characters. The same string is
                    // built again in kouDialog, weiChat and weiChatText, so any format change has
                    // to be repeated in all four places.
                    ClipData clip = ClipData.newPlainText("Label", "【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开示例APP，即可打开本商品");
                    // The command dialog is created before the clipboard is written, but both
                    // happen within this click, so the text is on the clipboard before the user
                    // can press anything in that dialog.
                    kouDialog();
                    clipboard.setPrimaryClip(clip);
                    dialog.dismiss();
                }
            });
            ly_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Utils.StringEx(Data.userName) gates the poster. When it returns true, only a
                    // login toast appears and the share sheet stays open.
                    if (Utils.StringEx(Data.userName)) {
                        ToastUtil.makeText(getApplication(), "请登录");
                    } else {
                        kHaiDialog();
                        dialog.dismiss();
                    }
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
    }

    //复制dialog
    private void kouDialog() {
        // Shows the copied command text, with a button that sends the same text to a WeChat chat
        // through weiChatText(0) and then closes the dialog.
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(this, R.layout.item_password_dialog, null);

        TextView tv_contetn = view.findViewById(R.id.tv_contetn);
        Button bt_go = view.findViewById(R.id.bt_go);
        ImageView img_close = view.findViewById(R.id.img_close);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        tv_contetn.setText("【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开示例APP，即可打开本商品");

        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChatText(0);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //生成海报之前dialog
    private void kHaiDialog() {
        // Builds a poster view with the product image, name, price and the share code image from
        // getXcxQrCodeEntiy. Pressing bt_load saves the poster as a bitmap.
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(this, R.layout.item_hai_bao_dialog, null);

        ImageView img_goods = view.findViewById(R.id.img_goods);
        ImageView img_close = view.findViewById(R.id.img_close);
        Button bt_load = view.findViewById(R.id.bt_load);
        LinearLayout ly_show = view.findViewById(R.id.ly_show);
        ImageView img_code = view.findViewById(R.id.img_code);
        TextView tv_sho_bk = view.findViewById(R.id.tv_sho_bk);
        TextView txt_name = view.findViewById(R.id.txt_name);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_zhuan = view.findViewById(R.id.tv_zhuan);

        new GlideImageLoader().displayImage(getApplication(), goodsDetail.getPrimaryPicUrl(), img_goods);
        txt_name.setText(goodsDetail.getName());
        // Price masking: credit goods (isCredit 1) show a hidden price with a credit-only note,
        // and other goods show the retail price and brokerage. priceIsVisible 0 is checked
        // afterwards and overrides both with a members-only note.
        if (goodsDetail.getIsCredit() != null && goodsDetail.getIsCredit() == 1) {
            tv_price.setText("￥***");
            tv_zhuan.setText("/仅赊欠用户可见");
        } else {
            tv_price.setText("￥" + goodsDetail.getRetailPrice());
            tv_zhuan.setText("/赚￥" + goodsDetail.getBrokerage());
        }
        if (goodsDetail.getPriceIsVisible() == 0) {
            tv_price.setText("￥***");
            tv_zhuan.setText("/仅会员可见");
        }
        // Uses whatever getShare last stored. If its response has not arrived, this is the empty
        // entity created in initData.
        new GlideImageLoader().displayImage(getApplication(), getXcxQrCodeEntiy.getXcxQrCode(), img_code);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bt_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the button and the close icon and shows the backdrop, so the captured
                // image contains only the poster.
                bt_load.setVisibility(View.GONE);
                ly_show.setVisibility(View.VISIBLE);
                img_close.setVisibility(View.GONE);
                tv_sho_bk.setVisibility(View.VISIBLE);
                // Waits 1000 ms so the visibility changes above are laid out and drawn before the
                // view is copied. The goods id is passed to saveBitmapToSdCard as text. When no
                // bitmap comes back, the dialog stays open with the controls hidden.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(view);
                        if (bitmap != null) {
                            SimpleUtils.saveBitmapToSdCard(getApplication(), bitmap, String.valueOf(goodsDetail.getId()));

                            dialog.dismiss();
                        }
                    }
                }, 1000);

            }
        });
        dialog.show();
    }

    //获取分享小程序码
    private void getShare() {
        // Requests share data for this goods and token with isGetXcxQrCode=1. On status 1, the
        // data object replaces getXcxQrCodeEntiy; network errors are ignored.
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/share")
                .addParams("TokenID", TokenID)
                .addParams("goodsId", String.valueOf(goodsId))
                .addParams("isGetXcxQrCode", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            // An unparsable body is rethrown as RuntimeException from the
                            // callback, as is a missing status or data field below, rather than
                            // being logged.
                            throw new RuntimeException(e);
                        }
                        try {
                            if (jsonObject.getInt("status") == 1) {
                                getXcxQrCodeEntiy = JSON.parseObject(jsonObject.getJSONObject("data").toString(), GetXcxQrCodeEntiy.class);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    //微信分享
    private void weiChat(int flag, int goodsId) {
        // Registers the app with the WeChat SDK on every call and returns silently when WeChat is
        // not installed, so tapping a share target then has no visible effect.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            //微信客户端没有安装
            return;
        }

        WXTextObject textObj = new WXTextObject();
        textObj.text = "【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开示例APP，即可打开本商品";

        // The message sent is a web-page card whose address carries goodsId, titled with the
        // product name and described with its brief.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://shop.example/share.html?goodsId=" + goodsId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = goodsDetail.getName();
        msg.description = goodsDetail.getGoodsBrief();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds becomes the request's transaction id, so shares made at
        // different times get different ids.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //0分享到会话，其他分享到朋友圈
        req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The scene chosen above sends flag 0 to a single chat and any other value to the
        // timeline. sendReq hands the request to WeChat and returns without waiting for the
        // outcome.
        api.sendReq(req);
    }

    //微信复制口令分享
    private void weiChatText(int flag) {
        // Same installation check as weiChat, but sends the plain text command, with that text
        // also used as the description. flag picks chat or timeline in the same way.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            //微信客户端没有安装
            return;
        }
        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = "【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开示例APP，即可打开本商品";

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = textObj.text;
        //构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //0分享到会话，其他分享到朋友圈
        req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    //取消收藏
    private void deleteFavorite() {
        // Mirror of addFavorite against favoriteDel. On status 1 it shows tv_show again and hides
        // tv_show1; otherwise it toasts the server message.
        tv_show1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OkHttpClient client = new OkHttpClient();
                FormBody body = new FormBody.Builder()
                        .add("TokenID", TokenID == null ? "" : TokenID)
                        .add("goodsId", String.valueOf(goodsId))
                        .build();
                final Request request = new Request.Builder()
                        .url(url + "/api/v2/goods/favoriteDel")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String data = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");


                            if (status.equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_show.setVisibility(View.VISIBLE);
                                        tv_show1.setVisibility(View.GONE);
                                        Toast.makeText(getApplication(), "取消成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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

    //推荐商品布局加载
    private void setGridView() {
        // Lays the grid out as a single horizontal row. The grid is made as wide as all its
        // columns, has one column per item and does not stretch, so a scrolling parent can pan
        // across it.
        int size = goodsLists.size();
        // 计算dp的值
        float itemPx = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getApplication(), itemPx);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        // Worked example: with itemDp at 130, density 2.0 and 6 items, the width is (130 + 4) ×
        // 6 × 2.0 = 1608 px and each column is 130 × 2.0 = 260 px.
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数

        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists);
        gridView.setAdapter(adapter);
        //去掉GridView选中图片
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens another GoodsPT for the tapped item, stacked above this one. The position
                // indexes goodsLists, the list the adapter was built from.
                Intent intent = new Intent(GoodsPT.this, GoodsPT.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists.get(i).getId());

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    //猜你喜欢布局加载
    private void setGridView1() {
        // Same horizontal layout as setGridView, applied to goodsLists1 and gridView1.
        int size = goodsLists1.size();
        // 计算dp的值
        float itemPx = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getApplication(), itemPx);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView1.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView1.setColumnWidth(itemWidth); // 设置列表项宽
        gridView1.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size); // 设置列数量=列表集合数

        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists1);
        gridView1.setAdapter(adapter);
        //去掉GridView选中图片
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GoodsPT.this, GoodsPT.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists1.get(i).getId());

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    //店铺推荐布局加载
    private void setGridView2() {
        // Same horizontal layout as setGridView, applied to goodsLists2 and gridView2.
        int size = goodsLists2.size();
        // 计算dp的值
        float itemPx = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getApplication(), itemPx);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView2.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView2.setColumnWidth(itemWidth); // 设置列表项宽
        gridView2.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView2.setStretchMode(GridView.NO_STRETCH);
        gridView2.setNumColumns(size); // 设置列数量=列表集合数

        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists2);
        gridView2.setAdapter(adapter);
        //去掉GridView选中图片
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(GoodsPT.this, GoodsPT.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists2.get(i).getId());

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    //申请赊欠
    private void creditApply1() {
        // Wired from the specification sheet for credit goods. The supplier id is read from
        // goodsDetail at click time.
        tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), CreditApply.class);
                Bundle bundle = new Bundle();
                bundle.putInt("supplierId", goodsDetail.getSupplierId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //商品规格弹框
    private void showDataBottomDialog() {
        // Builds the specification sheet anew on each call and rebinds the dialog fields
        // (gridViewGuige, goods_number, tv_ztadress and others) to its views. Later code, such as
        // the pickup dialog's confirm button, therefore writes into the sheet opened most
        // recently. What the action button does depends on goodsDetail.getIsCredit().
        final Dialog dialog = new Dialog(this);
        //调用items xml文件
        View view = View.inflate(this, R.layout.guige_pd_dialog, null);
        dialog.setContentView(view);


        gridViewGuige = view.findViewById(R.id.guige_xuan);
        number_jia = view.findViewById(R.id.number_jia);
        number_jian = view.findViewById(R.id.number_jian);
        goods_number = view.findViewById(R.id.goods_number);
        tv_credit = view.findViewById(R.id.tv_credit);
        TextView tv_share = view.findViewById(R.id.tv_share);
        img_specification = view.findViewById(R.id.img_specification);
        colse_dialog = view.findViewById(R.id.colse_dialog);
        retailPrice_price = view.findViewById(R.id.retailPrice_price);
        specification_inventory = view.findViewById(R.id.specification_inventory);
        specification_name = view.findViewById(R.id.specification_name);
        tv_add_cart = view.findViewById(R.id.tv_add_cart);
        tv_credit_buy_1 = view.findViewById(R.id.tv_credit_buy_1);
        tv_ztadress = view.findViewById(R.id.tv_ztadress);
        groupPricePrice_price = view.findViewById(R.id.groupPricePrice_price);


        // isCredit 0 or null: the button places a group order. The checks run in order (specification,
        // pickup point, name, phone), and the first one that fails is toasted; the order is posted
        // only when all of them pass.
        if (goodsDetail.getIsCredit() == null || goodsDetail.getIsCredit() == 0) {
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (specificationId == "" || specificationId == null) {
                        Toast.makeText(getApplication(), "请选择规格", Toast.LENGTH_SHORT).show();
                    } else if (selfPickAddressId == 0) {
                        Toast.makeText(getApplication(), "请选择自提点", Toast.LENGTH_SHORT).show();
                    } else if (strName == "" || strName == null) {
                        Toast.makeText(getApplication(), "请输入名字", Toast.LENGTH_SHORT).show();
                    } else if (strPhone == "" || strPhone == null) {
                        Toast.makeText(getApplication(), "请输入电话", Toast.LENGTH_SHORT).show();
                    } else {
                        System.out.println("商品id" + goodsId);
                        System.out.println("自提点地址" + selfPickAddressId);
                        System.out.println("区域编码" + areaCode);
                        System.out.println("规格id" + specificationId);

                        // The body is JSON, with TokenID in the query string. number is the
                        // current text of goods_number, sent as a string, and groupOrderId is 0
                        // unless a group row's join button set it.
                        final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("areaCode", areaCode);
                            jsonObject.put("goodsId", goodsId);
                            jsonObject.put("groupOrderId", groupOrderId);
                            jsonObject.put("isGroupBuy", isGroupBuy);
                            jsonObject.put("number", goods_number.getText().toString().trim());
                            jsonObject.put("selfPickAddressId", selfPickAddressId);
                            jsonObject.put("specificationId", specificationId);
                            jsonObject.put("telNumber", strPhone);
                            jsonObject.put("userName", strName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
                        final Request request = new Request.Builder()
                                .url(url + "/api/v2/buyGoods/buyByDetail?TokenID=" + TokenID)
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String data = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    final String status = jsonObject.getString("status");
                                    final String message = jsonObject.getString("message");


                                    // On success it opens GroupOrderConfirm without extras and
                                    // closes the sheet. Any other status toasts the server message
                                    // and keeps the sheet open.
                                    if (status.equals("1")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent intent = new Intent(getApplication(), GroupOrderConfirm.class);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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
            });

            //自提点信息
            tv_ztadress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pickup line opens the pickup dialog only when Data.userName is non-null.
                    if (Data.userName == null) {
                        ToastUtil.makeText(getApplication(), "请先登录");
                    } else {
                        showDataAdressBottomDialog();
                    }
                }
            });

        } else if (goodsDetail.getIsCredit() == 2) {
            // isCredit 2: the button adds the item to the cart with a form post of TokenID,
            // goodsId, number and specificationId. No pickup data is needed, and success closes
            // the sheet with a toast.
            Toast.makeText(GoodsPT.this, "2", Toast.LENGTH_SHORT).show();
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (specificationId == "" || specificationId == null) {
                        Toast.makeText(getApplication(), "请选择规格", Toast.LENGTH_SHORT).show();
                    } else {
                        OkHttpClient client = new OkHttpClient();
                        FormBody body = new FormBody.Builder()
                                .add("TokenID", TokenID == null ? "" : TokenID)
                                .add("goodsId", String.valueOf(goodsId))
                                .add("number", goods_number.getText().toString().trim())
                                .add("specificationId", specificationId)
                                .build();
                        final Request request = new Request.Builder()
                                .url(url + "/api/v2/cart/add")
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String data = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    final String status = jsonObject.getString("status");
                                    final String message = jsonObject.getString("message");


                                    if (status.equals("1")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplication(), "添加成功", Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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
            });
        } else if (goodsDetail.getIsCredit() == 1) {
            // isCredit 1: the purchase button is hidden, and the sheet's credit button opens the
            // credit application instead.
            Toast.makeText(getApplication(), "1", Toast.LENGTH_SHORT).show();

            tv_add_cart.setVisibility(View.GONE);
            creditApply1();
        }

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUpdateDialog();
            }
        });

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        gridViewGuige.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Entry 0 is selected every time the sheet opens, and its prices, name, image and
        // specificationId are shown, when guigeList holds at least one entry.
        if (!guigeList.isEmpty()) {
            groupPricePrice_price.setText("拼：¥" + guigeList.get(0).getGroupPrice());
            retailPrice_price.setText("单买价：¥" + guigeList.get(0).getCurrentPrice());
            specification_name.setText("已选择：" + guigeList.get(0).getName());
            specificationId = guigeList.get(0).getSpecificationId();
            new GlideImageLoader().displayImage(getApplication(), guigeList.get(0).getPicUrl(), img_specification);
        }
        // The pickup line has three states: no pickup point yet, a point without contact details,
        // or the point followed by name and phone.
        if (selfAddressInfo != "" && selfAddressInfo != null) {
            if ((strName == "" || strName == null) && (strPhone == "" || strPhone == null)) {
                tv_ztadress.setText("自提地址：" + selfAddressInfo + "   " + "点击输入姓名和号码");
            } else {
                tv_ztadress.setText("自提地址：" + selfAddressInfo + "   " + strName + "   " + strPhone);
            }
        } else {
            tv_ztadress.setText("请选择自提地址");
        }


        // This method runs on the main thread, so runOnUiThread executes the block immediately,
        // before dialog.show below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                guigeAdapter = new GuigeAdapter(GoodsPT.this, guigeList);
                gridViewGuige.setAdapter(guigeAdapter);
                gridViewGuige.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Marks the tapped position in the adapter and redraws the grid so the
                        // highlight moves. Price, name, image and specificationId follow the same
                        // index.
                        guigeAdapter.setSeclection(i);
                        groupPricePrice_price.setText("拼：¥" + guigeList.get(i).getGroupPrice());
                        retailPrice_price.setText("单买价：¥" + guigeList.get(i).getCurrentPrice());
                        specification_name.setText("已选择：" + guigeList.get(i).getName());
                        specificationId = guigeList.get(i).getSpecificationId();
                        guigeAdapter.notifyDataSetChanged();
                        new GlideImageLoader().displayImage(getApplication(), guigeList.get(i).getPicUrl(), img_specification);

                    }
                });
                // The buttons are found through the dialog window, which holds the view inflated
                // above; each tap writes amount into goods_number, which starts at 1 in each sheet.
                amount = 1;
                dialog.getWindow().findViewById(R.id.number_jia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        amount++;
                        goods_number.setText("" + amount);
                    }
                });
                dialog.getWindow().findViewById(R.id.number_jian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //数量最少为1
                        if (amount > 1) {
                            amount--;
                            goods_number.setText("" + amount);
                        }

                    }
                });
                dialog.getWindow().findViewById(R.id.colse_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        });
        dialog.show();
    }

    //自提点选择
    private void showDataAdressBottomDialog() {
        // Collects the pickup point and contact details. The point comes back from SearchPoint
        // through onActivityResult with request code 0. Confirming copies name and phone into
        // strName and strPhone and into the specification sheet's pickup line.
        final Dialog dialog = new Dialog(this);
        //调用items xml文件
        View view = View.inflate(this, R.layout.choose_ztadress_dialog, null);
        dialog.setContentView(view);


        choose_zt = view.findViewById(R.id.choose_zt);
        tv_choose_address_detail = view.findViewById(R.id.tv_choose_address_detail);
        tv_ztaddress_sure = view.findViewById(R.id.tv_ztaddress_sure);
        tv_zt_cancel = view.findViewById(R.id.tv_zt_cancel);
        et_name = view.findViewById(R.id.et_name);
        et_phone = view.findViewById(R.id.et_phone);
        if (selfAddressInfo != "" && selfAddressInfo != null) {
            tv_choose_address_detail.setText(selfAddressInfo);
        } else {
            tv_choose_address_detail.setText("请选择自提点");
        }

        //选择自提地址
        choose_zt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A joined group fixes the pickup point, so the search is offered only while
                // groupOrderId is 0.
                if (groupOrderId == 0) {
                    Intent intent = new Intent(GoodsPT.this, SearchPoint.class);
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(getApplication(), "参团不可选择地址", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //确定自提地址
        tv_ztaddress_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming requires a chosen pickup point plus a non-empty name and phone; each
                // failure only toasts and keeps the dialog open. The inputs are not prefilled, so
                // reopening the dialog means typing them again.
                if (selfAddressInfo != "" && selfAddressInfo != null) {
                    if (et_name.getText().toString().equals("")) {
                        Toast.makeText(getApplication(), "请填写名称和电话", Toast.LENGTH_SHORT).show();
                    } else if (et_phone.getText().toString().equals("")) {
                        Toast.makeText(getApplication(), "请填写名称和电话", Toast.LENGTH_SHORT).show();
                    } else {
                        strName = et_name.getText().toString();
                        strPhone = et_phone.getText().toString();
                        tv_ztadress.setText("自提地址：" + selfAddressInfo + "   " + strName + "   " + strPhone);
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(getApplication(), "请选择自提点", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //取消自提地址
        tv_zt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        dialog.show();
    }

    //获取商品详情
    private void getDetail() {
        // goodsDetail and images are replaced before the request, so until the response arrives
        // goodsDetail is an empty entity. The callback sets texts and prices and picks the buy bar
        // and specification action from isCredit. It then masks prices when priceIsVisible is 0
        // and finally restarts the banner.
        goodsDetail = new GoodsDetailEntiy();
        images = new ArrayList<String>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/detail?id=" + goodsId + "&areaCode=" + Data.areaCodeA + "&TokenID=" + TokenID)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    // getJSONObject throws when data is missing or is not an object; the exception
                    // is only printed and the page keeps its previous values.
                    JSONObject data1 = jsonObject.getJSONObject("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //商品详情
                            goodsDetail = JSON.parseObject(data1.toString(), GoodsDetailEntiy.class);
                            guigeList = goodsDetail.getSpecifications();
                            // 店铺推荐 asks for the goods' own store, so it waits for the detail.
                            storeRecommend();
                            retailPrice.setText("￥" + goodsDetail.getRetailPrice());
                            marketPrice.setText("￥" + goodsDetail.getMarketPrice());
                            goods_name.setText(goodsDetail.getName());
                            sellVolume.setText("月销售" + goodsDetail.getSellVolume() + "件");
                            shareBrokerage.setText("赚" + goodsDetail.getBrokerage() + "元");
                            shareBrokerage_price.setText("赚￥" + goodsDetail.getShareBrokerage());
                            tv_store.setText("掌柜自己购买可获得分销佣金" + goodsDetail.getShareBrokerage() + "元");
                            tv_share.setText("分享发展下线，赚取分销佣金" + goodsDetail.getShareBrokerage() + "元");

                            // The coupon line is hidden when either the amount or the threshold is
                            // negative; otherwise it shows both values.
                            if (goodsDetail.getCouponAmount() < 0 || goodsDetail.getCouponSatisfyMoney() < 0) {
                                couponAmount.setVisibility(View.GONE);
                                bt_coupons.setText("领劵");
                            } else {
                                bt_coupons.setText("已领劵");
                                couponAmount.setText(goodsDetail.getCouponAmount() + "优惠劵,满" + goodsDetail.getCouponSatisfyMoney() + "元使用");
                                couponAmount.setVisibility(View.VISIBLE);
                            }

                            // A favorite value of 1 shows the remove-favourite control; any other
                            // value shows the add control.
                            if (goodsDetail.getFavorite() == 1) {
                                tv_show1.setVisibility(View.VISIBLE);
                                tv_show.setVisibility(View.GONE);
                            } else {
                                tv_show1.setVisibility(View.GONE);
                                tv_show.setVisibility(View.VISIBLE);
                            }
                            //判断是否是赊欠商品
                            if (goodsDetail.getIsCredit() == null || goodsDetail.getIsCredit() == 0) {

                                // isCredit null or 0 is an ordinary product: the buy bar is
                                // visible, the credit bar is hidden, and both the buy bar and the
                                // specification row open the specification sheet.
                                ly_cart_by.setVisibility(View.VISIBLE);
                                ly_credit.setVisibility(View.GONE);
                                guige();

                                cartShow();
                            } else if (goodsDetail.getIsCredit() == 1) {

                                // isCredit 1 is a credit product. The buy bar is replaced by the
                                // credit bar and prices and brokerage are masked. The credit bar
                                // shows the notice, and the specification row opens the credit
                                // application.
                                ly_cart_by.setVisibility(View.GONE);
                                ly_credit.setVisibility(View.VISIBLE);
                                ly_credit_play.setVisibility(View.VISIBLE);
                                ly_vip_kai.setVisibility(View.GONE);
                                shareBrokerage.setText("仅赊欠用户可见");
                                retailPrice.setText("￥***");
                                marketPrice.setText("￥***");
                                shareBrokerage_price.setText("***");
                                creditApply();
                                creditGuige();
                            } else if (goodsDetail.getIsCredit() == 2) {

                                // isCredit 2 keeps the buy bar and the specification sheet and
                                // also shows the credit payment row.
                                ly_cart_by.setVisibility(View.VISIBLE);
                                ly_credit.setVisibility(View.GONE);
                                ly_credit_play.setVisibility(View.VISIBLE);
                                ly_vip_kai.setVisibility(View.GONE);
                                cartShow();
                                guige();
                            }
                            // priceIsVisible 0 overrides all three cases. Prices are masked, the
                            // specification row loses its listener, both bars and the credit row
                            // are hidden, and the VIP row appears instead.
                            if (goodsDetail.getPriceIsVisible() == 0) {
                                retailPrice.setText("￥***");
                                marketPrice.setText("￥***");
                                shareBrokerage_price.setText("***");
                                shareBrokerage.setText("仅VIP会员可见");
                                sheng_price.setText("省￥***");
                                tv_vip_price.setText("VIP:￥***");
                                ly_guige.setOnClickListener(null);
                                ly_vip_kai.setVisibility(View.VISIBLE);
                                ly_cart_by.setVisibility(View.GONE);
                                ly_credit.setVisibility(View.GONE);
                                ly_credit_play.setVisibility(View.GONE);

                            } else {
                                // Both prices arrive as strings and must parse as numbers here.
                                // Example: market 120 and retail 99 show 21.0 after the currency
                                // prefix, because a double is concatenated into the text.
                                double marketPrice = Double.parseDouble(goodsDetail.getMarketPrice());
                                double retailPrice = Double.parseDouble(goodsDetail.getRetailPrice());
                                double sheng = marketPrice - retailPrice;
                                sheng_price.setText("省¥" + (sheng));
                                // The VIP row shows only when the VIP price is non-zero.
                                if (goodsDetail.getVipPrice() != null && goodsDetail.getVipPrice() != 0) {
                                    ly_vip.setVisibility(View.VISIBLE);
                                    tv_vip_price.setText("VIP:￥" + goodsDetail.getVipPrice());
                                } else {
                                    ly_vip.setVisibility(View.GONE);
                                }
                            }

                            //轮播图片
                            String[] split = (goodsDetail.getListPicUrl()).split(",");

                            // Each comma-separated URL becomes one banner image; an empty string
                            // still yields one empty entry.
                            for (int i = 0; i < split.length; i++) {
                                images.add(split[i]);
                            }
                            // A null Data.vipTime shows the open-membership row; any value hides
                            // it.
                            if (Data.vipTime == null) {
                                ly_kaitong.setVisibility(View.VISIBLE);
                            } else {
                                ly_kaitong.setVisibility(View.GONE);
                            }
                            // isCanUseRechargeCard 0 hides the recharge-card row, and any other
                            // value shows it.
                            if (goodsDetail.getIsCanUseRechargeCard() == 0) {
                                ly_chong_play.setVisibility(View.GONE);
                            } else {
                                ly_chong_play.setVisibility(View.VISIBLE);
                            }
                            tv_kucun.setText("库存：" + goodsDetail.getInventory());
                            // The description is HTML loaded with a null base URL, so relative
                            // links inside it have no base to resolve against.
                            goods_detail_content.loadDataWithBaseURL(null, goodsDetail.getGoodsDesc(), "text/html", "UTF-8", null);
                            // initView runs last, so the banner receives the images list filled
                            // just above.
                            initView();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Configures and starts the banner on images: circle indicators, the Glide loader, swiping enabled,
     * autoplay every 2000 ms and the indicator centred. It is called after every detail response, so
     * a refresh restarts the banner.
     */
    private void initView() {
        mBanner = findViewById(R.id.banner);
        //设置样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //允许手动滑动
        mBanner.setViewPagerIsScroll(true);

        //自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播图的时间间隔
        mBanner.setDelayTime(2000);
        //设置指示器的位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置图片加载地址
        mBanner.setImages(images);
        //开始调用的方法，启动轮播图。
        mBanner.start();

    }

    //返回首页
    private void returnIndex() {

        // When Data.nitifiy is 1, the back control opens IndexActivity instead of closing this
        // page. In both cases the flag is reset to 0, so only the first press after it was set
        // goes to the index.
        fanhui_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Data.nitifiy == 1) {
                    Intent intent = new Intent(getApplication(), IndexActivity.class);
                    startActivity(intent);
                    Data.nitifiy = 0;
                } else {
                    finish();
                    Data.nitifiy = 0;
                }
            }
        });

    }

    //获取商品评价
    private void getGoodsPinjia() {
        // Loads the first two reviews (pageSize 2) into listView and shows the total count in
        // brackets. Status is not checked, and a missing list or total only prints the exception.
        goodsPin = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/commentList?goodsId=" + goodsId + "&pageNum=" + pageNum + "&pageSize=2")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    String total = jsonObject.getString("total");
                    //商品信息
                    goodsPin = JSON.parseArray(jsonArray.toString(), GoodsPingJia.class);


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsPinAdapter = new GoodsPinAdapter(GoodsPT.this, R.layout.goods_ping_jia, goodsPin);
                            listView.setAdapter(goodsPinAdapter);
                            pingjia_number.setText("(" + total + ")");
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //全部动态新布局
    private MyAdapter myAdapter3;

    /**
     * Alternative feed layout: each row shows the author, text and avatar plus a nested grid built
     * from the comma-split picture URLs of that entry.
     */
    private void setGoodsDongtaiList() {
        myAdapter3 = new MyAdapter<GoodsPingJia>((ArrayList<GoodsPingJia>) goodsPin1, R.layout.goods_ping_jia_list_new) {


            @Override
            public void bindView(ViewHolder holder, GoodsPingJia obj) {
                holder.setText(R.id.name, obj.getuName());

                holder.setText(R.id.ping_content, obj.getContent());
                holder.setImageGlidURl(R.id.circleHeadImageView, obj.getuHeadimgurl());
                ArrayList<String> list = new ArrayList<>(Arrays.asList((obj.getPictures()).split(",")));

                MyGridView gridView4 = holder.getItemView().findViewById(R.id.myGridView);
                gridView4.setAdapter(new MyAdapter<String>(list, R.layout.picture_90_list) {
                    @Override
                    public void bindView(ViewHolder holder, String obj) {
                        holder.setImageGlidURl(R.id.img_head, obj);
                    }
                });
            }
        };
        listView1.setAdapter(myAdapter3);
    }

    //获取全部动态
    private void getGoodsDongtai() {
        // Loads the first two feed entries into listView1 and shows their total, but only when
        // status is 1. Tapping an entry opens its comma-separated pictures in the photo pager,
        // starting at the first, with saving enabled.
        goodsPin1 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/dynamicList?goodsId=" + goodsId + "&pageNum=" + pageNum + "&pageSize=2")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取商品
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    String total = jsonObject.getString("total");
                    goodsPin1 = JSON.parseArray(jsonArray.toString(), GoodsPingJia.class);

                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goodDongtaiAdapter = new GoodsDongAdapter(GoodsPT.this, R.layout.goods_dong_tai, goodsPin1);
                                listView1.setAdapter(goodDongtaiAdapter);
                                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        List<String> list = new ArrayList<String>();

                                        String[] split = (goodsPin1.get(position).getPictures()).split(",");

                                        for (int i = 0; i < split.length; i++) {
                                            list.add(split[i]);
                                        }

                                        if (list.size() != 0 && !list.get(0).isEmpty()) {
                                            new PhotoPagerConfig.Builder(GoodsPT.this)
                                                    .setBigImageUrls((ArrayList<String>) list)
                                                    .setSavaImage(true)
                                                    .setPosition(0)
                                                    .setOpenDownAnimate(false)
                                                    .build();
                                        }

                                    }
                                });
                                goods_dongtai_number.setText("(" + total + ")");

                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void jumpAddress() {
        // The address icon opens Address without asking for a result and without setting
        // Data.addressFlag, unlike ly_address, so nothing returns to tv_address from here.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsPT.this, Address.class);
                Data.goodsId = goodsId;
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the positive-review rate and shows the data string after the label exactly as sent;
     * status is not checked.
     */
    private void getPraise() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/positiveRate?goodsId=" + goodsId)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取好评率
                String data = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("status");
                    String data1 = jsonObject.getString("data");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            praise.setText("好评率" + data1);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Tapping the rate opens the full review list for this goodsId.
     */
    private void jumpPingjia() {
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsPT.this, Evaluation.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens the full feed list for this goodsId.
     */
    private void jumpDongtai() {

        all_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsPT.this, GoodsDynamic.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The buy bar opens the specification sheet. It is wired only for isCredit null, 0 or 2, and
     * priceIsVisible 0 hides the bar.
     */
    private void cartShow() {
        ly_cart_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataBottomDialog();
            }
        });
    }

    /**
     * Bottom sheet offering membership: cancel closes it, and the open row goes to
     * MemberCenterActivity and then closes it.
     */
    private void showMemberBottomDialog() {

        final Dialog dialog = new Dialog(this);
        //调用items xml文件
        View view = View.inflate(this, R.layout.member_kai, null);
        dialog.setContentView(view);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        LinearLayout ly_kait = view.findViewById(R.id.ly_kait);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ly_kait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), MemberCenterActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Serves both request codes: 0 from the pickup search and 4 from the address screen. Extras
     * are read before the switch, so either result overwrites chosenAddress, selfPickAddressId and
     * areaCode, with 0 or null for any extra that is absent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        chosenAddress = intent.getStringExtra("address");

        selfAddress = intent.getStringExtra("selfAddress");
        selfPickAddressId = intent.getIntExtra("addressId", 0);
        areaCode = intent.getStringExtra("nationalCode");


        switch (requestCode) {
            case 0:
                // Request 0 shows the pickup text in the open pickup dialog and stores it as
                // selfAddressInfo, which the confirm button and the specification sheet test.
                tv_choose_address_detail.setText(selfAddress);
                selfAddressInfo = selfAddress;
                break;
            case 4:
                // Request 4 shows the chosen delivery address from the address extra.
                tv_address.setText(chosenAddress);
                break;
        }

    }

    @OnClick({R.id.choose_zt, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }
}
