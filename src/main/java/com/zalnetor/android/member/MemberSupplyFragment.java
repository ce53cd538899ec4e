/*
 * Shows the supply-and-demand VIP tiers in a one-row grid, lets the user pick a tier and pay for
 * it with one of three pay types, and refreshes the VIP status text afterwards.
 * listSupplyDemandVipInfo loads the status and tier list into memberListEntiys. On the UI thread
 * it then sets the price and status labels and calls setGridView, which sizes the grid and builds
 * the adapter through setApter. The field index holds the chosen tier and is shared by the labels,
 * the adapter's highlight and orderConfir, which posts that tier's id. Payment results come back
 * in one of three ways: directly in the reply for balance, through a WXAPI request that also sets
 * Data.isGoodsPay to 88, or through mHandler from the PayTask thread.
 */
package com.zalnetor.android.member;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.lijiankun24.shadowlayout.ShadowLayout;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberSupplyFragment extends Fragment {
    @BindView(R.id.myGridView)
    GridView myGridView;
    @BindView(R.id.sl_kai)
    ShadowLayout slKai;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_kait)
    TextView tv_kait;
    /**
     * Holds the last loaded status and tiers; each status-1 reply replaces it with a freshly
     * parsed object, so code must re-read the field rather than keep an old reference.
     */
    private MemberListEntiy memberListEntiys = new MemberListEntiy();
    private MyAdapter myAdapter;
    /**
     * Position of the selected tier in getGradientVos. It starts at 0, so the first tier is
     * selected, and it is changed only by grid clicks.
     */
    private int index = 0;

    public MemberSupplyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of MemberSupplyFragment.
     */
    public static MemberSupplyFragment newInstance(String param) {
        MemberSupplyFragment fragment = new MemberSupplyFragment();
        Bundle args = new Bundle();
        // The value is stored under the key "status" in the arguments bundle.
        args.putString("status", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_member_supply, container, false);
        // Binds the annotated view fields through MemberSupplyFragment_ViewBinding; the load
        // started next writes into those fields from its callback.
        ButterKnife.bind(this, view);
        listSupplyDemandVipInfo();
        // Data.isGoodsPay becomes 88 in orderConfir after a WXAPI pay request is sent; while it
        // holds that value, creating the view starts a second load.
        if (Data.isGoodsPay == 88){
            listSupplyDemandVipInfo();
        }
        return view;
    }


    @OnClick({R.id.sl_kai, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        // sl_kai opens the pay dialog, and tv_xieyi opens CreditNotes with a "name" extra naming
        // the agreement to show.
        switch (view.getId()) {
            case R.id.sl_kai:
                payDialog();
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(getActivity(), CreditNotes.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "供求VIP协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    //设置gridview的宽度
    private void setGridView() {
        // One column per tier, set below with setNumColumns(size), keeps every tier in a single
        // row whose width is computed here.
        int size = memberListEntiys.getGradientVos().size();
        float length = getResources().getDimension(R.dimen.dp_140);
        int gridviewCloumnWidth = ConvertUtils.px2dp(getActivity(), length);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        float dimension = getResources().getDimension(R.dimen.dp_15);
        int cloumnWidth = ConvertUtils.px2dp(getActivity(), dimension);
        // Each column gets 4 extra dp and the total is turned into pixels with density; with 3
        // tiers, a 140 dp column and density 2, the width is (140 + 4) * 3 * 2 = 864 px.
        int gridviewWidth = (int) ((gridviewCloumnWidth + 4) * size * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView.setLayoutParams(params);
        myGridView.setColumnWidth((int) (gridviewCloumnWidth * density));
        myGridView.setStretchMode(GridView.NO_STRETCH); //设置为不拉伸
        // This spacing is given in raw pixels, unlike the dp-based widths above.
        myGridView.setHorizontalSpacing(15);//设置每两个元素之间的间距
        myGridView.setNumColumns(size); // 设置列数量
        setApter();
    }


    /**
     * Builds a full-width dialog at the bottom of the window with three pay options and a cancel
     * button. The balance is fetched at the same time and written into tv_balance when the reply
     * arrives, so the dialog can be shown before it is filled. Each option passes its pay type
     * code to orderConfir and then dismisses the dialog.
     */
    private void payDialog() {
        final Dialog dialog = new Dialog(getActivity());
        View inflate = View.inflate(getActivity(), R.layout.zhifu_dialog, null);
        LinearLayout ly_weixi = (LinearLayout) inflate.findViewById(R.id.ly_weixi);
        LinearLayout tv_ly_zhifu = (LinearLayout) inflate.findViewById(R.id.tv_ly_zhifu);
        LinearLayout ly_yuer = (LinearLayout) inflate.findViewById(R.id.ly_yuer);
        final TextView tv_balance = (TextView) inflate.findViewById(R.id.tv_balance);
        Button bt_cancel = (Button) inflate.findViewById(R.id.bt_cancel);
        dialog.setContentView(inflate);
        final Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + Utils.getTokenId();
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, which is why the label update below goes
                // through runOnUiThread.
                String body = response.body().string();
                try {
                    // A reply without "status", "data" or "balance" throws JSONException, which is
                    // caught and printed, and the balance text is left as inflated.
                    JSONObject object = new JSONObject(body);
                    final String status = object.getString("status");
                    JSONObject data = object.getJSONObject("data");
                    final String balance = data.getString("balance");
                    // getActivity() is called when the response arrives; if the fragment has been
                    // detached by then the balance is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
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
        // Width and height are applied to the window before show so the dialog spans the screen
        // width and wraps its content height.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Together with the zero padding above, the transparent decor lets the inflated layout
        // draw its own background up to the window's edges.
        decorView.setBackgroundColor(Color.TRANSPARENT);
        ly_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir("1");
                dialog.dismiss();
            }
        });
        tv_ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir("2");
                dialog.dismiss();
            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir("3");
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
     * 支付接口
     *
     * @param payType 1 微信, 2 支付宝, 3 余额
     */
    private void orderConfir(final String payType) {
        // Returns without a request when no tiers are loaded or when index points past the current
        // list, for example after a later load returned fewer tiers.
        if (memberListEntiys.getGradientVos() == null || index >= memberListEntiys.getGradientVos().size()) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", Utils.getTokenId())
                .add("payType", payType)
                .add("id", memberListEntiys.getGradientVos().get(index).getId() + "")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/vip")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject object = new JSONObject(body);
                    final String status = object.getString("status");
                    // message is read before the status check, so a reply without it lands in the
                    // catch block even when status is "1".
                    final String message = object.getString("message");
                    if (status.equals("1")) {
                        // For type 1 the data object carries the PayReq fields, which are copied
                        // by key and sent through an IWXAPI registered with Data.api. The outcome
                        // is not reported back here; setting isGoodsPay to 88 makes the next
                        // onCreateView load the status twice.
                        if (payType.equals("1")) {
                            JSONObject data = object.getJSONObject("data");
                            final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), Data.api);
                            wxApi.registerApp(Data.api);
                            PayReq req = new PayReq();
                            req.appId = data.getString("appid");
                            req.partnerId = data.getString("partnerid");
                            req.prepayId = data.getString("prepayid");
                            req.nonceStr = data.getString("noncestr");
                            req.timeStamp = data.getString("timestamp");
                            req.packageValue = data.getString("package");
                            req.sign = data.getString("sign");
                            wxApi.sendReq(req);
                            Data.isGoodsPay = 88;
                        } else if (payType.equals("2")) {
                            // For type 2, data is an order string passed to PayTask.payV2. The
                            // "null" check catches a JSON null, which getString returns as the
                            // text "null".
                            final String data = object.getString("data");
                            if (data != null && !data.equals("null")) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(getActivity());
                                        Map<String, String> result = alipay.payV2(data, true);
                                        // The result map goes back to mHandler tagged with
                                        // SDK_PAY_FLAG so handleMessage can show it on the
                                        // handler's thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                System.out.println("饿疯了发了" + data);
                            }
                        } else if (payType.equals("3")) {
                            // For balance payment a status-1 reply is the result itself, so the
                            // status reload starts at once, even if the fragment has been
                            // detached; only the toast depends on getActivity.
                            listSupplyDemandVipInfo();
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getActivity(), "支付成功");

                                }
                            });
                        }
                    } else if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Posting through mHandler moves the toast off OkHttp's callback thread onto
                // mHandler's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "网络异常，支付请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Fetches VIP status and tiers with TokenID; request errors are ignored and replies whose
     * status is not 1 change nothing. On success it parses data with fastjson and picks the labels
     * by vipStatus: 0 for never opened; 1 for active, showing remaining info points and the end
     * date; any other value for expired. Each branch then rebuilds the grid via setGridView.
     */
    private void listSupplyDemandVipInfo() {
        OkHttpUtils.get()
                .url(UrlConstants.SupplyDemandVipInfo)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    // Lets a JSONException from malformed response text leave onResponse without a
                    // checked throws clause.
                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The entity is replaced before the detach check, so a reply arriving
                            // after detach still updates memberListEntiys.
                            memberListEntiys = JSON.parseObject(data.toString(), MemberListEntiy.class);
                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (memberListEntiys.getVipStatus() == 0) {
                                        // The price label uses the current index, so a selection
                                        // made before the reload is kept. The getActivity cast
                                        // requires the fragment to be hosted by
                                        // MemberCenterActivity.
                                        tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元立即开通供求VIP会员");
                                        ((MemberCenterActivity) getActivity()).editTextNo("你还没开通供求VIP会员");
                                        tv_kait.setText("您还没开通过供求VIP会员");
                                    } else if (memberListEntiys.getVipStatus() == 1) {
                                        ((MemberCenterActivity) getActivity()).editText(editSupply(memberListEntiys.getLastNumber(), Utils.stampToDate(memberListEntiys.getVipEndTime()), "#FF0000"));
                                        tv_kait.setText(editIsMember(memberListEntiys.getLastNumber(), "#FF0000"));
                                        tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元购买供求VIP信息点");

                                    } else {
                                        tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元立即续费供求VIP会员");
                                        ((MemberCenterActivity) getActivity()).editText(editSupply(Utils.stampToDate(memberListEntiys.getVipEndTime()), "#FF0000"));
                                        tv_kait.setText("你开通的供求VIP会员已到期，请立即续费");
                                    }
                                    setGridView();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, such as when returning from a payment screen; on
        // first display this follows the load from onCreateView, so two requests go out.
        listSupplyDemandVipInfo();

    }

    /**
     * Builds a new MyAdapter over the current tier list on every load. bindView reads vipStatus at
     * bind time: status 1 shows the info-point count and the forecast end date, any other status
     * shows the tier name and a coloured point count.
     */
    private void setApter() {
        myAdapter = new MyAdapter<MemberListEntiy.GradientVosBean>((ArrayList) memberListEntiys.getGradientVos(), R.layout.item_member_price_list) {
            @Override
            public void bindView(ViewHolder holder, MemberListEntiy.GradientVosBean obj) {
                if (memberListEntiys.getVipStatus() == 1) {
                    holder.setText(R.id.tv_time, obj.getInfoNumber() + "个信息点");
                    holder.setText(R.id.tv_han, "有效期");
                    holder.setText(R.id.tv_yue, "至：" + Utils.stampToDate(obj.getForecastVipEndTime()));
                } else {
                    holder.setText(R.id.tv_time, obj.getName());
                    holder.setText(R.id.tv_han, name(obj.getInfoNumber()));
                    holder.setText(R.id.tv_yue, "(信息点有效期" + obj.getName() + ")");
                }
                holder.setText(R.id.tv_price, obj.getPrice() + "");
                holder.setText(R.id.tv_yuan, "￥" + obj.getOriginalPrice());
                holder.setTextFlags(R.id.tv_yuan);
                // The else branch resets background and image, so each item's look depends only on
                // whether it is the selected one.
                if (index == holder.getItemPosition()) {
                    holder.setRLBackGround(R.id.rl_bk, R.drawable.shape_member_price_bk_red);
                    holder.setVisibility(R.id.img_bootom, View.VISIBLE);
                } else {
                    holder.setRLBackGround(R.id.rl_bk, R.drawable.shape_member_price_bk_no);
                    holder.setVisibility(R.id.img_bootom, View.GONE);
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The price label for an expired status (not 0 or 1) uses the "renew" wording here,
                // matching the wording set after loading.
                index = position;
                if (memberListEntiys.getVipStatus() == 1) {
                    tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元购买供求VIP信息点");
                } else if (memberListEntiys.getVipStatus() == 0) {
                    tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元立即开通供求VIP会员");
                } else {
                    tv_price.setText(memberListEntiys.getGradientVos().get(index).getPrice() + "元立即续费供求VIP会员");
                }
                // Redraws every item so the highlight moves from the old index to the new one.
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    public static SpannableString name(int infoNumber) {
        SpannableString spannableString;
        spannableString = new SpannableString("含有" + infoNumber + "个信息点");
        String s = "含有" + infoNumber + "个信息点";
        // The span runs from the first occurrence of the number to the start of "个信息点"; for 50, s
        // is "含有50个信息点" and the span covers indices 2 to 4, the digits. The prefix holds no
        // digits, so the first match is the number itself.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), s.indexOf(infoNumber + ""), s.indexOf("个信息点"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString editSupply(int info, String time, String color) {
        SpannableString spannableString;
        String s = "供求VIP会员：" + time + "  剩余" + info + "信息点";
        spannableString = new SpannableString("供求VIP会员：" + time + "  剩余" + info + "信息点");
        Log.e("长度是什么", "" + s.length());
        // The span covers "剩余" and the count up to the start of "信息点"; EXCLUSIVE_INCLUSIVE lets
        // text inserted at its end take the colour too.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s.indexOf("剩余"), s.indexOf("信息点"),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    public static SpannableString editSupply(String time, String color) {
        SpannableString spannableString;
        String s = "供求VIP会员：" + time + "  已过期";
        spannableString = new SpannableString("供求VIP会员：" + time + "  已过期");
        // The prefix before time is 8 characters and two spaces follow it, so the fixed range 20
        // to 23 covers "已过期" only when time is exactly 10 characters long.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 20, 23,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString editIsMember(int info, String color) {
        SpannableString spannableString;
        String s = "您已经开通过的供求VIP会员，剩余" + info + "信息点";
        spannableString = new SpannableString("您已经开通过的供求VIP会员，剩余" + info + "信息点");
        // The prefix has no digits, so indexOf finds the count and only the number is coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), s.indexOf(info + ""), s.indexOf("信息点"),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Tags the message sent from the PayTask thread so handleMessage can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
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
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        listSupplyDemandVipInfo();
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


}
