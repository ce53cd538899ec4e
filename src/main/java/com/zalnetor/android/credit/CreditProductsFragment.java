/*
 * Shows a paged grid of goods bought on credit, with sort tabs and a supplier filter. onCreateView
 * reads the saved token, binds the views, asks for page 1 and the supplier list, and wires
 * pull-to-refresh and the confirm button. Each request runs on an OkHttp worker thread and hands
 * its result to the UI thread, where an adapter is rebuilt or told to redraw. The fields sortName,
 * suppId, suppName and currentPage are shared state: the tabs and supplier picks change them, and
 * getSearch and getMoreGoods read them to build each query. The grid gridView3 shows either the
 * supplier picker or, after confirming, the chips of the chosen suppliers.
 */
package com.zalnetor.android.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.ImageViewAnimationHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赊购商品
 */
public class CreditProductsFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Root view inflated in onCreateView; initView looks up every child through it, so it must be
     * set before initView runs.
     */
    private View view;
    private RadioGroup rg_tab_bar;
    private RadioButton all,all1,all2,all3;
    private GridView  gridView,gridView1,gridView3;//显示页签的gridView
    private ArrayList<String> name;
    private ArrayList<GoodsList> goodsList;
    private MyAdapter myAdapter,myAdapter1,myAdapter3;
    /**
     * Position of the selected tab in gridView; it starts at 0 so the first tab is drawn as
     * selected, and position 2 is the price tab with its pair of arrows.
     */
    private int index=0 ;
    //定义接口返回字段
    private int currentPage=1;//当前页
    /**
     * ly_show is the supplier picker panel hidden on confirm, and ly_show_store is the panel the
     * supplier tab shows and the other tabs hide.
     */
    private LinearLayout ly_bk,ly_show,ly_show_store;
    private Button bt_total;
    ImageViewAnimationHelper helper;
    ImageView instructionsIv;
    private String TokenID,sortName="synthesize";//sortName（排序类型 priceAsc:低价优先 sellVolume:高销优先 priceDesc:高价优先 synthesize:综合搜索）
    private ArrayList<Supplier> supplierList;//商家筛选接口返回集合
    private boolean falg=false;
    /**
     * Count of matching goods from the last page-1 reply, shown on bt_total.
     */
    private int total=0;
    /**
     * Chosen supplier ids, each followed by a comma, e.g. "5,9,"; it is sent as the supplierIds
     * parameter and is empty when none is picked.
     */
    private String suppId="";//商家id
    /**
     * Names of the chosen suppliers in the same comma-terminated form and order as suppId.
     */
    private String suppName="";//商家姓名
    private ArrayList<Supplier> supplierList1;

    private RefreshLayout mRefreshLayout;
    private ImageView fanhui_goods;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_credit_products, container, false);
        // The token saved under "loginToken" is read once here and then added to each request URL;
        // it is null if none was saved.
        SharedPreferences sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        // initView must run before scollView and sure, which use mRefreshLayout and bt_total; the
        // requests may start before them because their replies arrive later on the UI thread.
        initView();//初始化控件
        getSearch(suppId);//显示赊购商品 接接口
        scollView();//下拉刷新上拉加载
        sure();//确定选择商家
        getSupplierList();//点击商家筛选展示 接口
        return view;
    }


    /**
     * 获取所有商品
     */
    private void getSearch(String suppId) {
        OkHttpClient client = new OkHttpClient();
        // This always requests page 1 with 10 items, so currentPage is reset here. After a
        // refresh or a sort change, load-more starts again from page 2.
        currentPage=1;
        // The query carries the current sort and supplier filter, and isCredit=1 is fixed for
        // every goods query in this class.
        String url=Data.getInstance().getUrl()+"/api/v2/goods/list?pageNum=1&pageSize=10&areaCode="+ Data.areaCodeA+"&nideshopId="+Data.getInstance().getNideshopId()+"&channelId="+Data.getInstance().getChannelId()+"&sort="+sortName+"&isCredit=1&TokenID="+TokenID+"&supplierIds="+suppId;
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole reply body is read into one string here, on the worker thread.
                final String responseData = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    final String status = jsonObj.getString("status");
                    // total is read before the status check, so it changes even when status is not
                    // "1", though the button text is then left as it was.
                    total=jsonObj.getInt("total");
                    // Status is compared as text; any other value leaves the grid untouched.
                    if (status.equals("1")) {
                        final JSONArray jsonArray = jsonObj.getJSONArray("list");
                        // OkHttp calls back on a worker thread, so view updates are posted to the
                        // UI thread. getActivity() is null once the fragment is detached, and the
                        // reply is then dropped.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bt_total.setText("有"+total+"种赊欠商品");
                                goodsList = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(),GoodsList.class);
                                // setGoodsList rebuilds the adapter over the new list.
                                // getMoreGoods only appends to that list and then calls
                                // notifyDataSetChanged.
                                setGoodsList();//展示赊购商品列表
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks status, total or list ends here with only
                    // a stack trace.
                    e.printStackTrace();
                }
            }
        });
}


    /**
     * 更多商品
     */
    private void getMoreGoods(String suppId,int page) {
        // Same query as getSearch but with the given page number; it touches neither total nor
        // bt_total.
        new OkHttpClient().newCall(new Request.Builder().url(Data.getInstance().getUrl()+"/api/v2/goods/list?pageNum="+page+"&pageSize=10&areaCode="+Data.areaCodeA+"&nideshopId="+Data.getInstance().getNideshopId()+"&channelId="+Data.getInstance().getChannelId()+"&sort="+sortName+"&isCredit=1&TokenID="+TokenID+"&supplierIds="+suppId).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    final String status = jsonObj.getString("status");
                    if (status.equals("1")) {
                        final JSONArray jsonArray = jsonObj.getJSONArray("list");
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // New items go at the end of the list the current adapter was
                                // built over, so the grid shows them after notifyDataSetChanged.
                                goodsList.addAll(goodsList.size(), JSON.parseArray(jsonArray.toString(), GoodsList.class));
                                // myAdapter1 is null until the first page-1 reply has built it, so
                                // the redraw is skipped before then.
                                if (myAdapter1 != null) {
                                    myAdapter1.notifyDataSetChanged();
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
     * 下拉刷新上拉加载
     */
    private void scollView() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        //下拉刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //完成刷新
                mRefreshLayout.finishRefresh(true);
                // finishRefresh has already run, so the spinner closes at once and the grid
                // changes only when the reply arrives.
                getSearch(suppId);//更新数据
            }
        });
        //上拉加载
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //完成加载
                mRefreshLayout.finishLoadMore(true);
                // Example: after getSearch sets currentPage to 1, the first pull up asks for page
                // 2 and the next one for page 3.
                currentPage += 1;
                getMoreGoods(suppId,currentPage);//更新数据
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        all=(RadioButton)view.findViewById(R.id.all);
        all1=(RadioButton)view.findViewById(R.id.all1);
        all2=(RadioButton)view.findViewById(R.id.all2);
        all3=(RadioButton)view.findViewById(R.id.all3);
        mRefreshLayout=(RefreshLayout)view.findViewById(R.id.scrollView);
        rg_tab_bar = view.findViewById(R.id.rg_tab_bar);
        // The radio group reports each check to onCheckedChanged in this fragment.
        rg_tab_bar.setOnCheckedChangeListener(this);
        gridView = view.findViewById(R.id.gridView);//显示页签的
        gridView1=view.findViewById(R.id.gridView1);//显示赊购商品列表的
        // The tab labels; their order fixes the positions 0 to 3 that the click handler in setList
        // switches on.
        name = new ArrayList<>();
        name.add("综合推荐");
        name.add("销量");
        name.add("价格");
        name.add("商家筛选");
        setList();//定义名称的适配器

        // Starts empty and is replaced by each page-1 reply.
        goodsList=new ArrayList<>();//赊购商品列表集合

        supplierList = new ArrayList<>();//商家筛选接口返回集合
        gridView3=view.findViewById(R.id.gridView3);//商家名称

        ly_show_store=view.findViewById(R.id.ly_show_store);
        bt_total=view.findViewById(R.id.bt_total);//确定选择
        ly_bk=view.findViewById(R.id.ly_bk);
        supplierList1= new ArrayList<>();
        ly_show=view.findViewById(R.id.ly_show);
        fanhui_goods=view.findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image opens IndexActivity as a new screen; the hosting activity is not
                // finished here.
                Intent intent=new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 页签自定义适配器
     */
    private void setList() {
        // The tab adapter redraws every cell from name and index, so changing index and then
        // calling notifyDataSetChanged is how the selection moves.
        myAdapter = new MyAdapter(name, R.layout.choose_credit_goods) {
            @Override
            public void bindView(final ViewHolder holder, Object obj) {
                // Each cell's label comes from name by position, not from the obj argument.
                holder.setText(R.id.tv_xiahua, name.get(holder.getItemPosition()).toString());
                if (index == holder.getItemPosition()) {
                    holder.setTextBottomFlags(R.id.tv_xiahua,R.drawable.xia_hua_xian12);
                    holder.setTextColor(R.id.tv_xiahua, Color.parseColor("#FF2121"));
                } else {
                    holder.setTextBottomFlags(R.id.tv_xiahua,R.drawable.xia_hua_xian1);
                    holder.setTextColor(R.id.tv_xiahua, Color.parseColor("#ff333333"));
                }
                // Only the price tab, while selected, shows the arrow pair: img_1 shows first, a
                // tap on it flips to img_2 with descending order, and a tap on img_2 flips back to
                // ascending.
                if (holder.getItemPosition() == 2 && index == 2) {
                    holder.setVisibility(R.id.ly_sshow,View.VISIBLE);
                    holder.setImageResource(R.id.img_1,R.mipmap.top_3);
                    holder.setVisibility(R.id.img_2,View.GONE);
                    holder.setOnClickListener(R.id.img_1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.setVisibility(R.id.img_2,View.VISIBLE);
                            holder.setImageResource(R.id.img_2,R.mipmap.top_4);
                            holder.setVisibility(R.id.img_1,View.GONE);
                            sortName="priceDesc";
                            getSearch(suppId);//显示赊购商品 接接口
                        }
                    });
                    holder.setOnClickListener(R.id.img_2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.setVisibility(R.id.img_1,View.VISIBLE);
                            holder.setImageResource(R.id.img_1,R.mipmap.top_3);
                            holder.setVisibility(R.id.img_2,View.GONE);
                            sortName="priceAsc";
                            getSearch(suppId);//显示赊购商品 接接口
                        }
                    });
                }
            }
        };
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                // The arrow views are taken from the tapped cell so the price tab can be set to
                // its ascending arrow right away, before the redraw.
                final LinearLayout linearLayout=view.findViewById(R.id.ly_sshow);
                final ImageView imageView1=view.findViewById(R.id.img_1);
                final ImageView imageView2=view.findViewById(R.id.img_2);

                myAdapter.notifyDataSetChanged();
                // Tabs 0 to 2 hide the supplier panel and reload page 1 with a new sort; any other
                // position, the supplier tab, only shows the panel and sends no request.
                if (index == 0) {
                    ly_show_store.setVisibility(View.GONE);
                    sortName="synthesize";
                    getSearch(suppId);
                } else if (index == 1) {
                    ly_show_store.setVisibility(View.GONE);
                    sortName="sellVolume";
                    getSearch(suppId);
                } else if ( index == 2) {
                    linearLayout.setVisibility(View.VISIBLE);
                    imageView1.setImageResource(R.mipmap.top_3);
                    imageView2.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                    ly_show_store.setVisibility(View.GONE);
                    // A fresh tap on the price tab always starts ascending, matching the arrow set
                    // above.
                    sortName="priceAsc";
                    getSearch(suppId);
                } else {
                    ly_show_store.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    /**
     * 赊购商品列表自定义适配显示
     */
    private void setGoodsList() {
        // A new adapter is built on each page-1 reply over the new goodsList, so the grid holds
        // only that first page until load-more adds to it.
        myAdapter1 = new MyAdapter(goodsList, R.layout.credit_goods_list_store) {
            @Override
            public void bindView(final ViewHolder holder, final Object obj) {
                final GoodsList goodsLists = (GoodsList) obj;
                holder.setImageGlidURl(R.id.img_goods,goodsLists.getPrimaryPicUrl());//照片
                holder.setText(R.id.txt_name,goodsLists.getName());//商品名称
                holder.setText(R.id.cart_goods_detail, goodsLists.getGoodsBrief());//商品简介
                holder.setText(R.id.tv_enter,goodsLists.getSupplierName()+"  "+"进入店铺");//商家名称
                holder.setOnClickListener(R.id.tv_enter, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(getActivity(), Store.class);
                        Bundle bundle = new Bundle();
                        // The supplier id is text in GoodsList and is parsed here, picked by the
                        // holder's position rather than from obj; a value that is not a whole
                        // number makes parseInt throw.
                        bundle.putInt("id",Integer.parseInt(goodsList.get(holder.getItemPosition()).getSupplierId()));//店铺的id
                        bundle.putInt("isCredit", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                // Goods flagged with isCredit 1 show a masked price at a smaller text size instead
                // of the retail price.
                if(goodsLists.getIsCredit()==1){
                    holder.setText(R.id.tv_price,"￥***/仅赊欠用户见");
                    holder.setTextSize(R.id.tv_price,15);
                }else{
                    holder.setText(R.id.tv_price,"￥"+goodsLists.getRetailPrice());//商品价格
                }
            }
        };
        gridView1.setAdapter(myAdapter1);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle =new Bundle();
                // position indexes goodsList, the same list the adapter shows, so it stays valid
                // after load-more appends to it.
                bundle.putInt("id",goodsList.get(position).getId());//商品id
                intent.putExtras(bundle);
                startActivity(intent);//跳转到商品详情
            }
        });
    }

    /**
     * 商家筛选
     */
    private void getSupplierList(){
        OkHttpClient client = new OkHttpClient();
        // Only the first ten credit suppliers are requested; there is no paging for this list.
        String url=Data.getInstance().getUrl()+"/api/v2/supplier/list?pageNum=1&pageSize=10&isCredit=1&TokenID="+TokenID;
        client.newCall(new Request.Builder().get().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseData = response.body().string();
                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    jsonObj.getString("status");
                    final JSONArray jsonArray = jsonObj.getJSONArray("list");
                    // The list is replaced before the switch to the UI thread, and
                    // setStroreNameList then builds the picker over these new objects.
                    supplierList = (ArrayList<Supplier>) JSON.parseArray(jsonArray.toString(), Supplier.class);
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setStroreNameList();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 确定选择商家
     */
    private void sure() {
        //删除店铺名称
        bt_total.setOnClickListener(new View.OnClickListener() {
            // Confirming hides the picker panel ly_show, loads page 1 with the chosen suppliers,
            // and puts a chip for each chosen name into gridView3 in place of the picker.
            @Override
            public void onClick(View v) {
                ly_show.setVisibility(View.GONE);
                getSearch(suppId);
                // The trailing comma means split drops the last empty piece, so "A,B," gives two
                // chips. An empty suppName gives no chips.
                final String[] str_name = suppName.isEmpty() ? new String[0] : suppName.split(",");
                final String[] str_id = suppId.split(",");
                ArrayList<String> supplierNames = new ArrayList<>(Arrays.asList(str_name));
                // supplierIds is kept parallel to the chips, so deleting a chip takes out the id
                // at the same position.
                final ArrayList<String> supplierIds = new ArrayList<>(Arrays.asList(str_id));
                MyAdapter adapter4=new MyAdapter<String>(supplierNames, R.layout.store_delete_list) {
                    @Override
                    public void bindView(final ViewHolder holder, final String s) {
                        holder.setText(R.id.tv_name, s);
                        holder.setOnClickListener(R.id.img_delete,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position=holder.getItemPosition();
                                remove(position);
                                supplierIds.remove(holder.getItemPosition());
                                if(supplierIds.size()>0&&supplierIds!=null){
                                    // suppId and suppName are rebuilt from scratch from what
                                    // remains; example: ids [5, 9] with 5 deleted leave [9], so
                                    // suppId becomes "9,".
                                    suppId="";
                                    suppName="";
                                    for (int i = 0; i < supplierIds.size(); i++) {
                                        // The remaining suppliers are joined into one
                                        // comma-terminated filter, sent in a single request.
                                        suppId+=supplierIds.get(i)+",";
                                        suppName+=supplierNames.get(i)+",";
                                    }
                                    getSearch(suppId);
                                }else{
                                    // With no chip left, the supplier list is fetched again, which
                                    // puts the picker back into gridView3; the filter is cleared
                                    // and page 1 is loaded without it.
                                    getSupplierList();
                                    suppName="";
                                    suppId="";
                                    getSearch("");
                                    ly_show.setVisibility(View.VISIBLE);
                                    System.out.println("而不可凡客ef "+"");;
                                }
                            }
                        });
                    }
                };
                // gridView3 is shared: here it shows the chips, and setStroreNameList puts the
                // picker back into it.
                gridView3.setAdapter(adapter4);
            }
        });
    }

    /**
     * 商家筛选自定义适配器
     */
    private void setStroreNameList(){
        // Supplier.isFlag marks a picked supplier, which the picker draws in a highlight colour
        // with a different background.
        myAdapter3 = new MyAdapter(supplierList,R.layout.store_shuai_list) {
            @Override
            public void bindView(ViewHolder holder, Object obj) {
                Supplier supplier = (Supplier) obj;
                holder.setText(R.id.tv_name, supplier.getName());//名称
                if (supplier.isFlag()) {//已选中的商家
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF2121"));
                    holder.setBackGround(R.id.tv_name, R.drawable.store_name_shape);
                }else{
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#333333"));
                    holder.setBackGround(R.id.tv_name, R.drawable.store_name_no_shape);
                }
            }
        };
        gridView3.setAdapter(myAdapter3);
        gridView3.setOnItemClickListener(new  AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the pick: picking appends "id," and "name," to suppId and
                // suppName, and unpicking cuts those entries back out.
                if (supplierList.get(position).isFlag()==false) {
                    supplierList.get(position).setFlag(true);
                    suppId+=supplierList.get(position).getId()+",";
                    suppName+=supplierList.get(position).getName()+",";
                }else{
                    supplierList.get(position).setFlag(false);
                    if(suppId!=null){
                        // The id is matched with a comma on both sides, so only the whole entry
                        // "id," is removed and never the text inside a longer id.
                        suppId=(","+suppId).replace(","+supplierList.get(position).getId()+",", ",").substring(1);
                    }
                    if(suppName!=null){
                        // The name is matched as plain text with a comma on both sides, so regex
                        // characters are taken literally and a longer name keeps its text.
                        suppName=(","+suppName).replace(","+supplierList.get(position).getName()+",", ",").substring(1);
                    }
                }
                // Redraw so the toggled supplier's colour and background match its flag.
                myAdapter3.notifyDataSetChanged();
            }
        });
    }


    /**
     * 删除指定字符
     */
    public static String deleteString0(String str, char a) {
        // Builds a new string from each character of str that differs from a, e.g. "5,9," with ','
        // gives "59"; str must not be null, and an empty str gives an empty result.
        String str1 = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) != a) {
                str1 = str1 + str.charAt(i);
            }
        }
        return str1;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When the checked id is one of the four radio buttons, that button is set checked again;
        // any other id is ignored.
        switch (checkedId) {
            case R.id.all:
                all.setChecked(true);
                break;
            case R.id.all1:
                all1.setChecked(true);
                break;
            case R.id.all2:
                all2.setChecked(true);
                break;
            case R.id.all3:
                all3.setChecked(true);
                break;
        }
    }
}
