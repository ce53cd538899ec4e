/*
 * Shows the user's credit records from the server, filtered by one of three statuses, each chosen
 * by tapping a tab. On create, the activity reads the saved TokenID from the "loginToken"
 * preferences and requests status 1. Each tab tap requests its own status and restyles the tabs so
 * only the chosen one is red and underlined. The request runs on an OkHttp background thread, and
 * its "data" array replaces the shared myCreditLists field. setCredit then rebuilds the grid's
 * adapter on the UI thread.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.MyCreditList;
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

public class CreditRecord extends AppCompatActivity implements View.OnClickListener {
  private MyGridView myGridView;
  private MyAdapter myAdapter;
  private ArrayList<MyCreditList> myCreditLists;
  private TextView tv_1, tv_2, tv_3;
  /**
   * Read once in onCreate and added to every request URL exactly as stored.
   */
  private String TokenID;
  /**
   * Status of the most recent request; responses for any other status are ignored.
   */
  private int currentStatus;


  private final Data application = new Data();
  /**
   * Base address taken from a Data instance built with this activity; the API path is appended to
   * it in getMyApplyList.
   */
  private final String url = application.getUrl();
  private ImageView fanhui_goods;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.yunpy_credit_record);
    StatusBarUtil1.setStatusBarMode(CreditRecord.this, true, R.color.colorControlActivated);
    SharedPreferences preferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
    TokenID = preferences.getString("TokenID", null);
    // initView must run first so myGridView exists by the time the response handler calls
    // setCredit.
    initView();
    getMyApplyList(1);

  }

  private void initView() {
    myGridView = (MyGridView) findViewById(R.id.myGridView);
    fanhui_goods = (ImageView) findViewById(R.id.fanhui_goods);
    myCreditLists = new ArrayList<>();
    fanhui_goods.setOnClickListener(this);
    tv_1 = (TextView) findViewById(R.id.tv_1);
    tv_2 = (TextView) findViewById(R.id.tv_2);
    tv_3 = (TextView) findViewById(R.id.tv_3);

    tv_1.setOnClickListener(this);
    tv_2.setOnClickListener(this);
    tv_3.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Each tab case starts the request, then restyles at once; the list itself only changes when
    // the asynchronous response arrives.
    switch (view.getId()) {
      case R.id.fanhui_goods:
        finish();
        break;
      case R.id.tv_1:
        getMyApplyList(1);
        tv_1.setTextColor(Color.parseColor("#FFFF1200"));
        tv_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          getResources().getDrawable(R.drawable.xia_hua_xian123));

        tv_2.setTextColor(Color.parseColor("#FF333333"));

        tv_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);

        tv_3.setTextColor(Color.parseColor("#FF333333"));

        tv_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);

        break;
      case R.id.tv_2:
        getMyApplyList(3);

        tv_1.setTextColor(Color.parseColor("#FF333333"));

        tv_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);

        tv_2.setTextColor(Color.parseColor("#FFFF1200"));
        tv_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          getResources().getDrawable(R.drawable.xia_hua_xian123));

        tv_3.setTextColor(Color.parseColor("#FF333333"));

        tv_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);
        break;
      case R.id.tv_3:
        getMyApplyList(2);

        tv_1.setTextColor(Color.parseColor("#FF333333"));

        tv_1.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);

        tv_2.setTextColor(Color.parseColor("#FF333333"));

        tv_2.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          null);

        tv_3.setTextColor(Color.parseColor("#FFFF1200"));
        tv_3.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
          getResources().getDrawable(R.drawable.xia_hua_xian123));

        break;
    }
  }

  /**
   * status is sent as the query parameter; the tabs pass 1, 2 or 3.
   */
  private void getMyApplyList(final int status) {
    currentStatus = status;
    OkHttpClient okHttpClient = new OkHttpClient();
    final Request request = new Request.Builder()
      .get()
      .url(url + "/api/v2/supplierCredit/myCreditList?TokenID=" + TokenID+ "&status=" + status)
      .build();
    Call call = okHttpClient.newCall(request);
    call.enqueue(new Callback() {
      // A network failure empties the grid and tells the user the list could not be loaded.
      @Override
      public void onFailure(Call call, IOException e) {
        showLoadError(status);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // The body is read on OkHttp's background thread, not the main thread.
        final String res = response.body().string();
        try {
          JSONObject object = new JSONObject(res);
          // getString throws JSONException when "status" is absent, which jumps to the catch and
          // skips the update below.
          object.getString("status");
          JSONArray data = object.getJSONArray("data");
          // Replaces the field's reference rather than filling the old list; a missing "data"
          // array also ends in the catch.
          final ArrayList<MyCreditList> list = (ArrayList<MyCreditList>) JSON.parseArray(data.toString(), MyCreditList.class);
          // Views may only be touched on the main thread, so building the adapter is posted there.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (status != currentStatus) {
                return;
              }
              myCreditLists = list;
              setCredit();

            }
          });
        } catch (JSONException e) {
          e.printStackTrace();
          showLoadError(status);
        }
      }
    });
  }

  private void showLoadError(final int status) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (status != currentStatus) {
          return;
        }
        myCreditLists = new ArrayList<>();
        setCredit();
        Toast.makeText(CreditRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
      }
    });
  }

  private void setCredit(){

    // A new adapter wraps the current myCreditLists on every response instead of refreshing the
    // old one.
    myAdapter = new MyAdapter<MyCreditList>(myCreditLists, R.layout.credit_name_list) {
      @Override
      public void bindView(ViewHolder holder, MyCreditList obj) {

        holder.setText(R.id.tv_name,obj.getSupplierName());
        holder.setImageGlidURl(R.id.img_head,obj.getSupplierAvatar());
        // The record's status picks which amount is shown and with which label. For example,
        // status 3 with a default amount of 5 shows "违约金5元". Any status other than 1–3 sets no
        // price text.
        if(obj.getStatus() == 1){
          holder.setText(R.id.tv_price,"赊欠"+obj.getOutstandingAmount()+"元");
        }else if (obj.getStatus() == 3){
          holder.setText(R.id.tv_price,"违约金"+obj.getDefaultAmount()+"元");
        }else  if(obj.getStatus()==2){
          holder.setText(R.id.tv_price,"已还款"+obj.getAmountPaid()+"元");
        }

      }
    };
    myGridView.setAdapter(myAdapter);

  }
}
