/*
 * Shows a paged list of goods for one of four categories, chosen by the "id" extra, and lets the
 * user share a goods item to WeChat or open its detail page. onCreate turns the id into one of
 * four 0/1 flags, and every list request sends those flags as query parameters. getThreeGoods
 * fetches page 1, replaces goodsLists and rebuilds the adapter through searchApdater, while
 * loadMore appends later pages to the same list. currentPage, refreshCount, goodsLists and
 * myAdapter are shared between the refresh listeners and the OkHttp callbacks, and each callback
 * moves back to the main thread with runOnUiThread before it touches them.
 */
package com.zalnetor.android.agriculturalCapital;

import android.app.Dialog;
import android.content.Context;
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

/**
 * 更多商品
 */
public class MoreGoods extends AppCompatActivity {
    /**
     * A fresh Data instance supplies the base URL and the channel and shop ids for every request;
     * url is read once, when the activity object is built.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();

    /**
     * Page counter for load-more. Pull-to-refresh asks for page 1 and resets this to 1.
     */
    private int currentPage = 1;
    /**
     * Counts pull-to-refresh gestures. loadMore snapshots it, so a page that arrives after a
     * refresh is dropped instead of being appended to the new list. Example: page 2 is requested
     * while the count is 0, the user refreshes so the count becomes 1, and the late page-2 reply
     * sees 0 != 1 and is discarded.
     */
    private int refreshCount = 0;
    /**
     * Category id from the intent extras; onCreate maps "1" to "4" onto the flags below.
     */
    private String id = "";

    /**
     * Each flag is 0 or 1 and is sent as the query parameter of the matching name. At most one is
     * set to 1, and any other id leaves all four at 0 in the request.
     */
    private int isRec=0;
    private int isGroup=0;
    private int isExplosion = 0;
    private int isSeason =0;

    /**
     * The list of goods rows; searchApdater gives it a new adapter on each page-1 load.
     */
    private ListView myGridView;
    /**
     * Backing list shared by the adapter and the item click handler. getThreeGoods replaces it,
     * loadMore extends it, and both do so only on the main thread.
     */
    private ArrayList<GoodsList> goodsLists;
    private MyAdapter myAdapter;
    private RefreshLayout mRefreshLayout;

    private TextView tv_name;
    private ImageView fanhui_goods;

    /**
     * May be null when no token was ever stored; only loadMore sends it.
     */
    private String TokenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_more_goods);
        StatusBarUtil1.setStatusBarMode(MoreGoods.this,true,R.color.colorBlankTou);

        // The "loginToken" preferences are the same ones that cancellation_check clears on a
        // successful cancellation.
        SharedPreferences sharedPreferences= getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID=sharedPreferences.getString("TokenID",null);

        Bundle extras = getIntent().getExtras();
        // The extra is read without a default, so the equals checks below need the caller to pass
        // a non-null "id".
        id = extras.getString("id");

        // initView has to run before the id checks because they write to tv_name.
        initView();

        // The checks are independent ifs, but the ids are distinct, so at most one of them
        // matches.
        if(id.equals("1")){
            isRec=1;
            tv_name.setText("精品推送");
        }
        if(id.equals("2")){
            isExplosion = 1;
            tv_name.setText("今日爆款");
        }
        if(id.equals("3")){
            isGroup = 1;
            tv_name.setText("超值拼团");
        }

        if(id.equals("4")){
            isSeason = 1;
            tv_name.setText("双十一特惠");
        }

        // The first page is requested before the refresh listeners exist, so the initial load does
        // not go through onRefresh.
        getThreeGoods(isRec,isGroup,isExplosion,isSeason);

        mRefreshLayout = this.findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//启用上拉加载更多功能

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once rather than when data arrives; the rows are
                // swapped later in getThreeGoods' callback.
                mRefreshLayout.finishRefresh(true);
                // Resetting to 1 makes the next load-more ask for page 2, and bumping refreshCount
                // invalidates any load-more still in flight.
                currentPage = 1;
                refreshCount++;
                getThreeGoods(isRec,isGroup,isExplosion,isSeason);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // currentPage goes up before the request; a failed request steps it back so the
                // page is asked for again on the next pull.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                loadMore(currentPage);
            }
        });

        fanhuiNongzi();
    }

    /**
     * Creating the empty list here gives loadMore a target to append to, even before page 1 has
     * arrived.
     */
    private void initView(){
        goodsLists=new ArrayList<>();
        myGridView = findViewById(R.id.myGridView1);

        tv_name = findViewById(R.id.tv_name);
        fanhui_goods=findViewById(R.id.fanhui_goods);
    }

    private void fanhuiNongzi(){
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * Fetches page 1 (10 items) and replaces goodsLists with the result. Unlike loadMore, this
     * request carries no TokenID. The parameters shadow the fields of the same name.
     */
    public void getThreeGoods(final int isRec,final int isGroup,final int isExplosion,final int isSeason) {
        // A new client is built for each call.
        OkHttpClient client = new OkHttpClient();

        // pageNum is fixed at 1 and pageSize at 10, the same size loadMore uses, so loadMore's
        // page 2 continues right after these 10 rows.
        Request request = new Request.Builder().get().url(url+"/api/v2/goods/list?pageNum=1&pageSize=10&channelId="+application.getChannelId()+"&nideshopId="
                +application.getNideshopId()+"&areaCode="+Data.areaCodeA+"&isRecommend="+isRec+"&isGroup="+isGroup+"&isExplosion="+isExplosion+"&isSeason="+isSeason).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MoreGoods.this, "加载失败，请下拉刷新重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread; the list is only handed to the UI inside
                // runOnUiThread below.
                String json = response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    // Only the "list" array decides what is shown. A missing "status" or "list"
                    // key throws JSONException, which is caught below, so the screen keeps its
                    // current rows.
                    String status=jsonObject.getString("status");
                    JSONArray data= jsonObject.getJSONArray("list");

                    // fastjson maps each array element onto a GoodsList.
                    final ArrayList<GoodsList> newList = (ArrayList<GoodsList>) JSON.parseArray(data.toString(),GoodsList.class);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Swapping the list and rebuilding the adapter together keeps item
                            // clicks indexing into the same list the rows were drawn from.
                            goodsLists = newList;
                            searchApdater();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }


    //弹框分享
    private void shareDialog(int goodsId,String name,String brief){
        // Bottom sheet with two share targets and a cancel button; it is built fresh for each tap.
        final Dialog dialog = new Dialog(MoreGoods.this);
        View view = View.inflate(MoreGoods.this, R.layout.share, null);
        TextView tv_quan = (TextView) view.findViewById(R.id.tv_quan);
        TextView tv_pengy = (TextView) view.findViewById(R.id.tv_pengy);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);


        dialog.setContentView(view);

        Window window = dialog.getWindow();
        // Zero padding and a MATCH_PARENT width make the share layout span the full screen width
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.WHITE);

        tv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category 1 selects the timeline scene in weiChat; tv_pengy below passes 0, which
                // selects the chat session.
                weiChat(1,goodsId,name,brief);
                dialog.dismiss();
            }
        });

        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(0,goodsId,name,brief);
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
     * Creates and registers the API on each call and returns silently when WeChat is not
     * installed, so the tap then does nothing. The shared page link carries the goods id, with the
     * name as the title and the brief as the description.
     */
    private void weiChat(int category,int goodsId,String name,String brief){

        final IWXAPI api= WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()){
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl="https://mall.example/share.html?goodsId="+goodsId;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title=name;
        msg.description = brief;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects the chat session; every other value, including 1, selects the timeline.
        req.scene = (category == 0) ? SendMessageToWX.Req.WXSceneSession :SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);

    }


    /**
     * Builds a new adapter over the current goodsLists, and bindView fills one row from one
     * GoodsList.
     */
    private void searchApdater(){
        myAdapter = new MyAdapter<GoodsList>(goodsLists, R.layout.nongzi_goodsl_list) {

            @Override
            public void bindView(ViewHolder holder, final GoodsList obj) {

                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                // Appending "" turns the sales volume into a string for setText.
                holder.setText(R.id.number, obj.getSellVolume() + "");
                holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                //原价
                holder.setText(R.id.goods_price_market, "￥" + obj.getMarketPrice());
                holder.setTextFlags(R.id.goods_price_market);
                holder.setText(R.id.zhuan_goods_price,"/赚"+obj.getBrokerage());

                // Each row's share button captures that row's goods item for the dialog.
                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog(obj.getId(),obj.getName(),obj.getGoodsBrief());

                    }
                });
            }
        };

        //的GridView设置数据适配器（Adapter）
        myGridView.setAdapter(myAdapter);
        //的GridView设置Item点击监听，点击后跳转到详情页面
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(MoreGoods.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                // position indexes goodsLists, which is the list the current adapter was built on,
                // because every replacement of the list also rebuilds the adapter.
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The parameter shadows the field: it is the page this request asks for, while the field may
     * change before the reply arrives.
     */
    private void loadMore(int currentPage){
        // Snapshot compared in the UI callback to detect a refresh that happened while the request
        // was out.
        final int refreshes = refreshCount;

        OkHttpClient client = new OkHttpClient();

        // Same filters as the page-1 request, plus the page number and TokenID.
        Request request = new Request.Builder().get().url(url+"/api/v2/goods/list?pageNum="+ currentPage +"&pageSize=10&channelId="+application.getChannelId()+"&nideshopId="
                +application.getNideshopId()+"&areaCode="+Data.areaCodeA+"&isRecommend="+isRec+"&isGroup="+isGroup+"&isExplosion="+isExplosion+"&TokenID="+TokenID+"&isSeason="+isSeason).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back only if nothing has moved the page since. Example: a request
                        // for page 3 fails while the field is still 3, so it becomes 2 and the
                        // next pull asks for 3 again; if a refresh has reset it to 1, it stays 1.
                        if (MoreGoods.this.currentPage == currentPage) {
                            MoreGoods.this.currentPage--;
                        }
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json =response.body().string();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    String status=jsonObject.getString("status");
                    System.out.println("分分分加额而非" +status);
                    JSONArray data= jsonObject.getJSONArray("list");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // goodsLists is always set in initView, so this check only guards
                            // against unexpected state. myAdapter is still null if page 1 has not
                            // come back yet, so the notify is skipped in that case.
                            // A page asked for before a refresh is dropped.
                            if (goodsLists!=null && refreshes == refreshCount) {
                                // Inserting at size() appends the parsed page after the rows
                                // already shown.
                                goodsLists.addAll(goodsLists.size(), JSON.parseArray(data.toString(), GoodsList.class));//追加数据
                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
