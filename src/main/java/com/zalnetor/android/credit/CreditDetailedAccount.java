/*
 * Shows one supplier-credit detail list (unpaid, repaid or defaulted, chosen by the integer
 * "status" extra) and lets the user pay off an entry. onCreate reads the saved token and the
 * status. initView then sets the title, starts an asynchronous GET for the list and wires the back
 * arrow. When the JSON arrives it is parsed into MyCreditList objects, and setApdterList binds
 * them on the UI thread. Each row's buttons either open CreditOrderList with that entry's status
 * and card id, or open zhifu_dialog, which loads the balance and passes the chosen pay type to
 * OrderConfir; OrderConfir posts the repayment and then either launches a WeChat payment request
 * or shows the server's message.
 */
package com.zalnetor.android.credit;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.MyCreditList;
import com.zalnetor.android.util.StatusBarUtil1;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零赊还款明细
 */
public class CreditDetailedAccount extends AppCompatActivity {
    private ImageView fanhui_goods;
    /**
     * A new Data instance supplies the base URL for the list request, resolved once when the
     * activity object is constructed; the payment and balance calls read it from
     * Data.getInstance() instead.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;
    private MyAdapter myAdapter;
    /**
     * Replaced wholesale by the parsed server list in getMyApplyList; setApdterList wraps whatever
     * list this field holds when it runs.
     */
    private ArrayList<MyCreditList> myCreditLists;
    private MyGridView myGridView;
    /**
     * Selects which detail list to show: 1, 2 and 3 pick the title in initView, the same value is
     * sent as the query filter, and it is copied into Data.status before a WeChat payment.
     */
    private int status;
    private TextView tv_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_detailed_account);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorControlActivated);
        //读取token
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // A missing token stays null and is concatenated into request URLs as the text null.
        TokenID = sharedPreferences.getString("TokenID", null);
        // The launching intent must carry extras; an absent "status" key reads as 0, which leaves
        // the title unset while the list is still requested with status=0.
        status = getIntent().getExtras().getInt("status");
        initView();

    }


    private void initView() {
        myGridView = findViewById(R.id.myGridView);
        // Starts empty so the field is non-null before the network result replaces it.
        myCreditLists = new ArrayList<>();
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_title = findViewById(R.id.tv_title);
        //状态传递标题
        if (status == 1) {
            tv_title.setText("未还明细");
        } else if (status == 2) {
            tv_title.setText("已还明细");

        } else if (status == 3) {
            tv_title.setText("违约明细");

        }
        //明细
        getMyApplyList(status);
        //返回
        returnIndex();
    }


    //列表
    private void getMyApplyList(int status) {
        // Token and status travel as query parameters, e.g. status 2 requests
        // /api/v2/supplierCredit/myCreditList?TokenID=<token>&status=2 under the base URL.
        Request request = new Request.Builder()
                .get().url(url + "/api/v2/supplierCredit/myCreditList?TokenID=" + TokenID + "&status=" + status)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a worker thread, so every toast or view update below is
        // posted through runOnUiThread.
        call.enqueue(new Callback() {
            // A failed request leaves the list empty and shows a short notice to the user.
            @Override

            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络异常，加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body consumes it; an IOException here goes back to OkHttp, because
                // the catch below handles only JSONException.
                String str = response.body().string();
                try {
                    JSONObject jsStr = new JSONObject(str);
                    String status = jsStr.getString("status");
                    // A body that is not JSON, or that lacks "status" or the "data" array, throws
                    // JSONException and ends in the load-failure toast, leaving the current list
                    // untouched.
                    JSONArray array = jsStr.getJSONArray("data");
                    // The org.json array is turned back into text and parsed again by fastjson so
                    // each element maps onto MyCreditList fields.
                    myCreditLists = (ArrayList<MyCreditList>) JSON.parseArray(array.toString(), MyCreditList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is created only after parsing succeeds, so the grid has
                            // no adapter until a load succeeds.
                            setApdterList();

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


    }

    /**
     * The back arrow starts CreditIndex with a string "status" of "2" rather than calling
     * finish().
     */
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), CreditIndex.class);
                Bundle bundle = new Bundle();
                bundle.putString("status", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Each call builds a new adapter over the current myCreditLists using the credit_detail_list
     * row layout and attaches it to the grid; bindView fills one row per MyCreditList.
     */
    private void setApdterList() {
        myAdapter = new MyAdapter<MyCreditList>(myCreditLists, R.layout.credit_detail_list) {
            @Override
            public void bindView(ViewHolder holder, MyCreditList obj) {
                // One Intent and one Bundle are created per bound row and shared by that row's
                // click listeners; repeated taps overwrite the same two keys, so each launch
                // carries that row's status and creditCardId.
                Intent intent = new Intent(getApplication(), CreditOrderList.class);
                final Bundle bundle = new Bundle();

                //头像
                holder.setImageGlidURl(R.id.img_head, obj.getSupplierAvatar());
                //姓名
                holder.setText(R.id.tv_name, obj.getSupplierName());

                // Branches on each entry's own status, not the screen's. 1 shows the outstanding
                // amount with the order and repay buttons, 2 shows the amount paid with only the
                // order button, and any other value is treated as a default with the penalty
                // amount.
                if (obj.getStatus() == 1) {
                    holder.setText(R.id.tv_status_price, "未还金额(元)");
                    //未还金额
                    holder.setText(R.id.tv_applyAmount, obj.getOutstandingAmount() + "");
                    //申请时间
                    holder.setText(R.id.tv_createdAt, CreditApplying.stampToDate(obj.getCreatedAt()));
                    //限定还款时间
                    holder.setText(R.id.tv_endTime, CreditApplying.stampToDate(obj.getEndTime()));
                    //查看订单
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putInt("status", obj.getStatus());
                            bundle.putInt("creditCardId", obj.getCreditCardId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    //还款
                    holder.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repay opens the payment sheet for this entry, passing its card id as
                            // text.
                            zhifu_dialog(String.valueOf(obj.getCreditCardId()));
                        }
                    });


                } else if (obj.getStatus() == 2) {
                    holder.setText(R.id.tv_status_price, "已还金额(元)");
                    //还款金额
                    holder.setText(R.id.tv_applyAmount, obj.getAmountPaid() + "");
                    //申请时间
                    holder.setText(R.id.tv_createdAt, CreditApplying.stampToDate(obj.getCreatedAt()));
                    //限定还款时间
                    holder.setText(R.id.tv_endTime, CreditApplying.stampToDate(obj.getEndTime()));
                    holder.setVisibility(R.id.ly_show_free, View.GONE);
                    //查看订单
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putInt("status", obj.getStatus());
                            bundle.putInt("creditCardId", obj.getCreditCardId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });


                } else {
                    // The default branch relabels three captions and fills only the creation date
                    // and the penalty; it sets no end time.
                    holder.setText(R.id.tv_status_price, "违约金(元）");
                    holder.setText(R.id.tv_credit_price, "赊欠金额(元）");
                    holder.setText(R.id.tv_credit_weiy, "违约日期");
                    //违约日期
                    holder.setText(R.id.tv_createdAt, CreditApplying.stampToDate(obj.getCreatedAt()));
                    //违约金
                    holder.setText(R.id.tv_applyAmount, obj.getDefaultAmount() + "");
                    holder.setOnClickListener(R.id.tv_status, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bundle.putInt("status", obj.getStatus());
                            bundle.putInt("creditCardId", obj.getCreditCardId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    //偿还
                    holder.setOnClickListener(R.id.tv_apply, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            zhifu_dialog(String.valueOf(obj.getCreditCardId()));
                        }
                    });

                }
            }
        };
        // Setting a new adapter replaces any earlier one, so the grid always shows the latest
        // parsed list.
        myGridView.setAdapter(myAdapter);


    }

    /**
     * 还款
     * payType：1 微信支付，3 余额支付
     */
    private void OrderConfir(String type, String creditCardId) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The repayment is sent as a form body with the token, an empty "ids", the pay type and
        // the card id. For example, paying card 42 from the balance sends payType=3 and
        // creditCardId=42 along with the token.
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("ids", "")
                .add("payType", type)
                .add("creditCardId", (creditCardId))
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/creditCartRefund")
                .build();

        // These callbacks also run off the UI thread; toasts are posted back with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络异常，请稍后查看还款结果", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Only status "1" counts as success, and any other status shows the server's
                    // message. A success with a type other than "1" or "3" does nothing.
                    if (status.equals("1")) {
                        if (type.equals("1")) {
                            // For WeChat, the "data" object must carry all seven signed fields; if
                            // one is missing, a JSONException is thrown and only logged, so
                            // neither a payment screen nor a toast appears.
                            JSONObject object = jsonObject.getJSONObject("data");
                            // The API object is created and registered with the id in Data.api,
                            // then sendReq hands the PayReq to the WeChat client; this method only
                            // launches the request and does not wait for a payment result.
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                            msgApi.registerApp(Data.api);
                            PayReq request = new PayReq();//调起微信支付
                            request.appId = object.getString("appid");
                            request.partnerId = object.getString("partnerid");
                            request.prepayId = object.getString("prepayid");
                            request.nonceStr = object.getString("noncestr");
                            request.timeStamp = object.getString("timestamp");
                            request.packageValue = object.getString("package");
                            request.sign = object.getString("sign");
                            msgApi.sendReq(request);
                        } else if (type.equals("3")) {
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
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付dialog
     */
    private void zhifu_dialog(String creditCardId) {
        // Builds the bottom payment sheet, starts loading the user's balance, sizes the window and
        // wires four choices before showing it.
        final Dialog dialog = new Dialog(this);
        //微信
        final View view = View.inflate(this, R.layout.zhifu_dialog, null);
        LinearLayout ly_weixin = view.findViewById(R.id.ly_weixi);
        LinearLayout ly_zhifu = view.findViewById(R.id.tv_ly_zhifu);
        //余额支付
        LinearLayout ly_yuer = view.findViewById(R.id.ly_yuer);
        TextView tv_balance = view.findViewById(R.id.tv_balance);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The balance request runs while the dialog is already shown; the label is filled in later
        // on the UI thread, and on network failure or bad JSON it keeps the layout's default text.
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;
        okHttpClient.newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responData);
                    String status = jsonObject.getString("status");
                    // The balance is shown exactly as the server sent it, e.g. a balance of
                    // "12.50" becomes "剩余余额：￥12.50".
                    String balance = jsonObject.getJSONObject("data").getString("balance");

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
        // 设置位置和大小（底部，宽度铺满）
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // Editing the attribute object has no effect until it is written back with setAttributes;
        // the cleared decor padding lets the full width reach the screen edges.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.WHITE);

        // The WeChat choice sets Data.isGoodsPay to 4 and copies this screen's status into
        // Data.status before posting, and it leaves the dialog open.
        ly_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.isGoodsPay = 4;
                Data.status = status;
                OrderConfir("1", creditCardId);

            }
        });

        // Tapping the tv_ly_zhifu row only closes the sheet.
        ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Balance payment posts and closes the sheet at once; the outcome arrives later as
                // a toast.
                OrderConfir("3", creditCardId);
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
