/*
 * Lets the user create a delivery address, or edit or delete an existing one, depending on the
 * "id" string extra: "0" means create, and any other value is fetched from the address detail
 * endpoint to prefill the form. The area comes from a BottomDialog picker, whose callback fills
 * the province, city, county and street code and name fields that saveAddress later sends. Save
 * and delete each post to the server with OkHttp. On status "1" they set result code 1 and close,
 * so the caller can reload its list; any other status shows the server's message. OkHttp callbacks
 * run off the main thread, so each one moves back with runOnUiThread before it touches views.
 */
package com.zalnetor.android.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.CityListView;
import com.zalnetor.android.pojo.AddressList;
import com.zalnetor.android.pojo.City;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.db.manager.AddressDictManager;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the area text view, and it also receives the picker's
 * selection and close callbacks.
 */
public class AddAddress extends AppCompatActivity implements View.OnClickListener, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener{

    private TextView save_address;
    private CityListView dlg_grid = null;
    private BaseAdapter baseAdapter,guigeAdapter;
    private ListView cityListView;
    private List<City> provinceList = null, cityList = null,areaList=null,zhenList=null,list=null;


    //省 Code Name
    private String provinceCode;
    private String provinceName;
    //城市 Code Name
    private String cityCode;
    private String cityName;
    //区 Code Name
    private String countyCode;
    private String countyName;
    //街道 Code Name
    private String streetCode;
    private String streetName;

    private AddressList addressList;

    private TextView mSelectorContent;
    private AddressDictManager addressDictManager;
    private BottomDialog dialog;
    private ImageView iv_default,retur_address;
    private LinearLayout mViewcontent,choose_city,ly_delete,ly_save;
    private TextView save_address1,delet_address,tv_title;

    /**
     * Data is created here only to read the base URL, and every endpoint below is appended to it.
     */
    private final Data application=new Data();
    private final String url=application.getUrl();

    private boolean choose=false;//是否默认
    /**
     * Sent as isDefault when saving: 1 marks the default address, 0 does not. The toggle and the
     * detail load both keep it in step with choose.
     */
    private int isDefault=0;
    private EditText et_name,et_tel,et_detailInfo;

    private  int goodsId,id;
    private  String TokenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_add_address);
        StatusBarUtil1.setStatusBarMode(this,true, R.color.colorBlankTou);

        // The token may be null when no login has been stored. It is passed as-is to every request
        // below, except the delete form, which sends it as an empty string.
        SharedPreferences pref = this.getSharedPreferences("loginToken", this.MODE_PRIVATE);
        TokenID= pref.getString("TokenID",null);

        // Views must be bound before the branch below, because that branch sets listeners and text
        // on them.
        inintData();

        mSelectorContent = findViewById(R.id.tv_selector_area);

        Intent intent=getIntent();
        String Id=intent.getStringExtra("id");

        // getStringExtra returns null when the extra is absent, so callers must always pass "id",
        // and Integer.parseInt needs it to be a decimal number. For example, "0" gives the 新建
        // layout with only the create button wired, while "15" loads address 15 and wires the
        // edit-save and delete buttons to id 15.
        if(intent.getStringExtra("id").equals("0")){
            // In create mode, id 0 ends up in the JSON body posted to the save endpoint.
            saveAddressClick(Integer.parseInt(Id));
            tv_title.setText("新建");
            ly_save.setVisibility(View.VISIBLE);
            ly_delete.setVisibility(View.GONE);
        }else {
            // The detail request is asynchronous, so the form may be filled after the listeners
            // below are set. A save tapped before the reply arrives sends whatever the fields hold
            // at that moment.
            getaddressDetail(Integer.parseInt(Id));
            saveAddressAndClick(Integer.parseInt(Id));
            deletAddress(Integer.parseInt(Id));
            ly_save.setVisibility(View.GONE);
            ly_delete.setVisibility(View.VISIBLE);
            tv_title.setText("重新编辑地址");
        }
        // Here the selector is used only for its dictionary manager and text size; the picker the
        // user sees is the BottomDialog built in onClick.
        final AddressSelector selector = new AddressSelector(this);
        mViewcontent= (LinearLayout) findViewById(R.id.content);
        mSelectorContent.setOnClickListener(this);
        //获取地址数据管理器
        addressDictManager = selector.getAddressDictManager();

        //设置字体大小
        selector.setTextSize(12);
        //设置默认
        iv_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips choose and keeps isDefault and the icon in step with it.
                // Unchecked to checked sets isDefault to 1, and a second tap sets it back to 0.
                choose=!choose;
                if (choose){
                    iv_default.setImageResource(R.mipmap.address_choose_in);
                    isDefault=1;
                }else {
                    iv_default.setImageResource(R.mipmap.address_choose);
                    isDefault=0;
                }
            }
        });
    }
    /**
     * Looks up every view that later code uses. returAddress is called last because it needs
     * retur_address to be bound already.
     */
    private void inintData(){
        iv_default=findViewById(R.id.set_default);
        choose_city=findViewById(R.id.choose_city);
        save_address=findViewById(R.id.save_address);
        et_name=findViewById(R.id.et_name);
        et_tel=findViewById(R.id.et_tel);
        et_detailInfo=findViewById(R.id.et_detailInfo);
        tv_title=findViewById(R.id.tv_title);
        retur_address=findViewById(R.id.retur_address);
        save_address1=findViewById(R.id.save_address1);
        ly_delete=findViewById(R.id.ly_delete);
        ly_save=findViewById(R.id.ly_save);
        delet_address=findViewById(R.id.delet_address);

        returAddress();
    }

    /**
     * Create mode wires only the save_address button, with the id that onCreate parsed, which is 0
     * on this path.
     */
    private void saveAddressClick(final int id)//添加
    {
        save_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              saveAddress(id);
            }
        });
    }
    /**
     * Edit mode wires the second save button, so the posted body carries the existing address id
     * instead of 0.
     */
    private void saveAddressAndClick(final int id){//编辑

        save_address1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAddress(id);
            }
        });
    }
    private void deletAddress(final int id){//删除
        delet_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delete(id);
            }
        });
    }

    /**
     * Posts the token and id as a form body; here a null token is sent as an empty string. On
     * status "1" it sets result code 1 and finishes, so the list screen reloads. Any other status
     * shows the server's message and leaves the screen open.
     */
    private void delete(int id){
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID",TokenID == null ? "" : TokenID)
                .add("id",String.valueOf(id))
                .build();

        Request request = new Request.Builder()
                .post(formBody) //post请求
                .url(url+"/api/v2/address/delete")
                .build();//创建Request 对象
        okHttpClient.newCall(request).enqueue(new Callback() {

            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-JSON body, or a missing "status" or "message" field, ends up in the catch
                // and a toast is shown to the user.
                final String responseData = response.body().string();//获取到的网页源码
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    final String status=jsonObject.getString("status");
                    final String message=jsonObject.getString("message");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(status.equals("1")){
                                Intent intent2 = new Intent();
                                setResult(1, intent2);
                                finish();
                            }else {
                                Toast.makeText(AddAddress.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    showServerBusy();
                }

            }
            // Network failures show a toast here, and the screen stays open.
            @Override
            public void onFailure(Call call, IOException e) {
                showServerBusy();
            }
        });
    }

    /**
     * Shared error toast for save and delete replies that fail or cannot be parsed. It posts to
     * the UI thread because OkHttp calls back on a background thread.
     */
    private void showServerBusy() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(AddAddress.this.getApplication(), "服务器繁忙");
            }
        });
    }

    /**
     * The back button also returns result code 1. Address reloads on request code 1 whatever the
     * result, so leaving without changes still triggers a refetch.
     */
    private void returAddress(){
        retur_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent();
                setResult(1, intent2);
                finish();
            }
        });
    }

    /**
     * Fetches one address, with the id and token passed as query parameters, and fills the form on
     * the UI thread. The reply must carry status, message and a data object, and fastjson maps
     * data onto AddressList. A parse error or a network failure leaves the form blank.
     */
    private void getaddressDetail(int id){//根据地址id获取详情
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url+"/api/v2/address/detail?id="+id+"&TokenID="+TokenID)
                .build();//创建Request 对象

        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String responseData = response.body().string();//获取到的网页源码
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseData);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    final JSONObject data=jsonObject.getJSONObject("data");
                    System.out.println(data.toString());
                    // addressList is assigned on the network thread and read only inside the
                    // runnable posted right after.
                    addressList=JSON.parseObject(data.toString(),AddressList.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            et_tel.setText(addressList.getTelNumber());
                            et_name.setText(addressList.getUserName());
                            et_detailInfo.setText(addressList.getDetailInfo());
                            // Only the display text is filled here. The province, city and county
                            // name and code fields stay null unless the user picks an area again.
                            mSelectorContent.setText(addressList.getProvinceName()+" "+
                                    addressList.getCityName()+" "+addressList.getCountyName());
                            // Saving sends isDefault, so a default address stays the default.
                            isDefault=addressList.getIsDefault();
                            choose=isDefault==1;
                            iv_default.setImageResource(choose?R.mipmap.address_choose_in:R.mipmap.address_choose);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
    /**
     * Checks phone, then recipient name, then detail text, each trimmed. It stops at the first
     * empty one and shows that field's own toast, so no request is sent.
     */
    private void saveAddress(final int id) {//保存收货地址
        if(et_tel.getText().toString().trim().length()>=0&&!et_tel.getText().toString().trim().isEmpty()){
            if(et_name.getText().toString().trim().length()>=0&&!et_name.getText().toString().trim().isEmpty()){
                if(et_detailInfo.getText().toString().trim().length()>=0&&!et_detailInfo.getText().toString().trim().isEmpty()){
                    // Builds a JSON body and posts it, with the token sent in the query string
                    // rather than in the body.
                    final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
                    JSONObject postdata = new JSONObject();
                    try {
                        postdata.put("telNumber", et_tel.getText().toString().trim());
                        // Android's JSONObject.put removes the key when the value is null, so
                        // names still unset because no area was picked are left out of the body.
                        postdata.put("provinceName", provinceName);
                        postdata.put("userName", et_name.getText().toString().trim());
                        postdata.put("cityName", cityName);
                        postdata.put("countyName", countyName);
                        postdata.put("detailInfo", et_detailInfo.getText().toString().trim());
                        postdata.put("id", id);
                        postdata.put("isDefault", isDefault);
                        // The province, city and street codes are joined with no separator, and
                        // the county code is not included. For example, codes 11, 1101 and
                        // 110101001 give 111101110101001.
                        postdata.put("nationalCode", provinceCode+cityCode+streetCode);
                        postdata.put("postalCode", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody body = RequestBody.create(MEDIA_TYPE_JSON,String.valueOf(postdata) );
                    Request request = new Request.Builder()
                            .url(url+"/api/v2/address/save?TokenID="+TokenID)
                            .post(body)
                            .build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            final String responseData = response.body().string();//获取到的网页源码
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(responseData);
                                final String status = jsonObject.getString("status");
                                final String message = jsonObject.getString("message");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same handling as delete: status "1" closes the screen
                                        // with result code 1, and anything else shows the server's
                                        // message.
                                        if(status.equals("1")){
                                            Intent intent2 = new Intent();
                                            setResult(1, intent2);
                                            finish();
                                        }else {
                                            Toast.makeText(AddAddress.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showServerBusy();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(AddAddress.this.getApplication(), "服务器繁忙");
                                }
                            });

                        }
                    });
                }else {
                    Toast.makeText(AddAddress.this.getApplication(), "详细地址不能为空", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(AddAddress.this.getApplication(), "收货人不能为空", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(AddAddress.this.getApplication(), "手机号不能为空", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Handles taps on the area text view. The dialog is built and styled once, then reused, so
     * later taps only show it again.
     */
    @Override
    public void onClick(View v) {
        if (dialog != null) {
            dialog.show();
            return;
        }
        //绑定监听
        dialog = new BottomDialog(this);
        dialog.setOnAddressSelectedListener(this);
        dialog.setDialogDismisListener(this);
        //设置样式
        dialog.setTextSize(12);
        dialog.setIndicatorBackgroundColor(android.R.color.holo_orange_light);
        dialog.setTextSelectedColor(R.color.colorBlank);
        dialog.setTextUnSelectedColor(R.color.colorBlank);
        dialog.show();
    }

    @Override
    public void onAddressSelected(Province province, com.smarttop.library.bean.City city, County county, Street street) {
        provinceCode = province == null ? "" : province.code;
        cityCode = city == null ? "" : city.code;
        countyCode = county == null ? "" : county.code;
        streetCode = street == null ? "" : street.code;

        provinceName = province == null ? "" : province.name;
        cityName = city == null ? "" : city.name;
        countyName = county == null ? "" : county.name;
        streetName = street == null ? "" : street.name;

        mSelectorContent.setText(provinceName + " " + cityName + " " + countyName + " " + streetName);
        if (dialog != null) dialog.dismiss();

    }

    @Override
    public void dialogclose() {
        if (dialog != null) dialog.dismiss();
    }

    /**
     * 根据已选地址的Code查询省市区街道
     */
    private void getSelectedArea() {
        addressDictManager.getProvince(provinceCode);
        addressDictManager.getCity(cityCode);
        addressDictManager.getCounty(countyCode);
        addressDictManager.getStreet(streetCode);
    }

}
