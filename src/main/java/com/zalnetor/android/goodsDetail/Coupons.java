/*
 * Shows a list of coupons in one of three modes, chosen once in onCreate from the launching
 * intent's extras. With "id" it lists coupons the user can claim for that product, and each
 * unclaimed row has a claim button. With "addressId" it lists coupons usable for an order, and
 * picking one opens OrderConfirm. Otherwise it lists the user's own coupons, and each row opens
 * the issuing store. Every fetch runs on OkHttp's background thread and parses the JSON reply. On
 * status "1" it replaces the shared canreceives list on the UI thread and then either builds the
 * matching adapter or shows the empty layout. Pull-to-refresh repeats the fetch of the chosen
 * mode.
 */
package com.zalnetor.android.goodsDetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.cart.OrderConfirm;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.Canreceive;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

/**
 * 优惠劵
 */
public class Coupons extends AppCompatActivity {

    private RefreshLayout mRefreshLayout;//刷新控件

    private LinearLayout ly_none;//没有信息
    private ListViewForScrollView myGridView;//我的优惠劵列表
    private Button bt_go_ndex;//返回首页
    private ImageView fanhuiAfter;
    private ObservableScrollView scrollView;


    /**
     * Replaced by a new adapter each time a list arrives, so only the most recent load is ever
     * shown.
     */
    private MyAdapter myAdapter;
    private int currentPage = 1;

    /**
     * Shared by all three modes. It starts empty in initView, and each successful fetch replaces
     * it rather than appending to it; click handlers index into it by row position.
     */
    private ArrayList<Canreceive> canreceives;//优惠劵集合
    /**
     * Every request URL embeds this value. When no token is stored it is null, and string
     * concatenation then writes the text "null" into the query.
     */
    private String TokenID;//登录标识
    private final Data application = new Data();
    /**
     * The server base URL is taken from a Data instance created along with this activity, and each
     * endpoint path is appended to it.
     */
    private final String url = application.getUrl();
    /**
     * Kept in a field so the refresh listener can repeat the same product query.
     */
    private int goodsId;
    /**
     * Kept so that refreshes and the coupon chosen in the order mode can carry the same address.
     */
    private int addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_coupons);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // The token is read before any fetch starts, because every request built below
        // concatenates it at build time.
        SharedPreferences loginToken = this.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = loginToken.getString("TokenID", null);

        //获取传入的商品id或地址id
        Bundle extras = this.getIntent().getExtras();
        // initView has to run before a fetch is started, because the callbacks write to the list,
        // the empty layout and the scroll view that it looks up.
        initView();
        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // "id" is tested first, so an intent that carries both "id" and "addressId" opens the
        // product mode, e.g. extras {id=7, addressId=3} fetch claimable coupons for product 7.
        if (extras != null && extras.containsKey("id")) {
            goodsId = extras.getInt("id");
            getGoodsCoupons(goodsId);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The refresh indicator is closed before the request is sent, so it stops at
                    // once; the list changes later, when the response callback runs.
                    mRefreshLayout.finishRefresh(true);
                    getGoodsCoupons(goodsId);
                }
            });
        } else if (extras != null && extras.containsKey("addressId")) {
            addressId = extras.getInt("addressId");
            getOrderCouponList(addressId);
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mRefreshLayout.finishRefresh(true);
                    getOrderCouponList(addressId);
                }
            });
        } else {
            // This branch runs when there are no extras, or when neither key is present.
            getMyCoupons();
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mRefreshLayout.finishRefresh(true);
                    getMyCoupons();
                }
            });
        }
    }

    private void initView() {
        canreceives = new ArrayList<>();
        myGridView = findViewById(R.id.myGridView1);
        ly_none = findViewById(R.id.ly_none);
        bt_go_ndex = findViewById(R.id.bt_go_ndex);
        fanhuiAfter = findViewById(R.id.fanhui_goods);
        scrollView = findViewById(R.id.scrollView1);
        bt_go_ndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home screen from the empty-state button; this activity is not
                // finished.
                Intent index = new Intent(Coupons.this, IndexActivity.class);
                startActivity(index);
            }
        });
        fanhuiAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Coupons.this.finish();
            }
        });
    }

    /**
     * 获取优惠劵
     */
    private void getMyCoupons() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url + "/api/v2/coupon/myGoodeCoupon?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        // enqueue delivers both callbacks on a background thread, which is why every change to the
        // UI is posted through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Coupons.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a string, which can only be done once per response.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // getString and getJSONArray throw JSONException when a key is missing or has
                    // the wrong type. That exception is only printed, so the screen keeps whatever
                    // it showed before.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONArray data = jsonObject.getJSONArray("data");
                    // Any status other than "1" is ignored, and the previous list stays on screen.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is replaced here, where the adapter is built on it,
                                // so a row's click never reads a list that its adapter does not
                                // show.
                                canreceives = (ArrayList<Canreceive>) JSON.parseArray(data.toString(), Canreceive.class);
                                // An empty array shows the "none" layout and hides the scroll
                                // view; a non-empty one does the reverse.
                                if (canreceives.size() != 0 && canreceives != null) {
                                    ly_none.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    // Rows in the user's own list open the store that issued the
                                    // coupon.
                                    setListAdapter1();
                                } else {
                                    ly_none.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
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

    //可领取优惠劵列表
    private void getCanreceiveList() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url + "/api/v2/coupon/canreceiveList?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canreceives = (ArrayList<Canreceive>) JSON.parseArray(data.toString(), Canreceive.class);
                                if (canreceives.size() != 0 && canreceives != null) {
                                    ly_none.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    setListAdapter();
                                } else {
                                    ly_none.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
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
     * 查询指定商品可领取优惠劵
     */
    private void getGoodsCoupons(int goodsId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Adds the product id to the query so the server returns only coupons for that product.
        Request request = new Request.Builder().get().url(url + "/api/v2/coupon/canGetGoodsCoupon?TokenID=" + TokenID + "&goodsId=" + goodsId).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Coupons.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canreceives = (ArrayList<Canreceive>) JSON.parseArray(data.toString(), Canreceive.class);
                                if (canreceives.size() != 0 && canreceives != null) {
                                    ly_none.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    // Product coupons use the adapter that has a claim button.
                                    setListAdapter();
                                } else {
                                    ly_none.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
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
     * Fetches the coupons that apply to an order for the given address. On status "1" the rows are
     * rendered so that picking one goes to order confirmation.
     */
    private void getOrderCouponList(int addressId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url + "/api/v2/coupon/orderCouponList?TokenID=" + TokenID + "&addressId=" + addressId).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The failure is logged before the toast, unlike in the other fetches.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Coupons.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @SuppressLint("ShowToast")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canreceives = (ArrayList<Canreceive>) JSON.parseArray(data.toString(), Canreceive.class);
                                if (canreceives.size() != 0 && canreceives != null) {
                                    ly_none.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.VISIBLE);
                                    // Order coupons use the selection adapter, which sends the
                                    // choice to OrderConfirm.
                                    setListAdapter2();
                                } else {
                                    ly_none.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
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

    //可领取优惠劵适配器
    private void setListAdapter() {
        myAdapter = new MyAdapter<Canreceive>(canreceives, R.layout.coupons_list) {

            @Override
            public void bindView(final ViewHolder holder, final Canreceive canreceive) {
                // Appending "" turns the numeric amount into text for the price label.
                holder.setText(R.id.tv_price, canreceive.getTypeMoney() + "");
                // For example, a minAmount of 100 gives "满100元可使用".
                holder.setText(R.id.tv_minAmount, "满" + canreceive.getMinAmount() + "元可使用");
                holder.setText(R.id.tv_useEndDate, "有效期:" + canreceive.getUseEndDate());

                // A userHaveNumber above zero means the user already holds at least one, so no
                // click listener is attached to that row.
                if (canreceive.getUserHaveNumber() > 0) {
                    holder.setText(R.id.tv_status, "已领取");
                    holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#FF999999"));
                } else {
                    holder.setText(R.id.tv_status, "立即领取");
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @SuppressLint("ShowToast")
                        @Override
                        public void onClick(View view) {
                            // The id is read from canreceives at the holder's position, not from
                            // the bound item, so it depends on canreceives being the list behind
                            // this adapter.
                            int id = (canreceives.get(holder.getItemPosition())).getId();
                            getCoupon(id);
                            // The row switches to "received" as soon as the request is sent;
                            // a failed or refused claim rebuilds the list, so the row reads
                            // "立即领取" again.
                            holder.setText(R.id.tv_status, "已领取");
                            holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#FF999999"));
                        }
                    });
                }
            }
        };
        myGridView.setAdapter(myAdapter);
    }

    //我的优惠劵适配器，点击跳转店铺页面
    private void setListAdapter1() {
        myAdapter = new MyAdapter<Canreceive>(canreceives, R.layout.coupons_list) {
            @Override
            public void bindView(ViewHolder holder, final Canreceive canreceive) {
                holder.setText(R.id.tv_price, canreceive.getTypeMoney() + "");
                holder.setText(R.id.tv_minAmount, "满" + canreceive.getMinAmount() + "元可使用");
                holder.setText(R.id.tv_useEndDate, "有效期:" + canreceive.getUseEndDate());
                holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the application context to build the intent; the activity itself
                        // starts it.
                        Intent store = new Intent(getApplication(), Store.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", canreceive.getSupplierId());
                        store.putExtras(bundle);
                        startActivity(store);
                    }
                });
            }

        };
        myGridView.setAdapter(myAdapter);
    }

    //确认订单-优惠劵选择适配器
    private void setListAdapter2() {
        myAdapter = new MyAdapter<Canreceive>(canreceives, R.layout.coupons_list) {

            @Override
            public void bindView(ViewHolder holder, final Canreceive canreceive) {
                holder.setText(R.id.tv_price, canreceive.getTypeMoney() + "");
                holder.setText(R.id.tv_minAmount, "满" + canreceive.getMinAmount() + "元可使用");
                holder.setText(R.id.tv_useEndDate, "有效期:" + canreceive.getUseEndDate());
                holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent orderConfirm = new Intent(Coupons.this, OrderConfirm.class);
                        Bundle bundle = new Bundle();
                        // userCouponId identifies the copy of the coupon the user holds, whereas
                        // claims send getId, which identifies the coupon type.
                        bundle.putInt("userCouponId", canreceives.get(holder.getItemPosition()).getUserCouponId());
                        bundle.putInt("addressId", addressId);
                        orderConfirm.putExtras(bundle);
                        startActivity(orderConfirm);
                    }
                });
            }
        };
        myGridView.setAdapter(myAdapter);
    }

    /**
     * 点击立即领取,领取成功后弹出提示框
     */
    private void getCoupon(int couponId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get().url(url + "/api/v2/coupon/getCoupon?TokenID=" + TokenID + "&couponId=" + couponId).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Coupons.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        setListAdapter();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The increment runs on the UI thread, the same thread that reads canreceives,
                    // so it never races with rendering.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (Canreceive c : canreceives) {
                                    // Every entry with a matching id is incremented, e.g. a count
                                    // of 0 becomes 1, so the next rebuild of the list draws that
                                    // row as claimed.
                                    if (c.getId() == couponId) c.setUserHaveNumber(c.getUserHaveNumber() + 1);
                                }
                                showDataBottomDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Coupons.this, message, Toast.LENGTH_SHORT).show();
                                setListAdapter();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //领取成功自定义弹出框
    private void showDataBottomDialog() {
        // Shows the "claimed" dialog centred across the full screen width, with the height taken
        // from its content.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.coupons_dilog, null);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // The decor padding is removed so that a MATCH_PARENT width really reaches both screen
        // edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // The window's own background is made transparent, so only what the inflated layout draws
        // is visible.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();

    }
}
