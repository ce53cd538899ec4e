/*
 * Lists credit orders for one card in one of two modes chosen by the status extra: 5 loads paged
 * credit details, five per page, with pull-up appending later pages, and any other value loads the
 * order list for that status in a single request. Each reply is checked with org.json, its items
 * are parsed with fastjson into orderLists, and a fresh nested adapter is built on the UI thread,
 * each row holding an inner list of goods. Row buttons open a bottom payment dialog that loads the
 * user's balance and posts a repayment, which either hands a WeChat PayReq to the WeChat SDK or
 * shows the server's message.
 */
package com.zalnetor.android.credit;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.CheckedGoodsList;
import com.zalnetor.android.pojo.MyCreditList;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;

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
 * 订单列表
 */
public class CreditOrderList extends AppCompatActivity {
    /**
     * Captured from a new Data instance at construction; orderConfir and payDialog read the base
     * URL from Data.getInstance() instead.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Login token from the loginToken preferences, sent with every request in this class.
     */
    private String TokenID;

    private RefreshLayout mRefreshLayout;  //列表刷新

    /**
     * Fixed once from the intent; besides choosing the mode, it is copied to Data.status when a
     * WeChat repayment starts.
     */
    private int status;   //当前订单状态
    /**
     * Static, so every instance of this screen shares it; onCreate and pull-down refresh set it to
     * 1, and each pull-up adds 1.
     */
    private static int currentPage;      //当前页数
    private int creditCardId;  //我的信用卡ID

    /**
     * Holds whichever outer adapter was built last; getCreditDetailsMore needs it to refresh the
     * list after appending.
     */
    private MyAdapter myAdapter; // 列表适配器
    private ArrayList<CheckedGoodsList> checkedGoodsLists; //订单商品列表
    /**
     * Starts empty in inintData, is replaced by each first-page or order-list reply, and grows
     * with each load-more reply.
     */
    private ArrayList<MyCreditList> orderLists; //订单列表

    private ListView orderListView; // 订单列表
    private ImageView fanhui_goods; // 返回图标

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_order_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);

        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);

        Bundle bunde = this.getIntent().getExtras();
        // getInt returns 0 when status is missing, and 0 selects the order-list mode.
        status = bunde.getInt("status");
        if (getIntent().getExtras() == null && getIntent().getExtras().containsKey("creditCardId")) {
            creditCardId = 0;
        } else {
            // Falls back to 0 when creditCardId is absent, because getInt defaults to 0.
            creditCardId = this.getIntent().getExtras().getInt("creditCardId");
        }
        System.out.println("恩纷foe发你"+creditCardId);
        // Runs before the first request so that orderLists and orderListView exist when the
        // callbacks use them.
        inintData();
        // Reset here because the static field may still hold a page number from an earlier
        // instance; the first-page request does not read it, since it always asks for page 1.
        currentPage = 1;

        //调用商品查询接口
        if(status==5){
            getCreditDetails(creditCardId);
        }else {
            getOrderGoodsList(status, creditCardId);
        }

        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is stopped before the reload is sent, so it never waits for the
                // reply; the reply then rebuilds the adapter from scratch.
                mRefreshLayout.finishRefresh(true);//结束刷新
                /***添加刷新事件**/
                currentPage = 1;
                if(status==5){
                    getCreditDetails(creditCardId);
                }else {
                    getOrderGoodsList(status, creditCardId);
                }
            }
        });
        /***添加上拉加载更多事件**/
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);//结束加载
                // The counter rises on every pull-up in both modes, though only mode 5 fetches;
                // from page 1, for example, a pull-up asks for page 2, which with pageSize 5 is
                // items 6 to 10.
                currentPage++;
                if(status==5){
                    getCreditDetailsMore(currentPage, creditCardId);
                }
            }
        });
    }

    //初始化方法
    private void inintData() {
        orderListView = findViewById(R.id.order_status1_list);
        orderLists = new ArrayList<>();
        checkedGoodsLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);

        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setApter() {
        // Outer adapter for the order-list mode: each row binds an inner goods adapter, then the
        // amount and repayment controls that match the order's status.
        myAdapter = new MyAdapter<MyCreditList>(orderLists, R.layout.credot_order_wai_list) {
            @Override
            public void bindView(ViewHolder holder, final MyCreditList obj) {
                //自己添加的子listview适配器
                ListViewForScrollView goodsListView = holder.getItemView().findViewById(R.id.order_status_list);
                // The cast requires getOrderGoodsList to return an ArrayList, and a new inner
                // adapter is created on every bind of the row.
                MyAdapter myAdapter = new MyAdapter<CheckedGoodsList>((ArrayList<CheckedGoodsList>) obj.getOrderGoodsList(), R.layout.order_all_list) {
                    @Override
                    public void bindView(ViewHolder holder, CheckedGoodsList obj1) {
                        holder.setImageURl(R.id.goods_img, obj1.getListPicUrl());
                        holder.setText(R.id.cart_goods_name, obj1.getGoodsName());
                        holder.setText(R.id.cart_goods_detail, obj1.getSpecificationName());
                        holder.setText(R.id.cart_goods_price, "￥" + obj1.getRetailPrice());
                        holder.setText(R.id.order_number, "x" + obj1.getNumber());
                    }
                };
                goodsListView.setAdapter(myAdapter);
                // Called before the status branch, since a reused row can still carry the red
                // penalty text and the extra views set up for an earlier order.
                restoreRowDefaults(holder.getItemView());
                holder.setText(R.id.orderSn,"订单号："+ obj.getOrderSn());
                holder.setText(R.id.tv_price, "" + obj.getOutstandingAmount());  //代还
                // Status 1 shows the tv_huan button, 2 swaps it for the img_huank image, and any
                // other value hides both and shows the default amount in red in tv_price and
                // tv_credit_price.
                if(obj.getStatus()==1){
                    holder.setVisibility(R.id.tv_huan,View.VISIBLE);
                    holder.setVisibility(R.id.img_huank,View.GONE);
                }else if(obj.getStatus()==2){
                    holder.setVisibility(R.id.tv_huan,View.GONE);
                    holder.setVisibility(R.id.img_huank,View.VISIBLE);
                }else {
                    holder.setVisibility(R.id.tv_boredr,View.VISIBLE);
                    holder.setText(R.id.number_total,"违约金："+"¥");
                    holder.setText(R.id.tv_price, "" + obj.getDefaultAmount());  //违约金
                    holder.setTextColor(R.id.number_total,Color.parseColor("#FFED0000")); //字体颜色
                    holder.setTextColor(R.id.tv_price,Color.parseColor("#FFED0000")); //字体颜色
                    holder.setVisibility(R.id.tv_huan,View.GONE);
                    holder.setVisibility(R.id.img_huank,View.GONE);
                    holder.setVisibility(R.id.ly_weiy,View.VISIBLE);
                    holder.setVisibility(R.id.tv_credit_price,View.VISIBLE);
                    holder.setText(R.id.tv_credit_price, "" + obj.getDefaultAmount());  //违约金
                }
                // Both controls open the same payment dialog, keyed by this order's id.
                holder.setOnClickListener(R.id.tv_huan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog(String.valueOf(obj.getId()),"");
                    }
                });
                holder.setOnClickListener(R.id.tv_huan_wei, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog(String.valueOf(obj.getId()),"");
                    }
                });
            }
        };
        orderListView.setAdapter(myAdapter);
    }

    // Keeps the layout's own state of the penalty views on first bind and puts it back on reuse.
    private void restoreRowDefaults(View item) {
        // View ids double as tag keys: tv_boredr stores the original visibility, number_total the
        // original text and tv_price the original text colors, so each view carries its own
        // snapshot.
        int[] ids = {R.id.number_total, R.id.tv_price, R.id.tv_boredr, R.id.ly_weiy, R.id.tv_credit_price};
        for (int id : ids) {
            View v = item.findViewById(id);
            boolean text = v instanceof TextView;
            // No saved visibility means this view is being bound for the first time, and since
            // this runs before the status branch, the state recorded is the inflated layout's.
            if (v.getTag(R.id.tv_boredr) == null) {
                v.setTag(R.id.tv_boredr, v.getVisibility());
                if (text) {
                    v.setTag(R.id.number_total, ((TextView) v).getText());
                    v.setTag(R.id.tv_price, ((TextView) v).getTextColors());
                }
            } else {
                // Because the snapshot predates any status branch, the branch that follows always
                // starts from the inflated layout, whatever the view showed before.
                v.setVisibility((Integer) v.getTag(R.id.tv_boredr));
                if (text) {
                    ((TextView) v).setText((CharSequence) v.getTag(R.id.number_total));
                    ((TextView) v).setTextColor((ColorStateList) v.getTag(R.id.tv_price));
                }
            }
        }
    }

    /**
     * 明细列表设置适配器
      */
    private void setApter1() {
        // Outer adapter for the credit-details mode, using the same row layout and showing the
        // credit price; it does not call restoreRowDefaults, because it never changes the
        // visibility or colors of those views.
        myAdapter = new MyAdapter<MyCreditList>(orderLists, R.layout.credot_order_wai_list) {
            @Override
            public void bindView(ViewHolder holder, final MyCreditList obj) {
                //自己添加的子listview适配器
                ListViewForScrollView goodsListView = holder.getItemView().findViewById(R.id.order_status_list);
                MyAdapter myAdapter = new MyAdapter<CheckedGoodsList>((ArrayList<CheckedGoodsList>) obj.getOrderGoodsList(), R.layout.order_all_list) {
                    @Override
                    public void bindView(ViewHolder holder, CheckedGoodsList obj1) {
                        holder.setImageURl(R.id.goods_img, obj1.getListPicUrl());
                        holder.setText(R.id.cart_goods_name, obj1.getGoodsName());
                        holder.setText(R.id.cart_goods_detail, obj1.getSpecificationName());
                        holder.setText(R.id.cart_goods_price, "￥" + obj1.getRetailPrice());
                        holder.setText(R.id.order_number, "x" + obj1.getNumber());
                    }
                };
                goodsListView.setAdapter(myAdapter);
                holder.setText(R.id.orderSn,"订单号："+ obj.getOrderSn());
                holder.setText(R.id.tv_price, "" + obj.getCreditPrice());
                // Both repayment controls are hidden on every bind in this mode.
                holder.setVisibility(R.id.tv_huan,View.GONE);
                holder.setVisibility(R.id.img_huank,View.GONE);

                holder.setOnClickListener(R.id.tv_huan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog(String.valueOf(obj.getId()),"");
                    }
                });
                holder.setOnClickListener(R.id.tv_huan_wei, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payDialog(String.valueOf(obj.getId()),"");
                    }
                });
            }
        };
        orderListView.setAdapter(myAdapter);
    }

    //调用接口
    private void orderConfir(String id, String types, String creditCardId) {
        // Posts the repayment for the given ids and payType. payType 1 with status 1 reads WeChat
        // payment parameters from data and sends them through the WeChat SDK, payType 3 with
        // status 1 only shows the server's message, and any other status shows the message
        // whatever the payType.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("ids", id)
                .add("payType", types)
                .add("creditCardId", creditCardId)
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/creditCartRefund")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //调用失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Toasts go through getApplication() and runOnUiThread because this
                        // callback runs on an OkHttp worker.
                        Toast.makeText(getApplication(), "网络异常，请稍后查看还款结果", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //成功之后
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    final String status = object.getString("status");
                    final String message = object.getString("message");
                    if (status.equals("1")) {
                        // The fields below are read by fixed key names from data; a missing key
                        // throws JSONException, and then no payment request is sent.
                        if (types.equals("1")) {
                            JSONObject object1 = object.getJSONObject("data");
                            // The WeChat API object is created and registered with the app id in
                            // Data.api just before sending, still on the OkHttp worker thread.
                            IWXAPI wxApi1 = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                            wxApi1.registerApp(Data.api);
                            PayReq request = new PayReq();
                            request.appId = object1.getString("appid");
                            request.partnerId = object1.getString("partnerid");
                            request.prepayId = object1.getString("prepayid");
                            request.nonceStr = object1.getString("noncestr");
                            request.timeStamp = object1.getString("timestamp");
                            request.packageValue = object1.getString("package");
                            request.sign = object1.getString("sign");
                            wxApi1.sendReq(request);
                        } else if (types.equals("3")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A parse error is only printed, and the user sees no toast.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * dialog 选择样式
     */
    private void payDialog(String id,String  creditCardId) {
        // Shows the dialog at once; the balance line is filled in later, when the userConfig
        // request returns.
        final Dialog payDialog = new Dialog(CreditOrderList.this);
        View root = android.view.View.inflate(CreditOrderList.this, R.layout.zhifu_dialog, null);
        LinearLayout weixin = root.findViewById(R.id.ly_weixi);
        LinearLayout zhifu = root.findViewById(R.id.tv_ly_zhifu);
        LinearLayout yuer = root.findViewById(R.id.ly_yuer);
        TextView tv_balance = root.findViewById(R.id.tv_balance);
        Button btncancel = root.findViewById(R.id.bt_cancel);

        payDialog.setContentView(root);

        Window dialogWindow = payDialog.getWindow();
        // Zero decor padding, bottom gravity, full width and a transparent background make the
        // layout span the bottom edge of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM); //设置对话框位置

        //  请求到后台
            OkHttpClient client = new OkHttpClient();
            // The balance request starts before the dialog is shown; if it fails or the reply
            // lacks data.balance, tv_balance keeps the text it was inflated with.
            String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;

            Request request = new Request.Builder()
                    .get()// 默认就是GET请求，可以不写
                    .url(url)
                    .build();

            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String str = response.body().string();
                    try {
                        JSONObject object = new JSONObject(str);
                        object.getString("status");
                        JSONObject object1 = object.getJSONObject("data");
                        final String balance = object1.getString("balance");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_balance.setText("剩余余额：￥" + balance);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These static fields are set before the WeChat request is queued, and on this
                // path the dialog stays open.
                Data.isGoodsPay = 4;   // 还款
                Data.status=status;
                orderConfir(id, "1", creditCardId);
            }
        });
        zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This option only closes the dialog and sends no payment.
                payDialog.dismiss();
            }
        });

        yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued before the dialog is dismissed, and closing the dialog
                // does not cancel it.
                orderConfir(id, "3", creditCardId);
                payDialog.dismiss();
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                payDialog.dismiss();
            }
        });

        payDialog.show();
    }

    /**
     * 普通订单查询接口
     *
     * @param status
     * @param creditCardId
     */
    private void getOrderGoodsList(int status, int creditCardId) {
        OkHttpClient client = new OkHttpClient();
        // All parameters travel in the query string; status 2 with card 7, for example, gives a
        // query ending in &status=2&creditCardId=7.
        final String postUrl = url + "/api/v2/supplierCredit/myCreditOrderList?TokenID=" + TokenID + "&status=" + status + "&creditCardId=" + creditCardId;

        Request request = new Request.Builder()
                .get()// 默认就是GET请求，可以不写
                .url(postUrl)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // A failure leaves the current list and adapter as they are.
            @Override
            public void onFailure(Call call, IOException e) {
                //调用失败
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //成功之后
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    // The value is not used; the call only requires status to be present, and if
                    // it is missing JSONException leaves orderLists unchanged.
                    object.getString("status");
                    JSONArray object1 = object.getJSONArray("data");
                    // The replacement list is built and assigned on the worker thread, before
                    // setApter reads it on the UI thread.
                    orderLists = (ArrayList<MyCreditList>) com.alibaba.fastjson.JSON.parseArray(object1.toString(), MyCreditList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new outer adapter replaces the previous one on every load instead
                            // of updating it.
                            setApter();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 明细查询接口（第一页）
     *
     * @param creditCardId
     */
    private void getCreditDetails(int creditCardId) {
        OkHttpClient client = new OkHttpClient();
        // The first page holds 5 items, the same size later pages request, so page 2 continues
        // straight on from page 1.
        final String postUrl = url + "/api/v2/supplierCredit/CreditDetails?TokenID=" + TokenID + "&creditCartId=" + creditCardId+ "&pageNum=1&pageSize=5";

        Request request = new Request.Builder()
                .get()// 默认就是GET请求，可以不写
                .url(postUrl)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //调用失败
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //成功之后
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    object.getString("status");
                    // This endpoint returns its items under list rather than data.
                    JSONArray object1 = object.getJSONArray("list");
                    orderLists = (ArrayList<MyCreditList>) com.alibaba.fastjson.JSON.parseArray(object1.toString(), MyCreditList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setApter1 wraps this fresh orderLists, the same list object that
                            // later load-more replies append to.
                            setApter1();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 明细查询分页接口（加载更多）
     *
     * @param pageNum
     * @param creditCardId
     */
    private void getCreditDetailsMore(int pageNum, int creditCardId) {
        OkHttpClient client = new OkHttpClient();
        // For pageNum 3, the query asks for items 11 to 15 at the five-per-page size shared with
        // the first page.
        final String postUrl = url + "/api/v2/supplierCredit/CreditDetails?TokenID=" + TokenID+ "&creditCartId=" + creditCardId + "&pageNum=" + pageNum + "&pageSize=5";

        Request request = new Request.Builder()
                .get()// 默认就是GET请求，可以不写
                .url(postUrl)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //调用失败
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //成功之后
                String str = response.body().string();
                try {
                    JSONObject object = new JSONObject(str);
                    final String status = object.getString("status");
                    final JSONArray object1 = object.getJSONArray("list");
                    // A status other than 1 drops the page without a message, but currentPage has
                    // already advanced, so the next pull-up asks for the page after it.
                    if(status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Items are appended to the existing list and the adapter is
                                // told so the new rows show.
                                orderLists.addAll(orderLists.size(), com.alibaba.fastjson.JSON.parseArray(object1.toString(), MyCreditList.class));
                                // myAdapter is still null if no adapter has been built yet; the
                                // rows are then only appended to orderLists.
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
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

}
