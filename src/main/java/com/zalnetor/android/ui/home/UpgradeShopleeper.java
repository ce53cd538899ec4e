/*
 * Lets a logged-in user pick one of two shopkeeper tiers and pay for it with WeChat Pay. onCreate
 * reads the token and starts getShopkeeper, whose background reply fills feeShopkeepers and the
 * two price labels. A tier row copies that entry's id into the id field, and the register button
 * opens payDialog with it. payDialog fetches the balance to display, and its WeChat row calls
 * orderConfir, which creates the order on the server and hands the returned signing fields to the
 * WeChat SDK; the Alipay and balance rows only show a toast.
 */
package com.zalnetor.android.ui.home;

import android.app.Dialog;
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
import com.zalnetor.android.pojo.FeeShopkeeper;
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
 * 升级掌柜选择界面
 */
public class UpgradeShopleeper extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ly_huang, ly_heitie;
    private Button bt_zhuce;
    private String TokenID;
    private TextView tv_hetie, tv_huangj;
    private ImageView fanhui_goods, img_1, img_2;
    /**
     * This is the tier id sent when register is tapped before any row has been chosen; a row tap
     * replaces it with an id from the server list.
     */
    private int id = 1;
    /**
     * Starts empty so the size guards in onClick hold before the list loads; getShopkeeper later
     * replaces the whole list from an OkHttp thread. Index 0 is shown as the 黑铁 tier (ly_heitie,
     * img_1, tv_hetie) and index 1 as the 黄金 tier (ly_huang, img_2, tv_huangj).
     */
    private ArrayList<FeeShopkeeper> feeShopkeepers;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_upgrade_shopleeper);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initView();
        getShopkeeper();
    }

    private void initView() {
        tv_hetie = findViewById(R.id.tv_hetie);
        tv_huangj = findViewById(R.id.tv_huangj);
        ly_huang = findViewById(R.id.ly_huang);
        ly_huang.setOnClickListener(this);
        ly_heitie = findViewById(R.id.ly_heitie);
        ly_heitie.setOnClickListener(this);
        bt_zhuce = findViewById(R.id.bt_zhuce);
        bt_zhuce.setOnClickListener(this);
        img_1 = findViewById(R.id.img_1);
        img_2 = findViewById(R.id.img_2);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(this);
        feeShopkeepers = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_huang:
                // The gold row needs a second entry, so a tap before the list arrives, or when
                // fewer than two tiers came back, leaves the selection and the tick images
                // unchanged.
                if (feeShopkeepers.size() < 2) {
                    break;
                }
                id = feeShopkeepers.get(1).getId();
                // Puts the tick image on this row and clears the other row's image with resource
                // 0, so at most one row shows as selected.
                img_2.setImageResource(R.mipmap.dagou);
                img_1.setImageResource(0);
                break;
            case R.id.ly_heitie:
                // The black-iron row reads entry 0, so it only needs a non-empty list.
                if (feeShopkeepers.isEmpty()) {
                    break;
                }
                id = feeShopkeepers.get(0).getId();
                img_1.setImageResource(R.mipmap.dagou);
                img_2.setImageResource(0);
                break;
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_zhuce:
                // Passes the current id by value, so the dialog orders the tier that was selected
                // at the moment register was tapped.
                payDialog(id);
                break;
        }
    }

    /**
     *  创建订单接口
     */
    private void orderConfir(String id) {
        // Posts TokenID and the tier id as form fields to buyShopkeeper, using a new OkHttpClient
        // for each call.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("id",id)
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/buyShopkeeper")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UpgradeShopleeper.this.getApplication(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole reply body is read on the OkHttp worker thread, which is why every
                // toast below is posted through runOnUiThread.
                final String backJson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status "1" means the order was created and data carries the WeChat prepay
                    // fields; any other status shows the server's message as a toast.
                    if (status.equals("1")) {
                        JSONObject data1 = jsonObject.getJSONObject("data");
                        //调用微信支付
                        IWXAPI api = WXAPIFactory.createWXAPI(UpgradeShopleeper.this.getApplication(), Data.api);
                        api.registerApp(Data.api);//微信支付appid
                        // Each PayReq field is copied as a string from data: appid, partnerid,
                        // prepayid, noncestr, timestamp, package and sign. If any key is missing,
                        // a JSONException lands in the catch below and shows the order-data toast
                        // instead of opening WeChat.
                        PayReq req = new PayReq();
                        req.appId = data1.getString("appid");
                        req.partnerId = data1.getString("partnerid");
                        req.prepayId = data1.getString("prepayid");
                        req.nonceStr = data1.getString("noncestr");
                        req.timeStamp = data1.getString("timestamp");
                        req.packageValue =data1.getString("package");
                        req.sign =data1.getString("sign");
                        // sendReq hands the signed request to the WeChat app; this method does not
                        // read the payment outcome.
                        api.sendReq(req);
                    } else {
                        UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UpgradeShopleeper.this.getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks status, message or data.
                    e.printStackTrace();
                    UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpgradeShopleeper.this.getApplication(), "订单数据异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }


    /**
     *  支付选择界面
     */
    private void payDialog(int id) {
        // A new dialog is inflated from zhifu_dialog on every register tap, and its rows are wired
        // below before show.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.zhifu_dialog, null);
        final LinearLayout ly_weixi = view.findViewById(R.id.ly_weixi);
        final LinearLayout tv_ly_zhifu = view.findViewById(R.id.tv_ly_zhifu);
        final LinearLayout ly_yuer = view.findViewById(R.id.ly_yuer);
        final TextView tv_balance = view.findViewById(R.id.tv_balance);
        Button bt_cancel = view.findViewById(R.id.bt_cancel);
        dialog.setContentView(view);
        //得到对话框的窗口
        Window dialogWindow = dialog.getWindow();
        //清除窗体的内边距，这样可以通过指定大小的方式来调整dialog的大小
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Together with the MATCH_PARENT width and WRAP_CONTENT height set below, bottom gravity
        // turns the dialog into a full-width sheet at the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //余额显示
        OkHttpClient okHttpClient1 = new OkHttpClient();
        // The balance request goes out at once, alongside building the dialog, with the token in
        // the query string.
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;
        Request request1 = new Request.Builder().get().url(url).build();
        Call call1 = okHttpClient1.newCall(request1);
        call1.enqueue(new Callback() {
            // A network failure is only logged, and the balance label keeps its layout text.
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            public void onResponse(Call call, Response response) throws IOException {
                String backJson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    final String status = jsonObject.getString("status");
                    JSONObject data1 = jsonObject.getJSONObject("data");
                    // data.balance is read as a string and shown with the prefix "剩余余额：￥"; for
                    // example, a balance of 12.50 becomes "剩余余额：￥12.50". A JSON error leaves the
                    // label unchanged.
                    final String balance = data1.getString("balance");
                    UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_balance.setText("剩余余额：￥"+balance);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //设置宽高 宽度全屏，高度根据内容变化
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
        ly_weixi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //微信支付
                Data.isGoodsPay = 6;
                // Data.isGoodsPay is set just before this call. The id here is the parameter
                // captured when the dialog was built, not the field, and the dialog stays open
                // while the order request runs.
                orderConfir(String.valueOf(id));
            }
        });
        tv_ly_zhifu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //支付宝支付
                Toast.makeText(getApplication(), "暂不支持支付宝支付", Toast.LENGTH_SHORT).show();
            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //余额支付
                Toast.makeText(getApplication(), "暂不支持余额支付", Toast.LENGTH_SHORT).show();
            }
        });
        // Cancel only closes the dialog; a balance request already sent still completes in the
        // background.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //取消支付
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     *  获取商客的支付列表接口
     */
    private void getShopkeeper() {
        // Fetches the fee list with the token in the query string. fastjson maps each element of
        // data to a FeeShopkeeper, and the result is cast to ArrayList.
        OkHttpClient okHttpClient1 = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/getFeeShopkeeper?TokenID=" + TokenID;
        Request request1 = new Request.Builder().get().url(url).build();
        Call call1 = okHttpClient1.newCall(request1);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String backJson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String status = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("data");
                    // The parsed list replaces feeShopkeepers before the labels are set, so later
                    // tier taps read the server ids.
                    feeShopkeepers = (ArrayList<FeeShopkeeper>) JSON.parseArray(data.toString(), FeeShopkeeper.class);
                    UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each label reads "支付<amount>元/升级为…"; for example, amount 99 in entry
                            // 0 gives "支付99元/升级为黑铁掌柜". Entry 0 fills the 黑铁 label and entry 1 the
                            // 黄金 label, matching the rows in onClick.
                            tv_hetie.setText("支付"+feeShopkeepers.get(0).getAmount()+"元/升级为黑铁掌柜");
                            tv_huangj.setText("支付"+feeShopkeepers.get(1).getAmount()+"元/升级为黄金掌柜");
                        }
                    });
                } catch (JSONException e) {
                    // Reached when the reply is not JSON or lacks status or the data array; the
                    // list stays as it was and a load-failure toast is shown.
                    e.printStackTrace();
                    UpgradeShopleeper.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UpgradeShopleeper.this.getApplication(), "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

}
