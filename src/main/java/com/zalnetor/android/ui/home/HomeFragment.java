/*
 * Builds the home screen. It inflates the layout and binds the tiles, entry buttons and grids. It
 * then starts a set of independent HTTP requests whose JSON replies fill the banner, two text
 * flippers, the category grid, the daily-sale grid and four horizontal product rows. Each OkHttp
 * reply arrives on a worker thread and is handed to the UI thread with runOnUiThread, and the
 * parsed lists are kept in fields that later click handlers index by position. onCreateView must
 * run first, since it captures root and TokenID for every view lookup and request.
 * onActivityCreated then adds the navigation listeners, and pull-to-refresh reissues most of the
 * requests.
 */
package com.zalnetor.android.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.agriculturalCapital.AgricultralCategory;
import com.zalnetor.android.agriculturalCapital.AgriculturalCapital;
import com.zalnetor.android.agriculturalCapital.MoreGoods;
import com.zalnetor.android.classification.SearchList;
import com.zalnetor.android.credit.CreditIndex;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.goodsDetail.GoodsPT;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.Icon;
import com.zalnetor.android.lsiView.IndexList;
import com.zalnetor.android.lsiView.JinpIcon;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView1;
import com.zalnetor.android.pojo.BannerEntiy;
import com.zalnetor.android.pojo.GoodsCategoryEntiy;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.supply.SupplyActivity;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.ui.kefu.ChatXiao;
import com.zalnetor.android.user.Empty;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.DeviceIdUtil;
import com.zalnetor.android.util.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * Acts as its own click listener for the ten ly_ tiles: initData registers this instance on each
 * of them, and onClick below dispatches on the tapped view's id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    public static int GRIDVIEW_ITEM = 538063958;

    //图标名字
    private ArrayList<Icon> mData = null;
    // 适配器
    private MyAdapter myAdapter = null;
    /**
     * Adapter for the fixed icon list built in setList. It is set on grid_photo, the same grid
     * goodsCategoryApdater fills, so whichever of the two runs last decides what that grid shows.
     */
    private BaseAdapter mAdapter=null;
    private HomeViewModel homeViewModel;
    /**
     * Pull-to-refresh container found in onCreateView. Only refresh is enabled; load-more is
     * switched off there.
     */
    private RefreshLayout mRefreshLayout;

    private ArrayList<JinpIcon> mData1 = null;
    private MyAdapter myAdapter1 = null;

    private ArrayList<JinpIcon> mData2 = null;
    private MyGridView grid_photo;//栅格图标

    private ArrayList<JinpIcon> mData3 = null;
    private MyGridView myGridView1;//每日商品栅格

    private GridView gridView, gridView1, gridView2,gridView11;//热销，新品，拼团，活动推荐

    private List<IndexList> cityList;
    private List<IndexList> cityList1;
    private List<IndexList> cityList2;

    /**
     * A new Data instance created when the fragment object is built. The five final fields below
     * copy their values from it once, so they stay fixed for the fragment's life even if Data
     * changes later. Some requests instead call Data.getInstance().getUrl() each time they run.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    private final int pageSize = application.getPageSize();
    /**
     * Result lists for the hot (goodsLists), new (goodsLists1), group (goodsLists2) and season
     * (goodsLists11) rows. Each fetch first resets its list, then replaces it with the parsed
     * reply before the matching setGridView method builds the adapter. That method's item click
     * handler reads the tapped item from that adapter by grid position.
     */
    private List<GoodsList> goodsLists = null,goodsLists1 =null,goodsLists2 =null,goodsLists11 =null;
    private MyAdapter goodsCategoryAdapter;
    private ArrayList<GoodsCategoryEntiy> goodsCategoryEntiy;

    /**
     * Parsed banner entries. The banner click handler reads getLink() of the entry at the tapped
     * position and uses it as a goods id.
     */
    private ArrayList<BannerEntiy> bannerEntiys;//轮播数据
    /**
     * Image URLs for the banner, built in the same loop order as bannerEntiys. As a result, banner
     * page k shows the image of entry k and a tap on it opens that entry's link.
     */
    private ArrayList<String> images; //图片数组
    private RelativeLayout itmel;
    private ArrayList<String> imageTitle;

    private TextView txt_index;//首页
    private TextView txt_cate;//栏目
    private TextView txt_cart;//购物车
    private TextView txt_join;//我的
    private TextView txt_user;//用户
    private TextView et_input;//搜索框
    private TextView tv_more;//热销更多
    private TextView other_ping;
    private TextView ping_tuna;
    private TextView index; //首页
    private TextView nong_zi; //农资
    private TextView nong_pi; //农产品
    private TextView gongqiu;//供求
    private TextView jisuhu;
    private TextView fenlei;//分类
    private TextView tv_more1;
    private TextView tv_more11;//活动推荐更多
    private TextView tv_more2;

    private ImageButton img_xiaoxi;//消息

    /**
     * Login token read from the loginToken preferences in onCreateView. When none is stored it is
     * null, and string concatenation then puts the text null into every request URL that carries
     * TokenID.
     */
    private String  TokenID;

    /**
     * Entries behind the first flipper (filpper). Child k of that flipper is built from entry k,
     * so the flipper's displayed index picks the entry to open.
     */
    private ArrayList<Supply> supplyList;//供求信息
    /**
     * Entries behind the second flipper (filpper1), kept the same way: child index equals list
     * index.
     */
    private ArrayList<Supply> supplyList1;

    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;

    /**
     * Number of pending credit quota items, set by getMyCreditTotal on the UI thread and 0 until
     * that reply arrives. The nong_she tap and getUser1 both read it: nonzero adds status "2" to
     * the CreditIndex intent.
     */
    private int pendingCreditCount=0;//待处理信用名额数

    /**
     * Shopkeeper image and the zhan layout both open OpenShopkeeper. getUser clears both listeners
     * and shows the name once the user already has a shopkeeperName.
     */
    private ImageView img_shopkeeper;
    private RelativeLayout rl_zhann;
    private TextView tv_name;

    private LinearLayout ly_1,ly_2,ly_3,ly_4,ly_5,ly_6,ly_7,ly_8,ly_9,ly_10;
    private  LinearLayout show_lsuw;
    private ImmersionBar mImmersionBar;

    private LinearLayout ly_xiaoxi;
    private Banner mBanner;

    private TextView tv_number;
    private ArrayList<GoodsList>  dayGoodsList;

    private LinearLayout ly_fabu,ly_huod;
    private boolean isFirstUse;

    private TextView nong_she;

    /**
     * Inflated layout kept after onCreateView returns. Helper methods and the asynchronous
     * callbacks look up their views through it.
     */
    private View root;
    //轮播列表循环下标
    private int i = 0;

    @SuppressLint("UseRequireInsteadOfGet")
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // ViewModel scoped to this fragment through the ViewModelProviders helper.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        //加载布局
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Must be stored before initData and the fetches below are called, because they find every
        // view through this field.
        this.root = root;

        //当前手机的用户令牌
        TokenID = getActivity().getSharedPreferences("loginToken",Context.MODE_PRIVATE).getString("TokenID",null);

        // Runs before the fetches so that the views their callbacks write into are already found.
        // initData also starts getDay, whose URL uses the TokenID read just above, so the token
        // must be loaded first.
        initData();//页面初始化相关
        getGoodsCategory();//获取分类图标
        getIsGroup();//拼团
        getExplosion();//新品
        getisRecommend();//热销
        banner();//轮播图
        getUser();//用户信息
        getMyCreditTotal();//信用待处理名额
        getActivity().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
        geSupply();//供求
        getList();//资讯供求商品
        geHuodo();//活动推荐

        /*************************************下拉刷新相关**************************************/
        mRefreshLayout = (RefreshLayout) root.findViewById(R.id. scrollView1);
        // Refresh gestures are accepted while load-more stays disabled, so only pull-down triggers
        // the listener.
        mRefreshLayout .setEnableRefresh( true ); //启用刷新
        mRefreshLayout .setEnableLoadMore( false);//禁止加载
        // The refresh reissues every initial request except getGoodsCategory, geSupply and the
        // getDay call made inside initData. The category grid, the first flipper and the
        // daily-sale grid therefore keep their first content.
        mRefreshLayout .setOnRefreshListener( new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout ) {
                // Closes the refresh indicator at once and reports success, without waiting for
                // any request. Each section then updates whenever its own reply arrives, and
                // failures stay silent.
                mRefreshLayout .finishRefresh( true ); //传入false表示刷新失败
                getIsGroup();//拼团
                getExplosion();//新品
                getisRecommend();//热销
                banner();//轮播图
                getUser();//用户信息
                getMyCreditTotal();//信用待处理名额
                getList();//资讯供求商品
                geHuodo();
            }
        });
        return root;
    }

    /**
     * 首页公告资讯轮播
     */
    private void geSupply() {
        // Fetches the mixed info, supply and goods feed. On status "1" it adds one row per entry
        // to filpper, showing the bracketed type, the fName and the title. A network failure or
        // any other status changes nothing, and a malformed body is only logged. Each call builds
        // a new OkHttpClient for this single request.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/ads?types=资讯，供求，商品")
                .get()//默认get请求
                .build();

        Call call =okHttpClient.newCall(request);
        //对访问结果进行回调
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and consumes the whole body. This callback runs on an OkHttp
                // worker thread, which is why all view work below is posted through runOnUiThread.
                String ads = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ads);
                    String status = jsonObject.getString("status");
                    // getString coerces a numeric status to text, so both a string "1" and a
                    // number 1 in the JSON pass this test.
                    if (status.equals("1")){
                        JSONArray dataJson =
                                jsonObject.getJSONArray("data");
                        if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing happens on the UI thread inside the posted runnable.
                                // supplyList is therefore replaced on the same thread that later
                                // reads it in the click handler.
                                supplyList = (ArrayList<Supply>) JSON.parseArray(dataJson.toString(), Supply.class);
                                ViewFlipper filpper = (ViewFlipper) root.findViewById(R.id.filpper);
                                // Uses the field i as the loop counter. Rows are appended in list
                                // order, so child k of the flipper matches supplyList entry k; the
                                // click handler depends on that.
                                for ( i = 0; i < supplyList.size(); i ++) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_baner_zixu, null);
                                    TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
                                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_title.setText(supplyList.get(i).getfName());
                                    tv_content.setText(supplyList.get(i).getTitle());
                                    tv_index.setText("【"+supplyList.get(i).getType()+"】");//按类型区分
                                    filpper.addView(view);
                                }
                                // 设置监听事件，点击轮播图时跳转至资讯/供求/商品详情
                                filpper.setOnClickListener(new View.OnClickListener() {
                                    // One listener covers the whole flipper. The entry to open is
                                    // chosen from getDisplayedChild at the moment of the tap, not
                                    // from which row view was touched.
                                    @Override
                                    public void onClick(View v) {
                                        // A null Data.userName counts as logged out: a toast is
                                        // shown and Login is started. FLAG_ACTIVITY_NEW_TASK is
                                        // added because this start goes through getContext()
                                        // instead of the fragment's own startActivity.
                                        if (Data.userName==null) {
                                            ToastUtil.makeText(getContext(),"请先登录");
                                            Intent intents = new Intent(getContext(),Login.class);
                                            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(intents);
                                        } else if (supplyList.get(filpper.getDisplayedChild()).getType().equals("供求")) {
                                            Intent intent = new Intent(getActivity(), SupplyDetail.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else if (supplyList.get(filpper.getDisplayedChild()).getType().equals("资讯")) {
                                            Intent intent = new Intent(getActivity(), InformationDetails.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(getActivity(), GoodsDetail.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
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
     * 首页公告资讯轮播
     */
    private void getList() {
        // Sends the same feed request as geSupply but fills filpper1. Each row there has an empty
        // title, the entry's title as content, and the bracketed type. Failure and non-1 status
        // are silent, as in geSupply.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/ads?types=资讯，供求，商品")
                .get()//默认get请求
                .build();

        Call call =okHttpClient.newCall(request);
        //对访问结果进行回调
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @SuppressLint("ResourceType")
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String ads = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(ads);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray dataJson =
                                jsonObject.getJSONArray("data");
                        if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces supplyList1 on the UI thread. The click handler below
                                // indexes this list with filpper1's displayed child.
                                supplyList1 = (ArrayList<Supply>) JSON.parseArray(dataJson.toString(), Supply.class);
                                ViewFlipper filpper = (ViewFlipper) root.findViewById(R.id.filpper1);
                                filpper.removeAllViews();
                                // Shares the field i as loop counter with geSupply. The loops run
                                // one at a time on the UI thread, so they never interleave.
                                for ( i = 0; i < supplyList1.size(); i ++) {
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.index_baner_zixu, null);
                                    TextView tv_index = (TextView) view.findViewById(R.id.tv_index);
                                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                                    tv_title.setText("");
                                    tv_content.setText(supplyList1.get(i).getTitle());
                                    tv_index.setText("【"+supplyList1.get(i).getType()+"】");//按类型区分
                                    filpper.addView(view);
                                }
                                // 设置监听事件，点击轮播图时跳转至对应的资讯/供求/商品详情
                                filpper.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same login gate as in geSupply: no user name means Login
                                        // with FLAG_ACTIVITY_NEW_TASK, and nothing else is opened.
                                        if (Data.userName==null){
                                            ToastUtil.makeText(getContext(),"请先登录");
                                            Intent intents = new Intent(getContext(),Login.class);
                                            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getContext().startActivity(intents);
                                        }else if(supplyList1.get(filpper.getDisplayedChild()).getType().equals("供求")){
                                            // Data.zixunFlag is set to 1 only for supply and info
                                            // entries opened from this flipper. The goods branch
                                            // below and the first flipper leave it untouched.
                                            Data.zixunFlag=1;
                                            Intent intent = new Intent(getActivity(), SupplyDetail.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList1.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else if(supplyList1.get(filpper.getDisplayedChild()).getType().equals("资讯")){
                                            Data.zixunFlag=1;
                                            Intent intent = new Intent(getActivity(), InformationDetails.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList1.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }else{
                                            Intent intent = new Intent(getActivity(), GoodsDetail.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("id", supplyList1.get(filpper.getDisplayedChild()).getId()); // 获取当前轮播时对应的id
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //页面初始化相关
    private void initData() {
        // 消息入口
        ly_xiaoxi=root.findViewById(R.id.ly_xiaoxi);

        img_xiaoxi = root.findViewById(R.id.img_xiaoxi);
        // The message icon and the layout around it both open ChatXiao and then set Data.isfround
        // to true, so a tap on either gives the same result.
        img_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatXiao.class);
                startActivity(intent);
                Data.isfround = true;
            }
        });

        ly_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChatXiao.class);
                startActivity(intent);
                Data.isfround = true;
            }
        });
            // The publish entry opens itemDialog. getUserModule, when it runs, shows this entry
            // only for the shop module.
            ly_fabu = root.findViewById(R.id.ly_fabu);
            // Starts the second flipper's list empty. getList replaces it once its reply arrives.
            supplyList1=new ArrayList<>();

            // 点击“发布按钮”弹出模块选择弹窗
            ly_fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemDialog();
                }
            });

        // Lists are created empty here so code that reads them before any reply sees size zero
        // rather than null. Each fetch later swaps in its own parsed list.
        bannerEntiys =new ArrayList<>();
        ly_huod = root.findViewById(R.id.ly_huod);//活动推荐
        tv_more11 = root.findViewById(R.id.tv_more11);//更多
        gridView11 = root.findViewById(R.id.gridView11);
        selectByAttentionEntiys=new ArrayList<>();
        supplyList = new ArrayList<>();//供求初始化
        index = root.findViewById(R.id.index);
        nong_zi= root.findViewById(R.id.nong_zi);
        nong_pi= root.findViewById(R.id.nong_pi);
        other_ping=root.findViewById(R.id.other_ping);
        ping_tuna=root.findViewById(R.id.ping_tuna);
        gongqiu=root.findViewById(R.id.gongqiu);
        jisuhu=root.findViewById(R.id.jisuhu);
        fenlei=root.findViewById(R.id.fenlei);
        txt_index=  root.findViewById(R.id.txt_index);
        txt_cate=  root.findViewById(R.id.txt_cate);
        txt_cart=  root.findViewById(R.id.txt_cart);
        txt_join =root.findViewById(R.id.txt_join);
        txt_user=  root.findViewById(R.id.txt_user);
        et_input= root.findViewById(R.id.et_input);
        tv_more= root.findViewById(R.id.tv_more);
        tv_more1= root.findViewById(R.id.tv_more1);
        tv_more2= root.findViewById(R.id.tv_more2);
        myGridView1 =root.findViewById(R.id.myGridView1);
        nong_she =root.findViewById(R.id.nong_she);//信贷
        dayGoodsList =new ArrayList<>();
        show_lsuw = root.findViewById(R.id.show_lsuw);
//        横向GridView的控件
        gridView =  root.findViewById(R.id.gridView);
        gridView1=  root.findViewById(R.id.gridView1);
        gridView2= root.findViewById(R.id.gridView2);
        mBanner = root.findViewById(R.id.banner);

        rl_zhann=root.findViewById(R.id.zhan);
        img_shopkeeper =root.findViewById(R.id.img_shopkeeper);
        tv_name=root.findViewById(R.id.tv_name);

        ly_1  =root.findViewById(R.id.ly_1);
        ly_2  =root.findViewById(R.id.ly_2);
        ly_3  =root.findViewById(R.id.ly_3);
        ly_4  =root.findViewById(R.id.ly_4);
        ly_5  =root.findViewById(R.id.ly_5);
        ly_6  =root.findViewById(R.id.ly_6);
        ly_7  =root.findViewById(R.id.ly_7);
        ly_8  =root.findViewById(R.id.ly_8);
        ly_9  =root.findViewById(R.id.ly_9);
        ly_10  =root.findViewById(R.id.ly_10);
        tv_number=root.findViewById(R.id.tv_number);//待处理名额

        grid_photo =root.findViewById(R.id.grid_photo);//栅格功能图标

        // All ten tiles share onClick in this class, which tells them apart by view id.
        ly_1.setOnClickListener(this);
        ly_2.setOnClickListener(this);
        ly_3.setOnClickListener(this);
        ly_4.setOnClickListener(this);
        ly_5.setOnClickListener(this);
        ly_6.setOnClickListener(this);
        ly_7.setOnClickListener(this);
        ly_8.setOnClickListener(this);
        ly_9.setOnClickListener(this);
        ly_10.setOnClickListener(this);

        //点击首页不做处理
        index.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // channelId 2 and 农资 here and 1 and 农产品 for nong_pi are the same values the ly_1 and
        // ly_3 tiles pass to AgriculturalCapital, so each top tab and its grid tile open the same
        // channel under the same title.
        nong_zi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),AgriculturalCapital.class);
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", 2);
                bundle.putString("name","农资");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        nong_pi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),AgriculturalCapital.class);
                Bundle bundle = new Bundle();
                bundle.putInt("channelId", 1);
                bundle.putString("name","农产品");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //获取每日商品
        getDay();
    }

    /**
     * 底部菜单：用户选项弹窗
     */
    private void itemDialog(){
        // Shows a bottom sheet with two module choices, supply and shop. The current choice is
        // marked from Data.supplyFlag: 1 marks supply, any other value marks shop. Picking either
        // option sends it through userModule and closes the sheet; cancel only closes it.
        Dialog dialog=new Dialog(getActivity());
        View inflate= View.inflate(getActivity(),R.layout.item_module_dialog,null);
        TextView tv_cancel= inflate.findViewById(R.id.tv_cancel);
        LinearLayout ly_supply =  inflate.findViewById(R.id.ly_supply);
        LinearLayout ly_shop =inflate.findViewById(R.id.ly_shop);
        ImageView supply = inflate.findViewById(R.id.img_1);
        ImageView shop = inflate.findViewById(R.id.img_2);
        if (Data.supplyFlag==1) {
            supply.setImageResource(R.mipmap.choose_true);
            shop.setImageResource(R.mipmap.choose_no);
        }  else {
            shop.setImageResource(R.mipmap.choose_true);
            supply.setImageResource(R.mipmap.choose_no);
        }
        dialog.setContentView(inflate);
        Window window=dialog.getWindow();
        // Zero decor padding, bottom gravity, full width with wrapped height, and a transparent
        // decor background make the dialog sit flush along the screen bottom, with only the
        // inflated layout visible.
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_supply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModule("supplyDemand");
                dialog.dismiss();
            }
        });
        ly_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userModule("shop");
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
     * 保存用户选择的模块
     * @param module
     */
    private void userModule(String module){
        // Posts the device id from DeviceIdUtil with the chosen module, supplyDemand or shop. Only
        // a reply whose integer status is 1 leads on, by starting IndexActivity. Other statuses and
        // unparsable replies start nothing, the last are only logged; an error shows a toast.
        OkHttpUtils
                .post()
                .url(Data.getInstance().getUrl()+"/api/v2/userModule/save")
                .addParams("device", DeviceIdUtil.getDeviceId(getActivity()))
                .addParams("module",module)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt accepts a number or a numeric string here. A missing status
                            // throws, and the catch below logs it.
                            if (jsonObject.getInt("status")==1){
                                Intent intent=new Intent(getActivity(), IndexActivity.class);
                                startActivity(intent);
                            }
                        }catch (Exception  e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (isAdded()) {
                            ToastUtil.makeText(getActivity(),"服务器繁忙，请稍后再试");
                        }
                    }
                });
    }



  //判断当前市场角色用户信用状态，并跳转相关
    private void getUser1() {
        // Asks for user info only as a gate before the credit screen; no user field is read. On
        // status "1" it opens CreditIndex, adding status "2" when pendingCreditCount is nonzero. Any other
        // status shows the server's message as a toast. Because pendingCreditCount comes from getMyCreditTotal,
        // the extra is only added once that reply has arrived.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(Data.getInstance().getUrl() + "/api/v2/user/userInfo?TokenID="+TokenID)
                .build();

        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    // The message key is read before the status check. If it is absent, getString
                    // throws even on success, the catch logs the error, and no screen opens.
                    String msg = jsonObject.getString("message");
                    if (!isAdded()) return;
                    if (status.equals("1")){
                            if (pendingCreditCount==0){
                                Intent intent = new Intent(getActivity(), CreditIndex.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(getActivity(), CreditIndex.class);
                                Bundle bundle=new Bundle();
                                bundle.putString("status","2");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                    }else{
                        // Toasts must be posted to the UI thread from this worker-thread callback.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUserModule(){
        // Reads the module saved for this device, using Data.deviceId rather than DeviceIdUtil as
        // userModule does. The publish entry becomes visible only when the module is exactly shop;
        // an empty or any other module hides it. A non-1 status or an error leaves its visibility
        // as it was.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/userModule/info")
                .addParams("device",Data.deviceId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("status")==1){
                                JSONObject data = jsonObject.getJSONObject("data");
                                String module = data.getString("module");
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // module cannot be null here, since getString returns text
                                        // or throws, so only its content decides visibility.
                                        if (module.equals("")||module.isEmpty()){
                                            ly_fabu.setVisibility(View.GONE);
                                        }else {
                                            if(module.equals("shop")){
                                                ly_fabu.setVisibility(View.VISIBLE);
                                            }else{
                                                ly_fabu.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                });
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }
                });
    }

    //获取轮播图图片链接
    private   void  banner(){
        // images gets a new list before the request, so each refresh builds the URL list from
        // scratch. bannerEntiys is replaced only when a status "1" reply arrives.
        images=new ArrayList<>();//初始化数组
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url + "/api/v2/goods/banner?nideshopId=-3")
                .get()//默认get请求
               .build();
        Call call =okHttpClient.newCall(request);
            //对访问结果进行回调
            call.enqueue(new Callback() {
                @Override
             public void onFailure(Call call, IOException e) {
                }
                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call call, Response response) throws  IOException {
                    // The whole reply is parsed on the worker thread. images is filled here too,
                    // before initView reads it on the UI thread.
                    String imageBanner = response.body().string();//获取链接的数据
                    try {
                        JSONObject jsonObject = new JSONObject(imageBanner);//解析json数据，取下标data中的图片
                        String status = jsonObject.getString("status");
                        if (status.equals("1")){
                            JSONArray dataJson = jsonObject.getJSONArray("data");
                            // bannerEntiys and the imageUrl loop both walk the same data array in
                            // order, which keeps banner position k and entry k aligned.
                            bannerEntiys = (ArrayList<BannerEntiy>) JSON.parseArray(dataJson.toString(), BannerEntiy.class);
                            for (int i = 0; i < dataJson.length(); i++) {
                                JSONObject good = (JSONObject) dataJson.get(i);
                                images.add(good.getString("imageUrl"));//遍历获取数组的图片链接
                            }
                            // isAdded guards against the fragment having left its activity while
                            // the request was in flight. In that case getActivity would be null,
                            // so nothing is drawn.
                            if (isAdded()) {
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                    initView();
                                }
                            });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                  }
            });
    }

    //活动推荐
    private void  geHuodo() {
        goodsLists11 = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Season goods request, isSeason=1, shared with the other product rows except for the
        // filter flag. It asks for pageSize+1 items: with a pageSize of 10, 11 are requested.
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(url + "/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+(pageSize+1)+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isSeason=1&TokenID="+TokenID)
                .build();

        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray goodsListsJson =
                                jsonObject.getJSONArray("list");
                        // The list is replaced on the worker thread before the UI-thread runnable
                        // reads its size.
                        goodsLists11 = JSON.parseArray(goodsListsJson.toString(), GoodsList.class);

                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (goodsLists11.size()<=0){
                                        ly_huod.setVisibility(View.GONE);
                                    }else{
                                        ly_huod.setVisibility(View.VISIBLE);
                                        setGridView11();
                                    }
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
     //热销方法
    private void getisRecommend() {
        // Hot goods, isHot=1, fill gridView through setGridView. The list is reset first, so a
        // failed refresh leaves an empty field while the old adapter keeps its own list.
        goodsLists = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(url + "/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+(pageSize+1)+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isHot=1&TokenID="+TokenID)
                .build();

        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray goodsListsJson =
                                jsonObject.getJSONArray("list");
                        // Parsed on the worker thread; setGridView then reads this list on the UI
                        // thread to size and fill the row.
                        goodsLists = JSON.parseArray(goodsListsJson.toString(), GoodsList.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setGridView();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //新品
    private void getExplosion() {
        // New goods, isExplosion=1, fill gridView1 through setGridView1 using the same pageSize+1
        // page as the other rows.
        goodsLists1 = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(url + "/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+(pageSize+1)+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isExplosion=1&TokenID="+TokenID)
                .build();

        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray goodsListsJson =
                                jsonObject.getJSONArray("list");
                        goodsLists1 = JSON.parseArray(goodsListsJson.toString(), GoodsList.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setGridView1();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //拼团
    private void getIsGroup() {
        // Group-buy goods, isGroup=1, fill gridView2 through setGridView2. That row uses
        // GridViewAdapter1, and its taps open GoodsPT instead of GoodsDetail.
        goodsLists2 = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(url + "/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+(pageSize+1)+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isGroup=1&TokenID="+TokenID)
                .build();

        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        JSONArray goodsListsJson =
                                jsonObject.getJSONArray("list");
                        goodsLists2 = JSON.parseArray(goodsListsJson.toString(), GoodsList.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setGridView2();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 赋值图标
     */
    private void goodsCategoryApdater() {
        // Builds the category adapter over the current goodsCategoryEntiy list, showing each name
        // and image URL. Tapping a category opens AgricultralCategory with its id and name and
        // isCredit 1.
        goodsCategoryAdapter = new MyAdapter<GoodsCategoryEntiy>(goodsCategoryEntiy, R.layout.nongzi_category_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsCategoryEntiy obj) {
                holder.setText(R.id.txt_icon, obj.getName());
                holder.setImageURl(R.id.img_icon, obj.getImgUrl());
            }
        };
        grid_photo.setAdapter(goodsCategoryAdapter);
        // The click handler reads the goodsCategoryEntiy field at tap time. That field is the list
        // the adapter was built on, unless a later fetch replaced it.
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), AgricultralCategory.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id",goodsCategoryEntiy.get(position).getId());
                bundle.putString("name",goodsCategoryEntiy.get(position).getName());
                bundle.putInt("isCredit",1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取商品分类
     */
    private void getGoodsCategory() {
        // The list is reset before the request. The grid keeps showing whatever adapter it had
        // until the reply arrives and goodsCategoryApdater runs.
        goodsCategoryEntiy = new ArrayList<>();
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url + "/api/v2/category/goodsCategory?nideshopId="+application.getNideshopId()+"&channelId="+channelId)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    // status is read but not tested. A reply without a data array throws
                    // JSONException, which is logged, and the grid is left unchanged.
                    String status = jsonObject.getString("status");
                    JSONArray goodsJson = jsonObject.getJSONArray("data");
                    goodsCategoryEntiy = (ArrayList<GoodsCategoryEntiy>)JSON.parseArray(goodsJson.toString(),GoodsCategoryEntiy.class);
                    // The adapter is rebuilt on the UI thread after every successful parse,
                    // replacing whatever adapter grid_photo held before.
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goodsCategoryApdater();
                        }
                    });
                } catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }



    //添加图标并设计
    private void setList() {

        //栅格图标数据
        grid_photo =root.findViewById(R.id.grid_photo);

        // Ten fixed tiles, each pairing a mipmap resource with a label. The click handler compares
        // labels, so changing the credit tile's text would also change where it leads.
        mData = new ArrayList<Icon>();
        mData.add(new Icon(R.mipmap.list_1,"农资"));
        mData.add(new Icon(R.mipmap.list_10,"赊欠"));
        mData.add(new Icon(R.mipmap.list_2,"农产品"));
        mData.add(new Icon(R.mipmap.list_7,"种苗"));
        mData.add(new Icon(R.mipmap.list_9,"养殖"));

        mData.add(new Icon(R.mipmap.zixun,"资讯"));
        mData.add(new Icon(R.mipmap.list_5,"供求信息"));
        mData.add(new Icon(R.mipmap.list_6,"拼团"));
        mData.add(new Icon(R.mipmap.shou,"收购合同"));
        mData.add(new Icon(R.mipmap.list_3,"综合商品"));
        //自定义适配器

        mAdapter = new MyAdapter<Icon>(mData, R.layout.category_list) {
            @Override
            public void bindView(ViewHolder holder, Icon obj) {
                holder.setImageResource(R.id.img_icon, obj.getiId());
                holder.setText(R.id.txt_icon, obj.getiName());
            }
        };
        // This adapter and the category adapter share grid_photo, so the last one assigned wins.
        grid_photo.setAdapter(mAdapter);
        grid_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the 赊欠 label sets Data.isCredit to 1 and opens CreditIndex. Every other
                // tile clears the flag and opens AgriculturalCapital without extras.
                if (mData.get(position).getiName().equals("赊欠")) {
                    //跳转赊欠
                    Data.isCredit=1;
                    Intent intent=new Intent(getActivity(),CreditIndex.class);
                    startActivity(intent);
                }else {
                        Data.isCredit=0;
                        Intent intent=new Intent(getActivity(),AgriculturalCapital.class);
                        startActivity(intent);
                }
            }
        });
    }

    //滚动到顶部并准备渐显动画
    private void scollViewShow() {
        // Scrolls the page's scroll view back to its top through fullScroll with FOCUS_UP.
        ObservableScrollView1 scrollView = root.findViewById(R.id.scrollView);
        scrollView.fullScroll(View.FOCUS_UP);
        HorizontalScrollView show_list =  root.findViewById(R.id.show_list);
        LinearLayout ly_show =  root.findViewById(R.id.ly_show);

        AnimationSet set = new AnimationSet(true);
        AnimationSet set1 = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation alpha1 = new AlphaAnimation(1.0f, 0.0f);
        set.addAnimation(alpha);
        set1.addAnimation(alpha1);
        LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
    }


    /**
     * 点击搜索框触发事件
     */
    private  void  search(){
        // The search box only opens SearchList on tap; nothing typed here is passed along.
        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchList.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs initData a second time after onCreateView. Every view is found again, its listeners
        // are set again, its lists are recreated empty, and getDay sends its request again.
        initData();
        // Builds the banner with whatever images holds now. images is never null here, because
        // banner() in onCreateView creates it first, but it may still be empty until banner()'s
        // reply calls initView again.
        initView();
        search();

        // Both shopkeeper entries open OpenShopkeeper. getUser removes these listeners once the
        // user already has a shopkeeperName.
        rl_zhann.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick (View v ) {
                Intent intent = new Intent(getActivity(), OpenShopkeeper.class);
                startActivity(intent);
            }
        }) ;

        img_shopkeeper.setOnClickListener(new View. OnClickListener() {
            @Override
            public void onClick (View v ) {
                Intent intent = new Intent(getActivity(), OpenShopkeeper.class);
                startActivity(intent);
            }
        }) ;
        // Each more link opens MoreGoods with a string id: tv_more sends 1, tv_more1 2, tv_more2 3
        // and tv_more11 4.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreGoods.class);
                Bundle bundle=new Bundle();
                bundle.putString("id","1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreGoods.class);
                Bundle bundle=new Bundle();
                bundle.putString("id","2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreGoods.class);
                Bundle bundle=new Bundle();
                bundle.putString("id","3");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tv_more11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), MoreGoods.class);
                Bundle bundle=new Bundle();
                bundle.putString("id","4");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Unlike the ly_2 tile, this entry opens CreditIndex at once, without the server check in
        // getUser1. It uses pendingCreditCount as last set by getMyCreditTotal, so a tap before that reply
        // passes no status extra.
        nong_she.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Data.isCredit=1;
        if (pendingCreditCount==0){
            Intent intent = new Intent(getActivity(), CreditIndex.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), CreditIndex.class);
            Bundle bundle=new Bundle();
            bundle.putString("status","2");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
});
        // These entries only show a coming-soon toast and open nothing.
        other_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
            }
        });
        ping_tuna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
            }
        });
        // Same target and status "0" as the ly_7 tile. Data.supplyFlagRelease is set to 1 after
        // the start call, as in onClick.
        gongqiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1=new Intent(getActivity(), SupplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("status", "0" );
                intent1.putExtras(bundle);
                startActivity(intent1);
                Data.supplyFlagRelease=1;
            }
        });
        fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
            }
        });
        jisuhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
            }
        });

    }
/**
 * 初始化轮播图
 */
    private void initView() {
        // Sets up and starts the banner. It can run more than once: from onActivityCreated and
        // again after banner()'s reply. Style, loader, scrolling, autoplay with a 2000 ms delay
        // and a centered indicator are set first, because start() must follow all setters.
        mBanner =root.findViewById(R.id.banner);
        //设置banner样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setViewPagerIsScroll(true);
        //设置自动轮播
        mBanner.isAutoPlay(true);
        //设置轮播时间
        mBanner.setDelayTime(2000);
        //设置指示器位置
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        // A tap on page position k opens GoodsDetail with bannerEntiys k's link as the goods id,
        // relying on images and bannerEntiys being built in the same order.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", bannerEntiys.get(position).getLink());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //设置图片集合
        mBanner.setImages(images);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * 轮播图图片加载器
     */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Casts the path to String, so the banner image list and any other caller must pass URL
        // strings. Glide loads the image into the view asynchronously.
        Glide.with(context).load((String) path).into(imageView);
    }
}

    //每日特卖商品数据
    private  void  getDay(){
        // Daily-sale goods: isSale=1 with the stored area code, requesting exactly pageSize items
        // rather than pageSize+1. On status "1" the list is replaced and setDayApater fills
        // myGridView1. Failures are silent.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(url + "/api/v2/goods/list?pageNum="+pageNum+"&pageSize="+pageSize+"&areaCode="+application.getAreaCode()+"&nideshopId="+nideshopId+"&channelId="+channelId+"&isSale=1&TokenID="+TokenID)
                .get()
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray listJson =
                                jsonObject.getJSONArray("list");
                        // dayGoodsList is replaced before the UI runnable builds its adapter, so
                        // the adapter and the click handler in setDayApater both read this new
                        // list.
                        dayGoodsList = (ArrayList<GoodsList>) JSON.parseArray(listJson.toString(), GoodsList.class);
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               setDayApater();
                            }
                        });
                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * 分享弹窗
     */
    private void shareDialog(int goodsId,String title,String content) {
        // Bottom share sheet for one goods item. The two targets pass a WeChat scene code to
        // weiChat, and each choice closes the dialog after handing off.
        Dialog dialog = new Dialog(getContext());
        View inflate = View.inflate(getContext(), R.layout.share, null);
        TextView quan = inflate.findViewById(R.id.tv_quan);
        TextView pengyou = inflate.findViewById(R.id.tv_pengy);
        TextView cancel = inflate.findViewById(R.id.tv_cancel);
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 1 is mapped by weiChat to the timeline, while pengyou below passes 0,
                // which maps to a one-to-one chat.
                weiChat(1,goodsId, title, content);
                dialog.dismiss();
            }
        });
        pengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiChat(0,goodsId, title, content);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 微信分享
     * @param scene 0为好友会话，其他为朋友圈
     * @param goodsId
     * @param title
     * @param description
     */
    private void weiChat(int scene, int goodsId,String title, String description) {
        // The shared page is a web link carrying the goods id as a query parameter, with the given
        // title and description.
        String url="https://shop.example/share.html?goodsId="+goodsId;
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity() , "YOUR_WECHAT_APP_ID");
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // Returns silently when WeChat is not installed, so the user gets no message and the sheet
        // has already closed.
        if (!iwxapi .isWXAppInstalled()) {
            return ;
        }
        WXWebpageObject webpage = new WXWebpageObject ();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage (webpage );
        message.title = title ;
        message.description = description ;
        SendMessageToWX.Req req = new SendMessageToWX.Req ();
        // Current time in milliseconds as text serves as the transaction tag that tells one
        // request apart from the next.
        req.transaction = String. valueOf(System. currentTimeMillis());
        req.message = message ;
        // 0 selects WXSceneSession; every other value, including 1 from the share sheet, selects
        // WXSceneTimeline.
        req.scene = scene ==0?SendMessageToWX.Req. WXSceneSession:SendMessageToWX.Req. WXSceneTimeline ;
        iwxapi.sendReq(req);
    }


    /**
     * 赋值每日商品图标
     */
    private void setDayApater() {
        // Binds each daily-sale cell: name, brief, sale picture, a share button and the price
        // line. The share button opens shareDialog with that item's id, name and brief.
        myAdapter = new MyAdapter<GoodsList>(dayGoodsList, R.layout.sale_grid_view_list) {
            @Override
            public void bindView(ViewHolder holder, GoodsList obj) {
                holder.setText(R.id.tv_name, obj.getName());
                holder.setText(R.id.tv_retailPrice, "￥"+obj.getRetailPrice());
                holder.setText(R.id.tv_brokerage, "/分享赚￥" + obj.getBrokerage());
                holder.setText(R.id.tv_goodsDesc, obj.getGoodsBrief());
                holder.setImageGlidURl(R.id.img_goods, obj.getSalePicture());
                holder.setOnClickListener(R.id.img_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareDialog(obj.getId(),obj.getName(),obj.getGoodsBrief());
                    }
                });
                // The price texts set above are overwritten here. A priceIsVisible of 0 masks the
                // price and shows a members-only note; any other value shows retail price and
                // brokerage again.
                if (obj.getPriceIsVisible()==0){
                    holder.setText(R.id.tv_retailPrice, "￥***");
                    holder.setText(R.id.tv_brokerage, "/仅会员可见");
                }else{
                    holder.setText(R.id.tv_retailPrice, "￥"+obj.getRetailPrice());
                    holder.setText(R.id.tv_brokerage, "/分享赚￥" + obj.getBrokerage());
            }
          }
        };
        // Taps open GoodsDetail with the id of dayGoodsList at the tapped position.
        myGridView1.setAdapter(myAdapter);
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", dayGoodsList.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    //热销商品（数据、方法）
    private void setGridView() {
        // Lays the hot goods out as one scrolling row. f is the dp_130 dimension in pixels, and
        // ConvertUtils.px2dp gives itemDp, which the widths below multiply by density. Example: with
        // itemDp 130, density 3.0 and 5 goods, the grid is (130+4)*5*3 = 2010 px wide and each column
        // 390 px.
        int size = goodsLists.size();
        float f = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getActivity(), f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The extra 4 per item leaves room for the 10 px horizontal spacing between columns. With
        // an empty list, size 0 gives a width of 0 and zero columns.
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView.setColumnWidth(itemWidth); // 设置列表项宽
        gridView.setHorizontalSpacing(10); // 设置列表项水平间距
        // NO_STRETCH keeps the computed column width. Together with one column per item this
        // forces a single horizontal row inside the scroll container.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size); // 设置列数量=列表集合数
        // Only the adapter and click binding are guarded by isAdded; the layout math above runs
        // either way.
        if (isAdded()) {
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), goodsLists);
            gridView.setAdapter(gridViewAdapter);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ((GoodsList) parent.getItemAtPosition(position)).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

    }
    //活动推荐
    private void setGridView11() {
        // Same single-row layout as setGridView, applied to gridView11 and goodsLists11. Taps on
        // season goods open GoodsDetail.
        int size = goodsLists11.size();
        float f = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getActivity(), f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView11.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView11.setColumnWidth(itemWidth); // 设置列表项宽
        gridView11.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView11.setStretchMode(GridView.NO_STRETCH);
        gridView11.setNumColumns(size); // 设置列数量=列表集合数
        if (isAdded()) {
            GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), goodsLists11);
            gridView11.setAdapter(gridViewAdapter);
            gridView11.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView11.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), GoodsDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", ((GoodsList) parent.getItemAtPosition(position)).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

    }



    //新品尝鲜
    private void setGridView1() {
        // Same single-row layout for the new goods in gridView1. There is no isAdded check here;
        // the caller checked before posting.
        int size = goodsLists1.size();
        float f = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getActivity(), f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView1.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView1.setColumnWidth(itemWidth); // 设置列表项宽
        gridView1.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size); // 设置列数量=列表集合数
        GridViewAdapter gridViewAdapter = new GridViewAdapter(getActivity(), goodsLists1);
        gridView1.setAdapter(gridViewAdapter);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((GoodsList) parent.getItemAtPosition(position)).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //拼团
    private void setGridView2() {
        // Same single-row layout for group goods in gridView2, using the same width formula and
        // spacing as the other rows.
        int size = goodsLists2.size();
        float f = getResources().getDimension(R.dimen.dp_130);
        int itemDp = ConvertUtils.px2dp(getActivity(), f);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) ((itemDp + 4) * size * density);
        int itemWidth = (int) (itemDp * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView2.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gridView2.setColumnWidth(itemWidth); // 设置列表项宽
        gridView2.setHorizontalSpacing(10); // 设置列表项水平间距
        gridView2.setStretchMode(GridView.NO_STRETCH);
        gridView2.setNumColumns(size); // 设置列数量=列表集合数
        // GridViewAdapter1 shows group price and group size instead of the member-gated retail
        // price used by the other rows.
        GridViewAdapter1 gridViewAdapter = new GridViewAdapter1(getActivity(), goodsLists2);
        gridView2.setAdapter(gridViewAdapter);
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Group items open GoodsPT rather than GoodsDetail, with the goods id under key
                // id.
                Intent intent = new Intent(getActivity(), GoodsPT.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((GoodsList) parent.getItemAtPosition(position)).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // The three intents and the bundle are created on every tap. Only one switch branch runs
        // per tap, so the shared bundle never mixes keys from different tiles.
        Intent intent = new Intent(getActivity(), AgriculturalCapital.class);
        Intent intentEmpty = new Intent(getActivity(), Empty.class);
        Intent intentGoodsMessage = new Intent(getActivity(), SupplyActivity.class);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ly_1:
                //农资
                Data.isCredit=0;
                Intent intent1=new Intent(getActivity(),AgriculturalCapital.class);
                bundle.putInt("channelId", 2);
                bundle.putString("name","农资");
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.ly_2:
                Data.isCredit=1;
                // ly_2 opens nothing directly: getUser1 opens CreditIndex only after the server
                // reports status "1", and otherwise shows the server's message.
                getUser1();
                    break;
            case R.id.ly_3:
                //农产品
                 Data.isCredit=0;
                bundle.putInt("channelId", 1);
                bundle.putString("name","农产品");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ly_4:
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
                break;
            case R.id.ly_5:
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
                break;
            case R.id.ly_6:
                // ly_6 and ly_7 both open SupplyActivity and differ only in the status extra, "2"
                // versus "0". Both set Data.supplyFlagRelease to 1 after starting it.
                bundle.putString("status", "2");
                intentGoodsMessage.putExtras(bundle);
                startActivity(intentGoodsMessage);
                Data.supplyFlagRelease=1;
                break;
            case R.id.ly_7:
                //供求信息
                bundle.putString("status", "0");
                intentGoodsMessage.putExtras(bundle);
                startActivity(intentGoodsMessage);
                Data.supplyFlagRelease=1;
                break;
            case R.id.ly_8:
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
                break;
            case R.id.ly_9:
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
                break;
            case R.id.ly_10:
                ToastUtil.makeText(getActivity(),"尚未开通，敬请期待");
                break;
        }
    }

    /**
     * 查询用户信息
     */
    private void getUser() {
        // Loads the user's profile. On status "1" it stores the recharge card balance in Data and,
        // when a shopkeeper name exists, shows it and disables the two shopkeeper entries.
        // Failures and other statuses change nothing.
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建请求参数
        Request request = new Request.Builder()
                .url(url +"/api/v2/user/userInfo?TokenID="+TokenID)
                .get()//默认get请求,不写也行
                .build();
        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        // getString throws if either field is missing. The catch then logs the
                        // error, and neither the balance nor the name is applied.
                        JSONObject users = jsonObject.getJSONObject("data");
                        String  rechargeCardBalance=users.getString("rechargeCardBalance");
                        String shopkeeperName=users.getString("shopkeeperName");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // getString turns a JSON null into the text null, which is why
                                    // that literal is excluded. Example: "12.5" stores 12.5, while
                                    // "0" or null leaves Data.rechargeCardBalance as it was.
                                    if (rechargeCardBalance!=null&&!rechargeCardBalance.equals("null")&&!rechargeCardBalance.equals("0")){
                                        Data.rechargeCardBalance= Double.parseDouble(rechargeCardBalance);
                                    }

                                    // With a name present, the OpenShopkeeper listeners set in
                                    // onActivityCreated are removed and the name is shown in
                                    // tv_name.
                                    if (shopkeeperName!=null&&!shopkeeperName.equals("")&&!shopkeeperName.equals("null")){
                                        img_shopkeeper.setOnClickListener(null);
                                        rl_zhann.setOnClickListener(null);
                                        tv_name.setText(shopkeeperName);
                                    }
                                }
                            });
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears Data.vipTime once the current time has passed the stored date. dateToStamp reads that
     * date as midnight at the start of the day in the device's default zone, so membership ends as
     * that day begins. A date string not in yyyy-MM-dd form throws ParseException to the caller.
     */
    public static void timeCompare() throws ParseException {
        if (Data.vipTime!=null){
            // The date comes back as a decimal millisecond string and is parsed straight back into
            // a long.
            String vipTime = dateToStamp(Data.vipTime);//调用方法进行格式转化
            long vip = Long.parseLong(vipTime);
            Calendar c= Calendar.getInstance();
            long nowTime = c.getTimeInMillis();
            long  retimes=nowTime-vip;
            // A positive difference means now is later than the stored midnight. Zero or negative
            // leaves vipTime set.
            if(retimes>0){
                Data.vipTime=null;//会员已过期
            }else{
                System.out.println("鹅毛foefoment费2");
            }
        }else{
            Data.vipTime=null;
        }
    }
    //转换VIP时间
    public static String dateToStamp(String date) throws ParseException {
        // Parses yyyy-MM-dd in the default time zone and returns the epoch milliseconds of that
        // day's midnight as text. Unparsable input throws ParseException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = simpleDateFormat.parse(date);
            long ts = d.getTime();
            return String.valueOf(ts);
    }


    //首页展示信用定额名额待处理方法
    private void getMyCreditTotal() {
        // Reads the number of pending credit quota items into pendingCreditCount. Only a nonzero count shows the
        // tv_number badge with that number. A count of 0 resets pendingCreditCount and hides the badge, and a
        // non-1 status changes nothing.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()//默认get请求
                .url(url + "/api/v2/supplierCredit/getMyCreditTotal?TokenID="+TokenID)
                .build();
        Call call =okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String reqBody = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(reqBody);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")){
                        // getInt throws if toBeProcessed is missing, and the catch below then
                        // leaves pendingCreditCount and the badge unchanged.
                        JSONObject dataJson =
                                jsonObject.getJSONObject("data");
                        //待处理名额
                        int  totalSize = dataJson.getInt("toBeProcessed");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (totalSize==0){
                                        pendingCreditCount=0;
                                        tv_number.setVisibility(View.GONE);
                                    }else{
                                        pendingCreditCount=totalSize;
                                        tv_number.setVisibility(View.VISIBLE);
                                        tv_number.setText(""+totalSize);
                                    }
                                }
                            });
                        }
                    }else{
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public   final   class  ViewHolder{
        public TextView name;
        public ImageView header ;
    }

    public final class ViewHolder1 {
        public ImageView img_icon;
        public TextView  txt_icon;
        public TextView price_text;
        public TextView  price_re;
        public TextView zhuang_price;
    }

    //自定义GridView小图标展示
    public class GridViewAdapter extends BaseAdapter {
        /**
         * The goods list is held by reference. getCount, getItem and getView all read it, so it
         * must stay the same list the grid's click handler reads.
         */
        List<GoodsList> list;
        Context context;
        private int location;
        private int location1;

        /**
         * Stores the context used to inflate cells; images are loaded through the fragment's
         * getContext() instead.
         */
        public GridViewAdapter(Context context, List<GoodsList> list) {
            this.list = list;
            this.context = context;
        }

        public void setSeclection(int location) {
            this.location = location;
        }

        @Override
        public int getCount() {
            // One column per item, matching the column count set by the setGridView methods.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell for every call and fills it from the item at that position:
            // picture, name and the price line.
            View v = LayoutInflater.from(context).inflate(R.layout.jin_ping_list, null);
            ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
            TextView txt_icon = (TextView) v.findViewById(R.id.txt_icon);
            TextView price_yuan = (TextView) v.findViewById(R.id.price_yuan);
            TextView  zhuang_price = (TextView) v.findViewById(R.id.zhuang_price);
            TextView  price_re = (TextView) v.findViewById(R.id.price_re);
            GoodsList goodsList=list.get(position);
            GlideImageLoader galide = new GlideImageLoader();
            // Loads the primary picture through the same Glide loader as the banner, so the URL
            // must be a string.
            galide.displayImage(getContext(), goodsList.getPrimaryPicUrl(), img_icon);
            txt_icon.setText(goodsList.getName());
            // A priceIsVisible of 0 masks retail price, brokerage and market price. A value of 1
            // shows all three. Any other value leaves the price texts as the layout defines them.
            if(goodsList.getPriceIsVisible()==0){
                price_yuan.setText("***");
                zhuang_price.setText("/仅会员可见");
                price_re.setText("原价￥***");
            }else if(goodsList.getPriceIsVisible()==1){
                price_yuan.setText(""+goodsList.getRetailPrice());
                zhuang_price.setText("赚￥"+goodsList.getBrokerage());
                price_re.setText("原价￥"+goodsList.getMarketPrice());
            }
            return v;
        }

        @Override
        public long getItemId(int id) {
            // The position doubles as the item id, so the id passed to click listeners is the
            // position, not a goods id.
            return id;
        }
    }

    //拼团GridView小图标展示
    public class GridViewAdapter1 extends BaseAdapter {
        /**
         * Group-row counterpart of GridViewAdapter; it reuses the same cell layout but writes
         * group-buy fields into it.
         */
        List<GoodsList> list;
        Context context;
        private int location;
        private int location1;

        public GridViewAdapter1(Context context, List<GoodsList> list) {
            this.list = list;
            this.context = context;
        }

        public void setSeclection(int location) {
            this.location = location;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Fills a fresh cell per position. The price slot holds the group price, the badge
            // shows the group size with the group background, and the struck line shows the retail
            // price. There is no member check here.
            View v = LayoutInflater.from(context).inflate(R.layout.jin_ping_list, null);
            ImageView img_icon = (ImageView) v.findViewById(R.id.img_icon);
            TextView txt_icon = (TextView) v.findViewById(R.id.txt_icon);
            TextView price_yuan = (TextView) v.findViewById(R.id.price_yuan);
            TextView  zhuang_price = (TextView) v.findViewById(R.id.zhuang_price);
            TextView  price_re = (TextView) v.findViewById(R.id.price_re);
            GoodsList goodsList=list.get(position);
            GlideImageLoader galide = new GlideImageLoader();
            galide.displayImage(getContext(), goodsList.getPrimaryPicUrl(), img_icon);
            txt_icon.setText(goodsList.getName());
            price_yuan.setText(goodsList.getGroupPrice());
            zhuang_price.setText(goodsList.getBuyGroupNumber()+"人团");
            zhuang_price.setBackgroundResource(R.drawable.ping_tuan_bk);
            price_re.setText("原价￥" + goodsList.getRetailPrice());
            return v;
        }
        @Override
        public long getItemId(int id) {
            return id;
        }
    }

    //用户协议弹窗
    private void showContetn() {
        // Shows the centered agreement dialog. The text contains two clickable ranges that both
        // open CreditNotes, and two buttons: one ends the app, the other records the first-use
        // answer. The dialog cannot be cancelled, so only those buttons close it.
        Dialog dialog = new Dialog(getActivity() );
        View inflate = View. inflate (getActivity() , R.layout.agreement_dialog, null );
        TextView tv_content =(TextView) inflate.findViewById(R.id.tv_contetn);
        Button disagree = (Button) inflate.findViewById(R.id.bt_1);
        Button agree = (Button) inflate.findViewById(R.id.bt_2);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow() ;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity. CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width= WindowManager. LayoutParams. MATCH_PARENT ;
        params.height= WindowManager. LayoutParams. WRAP_CONTENT ;
        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(Color. TRANSPARENT);
        /**
         * 超链接
         */
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder() ;
        spannableStringBuilder.append("尊敬的用户欢迎使用“丰收汇APP”在您使用前请仔细阅读《丰收汇注册协议和隐私政策》,丰收汇将严格遵守您同意的各项条款使用您的信息,以便为您提供更好的服务。点击“同意”意味着您自愿遵守《丰收汇注册协议和隐私政策》" );
        // The numbers are character offsets into the text appended above. Both ranges open
        // CreditNotes with the same name extra, so editing the text means moving these offsets
        // with it.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick (View widget ) {
                Intent intent = new Intent(getActivity() , CreditNotes. class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "农民哥注册协议和隐私政策") ;
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void updateDrawState (TextPaint ds ) {
                super.updateDrawState(ds);
                // Colors the link ranges and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(Color. parseColor("#FF007EFF" ));
                ds.setUnderlineText(false);
            }
        }, 27 , 41 , 0) ;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick (View widget ) {
                Intent intent = new Intent(getActivity() , CreditNotes. class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "农民哥注册协议和隐私政策") ;
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void updateDrawState (TextPaint ds ) {
                super.updateDrawState(ds);
                ds.setColor(Color. parseColor("#FF007EFF" ));
                ds.setUnderlineText(false);
            }
        }, 91 , 105 , 0) ;




        // LinkMovementMethod is needed for taps on the ClickableSpan ranges to reach their onClick
        // handlers.
        tv_content. setMovementMethod(LinkMovementMethod. getInstance());
        tv_content. setText(spannableStringBuilder, TextView.BufferType. SPANNABLE) ;
        tv_content.setTextSize(12f);

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_1 ends the whole process with System.exit(0), so the dismiss call after it
                // does not run.
                System.exit(0); //退出程序
                dialog.dismiss();
            }
        });


        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bt_2 stores isFirstUse1 as false in the isFirstUse preferences. commit writes
                // synchronously before the dialog closes.
                SharedPreferences sp = getActivity().getSharedPreferences("isFirstUse", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("isFirstUse1", false);
                editor.commit();
                dialog.dismiss();
            }
        });

        // Back and outside taps do not close the dialog, so the user must press one of the two
        // buttons.
        dialog.setCancelable(false);
        dialog.show();
    }



}
