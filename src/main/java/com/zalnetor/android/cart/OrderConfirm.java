/*
 * Shows an order preview before checkout and submits the order. onCreate finds the views, reads
 * the login token from shared preferences and the coupon and address ids from the intent. It then
 * requests a preview whose reply fills the price labels, the address and a two-level list of
 * suppliers and their goods, and starts a coupon count for the returned address. Click listeners
 * open the address picker, the coupon screen or the cart, and the pay button posts the order and
 * passes the returned order id to OrderPlay. Replies arrive on OkHttp threads, so shared fields
 * such as orderPreview and address are set there or on the UI thread, and label updates go through
 * runOnUiThread.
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

public class OrderConfirm extends AppCompatActivity {

    /**
     * url is taken once, when the activity is constructed, from a fresh Data instance, and it
     * prefixes the path of every request in this class.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private ListViewForScrollView listViewForScrollView;
    private ArrayList<CartgoodsListEntiy> cartgoodsListEntiys;
    private ArrayList<SupplierList> supplierLists;
    private LinearLayout address_show;
    private OrderPreview orderPreview;
    private List<CheckedGoodsList> checkedGoodsLists;
    private CheckedAddress address;
    private MyAdapter myAdapter;
    private TextView address_name_tel;
    private TextView address_fullRegion;
    private TextView couponPrice;
    private TextView myGold;
    private TextView useGoldMoney;
    private TextView goodsTotalPrice;
    private TextView freightPrice;
    private TextView you_couponPrice;
    private TextView jin_useGoldMoney;
    private TextView orderTotalPrice;
    private TextView actualPrice;
    /**
     * Read in onCreate from the loginToken preferences and placed in each request's query or form;
     * if nothing was saved it is null, and string concatenation then puts the text null into the
     * URL.
     */
    private String TokenID;
    private Button zhifu_weixi;
    private OrderGoodsAdapter orderGoodsAdapter;
    private EditText beizhu;
    private ImageView fanhuicart;
    /**
     * These seven payment fields are filled by orderConfir from a successful pay reply and read by
     * play(), so play() depends on orderConfir having stored a reply first.
     */
    private String appid = "";
    private String noncestr = "";
    private String package1 = "";
    private String partnerid = "";
    private String prepayid = "";
    private String sign = "";
    private String timestamp = "";
    private Button total_number;
    private TextView tv_yun;
    private String cartName = "";

    /**
     * Ids handed over by the screen that opened this one. Both stay 0 unless the intent carries
     * both keys, and they are reused for every preview reload and passed on to the address picker.
     */
    private int userCouponId = 0;
    private int addressId = 0;

        //刷新
    @BindView(R.id.scrollView1)
    RefreshLayout mRefreshLayout;
    /**
     * Order matters here. setContentView must come before ButterKnife.bind and initData, which
     * look views up. initData must run before the listener setup and the first preview request,
     * which use those views. The token is read before that first request is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉导航栏
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);
        //沉浸式状态栏
        StatusBarUtil1.setStatusBarMode(this,true,R.color.colorBlankTou);
        //获取SP存储
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken",MODE_PRIVATE);
        initData();
        TokenID = sharedPreferences.getString("TokenID",null);
        Bundle bundle1 = this.getIntent().getExtras();

        // Both ids are read only when both keys are present; if either key is missing, both stay
        // 0. Example: extras holding only userCouponId=5 leave userCouponId at 0.
        if (bundle1!=null && bundle1.containsKey("userCouponId")){
            if (bundle1!=null && bundle1.containsKey("addressId")){
                addressId=bundle1.getInt("addressId");
                userCouponId=bundle1.getInt("userCouponId");
            }
        }
        System.out.println("王明 "+userCouponId);
        System.out.println("王明s "+addressId);
        // These calls only register click listeners or start the asynchronous preview request; the
        // preview values arrive later in its callback.
        address(userCouponId,addressId);
        getOrderGoodsList(userCouponId,addressId);
        //支付
        goPay();
        returnCart();
        getCoupons();
        //开启下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        //添加监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed at once, and the reloads below update the views later
                // from their own callbacks. address() just re-registers the click listener with
                // the same ids.
                mRefreshLayout.finishRefresh(true);
                address(userCouponId,addressId);
                getOrderGoodsList(userCouponId,addressId);
            }

        });


    }

    /**
     * Rebuilds both adapters from the current orderPreview on each call. The outer adapter has one
     * row per supplier, and each row lists that supplier's goods. It must run on the UI thread
     * after orderPreview holds a reply, which is how getOrderGoodsList calls it.
     */
    private void setList() {
        myAdapter = new MyAdapter<SupplierList>(orderPreview.getSupplierList(),R.layout.order_multi_shop_order_preview) {
            @Override
            public void bindView(ViewHolder holder, SupplierList obj) {
                holder.setText(R.id.tv_name,obj.getName());
                // A fresh inner adapter is set on the row's own nested list every time a supplier
                // row is bound, so a reused row view shows the goods of the supplier it is now
                // bound to.
                ListViewForScrollView listViewForScrollView=holder.getItemView().findViewById(R.id.listView);
                MyAdapter myAdapter1=new MyAdapter<CartgoodsListEntiy>(obj.getGoodsList(),R.layout.order_confirm) {
                    @Override
                    public void bindView(ViewHolder holder, CartgoodsListEntiy obj) {

                        String str= "【现金商品】"+obj.getGoodsName();
                        String str2= "【赊欠商品】"+obj.getGoodsName();
                        // The colour span runs from the opening bracket up to where the goods name
                        // starts, so only the prefix is coloured. Example: name Tea gives
                        // 【现金商品】Tea, where the bracket is at index 0 and Tea at index 6, so
                        // characters 0 to 5 are coloured. Both prefixes have six characters, so
                        // offsets taken from str also fit str2.
                        SpannableString spannableString = new SpannableString(str);
                        spannableString.setSpan(new ForegroundColorSpan(Color
                                .parseColor("#00AEFF")), str.indexOf("【"), str.indexOf(obj.getGoodsName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableString spannableString2 = new SpannableString(str2);
                        spannableString2.setSpan(new ForegroundColorSpan(Color
                                .parseColor("#00B745")), str.indexOf("【"), str.indexOf(obj.getGoodsName()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        //赊欠价不为0时按赊欠商品显示
                        if(obj.getCreditExtensionPrice().doubleValue()!=0){
                            holder.setText(R.id.cart_goods_price,""+obj.getCreditExtensionPrice());
                            holder.setText(R.id.cart_goods_name,spannableString2);
                        }
                        else{
                            holder.setText(R.id.cart_goods_price,""+obj.getRetailPrice());
                            holder.setText(R.id.cart_goods_name,spannableString);
                        }
                        holder.setText(R.id.cart_goods_detail,obj.getSpecificationName());
                        holder.setText(R.id.order_number,"x"+obj.getNumber());
                        holder.setImageGlidURl(R.id.goods_img,obj.getListPicUrl());

                    }
                };

                listViewForScrollView.setAdapter(myAdapter1);
            }
        };
        listViewForScrollView.setAdapter(myAdapter);
    }
    /**
     * Looks up every view the screen uses and seeds the model fields with empty objects. It must
     * run after setContentView and before any listener or network reply touches these fields.
     */
    private void initData() {
        listViewForScrollView = findViewById(R.id.order_confirm_goods);
        cartgoodsListEntiys = new ArrayList<CartgoodsListEntiy>();
        supplierLists=new ArrayList<SupplierList>();
        couponPrice = findViewById(R.id.couponPrice);
        address_name_tel = findViewById(R.id.address_name_tel);
        address_fullRegion = findViewById(R.id.address_fullRegion);
        myGold = findViewById(R.id.myGold);
        useGoldMoney = findViewById(R.id.useGoldMoney);
        goodsTotalPrice = findViewById(R.id.goodsTotalPrice);
        freightPrice = findViewById(R.id.freightPrice);
        you_couponPrice = findViewById(R.id.you_couponPrice);
        jin_useGoldMoney = findViewById(R.id.jin_useGoldMoney);
        orderTotalPrice = findViewById(R.id.orderTotalPrice);
        actualPrice = findViewById(R.id.actualPrice);
        zhifu_weixi = findViewById(R.id.zhifu_weixi);
        beizhu = findViewById(R.id.beizhu);
        fanhuicart = findViewById(R.id.fanhuicart);
        orderPreview = new OrderPreview();
        checkedGoodsLists = new ArrayList<CheckedGoodsList>();
        //收货地址
        address = new CheckedAddress();
        address_show = findViewById(R.id.address_show);
        tv_yun=findViewById(R.id.tv_yun);
    }

    //地址
    private void address(int userCouponId, int addressId) {
        // Only registers a click listener. The ids are captured from the arguments, so the picker
        // receives the ids given to the latest call. The listener opens Address with both ids,
        // then sets the shared static Data.addressFlag to 1.
        address_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), Address.class);
                Bundle bundle = new Bundle();
                bundle.putInt("userCouponId",userCouponId);
                bundle.putInt("addressId",addressId);

                intent.putExtras(bundle);
                startActivity(intent);
                Data.addressFlag=1;
            }
        });
    }


    private void getCoupons() {
        // Each click opens Coupons with just an address id in the extras; the current userCouponId
        // is not passed.
        couponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirm.this, Coupons.class);
                Bundle bundle = new Bundle();
                // Uses the address id currently held, which is the empty default until the preview
                // has loaded, or the one passed in when the preview has no address.
                bundle.putInt("addressId", address != null ? address.getId() : addressId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests the multi-shop preview for the given coupon and address ids, with gold deduction
     * off. The reply is parsed on the network thread into orderPreview. Address, checked goods,
     * labels and lists are then updated inside runOnUiThread, and a non-null address also starts
     * getOrderCouponList. A network failure only shows a toast and leaves earlier values in place.
     */
    private void getOrderGoodsList(int userCouponId, int addressId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Example: userCouponId 5 and addressId 12 end the query with
        // userCouponId=5&addressId=12&isCheckedGold=0.
        String s = url + "/api/v2/order/multiShopOrderPreview?TokenID=" + TokenID + "&userCouponId=" + userCouponId + "&addressId=" + addressId + "&isCheckedGold=" + 0;
        final Request request = new Request.Builder().get().url(s).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "订单信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The status is read but not checked, so a failure reply still has its data
                    // parsed; a missing data key throws JSONException and an error message is shown.
                    String status = jsonObject.getString("status");
                    JSONObject data = jsonObject.getJSONObject("data");

                    // orderPreview is replaced here on the network thread before the runnable
                    // posted below reads it.
                    orderPreview = JSON.parseObject(data.toString(), OrderPreview.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply overwrites address, which becomes null when the preview
                            // has no checked address. The guards below then leave the name, phone
                            // and region labels with their previous text.
                            address = orderPreview.getCheckedAddress();
                            checkedGoodsLists = orderPreview.getCheckedGoodsList();
                            if (address != null) {
                                getOrderCouponList(address.getId());
                            }

                            // Both labels use the same useGold value, and the second adds the
                            // money it deducts from useGoldMoney.
                            myGold.setText("您有"+ String.valueOf(orderPreview.getUseGold())+"金币");
                            useGoldMoney.setText("可用"+ String.valueOf(orderPreview.getUseGold())+"金币抵扣￥"+ String.valueOf(orderPreview.getUseGoldMoney()));

                            if (address != null) {
                                address_name_tel.setText(address.getUserName() + "" + " " + address.getTelNumber() + "");
                            }

                            goodsTotalPrice.setText("￥" + orderPreview.getGoodsTotalPrice() + "");

                            freightPrice.setText("￥" + orderPreview.getFreightPrice() + "");
                            you_couponPrice.setText("￥" + orderPreview.getCouponPrice() + "");
                            jin_useGoldMoney.setText("￥" + orderPreview.getUseGoldMoney() + "");

                            orderTotalPrice.setText("￥" + orderPreview.getOrderTotalPrice() + "");
                            actualPrice.setText( " 应付金额：￥" + orderPreview.getActualPrice() + "");



                            if (address != null) {
                                address_fullRegion.setText(address.getFullRegion());
                            }
                            tv_yun.setText("（运费：￥"+orderPreview.getFreightPrice()+"）");

                            // setList runs last so that both lists are rebuilt from the new
                            // orderPreview, replacing the previous adapters.
                            setList();
                        }

                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "订单信息加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });
    }

    //支付信息
    private void goPay() {
        // Each click builds a JSON body from the address held at that moment, the remark text and
        // the userCouponId from the intent, with gold off. It posts the body to the submit
        // endpoint, so every click sends a separate request.
        zhifu_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // address starts as an empty object and is only replaced by the preview
                // result, so this check passes unless the preview returned no address.
                if (address == null) {
                    Toast.makeText(getApplication(), "收货地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sets the shared static Data.orderIdFlage to 0 before each submit attempt,
                // including attempts that fail later.
                Data.orderIdFlage=0;
                MediaType contentType = MediaType.parse("application/json; charset=utf-8");
                JSONObject jsonObject = new JSONObject();
                try {
                    // The id comes from the address object held at click time, not from the
                    // addressId field received from the intent.
                    jsonObject.put("addressId",address.getId());
                    jsonObject.put("isCheckedGold",0);
                    jsonObject.put("postscript",beizhu.getText().toString());
                    jsonObject.put("telNumber",address.getTelNumber());
                    jsonObject.put("userCouponId",userCouponId);
                    jsonObject.put("userName",address.getUserName());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OkHttpClient okHttpClient = new OkHttpClient();

                //创建RequestBody
                final RequestBody body = RequestBody.create(contentType, String.valueOf(jsonObject));

                //创建一个请求 检验接口，并生成订单
                String url1 = url + "/api/v2/order/submit?TokenID=" + TokenID;
                final Request request = new Request.Builder()
                        .post(body)
                        .url(url1)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "网络错误，下单失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String s4 = response.body().string();
                        try {
                            JSONObject jsonObject0 = new JSONObject(s4);
                            String status4 = jsonObject0.getString("status");
                            // message is required even on success: a reply without it throws
                            // JSONException and shows the generic failure toast.
                            String message4 = jsonObject0.getString("message");

                            System.out.println("耳边风景副本" + status4);
                            // Only status "1" counts as success. It opens OrderPlay with data.id
                            // as orderId and finishes this screen, which removes it from the back
                            // stack. Any other status shows the server's message.
                            if (status4.equals("1")) {
                                JSONObject jsonObject1 = jsonObject0.getJSONObject("data");
                                String orderId4 = jsonObject1.getString("id");
                                System.out.println("很丰富你接覅 " + orderId4);
                                Intent intent=new Intent(getApplication(), OrderPlay.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("orderId",orderId4);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message4, Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "下单失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }



    /**
     * Fetches the coupons usable with the given address id. The label changes only when the status
     * is "1" and the list is not empty; an empty list, another status, or a network or parse error
     * leaves it unchanged. It reads orderPreview, so it relies on getOrderGoodsList having stored
     * the reply first.
     */
    private void getOrderCouponList(int id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url1 = url + "/api/v2/coupon/orderCouponList?TokenID=" + TokenID + "&addressId=" + id;
        final Request request = new Request.Builder().get().url(url1).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A coupon already applied in the preview takes priority over
                                    // the count. Example: couponPrice 0 with three coupons
                                    // returned shows 可用优惠卷3张, while a non-zero couponPrice shows
                                    // that amount instead.
                                    if(orderPreview.getCouponPrice()!=0){
                                        couponPrice.setText("优惠卷金额为" + orderPreview.getCouponPrice() );
                                    }else{
                                        couponPrice.setText("可用优惠卷" + data.length() + "张");
                                    }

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

    //同意下单请求
    private void orderConfir(String orderId) {
        // Posts the order id as a form with payType 1 to the pay endpoint. On status "1" it copies
        // the seven payment fields from data into this activity, registers Data.api with the
        // WeChat SDK and sends a PayReq built from them. data is read before the status check, so
        // a reply without it throws and is only logged. Network failures are ignored.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", orderId)
                .add("payType", 1 + "")
                .build();
        Request request = new Request.Builder().post(formBody)
                .url(url + "/api/v2/pay/orderPay").build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s1 = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(s1);
                    String status = jsonObject1.getString("status");
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    // 调起微信的信息
                    if (status.equals("1")) {
                        appid = jsonObject2.getString("appid");
                        noncestr = jsonObject2.getString("noncestr");
                        package1 = jsonObject2.getString("package");
                        partnerid = jsonObject2.getString("partnerid");
                        prepayid = jsonObject2.getString("prepayid");
                        sign = jsonObject2.getString("sign");
                        timestamp = jsonObject2.getString("timestamp");

                        IWXAPI api = WXAPIFactory.createWXAPI(OrderConfirm.this, Data.api);
                        api.registerApp(Data.api);
                        PayReq request = new PayReq();
                        request.appId = appid;
                        request.partnerId = partnerid;
                        request.prepayId = prepayid;
                        request.nonceStr = noncestr;
                        request.timeStamp = timestamp;
                        request.packageValue = package1;
                        request.sign = sign;
                        api.sendReq(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends a WeChat PayReq built from the stored payment fields, in the same way orderConfir does
     * right after storing them.
     */
    private void play() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, Data.api);
        api.registerApp(Data.api);
        PayReq request = new PayReq();
        request.appId = appid;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = package1;
        request.sign = sign;
        api.sendReq(request);
    }

    private void returnCart() {
        // Every click starts IndexActivity again with the index extra.
        fanhuicart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), IndexActivity.class);
                Bundle bundle = new Bundle();
                // IndexActivity opens tab 3, the cart; this screen is not finished, so it stays
                // on the back stack.
                bundle.putInt("index", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //按购物车商品下单
    private void buyByCart() {
        // Posts cartName as the ids form field, with the token in the query. The reply's status
        // and message are only printed, and network failures are ignored.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("ids",cartName)
                .build();
        Request request = new Request.Builder().post(formBody)
                .url(url + "/api/v2/buyGoods/buyByCart?TokenID=" + TokenID).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s4 = response.body().string();
                try {
                    JSONObject jsonObject0 = new JSONObject(s4);
                    String status4 = jsonObject0.getString("status");
                    String message4=jsonObject0.getString("message");
                    System.out.println("呢份额付款了发"+status4+message4);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


}
