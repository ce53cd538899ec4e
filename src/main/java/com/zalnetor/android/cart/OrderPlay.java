/*
 * Shows how one order will be paid and then pays it by WeChat or Alipay, optionally drawing on
 * store credit, a recharge card or the account balance. onCreate reads the login token and
 * orderId, then getOrderPayMoney asks the server for the amounts that match the current selections
 * (payType, creditCardIds, checkedRechargeCard, checkedBalance). Every toggle in onViewClicked or
 * the credit list changes one of those fields and fetches again, so the server always does the
 * arithmetic. The pay button either calls orderConfir at once or goes through getCode and
 * sendDialog to get an SMS code first. orderConfir's reply ends in BuySuccess, the WeChat SDK, or
 * an Alipay thread whose result comes back through mHandler.
 */
package com.zalnetor.android.cart;

import android.app.Dialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.order.OrderStatusList;
import com.zalnetor.android.payment.BuySuccess;
import com.zalnetor.android.pojo.OrderPayMoney;
import com.zalnetor.android.pojo.PayCreditCards;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.VerifyCodeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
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

public class OrderPlay extends AppCompatActivity {

    /**
     * Back arrow, looked up by hand in initView rather than bound by ButterKnife.
     */
    private ImageView fanhui_goods;

    /**
     * Read from the "loginToken" preferences in onCreate and null if never stored; every request
     * sends it.
     */
    private String TokenID;
    /**
     * Taken from the launching intent and sent to the server as text; sendDialog also parses it
     * into an int.
     */
    private String orderId;

    /**
     * Replaced wholesale by every successful getOrderPayMoney; initView gives it an empty instance
     * before the first reply arrives.
     */
    private OrderPayMoney orderPayMoney;

    /**
     * Created anew by each setCreditList call, so it always wraps the latest server list.
     */
    private MyAdapter myAdapter;

    @BindView(R.id.ly_weix)
    LinearLayout ly_weix;//微信选择布局
    @BindView(R.id.img_wei_choose)
    ImageView img_wei_choose;//微信

    @BindView(R.id.ly_go_zhifu)
    LinearLayout ly_go_zhifu;//支付宝选择布局
    @BindView(R.id.img_zhifu_choose)
    ImageView img_zhifu_choose;//支付宝
    @BindView(R.id.tv_zhifu1)
    TextView tv_zhifu1;//当前支付的金额。
    @BindView(R.id.tv_yue1)
    TextView tv_yue1;//农民哥的余额
    @BindView(R.id.tv_2)
    TextView tv_2;//农民哥的余额的定语

    @BindView(R.id.tv_chong_zhi)
    TextView tv_chong_zhi;//储值卡所抵扣的金额
    @BindView(R.id.tv_yuer)
    TextView tv_yuer;//充值卡的使用余额
    @BindView(R.id.tv_1)
    TextView tv_1;//充值卡的定语
    @BindView(R.id.img_choose)
    ImageView img_choose;//储值卡是否被选择


    @BindView(R.id.tv_go_play)
    TextView tv_go_play;//立即支付的跳转按钮

    @BindView(R.id.tv_order)
    TextView tv_order;//订单编号
    @BindView(R.id.tv_price)
    TextView tv_price;//订单总价
    @BindView(R.id.tv_price_dai)
    TextView tv_price_dai;//待支付的价格

    @BindView(R.id.listView)
    ListViewForScrollView listViewForScrollView;//ListView

    @BindView(R.id.ly_credit_show)
    LinearLayout ly_credit_show;//赊账的布局

    @BindView(R.id.img_choose1)
    ImageView img_choose1;//选择了余额

    /**
     * Only "1" or "2" is ever set, and orderConfir branches on it; clearing either payment option
     * puts it back to "1".
     */
    private String payType = "1";//支付宝还是微信1是指微信 2是指支付宝
    private String phone;

    /**
     * Comma-terminated id list such as "12,15,"; ids are appended with a trailing comma and
     * removed by deleting that "id," text.
     */
    private String creditCardIds = "";//赊账多家店的赊账支付

    /**
     * The server reply also overwrites this: getOrderPayMoney sets it to the user's choice whenever
     * card balance and card pay money are both nonzero, and to 0 otherwise.
     */
    private int checkedRechargeCard = 0;//是否使用充值卡，1表示使用，0表示不使用
    private int index = -1;
    /**
     * Whether the credit row tapped last is chosen; each row draws its icon from creditCardIds.
     */
    private boolean isCresit = false;

    /**
     * Toggle state behind checkedBalance; the icon follows it.
     */
    private boolean yure = false;

    /**
     * Toggle state behind checkedRechargeCard.
     */
    private boolean chongzhi = false;
    /**
     * WeChat and Alipay toggles; choosing one clears the other.
     */
    private boolean weixi = false;
    private boolean zhifub = false;
    /**
     * 1 when the balance should be used; a server reply can reset it to 0 but never sets it to 1.
     */
    private int checkedBalance = 0;


    /**
     * Marks the Alipay result message that mHandler expects.
     */
    private static final int SDK_PAY_FLAG = 1001;


    /**
     * Built on the main thread while the activity is created, so handleMessage runs on the UI
     * thread, where the Alipay thread's result must be handled.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderPlay.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success opens BuySuccess; this screen is left on the back stack.
                        Intent intent = new Intent(getApplication(), BuySuccess.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(OrderPlay.this, "支付失败", Toast.LENGTH_SHORT).show();
                        // Any other status opens the order list with status "0".
                        Intent intent = new Intent(getApplication(), OrderStatusList.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "0");
                        intent.putExtras(bundle);
                        startActivity(intent);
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
        setContentView(R.layout.yunpu_order_play);
        StatusBarUtil1.setStatusBarMode(OrderPlay.this, true, R.color.colorBlankTou);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Defaults to null when no token was saved; the null is then passed straight into the
        // request parameters.
        TokenID = sharedPreferences.getString("TokenID", null);
        phone = Data.mobile;
        // Callers must pass an "orderId" extra; getExtras() returns null when the intent carries
        // no extras at all.
        orderId = getIntent().getExtras().getString("orderId");
        Toast.makeText(this, orderId, Toast.LENGTH_SHORT).show();
        // initView runs first so orderPayMoney and the back button are ready before the first
        // network reply.
        initView();
        // First fetch uses the defaults: WeChat, no credit ids, card and balance unselected.
        getOrderPayMoney();

    }


    /**
     * Rebuilt after every successful getOrderPayMoney, so rows always show the server's latest
     * balances while isCresit and creditCardIds carry over between fetches.
     */
    private void setCreditList() {
        myAdapter = new MyAdapter<PayCreditCards>(orderPayMoney.getPayCreditCards(), R.layout.item_credit_play_list) {
            @Override
            public void bindView(ViewHolder holder, final PayCreditCards obj) {

                String name;
                // Names of three or more characters are cut to three plus "...": "ABCDE" shows as
                // "ABC...", and "ABC" also becomes "ABC...".
                if (obj.getSupplierName().length() >= 3) {
                    name = obj.getSupplierName().substring(0, 3) + "...";
                } else {
                    name = obj.getSupplierName();
                }
                // Drawn from whether this row's id is in creditCardIds.
                if (("," + creditCardIds).contains("," + obj.getId() + ",")) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.one_choose_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.one_choose);

                }

                holder.setText(R.id.tv_store, "可用" + name + "赊欠支付");
                holder.setText(R.id.tv_credit, name + "赊欠余额");
                holder.setText(R.id.tv_yuer, "￥" + obj.getBalance());
                holder.setText(R.id.tv_price, "￥" + obj.getPayAmount());
                holder.setImageGlidURl(R.id.img_head, obj.getSupplierAvatar());


                holder.setOnClickListener(R.id.img_choose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the shared flag to whether this row's id is not yet chosen, then
                        // adds or removes this row's id to match its new value.
                        isCresit = !("," + creditCardIds).contains("," + obj.getId() + ",");
                        if (isCresit) {
                            holder.setImageResource(R.id.img_choose, R.mipmap.one_choose_in);
                            // Appends this id with a trailing comma: starting from "" with id 7
                            // gives "7,", then id 9 gives "7,9,".
                            creditCardIds = creditCardIds + obj.getId() + ",";
                        } else {
                            holder.setImageResource(R.id.img_choose, R.mipmap.one_choose);
                            // Deletes the "id," text this row added, leaving the rest of the list
                            // as it was.
                            creditCardIds = ("," + creditCardIds).replace("," + obj.getId() + ",", ",").substring(1);
                        }
                        System.out.println("饿哦呢纷纷恩福" + creditCardIds);
                        myAdapter.notifyDataSetChanged();
                        // Refetching makes the server recompute every amount with the new credit
                        // ids, and its reply rebuilds this adapter.
                        getOrderPayMoney();
                    }
                });
            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        // Row taps do nothing; only the icon inside a row changes the selection.
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

    }


    private void initView() {
        orderPayMoney = new OrderPayMoney();
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // When Data.orderIdFlage is 0, back returns to IndexActivity's cart tab
                // instead of just closing this screen.
                if (Data.orderIdFlage == 0) {
                    Intent intent = new Intent(getApplication(), IndexActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });

    }


    /**
     * ButterKnife routes clicks on the two payment rows, the pay button and both selection icons
     * here.
     */
    @OnClick({R.id.ly_go_zhifu, R.id.ly_weix, R.id.tv_go_play, R.id.img_choose, R.id.img_choose1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Recharge card toggle: sets the flag and icon, then refetches so the shown amounts
            // include or drop the card.
            case R.id.img_choose://储值卡的选择
                chongzhi = !chongzhi;
                if (chongzhi == true) {
                    img_choose.setImageResource(R.mipmap.one_choose_in);
                    checkedRechargeCard = 1;
                } else {
                    img_choose.setImageResource(R.mipmap.one_choose);
                    checkedRechargeCard = 0;
                }
                // The reply may override checkedRechargeCard again, depending on the card balance
                // it reports.
                getOrderPayMoney();
                break;
            // Balance toggle, handled the same way as the card toggle but driving checkedBalance.
            case R.id.img_choose1:
                yure = !yure;
                if (yure == true) {
                    img_choose1.setImageResource(R.mipmap.one_choose_in);
                    checkedBalance = 1;
                } else {
                    img_choose1.setImageResource(R.mipmap.one_choose);
                    checkedBalance = 0;
                }
                getOrderPayMoney();
                break;
            // Choosing Alipay clears the WeChat icon and flag; clearing Alipay sets payType back
            // to "1" with neither icon chosen.
            case R.id.ly_go_zhifu://支付宝的选择
                zhifub = !zhifub;
                if (zhifub == true) {
                    img_zhifu_choose.setImageResource(R.mipmap.cart_choose);
                    img_wei_choose.setImageResource(R.mipmap.cart_no_choose);
                    weixi = false;
                    payType = "2";

                } else {
                    img_zhifu_choose.setImageResource(R.mipmap.cart_no_choose);
                    payType = "1";

                }
                System.out.println("而非百分发22" + payType);
                getOrderPayMoney();
                break;
            // WeChat leaves payType at "1" whether it is chosen or cleared; only the icons and the
            // Alipay flag change.
            case R.id.ly_weix:
                weixi = !weixi;
                if (weixi == true) {
                    img_wei_choose.setImageResource(R.mipmap.cart_choose);
                    img_zhifu_choose.setImageResource(R.mipmap.cart_no_choose);
                    zhifub = false;
                    payType = "1";
                } else {
                    img_wei_choose.setImageResource(R.mipmap.cart_no_choose);
                    payType = "1";
                }
                System.out.println("而非百分发" + payType);
                getOrderPayMoney();
                break;
            case R.id.tv_go_play://立即支付
                // Paying only by WeChat or Alipay skips the SMS check and sends an empty code; any
                // use of credit, card or balance needs a code first.
                if (creditCardIds.isEmpty() && checkedRechargeCard == 0 && checkedBalance == 0) {
                    orderConfir("");
                } else {
                    getCode();
                }

                break;
        }
    }

    /**
     * GET with all current selections; network errors are ignored, so the screen keeps its
     * previous figures.
     */
    private void getOrderPayMoney() {
        OkHttpUtils.get()//
                .url(Data.getInstance().getUrl() + "/api/v2/pay/getOrderPayMoney")//
                .addParams("orderId", orderId)
                .addParams("payType", payType)
                .addParams("creditCardIds", creditCardIds)
                .addParams("checkedRechargeCard", String.valueOf(checkedRechargeCard))
                .addParams("checkedBalance", String.valueOf(checkedBalance))
                .addParams("TokenID", TokenID)//

                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            // Status "1" carries the amounts in "data"; any other status only
                            // shows the server's message.
                            if (status.equals("1")) {
                                final JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Parsing and all view updates run on the UI thread
                                        // because they touch views.
                                        orderPayMoney = JSON.parseObject(jsonObject1.toString(), OrderPayMoney.class);
                                        // The credit section is shown whenever the server sends a
                                        // list, even an empty one.
                                        if (orderPayMoney.getPayCreditCards() != null && orderPayMoney.getPayCreditCards().size() >= 0) {

                                            ly_credit_show.setVisibility(View.VISIBLE);
                                            setCreditList();
                                        } else {
                                            ly_credit_show.setVisibility(View.GONE);
                                        }

                                        // Card and balance rows show both the amount they would
                                        // cover and the remaining balance.
                                        tv_chong_zhi.setText("￥" + orderPayMoney.getRechargeCardPayMoney());
                                        tv_yuer.setText("农民哥充值卡余额￥" + orderPayMoney.getRechargeCardBalance());
                                        tv_zhifu1.setText("￥" + orderPayMoney.getBalancePayMoney());
                                        tv_yue1.setText("农民哥余额￥" + orderPayMoney.getUserBalance());

                                        tv_order.setText(orderPayMoney.getOrderSn());
                                        tv_price.setText("￥" + orderPayMoney.getOrderActualprice());
                                        tv_price_dai.setText("￥" + orderPayMoney.getPayMoney());
                                        // If either the card balance or the card pay amount is
                                        // zero, the card row is greyed, its icon stops taking
                                        // clicks and card use is turned off; otherwise it is
                                        // enabled and card use follows the user's choice.
                                        if (orderPayMoney.getRechargeCardBalance() == 0 || orderPayMoney.getRechargeCardPayMoney() == 0) {
                                            tv_yuer.setTextColor(Color.parseColor("#999999"));
                                            tv_1.setTextColor(Color.parseColor("#999999"));
                                            tv_chong_zhi.setTextColor(Color.parseColor("#999999"));
                                            img_choose.setClickable(false);
                                            checkedRechargeCard = 0;
                                        } else {
                                            tv_yuer.setTextColor(Color.parseColor("#333333"));
                                            tv_1.setTextColor(Color.parseColor("#333333"));
                                            tv_chong_zhi.setTextColor(Color.parseColor("#FF0000"));
                                            img_choose.setClickable(true);
                                            checkedRechargeCard = chongzhi ? 1 : 0;
                                        }
                                        // Balance pay money is a boxed number, hence
                                        // doubleValue(); a zero balance or zero pay amount greys
                                        // the row, disables its icon and turns balance use off.
                                        if (orderPayMoney.getUserBalance() == 0 || orderPayMoney.getBalancePayMoney().doubleValue() == 0) {
                                            tv_yue1.setTextColor(Color.parseColor("#999999"));
                                            tv_2.setTextColor(Color.parseColor("#999999"));
                                            tv_zhifu1.setTextColor(Color.parseColor("#999999"));
                                            img_choose1.setClickable(false);
                                            checkedBalance = 0;
                                        } else {
                                            tv_yue1.setTextColor(Color.parseColor("#333333"));
                                            tv_2.setTextColor(Color.parseColor("#333333"));
                                            tv_zhifu1.setTextColor(Color.parseColor("#FF0000"));
                                            // Re-enabling leaves checkedBalance unchanged, so the
                                            // balance is only used after the user selects it.
                                            img_choose1.setClickable(true);
                                        }

                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; nothing on screen
                            // changes.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Masks the middle four digits of a 3-4-4 run: "13812345678" becomes "138****5678". Text with
     * no such run comes back unchanged, and phone must be non-null.
     */
    public static String settingphone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }


    /**
     * Asks the server to send an SMS code; only a status "1" reply opens the code dialog, and
     * network errors are dropped silently.
     */
    private void getCode() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/pay/getVerificationCode")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            if ("1".equals(status)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        /*验证码发送成功*/
                                        Toast toast = Toast.makeText(OrderPlay.this, message, Toast.LENGTH_SHORT);
                                        // Toast is centered so it is not hidden behind the dialog
                                        // that opens at the bottom.
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        sendDialog();

                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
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
     * Bottom sheet that collects the SMS code and starts payment with it; cancel only closes it.
     */
    private void sendDialog() {
        final Dialog dialog = new Dialog(OrderPlay.this);
        View view = View.inflate(OrderPlay.this, R.layout.verity_code_dialog, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        final Button bt_sucess = view.findViewById(R.id.bt_sucess);
        final VerifyCodeView verifyCodeView = view.findViewById(R.id.verify_code_view);
        // The confirm button gets its click handler only after the code view reports complete
        // input, so tapping it earlier does nothing.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                bt_sucess.setBackgroundResource(R.drawable.bt_company_bk_success);
                if (verifyCodeView.getEditContent().equals("") || verifyCodeView.getEditContent().isEmpty() || verifyCodeView.getEditContent().length() < 0 || verifyCodeView.getEditContent() == null) {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    bt_sucess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Payment starts before the dialog closes; orderId must be numeric, or
                            // parseInt throws a NumberFormatException here.
                            orderConfir(verifyCodeView.getEditContent());
                            Data.orderId = Integer.parseInt(orderId);
                            dialog.dismiss();
                            System.out.println("而非分发了恩福" + orderId);
                            System.out.println("而非分发了恩福" + verifyCodeView.getEditContent());
                        }
                    });

                }

            }

            @Override
            public void invalidContent() {

            }
        });
        // Shows the masked form of Data.mobile as the number the code was sent to.
        tv_phone.setText("已发送6位验证码至" + settingphone(phone));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //去掉view与窗口边缘的距离
        window.getDecorView().setPadding(0, 0, 0, 0);
        //dialog显示的位置
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //dialog背景透明
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // Cancelling only closes the dialog; no request is sent and the selections stay as they
        // were.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    /**
     * POSTs every current selection plus the verification code, which is empty when none was
     * needed, and acts on the reply according to payType.
     */
    private void orderConfir(String verificationCode) {


        // A new client is made on each call, so no connection pool is shared with OkHttpUtils.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("orderId", orderId)
                .add("payType", payType)
                .add("checkedRechargeCard", String.valueOf(checkedRechargeCard))
                .add("creditCardIds", creditCardIds)
                .add("verificationCode", verificationCode)
                .add("checkedBalance", String.valueOf(checkedBalance))
                .build();

        final Request request = new Request.Builder()
                .post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/orderPay")
                .build();

        // Callbacks run on an OkHttp background thread, so toasts are posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // string() reads the whole body at once, and it can be read only once.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    if (status.equals("1")) {//处理结果更新数据
                        // For WeChat, Data.isGoodsPay is set to 1 and Data.orderId to this order
                        // before the WeChat client is launched.
                        if (payType.equals("1")) {
                            //微信支付
                            Data.isGoodsPay = 1;
                            Data.orderId = Integer.parseInt(orderId);
                            final String data = jsonObject.getString("data");
                            System.out.println("恩复娇废客发" + data);
                            // A JSON null in "data" reads back as the text "null"; it means
                            // nothing is left to pay outside the app, so BuySuccess opens and this
                            // screen closes.
                            if (data == null || data.length() < 0 || data.equals("null")) {
                                Intent intent = new Intent(OrderPlay.this, BuySuccess.class);
                                startActivity(intent);
                                finish();
                            } else {
                                // Otherwise "data" holds the signed WeChat order fields, copied
                                // into a PayReq under the key names the server uses.
                                JSONObject object = jsonObject.getJSONObject("data");
                                IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                                api.registerApp(Data.api);
                                PayReq req = new PayReq();

                                req.appId = object.getString("appid");
                                req.partnerId = object.getString("partnerid");
                                req.prepayId = object.getString("prepayid");
                                req.nonceStr = object.getString("noncestr");
                                req.timeStamp = object.getString("timestamp");
                                req.packageValue = object.getString("package");
                                req.sign = object.getString("sign");
                                // Hands the request to the WeChat client; this activity stays open
                                // and receives no result here.
                                api.sendReq(req);
                                System.out.println("饿哦复娇费" + object.toString());
                            }
                        } else if (payType.equals("2")) {
                            //支付宝支付

                            final String data = jsonObject.getString("data");
                            // For Alipay, a non-null "data" is the order string passed unchanged
                            // to payV2.
                            if (data == null || data.equals("null")) {
                                Intent intent = new Intent(OrderPlay.this, BuySuccess.class);
                                startActivity(intent);
                                finish();
                            } else {

                                // payV2 blocks until the user finishes in Alipay, so it runs on
                                // its own thread and sends its result map to mHandler.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(OrderPlay.this);
                                        Map<String, String> result = alipay.payV2(data, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调起支付宝支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                System.out.println("饿疯了发了" + data);
                            }
                        }

                    } else {
                        // Status other than "1": the server message is shown and no payment is
                        // started.
                        System.out.println("enfe" + message);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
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
