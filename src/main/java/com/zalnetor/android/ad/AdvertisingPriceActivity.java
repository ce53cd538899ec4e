/*
 * Lets the user bid on an advertising position: enter a bid and a daily limit, pick an area, and
 * submit them to the server. onCreate reads the login token and asks the server for a reference
 * price for the position passed in the launching Intent. Choosing an area opens
 * AddressListActivity for a result; a reply sets the area text and areaCode, then fetches the
 * reference price again. Submitting opens a confirm dialog whose confirm button runs
 * saveAdvertisingPut, which checks both amounts, posts them as JSON, and on success returns a
 * result to the caller and finishes.
 */
package com.zalnetor.android.ad;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.AddressList;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the listener methods, only afterTextChanged and onAddressSelected do any work; dialogclose,
 * beforeTextChanged and onTextChanged are empty.
 */
public class AdvertisingPriceActivity extends AppCompatActivity implements OnAddressSelectedListener,
        AddressSelector.OnDialogCloseListener, TextWatcher {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.et_tou_jia)
    EditText etTouJia;
    @BindView(R.id.tv_border)
    TextView tvBorder;
    @BindView(R.id.bt_price)
    Button btPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.ly_choose_city)
    LinearLayout ly_choose_city;
    /**
     * Filled from the "loginToken" preferences in onCreate and is null when that key is missing;
     * only getReference sends it, while the submit request gets its token from Utils.getTokenId().
     */
    private String TokenID = "";

    /**
     * Taken from a throwaway AddressSelector in onCreate.
     */
    private AddressDictManager addressDictManager;
    private BottomDialog dialog;
    /**
     * The province/city/county/street codes and names are written together by onAddressSelected,
     * with an empty string for any level that is null.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String countyCode;
    private String countyName;
    private String streetCode;
    private String streetName;
    /**
     * Set only by onActivityResult and stays 0 until an area is picked there; saveAdvertisingPut
     * sends it as "areaCode".
     */
    private int areaCode;
    private int payType;
    private AddressList addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_price);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        ButterKnife.bind(this);
        SharedPreferences preferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // Runs before any area is chosen, so the "area" parameter is whatever tvCity shows from
        // the layout.
        getReference();
        addressDictManager = new AddressSelector(AdvertisingPriceActivity.this).getAddressDictManager();

        // This activity is the watcher, so every edit of the bid reaches afterTextChanged and
        // relabels the submit button.
        etTouJia.addTextChangedListener(this);


    }

    /**
     * Shows a full-width, centred confirm dialog; only its confirm button starts the submission.
     */
    private void postDialog() {
        final Dialog dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_sumbit = (TextView) inflate.findViewById(R.id.tv_sumbit);
        // The dialog layout has its own tv_sumbit view, used here as the question text; it is not
        // the activity's submit button.
        tv_sumbit.setText("是否投放出价？");

        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        //这句就是设置dialog横向满屏了。
        window.getDecorView().setPadding(0, 0, 0, 0);


        window.setGravity(Gravity.CENTER);

        // Color.alpha(0) is 0, so the window background becomes fully transparent and only the
        // inflated layout shows.
        window.getDecorView().setBackgroundColor(Color.alpha(0));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ActionBar.LayoutParams.MATCH_PARENT;
        params.height = ActionBar.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    saveAdvertisingPut();
                    // The dialog closes right after saveAdvertisingPut returns, whether its checks
                    // failed with a toast or a request went out; the server reply arrives later.
                    dialog.dismiss();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });
        dialog.show();
    }

    @OnClick({R.id.fanhui_goods, R.id.tv_sumbit, R.id.bt_price, R.id.ly_choose_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            // Request code 1200 with "flag" 1; onActivityResult acts only on result code 1100 for
            // this request.
            case R.id.ly_choose_city:
                Intent intent = new Intent(getApplication(), AddressListActivity.class);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, 1200);
                break;
            case R.id.tv_sumbit:
                postDialog();
                break;
        }
    }

    /**
     * Fetches the per-view reference price for the position and area and shows it on btPrice. A
     * network error does nothing, and a status other than 1 leaves the button text as it was.
     */
    private void getReference() {
        OkHttpUtils
                .get()
                .url(UrlConstants.reference)
                .addParams("TokenID", TokenID)
                .addParams("position", getIntent().getStringExtra("position"))
                .addParams("area", tvCity.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                // For example, putMoney "0.5" shows as "当前参考价￥0.5元(单次浏览价)".
                                btPrice.setText("当前参考价￥" + jsonObject.getJSONObject("data").getString("putMoney") + "元(单次浏览价)");
                            }
                        } catch (JSONException e) {
                            // A response that is not JSON, or lacks data.putMoney, is logged and
                            // ignored.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        provinceCode = province == null ? "" : province.code;
        cityCode = city == null ? "" : city.code;
        countyCode = county == null ? "" : county.code;
        streetCode = street == null ? "" : street.code;
        provinceName = province == null ? "" : province.name;
        cityName = city == null ? "" : city.name;
        countyName = county == null ? "" : county.name;
        streetName = street == null ? "" : street.name;
        // Names are joined with single spaces, and missing levels stay as empty slots: province P
        // and city C with no county or street give "P C  ".
        String sendArea = "" + (province == null ? "" : province.name) + " "
                + (city == null ? "" : city.name) + " "
                + (county == null ? "" : county.name) + " "
                + (street == null ? "" : street.name);

        tvCity.setText(sendArea);
        // Logs the three codes run together, with no separator.
        Log.e("区域编码是",provinceCode+cityCode+countyCode);
        // Closes the bottom dialog only when one has been stored in the field.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the trimmed bid passes Utils.checkFalseEmpty, the button reads, for example,
        // "立即支付：￥50" for "50". Otherwise a toast appears and the button keeps the last accepted
        // amount.
        if (Utils.checkFalseEmpty(etTouJia.getText().toString().trim())) {
            tvSumbit.setText("立即支付：￥" + etTouJia.getText().toString().trim());
        } else {
            ToastUtil.makeText(getApplication(), "投放价格不能为空");
        }
    }


    /**
     * 提交广告位价格
     */
    private void saveAdvertisingPut() throws JSONException {
        // Checks the bid first, then the daily limit, and shows only the first failing message;
        // nothing is sent unless both pass.
        if (!Utils.checkFalseEmpty(etTouJia.getText().toString().trim())) {
            ToastUtil.makeText(getApplication(), "投放价格不能为空");
        } else if (!Utils.checkFalseEmpty(etPrice.getText().toString().trim())) {
            ToastUtil.makeText(getApplication(), "每日限额金额不能为空");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // The "id" extra is sent as a string and becomes "0" when the Intent lacks it.
                jsonObject.put("id", "" + getIntent().getIntExtra("id", 0));
                jsonObject.put("position", getIntent().getStringExtra("position"));
                jsonObject.put("bid", etTouJia.getText().toString().trim());
                jsonObject.put("dailyMoney", etPrice.getText().toString().trim());
                // The area is the text on tvCity, so it is the layout's text until
                // onAddressSelected or onActivityResult changes it.
                jsonObject.put("area", tvCity.getText().toString().trim());
                jsonObject.put("areaCode", areaCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("数据是",jsonObject.toString());
            // The endpoint is built from Data's base URL, with the token added as a query
            // parameter; the body is the JSON object as a UTF-8 string.
            OkHttpUtils
                    .postString()
                    .url(Data.getInstance().getUrl() + "/api/v2/advertising/put?TokenID=" + Utils.getTokenId())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject.toString())
                    .build()
                    .execute(new StringCallback() {


                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Called on a transport failure; a server-side rejection arrives in
                            // onResponse instead.
                            ToastUtil.makeText(AdvertisingPriceActivity.this.getApplication(), "提交失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // message is read before status is checked. A reply without
                                // "message" gives an empty string.
                                String message = jsonObject.optString("message");
                                // Success hands result code 1200 with "status" 3 back to the
                                // launching screen, then closes this one.
                                if (jsonObject.getInt("status") == 1) {//成功
                                    Intent intent = new Intent();
                                    intent.putExtra("status", 3);
                                    setResult(1200, intent);
                                    finish();
                                } else {
                                    // Any other status shows the server's message, which is empty
                                    // when the reply has no "message".
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.makeText(AdvertisingPriceActivity.this.getApplication(), message);
                                        }
                                    });

                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or lacks "status", is logged, and the
                                // screen stays open.
                                e.printStackTrace();
                            }
                        }
                    });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the area picker's reply (request 1200, result 1100), so a cancelled pick
        // changes nothing.
        if (requestCode == 1200 && resultCode == 1100) {
            // The area text is read from the extra under the key "procince", spelled as the picker
            // sends it.
            tvCity.setText(data.getStringExtra("procince"));
            // areaCode becomes 0 when the extra is absent.
            areaCode = data.getIntExtra("areaCode", 0);
            Log.e("是否有东西",areaCode+"");
            // The reference price is fetched again so that it matches the newly chosen area.
            getReference();

        }
    }
}
