/*
 * Shows one order's details: an activity that reads the login token and the order id from its
 * launch extras, then starts two independent asynchronous OkHttp GET requests, one for the order
 * itself and one for a strip of recommended goods. Each response is parsed on the OkHttp worker
 * thread and handed to the UI thread through runOnUiThread, which fills the text views, the order
 * goods list and a one-row grid. Tapping a recommended item opens GoodsDetail, and the back icon
 * opens the order status list and closes this screen.
 */
package com.zalnetor.android.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.OrderDetailGoodsListAdapter;
import com.zalnetor.android.lsiView.UserGridViewAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.OrderDetailEntiy;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetail extends AppCompatActivity {
    private ListViewForScrollView listViewForScrollView;
    private TextView name, tel, addressDetail, orderSn, addTime, payType, goodsPrice, freightPrice;
    private ImageView return_all;
    private OrderDetailGoodsListAdapter orderDetailGoodsListAdapter;
    private OrderDetailEntiy orderDetail;
    /**
     * The server base URL, channel, shop id and paging values are all read once from a new Data
     * instance when the activity object is built, and stay fixed for its lifetime.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    /**
     * Stays 0 when the activity is started without extras; Bundle.getInt also yields 0 when the
     * key is absent.
     */
    private int orderId = 0;
    private final int pageSize = application.getPageSize();
    private List<GoodsList> goodsLists;
    private String TokenID;
    private GridView gridView;
    /**
     * -3 means no payment result was passed in, and it matches none of the toast branches in
     * onCreate.
     */
    private int paystatus = -3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_order_detail);
        StatusBarUtil1.setStatusBarMode(OrderDetail.this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // May be null when no token has been saved; it is appended to the recommendation URL as
        // is.
        TokenID = sharedPreferences.getString("TokenID", null);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getInt("orderId");
        }
        // Views must be bound here, before orderList and returnOrder run, because both use these
        // fields.
        inintData();

        if (bundle != null) {
            // Only values 1 (success), 0 and -2 (failure) show a toast; any other value is stored
            // without a message.
            if (bundle.containsKey("paystatus")) {
                paystatus = bundle.getInt("paystatus");
                if (paystatus == 1) {
                    Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                } else if (paystatus == 0) {
                    Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                } else if (paystatus == -2) {
                    Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The two requests are independent, so their callbacks may complete in either order.
        getTuij();
        orderList(orderId);
        returnOrder();
    }

    private void inintData() {
        listViewForScrollView = (ListViewForScrollView) this.findViewById(R.id.order_detail_list);
        name = (TextView) this.findViewById(R.id.name);
        tel = (TextView) this.findViewById(R.id.tel);
        addressDetail = (TextView) this.findViewById(R.id.addressDetail);
        orderSn = (TextView) this.findViewById(R.id.orderSn);
        addTime = (TextView) this.findViewById(R.id.addTime);
        payType = (TextView) this.findViewById(R.id.payType);
        goodsPrice = (TextView) this.findViewById(R.id.goodsPrice);
        freightPrice = (TextView) this.findViewById(R.id.freightPrice);
        return_all = (ImageView) this.findViewById(R.id.return_all);
    }

    private void getTuij() {
        gridView = (GridView) findViewById(R.id.user_gridView);
        goodsLists = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Asks for one more item than the configured page size, e.g. pageSize 10 requests 11
        // recommended goods.
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/list?pageNum=" + pageNum + "&pageSize=" + (pageSize + 1)
                        + "&nideshopId=" + nideshopId + "&channelId=" + channelId + "&isRecommend=1&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread, so all view work is posted to the UI thread
                // below.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The value is unused, but getString throws JSONException when status is
                    // missing, which skips the grid entirely.
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Replaces the list field, so the click listener set up later reads the parsed
                    // goods.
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

    private void setGridView() {
        int size = goodsLists.size();
        //根据list的大小，求出gridview的总宽度，需要动态计算
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each item takes 174dp (a 170dp column plus 4dp spacing), so the grid is as wide as all
        // items side by side; e.g. 5 items at density 2.0 give 174*5*2 = 1740 px, with 340 px
        // columns and 8 px gaps.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (174 * size * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        //让控件根据参数设置他们的大小
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (170 * density));
        //item之间的横向间隔
        gridView.setHorizontalSpacing((int) (4 * density));
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all goods in a single row.
        gridView.setNumColumns(size);
        final UserGridViewAdapter adapter = new UserGridViewAdapter(OrderDetail.this, goodsLists);
        gridView.setAdapter(adapter);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderDetail.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The position indexes goodsLists directly because the adapter was built from the
                // same list.
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void orderList(int orderId) {
        orderDetail = new OrderDetailEntiy();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/order/detail?orderId=" + orderId)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Only status "1" fills the screen; any other status leaves the views
                    // unchanged.
                    if (status.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        orderDetail = JSON.parseObject(jsonObject1.toString(), OrderDetailEntiy.class);
                        // Formatted before switching threads; a non-numeric or missing time throws
                        // NumberFormatException, which is caught below, and then no views are
                        // filled.
                        String addtime = stampToDate(orderDetail.getAddTime());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                orderDetailGoodsListAdapter = new OrderDetailGoodsListAdapter(OrderDetail.this,
                                        R.layout.order_detail_list, orderDetail.getOrderGoodsList());
                                listViewForScrollView.setAdapter(orderDetailGoodsListAdapter);
                                name.setText("收货人：  " + orderDetail.getConsignee());
                                tel.setText("手机号码：  " + orderDetail.getMobile());
                                addressDetail.setText("收货地址：  " + orderDetail.getAddressDetail());
                                orderSn.setText("订单编号：  " + orderDetail.getOrderSn());
                                addTime.setText("下单时间：  " + addtime);
                                goodsPrice.setText("￥" + orderDetail.getGoodsPrice());
                                freightPrice.setText("￥" + orderDetail.getFreightPrice());
                                // A null pay type means unpaid; codes 1, 2, 5, 6 and 7 map to
                                // payment methods, and any other code leaves this text as laid
                                // out.
                                if (orderDetail.getPayType() == null) {
                                    payType.setText("支付状态： 未支付");
                                } else {
                                    if (orderDetail.getPayType() == 1) {
                                        payType.setText("支付方式： 微信支付");
                                    } else if (orderDetail.getPayType() == 2) {
                                        payType.setText("支付方式： 支付宝支付");
                                    } else if (orderDetail.getPayType() == 5) {
                                        payType.setText("支付方式： 余额支付");
                                    } else if (orderDetail.getPayType() == 6) {
                                        payType.setText("支付方式： 充值卡");
                                    } else if (orderDetail.getPayType() == 7) {
                                        payType.setText("支付方式： 授信卡");
                                    }
                                }
                            }
                        });

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Treats s as milliseconds since the epoch and formats it in the device's default time zone;
     * e.g. "0" gives 1970-01-01 00:00:00 in UTC.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    private void returnOrder() {
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetail.this, OrderStatusList.class);
                Bundle bundle = new Bundle();
                // Status "0" makes OrderStatusList open on its second tab, PAGE_TWO.
                bundle.putString("status", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing keeps this detail screen off the back stack.
                finish();
            }
        });
    }

}
