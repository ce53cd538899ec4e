/*
 * Collects a card holder name, card number, bank, phone and SMS code, asks the server for a
 * verification code for that phone, and then submits the card. Both network calls carry the
 * TokenID read from the "loginToken" preferences in onCreate: the code request posts it as a form
 * field, while the submit call puts it in the query string and sends the other fields as JSON. A
 * code request answered with status "1" starts a 60-second TimeCount that locks the code button.
 * Any submit reply opens a result dialog, and its success path moves on to the BankCard screen and
 * closes this one.
 */
package com.zalnetor.android.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCard extends AppCompatActivity {


    /**
     * Set by ButterKnife.bind, not in initView; TimeCount restyles and locks this button on every
     * tick.
     */
    @BindView(R.id.bt_getcode)
    Button bt_getcode;
    /**
     * Login token, which stays null when no "TokenID" is stored; both requests send it unchanged.
     */
    private String TokenID;
    private EditText et_phone;//手机号
    private EditText et_verificationCode;//短信验证码
    private EditText et_account;//银行卡号
    private EditText et_bank;//开户行
    private EditText et_accountHolder;//持卡人姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_add_bank_card);
        SharedPreferences sharedPreferences = this.getSharedPreferences("loginToken", Activity.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // Wires bt_getcode and the three click ids to onViewClicked; the EditTexts are looked up
        // by hand in initView right after.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        et_accountHolder = findViewById(R.id.et_accountHolder);
        et_account = findViewById(R.id.et_account);
        et_bank = findViewById(R.id.et_bank);
        et_phone = findViewById(R.id.et_phone);
        et_verificationCode = findViewById(R.id.et_verificationCode);

    }

    /**
     * One handler for back, get-code and submit; each request branch checks the trimmed text
     * before any network call is made.
     */
    @OnClick({R.id.bt_getcode, R.id.fanhui_goods, R.id.bt_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_getcode://验证码
                // A phone field that is blank after trimming, e.g. "   ", only gets a toast and no
                // request is sent.
                if (et_phone.getText().toString().trim().length() < 0 || et_phone.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "手机号不能为空");
                } else {
                    getCode();
                }

                break;
            case R.id.bt_sumbit://提交
                // The fields are checked in a fixed order and only the first empty one is
                // reported, so sumbit runs only when all five trimmed inputs are non-empty.
                if (et_accountHolder.getText().toString().trim().length() < 0 || et_accountHolder.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "姓名不能为空");
                } else if (et_account.getText().toString().trim().length() < 0 || et_account.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "银行卡号不能为空");
                } else if (et_bank.getText().toString().trim().length() < 0 || et_bank.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "开户行信息不能为空");
                } else if (et_phone.getText().toString().trim().length() < 0 || et_phone.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "手机号不能为空");
                } else if (et_verificationCode.getText().toString().trim().length() < 0 || et_verificationCode.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "短信验证码不能为空");
                } else {
                    sumbit();
                }
                break;
        }
    }

    /**
     * Posts the phone and TokenID as form parameters; the countdown is built here but started only
     * when the server answers status "1", so a refused request leaves the button usable.
     */
    private void getCode() {
        //发送开始倒数计时
        final TimeCount time = new TimeCount(60000, 1000);
        //获取验证码
        OkHttpUtils.post().url(Data.getInstance().getUrl()
                + "/api/v2/user/bankAccountVerificationCode")
                .addParams("TokenID", TokenID)
                .addParams("phone", et_phone.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {


            }

            @Override
            public void onResponse(String response, int id) {

                JSONObject jsonObject = null;
                try {
                    // If the body is not JSON or lacks "status" or "message", the JSONException is
                    // caught and printed, and neither the timer nor a toast happens.
                    jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Status is compared as a string; "1" starts the countdown, and either way the
                    // server's message is shown.
                    if (status.equals("1")) {
                        time.start();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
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
     * Sends the card to editBankAccount as a JSON body with TokenID in the query; OkHttp's enqueue
     * runs its callbacks off the main thread, which is why every UI change below goes through
     * runOnUiThread.
     */
    private void sumbit() {
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        OkHttpClient okHttpClient = new OkHttpClient();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("account", et_account.getText().toString().trim());
            jsonObject.put("accountHolder", et_accountHolder.getText().toString().trim());
            jsonObject.put("bank", et_bank.getText().toString().trim());
            jsonObject.put("phone", et_phone.getText().toString().trim());
            // "type" is fixed to "2" for every submission from this screen.
            jsonObject.put("type", "2");
            jsonObject.put("verificationCode", et_verificationCode.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_JSON, String.valueOf(jsonObject));
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/user/editBankAccount?TokenID=" + TokenID)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addDialog(1);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // body().string() reads and closes the body, so it can be read only once per
                // response.
                String result = response.body().string();

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");

                    // Status "1" leads to addDialog(0), the success dialog, and any other status
                    // to addDialog(1), the failure dialog; both toast the server message first.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                                addDialog(0);
                            }
                        });


                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                                addDialog(1);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addDialog(1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Inner class so it can reach bt_getcode; getCode creates it with 60000 ms in total and 1000
     * ms between ticks.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发

            // Restores the button's colours and clickability and relabels it so a new code can be
            // requested.
            bt_getcode.setBackgroundColor(Color.parseColor("#FD403E"));
            bt_getcode.setTextColor(Color.parseColor("#FFFFFF"));
            bt_getcode.setClickable(true);
            bt_getcode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            bt_getcode.setBackgroundColor(Color.parseColor("#DDDDDD"));
            bt_getcode.setTextColor(Color.parseColor("#999999"));
            // Turning off clicks blocks repeated code requests until onFinish turns them back on.
            bt_getcode.setClickable(false);
            // Integer division shows whole seconds, e.g. 45800 ms left gives "45秒重新发送".
            bt_getcode.setText(millisUntilFinished / 1000 + "秒重新发送");

        }

    }

    /**
     * Builds a centred, full-width dialog; i == 1 shows the failure image and text with a button
     * that only closes it, and any other value shows the success variant.
     */
    private void addDialog(int i) {
        final Dialog dialog = new Dialog(this);
        View v = View.inflate(this, R.layout.add_bank_dialog, null);
        ImageView img = v.findViewById(R.id.img_1);
        TextView tv_content = v.findViewById(R.id.tv_content);
        TextView tv_add = v.findViewById(R.id.tv_add);
        if (i == 1) {
            img.setImageResource(R.mipmap.add_bank_1);
            tv_content.setText("银行卡添加失败");
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            img.setImageResource(R.mipmap.add_bank_2);
            tv_content.setText("银行卡添加成功");
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success it opens BankCard, which loads the account again in its onCreate,
                    // then finishes this screen and dismisses the dialog.
                    Intent intent = new Intent(getApplication(), BankCard.class);
                    startActivity(intent);
                    finish();
                    dialog.dismiss();
                }
            });

        }

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        // Zero padding on the decor view plus MATCH_PARENT width lets the inflated layout span the
        // full screen width.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Only the layout's own background is drawn.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

}
