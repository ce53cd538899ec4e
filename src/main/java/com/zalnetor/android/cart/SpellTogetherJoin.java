/*
 * Shows one group-buy offer, lets the user join it, and shows a horizontal strip of recommended
 * goods. onCreate reads the saved login token and the group id from the launching Intent, and
 * binds the views in initData. It then sends two separate OkHttp requests. Their callbacks parse
 * JSON on a worker thread and pass results to the UI through runOnUiThread. The group reply fills
 * the texts, images and countdown and wires the join button to GoodsPT. The recommendation reply
 * fills goodsLists and lays out the GridView, whose items open GoodsDetail.
 */
package com.zalnetor.android.cart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.goodsDetail.GoodsPT;
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.UserGridViewAdapter;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.Specifications;
import com.zalnetor.android.pojo.SpellTogetherJoinEntiy;
import com.zalnetor.android.test.CountDownView;
import com.zalnetor.android.util.ConvertUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpellTogetherJoin extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private ListViewForScrollView listViewForScrollView;
    private MyAdapter myAdapter1;
    private ImageView goods_img;
    private TextView cart_goods_name,tv_text_info,cart_goods_price,cart_goods_price2,tv_day,tv_end_time,tv_zt_address;
    private Button btn_join;
    private RefreshLayout mRefreshLayout;
    private SpellTogetherJoinEntiy sellTogetherJoin;
    private CircleImageView circleHeadImageView1;

    /**
     * A new Data is built for each activity object, and the five final fields below read their
     * values from it once, during construction.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    private final int pageSize = application.getPageSize();
    private List<Specifications> guigeList =null;
    private String TokenID;
    private int groupId;

    private GridView gridView;
    private List<GoodsList> goodsLists = null;
    private TextView text_day, text_hour, text_minute, text_second;
    /**
     * End time of the group in epoch milliseconds. The group callback sets it on the UI thread,
     * and splitRemainingTime reads it.
     */
    private long ttime;

    private CountDownView cdv_count_down;
    /**
     * Boxed parts of the remaining time. They stay null until splitRemainingTime runs.
     */
    private Long day;
    private Long hour;
    private Long min;
    private Long second;
    private Long diff;

    public SpellTogetherJoin() throws ParseException {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_together_join);
        // When no token is saved this is null, and string concatenation then puts the literal text
        // null into both request URLs.
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID",null);
        // getExtras() is null when the Intent carries no extras, so the caller must put
        // SellTogetherId. getInt returns 0 if only that key is absent.
        groupId = getIntent().getExtras().getInt("SellTogetherId");
        // initData must run before the requests, because the group callback writes to the view
        // fields it assigns.
        initData();
        getGroupGoodsList();
        getTuij();


    }

    /**
     * Only looks up views; nothing is loaded here. sellTogetherJoin starts as an empty entity
     * until the group reply replaces it.
     */
    private void initData() {
        cdv_count_down = findViewById(R.id.cdv_count_down);
        tv_day = findViewById(R.id.tv_day);

        listViewForScrollView = this.findViewById(R.id.order_confirm_goods);
        sellTogetherJoin =new SpellTogetherJoinEntiy();

        cart_goods_name = this.findViewById(R.id.cart_goods_name);//产品名称
        cart_goods_price2 = this.findViewById(R.id.cart_goods_price2);//团购价
        cart_goods_price = this.findViewById(R.id.cart_goods_price);//零售价
        tv_text_info = this.findViewById(R.id.tv_text_info);//需要人团体数
        goods_img = this.findViewById(R.id.goods_img);
        circleHeadImageView1 = (CircleImageView)findViewById(R.id.circleHeadImageView1);//头像

        text_day = findViewById(R.id.text_day);
        text_hour = findViewById(R.id.text_hour);
        text_minute = findViewById(R.id.text_minute);
        text_second = findViewById(R.id.text_second);
        //加载地址初始化
        tv_zt_address=findViewById(R.id.tv_zt_address);

        btn_join=findViewById(R.id.btn_join);

    }

    /**
     * The group id and token travel as query parameters. enqueue runs the callback on an OkHttp
     * worker thread, so each view change below is posted with runOnUiThread.
     */
    private void getGroupGoodsList() {
        OkHttpClient client = new OkHttpClient();
        Request request=new Request.Builder()
                .get()
                .url(url+"/api/v2/goods/groupByGroupId?groupId="+groupId+"&TokenID="+TokenID)
                .build();
       client.newCall(request).enqueue(new Callback() {
           @Override
           public void onFailure(Call call, IOException e) {

           }

           @Override
           public void onResponse(Call call, Response response) throws IOException {
               // string() reads the whole body and closes it, so it can be called only once per
               // response.
               String responseData =  response.body().string();
               try {
                   JSONObject jsonObject = new JSONObject(responseData);
                   // getString throws JSONException if status or message is missing. The catch
                   // below only prints it, so the screen keeps its empty layout.
                   String status=jsonObject.getString("status");
                   String message=jsonObject.getString("message");
                   // Any status other than "1" shows the server message as a toast. "data" is read
                   // only after this check, as an error reply may carry none.
                   if (status.equals("1")){
                       JSONObject data = jsonObject.getJSONObject("data");
                       // fastjson maps the data object onto the entity by property name. The field
                       // is assigned here on the worker thread and read later inside the posted
                       // Runnable.
                       sellTogetherJoin = JSON.parseObject(data.toString(),SpellTogetherJoinEntiy.class);
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               cart_goods_name.setText(sellTogetherJoin.getGoodsName());
                               cart_goods_price2.setText("团购价：￥"+sellTogetherJoin.getGroupPrice());
                               cart_goods_price.setText("单买价：￥"+sellTogetherJoin.getRetailPrice());
                               tv_text_info.setText("还剩"+sellTogetherJoin.getSurplusGroupCondition()+"拼团成功，");
                               tv_zt_address.setText(sellTogetherJoin.getAddress());
                               ttime = sellTogetherJoin.getEndTime();
                               // format accepts the long as a Number of milliseconds and renders
                               // it in the device time zone as the yyyy-MM-dd HH:mm:ss string
                               // passed to initEndTime.
                               SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                               String stamp1 =sdf.format(ttime);


                               // Each setter returns the view, so styling, the end time, the start
                               // call and the end listener are set in one chained expression.
                               cdv_count_down.setTimeBackGroundResource(R.drawable.credit_time_bk_choose)
                                       .setColonTextColor("#db7f7f")
                                       .setTimeTextColor("#ffffff")
                                       .setColonTextSize(17)
                                       .setTimeTextSize(17)
                                       .initEndTime(stamp1)
                                       .calcTime()
                                       .startRun()
                                       .setCountDownEndListener(new CountDownView.CountDownEndListener() {
                                           @Override
                                           public void onCountDownEnd() {
                                               cdv_count_down.setTvHourText("00").setTvMinuteText("00")
                                                       .setTvMinuteText("00");
                                           }
                                       });
                               // The day count is read once, right after the countdown is set up,
                               // and tv_day is set only here.
                               tv_day.setText("剩余时间："+ cdv_count_down.getmDay()+"天");


                               new GlideImageLoader().displayImage(getApplication(), sellTogetherJoin.getPrimaryPicUrl(), goods_img);
                               new GlideImageLoader().displayImage(getApplication(), sellTogetherJoin.getAvatars(), circleHeadImageView1);
                               System.out.println("看看头像传值"+sellTogetherJoin.getAvatars());

                               // The listener is attached only after a successful reply. Until
                               // then, or after an error status, tapping the button does nothing.
                               btn_join.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       Intent intent = new Intent(getApplication(), GoodsPT.class);
                                       Bundle bundle = new Bundle();
                                       // The group's own id goes out as groupOrderId, and the
                                       // goods id as id, together with the pickup address and its
                                       // id.
                                       bundle.putInt("groupOrderId", sellTogetherJoin.getId());
                                       bundle.putInt("id", sellTogetherJoin.getGoodsId());
                                       bundle.putString("address", sellTogetherJoin.getAddress());
                                       bundle.putInt("addressId", sellTogetherJoin.getAddressId());
                                       intent.putExtras(bundle);
                                       startActivity(intent);

                                   }
                               });

                           }

                       });

                   }else {
                       runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               Toast.makeText(getApplication(),message,Toast.LENGTH_SHORT).show();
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
     * Parses s as a decimal millisecond count and formats it with the same pattern as the
     * countdown. Non-numeric input throws NumberFormatException, and "0" gives the epoch start in
     * the device time zone.
     */
    public static String stampToDate(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * 计算剩余时间差
     */
    public static long  residueTimeout(String times1, String times2) throws ParseException {
        // Returns times1 minus times2 in milliseconds, so a later times1 gives a positive value.
        // Two strings 30 seconds apart give 30000. Text that does not match the pattern raises
        // ParseException to the caller.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time1 = ft.parse(times1);
        Date time2 = ft.parse(times2);
        return time1.getTime() - time2.getTime();
    }
    /**
     * Formats ttime and the current time to whole seconds and parses them back, which drops the
     * milliseconds of both. It then splits the difference into the four fields.
     */
    private void splitRemainingTime() {


        long systemTime = System.currentTimeMillis();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        String date = sdf.format(ttime);
        String mdata = sdf.format(systemTime);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date d1 = df.parse(date);
            Date d2 = df.parse(mdata);
            // 毫秒ms
            diff = d1.getTime() - d2.getTime();
            // The divisor is 86400000, which fits in an int. diff is long, so the division is done
            // in long. Example: diff 90061000 gives day 1, then hour 25-24=1, min 1501-1440-60=1,
            // and second 90061-86400-3600-60=1.
            day = diff / (60 * 60 * 1000 * 24);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            // Division truncates toward zero. For a group that has already ended, diff -90061000
            // makes every part -1.
            second = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
            Log.e("tag", "day =" + day);
            Log.e("tag", "hour =" + hour);
            Log.e("tag", "min =" + min);
            Log.e("tag", "second =" + second);

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for page pageNum of recommended goods, one item more than pageSize, with isRecommend=1.
     */
    private void getTuij() {
        gridView =findViewById(R.id.user_gridView);
        // Reset first, so that if parsing fails below the list stays empty and setGridView is
        // never called.
        goodsLists = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();

        Request request=new Request.Builder()
                .get()
                .url(url+"/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+(pageSize+1)+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isRecommend="+1+"&TokenID="+TokenID)
                .build();
        client.newCall(request).enqueue(new Callback() {
            //请求失败调用
            @Override
            public void onFailure(Call call, IOException e) {


            }

            //请求成功执行
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData =  response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    //取推荐商品列表
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    goodsLists =JSON.parseArray(jsonArray.toString(),GoodsList.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setGridView();
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Lays the goods out as a single row: one column per item, with the grid as wide as all of
     * them together. The parent can then scroll it sideways.
     */
    private void setGridView() {

        int size = goodsLists.size();
        //自适应规格尺寸适配
        float widthPx = getResources().getDimension(R.dimen.dp_172);
        int widthDp = ConvertUtils.px2dp(getApplication(),widthPx);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density  = metrics.density;
        //增加对应像素
        int gridviewWidth = (int) (size * (widthDp+4) * density);
        //代表LinearLayout类型的布局参数设置宽度：gridviewWidth；设置高度：根据内容代表高度 WRAP_CONTENT
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);//将布局参数设置给gridview
        int itemWidth = (int) (widthDp * density);
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(20);//设置水平方向间隙
        gridView.setStretchMode(GridView.NO_STRETCH);//禁用拉伸
        // Column count equals item count, which is what keeps every item in one row.
        gridView.setNumColumns(size); // 设置列数量=列表集合数

        //关联适配器
        UserGridViewAdapter adapter = new UserGridViewAdapter(getApplicationContext(), goodsLists);
        gridView.setAdapter(adapter);

        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));


        // position indexes goodsLists, the same list handed to the adapter, so the tapped item's
        // id goes to GoodsDetail.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SpellTogetherJoin.this, GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }
}
