/*
 * Lets the user add or edit a sales outlet, or delete an existing one, and reports the outcome
 * back to the screen that opened it. The launching Intent supplies id, position and groupId. A
 * non-zero id switches to edit mode: the outlet's saved values are loaded into the form and the
 * delete button is shown. The region comes from a separate list screen, whose result fills the
 * area text and areaCode. Saving validates the form and posts a JSON body, while deleting posts
 * the id after a confirmation dialog. Both success paths finish with result code 1100.
 */
package com.zalnetor.android.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AddManageSalesActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    EditText tvAddressDetail;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.et_phone)
    EditText et_phone;
    private BoxDialog boxDialog;
    /**
     * Holds the outlet loaded by getDettail in edit mode, replaced whole by each successful detail
     * response.
     */
    private AdBranchListEntiy adBranchListEntiy = new AdBranchListEntiy();
    /**
     * Receives the server's copy of the saved outlet, which is sent back to the caller; it is
     * assigned from the response data once the status shows success.
     */
    private AdBranchListEntiy returnAdBranchListEntiy = new AdBranchListEntiy();
    /**
     * Region code kept as a string and set together with tvAddress, both when a region is picked
     * and when details load.
     */
    private String areaCode;
    /**
     * Token read from the loginToken preferences and used only by saveBranch; getDettail and
     * deleteBranch call Utils.getTokenId() instead.
     */
    private String TokenID;
    private int id;//判断是添加还是编辑  id为0时是添加，否则是编辑
    /**
     * Index of the outlet in the caller's list, echoed back unchanged in the save result; -1 when
     * the caller passed none.
     */
    private int position = -1;
    /**
     * Non-zero marks a group outlet: saving then sends type "group" with groupId and the caller's
     * name extra instead of type "branch".
     */
    private int groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_manage_sales);
        ButterKnife.bind(this);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        id = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", -1);
        groupId = getIntent().getIntExtra("groupId", 0);
        Log.e("id是：", id + "");
        TokenID = sharedPreferences.getString("TokenID", null);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);


        // Details arrive asynchronously and the form stays editable meanwhile, so anything typed
        // before the reply is overwritten by the loaded values.
        if (id != 0) {
            getDettail();
            tvFabu.setText("编辑销售网点");
            tv_delete.setVisibility(View.VISIBLE);
        }

    }


    /**
     * All four clickable views share this handler and are told apart by view id.
     */
    @OnClick({R.id.fanhui_goods, R.id.tv_address, R.id.btn_save, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_address:
                // Shared static flag set to 1 before the address list opens, alongside the flag
                // extra of 1.
                Data.isAddressDetile = 1;
                Intent i = new Intent();
                i.setClass(getApplication(), AddressListActivity.class);
                i.putExtra("flag", 1);
                // Request code 1200 is the one onActivityResult matches to read back the region.
                startActivityForResult(i, 1200);
                break;
            case R.id.btn_save:
                // The checks run in order and stop at the first failure, so only one toast
                // appears, and saveBranch runs only when all four pass; the phone must also
                // satisfy Utils.isChinaPhoneLegal.
                if (!Utils.checkFalseEmpty(etName.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "名称不能为空");
                } else if (!Utils.checkFalseEmpty(tvAddress.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "请选择所在地区");
                } else if (!Utils.checkFalseEmpty(tvAddressDetail.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "请填写详细地址");
                } else if (!Utils.isChinaPhoneLegal(et_phone.getText().toString().trim())) {
                    ToastUtil.makeText(getApplication(), "请填写正确的手机号码");
                } else {
                    saveBranch();
                }
                break;
            case R.id.tv_delete:
                deleteDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1200) {//地区选择
            // Only result code 1100 is read; any other result, such as backing out of the list,
            // leaves the area text and areaCode as they were.
            if (resultCode == 1100) {
                tvAddress.setText(data.getStringExtra("procince"));
                // A missing areaCode extra defaults to 0, giving the string "0".
                areaCode = data.getIntExtra("areaCode", 0) + "";
                Log.e("返回的数据是", data.getStringExtra("procince") + areaCode);
            }
        }
    }


    /*保存所有修改*/
    private void saveBranch() {
        // Builds the JSON from trimmed field values and posts it with OkHttp's enqueue, so the
        // callbacks run off the main thread and every UI change is wrapped in runOnUiThread.
        MediaType type = MediaType.parse("application/json; charset=utf-8");
        JSONObject data = new JSONObject();
        try {
            data.put("storeName", etName.getText().toString().trim());
            data.put("area", tvAddress.getText().toString().trim());
            data.put("address", tvAddressDetail.getText().toString().trim());
            data.put("areaCode", areaCode + "");
            // Sent as a string, "0" in add mode and the outlet's id in edit mode.
            data.put("id", id + "");
            data.put("phone", et_phone.getText().toString().trim());

            if (groupId != 0){
                data.put("type", "group");
                data.put("groupId", groupId);
                data.put("name",getIntent().getStringExtra("name"));
            }else {
                data.put("type", "branch");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("添加上传的东西", data.toString());
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(type, String.valueOf(data));
        Request request = new Request.Builder()
                .url(UrlConstants.SAVEBRANCH + "?TokenID=" + TokenID)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                            }
                        });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(string);
                    // Status is compared here as the string "1", whereas getDettail and
                    // deleteBranch read it with getInt.
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // On success, if data is missing or is not an object, this throws a
                    // JSONException that the catch below only logs, so finish does not happen.
                    if (status.equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        returnAdBranchListEntiy = JSON.parseObject(object.toString(), AdBranchListEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                // The returned outlet and the original position go back with
                                // result code 1100, the same code deleteBranch uses.
                                intent.putExtra("adBranchListEntiy", returnAdBranchListEntiy);
                                intent.putExtra("position", position);
                                setResult(1100, intent);
                                finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /*获取详情信息*/
    private void getDettail() {
        // Fetches the outlet by id with a GET request that carries the token and id as parameters;
        // on status 1 it fills the form on the UI thread.
        OkHttpUtils
                .get()
                .url(UrlConstants.GETBRANCHINFO)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    // Failures show a toast and leave the form empty in edit mode.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.makeText(getApplication(), "服务器繁忙");

                    }

                    // JSONExceptions from parsing are caught and logged inside onResponse.
                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            adBranchListEntiy = JSON.parseObject(data.toString(), AdBranchListEntiy.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Concatenation turns the area code into a string, so a null
                                    // value becomes "null".
                                    areaCode = adBranchListEntiy.getAreaCode()+"";
                                    etName.setText(adBranchListEntiy.getStoreName());
                                    tvAddress.setText(adBranchListEntiy.getArea());
                                    tvAddressDetail.setText(adBranchListEntiy.getAddress());
                                    et_phone.setText(adBranchListEntiy.getPhone());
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
     * Inflates prompt_dialog as a centered, cancelable confirmation, and boxDialog is reassigned
     * each time this is shown.
     */
    private void deleteDialog() {
        View dialog = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null, false);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);


        tv_content.setText("是否删除该网点？");
        // 取消弹窗
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is only started here, and the dialog closes at once; the
                // toast and finish come later from the response.
                deleteBranch();
                boxDialog.dismiss();
            }
        });

        boxDialog = new BoxDialog(this, dialog, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    /*删除该网点*/
    private void deleteBranch() {
        // Posts the token and the single id, under the key "ids", as form parameters.
        OkHttpUtils
                .post()
                .url(UrlConstants.DELETEBRANCH)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("ids", id + "")
                .build()
                .execute(new StringCallback() {
                    // Network errors are ignored, so the user sees no toast and stays on the
                    // screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "删除成功");
                                    Intent intent = new Intent();
                                    // Uses the same result code as a save, but the Intent carries
                                    // no extras, unlike the save result.
                                    setResult(1100, intent);
                                    finish();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "删除失败");
                                }
                            });

                        }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.makeText(getApplication(), "删除失败");
                        }
                    }
                });
    }
}
