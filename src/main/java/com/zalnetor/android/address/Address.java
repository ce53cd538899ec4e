/*
 * Shows the signed-in user's delivery addresses in a grid, and also serves as an address picker
 * for other screens. The list is fetched on create, after a default is set, and whenever the add
 * or edit screen returns; an empty reply swaps in the empty-state layout. Each row can mark itself
 * as default or open AddAddress for editing. Tapping a row opens order confirmation with that
 * address, returns its full region to the caller, or does both, depending on the starting extras
 * and Data.goodsId. Replies are parsed on OkHttp's thread and applied on the UI thread.
 */
package com.zalnetor.android.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.cart.OrderConfirm;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.AddressList;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address extends AppCompatActivity {
    private MyGridView addressGridView;
    private ArrayList<AddressList> addressLists=null;
    private  String TokenID;
    private BaseAdapter addressAdapter;
    private ImageView return_all;
    private TextView tv_add;
    private LinearLayout ly_show_empty;
    private ObservableScrollView scrollView_show;
    private final Data application=new Data();
    private final String url=application.getUrl();

    /**
     * Both are -1 unless the starting intent carried both extras. While both are -1, a row tap
     * skips the OrderConfirm launch.
     */
    private int addressId,userCouponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_address);

        StatusBarUtil1.setStatusBarMode(this,true, R.color.colorBlankTou);
        SharedPreferences pref = this.getSharedPreferences("loginToken", this.MODE_PRIVATE);
        TokenID= pref.getString("TokenID",null);

        initData();

        Bundle bundle = getIntent().getExtras();
         // The values are taken only when both keys are present. If just one is present, both
         // fields stay -1.
         if(bundle!=null&&bundle.containsKey("addressId")&&bundle!=null&&bundle.containsKey("userCouponId")){
             addressId=bundle.getInt("addressId");
             userCouponId=bundle.getInt("userCouponId");
         }else {
             addressId=-1;
             userCouponId=-1;
         }

        // The list load is asynchronous, so the grid stays empty until the reply arrives.
        getAddress();
        returnGoodsDetail();
        addAddress();
    }
    private void initData(){
        addressGridView = findViewById(R.id.address_choose);
        addressLists=new ArrayList<>();
        return_all=findViewById(R.id.return_all);
        tv_add=findViewById(R.id.tv_add);
        ly_show_empty=findViewById(R.id.ly_show_empty);
        scrollView_show=findViewById(R.id.scrollView_show);
    }
    /**
     * Back returns result code 4 with an empty "address" extra, so a caller reading that extra
     * gets a blank string.
     */
    private void returnGoodsDetail() {
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.putExtra("address","");
                setResult(4, intent);
                finish();
            }
        });

    }
    private void addAddress(){
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Address.this,AddAddress.class);
                // An id of "0" opens AddAddress in create mode. Request code 1 makes
                // onActivityResult reload the list when that screen returns.
                intent.putExtra("id","0");
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Marks one address as default on the server, passing id and token in the query. On status "1"
     * it calls getAddress, which sends its own request, so the icons update only after that
     * refetch. Other statuses and network failures change nothing.
     */
    private void setDefault(int id){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url+"/api/v2/address/setDefault?id="+id+"&TokenID="+TokenID)
                .build();//创建Request 对象

        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String responseData = response.body().string();//获取到的网页源码
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseData);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    if(status.equals("1")){
                        getAddress();
                    }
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
     * Replaces the whole list from the server. fastjson parses the data array into AddressList
     * objects on the network thread; the field swap and the view updates then happen together on
     * the UI thread. A missing data array or bad JSON is caught, and the previously shown list
     * stays.
     */
    private void getAddress(){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url+"/api/v2/address/list?TokenID="+TokenID)
                .get()
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String responseData = response.body().string();//获取到的网页源码
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseData);
                    final String status = jsonObject.getString("status");
                    final JSONArray jsonArray=jsonObject.getJSONArray("data");
                    final ArrayList<AddressList> parsedLists=(ArrayList<AddressList>) JSON.parseArray(jsonArray.toString(), AddressList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addressLists=parsedLists;
                            // An empty list shows the empty-state layout and hides the scroll
                            // view. Otherwise a new adapter is built for the new list.
                            if(addressLists.size()==0||addressLists==null){
                                ly_show_empty.setVisibility(View.VISIBLE);
                                scrollView_show.setVisibility(View.GONE);
                            }else {
                                ly_show_empty.setVisibility(View.GONE);
                                scrollView_show.setVisibility(View.VISIBLE);
                                setAddressAdapter();
                            }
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
     * Builds a fresh adapter over the current addressLists each time it is called, and reattaches
     * the row-click listener. Row callbacks read the position from the holder at click time and
     * index addressLists with it.
     */
    private void setAddressAdapter(){
        addressAdapter = new MyAdapter<AddressList>(addressLists,R.layout.address_grid) {
            @Override
            public void bindView(final ViewHolder holder, AddressList obj) {
                holder.setText(R.id.address_name, obj.getUserName());
                holder.setText(R.id.address_fullRegion, obj.getFullRegion());
                holder.setText(R.id.address_tel, obj.getTelNumber());
                // An isDefault of 0 shows the plain icon; any other value shows the selected one.
                if(obj.getIsDefault()==0){
                    holder.setImageResource(R.id.address_default,R.mipmap.address_no);
                }else {
                    holder.setImageResource(R.id.address_default,R.mipmap.address_in);
                }
                holder.setOnClickListener(R.id.address_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positon = holder.getItemPosition();
                        setDefault(addressLists.get(positon).getId());
                    }
                });
                holder.setOnClickListener(R.id.img_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positon = holder.getItemPosition();
                        Intent intent=new Intent(Address.this,AddAddress.class);
                        intent.putExtra("id",String.valueOf(addressLists.get(positon).getId()));
                        startActivityForResult(intent,1);
                    }
                });
            }
        };
        addressGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A row tap runs two independent checks. With the picker extras it opens
                // OrderConfirm, carrying the row's id and the saved userCouponId. When
                // Data.goodsId is non-zero, it also returns the row's full region with result code
                // 4 and closes. With neither, the tap does nothing.
                if(addressId!=-1||userCouponId!=-1){
                    Intent intent = new Intent(Address.this.getApplication(), OrderConfirm.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("addressId",addressLists.get(position).getId());
                    bundle.putInt("userCouponId",userCouponId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if(Data.goodsId!=0){
                    Intent intent=new Intent();
                    intent.putExtra("address",addressLists.get(position).getFullRegion());
                    setResult(4, intent);
                    finish();
                }
            }
        });


        addressGridView.setAdapter(addressAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from AddAddress reloads the list, whatever its result code, because both add
        // and edit start it with request code 1.
        if(requestCode == 1 ){
            getAddress();
        }
    }

}
