/*
 * Drives the company verification step. It collects the company name, credit code, legal
 * representative's name and ID number, phone and SMS code, and posts them with the stored TokenID.
 * After a successful submission it fetches the company's verification record. If the record is not
 * a commission case, the user goes to ReadAgreement; otherwise a notice dialog asks the server to
 * send a commission notice. Once that succeeds, a second dialog starts a 5-second poll of the same
 * record, which switches the dialog between its resend button and its notice panel and, at status
 * 2, stops polling and opens ReadAgreement. Network replies arrive on OkHttp threads, and view
 * changes go back through runOnUiThread.
 */
package com.zalnetor.android.join;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.CompanyVerificationInfo;

import org.jetbrains.annotations.NotNull;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyIn extends AppCompatActivity {
    private EditText et_name, et_code, et_ture_name, et_card, phone_bank, code_phone;
    private Button bt_sucess, bt_get_code;
    private ImageView return_all;
    /**
     * Holds the latest text from whichever of the name or credit-code watchers fired last, so it
     * is overwritten on every edit of either field.
     */
    private String okdata;
    /**
     * Login token read from the "loginToken" preferences in onCreate. It is null when none was
     * stored, and it is sent with every request this class makes.
     */
    private String TokenID;
    private final Data application = new Data();
    // 请求网址
    private final String url = application.getUrl();
    /**
     * The instance created in inintData is replaced by each verification-info response, written
     * from the OkHttp callback thread.
     */
    private CompanyVerificationInfo companyVerificationInfo;
    /**
     * Bound only when showAttorneyDialog inflates its layout. The polling callbacks that write to
     * them are started from that method after the binding.
     */
    private TextView tv_once_notice, tv_index;
    private LinearLayout ly_show_notice;
    /**
     * Read and replaced only inside the synchronized timeIn and cancelTimer, so starting a new
     * poll always cancels the previous timer first.
     */
    private Timer timer;
    /**
     * SMS-code countdown created in getCode during onCreate, which is why onDestroy can cancel it
     * without a null check.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_company_in);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        // Views must be bound before the listener setup calls below, because each of them
        // dereferences a field assigned here.
        inintData();
        verifyName();
        verifyCode();
        confirm();
        getCode();
        returnAfter();
        // Data.type is static, so a value stored by an earlier successful submission in the same
        // process makes the notice dialog open as soon as this screen is created.
        if (Data.type == "公司") {
            showNoticeSignDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the 5-second poll so no further requests are scheduled after the activity is gone,
        // and cancels the countdown so it stops updating the button.
        cancelTimer();
        time.cancel();
        super.onDestroy();
    }

    // ============================初始化组件====================================
    private void inintData() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        et_ture_name = (EditText) findViewById(R.id.et_ture_name);
        et_card = (EditText) findViewById(R.id.et_card);
        phone_bank = (EditText) findViewById(R.id.phone_bank);
        code_phone = (EditText) findViewById(R.id.code_phone);
        bt_get_code = (Button) findViewById(R.id.bt_get_code);
        return_all = (ImageView) findViewById(R.id.return_all);
        companyVerificationInfo = new CompanyVerificationInfo();
    }

    // ==============返回结束==============
    private void returnAfter() {
        // Opens CertificationComplete without finishing this activity, so this screen stays on the
        // back stack.
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CompanyIn.this, CertificationComplete.class);
                startActivity(intent);
            }
        });
    }

    // ===========判断公司名称============================
    private void verifyName() {
        // Only this field's own text decides the submit button's background. For example, typing a
        // name after clearing the credit code shows the active background even though the code is
        // empty; the checks in confirm() are what decide whether anything is sent.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                okdata = editable.toString();
                if (editable.toString() == null || editable.toString().equals("")) {
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk));
                } else {
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk_success));

                }
            }
        });
    }

    // ===========判断信用代码============================
    private void verifyCode() {
        // Mirrors verifyName for the credit code, so whichever of the two fields was edited last
        // sets the button background and okdata.
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                okdata = editable.toString();
                if (editable.toString() == null || editable.toString().equals("")) {
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk));
                } else {
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk_success));

                }
            }
        });
    }

    // ===========点击确定时============================
    private void confirm() {
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in form order, and only the first empty one is reported.
                // Because of trim(), a field holding only spaces counts as empty. For example, a
                // filled name with a blank credit code shows only the credit-code toast and sends
                // nothing.
                if (et_name.getText().toString().trim().equals("") || et_name.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "公司名字不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_code.getText().toString().trim().equals("") || et_code.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "公司信用代码不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_ture_name.getText().toString().trim().equals("") || et_ture_name.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "法定代表人姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_card.getText().toString().trim().equals("") || et_card.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "法定代表人身份证不能为空", Toast.LENGTH_SHORT).show();
                } else if (phone_bank.getText().toString().trim().equals("") || phone_bank.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (code_phone.getText().toString().trim().equals("") || code_phone.getText().toString().trim() == null) {
                    Toast.makeText(CompanyIn.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Every value is sent trimmed, matching what was checked above. The type field
                    // is fixed to the same company value that a successful reply later copies into
                    // Data.type.
                    OkHttpClient okHttpClient2 = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder()
                            .add("TokenID", TokenID)
                            .add("companyName", et_name.getText().toString().trim())
                            .add("creditCode", et_code.getText().toString().trim())
                            .add("certificateNo", et_card.getText().toString().trim())
                            .add("name", et_ture_name.getText().toString().trim())
                            .add("phone", phone_bank.getText().toString().trim())
                            .add("verificationCode", code_phone.getText().toString().trim())
                            .add("type", "公司")
                            .build();
                    Request request2 = new Request.Builder().post(formBody).url(url + "/api/v2/authentication/companyVerification").build();
                    // Both callbacks run on an OkHttp worker thread, so each toast or dialog
                    // change is posted through runOnUiThread.
                    okHttpClient2.newCall(request2).enqueue(new Callback() {
                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompanyIn.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                            final String responseData;
                            responseData = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                // getString throws JSONException when status or message is absent,
                                // and the JSONObject constructor throws when the body is not JSON.
                                // Either case is only logged, so the user sees no message.
                                final String status = jsonObject.getString("status");
                                final String message = jsonObject.getString("message");
                                // Status "1" means accepted. Data.type is set so that a later
                                // creation of this screen opens the notice dialog, and the record
                                // is fetched to choose the next screen.
                                if (status.equals("1")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Data.type = "公司";
                                            getCompanyVerificationInfoIsCommission();
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Any status other than "1" shows the server's own
                                            // message text unchanged.
                                            Toast.makeText(CompanyIn.this, message, Toast.LENGTH_SHORT).show();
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
        });
    }

    /**
     * Builds a dialog whose button asks the server to send the commission notice. Only a reply
     * with status "1" moves on to showAttorneyDialog; other statuses show the server message.
     */
    private void showNoticeSignDialog() {
        final Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(this, R.layout.notice_signed_dialog, null);
        dialog.setContentView(contentView);
        Button bt_notice = contentView.findViewById(R.id.bt_notice);
        Window window = dialog.getWindow();
        // Zero decor padding combined with a MATCH_PARENT width lets the layout span the screen
        // width. The transparent decor background lets the layout's own background show around its
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置Gravity
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        bt_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpClient okHttpClient2 = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("TokenID", TokenID)
                        .build();
                Request request2 = new Request.Builder().post(formBody).url(url + "/api/v2/sign/noticeCommissionSign").build();
                okHttpClient2.newCall(request2).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseData;
                        responseData = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            final String status = jsonObject.getString("status");
                            System.out.println("输出了" + status);
                            final String message = jsonObject.getString("message");
                            if (status.equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAttorneyDialog();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CompanyIn.this, message, Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        dialog.show();

    }

    /**
     * Dialog that shows the commission notice state. timeIn() is started before the dialog is
     * shown and is cancelled when the dialog is shown again, the status reaches 2 or the activity
     * is destroyed.
     */
    private void showAttorneyDialog() {
        final Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(this, R.layout.soho_dialog, null);
        dialog.setContentView(contentView);
        tv_index = (TextView) contentView.findViewById(R.id.tv_index);
        tv_once_notice = contentView.findViewById(R.id.tv_once_notice);
        ly_show_notice = contentView.findViewById(R.id.ly_show_notice);
        // The three views above must be bound before this call, because the first poll runs with
        // zero delay and its callbacks change their visibility.
        timeIn();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER; // 设置Gravity
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for IndexActivity; the dialog itself is not dismissed here.
                Intent intent = new Intent(CompanyIn.this, IndexActivity.class);
                startActivity(intent);
            }
        });
        tv_once_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog, then resends the notice request. On status "1" the panel
                // replaces the resend button, which is the same swap the poll makes while the last
                // notice is under 30 minutes old.
                dialog.dismiss();
                OkHttpClient okHttpClient2 = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("TokenID", TokenID)
                        .build();
                Request request2 = new Request.Builder().post(formBody).url(url + "/api/v2/sign/noticeCommissionSign").build();
                okHttpClient2.newCall(request2).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseData;
                        responseData = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            final String status = jsonObject.getString("status");
                            final String message = jsonObject.getString("message");
                            if (status.equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ly_show_notice.setVisibility(View.VISIBLE);
                                        tv_once_notice.setVisibility(View.GONE);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CompanyIn.this, message, Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });


        dialog.show();

    }

    // 获取验证码
    private void getCode() {
        // A 60,000 ms total with a 1,000 ms interval makes the button count down for one minute,
        // updating once per second.
        time = new TimeCount(60000, 1000);
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpClient okHttpClient2 = new OkHttpClient();
                // The phone number goes through Uri.encode so that characters such as '+' or
                // spaces reach the server intact in the query string.
                Request request2 = new Request.Builder()
                        .get()
                        .url(url + "/api/v2/authentication/getVerificationCode" + "?TokenID=" + TokenID + "&phone=" + Uri.encode(phone_bank.getText().toString().trim()))
                        .build();
                okHttpClient2.newCall(request2).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {

                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        final String responseData;
                        responseData = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            final String status = jsonObject.getString("status");
                            final String msg_index = jsonObject.getString("message");
                            // The countdown starts only when the server accepts the request.
                            // Otherwise the button stays clickable and only the server message is
                            // shown.
                            if (status.equals("1")) {
                                //开始倒计时
                                time.start();
                                // Both branches show the server message as a centred toast; only
                                // the countdown start differs between them.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(CompanyIn.this, msg_index, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(CompanyIn.this, msg_index, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels any earlier timer first, so repeated calls leave a single poll running. The task
     * runs at once (delay 0) and then every 5,000 ms on the Timer's own background thread, and
     * each run only starts an asynchronous request.
     */
    private synchronized void timeIn() {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getCompanyVerificationInfo();
            }
        }, 0, 5000);
    }

    /**
     * Does nothing when no timer is running, so onDestroy and the status-2 branch of the poll can
     * both call it.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 重写倒计时TimeCount类
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the button's text, colour, background and clickability once the 60 seconds have
         * run out.
         */
        public void onFinish() {// 计时完毕时触发

            bt_get_code.setText("重新获取");
            bt_get_code.setClickable(true);
            bt_get_code.setTextColor(Color.parseColor("#ffffffff"));
            bt_get_code.setBackgroundResource(R.drawable.get_code);
        }

        @SuppressLint({"NewApi", "SetTextI18n"})
        public void onTick(long millisUntilFinished) {// 计时过程显示
            bt_get_code.setBackgroundResource(R.drawable.get_code_once);
            bt_get_code.setTextColor(Color.parseColor("#ff999999"));
            // Clicks are blocked on every tick, so repeated taps cannot request another code while
            // the countdown runs.
            bt_get_code.setClickable(false);
            bt_get_code.setTextColor(Color.parseColor("#FFFD605E"));
            // The seconds shown come from integer division: 45,300 ms left displays 45, and 999 ms
            // left displays 0.
            bt_get_code.setText("剩余" + millisUntilFinished / 1000 + "秒重新发送");
        }
    }

    public class TimeCountNOtice extends CountDownTimer {
        public TimeCountNOtice(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onFinish() {
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    // 获取公司认证信息
    private void getCompanyVerificationInfo() {
        // One request per timer tick. Each reply refreshes the shared record, switches the dialog
        // views by the age of the last notice, and ends the polling flow at status 2.
        OkHttpClient okHttpClient2 = new OkHttpClient();
        Request request2 = new Request.Builder()
                .get()
                .url(url + "/api/v2/authentication/getCompanyVerificationInfo" + "?TokenID=" + TokenID)
                .build();
        okHttpClient2.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseData2;
                responseData2 = response.body().string();
                try {
                    JSONObject jsonObject2 = new JSONObject(responseData2);
                    // getJSONObject throws when "data" is missing or is not an object. That case
                    // is only logged, and the views keep whatever state they had.
                    JSONObject json_data = jsonObject2.getJSONObject("data");
                    // fastjson maps the data object onto CompanyVerificationInfo, replacing the
                    // shared field on each poll.
                    companyVerificationInfo = JSON.parseObject(json_data.toString(), CompanyVerificationInfo.class);
                    Long lastNoticeTime = companyVerificationInfo.getLastNoticeTime();
                    Long now = new Date().getTime();
                    System.out.println("事儿合板" + lastNoticeTime);
                    System.out.println("事儿逼副科非本机复合板" + now);
                    // The difference is in milliseconds and is divided by 60000, so the threshold
                    // is 30 minutes.
                    if (((now - lastNoticeTime) / 60000) >= 30) {
                        // At 30 minutes or more, the resend button replaces the panel. A gap of
                        // 1,800,000 ms gives exactly 30 and shows the button, while 1,799,999 ms
                        // truncates to 29 and keeps the panel.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_once_notice.setVisibility(View.VISIBLE);
                                ly_show_notice.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_once_notice.setVisibility(View.GONE);
                                ly_show_notice.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                    // Status 2 cancels the timer before leaving for ReadAgreement with name "2",
                    // so no further ticks are scheduled. This startActivity call is made from the
                    // OkHttp callback thread.
                    if (companyVerificationInfo.getStatus() == 2) {
                        cancelTimer();

                        Intent intent = new Intent(CompanyIn.this, ReadAgreement.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("name", "2");
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 获取公司认证信息
    private void getCompanyVerificationInfoIsCommission() {
        // Requests the same record as getCompanyVerificationInfo, but only once, after a
        // successful submission, to pick the next screen rather than to drive the dialog views.
        OkHttpClient okHttpClient2 = new OkHttpClient();
        Request request2 = new Request.Builder()
                .get()
                .url(url + "/api/v2/authentication/getCompanyVerificationInfo" + "?TokenID=" + TokenID)
                .build();
        okHttpClient2.newCall(request2).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String responseData2;
                responseData2 = response.body().string();
                try {
                    JSONObject jsonObject2 = new JSONObject(responseData2);
                    String status2 = jsonObject2.getString("status");
                    JSONObject json_data = jsonObject2.getJSONObject("data");
                    companyVerificationInfo = JSON.parseObject(json_data.toString(), CompanyVerificationInfo.class);
                    // An isCommission value of 0 goes straight to ReadAgreement with name "2", the
                    // same destination as status 2 in the poll. Any other value shows the notice
                    // dialog first, on the UI thread.
                    if (companyVerificationInfo.getIsCommission() == 0) {
                        Intent intent = new Intent(CompanyIn.this, ReadAgreement.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("name", "2");
                        intent.putExtras(bundle2);
                        startActivity(intent);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showNoticeSignDialog();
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
     * Formats a millisecond timestamp string as yyyy-MM-dd HH:mm:ss in the device's default time
     * zone. new Long(s) throws NumberFormatException for empty or non-numeric input.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);

    }

}
