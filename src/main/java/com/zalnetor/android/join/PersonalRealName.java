/*
 * Collects a name and an ID number for personal verification and decides where to go next. Two
 * text watchers recolor the next button as the fields change. On click, if both fields are
 * non-empty, it asks the server whether the user holding the saved token is already authenticated
 * as type 个人. A status of "1" opens FullAuthenticated; any other status opens StartCertification
 * with the entered values. The token is read from the "loginToken" preferences in onCreate before
 * any request can be sent.
 */
package com.zalnetor.android.join;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人认证的验证名字
 *
 * */
public class PersonalRealName extends AppCompatActivity {
    private EditText et_card,et_name;
    private Button bt_success;
    /**
     * Holds the full text of whichever field changed last, since both watchers overwrite it.
     */
    private String okdata;
    private ImageView allReturn;
    private TextView tv_certificateType,tv_nationality;
    private final Data application = new Data();
    /**
     * The base address is taken once when the activity object is built and reused for every
     * request it sends.
     */
    private final String url = application.getUrl();
    private String TokenID;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_personal_real_name);
        SharedPreferences sharedRef = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Without a saved login this is null, and string concatenation then puts the text "null"
        // into the query.
        TokenID =  sharedRef.getString("TokenID",null);
        // The views must be looked up first, because the watcher and listener setups that follow
        // dereference them.
        initData();
        card();
        name();
        nextSuccess();
        returnJiamen();

    }

    /**
     * 初始化
     * */
    private void initData(){
        et_card =  (EditText) findViewById(R.id.card);
        bt_success = (Button) findViewById(R.id.bt_sucess);
        et_name = (EditText) findViewById(R.id.name);
        allReturn = findViewById(R.id.return_all);
        tv_certificateType = findViewById(R.id.certificateType);
        tv_nationality = findViewById(R.id.nationality);

    };

    /**
     * 下一步的点击事件
     * */
     private void nextSuccess(){
        bt_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // trim() never returns null, so the equals("") test decides; a field of only
                // spaces counts as empty and blocks the request.
                if(et_name.getText().toString().trim() == null||et_name.getText().toString().trim().equals("")){
                    Toast.makeText(getApplication(),"名字不能为空",Toast.LENGTH_SHORT).show();
                }else if(et_card.getText().toString().trim() == null||et_card.getText().toString().trim().equals("")){
                    Toast.makeText(PersonalRealName.this,"身份证号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    OkHttpClient client = new OkHttpClient();
                    final Request request = new Request.Builder() .get().url(url +"/api/v2/authentication/getIsAuthentication?TokenID="+TokenID+"&type=个人").build();
                    // enqueue returns at once and the callbacks run on an OkHttp worker thread,
                    // which is why the failure toast is posted back with runOnUiThread.
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String str = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(str);
                                final String status = jsonObject.getString("status");
                                // The value is discarded, but getString throws JSONException when
                                // "message" is absent, so such a reply skips navigation.
                                jsonObject.getString("message");
                                // Only the exact string "1" means already authenticated; any other
                                // status, such as "0", starts a new certification.
                                if (status.equals("1")) {
                                    Intent intent = new Intent(PersonalRealName.this, FullAuthenticated.class);
                                    startActivity(intent);

                                } else {
                                    Intent intent = new Intent(PersonalRealName.this, StartCertification.class);

                                    // The next screen reads these four keys: name, card,
                                    // certificateType and nationality, all trimmed.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("name",et_name.getText().toString().trim());
                                    bundle.putString("card",et_card.getText().toString().trim());
                                    bundle.putString("certificateType",tv_certificateType.getText().toString().trim());
                                    bundle.putString("nationality",tv_nationality.getText().toString().trim());
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key only prints the trace, so the
                                // user stays on this screen with no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PersonalRealName.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }


                    });


                }

            }
        });

    }
    /**
     * 监听名字变化
     * */
    private void  name(){
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                okdata = s.toString();
                // toString() never returns null, so only empty text grays the button; a single
                // space still turns it active.
                if(s.toString() == null || s.toString().equals("")){
                    bt_success.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
                }else {
                    bt_success.setBackground(getResources().getDrawable(R.drawable.personal_bt_success));
                }

            }
        });
    }

    /**
     * 监听身份证号码变化，
     * */

    private void card(){
        et_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                okdata = s.toString();
                // Unlike the name watcher, this one needs a valid ID, and the field edited last
                // decides the color; for example, typing a name after a short ID still makes the
                // button active.
                if(isId(s.toString())== true){
                    bt_success.setBackground(getResources().getDrawable(R.drawable.personal_bt_success));              }else {
                    bt_success.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
                }

            }
        });
    }
    /**
     * 判断是否是身份证
     * */
    public static boolean isId(String id) {
        // Requires 18 characters: 17 digits, then one character from the class [0-9|xX];
        // "12345678901234567X" passes, while a 17-digit string or a letter among the first 17
        // fails.
        return id != null && !"".equals(id.trim()) && id.matches("^[0-9]{17}[0-9|xX]{1}$");
    }

    /**
     *  返回键
     * */
    private void returnJiamen(){

        allReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
