/*
 * Shows a goods item's dynamic entries (user name, avatar, text and a picture grid) fetched five
 * at a time from the server, with pull-to-refresh and load-more. onCreate reads the goods id.
 * getGoodsDongtai then loads page 1, replaces goodsPin1 with it, and setGoodsDongtaiList builds a
 * fresh adapter over that list. Load-more calls getGoodsDongtai1, which appends later pages to the
 * same list and notifies the adapter. currentPage is shared by the listeners and the network
 * callbacks but is only changed on the main thread, where rollbackPage steps it back after a
 * failed page.
 */
package com.zalnetor.android.goodsDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.GoodsPingJia;
import com.zalnetor.android.util.StatusBarUtil1;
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

public class GoodsDynamic extends AppCompatActivity {

    /**
     * Sent as goodsId in every request URL; Bundle.getInt gives 0 when the "id" extra is absent,
     * so requests then ask for goodsId=0.
     */
    private int goodsId = 0;
    /**
     * Page 1 replaces this reference with a new list, so a new adapter must be built over it;
     * later pages are appended in place to the list the current adapter already holds.
     */
    private ArrayList<GoodsPingJia> goodsPin1;
    private ListView listView;
    /**
     * Null until page 1 has been shown; load-more checks this to choose between fetching page 1
     * again and fetching the next page.
     */
    private MyAdapter mmyAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Last page number asked for, starting at 1; refresh resets it to 1 and load-more advances it
     * by one.
     */
    private int currentPage = 1;
    private ImageView fanhui_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_goods_dynamic);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is dereferenced directly.
        goodsId = bundle.getInt("id");

        // initView has to run before the first fetch, because setGoodsDongtaiList binds to the
        // listView it finds.
        initView();
        getGoodsDongtai();
        fanhuiIndex();

        mRefreshLayout = (RefreshLayout) findViewById(R.id.scrollView1);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is closed at once rather than when data arrives; the page 1
                // reload then rebuilds the adapter in the background.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                getGoodsDongtai();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter advances before the request is sent; a failed or non-"1"
                // response moves it back, so that page is asked for again on the next load-more.
                mRefreshLayout.finishLoadMore(true);
                // No adapter means page 1 never arrived, so page 1 is requested again and the
                // counter is not advanced.
                if (mmyAdapter == null) {
                    getGoodsDongtai();
                    return;
                }
                currentPage = currentPage + 1;
                getGoodsDongtai1(currentPage);
            }
        });

    }

    private void initView(){
        listView=findViewById(R.id.goods_all_list_view);
        fanhui_index=findViewById(R.id.fanhui_goods);
        goodsPin1 = new ArrayList<>();
    }

    //获取评价数据
    private void getGoodsDongtai() {
        // Always asks for page 1 with five rows, whatever currentPage holds. A missing "status",
        // "list" or "total" key makes the getters throw JSONException, which is only printed, and
        // the list keeps what it showed before.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/dynamicList?goodsId="+ goodsId +"&pageNum=1&pageSize=5")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String putString = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(putString);
                    String status=jsonObject.getString("status");
                    JSONArray jsonArray=jsonObject.getJSONArray("list");
                    String total=jsonObject.getString("total");
                    // goodsPin1 is reassigned here on the network thread; only afterwards does the
                    // posted runnable build the adapter over the new list.
                    goodsPin1 = (ArrayList<GoodsPingJia>) JSON.parseArray(jsonArray.toString(),GoodsPingJia.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGoodsDongtaiList();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //列表
    private void setGoodsDongtaiList(){
        // A new adapter is made on every page 1 load, so after a refresh only page 1 is shown and
        // earlier appended pages are gone.
        mmyAdapter=new MyAdapter<GoodsPingJia>(goodsPin1,R.layout.goods_ping_jia_list_new) {
            @Override
            public void bindView(ViewHolder holder, GoodsPingJia obj) {
                holder.setText(R.id.name,obj.getuName());
                holder.setText(R.id.ping_content,obj.getContent());
                holder.setImageGlidURl(R.id.circleHeadImageView,obj.getuHeadimgurl());
                // The pictures field is split on commas: for example "a.jpg,b.jpg" gives two grid
                // cells. An empty string still gives one empty entry, and a null value makes split
                // throw.
                ArrayList pictures = new ArrayList<>(Arrays.asList(obj.getPictures().split(",")));
                MyGridView myGridView=holder.getItemView().findViewById(R.id.myGridView);
                // Each row gets its own nested adapter for its picture grid, rebuilt every time
                // the row is bound.
                myGridView.setAdapter(new MyAdapter<String>(pictures,R.layout.picture_90_list) {
                    @Override
                    public void bindView(ViewHolder holder, String obj) {
                        holder.setImageGlidURl(R.id.img_head,obj);
                        // indexOf returns the first equal URL, so with duplicate URLs the viewer
                        // starts at the first copy. Math.max(0, …) turns a not-found -1 into 0.
                        holder.setOnClickListener(R.id.img_head, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full-size viewer on all pictures of the row, starting
                                // at the thumbnail that was tapped.
                                new PhotoPagerConfig.Builder(GoodsDynamic.this)
                                        .setBigImageUrls(pictures) //大图的url
                                        .setSavaImage(true)  //开启保存大图功能
                                        .setPosition(Math.max(0, pictures.indexOf(obj))) //点击原图的位置
                                        .setOpenDownAnimate(false)
                                        .build();
                            }
                        });
                    }
                });
            }
        };
        listView.setAdapter(mmyAdapter);
    }

    //获取评价数据,分页
    private void getGoodsDongtai1(int pageNum) {
        // pageNum is captured so the callbacks roll back only the page they asked for. For
        // example, if page 3 fails while currentPage is 3, it goes back to 2.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/dynamicList?goodsId="+ goodsId +"&pageNum="+pageNum+"&pageSize=5")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                rollbackPage(pageNum);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String putString = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(putString);
                    String status=jsonObject.getString("status");
                    // Only status "1" appends rows; any other status rolls the counter back. A
                    // JSONException is only printed and does not roll back, so currentPage stays
                    // advanced in that case.
                    if (status.equals("1")){
                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appending and notifyDataSetChanged run together on the UI
                                // thread, where the adapter reads the list. An empty page adds
                                // nothing and keeps the advanced counter.
                                goodsPin1.addAll(goodsPin1.size(),JSON.parseArray(jsonArray.toString(),GoodsPingJia.class));
                                mmyAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        rollbackPage(pageNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Steps currentPage back only if it still equals the failed page. For example, page 4 failing
     * while currentPage is 4 sets it to 3; if a refresh has already reset it to 1, it stays 1. The
     * check runs on the UI thread, the same thread the listeners change the counter on.
     */
    private void rollbackPage(final int pageNum) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentPage == pageNum) {
                    currentPage = pageNum - 1;
                }
            }
        });
    }

    //返回
    private void fanhuiIndex(){
        // The back arrow only closes this screen.
        fanhui_index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
