/*
 * Runs the top-up screen. getConfig fetches the balance, agreement HTML, card number and top-up
 * amounts, and setRechargeCard lists the amounts. Tapping an amount opens payDialog, where
 * choosing WeChat or Alipay calls goPay with that amount. The server's order data then goes to the
 * WeChat SDK, or to Alipay's PayTask on a separate thread whose result comes back to mHandler on
 * the main thread. rechargeCardEntiys, replaced on each successful config load, also feeds the
 * agreement dialog and the history screen.
 */
package com.zalnetor.android.goodsDetail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.payment.BuySuccess;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.Recharge;
import com.zalnetor.android.pojo.RechargeCardEntiy;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

//充值中心
public class RechargeCard extends AppCompatActivity implements View.OnClickListener {

    /**
     * Login token, read once in onCreate from the "loginToken" preferences and sent with both the
     * config and the payment request.
     */
    private String TokenID;
    private ImageView fanhui_goods;
    /**
     * Starts as an empty entity so the agreement dialog and the history click have an object to
     * read before the first config load; getConfig replaces it.
     */
    private RechargeCardEntiy rechargeCardEntiys;
    /**
     * Amounts shown in the list, replaced by the entity's list on each config load and indexed by
     * list position when an item is clicked.
     */
    private ArrayList<Recharge> recharges;
    private ListView listView;
    private MyAdapter myAdapter;
    private Context context;
    private RefreshLayout mRefreshLayout;
    private TextView tv_balance, tv_xieyi;
    private LinearLayout ly_history;

    /**
     * What value of msg.what marks an Alipay result posted to mHandler; the handler ignores every
     * other value.
     */
    private static final int SDK_PAY_FLAG = 1001;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned, posted by payRunnable in goPay.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeCard.this,"支付成功", Toast.LENGTH_SHORT).show();
                        // BuySuccess is opened on top of this screen, which is not finished and
                        // stays underneath.
                        Intent intent=new Intent(getApplication(), BuySuccess.class);
                        startActivity(intent);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(RechargeCard.this,"支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.yunpu_recharge_card);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // TokenID may be null when no login was saved; it is then sent as the literal text "null"
        // in the config URL, and FormBody.add in goPay throws on a null value.
        TokenID = sharedPreferences.getString("TokenID",null);
        Toast.makeText(this, TokenID, Toast.LENGTH_SHORT).show();
        // initView must come before getConfig, because the config callback writes to tv_balance
        // and listView.
        initView();
        getConfig();

        mRefreshLayout = (RefreshLayout) findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        // Load-more stays off because the config response carries all amounts in one list.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once; when the reload answers, it replaces the entity,
                // the list and the adapter.
                mRefreshLayout.finishRefresh(true);
                getConfig();
            }
        });

    }

    private void initView() {
        listView = findViewById(R.id.listView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(this);
        rechargeCardEntiys = new RechargeCardEntiy();
        recharges = new ArrayList<>();
        tv_balance = findViewById(R.id.tv_balance);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
        ly_history = findViewById(R.id.ly_history);
        ly_history.setOnClickListener(this);
    }

    //充值卡列列表
    private void setRechargeCard() {
        // A new adapter is built over the current recharges on each config load. tv_presentAmount
        // shows the recharge amount and tv_rechargeAmount shows the bonus; for example, 100 and 20
        // give "充值100元" and "送20元".
        myAdapter = new MyAdapter<Recharge>(recharges, R.layout.recharge_card_list) {
            @Override
            public void bindView(ViewHolder holder, Recharge obj) {
                holder.setText(R.id.tv_presentAmount, "充值" + obj.getRechargeAmount() + "元");
                holder.setText(R.id.tv_rechargeAmount, "送" + obj.getPresentAmount() + "元");
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes recharges, the list this adapter was built on. The amount is
                // turned into its string form, and that exact text is later sent as
                // rechargeAmount.
                payDialog(""+recharges.get(position).getRechargeAmount());

            }
        });
    }

    //dialog
    private void payDialog(String rechargeAmount) {
        // Builds a full-width dialog anchored to the bottom of the screen. The balance row is
        // hidden, so only WeChat and Alipay can be chosen from here.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.zhifu_dialog, null);
        LinearLayout linearLayout = view.findViewById(R.id.ly_weixi);//微信支付
        LinearLayout tv_ly_zhifu1 = view.findViewById(R.id.tv_ly_zhifu);//支付宝支付
        LinearLayout ly_yuer = view.findViewById(R.id.ly_yuer);
        ly_yuer.setVisibility(View.GONE);
        TextView tv_balance = view.findViewById(R.id.tv_balance);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Padding is cleared and the width set to MATCH_PARENT so the dialog spans the screen's
        // bottom edge; setAttributes applies the changed layout parameters.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        //微信支付
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data.isGoodsPay is set to 7 only on the WeChat path, before the request. This
                // path leaves the dialog open, unlike Alipay.
                Data.isGoodsPay=7;
                goPay(rechargeAmount, "1");
            }
        });

        //支付宝支付
        tv_ly_zhifu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay path dismisses the dialog right after starting the request; the
                // payment result arrives later through mHandler.
                goPay(rechargeAmount, "2");
                dialog.dismiss();
            }
        });

        //取消
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    //支付
    private void goPay(String rechargeAmount, String payType) {
        // Posts token, amount and payType ("1" for WeChat, "2" for Alipay) as a form. On status
        // "1" the data field is read by type: a JSON object of WeChat pay fields, or an order
        // string for Alipay. Other statuses show the server's message; network failures and JSON
        // errors show retry toasts.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("rechargeAmount", rechargeAmount)
                .add("payType", payType)
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/buyRechargeCard")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String putString = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(putString);
                    String status = jsonObject.getString("status");
                    // message is read before status is checked, so a response without it throws
                    // even on success and lands in the catch with the retry toast.
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        if (payType.equals("1")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // The WeChat API is created and registered under Data.api before
                            // sendReq is called.
                            final IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                            // 将该app注册到微信
                            msgApi.registerApp(Data.api);
                            PayReq request = new PayReq();
                            //赋值给request对象
                            request.appId = jsonObject1.getString("appid");
                            request.partnerId = jsonObject1.getString("partnerid");
                            request.prepayId = jsonObject1.getString("prepayid");
                            request.nonceStr = jsonObject1.getString("noncestr");
                            request.timeStamp = jsonObject1.getString("timestamp");
                            request.packageValue = jsonObject1.getString("package");
                            request.sign = jsonObject1.getString("sign");
                            msgApi.sendReq(request);
                        }else if (payType.equals("2")){
                            // For Alipay, data is an order string passed unchanged to payV2.
                            String orderInfo = jsonObject.getString("data");
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(RechargeCard.this);
                                    // payV2 returns only when the payment flow ends; its result
                                    // map is then posted to mHandler under SDK_PAY_FLAG.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    } else {
                        // A non-"1" status shows the server's own message on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "支付请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    //协议弹窗
    private void webViewDialog() {
        // Shows the latest config's agreement HTML in a centered dialog; before the first
        // successful load it shows whatever the empty entity's getAgreement returns.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.webview_dialog, null);
        dialog.setContentView(view);
        WebView webView = view.findViewById(R.id.goods_detail_content);
        // With a null base URL, WebView loads the HTML as about:blank, so relative links or image
        // paths inside it do not resolve.
        webView.loadDataWithBaseURL(null, rechargeCardEntiys.getAgreement(), "text/html", "UTF-8", null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);


        dialog.show();
    }

    //数据
    private void getConfig() {
        // Fetches the top-up config with the token as a query parameter. Only status "1" updates
        // the screen; other statuses change nothing and show no message.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/rechargeCard/getConfig?TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络错误，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String putString = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(putString);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        // fastjson maps the data object's keys onto RechargeCardEntiy on the
                        // network thread; the screen fields are assigned only inside the UI
                        // runnable.
                        final RechargeCardEntiy entiy = JSON.parseObject(jsonObject1.toString(), RechargeCardEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rechargeCardEntiys = entiy;
                                // recharges now points at the entity's list, so the new adapter
                                // and item clicks read the same data.
                                recharges = rechargeCardEntiys.getRecharge();
                                tv_balance.setText(rechargeCardEntiys.getBalance() + "元");
                                setRechargeCard();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "数据加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_xieyi:
                webViewDialog();
                break;
            case R.id.ly_history:
                Intent intent = new Intent(getApplicationContext(), RechargeCardDetail.class);
                Bundle bundle = new Bundle();
                // The history screen receives the card number and balance from the last loaded
                // config, or the empty entity's values if none has loaded yet.
                bundle.putString("card", rechargeCardEntiys.getCardNumber());
                bundle.putDouble("balance", rechargeCardEntiys.getBalance());
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }
}
