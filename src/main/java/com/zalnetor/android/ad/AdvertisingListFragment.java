/*
 * Shows a pull-to-refresh list of one kind of item fetched with the login token, and hands the row
 * the user picks back to the host activity as an activity result. The kind comes from the
 * "objectType" argument. onCreateView, the refresh and load-more listeners and the confirm button
 * each branch on it: 店铺 picks the store request, 供求 supply, 问答 questions, 商品 goods, and any other
 * value attention posts. A first-page response replaces that kind's list field and rebuilds
 * myAdapter around it, and later pages are added through that adapter, so load-more only works
 * once a first page has arrived. Row clicks record the choice, through index1 or, for the single
 * store row, the row's flag, in a per-kind field that the confirm button puts into the result
 * Intent.
 */
package com.zalnetor.android.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.UrlConstants;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告选择列表数据的显示
 */
public class AdvertisingListFragment extends Fragment {
    /**
     * Read once from the arguments in onCreateView; every branch compares it with equals against
     * the four literal kinds, so any other non-null value, including an unexpected one, is handled
     * as the attention-post kind.
     */
    private String objectType;//选择广告的类型
    private View view;
    private RefreshLayout mRefreshLayout;
    private Button bt_sure;
    /**
     * Number of the last page requested. Refresh resets it to 1, and load-more raises it before
     * sending, so the first pull-up after a fresh list asks for page 2.
     */
    private int currentPage = 1;
    private String picture;
    private ArrayList<AdListEntity> adListEntities = new ArrayList<>();
    /**
     * index1 is the list position of the chosen row for every kind except the store. Its start
     * value of -1 matches no position, so no row shows the checked image until a click.
     */
    private int index = -1, index1 = -1;

    /**
     * supplier holds the store parsed by the latest getMyInfo response. supplier1 is what confirm
     * returns in store mode: a blank Supplier until a row click sets it to the chosen store, or to
     * null when the click unchooses it.
     */
    private Supplier supplier = new Supplier();
    private Supplier supplier1 = new Supplier();
    /**
     * Backing list of the store adapter; getMyInfo clears it and adds one entry, so in store mode
     * it always holds a single row once data has arrived.
     */
    private ArrayList<Supplier> suppliers = new ArrayList<>();
    /**
     * Each non-store kind pairs a list that backs its adapter with one field for the chosen entry.
     * The chosen fields start as freshly constructed objects, so confirming before any click
     * returns such an empty object rather than null.
     */
    private ArrayList<Supply> supplyList = new ArrayList<>();
    private Supply supply = new Supply();
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    private QuesitionDO quesitionDO = new QuesitionDO();
    private ArrayList<GoodsList> goodsLists = new ArrayList<>();
    private GoodsList goodsList = new GoodsList();
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys = new ArrayList<>();
    private SelectByAttentionEntiy selectByAttentionEntiy = new SelectByAttentionEntiy();

    /**
     * Whichever kind's adapter was built last. It stays null until the first successful first-page
     * response, and the load-more guard relies on that.
     */
    private MyAdapter myAdapter;
    private ListView listView;

    /**
     * Login token read from the loginToken preferences, null when none is stored; every request
     * sends it as the TokenID parameter.
     */
    private String TokenID;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them, which is
     * why the kind travels in the arguments bundle instead of a constructor parameter.
     */
    public AdvertisingListFragment() {
    }

    /**
     * Stores the kind in the argument bundle so it survives the fragment being recreated;
     * onCreateView reads it back from there.
     */
    public static AdvertisingListFragment newInstance(String objectType) {
        AdvertisingListFragment fragment = new AdvertisingListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("objectType", objectType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_list_advertising, container, false);
        // Requires creation through newInstance: without arguments getArguments() returns null and
        // this line throws.
        objectType = getArguments().getString("objectType");
        TokenID = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE)
                .getString("TokenID", null);
        initView(view);
        // Starts the first-page request for the kind. The response arrives asynchronously and
        // builds the adapter later, so the view returned here shows an empty list at first.
        if (objectType.equals("店铺")) {
            getMyInfo();
        } else if (objectType.equals("供求")) {
            listSupply();
        } else if (objectType.equals("问答")) {
            myReplyList();
        } else if (objectType.equals("商品")) {
            listGoods();
        } else {
            listPost();
        }

        Log.e("输出的内容是", objectType);
        // Listeners are installed after the first request has been sent; a pull-up before that
        // response arrives is ignored by the myAdapter null check.
        getMore();
        return view;
    }

    private void initView(View view) {
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout);
        listView = view.findViewById(R.id.listView);
        bt_sure = view.findViewById(R.id.bt_sure);
        // Each branch puts the current choice under a kind-specific extra and result code (1100
        // store, 1300 supply, 1400 question, 1500 goods, 1600 post) and finishes the host
        // activity, so the caller tells the kinds apart by result code. In store mode the extra is
        // null after the single row has been clicked twice.
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (objectType.equals("店铺")) {
                    intent.putExtra("store", supplier1);
                    getActivity().setResult(1100, intent);
                    getActivity().finish();
                } else if (objectType.equals("供求")) {
                    intent.putExtra("supply", supply);
                    getActivity().setResult(1300, intent);
                    getActivity().finish();
                } else if (objectType.equals("问答")) {
                    intent.putExtra("question", quesitionDO);
                    getActivity().setResult(1400, intent);
                    getActivity().finish();
                } else if (objectType.equals("商品")) {
                    intent.putExtra("goods", goodsList);
                    getActivity().setResult(1500, intent);
                    getActivity().finish();
                } else {
                    intent.putExtra("post", selectByAttentionEntiy);
                    getActivity().setResult(1600, intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 刷新与上拉加载的处理
     */
    private void getMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once rather than when data arrives, so it
                // never waits for the request below.
                mRefreshLayout.finishRefresh(true);
                // Resetting the page means the next pull-up asks for page 2 of the reloaded list.
                currentPage = 1;
                // Each branch rebuilds the adapter from a fresh first page. index1 is left
                // unchanged, so the checked mark stays on the same position in the reloaded rows.
                if (objectType.equals("店铺")) {
                    getMyInfo();
                } else if (objectType.equals("供求")) {
                    listSupply();
                } else if (objectType.equals("问答")) {
                    myReplyList();
                } else if (objectType.equals("商品")) {
                    listGoods();
                } else {
                    listPost();
                }

            }

        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closed immediately, as with refresh, before the page is fetched.
                mRefreshLayout.finishLoadMore(true);
                // Until the first page has built the list there is nothing to add a page to.
                if (myAdapter == null) {
                    return;
                }
                currentPage++;
                // Store mode sends no request: getMyInfo returns one store and there is no further
                // page to add.
                if (objectType.equals("店铺")) {

                } else if (objectType.equals("供求")) {
                    listSupply(currentPage);
                } else if (objectType.equals("问答")) {
                    listMoreMyReplyList(currentPage);
                } else if (objectType.equals("商品")) {
                    listGoods(currentPage);
                } else {
                    listPostMore(currentPage);
                }
            }
        });
    }

    /**
     * 关注列表
     */
    private void listPost() {
        // Page 1 of the attention posts. Unlike the other kinds no pageSize is sent, so the number
        // of rows per page is left to the server.
        OkHttpUtils.get().url(UrlConstants.POSTLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            // SneakyThrows lets a JSONException from malformed text or a missing status or list
            // key leave onResponse unchecked, with no catch here.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                // Only status 1 updates the list, and only while the fragment is still added. Any
                // other status, and any network error reported to the empty onError, leaves the
                // current rows unchanged with no message to the user.
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    // Replaces the list field with a new list. setPostApter then wraps this new
                    // list, so the previous adapter and its rows are dropped rather than merged.
                    selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonArray.toString(), SelectByAttentionEntiy.class);
                    // The adapter swap touches the ListView, so it runs on the UI thread; isAdded
                    // was checked first, so getActivity() is not null at this point.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setPostApter();
                        }
                    });
                }
            }
        });
    }

    /**
     * 关注列表的更多
     */
    private void listPostMore(int page) {
        // Fetches the given page of attention posts and appends it through the existing adapter
        // instead of rebuilding it, so the chosen position is kept.
        OkHttpUtils.post().url(UrlConstants.POSTLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    getActivity().runOnUiThread(new Runnable() {
                        @SneakyThrows
                        @Override
                        public void run() {
                            // The page is parsed inside the runnable. The position passed to
                            // addAll is the size of the post list, the index just past the last
                            // loaded row: after one page of 10 rows it is 10. This relies on
                            // myAdapter still being the post adapter built by setPostApter.
                            myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), SelectByAttentionEntiy.class));
                        }
                    });
                }
            }
        });
    }


    /**
     * 商品数据
     */
    private void listGoods() {
        // First page of ten goods; the nideshopId and isMy values are sent unchanged with every
        // goods page, including those from the paged overload.
        OkHttpUtils.get().url(UrlConstants.GOODSLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", "1").addParams("pageSize", "10")
                .addParams("nideshopId", "-3").addParams("isMy", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    // Replaces goodsLists, which setGoodsApter then wraps, so a refresh discards
                    // the previously loaded pages.
                    goodsLists = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGoodsApter();
                        }
                    });
                }
            }
        });
    }

    /**
     * 商品更多数据
     */
    private void listGoods(int page) {
        // Same query as the first-page overload, with only pageNum varying; Java picks this
        // overload when load-more passes currentPage.
        OkHttpUtils.get().url(UrlConstants.GOODSLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", page + "").addParams("pageSize", "10")
                .addParams("nideshopId", "-3").addParams("isMy", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    getActivity().runOnUiThread(new Runnable() {
                        @SneakyThrows
                        @Override
                        public void run() {
                            // Appends at goodsLists.size(), the end of the rows already shown, so
                            // with 10 rows loaded page 2 starts at index 10.
                            myAdapter.addAll(goodsLists.size(), (ArrayList<GoodsList>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), GoodsList.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * 供求数据
     */
    private void listSupply() {
        // First page of ten supply entries for the token's owner; paging continues through
        // listSupply(int) with the same parameters.
        OkHttpUtils.get().url(UrlConstants.SUPPLYLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", "1").addParams("pageSize", "10")
                .addParams("isMy", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    // Replaces supplyList. setSupplyApter builds a new adapter over it, so the
                    // supply list and adapter stay the same object.
                    supplyList = (ArrayList<Supply>) JSON.parseArray(jsonArray.toString(), Supply.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("数据是否为了小明", supplyList.toString());
                            setSupplyApter();
                        }
                    });
                }
            }
        });
    }

    /**
     * 供求更多数据
     */
    private void listSupply(int page) {
        OkHttpUtils.get().url(UrlConstants.SUPPLYLIST).addParams("TokenID", TokenID)
                .addParams("pageNum", page + "").addParams("pageSize", "10")
                .addParams("isMy", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1 && isAdded()) {
                    Log.e("Ad", jsonObject.getJSONArray("list").toString());
                    getActivity().runOnUiThread(new Runnable() {
                        @SneakyThrows
                        @Override
                        public void run() {
                            // Adds the parsed page at the end of supplyList, measured when the
                            // runnable runs on the UI thread.
                            myAdapter.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), Supply.class));
                        }
                    });
                }
            }
        });
    }

    /**
     * 问答数据设置
     */
    private void setQuestiongApter() {
        // Builds a new adapter and a click listener over quesitionDOSList. It is called after each
        // first-page question response, so every refresh replaces both.
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.item_ad_other_list) {
            @Override
            public void bindView(ViewHolder holder, QuesitionDO quesitionDO) {
                // When checkFalseEmpty returns false the image is hidden. Otherwise only the first
                // comma-separated entry is loaded, so "a.jpg,b.jpg" shows a.jpg.
                if (!Utils.checkFalseEmpty(quesitionDO.getPictures())) {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, quesitionDO.getPictures().split(",")[0]);
                    holder.setVisibility(R.id.img_pic, View.VISIBLE);
                }
                holder.setText(R.id.tv_name, quesitionDO.getTags());
                holder.setText(R.id.tv_desc, quesitionDO.getContent());
                // Rows are recycled, so both branches set the image; otherwise a recycled row
                // could keep a stale check mark.
                if (index1 == holder.getItemPosition()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
            }
        };
        listView.setAdapter(myAdapter);
        // A click moves the choice to the clicked row and records its object. Clicking the chosen
        // row again keeps it chosen, and notifyDataSetChanged redraws the visible rows so the
        // earlier row's mark clears.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index1 = position;
                if (index1 == position) {
                    quesitionDO = quesitionDOSList.get(position);
                } else {
                    quesitionDO = null;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 商品数据设置
     */
    private void setGoodsApter() {
        // Goods rows use their own layout with a price line; the picture is always loaded, with no
        // hidden case as in the other kinds.
        myAdapter = new MyAdapter<GoodsList>(goodsLists, R.layout.item_ad_goods_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList goodsList) {
                holder.setImageGlidURl(R.id.img_pic, goodsList.getPrimaryPicUrl());
                holder.setText(R.id.tv_name, goodsList.getName());
                holder.setText(R.id.tv_desc, goodsList.getGoodsBrief());
                // The retail price is concatenated as returned after the yuan sign, with no
                // formatting, so a value of 12.5 shows as ￥12.5.
                holder.setText(R.id.tv_price, "￥" + goodsList.getRetailPrice());
                if (index1 == holder.getItemPosition()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same selection rule as the question list: the clicked position becomes index1
                // and goodsList takes the row at that position.
                index1 = position;
                if (index1 == position) {
                    goodsList = goodsLists.get(position);
                } else {
                    goodsList = null;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 关注列表adapter
     */
    private void setPostApter() {
        // Attention posts reuse the generic row layout with a title and content line.
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys, R.layout.item_ad_other_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy selectByAttentionEntiy) {
                // With no file list, or an empty one, the image is hidden; otherwise only the
                // first file is loaded.
                if (selectByAttentionEntiy.getFiles() == null || selectByAttentionEntiy.getFiles().size() == 0) {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, selectByAttentionEntiy.getFiles().get(0));
                    holder.setVisibility(R.id.img_pic, View.VISIBLE);
                }
                holder.setText(R.id.tv_name, selectByAttentionEntiy.getTitle());
                holder.setText(R.id.tv_desc, selectByAttentionEntiy.getContent());
                if (index1 == holder.getItemPosition()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen post is the entry at the clicked position of selectByAttentionEntiys,
                // which includes any rows added by load-more.
                index1 = position;
                if (index1 == position) {
                    selectByAttentionEntiy = selectByAttentionEntiys.get(position);
                } else {
                    selectByAttentionEntiy = null;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 供求数据设置
     */
    private void setSupplyApter() {
        // Supply rows show the pTitle and pContent lines.
        myAdapter = new MyAdapter<Supply>(supplyList, R.layout.item_ad_other_list) {
            @Override
            public void bindView(ViewHolder holder, Supply supply) {
                // A null or empty photo list hides the image; otherwise the first photo is shown.
                if (supply.getpPhotoArr() == null || supply.getpPhotoArr().size() == 0) {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, supply.getpPhotoArr().get(0));
                    holder.setVisibility(R.id.img_pic, View.VISIBLE);
                }
                holder.setText(R.id.tv_name, supply.getpTitle());
                holder.setText(R.id.tv_desc, supply.getpContent());
                if (index1 == holder.getItemPosition()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen supply entry is read from supplyList at the clicked position, the
                // list the adapter was built over.
                index1 = position;
                if (index1 == position) {
                    supply = supplyList.get(position);
                } else {
                    supply = null;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 店铺adapter设置
     */
    private void setStroreApter() {
        // Store rows mark the choice with the Supplier's own flag instead of index1, so a click
        // toggles the row on and off rather than only setting it.
        myAdapter = new MyAdapter<Supplier>(suppliers, R.layout.item_ad_store_list) {
            @Override
            public void bindView(ViewHolder holder, Supplier supplier) {
                holder.setImageGlidURl(R.id.img_pic, supplier.getAvatar());
                holder.setText(R.id.tv_name, supplier.getName());
                holder.setText(R.id.tv_desc, "经营地址：" + supplier.getArea());
                holder.setText(R.id.tv_price, "商铺简介：" + supplier.getDescription());
                if (supplier.isFlag()) {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_in);
                } else {
                    holder.setImageResource(R.id.img_choose, R.mipmap.address_no);
                }
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // First click sets the flag and supplier1 to the store; a second click clears the
                // flag and sets supplier1 to null, which confirm then returns.
                suppliers.get(position).setFlag(!suppliers.get(position).isFlag());
                if (suppliers.get(position).isFlag()) {
                    supplier1 = suppliers.get(position);
                } else {
                    supplier1 = null;
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 问答数据
     */
    private void myReplyList() {
        // Question rows come from the replies endpoint under the base URL held by Data rather than
        // from UrlConstants.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myReplyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Parse failures are caught and printed instead of thrown, so a malformed
                        // response leaves the current rows unchanged.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1 && isAdded()) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // Replaces quesitionDOSList, which setQuestiongApter then wraps in
                                // a new adapter.
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(),
                                        QuesitionDO.class);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setQuestiongApter();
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
     * 问答数据列表的更多
     */
    private void listMoreMyReplyList(int page) {
        // Same endpoint and page size as myReplyList, with pageNum taken from load-more.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myReplyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(page))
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
                            if (jsonObject.getInt("status") == 1) {
                                // The array is extracted before the isAdded check and held in a
                                // final local so the UI runnable can capture it.
                                final JSONArray jsonArray = jsonObject.getJSONArray("list");
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Appends the parsed page at quesitionDOSList.size(),
                                            // after the rows already loaded.
                                            myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(),
                                                    QuesitionDO.class));
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 店铺数据
     */
    private void getMyInfo() {
        // Requests the token owner's store with no paging parameters; the response carries a
        // single object under "data" rather than a list.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/supplier/myInfo")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        if (jsonObject.getInt("status") == 1 && isAdded()) {
                            // The new Supplier starts with the flag as parsed; the UI runnable
                            // then copies the previous row's flag onto it before replacing the
                            // row.
                            supplier = JSON.parseObject(jsonObject.getJSONObject("data").toString(), Supplier.class);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The fetched store replaces the list's one row, so a
                                    // pull-to-refresh in store mode shows it once, still chosen
                                    // if it was.
                                    supplier.setFlag(!suppliers.isEmpty() && suppliers.get(0).isFlag());
                                    suppliers.clear();
                                    suppliers.add(supplier);
                                    setStroreApter();
                                }
                            });
                        }
                    }
                });
    }

}
