/*
 * Launch gate that keeps the app waiting until the user accepts the privacy terms, then sends them
 * on. onCreate calls PravicyCheck, which reads an AGREE flag from the "file" preferences. If the
 * flag is missing, showPrivacy opens a dialog that cannot be cancelled and whose linked titles
 * open the two agreement pages; onClickAgree then stores the flag and calls PravicyCheck again,
 * while onClickDisagree offers to quit. Once the flag is set, the push SDK starts, and getUser_2
 * uses the saved token to load the profile into Data's static fields before setTag registers push
 * alias and tag. A 1.5 second thread meanwhile opens the guide pages or the ad screen.
 */
package com.zalnetor.android.Splash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.credit.CreditNotes02;
import com.zalnetor.android.util.LogUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Shan extends AppCompatActivity {


    /**
     * Read from the "isFirstUse" preferences in PravicyCheck; a missing key defaults to true, so a
     * fresh install counts as a first launch.
     */
    private boolean isFirstUse,isFirstUse1;
    private ImageView imageView;
    private String imgPic;
    /**
     * Privacy dialog built by showPrivacy; onClickAgree dismisses it, so showPrivacy must have run
     * before that handler fires.
     */
    Dialog dialog;
    /**
     * Shared by both link spans in showPrivacy: each click sets the target class and overwrites
     * the "name" entry in the same bundle before starting the page.
     */
    Intent intent = new Intent();
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_shan);
        // Either shows the privacy dialog or, when consent is already stored, starts push setup
        // and schedules the next screen.
        PravicyCheck();
    }
    public void onClickAgree(View v){
        dialog.dismiss();
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // flag, so the PravicyCheck call below reads AGREE as true and proceeds.
        SharedPreferences t_sp = getSharedPreferences("file", MODE_PRIVATE);
        t_sp.edit().putBoolean("AGREE", true).apply();// 记录用户已同意隐私政策
        PravicyCheck();
    }

    //点击不同意按钮的操作
    public void onClickDisagree(View v){
        // This notice opens over the privacy dialog, which stays open: the positive button's
        // handler is empty, so tapping it only closes the notice and leaves the privacy dialog
        // there to agree.
        new AlertDialog.Builder(this)
                .setTitle("通知")
                .setMessage("农民哥需要你的同意才能继续使用我们的服务")
                .setPositiveButton("去同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the whole process at once instead of finishing activities one by
                        // one.
                        System.exit(0);
                    }
                })
                .create()
                .show();

    }
    public void showPrivacy() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView tvTittle = contentView.findViewById(R.id.tv_title);
        tvTittle.setText("农民哥隐私政策协议");
        // The first text block is built in pieces so that only the agreement title is a link: the
        // plain lead-in, then the linked title, then the rest of the summary.
        SpannableStringBuilder ssb = new SpannableStringBuilder("请您了解，您需要注册成为农民哥用户后方可使用本软件的供求及网上购物功能（关于注册，您可参考");
        SpannableString spanUrl = new SpannableString("《农民哥用户协议》");
        ClickableSpan c = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.setClass(getApplication(), CreditNotes.class);
                bundle.putString("name", "农民哥用户协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // Both spans cover the whole title, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps
        // them from spreading onto text appended after it.
        spanUrl.setSpan(c, 0, spanUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#008b8b"));
        spanUrl.setSpan(span, 0, spanUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spanUrl);
        ssb.append("）。为便于您更直观了解我们如何保护您的个人信息，现提供《农民哥隐私政策（简要版）》。\n" +
                "\n" +
                "1、为提供服务收集使用的个人信息：为了实现账户注册、登录与验证，我们可能需要收集账号、密码、手机号；为了实现网络身份识别，我们可能需要收集昵称、性别、生日及其他；为了实现实名认证，我们可能需要收集证件信息、姓名；为了实现商品或服务展示，我们可能需要收集设备信息、浏览器类型；为了实现下单交易，我们可能需要收集下单商品、下单时间、支付信息；为了实现交付配送，我们可能需要收集收货人姓名、收货地址以及手机号码；为了实现客服与售后，我们可能需要收集账号信息、订单信息、联系方式及其他；为了实现安全风控，我们可能需要收集设备信息、日志信息、订单信息及其他必要信息。\n" +
                "\n" +
                "2、为提供服务申请使用的权限：为实现身份验证、拍照购物、分享评论、售后沟通及其他功能，我们可能会申请使用您的摄像头（相机）、相册、麦克风、通讯录、电话、面容1D/触控1D、剪切板及其他必要权限。\n" +
                "\n" +
                "3、与第三方共享的个人信息：为向您提供商品或服务浏览、完成交易等功能，您的个人信息可能与第三方进行共享，我们将根据法律法规要求、农民哥隐私政策并参照行业最佳实践，不断完善和提升对您个人信息的安全保障水平。\n" +
                "\n" +
                "4、用户个人信息权益保障：可通过个性化开关、账号注销及其他页面提示方式撤回授权。");

        TextView tvContent = contentView.findViewById(R.id.tv_content);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, so the
        // title would show its colour but not open the page.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ssb);

        // Second block, built the same way: a red linked title that opens CreditNotes02 sits
        // between two plain texts.
        SpannableStringBuilder ssb2 = new SpannableStringBuilder("关于您个人信息的详细内容，详见");
        SpannableString spanUrl1 = new SpannableString("《农民哥隐私政策》");
        ClickableSpan c1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.setClass(getApplication(), CreditNotes02.class);
                bundle.putString("name", "农民哥用户隐私政策");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        spanUrl1.setSpan(c1, 0, spanUrl1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ff4949"));
        spanUrl1.setSpan(span1, 0, spanUrl1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb2.append(spanUrl1);
        ssb2.append("，请您认真阅读和理解，我们会不断完善技术安全管理，保护您的个人信息");
        TextView tvContent2 = contentView.findViewById(R.id.tv_content2);
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent2.setText(ssb2);

        // show() builds and displays the dialog in one step, so the size, cancel and background
        // settings below are applied to a window that is already visible.
        dialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Integer math multiplies before dividing, which avoids truncating the fraction to zero:
        // on a 1080 by 1920 screen the dialog is 1080*4/5 = 864 pixels wide and 1920*3/5 = 1152
        // high.
        params.width = dm.widthPixels * 4 / 5;  //宽度设置为屏幕的0.8
        params.height = dm.heightPixels * 3 / 5;
        // Back presses and taps outside no longer close the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        // Clears the default window background, so only what the inflated layout draws shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //set transparent bkg
    }
    public void PravicyCheck() {
        SharedPreferences t_sp = getSharedPreferences("file", MODE_PRIVATE);
        // A missing key reads as false, so a first launch or cleared app data always shows the
        // privacy dialog.
        Boolean t_AGREE = t_sp.getBoolean("AGREE", false);
        if (t_AGREE) {
            // The push SDK starts only after consent, and before getUser_2, whose response leads
            // to setTag calling into it.
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            // May be null when nothing was saved under "loginToken"; getUser_2 appends it to the
            // request as it is.
            TokenID = getSharedPreferences("loginToken", MODE_PRIVATE).getString("TokenID",null);
            SharedPreferences sharedPreferences=getSharedPreferences("isFirstUse",MODE_PRIVATE);
            isFirstUse=sharedPreferences.getBoolean("isFirstUse",true);//true表示是第一次打开
            isFirstUse1=sharedPreferences.getBoolean("isFirstUse1",true);
            // Asynchronous: the request runs on OkHttp's threads, and the delayed navigation below
            // starts on its own, so neither waits for the other.
            getUser_2();
            LinearLayout thelayout = (LinearLayout) findViewById(R.id.activity_splash);
            if (isFirstUse) {
                // First launch: after 1.5 seconds, open the guide pages starting at Splash and
                // finish this screen.
                new Thread(){
                    public void run() {
                        try {

                            sleep(1500);
                            Intent intent=new Intent(Shan.this.getApplication(),Splash.class);
                            Shan.this.startActivity(intent);
                            Shan.this.finish();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {

                // Later launches skip the guide and go to AdSplashActivity after the same delay.
                new Thread(){
                    public void run() {
                        try {
                            sleep(1500);
                            Intent intent = new Intent();
                            intent.setClass(getApplication(), AdSplashActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            // This runs right after the thread starts, before the delay ends. The choice for this
            // launch was already made from the value read above, so only the next launch sees
            // false.
            SharedPreferences.Editor editor=sharedPreferences.edit();//创建 Editor对象
            editor.putBoolean("isFirstUse",false);//将登录标志位设置为false，下次登录时不在显示首次登录界面
            editor.commit();//同步提交保存
        }else{
            showPrivacy();
        }
    }
    /**
     * Login token loaded in PravicyCheck and sent as the TokenID query parameter.
     */
    private String TokenID;

    /**
     * 获取用户个人信息
     */
    private void getUser_2() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/userInfo?TokenID=" + TokenID)
                .build();
        // enqueue runs the call off the main thread, and both callbacks also arrive off it, so UI
        // work goes through runOnUiThread. A network failure is ignored: Data stays unchanged and
        // setTag is not called.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();

                try {
                    JSONObject j = new JSONObject(res);
                    // Every read comes before the assignments to Data. A missing key or a body
                    // that is not JSON throws JSONException, caught below, which leaves Data
                    // unchanged and skips setTag.
                    String status = j.getString("status");
                    if (status.equals("1")) {// status=1 表示token有效
                        JSONObject data = j.getJSONObject("data");
                        String userName = data.getString("nickname");
                        String userImg = data.getString("avatar");
                        data.getString("vipTime");//会员时间
                        String mobile = data.getString("mobile");
                        int userId = data.getInt("userId");
                        Double rechargeCardBalance=data.getDouble("rechargeCardBalance");
                        Data.userName = userName;
                        Data.userImg = userImg;
                        Data.rechargeCardBalance=rechargeCardBalance;
                        Data.mobile = mobile;
                        Data.userId = userId;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTag();
                            }
                        });
                    } else {//token过期
                        // Any status other than "1" clears the cached profile fields.
                        Data.vipTime = null;
                        Data.userName = null;
                        Data.userImg = null;
                        Data.mobile = null;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // userId is reset to 0 on the UI thread just before setTag, so the
                                // push alias and tag become "0".
                                Data.userId = 0;
                                setTag();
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
     * 设置推送
     */
    private void setTag() {
        // The user id serves as both the alias and the only tag: for userId 42 the alias is "42"
        // and the tag set is {"42"}.
        Set<String> tagSet = new HashSet<>();
        tagSet.add(String.valueOf(Data.userId));
        JPushInterface.setAliasAndTags(getApplication(), String.valueOf(Data.userId), tagSet, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                LogUtils.e("splashlog", "极光推送码为：" + code);
                // The result is only logged: 0 as success, 6002 as a timeout according to the log
                // text, and any other code as failure.
                switch (code) {
                    case 0:
                        LogUtils.e("splashlog", "Set tag and alias success" + "极光推送标签设置成功");

                        break;
                    case 6002:
                        LogUtils.e("splashlog", "Failed to set alias and tags due to timeout. Try again after 60s." + "极光推送标签设置失败，60秒后重试");
                        break;
                    default:
                        LogUtils.e("splashlog", "极光推送设置失败，Failed with errorCode = " + code);
                }
            }
        });
    }
}
