/*
 * Handles what the WeChat SDK hands this activity: messages opened from WeChat, and login or share
 * results. onCreate and onNewIntent pass the intent to api.handleIntent, which calls back into
 * onReq or onResp. onReq turns a message extension such as "goods=42" into an IndexActivity launch
 * carrying that id. For a successful login, onResp passes the auth code to dengru. dengru posts
 * the code to the backend and, on status "1", stores the returned TokenID in the "loginToken"
 * preferences before opening IndexActivity; other outcomes show a toast and also lead to
 * IndexActivity.
 */
package com.zalnetor.android.wxapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.pojo.User;
import com.zalnetor.android.pojo.UserMessage;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 * 判断TokenID登录状态
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    private User user;
    private UserMessage userMessage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Data.api is the app id handed to the SDK; handleIntent then dispatches the launching
        // intent to onReq or onResp.
        api = WXAPIFactory.createWXAPI(this, Data.api);
        api.handleIntent(this.getIntent(), this);

    }
    @Override
    public void onReq(BaseReq req) {

        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {

            ShowMessageFromWX.Req meReq = (ShowMessageFromWX.Req) req;
            String string = meReq.message.messageExt;
            Intent intent1 = new Intent();
            intent1.setClass(this, IndexActivity.class);
            // The id is the part after the first "=": "goods=42" splits into ["goods", "42"] and
            // gives 42. Text with no "=" has no second part and throws, and a non-numeric part
            // makes Integer.valueOf throw.
            int id = Integer.valueOf(string.split("=")[1]);
            // The checks run in order and the first match wins, so text containing both "question"
            // and "news" gets only the "question" extra.
            if (string.contains("question")) {
                Log.e("获取到的数据是", string.split("=")[1]);
                intent1.putExtra("question", id);
            } else if (string.contains("supply")) {
                intent1.putExtra("supply", id);
            } else if (string.contains("goods")) {
                intent1.putExtra("goods", id);
            } else if (string.contains("news")) {
                intent1.putExtra("news", id);
            } else if (string.contains("advertisement")) {
                intent1.putExtra("advertisement", id);
            }

            // CLEAR_TOP removes activities above an existing IndexActivity in its task, and
            // NEW_TASK lets the launch start or join that task.
            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            Log.e("有没有WXEntryActivity", string);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest WeChat delivery, then
        // dispatches it like onCreate does.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    // Any other type falls through without finish.
                    case ConstantsAPI.COMMAND_SENDAUTH://登录
                        // The cast is valid only because the type check selected COMMAND_SENDAUTH;
                        // the code is the one-time auth code the backend exchanges.
                        String code = ((SendAuth.Resp) resp).code;
                        dengru(code);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED://权限授权
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH://登录
                        // A denied login has no code to send; finish below closes the activity.
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX://分享
                        Toast.makeText(getApplication(),"分享取消",Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                }

                // Every ERR_AUTH_DENIED result reaches this finish, whatever the inner switch
                // matched.
                finish();
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                finish();
                break;//分享拒绝
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    private  void dengru(String code){
        // A new client is created on every login call, and the request is asynchronous, so this
        // method returns before any response arrives.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("code", code)
                //判断是什么类型用户登录
                .add("nideshopId", "-3")
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(Data.getInstance().getUrl() + "/api/v2/user/weChatLogin")
                .build();
        // The enqueued callbacks run on an OkHttp background thread, which is why toasts go
        // through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                loginFailed("网络错误");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and can be consumed only once per
                // response.
                String responseData = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseData);

                    // getString throws if status or message is missing, and that ends in the catch
                    // below.
                    String status = jsonObject.getString("status");
                    System.out.println("二百复瀚费恁额"+status);
                    String message = jsonObject.getString("message");

                        // Only status "1" counts as a successful login; any other value shows the
                        // server's message text.
                        if (status.equals("1")) {

                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            // The "data" object is re-serialized and mapped onto User by fastjson,
                            // and only its TokenID is kept.
                            user = JSON.parseObject(jsonObject1.toString(), User.class);
                            String TokenID = user.getTokenID();
                            SharedPreferences shared = getSharedPreferences
                                    ("loginToken", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("TokenID", TokenID);
                            editor.putString("status", status);
                            // commit writes the token and status synchronously before
                            // IndexActivity starts, so that activity can read them at once.
                            editor.commit();
                            Intent intent = new Intent(getApplication(), IndexActivity.class);
                            startActivity(intent);
                            finish();

                        } else {

                            // Shows the server's message centred and opens IndexActivity; unlike
                            // loginFailed, this branch does not call finish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast toast = Toast.makeText(WXEntryActivity.this,message, Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0,0);
                                    toast.show();
                                    Intent intent = new Intent(WXEntryActivity.this, IndexActivity.class);
                                    startActivity(intent);

                                }
                            });

                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    loginFailed("登录失败");
                }

            }
        });

    }

    /**
     * Shared by the network-failure and JSON-failure paths: it shows the text, opens IndexActivity
     * and closes this activity, all on the UI thread.
     */
    private void loginFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(WXEntryActivity.this, message, Toast.LENGTH_SHORT).show();
                startActivity(new Intent(WXEntryActivity.this, IndexActivity.class));
                finish();
            }
        });
    }

}
