/*
 * Shows an order preview for a multi-shop order and submits it. onCreate binds the views, reads
 * the token from SharedPreferences and optional coupon and address ids from the intent, installs
 * the click handlers and requests the preview; pull-to-refresh repeats that request. The preview
 * arrives on an OkHttp thread, is parsed with fastjson into orderPreview, and then, on the UI
 * thread, fills the price labels, stores the checked address, requests the coupon count and
 * rebuilds the nested shop and goods list. The pay button posts the order as JSON and, on status
 * "1", opens OrderPlay with the returned id and finishes; the submitting flag ignores further taps
 * while a submission is pending.
 */
package com.zalnetor.android.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.address.Address;
import com.zalnetor.android.goodsDetail.Coupons;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.OrderGoodsAdapter;
import com.zalnetor.android.pojo.CartgoodsListEntiy;
import com.zalnetor.android.pojo.CheckedAddress;
import com.zalnetor.android.pojo.CheckedGoodsList;
import com.zalnetor.android.pojo.OrderPreview;
import com.zalnetor.android.pojo.SupplierList;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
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

public class SpellTogetherCreate extends AppCompatActivity {

    /**
     * A fresh Data instance is created only to read the base URL below; field initializers run
     * before onCreate, so the URL is fixed once per activity instance.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();

    /**
     * Filled by the generated SpellTogetherCreate_ViewBinding when ButterKnife.bind runs in
     * onCreate; it is null before that call.
     */
    @BindView(R.id.scrollView1)
    RefreshLayout mRefreshLayout;

    /**
     * Replaced by the checked goods list of each preview response.
     */
    private List<CheckedGoodsList> checkedGoodsLists;
    /**
     * Holds an empty placeholder from initData until the first preview replaces it with the
     * preview's checked address, which may be null; goPay and getCoupons read it.
     */
    private CheckedAddress address;
    private ArrayList<CartgoodsListEntiy> cartgoodsListEntiys;
    private OrderGoodsAdapter orderGoodsAdapter;
    private ListViewForScrollView listViewForScrollView;
    /**
     * Looked up once in initData; the preview and coupon callbacks write them only inside
     * runOnUiThread.
     */
    private TextView couponPrice,address_name_tel,address_fullRegion,myGold,useGoldMoney,
            goodsTotalPrice,freightPrice,you_couponPrice,jin_useGoldMoney,orderTotalPrice,
            actualPrice,tv_yun;
    private EditText beizhu;
    private LinearLayout address_show;
    private Button zhifu_weixi,total_number;
    private ImageView fanhuicart;

    //订单实体类
    private OrderPreview orderPreview;

    //微信支付
    private String appid = "";
    /**
     * These fields and appid are filled by orderConfir from the pay response's data object; play
     * builds a WeChat PayReq from whatever values they hold at the time.
     */
    private String noncestr = "";
    private String package1 = "";
    private String partnerid = "";
    private String prepayid = "";
    private String sign = "";
    private String timestamp = "";

    /**
     * Read from SharedPreferences in onCreate and sent with every request, as a query parameter or
     * a form field.
     */
    private String TokenID;
    private String cartName = "";
    /**
     * Both ids stay 0 unless the intent carries both extras; they are sent as query parameters and
     * in the submit body.
     */
    private int userCouponId = 0;
    private int addressId = 0;
    private ArrayList<SupplierList> supplierLists;
    /**
     * Volatile because OkHttp callback threads reset it while the pay button's click handler reads
     * and sets it on the UI thread.
     */
    private volatile boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Themes without an action bar return null here, so the hide call is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_order_confirm);
        // Must follow setContentView, since the binding looks up scrollView1 in the inflated
        // layout; mRefreshLayout is used just below.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Runs before the handlers are installed, because address, goPay, returnCart and
        // getCoupons dereference the views it looks up.
        initData();
        //获取专属token
        TokenID = sp.getString("TokenID", null);
        // Read before the preview request, which builds its URL from TokenID.
        Bundle extras = getIntent().getExtras();
        //获取优惠卷id和地址id
        if (extras != null && extras.containsKey("userCouponId") && extras != null && extras.containsKey("addressId")) {
            addressId = extras.getInt("addressId");
            userCouponId = extras.getInt("userCouponId");
        }
        //获取收货地址
        address(userCouponId, addressId);
        //获取订单商品列表
        getOrderGoodsList(userCouponId, addressId);
        //微信支付
        goPay();
        //返回购物車
        returnCart();
        //获取优惠券
        getCoupons();
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        // The listener reads the id fields, which nothing in this class changes after onCreate, so
        // a refresh repeats the same preview query.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation at once, before either request completes, so data may
                // still arrive after the spinner closes.
                mRefreshLayout.finishRefresh(true);
                //获取收货地址
                address(userCouponId, addressId);
                //获取订单商品列表
                getOrderGoodsList(userCouponId, addressId);
            }
        });
    }

    /**
     * Builds a two-level list: the outer adapter has one row per supplier in the current
     * orderPreview, and each row gets its own inner adapter over that supplier's goods. Called
     * after each preview, so every refresh replaces the adapters.
     */
    private void setList() {
        myAdapter = new MyAdapter<SupplierList>(orderPreview.getSupplierList(),R.layout.order_multi_shop_order_preview) {
            @Override
            public void bindView(ViewHolder holder, SupplierList obj) {
                holder.setText(R.id.tv_name,obj.getName());
                // Each supplier row has its own nested list, found inside the row view rather than
                // in the activity layout.
                ListViewForScrollView listViewForScrollView = holder.getItemView().findViewById(R.id.listView);
                MyAdapter  myAdapter = new MyAdapter<CartgoodsListEntiy>(obj.getGoodsList(),R.layout.order_confirm) {
                    @Override
                    public void bindView(ViewHolder holder, CartgoodsListEntiy obj1) {
                        // Both prefixes are six characters long, so the span range computed from
                        // str, from the opening bracket at index 0 up to where the goods name
                        // starts, is the same for style1; for a name "Tea" it colours indices 0 to
                        // 6, the prefix only.
                        String str = "【现金商品】" + obj1.getGoodsName();
                        String str1 = "【赊欠商品】" + obj1.getGoodsName();
                        SpannableString style = new SpannableString(str);
                        style.setSpan(new ForegroundColorSpan(Color.parseColor("#00AEFF")), str.indexOf("【"), str.indexOf(obj1.getGoodsName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableString style1 = new SpannableString(str1);
                        style1.setSpan(new ForegroundColorSpan(Color.parseColor("#00B745")), str.indexOf("【"), str.indexOf(obj1.getGoodsName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // A non-zero credit-extension price selects the credit price and the
                        // green-tagged name; exactly 0.0 falls back to the retail price and the
                        // blue tag.
                        if (obj1.getCreditExtensionPrice().doubleValue()!=0.0)
                        {
                            holder.setText(R.id.cart_goods_price,"" + obj1.getCreditExtensionPrice());
                            holder.setText(R.id.cart_goods_name, style1);
                        }
                        else
                        {
                            holder.setText(R.id.cart_goods_price,""+obj1.getRetailPrice());
                            holder.setText(R.id.cart_goods_name,style);
                        }
                        holder.setText(R.id.cart_goods_detail,obj1.getSpecificationName());
                        // Quantity is shown as "x" plus the count, for example "x2".
                        holder.setText(R.id.order_number,"x"+obj1.getNumber());
                        holder.setImageGlidURl(R.id.goods_img,obj1.getListPicUrl());
                    }
                };
                listViewForScrollView.setAdapter(myAdapter);
            }
        };
        // The outer adapter goes on the activity's order_confirm_goods list; the inner adapters
        // are locals that only shadow this field's name.
        listViewForScrollView.setAdapter(myAdapter);
    }

    /**
     * Holds the outer supplier adapter from the latest setList call.
     */
    private MyAdapter myAdapter;



//初始化数据
    private void initData() {
        listViewForScrollView = (ListViewForScrollView) findViewById(R.id.order_confirm_goods);
        cartgoodsListEntiys = new ArrayList<>();
        supplierLists = new ArrayList<>();
        couponPrice = (TextView) findViewById(R.id.couponPrice);
        address_name_tel = (TextView) findViewById(R.id.address_name_tel);
        address_fullRegion = (TextView) findViewById(R.id.address_fullRegion);
        myGold = (TextView) findViewById(R.id.myGold);
        useGoldMoney = (TextView) findViewById(R.id.useGoldMoney);
        goodsTotalPrice = (TextView) findViewById(R.id.goodsTotalPrice);
        freightPrice = (TextView) findViewById(R.id.freightPrice);
        you_couponPrice = (TextView) findViewById(R.id.you_couponPrice);
        jin_useGoldMoney = (TextView) findViewById(R.id.jin_useGoldMoney);
        orderTotalPrice = (TextView) findViewById(R.id.orderTotalPrice);
        actualPrice = (TextView) findViewById(R.id.actualPrice);
        zhifu_weixi = (Button) findViewById(R.id.zhifu_weixi);
        beizhu = (EditText) findViewById(R.id.beizhu);
        fanhuicart = (ImageView) findViewById(R.id.fanhuicart);
        // Non-null placeholders mean that, before the first preview returns, the handlers see an
        // empty CheckedAddress rather than null.
        orderPreview = new OrderPreview();
        checkedGoodsLists = new ArrayList<>();
        address = new CheckedAddress();
        address_show = (LinearLayout) findViewById(R.id.address_show);
        tv_yun = (TextView) findViewById(R.id.tv_yun);
    }



    //获取收货地址
    private void address(final int userCouponId, final int addressId) {
        address_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Address.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userCouponId", userCouponId);
                bundle.putInt("addressId", addressId);
                intent.putExtras(bundle);
                startActivity(intent);
                // Set after startActivity is issued; this class never reads the flag again.
                Data.addressFlag = 1;
            }
        });
    }

    //获取优惠券
    private void getCoupons() {
        // Only the address id is forwarded to the coupon screen; the current userCouponId is not
        // passed.
        couponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpellTogetherCreate.this, Coupons.class);
                Bundle bundle = new Bundle();
                // Uses the address id from the latest preview, or the one passed in the intent
                // when the preview has no address.
                bundle.putInt("addressId", address != null ? address.getId() : addressId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //获取订单商品列表
    private void getOrderGoodsList(int userCouponId, int addressId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String getList = url + "/api/v2/order/multiShopOrderPreview?TokenID=" + TokenID + "&userCouponId=" + userCouponId + "&addressId=" + addressId + "&isCheckedGold=0";
        final Request request = new Request.Builder()
                .get()
                .url(getList)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Callbacks run off the UI thread, so the toast is posted through showToast.
                showToast("网络连接失败，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads and consumes the whole body; it can be read only once.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // status is read but never checked, so a response without a "data" object
                    // throws JSONException and a load error is shown.
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    //获取基本数据
                    orderPreview = JSON.parseObject(data.toString(), OrderPreview.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            address = orderPreview.getCheckedAddress();
                            checkedGoodsLists = orderPreview.getCheckedGoodsList();
                            // With no address in the preview the coupon request is skipped,
                            // leaving couponPrice unchanged, and the name and region labels are
                            // blanked.
                            if (address != null) {
                                getOrderCouponList(address.getId());
                            }
                            myGold.setText("您有" + orderPreview.getUseGold() + "金币");
                            useGoldMoney.setText("可用" + orderPreview.getUseGold() + "金币抵扣￥" + orderPreview.getUseGoldMoney());
                            address_name_tel.setText(address != null ? address.getUserName() + " " + address.getTelNumber() : "");

                            goodsTotalPrice.setText("￥" + orderPreview.getGoodsTotalPrice());
                            freightPrice.setText("￥" + orderPreview.getFreightPrice());
                            you_couponPrice.setText("￥" + orderPreview.getCouponPrice());
                            jin_useGoldMoney.setText("￥" + orderPreview.getUseGoldMoney());
                            orderTotalPrice.setText("￥" + orderPreview.getOrderTotalPrice());
                            actualPrice.setText(" 应付金额：￥" + orderPreview.getActualPrice());
                            address_fullRegion.setText(address != null ? address.getFullRegion() : "");
                            tv_yun.setText("（运费：￥"+orderPreview.getFreightPrice()+"）");
                            // Rebuilds the list from this preview's supplier list.
                            setList();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures show a toast; the labels keep their previous values.
                    showToast("订单加载失败，请下拉刷新重试");
                }

            }
        });
    }

    /**
     * 微信支付
     */
    private void goPay() {
        zhifu_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks submission when the latest preview had no address; before any preview,
                // address is still the placeholder from initData and this check passes.
                if(address==null)
                {
                    Toast.makeText(getApplication(), "收货地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A second tap while a submission is in flight is ignored.
                if (submitting) {
                    return;
                }
                Data.orderIdFlage = 0;
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                //创建json对象
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("addressId", address.getId());
                    jsonObject.put("isCheckedGold", 0);
                    jsonObject.put("postscript", beizhu.getText().toString());
                    jsonObject.put("telNumber", address.getTelNumber());
                    jsonObject.put("userCouponId", userCouponId);
                    jsonObject.put("userName", address.getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                // String.valueOf calls toString on the JSONObject, giving its JSON text.
                RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
                String orderSubmit = url + "/api/v2/order/submit?TokenID=" + TokenID;
                final Request request = new Request.Builder()
                        .post(body)
                        .url(orderSubmit)
                        .build();
                // Set before the call is enqueued, so any tap handled after this point returns
                // early at the guard above.
                submitting = true;
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        e.printStackTrace();
                        // Reset on each failure path so the user can tap again; on success it
                        // stays true because the activity finishes.
                        submitting = false;
                        showToast("网络连接失败，订单未提交");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String string = response.body().string();

                        try {
                            JSONObject jsonObject = new JSONObject(string);

                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            System.out.println("耳边风景副本" + status);

                            // Only the string "1" counts as success; the order id is read from
                            // data.id and handed to OrderPlay as a string extra.
                            if (status.equals("1")) {
                                //获取订单ID
                                JSONObject data = jsonObject.getJSONObject("data");
                                String orderId = data.getString("id");
                                System.out.println("很丰富你接覆 " + orderId);

                                Intent intent = new Intent(getApplication(), OrderPlay.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                // Finishing removes this screen, so going back from OrderPlay does
                                // not return to the confirmed order.
                                finish();
                            } else {
                                // Any other status shows the server's message and allows another
                                // attempt.
                                submitting = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        } catch (JSONException e) {

                            e.printStackTrace();
                            submitting = false;
                            showToast("订单提交失败，请重试");
                        }
                    }
                });
            }
        });

    }

    /**
     * Safe to call from OkHttp callback threads, because the toast is created inside
     * runOnUiThread.
     */
    private void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取优惠券数量
     */
    private void getOrderCouponList(int addressId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String orderCouponList = url + "/api/v2/coupon/orderCouponList?TokenID=" + TokenID + "&addressId=" + addressId;
        final Request request = new Request.Builder()
                .get()
                .url(orderCouponList)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Failures are only logged, and the coupon label keeps its previous text.
                e.printStackTrace();

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads orderPreview when the runnable runs, which is the most
                                    // recently parsed preview.
                                    if (orderPreview.getCouponPrice()!=0)
                                    {
                                        couponPrice.setText("优惠卷金额为" + orderPreview.getCouponPrice());
                                    }
                                    else
                                    couponPrice.setText("可用优惠卷" + data.length() + "张");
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
     * 微信支付接口获取
     */
    private void orderConfir(String orderId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", orderId)
                .add("payType", "1")
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url + "/api/v2/pay/orderPay")
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (status.equals("1")) {
                        appid = data.getString("appid");
                        noncestr = data.getString("noncestr");
                        package1 = data.getString("package");
                        partnerid = data.getString("partnerid");
                        prepayid = data.getString("prepayid");
                        sign = data.getString("sign");
                        timestamp = data.getString("timestamp");

                        //支付数据封装
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(SpellTogetherCreate.this, Data.api);
                        msgApi.registerApp(Data.api);
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.packageValue = package1;
                        request.sign = sign;
                        msgApi.sendReq(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //微信支付
    private void play() {
        //支付数据封装
        IWXAPI msgApi = WXAPIFactory.createWXAPI(SpellTogetherCreate.this, Data.api);
        msgApi.registerApp(Data.api);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = package1;
        request.sign = sign;
        msgApi.sendReq(request);
    }


    /**
     * 返回购物車
     */
    private void returnCart(){
        fanhuicart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(getApplication(),IndexActivity.class);
                Bundle bundle =new Bundle();
                // The "index" extra 3 tells IndexActivity to open the cart tab.
                bundle.putInt("index",3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 去付款按钮
     */
    private void buyByCart(){
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("ids",cartName)
                .build();
        final Request request = new Request.Builder()
                .post(body)
                .url(url+"/api/v2/buyGoods/buyByCart?TokenID=" + TokenID)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string =response.body().string();
                try {
                    JSONObject jsonObject =new JSONObject(string);
                    String status =jsonObject.getString("status");
                    String msg =jsonObject.getString("message");
                    //测试
                    System.out.println("呢份额付款了发"+status+msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

}
