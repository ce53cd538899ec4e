/*
 * Confirms an account cancellation with an SMS code sent to the phone number passed in the intent.
 * The get-code button sends a GET and, on status 1, starts a 60-second TimeCount that keeps the
 * button unclickable. Each edit to the code field runs afterTextChanged, which enables the confirm
 * button only at six characters. The confirm button posts the phone and code, and on status 1
 * clears the static user fields, the "loginToken" preferences and the Data token, then opens
 * IndexActivity. ButterKnife binds four views, while initView also looks up the two buttons by id
 * for their click listeners.
 */
package com.zalnetor.android.cancellation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TextWatcher lets the activity itself react to edits in the code field.
 */
public class cancellation_check extends AppCompatActivity implements TextWatcher {
    private final Data application = new Data();
    private final String url = application.getUrl();

    private ImageView fanhui_goods;
    /**
     * Found by the same ids as btGetcode and btCancellation, so they are the same buttons: click
     * listeners and countdown text go through these fields, and the enabled state goes through the
     * bound ones.
     */
    private TextView bt_getcode,bt_cancellation;

    private String TokenID,status,phone;

    /**
     * Null until a code send succeeds, then replaced on each success; onDestroy cancels the
     * current one.
     */
    private TimeCount time;

    @BindView(R.id.bt_getcode)
    Button btGetcode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.bt_cancellation)
    Button btCancellation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_check);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses etCode and etPhone.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(cancellation_check.this,true,R.color.colorBlankTou);

        SharedPreferences sharedPreferences= getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID=sharedPreferences.getString("TokenID",null);
        // status and the token are read here, but only logout() uses TokenID.
        status = sharedPreferences.getString("status",null);

        Intent intent = getIntent();
        // Both requests send this value, not the text in etPhone, so edits to that field have no
        // effect on them.
        phone = intent.getStringExtra("phone");

        initView();
        btGetcode();
        btCancellation();

        returnSetting();
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops the ticks from writing to the button after the activity is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView(){
        fanhui_goods = findViewById(R.id.fanhui_goods);
        bt_getcode = findViewById(R.id.bt_getcode);
        bt_cancellation = findViewById(R.id.bt_cancellation);

        etCode.addTextChangedListener(this);

        etPhone.setText(phone);
    }


    private void returnSetting(){
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow opens cancellation_warn as a new screen instead of finishing this
                // one.
                Intent intent = new Intent(cancellation_check.this,cancellation_warn.class);
                startActivity(intent);
            }
        });
    }

    private void btGetcode(){
        bt_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    private void btCancellation(){
        bt_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                codeLogin();
            }
        });
    }


    /**
     * Requests a code with type "login" and nideshopId "-3" for the phone from the intent.
     */
    private void getCode(){

        OkHttpUtils.get().url(UrlConstants.getCode).
                addParams("phone",phone).addParams("type","login").addParams("nideshopId","-3").build().execute
                (new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(getApplication(),"验证码发送失败，请检查网络");
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                // @SneakyThrows lets a JSONException from malformed JSON escape unchecked instead
                // of being caught.
                JSONObject jsonObject = new JSONObject(response);
                String message=jsonObject.getString("message");
                int code=jsonObject.getInt("status");
                // Only status 1 starts the countdown; any other status shows the server message
                // and leaves the button clickable.
                if(code==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(),message);
                            //倒计时
                            time = new TimeCount(60000,1000);
                            time.start();

                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(),message);
                        }
                    });
                }
            }
        });

    }



    /**
     * An inner class, not a static one, so the timer can reach the activity's bt_getcode.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture总计时长，countDownInterval时间间隔(一般为1000ms)
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_getcode.setText(millisUntilFinished/1000+"");
            // The button stays unclickable for the whole countdown, and onFinish makes it
            // clickable again.
            bt_getcode.setClickable(false);//防止重复点击
        }

        @Override
        public void onFinish() {//计时完毕时触发
            bt_getcode.setText("重新发送");
            bt_getcode.setClickable(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 判断等录按钮
        if(etCode.getText().toString().trim().length()==6){
            btCancellation.setEnabled(true);
            btCancellation.setBackgroundResource(R.drawable.item_login_new_input_yanz_sure);
            btCancellation.setText("确定注销");
        }else{
            btCancellation.setEnabled(false);
            btCancellation.setText("确定注销");
            btCancellation.setBackgroundResource(R.drawable.item_login_new_input_yanz);
        }
    }



    /**
     * Posts the phone, the trimmed code, nideshopId "-3" and client "app" to the PhoneLogin
     * endpoint; a status 1 reply is treated as a successful cancellation.
     */
    private void codeLogin(){

        OkHttpUtils.post().url(UrlConstants.PhoneLogin).
                addParams("phone",phone).addParams("verificationCode",etCode.getText().toString().trim()).addParams("nideshopId","-3").addParams("client","app").build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(getApplication(),"注销失败，请检查网络");
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                String message=jsonObject.getString("message");
                // "data" is read leniently, so an error response without it still reaches the
                // error toast below. jsonObject1 is parsed but never read.
                String user=jsonObject.optString("data");
                int code=jsonObject.getInt("status");
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if(code==1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清空个人信息
                            Data.userName = null;
                            Data.userImg = null;
                            Data.userId = 0;

                            //tokenId清除
                            SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The token is cleared to "" and status set to "401", the same values
                            // logout() writes. commit() writes synchronously before the screen
                            // moves on.
                            editor.putString("TokenID", "");
                            editor.putString("status", "401");
                            editor.putString("mobile", "");
                            editor.commit();
                            // Clears the token held on the Data singleton as well as the stored
                            // copy.
                            Data.getInstance().setTokenID(null);

                            Toast.makeText(getApplication(), "注销成功",Toast.LENGTH_SHORT).show();

                            // Opens IndexActivity without finishing this activity.
                            Intent intent = new Intent(cancellation_check.this, IndexActivity.class);
                            startActivity(intent);

                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(),message+"sss");
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends a logout GET with the stored TokenID. A failure does nothing; status "1", compared
     * here as a string, clears the same state as a successful cancellation and opens
     * IndexActivity.
     */
    private void logout(){
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url+"/api/v2/user/ajaxLogout?TokenID="+TokenID).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing "status" or "message" key throws JSONException, which is caught below,
                // so no state is cleared.
                String json = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    final String code=jsonObject.getString("status");
                    final String message=jsonObject.getString("message");
                    if(code.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //清空个人信息
                                Data.userName = null;
                                Data.userImg = null;
                                Data.userId = 0;

                                //tokenId清除
                                SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("TokenID", "");
                                editor.putString("status", "401");
                                editor.putString("mobile", "");
                                editor.commit();
                                Data.getInstance().setTokenID(null);

                                Toast.makeText(getApplication(), message+"ccc",Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(cancellation_check.this, IndexActivity.class);
                                startActivity(intent);
                            }
                        });

                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(cancellation_check.this, message+"dd",Toast.LENGTH_SHORT).show();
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
