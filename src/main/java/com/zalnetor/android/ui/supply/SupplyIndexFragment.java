/*
 * Shows a tab strip of radio buttons tied to a ViewPager. It starts with two fixed tabs, then one
 * tab per forum tag taken from the hosting IndexActivity, and can add more tags from a server
 * call. Checking a tab moves the pager. Paging checks the matching tab, scrolls the strip toward
 * the screen centre and writes a mode number into the shared static Data.searchFlag. Header
 * buttons open bottom dialogs: one for publishing, one for picking the app module, and a
 * full-screen tag grid that jumps the pager to a tag page. namelist, arrRadioButton and totalList
 * are read by the same index, so entry i, tab i and page i are treated as one item.
 */
package com.zalnetor.android.ui.supply;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.tools.ScreenUtils;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.question.ReleaseQuestionActivity;
import com.zalnetor.android.supply.PublishedArticles;
import com.zalnetor.android.supply.Release;
import com.zalnetor.android.supply.SupplySearch;
import com.zalnetor.android.supply.fragment.FocusFragment;
import com.zalnetor.android.supply.fragment.QuestionFragment;
import com.zalnetor.android.supply.fragment.RecommendedFragment;
import com.zalnetor.android.supply.fragment.SupplyFragment;
import com.zalnetor.android.ui.home.HomeFragment;
import com.zalnetor.android.util.BoxDialog;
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

import static android.content.Context.MODE_PRIVATE;

/**
 * Implements RadioGroup.OnCheckedChangeListener for the separate rg_tab_bar group only. The
 * dynamic tab group gets its own anonymous listener in initTabs.
 */
public class SupplyIndexFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    private SupplyViewModel viewModel;
    private ViewPager viewPager;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private RadioButton supply,focus,que,all2,all3;
    private ImageView img_xiala;
    private LinearLayout ly_aa,ly_fabu,ly_release;
    private List<Fragment> mFragmentList;
    private String TokenID;
    private View view;
    private RadioGroup radioGroup_tabs;
    /**
     * Pages backing the pager. MyPagerAdapter holds this same list object, and intiViewPager
     * appends to it.
     */
    private List<Fragment> totalList = new ArrayList<>();;
    private String[] arrTabTitles;
    private Fragment supplyFragment, focusFragment, questionFragment,recommendedFragment,hotSearchFragment;
    /**
     * Rebuilt on each initTabs call. Entry i is the button made for namelist entry i, and the
     * pager and scroll code look buttons up by that index.
     */
    private RadioButton[] arrRadioButton;
    private HorizontalScrollView HorizontalScrollView;
    private RadioGroup rg_tab_bar;
    /**
     * Tab labels and ids. The first two entries are the fixed tabs with id 0, and tag entries
     * follow in the order they were added.
     */
    private ArrayList<NameTEext> namelist = new ArrayList<>();
    private Dialog dialog;
    private TextView et_search;
    private BoxDialog boxDialog;
    private ProgressDialog mProgressDialog;
    private MyGridView myGridView;
    /**
     * Grid position highlighted in the tag dialog. -1 means no item is highlighted, and the value
     * is kept across dialog openings.
     */
    private int index1 = -1;
    /**
     * Tag list without the fixed tabs. It first holds the activity's list and is replaced by the
     * server list in listTags; the tag grid shows this list.
     */
    ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    private boolean isShow = false;

    /**
     * Stores the list in the arguments under the key "list". onCreateView builds its tabs from the
     * hosting activity's list instead of reading this bundle.
     */
    public static SupplyIndexFragment newInstance(ArrayList<NameTEext> list) {
        SupplyIndexFragment fragment = new SupplyIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tabs start as the fixed two entries, supply and shop, followed by the tags in `nameTEexts`.
     * `listTags` can append server tags later. `nameTEexts` is taken from the hosting
     * `IndexActivity`, so this fragment must be
     * attached to that activity or the cast fails.
     */
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it lives as long as
        // the fragment does.
        viewModel =
                ViewModelProviders.of(this).get(SupplyViewModel.class);
        view = inflater.inflate(R.layout.fragment_supply_index, container, false);
        // Reads the token from the "loginToken" preferences. It is null when none was saved, and
        // listTags sends it as the TokenID parameter.
        SharedPreferences sp = getActivity().getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        Log.e("有数据吗", String.valueOf(TokenID != null));
        // Must run before initTabs and intiViewPager, because both use radioGroup_tabs and
        // viewPager, which are looked up here.
        initView();
        nameTEexts = ((IndexActivity) getActivity()).getName();
        // The two fixed entries go first so that activity tag k becomes tab k+2. For example, 3
        // activity tags give 5 tabs and 5 pages.
        namelist.add(new NameTEext("供求", 0));
        namelist.add(new NameTEext("商城", 0));
        for (int i = 0; i < nameTEexts.size(); i++) {
            namelist.add(new NameTEext(nameTEexts.get(i).getfName(), nameTEexts.get(i).getfId()));
        }
        // initTabs runs first because intiViewPager counts the children of radioGroup_tabs to
        // decide how many pages to build.
        initTabs();
        intiViewPager();
        return view;
    }
    /**
     * Fetches the tag list with a GET that carries TokenID. On status 1 it parses the data array,
     * appends every tag to namelist and rebuilds the tabs and pages on the UI thread. Any other
     * status does nothing, and a parse error is only printed.
     */
    private void listTags() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/forum/selectAll")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Posts the busy-server toast through the activity's runOnUiThread,
                        // because the toast must be shown from the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getActivity(), "服务器繁忙，请稍后再试");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // fastjson maps each element of the data array to a NameTEext, and
                                // the result is cast to ArrayList to fit the field. This replaces
                                // the activity's list for the grid as well.
                                nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(), NameTEext.class);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Appends after the entries already in namelist without
                                        // clearing it. For example, 2 fixed entries, 3 activity
                                        // tags and 4 server tags make 9 entries that initTabs then
                                        // walks.
                                        for (int i = 0; i < nameTEexts.size(); i++) {
                                            namelist.add(new NameTEext(nameTEexts.get(i).getfName(), nameTEexts.get(i).getfId()));
                                        }
                                        initTabs();
                                        intiViewPager();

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
     * Shows a bottom BoxDialog with a refresh button that reruns listTags and closes the dialog.
     * Back presses and outside touches cannot cancel it, so that button is the only way to close
     * it.
     */
    private void addDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View vDialog = inflater.inflate(R.layout.item_no_data, null, false);
        Button bt_shua = (Button) vDialog.findViewById(R.id.bt_shua);
        bt_shua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listTags();
                boxDialog.dismiss();
            }
        });
        // Kept in a field so the click handler created just above can dismiss it.
        boxDialog = new BoxDialog(getActivity(), vDialog, BoxDialog.LocationView.BOTTOM);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * Kept as a field so the grid click listener can refresh the highlight after index1 changes.
     */
    private MyAdapter myAdapter3;

    /**
     * Fills the tag grid with one button per entry of the given list and jumps the pager when an
     * item is tapped.
     */
    private void setTags1(ArrayList<NameTEext> list) {

        myAdapter3 = new MyAdapter<NameTEext>(list, R.layout.release_list_25) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                // The item layout holds two buttons, and only bt_name1 is shown for tags.
                holder.setVisibility(R.id.bt_name1, View.VISIBLE);
                holder.setVisibility(R.id.bt_name, View.GONE);
                holder.setText(R.id.bt_name1, obj.getfName());
                // The item whose position equals index1 gets the c8 background and red text; every
                // other item gets the plain background and grey text.
                if (index1 == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name1, R.drawable.item_releare_list_c8);
                    holder.setTextColor(R.id.bt_name1, Color.parseColor("#E5393F"));

                } else {
                    holder.setBackGround(R.id.bt_name1, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name1, Color.parseColor("#999999"));
                }

            }
        };
        myGridView.setAdapter(myAdapter3);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before notifyDataSetChanged below, so the redraw highlights the tapped
                // item.
                index1 = position;
                // Grid item n maps to pager page n+2, which assumes two fixed pages come before
                // the tag pages. `setCurrentItem` clamps a page index past the end to the last
                // page.
                viewPager.setCurrentItem(position + 2);
                // Closes the dialog kept in the field by itemZixunDialog.
                dialog.dismiss();
                myAdapter3.notifyDataSetChanged();

            }
        });
    }

    /**
     * Creates one RadioButton per namelist entry, adds it to radioGroup_tabs and records it in
     * arrRadioButton. No id is set here; RadioGroup assigns a generated id to each added child
     * that has none, and both the checked listener and onMoveLeng find buttons by that id.
     */
    private void initTabs() {

        arrRadioButton = new RadioButton[namelist.size()];
        for (int i = 0; i < namelist.size(); i++) {
            // The dimension comes back in pixels and is converted to sp, because
            // setTextSize(float) reads its value as sp.
            float textDimens = getResources().getDimension(R.dimen.sp_15);
            int sizeSp = ConvertUtils.px2sp(getActivity(), textDimens);
            float marginDimens = getResources().getDimension(R.dimen.dp_46);
            int margin = (int) marginDimens;
            RadioButton rb = new RadioButton(getActivity());
            rb.setText(namelist.get(i).getfName());
            rb.setGravity(Gravity.CENTER);
            rb.setButtonDrawable(null);
            rb.setTextSize(sizeSp);
            rb.setTextColor(getResources().getColorStateList(R.drawable.tab_menu_all_text));
            rb.setBackgroundResource(R.drawable.tab_menu_all);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the first tab sits flush left; each later tab is spaced from the previous one
            // by the dp_46 margin.
            if (i == 0) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(margin, 0, 0, 0);
            }

            rb.setLayoutParams(layoutParams);
            radioGroup_tabs.addView(rb);
            arrRadioButton[i] = rb;
        }
        // Index 0 exists on every call, because onCreateView adds the two fixed entries before the
        // first initTabs and listTags only appends.
        arrRadioButton[0].setChecked(true);
        // Finds the position of the checked button by matching ids and moves the pager to that
        // page.
        radioGroup_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < radioGroup_tabs.getChildCount(); i++) {
                    if (arrRadioButton[i].getId() == checkedId) {
                        viewPager.setCurrentItem(i);

                    }
                }
                // The ly_aa header is shown on page 0 and hidden on page 1. On later pages it is
                // left as it was.
                if (viewPager.getCurrentItem() == 0) {
                    ly_aa.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ly_aa.setVisibility(View.GONE);
                }

            }
        });


    }

    /**
     * Builds one page per tab currently in `radioGroup_tabs`. Tab 0 gets the supply page, tab 1
     * the `HomeFragment`, and every later tab a `RecommendedFragment` for its tag.
     * Each call appends to `totalList` without clearing it. Calling it again after `listTags` adds
     * more tabs also re-adds the first two pages.
     */
    private void intiViewPager() {
        for (int i = 0; i < radioGroup_tabs.getChildCount(); i++) {
            // These fragments are created on every pass but only the supply, home and recommended
            // instances can reach `totalList`. The others end up held only in the fields,
            // overwritten each time.
            focusFragment = new FocusFragment();
            // The tag id is turned into a string by concatenating it with an empty string before
            // being passed along with the tag name.
            recommendedFragment = RecommendedFragment.newInstance(namelist.get(i).getfId() + "", namelist.get(i).getfName());
            questionFragment = new QuestionFragment();
            supplyFragment = new SupplyFragment();
            HomeFragment start = new HomeFragment();

            if (i == 0) {
                totalList.add(supplyFragment);
            } else if (i == 1) {
                totalList.add(start);
            } else {
                totalList.add(recommendedFragment);
            }
        }
        // The adapter is given totalList itself, so it serves exactly the fragments gathered in
        // that list.
        MyPagerAdapter fragmentPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), totalList);
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab strip following the swipe as it happens, not just when the swipe
                // ends.
                onMoveLeng(position, positionOffset);

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes. Checking the button fires the tab
                // listener, which calls setCurrentItem with the page already shown.
                arrRadioButton[position].setChecked(true);
                // Maps the selected page to a search mode: page 0 gives 1, page 1 gives 5, page 2
                // gives 3, page 3 gives 5, and any later page gives 3. For example, a swipe to
                // page 6 sets the flag to 3.
                switch (position) {
                    case 0:
                        Data.searchFlag = 1;
                        break;
                    case 1:
                        Data.searchFlag = 5;
                        break;
                    case 2:
                        Data.searchFlag = 3;
                        break;
                    case 3:
                        Data.searchFlag = 5;
                        break;
                    default:
                        Data.searchFlag=3;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the first page.
        viewPager.setCurrentItem(0);
        // Sets the offscreen limit to the page count so no page is torn down while swiping. For
        // example, 5 pages keep 5 neighbours on each side.
        viewPager.setOffscreenPageLimit(totalList.size());
    }

    /**
     * Scrolls the tab strip so the tab at position sits near the screen centre, shifted by the
     * swipe fraction. For example, with left 600, width 120 and screen width 1080, an offset of 0
     * gives 600 - 540 + 60 = 120, and an offset of 0.5 gives 180.
     */
    public void onMoveLeng(int position, float positionOffset) {
        RadioButton rb = view.findViewById(arrRadioButton[position].getId());
        int left = rb.getLeft();
        int width = rb.getWidth();
        int half = width / 2;
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        //让当前rb的中心对准屏幕中心，再按滑动比例加上偏移
        int offsetPix = (int) (left - screenWidth / 2 + half + half * positionOffset * 2);

        // smoothScrollTo limits the target to the strip's scroll range, so a negative result for
        // the first tabs stops at the left edge.
        HorizontalScrollView.smoothScrollTo(offsetPix, 0);
    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Moves the pager to page i and sets a search mode for it: 0 gives 2, 1 gives 1, 2 gives 5, 3
     * gives 3 and 4 gives 4. Any other value does nothing.
     */
    private void setSelect(int i) {
        switch (i) {

            case 0:

                viewPager.setCurrentItem(0);
                // Written after setCurrentItem, so when the page actually changes, this value
                // replaces the one onPageSelected has just set.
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
        }
    }

    /**
     * Looks up the header, tab and pager views and wires the header click handlers. onCreateView
     * runs it right after inflating.
     */
    private void initView() {

        radioGroup_tabs = (RadioGroup) view.findViewById(R.id.radioGroup_tabs);
        HorizontalScrollView = view.findViewById(R.id.scolorg);
        img_xiala = view.findViewById(R.id.img_xiala);
        ly_aa = view.findViewById(R.id.ly_aa);
        et_search = view.findViewById(R.id.et_search);
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only when Data.userName is set. Otherwise it shows a toast and
                // opens the Login screen.
                if (Data.userName == null) {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    Intent intentruselogin = new Intent(getActivity(), Login.class);
                    startActivity(intentruselogin);
                } else {


                    Intent intent = new Intent(getActivity(), SupplySearch.class);
                    startActivity(intent);
                }
            }
        });
        supply = (RadioButton) view.findViewById(R.id.all);
        focus = (RadioButton) view.findViewById(R.id.all1);
        all2 = (RadioButton) view.findViewById(R.id.all2);
        all3 = (RadioButton) view.findViewById(R.id.all3);
        que = (RadioButton) view.findViewById(R.id.que);

        ly_fabu = view.findViewById(R.id.ly_fabu);
        ly_release = view.findViewById(R.id.ly_release);
        // The release row opens the publish dialog.
        ly_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relaseDialo();
            }
        });

        // The fabu row opens the module picker.
        ly_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemDialog();
            }
        });
        // The drop-down arrow opens the full-screen tag grid.
        img_xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemZixunDialog();

            }
        });

        rg_tab_bar = (RadioGroup) view.findViewById(R.id.rg_tab_bar);
        // The fragment itself handles checks in rg_tab_bar through onCheckedChanged below.
        rg_tab_bar.setOnCheckedChangeListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.vpager);
        mFragmentList = new ArrayList<>();

        // intiViewPager assigns this field again on each pass.
        supplyFragment = new SupplyFragment();

    }

    /**
     * 将毫秒时间戳转换成 yyyy-MM-dd HH:mm 格式
     */
    public static String stampToDate1(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Parses the text as a millisecond count and throws NumberFormatException for non-numeric
        // or null input. The result is formatted in the device's default time zone, with seconds
        // dropped.
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }


    /**
     * Handles the rg_tab_bar buttons. all goes to page 1 and all1 goes to page 0, and each writes
     * its search mode again after setSelect. Any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.all:
                setSelect(1);
                supply.setChecked(true);
                Data.searchFlag = 1;
                break;
            case R.id.all1:
                setSelect(0);
                focus.setChecked(true);
                Data.searchFlag = 2;

                break;
            default:
                break;
        }

    }

    /**
     * 选择模块（供求/商城）Dialog
     */
    private void itemDialog() {
        // Builds a bottom, full-width dialog with two choices. The check mark sits on supply when
        // Data.supplyFlag is 1 and on shop for any other value.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.item_module_dialog, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);


        LinearLayout lv_1 = (LinearLayout) inflate.findViewById(R.id.ly_supply);
        LinearLayout ly_2 = (LinearLayout) inflate.findViewById(R.id.ly_shop);
        ImageView img_1 = (ImageView) inflate.findViewById(R.id.img_1);
        ImageView img_2 = (ImageView) inflate.findViewById(R.id.img_2);
        if (Data.supplyFlag == 1) {
            img_1.setImageResource(R.mipmap.choose_true);
            img_2.setImageResource(R.mipmap.choose_no);
        } else {
            img_2.setImageResource(R.mipmap.choose_true);
            img_1.setImageResource(R.mipmap.choose_no);
        }
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Removes the decor padding and sets the window to full width, wrap-content height and a
        // transparent background, so the layout reads as a bottom sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        lv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the module choice per device. On status 1 it restarts `IndexActivity` so
                // the choice takes effect. Other statuses are ignored silently; a failure shows a
                // toast.
                userModule("supplyDemand");
                dialog.dismiss();
            }
        });
        // Same flow as the supply row, but saves the "shop" module.
        ly_2.setOnClickListener(new View.OnClickListener() {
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
     * 选择发布Dialog
     */

    private void relaseDialo() {
        // Builds a bottom, full-width dialog with three publish choices and a cancel button.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.release_dialog, null);
        LinearLayout ly_gong = inflate.findViewById(R.id.ly_gong);
        LinearLayout ly_fa = inflate.findViewById(R.id.ly_fa);
        LinearLayout ly_wen = inflate.findViewById(R.id.ly_wen);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        ly_gong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Release screen only when Utils.checkFalseEmpty accepts Data.userImg.
                // Otherwise it shows a toast and opens the Login screen; the dialog closes either
                // way.
                if (Utils.checkFalseEmpty(Data.userImg)) {
                    Intent intent = new Intent(getActivity(), Release.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                    dialog.dismiss();
                }

            }
        });

        ly_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article screen with no login check.
                Intent intent = new Intent(getActivity(), PublishedArticles.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        ly_wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same check as the supply choice, but leads to the question screen.
                if (Utils.checkFalseEmpty(Data.userImg)) {
                    Intent intent = new Intent(getActivity(), ReleaseQuestionActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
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
     * Posts the chosen module name with the device id from DeviceIdUtil. The response is handled
     * as the item dialog comment describes.
     */
    private void userModule(String module) {
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/userModule/save")
                .addParams("device", DeviceIdUtil.getDeviceId(getActivity()))
                .addParams("module", module)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // isAdded keeps the toast from running once the fragment is no longer
                        // attached to an activity.
                        if (isAdded()) {
                            ToastUtil.makeText(getActivity(), "服务器繁忙，请稍后再试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {

                                // Opens IndexActivity again so the saved module takes effect.
                                Intent intent = new Intent(getActivity(), IndexActivity.class);
                                startActivity(intent);


                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * Asks the server for the module saved for Data.deviceId and shows or hides the fabu row to
     * match. Network errors are ignored, and parse errors are only printed.
     */
    private void getUserModule() {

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
                            if (jsonObject.getInt("status") == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                final String module = data.getString("module");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty module, or any module other than "shop", shows
                                        // the fabu row; only "shop" hides it.
                                        if (module.equals("") || module.isEmpty()) {
                                            ly_fabu.setVisibility(View.VISIBLE);


                                        } else {
                                            if (module.equals("shop")) {
                                                ly_fabu.setVisibility(View.GONE);

                                            } else {
                                                ly_fabu.setVisibility(View.VISIBLE);

                                            }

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
     * Hides the ly_aa header. The tab listener in initTabs also toggles this row for pages 0 and
     * 1.
     */
    public void changsLa() {
        ly_aa.setVisibility(View.GONE);


    }

    /**
     * Shows the ly_aa header again.
     */
    public void noChangsLa() {
        ly_aa.setVisibility(View.VISIBLE);


    }

    /**
     * Opens a full-screen white dialog listing the tags in a grid. The status bar is switched to
     * the given mode before the dialog appears.
     */
    private void itemZixunDialog() {
        StatusBarUtil1.setStatusBarMode(getActivity(), true, R.color.colorBlankTou);
        // Kept in the field so the grid click handler in setTags1 can dismiss this dialog.
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.item_zixun_list_dialog, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        myGridView = inflate.findViewById(R.id.myGridView);
        // This runs from a click on the UI thread, so runOnUiThread runs setTags1 at once and the
        // grid has its adapter before show.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The grid lists only the tags, without the two fixed entries, which is why a grid
                // position maps to pager page position + 2.
                setTags1(nameTEexts);

            }
        });
        Window window = dialog.getWindow();
        dialog.setContentView(inflate);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.anim.anim_come_in);  //设置窗口弹出动画
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full height as well as full width, unlike the other two bottom dialogs.
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.WHITE);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    /**
     * Serves pages from a ready-made list instead of creating them.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state,
     * while the other live pages stay started.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> list = null;

        private int mBehavior;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            // Keeps a reference to the caller's list, not a copy.
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored in the list, so the pager shows the same fragment
            // objects that intiViewPager built.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }



}
