/*
 * Shows a six-tab credit screen built on a pager whose pages come from
 * CreditIndexFragmentPagerAdapter, with the first tab chosen from the intent's "status" extra.
 * onCreate sets default values for the saved login entries, builds the adapter, lets bindViews
 * wire the views and pick the start tab, and then enqueues four background GET requests. Each
 * request sends the stored TokenID, parses a JSON reply whose "status" must be "1", and posts its
 * UI change through runOnUiThread. Those changes are the fourth tab's visibility, two count
 * badges, and which of tabs five and six is shown. The requests run independently and touch
 * separate views, so the order of their replies does not matter.
 */
package com.zalnetor.android.credit;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.fragment.CreditIndexFragmentPagerAdapter;
import com.zalnetor.android.fragment.ProhibitScrollViewPager;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the six tab rows and as the page-change listener for the pager,
 * so only onClick and bindViews change which tab label is selected.
 */
public class CreditIndex extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Clickable tab rows; the replies to getUser_2 and getNideshop may hide the fourth, fifth and
     * sixth.
     */
    private LinearLayout ly_tab_menu_channel, ly_tab_menu_channe4,
            ly_tab_menu_channe3,
            ly_tab_menu_channe5,
            ly_tab_menu_channe6,
            ly_tab_menu_channe2;

    /**
     * Labels inside the rows; their selected state marks the current tab, and onClick keeps one at
     * a time selected by clearing all of them first.
     */
    private TextView tab_menu_channe1,
            tab_menu_channe4,
            tab_menu_channe3,
            tab_menu_channe5,
            tab_menu_channe6,
            tab_menu_channe2;

    private ProhibitScrollViewPager vpager;
    private CreditIndexFragmentPagerAdapter mAdapter;
    /**
     * TokenID is appended to every request URL; status first holds the saved login value, then
     * onCreate replaces it with the start-tab code.
     */
    private String TokenID,status;
    /**
     * Count badges filled by getMyCreditTotal and getSupplierCreditTotal.
     */
    private TextView tab_menu_channel_num,tab_menu_channel_num1;

    /**
     * Pager indices for tabs one to six: tab n maps to index n-1.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    public static final int PAGE_FOUR = 3;
    public static final int PAGE_FIVE = 4;
    public static final int PAGE_SIX = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_credit_index);
        StatusBarUtil1.setStatusBarMode(this, true,R.color.colorBlankTou);

        // Login values are stored under "loginToken"; a missing TokenID is written back as empty
        // and a missing status as "401", so both keys exist after this. commit() writes
        // synchronously before onCreate continues.
        SharedPreferences setting = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = setting.getString("TokenID", null);
        status =setting.getString("status", null);
        System.out.println("tokenId是是别人吧");
        if(TokenID==null||TokenID.equals("")){
            SharedPreferences.Editor editor=setting.edit();
            editor.putString("TokenID","");
            editor.commit();
        }
        if(status==null||status.equals("401")){
            SharedPreferences.Editor editor=setting.edit();
            editor.putString("status","401");
            editor.commit();
        }
        // The adapter must exist before bindViews, which attaches it to the pager.
        mAdapter = new CreditIndexFragmentPagerAdapter(
                getSupportFragmentManager());

        // The saved status is overwritten here, so the start tab depends only on the intent: a
        // "status" extra picks it, and without one it is "0", the first tab. For example, an extra
        // of "2" makes bindViews select label three and pager index PAGE_THREE.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("status")){
            status = extras.getString("status");
        }else{
            status="0";
        }
        // bindViews must run before the requests, because their callbacks write to the views it
        // looks up.
        bindViews();
        getUser_2();
        getMyCreditTotal();
        getSupplierCreditTotal();
        getNideshop();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        ly_tab_menu_channel = (LinearLayout) findViewById(R.id.ly_tab_menu_channel);
        ly_tab_menu_channe2 = (LinearLayout) findViewById(R.id.ly_tab_menu_channe2);
        ly_tab_menu_channe3 = (LinearLayout) findViewById(R.id.ly_tab_menu_channe3);
        ly_tab_menu_channe4 = (LinearLayout) findViewById(R.id.ly_tab_menu_channe4);
        ly_tab_menu_channe5 = (LinearLayout) findViewById(R.id.ly_tab_menu_channe5);
        ly_tab_menu_channe6 = (LinearLayout) findViewById(R.id.ly_tab_menu_channe6);

        tab_menu_channe1=(TextView) findViewById(R.id.tab_menu_channel);
        tab_menu_channe2=(TextView) findViewById(R.id.tab_menu_channe2);
        tab_menu_channe3=(TextView) findViewById(R.id.tab_menu_channe3);
        tab_menu_channe4=(TextView) findViewById(R.id.tab_menu_channe4);
        tab_menu_channe5=(TextView) findViewById(R.id.tab_menu_channe5);
        tab_menu_channe6=(TextView) findViewById(R.id.tab_menu_channe6);

        tab_menu_channel_num=(TextView) findViewById(R.id.tab_menu_channel_num);
        tab_menu_channel_num1=(TextView) findViewById(R.id.tab_menu_channel_num1);

        // All six rows share this activity's onClick, which tells them apart by view id.
        ly_tab_menu_channel.setOnClickListener(this);
        ly_tab_menu_channe2.setOnClickListener(this);
        ly_tab_menu_channe3.setOnClickListener(this);
        ly_tab_menu_channe4.setOnClickListener(this);
        ly_tab_menu_channe5.setOnClickListener(this);
        ly_tab_menu_channe6.setOnClickListener(this);
        vpager = (ProhibitScrollViewPager) findViewById(R.id.vpager);
        vpager.setAdapter(mAdapter);
        // The pager starts on PAGE_ONE and the branch below may move it; a status matching no
        // branch leaves page one shown with no label selected.
        vpager.setCurrentItem(PAGE_ONE);
        vpager.addOnPageChangeListener(this);
        // status is never null here, since onCreate always assigns it before calling bindViews.
        if (status.equals("0")){
            vpager.setCurrentItem(PAGE_ONE);
            tab_menu_channe1.setSelected(true);
            vpager.addOnPageChangeListener(this);
        }else if (status.equals("1")){
            vpager.setCurrentItem(PAGE_TWO);
            tab_menu_channe2.setSelected(true);
            vpager.addOnPageChangeListener(this);
        }else if (status.equals("2")){
            tab_menu_channe3.setSelected(true);
            vpager.setCurrentItem(PAGE_THREE);
            vpager.addOnPageChangeListener(this);
        }else if (status.equals("3")){
            tab_menu_channe4.setSelected(true);
            vpager.setCurrentItem(PAGE_FOUR);
            vpager.addOnPageChangeListener(this);
        }else if (status.equals("4")){
            tab_menu_channe5.setSelected(true);
            vpager.setCurrentItem(PAGE_FIVE);
            vpager.addOnPageChangeListener(this);
        }else if (status.equals("6")){
            tab_menu_channe6.setSelected(true);
            vpager.setCurrentItem(6);
            vpager.addOnPageChangeListener(this);

        }
    }

    /**
     * 根据是否有supplierId控制第四个标签的显示
     */
    private void getUser_2(){
        // enqueue returns at once and runs the callback off the main thread, which is why every
        // view change below goes through runOnUiThread.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/user/userInfo?TokenID="+TokenID)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; a body that is not JSON makes the constructor
                // throw JSONException, which is caught below and leaves the views unchanged.
                final String result = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // This local status shadows the field; only "1" counts as success, and any
                    // other value skips the update.
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        final JSONObject object=jsonObject.getJSONObject("data");

                        // isNull catches both a missing key and a JSON null, where getInt would
                        // throw; the boxed Integer lets null mean no supplierId.
                        final Integer data =object.isNull("supplierId") ? null : object.getInt("supplierId");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Tab four shows only when the user record carries a supplierId.
                                if (data==null){
                                    ly_tab_menu_channe4.setVisibility(View.GONE);
                                }else{
                                    ly_tab_menu_channe4.setVisibility(View.VISIBLE);
                                }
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
     * Fetches a toBeProcessed count and, when it is non-zero, shows it on tab_menu_channel_num.
     */
    private void getMyCreditTotal(){
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/supplierCredit/getMyCreditTotal?TokenID="+TokenID)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // data and toBeProcessed are read before the status check, so a reply missing
                    // either throws and is caught whatever its status.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    final int toBeProcessed=dataObject.getInt("toBeProcessed");
                    if (status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A zero count leaves the badge as the layout set it; nothing here
                                // hides it.
                                if (toBeProcessed!=0){
                                    tab_menu_channel_num.setVisibility(View.VISIBLE);
                                    // Concatenating with "" turns the int into text; setText(int)
                                    // would instead treat the number as a string resource id.
                                    tab_menu_channel_num.setText(""+toBeProcessed);
                                }
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    获取供应商赊账数量
     */
    private void getSupplierCreditTotal(){
        // Adds three counts from data into tab_menu_channel_num1, and the badge is left unchanged
        // unless the sum is non-zero.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/supplierCredit/getSupplierCreditTotal?TokenID="+TokenID)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        final int waitSign=dataObject.getInt("waitSign");
                        final int pending=dataObject.getInt("pending");
                        // The key is used exactly as written.
                        // getInt() throws if the key is absent, and the catch below then skips the
                        // badge.
                        final int increaseApproval=dataObject.getInt("increaseApproval");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The condition tests the same sum that the text shows: all
                                // three counts together.
                                if (waitSign+pending+increaseApproval!=0){
                                    tab_menu_channel_num1.setVisibility(View.VISIBLE);
                                    // With waitSign 2, pending 0 and increaseApproval 3, the badge
                                    // reads "5"; the "" prefix passes text rather than a resource
                                    // id to setText.
                                    tab_menu_channel_num1.setText(""+(waitSign+pending+increaseApproval));
                                }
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
     * Resets all six labels so that the caller can then mark exactly one as selected.
     */
    private void clearTabSelection(){
        tab_menu_channe1.setSelected(false);
        tab_menu_channe2.setSelected(false);
        tab_menu_channe3.setSelected(false);
        tab_menu_channe4.setSelected(false);
        tab_menu_channe5.setSelected(false);
        tab_menu_channe6.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Each branch clears every label, selects the tapped one and moves the pager to the
        // matching index; a click from any other view id changes nothing.
        switch (v.getId()) {
            case R.id.ly_tab_menu_channel:
                clearTabSelection();
                tab_menu_channe1.setSelected(true);
                vpager.setCurrentItem(PAGE_ONE);
                break;
            case R.id.ly_tab_menu_channe2:
                clearTabSelection();
                tab_menu_channe2.setSelected(true);
                vpager.setCurrentItem(PAGE_TWO);
                break;
            case R.id.ly_tab_menu_channe3:
                clearTabSelection();
                tab_menu_channe3.setSelected(true);
                vpager.setCurrentItem(PAGE_THREE);
                break;
            case R.id.ly_tab_menu_channe4:
                clearTabSelection();
                tab_menu_channe4.setSelected(true);
                vpager.setCurrentItem(PAGE_FOUR);

                break;
            case R.id.ly_tab_menu_channe5:
                clearTabSelection();
                tab_menu_channe5.setSelected(true);
                vpager.setCurrentItem(PAGE_FIVE);

                break;
            case R.id.ly_tab_menu_channe6:
                clearTabSelection();
                tab_menu_channe6.setSelected(true);
                vpager.setCurrentItem(PAGE_SIX);
                break;
        }
    }

    /**
     * The three page callbacks are empty, so moving the pager does not update the labels.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Requests supplier info with a fixed id of 1, then shows exactly one of tabs five and six:
     * five when isApplyCredit is 1, six for any other value.
     */
    private void getNideshop(){
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(Data.getInstance().getUrl()+"/api/v2/supplier/info?id=1" +
                        "&TokenID="+TokenID)
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONObject dataObject=jsonObject.getJSONObject("data");
                        int isApplyCredit= dataObject.getInt("isApplyCredit");
                        // Any value other than 1, such as 0 or 2, takes the else branch, which
                        // hides tab five and shows tab six.
                        if (isApplyCredit==1){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ly_tab_menu_channe5.setVisibility(View.VISIBLE);
                                    ly_tab_menu_channe6.setVisibility(View.GONE);
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ly_tab_menu_channe5.setVisibility(View.GONE);
                                    ly_tab_menu_channe6.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure only prints a trace, and tabs five and six keep the
                    // visibility the layout gave them.
                    e.printStackTrace();
                }
            }
        });
    }


}
