/*
 * Shows one category of the user's saved favourites in a pull-to-refresh ListView and lets the
 * user page through them and remove goods or supplier entries. The category string passed to
 * newInstance picks both the server endpoint and the row layout: "供求信息", "问答", "资讯" and "商品" each
 * have their own branch, and any other value falls through to the supplier list. listProblem loads
 * page 1 and builds a fresh adapter, while listMoreProblem appends later pages to that adapter.
 * Both track the page number in currentPage, which the refresh and load-more listeners installed
 * by listMore drive. Network callbacks hop to the UI thread through the host activity and do
 * nothing once the fragment has lost it.
 */
package com.zalnetor.android.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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
 * Holds per-category row lists and adapters; only the list and adapter matching the category in
 * name are ever filled, and myAdapter is rebuilt on every first-page load.
 */
public class MyCollectionFragment extends Fragment {
    /**
     * Page number of the most recent load-more request; 1 means only the first page is shown. It
     * is reset by pull-to-refresh and rolled back when a load-more request fails.
     */
    private int currentPage = 1;
    private RefreshLayout mRefreshLayout;
    private MyAdapter myAdapter;
    /**
     * Each category keeps its own row list, and listProblem replaces the list wholesale with the
     * parsed first page rather than clearing it.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    private ArrayList<GoodsList> yuan = new ArrayList<>();
    private ArrayList<Supplier> suppliers = new ArrayList<>();
    private ArrayList<Supply> supplyList = new ArrayList<>();
    /**
     * Unlike the other lists this starts as null and is only assigned once a "资讯" first page has
     * been parsed.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    /**
     * Used only for the "供求信息" category; every other category renders through myAdapter.
     */
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    private ListView lvListView;
    /**
     * Category string read from the "status" argument; every branch in this class compares against
     * it with equals, so it must be non-null.
     */
    private String name;

    public MyCollectionFragment() {

    }

    /**
     * Stores the category under the "status" key, which onCreateView reads back; creating the
     * fragment without that argument makes getArguments() return null in onCreateView.
     */
    public static MyCollectionFragment newInstance(String name) {
        MyCollectionFragment fragment = new MyCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection, container, false);

        // Must be set before initView and the loaders run, since every request and every adapter
        // choice branches on it.
        name = getArguments().getString("status");
        initView(view);
        // initView has to run first because both listProblem's callbacks and listMore use the
        // ListView and RefreshLayout it looks up.
        listProblem(name);
        listMore();
        return view;
    }


    private void initView(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.mRefreshLayout);
        lvListView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * Wires pull-to-refresh to reload page 1 and swipe-up to fetch the next page, sharing
     * currentPage with listMoreProblem.
     */
    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once rather than when the reload finishes, so
                // the spinner does not wait on the network.
                mRefreshLayout.finishRefresh(true);
                // Resetting to 1 means the next load-more asks for page 2 again, matching the
                // freshly loaded first page.
                currentPage = 1;
                listProblem(name);


            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //更新数据
                mRefreshLayout.finishLoadMore(true);
                // If neither adapter exists yet, the first page never arrived (failed or status
                // not 1), so a load-more retries page 1 instead of advancing to page 2 of an empty
                // list.
                if (myAdapter == null && supplyIndexDemandListAdApater == null) {
                    listProblem(name);
                    return;
                }
                // The counter is advanced before the request; listMoreProblem's onError undoes
                // this if the request fails.
                currentPage++;
                listMoreProblem(name, currentPage);
            }
        });
    }

    /**
     * Fetches the first ten favourites of the category, parses them into the category's list on
     * the callback, then builds and installs the matching adapter on the UI thread.
     */
    private void listProblem(String name) {
        String url;
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/favoriteList";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/favoriteList";
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/getCollect";
        } else if (name.equals("商品")) {
            url = "/api/v2/goods/favoritelist";
        } else {
            // Any category string not matched above is treated as the supplier (store) list.
            url = "/api/v2/supplier/favoritelist";
        }
        // pageNum is fixed at 1 here regardless of currentPage; with pageSize 10 this asks for
        // items 1 to 10.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + url).addParams("TokenID", Utils.getTokenId()).addParams("pageNum", String.valueOf(1)).addParams("pageSize", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Any status other than 1 leaves lists and adapters untouched, which is what
                    // the load-more guard on null adapters relies on.
                    if (object.getInt("status") == 1) {
                        if (name.equals("供求信息")) {
                            JSONArray array = object.getJSONArray("list");
                            supplyList = (ArrayList<Supply>) JSON.parseArray(array.toString(), Supply.class);
                        } else if (name.equals("问答")) {
                            JSONArray array = object.getJSONArray("list");
                            quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(array.toString(), QuesitionDO.class);
                        } else if (name.equals("资讯")) {
                            // The "资讯" endpoint returns its rows under "items", while every other
                            // category uses "list".
                            JSONArray array = object.getJSONArray("items");
                            selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(array.toString(), SelectByAttentionEntiy.class);
                        } else if (name.equals("商品")) {
                            JSONArray array = object.getJSONArray("list");
                            yuan = (ArrayList<GoodsList>) JSON.parseArray(array.toString(), GoodsList.class);
                        } else {
                            JSONArray array = object.getJSONArray("list");
                            suppliers = (ArrayList<Supplier>) JSON.parseArray(array.toString(), Supplier.class);
                        }

                        // The response can arrive after the fragment has been detached, when
                        // getActivity() returns null; the parsed list is kept but no adapter is
                        // built.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Adapters are created and attached on the UI thread because ListView may
                        // only be touched from there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (name.equals("供求信息")) {
                                    supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getContext(), R.layout.supply_list, supplyList);
                                    // Logs the row count, passed as the tag argument.
                                    Log.d(String.valueOf(supplyList.size()), "看看数组大小");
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
                    // Malformed JSON or a missing key is only printed; the list shows whatever it
                    // showed before.
                    e.printStackTrace();
                }
            }

            // A failed first-page request changes nothing, leaving adapters null so the next
            // load-more retries page 1.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });

    }

    /**
     * Builds "【tag】content" with the bracketed tag coloured yanSe; yanSe must be a colour string
     * Color.parseColor accepts, such as "#E5393F", or it throws IllegalArgumentException.
     */
    public static SpannableString name(String tag, String content, String yanSe) {
        String textName = "【" + tag + "】" + content;
        SpannableString spannableString = new SpannableString(textName);
        // The span runs from the opening bracket to the first occurrence of content. For tag "A"
        // and content "B" the text is "【A】B", giving range 0 to 3, so "【A】" is coloured. If
        // content also appears earlier inside the tag, indexOf finds that earlier spot and the
        // span ends there.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(yanSe)), textName.indexOf("【"), textName.indexOf(content), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the goods adapter over yuan and opens GoodsDetail for a tapped row; each row carries
     * a button that unfavourites the goods item.
     */
    private void setSHouGoods() {
        myAdapter = new MyAdapter<GoodsList>(yuan, R.layout.collection_list) {
            @Override
            public void bindView(ViewHolder holder, final GoodsList obj) {
                holder.setImageGlidURl(R.id.goods_img, obj.getListPicUrl());
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                // Both branches set both price views so a recycled row never keeps the previous
                // item's price text.
                if (obj.getPriceIsVisible() == 0) {
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅会员可见");
                } else {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "赚￥" + obj.getBrokerage());

                }
                // Runs after the visibility check, so a credit item is always masked even when its
                // price would otherwise be visible.
                if (obj.getIsCredit() == 1) {
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅赊欠用户可见");
                }
                holder.setOnClickListener(R.id.cacel_collerction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position is read at click time from the holder, not captured at
                        // bind time, so it reflects where the row sits when tapped.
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
        // The ListView position maps directly to an index in yuan, since the adapter is built over
        // that list and no header rows are added.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", yuan.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the goods id to the favourite-delete endpoint and, on status "1", removes that goods
     * row from the adapter; a network failure shows a toast through deleteFailed.
     */
    private void cancelCollection(int position) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // The item object itself is captured so that the row can be located again after the
        // response, even if positions shift while the request is in flight.
        final GoodsList goods = yuan.get(position);
        FormBody formBody = new FormBody.Builder().add("TokenID", Utils.getTokenId()).add("goodsId", String.valueOf(goods.getId())).build();
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/goods/favoriteDel").post(formBody).build();
        // Plain OkHttp enqueue callbacks run on a background thread, which is why both outcomes go
        // through runOnUiThread before touching views.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deleteFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is pulled into a string before parsing.
                String data = response.body().string();
                try {
                    JSONObject object = new JSONObject(data);
                    FragmentActivity activity = getActivity();
                    // getString also accepts a numeric status, since org.json coerces the value to
                    // text, so a JSON 1 and "1" both match.
                    if (object.getString("status").equals("1") && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Looks the item up again instead of trusting the clicked
                                // position; if earlier removals or appended pages moved it the new
                                // index is used, and if it is already gone indexOf gives -1 and
                                // nothing is removed.
                                int index = yuan.indexOf(goods);
                                if (index >= 0) {
                                    myAdapter.remove(index);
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
     * Tells the user that a removal failed on the network; the row stays in place.
     */
    private void deleteFailed() {
        // The activity may already be gone when the failure arrives, and the toast must be shown
        // from the UI thread because the OkHttp callback is not on it.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the store adapter over suppliers; each row has a button that opens the Store screen
     * for that supplier and another that unfavourites it.
     */
    private void setSuppidHo() {
        myAdapter = new MyAdapter<Supplier>(suppliers, R.layout.collection_dian_pu) {
            @Override
            public void bindView(ViewHolder holder, final Supplier obj) {
                holder.setText(R.id.name, obj.getName());
                holder.setImageGlidURl(R.id.goods_img, obj.getAvatar());
                holder.setText(R.id.number, "在售商品" + obj.getGoodsCount() + "个");
                holder.setOnClickListener(R.id.enter_dianpu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", obj.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.cancel_dianpu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with goods, the position is taken when the button is tapped and
                        // turned into a Supplier object inside cancelStoreCollection.
                        cancelStoreCollection(holder.getItemPosition());
                    }
                });
            }
        };
        lvListView.setAdapter(myAdapter);
    }

    /**
     * Same flow as cancelCollection but against the supplier endpoint with a supplierId field, and
     * it removes from the suppliers list.
     */
    private void cancelStoreCollection(int position) {
        OkHttpClient client = new OkHttpClient();
        final Supplier supplier = suppliers.get(position);
        FormBody formBody = new FormBody.Builder().add("TokenID", Utils.getTokenId()).add("supplierId", String.valueOf(supplier.getId())).build();
        Request request = new Request.Builder().post(formBody).url(Data.getInstance().getUrl() + "/api/v2/supplier/favoriteDel").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deleteFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                try {
                    JSONObject object = new JSONObject(data);
                    FragmentActivity activity = getActivity();
                    if (object.getString("status").equals("1") && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-finding the supplier by object keeps removal correct when
                                // other rows were removed or pages were appended after the tap.
                                int index = suppliers.indexOf(supplier);
                                if (index >= 0) {
                                    myAdapter.remove(index);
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
     * Builds the news adapter over selectByAttentionEntiys, where each row is either an article or
     * an advert and shows a different block of the focus_list layout.
     */
    private void setForuc() {
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys, R.layout.focus_list) {
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy obj) {
                // Articles and adverts share one row layout, so each branch shows its own block
                // and hides the other, keeping recycled rows from mixing the two.
                if (obj.isAdvertising() == false) {//不是广告
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    // With three or more files the first three fill the image strip; for example
                    // five files show files 0, 1 and 2 and ignore the rest.
                    if (obj.getFiles() != null && obj.getFiles().size() >= 3) {
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, obj.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, obj.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, obj.getFiles().get(2));
                    } else {
                        // No files hides both image areas; one or two files show only the first as
                        // a single right-hand image.
                        if (obj.getFiles() == null || obj.getFiles().size() == 0) {
                            holder.setVisibility(R.id.img_right, View.GONE);
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        } else if (obj.getFiles().size() == 1) {
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        } else if (obj.getFiles().size() == 2) {
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        }
                    }
                    holder.setText(R.id.tv_chu_name, obj.getName());
                    holder.setText(R.id.tv_title, obj.getTitle());
                    holder.setImageGlidURl(R.id.img_head2, obj.getLogo());
                } else {//是广告
                    holder.setVisibility(R.id.rl_ad, View.VISIBLE);
                    holder.setVisibility(R.id.ly_content, View.GONE);
                    holder.setText(R.id.tv_ad, obj.getTitle());
                    holder.setText(R.id.tv_ad_name, obj.getName());
                    // Style 1 shows the first file as the large picture, while styles 2 and 3 both
                    // show it as the small picture; each of these styles reads files index 0, so
                    // such adverts need at least one file.
                    if (obj.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    }
                }

            }
        };
        lvListView.setAdapter(myAdapter);
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared static flag is set to 2 on every tap, before either detail screen is
                // launched.
                Data.zixunFlag = 2;
                // Articles open InformationDetails with the row's own id, while adverts open
                // GoodsDetail with getObjectId.
                if (selectByAttentionEntiys.get(position).isAdvertising() == false) {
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
     * Builds the question adapter over quesitionDOSList: a red tag-prefixed title, question
     * pictures, the first reply if any, the bounty, and a button that launches
     * SaveQuestionActivity.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {
            @Override
            public void bindView(ViewHolder holder, final QuesitionDO obj) {
                String tags = obj.getTags();
                String content = obj.getContent();
                String yanSe = "#E5393F";
                String textName = "【" + tags + "】" + content;
                SpannableString spannableString = new SpannableString(textName);
                // Same colouring rule as the static name helper, with yanSe fixed to "#E5393F":
                // the span covers "【tag】" up to the first occurrence of the content.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(yanSe)), textName.indexOf("【"), textName.indexOf(content), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.tv_title1, spannableString);
                //图片显示

                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    // Pictures arrive as one comma-separated string; for example "a,b,c,d" gives
                    // four entries, and the first three fill the three-image row.
                    String[] pics = obj.getPictures().split(",");
                    // With one or two pictures only pics[0] is shown as the single image.
                    if (pics.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, pics[0]);
                        holder.setImageGlidURl(R.id.img_2, pics[1]);
                        holder.setImageGlidURl(R.id.img_3, pics[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, pics[0]);
                    }

                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }

                // A present reply fills the answer block with the replier's name, grade, summary,
                // first reply picture and like and comment counts.
                if (obj.getReplyVo() != null) {//有回复人
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());

                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] pics = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, pics[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        // The image is cleared as well as hidden so a recycled row does not keep a
                        // previous reply's picture.
                        holder.setImageGlidURl(R.id.img_pic1, null);
                    }

                    holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    holder.setText(R.id.tv_numer, obj.getReplyVo().getLikeCount() + "点赞");
                    holder.setText(R.id.tv_pinlun, obj.getReplyVo().getCommentCount() + "评论");
                } else {
                    // Without a reply the count fields show a waiting message and are emptied, and
                    // the bounty is set up here as well.
                    holder.setVisibility(R.id.ly_daan, View.GONE);

                    holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);//没人回复
                    holder.setText(R.id.tv_numer, "等待回答");
                    holder.setText(R.id.tv_pinlun, "");
                    holder.setText(R.id.tv_2, "");

                    // A null or zero bounty hides the bounty views; for example a bounty of 5
                    // shows "5元赏金" and makes tv_1 visible.
                    if (obj.getBounty() == null || obj.getBounty() == 0) {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);

                    } else {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));

                }

                // This bounty block runs for every row, replies or not, so it decides the final
                // bounty text and tv_1 visibility.
                if (obj.getBounty() == null || obj.getBounty() == 0) {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);

                } else {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }

                // Runs last, so it decides the final state of tv_rey, ly_xiehui and the bounty
                // colour: status 2 greys the bounty and hides both, otherwise replyCount 0 shows
                // ly_xiehui and any replies show tv_rey.
                if (obj.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                } else {
                    if (obj.getReplyCount() == 0) {//没人回复
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }

                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SaveQuestionActivity.class);
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("position", holder.getItemPosition());
                        // The question id and row position travel in the intent, and the result
                        // returns to this fragment under request code 1200.
                        startActivityForResult(intent, 1200);
                    }
                });

            }
        };
        lvListView.setAdapter(myAdapter);
        // Opens QuestionDetailActivity for the tapped question, indexing quesitionDOSList with the
        // ListView position.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到回答详情
                Intent intent = new Intent();
                intent.setClass(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", quesitionDOSList.get(position).getId());
                startActivity(intent);
            }


        });
    }

    /**
     * Fetches page currentPage of the category and appends its rows to the existing adapter; the
     * currentPage parameter shadows the field, which is why onError reaches the field through
     * MyCollectionFragment.this.
     */
    private void listMoreProblem(String name, int currentPage) {
        String url;
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/favoriteList";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/favoriteList";
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/getCollect";
        } else if (name.equals("商品")) {
            url = "/api/v2/goods/favoritelist";
        } else {
            url = "/api/v2/supplier/favoritelist";
        }
        // With pageSize 10, page n covers items (n-1)*10+1 to n*10, so page 3 asks for items 21 to
        // 30.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + url).addParams("TokenID", Utils.getTokenId()).addParams("pageNum", String.valueOf(currentPage)).addParams("pageSize", "10")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("status") == 1) {
                        JSONArray jsonArray = new JSONArray();
                        final JSONArray finalJsonArray;
                        // The array key follows the same rule as the first page: "items" for "资讯",
                        // "list" for everything else.
                        if (name.equals("供求信息")) {
                            finalJsonArray = object.getJSONArray("list");
                        } else if (name.equals("问答")) {
                            finalJsonArray = object.getJSONArray("list");
                        } else if (name.equals("资讯")) {
                            finalJsonArray = object.getJSONArray("items");
                        } else if (name.equals("商品")) {
                            finalJsonArray = object.getJSONArray("list");
                        } else {
                            finalJsonArray = object.getJSONArray("list");
                        }

                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Parsing and appending both happen on the UI thread so the list and its
                        // adapter change together.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (name.equals("供求信息")) {
                                    // The supply list is appended directly and the separate supply
                                    // adapter is told to redraw.
                                    supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(finalJsonArray.toString(), Supply.class));
                                    supplyIndexDemandListAdApater.notifyDataSetChanged();
                                } else if (name.equals("问答")) {
                                    // The insertion index is the list's current size, so new rows
                                    // go after those already shown; for example ten rows on screen
                                    // puts page 2 at index 10.
                                    myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(finalJsonArray.toString(), QuesitionDO.class));
                                } else if (name.equals("资讯")) {
                                    myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(finalJsonArray.toString(), SelectByAttentionEntiy.class));
                                } else if (name.equals("商品")) {
                                    myAdapter.addAll(yuan.size(), (ArrayList<GoodsList>) JSON.parseArray(finalJsonArray.toString(), GoodsList.class));
                                } else {
                                    myAdapter.addAll(suppliers.size(), (ArrayList<Supplier>) JSON.parseArray(finalJsonArray.toString(), Supplier.class));
                                }

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Rolls the page counter back so the next load-more asks for the same page again, for
            // example from 3 back to 2. The counter is left alone if a refresh has changed it in
            // the meantime, so a reset to 1 is not undone.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (MyCollectionFragment.this.currentPage == currentPage) {
                    MyCollectionFragment.this.currentPage--;
                }
            }
        });
    }
}
