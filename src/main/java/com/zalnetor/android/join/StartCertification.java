/*
 * Prefills the real-name form from the starting intent's four extras and posts them, with the
 * stored TokenID, to the personal verification endpoint. onCreate reads the token from the
 * "loginToken" preferences and wires the views through initData. The start button calls
 * certification() only when the name and card fields are not empty. The asynchronous reply decides
 * the next screen: status "1" opens FullAuthenticated, and any other status shows the server
 * message and passes the four trimmed values on to FaceRecognition, after which this screen
 * finishes. Network and parse failures only show a toast and leave the filled form in place.
 */
package com.zalnetor.android.join;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * 开始实名认证
 * Started from PersonalRealName, and from FaceRecognition's failure link, with the extras "name",
 * "card", "certificateType" and "nationality". Shows them in the form and sends the real-name
 * check. A pass leads to FullAuthenticated (next: ID card photos); a failure leads to
 * FaceRecognition with the same four values.
 */
public class StartCertification extends AppCompatActivity {
    private EditText et_name, et_card;
    private TextView tv_certificateType, tv_nationality;
    private Button bt_start;
    private LinearLayout ly_back;
    /**
     * Read once in onCreate; it is null when "loginToken" holds no "TokenID", and certification()
     * sends whatever was read.
     */
    private String TokenID;
    /**
     * Base address taken from the Data singleton when the activity is constructed; certification()
     * appends the verification path to it.
     */
    private final String url = Data.getInstance().getUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_start_certification);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        // Must run before the extras are applied, because the setText calls below use the view
        // fields that initData assigns.
        initData();
        // Precondition: the starting intent must carry extras, because getExtras returns null
        // otherwise and the next line would throw.
        Bundle bundle = getIntent().getExtras();
        et_name.setText(bundle.getString("name"));
        et_card.setText(bundle.getString("card"));
        // Certificate type and nationality are shown in TextViews, so they cannot be edited here
        // and are sent back exactly as received.
        tv_certificateType.setText(bundle.getString("certificateType"));
        tv_nationality.setText(bundle.getString("nationality"));
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks trim first, so a value made only of spaces counts as empty;
                // certificate type and nationality are not checked.
                if (et_name.getText().toString().trim().equals("")) {
                    Toast.makeText(StartCertification.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                } else if (et_card.getText().toString().trim().equals("")) {
                    Toast.makeText(StartCertification.this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    certification();
                }
            }
        });
    }

    private void initData() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_card = (EditText) findViewById(R.id.et_card);
        tv_certificateType = (TextView) findViewById(R.id.tv_certificateType);
        tv_nationality = (TextView) findViewById(R.id.tv_nationality);
        bt_start = (Button) findViewById(R.id.bt_start);
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
    }

    /**
     * 提交实名认证
     */
    private void certification() {
        // Captured as final locals so the callback can pass these same values to FaceRecognition,
        // even if the fields change while the request is running.
        final String name = et_name.getText().toString().trim();
        final String card = et_card.getText().toString().trim();
        final String certificateType = tv_certificateType.getText().toString().trim();
        final String nationality = tv_nationality.getText().toString().trim();
        // "type" is a fixed literal sent with every request from this screen; only name and card
        // come from user input.
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("name", name)
                .add("certificateNo", card)
                .add("certificateType", certificateType)
                .add("nationality", nationality)
                .add("type", "个人")
                .build();
        Request request = new Request.Builder().post(formBody)
                .url(url + "/api/v2/authentication/personalVerification").build();
        // enqueue runs the call on an OkHttp worker thread, so both callbacks arrive off the UI
        // thread and post their toasts through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StartCertification.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read once and parsed as JSON; "status" and "message" are both
                // required, and a missing key goes to the JSONException branch.
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // Android's getString converts a numeric value to text, so a status given as
                    // the number 1 also passes this check.
                    if (status.equals("1")) {
                        Intent intent = new Intent(StartCertification.this, FullAuthenticated.class);
                        startActivity(intent);
                        // Finishing removes the form from the back stack, so pressing back on the
                        // next screen does not return here.
                        finish();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StartCertification.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                        // On failure the four values go on under the same keys this screen reads,
                        // so FaceRecognition can start this screen again with them.
                        Intent intent = new Intent(StartCertification.this, FaceRecognition.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putString("card", card);
                        bundle.putString("certificateType", certificateType);
                        bundle.putString("nationality", nationality);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse-error toast keeps the user on this screen with the form still
                    // filled, so pressing the button again resends the check.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(StartCertification.this, "数据解析失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
