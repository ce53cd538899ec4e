/*
 * Shows a supplier's profile and a paged grid of its credit goods inside a fragment, and routes
 * the apply button according to the user's verification state. onCreateView reads the saved login
 * token, then starts independent OkHttp requests whose callbacks return to the main thread through
 * the host activity. getAllGoodsList fills the grid by replacing goodsList and rebuilding the
 * adapter, while loadMore appends to that same list. The shared currentPage counter ties
 * pull-to-refresh and load-more together. Callbacks that touch the UI first re-check getActivity,
 * because responses can arrive after the fragment is detached.
 */
package com.zalnetor.android.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.join.PersonalRealName;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Supplier;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditApplyingFragment extends Fragment {
    /**
     * A fresh Data instance supplies the base URL, captured once at construction, and the nideshop
     * id, which is read each time a goods query is built.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private View view;
    /**
     * Read in onCreateView and null when no token was saved; string concatenation then puts the
     * text "null" into the request URLs.
     */
    private String TokenID;
    private GridView gridView;
    private ImageView img_head,fanhui_goods;
    private TextView tv_name,tv_content,tv_address;
    /**
     * Created only in setGridView1, so it stays null if the first-page request fails or returns a
     * status other than "1", until a pull-to-refresh succeeds.
     */
    private MyAdapter myAdapter;
    /**
     * Backing list for the grid: getAllGoodsList swaps in a new list, loadMore appends to the
     * current one, and the item click handler reads whichever list is current.
     */
    private ArrayList<GoodsList> goodsList;
    /**
     * Written on an OkHttp worker thread in getNideshop and then read by the runnable posted to
     * the main thread.
     */
    private Supplier supplier;
    // the first page is loaded on start, so load-more continues from here
    private int supplierId = 1,currentPage = 1;
    private RefreshLayout mRefreshLayout;
    private Button bt_credit_price;


    public CreditApplyingFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_credit_applying, container, false);

        // getActivity is non-null while the view is being created; the token must be stored before
        // the requests below build their URLs.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);

        initView();
        // The argument fills the supplierId query parameter and shadows the field of the same
        // name; both are 1 here.
        getAllGoodsList(1);
        getNideshop();
        returnIndex();
        enterCredit();

        mRefreshLayout = view.findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //结束下拉刷新
                mRefreshLayout.finishRefresh(true);
                // Resetting the counter before the request makes any load-more reply still in
                // flight fail the page > currentPage check and be dropped; e.g. with currentPage
                // 3, a late page-3 reply sees 3 > 1 and is ignored.
                currentPage = 1;
                getAllGoodsList(1);
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //结束上拉加载更多
                mRefreshLayout.finishLoadMore(true);
                // Load-more waits until page 1 is shown. The counter is advanced before the
                // response arrives; a failed page is asked again, an empty page is not retried.
                if (myAdapter == null) return;
                // Incremented on the main thread before the request is sent, so loadMore's
                // callbacks can compare their own page against it to detect a refresh or a newer
                // request.
                currentPage++;
                loadMore(currentPage);
            }
        });

        return view;
    }

    private void initView() {
        gridView = view.findViewById(R.id.user_gridView);
        goodsList = new ArrayList<>();
        img_head = view.findViewById(R.id.img_head);
        tv_name = view.findViewById(R.id.tv_name);
        tv_content = view.findViewById(R.id.tv_content);
        tv_address = view.findViewById(R.id.tv_address);
        fanhui_goods = view.findViewById(R.id.fanhui_goods);
        bt_credit_price = view.findViewById(R.id.bt_credit_price);
    }

    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the index screen as a new activity; the activity hosting this fragment is
                // not finished.
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    private void enterCredit() {
        bt_credit_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpClient client = new OkHttpClient();
                // Verification query for the current token with a fixed type value; status "1"
                // leads to the apply-price screen, and any other status leads to the real-name
                // screen.
                String url1 = url+"/api/v2/authentication/getIsAuthentication?TokenID="+TokenID+"&type="+"个人";
                Request request = new Request.Builder().get().url(url1).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        toastRequestFailed();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Runs on an OkHttp worker thread; a body that is not JSON, or lacks
                        // status or message, raises JSONException, which is only printed, so the
                        // tap then has no visible effect.
                        final String r = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(r);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            final Activity activity = getActivity();
                            if (activity == null) return;
                            if (status.equals("1")) {
                                Intent intent = new Intent(activity, CreditApplyPrice.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("supplierId", supplierId);
                                intent.putExtras(bundle);
                                // Started straight from the callback thread through the activity
                                // reference, with supplierId passed as an int extra.
                                activity.startActivity(intent);
                            }else {
                                Intent intent = new Intent(activity, PersonalRealName.class);
                                activity.startActivity(intent);
                                //实名认证后进入的页面
                                Data.credit = 1;
                                // Data's static fields keep the credit flag and the supplier id
                                // beyond this fragment, so other code can read them.
                                Data.supplier = supplierId;
                            }

                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }

    /** Tells the user on the main thread that a request failed, while the fragment is attached. */
    private void toastRequestFailed() {
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getAllGoodsList(int supplierId) {
        OkHttpClient client = new OkHttpClient();
        // Always asks for page 1 with 10 items; the area code and nideshop id are read when the
        // call is made, and the other query values are fixed.
        Request request = new Request.Builder().url(url+"/api/v2/goods/list?pageNum=1&pageSize=10&areaCode="+Data.areaCodeA+
                 "&nideshopId="+application.getNideshopId()+"&channelId=2&isCredit=1&supplierId="+supplierId).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                toastRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String r = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    // Only status "1" touches the grid; any other status leaves the current list
                    // and adapter as they were.
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // Parsing runs on the worker thread, so only the assignment and the
                        // adapter rebuild happen on the main thread.
                        final ArrayList<GoodsList> list = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                        final Activity activity = getActivity();
                        // If the fragment is detached, the parsed page is dropped and the grid is
                        // not updated.
                        if (activity == null) return;
                        //回到主线程更新数据
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces rather than appends, so a refresh discards every loaded
                                // page; assigning on the main thread keeps this ordered with
                                // loadMore's appends and the click handler's reads.
                                goodsList = list;
                                setGridView1();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getNideshop() {
        OkHttpClient client = new OkHttpClient();
        // Fetches the profile for supplier id 1 independently of the goods list; if the request
        // fails, the header views keep their inflated content.
        Request request = new Request.Builder().url(url+"/api/v2/supplier/info?id=1&TokenID="+TokenID).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String r = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        supplier = JSON.parseObject(jsonObject1.toString(), Supplier.class);
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        //回到主线程更新数据
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The labels are prefixed to the description and the area, so a
                                // null value shows as the prefix followed by "null".
                                new GlideImageLoader().displayImage(activity, supplier.getAvatar(), img_head);
                                tv_name.setText(supplier.getName());
                                tv_content.setText("商家介绍："+supplier.getDescription());
                                tv_address.setText("经营地址："+supplier.getArea());
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*赊欠商品gridView的数据绑定*/
    private void setGridView1() {
        // A new adapter is built on each call, bound to the list object current at that moment;
        // loadMore later appends to that same object and notifies this adapter.
        myAdapter = new MyAdapter<GoodsList>(goodsList, R.layout.credit_goods_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.txt_icon, obj.getName());
                holder.setImageGlidURl(R.id.img_icon, obj.getPrimaryPicUrl());
                holder.setText(R.id.tv_goodsBrief, obj.getGoodsBrief());
                // Goods with isCredit 1 show a masked price, hide the price_re view and show a
                // visibility note; other goods show the retail price and the brokerage.
                if (obj.getIsCredit() == 1) {
                    holder.setText(R.id.price_yuan, "***");
                    holder.setVisibility(R.id.price_re, View.GONE);
                    holder.setText(R.id.zhuang_price, "/仅赊欠用户可见");
                } else {
                    holder.setText(R.id.price_yuan, ""+obj.getRetailPrice());
                    holder.setText(R.id.zhuang_price, "赚￥" + obj.getBrokerage());
                }

            }
        };
        // Registered again on every rebuild; it opens the goods detail screen with the tapped
        // item's id and an isCredit flag of 1.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The position indexes goodsList directly. This holds only while goodsList is the
                // list that was bound, or was grown in place by loadMore.
                bundle.putInt("id", goodsList.get(position).getId());
                bundle.putInt("isCredit", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        gridView.setAdapter(myAdapter);
        //gridView数据绑定结束
    }
    //上拉加载更多
    private void loadMore(int page) {
        OkHttpClient client = new OkHttpClient();
        // Same query as the first page except pageNum, which is the counter value the caller has
        // just advanced.
        Request request = new Request.Builder().url(url+"/api/v2/goods/list?pageNum="+page+"&pageSize=10&areaCode="+Data.areaCodeA+ "&nideshopId="+application.getNideshopId()+"&channelId=2&isCredit=1&supplierId="+supplierId).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only if no refresh or newer load-more has changed the
                        // counter; e.g. currentPage 2 becomes 3, page 3 fails, and the counter
                        // returns to 2, but after a refresh to 1 the check 3 == 1 fails and
                        // nothing changes.
                        if (page == currentPage) currentPage--;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String r = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String status = jsonObject.getString("status");
                    // A status other than "1" keeps the advanced counter, so that page number is
                    // skipped on the next pull.
                    if (status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("list");
                        final Activity activity = getActivity();
                        if (activity == null) return;
                        //回到主线程更新数据
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appending in place on the main thread keeps the list the click
                                // handler indexes in step with the grid. A page requested before
                                // the last refresh is dropped; myAdapter exists, since load-more
                                // waits for page 1.
                                if (page > currentPage) return;
                                goodsList.addAll(goodsList.size(),JSON.parseArray(data.toString(), GoodsList.class));
                                // Redraws the grid from the grown list without rebuilding the
                                // adapter or the click listener.
                                myAdapter.notifyDataSetChanged();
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
