/*
 * Shows the account-cancellation warning screen: it reads the saved login token, fetches the
 * user's profile from the backend, and shows the bound mobile number masked inside a prompt. Fixed
 * text blocks list what cancellation removes, and one line ends with a tappable agreement link
 * that opens CreditNotes. The agree button passes the fetched phone on to cancellation_check, so
 * it relies on the network callback having filled that field first. The back icon opens Setting.
 */
package com.zalnetor.android.cancellation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.UserMessage;
import com.zalnetor.android.setting.Setting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class cancellation_warn extends AppCompatActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * application is declared before url, so it already exists when url's initializer calls
     * getUrl, because field initializers run in declaration order.
     */
    private final Data application = new Data();
    private TextView tv_tel;
    private TextView btn_agree,tv_content,tv_content1;
    private ImageView fanhui_goods;
    private UserMessage userMessage;
    private String TokenID;
    /**
     * The agreement link's click handler shares this intent and bundle, so every tap reuses them
     * and overwrites the name extra.
     */
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    /**
     * Stays null until the user-info response sets it from the profile's mobile number.
     */
    private String phone;
    private final String url = application.getUrl();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_warn);

        // The token has to be read before getUserMessage, which puts it in the request URL;
        // getString returns null when no token was saved.
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // The views are looked up first because every later call here uses them.
        initView();//初始化视图
        getUserMessage();
        returnSetting();
        content();
        content1();
        content2();
        agree();





    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Looks up the same view id that the tvPhone binding targets.
        tv_tel = findViewById(R.id.tv_phone);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_content = findViewById(R.id.tv_content);
        tv_content1 = findViewById(R.id.tv_content1);
        btn_agree = findViewById(R.id.btn_agree);
        userMessage = new UserMessage();
    }

    /**
     * 返回
     */
    private void returnSetting() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cancellation_warn.this,Setting.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 内容
     */
    private void content() {
        tv_content.setText("1、示例集团旗下的多项产品服务将无法使用此账号，如示例小程序等;\n" +
                "2、身份、账号信息、会员及权益信息;\n" +
                "3、邀请好友赚佣金服务;\n" +
                "4、交易记录;");
    }

    /**
     * 内容
     */
    private void content1() {
        tv_content1.setText("请确保所有交易已完结且无纠纷，账号删除后所有\n的交易可能产生的资金退回权益等将视作自动放弃");
    }

    /**
     * 内容
     */
    private void content2() {
        SpannableStringBuilder builder = new SpannableStringBuilder("请您了解，您需要注册成为示例用户后方可使用本软件的供求及网上购物功能（关于注册，您可参考");
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        SpannableString spannableString1 = new SpannableString("《用户注销协议》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                intent.setClass(getApplication(), CreditNotes.class);
                bundle.putString("name", "农民哥用户注销协议");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // The click and color spans cover only the link text; the plain prefix in builder stays
        // unstyled and cannot be tapped.
        spannableString1.setSpan(clickableSpan1, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#008b8b"));
        spannableString1.setSpan(colorSpan1, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString1);

        TextView title3 = findViewById(R.id.tv_content2);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        title3.setMovementMethod(LinkMovementMethod.getInstance());
        title3.setText(builder);
    }
    private void agree() {
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cancellation_warn.this, cancellation_check.class);
                // Sends phone as it stands at the moment of the tap, which is null if the profile
                // response has not arrived or had no mobile.
                intent.putExtra("phone",phone);
                startActivity(intent);
            }
        });
    }
    /**
     * 获取后台会员信息
     */
    private void getUserMessage() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // enqueue runs the request off the main thread, and the callbacks below run on an OkHttp
        // worker thread.
        Request request = new Request.Builder().url(url+"/api/v2/user/userInfo?TokenID=" + TokenID).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback is not on the main thread, so the toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(cancellation_warn.this, "获取用户信息失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string; a missing status, message or data key throws
                // JSONException, which is caught below and skips the UI update.
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    JSONObject data = jsonObject.getJSONObject("data");

                    // Replaces the empty UserMessage created in initView with the parsed data
                    // object.
                    userMessage = JSON.parseObject(data.toString(), UserMessage.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //页面渲染
                            GlideImageLoader glideImageLoader = new GlideImageLoader();
                            phone = userMessage.getMobile();
                            // The prompt is left as it is when the profile has no mobile.
                            if (phone != null) {
                                tv_tel.setText("将"+settingphone(phone)+"所绑定的账号注销");
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置电话号码星号
     */
    public static String settingphone(String phone){
        // In each run of eleven consecutive digits it keeps the first three and last four and
        // masks the middle four, so 12345678901 becomes 123****8901; text without such a run comes
        // back unchanged, and phone must be non-null.
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
