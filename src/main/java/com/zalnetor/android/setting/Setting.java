/*
 * Settings screen that reads the saved login token on creation, finds its views and gives each row
 * a click handler. Most rows open another screen; the logout text opens a centered confirm dialog
 * instead. Confirming sends an asynchronous GET with the token. When the response status is "1",
 * the handler clears the static user fields in Data, overwrites the loginToken preferences and
 * opens Login. The agreement and policy links open document screens and pass a "name" extra.
 * initView must run before the wiring methods, because they set listeners on the fields it fills.
 */
package com.zalnetor.android.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.address.Address;
import com.zalnetor.android.cancellation.cancellation_warn;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.credit.CreditNotes02;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.VersionUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting extends AppCompatActivity {
    /**
     * A Data instance is created here only to read the server base URL, which the logout request
     * uses as its prefix.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Login token read from the loginToken preferences in onCreate; it is null when no token was
     * ever saved.
     */
    private String TokenID;

    private RelativeLayout ry_memeber;  // 会员设置
    private RelativeLayout ry_security; // 安全设置
    private RelativeLayout ry_address;  // 地址管理
    private ImageView fanhui_goods;     // 返回
    private TextView tv_fuwu;           // 散户注册协议
    private LinearLayout ly_fuwu;       // 我和店铺的区域
    private TextView tv_fuwu1;          // 店铺注册协议
    private TextView tv_add;       // 退出登录
    private String status;
    private TextView tv_bane;       // 版本名称
    private TextView tv_yh;        //用户协议
    private TextView tv_ys;        //隐私政策
    private RelativeLayout ry_cancellation;        //注销
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.yunpu_setting);

        StatusBarUtil1.setStatusBarMode(Setting.this, true, R.color.colorBlankTou);
        // Logout rewrites this same loginToken store, so after a logout these reads return an
        // empty token and status 401.
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = share.getString("TokenID", null);
        status = share.getString("status", null);

        // initView has to come first: every later call sets a listener on a view field that
        // initView assigns, and a null field would throw a NullPointerException.
        initView();     //获取布局里的控件对象
        memberSetting(); // 会员设置跳转
        address();      // 地址跳转
        security();     // 安全设置跳转
        returnIndex();  // 返回上一级
        outLogin();     // 退出登录
        cancellation();    // 注销
    }


    private void initView() {
        ry_memeber = findViewById(R.id.ry_memeber);
        ry_security = findViewById(R.id.ry_security);
        ry_address = findViewById(R.id.ry_address);
        ry_cancellation = findViewById(R.id.ry_cancellation);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_fuwu = findViewById(R.id.tv_fuwu);
        tv_fuwu1 = findViewById(R.id.tv_fuwu1);
        ly_fuwu = findViewById(R.id.ly_fuwu);
        tv_add = findViewById(R.id.tv_add);
        tv_yh = findViewById(R.id.tv_yh);
        tv_ys = findViewById(R.id.tv_ys);
        // Both registration-agreement links open CreditNotes with an identical name extra. The
        // user agreement also opens CreditNotes, while the privacy policy opens CreditNotes02.
        tv_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getApplication(), CreditNotes.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "农民哥注册协议和隐私政策");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        tv_fuwu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getApplication(), CreditNotes.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "农民哥注册协议和隐私政策");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        tv_yh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getApplication(), CreditNotes.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "农民哥用户协议");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        tv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(getApplication(), CreditNotes02.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", "农民哥用户隐私政策");
                intent1.putExtras(bundle1);
                startActivity(intent1);
            }
        });
        tv_bane = findViewById(R.id.tv_bane);
        // The label shows the version name from VersionUtils followed by the suffix 版本.
        String versionName = VersionUtils.getVersionName(getApplication());
        tv_bane.setText(versionName + "版本");
    }

    /**
     * 退出登录
     */
    private void outLogin() {
        // Tapping the logout text only opens the confirm dialog; no request is sent until the user
        // confirms there.
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLogoutConfirmDialog();

            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        // A fresh client is built for each call, and the token travels as a query parameter.
        // OkHttp runs the callback on a background thread, so every toast and UI step below is
        // posted with runOnUiThread.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/user/ajaxLogout?" + "TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Setting.this, "网络异常，退出登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read once as a string. A body that is not JSON, or that lacks status
                // or message, goes to the JSONException branch below.
                String responseData = response.body().string();

                try {
                    JSONObject json = new JSONObject(responseData);

                    String stus = json.getString("status"); // 返回数据的状态值
                    String message = json.getString("message");
                    // Only a status of exactly "1" counts as a successful logout. Any other value
                    // shows the server's message and leaves the user logged in locally.
                    if (stus.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Other screens check these static fields; for example,
                                // cancellation below treats a null userName as logged out, so they
                                // are cleared first.
                                Data.userName = null;
                                Data.userImg = null;
                                Data.userId = 0;

                                SharedPreferences.Editor editor = getSharedPreferences("loginToken", MODE_PRIVATE)
                                        .edit();
                                // The token is overwritten with an empty string rather than
                                // removed, and status becomes 401. Later reads therefore get an
                                // empty token, not the null default.
                                editor.putString("TokenID", "");
                                editor.putString("status", "401");
                                editor.putString("mobile", "");
                                // commit writes synchronously, so the cleared values are on disk
                                // before Login is started and reads them.
                                editor.commit();

                                // The shared Data instance's token is cleared as well; it is a
                                // separate object from the per-activity Data held in the
                                // application field.
                                Data.getInstance().setTokenID(null);
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Setting.this, Login.class);
                                startActivity(intent);
                            }
                        });
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(Setting.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and reported with a generic failure toast;
                    // local login state is not touched.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Setting.this, "退出登录失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 返回上一级
     */
    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts IndexActivity with a status extra of "4" rather than finishing this
                // activity.
                Intent intent = new Intent(Setting.this, IndexActivity.class);
                Bundle bu = new Bundle();
                bu.putString("status", "4");
                intent.putExtras(bu);
                startActivity(intent);
            }
        });
    }

    /**
     * 会员设置
     */
    private void memberSetting() {
        ry_memeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Setting.this, Member.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 安全设置
     */
    private void security() {
        ry_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Setting.this, EditPassword.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 地址管理
     */
    private void address() {
        ry_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Setting.this, Address.class);
                // The bundle is empty, so Address receives no extras from this screen.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                // startActivity returns before Address is created. Resetting the static goodsId to
                // 0 right after it therefore still takes effect before Address runs.
                Data.goodsId = 0;
            }
        });
    }

    /**
     * 注销
     */
    private void cancellation() {
        ry_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is judged by the static userName, which a successful logout sets to null.
                // With no user, a toast asks for login and the cancellation screen is not opened.
                if(Data.userName==null){
                    Toast.makeText(Setting.this, "请登录", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(Setting.this, cancellation_warn.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * 自定义居中dialog
     */
    private void showLogoutConfirmDialog() {

        // The dialog uses the prompt_dialog layout: cancel only dismisses it, while confirm
        // dismisses it and then calls logout.
        Dialog dialog = new Dialog(this);
        View contentView = View.inflate(this,R.layout.prompt_dialog, null);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // Zero decor padding plus the MATCH_PARENT width set below lets the content span the full
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //点击取消关闭弹出框
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
               logout();

            }
        });
        // These attribute edits only take effect once they are passed back through setAttributes,
        // which happens before show.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        // With a transparent decor background, only the layout's own background is visible around
        // the content.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }
}
