/*
 * Shows the goods of one category, chosen by the id and name in the Intent extras, in a
 * pull-to-refresh list loaded ten at a time from the goods list API. onCreate reads the stored
 * login token and loads page 1 through getThreeGoods, which replaces goodsLists and rebuilds the
 * adapter in searchApdater; pulling up calls loadMore, which appends the next page to the same
 * list. currentPage and refreshCount are shared by the refresh and load-more listeners and the
 * network callbacks, so a failed page can be asked for again and a page requested before a refresh
 * is dropped. Replies arrive on OkHttp's worker thread, and every change to the list, the page
 * counter or the views is posted to the UI thread. Each row has a share button that sends the item
 * to WeChat, and tapping a row opens GoodsDetail.
 */
package com.zalnetor.android.agriculturalCapital;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.GoodsList;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgricultralCategory extends AppCompatActivity {
    /**
     * Built by the activity itself; the base url and the query values for the first page are read
     * from it.
     */
    private final Data application = new Data();

    /**
     * Read once when the activity object is built, before onCreate runs; every request URL starts
     * with it.
     */
    private final String url = application.getUrl();
    /**
     * Null when no token is stored under loginToken; string concatenation then puts the text null
     * into the request URLs.
     */
    private String TokenID;
    private String name = "";
    private int categoryId;
    /**
     * Page last requested, where 1 means only the first page is loaded. Load-more raises it,
     * refresh resets it and a failed load-more lowers it.
     */
    private int currentPage = 1;
    /**
     * Counts pull-to-refresh gestures; loadMore captures it when it sends, so a reply that comes
     * back after a refresh can be recognised.
     */
    private int refreshCount = 0;
    private int isCredit = 0;
    /**
     * Rows on screen: created empty in initView, replaced by each first-page reply and appended to
     * by loadMore.
     */
    private ArrayList<GoodsList> goodsLists;

    private ListView myGridView;

    private TextView tv_name;

    private ImageView fanhui_goods;

    private RefreshLayout mRefreshLayout;
    private MyAdapter myAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yunpu_agricultral_category);
        StatusBarUtil1.setStatusBarMode(this,true, R.color.colorBlankTou);//设置状态栏
      SharedPreferences  preferences = this.getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID",null);


        // getExtras must not be null here. A missing id reads as 0, so the list would load
        // category 0.
        categoryId = this.getIntent().getExtras().getInt("id");
        name = this.getIntent().getExtras().getString("name");
        // Must run before the lines below, which use tv_name, fanhui_goods and, through the reply
        // handlers, myGridView and goodsLists.
        initView();
        tv_name.setText(name);
        // Passes the static Data.isCredit rather than this class's isCredit field.
        getThreeGoods(categoryId,Data.isCredit);
        fanhuiNongzi();


        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, not when the new page arrives; the list
                // only changes once the reply is handled.
                mRefreshLayout.finishRefresh(true);
                // 刷新后从第一页重新分页
                currentPage = 1;
                // Raising refreshCount makes any load-more still in flight discard its page when
                // it returns.
                refreshCount++;
                getThreeGoods(categoryId,Data.isCredit);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                mRefreshLayout.finishLoadMore(true);
                // The page number goes up before the request is sent. The first page always comes
                // from getThreeGoods with pageNum=1, so the first load-more asks for page 2. A
                // failed request lowers it again; an empty list does not.
                currentPage++;

                loadMore(currentPage, categoryId,Data.isCredit);
            }
        });

    }


    /**
     * Finds the views used later and starts goodsLists empty, so loadMore can append even if the
     * first page has not arrived.
     */
    private void initView() {
        myGridView = (ListView) findViewById(R.id.listView);
        tv_name = findViewById(R.id.tv_name);
        fanhui_goods = findViewById(R.id.fanhui_goods);



        goodsLists = new ArrayList<>();
    }

    /**
     * The back image only closes the activity.
     */
    private void fanhuiNongzi() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Loads page 1 (10 items) of category id and replaces the whole list with it. Called on create
     * and on every refresh; isCredit goes straight into the query.
     */
    public void getThreeGoods(int id, int isCredit){

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=10&channelId="+application.getChannelId()+"&nideshopId="+application.getNideshopId()+"&areaCode=" + application.getAreaCode() + "&categoryId=" + id + "&isCredit=" + isCredit + "&TokenID=" + TokenID)
                .get()
                .build();
        // enqueue runs the request off the UI thread, and both callbacks run there too, which is
        // why views are only touched inside runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AgricultralCategory.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String code = jsonObject.getString("status");
                    // Only status "1" is handled. Any other status leaves the list as it was with
                    // no message, and a body that is not JSON or lacks status or list ends in the
                    // catch below.
                    if (code.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("list");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces goodsLists with a new list before the adapter is
                                // rebuilt. loadMore later appends to goodsLists and calls
                                // notifyDataSetChanged on this adapter, so every following page is
                                // added to the list created here.
                                goodsLists = (ArrayList<GoodsList>) JSON.parseArray(data.toString(), GoodsList.class);
                                searchApdater();

                            }
                        });
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; the user sees nothing.
                    e.printStackTrace();
                }


            }

        });
    }

    /**
     * 分享弹窗
     */
    private void shareDialog(final int goodsId,final String title,final String desc) {
        // Builds a bottom sheet with timeline, friend and cancel buttons; goodsId, title and desc
        // are passed unchanged to weiChat.
        final Dialog dialog = new Dialog(AgricultralCategory.this);
        View view = View.inflate(AgricultralCategory.this,
                R.layout.share, null);

        TextView tv_quan, tv_pengy, tv_cancel;


        tv_quan = (TextView) view.findViewById(R.id.tv_quan);
        tv_pengy = (TextView) view.findViewById(R.id.tv_pengy);

        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        dialog.setContentView(view);
        // 将布局设置给Dialog
        Window dialogWindow = dialog.getWindow();
        // Clearing the decor padding together with the MATCH_PARENT width makes the sheet span the
        // full screen width at the bottom.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置Dialog从窗体底部弹出
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取窗口属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度充满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度设置为内容的高度
        dialogWindow.setAttributes(lp); // 将属性设置给窗体
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);


        /**
         * 点击分享朋友圈
         */
        tv_quan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 1 selects the timeline scene in weiChat.
                weiChat(1,goodsId,title,desc);

                dialog.dismiss();
            }
        });
        /**
         * 点击分享好友
         */
        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 0 selects the chat session scene in weiChat.
                weiChat(0,goodsId,title,desc);


                dialog.dismiss();
            }
        });
        /**
         * 点击取消分享
         */
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 演出Dialog
        dialog.show();
    }
/**
 * 微信分享
 * */
private void weiChat(int shareType,int goodsId,String title,String desc) {
    // IWXAPI 是第三方app和微信通信的openApi接口
    IWXAPI mApi = WXAPIFactory.createWXAPI(getApplication(), Data.api);
    // 将应用的appId注册到微信
    mApi.registerApp(Data.api);
    //判断是否安装微信
    if (!mApi.isWXAppInstalled()) {
        // Without WeChat installed the share ends here with no message. The API object is created
        // and registered anew on each call.
        return;
    }
    // 初始化一个WXWebpageObject对象
    WXWebpageObject webpage = new WXWebpageObject();
    // 设置WXWebpageObject对象的webpageUrl
    webpage.webpageUrl = "https://shop.example/share.html?goodsId="+goodsId;// url

    // 设置WXWebpageObject对象
    WXMediaMessage msg = new WXMediaMessage(webpage);
    // 标题
    msg.title = title;
    // 摘要信息
    msg.description = desc;
    // 发送消息的请求对象
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    // 构造一个Req
    req.transaction = String.valueOf(System.currentTimeMillis());
    // transaction字段用于唯一标示微信终端中接入的应用程序，传入App端的唯一标示
    req.message = msg;
    // 分享到微信的哪里，0代表微信聊天，1代表微信朋友圈
    // 微信聊天
    if (shareType == 0) {
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 微信朋友圈
    } else {
        // Any value other than 0 lands here, not only 1.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
    }
    // 调用api接口发送数据到微信
    mApi.sendReq(req);
}

    /**
     * Builds a new adapter over the current goodsLists and sets the row click; called after each
     * first page, and by loadMore when no adapter exists yet.
     */
    private void searchApdater() {

        //数组每一个成员就是要显示的内容
        myAdapter = new MyAdapter<GoodsList>(goodsLists,R.layout.nongzi_goodsl_list) {
            @Override
            public void bindView(ViewHolder holder, final GoodsList obj) {
                //将数据填充到view中
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                holder.setText(R.id.number,obj.getSellVolume()+"");


                // A null isCredit counts as 0, and 2 prints the same texts as 0.
                if(obj.getIsCredit() == null || obj.getIsCredit() == 0){      //普通商品
                    holder.setText(R.id.cart_goods_price, "￥"+obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                }else if(obj.getIsCredit() == 1){          //保证金商品
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅赊欠用户可见");

                }else if(obj.getIsCredit() == 2){         //期货商品
                    holder.setText(R.id.cart_goods_price, "￥"+obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                }



                // The share button inside a row opens the share dialog for that item, not the
                // detail page.
                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog(obj.getId(),obj.getName(),obj.getGoodsBrief());
                    }
                });
                // Runs for every row after the isCredit branch and overwrites both texts: 0 masks
                // the price, any other value shows price and earnings. So an item with isCredit 1
                // and priceIsVisible 1 ends up showing its price.
                if(obj.getPriceIsVisible()==0){
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅会员可见" );
                }else{
                    holder.setText(R.id.cart_goods_price, "￥"+obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                }

            }
        };
        // Replaces any earlier adapter. The listener below reads goodsLists by position, so the
        // rows and the list have to stay in the same order.
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AgricultralCategory.this,
                        GoodsDetail.class);
                Bundle bundle = new Bundle();
                // position indexes goodsLists directly; that item's id is what GoodsDetail
                // receives.
                bundle.putInt("id",goodsLists.get(position).getId());
                // Passes Data.isCredit, the same credit mode used to load the list.
                bundle.putInt("isCredit",Data.isCredit);

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Requests one more page of 10 for the category and appends it to goodsLists. Unlike the first
     * page, the area code comes from Data.areaCodeA and channelId is fixed at 2.
     */
    private void loadMore(int page, int id,int isCredit) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url+"/api/v2/goods/list?pageNum="+page+"&pageSize=10&areaCode="+Data.areaCodeA+"&nideshopId="+application.getNideshopId()+"&channelId=2&categoryId="+id+"&isCredit="+isCredit+"&TokenID="+TokenID)
                .get()
                .build();
        // Snapshot of refreshCount when the request is sent, compared in the reply to tell whether
        // a refresh happened meanwhile.
        final int refreshes = refreshCount;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AgricultralCategory.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back only if no later load-more or refresh has moved currentPage.
                        // Example: page 3 fails while currentPage is 3, so it drops to 2 and the
                        // next pull asks for page 3 again; if a refresh has already set it to 1,
                        // it is left alone.
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                try {
                    JSONObject json1 = new JSONObject(json);
                    String state = json1.getString("status");
                    // Other statuses neither append nor lower currentPage.
                    if (state.equals("1")) {
                        final JSONArray data=json1.getJSONArray("list");

                        AgricultralCategory.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page asked for before a refresh is dropped.
                                if (refreshes != refreshCount) {
                                    return;
                                }
                                System.out.println("恩福了反螺纹发"+goodsLists.size());
                                // Appends at the end. An empty page adds nothing, and currentPage
                                // stays raised, so the next pull asks for the page after it.
                                goodsLists.addAll(goodsLists.size(), JSON.parseArray(data.toString(), GoodsList.class));
                                // If the first page has not arrived yet, the adapter is built here
                                // over the list from initView with this page appended.
                                if (myAdapter == null) {
                                    searchApdater();
                                } else {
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

}
