/*
 * Shows a customer-service phone number fetched from the server and opens the dialer with it when
 * tapped. onCreate binds the views through ButterKnife and then starts the request. The response
 * handler stores the number in phone and then updates the label on the UI thread. Clicks on the
 * back icon and on the number both go to onViewClicked.
 */
package com.zalnetor.android.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import lombok.SneakyThrows;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuAcitivty extends AppCompatActivity {

    /**
     * Set by ButterKnife.bind; it also acts as the tap target for dialing.
     */
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        ButterKnife.bind(this);
        getPhone();
    }

    @OnClick({R.id.fanhui_goods, R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_phone:
                // ACTION_DIAL only fills in the dialer, so no call is placed and no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // phone stays null until getPhone succeeds, so a tap before then only shows a notice.
                if (phone == null) {
                    Toast.makeText(this, "暂无客服电话", Toast.LENGTH_SHORT).show();
                    break;
                }
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
                break;
        }
    }

    private void getPhone() {
        // Requested once per onCreate; on an error the callback does nothing, so phone stays null.
        OkHttpUtils.get().url(Data.getInstance().getUrl()+"/api/v2/user/getContactUs").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Parsing errors below are caught; no checked exception is expected to escape.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                // A missing "data" object or "phone" field is caught here, and the label is not
                // updated.
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    // Assigned before the label is updated, so onViewClicked can dial it as soon
                    // as this line has run.
                    phone = data.getString("phone");
                } catch (JSONException e) {
                    // Skips the label update, so the layout's own text stays.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvPhone.setText("客服联系电话:"+phone+"(点击联系他)");
                    }
                });
            }
        });

    }
}
