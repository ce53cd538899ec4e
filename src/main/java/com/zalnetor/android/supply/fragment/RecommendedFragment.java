/*
 * Shows a feed of posts for one forum category, with a horizontal row of category tabs, a
 * drop-down grid of the same categories, and a flipping strip of today's prices. onCreateView
 * reads the saved token and the "status" and "name" arguments to set fid and type, binds the views
 * and requests the category list. onResume then loads page 1 of posts, wires pull-to-refresh and
 * load-more, and fetches the price strip. Picking a category in any selector sets fid and type,
 * reloads page 1 through getList and refreshes the prices. Response handlers parse JSON with
 * fastjson, return early when the fragment has no activity, and hand list updates to
 * runOnUiThread.
 */
package com.zalnetor.android.supply.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.lsiView.RecomedAdapyer;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.NewsGetToDay;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.supply.FruitMarketChartActivity;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.ui.supply.SupplyIndexFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedFragment extends Fragment {
    private static final String TAG = "RecommendedFragment";

    private RecyclerView recyclerView;
    private ListViewForScrollView listViewForScrollView;
    /**
     * Replaced as a whole by each getList response. setForuc builds its adapter over it, and the
     * row click handler looks up the clicked post by position in it.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private ArrayList<String> files;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    /**
     * Page number last requested. getList stores the page it is given, and load-more increments it
     * before calling getList1.
     */
    private int currentPage = 1;
    /**
     * Upper bound of the post time window. It is set when the view is made and on each refresh;
     * category switches pass the stored value rather than the current time.
     */
    private long endTime;
    private RefreshLayout mRefreshLayout;
    private ObservableScrollView scrollView;
    private GridView myGridView;
    private View view;
    /**
     * Read from the "loginToken" preferences in onCreateView and sent with every request; it is
     * null when no value was saved.
     */
    private String TokenID;
    private RelativeLayout rl_showl;
    private LinearLayout ly_zixun;
    private LinearLayout ly_xiala;
    private ImageView img_xiala;
    private MyGridView myGridView1;
    /**
     * Data behind the myGridView adapters built in setGridView and setTags; index picks its
     * highlighted item.
     */
    private ArrayList<NameTEext> nameTEexts2 = new ArrayList<>();

    private MyAdapter myAdapter2;
    private RecomedAdapyer adapter;
    //空格布局
    private RelativeLayout rl_bk;
    private LinearLayout ly_bk;
    /**
     * Replaced by the selectAll response with a "推荐" entry of id 0 put at index 0. It backs the
     * drop-down grid and the first version of the tab row.
     */
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    private MyAdapter myAdapter3;
    /**
     * Highlighted position in the myGridView row; a drop-down pick sets it to 1, the slot where
     * the picked category is moved.
     */
    private int index = 0;
    /**
     * Highlighted position in the drop-down grid; set on each drop-down pick.
     */
    private int index1 = 0;
    /**
     * Whether the drop-down panel is open. ly_xiala flips it, and a drop-down pick sets it back to
     * false as it closes the panel.
     */
    private Boolean isShow = false;
    private int fid = 0;//类型id  0为推荐列表
    private String fName = "";//类型标题
    private String type = "recommend";//查询类型
    private ArrayList<NewsGetToDay> newsGetToDays = new ArrayList<>();
    private LinearLayout ly_list;
    /**
     * Set to true in onCreateView so that the first onResume after a new view loads its data.
     */
    private boolean isFirstLoad = true;


    SupplyIndexFragment supplyIndexFragment;

    /**
     * "status" must hold a decimal integer, because onCreateView parses it with Integer.valueOf
     * and a non-numeric or null value throws. For example, newInstance("0", "推荐") opens the
     * recommend list, while newInstance("12", "x") opens the newest list with id 12.
     */
    public static RecommendedFragment newInstance(String status, String name) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("name", name);
        RecommendedFragment fragment = new RecommendedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lower bound of the post time window; every assignment in this class sets it to 0.
     */
    private long startTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_focus1, container, false);
        // A view made again starts as a first load, so onResume fetches data for it.
        isFirstLoad = true;

        SharedPreferences preferences = getActivity()
                .getSharedPreferences("loginToken", Context.MODE_PRIVATE);

        TokenID = preferences.getString("TokenID", null);
        // Fixes the end of the time window at the moment the view is made; later loads keep it
        // until a pull-to-refresh moves it.
        endTime = System.currentTimeMillis();
        // Integer.valueOf throws NumberFormatException on text that is not a number.
        fid =Integer.valueOf(getArguments().getString("status"));
        fName = getArguments().getString("name");
        // Id 0 is the recommend list; any other id asks for the newest posts of that category.
        if(fid!=0){
            type="newest";
        }else{
            type="recommend";
        }
        // initView must run before listTags, because the category response writes into
        // recyclerView and myGridView1, which it binds.
        initView();
        listTags();
        rl_showl.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page, the refresh listeners and the price strip load only once per view; a
        // view made again (the pager drops far pages) loads them again. Later resumes keep what is
        // already shown.
        if (isFirstLoad) {
            // Page 1, with a window from 0 to the endTime stored when the view was made.
            getList(1, 0, endTime);
            getMore();

            // Uses the "name" argument as the forum name for the price strip.
            newsGetToDay(fName);
            isFirstLoad = false;
        }
    }

    /**
     * Forces the GridView into one horizontal row: the grid is as wide as all items, and the
     * column count equals the item count. For example, with 5 items at density 2 the width is 5 ×
     * 74 × 2 = 740 px and each column is 140 px.
     */
    private void setGridView() {
        int size = nameTEexts2.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        int itemWidth = (int) (70 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (size * (72 + 2) * density), LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        myGridView.setColumnWidth(itemWidth); // 设置列表items宽度
        // GridView spacing is given in pixels, so these 13 are not scaled by density.
        myGridView.setHorizontalSpacing(13); // 设置items之间水平间距
        myGridView.setStretchMode(GridView.NO_STRETCH);
        myGridView.setNumColumns(size); // 设置列数量=列表集合数

        myAdapter2 = new MyAdapter<NameTEext>(nameTEexts2, R.layout.release_list_25) {
            @Override
            public void bindView(ViewHolder holder, NameTEext nameTEext) {
                holder.setText(R.id.bt_name, nameTEext.getfName());
                // The item whose position equals index gets the red background and text; all
                // others get grey.
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.item_releare_list_c8);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#E5393F"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#999999"));

                }

            }
        };
        myGridView.setAdapter(myAdapter2);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before notifyDataSetChanged so that the rebind
                // highlights the new item.
                index = position;
               fid = nameTEexts2.get(position).getfId();
                Log.e(TAG, "fid是什么>>>"+fid );
                // Id 0 selects the recommend list and hides the price strip; any other id selects
                // the newest list and loads prices for that category's name.
                if(nameTEexts2.get(position).getfId()==0){
                    type="recommend";
                    ly_list.setVisibility(View.GONE);
                }else{
                    type="newest";
                    newsGetToDay(nameTEexts2.get(position).getfName());
                }
                // A category change always starts again at page 1 with the stored endTime.
                getList(1, 0, endTime);
                myAdapter2.notifyDataSetChanged();


            }
        });

    }

    /**
     * Builds the same adapter and click handling as setGridView but keeps the grid's layout
     * parameters as they are.
     */
    private void setTags() {
        myAdapter2 = new MyAdapter<NameTEext>(nameTEexts2, R.layout.release_list_25) {
            @Override
            public void bindView(ViewHolder holder, NameTEext nameTEext) {
                holder.setText(R.id.bt_name, nameTEext.getfName());
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.item_releare_list_c8);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#E5393F"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#999999"));

                }

            }
        };
        myGridView.setAdapter(myAdapter2);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                fid = nameTEexts2.get(position).getfId();
                Log.e(TAG, "fid是什么>>>"+fid );
                if(nameTEexts2.get(position).getfId()==0){
                    type="recommend";
                    ly_list.setVisibility(View.GONE);
                }else{
                    type="newest";
                    newsGetToDay(nameTEexts2.get(position).getfName());
                }
                getList(1, 0, endTime);
                myAdapter2.notifyDataSetChanged();


            }
        });

    }


    private void setTags1() {
        // Drop-down grid over nameTEexts; the highlight follows index1, not the item flags.
        myAdapter3 = new MyAdapter<NameTEext>(nameTEexts, R.layout.release_list_25) {
            @Override
            public void bindView(ViewHolder holder, NameTEext nameTEext) {
                holder.setText(R.id.bt_name, nameTEext.getfName());
                if (index1 == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.item_releare_list_c8);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#E5393F"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#999999"));

                }

            }
        };
        myGridView1.setAdapter(myAdapter3);

        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index1 = position;
                // Unlike the tab row, a drop-down pick always sets type to "newest", even for the
                // id 0 entry.
                type = "newest";
                fid=nameTEexts.get(position).getfId();
                Log.e(TAG, "fid是什么不是>>>"+fid );

                // A pick closes the panel and turns the arrow back to its closed image.
                ly_zixun.setVisibility(View.GONE);
                img_xiala.setImageResource(R.mipmap.xiala_1);
                getList(1, 0, endTime);
                // The picked category is placed at slot 1 of the rebuilt tab row, so the row
                // highlight moves there.
                index = 1;
                ArrayList<NameTEext> arrayList = new ArrayList<>();
                // Rebuilds the top row as "推荐" (id 0), then the picked category flagged true, then
                // the rest of nameTEexts from index 1 on, without the picked one.
                arrayList.add(new NameTEext(0,0, "推荐", false));
                // For example, with nameTEexts [推荐, A, B, C] and B picked at position 2, the row
                // becomes [推荐, B (flag true), A, C].
                arrayList.add(1,new NameTEext(nameTEexts.get(position).getfId(),1, nameTEexts.get(position).getfName(), true));
                // Starts at 1 because index 0 of nameTEexts has already been replaced by the
                // fresh "推荐" entry.
                for (int i=1; i<nameTEexts.size(); i++){
                    if (i == position) continue;
                    arrayList.add(new NameTEext(nameTEexts.get(i).getfId(),0, nameTEexts.get(i).getfName(), false));
                }
                // Only the tab row shows the new order; nameTEexts keeps its order, so the
                // drop-down grid stays the same.
                setListRec(arrayList);
                newsGetToDay(nameTEexts.get(position).getfName());
                isShow = false;
                myAdapter3.notifyDataSetChanged();

            }
        });

    }


    /**
     * Requests the category list. On status 1 it replaces nameTEexts, then fills both the tab row
     * and the drop-down grid from it. Network errors and other status values leave the selectors
     * empty.
     */
    private void listTags() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/forum/selectAll")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Here the status is read as an int, while getList compares it as the
                            // string "1".
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                Log.e(TAG, "数据有>>>>"+jsonArray.toString() );

                                // The cast relies on the parsed List being an ArrayList.
                                nameTEexts = (ArrayList<NameTEext>) JSON.parseArray(jsonArray.toString(),
                                        NameTEext.class);
                                // The "推荐" entry is flagged as selected, so the tab row first
                                // shows the recommend list as chosen.
                                nameTEexts.add(0, new NameTEext(0,0, "推荐", true));
                                Log.e(TAG, jsonArray.toString());
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both selectors are built from the same list object.
                                        setListRec(nameTEexts);
                                        setTags1();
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
     * The first call adds a HorizontalItemDecoration to the RecyclerView; every call sets a new
     * adapter over the given list.
     */
    private void setListRec(ArrayList<NameTEext> nameTEext) {
        // A new horizontal layout manager is set on each call.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each call would otherwise add one more decoration, and the gaps would grow each time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalItemDecoration(5, getActivity()));
        }
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecomedAdapyer(nameTEext);
        adapter.setOnItemClickListener(new RecomedAdapyer.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Marks only the clicked entry as flagged, so one tab is shown as selected.
                for (int i=0; i<nameTEext.size(); i++){
                    if(i == position){
                        nameTEext.get(i).setFlag(true);
                    }else{
                        nameTEext.get(i).setFlag(false);
                    }
                }
                fid = nameTEext.get(position).getfId();
                Log.e(TAG, "fid是什么>>>"+fid );
                // Same rule as the grid rows: id 0 goes to the recommend list with the price strip
                // hidden; any other id loads the newest list and its prices.
                if(nameTEext.get(position).getfId()==0){

                    type="recommend";
                    ly_list.setVisibility(View.GONE);
                }else{
                    type="newest";
                    newsGetToDay(nameTEext.get(position).getfName());
                }
                getList(1, 0, endTime);
                // Rebinds the row so that the new flags show.
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }



    /**
     * Requests today's prices for one forum name, together with the token and the device id. On
     * status 1 it shows or hides the price strip by whether the list is empty, then rebuilds the
     * flipper from the list. Errors leave the strip as it was.
     */
    private void newsGetToDay(String forumName) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/price/newsGetToDay")
                .addParams("TokenID", TokenID)
                .addParams("imei", Data.deviceId)
                .addParams("forumName", forumName)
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
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // This local list is the one the flipper and its click handler
                                // use.
                                final ArrayList<NewsGetToDay> newsGetToDays = (ArrayList<NewsGetToDay>) JSON.parseArray(jsonArray.toString(),
                                        NewsGetToDay.class);
                               // An empty list hides the strip; a non-empty one shows it.
                               if(newsGetToDays.size()==0||newsGetToDays.isEmpty()){
                                   ly_list.setVisibility(View.GONE);
                                   Log.e(TAG, "是否为空" );
                               }else{
                                   ly_list.setVisibility(View.VISIBLE);
                                   Log.e(TAG, "不为空" );
                               }


                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setList(newsGetToDays);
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
     * Replaces the flipper's children with one row for each price record, in list order.
     */
    private void setList(final List<NewsGetToDay> newsGetToDays) {

        ViewFlipper filpper = (ViewFlipper) view.findViewById(R.id.filpper);
        // Clears rows from an earlier category so that only the new records flip.
        filpper.removeAllViews();

        for (int i = 0; i < newsGetToDays.size(); i++) {
            final NewsGetToDay newsGetToDay = newsGetToDays.get(i);
            // This local view shadows the fragment's root view field within the loop.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_hang_list, null);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_childCategoryName = (TextView) view.findViewById(R.id.tv_childCategoryName);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_jin = (TextView) view.findViewById(R.id.tv_jin);

            tv_name.setText(newsGetToDay.getAreaOrMarketName());
            tv_title.setText(newsGetToDay.getCategoryName());
            tv_childCategoryName.setText(newsGetToDay.getChildCategoryName());
            // Appending "" turns the price into text for setText.
            tv_price.setText(newsGetToDay.getPrice() + "");
            // The unit is shown after "元/"; for example, a unit name of "斤" gives "元/斤".
            tv_jin.setText("元/" + newsGetToDay.getUnitName());

            filpper.addView(view);
        }
        // The click opens the chart for the record now on screen. getDisplayedChild matches the
        // list index because the rows were added in list order.
        filpper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FruitMarketChartActivity.class);
                // The chart screen gets the record's forum name under the "fname" key.
                intent.putExtra("fname", newsGetToDays.get(filpper.getDisplayedChild()).getForumName());
                startActivity(intent);
            }
        });

    }



    /**
     * Binds the child views of the inflated root, so it must run after view is set in
     * onCreateView.
     */
    private void initView() {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listViewForScrollView = (ListViewForScrollView) view.findViewById(R.id.listView);
        selectByAttentionEntiys = new ArrayList<>();
        files = new ArrayList<>();
        // The refresh layout is the view with id scrollView.
        mRefreshLayout = view.findViewById(R.id.scrollView);
        myGridView = view.findViewById(R.id.myGridView);
        rl_showl = view.findViewById(R.id.rl_show);
        ly_zixun = view.findViewById(R.id.ly_zixun);
        ly_xiala = view.findViewById(R.id.ly_xiala);
        img_xiala = view.findViewById(R.id.img_xiala);
        myGridView1 = view.findViewById(R.id.myGridView1);
        rl_bk = view.findViewById(R.id.rl_bk);
        ly_bk = view.findViewById(R.id.ly_bk);
        ly_list = view.findViewById(R.id.ly_list);
        setOncli();

        ly_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The drop-down header toggles the category panel and swaps the arrow image between open and
     * closed.
     */
    private void setOncli() {
        //产区下拉
        ly_xiala.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * 上拉加载  下拉刷新
     */

    private void getMore() {
        // Turns on both pull-to-refresh and load-more. These listeners are set once for each view
        // from onResume.
        mRefreshLayout.setEnableRefresh(true);//启用刷新功能
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes at once, before the request has returned.
                mRefreshLayout.finishRefresh(true);
                // The refresh window runs from the start up to now, so all posts up to the
                // current time are fetched again.
                startTime = 0;
                endTime = System.currentTimeMillis();
                // A refresh always asks for page 1 and replaces the list. It also resets
                // currentPage.
                getList(1, startTime, endTime);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator also closes before the next page arrives.
                mRefreshLayout.finishLoadMore(true);
                // Load more keeps the window of the first page, from 0 to the current endTime, and
                // getList1 sends these fields with the next page number.
                startTime = 0;
                currentPage++;
                getList1(currentPage);
            }
        });
    }

    /**
     * Shows a full-width dialog at the top of the window with the R.style.mystyle animation.
     */
    private void zixunDialo() {
        final Dialog dialog = new Dialog(getActivity());
        View contentView = View.inflate(getActivity(), R.layout.item_zixun_dialog, null);
        dialog.setContentView(contentView);
        /**
         * 获取圣当前的Activity的Window,然后把Window的属性修改成我们想要的
         */
        Window window = dialog.getWindow();
        // Pushes the dialog content 120 px down from the top edge.
        window.getDecorView().setPadding(0, 120, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.TOP);
        //设置弹出动画
        window.setWindowAnimations(R.style.mystyle);
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Makes the area around the dialog's content transparent.
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    /**
     * Loads one page of posts for the current type and fid between startTime and endTime. On
     * status 1 it replaces selectByAttentionEntiys and rebuilds the list adapter on the main
     * thread. Failures and other status values leave the list as it was.
     */
    private void getList(int currentPage, long startTime, long endTime) {
        // Stores the page so that load-more continues from it; a call with page 1 resets paging.
        this.currentPage = currentPage;
        // A new OkHttpClient is built for each request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Data.getInstance().getUrl()
                + "/api/v2/post/select?TokenID=" + TokenID
                + "&type=" + type
                + "&pageNum=" + currentPage
                + "&startTime=" + startTime
                + "&version=1"
                + "&endTime=" + endTime
                + "&id="+fid)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callback off the main thread, which is why the list update goes through
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is kept in s.
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // org.json's getString turns a numeric status of 1 into "1", so this check
                    // matches either form.
                    if (jsonObject.getString("status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        Log.e(TAG, ">>>资讯列表是" + jsonArray.toString());
                        // Replaces the whole list, so an earlier page 1 or any appended pages are
                        // dropped.
                        selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class);
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new adapter is built over the new list each time.
                                setForuc();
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
     * Fetches a later page using the startTime and endTime fields and the stored type and fid,
     * then appends its posts to the current adapter. Unlike getList, it sends no version
     * parameter.
     */
    private void getList1(final int currentPage1) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(Data.getInstance().getUrl()
                + "/api/v2/post/select?TokenID=" + TokenID
                + "&type=" + type
                + "&pageNum=" + currentPage1
                + "&startTime=" + startTime
                + "&endTime=" + endTime
                + "&id="+fid)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.getString("status").equals("1")) {
                        // Kept final so that the UI runnable can parse it.
                        final JSONArray jsonArray = jsonObject.getJSONArray("items");
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Inserts at the current list size, so the new page goes after the
                                // rows already shown. If no getList load has built myAdapter yet,
                                // it is built here first.
                                if (myAdapter == null) {
                                    setForuc();
                                }
                                myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class));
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
     * Builds the feed adapter over selectByAttentionEntiys and decides the row layout for each
     * entry. Posts show text with an image layout chosen by how many files they have. Ads show a
     * title, a name and one picture whose size depends on style. A row click opens a detail screen
     * for the entry at that position.
     */
    private void setForuc() {
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys, R.layout.focus_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy selectByAttentionEntiy) {
                // For a post, the image layout depends on the file count: three or more fill the
                // three-image strip, none hides both image areas, and one or two show only the
                // first file at the right.
                if (!selectByAttentionEntiy.isAdvertising()) {
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    if (selectByAttentionEntiy.getFiles() != null && selectByAttentionEntiy.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, selectByAttentionEntiy.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, selectByAttentionEntiy.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, selectByAttentionEntiy.getFiles().get(2));
                    } else if (selectByAttentionEntiy.getFiles() == null || selectByAttentionEntiy.getFiles().size() == 0) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    } else if (selectByAttentionEntiy.getFiles().size() == 1) {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, selectByAttentionEntiy.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    } else if (selectByAttentionEntiy.getFiles().size() == 2) {
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, selectByAttentionEntiy.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }
                    holder.setText(R.id.tv_chu_name, selectByAttentionEntiy.getName());
                    holder.setText(R.id.tv_title, selectByAttentionEntiy.getTitle());
                    holder.setImageGlidURl(R.id.img_head2, selectByAttentionEntiy.getLogo());
                } else {
                    holder.setVisibility(R.id.rl_ad, View.VISIBLE);
                    holder.setVisibility(R.id.ly_content, View.GONE);
                    holder.setText(R.id.tv_ad, selectByAttentionEntiy.getTitle());
                    holder.setText(R.id.tv_ad_name, selectByAttentionEntiy.getName());

                    // For an ad, style 1 shows the first file as a large picture, while styles 2
                    // and 3 show it as a small picture.
                    if (selectByAttentionEntiy.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, selectByAttentionEntiy.getFiles().get(0));
                    } else if (selectByAttentionEntiy.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, selectByAttentionEntiy.getFiles().get(0));
                    } else if (selectByAttentionEntiy.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, selectByAttentionEntiy.getFiles().get(0));
                    }


                }

            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Data.zixunFlag = 2;

                // A post opens InformationDetails with its id; an ad opens GoodsDetail with its
                // objectId.
                if (!selectByAttentionEntiys.get(position).isAdvertising()) {
                    Intent intent = new Intent(getActivity(), InformationDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getObjectId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                System.out.println("恩菲克诺福克分开" + selectByAttentionEntiys.get(position).getId());

            }
        });

    }



    /**
     * Spaces tab items evenly, with no space before the first item or after the last. With 5 dp at
     * density 2 the space is 10 px: the first item gets right 5, middle items get 5 on each side,
     * and the last gets left 5. Each gap between items is therefore 10 px.
     */
    public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public HorizontalItemDecoration(int space, Context context) {
            // The space is converted from dp to pixels once, when the decoration is made.
            this.space = dip2px(space, context);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView
                parent, RecyclerView.State state) {
            //获取当前item在recyclerView中的位置
            int pos = parent.getChildAdapterPosition(view);
            //获取当前适配器中数据的个数
            int count = parent.getAdapter().getItemCount();
            // With only one item, position 0 matches first, so that item gets right space and no
            // left space.
            if (pos == 0) {
                outRect.left = 0;
                outRect.right = space / 2;
            } else if (pos == (count - 1)) {
                outRect.left = space / 2;
                outRect.right = 0;
            } else {
                outRect.left = space / 2;
                outRect.right = space / 2;
            }
        }

        /**
         * 根据手机的分辨率 dp 的单位转成 px
         */
        public int dip2px(float dpValue, Context context) {
            // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5 dp at
            // density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }


}
