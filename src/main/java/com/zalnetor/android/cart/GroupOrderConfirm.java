/*
 * Shows a group-buy order confirmation screen. On creation it reads the login token and the coupon
 * and address ids from the launching intent, fetches an order preview, and fills the price,
 * address, supplier goods and group-member views from it. Each preview response also starts a
 * coupon request for the returned address, and pull-to-refresh repeats the preview fetch with the
 * same ids. The pay button posts the order as JSON and, on success, opens OrderPlay with the new
 * order id and closes this screen. OkHttp callbacks run off the main thread, so their view updates
 * go through runOnUiThread, and orderPreview, address and groupVos are shared state that each
 * preview response replaces.
 */
package com.zalnetor.android.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.OrderGoodsAdapter;
import com.zalnetor.android.pojo.CartgoodsListEntiy;
import com.zalnetor.android.pojo.CheckedAddress;
import com.zalnetor.android.pojo.CheckedGoodsList;
import com.zalnetor.android.pojo.GroupVos;
import com.zalnetor.android.pojo.OrderPreview;
import com.zalnetor.android.pojo.SupplierList;
import com.zalnetor.android.util.ConvertUtils;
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

public class GroupOrderConfirm extends AppCompatActivity {
    /**
     * Each screen builds its own Data instance only to read the server base URL, which is fixed at
     * construction and prefixed to every request path below.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * TokenID comes from the "loginToken" preferences in onCreate and is appended to every
     * request. The seven payment fields hold the values orderConfir copies from the pay response,
     * and play rebuilds a payment request from them. cartName is the ids value that buyByCart
     * posts.
     */
    private String TokenID, appid = "", noncestr = "", package1 = "", partnerid = "", prepayid = "", sign = "", timestamp = "", cartName = "";
    private ListViewForScrollView listViewForScrollView;
    private MyAdapter myAdapter2;
    private TextView useGoldMoney, goodsTotalPrice, freightPrice, you_couponPrice, jin_useGoldMoney, orderTotalPrice, actualPrice, address_name_tel, address_fullRegion, myGold, couponPrice, tv_zhifu_status, tv_center_text, tv_yun;
    private ArrayList<CartgoodsListEntiy> cartgoodsListEntiys;
    private ArrayList<SupplierList> supplierLists;
    private OrderPreview orderPreview;
    private List<CheckedGoodsList> checkedGoodsLists;
    private CheckedAddress address;
    private Button zhifu_weixi;
    private EditText beizhu;
    private OrderGoodsAdapter orderGoodsAdapter;
    private MyAdapter myAdapter;
    private ImageView fanhuicart;
    private LinearLayout address_show;
    private CircleImageView circleHeadImageView1;

    private ListViewForScrollView listViewForScrollView2;
    private Button total_number;
    /**
     * Holds the group members from the latest preview; setGridView sizes the grid from its length,
     * so it must be set before that call.
     */
    private List<GroupVos> groupVos;
    /**
     * Bound by ButterKnife.bind in onCreate, so it is null until that call; the layout view with
     * this id must implement RefreshLayout.
     */
    @BindView(R.id.scrollView1)
    RefreshLayout mRefreshLayout;
    private GridView gridView;

    /**
     * Coupon and address ids sent with both the preview and the submit request; they stay 0 unless
     * the launching intent carries both extras.
     */
    private int userCouponId = 0;
    private int addressId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_group_order_confirm);
        // Must come after setContentView, because binding looks up mRefreshLayout in the inflated
        // layout; the refresh setup at the end of onCreate depends on it.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(GroupOrderConfirm.this, true, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Runs before any request or listener is set up, because the listeners and the preview
        // callback write to the views it looks up.
        initData();
        TokenID = preferences.getString("TokenID", null);
        Bundle bundle = getIntent().getExtras();
        // Both ids are read only when the extras hold userCouponId and addressId together; with
        // just one of them present, neither is read and both stay 0.
        if (bundle != null && bundle.containsKey("userCouponId")) {
            if (bundle != null && bundle.containsKey("addressId")) {
                addressId = bundle.getInt("addressId");
                userCouponId = bundle.getInt("userCouponId");
            }
        }
        // The preview request is asynchronous, so the listeners below are attached before its data
        // arrives; pressing pay before then submits with the CheckedAddress created in initData
        // rather than one from the server.
        getOrderGoodsList(userCouponId,addressId);
        goPay();
        returnCart();
        getCoupons();   //优惠卷
        //刷新查询
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once rather than when the new preview
                // arrives, and the refetch reuses the same coupon and address ids.
                mRefreshLayout.finishRefresh(true);
                getOrderGoodsList(userCouponId,addressId);
            }
        });
    }

    /**
     * Builds a two-level list in which each supplier row from the preview gets its own nested
     * adapter over that supplier's goods. The outer adapter replaces whatever the list showed
     * before, so each preview rebuilds every row.
     */
    private void setList() {
        myAdapter = new MyAdapter<SupplierList>(orderPreview.getSupplierList(), R.layout.order_multi_shop_order_preview) {
            @Override
            public void bindView(ViewHolder holder, SupplierList obj) {
                holder.setText(R.id.tv_name, obj.getName());
                ((ListViewForScrollView) holder.getItemView().findViewById(R.id.listView)).setAdapter(new MyAdapter<CartgoodsListEntiy>(obj.getGoodsList(), R.layout.order_confirm) {
                    @Override
                    public void bindView(ViewHolder holder, CartgoodsListEntiy obj) {
                        // Two labels are prepared for every goods line, one with the cash-goods
                        // tag and one with the credit-goods tag; only one is shown, chosen below.
                        StringBuffer sb = new StringBuffer();
                        sb.append("【" + "现金商品" + "】");
                        sb.append(obj.getGoodsName());
                        StringBuffer sb2 = new StringBuffer();
                        sb2.append("【" + "赊欠商品" + "】");
                        sb2.append(obj.getGoodsName());

                        // The colored span runs from the opening bracket up to where the goods
                        // name starts, so only the bracketed tag is tinted. For example, the tag
                        // 【现金商品】 is six characters, so for a name "Tea" the span covers indices 0
                        // to 6 and "Tea" keeps the default color.
                        SpannableString sb1_color = new SpannableString(sb.toString());
                        //设置(改变)字体颜色的设置
                        sb1_color.setSpan(new ForegroundColorSpan(Color.parseColor("#00AEFF")),
                                sb.toString().indexOf("【"),
                                sb.toString().indexOf(obj.getGoodsName()),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        SpannableString sb2_color = new SpannableString(sb2.toString());
                        //设置(改变)字体颜色的设置
                        sb2_color.setSpan(new ForegroundColorSpan(Color.parseColor("#00B745")),
                                sb.toString().indexOf("【"),
                                sb.toString().indexOf(obj.getGoodsName()),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        // A nonzero credit-extension price marks the line as a credit item, which
                        // shows that price with the green credit tag; otherwise the retail price
                        // is shown with the blue cash tag. For example, a credit price of 0 and a
                        // retail price of 12.5 show "12.5" with the cash label.
                        if (obj.getCreditExtensionPrice().doubleValue() != 0.0) {
                            holder.setText(R.id.cart_goods_price, "" + obj.getCreditExtensionPrice());
                            holder.setText(R.id.cart_goods_name, sb2_color);
                        } else {
                            holder.setText(R.id.cart_goods_price, "" + obj.getRetailPrice());
                            holder.setText(R.id.cart_goods_name, sb1_color);
                        }

                        holder.setText(R.id.cart_goods_detail, obj.getSpecificationName());
                        // Quantity is shown as "x" followed by the number, so a quantity of 3
                        // shows "x3".
                        holder.setText(R.id.order_number, "x" + obj.getNumber());
                        holder.setImageGlidURl(R.id.goods_img, obj.getListPicUrl());
                    }
                });
            }
        };
        // Called only from the preview callback on the UI thread, after orderPreview has been
        // replaced with the parsed response.
        listViewForScrollView.setAdapter(myAdapter);
    }

    /**
     * Looks up the views the screen uses, except the ButterKnife-bound refresh layout. It also
     * seeds orderPreview, address and the lists with new instances, so code that reads them before
     * the first preview arrives does not get null.
     */
    private void initData() {
        tv_center_text = (TextView) findViewById(R.id.tv_center_text);
        tv_zhifu_status = (TextView) findViewById(R.id.tv_zhifu_status);
        listViewForScrollView = (ListViewForScrollView) findViewById(R.id.order_confirm_goods);
        cartgoodsListEntiys = new ArrayList<>();
        supplierLists = new ArrayList<>();
        groupVos = new ArrayList<>();
        gridView = (GridView) findViewById(R.id.user_gridView);
        couponPrice = (TextView) findViewById(R.id.couponPrice);
        address_name_tel = (TextView) findViewById(R.id.address_name_tel);
        address_fullRegion = (TextView) findViewById(R.id.address_fullRegion);
        myGold = (TextView) findViewById(R.id.myGold);   //总金币

        useGoldMoney = (TextView) findViewById(R.id.useGoldMoney); //可用总价减

        goodsTotalPrice = (TextView) findViewById(R.id.goodsTotalPrice);
        freightPrice = (TextView) findViewById(R.id.freightPrice);   //运费
        you_couponPrice = (TextView) findViewById(R.id.you_couponPrice);   //优惠卷金额
        jin_useGoldMoney = (TextView) findViewById(R.id.jin_useGoldMoney);
        orderTotalPrice = (TextView) findViewById(R.id.orderTotalPrice);
        actualPrice = (TextView) findViewById(R.id.actualPrice);
        zhifu_weixi = (Button) findViewById(R.id.zhifu_weixi);
        beizhu = (EditText) findViewById(R.id.beizhu);
        fanhuicart = (ImageView) findViewById(R.id.fanhuicart);
        orderPreview = new OrderPreview();
        checkedGoodsLists = new ArrayList<>();
        address = new CheckedAddress();
        address_show = (LinearLayout) findViewById(R.id.address_show);
        tv_yun = (TextView) findViewById(R.id.tv_yun);
        circleHeadImageView1 = (CircleImageView) findViewById(R.id.circleHeadImageView1);
    }

    /**
     * Attaches a click listener with an empty body to the coupon label, so tapping it does
     * nothing; the label text is set by getOrderCouponList.
     */
    private void getCoupons() {
        couponPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * @Description: 获取订单预览
     */
    private void getOrderGoodsList(int userCouponId,int addressId) {
        // A new client is created for each call; the request runs on an OkHttp worker thread, and
        // the callback returns there rather than on the main thread.
        OkHttpClient client = new OkHttpClient();
        // Gold deduction is always sent as off (isCheckedGold=0). The token and both ids go in the
        // query string, so a null token is sent as the text "null".
        String urll = url + "/api/v2/order/multiShopOrderPreview?TokenID=" + TokenID + "&userCouponId=" + userCouponId + "&addressId=" + addressId + "&isCheckedGold=0";
        Request request = new Request.Builder().get().url(urll).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full on the callback thread; a non-JSON body throws
                // JSONException, which is only printed, leaving the screen unchanged.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    // Any status other than "1" is treated as an error: the server's message, or
                    // an empty string when it has none, is toasted and nothing else changes.
                    if (!status.equals("1")) {
                        final String message = jsonObject.optString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    // fastjson maps the data object onto OrderPreview; the field is replaced here
                    // on the worker thread and then read inside the Runnable below.
                    orderPreview = JSON.parseObject(jsonObject1.toString(), OrderPreview.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Address becomes null here when the response has no checked address;
                            // the null check in goPay and the ternaries below rely on that.
                            address = orderPreview.getCheckedAddress();   //收货信息
                            checkedGoodsLists = orderPreview.getCheckedGoodsList();  //商品信息
                            groupVos = orderPreview.getGroupVos();
                            // The coupon request depends on the address from this response, so
                            // coupons are fetched again on every preview, including each
                            // pull-to-refresh.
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
                            tv_yun.setText("（运费：￥" + orderPreview.getFreightPrice() + "）");
                            setList();//填充list
                            // A groupType of 2 shows the joining-a-group heading; any other value
                            // shows the starting-a-group heading.
                            if (orderPreview.getGroupType() == 2) {
                                tv_center_text.setText("你正在参团购买");
                            } else {
                                tv_center_text.setText("你正在开团购买");
                            }
                            // The member grid is rebuilt from the groupVos just taken from the
                            // preview.
                            setGridView();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // This path covers transport failures only; the toast asks the user to pull down
                // to refresh, which reruns this request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络错误，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Attaches the submit action to the pay button; each click posts the order using the address,
     * coupon id and note that are current at click time.
     */
    private void goPay() {
        zhifu_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initData sets address to a non-null object, so this check only triggers when
                // the preview response carries no checkedAddress.
                if (address==null){
                    Toast.makeText(getApplication(),"收货地址不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resets the static Data.orderIdFlage to 0 before each submission attempt.
                Data.orderIdFlage = 0;
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The body mirrors the preview query, with gold deduction off and the coupon id
                // from the intent, and adds the address id, name and phone from the checked
                // address plus the text in the remark box.
                JSONObject json = new JSONObject();
                try {
                    json.put("addressId", address.getId());
                    json.put("isCheckedGold", 0);
                    json.put("postscript", beizhu.getText().toString());
                    json.put("telNumber", address.getTelNumber());
                    json.put("userCouponId", userCouponId);
                    json.put("userName", address.getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                okhttp3.Request.Builder builder = new Request.Builder();
                okhttp3.Request request = null;
                // The body is the JSONObject's string form, sent as UTF-8 JSON; the token still
                // goes in the query string.
                RequestBody body = RequestBody.create(mediaType, String.valueOf(json));
                String urlq = url + "/api/v2/order/submit?TokenID=" + TokenID;
                builder.post(body).url(urlq);
                request = builder.build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "网络错误，订单提交失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String s1 = response.body().string();
                        try {
                            final JSONObject jsonObject = new JSONObject(s1);
                            String status = jsonObject.getString("status");
                            // getString throws when message is absent, so a success response
                            // without a message lands in the catch and shows the generic failure
                            // toast instead of opening payment.
                            String message = jsonObject.getString("message");
                            System.out.println("耳边风景副本" + status);
                            // On status "1", the new order's id from data.id is handed to
                            // OrderPlay under the key "orderId", and this screen finishes so that
                            // going back skips the confirmation.
                            if (status.equals("1")) {//前往订单支付界面
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                String orderSn = jsonObject1.getString("id");
                                System.out.println("很丰富你接覅 " + orderSn);
                                Intent intent = new Intent(getApplication(), OrderPlay.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("orderId", orderSn);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // Unparseable bodies and missing keys end up here and show a generic
                            // submit-failed toast on the UI thread.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "订单提交失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * @Description: 获取优惠券
     */
    private void getOrderCouponList(int  addressId) {
        // Fetches the coupons usable for the given address and updates only the coupon label; it
        // is started from the preview callback once an address is known.
        OkHttpClient client = new OkHttpClient();
        String urll = url + "/api/v2/coupon/orderCouponList?TokenID=" + TokenID + "&addressId=" + addressId;
        Request request = new Request.Builder().get().url(urll).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The label changes only for status "1" with at least one coupon; with none,
                    // or on any error, it keeps its previous text.
                    if (status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A nonzero couponPrice from the preview takes priority and is
                                    // shown as the amount; otherwise the label shows how many
                                    // coupons are available, so three entries give "可用优惠卷3张".
                                    if (orderPreview.getCouponPrice() != 0) {
                                        couponPrice.setText("优惠卷金额为" + orderPreview.getCouponPrice());
                                    } else {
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

    /**
     * @Description: 用订单ID获取支付参数并发起微信支付
     **/
    private void orderConfir(String orderId) {
        // Requests payment parameters for an order as form fields with payType "1", then launches
        // the WeChat pay request from the callback thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", orderId)
                .add("payType", "1")
                .build();
        okhttp3.Request.Builder builder = new Request.Builder();//首先，构造Request
        builder.post(formBody).url(url + "/api/v2/pay/orderPay");
        final okhttp3.Request request = builder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s1 = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s1);
                    String status = jsonObject.getString("status");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (status.equals("1")) {
                        // The seven values are stored in fields as well as used here, which lets
                        // play send the same request again later.
                        appid = jsonObject1.getString("appid");
                        noncestr = jsonObject1.getString("noncestr");
                        package1 = jsonObject1.getString("package");
                        partnerid = jsonObject1.getString("partnerid");
                        prepayid = jsonObject1.getString("prepayid");
                        sign = jsonObject1.getString("sign");
                        timestamp = jsonObject1.getString("timestamp");
                        // The SDK handle is created and registered with Data.api before sendReq;
                        // the PayReq fields copy the response keys one-to-one, with "package"
                        // going to packageValue.
                        final IWXAPI api = WXAPIFactory.createWXAPI(GroupOrderConfirm.this, Data.api);
                        api.registerApp(Data.api);
                        final PayReq payReq = new PayReq();
                        payReq.appId = appid;
                        payReq.partnerId = partnerid;
                        payReq.prepayId = prepayid;
                        payReq.nonceStr = noncestr;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = package1;
                        payReq.sign = sign;
                        api.sendReq(payReq);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void play() {
        // Rebuilds the same PayReq as orderConfir from the stored fields, so it depends on
        // orderConfir having filled them first.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Data.api);
        api.registerApp(Data.api);
        PayReq payReq = new PayReq();
        payReq.appId = appid;
        payReq.partnerId = partnerid;
        payReq.prepayId = prepayid;
        payReq.nonceStr = noncestr;
        payReq.timeStamp = timestamp;
        payReq.packageValue = package1;
        payReq.sign = sign;
        api.sendReq(payReq);
    }

    private void buyByCart() {
        // Posts cartName as the ids form field to the buy-by-cart endpoint; the response status
        // and message are only printed.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("ids", cartName)
                .build();
        Request request = new Request.Builder().post(formBody).url(url + "/api/v2/buyGoods/buyByCart?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s2 = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s2);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    System.out.println("呢份额付款了发" + status + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * @Description: 退回购物车
     **/
    private void returnCart() {
        // The back icon simply closes this screen, and nothing is sent to the server.
        fanhuicart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Grid adapter over the group members, with one cell per entry showing the member's head image
     * and payment state.
     */
    public class GridViewAdapter1 extends BaseAdapter {
        List<GroupVos> list;
        Context context;
        private int location;
        private int location1;

        /**
         * Keeps the caller's list reference rather than a copy of its own; setGridView passes the
         * activity's current groupVos.
         */
        public GridViewAdapter1(Context context, List<GroupVos> list) {
            this.list = list;
            this.context = context;
        }

        public void setSeclection(int position) {
            location = position;
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.group_order_groupvos, null);
            TextView pay_status = (TextView) view.findViewById(R.id.tv_zhifu_status);
            ImageView circle_headimgurl = (ImageView) view.findViewById(R.id.circleHeadImageView2);
            // Looks up this cell's member; status 0 shows "待支付" (awaiting payment), and any other
            // value shows "已支付" (paid).
            GroupVos groupVos = list.get(position);
            GlideImageLoader glideImageLoader = new GlideImageLoader();
            // The head image is loaded with the application context through GlideImageLoader into
            // the cell's image view.
            glideImageLoader.displayImage(getApplication(), groupVos.getuHeadimgurl(), circle_headimgurl);
            if (groupVos.getStatus() == 0) {
                pay_status.setText("待支付");
            } else {
                pay_status.setText("已支付");
            }
            return view;
        }
    }

    /**
     * Sizes the grid so all members sit in one row of fixed-width columns: the column count equals
     * the member count, and the grid's own width is set to fit them.
     */
    private void setGridView() {
        int size = groupVos.size();
        // getDimension returns pixels; ConvertUtils turns them into a dp count, which the lines
        // below multiply by density to get pixels again.
        float itemPx = getResources().getDimension(R.dimen.dp_50);
        int width = ConvertUtils.px2dp(getApplication(), itemPx);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        float density = dm.density;
        // Each member gets its width plus 4 dp. With a width of 50, a density of 3 and three
        // members, the grid is 3 * 54 * 3 = 486 px wide and each column is 150 px; an empty member
        // list gives a width of 0 and zero columns.
        int gridviewWidth = (int) (size * (width + 4) * density);
        int itemWidth = (int) (width * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 重点
        gridView.setColumnWidth(itemWidth); // 重点
        gridView.setHorizontalSpacing(5); // 间距
        // NO_STRETCH keeps columns at itemWidth instead of spreading them across the grid width.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 重点
        GridViewAdapter1 gridViewAdapter = new GridViewAdapter1(getApplicationContext(), groupVos);
        gridView.setAdapter(gridViewAdapter);
        // A transparent selector removes the highlight drawn on a pressed cell.
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        gridView.setSelector(cd);
    }

}
