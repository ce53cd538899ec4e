/*
 * Loads the user's credit applications from the server twenty at a time, lets the user approve or
 * reject those waiting on them, and collects the service fee on others by WeChat, Alipay or
 * account balance. onCreate reads the token and phone from preferences and takes the status filter
 * from the intent. It then loads page 1 and wires pull-to-refresh and load-more to the same list
 * endpoint. OkHttp callbacks run off the main thread, so UI work goes through runOnUiThread, or
 * through mHandler for the Alipay result. currentPage and applyLists are the state shared by the
 * first-page load, paging and the adapter.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.cart.OrderPlay;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.ApplyList;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.VerifyCodeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditApplying extends AppCompatActivity {
    /**
     * Session token from the "loginToken" preferences, sent with every request. If the key is
     * absent it is null, and string concatenation puts the text "null" into the query URLs.
     */
    private String TokenID;

    private ImageView fanhui_goods;
    private MyAdapter myAdapter;
    /**
     * Rows behind the list. A first-page load replaces this reference, and paging appends to it.
     * The adapter holds the reference it was built with, so a replacement needs a new adapter from
     * setApdterList.
     */
    private ArrayList<ApplyList> applyLists;
    private ListView myGridView;
    private final Data application = new Data();
    /**
     * Server base URL, taken once from a Data instance when the activity object is constructed and
     * prefixed to every endpoint path.
     */
    private final String url = application.getUrl();
    /**
     * Filter sent as the statuss query parameter. It stays empty unless the launching intent
     * carries a "status" extra.
     */
    private String status = "";
    /**
     * Last page requested. Refresh sets it to 1, load-more increments it, and a failed load-more
     * steps it back. Paging responses are compared against it to drop stale pages.
     */
    private int currentPage = 1;
    private RefreshLayout mRefreshLayout;
    private String phone;
    private TextView tv_wait;

    /**
     * initView must run before the extras are read, because the status branch writes to tv_wait,
     * which is only found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_applying);

        SharedPreferences sharedPreferences = this.getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        TokenID = sharedPreferences.getString("TokenID", null);
        phone = sharedPreferences.getString("mobile", null);
        initView();
        // With an intent extra status "3", for example, every list request ends in &statuss=3 and
        // the header label is replaced. Without extras the parameter is sent empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("status")) {
                status = getIntent().getExtras().getString("status");
                tv_wait.setText("待处理");
            } else {
                status = "";
            }
        } else {
            status = "";
        }

        returnIndex();

        // The first load starts before the refresh layout is wired. Its callback touches only the
        // list view and applyLists, so the order does not matter to it.
        getMyApplyList();

        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener((new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The refresh indicator closes right away and does not wait for the request. A
                // network failure is shown to the user as a toast.
                mRefreshLayout.finishRefresh(true);
                // Resetting to 1 makes the next load-more ask for page 2. Any load-more still in
                // flight for a higher page then fails the ct > currentPage check and is discarded.
                currentPage = 1;
                getMyApplyList();
            }
        }));

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Like refresh, the footer is closed at once rather than when the page arrives.
                mRefreshLayout.finishLoadMore(true);
                // For example, currentPage 1 becomes 2, and pageNum=2 is requested. If that
                // request fails, the page goes back to 1.
                currentPage++;
                getMoreMyApplyList(currentPage);
            }
        });
    }

    private void initView() {
        myGridView = findViewById(R.id.myGridView);
        applyLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_wait = findViewById(R.id.tv_wait);
    }


    /**
     * Always asks for pageNum=1 with pageSize=20, using a new OkHttpClient per call. Network
     * failure gives a toast, and a malformed body gives a different toast.
     */
    private void getMyApplyList() {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplierCredit/myApplyList?" + "TokenID=" + TokenID + "&pageNum=" +
                        "1&pageSize=" + "20&statuss=" + status).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditApplying.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, and it is read here on the OkHttp callback
                // thread.
                final String str = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // A missing "status" or "list" key throws JSONException and leads to the
                    // load-failure toast. The status value itself is not compared before the list
                    // is used.
                    String status = jsonObject.getString("status");
                    JSONArray list = jsonObject.getJSONArray("list");
                    // applyLists is assigned on the callback thread and then bound on the UI
                    // thread. That thread builds a fresh adapter, because the list object is new.
                    applyLists = (ArrayList<ApplyList>) JSON.parseArray(list.toString(), ApplyList.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setApdterList();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CreditApplying.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     * ct is the page number captured for this request, so the callbacks can tell whether
     * currentPage has moved on since it was sent.
     */
    private void getMoreMyApplyList(int ct) {
        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplierCredit/myApplyList?" + "TokenID=" + TokenID + "&pageNum=" +
                        ct + "&pageSize=" + "20&statuss=" + status).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Roll back only if no later refresh or load-more changed the page. If
                        // page 3 fails while currentPage is 3, the page drops to 2 and the next
                        // load-more retries page 3. If a refresh has set it to 1 meanwhile, 3 != 1
                        // and nothing changes.
                        if (ct == currentPage) currentPage--;
                        Toast.makeText(CreditApplying.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String str = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    // Only status "1" appends rows. Any other status leaves the list as it is, and
                    // currentPage stays advanced.
                    if (status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("list");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appending happens on the UI thread. The list that the adapter
                                // reads is only changed on the thread that draws it. A page
                                // requested before the last refresh is dropped.
                                if (ct > currentPage) return;
                                // Inserting at size() appends the new page after the rows already
                                // shown. myAdapter is null until the first page has been bound.
                                applyLists.addAll(applyLists.size(), JSON.parseArray(data.toString(), ApplyList.class));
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

    /**
     * Wires the back arrow so that a tap finishes this activity.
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
     * Creates the adapter that binds each ApplyList to a credit_apply_list row and attaches it to
     * the list view. It is rebuilt on every first-page load.
     */
    private void setApdterList() {
        myAdapter = new MyAdapter<ApplyList>(applyLists, R.layout.credit_apply_list) {
            @Override
            public void bindView(ViewHolder holder, final ApplyList obj) {
                holder.setImageURl(R.id.img_head, obj.getSupplierAvatar());//头像

                holder.setText(R.id.tv_name, obj.getSupplierName());
                // The status code selects the label. Code 51 also reveals the ly_show panel, whose
                // two buttons send opinion 1 or 0 for this row's id. Code -1 reveals ly_show_free,
                // whose button opens the payment dialog. Other codes set no label here.
                if (obj.getStatus() == 0) {
                    holder.setText(R.id.tv_status, "商家审核中");

                } else if (obj.getStatus() == 51) {
                    holder.setText(R.id.tv_status, "等待我的审核");
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FF3EB000"));
                    holder.setVisibility(R.id.ly_show,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editOpinion(obj.getId(), 1);
                        }
                    });
                    holder.setOnClickListener(R.id.tv_false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editOpinion(obj.getId(), 0);
                        }
                    });
                } else if (obj.getStatus() == 61) {
                    holder.setText(R.id.tv_status, "待签署");
                } else if (obj.getStatus() == -1) {
                    holder.setText(R.id.tv_status, "待缴纳服务费");
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FF3EB000"));
                    holder.setVisibility(R.id.ly_show_free,View.VISIBLE);
                    holder.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            payDialog(String.valueOf(obj.getId()));
                        }
                    });
                }

                // A granted credit amount takes priority over the amount applied for. For example,
                // creditAmount null and applyAmount 5000 gives "5000". Appending "" turns the
                // value into text.
                if (obj.getCreditAmount() == null) {
                    holder.setText(R.id.tv_applyAmount, obj.getApplyAmount() + "");
                } else {
                    holder.setText(R.id.tv_applyAmount, obj.getCreditAmount() + "");
                }

                // endTime may be null and is then cleared. createdAt is always formatted, so it
                // must be a numeric string.
                if (obj.getEndTime() != null) {
                    holder.setText(R.id.tv_endTime, stampToDate(obj.getEndTime()));
                } else {
                    holder.setText(R.id.tv_endTime, "");
                }

                holder.setText(R.id.tv_createdAt, stampToDate(obj.getCreatedAt()));
            }
        };
        myGridView.setAdapter(myAdapter);


    }

    // 支付宝
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. This lets the Alipay worker thread post its result here for the toast and
     * navigation.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Only SDK_PAY_FLAG messages are acted on. Their obj is the result map from PayTask.payV2.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(CreditApplying.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplication(), CreditIndex.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(CreditApplying.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplication(), CreditIndex.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付弹框
     */

    private void payDialog(final String id) {

        // Builds a bottom-aligned, full-width payment sheet for the application id. The three
        // options map to payType "1" (WeChat), "2" (Alipay) and "3" (balance) in creditServiceFee.
        final Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams") View inflate1 = View.inflate(this, R.layout.zhifu_dialog, null);
        final LinearLayout ly_weixin = inflate1.findViewById(R.id.ly_weixi);
        final LinearLayout ly_zhifu = inflate1.findViewById(R.id.tv_ly_zhifu);
        final LinearLayout ly_yuer = inflate1.findViewById(R.id.ly_yuer);
        final TextView tv_balance = inflate1.findViewById(R.id.tv_balance);
        final Button bt_cancel = inflate1.findViewById(R.id.bt_cancel);

        dialog.setContentView(inflate1);
        Window window = dialog.getWindow();
        // Clearing the decor view padding lets the inflated layout reach the screen edges once the
        // width is set to MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);//一定要在dialog.show()前面
        // 查询余额并显示
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?" + "TokenID=" + TokenID;
        okHttpClient.newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    final String balance = jsonObject1.getString("balance");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The balance string is shown exactly as the server sent it, after a
                            // fixed prefix.
                            tv_balance.setText("剩余余额：￥" + balance);
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //设置窗口宽高
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // A transparent decor background leaves only the inflated layout's own background visible.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        //微信支付
        ly_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option returns the payType code, and creditServiceFee decides what to do
                // from it.
                creditServiceFee(id, "1");
            }
        });
        //支付宝支付
        ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creditServiceFee(id, "2");
                dialog.dismiss();
            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                creditServiceFee(id, "3");
                dialog.dismiss();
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

    /**
     * 验证码弹框
     **/
    private void sendDialog() {

        // Builds a bottom sheet with a code-entry view and a masked phone number from
        // OrderPlay.settingphone. The confirm button is armed only after the entry view reports
        // that input is complete.
        final Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams") View inflate1 = View.inflate(this, R.layout.verity_code_dialog, null);
        final TextView tv_cancel = inflate1.findViewById(R.id.tv_cancel);
        final TextView tv_phone = inflate1.findViewById(R.id.tv_phone);
        final Button bt_sucess = inflate1.findViewById(R.id.bt_sucess);
        final VerifyCodeView verifyCodeView = inflate1.findViewById(R.id.verify_code_view);

        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                bt_sucess.setBackgroundResource(R.drawable.bt_company_bk_success);
                // Once the entered code is non-empty, the confirm button gets a listener that
                // prints the code. If input completes empty, a toast is shown instead.
                if (!verifyCodeView.getEditContent().equals("") && !verifyCodeView.getEditContent().isEmpty() &&
                        verifyCodeView.getEditContent().length() >= 0 && verifyCodeView.getEditContent() != null) {
                    bt_sucess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("而非分发了恩福" + verifyCodeView.getEditContent());
                        }
                    });

                } else {
                    Toast.makeText(CreditApplying.this.getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void invalidContent() {
            }
        });
        tv_phone.setText("已发送6位验证码至" + OrderPlay.settingphone(phone));
        dialog.setContentView(inflate1);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);//一定要在dialog.show()前面
        //设置窗口宽高

        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Posts the token, application id and payType to creditServiceFee. When the response status is
     * "1", the branch is chosen by payType. Other statuses and malformed bodies are only logged or
     * ignored.
     */
    private void creditServiceFee(String id, final String payType) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("TokenID", TokenID).add("id", id).add("payType", payType).build();
        final Request request = new Request.Builder().post(formBody).url(url + "/api/v2/pay/creditServiceFee").build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CreditApplying.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        if (payType.equals("1")) {
                            // For WeChat, the server's data object supplies every PayReq field by
                            // its lowercase key. A missing key throws JSONException before any
                            // request is sent.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                            //注册微信sdk
                            IWXAPI iwxapi2 = WXAPIFactory.createWXAPI(CreditApplying.this.getApplication(), Data.api);
                            iwxapi2.registerApp(Data.api);
                            //调用微信支付
                            PayReq req2 = new PayReq();
                            req2.appId = jsonObject1.getString("appid");//应用ID
                            req2.partnerId = jsonObject1.getString("partnerid");//商户号
                            req2.prepayId = jsonObject1.getString("prepayid");//预支付交易会话ID
                            req2.nonceStr = jsonObject1.getString("noncestr");//随机字符串
                            req2.timeStamp = jsonObject1.getString("timestamp");//时间戳
                            req2.packageValue = jsonObject1.getString("package");//扩展字段
                            req2.sign = jsonObject1.getString("sign");//签名
                            // This static flag is shared through Data and is set before the
                            // request goes to WeChat.
                            Data.isGoodsPay = 2;
                            iwxapi2.sendReq(req2);
                        } else if (payType.equals("3")) {
                            // For balance payment the server has already charged when status is
                            // "1", so the app goes straight to CreditIndex with status "2" and
                            // finishes this screen.
                            Intent intent = new Intent(CreditApplying.this.getApplication(), CreditIndex.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("status", "2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(CreditApplying.this.getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (payType.equals("2")) {
                            // For Alipay, data is a plain order string. payV2 blocks until the
                            // user finishes, so it runs on a new thread, and its result map goes
                            // to mHandler on the main thread.
                            final String data = jsonObject.getString("data");
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(CreditApplying.this);
                                    Map<String, String> result = alipay.payV2(data, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            //子线程调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交审核意见，成功后跳转授信首页
     *
     * @param opinion
     */
    private void editOpinion(int id, int opinion) {
        // Posts opinion 1 (approve) or 0 (reject) for the given id. On status "1" it opens
        // CreditIndex with status "2" and leaves this activity open. Network failures produce no
        // feedback.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("TokenID", TokenID).add("opinion", String.valueOf(opinion)).add("id", String.valueOf(id)).build();
        final Request request = new Request.Builder().post(formBody).url(url + "/api/v2/supplierCredit/editOpinion").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    System.out.println("恩纷纷" + status);

                    if (status.equals("1")) {

                        Intent intent = new Intent(getApplication(), CreditIndex.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("status", "2");
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }


    //时间戳转日期格式
    public static String stampToDate(String times) {
        // Reads times as milliseconds since the epoch and formats the date as yyyy-MM-dd in the
        // device time zone. For example, "86400000" gives 1970-01-02 in UTC. A null or non-numeric
        // string throws NumberFormatException. A new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long times1 = new Long(times);
        return simpleDateFormat.format(new Date(times1));
    }

}
