/*
 * Shows the signed-in user's favourited suppliers in a paged list and lets a row be removed from
 * favourites. onCreate reads the saved token, resets currentPage to 1 and looks up the views, then
 * requests page 1 with six rows. Network responses arrive on OkHttp worker threads, but the
 * suppliers list and a new adapter are always set on the UI thread. Every newly built adapter
 * needs cancelCollection called again to attach its delete listener. A touch at the very bottom of
 * the scroll view fetches the next page and appends it, and a successful delete reloads the first
 * page.
 */
package com.zalnetor.android.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.CollectionDianGoodsListAdapter;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionSupplierId extends AppCompatActivity {

    /**
     * The supplier tab button, drawn as selected, and the goods tab button, which opens the
     * goods-favourites screen.
     */
    private Button bt_collection_dianpu,bt_collection_goods;

    private ObservableScrollView scrollView;

    private ListViewForScrollView collectio_dianpu_list;

    private ImageView return_all;

    /**
     * Rows backing the adapter: a first-page load replaces the whole list, a scroll load appends
     * to it, and a delete reads a row by its position.
     */
    private List<Supplier> suppliers;

    private final Data application = new Data();

    /**
     * Base address put in front of every request path below; it is read once, when the activity
     * object is built.
     */
    private final String url = application.getUrl();

    /**
     * Last page number requested. It is static, so all instances of this activity share it, and
     * onCreate resets it to 1.
     */
    private static int currentPage;

    /**
     * Null when nothing has been stored under "TokenID"; it is sent as a form field or a query
     * parameter.
     */
    private String TokenID;

    /**
     * Replaced after each load, so listeners must be set on the newest instance.
     */
    private CollectionDianGoodsListAdapter collectionDianGoodsListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_collection_supplier_id);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences loginTOken = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = loginTOken.getString("TokenID", null);
        currentPage = 1;
        // initData must run first, because the listeners set up below use the views it looks up.
        initData();
        // Starts the first-page request. The adapter only exists once its response arrives, so
        // cancelCollection is called from there and not here.
        getCollectionDianpu();
        btCollectionGoods();
        scorDianList();

        // Highlights the supplier tab and greys the goods tab to mark this screen as the current
        // tab.
        bt_collection_dianpu.setBackground(getResources().getDrawable(R.drawable.collection_bt));
        bt_collection_goods.setBackground(getResources().getDrawable(R.drawable.collection_bt_hui));
        returnall();
    }


    /**
     * 初始化控件
     */
    private void initData() {
        collectio_dianpu_list = findViewById(R.id.collectio_dianpu_list);
        scrollView = findViewById(R.id.collerction_scrollView);
        bt_collection_dianpu = findViewById(R.id.collection_dianpu);
        bt_collection_goods = findViewById(R.id.bt_collection_goods);
        return_all = findViewById(R.id.return_all);
    }

    /**
     * 点击商品跳转商品收藏列表
     */
    private void btCollectionGoods() {
        bt_collection_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so Back returns here from the goods list.
                Intent intent = new Intent(CollectionSupplierId.this, Collection.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 删除收藏点击监听
     */
    private void cancelCollection() {
        // Registered on the current adapter; the position i it reports indexes suppliers, the same
        // list that adapter was built from.
        collectionDianGoodsListAdapter.setmOnIteAddListener(new CollectionDianGoodsListAdapter.onItemCollectionListener() {
            @Override
            public void onDeleteClick(int i) {
                            // The id is read when the click happens, so it belongs to the row
                            // shown at that position.
                            int supplier_id = suppliers.get(i).getId();
                            OkHttpClient okHttpClient = new OkHttpClient();
                            FormBody formBody = new FormBody.Builder()
                                    .add("TokenID", TokenID)
                                    .add("supplierId", String.valueOf(supplier_id))
                                    .build();
                            // POSTs the token and the supplier id as form fields.
                            Request request = new Request.Builder().post(formBody).url(url + "/api/v2/supplier/favoriteDel").build();
                            okHttpClient.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CollectionSupplierId.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // Reads the whole body as text; this callback runs on an
                                    // OkHttp worker thread.
                                    String data = response.body().string();
                                    try {
                                        JSONObject object1 = new JSONObject(data);
                                        // A missing "status" throws JSONException, which is caught
                                        // and printed, so the list stays as it is.
                                        String status = object1.getString("status");
                                        // Only status "1" triggers a reload; any other status
                                        // leaves the list as it is, and a failed request
                                        // shows a short message.
                                        if (status.equals("1")){
                                            // Reloads the first page, which rebuilds the adapter
                                            // and attaches this listener again.
                                            getCollectionDianpu();
                                        }
                                    } catch (JSONException ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            });
            }
        });
    }

    /**
     * 请求网络数据填充收藏店铺列表
     */
    private void getCollectionDianpu() {
        // Keeps the rows currently shown until the response arrives; an empty list is only
        // created when none exists yet.
        if (suppliers == null) {
            suppliers = new ArrayList<>();
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        // Always asks for page 1 with six rows, whatever currentPage holds; the token goes in the
        // query string.
        Request.Builder builder = new Request.Builder().get().url(url + "/api/v2/supplier/favoritelist?pageNum=1&pageSize=6&" +
                "TokenID=" + TokenID);
        Request request = builder.build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                try {
                    JSONObject object = new JSONObject(res);
                    String status = object.getString("status");
                    // A missing "status" or "list" throws here, so no rows are replaced.
                    JSONArray data = object.getJSONArray("list");

                    System.out.println("赵小明" + status);
                    // fastjson maps each array element to a Supplier; parsing happens on the
                    // worker thread, before the switch to the UI thread.
                    final List<Supplier> loaded = JSON.parseArray(data.toString(), Supplier.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Assigned on the UI thread, so the list the adapter receives is
                            // the one assigned on the thread that reads it.
                            suppliers = loaded;

                            // A new adapter over the new list replaces the old one in the list
                            // view.
                            collectionDianGoodsListAdapter = new CollectionDianGoodsListAdapter(CollectionSupplierId.this,
                                    R.layout.collection_dian_pu, suppliers);
                            collectio_dianpu_list.setAdapter(collectionDianGoodsListAdapter);
                            //点击取消收藏
                            cancelCollection();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * 滚动监听加载更多数据
     */
    private void scorDianList() {
        // Called from onCreate, so the listener is active once the views are looked up.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            // Runs for every touch event on the scroll view, not for scroll changes.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 子控件实际高度
                int contentHeight = scrollView.getChildAt(0).getHeight();

                // ScrollView的高度
                int scrollHeight = scrollView.getHeight();

                // True only when scrolled exactly to the bottom: for content 1800 px tall in a
                // 1200 px view, scrollY must be 600. Each touch event that sees this position
                // advances the page once.
                if (contentHeight - scrollHeight == scrollView.getScrollY()) {
                    // Incremented before the request is sent, so from the starting value 1 the
                    // first touch at the bottom asks for page 2.
                    currentPage = currentPage + 1;
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request.Builder builder = new Request.Builder().get().url(url + "/api/v2/supplier/favoritelist?pageNum=" + currentPage + "&pageSize=6" +
                            "&TokenID=" + TokenID);
                    Request request = builder.build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String data = response.body().string();
                            try {
                                JSONObject objec = new JSONObject(data);
                                // The value is unused, but a missing "status" still throws and
                                // stops this page from being appended.
                                objec.getString("status");

                                final JSONArray data1 = objec.getJSONArray("list");

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Adds the parsed rows to the existing list, so earlier
                                        // pages stay visible.
                                        suppliers.addAll(JSON.parseArray(data1.toString(), Supplier.class));

                                        // The rebuilt adapter gets the delete listener again.
                                        collectionDianGoodsListAdapter = new CollectionDianGoodsListAdapter(CollectionSupplierId.this,
                                                R.layout.collection_dian_pu, suppliers);
                                        collectio_dianpu_list.setAdapter(collectionDianGoodsListAdapter);
                                        cancelCollection();
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
                // Returning false passes the event on to the ScrollView, so it still scrolls
                // normally.
                return false;
            }
        });
    }


    /**
     * Opens IndexActivity with the extra "status" set to "4", without finishing this activity.
     */
    private void returnall() {
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplication(), IndexActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("status", "4");
                i.putExtras(bundle);
                startActivity(i);
            }
        });
    }
}
