/*
 * Drives the supply-and-demand home tab: an ad ticker, a horizontal row of category chips,
 * shortcut tiles and a paged listing of posts. The first onResume fires four independent requests
 * (ads, chips, first listing page, permission check). Each response is checked with isAdded()
 * before any view is touched, and the UI work is posted through runOnUiThread. The chosen chip is
 * kept in the shared tag field, which every listing request sends and the tile shortcuts pass on.
 * Pull-to-refresh resets currentPage to 1 and reloads, while load-more raises currentPage and
 * appends the next page to the same supplyList the adapter is showing.
 */
package com.zalnetor.android.supply.fragment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.HelpPromoteActivity;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.ItemListAdapyer;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.mange.ReviewListActivity;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.supply.LookMySupply;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.supply.SupplyIndexDemandListAdApater;
import com.zalnetor.android.supply.SupplyList;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
 * Also the click handler for the tiles and the two management entries registered in initView, so
 * onClick dispatches on the view id.
 */
public class SupplyFragment extends Fragment implements View.OnClickListener {
    private View view;
    private RecyclerView recyclerView;
    private ImageView img_xiala;
    private LinearLayout ly_xiala, ly_zixun,ly_tuig;
    private LinearLayout llIntent1, llIntent2, llIntent3, llIntent4, llIntent5, llIntent6, llIntent7, intent_8, intent_10;
    private ListViewForScrollView myGridView;
    /**
     * Read once from the "loginToken" preferences in onCreateView and sent with the chip and
     * listing requests; it is null if nothing was stored.
     */
    private String TokenID;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter3;
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    /**
     * Shared between the first-page load, which replaces it, and load-more, which appends to it.
     * The row-click handler in setList reads posts from it by position.
     */
    private ArrayList<Supply> supplyList;
    /**
     * One-based page index; reset to 1 by refresh and by chip selection, and raised by one before
     * each load-more request.
     */
    private int currentPage = 1;
    private int index1 = 0;
    /**
     * Toggled by the drop-down header; true means the ly_zixun panel is shown and the xiala_2
     * arrow is used.
     */
    private Boolean isShow = false;
    private GridView myGridView1;
    private LinearLayout ly_height;
    private LinearLayout ly_ad,ly_tui_meange;
    private RelativeLayout rl_yind;
    private NestedScrollView scrollView;
    private RefreshLayout mRefreshLayout;
    private DisplayMetrics dm;
    private ArrayList<NameTEext> nameTEexts2 = new ArrayList<>();
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    /**
     * Keeps onResume from repeating the initial loads; it is never set back to true, so later
     * resumes of the same instance load nothing.
     */
    private boolean isFirstLoad = true;

    /**
     * Packs the given string under the "status" key of the fragment arguments so the framework can
     * recreate the fragment with it.
     */
    public static SupplyFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("status", param1);
        SupplyFragment fragment = new SupplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supply, container, false);
        // The preference file and key must match whatever wrote the login token; a missing key
        // yields null, which is then sent as the TokenID parameter.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // Assumes the fragment is nested inside a SupplyIndexFragment; the cast fails with
        // ClassCastException under any other parent fragment, and scrollView() reads the activity
        // through this reference.
        supplyIndexFragment = (SupplyIndexFragment) getParentFragment();
        // Views are bound here but no data is requested until onResume, so every field the network
        // callbacks touch is already set when they run.
        initView();

        return view;
    }
    /**
     * Asks the server whether the current user may manage promotions and shows the review entry
     * only when the returned data.promote equals 1. The token comes from Utils.getTokenId() rather
     * than from the TokenID field.
     */
    private void getMange(){
        OkHttpUtils.get()
                .url(UrlConstants.getAuthority)
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // isAdded() guards getActivity(), which is null once the fragment is
                            // detached; a non-1 status leaves the entry in its layout-defined
                            // visibility.
                            if (jsonObject.getInt("status") == 1 && isAdded()) {
                                JSONObject dataJson = jsonObject.getJSONObject("data");
                                // getInt throws if promote is missing or not numeric, which lands
                                // in the catch below and is rethrown as an unchecked exception.
                                int promote = dataJson.getInt("promote");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (promote == 1) {
                                            ly_tui_meange.setVisibility(View.VISIBLE);
                                        } else {
                                            ly_tui_meange.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }
    /**
     * Enables both pull gestures and installs their listeners; calling it again simply replaces
     * the listeners with equivalent ones.
     */
    private void initMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once rather than when the requests finish, so the
                // gesture never waits on the network.
                mRefreshLayout.finishRefresh(true);
                // Resetting the page first means a later load-more asks for page 2 of the fresh
                // result rather than continuing the old count.
                currentPage = 1;
                geSupply();
                getGoodsPo();//广告
                // Refresh reloads ads, chips and the first listing page together; the chip reload
                // rebuilds the row with "全部" selected again while tag keeps its previous value.
                initMore();
                listTags();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closed immediately for the same reason as on refresh; the appended rows arrive
                // later through scorList1.
                mRefreshLayout.finishLoadMore(true);
                // Until the first page has built the list there is nothing to add a page to.
                if (supplyIndexDemandListAdApater == null) {
                    return;
                }
                // Example: after the first page, currentPage is 1; the first load-more asks for
                // page 2 with pageSize 8, so rows 9 to 16 are appended.
                currentPage++;
                scorList1(currentPage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("SupplyGragmnt", "onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The initial loads run here rather than in onCreateView, so they start only once the fragment
     * is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag flips after the first pass, so a return from a detail screen does not refetch
        // or reset the list position.
        if (isFirstLoad) {
            getGoodsPo();//广告
            listTags();
            geSupply();
            isFirstLoad=false;
            initMore();
            getMange();
            Log.e("SupplyGragmnt", "onResume");
        }

    }
    /**
     * Toggles the drop-down panel and swaps its arrow icon on each tap of the ly_xiala header.
     */
    private void setOncli() {
        ly_xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow = !isShow;
                if (isShow) {
                    ly_zixun.setVisibility(View.VISIBLE);
                    img_xiala.setImageResource(R.mipmap.xiala_2);
                } else {
                    ly_zixun.setVisibility(View.GONE);
                    img_xiala.setImageResource(R.mipmap.xiala_1);
                }
            }
        });

    }

    /**
     * Fetches the forum categories flagged isSupplyDemand=1 and turns them into the chip row, with
     * a synthetic "全部" chip placed first.
     */
    private void listTags() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() +
                "/api/v2/forum/selectAll")
                .addParams("TokenID", TokenID)
                .addParams("isSupplyDemand", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("status") == 1 && isAdded()) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The parsed objects are kept in nameTEexts; the chip list below is built
                        // separately from the raw JSON so that it can carry the selection flag.
                        nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(), NameTEext.class);
                        ArrayList<NameTEext> list2 = new ArrayList<>();
                        // The "全部" chip uses id 0 and starts selected; its label is what
                        // setListRec tests to clear the filter.
                        list2.add(new NameTEext(0, 0, "全部", true));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Only fId and fName are read from each entry; a missing key throws
                            // JSONException, which is caught below and leaves the chips unbuilt.
                            list2.add(new NameTEext(jsonArray.getJSONObject(i).getInt("fId"), 0, jsonArray.getJSONObject(i).get("fName").toString(), false));
                        }
                        // list2 is effectively final, which lets the Runnable capture it and hand
                        // it to setListRec on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setListRec(list2);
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
     * Installs a horizontal layout and a fresh adapter on every call, so a refresh replaces both
     * the chips and their selection state. A chip tap marks only that chip selected, updates tag
     * and reloads page 1 of the listing.
     */
    private void setListRec(ArrayList<NameTEext> list) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ItemListAdapyer(list);
        adapter.setOnItemClickListener(new ItemListAdapyer.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Exactly one flag ends up true. Example: tapping position 2 of four chips gives
                // flags false, false, true, false.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }
                // Matching is by label, so any chip named "全部" clears the filter; an empty tag is
                // still sent as a parameter by the listing requests.
                if (list.get(position).getfName().equals("全部")) {
                    tag = "";
                } else {
                    tag = list.get(position).getfName();
                }
                // A new filter starts from the first page; geSupply always sends pageNum 1 and
                // builds a new list adapter.
                currentPage = 1;
                geSupply();
                // Redraws the chips so the highlight moves; the listing itself updates when the
                // geSupply response arrives.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Created by setListRec; the tap listener calls notifyDataSetChanged on it so the redrawn
     * chips show the new selection.
     */
    private ItemListAdapyer adapter;
    /**
     * Set from getParentFragment() in onCreateView and used by scrollView() to reach the hosting
     * activity's ly_aa bar.
     */
    SupplyIndexFragment supplyIndexFragment;

    /**
     * Binds every view the fragment uses and registers this fragment as the click handler for the
     * tiles and the two management entries. It also starts supplyList empty so load-more can
     * append before any page has replaced it.
     */
    private void initView() {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.scrollView1);
        ly_tui_meange=(LinearLayout)view.findViewById(R.id.ly_tui_meange);
        // ly_tui_meange stays hidden or shown according to getMange, but its click is always
        // routed to onClick.
        ly_tui_meange.setOnClickListener(this);
        ly_tuig = (LinearLayout) view.findViewById(R.id.ly_tuig);
        ly_tuig.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        img_xiala = (ImageView) view.findViewById(R.id.img_xiala);
        ly_zixun = (LinearLayout) view.findViewById(R.id.ly_zixun);
        ly_xiala = (LinearLayout) view.findViewById(R.id.ly_xiala);
        // Must follow the lookups of ly_xiala, ly_zixun and img_xiala, because the listener it
        // installs uses all three.
        setOncli();
        myGridView1 = (GridView) view.findViewById(R.id.myGridView1);
        ly_height = (LinearLayout) view.findViewById(R.id.ly_height);
        ly_ad = (LinearLayout) view.findViewById(R.id.ly_ad);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        llIntent1 = (LinearLayout) view.findViewById(R.id.intent_1);//购买
        llIntent1.setOnClickListener(this);
        llIntent2 = (LinearLayout) view.findViewById(R.id.intent_2);//出售
        llIntent2.setOnClickListener(this);
        llIntent3 = (LinearLayout) view.findViewById(R.id.intent_3);//招聘
        llIntent3.setOnClickListener(this);
        llIntent4 = (LinearLayout) view.findViewById(R.id.intent_4);//求职
        llIntent4.setOnClickListener(this);
        llIntent5 = (LinearLayout) view.findViewById(R.id.intent_5);//求租
        llIntent5.setOnClickListener(this);
        llIntent6 = (LinearLayout) view.findViewById(R.id.intent_6);//出租
        llIntent6.setOnClickListener(this);
        llIntent7 = (LinearLayout) view.findViewById(R.id.intent_7);//求合作
        llIntent7.setOnClickListener(this);
        intent_8 = (LinearLayout) view.findViewById(R.id.intent_8);//我的发布
        intent_8.setOnClickListener(this);
        intent_10 = (LinearLayout) view.findViewById(R.id.intent_10);//转让
        intent_10.setOnClickListener(this);
        myGridView = (ListViewForScrollView) view.findViewById(R.id.myGridView);
        supplyList = new ArrayList<>();

    }

    /**
     * Formats a millisecond epoch string as "yyyy-MM-dd HH:mm" in the device's default time zone.
     * Example: "0" gives the epoch's minute in that zone. A non-numeric or null string throws
     * NumberFormatException.
     */
    public static String stampToDate1(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //String转成long型
        long lt = new Long(s);
        //long转换成Date类型
        Date date = new Date(lt);
        //Date转换成指定格式的String
        return simpleDateFormat.format(date);
    }

    /**
     * Loads the first eight posts for the current tag and replaces both supplyList and the list
     * adapter, which also discards any appended pages.
     */
    private void geSupply() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() +
                "/api/v2/supplyDemand/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", "8")
                .addParams("tag", tag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as a string here, while getMange reads it as an int;
                    // the server value must satisfy both forms.
                    if (jsonObject.getString("status").equals("1") && isAdded()) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        Log.e("SupplyFragment", ">>>数据是" + jsonArray.toString());
                        // Reassigning supplyList detaches it from the previous adapter; the new
                        // adapter created below is then the one that load-more appends to.
                        supplyList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Creating the adapter here is what lets load-more proceed, since
                                // onLoadMore returns early while it is still null.
                                supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getContext(), R.layout.supply_list, supplyList);
                                myGridView.setAdapter(supplyIndexDemandListAdApater);
                            }
                        });
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Selected category label; empty means all categories. It is read by geSupply, scorList1 and
     * onClick.
     */
    private String tag = "";

    /**
     * Opens a full-screen, focusable popup just below the anchor view, offset 50 px down. Only the
     * ly_jubai area dismisses it explicitly; the background drawable lets outside taps and Back
     * dismiss it too.
     */
    private void initPopWindow(View view) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0 leaves the activity window undimmed behind the full-screen popup.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        View conentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_supply_list_popip, null, false);
        TextView tv_title = conentView.findViewById(R.id.tv_title);
        LinearLayout ly_jubai = conentView.findViewById(R.id.ly_jubai);
        // Focusable is true, so the popup takes key events and Back reaches it instead of the
        // activity.
        final PopupWindow popWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置动画效果
        popWindow.setAnimationStyle(R.anim.anim_pop);
        popWindow.setTouchable(true);
        // Returning false lets each touch reach the popup's own handling, which is where outside
        // taps are turned into a dismiss.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        // 所以我们必须要给弹框设置一个背景，还不能是null
        popWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.transparent));
        // 设置好参数之后再show
        popWindow.showAsDropDown(view, 0, 50);
        // Taps on the title are consumed and do nothing, so they do not fall through to the views
        // underneath.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ly_jubai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Builds a MyAdapter over supplyList that renders each post row and opens the post detail on
     * tap. Each row's look is chosen from the post's type, rate, photo count, category name,
     * avatar and price.
     */
    private void setList() {
        myAdapter = new MyAdapter<Supply>(supplyList, R.layout.supply_list) {
            @Override
            public void bindView(ViewHolder holder, Supply obj) {

                // May be null, and the photo branches below depend on both null and size.
                List<String> pPhotoArr = obj.getpPhotoArr();
                // Each row's close icon opens the popup anchored on the tapped icon.
                holder.setOnClickListener(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initPopWindow(view);
                    }
                });
                // childTagInfoType 1 shows only tv_put; otherwise rate picks exactly one of img_1
                // (rate 1), ly_2 (rate 5) or ly_1 (any other value).
                if (obj.getChildTagInfoType() == 1) {
                    holder.setVisibility(R.id.tv_put, View.VISIBLE);
                    holder.setVisibility(R.id.img_1, View.GONE);
                    holder.setVisibility(R.id.ly_2, View.GONE);
                    holder.setVisibility(R.id.ly_1, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_put, View.GONE);
                    if (obj.getRate() == 1) {
                        holder.setVisibility(R.id.img_1, View.VISIBLE);
                        holder.setVisibility(R.id.ly_2, View.GONE);
                        holder.setVisibility(R.id.ly_1, View.GONE);
                    } else if (obj.getRate() == 5) {
                        holder.setVisibility(R.id.ly_2, View.VISIBLE);
                        holder.setVisibility(R.id.img_1, View.GONE);
                        holder.setVisibility(R.id.ly_1, View.GONE);
                    } else {
                        holder.setVisibility(R.id.ly_1, View.VISIBLE);
                        holder.setVisibility(R.id.img_1, View.GONE);
                        holder.setVisibility(R.id.ly_2, View.GONE);
                    }
                }

                // No photos hides both image areas; three or more fill img_4 to img_6 with the
                // first three; two fill img_4 and img_5; one goes to img_right. An empty list
                // matches no branch, so both views keep whatever visibility the recycled row had.
                if (pPhotoArr == null) {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                } else if (pPhotoArr.size() >= 3) {
                    holder.setVisibility(R.id.ll_img, View.VISIBLE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                    holder.setImageGlidURl(R.id.img_4, pPhotoArr.get(0));
                    holder.setImageGlidURl(R.id.img_5, pPhotoArr.get(1));
                    holder.setImageGlidURl(R.id.img_6, pPhotoArr.get(2));
                } else if (pPhotoArr.size() == 2) {
                    holder.setVisibility(R.id.ll_img, View.VISIBLE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                    holder.setImageGlidURl(R.id.img_4, pPhotoArr.get(0));
                    holder.setImageGlidURl(R.id.img_5, pPhotoArr.get(1));
                } else if (pPhotoArr.size() == 1) {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img_right, View.VISIBLE);
                    holder.setImageGlidURl(R.id.img_right, pPhotoArr.get(0));
                }
                // The label shows the category alone when Utils.checkFalseEmpty(childTagName) is
                // false, and otherwise "category-subcategory".
                String tag = "";
                if (!Utils.checkFalseEmpty(obj.getChildTagName())) {
                    tag = "" + obj.getfName();
                } else {
                    tag = obj.getfName() + "-" + obj.getChildTagName();
                }
                // The text color depends only on the top category name; names outside the seven
                // listed fall back to #FF9600FF.
                if (obj.getfName().equals("购买")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FFFF3B06"));
                } else if (obj.getfName().equals("出售")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#ffff7800"));
                } else if (obj.getfName().equals("找工人")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FFFF3B06"));
                } else if (obj.getfName().equals("求工作")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FF13AEFF"));
                } else if (obj.getfName().equals("出租")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FF4200"));
                } else if (obj.getfName().equals("求租")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FF2290EC"));
                } else if (obj.getfName().equals("求合作")) {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FF13AEFF"));
                } else {
                    holder.setText(R.id.tv_content, name(tag, obj.getpTitle(), "#FF9600FF"));
                }
                // A null or empty avatar URL falls back to the bundled head image instead of
                // loading an empty URL.
                if (obj.getuHeadimgurl() == null || obj.getuHeadimgurl().isEmpty()) {
                    holder.setImageResource(R.id.img_head, R.mipmap.head);
                } else {
                    holder.setImageGlidURl(R.id.img_head, obj.getuHeadimgurl());
                }
                // A null price or the value -1 shows "面议"; otherwise the price is joined to the
                // unit name, for example 12 and a unit name give "12/" followed by that unit.
                if (obj.getPrice() == null || obj.getPrice() == -1) {
                    holder.setText(R.id.tv_mian, "面议");
                } else {
                    holder.setText(R.id.tv_mian, obj.getPrice() + "/" + obj.getUnitName());
                }

                holder.setText(R.id.tv_name, obj.getuName());
                holder.setText(R.id.tv_address, obj.getArea());
                // pCreateDate must be a millisecond timestamp string; see stampToDate1.
                holder.setText(R.id.tv_time, stampToDate1(obj.getpCreateDate()));
            }
        };
        myGridView.setAdapter(myAdapter);
        // Guests are sent to Login. Signed-in users open SupplyDetail with the post id at the
        // tapped position, so supplyList must still be the list this adapter draws.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (Data.userName == null) {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                } else {
                    // Set before the detail screen starts, so that screen can read it as a global.
                    Data.zixunFlag = 2;
                    Intent intent = new Intent(getActivity(), SupplyDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", supplyList.get(i).getpId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Loads the ad ticker: each entry's type and title become one ViewFlipper page, and a tap
     * opens the detail screen of the currently shown entry.
     */
    private void getGoodsPo() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() +
                "/api/v2/supplyDemand/ads?types=资讯，商品")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On failure the flipper keeps its previous pages; a JSON error in the
                    // response is only printed.
                    if (jsonObject.getString("status").equals("1") && isAdded()) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ViewFlipper viewFlipper = view.findViewById(R.id.filpper);
                                    // Clearing first keeps refreshes from adding duplicate pages
                                    // on top of the old ones.
                                    viewFlipper.removeAllViews();

                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject data1 = (JSONObject) data.get(i);
                                        float sp_15 = getResources().getDimension(R.dimen.sp_15);
                                        // The pixel dimension is passed through ConvertUtils.px2sp
                                        // because the one-argument setTextSize takes sp units.
                                        int i1 = ConvertUtils.px2sp(getActivity(), sp_15);
                                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.index_baner_zixu, null);
                                        TextView tv_type = inflate.findViewById(R.id.tv_index);
                                        tv_type.setText("【" + data1.getString("type") + "】");
                                        tv_type.setTextSize(i1);
                                        TextView tv_title = inflate.findViewById(R.id.tv_title);
                                        TextView tv_content = inflate.findViewById(R.id.tv_content);
                                        tv_title.setText("");
                                        tv_content.setText(data1.getString("title"));
                                        tv_content.setTextSize(i1);
                                        viewFlipper.addView(inflate);
                                    }
                                    // One listener on the flipper serves every page; the tapped
                                    // entry is found from the displayed child index.
                                    viewFlipper.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            JSONObject data1 = null;
                                            try {
                                                // Pages were added in data order, so displayed child
                                                // n corresponds to data entry n.
                                                data1 = (JSONObject) data.get(viewFlipper.getDisplayedChild());
                                                if (Data.userName == null) {
                                                    ToastUtil.makeText(getContext(), "请先登录");
                                                    Intent intent = new Intent(getContext(), Login.class);
                                                    // The activity is started from the context, so
                                                    // NEW_TASK is set in case that context is not an
                                                    // activity.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    getContext().startActivity(intent);
                                                } else {
                                                    // Only the type "商品" opens GoodsDetail; every other
                                                    // type is treated as information and opens
                                                    // InformationDetails, each with the entry's id.
                                                    if (data1.getString("type").equals("商品")) {
                                                        Intent intent = new Intent(getActivity(), GoodsDetail.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("id", data1.getInt("id"));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), InformationDetails.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("id", data1.getInt("id"));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }

                                        }
                                    });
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
     * 更改指定内容的颜色
     */
    public static SpannableString name(String type, String name, String color) {
        // Builds "【type】name" and colors the bracketed type. Example: type "出售" and name "A" give
        // "【出售】A", colored from 0 to 4. indexOf finds the first match, so an empty name, or a name
        // that occurs inside the brackets, shortens the colored span.
        String text = "【" + type + "】" + name;
        SpannableString ss = new SpannableString(text);//内容

        ForegroundColorSpan colorType = new ForegroundColorSpan(Color.parseColor(color));
        // Color.parseColor throws IllegalArgumentException for a malformed color string.
        ss.setSpan(colorType, text.indexOf("【"), text.indexOf(name), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Fetches the given page for the current tag and appends it to supplyList, then notifies the
     * adapter from geSupply, which draws that same list.
     */
    private void scorList1(int currentPage) {
        OkHttpUtils.get().url(Data.getInstance().getUrl() +
                "/api/v2/supplyDemand/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", currentPage + "")
                .addParams("pageSize", "8")
                .addParams("tag", tag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An empty page appends nothing, so repeated load-more past the end only
                    // raises currentPage.
                    if (jsonObject.getString("status").equals("1") && isAdded()) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing and appending both run on the main thread, so the
                                // adapter never sees the list change between draws.
                                supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class));
                                // Only valid while supplyList is the list this adapter was built
                                // with; geSupply replaces both together.
                                supplyIndexDemandListAdApater.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Category tiles share one SupplyList intent carrying the current tag, and set the global
     * Data.title that the list screen reads. The remaining ids open their own screens.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), SupplyList.class);
        // The tag is attached for every id, but only the SupplyList launches use this intent.
        intent.putExtra("tag", tag);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.intent_1://购买
                Data.title = "购买";
                startActivity(intent);
                break;
            case R.id.intent_2://出售
                Data.title = "出售";
                startActivity(intent);
                break;
            // These two entries ignore tag and title and open their screens directly.
            case R.id.ly_tui_meange:
                startActivity(new Intent(getActivity(), ReviewListActivity.class));
                break;
            case R.id.ly_tuig:
                startActivity(new Intent(getActivity(), HelpPromoteActivity.class));
                break;
            case R.id.intent_3://招聘
                Data.title = "找工人";
                startActivity(intent);
                break;
            case R.id.intent_4://求职
                Data.title = "求工作";
                startActivity(intent);
                break;
            case R.id.intent_5://求租
                Data.title = "求租";
                startActivity(intent);
                break;
            case R.id.intent_6://出租
                Data.title = "出租";
                startActivity(intent);
                break;
            case R.id.intent_7://求合作
                Data.title = "求合作";
                startActivity(intent);
                break;
            case R.id.intent_8://我的发布
                // "My posts" opens LookMySupply without a category, title or tag.
                Intent intent1 = new Intent(getActivity(), LookMySupply.class);
                startActivity(intent1);
                break;
            case R.id.intent_10://转让
                Data.title = "转让";
                startActivity(intent);
                break;

        }

    }

    private int lastX;
    private int lastY;


    /**
     * Scroll offset in pixels past which the search bar starts to shrink.
     */
    private static final int DISTY = 700;//触发隐藏的距离
    /**
     * Full measured height of ly_aa; the animations and growth steps never exceed it.
     */
    private int llSearchHeight = 0;//定位栏高度
    /**
     * Scroll offset seen by the previous onScroll call; the difference to the new offset gives the
     * direction.
     */
    private int currentScrollY = 0;//当前的y轴值
    private int scrollY = 0;
    private int scrollDir = 0;
    private boolean isFling = false;

    /**
     * Collapses the host activity's ly_aa bar as the list scrolls past DISTY and restores it above
     * that point. It steps the height by 5 px per scroll callback, then animates to a final size
     * when scrolling stops.
     */
    private void scrollView() {
        final LinearLayout llSearch = supplyIndexFragment.getActivity().findViewById(R.id.ly_aa);
        // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height even
        // before layout.
        llSearch.measure(0, 0);
        llSearchHeight = llSearch.getMeasuredHeight();
        Log.d("MyAdapter", "height=" + llSearchHeight);
        myGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // When idle, a position at least 900 px down (DISTY + 200) animates the bar fully
                // closed. Nearer the top, a partly open bar with height between 1 and 699 animates
                // back to full height.
                if (scrollState == SCROLL_STATE_IDLE) {
                    isFling = false;
                    ViewGroup.LayoutParams params = llSearch.getLayoutParams();
                    int currentHeight = params.height;
                    if (currentScrollY >= DISTY + 200) {  //下面这段代码的作用是，当当前位置如果已经离定位栏很近就不隐藏了
                        ValueAnimator valueAnimator = createValueAnimate(llSearch, currentHeight, 0);
                        valueAnimator.start();
                    } else {
                        if (currentHeight > 0 && currentHeight < DISTY) {
                            ValueAnimator valueAnimator = createValueAnimate(llSearch, currentHeight, llSearchHeight);
                            valueAnimator.start();
                        }
                    }
                } else if (scrollState == SCROLL_STATE_FLING) { //如果快速抬起一个位置，不显示定位栏看起来视觉效果就太快了
                    isFling = true;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible row 3, row height 200, row top -50 gives offset 650,
                // still below DISTY.
                scrollY = getScrollY();
                // A positive value means the content moved up, that is the user scrolled down the
                // list.
                scrollDir = scrollY - currentScrollY;
                currentScrollY = scrollY;
                ViewGroup.LayoutParams params = llSearch.getLayoutParams();
                if (scrollDir > 0) {  //大于0就是向上滑，向下滑就小于等于0
                    if (scrollY >= DISTY) {   //滑动距离大于搜索栏隐藏的距离才开始缩小高度
                        // Example: at offset 750 while scrolling down, a 60 px bar becomes 55 px,
                        // never below 0.
                        params.height = Math.max(0, params.height - 5);
                    }
                } else if (scrollDir <= 0) { //下滑同理
                    if (scrollY < DISTY) {   //整体和上划是对置的
                        // Scrolling up above DISTY grows the bar 5 px per callback, capped at
                        // llSearchHeight.
                        params.height = Math.min(llSearchHeight, params.height + 5);
                    }
                }
                // The params are always written back, because the height change takes effect only
                // when setLayoutParams asks for a new layout.
                llSearch.setLayoutParams(params);
                Log.d("MyAdapter", "scroll dir >>> " + scrollDir + " scrollY >> " + scrollY);

            }
        });
    }

    /**
     * Returns an unstarted animator that writes each interpolated integer into the target's layout
     * height; the caller starts it.
     */
    private ValueAnimator createValueAnimate(final View target, final int start, final int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                // Setting the params again on every frame triggers the relayout that shows the new
                // height.
                layoutParams.height = (Integer) animation.getAnimatedValue();
                target.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * Estimates the list's vertical scroll offset from the first visible child. Returns 0 when no
     * child is laid out.
     */
    public int getScrollY() {
        View c = myGridView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = myGridView.getFirstVisiblePosition();
        int top = c.getTop();
        // Assumes every row has the first child's height; rows of different heights make the
        // estimate drift.
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * Item spacing for horizontal RecyclerViews: inner edges get half the gap each, so neighbors
     * end up a full gap apart while the outer ends get none.
     */
    public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Full gap between adjacent items, already converted to pixels.
         */
        private int space;

        /**
         * The space argument is taken in dp and converted once, here, using the given context's
         * display density.
         */
        public HorizontalItemDecoration(int space, Context context) {
            this.space = dip2px(space, context);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // With a single item, position 0 takes the first branch, so it gets only a right
            // half-gap.
            int lastPosition = parent.getAdapter().getItemCount() - 1;

            // Example: with space 20 px and 3 items, item 0 gets 0 and 10, item 1 gets 10 and 10,
            // item 2 gets 10 and 0.
            if (pos == 0) {
                outRect.left = 0;
                outRect.right = space / 2;
            } else if (pos == lastPosition) {
                outRect.left = space / 2;
                outRect.right = 0;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }

        /**
         * Converts dp to pixels by the screen density, adding 0.5 before truncation to round to
         * the nearest pixel.
         */
        public int dip2px(float dpValue, Context context) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Example: density 2.0 and 10 dp give 20.5, which truncates to 20.
            return (int) (dpValue * scale + 0.5f);
        }
    }
}
