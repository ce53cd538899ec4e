/*
 * Builds a goods category screen: a left column of eight locally made category entries, a header
 * view that clears the column's selection, an auto-playing image banner, a supplier grid and a
 * grid of hot goods that opens a detail screen. onCreate wires the views, then fires three
 * independent OkHttp GET requests. Each request's callback parses the JSON off the main thread and
 * hands back to the UI thread through runOnUiThread, where the banner or a grid adapter is built.
 * The field curr_index is shared by the column's bindView, its click listener and the header
 * click, which together decide which entry looks selected.
 */
package com.zalnetor.android.classification;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.GoodsClassEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.util.StatusBarUtil1;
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

public class GoodsCategory extends AppCompatActivity {
    private ArrayList<String> images;
    private Banner mBanner;
    private MyGridView myGridView;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    private MyAdapter myAdapter2;
    private MyGridView dian_grid;
    private ArrayList<GoodsClassEntiy> goodsClassEntiys;
    /**
     * Position of the highlighted entry in myGridView; -1 means no entry is highlighted, which is
     * the state the header click restores.
     */
    private int curr_index = -1;
    private TextView tv_host;
    private LinearLayout ly_bk_color;
    private boolean isChe = false;

    private final Data application = new Data();
    /**
     * Read once at field initialisation from the Data instance above, so every request URL in this
     * activity uses the same base.
     */
    private final String url = application.getUrl();
    private String TokenID;
    private ArrayList<Supplier> supplier;
    private MyGridView host_grid;
    private ArrayList<GoodsList> goodsList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_goods_category);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);

        SharedPreferences loginToken = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = loginToken.getString("TokenID", null);
        // initData must run before hostTui: hostTui sets a listener on tv_host and calls
        // myAdapter, both of which are assigned in initData, and calling them first would throw a
        // NullPointerException.
        initData();
        hostTui();
        // The three requests below run concurrently and may finish in any order; each callback
        // fills only its own view, so none depends on another.
        banner();
        getSupplier();
        hostGoods();
    }


    private void initData() {
        myGridView = findViewById(R.id.myGridView);
        dian_grid = findViewById(R.id.dian_grid);
        host_grid = findViewById(R.id.host_grid);
        tv_host = findViewById(R.id.tv_host);
        ly_bk_color = findViewById(R.id.ly_bk_color);

        goodsClassEntiys = new ArrayList<>();
        // Category entries are created locally with ids 0 to 7, all unclicked; nothing here comes
        // from the server.
        for (int i = 0; i < 8; i++) {
            GoodsClassEntiy data = new GoodsClassEntiy();
            data.setId(i);
            data.setName("新乡恩纷");
            data.setClick(false);
            goodsClassEntiys.add(data);
        }
        myAdapter = new MyAdapter<GoodsClassEntiy>(goodsClassEntiys, R.layout.goods_list_view) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(final ViewHolder holder, GoodsClassEntiy obj) {
                holder.setText(R.id.tv_name, obj.getName());
                // The selected row gets a white background, red text and size 15, and the header
                // is switched to its unselected grey look at the same time. Unselected rows leave
                // tv_host untouched, so the header changes only when a selected row is bound.
                if (curr_index == holder.getItemPosition()) {
                    holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#FFFFFFFF"));
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FFFF0000"));
                    holder.setTextSize(R.id.tv_name, 15);
                    tv_host.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
                    tv_host.setTextSize(12);
                    tv_host.setTextColor(Color.parseColor("#FF333333"));

                } else {
                    holder.setBackGroundColor(R.id.ly_bk, Color.parseColor("#FFDDDDDD"));
                    holder.setTextColor(R.id.tv_name, Color.parseColor("#FF333333"));
                    holder.setTextSize(R.id.tv_name, 12);
                }
            }
        };

        myGridView.setAdapter(myAdapter);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Storing the position and rebinding every row lets the previously highlighted row
                // revert. For example, tapping position 3 gives curr_index 3: row 3 is styled as
                // selected and rows 0–2 and 4–7 are styled grey with size 12.
                curr_index = position; // 当前被点击的position
                myAdapter.notifyDataSetChanged();
            }
        });

    }

    private void hostTui() {
        tv_host.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Row positions start at 0, so -1 matches no row, and after the rebind every entry
                // takes the unselected style.
                curr_index = -1;
                myAdapter.notifyDataSetChanged();
                ly_bk_color.setBackgroundColor(Color.parseColor("#FFDDDDDD"));
                // These three calls mirror the selected-row style on the header: white background,
                // red text, size 15.
                tv_host.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                tv_host.setTextSize(15);
                tv_host.setTextColor(Color.parseColor("#FFFF0000"));
            }
        });
    }

    private void banner() {
        images = new ArrayList<>();
        final String urls = url + "/api/v2/goods/banner?nideshopId=-3";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(urls).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns immediately, and OkHttp runs the callback on a background thread, so
        // views must not be touched directly inside it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Each element's imageUrl is appended in array order, which becomes the
                    // banner's slide order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = (JSONObject) jsonArray.get(i);
                        images.add(obj.getString("imageUrl"));
                    }
                    // initView touches views, so it is posted to the main thread, and it runs only
                    // after images has been filled.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void supplierApdater() {
        // Runs only after the callback has replaced supplier with the parsed list, so the adapter
        // is bound to the server data and not to the empty list created in getSupplier.
        myAdapter1 = new MyAdapter<Supplier>(supplier, R.layout.supplier_list_grid_view) {
            @Override
            public void bindView(ViewHolder holder, Supplier obj) {
                holder.setText(R.id.tv_name, obj.getName());
                holder.setImageURl(R.id.img_avatar, obj.getAvatar());
            }
        };
        dian_grid.setAdapter(myAdapter1);
    }

    private void initView() {
        mBanner = findViewById(R.id.banner);
        //设置样式，里面有很多种样式可以自己都看看效果
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // The banner uses GlideImageLoader to load each URL in images.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setViewPagerIsScroll(true);
        mBanner.isAutoPlay(true);
        // Auto-play advances one slide every 2000 ms.
        mBanner.setDelayTime(2000);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // The image list must be set before start, which builds the slides from it.
        mBanner.setImages(images);
        mBanner.start();
    }

    private void getSupplier() {
        supplier = new ArrayList<>();
        // Requests the first page with a page size of two suppliers.
        final String urls = url + "/api/v2/supplier/list?pageNum=1&pageSize=2";
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(urls).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // Supplier objects are built from the "list" array by fastjson. The field is
                    // reassigned rather than filled in place, which is why the adapter is created
                    // afterwards in supplierApdater.
                    supplier = (ArrayList<Supplier>) JSON.parseArray(jsonArray.toString(), Supplier.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            supplierApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void hostGoods() {
        goodsList = new ArrayList<>();
        // Asks for the first page of ten goods with isHot=1, filtered by the channel, shop and
        // area codes taken from Data.
        final String urls = url + "/api/v2/goods/list?pageNum=1&pageSize=10&channelId=" + application.getChannelId() + "&nideshopId=" + application.getNideshopId() + "&isHot=1&areaCode=" + application.getAreaCode();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(urls).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String s = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // The reassigned goodsList is the list later given to myAdapter2 and indexed
                    // by the click handler, so grid positions line up with list indices.
                    goodsList = (ArrayList<GoodsList>) JSON.parseArray(jsonArray.toString(), GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hostApdater();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void hostApdater() {
        myAdapter2 = new MyAdapter<GoodsList>(goodsList, R.layout.category_top_search_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.cart_goods_name, obj.getName());
                holder.setText(R.id.cart_goods_detail, obj.getGoodsBrief());
                // The brokerage is shown as a suffix after the price, and the retail price is
                // prefixed with a currency sign.
                holder.setText(R.id.zhuan_goods_price, "/赚" + obj.getBrokerage());
                holder.setText(R.id.cart_goods_price, "¥" + obj.getRetailPrice());
                holder.setImageURl(R.id.goods_img, obj.getPrimaryPicUrl());
            }
        };
        // Registered only once the goods have arrived, so a click always indexes the parsed list.
        host_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoodsCategory.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                // Only the goods id is passed, under the key "id"; GoodsDetail receives it as an
                // int extra in the bundle.
                bundle.putInt("id", goodsList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        host_grid.setAdapter(myAdapter2);
    }

}
