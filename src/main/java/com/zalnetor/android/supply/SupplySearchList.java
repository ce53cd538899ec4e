/*
 * Shows search results for the term passed in the "name" extra, in one of three modes picked by
 * Data.searchFlag: supply and demand posts (flag 1), questions (flag 5), or recommended articles
 * (any other value). Each mode has a first-page loader that fetches page 1, replaces its list and
 * installs a fresh adapter, plus a load-more routine that fetches a later page and appends to that
 * list. onCreate runs the first-page loader once, and getMore ties pull-to-refresh back to it and
 * load-more to the appending routine through the shared currentPage counter. Network callbacks
 * parse the JSON replies and hand all adapter and ListView work to the UI thread.
 */
package com.zalnetor.android.supply;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.question.SaveQuestionActivity;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplySearchList extends AppCompatActivity{
    private ListView listViewForScrollView;
    private String TokenID;
    /**
     * Page counter shared by all three modes: pull-to-refresh resets it to 1 and each load-more
     * adds one before requesting, so after two load-mores the request asks for page 3.
     */
    private int currentPage=1;
    /**
     * Article rows for the non-1, non-5 mode; getList replaces the whole list, and the item click
     * handler looks rows up here by position.
     */
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private MyAdapter myAdapter1;
    private ArrayList<String> files;
    private ImageView fanhui_goods;
    private TextView tv_title;
    /**
     * Holds the article adapter or the question adapter, whichever setForuc or setList built last;
     * both load-more paths append through this field.
     */
    private MyAdapter myAdapter;
    private RefreshLayout mRefreshLayout;
    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    /**
     * Supply rows; geSupply replaces the list and scorList1 appends to it, then tells
     * supplyIndexDemandListAdApater to redraw.
     */
    private ArrayList<Supply> supplyList;
    /**
     * Search term from the launching intent, passed as the search parameter of every
     * request.
     */
    private String searchName="";
    /**
     * Question rows; listProblem replaces the list, and setList's row click reads ids from it by
     * position.
     */
    private ArrayList<QuesitionDO> quesitionDOSList=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_search_list);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // TokenID is null when no login token has been saved; it is still concatenated into the
        // request URLs.
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, because getExtras returns null when there are
        // none and this call would then throw.
        searchName=bundle.getString("name");
        // initView has to run before any loader, since the loaders and their callbacks use the
        // ListView, refresh layout and title view it looks up.
        initView();
        if (Data.searchFlag == 1) {
            geSupply(1);
            tv_title.setText("供求");
        }else if (Data.searchFlag==5){
            listProblem();
            tv_title.setText("问题列表");
        } else {
            getList(1);
            tv_title.setText("资讯信息");
        }
        // Sets up the refresh and load-more listeners after the first request has been sent; they
        // use the same Data.searchFlag branches as onCreate.
        getMore();
    }

    private void initView() {
        listViewForScrollView=findViewById(R.id.listView);
        selectByAttentionEntiys=new ArrayList<>();
        files=new ArrayList<>();
        mRefreshLayout=findViewById(R.id.scrollView);
        supplyList=new ArrayList<>();
        tv_title=findViewById(R.id.tv_title);
        fanhui_goods=findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Turns on both pull gestures of the refresh layout. Refresh reloads page 1 through the
     * replacing loaders, and load-more moves currentPage forward and calls the appending loaders.
     */
    private void getMore(){
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops the refresh spinner straight away; it does not wait for the request
                // started below.
                mRefreshLayout.finishRefresh(true);
                currentPage=1;
                if (Data.searchFlag == 1) {
                    geSupply(1);
                }else if (Data.searchFlag==5){
                    listProblem();
                } else {
                    getList(1);
                }
            }

        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is also closed before the next page is requested.
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
                if (Data.searchFlag == 1) {
                    scorList1(currentPage);
                }else if (Data.searchFlag==5){
                    listMoreProblem(currentPage);
                } else {
                    getList1(currentPage);
                }
            }
        });
    }
    //首页推荐
    private void getList(int currentPage){
        // Requests page currentPage of the "recommend" article feed filtered by searchName. The
        // parameter hides the field of the same name, and onRefresh and onCreate always pass 1. A
        // failed request is ignored, so the list keeps its old contents.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/post/select?TokenID=" + TokenID + "&type=recommend&pageNum=" + currentPage + "&version=1&search=" + Uri.encode(searchName))
                .get().build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's background thread, so the view work is posted
                // through runOnUiThread further down.
                String responseData =response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(responseData);
                    String status=jsonObject.getString("status");
                    // Any status except "1" drops the reply without a message; a JSONException is
                    // only printed.
                    if(status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("items");
                        // The field is replaced before setForuc runs, so the new adapter and the
                        // click handler both read the freshly parsed page.
                        final ArrayList<SelectByAttentionEntiy> items = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //到了这一步，得到了后台得json数组，完成了加载数据
                                selectByAttentionEntiys = items;
                                setForuc();//向UI中传值
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //继续加载
    private void getList1(int currentPage){
        // Same request as getList, but for a later page. Here the JSON array is parsed on the UI
        // thread and added to myAdapter, with the current size of selectByAttentionEntiys as the
        // position argument.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/post/select?TokenID=" + TokenID + "&type=recommend&pageNum=" + currentPage + "&version=1&search=" + Uri.encode(searchName))
                .get().build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData =response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(responseData);
                    String status=jsonObject.getString("status");
                    if(status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("items");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //到了这一步，得到了后台得json数组，完成了加载数据
                                if (myAdapter == null) {
                                    setForuc();
                                }
                                myAdapter.addAll(selectByAttentionEntiys.size(), (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class));//向UI中传值
                            }

                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setForuc(){
        // Builds a new article adapter over selectByAttentionEntiys, so every refresh creates a
        // new adapter. Normal posts fill the content block and hide the ad block; advertising rows
        // do the reverse.
        myAdapter = new MyAdapter<SelectByAttentionEntiy>(selectByAttentionEntiys, R.layout.focus_list){
            @Override
            public void bindView(ViewHolder holder, SelectByAttentionEntiy obj) {
                if (!obj.isAdvertising()) {
                    holder.setVisibility(R.id.rl_ad, View.GONE);
                    holder.setVisibility(R.id.ly_content, View.VISIBLE);
                    // Picks the image layout from the number of files: 3 or more shows the first
                    // three in the ll_img row, 1 or 2 shows only the first file in img_right, and
                    // null or empty hides both. For example, two files show files[0] on the right.
                    if (obj.getFiles() != null && obj.getFiles().size() >= 3) {
                        //三张图片
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_4, obj.getFiles().get(0));
                        holder.setImageGlidURl(R.id.img_5, obj.getFiles().get(1));
                        holder.setImageGlidURl(R.id.img_6, obj.getFiles().get(2));
                    } else if (obj.getFiles() != null && obj.getFiles().size() != 0) {
                        if (obj.getFiles().size() == 1) {
                            //一张图片
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        } else if (obj.getFiles().size() == 2) {
                            //两张图片
                            holder.setVisibility(R.id.img_right, View.VISIBLE);
                            holder.setImageGlidURl(R.id.img_right, obj.getFiles().get(0));
                            holder.setVisibility(R.id.ll_img, View.GONE);
                        }
                    } else {
                        //没有图片
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setVisibility(R.id.ll_img, View.GONE);
                    }
                    holder.setText(R.id.tv_chu_name,obj.getName());
                    holder.setText(R.id.tv_title, obj.getTitle());
                    holder.setImageGlidURl(R.id.img_head2,obj.getLogo());
                } else {
                    // In advertising rows the style decides between the large image (style 1) and
                    // the small image (styles 2 and 3), and both read files.get(0), so these rows
                    // need at least one file. Any other style leaves both image views as they
                    // were.
                    holder.setVisibility(R.id.rl_ad, View.VISIBLE);
                    holder.setVisibility(R.id.ly_content, View.GONE);
                    holder.setText(R.id.tv_ad, obj.getTitle());
                    holder.setText(R.id.tv_ad_name, obj.getName());
                    if (obj.getStyle() == 1) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.img_da_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_da_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 2) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    } else if (obj.getStyle() == 3) {
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setVisibility(R.id.img_da_pic, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic, obj.getFiles().get(0));
                    }
                }

            }
        };
        listViewForScrollView.setAdapter(myAdapter);

        // A click on a normal row opens InformationDetails with the post id. A click on an
        // advertising row opens GoodsDetail with getObjectId instead, which is why the row's
        // advertising flag is checked again here.
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before either activity starts, so the opened screen can tell it was reached
                // from this search list.
                Data.zixunFlag = 2;//表示从搜索页面进行跳转
                if (!selectByAttentionEntiys.get(position).isAdvertising()) {
                    Intent intent = new Intent(getApplication(), InformationDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplication(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", selectByAttentionEntiys.get(position).getObjectId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }
    //程序搜索
    private void geSupply(int currentPage) {
        // Requests page currentPage, 10 rows per page, of the supply and demand list for
        // searchName. On status 1 the "list" array replaces supplyList, and a new
        // SupplyIndexDemandListAdApater is built over it and set on the ListView.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list?TokenID=" + TokenID + "&pageNum=" + currentPage+ "&pageSize=10&search="+Uri.encode(searchName))
                .get().build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    if(status.equals("1")) {
                        //数据从json转化为list集合
                        JSONArray posts = jsonObject.getJSONArray("list");
                        // Replacing the field here matters because scorList1 later appends to this
                        // same list object, and the adapter built just below holds it.
                        supplyList = (ArrayList<Supply>) JSON.parseArray(posts.toString(), Supply.class);
                        runOnUiThread(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                // The application context is passed to the adapter rather than the
                                // activity.
                                supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getApplication(),R.layout.supply_list,supplyList);
                                listViewForScrollView.setAdapter(supplyIndexDemandListAdApater);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }
    //字符串处理
    public static SpannableString name(String tag,String name,String color) {
        // Builds "【tag】name" and colours everything from the opening bracket up to where name
        // first appears. With tag="A" and name="B" the text is "【A】B", 4 characters long, and the
        // colour covers indexes 0 to 3, so only "【A】" is tinted.
        String str = "【"+tag+"】"+name;
        SpannableString sp = new SpannableString(str);
        // color must be a string Color.parseColor accepts; otherwise it throws
        // IllegalArgumentException.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        //设置spannablestring对象的颜色
        sp.setSpan(colorSpan, str.indexOf("【"), str.indexOf(name), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }
    private void scorList1(int currentPage) {
        // Load-more for the supply mode, using the same URL as geSupply. It appends to supplyList
        // and refreshes supplyIndexDemandListAdApater, creating that adapter if geSupply has not.
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list?TokenID=" + TokenID + "&pageNum=" + currentPage+ "&pageSize=10&search="+Uri.encode(searchName))
                .get().build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(str);
                    String status=jsonObject.getString("status");
                    if(status.equals("1")) {
                        //数据从json转化为list集合
                        final JSONArray posts1 = jsonObject.getJSONArray("list");
                        runOnUiThread(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                // Adding at index supplyList.size() appends the new page to the
                                // end of the list, and notifyDataSetChanged then makes the
                                // existing adapter redraw with it.
                                if (supplyIndexDemandListAdApater == null) {
                                    supplyIndexDemandListAdApater = new SupplyIndexDemandListAdApater(getApplication(),R.layout.supply_list,supplyList);
                                    listViewForScrollView.setAdapter(supplyIndexDemandListAdApater);
                                }
                                supplyList.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(posts1.toString(), Supply.class));
                                supplyIndexDemandListAdApater.notifyDataSetChanged();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    //程序搜索
    private void listProblem(){
        // Always asks for page 1 of 10 questions, with statuss "1,2" and the search term. It
        // ignores currentPage, so a refresh in this mode reloads from the start.
        OkHttpUtils.get().url(Data.getInstance().getUrl()+"/api/v2/problem/list")
                .addParams("TokenID",TokenID)
                .addParams("pageNum",String.valueOf(1))
                .addParams("pageSize","10")
                .addParams("statuss","1,2")
                .addParams("search",searchName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            // Lombok's SneakyThrows lets the checked JSONException from parsing leave this
            // callback without being declared or caught.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1) {
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    // The parsed list replaces quesitionDOSList, and setList then wraps it in a
                    // new adapter on the UI thread.
                    quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setList();
                        }
                    });
                }
            }
        });
    }
    private void listMoreProblem(int currentPage) {
        // Fetches page currentPage of questions with the same filters as listProblem. The rows are
        // parsed on the UI thread and handed to myAdapter.addAll, with the current size of
        // quesitionDOSList as the position argument.
        OkHttpUtils.get().url(Data.getInstance().getUrl()+"/api/v2/problem/list")
                .addParams("TokenID",TokenID)
                .addParams("pageNum",String.valueOf(currentPage))
                .addParams("pageSize","10")
                .addParams("statuss","1,2")
                .addParams("search",searchName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1) {
                    final JSONArray jsonArray = jsonObject.getJSONArray("list");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (myAdapter == null) {
                                setList();
                            }
                            myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                        }
                    });
                }
            }
        });
    }
    private void setList(){
        // Builds the question adapter. Each row shows a tinted tag prefix before the content, up
        // to three pictures, the first reply if there is one, the bounty, and a status-dependent
        // button area.
        myAdapter=new MyAdapter<QuesitionDO>(quesitionDOSList,R.layout.question_list_item) {
            @Override
            public void bindView(ViewHolder holder, QuesitionDO obj) {
                // Same tinting as name(): with tags "X" and content "Y" the text is "【X】Y" and
                // indexes 0 to 3 are coloured. The span ends where the content starts, after the
                // closing bracket.
                String str = "【"+obj.getTags()+"】"+obj.getContent();
                SpannableString sp = new SpannableString(str);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E5393F"));
                //设置spannablestring对象的颜色
                sp.setSpan(colorSpan, str.indexOf("【"), str.lastIndexOf(obj.getContent()),         Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1,sp);
                //问题端的图片
                if (Utils.checkFalseEmpty(obj.getPictures())){
                    // Pictures come as one comma-separated string. Three or more entries fill the
                    // three-image row from the first three, and fewer show only the first; for
                    // example "a,b" splits into 2 entries and img_pic shows "a".
                    String[] imgs=obj.getPictures().split(",");
                    if (imgs.length>=3){
                        //3张图片
                        holder.setVisibility(R.id.img_pic,View.GONE);
                        holder.setVisibility(R.id.ly_pic_3,View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1,imgs[0]);
                        holder.setImageGlidURl(R.id.img_2,imgs[1]);
                        holder.setImageGlidURl(R.id.img_3,imgs[2]);
                    }else {
                        holder.setVisibility(R.id.ly_pic_3,View.GONE);
                        holder.setVisibility(R.id.img_pic,View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic,imgs[0]);
                    }
                }else {
                    holder.setVisibility(R.id.img_pic,View.GONE);
                    holder.setVisibility(R.id.ly_pic_3,View.GONE);
                }
                //回答
                if(obj.getReplyVo()!=null){
                    //回复内容
                    holder.setVisibility(R.id.ly_daan,View.VISIBLE);
                    holder.setText(R.id.tv_name1,obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName,obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1,obj.getReplyVo().getContent());
                    //回复是否有图片
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())){
                        String[] reImg=obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1,View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1,reImg[0]);
                    }else {
                        holder.setVisibility(R.id.img_pic1,View.GONE);
                        holder.setImageGlidURl(R.id.img_pic1,null);
                    }
                    //悬赏金额
                    holder.setText(R.id.tv_duoshao,obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_rey,View.VISIBLE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    //点赞，评论
                    holder.setText(R.id.tv_numer,obj.getReplyVo().getLikeCount()+"点赞");
                    holder.setText(R.id.tv_pinlun,obj.getReplyVo().getCommentCount()+"评论");
                }else {
                    //无回复
                    holder.setVisibility(R.id.ly_daan,View.GONE);
                    holder.setVisibility(R.id.ly_xiehui,View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setText(R.id.tv_numer,"等待回答");
                    holder.setText(R.id.tv_pinlun,"");
                    holder.setText(R.id.tv_2,"");
                    //悬赏金额
                    holder.setText(R.id.tv_duoshao,obj.getBounty() + "元赏金");
                    holder.setTextColor(R.id.tv_duoshao,Color.parseColor("#FF0000"));
                }
                // This block runs after the reply block and so overrides its tv_rey and ly_xiehui
                // visibility and the bounty colour. Status 2 greys the bounty and hides both
                // buttons; otherwise a reply count of 0 shows ly_xiehui and any other count shows
                // tv_rey.
                if(obj.getStatus()==2){
                    //问题已关闭
                    holder.setTextColor(R.id.tv_duoshao,Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey,View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                }else {
                    if (obj.getReplyCount() == 0) {
                        //等待回答
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);

                    } else {
                        //我来试试
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // The tv_xiehui tap opens SaveQuestionActivity with the question id and the row's
                // adapter position. It is started for a result under request code 1200, so any
                // reply comes back to onActivityResult.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent();
                        intent.setClass(getApplication(), SaveQuestionActivity.class);
                        intent.putExtra("id",obj.getId());
                        intent.putExtra("position",holder.getItemPosition());
                        startActivityForResult(intent,1200);
                    }
                });

            }
        };
        listViewForScrollView.setAdapter(myAdapter);
        // Row taps open QuestionDetailActivity, looking up the id in quesitionDOSList by the
        // tapped position.
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                intent.setClass(getApplication(), QuestionDetailActivity.class);
                intent.putExtra("id",quesitionDOSList.get(position).getId());
                startActivity(intent);
            }
        });
    }

}
