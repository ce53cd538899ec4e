/*
 * Shows one channel's goods screen: a category grid, an image banner and a paged goods list that
 * can be re-sorted, refreshed, extended by load-more and shared to WeChat. onCreate reads the
 * login token and the channelId and name extras, binds views, then starts separate async OkHttp
 * requests for categories, the first goods page and the banner. Each response is parsed on an
 * OkHttp thread and handed to the UI thread with runOnUiThread before views change. The goods list
 * code shares sort, currentPage, searchGeneration and goodsList. getSearch restarts paging and
 * bumps the generation so that late load-more results for an older search are dropped.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.classification.SearchList;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.Icon;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.GoodsCategoryEntiy;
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
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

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

public class AgriculturalCapital extends AppCompatActivity {
    /**
     * The base URL is read once from this Data instance when the activity is built, so every
     * request from this screen uses the same host.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private MyGridView grid_photo;
    private MyAdapter mAdapter;
    private ArrayList<Icon> mData;
    private ArrayList<GoodsCategoryEntiy> goodsCategoryEntiy;
    /**
     * Number of the last goods page asked for, starting at 1. getSearch resets it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Raised by every getSearch. loadMore records it at request time and ignores the response if
     * it has changed. Example: a page-3 load starts at generation 2, the user taps the
     * newest-first button, and the generation becomes 3, so page 3 is not appended to the
     * re-sorted list.
     */
    private int searchGeneration = 0;
    /**
     * Backs myAdapter1. getSearch replaces it and loadMore appends to it. Both changes happen on
     * the UI thread.
     */
    private ArrayList<GoodsList> goodsList;
    private ListViewForScrollView myGridView1;
    private MyAdapter myAdapter1;
    private String TokenID;
    private Button bt_all_goods;
    private Button bt_news_goods;
    private RefreshLayout mRefreshLayout;
    private Banner mBanner;
    private ArrayList<String> images;
    /**
     * Sent as the channelId query parameter on the category and goods list requests.
     */
    private int channelId = 0;
    private String name;
    private TextView tv_name;
    private TextView et_input;
    private ImageView fanhui_goods;


    @Override
    protected void onCreate(Bundle savedIanceState) {
        super.onCreate(savedIanceState);
        setContentView(R.layout.yunpu_agricultural_capital);
        StatusBarUtil1.setStatusBarMode(AgriculturalCapital.this, true, R.color.colorBlankTou);

        // 读取本地TOKEN
        SharedPreferences pref = getSharedPreferences("loginToken", MODE_PRIVATE);
        // With no stored token the default is null, and string concatenation then puts the text
        // "null" into the goods list URLs.
        TokenID = pref.getString("TokenID", null);


        // getExtras() must not be null, so the launching Intent has to carry extras. A missing
        // channelId reads as 0.
        channelId = getIntent().getExtras().getInt("channelId");
        name = getIntent().getExtras().getString("name");

        // Must run first: it looks up the views that the next calls use (tv_name, buttons, input,
        // back icon, both lists). Without it those calls would dereference null.
        initData();

        tv_name.setText(name);

        // These requests run at the same time and may finish in any order. Each one updates only
        // its own view, so their order does not matter.
        getGoodsCategory();

        getSearch();

        allBt();

        newBt();

        search();

        returnIndex();

        banner();



        // The initial load has already been started by getSearch, so these listeners only react to
        // later pull-to-refresh and load-more gestures.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//启用加载更多功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes immediately and does not wait for the request, so the
                // spinner does not show network progress.
                mRefreshLayout.finishRefresh(true);

                // A refresh reloads page 1 with the current sort and resets paging through
                // getSearch.
                getSearch();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The load-more indicator also closes before the request. The page number goes up
                // before the request; a failed request steps it back so the page is asked again.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                loadMore(currentPage);
            }
        });

    }

    /**
     * Only finds views and creates an empty goodsList. Adapters and click listeners are attached
     * later, once data arrives or in the button setup methods.
     */
    private void initData() {
        grid_photo = findViewById(R.id.grid_photo);
        myGridView1 = findViewById(R.id.myGridView1);

        bt_all_goods = findViewById(R.id.bt_all_goods);
        bt_news_goods = findViewById(R.id.bt_news_goods);
        et_input = findViewById(R.id.et_input);
        fanhui_goods = findViewById(R.id.fanhui_goods);

        goodsList = new ArrayList<>();

        tv_name = findViewById(R.id.tv_name);
    }

    /**
     * Loads this channel's categories. A network failure is ignored, so the grid stays empty and
     * no message is shown. On success the "data" array becomes goodsCategoryEntiy and the grid
     * adapter is built on the UI thread.
     */
    private void getGoodsCategory() {
        // Starts as an empty list so the field is never null before the response replaces it.
        goodsCategoryEntiy = new ArrayList<>();

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/category/goodsCategory?nideshopId=" + application.getNideshopId() + "&channelId=" + channelId)
                .build();

        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The returned value is not used. The call only throws JSONException when
                    // "status" is missing, which skips the grid update.
                    jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The org.json array is turned back into text so that fastjson can map each
                    // element onto GoodsCategoryEntiy.
                    goodsCategoryEntiy = (ArrayList<GoodsCategoryEntiy>) com.alibaba.fastjson.JSON.parseArray(jsonArray.toString(), GoodsCategoryEntiy.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsCategoryApdater();
                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the category grid over goodsCategoryEntiy. Each cell shows a name and image, and a
     * tap opens AgricultralCategory for that category.
     */
    private void goodsCategoryApdater() {
        mAdapter = new MyAdapter<GoodsCategoryEntiy>(goodsCategoryEntiy, R.layout.nongzi_category_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsCategoryEntiy obj) {
                holder.setText(R.id.txt_icon, obj.getName());
                holder.setImageURl(R.id.img_icon, obj.getImgUrl());
            }
        };
        grid_photo.setAdapter(mAdapter);

        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AgriculturalCapital.this, AgricultralCategory.class);
                Bundle bundle = new Bundle();
                // position indexes the same list the adapter was built from, so the tapped cell
                // and the entry read here match.
                bundle.putInt("id", goodsCategoryEntiy.get(position).getId());
                bundle.putString("name", goodsCategoryEntiy.get(position).getName());
                // Every category opened from this screen is passed isCredit 1.
                bundle.putInt("isCredit", 1);

                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The input view works as a button: a tap opens SearchList, and nothing is searched on this
     * screen.
     */
    private void search() {
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AgriculturalCapital.this, SearchList.class);
                startActivity(intent);
            }
        });
    }

    private void returnIndex() {
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The sort key is shared by getSearch() and loadMore(), so load-more keeps the sort chosen
     * by the last button press.
     */
    private String sort = "synthesize";

    /**
     * Selects the default sort, reloads page 1, and then swaps the colours so the pressed button
     * is red with white text and the other is white with dark text.
     */
    private void allBt() {
        bt_all_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "synthesize";//综合排序
                // getSearch reads sort when it builds the URL, so sort must be set before this
                // call.
                getSearch();
                bt_all_goods.setBackgroundColor(Color.parseColor("#FFFF1919"));
                bt_all_goods.setTextColor(Color.parseColor("#FFFFFFFF"));
                bt_news_goods.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                bt_news_goods.setTextColor(Color.parseColor("#FF333333"));
            }
        });
    }

    /**
     * Mirror of allBt for the "new" sort, with the button colours reversed.
     */
    private void newBt() {
        bt_news_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "new";//最新排序
                getSearch();
                bt_news_goods.setBackgroundColor(Color.parseColor("#FFFF1919"));
                bt_news_goods.setTextColor(Color.parseColor("#FFFFFFFF"));
                bt_all_goods.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                bt_all_goods.setTextColor(Color.parseColor("#FF333333"));
            }
        });
    }

    /**
     * Opens a share sheet for one goods row. tv_quan shares with which = 1 and tv_pengy with which
     * = 0, and each closes the dialog after sending.
     */
    private void shareDialog(int goodsId, String title, String description) {
        final Dialog dialog = new Dialog(this);
        View v = View.inflate(this, R.layout.share, null);
        TextView tv_quan = v.findViewById(R.id.tv_quan);
        TextView tv_pengy = v.findViewById(R.id.tv_pengy);
        TextView tv_cancel = v.findViewById(R.id.tv_cancel);

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        // Removing the decor padding, together with MATCH_PARENT width and bottom gravity, makes
        // the dialog span the full screen width at the bottom. The transparent decor background
        // lets only the layout's own background show.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        tv_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                weiChat(1, goodsId, title, description);
                dialog.dismiss();
            }
        });

        tv_pengy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                weiChat(0, goodsId, title, description);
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
     * Sends a web page message for one goods id through the WeChat SDK. which 0 selects
     * WXSceneSession, and any other value selects WXSceneTimeline.
     */
    private void weiChat(int which, int goodsId, String title, String description) {
        IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // If WeChat is not installed, the method returns silently and the user gets no feedback.
        if (!api.isWXAppInstalled()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://shop.example/share.html?goodsId=" + goodsId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id for this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = which == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Called after each getSearch response. It builds a new adapter over the current goodsList and
     * resets the item click listener.
     */
    private void searchApdater() {
        myAdapter1 = new MyAdapter<GoodsList>(goodsList, R.layout.nongzi_goodsl_list) {
            @Override
            public void bindView(ViewHolder holder, final GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
                holder.setText(R.id.number, "" + obj.getSellVolume());
                holder.setText(R.id.goods_price_market, "￥" + obj.getMarketPrice());
                holder.setTextFlags(R.id.goods_price_market);
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());

                holder.setOnClickListener(R.id.order_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share button in each row passes that row's id, name and brief to
                        // shareDialog.
                        shareDialog(obj.getId(), obj.getName(), obj.getGoodsBrief());
                    }
                });

                // A priceIsVisible of 0 hides the price and the brokerage behind a members-only
                // label. Any other value shows the retail price and the brokerage.
                if (obj.getPriceIsVisible() == 0) {
                    holder.setText(R.id.cart_goods_price, "￥***");
                    holder.setText(R.id.zhuan_goods_price, "/仅会员可见");
                } else {
                    holder.setText(R.id.cart_goods_price, "￥" + obj.getRetailPrice());
                    holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                }
            }
        };
        myGridView1.setAdapter(myAdapter1);

        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AgriculturalCapital.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                // The goodsList field is read when the tap happens, so after a reload the position
                // indexes the new list.
                bundle.putInt("id", goodsList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Always asks for page 1 with a page size of 10, using the current sort, area code, shop id,
     * channel and token.
     */
    private void getSearch() {
        // 重新加载第一页，分页从头开始
        currentPage = 1;
        // Bumping the generation makes any load-more response already in flight be discarded when
        // it arrives.
        searchGeneration++;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=1&pageSize=10&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId() + "&channelId=" + channelId + "&sort=" + sort + "&TokenID=" + TokenID)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure a toast is shown and the current list is kept.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AgriculturalCapital.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    // Goods arrive under "list", while the category and banner responses use
                    // "data".
                    final JSONArray array = jsonObject.getJSONArray("list");
                    // This swaps the goodsList reference on the UI thread, together with the new
                    // adapter. Item clicks in searchApdater read the field, not a captured list.
                    final ArrayList<GoodsList> newList = (ArrayList<GoodsList>) com.alibaba.fastjson.JSON.parseArray(array.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsList = newList;
                            searchApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The parameter hides the field of the same name, so the failure handler uses
     * AgriculturalCapital.this.currentPage to reach the field.
     */
    private void loadMore(final int currentPage) {
        // Recorded on the UI thread when load-more fires, so it matches the search whose list this
        // page extends.
        final int generation = searchGeneration;
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum=" + currentPage + "&pageSize=10&areaCode=" + Data.areaCodeA + "&nideshopId=" + application.getNideshopId() + "&channelId=" + channelId + "&sort=" + sort + "&TokenID=" + TokenID)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back only if no other request has moved the counter since.
                        // Example: page 3 fails while the field is still 3, so it becomes 2 and
                        // the next pull asks for page 3 again. If getSearch has reset it to 1, it
                        // stays 1.
                        if (AgriculturalCapital.this.currentPage == currentPage) {
                            AgriculturalCapital.this.currentPage--;
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only transport failures reach onFailure. A body that throws here leaves
                    // currentPage advanced and appends nothing.
                    jsonObject.getString("status");
                    final JSONArray array = jsonObject.getJSONArray("list");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops if a new search started after this request, or if the
                            // first-page adapter does not exist yet because there is no adapter to
                            // notify.
                            if (generation != searchGeneration || myAdapter1 == null) {
                                return;
                            }
                            // New items are added at the end of the list the adapter holds, and
                            // then the adapter is told to redraw.
                            goodsList.addAll(goodsList.size(), com.alibaba.fastjson.JSON.parseArray(array.toString(), GoodsList.class));
                            myAdapter1.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
     * 初始化布局
     * */
    private void initView() {
//        获取控件id
        mBanner = (Banner) findViewById(R.id.banner);
        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置视图是否可以滑动
        mBanner.setViewPagerIsScroll(true);
        //设置是否自动播放(设置为true，会自动循环播放)
        mBanner.isAutoPlay(true);
        //设置自动轮播时间间隔
        mBanner.setDelayTime(2000);
        //设置指示器位置（即点点位置）
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        //设置需要显示的图片地址列表
        mBanner.setImages(images);
        //启动轮播
        mBanner.start();
    }

    /**
     * Loads the banner image URLs. After every element is read, initView runs on the UI thread to
     * configure the Banner (circle indicator, centred dots, auto-play every 2000 ms) and start it.
     */
    private void banner() {
        //定义一个String 类型List 放置图片地址
        images = new ArrayList<>();
        // The shop id here is the fixed -3, not application.getNideshopId() as in the other
        // requests.
        String url1 = url + "/api/v2/goods/banner?nideshopId=" + -3;

        OkHttpClient okHttpClient = new OkHttpClient();

        Request request = new Request.Builder()
                .get()
                .url(url1)
                .build();

        Call call = okHttpClient.newCall(request);

        // A network failure leaves the banner without images or configuration.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject.getString("status");
                    JSONArray array = jsonObject.getJSONArray("data");
                    //循环将图片地址添加到images
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = (JSONObject) array.get(i);
                        // If an element has no "imageUrl", getString throws. initView is then
                        // never called, even for the URLs already collected.
                        images.add(object.getString("imageUrl"));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //初始化布局
                            initView();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
