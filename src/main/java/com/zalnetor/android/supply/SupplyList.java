/*
 * Shows a paged supply-and-demand list for the forum title in Data.title, filtered by search text,
 * area, a top tag and an optional child tag. onCreate reads the saved token, then geSupply loads
 * page one and listTags fills the tag row; picking a tag, child tag or area, or editing the search
 * box, calls geSupply again, and pull-up calls scorList for the next page. Both loaders share
 * currentPage, supplyList and listRequestId: geSupply replaces the list under a new request id,
 * scorList appends under the current id, and callbacks whose id is no longer current are dropped.
 * A bottom dialog opens the release screens.
 */
package com.zalnetor.android.supply;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AddressListActivity;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.ItemListSupplyAdapyer;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.question.ReleaseQuestionActivity;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TextWatcher only so the search box can report edits through afterTextChanged; the
 * other two watcher methods are empty.
 */
public class SupplyList extends AppCompatActivity implements TextWatcher {
    private RecyclerView recyclerView;
    private RecyclerView recyclerView1;
    private ImageView fanhui_goods;
    /**
     * Stays null until the first page has arrived; onLoadMore checks this to decide between
     * loading page one and the next page.
     */
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    private EditText et_search;
    /**
     * Replaced by each first-page load and handed to the new adapter, so load-more appends to the
     * very list that adapter displays.
     */
    private ArrayList<Supply> supplyList;
    private TextView tv_name;
    private LinearLayout ly_release;
    private TextView tv_fabu;
    private RefreshLayout mRefreshLayout;
    private ListViewForScrollView listView;
    /**
     * Last page requested: geSupply resets it to 1, onLoadMore raises it before scorList, and a
     * failed load-more that is still current lowers it again.
     */
    private int currentPage = 1;
    private String name = "";
    private TextView tv_quanguo;
    /**
     * Empty until an area is picked; then it holds the int areaCode from the address screen as a
     * decimal string.
     */
    private String areaCode = "";
    private MyAdapter myAdapter;
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    private String TokenID;
    /**
     * Forum name of the selected top tag; the empty string means the "全部" entry, i.e. no tag
     * filter.
     */
    private String tag;
    private String cityName;
    private ArrayList<TagsByForumNameEntiy> tagsByForumNameEntiys = new ArrayList<>();

    private LinearLayout ly_show;
    private TextView tv_show;
    private ItemListMoreAdapyer adapter;
    private ItemListSupplyAdapyer adapter1;
    private ArrayList<SelectAllEntiy> selectAllEntiyArrayList = new ArrayList<>();
    /**
     * Id of the selected child tag, sent as childTagId; 0 means none, and it goes back to 0
     * whenever a top tag is clicked.
     */
    private int childTagId = 0;
    /**
     * Generation counter for list requests. Each geSupply call takes the next value; a callback
     * acts only if its captured value still equals this field, so responses to superseded filters
     * are ignored.
     */
    private int listRequestId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_list);
        StatusBarUtil1.setStatusBarMode(SupplyList.this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        // Null when no token has been stored under "loginToken".
        TokenID = sp.getString("TokenID", null);

        // The intent's tag is read here but reset to the empty string after initView, so the first
        // list request carries no tag filter.
        tag = getIntent().getStringExtra("tag");

        initView();
        // Data.title is sent as forumName by every list request and is also used in the search
        // hint and header.
        name = Data.title;
        tag = "";

        et_search.setHint("请输入"+ name+ "信息");

        tv_name.setText(Data.title);
        // geSupply and listTags both run asynchronously; neither waits for the other, so the list
        // may arrive before or after the tag row.
        geSupply();

        listTags();

        huadong();


    }

    private void listTags(){
        // Fetches the top-level tags, with isSupplyDemand=1, for the horizontal tag row.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/forum/selectAll")
                .addParams("TokenID", TokenID)
                .addParams("isSupplyDemand","1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(SupplyList.this, "标签加载失败");
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // nameTEexts is parsed from the same array but only
                        // selectAllEntiyArrayList is passed to setListRec below.
                        nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(), NameTEext.class);
                        nameTEexts.add(0, new NameTEext(0, 0, "全部", true));
                        selectAllEntiyArrayList = (ArrayList<SelectAllEntiy>) JSON.parseArray(jsonArray.toString(), SelectAllEntiy.class);
                        // A "全部" entry flagged as selected is put at position 0, so the row opens
                        // with "all" highlighted, matching the empty tag.
                        selectAllEntiyArrayList.add(0, new SelectAllEntiy(0, "全部", true));
                        // setListRec touches the RecyclerView, so it is posted with runOnUiThread;
                        // a status other than 1 leaves the row empty without a message.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setListRec(selectAllEntiyArrayList);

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
     * Asks for the tags of the current tag as forumName; success stores them in
     * tagsByForumNameEntiys, a status other than 1 shows the server message and closes the
     * activity, and a network error is ignored.
     */
    private void listTagsForumName(){
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/tagsByForumName")
                .addParams("TokenID", TokenID)
                .addParams("forumName",tag)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                tagsByForumNameEntiys = (ArrayList<TagsByForumNameEntiy>) JSON.parseArray(jsonArray.toString(), TagsByForumNameEntiy.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(),message);
                                        finish();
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
     * Builds a fresh horizontal layout manager and adapter on each call; the click handler keeps
     * exactly one entry flagged, updates tag and childTagId, and reloads page one.
     */
    private void setListRec(ArrayList<SelectAllEntiy> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ItemListMoreAdapyer(list);
        adapter.setOnItemClickListener(new ItemListMoreAdapyer.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }

                String name = list.get(position).getFName();
                // Matched by display text, so the prepended "全部" entry, or any entry with that
                // name, clears both filters and hides the child row.
                if (name.equals("全部")){
                    tag = "";
                    childTagId = 0;
                    ly_show.setVisibility(View.GONE);
                }else {
                    // The child filter is cleared before the child row is rebuilt, so a child id
                    // from another tag is never sent.
                    childTagId = 0;
                    // The child row is shown only when the clicked tag carries child tags;
                    // otherwise it is hidden and only tag filters the list.
                    if (list.get(position).getChildTagVos() != null){
                        ly_show.setVisibility(View.VISIBLE);
                        setListRec1(list.get(position).getChildTagVos());
                    }else {
                        ly_show.setVisibility(View.GONE);
                    }
                    tag = list.get(position).getFName();
                }
                Log.e("输出的什么",tag+childTagId);

                // Reloads from page one with the new tag, then the flag changes are redrawn by
                // notifyDataSetChanged.
                geSupply();

                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Child tag row: same single-selection handling as setListRec, but a click changes only
     * childTagId and keeps the current tag.
     */
    private void setListRec1(ArrayList<SelectAllEntiy.ChildTagVosBean> list) {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(mLayoutManager);
        adapter1 = new ItemListSupplyAdapyer(list);
        adapter1.setOnItemClickListener(new ItemListSupplyAdapyer.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).setFlag(true);
                    } else {
                        list.get(i).setFlag(false);
                    }
                }

                childTagId = list.get(position).getId();

                Log.e("输出的第二个什么",tag+ childTagId);

                geSupply();

                adapter1.notifyDataSetChanged();
            }
        });
        recyclerView1.setAdapter(adapter1);
    }

    /**
     * Wires the refresh layout: pull-down closes its indicator at once and reloads page one
     * through geSupply.
     */
    private void huadong() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        // 下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);

                geSupply();
            }
        });

        // 上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed at once rather than when the request finishes. The page
                // counter is raised before the request and lowered again if the request fails.
                // Without a first page shown, the first page is loaded instead.
                mRefreshLayout.finishLoadMore(true);
                if (supplyIndexDemandListAdApater == null) {
                    geSupply();
                    return;
                }
                currentPage++;
                scorList(currentPage);

            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including clearing the box, reloads page one with the trimmed text; each
        // keystroke starts a new request and earlier ones are dropped by request id.
        if (et_search.getText().toString().length() > 0) {

            geSupply();

        } else {
            geSupply();

        }
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView1 = findViewById(R.id.recyclerView1);
        ly_release = findViewById(R.id.ly_release);
        mRefreshLayout = findViewById(R.id.scrollView);
        listView = findViewById(R.id.listView);
        fanhui_goods = findViewById(R.id.fanhui_goods);
        tv_name = findViewById(R.id.tv_name);

        et_search = findViewById(R.id.et_search);
        tv_fabu = findViewById(R.id.tv_fabu);
        ly_show = findViewById(R.id.ly_show);

        ly_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relaseDialo();
            }
        });
        et_search.addTextChangedListener(this);
        tv_quanguo = findViewById(R.id.tv_quanguo);
        tv_quanguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data.isAddressDetile is set to 0 before the address screen is opened.
                Data.isAddressDetile = 0;
                Intent it = new Intent(getApplication(), AddressListActivity.class);
                // Request code 1200 is matched in onActivityResult, together with result code
                // 1100.
                startActivityForResult(it, 1200);
            }
        });
        supplyList = new ArrayList<>();
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows a full-width dialog anchored to the bottom with a transparent window background,
     * offering three release actions and cancel.
     */
    private void relaseDialo(){
        //创建dialog
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.release_dialog, null);
        LinearLayout ly_gong = view.findViewById(R.id.ly_gong);
        LinearLayout ly_fa = view.findViewById(R.id.ly_fa);
        LinearLayout ly_wen = view.findViewById(R.id.ly_wen);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lps = window.getAttributes();
        lps.width = (WindowManager.LayoutParams.MATCH_PARENT);
        lps.height = (WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setAttributes(lps);
        // 设置window背景透明
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_gong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check on Data.userImg decides whether the release screen or the login screen
                // opens; the dialog is dismissed either way.
                if (Utils.checkFalseEmpty(Data.userImg)) {
                    Intent it = new Intent(SupplyList.this, Release.class);
                    startActivity(it);
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(SupplyList.this, "请先登录");
                    Intent it = new Intent(SupplyList.this, Login.class);
                    startActivity(it);
                    dialog.dismiss();
                }
            }
        });
        ly_fa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two actions, this one opens PublishedArticles without the
                // Data.userImg check.
                Intent it = new Intent(SupplyList.this, PublishedArticles.class);
                startActivity(it);
                dialog.dismiss();
            }
        });
        ly_wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.checkFalseEmpty((Data.userImg))) {
                    Intent it = new Intent(SupplyList.this, ReleaseQuestionActivity.class);
                    startActivity(it);
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(SupplyList.this, "请先登录");
                    Intent it = new Intent(SupplyList.this, Login.class);
                    startActivity(it);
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
    //转换时间戳
    public static String stampToDate1(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    //供应和需求列表
    private void geSupply() {
        // 重新加载第一页，上拉加载从第二页继续
        currentPage = 1;
        // Taking a new id here makes every pending geSupply or scorList callback stale, e.g. id 3
        // in flight, user picks a tag, id becomes 4, and the response for 3 is dropped.
        final int requestId = ++listRequestId;
        OkHttpClient okHttpClient = new OkHttpClient();
        //1.创建Request
        // The query string is built by hand. Only the search text is passed through Uri.encode;
        // name, tag and areaCode are appended as they are. Any of them holding characters such as
        // '&', '#' or spaces would change the query. childTagId 0 means no child tag is chosen.
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list" +
                        "?TokenID=" + TokenID +
                        "&pageNum=1" +
                        "&pageSize=10" +
                        "&forumName=" + name +
                        "&search=" + Uri.encode(et_search.getText().toString().trim()) +
                        "&areaCode=" + areaCode +
                        "&tag="+ tag +
                        "&childTagId="+ childTagId)
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        //4.异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the newest request shows the failure toast.
                        if (requestId == listRequestId) {
                            ToastUtil.makeText(SupplyList.this, "加载失败，请检查网络");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //5.解析
                String res = response.body().string();
                try {
                    JSONObject object = new JSONObject(res);
                    String status = object.getString("status");
                    // getString turns a numeric status 1 into "1", so both forms match; any other
                    // status leaves the current list on screen.
                    if (status.equals("1")) {
                        JSONArray jsonArray = object.getJSONArray("list");

                        Log.e("是否有数据",jsonArray.toString());
                        final ArrayList<Supply> newList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != listRequestId) {
                                    return;
                                }
                                supplyList = newList;
                                // A new adapter is built around the new list on every first-page
                                // load, which is what scorList later appends to.
                                supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getApplication(),R.layout.supply_list, supplyList);
                                listView.setAdapter(supplyIndexDemandListAdApater);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    //供应和需求列表-上拉加载
    private void scorList(int currentPage) {
        // Reuses the current id without raising it, so a load-more is dropped only if geSupply
        // starts in the meantime, e.g. page 2 pending under id 4, search text changes to id 5, and
        // page 2 is ignored.
        final int requestId = listRequestId;
        OkHttpClient okHttpClient = new OkHttpClient();
        //1.创建Request
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list" +
                        "?TokenID=" + TokenID +
                        "&pageNum=" + currentPage +
                        "&pageSize=10" +
                        "&forumName=" + name +
                        "&search=" + Uri.encode(et_search.getText().toString().trim()) +
                        "&areaCode=" + areaCode +
                        "&tag="+ tag+
                        "&childTagId="+ childTagId)
                .get()
                .build();
        final Call call = okHttpClient.newCall(request);
        //4.异步请求
        call.enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId == listRequestId) {
                            // Qualified with SupplyList.this because the parameter currentPage
                            // shadows the field; undoing the raise lets the next pull-up ask for
                            // the same page again.
                            SupplyList.this.currentPage--;
                            ToastUtil.makeText(SupplyList.this, "加载失败，请检查网络");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                //5.解析
                String res = response.body().string();
                try {
                    JSONObject object = new JSONObject(res);
                    String status = object.getString("status");
                    if (status.equals("1")) {
                        final JSONArray jsonArray = object.getJSONArray("list");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (requestId != listRequestId) {
                                    return;
                                }
                                // Appends the new page after the existing rows of the list the
                                // adapter displays, then redraws.
                                supplyList.addAll(supplyList.size(), JSON.parseArray(jsonArray.toString(), Supply.class));
                                supplyIndexDemandListAdApater.notifyDataSetChanged();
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
     * Builds "【tag】name" and colours the bracketed tag part; e.g. tag "求购", name "钢材" gives
     * "【求购】钢材" with indices 0 to 4 coloured, and an unparseable color string makes
     * Color.parseColor throw.
     */
    public static SpannableString name(String tag, String name, String color) {

        String title = "【" + tag + "】" + name;
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), title.indexOf("【"), title.indexOf(name), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a pick returned by the address screen (request 1200, result 1100) updates the area
        // label and areaCode and reloads page one; a missing areaCode extra becomes "0".
        if (requestCode == 1200 && resultCode == 1100) {
            tv_quanguo.setText(data.getStringExtra("name"));
            areaCode = data.getIntExtra("areaCode", 0) + "";
            geSupply();
        }
    }
}
