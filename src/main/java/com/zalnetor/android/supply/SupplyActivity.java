/*
 * Runs a tabbed feed screen: a ViewPager of fragments, steered by a scrollable strip of top
 * radio-button tabs and by a bottom radio bar, plus bottom-sheet dialogs for publishing and for
 * picking a module. onCreate reads a stored token. It then wires the views and a fixed five-page
 * adapter in initView, and starts two network requests whose callbacks finish setup on the UI
 * thread. When the forum list arrives, listTags builds the tab names, initTabs creates a button
 * per name and intiViewPager swaps in a page list of the same length. Page changes, tab checks and
 * bottom-bar checks all write the shared static Data.searchFlag, and getUserModule decides whether
 * ly_fabu is shown.
 */
package com.zalnetor.android.supply;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.question.ReleaseQuestionActivity;
import com.zalnetor.android.supply.fragment.FocusFragment;
import com.zalnetor.android.supply.fragment.HotSearchFragment;
import com.zalnetor.android.supply.fragment.QuestionFragment;
import com.zalnetor.android.supply.fragment.RecommendedFragment;
import com.zalnetor.android.supply.fragment.SupplyFragment;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.DeviceIdUtil;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the group listener for the bottom bar (rg_tab_bar) only; the top tab strip gets its
 * own anonymous listener in initTabs.
 */
public class SupplyActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup_tabs,rg_tab_bar;
    private ViewPager viewPager;
    private RadioButton focus,supply,all2,all3,que;
    private LinearLayout ly_fabu,ly_release;
    private List<Fragment> mFragmentList;
    /**
     * Shared by the first adapter in initView, whose getItem returns whatever these fields hold at
     * call time; intiViewPager reassigns them on every loop pass.
     */
    private Fragment supplyFragment;
    private Fragment focusFragment;
    private Fragment recommendedFragment;
    private Fragment hotSearchFragment;
    private Fragment questionFragment;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private TextView et_search;
    /**
     * Index i is both the tab's position in radioGroup_tabs and the page index in totalList, which
     * is how tabs and pages are matched in both directions.
     */
    private RadioButton[] arrRadioButton;
    /**
     * Tab names in display order: four fixed entries, then one per forum entry from the server.
     */
    private ArrayList<NameTEext> namelist = new ArrayList<>();
    private List<Fragment> totalList = new ArrayList<>();
    /**
     * Null when no token was stored under "loginToken"; it is sent as-is with the tag request.
     */
    private String TokenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply);
        StatusBarUtil1.setStatusBarMode(this,true,R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // initView must come before the two requests, because their callbacks use viewPager and
        // ly_fabu, and only initView looks those up.
        initView();
        listTags();
        getUserModule();
    }

    /**
     * Fetches the forum list and, on success, builds the dynamic tabs and pages; the token goes
     * along as a query parameter.
     */
    private void listTags() {
        String url = Data.getInstance().getUrl() + "/api/v2/forum/selectAll";
        OkHttpUtils.get()
                .url(url)
                .addParams("TokenID",TokenID)
                .build().execute(new StringCallback() {
            // Failures are ignored, so no tabs are built and the fixed five-page adapter from
            // initView stays in place.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Any status other than 1 leaves the screen as initView set it up.
                    if (status == 1) {
                        final JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Building tabs and pages is posted to the UI thread because it creates
                        // views and attaches an adapter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The four fixed names carry id 0 and always take indexes 0–3.
                                    // For example, data [{fName:"A",fId:7}] yields five names,
                                    // with A at index 4 and id 7.
                                    namelist.add(new NameTEext("关注",0));
                                    namelist.add(new NameTEext("供求",0));
                                    namelist.add(new NameTEext("头条",0));
                                    namelist.add(new NameTEext("问答",0));
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // fName is read through get().toString(), so a non-string
                                        // value becomes its text form, while fId must parse as an
                                        // int.
                                        namelist.add(new NameTEext(jsonArray.getJSONObject(i).get("fName").toString(), jsonArray.getJSONObject(i).getInt("fId")));
                                    }

                                    initTabs();
                                    intiViewPager();
                                }catch (JSONException e) {
                                    // An unreadable entry is rethrown unchecked on the UI thread
                                    // rather than logged like the outer parse error.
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
     * Creates one text-only radio button per name in namelist. The buttons are added to
     * radioGroup_tabs and also kept in arrRadioButton, so a page index can find its tab.
     */
    private void initTabs() {
        radioGroup_tabs = (RadioGroup) findViewById(R.id.radioGroup_tabs);
        arrRadioButton = new RadioButton[namelist.size()];
        for (int i = 0; i < namelist.size(); i++) {
            // setTextSize(float) takes sp, so the sp_15 dimension (in pixels) is converted back to
            // sp to keep its intended size.
            int textSize =  ConvertUtils.px2sp(SupplyActivity.this,getResources().getDimension(R.dimen.sp_15));
            // The gap between tabs, in pixels.
            int leftMargin =  (int) getResources().getDimension(R.dimen.dp_30);
            RadioButton rb = new RadioButton(this);//代码创建RadioButton
            rb.setText(namelist.get(i).getfName());
            rb.setGravity(Gravity.CENTER);
            // Removing the button drawable leaves only the text and the tab_menu_all background,
            // so the radio circle is not shown.
            rb.setButtonDrawable(null);
            rb.setTextSize(textSize);
            rb.setTextColor(getResources().getColorStateList(R.drawable.tab_menu_all_text));
            rb.setBackgroundResource(R.drawable.tab_menu_all);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(leftMargin, 0, 0, 0);
            rb.setLayoutParams(params);
            radioGroup_tabs.addView(rb);
            arrRadioButton[i] = rb;
        }
        // The tab is checked before the listener is attached, so this preselection does not move
        // the pager. Index 1 always exists because four fixed names come first.
        arrRadioButton[1].setChecked(true);
        radioGroup_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // RadioGroup gives each added child without an id a generated one, so comparing
                // ids here identifies which created button was checked.
                for (int i = 0; i < radioGroup_tabs.getChildCount(); i++) {
                    RadioButton rb = arrRadioButton[i];
                    if (rb.getId() == checkedId) {
                        viewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    /**
     * Builds one page per tab and replaces the initView adapter with a list-backed one. The fields
     * are reassigned on every loop pass, so after the loop they point at the last pass's
     * instances.
     */
    private void intiViewPager() {

        for (int i = 0; i < radioGroup_tabs.getChildCount(); i++) {
            focusFragment = new FocusFragment();
            // Built on every pass but used only for index 2 and above. With the five names above,
            // totalList becomes Focus, Supply, Recommended("0","头条"), Question,
            // Recommended("7","A").
            recommendedFragment = RecommendedFragment.newInstance(namelist.get(i).getfId()+"",namelist.get(i).getfName());
            questionFragment = new QuestionFragment();
            supplyFragment = new SupplyFragment();

            if(i==0){
                totalList.add(focusFragment);
            }else {
                if(i==1){
                    totalList.add(supplyFragment);
                }else {
                    if(i==2){
                        totalList.add(recommendedFragment);
                    }else {
                        if(i==3){
                            totalList.add(questionFragment);
                        }else {
                            totalList.add(recommendedFragment);
                        }
                    }
                }
            }
            }

        // The new adapter shifts its item ids (see MyPagerAdapter) so that the fragments attached
        // by the first adapter are not returned for these positions.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), totalList));
                // setOnPageChangeListener fills a separate slot, so the listener added in initView
                // stays registered and still runs its settle-time switch for items 0–4.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Checking the tab fires the group listener, which sets the same pager
                        // item again; that does not select a new page, so the calls stop there.
                        arrRadioButton[position].setChecked(true);
                        // Page-to-flag mapping for this adapter: 0→4, 1→1, 2→3, 3→5, and every
                        // forum page (4 and above)→3.
                        switch (position){
                           case 0:
                               Data.searchFlag = 4;
                               break;
                            case 1:

                                Data.searchFlag = 1;
                                break;
                            case 2:
                                Data.searchFlag = 3;
                                break;
                            case 3:
                                Data.searchFlag = 5;
                                break;
                            default:
                                Data.searchFlag = 3;
                                break;
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1,
                                               int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                // Opens on the supply page, matching the tab preselected in initTabs.
                viewPager.setCurrentItem(1);
                // Keeps up to four pages on either side of the current one created, so moving
                // among the fixed tabs does not rebuild their fragments.
                viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Moves the pager to page i and sets searchFlag with its own mapping: 0→2, 1→1, 2→5, 3→3, 4→4.
     * Values outside 0–4 do nothing.
     */
    private void setSelect(int i) {
        switch (i) {
            case 0:
                viewPager.setCurrentItem(0);
                Data.searchFlag = 2;
                break;
            case 1:
                viewPager.setCurrentItem(1);
                Data.searchFlag = 1;
                break;
            case 2:
                viewPager.setCurrentItem(2);
                Data.searchFlag = 5;
                break;
            case 3:
                viewPager.setCurrentItem(3);
                Data.searchFlag = 3;
                break;
            case 4:
                viewPager.setCurrentItem(4);
                Data.searchFlag = 4;
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the views, wires the search box, the bottom bar and the publish entries, and
     * attaches a fixed five-page adapter that stays in use until the forum tags load.
     */
    private void initView() {
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search requires a logged-in user name; without one the user gets a login prompt
                // and the Login screen instead.
                if(Data.userName ==null){
                    ToastUtil.makeText(SupplyActivity.this.getApplication(),"请先登录");
                    Intent intent = new Intent(SupplyActivity.this.getApplication(),Login.class);
                    SupplyActivity.this.startActivity(intent);
                }else {


                Intent intent = new Intent(SupplyActivity.this.getApplication(),SupplySearch.class);
                SupplyActivity.this.startActivity(intent);
            }}
        });
        supply = (RadioButton) findViewById(R.id.all);
        focus = (RadioButton) findViewById(R.id.all1);

        all2 = (RadioButton) findViewById(R.id.all2);
        all3 = (RadioButton) findViewById(R.id.all3);
        que = (RadioButton) findViewById(R.id.que);
        ly_fabu = (LinearLayout) findViewById(R.id.ly_fabu);
        ly_release = (LinearLayout) findViewById(R.id.ly_release);
        ly_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relaseDialo();
            }
        });
        ly_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This bottom-bar entry closes the activity, returning to whatever screen started
                // it.
                finish();
            }
        });
        rg_tab_bar = (RadioGroup) findViewById(R.id.rg_tab_bar);
        rg_tab_bar.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.vpager);
        mFragmentList = new ArrayList<>();
        supplyFragment = new SupplyFragment();
        focusFragment = new FocusFragment();
        recommendedFragment = new RecommendedFragment();
        hotSearchFragment = new HotSearchFragment();
        questionFragment = new QuestionFragment();
        mFragmentList.add(focusFragment);
        mFragmentList.add(supplyFragment);
        mFragmentList.add(questionFragment);
        mFragmentList.add(recommendedFragment);
        mFragmentList.add(hotSearchFragment);
        // Pages 0–4 are focus, supply, question, recommended and hot search, in the same order as
        // the bottom-bar cases below.
        fragmentPagerAdapter = new FragmentPagerAdapter( getSupportFragmentManager() , FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                switch (i) {
                    case 0:
                        return focusFragment;
                    case 1:
                        return supplyFragment;
                    case 2:
                        return questionFragment;
                    case 3:
                        return recommendedFragment;
                    case 4:
                        return hotSearchFragment;
                    default:
                        break;
                }
                // Reached only for positions outside 0–4, which getCount of 5 keeps the pager from
                // asking for.
                return null;
            }

            @Override
            public int getCount() {
                return 5;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The bottom bar and search mode are updated once the swipe has been released, not
                // for every scroll frame.
                if (i == ViewPager.SCROLL_STATE_SETTLING) {
                    int item = viewPager.getCurrentItem();
                    switch (item){
                        case 0:
                            // Checking the bottom button also triggers onCheckedChanged, which
                            // calls setSelect and sets the flag again with the same values.
                            focus.setChecked(true);
                            setSelect(0);
                            Data.searchFlag = 2;
                            break;
                        case 1:
                            supply.setChecked(true);
                            setSelect(1);
                            Data.searchFlag = 1;
                            break;
                        case 2:
                            que.setChecked(true);
                            setSelect(2);
                            Data.searchFlag = 5;
                            break;
                        case 3:
                            all2.setChecked(true);
                            setSelect(3);
                            Data.searchFlag = 3;
                            break;
                        case 4:
                            all3.setChecked(true);
                            setSelect(4);
                            Data.searchFlag = 4;
                            break;
                    }
                }
            }
        });
    }

    /**
     * Formats a millisecond epoch string as "yyyy-MM-dd HH:mm" in the device's default time zone.
     * For example, "0" gives 1970-01-01 00:00 when that zone is UTC.
     */
    public static String stampToDate1(String timestamps) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A null or non-numeric string throws NumberFormatException here.
        long lt = new Long(timestamps);
        Date date=new Date(lt);
        return simpleDateFormat.format(date);
    }


    /**
     * Bottom-bar mapping: all→page 1 with flag 1, all1→page 0 with flag 2, all2→page 3 with flag
     * 3, all3→page 4 with flag 4, que→page 2 with flag 5. The page indexes apply to whichever
     * adapter is currently set.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.all:
                setSelect(1);
                // The button is already checked, so setChecked does not fire this listener again.
                supply.setChecked(true);
                Data.searchFlag = 1;
                break;
            case R.id.all1:
                setSelect(0);
                focus.setChecked(true);
                Data.searchFlag = 2;
                break;
            case R.id.all2:
                setSelect(3);
                all2.setChecked(true);
                Data.searchFlag = 3;
                break;
            case R.id.all3:
                setSelect(4);
                all3.setChecked(true);
                Data.searchFlag = 4;
                break;
            case R.id.que:
                setSelect(2);
                que.setChecked(true);
                Data.searchFlag = 5;
                break;
            default:
                break;
        }
    }


    /**
     * Shows a bottom sheet for picking the supply/demand or shop module. Each choice is sent
     * through userModule and then the sheet is closed.
     */
    private void itemDialog() {
        final Dialog dialog = new Dialog(this);
        View contentView = View.inflate(getApplication(), R.layout.item_module_dialog, null);

        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        LinearLayout ly_supply = (LinearLayout) contentView.findViewById(R.id.ly_supply);

        LinearLayout ly_shop = (LinearLayout) contentView.findViewById(R.id.ly_shop);

        ImageView img_1 = (ImageView) contentView.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) contentView.findViewById(R.id.img_2);

        // Data.supplyFlag of 1 marks the first option; any other value marks the second.
        if (Data.supplyFlag == 1) {
            img_1.setImageResource(R.mipmap.choose_true);
            img_2.setImageResource(R.mipmap.choose_no);
        } else {
            img_2.setImageResource(R.mipmap.choose_true);
            img_1.setImageResource(R.mipmap.choose_no);
        }
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // Zero decor padding, bottom gravity and full width let the sheet span the screen edge to
        // edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        // A transparent window background lets the layout's own shape and colour show.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        ly_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModule("supplyDemand");
                dialog.dismiss();
            }
        });
        ly_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModule("shop");
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the publish bottom sheet, which has three actions: supply/demand release, article
     * publishing and asking a question.
     */
    private void relaseDialo(){
        final Dialog dialog = new Dialog(this);
        View contentView = View.inflate(getApplication(), R.layout.release_dialog, null);

        LinearLayout ly_gong = (LinearLayout) contentView.findViewById(R.id.ly_gong);

        LinearLayout ly_fa = (LinearLayout) contentView.findViewById(R.id.ly_fa);

        LinearLayout ly_wen = (LinearLayout) contentView.findViewById(R.id.ly_wen);

        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_gong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login here is judged by Data.userImg being non-empty through
                // Utils.checkFalseEmpty, not by Data.userName as in the search box.
                if(Utils.checkFalseEmpty(Data.userImg)) {
                    Intent intent = new Intent(SupplyActivity.this.getApplication(), Release.class);
                    SupplyActivity.this.startActivity(intent);
                    dialog.dismiss();
                }else {
                    ToastUtil.makeText(SupplyActivity.this.getApplication(), "请先登录");
                    Intent intent = new Intent(SupplyActivity.this.getApplication(), Login.class);
                    SupplyActivity.this.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        ly_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Article publishing opens without the login check that the other two actions
                // apply.
                Intent intent = new Intent(SupplyActivity.this.getApplication(), PublishedArticles.class);
                SupplyActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });
        ly_wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.checkFalseEmpty(Data.userImg)) {
                    Intent intent = new Intent(SupplyActivity.this.getApplication(), ReleaseQuestionActivity.class);
                    SupplyActivity.this.startActivity(intent);
                    dialog.dismiss();
                }else {
                    ToastUtil.makeText(SupplyActivity.this.getApplication(), "请先登录");
                    Intent intent = new Intent(SupplyActivity.this.getApplication(), Login.class);
                    SupplyActivity.this.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Saves the chosen module for this device and opens IndexActivity only when the server replies
     * with status 1. Network errors and parse errors are dropped.
     */
    private void userModule(String module) {
        final String url =Data.getInstance().getUrl()+ "/api/v2/userModule/save";
        OkHttpUtils.post()
                .url(url)
                .addParams("device", DeviceIdUtil.getDeviceId(getApplication()))
                .addParams("module",module)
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
                                Intent intent = new Intent(SupplyActivity.this.getApplication(),IndexActivity.class);
                                SupplyActivity.this.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the module saved for this device and shows ly_fabu unless that module is "shop".
     * Failures leave its visibility unchanged.
     */
    private void getUserModule(){
        final String url =Data.getInstance().getUrl()+ "/api/v2/userModule/info";
        OkHttpUtils.get()
                .url(url)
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
                            if(status ==1){
                                JSONObject object = jsonObject.getJSONObject("data");
                                final String  module = object.getString("module");
                                SupplyActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty module string is treated like any module other
                                        // than "shop", so the entry stays visible.
                                        if(!module.equals("") && !module.isEmpty()){
                                            if(module.equals("shop")){
                                                ly_fabu.setVisibility(View.GONE);
                                            }else{
                                                ly_fabu.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            ly_fabu.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Pages backed by totalList. Because the constructor stores the caller's list reference, later
     * changes to totalList would be seen by this adapter.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> list = null;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * With the first adapter's count of 5, position 0 gets id 5 and position 4 gets id 9.
         */
        @Override
        public long getItemId(int position) {
            // Ids start after the first adapter's positions, so its pages are not reused here.
            return position + fragmentPagerAdapter.getCount();
        }

    }
}
