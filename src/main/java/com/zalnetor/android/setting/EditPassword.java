/*
 * Changes the account password. The three boxes are checked on the UI thread; if they pass,
 * editPassword posts the token with the old and new password as a form. The token is read from the
 * "loginToken" preferences in onCreate and reused for the request. OkHttp calls the callbacks off
 * the UI thread, so every toast and the finish go through runOnUiThread. The reply's status
 * decides whether the screen closes, and its message is always shown.
 */
package com.zalnetor.android.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;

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
 * Security settings: changes the account password on the server. The old password is sent along
 * with the new one; the new one must be typed twice alike.
 */
public class EditPassword extends AppCompatActivity {
    /**
     * A fresh Data instance used only for getUrl; field initializers run before onCreate, so url
     * is fixed once per screen.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;

    private LinearLayout ly_back;
    private EditText et_old;    // 原密码
    private EditText et_new;    // 新密码
    private EditText et_sure;   // 确认新密码
    private Button bt_save;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.setting_edit_password);

        StatusBarUtil1.setStatusBarMode(EditPassword.this, true, R.color.colorBlankTou);
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        // A stored token is required for the request; the screen does not check whether one
        // exists.
        TokenID = share.getString("TokenID", null);

        ly_back = findViewById(R.id.ly_back);
        et_old = findViewById(R.id.et_old);
        et_new = findViewById(R.id.et_new);
        et_sure = findViewById(R.id.et_sure);
        bt_save = findViewById(R.id.bt_save);

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are trimmed, so surrounding spaces are never sent; the confirmation
                // box is also trimmed before the comparison.
                String oldPassword = et_old.getText().toString().trim();
                String newPassword = et_new.getText().toString().trim();
                // Checks run in order and only the first failure is shown; with the old box empty
                // and the new one also empty, only the empty-old message appears.
                if (oldPassword.isEmpty()) {
                    ToastUtil.makeText(getApplication(), "原密码不能为空");
                } else if (newPassword.isEmpty()) {
                    ToastUtil.makeText(getApplication(), "新密码不能为空");
                } else if (!newPassword.equals(et_sure.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "两次输入的新密码不一致");
                } else {
                    editPassword(oldPassword, newPassword);
                }
            }
        });
    }

    /**
     * 修改密码
     */
    private void editPassword(String oldPassword, String newPassword) {
        // A new client is created for each save; nothing is shared between calls.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("oldPassword", oldPassword)
                .add("newPassword", newPassword)
                .build();
        Request request = new Request.Builder()
                .url(url + "/api/v2/user/editPassword")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; the button stays enabled, so each further tap sends another
        // request.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "网络连接失败，密码未修改");
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body can be read only once; the whole reply is read as text here.
                String responseData = response.body().string();
                try {
                    JSONObject json = new JSONObject(responseData);
                    // getString also turns a numeric status into text, so both 1 and "1" compare
                    // equal to "1" below. A reply missing "status" or "message" ends in the catch.
                    String stus = json.getString("status");
                    String message = json.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), message);
                            // Only success closes the screen; on failure the boxes keep their text
                            // so the user can correct it and retry.
                            if (stus.equals("1")) {
                                finish();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // An unparsable reply gets a generic toast, and the screen stays open.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "服务器返回数据异常，请稍后重试");
                        }
                    });
                }
            }
        });
    }
}
