/*
 * Recharges the advertising balance. onCreate shows the current balance once, and each pay button
 * calls recharge with its pay type code. recharge posts the amount to the server and hands the
 * order data it returns to the WeChat or Alipay SDK. The Alipay result travels from a worker
 * thread to mHandler as an SDK_PAY_FLAG message. The WeChat result is not delivered back to this
 * screen.
 */
package com.zalnetor.android.ad;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告余额充值：输入金额，用微信或支付宝支付。微信支付结果由 WXPayEntryActivity 按
 * Data.isGoodsPay == 77 处理（提示成功并关闭）；支付宝结果回到本页的 mHandler，成功后关闭本页，
 * 余额页在 onResume 里重新查询余额。
 */
public class AdChongActivity extends AppCompatActivity {

    /**
     * The message code that links the worker thread's Alipay result to mHandler; messages with any
     * other code are ignored.
     */
    private static final int SDK_PAY_FLAG = 1001;

    private TextView fanhuiGoods, tvYuer;
    private EditText etMoney;
    private Button btWeixin, btZhifubao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_chong);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        fanhuiGoods = findViewById(R.id.fanhui_goods);
        tvYuer = findViewById(R.id.tv_yuer);
        etMoney = findViewById(R.id.et_money);
        btWeixin = findViewById(R.id.bt_weixin);
        btZhifubao = findViewById(R.id.bt_zhifubao);

        fanhuiGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge("1");
            }
        });
        btZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge("2");
            }
        });
        // The balance is fetched only here, so this screen does not refresh it after a payment.
        getBanlce();
    }

    /**
     * 当前广告余额
     */
    private void getBanlce() {
        OkHttpUtils.get()
                .url(UrlConstants.GETBALANCE)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt also accepts the string "1", so a numeric or a string status
                            // both pass. The balance is shown as text, so "12.50" becomes
                            // "￥12.50".
                            if (jsonObject.getInt("status") == 1) {
                                final String balance = jsonObject.getJSONObject("data").getString("balance");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvYuer.setText("￥" + balance);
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
     * payType 为 "1" 微信、"2" 支付宝
     */
    private void recharge(final String payType) {
        // The amount is only checked for being empty. The trimmed text goes to the server
        // unchanged, so a value such as "0" or "abc" is left to the server, and its message is
        // shown as a toast.
        String money = etMoney.getText().toString().trim();
        if (money.isEmpty()) {
            ToastUtil.makeText(getApplication(), "请输入充值金额");
            return;
        }
        // The server creates the order. Its data field depends on the pay type: an object of
        // signed fields for WeChat, and a plain order string for Alipay.
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/pay/advertisingRecharge")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("payType", payType)
                .addParams("money", money)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only network failures reach this callback; nothing is retried.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "充值请求失败，请检查网络后重试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            if (status.equals("1")) {
                                // payType is the captured argument, so the branch follows the
                                // button that was pressed, not the server reply.
                                if (payType.equals("1")) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                                    // The app id in Data.api is registered before sendReq, and the
                                    // same id is used to create the API object.
                                    wxapi.registerApp(Data.api);
                                    PayReq request = new PayReq();
                                    request.appId = data.getString("appid");
                                    request.partnerId = data.getString("partnerid");//商户号
                                    request.prepayId = data.getString("prepayid");//预支付id
                                    request.nonceStr = data.getString("noncestr");//随机字符串
                                    request.timeStamp = data.getString("timestamp");//时间戳
                                    request.packageValue = data.getString("package");
                                    request.sign = data.getString("sign");//签名
                                    // WXPayEntryActivity 对 77 只提示支付成功并关闭自己
                                    Data.isGoodsPay = 77;
                                    // sendReq hands control to WeChat; nothing further happens in
                                    // this method once the request is sent.
                                    wxapi.sendReq(request);
                                } else if (payType.equals("2")) {
                                    // For Alipay, data holds the order string itself rather than
                                    // an object.
                                    final String orderInfo = jsonObject.getString("data");
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(AdChongActivity.this);
                                            // payV2 blocks until the user leaves the Alipay flow,
                                            // which is why it runs on its own thread. Its result
                                            // map is then forwarded as a message.
                                            Map<String, String> result = alipay.payV2(orderInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            // The message goes through mHandler so that the result
                                            // is handled on the thread mHandler belongs to, not on
                                            // the pay thread.
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    // 必须异步调用
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            } else {
                                // Any status other than "1" shows the server's message and starts
                                // no payment.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A malformed response is only logged, and the user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    ToastUtil.makeText(getApplication(), "支付成功");
                    // On success the screen closes. On any other result status it stays open, so
                    // the user can try again.
                    finish();
                } else {
                    ToastUtil.makeText(getApplication(), "支付失败");
                }
            }
        }
    };
}
