/*
 * Signs a user in either by phone number plus SMS code or by handing off to the WeChat SDK.
 * getCode checks the number and asks the code endpoint to send a login code, and starts the
 * 60-second TimeCount only on status "1". codeLogin posts the phone and code. On success it writes
 * TokenID, status and mobile into the "loginToken" preferences and sets the token on the Data
 * singleton. getUser then fills Data's static user fields and calls toIndex to open IndexActivity,
 * whether or not the profile loads. weChatLogin only sends the auth request, and closes this
 * screen when the send is accepted.
 */
package com.zalnetor.android.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.User;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * Sign-in by phone number and SMS code, or by WeChat. The WeChat answer goes to
 * wxapi.WXEntryActivity, which stores the token itself; the phone sign-in stores the same
 * "loginToken" keys, fills the user fields of Data and returns to the index.
 */
public class Login extends AppCompatActivity {

    private ImageView fanhui_login;
    private EditText et_phone;
    private EditText et_code;
    private Button bt_getcode;
    private Button bt_login;
    private TextView tv_wechat;
    /**
     * Created only after a successful code request, so it is null until then; onDestroy checks for
     * that before cancelling.
     */
    private TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone_code);
        StatusBarUtil1.setStatusBarMode(Login.this, true, R.color.colorBlankTou);
        initView();
    }

    private void initView() {
        fanhui_login = findViewById(R.id.fanhui_login);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        bt_getcode = findViewById(R.id.bt_getcode);
        bt_login = findViewById(R.id.bt_login);
        tv_wechat = findViewById(R.id.tv_wechat);
        fanhui_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeLogin();
            }
        });
        tv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatLogin();
            }
        });
    }

    /**
     * Asks the server to send a "login" code to the phone number, then locks the button for 60 s.
     */
    private void getCode() {
        final String phone = et_phone.getText().toString().trim();
        // The number's format is checked locally first, so an invalid number sends no request at
        // all.
        if (!Utils.isChinaPhoneLegal(phone)) {
            ToastUtil.makeText(getApplication(), "请输入正确的手机号");
            return;
        }
        // HttpUrl.parse returns null for a string that is not an absolute http or https URL, so
        // UrlConstants.getCode must be one; the builder encodes the query values.
        HttpUrl httpUrl = HttpUrl.parse(UrlConstants.getCode).newBuilder()
                .addQueryParameter("phone", phone)
                .addQueryParameter("type", "login")
                .addQueryParameter("nideshopId", "-3")
                .build();
        Request request = new Request.Builder().get().url(httpUrl).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "网络错误，验证码发送失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Status and message are final so the UI-thread runnable can read them; the
                    // server's message is shown whatever the status is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), message);
                            if (status.equals("1")) {
                                //倒计时
                                timeCount = new TimeCount(60000, 1000);
                                timeCount.start();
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
     * Signs in with phone number and code; on success stores the token the way WXEntryActivity does.
     */
    private void codeLogin() {
        final String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (!Utils.isChinaPhoneLegal(phone)) {
            ToastUtil.makeText(getApplication(), "请输入正确的手机号");
            return;
        }
        // Only emptiness is checked for the code; whether it is right is left to the server.
        if (code.isEmpty()) {
            ToastUtil.makeText(getApplication(), "请输入验证码");
            return;
        }
        RequestBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .add("verificationCode", code)
                .add("nideshopId", "-3")
                .add("client", "app")
                .build();
        Request request = new Request.Builder().post(formBody).url(UrlConstants.PhoneLogin).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "网络错误，登录失败，请重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        // The "data" object is turned back into text and bound to User by
                        // fastjson; only its TokenID is used here.
                        User user = JSON.parseObject(jsonObject.getJSONObject("data").toString(), User.class);
                        String TokenID = user.getTokenID();
                        // Same preference file and "TokenID" key that StartCertification and
                        // UploadCard read their token from.
                        SharedPreferences.Editor editor = getSharedPreferences("loginToken", Context.MODE_PRIVATE).edit();
                        editor.putString("TokenID", TokenID);
                        editor.putString("status", status);
                        editor.putString("mobile", phone);
                        // commit writes synchronously on this worker thread, so the token is
                        // stored before getUser and the index that follows run.
                        editor.commit();
                        Data.getInstance().setTokenID(TokenID);
                        // Still on the OkHttp worker thread; getUser is called only from here,
                        // after the token has been stored.
                        getUser(TokenID);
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
     * 获取用户个人信息, then enters the index with the signed-in state.
     */
    private void getUser(String TokenID) {
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/userInfo?TokenID=" + TokenID)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toIndex();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject j = new JSONObject(res);
                    // Profile fields are written only when status is "1"; otherwise Data keeps
                    // whatever values it already held.
                    if (j.getString("status").equals("1")) {
                        JSONObject data = j.getJSONObject("data");
                        Data.userName = data.getString("nickname");
                        Data.userImg = data.getString("avatar");
                        Data.mobile = data.getString("mobile");
                        // getInt and getDouble throw JSONException on a missing or non-numeric
                        // value; fields set before that stay set. For example, if "userId" is
                        // missing, name, avatar and mobile are already set and the balance is not.
                        Data.userId = data.getInt("userId");
                        Data.rechargeCardBalance = data.getDouble("rechargeCardBalance");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                toIndex();
            }
        });
    }

    /**
     * Both getUser callbacks call this from the OkHttp worker thread, so the toast and the
     * navigation run through runOnUiThread.
     */
    private void toIndex() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(getApplication(), "登录成功");
                // CLEAR_TOP replaces the index below, so its tabs read the new token.
                Intent intent = new Intent(Login.this, IndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing keeps Login off the back stack once the index is open.
                finish();
            }
        });
    }

    /**
     * Sends the WeChat auth request; WXEntryActivity receives the answer, signs in and opens the
     * index.
     */
    private void weChatLogin() {
        // The API object is registered with the same value it was created with, before the install
        // check and the request.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Data.api, true);
        api.registerApp(Data.api);
        if (!api.isWXAppInstalled()) {
            ToastUtil.makeText(getApplication(), "您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" asks for access to the user's profile, and the state value "login" is
        // returned with the answer to the auth request.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        // sendReq returns false when the request could not be handed to WeChat; Login then stays
        // open so the user can try again or use the phone.
        if (api.sendReq(req)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending ticks, which would otherwise keep updating bt_getcode after
        // the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Shows the seconds left on the code button and keeps it unclickable until the time is up.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division: 59999 ms shows "59" and 999 ms shows "0".
            bt_getcode.setText(millisUntilFinished / 1000 + "");
            // Setting it unclickable on every tick keeps the button locked until onFinish makes it
            // clickable again.
            bt_getcode.setClickable(false);
        }

        @Override
        public void onFinish() {
            bt_getcode.setText("重新发送");
            bt_getcode.setClickable(true);
        }
    }
}
