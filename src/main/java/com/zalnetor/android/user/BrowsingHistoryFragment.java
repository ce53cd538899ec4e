/*
 * Loads a paged list of records for one of five categories, picked by the label string passed
 * through newInstance, and shows it in a ListView with pull-to-refresh and load-more. onCreateView
 * reads the label, fetches page 1 through listProblem and wires the refresh layout. listProblem
 * stores the parsed rows in that category's own list field and, on the UI thread, builds the
 * matching adapter, either directly for supply rows or through setList, setForuc, setSHouGoods or
 * setSuppidHo. Load-more advances currentPage and calls listMoreProblem, which appends rows to
 * that adapter or rolls the page back on failure. Goods and supplier rows can be removed after a
 * successful favoriteDel POST.
 */
package com.zalnetor.android.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.question.SaveQuestionActivity;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.supply.SupplyIndexDemandListAdApater;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one category's list state. The label in name is set once in onCreateView, and it decides
 * which list field, adapter and endpoint every later call uses.
 */
public class BrowsingHistoryFragment extends Fragment {
    /**
     * Last page requested. It starts at 1 and is reset to 1 on refresh or while no adapter exists.
     * It is raised before each load-more request and lowered by rollBackPage when that request
     * fails.
     */
    private int currentPage = 1;
    /**
     * Category label from the "status" argument. Every branch compares it with equals, and any
     * label other than the four literals falls through to the supplier endpoint and Supplier rows.
     */
    private String name;
    /**
     * Question rows. A first-page load replaces this with a newly parsed list and setList hands it
     * to a new adapter. Item clicks read it by position, so its order must match the rows the
     * adapter shows.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    /**
     * Adapter for every category except the supply label. It is rebuilt on each first-page load;
     * load-more appends through it and the remove calls delete rows through it. It is null until
     * the first successful load of a non-supply category.
     */
    private MyAdapter myAdapter;
    private ListView lvListView;
    private RefreshLayout mRefreshLayout;
    /**
     * News rows parsed from the "items" array. Unlike the other list fields it starts out null and
     * is only assigned by a successful load for the news label.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    /**
     * Goods rows; cancelCollection and the item click read the goods id from here by row position.
     */
    private ArrayList<GoodsList> goodsLists = new ArrayList<>();
    /**
     * Supplier rows; cancelStoreCollection reads the supplier id from here by row position.
     */
    private  ArrayList<Supplier> suppliers = new ArrayList<>();
    public BrowsingHistoryFragment() {
    }

    /**
     * Create the fragment through this method. onCreateView reads the label back under the key
     * "status", and without an arguments bundle getArguments() returns null and that read throws.
     */
    public static BrowsingHistoryFragment newInstance(String param1) {
        BrowsingHistoryFragment fragment = new BrowsingHistoryFragment();
        Bundle args = new Bundle();
        args.putString("status", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browsing_history, container, false);
        // Read before initView and the first load, because listProblem and both refresh listeners
        // branch on this label.
        name = getArguments().getString("status");
        initView(rootView);
        // Page 1 is fetched at once. listProblem always sends pageNum 1, whatever currentPage
        // holds.
        listProblem(name);
        listMore();
        return rootView;
    }

    private void initView(View rootView) {
        mRefreshLayout = rootView.findViewById(R.id.mRefreshLayout);
        lvListView = rootView.findViewById(R.id.listView);
    }

    /**
     * Undoes an optimistic page advance, but only if currentPage still equals the page that was
     * requested. Example: load-more raises 2 to 3 and the request for page 3 fails, so currentPage
     * drops to 2. If a refresh set it to 1 in the meantime, 1 does not equal 3 and the value is
     * left alone.
     */
    private void rollBackPage(int page) {
        if (currentPage == page) {
            currentPage = page - 1;
        }
    }

    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, before the reload request returns.
                mRefreshLayout.finishRefresh(true);
                // Resetting to 1 makes later load-more pages count on from the freshly loaded
                // first page, since listProblem replaces the list field and rebuilds the adapter.
                currentPage = 1;
                listProblem(name);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more indicator is also closed immediately, independent of the request's
                // outcome.
                mRefreshLayout.finishLoadMore(true);
                // Until the first page has built an adapter, load-more reloads the first page.
                if (myAdapter == null && supplyIndexDemandListAdApater == null) {
                    currentPage = 1;
                    listProblem(name);
                    return;
                }
                // The page number is advanced before the request and is rolled back when the
                // request fails or returns a non-1 status.
                currentPage++;
                // Passes the advanced number, so the request and any later rollback refer to the
                // same page.
                listMoreProblem(name, currentPage);
            }
        });
    }

    /**
     * Fetches page 1 with pageSize 10 for the label. Only when the JSON status is 1 does it
     * replace the category's list field and rebuild its adapter. A network error, another status
     * or a JSON error leaves the current list and adapter as they are.
     */
    private void listProblem(String name) {
        // The tab name selects which footprint list to load
        String url;
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/footprintlist";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/footprintlist";
        } else if (name.equals("资讯")) {
            // The news label uses a different endpoint, and its response carries the rows under
            // "items" rather than "list".
            url = "/api/v2/post/ItemVO";
        } else if (name.equals("商品")) {
            url = "/api/v2/goods/footprintlist";
        } else {
            url = "/api/v2/supplier/footprintlist";
        }
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Rows are parsed with fastjson from the org.json array's text. The
                            // new list replaces the field instead of being merged into it, so a
                            // refresh drops the rows loaded before.
                            if (jsonObject.getInt("status") == 1) {
                                if (name.equals("供求信息")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    supplyList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);
                                } else if (name.equals("问答")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                                } else if (name.equals("资讯")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("items");
                                    selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class);
                                } else if (name.equals("商品")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    goodsLists = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                                } else {
                                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                                    suppliers = (ArrayList<Supplier>) JSON.parseArray(jsonArray.toString(), Supplier.class);
                                }

                                // The fragment may have been detached while the request was in
                                // flight. getActivity() is then null, and the parsed rows are
                                // stored but not shown.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Adapters are built on the UI thread because ListView.setAdapter
                                // and the views it touches must be used there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (name.equals("供求信息")) {
                                            // Supply rows use their own adapter type rather than
                                            // MyAdapter. That is why the load-more guard checks
                                            // both adapters and why listMoreProblem appends to
                                            // supplyList directly.
                                            supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getContext(), R.layout.supply_list, supplyList);
                                            lvListView.setAdapter(supplyIndexDemandListAdApater);
                                        } else if (name.equals("问答")) {
                                            setList();
                                        } else if (name.equals("资讯")) {
                                            setForuc();
                                        } else if (name.equals("商品")) {
                                            setSHouGoods();
                                        } else {
                                            setSuppidHo();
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
     * Builds text of the form 【text】text2 and colors the bracketed part. The span runs from index
     * 0 to the first index of text2. Example: text "A" and text2 "B" give "【A】B", and indices 0 to
     * 3 cover "【A】". color must be a string Color.parseColor accepts, or it throws
     * IllegalArgumentException.
     */
    public static SpannableString name(String text, String text2, String color) {
        String string = "【" + text + "】" + text2;
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)), string.indexOf("【"), string.indexOf(text2), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    /**
     * Builds the goods adapter over goodsLists. Each row has a remove button, and an item click
     * opens GoodsDetail for that row's goods id.
     */
    private void setSHouGoods() {
        myAdapter = new MyAdapter<GoodsList>(goodsLists,R.layout.collection_list) {
            @Override
            public void bindView(final MyAdapter.ViewHolder holder,final GoodsList goodsList) {
                holder.setImageGlidURl(R.id.goods_img,goodsList.getListPicUrl());
                holder.setText(R.id.cart_goods_name,goodsList.getName());
                holder.setText(R.id.cart_goods_detail,goodsList.getGoodsBrief());
                // Price display is decided in two steps. A priceIsVisible of 0 masks the price
                // with the member-only text. Then an isCredit of 1 masks it again with the
                // credit-user text, so the credit check wins whenever both apply.
                if (goodsList.getPriceIsVisible() == 0){
                    holder.setText(R.id.cart_goods_price,"￥***");
                    holder.setText(R.id.zhuan_goods_price,"/仅会员可见");
                }else {
                    holder.setText(R.id.cart_goods_price,"￥"+goodsList.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price,"赚￥"+goodsList.getBrokerage());
                }
                if (goodsList.getIsCredit() == 1){
                    holder.setText(R.id.cart_goods_price,"￥***");
                    holder.setText(R.id.zhuan_goods_price,"/仅赊欠用户可见");
                }
                holder.setOnClickListener(R.id.cacel_collerction, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The position is read from the holder when the button is clicked, not
                        // when the row was bound. It is passed unchanged to the adapter removal on
                        // success.
                        cancelCollection(holder.getItemPosition());
                    }
                });
                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }

                });
            }

        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // position indexes goodsLists directly, so this relies on the adapter showing rows
                // in the same order as that list.
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * POSTs TokenID and the goods id to the goods favoriteDel endpoint. When the response status
     * is "1", it removes the row at the same position from the adapter. The id is taken from
     * goodsLists at call time; a failed call or any other status leaves the row in place.
     */
    private void cancelCollection(int position) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("TokenID", Utils.getTokenId())
                .add("goodsId", String.valueOf(goodsLists.get(position).getId()))
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/goods/favoriteDel")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // This runs on an OkHttp worker thread, hence the runOnUiThread below.
                // body().string() consumes the whole body in one read.
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // status is read with getString, which turns a numeric value into its text, so
                    // a JSON number 1 also matches "1".
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myAdapter.remove(position);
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
     * Builds the supplier adapter. Each row shows name, avatar and goods count, with one button
     * opening Store for that supplier and another calling cancelStoreCollection. No item click
     * listener is set here.
     */
    private void setSuppidHo() {
        myAdapter = new MyAdapter<Supplier>(suppliers,R.layout.collection_dian_pu) {
            @Override
            public void bindView(final MyAdapter.ViewHolder holder, final Supplier supplier) {
                holder.setText(R.id.name,supplier.getName());
                holder.setImageGlidURl(R.id.goods_img,supplier.getAvatar());
                holder.setText(R.id.number,"在售商品" + supplier.getGoodsCount() + "个");
                holder.setOnClickListener(R.id.enter_dianpu, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        // The bound supplier object is captured by the listener, so the id is
                        // always that row's own without reading a position.
                        bundle.putInt("id", supplier.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.cancel_dianpu, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancelStoreCollection(holder.getItemPosition());
                    }
                });
            }

    };
        lvListView.setAdapter(myAdapter);
    }
    /**
     * Follows the same flow as cancelCollection, but for suppliers. It POSTs the supplier id,
     * taken from suppliers by position, to the supplier favoriteDel endpoint. It removes that
     * adapter row only when status is "1".
     */
    private void cancelStoreCollection(int position) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("TokenID", Utils.getTokenId())
                .add("supplierId", String.valueOf(suppliers.get(position).getId()))
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/supplier/favoriteDel")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myAdapter.remove(position);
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
     * Builds the news adapter over selectByAttentionEntiys, whose rows are either articles or
     * advertisements. An item click routes each kind to its own screen.
     */
    private void setForuc() {
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys,R.layout.focus_list) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder,SelectByAttentionEntiy selectByAttentionEntiy) {
                // Article and ad layouts share one row view, so each bind sets the visibility of
                // both containers to show exactly one of them.
                if (selectByAttentionEntiy.isAdvertising() == false) {
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    // Three or more files show a three-image strip made from the first three
                    // files. One or two files show only the first file on the right. A null list
                    // falls through to the empty branch.
                    if (selectByAttentionEntiy.getFiles() != null && selectByAttentionEntiy.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, selectByAttentionEntiy.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, selectByAttentionEntiy.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, selectByAttentionEntiy.getFiles().get(2));
                    } else if (selectByAttentionEntiy.getFiles() == null || selectByAttentionEntiy.getFiles().size() == 0) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    } else if(selectByAttentionEntiy.getFiles().size() == 1){
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, selectByAttentionEntiy.getFiles().get(0));
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }else if(selectByAttentionEntiy.getFiles().size() == 2){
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
                    // Ads pick the picture slot by style: 1 uses the large image view, while 2 and
                    // 3 use the small one. Each of these styles reads the first file, so such an
                    // ad needs a non-empty files list. Any other style value changes neither image
                    // view.
                    if (selectByAttentionEntiy.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic,selectByAttentionEntiy.getFiles().get(0));
                    } else if (selectByAttentionEntiy.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic,selectByAttentionEntiy.getFiles().get(0));
                    } else if (selectByAttentionEntiy.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic,selectByAttentionEntiy.getFiles().get(0));
                    }
                }
            }
        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // zixunFlag is set to 2 before either screen starts, whichever kind of row was
                // clicked.
                Data.zixunFlag = 2;
                // Articles open InformationDetails with the row id, while ads open GoodsDetail
                // with getObjectId instead.
                if (selectByAttentionEntiys.get(position).isAdvertising() == false) {
                    Intent intent = new Intent(getActivity(),InformationDetails.class);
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
                // Prints the row id to standard output on every click.
                System.out.println("恩菲克诺福克分开" + selectByAttentionEntiys.get(position).getId());
        }
        });
    }
    /**
     * Builds the question adapter over quesitionDOSList. Rows show the tagged title, question
     * pictures, the first reply if any, the bounty and a write-answer button; an item click opens
     * the question detail.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList,R.layout.question_list_item) {
            @Override
            public void bindView(final MyAdapter.ViewHolder holder, final QuesitionDO quesitionDO) {
                // Uses the same coloring as name() with color #E5393F. The span ends at the first
                // occurrence of the content, so it covers "【tags】".
                String string = "【" + quesitionDO.getTags() + "】" + quesitionDO.getContent();
                SpannableString spannableString = new SpannableString(string);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), string.indexOf("【"), string.indexOf(quesitionDO.getContent()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1, spannableString);
                // Pictures arrive as one comma-separated string. Three or more URLs fill the
                // three-image strip with the first three, while one or two show only the first in
                // the single image view.
                if (Utils.checkFalseEmpty(quesitionDO.getPictures())) {
                    String[] pic = quesitionDO.getPictures().split(",");
                    if (pic.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, pic[0]);
                        holder.setImageGlidURl(R.id.img_2, pic[1]);
                        holder.setImageGlidURl(R.id.img_3, pic[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, pic[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }
                if (quesitionDO.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, quesitionDO.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, quesitionDO.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, quesitionDO.getReplyVo().getSummary());
                    // Only the first reply picture is shown. With no pictures, the image view is
                    // hidden and given a null URL.
                    if (Utils.checkFalseEmpty(quesitionDO.getReplyVo().getPictures())) {
                        String[] pic = quesitionDO.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, pic[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic1, null);
                    }
                    holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    holder.setText(R.id.tv_numer, quesitionDO.getReplyVo().getLikeCount() + "点赞");
                    holder.setText(R.id.tv_pinlun, quesitionDO.getReplyVo().getCommentCount() + "评论");
                } else {
                    holder.setVisibility(R.id.ly_daan, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setText(R.id.tv_numer, "等待回答");
                    holder.setText(R.id.tv_pinlun, "");
                    holder.setText(R.id.tv_2, "");
                    if (quesitionDO.getBounty() == null || quesitionDO.getBounty() == 0) {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    } else {
                        holder.setText(R.id.tv_duoshao, quesitionDO.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // This bounty block runs for every row, after the reply branch, so the tv_duoshao
                // text and tv_1 visibility end up depending only on the bounty. A non-zero bounty
                // B shows B followed by 元赏金 and shows tv_1; null or 0 clears the text and hides
                // tv_1.
                if (quesitionDO.getBounty() == null || quesitionDO.getBounty() == 0) {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);
                } else {
                    holder.setText(R.id.tv_duoshao, quesitionDO.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }
                // This status block sets tv_rey, ly_xiehui and the tv_duoshao color last, so its
                // choice holds over the reply branch. Status 2 grays the amount and hides both
                // views. Otherwise a reply count of 0 shows ly_xiehui and any other count shows
                // tv_rey, with the amount in red.
                if (quesitionDO.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                } else {
                    if (quesitionDO.getReplyCount() == 0) {
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // Starts SaveQuestionActivity for a result with request code 1200, passing the
                // question id and the row's position at click time.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SaveQuestionActivity.class);
                        intent.putExtra("id", quesitionDO.getId());
                        intent.putExtra("position", holder.getItemPosition());
                        startActivityForResult(intent,1200);
                    }
                });
            }

        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), QuestionDetailActivity.class);
                    // The item position indexes quesitionDOSList directly, as the other
                    // categories' click handlers do with their lists.
                    intent.putExtra("id", quesitionDOSList.get(position).getId());
                    startActivity(intent);
            }
        });
    }
    /**
     * Fetches one later page for the label and appends it. The currentPage parameter shadows the
     * field, so inside the callbacks it means the page this request asked for, which is what
     * rollBackPage compares against. Only the error callback or a non-1 status rolls the page
     * back.
     */
    private void listMoreProblem(String name, int currentPage) {
        String url;
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/footprintlist";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/footprintlist";
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/ItemVO";
        } else if (name.equals("商品")) {
            url = "/api/v2/goods/footprintlist";
        } else {
            url = "/api/v2/supplier/footprintlist";
        }
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", String.valueOf(currentPage))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        rollBackPage(currentPage);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The array key mirrors listProblem: "items" for the news label and
                            // "list" for the rest. Parsing into the row type is deferred to the UI
                            // thread.
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray = new JSONArray();
                                final JSONArray finalJsonArray = name.equals("供求信息")?jsonObject.getJSONArray("list"):
                                        name.equals("问答")?jsonObject.getJSONArray("list"):
                                                name.equals("资讯")?jsonObject.getJSONArray("items"):
                                                        name.equals("商品")?jsonObject.getJSONArray("list"):jsonObject.getJSONArray("list");
                                // As in listProblem, a detached fragment drops the page here
                                // without rolling currentPage back.
                                if (getActivity() == null) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (name.equals("供求信息")){
                                            // Supply rows are appended to supplyList itself, and
                                            // then the supply adapter, which was built over
                                            // supplyList, is notified.
                                            supplyList.addAll(supplyList.size(),(ArrayList<Supply>) JSON.parseArray(finalJsonArray.toString(), Supply.class));
                                            supplyIndexDemandListAdApater.notifyDataSetChanged();
                                        } else if (name.equals("问答")) {
                                            // For non-supply labels the supply adapter is always
                                            // null, so the load-more guard ensures myAdapter
                                            // exists here. The insert position is the field list's
                                            // current size, so the new page goes after the
                                            // existing rows when the adapter holds the same rows
                                            // as the field.
                                            myAdapter.addAll(quesitionDOSList.size(),(ArrayList<QuesitionDO>) JSON.parseArray(finalJsonArray.toString(), QuesitionDO.class));
                                        }else if (name.equals("资讯")){
                                            myAdapter.addAll(selectByAttentionEntiys.size(),(ArrayList<SelectByAttentionEntiy>) JSON.parseArray(finalJsonArray.toString(), SelectByAttentionEntiy.class));
                                        }else if (name.equals("商品")){
                                            myAdapter.addAll(goodsLists.size(),(ArrayList<GoodsList>) JSON.parseArray(finalJsonArray.toString(), GoodsList.class));
                                        }else {
                                            myAdapter.addAll(suppliers.size(),(ArrayList<Supplier>) JSON.parseArray(finalJsonArray.toString(), Supplier.class));
                                        }
                                    }
                                });
                            } else {
                                rollBackPage(currentPage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Supply rows. Like the other list fields, it is replaced on each first-page load and appended
     * to in place by load-more.
     */
    private ArrayList<Supply> supplyList = new ArrayList<>();
    /**
     * Adapter for the supply label only. It stays null for every other label, which the load-more
     * guard relies on.
     */
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
}
