/*
 * Shows one tab of the user's orders, filtered by the status string given to newInstance, with a
 * horizontal grid of recommended goods under it. onCreateView reads the login token from the
 * "loginToken" preferences and derives refund from status. It then queues the first order page and
 * the recommendation request. Both callbacks run on OkHttp worker threads and switch to the UI
 * thread before touching views. Pull-to-refresh replaces orderLists11 and rebuilds the adapter
 * through setApter, while load-more appends to orderLists11 and only notifies myAdapter. Row
 * buttons open payment or logistics screens, or, after a confirmation dialog, post a cancel
 * request that removes the row.
 */
package com.zalnetor.android.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.cart.OrderPlay;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.logisticsDetails;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.lsiView.UserGridViewAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.OrderGoodsList;
import com.zalnetor.android.pojo.OrderListEntiy;
import com.zalnetor.android.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create through newInstance: onCreateView reads the "status" argument and calls equals on it, so
 * a fragment built without arguments throws a NullPointerException there.
 */
public class AllFragment extends Fragment {
    private GridView gridView;
    /**
     * Recommended goods from getTuij; setGridView uses its size as the column count and its
     * positions for item clicks.
     */
    private List<GoodsList> goodsLists = null;
    /**
     * Null when no token is stored; string concatenation then puts the text "null" into the query
     * URLs.
     */
    private String TokenID;
    private ListViewForScrollView listView;
    /**
     * Order rows for this tab: the first page replaces this reference, load-more appends to it,
     * and the cancel and pay handlers index it by row position.
     */
    private ArrayList<OrderListEntiy> orderLists11;
    private RefreshLayout mRefreshLayout;
    /**
     * The base URL is read from Data once, when the fragment object is constructed.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Comma-separated status codes sent unchanged as orderStatus, and also forwarded to
     * OrderStatusList from showPlayDialog.
     */
    private String status = "";
    private MyAdapter myAdapter;
    /**
     * Sent as the refund query parameter; it is 1 only when status matches "301,401,402" exactly.
     */
    private int refund = 0;
    private View view;
    /**
     * Page counter of this tab's order list. onCreateView and pull-to-refresh reset it to 1.
     */
    private int currentPage;
    private ObservableScrollView scrollView1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //初始化view
        this.view = inflater.inflate(R.layout.fragment_all, container, false);
        //初始化数据
        SharedPreferences data1 = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = data1.getString("TokenID", null);
        // Only newInstance puts "status" into the arguments.
        status = this.getArguments().getString("status");
        // Exact string match: newInstance("301,401,402") gives refund=1, while "0" or
        // "401,301,402" gives refund=0.
        if (status.equals("301,401,402")) {
            refund = 1;
        } else {
            refund = 0;
        }
        // Must run before the requests below, so listView and gridView are bound before any
        // callback calls setApter or setGridView.
        inintData();
        currentPage = 1;
        getOrderGoodsList(currentPage);

        // The recommendation request runs independently of the order list and does not wait for
        // it.
        getTuij();
        mRefreshLayout = view.findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once, not when data arrives. Refresh reloads page 1 and
                // resets currentPage, so the next load-more continues from page 2.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                getOrderGoodsList(currentPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // The page is advanced before the request. A body that does not parse rolls it
                // back; a network failure or an empty page still skips that page number.
                currentPage = currentPage + 1;
                // Load-more asks for the same size=10 as the first load, so the page offsets line
                // up.
                scorList(currentPage);
            }
        });
        scrollView1 = view.findViewById(R.id.scrollView1);
        // Scrolls the outer view 20 pixels down once the layout is built.
        scrollView1.smoothScrollTo(0, 20);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    //初始化
    private void inintData() {
        listView = view.findViewById(R.id.listView);
        orderLists11 = new ArrayList<>();
        gridView = view.findViewById(R.id.user_gridView);
        orderLists11 = new ArrayList<>();
    }

//    Fragment初始化使用的方法
    public static AllFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        AllFragment fragment = new AllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a new MyAdapter over the current orderLists11 each time it is called. Every order row
     * gets its own nested adapter over that order's goods.
     */
    private void setApter() {
        myAdapter = new MyAdapter<OrderListEntiy>(orderLists11, R.layout.order_wai_list) {
            @Override
            public void bindView(ViewHolder holder, OrderListEntiy obj) {
                //给ListView列表GoodsList设置适配器
                ListViewForScrollView listViewForScrollView = (ListViewForScrollView) holder.getItemView().
                        findViewById(R.id.order_status_list);
                listViewForScrollView.setAdapter(new MyAdapter<OrderGoodsList>((ArrayList) obj.getOrderGoodsList(), R.layout.order_all_list) {
                    @Override
                    public void bindView(ViewHolder holder, OrderGoodsList obj) {
                        holder.setImageURl(R.id.goods_img, obj.getListPicUrl());
                        holder.setText(R.id.cart_goods_name, obj.getGoodsName());
                        holder.setText(R.id.cart_goods_detail, obj.getSpecificationName());
                        holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                        holder.setText(R.id.order_number, "x" + obj.getNumber());
                    }
                });
                //给每项设置监听事件，并传递订单id，进入订单详情页
                listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                        Intent intent = new Intent(getContext(), OrderDetail.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", obj.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
//                根据后台返回的订单状态进行订单显示，和按钮的显示
                holder.setVisibility(R.id.logistics, View.GONE);
                // Status-to-label mapping: 0 unpaid shows cancel and pay, 200 paid shows only
                // cancel, and 300 awaiting receipt shows only logistics. 301 completed, 101
                // cancelled, 401 refunded, 402 returned and -1 refund processing hide all three
                // buttons. Any other code gets an empty label.
                if (obj.getOrderStatus() == 0) {
                    holder.setText(R.id.orderStatus, "未付款");
                    holder.setVisibility(R.id.cacel_order, View.VISIBLE);
                    holder.setVisibility(R.id.go_play, View.VISIBLE);
                } else if (obj.getOrderStatus() == 200) {
                    holder.setText(R.id.orderStatus, "已付款");
                    holder.setVisibility(R.id.cacel_order, View.VISIBLE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else if (obj.getOrderStatus() == 300) {
                    holder.setText(R.id.orderStatus, "待收货");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                    holder.setVisibility(R.id.logistics, View.VISIBLE);
                } else if (obj.getOrderStatus() == 301) {
                    holder.setText(R.id.orderStatus, "已完成");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else if (obj.getOrderStatus() == 101) {
                    holder.setText(R.id.orderStatus, "已取消");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else if (obj.getOrderStatus() == 401) {
                    holder.setText(R.id.orderStatus, "已退款");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else if (obj.getOrderStatus() == 402) {
                    holder.setText(R.id.orderStatus, "已退货");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else if (obj.getOrderStatus() == -1) {
                    holder.setText(R.id.orderStatus, "退款处理中");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                } else {
                    holder.setText(R.id.orderStatus, "");
                    holder.setVisibility(R.id.cacel_order, View.GONE);
                    holder.setVisibility(R.id.go_play, View.GONE);
                }
                //给取消订单按钮设置监听事件，
                holder.setOnClickListener(R.id.cacel_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示取消订单对话框，以便用户确认订单，如果确认，调用取消订单方法
                        showDataBottomDialog(orderLists11.get(holder.getItemPosition()).getId(), holder.getItemPosition());
                    }
                });
                //给去支付按钮添加监听事件
                holder.setOnClickListener(R.id.go_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OrderPlay and logisticsDetails receive orderId as a String, while
                        // OrderDetail receives an int, so each screen must read the type it is
                        // given.
                        Data.orderIdFlage = 1;
                        Intent intent = new Intent(getActivity(), OrderPlay.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(orderLists11.get(holder.getItemPosition()).getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //               给物流页面添加监听事件
                holder.setOnClickListener(R.id.logistics, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Data.orderIdFlage = 1;
                        Intent intent = new Intent(getActivity(), logisticsDetails.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", String.valueOf(orderLists11.get(holder.getItemPosition()).getId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.number_total, "共" + obj.getGoodsCount() + "件商品");
                holder.setText(R.id.actualPrice, " 实付：￥" + obj.getActualPrice());
                holder.setText(R.id.orderSn, "订单号：" + obj.getOrderSn());
            }
        };
        //listView设置适配器
        listView.setAdapter(myAdapter);

    }

    //获取订单列表信息
    private void getOrderGoodsList(int currentPage) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Example: TokenID "abc", page 1, status "0" and refund 0 give
        // /api/v2/order/list?TokenID=abc&page=1&size=10&orderStatus=0&refund=0. The values are not
        // URL-encoded, so commas in status go out as they are.
        String urlL = "/api/v2/order/list?TokenID=" + TokenID + "&page=" + currentPage + "&size=10&orderStatus=" + status + "&refund=" + refund;
        okHttpClient.newCall(new Request.Builder().get().url(url + urlL).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read outside the try, so an IOException from reading the body goes back to
                // OkHttp instead of being caught below.
                String ss = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    // This local shadows the status field; the server reports success as the
                    // string "1".
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        // getJSONArray throws JSONException when "list" is missing, which the
                        // catch below absorbs.
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (isAdded()) {
/**
 * 数据返回时fragment可能已不在activity上，getActivity()会为空，所以先判断isAdded()
 */
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsed on the UI thread, and the reference is replaced
                                    // rather than appended to, so a refresh starts the list over
                                    // from page 1.
                                    orderLists11 = (ArrayList<OrderListEntiy>) JSON.parseArray(jsonArray.toString(), OrderListEntiy.class);
                                    setApter();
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

    //获取订单滚动列表信息
    private void scorList(int currentPage) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String urlL = "/api/v2/order/list?TokenID=" + TokenID + "&page=" + currentPage + "&size=10&orderStatus=" + status + "&refund=" + refund;
        okHttpClient.newCall(new Request.Builder().get().url(url + urlL).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ss = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        if (isAdded()) {
/**
 * 数据返回时fragment可能已不在activity上，getActivity()会为空，所以先判断isAdded()
 */
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Inserting at index size() appends, so page 2's rows follow
                                    // page 1's in server order.
                                    orderLists11.addAll(orderLists11.size(), JSON.parseArray(jsonArray.toString(), OrderListEntiy.class));
                                    if (myAdapter != null) {
                                        myAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Let the next load-more ask for this page again.
                    AllFragment.this.currentPage = currentPage - 1;
                }
            }
        });
    }

    //取消订单
    private void cacelBt(int orderId, int position) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", String.valueOf(orderId))
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody)
                .url(url + "/api/v2/order/cancelOrder")
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ss = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    String status = jsonObject.getString("status");
                    // Read before the status check, so a response without "message" throws
                    // JSONException and is dropped even when status is "1".
                    String message = jsonObject.getString("message");
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    if (status.equals("1")) {
                        // The activity is taken once above, so a response after detach is dropped
                        // instead of using a null getActivity().
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removes by the index captured when the dialog was opened, not by
                                // order id.
                                myAdapter.remove(position);
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取订单信息用来支付
    private void orderConfir(String orderId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", orderId)
                .add("payType", "1")
                .build();
        okHttpClient.newCall(new Request.Builder().post(formBody).
                url(url + "/api/v2/pay/orderPay")
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ss = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ss);
                    String status = jsonObject.getString("status");
                    // Read before the status check, so a response without "data" throws
                    // JSONException and no payment is sent, whatever its status.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    if (status.equals("1")) {
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), Data.api);
                        msgApi.registerApp(Data.api);
                        PayReq request = new PayReq();
                        //初始化支付参数
                        request.appId = jsonObject1.getString("appid");
                        request.partnerId = jsonObject1.getString("partnerid");
                        request.prepayId = jsonObject1.getString("prepayid");
                        request.nonceStr = jsonObject1.getString("noncestr");
                        request.timeStamp = jsonObject1.getString("timestamp");
                        // The JSON key "package" maps to packageValue because package is a
                        // reserved word in Java.
                        request.packageValue = jsonObject1.getString("package");
                        request.sign = jsonObject1.getString("sign");
                        //调用微信支付
                        msgApi.sendReq(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //取消订单时，给与提示
    private void showDataBottomDialog(int orderId, int position) {
        final Dialog dialog = new Dialog(getContext());
        View v = View.inflate(getContext(), R.layout.prompt_dialog, null);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_sure = v.findViewById(R.id.tv_sure);
        TextView tv_content = v.findViewById(R.id.tv_content);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        tv_content.setText("确定取消该订单吗？");
        //设置弹出框的内边距为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出的位置
        window.setGravity(Gravity.CENTER);
        // The params object is taken here, changed after the listeners are set, and applied with
        // setAttributes before show.
        WindowManager.LayoutParams params = window.getAttributes();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cacelBt(orderId, position);
                dialog.dismiss();
            }
        });
        //宽度铺满
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(params);
        //取消window的背景
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    //点击去支付时，给与提示
    private void showPlayDialog(String orderId) {
        final Dialog dialog = new Dialog(getContext());
        View v = View.inflate(getContext(), R.layout.prompt_dialog, null);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
        TextView tv_sure = v.findViewById(R.id.tv_sure);
        TextView tv_content = v.findViewById(R.id.tv_content);
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        tv_content.setText("是否前往支付？");
        //设置弹出框的内边距为0
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出的位置
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir(orderId);
                Intent intent = new Intent(getActivity(), OrderStatusList.class);
                Bundle bundle = new Bundle();
                bundle.putString("status", status);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //宽度铺满
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        window.setAttributes(params);
        //取消window的背景
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    //猜你喜欢，获取推荐列表数据
    private void getTuij() {
        this.goodsLists = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(new Request.Builder().get().url(url + "/api/v2/goods/list?pageNum=1&pageSize=6&nideshopId=-3&channelId=2&isRecommend=1&TokenID=" + TokenID)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ss = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(ss);
                    String status1 = jsonObject1.getString("status");
                    if (status1.equals("1")) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("list");
                        goodsLists = JSON.parseArray(jsonArray.toString(), GoodsList.class);
                        if (isAdded()) {
                            /**
                             * 数据返回时fragment可能已不在activity上，getActivity()会为空，所以先判断isAdded()
                             * */
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the fragment can be detached between
                                    // posting the runnable and running it.
                                    if (isAdded()) {
                                        setGridView();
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
     * GridView列表设置适配器
     */
    private void setGridView() {
        //定义列显示格式
        int columnNum = goodsLists.size();
        float readWidth = getResources().getDimension(R.dimen.dp_170);
        // ConvertUtils.px2dp turns the dimension into readWidth2, which is multiplied by density
        // below to get the pixel sizes.
        int readWidth2 = ConvertUtils.px2dp(getActivity(), readWidth);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        //根据列的数量、每列的格式和GridView控件设置它的宽
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((readWidth2 + 4) * columnNum * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (readWidth2 * density));
        // The spacing is the same 4 dp per column that the width above leaves for it.
        gridView.setHorizontalSpacing((int) (4 * density));
        // NO_STRETCH keeps each column at exactly the set width, so the columns plus spacing fill
        // the width computed above.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(columnNum);
        //设置适配器
        UserGridViewAdapter adapter = new UserGridViewAdapter(getActivity(), goodsLists);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The goods id is passed as an int under "id" to GoodsDetail.
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
