/*
 * Shows the favourite goods and favourite stores of the user whose token is stored on the device,
 * in one list that two tab buttons switch between. From the list the user can remove a favourite,
 * open a goods or store page, or share a goods page to WeChat. Each list loads page 1 from the
 * server with OkHttp, six items per page. Replies arrive on a background thread, and the adapter
 * is rebuilt inside runOnUiThread. The field name records the selected tab and decides which
 * request a refresh, load-more or page-1 reply acts on, while the static currentPage counts the
 * pages in the list and goes back to 1 whenever page 1 is reloaded.
 */
package com.zalnetor.android.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.CollectionGoodsListAdapter;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.store.Store;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references, both backing lists and the paging state; the network callbacks write
 * to these fields, and each adapter rebuild happens inside a runOnUiThread block.
 */
public class Collection extends AppCompatActivity {
    private Button bt_collection_dianpu;
    private Button bt_collection_goods;
    private ImageView return_all;
    private ListViewForScrollView collectio_dianpu_list;
    private ObservableScrollView scrollView;
    private RefreshLayout mRefreshLayout;
    /**
     * Base address put in front of every request path below; it is read once, when the activity
     * object is built.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Login token that onCreate reads from the loginToken preferences, null when nothing was saved
     * there; list requests send it in the query string and deletes send it in the form body.
     */
    private String TokenID;
    private MyAdapter myAdapter;
    /**
     * Rows for the goods tab; a page-1 load replaces this list outright and each accepted
     * load-more page is appended to it.
     */
    private List<GoodsList> goodsLists;
    /**
     * Rows for the stores tab, kept the same way as goodsLists: replaced by page 1 and extended by
     * load-more pages.
     */
    private List<Supplier> suppliers;
    private ListViewForScrollView order_collection_list;
    private MyAdapter myAdapter1;
    private ListViewForScrollView listViewForScrollView1;
    private ListViewForScrollView listViewForScrollView;
    /**
     * Number of pages now in the list for the active tab. Because it is static, every instance of
     * this screen shares it, which is why onCreate sets it back to 1.
     */
    private static int currentPage = 1;
    /**
     * Selected tab, "1" for goods and "2" for stores; refresh and load-more branch on it, and the
     * page-1 callbacks check it so that a reply for a tab the user has left does not replace the
     * list on screen.
     */
    private String name = "1";
    private CollectionGoodsListAdapter collectionGoodsListAdapter;
    private Button cacel_collerction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_collection);
        StatusBarUtil1.setStatusBarMode(Collection.this, true, R.color.colorBlankTou);
        SharedPreferences pref = getSharedPreferences("loginToken", MODE_PRIVATE);
        // getString falls back to null here when no value is stored under TokenID.
        TokenID = pref.getString("TokenID", null);
        // initData has to run before the lines below, because it finds the tab buttons and creates
        // the empty lists that the adapters wrap.
        initData();
        currentPage = 1;
        // The goods tab starts out selected: the store button gets collection_bt_hui and the goods
        // button gets collection_bt, the same pair btCollectionGoods sets.
        bt_collection_dianpu.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
        bt_collection_goods.setBackground(getResources().getDrawable(R.drawable.collection_bt));
        returnall();
        // Requests page 1 of favourite goods; the adapter is only built once that reply arrives.
        getCollection();
        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once instead of waiting for the reload, so it
                // does not reflect whether the request succeeds.
                mRefreshLayout.finishRefresh(true);
                if (name.equals("1")) {
                    getCollection();
                } else {
                    getCollectionDianpu();
                }
                // Paging starts over, so the next load-more asks for page 2.
                currentPage = 1;
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more spinner is also closed right away. currentPage advances only when
                // the next page arrives, so a failed or non-"1" response leaves it; with pageSize 6,
                // the third successful pull asks for page 4, which covers items 19 to 24. A page
                // that no longer follows the list (asked for twice, or before a reset) is dropped.
                mRefreshLayout.finishLoadMore(true);
                final int nextPage = (currentPage + 1);
                if (name.equals("1")) {
                    scorList(nextPage);
                } else {
                    scorList1(nextPage);
                }
            }
        });
        btCollectionDianpu();
        btCollectionGoods();
    }

    //设置收藏的商品
    private void setSHouGoods() {
        //实例化适配器的类并传参
        myAdapter = new MyAdapter<GoodsList>((ArrayList<GoodsList>) goodsLists, R.layout.collection_list) {
            // Fills one goods row. The two price flags are checked in order: priceIsVisible 0
            // masks the price as members-only, and isCredit 1 then overwrites both price fields,
            // so an item with both flags set shows the credit-user text.
            @Override
            public void bindView(ViewHolder viewHolder, GoodsList obj) {
                viewHolder.setImageGlidURl(R.id.goods_img, obj.getListPicUrl());
                viewHolder.setText(R.id.cart_goods_name, obj.getName());
                viewHolder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                if (obj.getPriceIsVisible() == 0) {
                    viewHolder.setText(R.id.cart_goods_price, "￥***");
                    viewHolder.setText(R.id.zhuan_goods_price, "/仅会员可见");
                } else {
                    viewHolder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    viewHolder.setText(R.id.zhuan_goods_price, "赚￥" + obj.getBrokerage());
                }
                if (obj.getIsCredit() == 1) {
                    viewHolder.setText(R.id.cart_goods_price, "￥***");
                    viewHolder.setText(R.id.zhuan_goods_price, "/仅赊欠用户可见");
                }
                // The cancel button deletes this item from favourites on the server; the list
                // reloads only if the server answers status "1".
                viewHolder.setOnClickListener(R.id.cacel_collerction, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelCollection(obj.getId());
                    }
                });
                // Tapping order_number opens the share sheet with this item's id, name and brief.
                viewHolder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog(obj.getId(),obj.getName(),obj.getGoodsBrief());
                    }
                });
            }
        };
        // 给listview设置适配器
        order_collection_list.setAdapter(myAdapter);
        //listview点击事件
        order_collection_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens GoodsDetail with the tapped item's id under the key "id"; the row position
                // is looked up in goodsLists, the list the goods adapter was built over.
                Intent intent = new Intent(getApplication(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", goodsLists.get(i).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
    /**
     * 分享
     */

    private void shareDialog(int ID,String name,String brief) {
        // Builds a bottom sheet with three buttons; each of them dismisses the dialog, and two of
        // them share first.
        final Dialog dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.share, null);
        TextView tv_quan = inflate.findViewById(R.id.tv_quan);
        TextView tv_pengy = inflate.findViewById(R.id.tv_pengy);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        dialog.setContentView(inflate);
//这里获取dialog所在的窗口对象，设置dialog的对齐方式，相对窗口的padding，宽高
        Window dialogWindow = dialog.getWindow();
        // Zero decor padding, bottom gravity, full width and a transparent background make the
        // sheet sit flush along the bottom edge of the screen.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // tv_quan passes type 1, which weiChat maps to WXSceneTimeline.
        tv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(1,ID,name,brief);
                dialog.dismiss();
            }
        });
        // tv_pengy passes type 0, which weiChat maps to WXSceneSession.
        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(0,ID,name,brief);
                dialog.dismiss();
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
    /**
     * Shares a link page for goods ID to WeChat, with name as the title and brief as the
     * description. Type 0 sends it to a chat and any other value posts it to the timeline. The API
     * object is created and registered again on every call.
     */
    private void weiChat(int type, int ID,String name,String brief){
        // 通过WXAPIFactory工厂获取IWXApI的示例
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        //判断是否安装了微信，未安装则不分享
        if (!api.isWXAppInstalled()){
            // When WeChat is not installed the share ends here, and the user sees no message.
            return;
        }
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        // The goods id is appended as the goodsId query value, so goods 42 gives a link that ends
        // in goodsId=42.
        webpage.webpageUrl = "https://shop.example/share.html?goodsId="+ID;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = name;
        msg.description = brief;
        //构建一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());//transaction字段用来唯一标识一个请求
        req.message = msg;
        //分享弹出界面。（0：好友，1：朋友圈）
        if (type==0){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    //设置收藏的供应商
    private void setSuppidHo() {
        //实例化适配器的类并传参
        myAdapter = new MyAdapter<Supplier>((ArrayList<Supplier>) suppliers, R.layout.collection_dian_pu) {
            // Fills one store row with its name, avatar and goods count; for example, a count of
            // 12 appears inside the on-sale text as 12. Enter opens Store with the store id, and
            // cancel removes the store from favourites.
            @Override
            public void bindView(ViewHolder viewHolder, Supplier obj) {
                viewHolder.setText(R.id.name, obj.getName());
                viewHolder.setImageGlidURl(R.id.goods_img, obj.getAvatar());
                viewHolder.setText(R.id.number, "在售商品" + obj.getGoodsCount() + "个");
                viewHolder.setOnClickListener(R.id.enter_dianpu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplication(), Store.class);
                        Bundle bundle = new Bundle();
                        //把店铺id传进bundle
                        bundle.putInt("id", obj.getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                viewHolder.setOnClickListener(R.id.cancel_dianpu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelStoreCollection(obj.getId());
                    }
                });
            }
        };
        // 给listview设置适配器
        order_collection_list.setAdapter(myAdapter);
        // Removes the goods row click handler left by setSHouGoods; without this, tapping a store
        // row would open GoodsDetail for whatever goodsLists item sits at that position.
        order_collection_list.setOnItemClickListener(null);
    }

    /**
     * This removes a store from favourites. On status "1" it reloads page 1 of stores, which drops
     * any extra pages loaded earlier, and resets currentPage so the next load-more asks for page 2.
     */
    private void cancelStoreCollection(int id) {
        OkHttpClient client = new OkHttpClient();
        final RequestBody requestBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("supplierId", String.valueOf(id))
                .build();
        final Request request = new Request.Builder()
                .post(requestBody)
                .url(url + "/api/v2/supplier/favoriteDel")
                .build();
        Call call = client.newCall(request);
        //回调处理结果
        call.enqueue(new okhttp3.Callback() {
            // On a network failure the list stays as it was and the user gets a short message.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Collection.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            //当产生响应时使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                //获取后台命令status的值
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    String status = jsonObject.getString("status");
                    // Any other status, or a body that is not JSON, leaves the list unchanged and
                    // shows no message.
                    if (status.equals("1")) {
                        currentPage = 1;
                        getCollectionDianpu();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Looks up the views in the yunpu_collection layout and gives both lists empty ArrayLists,
     * which the adapters cast to ArrayList when they are built.
     */
    private void initData() {
        order_collection_list = findViewById(R.id.order_collection_list);
        collectio_dianpu_list = findViewById(R.id.collectio_dianpu_list);
        cacel_collerction = findViewById(R.id.cacel_collerction);
        scrollView = findViewById(R.id.collerction_scrollView);
        bt_collection_dianpu = findViewById(R.id.collection_dianpu);
        bt_collection_goods = findViewById(R.id.bt_collection_goods);
        return_all = findViewById(R.id.return_all);
        // Starting with empty lists lets load-more appends and adapter builds work on a list even
        // before any reply has arrived.
        goodsLists = new ArrayList<>();
        suppliers = new ArrayList<>();
    }

    /**
     * Switches to the stores tab: it highlights the store button, sets name to "2", resets paging
     * and requests page 1 of stores. The list keeps showing goods until that reply arrives.
     */
    private void btCollectionDianpu() {
        bt_collection_dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_collection_dianpu.setBackground(getResources().getDrawable(R.drawable.collection_bt));
                bt_collection_goods.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
                name = "2";
                currentPage = 1;
                getCollectionDianpu();
            }
        });
    }

    /**
     * Switches back to the goods tab. The steps run in a different order than in
     * btCollectionDianpu, but the end state mirrors it: name "1", page 1, a fresh goods request
     * and the goods button highlighted.
     */
    private void btCollectionGoods() {
        bt_collection_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name = "1";
                currentPage = 1;
                getCollection();
                bt_collection_dianpu.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
                bt_collection_goods.setBackground(getResources().getDrawable(R.drawable.collection_bt));
            }
        });
    }

    //请求收藏的店铺
    private void getCollectionDianpu() {
        // Sends a GET for page 1 of favourite stores, six per page; a network failure is ignored
        // and the current list stays as it is.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/supplier/favoritelist?pageNum=1&pageSize=6&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        //回调处理结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            //当产生响应是使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    //获取到status标签内容
                    String status = jsonObject.getString("status");
                    System.out.println("测试用户可控房奴" + jsonObject.getString("status"));
                    // Only status "1" is handled and any other status is dropped silently; a
                    // missing list key throws JSONException, which is only printed.
                    if (status.equals("1")) {
                        //获取到list集合
                        JSONArray data = jsonObject.getJSONArray("list");
                        suppliers = JSON.parseArray(data.toString(), Supplier.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                suppliers = JSON.parseArray(data.toString(), Supplier.class);
                                // The adapter is rebuilt only while the stores tab is still
                                // selected; if the user has moved to goods, suppliers is updated
                                // but not shown.
                                if (name.equals("2")) {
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

    //请求收藏的商品
    private void getCollection() {
        // Goods version of getCollectionDianpu: it requests page 1 with six per page and ignores
        // network failures.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/favoritelist?pageNum=1&pageSize=6&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        //回调处理结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            //当产生响应是使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    //获取到status标签内容
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        //获取到list集合
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // goodsLists is replaced on this background thread, and the UI block below
                        // then builds a new adapter over it.
                        goodsLists = JSON.parseArray(jsonArray.toString(), GoodsList.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped when the stores tab is selected, so the store list stays
                                // on screen.
                                if (name.equals("1")) {
                                    setSHouGoods();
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
     * Removes one goods item from favourites with a form POST of the token and goodsId. A network
     * failure shows a short toast. Status "1" resets paging and reloads page 1 of goods, which
     * drops any appended pages, and any other status does nothing.
     */
    private void cancelCollection(int id) {
        OkHttpClient client = new OkHttpClient();
        final RequestBody requestBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("goodsId", String.valueOf(id))
                .build();
        final Request request = new Request.Builder()
                .post(requestBody)
                .url(url + "/api/v2/goods/favoriteDel")
                .build();
        Call call = client.newCall(request);
        //回调处理结果
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Collection.this, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            //当产生响应时使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                //获取后台命令status的值
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        currentPage = 1;
                        getCollection();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches page nextPage of favourite goods for load-more and appends it to goodsLists.
     * Failures, non-"1" statuses and JSON errors leave both the list and currentPage as they were.
     */
    private void scorList(int nextPage) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/goods/favoritelist?pageNum=" + nextPage + "&pageSize=6&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        //回调处理结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            //当产生响应是使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    //获取到status标签内容
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        //获取到list集合
                        JSONArray data = jsonObject.getJSONArray("list");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page is accepted only if the list still ends at the page
                                // just before it. For example, after a refresh sets currentPage to
                                // 1, a late reply for page 3 (which expects 2) is thrown away.
                                if (currentPage != nextPage - 1) {
                                    return;
                                }
                                // Items go on the end of the list; an empty page adds nothing but
                                // still advances currentPage, so the next pull asks for the page
                                // after it.
                                goodsLists.addAll(goodsLists.size(),JSON.parseArray(data.toString(),GoodsList.class));
                                currentPage = nextPage;
                                // A new adapter is built over the longer list and replaces the old
                                // one in the list view.
                                setSHouGoods();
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
     * Store counterpart of scorList: it uses the same URL scheme under supplier and the same page
     * check, appends to suppliers and rebuilds the store adapter.
     */
    private void scorList1(int nextPage) {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/supplier/favoritelist?pageNum=" + nextPage + "&pageSize=6&TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        //回调处理结果
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            //当产生响应是使用response获取返回的信息
            public void onResponse(Call call, Response response) throws IOException {
                //获得服务器返回的字符串内容
                String responseText = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseText);
                    //获取到status标签内容
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        //获取到list集合
                        JSONArray data = jsonObject.getJSONArray("list");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With currentPage 2, a reply for nextPage 3 passes this check and
                                // moves currentPage to 3.
                                if (currentPage != nextPage - 1) {
                                    return;
                                }
                                suppliers.addAll(suppliers.size(),JSON.parseArray(data.toString(),Supplier.class));
                                currentPage = nextPage;
                                setSuppidHo();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //返回
    private void returnall() {
        // The back control finishes the activity, which returns to the screen that started it.
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collection.this.finish();
            }
        });
    }
}
