/*
 * Template for editing one shop text field. onCreate builds the screen from layout() and textBox()
 * and pre-fills the box from the "name" extra. A save tap rejects empty text using emptyMessage();
 * otherwise save posts the token and the text under the key field() to the editYunPu endpoint. A
 * subclass such as EditContent overrides only these four hooks. A reply with status "1" brings
 * StoreInformation back with FLAG_ACTIVITY_CLEAR_TOP and finishes; any other reply only shows the
 * server's message.
 */
package com.zalnetor.android.setting;

import android.content.Intent;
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
 * Edits the shop name. StoreInformation passes the current name under "name"; the new name is
 * saved on the server and StoreInformation is brought back (cleared to the top, so it loads the
 * shop again and shows the new name).
 */
public class EditYunpuName extends AppCompatActivity {
    /**
     * Used only for its getUrl; url is computed once when the screen is constructed.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;

    private LinearLayout ly_back;
    private EditText et_name;
    private Button bt_save;

    // The layout, its text box, the form field the text is saved under and the message for an
    // empty text; EditContent edits the shop description the same way.
    protected int layout() {
        return R.layout.setting_edit_yunpu_name;
    }

    protected int textBox() {
        return R.id.et_name;
    }

    protected String field() {
        return "name";
    }

    protected String emptyMessage() {
        return "店铺名称不能为空";
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        // The hooks are called from onCreate, so overrides must return fixed values rather than
        // state that is set later.
        setContentView(layout());

        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = share.getString("TokenID", null);

        ly_back = findViewById(R.id.ly_back);
        // The id from textBox() must exist in the layout from layout(); if it does not, et_name is
        // null and the setText below fails.
        et_name = findViewById(textBox());
        bt_save = findViewById(R.id.bt_save);
        // If the "name" extra is missing, the box starts empty.
        et_name.setText(getIntent().getStringExtra("name"));

        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so whitespace-only input counts as empty and gets the
                // emptyMessage() toast.
                String name = et_name.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtil.makeText(getApplication(), emptyMessage());
                } else {
                    save(name);
                }
            }
        });
    }

    /**
     * 保存店铺名称（或简介）
     */
    private void save(String name) {
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add(field(), name)
                .build();
        Request request = new Request.Builder()
                .url(url + "/api/v2/user/editYunPu")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "保存失败");
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject json = new JSONObject(responseData);
                    // getString turns a numeric status into text, so 1 and "1" both match "1"
                    // below.
                    String stus = json.getString("status");
                    String message = json.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), message);
                            if (stus.equals("1")) {
                                Intent intent = new Intent(EditYunpuName.this, StoreInformation.class);
                                // With CLEAR_TOP, a StoreInformation already on the back stack has
                                // every screen above it removed and is started again, which makes
                                // it load the shop anew; finish() then also closes this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                } catch (JSONException e) {
                    // An unparsable reply shows the same toast as a network failure, and the
                    // screen stays open.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "保存失败");
                        }
                    });
                }
            }
        });
    }
}
