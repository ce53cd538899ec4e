/*
 * Store information screen that loads the current user's store through an asynchronous GET with
 * the saved token. It shows the store's avatar, name, shopkeeper name and description. fastjson
 * maps the response's data object to a Supplier, which replaces the placeholder Supplier created
 * in initView. The name and description rows pass the current Supplier's values as a name extra to
 * their edit screens, so until the response arrives they pass the placeholder's values. The back
 * button opens Member.
 */
package com.zalnetor.android.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreInformation extends AppCompatActivity {
    /**
     * A Data instance is created only to read the server base URL used by the store request.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Token read from the loginToken preferences; it is null when none was saved.
     */
    private String TokenID;

    private ImageView fanhui_goods;
    private TextView tv_suppiled;
    /**
     * Starts as a new Supplier in initView and is later replaced on the network callback thread.
     * The click handlers read whichever instance is current when tapped.
     */
    private Supplier supplier;
    private TextView tv_content;
    private TextView tv_name;
    private RelativeLayout ry_memeber;
    private ImageView img_head;           // 店铺头像
    private RelativeLayout ry_name;
    private RelativeLayout ry_self;
    private RelativeLayout ry_shopkeeperName;
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.yunpu_store_information);

        StatusBarUtil1.setStatusBarMode(StoreInformation.this, true, R.color.colorBlankTou);
        SharedPreferences share = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = share.getString("TokenID", null);
        // initView must come before the other calls, because it creates supplier and finds the
        // views they use.
        initView();
        getNideshop();
        returnAfter();
        enterEdit();
        enterContentEdit();
    }

    private void initView() {
        fanhui_goods = findViewById(R.id.fanhui_goods);
        supplier = new Supplier();
        ry_memeber = findViewById(R.id.ry_memeber);
        ry_name = findViewById(R.id.ry_name);
        ry_self = findViewById(R.id.ry_self);
        ry_shopkeeperName = findViewById(R.id.ry_shopkeeperName);
        tv_suppiled = findViewById(R.id.tv_suppiled);
        tv_content = findViewById(R.id.tv_content);
        tv_name = findViewById(R.id.tv_name);
        img_head = findViewById(R.id.img_head);
    }

    /**
     * 进入编辑页面
     */
    private void enterEdit() {
        ry_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreInformation.this, EditYunpuName.class);
                Bundle bu = new Bundle();
                // The store name goes under the name key; before the load completes, this is the
                // placeholder Supplier's name.
                bu.putString("name", supplier.getName());
                intent.putExtras(bu);
                startActivity(intent);
            }
        });
    }
    /**
     * 进入编辑页面
     */
    private void enterContentEdit() {
        ry_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StoreInformation.this, EditContent.class);
                Bundle bu = new Bundle();
                // The description is passed under the same name key that EditYunpuName receives
                // the store name under.
                bu.putString("name", supplier.getDescription());
                intent.putExtras(bu);
                startActivity(intent);
            }
        });
    }

    /**
     * 返回
     */
    private void returnAfter() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back starts Member rather than finishing this activity.
                Intent intent = new Intent(StoreInformation.this, Member.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取店铺信息
     *
     */
    private void getNideshop() {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/user/myYunPu?TokenID=" + TokenID)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject json = new JSONObject(responseData);
                    String stus = json.getString("status"); // 返回数据的状态值
                    // getJSONObject throws when data is missing or is not an object. That lands in
                    // the catch, and the views stay unfilled.
                    JSONObject find = json.getJSONObject("data");
                    // The parsed Supplier is assigned on the background thread before the UI
                    // update is posted, so the posted runnable reads the new instance.
                    supplier = JSON.parseObject(find.toString(), Supplier.class);

                    // Views may only be changed on the main thread, so filling them in is posted
                    // with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GlideImageLoader imageLoader =new GlideImageLoader();
                            imageLoader.displayImage(getApplication(), supplier.getAvatar(), img_head);
                            tv_suppiled.setText(supplier.getName());
                            tv_name.setText(supplier.getShopkeeperName());
                            tv_content.setText(supplier.getDescription());

                        }
                    });
                } catch (JSONException e) {
                    // A malformed body is only logged: no message is shown and supplier keeps its
                    // previous value.
                    e.printStackTrace();
                }
            }
        });
    }
}
