/*
 * Shows the detail page for one goods item. onCreate reads the login token and the goods id from
 * the launching intent and binds the views. It then starts separate asynchronous requests for the
 * detail, reviews, dynamics, praise rate, default address, share QR data and two recommendation
 * lists. Each response is parsed on an OkHttp worker thread and applied to views through
 * runOnUiThread. The detail response drives the page: it fills goodsDetail and guigeList, starts
 * the store recommendation that needs the supplier id, picks buy, credit or VIP-only mode from
 * isCredit and priceIsVisible, and restarts the banner. Listeners and the bottom dialogs for
 * specifications, sharing and membership read these fields when clicked, and a picked address
 * comes back through onActivityResult under request code 4.
 */
package com.zalnetor.android.goodsDetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.address.Address;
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
import com.zalnetor.android.store.Store;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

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
 * Fields are declared in several places through the class, including goodsId and the request
 * parameters further down. Worker-thread callbacks assign the list fields, and the main thread
 * reads them afterwards inside runOnUiThread.
 */
public class GoodsDetail extends AppCompatActivity {
    private LollipopFixedWebView goods_detail_content;//产品详情
    private ArrayList<String> images;
    private TextView retailPrice;//价格
    private TextView marketPrice;//原价
    private TextView goods_name;//名字
    private TextView sellVolume;//销量
    private TextView shareBrokerage,
            couponAmount,//赚多少钱
            pingjia_number;//评价数量
    private MyGridView gridViewGuige;
    private Banner mBanner;
    private ListViewForScrollView listView, listView1;
    private TextView shareBrokerage_price, goods_dongtai_number;//卖这个赚钱
    private TextView all_dongtai;//所有动态
    private ImageView guige_tv;
    private LinearLayout ly_cart_by;//购物车
    private GridView gridView, gridView1, gridView2;
    private TextView praise;//好评率
    private TextView number_jia, number_jian;
    private TextView goods_number;
    private ImageView imageView;
    /**
     * Holds the credit notice dialog, so that its confirm listener can dismiss it. creditStop
     * replaces it each time it runs.
     */
    private BoxDialog boxDialog;

    /**
     * Quantity shown in the specification dialog. The plus and minus buttons change it, and it is
     * sent to the cart as the goods_number text.
     */
    private int amount = 1;
    private GoodsPinAdapter goodsPinAdapter;
    private ImageView colse_dialog;
    /**
     * These refer to views inside the specification dialog. They are bound again every time
     * showDataBottomDialog inflates a new dialog, so they always point at the most recently opened
     * one.
     */
    private TextView retailPrice_price, specification_inventory, specification_name;
    /**
     * Null when the preference holds no token. The form bodies send an empty string in that case,
     * while the GET URLs built by string concatenation carry the text "null".
     */
    private String TokenID;
    /**
     * Starts as an empty entity from initData and is replaced only by a successful getShare
     * response. Until then the poster dialog has no QR URL to load.
     */
    private GetXcxQrCodeEntiy getXcxQrCodeEntiy;
    private ImageView img_specification, fanhui_index, address;
    private LinearLayout ly_share, ly_chong_play, ly_vip_kai, ly_address, ly_credit, ly_credit_play, ly_guige, ly_vip,
            ly_kaitong, ly_linjun;
    private TextView sheng_price, tv_store, tv_add, tv_show1, tv_show, txt_cate, tv_address, bt_coupons,
            tv_credit_buy_1, txt_index, tv_vip_price, tv_kucun, tv_credit;
    private Button bt_chong, bt_dongtai;
    private LinearLayout credit_no, ly_buy_credit, ly_credit_show;
    private TextView tv_credit_buy, tv_border, tv_share;
    private TextView tv_service, tv_add_cart;
    /**
     * The id of the chosen specification, sent with the add-to-cart request. Each time the dialog
     * opens it is set to the first specification, if there is one, and an item click then
     * overwrites it. An empty value blocks the request with a "select a specification" toast.
     */
    private String specificationId = "";
    private int isCredit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //此代码表示不带最上面的标题栏
        setContentView(R.layout.yunpu_goods_detail);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // The token lives in the private "loginToken" preferences under the key TokenID. Requests
        // read the field when they are built, so a token saved after this point is not seen until
        // the activity is created again.
        SharedPreferences spPreferences2 = this.getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = spPreferences2.getString("TokenID", null);
        Bundle bundle = this.getIntent().getExtras();
        tv_border = findViewById(R.id.marketPrice);
        tv_border.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        listView = findViewById(R.id.goods_list_view);
        listView1 = findViewById(R.id.goods_list_view1);
        ObservableScrollView scrollView = findViewById(R.id.scrollView);//滑动到顶部
        scrollView.smoothScrollTo(0, 0);
        gridView = findViewById(R.id.user_gridView);
        gridView1 = findViewById(R.id.user_gridView1);
        gridView2 = findViewById(R.id.user_gridView2);
        // goodsId has to be assigned before the request methods below run, because they put it
        // into their URLs when called. Before this line the field holds its initializer value of
        // 0.
        goodsId = bundle.getInt("id");
        System.out.println("而免费理发了费 " + goodsId);
        // initData binds most of the views and creates guigeList as an empty list. It must run
        // before getDetail, whose response callback writes to those views, and before any listener
        // that might open the specification dialog.
        initData();
        //数据和条状
        getDetail();
        // 返回首页
        returnIndex();

        // These calls only register listeners or enqueue requests, so they return at once. Their
        // responses may arrive in any order, and each one updates only its own part of the page.
        getGoodsPinjia();
        getGoodsDongtai();
        // 地址界面
        jumpAddress();
        getPraise();
        jumpPingjia();
        jumpDongtai();
        intoSupplier();
        getAddress();
        deleteFavorite();
        addFavorite();
        getuUerRecommend();
        getMoreRecommend();
        address();
        chongzi();
        //下拉刷新
        mRefreshLayout = findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        //下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once, without waiting for the request. Only
                // the detail and its store's recommendations are reloaded. Reviews, the other
                // recommendations and the address keep the data from onCreate.
                mRefreshLayout.finishRefresh(true);
                getDetail();
            }
        });
        // Stores the QR code data that the poster dialog in kHaiDialog displays. If the user opens
        // the poster before this response arrives, no code image is shown.
        getShare();
    }

    private RefreshLayout mRefreshLayout;

    /**
     * Binds views, creates the empty lists used before any response arrives, and attaches the
     * listeners that do not depend on goodsDetail. Listeners that vary with isCredit are attached
     * later, from getDetail.
     */
    private void initData() {
        // A non-null placeholder, so that kHaiDialog can call getXcxQrCode before getShare has
        // returned.
        getXcxQrCodeEntiy = new GetXcxQrCodeEntiy();
        goodsPingJias = new ArrayList<>();
        goodsPingJias1 = new ArrayList<>();
        guigeList = new ArrayList<>();
        //加入购物车
        tv_add = findViewById(R.id.tv_add);
        retailPrice = findViewById(R.id.retailPrice);
        marketPrice = findViewById(R.id.marketPrice);
        goods_name = findViewById(R.id.goods_name);
        sellVolume = findViewById(R.id.sellVolume);
        // retailPrice is looked up twice with the same id, and both lookups return the same view.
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
        ly_credit = findViewById(R.id.ly_credit);//跳转申请页面
        ly_guige = findViewById(R.id.ly_guige);//规格布局
        txt_index = findViewById(R.id.txt_index);
        tv_vip_price = findViewById(R.id.tv_vip_price);
        tv_kucun = findViewById(R.id.tv_kucun);
        ly_vip = findViewById(R.id.ly_vip);//vip布局
        tv_share = findViewById(R.id.tv_share);
        ly_credit_play = findViewById(R.id.ly_credit_play);
        ly_share = findViewById(R.id.ly_share);
        ly_chong_play = findViewById(R.id.ly_chong_play);
        ly_address = findViewById(R.id.ly_address);
        tv_store = findViewById(R.id.tv_store);
        bt_dongtai = findViewById(R.id.bt_dongtai);
        ly_kaitong = findViewById(R.id.ly_kaitong);
        ly_vip_kai = findViewById(R.id.ly_vip_kai);
        // ly_vip_kai and ly_kaitong both open the same membership prompt. getDetail and the VIP
        // check decide which of the two is visible.
        ly_vip_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMemberBottomDialog();
            }
        });
        ly_kaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMemberBottomDialog();
            }
        });
        // Passes the current goods id under "id", the same key this activity reads in onCreate.
        bt_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), ReleaseProductNews.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // bt_coupons and ly_linjun both open Coupons with the goods id. Only the button's label
        // changes with the coupon data in getDetail.
        bt_coupons.setOnClickListener(new View.OnClickListener() {//优惠券
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, Coupons.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        txt_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts IndexActivity on top and does not finish this activity, so Back returns
                // to this detail page.
                Intent intent = new Intent(GoodsDetail.this, IndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bt_chong = findViewById(R.id.bt_chong);
        ly_linjun = findViewById(R.id.ly_linjun);
        ly_linjun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsDetail.this, Coupons.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //点击分享
        ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUpdateDialog();
            }
        });
    }

    /**
     * Attaches the recharge card button listener. It opens RechargeCard without any extras.
     */
    private void chongzi() {
        bt_chong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), RechargeCard.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the address picker so that a result can come back. Request code 4 must match the check
     * in onActivityResult. Unlike jumpAddress, this method also sets the static Data.addressFlag
     * to 1 before starting the picker.
     */
    private void address() {
        ly_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, Address.class);
                Data.goodsId = goodsId;
                Data.addressFlag = 1;
                startActivityForResult(intent, 4);
            }
        });
    }

    /**
     * Loads recommended goods from this item's own supplier into gridView2. It reads
     * goodsDetail.getSupplierId, so it is only called from getDetail's response after goodsDetail
     * has been parsed, and it runs again on every pull-to-refresh.
     */
    private void storeRecommend() {
        goodsLists2 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list" +
                        "?pageNum=" + pageNum + "&pageSize=" + (pageSize + 3) + "" +
                        "&nideshopId=" + nideshopId + "" +
                        "&channelId=" + channelId + "&supplierId=" + goodsDetail.getSupplierId() + "&isRecommend=1")
                .build();
        // OkHttp runs this callback on a worker thread. The list is assigned there, and the grid
        // is built only inside runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in result and parsed from
                // that string.
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The status value is not compared here. A response without a status key
                    // throws JSONException, which the catch below takes, and the grid is left
                    // unchanged.
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // fastjson turns each element of the "list" array into a GoodsList, and this
                    // replaces the empty list assigned at the start of the method.
                    goodsLists2 = JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView2();
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //他们还喜欢
    private void getMoreRecommend() {
        goodsLists1 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list" +
                        "?pageNum=" + (pageNum + 1) + "&pageSize=" + (pageSize + 3) + "" +
                        "&nideshopId=" + nideshopId + "" +
                        "&channelId=" + channelId + "&userRecommend=" + 0)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    goodsLists1 = JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView1();
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //猜你喜欢
    private void getuUerRecommend() {
        goodsLists = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list" +
                        "?pageNum=" + pageNum + "&pageSize=" + (pageSize + 3) + "" +
                        "&nideshopId=" + nideshopId + "" +
                        "&channelId=" + channelId + "&userRecommend=" + 0)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    goodsLists = JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView();
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * In the default and isCredit 2 modes, the specification row opens the bottom dialog.
     * getDetail picks this method or creditGuige, and it clears the listener again when prices are
     * hidden.
     */
    private void guige() {
        ly_guige.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog();
            }
        });
    }

    /**
     * In isCredit 1 mode, the specification row opens CreditApply for this goods' supplier instead
     * of the specification dialog.
     */
    private void creditGuige() {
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

    /**
     * In isCredit 1 mode, tapping ly_credit shows the notice dialog from creditStop. It does not
     * open the application screen.
     */
    private void creditApply() {
        ly_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                creditStop();
            }
        });
    }

    /**
     * Shows a centred notice dialog whose only exit is tv_enter. The two calls after construction
     * turn off cancelling with the back key and with a touch outside the dialog.
     */
    private void creditStop() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.credit_stop_dialog, null, false);
        TextView tv_enter = inflate.findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(this, inflate, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * The supplier id, goods id and isCredit are read when the user clicks. They therefore come
     * from the latest detail response, or from the blank entity while a refresh is still loading.
     */
    private void intoSupplier() {
        txt_cate.setOnClickListener(new View.OnClickListener() {//进入供应商
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, Store.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsDetail.getSupplierId());
                bundle.putInt("goodsId", goodsDetail.getId());
                // A missing isCredit is passed as 0, which matches how this activity treats null
                // isCredit everywhere else.
                bundle.putInt("isCredit", goodsDetail.getIsCredit() == null ? 0 : goodsDetail.getIsCredit());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * tv_show is the "add to favorites" control and tv_show1 the "remove" control. Only one of
     * them is visible at a time: getDetail picks the first state from getFavorite, and each
     * successful request swaps the two.
     */
    private void addFavorite() {
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//收藏
                OkHttpClient client = new OkHttpClient();
                RequestBody body = new FormBody.Builder()
                        .add("TokenID", TokenID == null ? "" : TokenID)
                        .add("goodsId", String.valueOf(goodsId))
                        .build();
                Request request = new Request.Builder()
                        .url(url + "/api/v2/goods/favorite")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                    }

                    @Override
                    public void onResponse(Call arg0, Response arg1) throws IOException {
                        String result = arg1.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // status is compared as the string "1". message is read before the
                            // check, so a response without message throws JSONException, and no
                            // toast or visibility change happens.
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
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

    //分享
    private void shareUpdateDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_goods_detail_share, null);
        LinearLayout ly_1 = view.findViewById(R.id.ly_1);
        LinearLayout ly_2 = view.findViewById(R.id.ly_2);
        LinearLayout ly_3 = view.findViewById(R.id.ly_3);
        LinearLayout ly_4 = view.findViewById(R.id.ly_4);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //立即生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Flag 1 selects the WeChat timeline scene in weiChat. ly_1 below passes 0, which selects
        // a chat session.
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
        // The copied text has the same format as the text built in kouDialog, weiChat and
        // weiChatText, so a change of format has to be made in all four places. The goods id sits
        // between two G characters, so goodsId 1024 becomes G1024G.
        ly_3.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant", "ServiceCast"})
            @Override
            public void onClick(View v) {
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);//创建ClipData对象
                ClipData myClip = ClipData.newPlainText("Label", "【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开优品汇APP，即可打开本商品");//传入自定义文本
                kouDialog();
                myClipboard.setPrimaryClip(myClip);//设置剪切板的文字内容为 传入的MyClipData对象
                dialog.dismiss();
            }
        });
        // When Utils.StringEx returns true for Data.userName, only a login toast is shown and the
        // share sheet stays open. Otherwise the poster dialog opens and the sheet closes.
        ly_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Centred dialog that repeats the clipboard text. Its button sends that text as a WeChat text
     * message to a chat session, because weiChatText receives flag 0.
     */
    private void kouDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_password_dialog, null);
        TextView tv_contetn = view.findViewById(R.id.tv_contetn);
        Button bt_go = view.findViewById(R.id.bt_go);
        ImageView img_close = view.findViewById(R.id.img_close);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //立即生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_contetn.setText("【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开优品汇APP，即可打开本商品");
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

    /**
     * Builds a poster from the goods picture, name, price and the QR code that getShare stored.
     * Pressing bt_load then saves the poster as an image.
     */
    private void kHaiDialog() {
        Dialog dialog = new Dialog(this);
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
        // isCredit 1 hides the price and brokerage behind a credit-user note.
        if (goodsDetail.getIsCredit() != null && goodsDetail.getIsCredit() == 1) {
            tv_price.setText("￥***");
            tv_zhuan.setText("/仅赊欠用户可见");
        } else {
            tv_price.setText("￥" + goodsDetail.getRetailPrice());
            tv_zhuan.setText("/赚￥" + goodsDetail.getBrokerage());
        }
        // This check runs after the isCredit branch. When priceIsVisible is 0, the member-only
        // text therefore replaces whatever that branch set.
        if (goodsDetail.getPriceIsVisible() == 0) {
            tv_price.setText("￥***");
            tv_zhuan.setText("/仅会员可见");
        }
        // Uses whatever getShare has stored. Before its response this is the empty entity from
        // initData, so no QR URL is available.
        new GlideImageLoader().displayImage(getApplication(), getXcxQrCodeEntiy.getXcxQrCode(), img_code);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER | Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //立即生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Switches the dialog to its save layout, hiding the button and the close icon and showing
        // ly_show and tv_sho_bk. The view is captured afterwards, so the saved image is the poster
        // in that state.
        bt_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_load.setVisibility(View.GONE);
                ly_show.setVisibility(View.VISIBLE);
                img_close.setVisibility(View.GONE);
                tv_sho_bk.setVisibility(View.VISIBLE);
                // The 1000 ms delay gives the changed views time to be laid out and drawn before
                // SimpleUtils captures the dialog view as a bitmap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap cacheBitmapFromView = SimpleUtils.getCacheBitmapFromView(view);
                        // The file name is the goods id. The dialog closes only after a capture
                        // succeeds; if the capture returns null it stays open with the close icon
                        // hidden.
                        if (cacheBitmapFromView != null) {
                            SimpleUtils.saveBitmapToSdCard(getApplication(), cacheBitmapFromView, String.valueOf(goodsDetail.getId()));
                            dialog.dismiss();
                        }
                    }
                }, 1000);
            }
        });
        dialog.show();
    }

    /**
     * Requests the share data for this goods with isGetXcxQrCode set to 1. This request takes its
     * base URL from Data.getInstance().getUrl(), while the other requests use the url field built
     * from a separate Data instance.
     */
    private void getShare() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/goods/share")
                .addParams("TokenID", TokenID)
                .addParams("goodsId", String.valueOf(goodsId))
                .addParams("isGetXcxQrCode", "1")
                .build().execute(new StringCallback() {
            // @SneakyThrows lets the checked JSONException from the parsing leave onResponse
            // without being declared.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                // Here status is compared as the integer 1, not the string "1". Any other status
                // leaves the previous entity in place.
                if (jsonObject.getInt("status") == 1) {
                    getXcxQrCodeEntiy = JSON.parseObject(jsonObject.getJSONObject("data").toString(), GetXcxQrCodeEntiy.class);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //微信图文
    private void weiChat(int flag, int id) {
        IWXAPI api;
        String appId = "YOUR_WECHAT_APP_ID";
        // An API instance is created and registered on every share tap, using the same app id as
        // weiChatText.
        api = WXAPIFactory.createWXAPI(getApplication(), appId);
        api.registerApp(appId);
        //判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            return;
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = "【" + goodsDetail.getName() + "】\n复制这条信息G" + id + "G后打开优品汇APP，即可打开本商品";
            //链接
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://shop.goodsmall.example/share.html?goodsId=" + id;
            //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = goodsDetail.getName();
            msg.description = goodsDetail.getGoodsBrief();
            //构造一个Request
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            //调用api接口发送数据到微信
            api.sendReq(req);
        }
    }

    //微信文字
    private void weiChatText(int Flag) {
        IWXAPI api;
        String appId = "YOUR_WECHAT_APP_ID";
        api = WXAPIFactory.createWXAPI(getApplication(), appId);
        api.registerApp(appId);
        //判断是否安装微信客户端
        if (!api.isWXAppInstalled()) {
            return;
        } else {
            String text = "【" + goodsDetail.getName() + "】\n复制这条信息G" + goodsId + "G后打开优品汇APP，即可打开本商品";
            //初始化一个 WXTextObject 对象，填写分享的文本内容
            WXTextObject textObject = new WXTextObject();
            textObject.text = text;
            //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage();
            // A text message carries the TextObject as its media object, and the same text is also
            // put into the description.
            msg.mediaObject = textObject;
            //发送文本类型的消息时，title 字段不起作用
            msg.description = text;
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = Flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        }
    }

    /**
     * Sends the unfavorite request. Its response handling mirrors addFavorite, with the visibility
     * swap reversed.
     */
    private void deleteFavorite() {
        tv_show1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消收藏
                OkHttpClient client = new OkHttpClient();
                RequestBody body = new FormBody.Builder()
                        .add("TokenID", TokenID == null ? "" : TokenID)
                        .add("goodsId", String.valueOf(goodsId))
                        .build();
                Request request = new Request.Builder()
                        .url(url + "/api/v2/goods/favoriteDel")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call arg0, IOException arg1) {
                    }

                    @Override
                    public void onResponse(Call arg0, Response arg1) throws IOException {
                        String result = arg1.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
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

    //猜你喜欢
    private void setGridView() {
        int size = goodsLists.size();
        float dimension = this.getResources().getDimension(R.dimen.dp_130);
        int px2dp = ConvertUtils.px2dp(this.getApplication(), dimension);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // For example, if px2dp yields 130, density is 2 and there are 13 items, each column is
        // 260 px wide and the grid is (130 + 4) × 13 × 2 = 3484 px wide. The extra 4 per item is
        // room for the spacing between columns.
        int gridviewWidth = (int) ((px2dp + 4) * size * density);
        int itemWidth = (int) (px2dp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 设置GridView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        // With zero items, the width calculated above is 0 and no columns are created.
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists);
        gridView.setAdapter(adapter);
        //防止gridView 点击变色
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Opens another GoodsDetail for the tapped item on top of this one. This page
                // stays in the back stack.
                Intent intent = new Intent(GoodsDetail.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Same single-row layout as setGridView, applied to gridView1 and the "more" recommendation
     * list.
     */
    private void setGridView1() {
        int size = goodsLists1.size();
        float dimension = this.getResources().getDimension(R.dimen.dp_130);
        int px2dp = ConvertUtils.px2dp(this.getApplication(), dimension);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((px2dp + 4) * size * density);
        int itemWidth = (int) (px2dp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView1.setLayoutParams(params); // 设置GridView布局参数,横向布局的关键
        gridView1.setColumnWidth(itemWidth); // 设置列表项宽
        gridView1.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size); // 设置列数量=列表集合数
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists1);
        gridView1.setAdapter(adapter);
        //防止gridView 点击变色
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(GoodsDetail.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists1.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Same single-row layout as setGridView, applied to gridView2 and the supplier's recommended
     * list.
     */
    private void setGridView2() {
        int size = goodsLists2.size();
        float dimension = this.getResources().getDimension(R.dimen.dp_130);
        int px2dp = ConvertUtils.px2dp(this.getApplication(), dimension);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((px2dp + 4) * size * density);
        int itemWidth = (int) (px2dp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView2.setLayoutParams(params); // 设置GridView布局参数,横向布局的关键
        gridView2.setColumnWidth(itemWidth); // 设置列表项宽
        gridView2.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView2.setStretchMode(GridView.NO_STRETCH);
        gridView2.setNumColumns(size); // 设置列数量=列表集合数
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), goodsLists2);
        gridView2.setAdapter(adapter);
        //防止gridView 点击变色
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(GoodsDetail.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists2.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private AddressList addressList;

    //获取地址
    private void getAddress() {
        addressList = new AddressList();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url + "/api/v2/address/defaultaddress?TokenID=" + TokenID).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call arg0, IOException arg1) {
            }

            @Override
            public void onResponse(Call arg0, Response arg1) throws IOException {
                String result = arg1.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "1" updates the label. Any other status leaves the layout's
                    // text, or the address returned by onActivityResult if that arrived first.
                    if (status.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        addressList = JSON.parseObject(jsonObject1.toString(), AddressList.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (addressList==null){
                                    tv_address.setText("请填写收货地址");
                                }else {
                                    tv_address.setText(addressList.getFullRegion());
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
     * Attaches a listener to the tv_credit view in the currently open specification dialog. It
     * must be called after showDataBottomDialog has bound tv_credit, which is why it is called
     * from inside that method.
     */
    private void creditApply1() {
        tv_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//赊欠去申请
                Intent intent = new Intent(getApplication(), CreditApply.class);
                Bundle bundle = new Bundle();
                bundle.putInt("supplierId", goodsDetail.getSupplierId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //规格页面
    private void showDataBottomDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.guige_dialog, null);
        dialog.setContentView(view);
        gridViewGuige = view.findViewById(R.id.guige_xuan);
        number_jia = view.findViewById(R.id.number_jia);
        number_jian = view.findViewById(R.id.number_jian);
        goods_number = view.findViewById(R.id.goods_number);
        tv_credit = view.findViewById(R.id.tv_credit);
        // This local tv_share is the dialog's share button. It hides the page-level tv_share
        // field, which getDetail fills with brokerage text.
        TextView tv_share = view.findViewById(R.id.tv_share);
        img_specification = view.findViewById(R.id.img_specification);
        colse_dialog = view.findViewById(R.id.colse_dialog);
        retailPrice_price = view.findViewById(R.id.retailPrice_price);
        specification_inventory = view.findViewById(R.id.specification_inventory);
        specification_name = view.findViewById(R.id.specification_name);
        tv_add_cart = view.findViewById(R.id.tv_add_cart);
        tv_credit_buy_1 = view.findViewById(R.id.tv_credit_buy_1);//赊欠去采购1
        // isCredit is compared as a number here. A null value is treated the same as 0.
        if (goodsDetail.getIsCredit() == null || goodsDetail.getIsCredit() == 0) {
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_credit.setVisibility(View.GONE);
            tv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//加入购物车
                    if (specificationId != null && !specificationId.isEmpty()) {
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormBody.Builder()
                                .add("TokenID", TokenID == null ? "" : TokenID)
                                .add("goodsId", String.valueOf(goodsId))
                                .add("number", goods_number.getText().toString().trim())
                                .add("specificationId", specificationId)
                                .build();
                        Request request = new Request.Builder()
                                .url(url + "/api/v2/cart/add").post(body).build();
                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call arg0, IOException arg1) {

                            }

                            @Override
                            public void onResponse(Call arg0, Response arg1) throws IOException {
                                String result = arg1.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
                                    // On success the dialog closes. On failure it stays open, and
                                    // the server's message is shown as a toast.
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
                    } else {
                        Toast.makeText(GoodsDetail.this, "请选择规格", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else if (goodsDetail.getIsCredit() == 2) {
            tv_add_cart.setVisibility(View.VISIBLE);
            tv_credit.setVisibility(View.GONE);
            tv_credit_buy_1.setVisibility(View.GONE);
            tv_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//加入购物车
                    if (specificationId != null && !specificationId.isEmpty()) {
                        OkHttpClient client = new OkHttpClient();
                        RequestBody body = new FormBody.Builder()
                                .add("TokenID", TokenID == null ? "" : TokenID)
                                .add("goodsId", String.valueOf(goodsId))
                                .add("number", goods_number.getText().toString().trim())
                                .add("specificationId", specificationId)
                                .build();
                        Request request = new Request.Builder()
                                .url(url + "/api/v2/cart/add").post(body).build();
                        client.newCall(request).enqueue(new Callback() {

                            @Override
                            public void onFailure(Call arg0, IOException arg1) {

                            }

                            @Override
                            public void onResponse(Call arg0, Response arg1) throws IOException {
                                String result = arg1.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String status = jsonObject.getString("status");
                                    String message = jsonObject.getString("message");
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
                    } else {
                        Toast.makeText(GoodsDetail.this, "请选择规格", Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } else if (goodsDetail.getIsCredit() == 1) {
            tv_add_cart.setVisibility(View.GONE);
            tv_credit.setVisibility(View.VISIBLE);
            tv_credit_buy_1.setVisibility(View.GONE);
            //赊欠去申请
            creditApply1();
        }
        // Opens the share sheet on top of this dialog, which stays open underneath.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分享下线
                shareUpdateDialog();
            }
        });
        //规格设置
        Window window = dialog.getWindow();
        //设置窗口全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        //立即生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        gridViewGuige.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // This step reads guigeList.get(0), so it runs only when there is at least one
        // specification. guigeList is filled in getDetail; before that it is the
        // empty list from initData.
        if (!guigeList.isEmpty()) {
            retailPrice_price.setText("¥" + guigeList.get(0).getCurrentPrice());
            specification_inventory.setText("库存" + guigeList.get(0).getInventory());
            specification_name.setText("已选择：" + guigeList.get(0).getName());
            specificationId = guigeList.get(0).getSpecificationId();
            new GlideImageLoader().displayImage(getApplication(), guigeList.get(0).getPicUrl(), img_specification);
        }
        // showDataBottomDialog is called from click listeners on the main thread, and
        // runOnUiThread runs the Runnable at once on that thread. The adapter and button listeners
        // are therefore in place before dialog.show.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter wraps guigeList as it is when the dialog opens. A later refresh
                // assigns a new list, and that list is only shown the next time the dialog opens.
                guigeAdapter = new GuigeAdapter(GoodsDetail.this, guigeList);
                gridViewGuige.setAdapter(guigeAdapter);
                gridViewGuige.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter is told the selected position before notifyDataSetChanged,
                        // so the redraw shows the new selection.
                        guigeAdapter.setSeclection(position);//选择
                        retailPrice_price.setText("¥" + guigeList.get(position).getCurrentPrice());
                        specification_inventory.setText("库存" + guigeList.get(position).getInventory());
                        specification_name.setText("已选择：" + guigeList.get(position).getName());
                        specificationId = guigeList.get(position).getSpecificationId();//选择一个 id
                        guigeAdapter.notifyDataSetChanged();
                        //点击换图
                        new GlideImageLoader().displayImage(getApplication(), guigeList.get(position).getPicUrl(), img_specification);
                    }
                });
                amount = 1;
                goods_number.setText("" + amount);
                // These lookups go through the dialog's window and find the same views already
                // bound to number_jia, number_jian and colse_dialog above.
                dialog.getWindow().findViewById(R.id.number_jia).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // amount is a field; it is reset to 1 and shown in goods_number each
                        // time the specification dialog opens.
                        amount = amount + 1;
                        goods_number.setText("" + amount);
                    }
                });
                dialog.getWindow().findViewById(R.id.number_jian).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lowest value this button can reach is 1, because it decrements only
                        // while amount is above 1.
                        if (amount > 1) {
                            amount = amount - 1;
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

    private ArrayList<GoodsPingJia> goodsPingJias, goodsPingJias1;
    private GoodsDetailEntiy goodsDetail;
    private GoodsDongAdapter goodDongtaiAdapter;
    /**
     * A separate Data instance is created together with the activity. The fields below copy the
     * base URL, channel, shop id and paging values from it once at construction, so later changes
     * inside Data do not reach requests already set up here.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    /**
     * Each of the three lists backs one recommendation grid. Each one is replaced, not appended
     * to, when its response arrives.
     */
    private List<GoodsList> goodsLists, goodsLists1, goodsLists2;
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    private final int pageSize = application.getPageSize();
    private GuigeAdapter guigeAdapter;
    private MyAdapter myAdapter3;
    private List<Specifications> guigeList;
    //商品数据
    private void getDetail() {
        // goodsDetail and images are replaced by empty objects before the request. Until the
        // response arrives, click handlers that read goodsDetail see this blank entity.
        goodsDetail = new GoodsDetailEntiy();
        images = new ArrayList<>();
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
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    // A response without a "data" object throws here, so no parsing or view update
                    // happens for this request.
                    final JSONObject data = jsonObject.getJSONObject("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The entity is parsed on the main thread, so every view update below
                            // sees the same goodsDetail.
                            goodsDetail = JSON.parseObject(data.toString(), GoodsDetailEntiy.class);//商品实体类
                            guigeList = goodsDetail.getSpecifications();
                            // 店铺推荐 asks for the goods' own store, so it waits for the detail.
                            storeRecommend();
                            retailPrice.setText("￥" + goodsDetail.getRetailPrice());//零售价
                            marketPrice.setText("￥" + goodsDetail.getMarketPrice());//原价
                            goods_name.setText(goodsDetail.getName());//产品名称
                            sellVolume.setText("月销售" + goodsDetail.getSellVolume() + "件");//月销售
                            shareBrokerage.setText("赚" + goodsDetail.getBrokerage() + "元");//赚n 元
                            shareBrokerage_price.setText("赚￥" + goodsDetail.getShareBrokerage());
                            tv_store.setText("掌柜自己购买可获得分销佣金" + goodsDetail.getShareBrokerage() + "元");
                            tv_share.setText("分享发展下线，赚取分销佣金" + goodsDetail.getShareBrokerage() + "元");
                            // The coupon line is shown only when both the amount and the threshold
                            // are zero or above. If either is negative, the line is hidden and the
                            // button reads "get coupon" instead.
                            if ((goodsDetail.getCouponAmount() < 0) || (goodsDetail.getCouponSatisfyMoney() < 0)) {
                                couponAmount.setVisibility(View.GONE);
                                bt_coupons.setText("领劵");
                            } else {
                                bt_coupons.setText("已领劵");
                                couponAmount.setText("" + goodsDetail.getCouponAmount() + "优惠劵,满" + goodsDetail.getCouponSatisfyMoney() + "元使用");
                                couponAmount.setVisibility(View.VISIBLE);
                            }
                            if (goodsDetail.getFavorite() == 1) {
                                tv_show1.setVisibility(View.VISIBLE);
                                tv_show.setVisibility(View.GONE);
                            } else {
                                tv_show1.setVisibility(View.GONE);
                                tv_show.setVisibility(View.VISIBLE);
                            }
                            // isCredit picks the mode. Null or 0 shows the cart bar and opens the
                            // specification dialog. 1 shows the credit bar, masks the prices and
                            // sends the specification row to CreditApply. 2 shows the cart bar
                            // together with the credit note.
                            if (goodsDetail.getIsCredit() == null || goodsDetail.getIsCredit() == 0) {
                                ly_cart_by.setVisibility(View.VISIBLE);
                                ly_credit.setVisibility(View.GONE);
                                guige();
                                cartShow();
                            } else if (goodsDetail.getIsCredit() == 1) {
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
                                ly_cart_by.setVisibility(View.VISIBLE);
                                ly_credit.setVisibility(View.GONE);
                                ly_credit_play.setVisibility(View.VISIBLE);
                                ly_vip_kai.setVisibility(View.GONE);
                                cartShow();
                                guige();
                            }
                            // This check comes after the isCredit branch and overrides it when
                            // priceIsVisible is 0. All prices are masked, the specification row's
                            // listener is removed, the buy and credit bars are hidden, and only
                            // the VIP prompt remains.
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
                                // Both prices are strings and must be numeric, otherwise
                                // parseDouble throws NumberFormatException. For example, a market
                                // price of 100 and a retail price of 80 show as "省¥20.0", because
                                // a double is printed with its decimal part.
                                double saving = Double.parseDouble(goodsDetail.getMarketPrice()) - Double.parseDouble(goodsDetail.getRetailPrice());
                                sheng_price.setText("省¥" + saving);//省多少钱
                                // A missing or zero VIP price hides the VIP row.
                                if (goodsDetail.getVipPrice() == null || goodsDetail.getVipPrice() == 0) {
                                    ly_vip.setVisibility(View.GONE);
                                } else {
                                    ly_vip.setVisibility(View.VISIBLE);
                                    tv_vip_price.setText("VIP:￥" + goodsDetail.getVipPrice());
                                }
                            }
                            // listPicUrl is a comma-separated list, so "a.jpg,b.jpg" gives two
                            // banner images in that order.
                            String[] str = goodsDetail.getListPicUrl().split(",");
                            for (int i = 0; i < str.length; i++) {
                                images.add(str[i]);
                            }
                            // ly_kaitong, the membership prompt row, is visible only while the
                            // static Data.vipTime is null.
                            if (Data.vipTime == null) {
                                ly_kaitong.setVisibility(View.VISIBLE);
                            } else {
                                ly_kaitong.setVisibility(View.GONE);
                            }
                            if (goodsDetail.getIsCanUseRechargeCard() == 0) {
                                ly_chong_play.setVisibility(View.GONE);
                            } else {
                                ly_chong_play.setVisibility(View.VISIBLE);
                            }
                            tv_kucun.setText("库存：" + goodsDetail.getInventory());
                            //加载商品详情
                            goods_detail_content.loadDataWithBaseURL(null, goodsDetail.getGoodsDesc(), "text/html", "UTF-8", null);
                            // The banner is restarted after every detail response, using the
                            // images list filled just above.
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
     * Configures the banner to auto-play images every 2000 ms with a centred circle indicator. It
     * must run after images is filled, since setImages takes the list as it is at that moment.
     */
    private void initView() {
        //设置样式
        mBanner = findViewById(R.id.banner);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setViewPagerIsScroll(true);//是否滚动
        mBanner.isAutoPlay(true);//自动轮播
        mBanner.setDelayTime(2000); //时间
        mBanner.setIndicatorGravity(BannerConfig.CENTER);//指示器显示
        mBanner.setImages(images);//轮播图片
        mBanner.start();
    }

    /**
     * When the static flag Data.nitifiy is 1, the back control starts IndexActivity. Otherwise it
     * finishes this activity. Either way the flag is reset to 0, so only the first such tap after
     * the flag is set opens the home screen.
     */
    private void returnIndex() {
        fanhui_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private List<GoodsPingJia> goodsPin = null;
    private List<GoodsPingJia> goodsPin1 = null;
    private GoodsPinAdapter mAdapter = null;
    private MyAdapter myAdapter2;
    /**
     * Stays 0 until onCreate reads the "id" extra into it.
     */
    private int goodsId = 0;

    /**
     * Loads the first two reviews into listView and shows the total review count next to the
     * heading. Unlike getGoodsDongtai, it does not check status.
     */
    private void getGoodsPinjia() {//评价数据
        goodsPin = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/commentList?goodsId=" + goodsId + "&pageNum=" + pageNum + "&pageSize=" + 2)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // total is read as a string and shown in brackets, so a total of 37 displays
                    // as "(37)".
                    String total = jsonObject.getString("total");
                    goodsPin = JSON.parseArray(jsonArray.toString(), GoodsPingJia.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsPinAdapter = new GoodsPinAdapter(GoodsDetail.this, R.layout.goods_ping_jia, goodsPin);
                            listView.setAdapter(goodsPinAdapter);
                            pingjia_number.setText("(" + total + ")");
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //商品动态
    private void setGoodsDongtaiList() {
        myAdapter3 = new MyAdapter<GoodsPingJia>((ArrayList) goodsPin1, R.layout.goods_ping_jia_list_new) {
            @Override
            public void bindView(ViewHolder holder, GoodsPingJia obj) {
                holder.setText(R.id.name, obj.getuName());
                holder.setText(R.id.ping_content, obj.getContent());
                holder.setImageGlidURl(R.id.circleHeadImageView, obj.getuHeadimgurl());
                String[] str = obj.getPictures().split(",");
                ArrayList<String> list = new ArrayList<String>(Arrays.asList(str));
                MyGridView myGridView = holder.getItemView().findViewById(R.id.myGridView);
                myGridView.setAdapter(new MyAdapter<String>(list, R.layout.picture_90_list) {
                    @Override
                    public void bindView(ViewHolder holder, String obj) {
                        holder.setImageGlidURl(R.id.img_head, obj);
                    }

                });
            }
        };
        listView1.setAdapter(myAdapter3);
    }

    /**
     * Loads the first two dynamics into listView1 and shows their total. The list is parsed before
     * the status check, but the views change only when status is "1".
     */
    private void getGoodsDongtai() {
        goodsPin1 = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/dynamicList?goodsId=" + goodsId + "&pageNum=" + pageNum + "&pageSize=" + 2)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    String total = jsonObject.getString("total");
                    goodsPin1 = JSON.parseArray(jsonArray.toString(), GoodsPingJia.class);
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goodDongtaiAdapter = new GoodsDongAdapter(GoodsDetail.this, R.layout.goods_dong_tai, goodsPin1);
                                listView1.setAdapter(goodDongtaiAdapter);
                                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                        // getPictures is a comma-separated list of image URLs. The
                                        // local images list here hides the banner's images field.
                                        String[] pictures = goodsPin1.get(position).getPictures().split(",");
                                        ArrayList<String> images = new ArrayList<String>(Arrays.asList(pictures));
                                        // Splitting an empty pictures string gives a single empty
                                        // entry, so this check keeps an entry without pictures
                                        // from opening the photo viewer.
                                        if (images.size() == 0 || images.get(0).isEmpty()) {
                                            return;
                                        } else {
                                            // Opens the full-screen viewer at the first picture,
                                            // with saving allowed and the opening animation turned
                                            // off.
                                            new PhotoPagerConfig.Builder(GoodsDetail.this)
                                                    .setBigImageUrls(images)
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
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //跳转地址
    private void jumpAddress() {
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, Address.class);
                Data.goodsId = goodsId;
                startActivity(intent);
            }
        });
    }

    //根据商品ID获取好评率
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
                final String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    final String data = jsonObject.getString("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            praise.setText("好评率" + data);
                        }
                    });
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    //跳转所有评价界面
    private void jumpPingjia() {
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, Evaluation.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //跳转所有动态用户
    private void jumpDongtai() {
        all_dongtai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsDetail.this, GoodsDynamic.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * In the default and isCredit 2 modes, the cart bar opens the same specification dialog as the
     * specification row.
     */
    private void cartShow() {
        ly_cart_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataBottomDialog();
            }
        });
    }

    //非会员提示
    private void showMemberBottomDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.member_kai, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        LinearLayout ly_kait = view.findViewById(R.id.ly_kait);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        //立即生效
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ly_kait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//开通
                Intent intent = new Intent(getApplication(), MemberCenterActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without data gives a null intent, which is treated the same as a missing
        // "address" extra.
        String address = intent == null ? null : intent.getStringExtra("address");
        // Only results for request code 4, sent by address(), with a non-empty address replace the
        // label. The result code is not checked.
        if (requestCode == 4 && address != null && !address.equals("") && !address.isEmpty()) {
            tv_address.setText(address);
        }

    }

    @OnClick({2131230888, 2131231248})
    public void onViewClicked(View view) {
        view.getId();
    }

}
