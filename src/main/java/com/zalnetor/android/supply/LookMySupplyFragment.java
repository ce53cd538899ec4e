/*
 * Shows a paged list of Supply entries loaded from one of three endpoints, chosen by the "status"
 * argument given to newInstance; when that argument is "推广列表" it also shows a three-button tab
 * strip tied to a ViewPager. onCreateView inflates the layout, binds views and listeners in
 * initView, then geSupply loads the first page. Pull-to-refresh resets currentPage and reloads it,
 * and load-more advances currentPage and calls getMoreSupply, which appends to the shared
 * supplyList. Every network callback parses JSON, acts only when "status" is 1, and switches to
 * the UI thread through getActivity(). Rows of the "供求发布" list can open a confirmation dialog
 * whose request moves that row to the top.
 */
package com.zalnetor.android.supply;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.HelpPromotePagerAdapter;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class LookMySupplyFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener{
    private String title;
    private ListView myGridView;
    private RefreshLayout mRefreshLayout;
    /**
     * Starts at 1, is advanced only by load-more, is reset to 1 by pull-to-refresh, and is stepped
     * back by getMoreSupply on a failed request.
     */
    private int currentPage = 1;
    /**
     * The list shared by the adapters: geSupply replaces it, getMoreSupply appends to it, and
     * refresh reorders it.
     */
    private ArrayList<Supply> supplyList = new ArrayList<Supply>();
    private MyAdapter myAdapter;
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    private SupplyIndexDemandListReleseAdApater supplyIndexDemandListReleseAdApater;
    /**
     * Bottom border drawn under the selected tab; its bounds are set once in onCreateView.
     */
    private Drawable drawable;
    LinearLayout ly_show;
    RadioButton rbProduct;
    RadioButton rbTug;
    RadioButton rbFa;
    RadioGroup rgTabBar;
    ViewPager viewPager;
    /**
     * Set only in the "推广列表" mode and null otherwise, which is why clearRadioButtonStyle checks
     * it.
     */
    RadioButton[] buttons;
    /**
     * Stores the title under the "status" key that onCreateView reads back.
     */
    public static LookMySupplyFragment newInstance(String title) {
        LookMySupplyFragment fragment = new LookMySupplyFragment();
        Bundle args = new Bundle();
        args.putString("status", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_my_supply, container, false);
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        title = getArguments().getString("status");
        initView(view);
        // Only this title gets the tab strip and pager; every other title hides that area.
        if (title.equals("推广列表")){
            ly_show.setVisibility(View.VISIBLE);
            buttons = new RadioButton[]{
                    rbProduct,
                    rbTug,
                    rbFa
            };
            // setCompoundDrawables does not size a drawable itself, so the bounds must be set here
            // before setRadioButtonStyle attaches it.
            drawable=getResources().getDrawable(R.drawable.item_ad_bottom_border);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            rgTabBar.setOnCheckedChangeListener(this);
            viewPager.setAdapter(new HelpPromotePagerAdapter(getChildFragmentManager()));
            viewPager.addOnPageChangeListener(this);
            // Keeps up to three pages on each side of the current one alive, so switching tabs
            // does not recreate them.
            viewPager.setOffscreenPageLimit(3);
            // Starts on the first tab, which also applies its selected style.
            setSelect(0);
        }else {
            ly_show.setVisibility(View.GONE);
        }
        // Runs in both modes; "推广列表" falls into the last branch of geSupply.
        geSupply(title);
        return view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each button to a pager index: rb_product 0, rb_tug 1, rb_fa 2. setSelect unchecks
        // every button, so the chosen one is checked again afterwards.
        switch (checkedId){
            case R.id.rb_fa:
                setSelect(2);
                rbFa.setChecked(true);
                break;
            case R.id.rb_product:
                setSelect(0);
                rbProduct.setChecked(true);
                break;
            case R.id.rb_tug:
                setSelect(1);
                rbTug.setChecked(true);
                break;
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    /**
     * Left empty; tab styling happens in onPageScrollStateChanged.
     */
    @Override
    public void onPageSelected(int position) {

    }



    @Override
    public void onPageScrollStateChanged(int state) {
        // The tab style is updated only once the pager is settling on a page, so a partial drag
        // changes nothing.
        if (state == ViewPager.SCROLL_STATE_SETTLING){
            setRadioButtonStyle(viewPager.getCurrentItem());
        }

    }

    /**
     * radiobutton切换
     *
     * @param index
     */
    private void setSelect(int index) {
        // Clearing all buttons before styling one keeps exactly one button in the selected style.
        viewPager.setCurrentItem(index);
        clearRadioButtonStyle();
        setRadioButtonStyle(index);
    }

    /**
     * 清除样式
     */
    private void clearRadioButtonStyle() {
        if (buttons != null) {
            for (RadioButton b : buttons) {
                b.setBackgroundResource(R.drawable.tab_menu_index_bg);
                b.setChecked(false);
                b.setTextColor(Color.parseColor("#333333"));
                b.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 设置点击的样式
     *
     * @param i
     */
    private void setRadioButtonStyle(int i) {
        // index must be 0 to 2, and buttons must be set, which holds only in the "推广列表" mode.
        RadioButton b = buttons[i];
        b.setChecked(true);
        b.setTextColor(Color.parseColor("#FF3333"));
        b.setBackgroundResource(R.drawable.tab_menu_index_bg);
        b.setCompoundDrawables(null, null, null, drawable);

    }





    /**
     * Looks up the tab views in both modes, because the layout contains them even when they stay
     * hidden.
     */
    private void initView(View view) {
        ly_show = (LinearLayout) view.findViewById(R.id.ly_show);
        rbProduct = (RadioButton) view.findViewById(R.id.rb_product);
        rbTug = (RadioButton) view.findViewById(R.id.rb_tug);
        rbFa = (RadioButton) view.findViewById(R.id.rb_fa);
        rgTabBar = (RadioGroup) view.findViewById(R.id.rg_tab_bar);
        viewPager = (ViewPager) view.findViewById(R.id.vpager);
        myGridView = view.findViewById(R.id.myGridView);
        mRefreshLayout = view.findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh animation at once instead of waiting for the response.
                mRefreshLayout.finishRefresh(true);
               currentPage = 1;
               geSupply(title);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);

                // The page number goes up before the request and is rolled back only if the call
                // fails, not if it returns no items.
                currentPage = currentPage +1;
                getMoreSupply(title,currentPage);
            }
        });
    }

    /**
     * Chooses the endpoint from the title: "供求发布" uses /list with isMy "1", "供求浏览" uses
     * /footprintlist, and any other title uses /favoriteList, the last two with isMy "0". The
     * request always asks for page 1 with 10 items, whatever currentPage holds.
     */
    private void geSupply(String title) {
        String url;
        String isMY;
        if (title.equals("供求发布")){
            isMY = "1";
            url = "/api/v2/supplyDemand/list";
        }else if (title.equals("供求浏览")){
            isMY = "0";
            url = "/api/v2/supplyDemand/footprintlist";
        }else {
            isMY = "0";
            url = "/api/v2/supplyDemand/favoriteList";
        }
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", 1 + "")
                .addParams("pageSize", 10 + "")
                .addParams("isMy", isMY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getActivity() is null once the fragment is detached, and then the toast
                        // is skipped.
                        if (getActivity() != null) {
                            ToastUtil.makeText(getActivity(), "加载失败");
                        }
                    }

                    // @SneakyThrows lets a JSONException from malformed JSON or a missing "status"
                    // key escape without being declared.
                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        final JSONObject jb = new JSONObject(response);
                        int status = jb.getInt("status");
                        // Any other status leaves the list and the adapter as they were, with no
                        // message.
                        if (status == 1) {
                            final JSONArray jsonArray = jb.getJSONArray("list");

                            // Parsed on the callback thread before the activity check, so the
                            // field changes even if the UI update is then skipped.
                            supplyList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);

                            if (getActivity() == null) {
                                return;
                            }
                            // A new adapter is built on each first-page load, so the view always
                            // shows the list object that was just assigned.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (title.equals("供求发布")){
                                        supplyIndexDemandListReleseAdApater = new SupplyIndexDemandListReleseAdApater(getContext(), R.layout.supply_list_1, supplyList);
                                        myGridView.setAdapter(supplyIndexDemandListReleseAdApater);
                                        // In the "供求发布" list, the row action opens the refresh
                                        // confirmation for that position.
                                        supplyIndexDemandListReleseAdApater.setmOnIteAddListener(new SupplyIndexDemandListReleseAdApater.onItemCollectionListener() {


                                            @Override
                                            public void onRefrese(int position) {
                                                // The entry's pId is what gets sent to the server.
                                                refreshDialog(position,supplyList.get(position).getpId());
                                            }


                                        });
                                        // Registers a second listener type through an overload of
                                        // the same setter; its callback does nothing here.
                                        supplyIndexDemandListReleseAdApater.setmOnIteAddListener(new SupplyIndexDemandListReleseAdApater.onItemShantionListener() {


                                            @Override
                                            public void onshnag(final int position) {
                                            }


                                        });



                                    }else if (title.equals("供求浏览")){
                                         // "供求浏览" and every other title use the same adapter and
                                         // row layout.
                                         supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getContext(), R.layout.supply_list, supplyList);
                                        myGridView.setAdapter(supplyIndexDemandListAdApater);
                                    }else {
                                        supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getContext(), R.layout.supply_list, supplyList);
                                        myGridView.setAdapter(supplyIndexDemandListAdApater);
                                    }

                                }
                            });

                        }

                    }
                });
    }
    /**
     * Uses the same title-to-endpoint mapping as geSupply, but sends the given page number.
     */
    private void getMoreSupply(String title, int currentPage) {
        String url;
        String isMY;
        if (title.equals("供求发布")){
            isMY = "1";
            url = "/api/v2/supplyDemand/list";
        }else if (title.equals("供求浏览")){
            isMY = "0";
            url = "/api/v2/supplyDemand/footprintlist";
        }else {
            isMY = "0";
            url = "/api/v2/supplyDemand/favoriteList";
        }
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", currentPage + "")
                .addParams("pageSize", 10 + "")
                .addParams("isMy", isMY)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The parameter shadows the field, hence the qualified name. The step back
                        // happens only if the field still holds the page that was asked for.
                        // Example: page 3 fails while the field is 3, so it becomes 2; if a
                        // pull-to-refresh had already reset it to 1, it stays 1.
                        if (LookMySupplyFragment.this.currentPage == currentPage) {
                            LookMySupplyFragment.this.currentPage = currentPage - 1;
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        final JSONObject jb = new JSONObject(response);
                        int status = jb.getInt("status");
                        if (status == 1) {
                            final JSONArray array = jb.getJSONArray("list");

                            if (getActivity() == null) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (title.equals("供求发布")){
                                        // New items go after the existing ones. The null check
                                        // covers a load-more that finishes before the first page
                                        // has created its adapter.
                                        supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(array.toString(),Supply.class));
                                        if (supplyIndexDemandListReleseAdApater != null) {
                                            supplyIndexDemandListReleseAdApater.notifyDataSetChanged();
                                        }
                                    }else {
                                        supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(array.toString(),Supply.class));
                                        if (supplyIndexDemandListAdApater != null) {
                                            supplyIndexDemandListAdApater.notifyDataSetChanged();
                                        }
                                    }

                                }
                            });
                        }

                    }
                });
    }

    /**
     * position picks the row to move after success, and id is the value sent to the server.
     */
    private void refreshDialog(final int position,final int id) {
        final Dialog dialog = new Dialog(getActivity());
        View viewDialo = View.inflate(getActivity(), R.layout.colse_supply, null);
        final TextView tvCancel = (TextView) viewDialo.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) viewDialo.findViewById(R.id.tv_sure);
        TextView tvSumbit = (TextView) viewDialo.findViewById(R.id.tv_sumbit);
        tvSumbit.setText("是否刷新该条信息？");

        dialog.setContentView(viewDialo);
        Window dialogWindow = dialog.getWindow();
        View decorView = dialogWindow.getDecorView();        //获取Dialog的DecorView
        decorView.setPadding(0, 0, 0, 0);                //设置DecorView距离Dialog边距--四边全是0
        dialogWindow.setGravity(Gravity.CENTER);            //设置Dialog对齐方式
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Full screen width, height only as tall as the content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        // Transparent, so only the inflated layout's own background shows.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes as soon as the request is sent; the result arrives later as a
                // toast.
                refresh(position,id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Posts the entry id and, on status 1, moves the row at position to the top of the list.
     */
    private void refresh(final int position, int id) {
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/refresh")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id",id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            ToastUtil.makeText(getActivity(), "刷新失败");
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {

                        // "message" is read before the status is checked, so a response without it
                        // throws even on success.
                        final JSONObject jb = new JSONObject(response);
                        final String message = jb.getString("message");
                        final int status = jb.getInt("status");
                        if (getActivity() == null) {
                            return;
                        }
                        // Any status other than 1 shows the server's message instead.
                        if (status == 1){
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getActivity(),"刷新成功");
                                    // remove returns the element, which is then inserted at index
                                    // 0. Example: in a list of 6, the item at 4 moves to 0 and the
                                    // items at 0 to 3 shift to 1 to 4.
                                    supplyList.add(0, supplyList.remove(position));
                                    supplyIndexDemandListReleseAdApater.notifyDataSetChanged();
                                }
                            });
                        }else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getActivity(),message);

                                }
                            });
                        }

                    }
                });
    }

    /**
     * Builds "【name】name2" with the bracketed name drawn in color, which must be a string
     * Color.parseColor accepts, such as "#RRGGBB".
     */
    public static SpannableString name(String name, String name2, String color){
        String str = "【"+name+"】"+name2;
        SpannableString spanString = new SpannableString(str);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        //Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 不让字体继承样式
        //Spannable.SPAN_INCLUSIVE_EXCLUSIVE 让字体继承前面样式，不继承后面新增加字符的样式
        //Spannable.SPAN_EXCLUSIVE_INCLUSIVE 让字体继承后面新增加字符的样式，不继承前面样式
        //Spannable.SPAN_INCLUSIVE_INCLUSIVE 让字体继承所有样式
        spanString.setSpan(span, str.indexOf("【"), name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Example: name "ab", name2 "xyz" gives "【ab】xyz". The start is 0, because the string
        // begins with "【", and the end is 2 + 2 = 4, so the span covers exactly "【ab】".
        return spanString;
    }


}
