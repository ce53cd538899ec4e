/*
 * Acts as the app's main tab screen: it hosts five tab fragments in one container, opens detail
 * screens named by launch extras or by text in the clipboard, and keeps shared user and location
 * state in the static fields of Data. onCreate reads the saved token and status, schedules any
 * delayed detail navigation, and builds the tabs through bindViews. It then starts the WebSocket
 * service when a user id is known, fires the store and update requests, and starts a one-shot
 * location whose listener fills Data's area fields. Each onResume reloads the user through
 * getUser_2, which writes Data and then registers the push alias in setTag, checks the clipboard,
 * and starts and binds the WebSocket service again. Network replies arrive on OkHttp threads and
 * hand any view or tag work to the UI thread with runOnUiThread.
 */
package com.zalnetor.android;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalnetor.android.ad.AdPreviewActivity;
import com.zalnetor.android.credit.CrediltList;
import com.zalnetor.android.fragment.IndexFragmentPagerAdapter;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.ui.cart.cart;
import com.zalnetor.android.ui.category.GoodsCategoryFragment;
import com.zalnetor.android.ui.home.HomeFragment;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;
import com.zalnetor.android.ui.user.UserFragment;
import com.zalnetor.android.util.ActivityUtil;
import com.zalnetor.android.util.AppCheckUpdate;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.CheckPermissionsActivity;
import com.zalnetor.android.util.ConfigurationUtil;
import com.zalnetor.android.util.LogUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zalnetor.android.util.VersionUtils;
import com.zalnetor.android.webSocket.JWebSocketClient;
import com.zalnetor.android.webSocket.JWebSocketClientService1;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its page-change callbacks have empty bodies, and its click handler serves the five tab views
 * that bindViews registers; the fragment container is a plain FrameLayout.
 */
public class IndexActivity extends CheckPermissionsActivity
        implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than two seconds ago.
     */
    private long exitTime = 0;
    private IndexFragmentPagerAdapter mAdapter;
    private FrameLayout vpager;
    /**
     * The values 0 to 4 match, in the same order, the "index" extra values that bindViews checks
     * when it picks the first tab.
     */
    public final static int PAGE_ONE = 0;
    public final static int PAGE_TWO = 1;
    public final static int PAGE_THREE = 2;
    public final static int PAGE_FOUR = 3;
    public final static int PAGE_FIVE = 4;
    /**
     * Reassigned in bindViews and in every onClick, because a FragmentTransaction can be committed
     * only once.
     */
    private FragmentTransaction transaction;
    public final static int PAGE_SEVEN = 6;
    private FragmentManager fragmentManager;
    private TextView rt_index, rt_category, rt_nozi, rb_cart, rb_user;
    private TextView rg_tab_bar;
    private TextView tv_content_new;
    private LinearLayout ly_show_search;
    /**
     * Login token read from the "loginToken" preferences in onCreate, and appended to the
     * getUseStore and getUser_2 URLs.
     */
    private String TokenID;
    /**
     * Taken from the launch extras in onCreate, or "0" when the extras have no "status" key.
     */
    private String status;
    /**
     * Stored status read from preferences; onCreate writes "401" back when it is missing.
     */
    private String status1;
    /**
     * Set from the "apkUrl" field in the getVersion reply.
     */
    private String apk1;
    private BoxDialog boxDialog;
    /**
     * Replaced in onCreate by the "objectType" extra, which is null when the intent lacks it;
     * Utils.checkFalseEmpty guards the type branches.
     */
    private String objectType = "";
    /**
     * Target id for the objectType branches; 0 when the intent has no "objectId" extra.
     */
    private int objectId;
    /**
     * These three stay null until onServiceConnected runs after a successful bind.
     */
    private JWebSocketClientService1.JWebSocketClientBinder binder;
    private JWebSocketClientService1 jWebSClientService;
    private JWebSocketClient client;
    /**
     * Request code passed with the storage permission request in checkPermission.
     */
    private static final int WRITE_PERMISSION = 0x01;
    public static final int INSTALL_PACKAGES_REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, further down, looks up the tab views.
        setContentView(R.layout.activity_index);
        try {
            // Privacy show and agree are recorded before the location client is constructed near
            // the end of this method.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            initLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        Data.isfround = false;
        // The same preferences file supplies the token and the status and gets the defaults
        // written below.
        final SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        status1 = preferences.getString("status", null);
        objectType = getIntent().getStringExtra("objectType");
        objectId = getIntent().getIntExtra("objectId", 0);
        // Open the detail page for the object type passed in the launch intent
        if (Utils.checkFalseEmpty(objectType)) {
            // Each branch posts a Runnable on a new Handler made here on the main thread; it opens
            // the detail screen 1500 ms later on top of this activity and passes objectId as the
            // "id" extra. A type that matches no branch schedules nothing.
            if (objectType.equals("\u6587\u7ae0")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", objectId);
                        ActivityUtil.navigateTo(IndexActivity.this, InformationDetails.class, bundle);
                    }

                }, 1500);
            }else if(objectType.equals("\u95ee\u7b54")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(IndexActivity.this.getApplication(), QuestionDetailActivity.class);
                        intent.putExtra("id", objectId);
                        startActivity(intent);
                    }
                }, 1500);

            }else if (objectType.equals("\u4f9b\u6c42")){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", objectId);
                        ActivityUtil.navigateTo(IndexActivity.this, SupplyDetail.class, bundle);
                    }

                }, 1500);

            }else if (objectType.equals("\u5546\u54c1")){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", objectId);
                        ActivityUtil.navigateTo(IndexActivity.this, GoodsDetail.class, bundle);
                    }

                }, 1500);

            }else if (objectType.equals("\u5e97\u94fa")){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", objectId);
                        ActivityUtil.navigateTo(IndexActivity.this, Store.class, bundle);
                    }

                }, 1500);

            }else if (objectType.equals("\u7f51\u70b9\u7ec4")){
                // This branch and the final one both open AdPreviewActivity with the same id
                // extra.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(IndexActivity.this.getApplication(), AdPreviewActivity.class);
                        intent.putExtra("id", objectId);
                        startActivity(intent);
                    }
                }, 1500);
            }
            else if (objectType.equals("\u5176\u4ed6")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(IndexActivity.this.getApplication(), AdPreviewActivity.class);
                        intent.putExtra("id", objectId);
                        startActivity(intent);
                    }
                }, 1500);
            }
        }
        // Shared by the delayed Runnables below; only one branch of the chain runs, so at most one
        // "id" is put into it.
        Bundle bundlele = new Bundle();
        // Runs separately from the objectType chain, so an intent with both can schedule two
        // screens. The extras are tested in order and the first non-zero one wins; 0 means absent.
        // With supply=12 and goods=7, only SupplyDetail opens, with id 12.
        if (getIntent().getIntExtra("question", 0) != 0) {
            // The Runnable reads the id field when it runs, 1500 ms later, not when it is posted.
            id = getIntent().getIntExtra("question", 0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(IndexActivity.this.getApplication(), QuestionDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
            }, 1500);
        } else if (getIntent().getIntExtra("supply", 0) != 0) {
            id = getIntent().getIntExtra("supply", 0);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    bundlele.putInt("id", id);
                    ActivityUtil.navigateTo(IndexActivity.this, SupplyDetail.class, bundlele);
                }

            }, 1500);
        } else if (getIntent().getIntExtra("goods", 0) != 0) {
            id = getIntent().getIntExtra("goods", 0);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    bundlele.putInt("id", id);
                    ActivityUtil.navigateTo(IndexActivity.this, GoodsDetail.class, bundlele);
                }

            }, 1500);
        } else if (getIntent().getIntExtra("news", 0) != 0) {
            id = getIntent().getIntExtra("news", 0);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    bundlele.putInt("id", id);
                    ActivityUtil.navigateTo(IndexActivity.this, InformationDetails.class, bundlele);
                }

            }, 1500);
        } else if (getIntent().getIntExtra("advertisement", 0) != 0) {
            // This branch only records the id; it posts no navigation.
            id = getIntent().getIntExtra("advertisement", 0);
        }

        // Writes an empty token to preferences when none is stored; the TokenID field keeps the
        // value it read.
        if (TokenID == null || TokenID.equals("")) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("TokenID", "");
            editor.commit();
        }
        // A missing status is stored as "401", as is an existing "401".
        if (status1 == null || status1.equals("401")) {
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putString("status", "401");
            editor1.commit();
        }

        // getExtras() can return null, so both the null check and the key check decide between the
        // extra and "0".
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("status")) {
            status = bundle.getString("status");
        } else {
            status = "0";
        }

        bindViews();

        // Data.userId is non-zero only after an earlier user load; onResume, which follows
        // onCreate, starts and binds the service in every case.
        if(Data.userId != 0){
            startJWebSClientService();
            bindService();
        }
        // Both calls return at once; their replies come back later on background threads.
        getUseStore();
        netUpdate();

        // On error code 0 the listener writes the area code, city and address into Data. The
        // address joins province, city, district and street with no separator, so "P", "C", "D"
        // and "S" give "PCDS". Any other code is only logged.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        Data.areaCodeA = amapLocation.getAdCode();
                        Data.city = amapLocation.getCity();
                        Data.address = amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet();
                    } else {
                        Log.e("AmapError","location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        // A failing constructor is rethrown unchecked, which ends onCreate at this point.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Location results are delivered only through this listener; startLocation below triggers
        // the request.
        mLocationClient.setLocationListener(mLocationListener);
        // One-shot high accuracy location
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        // The client is stopped in onDestroy.
        mLocationClient.startLocation();
    }

    /**
     * Written by the launch-extra chain in onCreate and read by its delayed Runnables.
     */
    private int id = 0;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Empty body; the location client is configured at the end of onCreate instead.
     */
    private void initLocation() {
    }


    /**
     * Filled by listTags on the UI thread and never cleared, so each successful call appends the
     * same entries again.
     */
    private ArrayList<NameTEext> namelist = new ArrayList<>();
    /**
     * Replaced by the parsed list on each successful listTags reply; getName returns it.
     */
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();

    /**
     * Shows a centered dialog that cannot be cancelled by back or by touching outside; its button
     * reloads the tags through listTags and closes the dialog.
     */
    private void addDialog() {

        View noView = LayoutInflater.from(IndexActivity.this.getApplication()).inflate(R.layout.item_no_data, null, false);
        Button bt_shua = noView.findViewById(R.id.bt_shua);
        bt_shua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listTags();
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(IndexActivity.this.getApplication(), noView, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * Sends a GET for the forum list with the current token. A reply whose "status" is 1 fills
     * nameTEexts on the callback thread and appends name and id pairs to namelist on the UI
     * thread; any other status changes nothing.
     */
    private void listTags() {

        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/forum/selectAll")
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error shows a toast and leaves both lists unchanged.
                        ToastUtil.makeText(IndexActivity.this.getApplication(), "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt requires the status to be numeric; a missing key throws
                            // JSONException, which is caught and logged below.
                            int status1 = jsonObject.getInt("status");
                            if (status1 == 1) {

                                final JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Log.e("\u6709\u6570\u636e", jsonArray.toString());
                                nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(), NameTEext.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                // Each entry must contain "fName" and "fId"; a
                                                // missing key ends the loop with an unchecked
                                                // exception thrown on the UI thread.
                                                namelist.add(new NameTEext(jsonArray.getJSONObject(i).get("fName").toString(),
                                                        jsonArray.getJSONObject(i).getInt("fId")));
                                            }
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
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
     * Returns the field reference itself, an empty list until listTags has succeeded.
     */
    public ArrayList<NameTEext> getName() {
        return nameTEexts;
    }

    private void startJWebSClientService() {
        Intent intent = new Intent(this, JWebSocketClientService1.class);
        // Starting the service as well as binding it keeps it running after this activity unbinds.
        startService(intent);
    }

    private void bindService() {
        Intent bindIntent = new Intent(this, JWebSocketClientService1.class);
        // BIND_AUTO_CREATE creates the service if needed; the result arrives in serviceConnection.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Keeps a reference to the WebSocket client of the bound service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivity", "\u670d\u52a1\u4e0e\u6d3b\u52a8\u6210\u529f\u7ed1\u5b9a");
            // The cast needs the service's binder to be a JWebSocketClientBinder. client holds the
            // service's client reference as it is at connect time, so a later reassignment of that
            // field is not seen here.
            binder = (JWebSocketClientService1.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
            client = jWebSClientService.client;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivity", "\u670d\u52a1\u4e0e\u6d3b\u52a8\u6210\u529f\u65ad\u5f00");
        }
    };

    public void netUpdate() {
        // Both callback bodies are empty, so confirming or cancelling does nothing in this
        // activity beyond what AppCheckUpdate does itself.
        AppCheckUpdate.CallSorC callSorC = new AppCheckUpdate.CallSorC() {
            @Override
            public void comfirmClick() {
            }

            @Override
            public void cancelClick() {

            }
        };
        AppCheckUpdate updata = new AppCheckUpdate(IndexActivity.this, callSorC);
        updata.netUpdateApk(true, null);
    }

    /**
     * Below API 23 it does nothing. Otherwise it sets or clears only the light-status-bar bit and
     * keeps the other flags: flags 0 with b true become 0x2000, and then with b false become 0
     * again.
     */
    public void changStatusIconCollor(boolean b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = this.getWindow().getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                if (b) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity is never finished by back;
        // moveTaskToBack keeps it alive in the background.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // A second back press within two seconds sends the app to the background
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // Example: a press at 10,000 ms shows this toast and sets exitTime to 10,000; a
                // press at 11,500 ms (1,500 apart) moves the task back, while one at 12,500 ms
                // (2,500 apart) shows the toast again.
                Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();

            } else {
                moveTaskToBack(true);

            }
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike changStatusIconCollor, this replaces the whole system UI flag set instead of changing
     * one bit.
     */
    public void changeStatusBarTextImgColor(boolean isBlack) {
        if (isBlack) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        }
    }

    private void bindViews() {
        rt_index = (TextView) findViewById(R.id.rt_index);
        rt_category = (TextView) findViewById(R.id.rt_category);
        rb_cart = (TextView) findViewById(R.id.rb_cart);
        rt_nozi = (TextView) findViewById(R.id.rt_nozi);
        rb_user = (TextView) findViewById(R.id.rb_user);
        vpager = (FrameLayout) findViewById(R.id.vpager);
        rt_index.setOnClickListener(this);
        rt_nozi.setOnClickListener(this);
        rt_category.setOnClickListener(this);
        rb_cart.setOnClickListener(this);
        rb_user.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // The "index" extra picks the first tab and defaults to 0; a value outside 0 to 4 adds no
        // fragment and selects no tab, leaving the container empty.
        int index = getIntent().getIntExtra("index", 0);

        if (index == 0) {
            // add is used without a back stack entry because the container is still empty on first
            // creation.
            transaction.add(R.id.vpager, new SupplyIndexFragment()).commit();
            rt_index.setSelected(true);
        } else if (index == 1) {
            transaction.add(R.id.vpager, new HomeFragment()).commit();
            rt_nozi.setSelected(true);
        } else if (index == 2) {
            transaction.add(R.id.vpager, new GoodsCategoryFragment()).commit();
            rt_category.setSelected(true);
        } else if (index == 3) {
            transaction.add(R.id.vpager, new cart()).commit();
            rb_cart.setSelected(true);
        } else if (index == 4) {
            transaction.add(R.id.vpager, new UserFragment()).commit();
            rb_user.setSelected(true);
        }
    }

    /**
     * The three page callbacks have empty bodies, so page changes trigger nothing here.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
    }

    @Override
    public void onClick(View v) {

        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        // Only the five tab views registered in bindViews use this listener, so one of the cases
        // sets the fragment.
        switch (v.getId()) {
            case R.id.rt_index:
                selected();
                rt_index.setSelected(true);
                fragment = new SupplyIndexFragment();
                break;
            case R.id.rt_nozi:
                selected();
                rt_nozi.setSelected(true);
                fragment = new HomeFragment();
                break;
            case R.id.rt_category:
                selected();
                rt_category.setSelected(true);
                fragment = new GoodsCategoryFragment();

                break;
            case R.id.rb_cart:
                selected();
                rb_cart.setSelected(true);
                fragment = new cart();
                break;
            case R.id.rb_user:
                selected();
                rb_user.setSelected(true);
                fragment = new UserFragment();
                break;
        }
        // Popping every earlier entry first keeps tab switches from piling up; the replace is then
        // recorded as the only entry.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.replace(R.id.vpager, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    // Clears the selected state of every tab
    public void selected() {

        // Called before a tab is marked, so only one tab shows as selected.
        rt_index.setSelected(false);
        rt_nozi.setSelected(false);
        rt_category.setSelected(false);
        rb_cart.setSelected(false);
        rb_user.setSelected(false);

    }

    /**
     * Sends a GET for the newest app version. A network failure is ignored; a reply whose status
     * is "1" records the apk URL and, on the UI thread, offers the update when the server's
     * version code is higher.
     */
    private void getVersion() {

        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/appupload/queryNewestV2")
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is stored here before parsing.
                String info = response.body().string();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(info);
                    // getString also turns a numeric status into text, so a status of 1 compares
                    // equal to "1".
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {

                        jsonObject = jsonObject.getJSONObject("data");
                        final int versionCode = jsonObject.getInt("versionCode");
                        final String updateDesc = jsonObject.getString("updateDesc");
                        final String apkUrl = jsonObject.getString("apkUrl");
                        apk1 = jsonObject.getString("apkUrl");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Offer the update only when the server has a newer version
                                int installedVersion = VersionUtils.getVersion(IndexActivity.this.getApplication());

                                // Example: installed 12 and server 13 shows the dialog; 13 and 13
                                // shows nothing.
                                if (installedVersion < versionCode) {

                                    showUpdateDialog(apkUrl, updateDesc, String.valueOf(versionCode));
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
     * Builds a full-width, content-high dialog centered on a transparent background that shows the
     * release notes and version. Confirming enqueues the download; cancelling only dismisses the
     * dialog.
     */
    private void showUpdateDialog(final String apkUrl, final String content, final String versionCode) {
        final Dialog dialog = new Dialog(IndexActivity.this);
        View contentView = View.inflate(IndexActivity.this, R.layout.version_update, null);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView tv_ban = (TextView) contentView.findViewById(R.id.tv_ban);
        TextView sureTv = (TextView) contentView.findViewById(R.id.tv_sure);
        tv_content_new = (TextView) contentView.findViewById(R.id.tv_content_new);
        // Called from getVersion on the UI thread, where runOnUiThread runs the Runnable at once,
        // before the dialog is shown.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_content_new.setText(content);
                tv_ban.setText(versionCode);
            }
        });

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    downloadApk(apkUrl);
                    // dismiss is reached in both paths; a NameNotFoundException is only logged.
                    dialog.dismiss();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        // The size is applied through setAttributes after the content view is set.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();

    }

    /**
     * Downloads the apk with the system download manager.
     *
     * @param apkUrl download address of the apk
     */
    public void downloadApk(String apkUrl) throws PackageManager.NameNotFoundException {

        // Removes any earlier file at the fixed destination so the new download writes to the same
        // name.
        File files = new File(ConfigurationUtil.APK_PATH_ABSOULT + "GTLXKJ.apk");
        Utils.deleteLocal(files);


        Uri uri = Uri.parse(apkUrl);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Mobile data, Wi-Fi and roaming are all allowed for this download.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type comes from the URL's extension: a URL ending in ".apk" yields the Android
        // package type, and a URL without a known extension yields null.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl));
        request.setMimeType(mimeString);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("\u6b63\u5728\u4e0b\u8f7d");
        request.setVisibleInDownloadsUi(true);

        // The file goes to ConfigurationUtil.APK_PATH under public external storage with a fixed
        // name; the id returned by enqueue is not kept.
        request.setDestinationInExternalPublicDir(ConfigurationUtil.APK_PATH, "GTLXKJ.apk");
        downloadManager.enqueue(request);
    }

    private void checkPermission() {
        // Requests storage write permission when it is not granted, showing a toast first when the
        // system says a rationale should be given.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "\u8bf7\u5f00\u901a\u76f8\u5173\u6743\u9650\uff0c\u5426\u5219\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u672c\u5e94\u7528\uff01", Toast.LENGTH_SHORT).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
        }
    }

    /**
     * From Android 7 on, the file is exposed through the app's FileProvider authority with a read
     * grant; earlier versions use a plain file URI and a new-task flag. Either way the package
     * installer is launched and the app's process is then ended.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        try {
            Uri contentUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(getApplication(), "com.zalnetor.android.fileprovider", file);
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            } else {
                contentUri = Uri.fromFile(file);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(contentUri,
                    "application/vnd.android.package-archive");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApplication().startActivity(intent);
        // Ends this process right after handing the file to the installer.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Sends a GET with the token; a reply whose status is "1" copies the store name and avatar
     * into Data on the UI thread. Failures and other statuses leave Data unchanged.
     */
    private void getUseStore() {

        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/myYunPu?TokenID=" + TokenID)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(info);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {

                        jsonObject = jsonObject.getJSONObject("data");
                        final String avatar = jsonObject.getString("avatar");
                        final String nickname = jsonObject.getString("name");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Data.supplierName = nickname;
                                Data.supplierIAvatar = avatar;
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void userModule() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/userModule/info")
                .addParams("device", Data.deviceId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                jsonObject = jsonObject.getJSONObject("data");

                                jsonObject.getString("module");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        // Runs on every resume, including right after onCreate: it reloads the user, checks the
        // clipboard for shared supply and goods ids, and starts and binds the WebSocket service
        // again.
        super.onResume();
        getUser_2();
        // Both clipboard checks post to the decor view in this order, so the supply check runs
        // first.
        getClipboardData();

        getGoodsClipboardData();

        Data.getInstance().GangUpInvite(this);
        startJWebSClientService();
        bindService();


    }

    /**
     * Opens the supply detail page for a shared supply id (S...S) found in the clipboard.
     */
    private void getClipboardData() {

        // Posting defers the clipboard read to a later pass of the main loop instead of reading it
        // inside onResume.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String clipboardData = Utils.paste(IndexActivity.this.getApplication());
                // Text equal to Data's getSupplySelf() value is ignored.
                if (clipboardData != null && clipboardData.equals(Data.getInstance().getSupplySelf())) {
                    return;
                }

                if (clipboardData != null) {
                    // The marker text must appear, then every S<digits>S match opens one
                    // SupplyDetail: "S123S" gives id 123, and text with two matches opens two
                    // screens. Digits past the int range make parseInt throw
                    // NumberFormatException.
                    if (clipboardData.indexOf("\u6253\u5f00\u519c\u6c11\u54e5APP") != -1) {
                        Pattern p = Pattern.compile("S(\\d+)S");
                        Matcher m = p.matcher(clipboardData);
                        while (m.find()) {
                            String supplyId = m.group(1);
                            Intent intent = new Intent(IndexActivity.this.getApplication(), SupplyDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", Integer.parseInt(supplyId));
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            // Runs after each opened screen and before the goods check posted
                            // next, which then reads the clipboard again.
                            Utils.clear(IndexActivity.this.getApplication());
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the goods detail page for a shared goods id (G...G) found in the clipboard.
     */
    private void getGoodsClipboardData() {

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String clipboardData = Utils.paste(IndexActivity.this.getApplication());
                if (clipboardData != null) {
                    // Same marker test as the supply check but without the getSupplySelf()
                    // comparison; each G<digits>G match, such as "G42G" for id 42, opens
                    // GoodsDetail.
                    if (clipboardData.indexOf("\u6253\u5f00\u519c\u6c11\u54e5APP") != -1) {
                        Pattern p = Pattern.compile("G(\\d+)G");
                        Matcher m = p.matcher(clipboardData);
                        while (m.find()) {
                            String goodsId = m.group(1);
                            // Set to 2 before each goods screen opens.
                            Data.goodsDetial = 2;
                            Intent intent = new Intent(IndexActivity.this.getApplication(), GoodsDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", Integer.parseInt(goodsId));
                            intent.putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Utils.clear(IndexActivity.this.getApplication());

                        }

                    }
                }
            }
        });
    }

    /**
     * Registers the user id as JPush alias and tag.
     */
    private void setTag() {
        // Alias and the single tag are both the decimal user id; after a logout this is "0".
        Set<String> set = new HashSet<>();
        set.add(String.valueOf(Data.userId));
        JPushInterface.setAliasAndTags(this.getApplication(), String.valueOf(Data.userId),
                set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        LogUtils.e("xiaoqiqi", "\u6781\u5149\u63a8\u9001\u7801\u4e3a\uff1a" + code);
                        // The result is only logged: 0 means success and 6002 a timeout, and no
                        // retry is scheduled.
                        switch (code) {
                            case 0:
                                LogUtils.e("xiaoqiqi", "Set tag and alias success\u6781\u5149\u63a8\u9001\u6807\u7b7e\u8bbe\u7f6e\u6210\u529f");
                                break;
                            case 6002:
                                LogUtils.e("xiaoqiqi", "Failed to set alias and tags due to timeout. Try again after 60s.\u6781\u5149\u63a8\u9001\u6807\u7b7e\u8bbe\u7f6e\u5931\u8d25\uff0c60\u79d2\u540e\u91cd\u8bd5");
                                break;
                            default:
                                LogUtils.e("xiaoqiqi", "\u6781\u5149\u63a8\u9001\u8bbe\u7f6e\u5931\u8d25\uff0cFailed with errorCode = " + code);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-shot location started in onCreate before unbinding the WebSocket service.
        mLocationClient.stopLocation();
        unbindService(serviceConnection);
    }

    /**
     * Sends a GET with the token. A reply whose status is "1" writes the user fields into Data on
     * the OkHttp thread and then calls setTag on the UI thread. Any other status clears the user
     * fields and token. A network failure leaves Data unchanged.
     */
    private void getUser_2() {

        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/userInfo?TokenID=" + TokenID)
                .build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(info);

                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {

                        jsonObject = jsonObject.getJSONObject("data");
                        final String nickname = jsonObject.getString("nickname");
                        final String avatar = jsonObject.getString("avatar");
                        final String vipTime = jsonObject.getString("vipTime");
                        final String mobile = jsonObject.getString("mobile");
                        final int userId = jsonObject.getInt("userId");
                        // getDouble unboxes to a primitive, which is then boxed into Double.
                        final Double balance = jsonObject.getDouble("rechargeCardBalance");

                        Data.userName = nickname;
                        Data.userImg = avatar;
                        Data.rechargeCardBalance = balance;
                        Data.mobile = mobile;
                        Data.userId = userId;

                        // org.json returns the text "null" for a JSON null, so that text is
                        // treated like a missing value.
                        if (vipTime == null || vipTime.isEmpty() || vipTime.equals("null")) {
                            Data.vipTime = null;
                        } else {
                            try {
                                // The raw value goes through CrediltList.stampToDate and
                                // HomeFragment.dateToStamp to give an end time in epoch
                                // milliseconds; on ParseException Data.vipTime keeps its previous
                                // value.
                                long vipEndMillis = Long.parseLong(HomeFragment.dateToStamp(CrediltList.stampToDate(vipTime)));
                                // An expired VIP time is treated as no VIP
                                if (Calendar.getInstance().getTimeInMillis() - vipEndMillis > 0) {
                                    // Example: now 1,000,000 and end 900,000 give 100,000 > 0, so
                                    // the VIP is expired; an end equal to now gives 0 and is kept.
                                    Data.vipTime = null;
                                } else {
                                    Data.vipTime = CrediltList.stampToDate(vipTime);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setTag();
                            }
                        });
                    } else {

                        // Any status other than "1" is treated as logged out, so the cached user
                        // fields and the token are cleared.
                        Data.vipTime = null;
                        Data.userName = null;
                        Data.userImg = null;
                        Data.mobile = null;
                        Data.getInstance().setTokenID(null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // userId is reset on the UI thread just before setTag, so the
                                // alias registered is "0".
                                Data.userId = 0;
                                setTag();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
