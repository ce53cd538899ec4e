/*
 * Collects an individual business's details together with an SMS code and submits them for
 * verification. getCode asks the server to send a code to the typed phone number. When the server
 * accepts, it starts a 60-second TimeCount that locks the code button and shows the seconds left.
 * confirm checks each field for emptiness in form order, posts them all, and on success sets
 * Data.type and opens the agreement screen. The timer is created in onCreate before any listener
 * is attached and is cancelled in onDestroy.
 */
package com.zalnetor.android.join;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个体户入驻
 * The individual-business counterpart of CompanyIn: business name, credit code, operator name and
 * ID, phone and SMS code are sent as a verification of type "个体户". On success Data.type becomes
 * "个体户" and the agreement screen (name "2") leads on to ChooseSellType.
 * Opened from CertificationComplete (extra "name" = "3") and from JoinFragment when the saved
 * group is "个体户".
 */
public class Soho extends AppCompatActivity {
    /**
     * Form inputs, in the order confirm checks them: name, credit code, operator name, ID number,
     * phone, SMS code.
     */
    private EditText et_name, et_code, et_ture_name, et_card, phone_bank, code_phone;
    private Button bt_sucess, bt_get_code;
    private LinearLayout ly_back;
    private String TokenID;
    /**
     * Read once from the Data singleton when the activity object is built.
     */
    private final String url = Data.getInstance().getUrl();
    /**
     * Started by getCode's reply and cancelled in onDestroy; its ticks drive the look of
     * bt_get_code.
     */
    private TimeCount time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_soho);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initData();
        // 60,000 ms in 1,000 ms steps gives about sixty ticks. The timer must exist before
        // bt_get_code gets its listener, because getCode's reply calls time.start.
        time = new TimeCount(60000, 1000);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back opens CertificationComplete as a new screen instead of finishing this one.
                Intent intent = new Intent(Soho.this, CertificationComplete.class);
                startActivity(intent);
            }
        });
        bt_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that onTick and onFinish do not touch the button after the screen
        // is gone.
        if (time != null) {
            time.cancel();
        }
    }

    private void initData() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_code = (EditText) findViewById(R.id.et_code);
        et_ture_name = (EditText) findViewById(R.id.et_ture_name);
        et_card = (EditText) findViewById(R.id.et_card);
        phone_bank = (EditText) findViewById(R.id.phone_bank);
        code_phone = (EditText) findViewById(R.id.code_phone);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        bt_get_code = (Button) findViewById(R.id.bt_get_code);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
    }

    // ===========点击确定时============================
    private void confirm() {
        // Fields are checked in form order, and only the first empty one is reported. Because of
        // trim, input made only of spaces counts as empty.
        if (et_name.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "个体户名称不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_code.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "信用代码不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_ture_name.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "经营者姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (et_card.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "经营者身份证不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone_bank.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (code_phone.getText().toString().trim().equals("")) {
            Toast.makeText(Soho.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The operator's ID number goes as certificateNo and the operator's name as name; type
            // is always the fixed value 个体户.
            FormBody formBody = new FormBody.Builder()
                    .add("TokenID", TokenID)
                    .add("companyName", et_name.getText().toString().trim())
                    .add("creditCode", et_code.getText().toString().trim())
                    .add("certificateNo", et_card.getText().toString().trim())
                    .add("name", et_ture_name.getText().toString().trim())
                    .add("phone", phone_bank.getText().toString().trim())
                    .add("verificationCode", code_phone.getText().toString().trim())
                    .add("type", "个体户")
                    .build();
            Request request = new Request.Builder().post(formBody).url(url + "/api/v2/authentication/companyVerification").build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Soho.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        String status = jsonObject.getString("status");
                        final String message = jsonObject.getString("message");
                        // Success shows no toast. Data.type is set and the agreement screen is
                        // started with name 2, straight from the callback thread.
                        if (status.equals("1")) {
                            Data.type = "个体户";
                            Intent intent = new Intent(Soho.this, ReadAgreement.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(Soho.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // Bad JSON is only logged, and the user sees no message.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 获取验证码
    private void getCode() {
        // Uri.encode escapes the phone text for the query. An empty phone number is not checked
        // here before sending.
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/authentication/getVerificationCode" + "?TokenID=" + TokenID + "&phone=" + Uri.encode(phone_bank.getText().toString().trim()))
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged: no toast is shown and the button stays usable.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The countdown starts only when the server accepts, and the server
                            // message is shown centred either way.
                            if (status.equals("1")) {
                                time.start();
                            }
                            Toast toast = Toast.makeText(Soho.this, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 验证码倒计时
    private class TimeCount extends CountDownTimer {
        /**
         * A plain CountDownTimer; the caller sets the total time and the step.
         */
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once time runs out, the button gets back its tappable text, colour and background.
            bt_get_code.setText("重新获取");
            bt_get_code.setClickable(true);
            bt_get_code.setTextColor(Color.parseColor("#ffffffff"));
            bt_get_code.setBackgroundResource(R.drawable.get_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bt_get_code.setBackgroundResource(R.drawable.get_code_once);
            // Clickability is turned off on every tick, so the button stays locked for the whole
            // countdown.
            bt_get_code.setClickable(false);
            bt_get_code.setTextColor(Color.parseColor("#FFFD605E"));
            // Integer division drops the remainder, so 59,400 ms left shows as 59.
            bt_get_code.setText("剩余" + millisUntilFinished / 1000 + "秒重新发送");
        }
    }
}
