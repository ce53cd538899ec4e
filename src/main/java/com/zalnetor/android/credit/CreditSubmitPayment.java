/*
 * Lets a user review a supplier credit record, pick a repayment term and an amount, and pay the
 * service fee to submit the credit request. On start it reads the login token and the record id,
 * term and amount from the launching Intent. It then fetches the fee config and the record details
 * in the background and fills the screen on the UI thread. The term and amount dialogs share the
 * index field and write their choices into timeString and priceString, which sumbit later posts
 * with the chosen pay type. The server reply either drives the WeChat SDK, runs Alipay on a worker
 * thread whose result returns through mHandler, or, for balance payment, goes straight to
 * CreditIndex.
 */
package com.zalnetor.android.credit;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.SupplierCredit;
import com.zalnetor.android.util.StatusBarUtil1;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditSubmitPayment extends AppCompatActivity {
    private TextView tv_price, tv_name, tv_refund, tv_caed, tv_card_address, tv_address, tv_jujie;
    private TextView tv_applyAmount, tv_endTime, tv_currentDebt, tv_currentDefault, tv_repaid, tv_detail, tv_add_price;
    private TextView tv_time;
    private ImageView fanhui_goods;
    /**
     * A fresh Data instance used only to read the base URL for the fee, config and detail
     * requests; payDialog reads its URL from Data.getInstance() instead.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Login token read from the loginToken preferences, null when nothing was stored; it is sent
     * as a form field or query parameter with the requests that need it.
     */
    private String TokenID;
    /**
     * Grid position of the highlighted term; the amount dialog keeps its own in priceIndex.
     */
    private int index = 0;
    private int priceIndex = 0;
    /**
     * Chosen last repayment day as yyyy-MM-dd; it starts from the Intent extra and is overwritten
     * when the term dialog is confirmed.
     */
    private String timeString = "";
    /**
     * Chosen credit amount in yuan as a plain number string, such as 10000 for the 1万 cell; sent
     * as creditAmount.
     */
    private String priceString = "";
    /**
     * Id of the credit record, taken from the Intent extras (0 when the extra is absent); it is
     * used by both the detail request and the payment request.
     */
    private int id;
    /**
     * The what-code that tags Alipay results posted to mHandler, so handleMessage can tell them
     * apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1001;
    private LinearLayout ly_price, ly_time;
    /**
     * Replaced by the parsed server record once getInfoById succeeds; until then it is the empty
     * instance made in initView.
     */
    private SupplierCredit supplierCredit;
    /**
     * Fee from the credit config, written on the network thread and only used in the submit button
     * label.
     */
    private double supplierServiceFee;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_submit_payment);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        // Token and extras are read before initView and getInfoById so the requests they start
        // already see them; getExtras() must not be null, since the Intent has to carry id,
        // timeString and priceString.
        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        id = getIntent().getExtras().getInt("id");
        timeString = getIntent().getExtras().getString("timeString");
        priceString = getIntent().getExtras().getString("priceString");
        initView();
        // A non-empty amount gets the yuan suffix; an empty or null one is shown as it is.
        if (priceString != null && !priceString.equals("")) {
            tv_price.setText(priceString + "元");
        } else {
            tv_price.setText(priceString);
        }
        if (timeString != null && !timeString.equals("")) {
            tv_time.setText(timeString);
        } else {
            tv_time.setText(timeString);
        }
        // Data.creditAppling chooses between two label sets for the detail heading and the amount
        // label; only the value 1 selects the first set.
        if (Data.creditAppling == 1) {
            tv_detail.setText("增额审批详情");
            tv_add_price.setText("增加额度");
        } else {
            tv_detail.setText("申请详情详情");
            tv_add_price.setText("申请额度");
        }
        // The detail request starts last, after every view it fills has been looked up in
        // initView.
        getInfoById(id);

    }

    private void initView() {
        tv_add_price = (TextView) findViewById(R.id.tv_add_price);
        fanhui_goods = (ImageView) findViewById(R.id.fanhui_goods);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_caed = (TextView) findViewById(R.id.tv_caed);
        tv_card_address = (TextView) findViewById(R.id.tv_card_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_applyAmount = (TextView) findViewById(R.id.tv_applyAmount);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        tv_currentDebt = (TextView) findViewById(R.id.tv_currentDebt);
        tv_currentDefault = (TextView) findViewById(R.id.tv_currentDefault);
        tv_repaid = (TextView) findViewById(R.id.tv_repaid);
        tv_jujie = (TextView) findViewById(R.id.tv_jujie);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_price = (TextView) findViewById(R.id.tv_price);
        supplierCredit = new SupplierCredit();
        ly_price = (LinearLayout) findViewById(R.id.ly_price);
        ly_time = (LinearLayout) findViewById(R.id.ly_time);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        // The config request and click handlers are set up only after all views are bound, because
        // the config reply writes to tv_jujie and the handlers use the row layouts.
        getCreditConfig();
        returnIndex();
        tv_jujie();
        showTimeDialog();
        showPriceDialog();
    }

    /**
     * Wires the submit button: a tap sets Data.isGoodsPay to 3 and then opens the payment chooser
     * for this record's id.
     */
    private void tv_jujie() {
        tv_jujie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.isGoodsPay = 3;
                payDialog(String.valueOf(id));

            }
        });
    }

    /**
     * Parses a yyyy-MM-dd date as midnight in the device's default time zone and returns its epoch
     * milliseconds as a decimal string. Text that does not match the pattern makes parse throw
     * ParseException, which the callers in payDialog only print.
     */
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = format.parse(s);
        long ts = date.getTime();
        return String.valueOf(ts);
    }

    /**
     * Posts the record id, pay type, repayment deadline and amount to the service-fee endpoint and
     * acts on the reply. payType 1 goes to WeChat, 2 to Alipay, and anything else (3 from
     * payDialog) is treated as balance payment. An empty timeString sends an empty creditEndTime
     * instead of a timestamp.
     */
    private void sumbit(final String payType) throws ParseException {
        String creditEndTime = "";
        if (timeString != null && !timeString.equals("")) {
            creditEndTime = dateToStamp(timeString);
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("id", String.valueOf(id))
                .add("payType", payType)
                .add("creditEndTime", creditEndTime)
                .add("creditAmount", priceString)
                .build();
        // Built as a form POST, so the token and amounts travel in the body rather than the URL.
        Request request = new Request.Builder().post(requestBody)
                .url(url + "/api/v2/pay/supplierCreditServiceFee")
                .build();
        // The reply is handled on OkHttp's background thread, so every Toast is posted with
        // runOnUiThread; a network failure shows a toast and leaves the payment sheet as it was.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read once as text; a reply that is not JSON, or lacks status or
                // message, ends in the JSONException catch with nothing shown.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Only status 1 continues to payment; any other status shows the server's
                    // message.
                    if (status.equals("1")) {
                        if (payType.equals("1")) {
                            // For WeChat the data object holds the signed order fields; they are
                            // copied unchanged into a PayReq and handed to the WeChat app, and no
                            // result is handled in this class.
                            JSONObject data = jsonObject.getJSONObject("data");
                            IWXAPI wxap = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                            wxap.registerApp(Data.api);
                            PayReq payreq = new PayReq();
                            payreq.appId =data.getString("appid");
                            payreq.partnerId = data.getString("partnerid");//   商户号
                            payreq.prepayId = data.getString("prepayid");//预支付订单
                            payreq.nonceStr =data.getString("noncestr");//随机串
                            payreq.timeStamp = data.getString("timestamp");//    时间戳
                            payreq.packageValue =data.getString("package");
                            payreq.sign = data.getString("sign");//签名
                            wxap.sendReq(payreq);

                        } else if (payType.equals("2")) {
                            // For Alipay, data is the order string itself. payV2 blocks until the
                            // user finishes, so it runs on a new thread and its result map is
                            // passed back to the main thread through mHandler under SDK_PAY_FLAG.
                            final String orderInfo = jsonObject.getString("data");

                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(CreditSubmitPayment.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            //余额付款
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Balance payment is settled by this server call alone, so the
                            // activity moves straight to CreditIndex with status 3, started from
                            // the network thread.
                            Intent intent = new Intent(getApplication(), CreditIndex.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("status", "3");
                            intent.putExtras(bundle);
                            startActivity(intent);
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
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Receives Alipay results on the main thread, because it takes the looper of the thread that
     * constructs the activity. Success and failure show different toasts, but both open
     * CreditIndex with status 3.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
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
                        Toast.makeText(CreditSubmitPayment.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplication(), CreditIndex.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "3");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Toast.makeText(CreditSubmitPayment.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplication(), CreditIndex.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "3");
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

    /**
     * The back arrow only finishes this activity; nothing chosen here is stored.
     */
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Tapping the term row opens the month picker, and tapping the amount row below opens the
     * amount picker.
     */
    private void showTimeDialog() {
        ly_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog();
            }
        });
    }

    private void showPriceDialog() {
        ly_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                criditDialog();
            }
        });
    }

    /**
     * Fetches the global credit config, which needs no token, and puts supplierServiceFee into the
     * submit button label; the fee is only shown and never sent back.
     */
    private void getCreditConfig() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/supplierCredit/getCreditConfig")
                .get()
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
                    // The fee arrives as a string and is parsed to a double, so a value of 30
                    // shows as 30.0 in the label.
                    supplierServiceFee = Double.valueOf(data.getString("supplierServiceFee"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_jujie.setText("提交并支付服务费" + supplierServiceFee + "元");
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Loads one credit record by id, with the token in the query string. On status 1 it maps data
     * onto SupplierCredit with fastjson and fills the read-only detail fields on the UI thread;
     * any other status leaves them as laid out.
     */
    private void getInfoById(final int id) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/supplierCredit/getInfoById?TokenID=" + TokenID + "&id=" + id)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        supplierCredit = JSON.parseObject(data.toString(), SupplierCredit.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                tv_name.setText(supplierCredit.getName());
                                tv_caed.setText(supplierCredit.getIdentityCardNo());
                                tv_card_address.setText(supplierCredit.getAddress());
                                tv_address.setText(supplierCredit.getOperateAddress());
                                tv_applyAmount.setText(supplierCredit.getApplyAmount() + "元");
                                // The end time is formatted only when present; otherwise that
                                // field keeps its layout text.
                                if (supplierCredit.getEndTime() != null) {
                                    tv_endTime.setText(CreditDetail.stampToDate(supplierCredit.getEndTime()));
                                }
                                tv_currentDebt.setText(supplierCredit.getCurrentDebt() + "元");
                                tv_currentDefault.setText(supplierCredit.getCurrentDefault() + "元");
                                tv_repaid.setText(supplierCredit.getRepaid() + "元");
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
     * Shows a bottom sheet grid of 1 to 12 months. Each item's id is its month count, and the
     * highlighted cell is the one at index.
     */
    private void timeDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
        tv_refund = (TextView) view.findViewById(R.id.tv_refund);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.myGridView);
        List<NameTEext> list = new ArrayList<>();
        dialog.setContentView(view);
        // The window is made full width at the bottom, with no padding and a transparent
        // background, so the layout's own shape shows as a bottom sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        list.add(new NameTEext(1, "一个月"));
        list.add(new NameTEext(2, "两个月"));
        list.add(new NameTEext(3, "三个月"));
        list.add(new NameTEext(4, "四个月"));
        list.add(new NameTEext(5, "五个月"));
        list.add(new NameTEext(6, "六个月"));
        list.add(new NameTEext(7, "七个月"));
        list.add(new NameTEext(8, "八个月"));
        list.add(new NameTEext(9, "九个月"));
        list.add(new NameTEext(10, "十个月"));
        list.add(new NameTEext(11, "十一个月"));
        list.add(new NameTEext(12, "十二个月"));

        // MyAdapter draws each cell through bindView; the cast holds because list was created as
        // an ArrayList.
        MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) list, R.layout.time_choose) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.gui_name, obj.getName());
                if (index == holder.getItemPosition()) {
                    // Binding the selected cell recomputes the preview line, so the shown
                    // deadline follows the highlight. With index 2 the id is 3, and the preview
                    // shows the date three months from now. timeString changes only when the
                    // user confirms.
                    tv_refund.setText("最迟还款时间：" + addMonth(obj.getId()));
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk_choose);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // A tap only moves index and redraws the grid; the rebind then refreshes
                // the preview line.
                index = i;
                myAdapter.notifyDataSetChanged();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sets timeString from the highlighted month and shows it; cancel just
                // closes and leaves timeString as it was.
                if (index < list.size()) {
                    timeString = addMonth(list.get(index).getId());
                }
                tv_time.setText(timeString);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reuses the term dialog layout for amounts. The preview line is hidden, the title is changed,
     * and the grid lists ten amounts whose ids are the amounts in yuan.
     */
    private void criditDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.credit_repayment_time_dialog, null);
        tv_refund = (TextView) view.findViewById(R.id.tv_refund);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        Button bt_sure = (Button) view.findViewById(R.id.bt_sure);
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.myGridView);
        List<NameTEext> list = new ArrayList<>();
        tv_refund.setVisibility(View.GONE);
        tv_text.setText("请选择赊欠金额(元）");
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        list.add(new NameTEext(3000, "3000"));
        list.add(new NameTEext(5000, "5000"));
        list.add(new NameTEext(10000, "1万"));
        list.add(new NameTEext(20000, "2万"));
        list.add(new NameTEext(30000, "3万"));
        list.add(new NameTEext(50000, "5万"));
        list.add(new NameTEext(70000, "7万"));
        list.add(new NameTEext(100000, "10万"));
        list.add(new NameTEext(150000, "15万"));
        list.add(new NameTEext(200000, "20万"));

        MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) list, R.layout.time_choose) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.gui_name, obj.getName());
                if (priceIndex == holder.getItemPosition()) {
                    // The selected cell is only highlighted here; priceString is set on confirm.

                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk_choose);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.gui_name, R.drawable.credit_time_bk);
                    holder.setTextColor(R.id.gui_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                priceIndex = i;
                myAdapter.notifyDataSetChanged();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm sets priceString to the highlighted cell's id, so index 2 gives 10000
                // even though the cell reads 1万, and shows it with the yuan suffix; as in the
                // term dialog, cancel leaves priceString as it was.
                priceString = String.valueOf(list.get(priceIndex).getId());
                tv_price.setText(priceString + "元");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Adds the month count to the current time in the default calendar and formats the result as
     * yyyy-MM-dd in GMT+08, so the text can differ from the device's local date near midnight.
     * Calendar clamps the day, so one month after the 31st lands on the last day of a shorter
     * month.
     */
    private static String addMonth(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Calendar c = Calendar.getInstance(); //得到日历
        c.add(Calendar.MONTH, months);//月份加上months
        date = c.getTime();//得到修改后的时间
        return sdf.format(date);//对修改后的时间进行格式化
    }

    /**
     * Opens the payment method sheet and, at the same time, fetches the user's balance into it.
     * Each method row calls sumbit with its pay type, and a ParseException from dateToStamp is
     * only printed.
     */
    private void payDialog(String modelId) {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.zhifu_dialog, null);
        LinearLayout ly_weixi = (LinearLayout) view.findViewById(R.id.ly_weixi);
        LinearLayout ly_zhifu = (LinearLayout) view.findViewById(R.id.tv_ly_zhifu);
        LinearLayout ly_yuer = (LinearLayout) view.findViewById(R.id.ly_yuer);
        TextView tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        OkHttpClient okhttpClient = new OkHttpClient();
        // The balance URL uses Data.getInstance() rather than the application field, with the
        // token in the query string.
        String userConfigUrl = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;
        okhttpClient.newCall(new Request.Builder().get().url(userConfigUrl).build()).enqueue(new Callback() {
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
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Balance is shown as the raw string from the reply and does not limit which
                    // method can be chosen.
                    final String balance = data.getString("balance");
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
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sumbit("1");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sumbit("2");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only the Alipay row closes the sheet after submitting; the WeChat and balance
                // rows leave it open.
                dialog.dismiss();

            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sumbit("3");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
