/*
 * Shows credit-enabled suppliers in a pull-to-refresh list, each row carrying its own one-row
 * strip of goods, filtered by the text in the search box. onCreateView reads the login token,
 * looks up the views, loads the first page and wires refresh and load-more. The box drives
 * getSupplierList on every edit and on the Enter or send key. OkHttp callbacks parse the "list"
 * array with fastjson on a background thread, then hop to the UI thread either to rebuild the
 * supplier adapter or to append to supplierList. Row taps open Store or GoodsDetail with the
 * item's id and isCredit set to 1.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.Goods;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.BoxDialog;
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

public class StroeIndexFragment extends Fragment implements TextWatcher {

    /**
     * Data is only used to supply the base server address via getUrl; every request path below is
     * appended to it.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private BoxDialog boxDialog;
    private RefreshLayout mRefreshLayout;
    /**
     * Page number used by load-more; it starts at 1 because page 1 is always fetched by
     * getSupplierList, so the first load-more asks for page 2.
     */
    private int currentPage = 1;
    private MyGridView myGridView;
    /**
     * Grid of goods inside one supplier row; bindView reassigns it for each row before setGridView
     * configures it.
     */
    private GridView myGridView1;
    private ArrayList<Supplier> supplierList;
    private MyAdapter myAdapter1;
    private MyAdapter myAdapter;
    private EditText et_input;
    private ImageView fanhui_goods;
    private View view;
    /**
     * Login token read from the "loginToken" preferences; it is appended to every request URL as
     * the TokenID parameter.
     */
    private String TokenID;
    private Call supplierListCall;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stroe_index, container,false);

        // getActivity() is non-null here because onCreateView only runs while the fragment is
        // attached.
        SharedPreferences preferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        Bundle bundle = getArguments();
        // initView must run before getSupplierList and searchName, since both read or configure
        // et_input, which it looks up.
        initView();
        getSupplierList();
        searchName();
        mRefreshLayout = view.findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed at once rather than when the response arrives;
                // getSupplierList then replaces the whole list with page 1 of the current search.
                mRefreshLayout.finishRefresh(true);
                getSupplierList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator immediately, then asks for the next page; the
                // result is appended to supplierList rather than replacing it.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                getSupplierList1(currentPage);
            }
        });
        return view;
    }

    /*弹出窗口*/
    private void creditStop() {
        // Builds a modal notice whose only way out is the tv_enter button; back presses and
        // outside taps are disabled below.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.credit_stop_dialog, null, false);
        TextView tv_enter = inflate.findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the boxDialog field at click time, so it dismisses the dialog created by
                // this same creditStop call.
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(getActivity(), inflate, BoxDialog.LocationView.CENTER);
        // 属性能设置均在此设置
        boxDialog.setCancelable(false);
        // 点击页面其他地方弹出的框不会消失
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }


    private void initView() {
        myGridView = view.findViewById(R.id.gridView2);
        supplierList = new ArrayList<>();
        et_input = view.findViewById(R.id.et_input);
        // Registers this fragment as the watcher, so every keystroke in the search box ends in
        // afterTextChanged and a fresh first-page request.
        et_input.addTextChangedListener(this);

        fanhui_goods = view.findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    /* 获取赊购商家列表（第一页）*/
    private void getSupplierList() {
        // Fetches page 1 (20 per page) of credit suppliers matching the trimmed search text, then
        // rebuilds the adapter with the result.
        currentPage = 1;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplier/list?pageNum=1&pageSize=20"+"&isCredit=1&search="+Uri.encode(et_input.getText().toString().trim()) +"&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        supplierListCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Runs on an OkHttp worker thread; only the list swap and adapter rebuild are posted to the UI
                // thread. A body missing "status" or "list" throws JSONException, which is printed
                // and leaves the shown list as it was.
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String flag = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("list");
                    // Replaces the field with a new list, which is why setStroeListAdapter builds
                    // a new adapter instead of reusing the old one.
                    final ArrayList<Supplier> list = (ArrayList<Supplier>) JSON.parseArray(data.toString(), Supplier.class);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (call != supplierListCall) {
                                return;
                            }
                            supplierList = list;
                            setStroeListAdapter();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* 加载更多赊购商家*/
    private void getSupplierList1(int currentPage) {
        // Fetches the given page with pageSize 20 using the same search text and token. Its rows
        // are added to the end of the current list only when "status" equals "1".
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().get()
                .url(url + "/api/v2/supplier/list?pageNum=" + currentPage + "&pageSize=20"+"&isCredit=1&search="+Uri.encode(et_input.getText().toString().trim()) +"&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.printStackTrace();
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (StroeIndexFragment.this.currentPage == currentPage) {
                                StroeIndexFragment.this.currentPage--;
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String flag = jsonObject.getString("status");
                    JSONArray data = jsonObject.getJSONArray("list");

                    FragmentActivity activity = getActivity();
                    if (flag.equals("1") && activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appending on the UI thread keeps the list from changing while
                                // the adapter may be reading it from that thread.
                                supplierList.addAll(supplierList.size(), JSON.parseArray(data.toString(), Supplier.class));
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both branches refetch page 1, so clearing the box reloads the list with an empty search
        // term.
        if (et_input.getText().toString().length() > 0) {
            getSupplierList();
        } else {
            getSupplierList();
        }
    }

    private void searchName() {
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For IME actions the KeyEvent can be null, hence the null check before reading
                // its key code; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //点击搜索按钮
                    getSupplierList();
                    return true;
                }
                return false;
            }
        });
    }

    /*通过pojo  适配Supplier     展示数据*/
    private void setStroeListAdapter() {
        // A fresh adapter bound to the current supplierList is made on every first-page load.
        myAdapter = new MyAdapter<Supplier>(supplierList, R.layout.credit_strore_search_list) {

            @Override
            public void bindView(ViewHolder holder, Supplier supplier) {
                holder.setImageURl(R.id.img_avatar, supplier.getAvatar());//  店铺头像
                holder.setText(R.id.tv_name, supplier.getName());//店铺名字
                holder.setText(R.id.tv_area, "经营地址："+supplier.getArea());//经营地址
                holder.setText(R.id.tv_description, "商家介绍："+supplier.getDescription());//店铺介绍
                // The button is shown only when getIsApplyCredit is 1, and tapping it just opens
                // the creditStop notice; any other value hides it.
                if (supplier.getIsApplyCredit() == 1){
                    holder.setVisibility(R.id.bt_shenq,View.VISIBLE);//是否在有赊购
                    holder.setOnClickListener(R.id.bt_shenq, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            creditStop();
                        }
                    });
                }else {
                    holder.setVisibility(R.id.bt_shenq,View.GONE);
                }
                holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        // The supplier id is looked up by the holder's current position when the
                        // tap happens, rather than taken from the supplier bound at this time.
                        bundle.putInt("id", supplierList.get(holder.getItemPosition()).getId());
                        bundle.putInt("isCredit", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_enter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", supplierList.get(holder.getItemPosition()).getId());
                        bundle.putInt("isCredit", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.img_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", supplierList.get(holder.getItemPosition()).getId());
                        bundle.putInt("isCredit", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                //商品列表
                ArrayList<Goods> arrayList = (ArrayList<Goods>) supplier.getGoods();
                // The grid is taken from this row's own view and stored in the field just before
                // setGridView, which configures whatever the field holds.
                myGridView1 = holder.getItemView().findViewById(R.id.user_gridView);
                setGridView(arrayList);
            }
        };
        myGridView.setAdapter(myAdapter);
    }

    private void setGridView(ArrayList<Goods> list) {
        //adapter自定义类
        int size = list.size();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (90 + 4) * density);
        int itemWidth = (int) (90 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        myGridView1.setLayoutParams(params);
        myGridView1.setColumnWidth(itemWidth);
        // This spacing is 10 raw pixels, not scaled by density like the widths above.
        myGridView1.setHorizontalSpacing(10);
        // NO_STRETCH keeps each column at itemWidth instead of spreading columns across the
        // computed width.
        myGridView1.setStretchMode(GridView.NO_STRETCH);
        myGridView1.setNumColumns(size);
        myAdapter1 = new MyAdapter<Goods>(list, R.layout.credit_store_goods_list) {
            @Override
            public void bindView(ViewHolder holder, Goods goods) {
                holder.setImageURl(R.id.img_goods, goods.getPrimaryPicUrl());//  商品头像
                holder.setText(R.id.tv_name, goods.getName());//商品名字
                holder.setText(R.id.tv_goodsBrief, goods.getGoodsBrief());//商品简述

                // Credit-only goods show placeholder text instead of both prices, and the second
                // field is recoloured and bolded; other goods show their retail and market prices.
                if (goods.getIsCredit() == 1) {
                    holder.setText(R.id.tv_retailPrice, "￥" + "***");
                    holder.setText(R.id.tv_marketPrice, "/" + "仅赊欠用户可见");
                    holder.setTextColor(R.id.tv_marketPrice, Color.parseColor("#FFFF1E00"));
                    holder.setTextSize(R.id.tv_marketPrice, 6);
                } else {
                    holder.setText(R.id.tv_retailPrice, "￥" + goods.getRetailPrice());//商品价格
                    holder.setText(R.id.tv_marketPrice, "￥" + goods.getMarketPrice());//市场价
                }

            }
        };
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The list captured here belongs to this row, so a tap opens the goods of the
                // supplier whose grid was tapped.
                bundle.putInt("id", list.get(position).getId());
                bundle.putInt("isCredit",  1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        myGridView1.setAdapter(myAdapter1);
    }

}
