/*
 * Drives a screen that shows a privacy prompt until the user accepts it, an auto-playing image
 * banner, three single-row horizontal item grids, a strip of eight highlightable labels and five
 * bottom tabs that switch fragments in one content area. onCreate sets everything up in a fixed
 * order: the privacy check, then the view lookups and banner setup, then the three item lists, and
 * finally each grid sized from its list. The bottom tabs go through onClick, which hides every
 * fragment made so far and then shows the chosen one or adds it the first time. click only
 * recolors and underlines the strip labels. The agreement flag is kept in shared preferences, so
 * the prompt stops appearing once it is accepted.
 */
package com.zalnetor.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.zalnetor.android.fragment.MyFragment;
import com.zalnetor.android.lsiView.Icon;
import com.zalnetor.android.lsiView.IndexList;
import com.zalnetor.android.lsiView.JinpIcon;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The five bottom-tab fragments. Each stays null until its tab is first chosen in onClick;
     * after that it is kept and only hidden or shown.
     */
    private MyFragment fg1,fg2,fg3,fg4,fg5;
    private TextView txt_index,txt_cate,txt_cart,txt_join,txt_user;
    /**
     * Must be set before txt_index.performClick() in onCreate, because that click runs onClick,
     * which begins a transaction on this manager.
     */
    private FragmentManager fManager;
    private GridView gridView;
    private GridView gridView1;
    private GridView gridView2;
    public static int GRIDVIEW_ITEM = 538063958;
    /**
     * Backing lists for gridView, gridView1 and gridView2. setData fills them, and it must run
     * before the setGridView methods read their sizes and bind adapters to them.
     */
    private List<IndexList> cityList;
    private  List<IndexList> cityList1;
    private List<IndexList> cityList2;
    private TextView index;
    private TextView nong_zi;
    private TextView nong_pi;
    private TextView other_ping;
    private TextView ping_tuna;
    private RelativeLayout itmel;
    private TextView gongqiu;
    private TextView jisuhu;
    private TextView fenlei;
    private BaseAdapter mAdapter1;
    private MyGridView grid_photo1;
    private BaseAdapter mAdapter2;
    private MyGridView grid_photo2;
    private BaseAdapter mAdapter3;
    private MyGridView grid_photo3;
    private BaseAdapter mAdapter;
    private MyGridView grid_photo;
    private ArrayList<Icon> mData = null;
    private ArrayList<JinpIcon> mData1 = null;
    private ArrayList<JinpIcon> mData2 = null;
    private ArrayList<JinpIcon> mData3 = null;


    //轮播图部分
    //封面图列表
    private ArrayList<String> images;
    //标题列表
    private ArrayList<String> imageTitle;
    //轮播图控件
    private Banner mBanner;
    /**
     * The privacy dialog built by showPrivacy and dismissed by onClickAgree. It stays null when
     * the agreement flag was already saved.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this line has to stay
        // ahead of setContentView; called later, the platform throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // show() does not block, so the rest of onCreate keeps running while the dialog sits on
        // top of the screen.
        PravicyCheck();//隐私协议检查
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView1 = (GridView) findViewById(R.id.gridView1);
        gridView2 = (GridView) findViewById(R.id.gridView2);
        // initData must run before initView, because it fills images for the banner. It also finds
        // the strip labels and bottom tabs that later lines, click() and onClick change.
        initData();
        initView();
        // setData has to come before setGridView, setGridView1 and setGridView2, which size each
        // grid from the list it fills.
        setData();
        fManager = getSupportFragmentManager();
        // The simulated click depends on fManager from the previous line. It runs onClick for
        // txt_index, so fg1 is added to ly_content and the first bottom tab starts selected.
        txt_index.performClick();// 模拟一次点击，既进去后选中HOME
        Toolbar toolbar = (Toolbar) findViewById(R.id.toobbar);
        setActionBar(toolbar);
        ObservableScrollView myscrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        final HorizontalScrollView hcrolllist = (HorizontalScrollView)findViewById(R.id.show_list);
        final LinearLayout show_lsuw = (LinearLayout)findViewById(R.id.show_lsuw);
        // The strip starts hidden and the margin below starts at 90, which matches the else branch
        // of the scroll listener. The first frame therefore looks the same as any scroll offset
        // under 804.
        hcrolllist.setVisibility(View.GONE);
        // 用代码来设置scrollView 与上部的距离
        final RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) myscrollView.getLayoutParams();
        // setMargins works in pixels, and mParams is the scroll view's own params object, so the
        // listener below changes its margins in place.
        mParams.setMargins(0, 90, 0, 0);
        myscrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
                                        int oldy) {
                System.out.println("是多少" + oldy);
                // The current vertical offset decides the layout. For example, y = 900 shows the
                // horizontal strip and pushes the top margin to 180, while scrolling back to y =
                // 500 hides it and restores 90.
                if (y >= 804) {
                    hcrolllist.setVisibility(View.VISIBLE);
                    mParams.setMargins(0, 180, 0, 0);
                } else {
                    hcrolllist.setVisibility(View.GONE);
                    mParams.setMargins(0, 90, 0, 0);
                }
            }
        });
        // Gives the index label the same red text and underline drawable that click() applies for
        // R.id.index, so the strip starts with index highlighted.
        index.setTextColor(getResources().getColor(R.color.colorRed));
        Drawable underline = getResources().getDrawable(R.drawable.xia_hua_xian12);
        index.setCompoundDrawablesWithIntrinsicBounds(null, null, null, underline);
        mBanner = (Banner)findViewById(R.id.banner);
        setGridView();
        setGridView1();
        setGridView2();
    }

    /**
     * Closes the prompt and stores AGREE = true in the "file" preferences. apply() writes in the
     * background. PravicyCheck reads the same key, so later launches skip the dialog.
     */
    public void onClickAgree(View v) {
        dialog.dismiss();
        getSharedPreferences("file", MODE_PRIVATE).edit().putBoolean("AGREE", true).apply();
    }

    public void onClickDisagree(View v) {
        // Ends the whole process with status 0 rather than finishing only this activity.
        System.exit(0);
    }

    //alertDialog
    public void showPrivacy(String sourceName) {
        String content = initAssets(sourceName);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView title = (TextView) dialogView.findViewById(R.id.tv_title);
        title.setText("隐私政策授权提示");
        TextView text = (TextView) dialogView.findViewById(R.id.tv_content);
        text.setText(content);
        dialog = new AlertDialog.Builder(this)
                .setView(dialogView).show();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取手机显示信息类DisplayMetrics的一个对象dm 获取当前的设备参数
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();  //获取AlertDialog窗口的属性
        // The multiply happens before the integer divide. On a 1080 x 1920 px screen, the window
        // becomes 1080*4/5 = 864 px wide and 1920*1/2 = 960 px tall.
        layoutParams.width = dm.widthPixels * 4 / 5; //使设置的宽度/屏幕总宽度=4/5
        layoutParams.height = dm.heightPixels * 1 / 2; //使设置的高度/屏幕总高度=1/2
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(layoutParams);  //将属性添加到AlertDialog窗口
        // A transparent window background leaves only the inflated layout to draw one.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // 设置配置窗口以使用制定的背景图像
    }

    //initAssets
    public String initAssets(String sourceName) {
        String string = null;
        try {
            InputStream is = getAssets().open(sourceName);
            string = getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    //getString
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    //隐私协议检查
    public void PravicyCheck() {
        if (!Boolean.valueOf(getSharedPreferences("file", MODE_PRIVATE).getBoolean("AGREE", false))) {
            showPrivacy("privacy.txt");
        }
    }

    /**
     * Highlights one of the eight strip labels. The tapped label turns colorRed and gets
     * xia_hua_xian12 as its bottom drawable, while the other seven turn colorBlank and have their
     * compound drawables cleared. fenlei has no case of its own, so it and any unlisted id fall
     * into default, which highlights fenlei. A new label has to be added to every branch.
     */
    public void click(View v) {
        // 这里方便布局返回的View设置图片和文字颜色，先初始化Drawable
        Drawable underline = getResources().getDrawable(R.drawable.xia_hua_xian12);
        switch(v.getId()) {
            case R.id.jisuhu:
                jisuhu.setTextColor(getResources().getColor(R.color.colorRed));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, underline);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.nong_zi:
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorRed));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.nong_pi:
                nong_pi.setTextColor(getResources().getColor(R.color.colorRed));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.other_ping:
                other_ping.setTextColor(getResources().getColor(R.color.colorRed));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.ping_tuna:
                ping_tuna.setTextColor(getResources().getColor(R.color.colorRed));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.gongqiu:
                gongqiu.setTextColor(getResources().getColor(R.color.colorRed));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            case R.id.index:
                index.setTextColor(getResources().getColor(R.color.colorRed));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setTextColor(getResources().getColor(R.color.colorBlank));
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
            default:
                fenlei.setTextColor(getResources().getColor(R.color.colorRed));
                index.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_zi.setTextColor(getResources().getColor(R.color.colorBlank));
                nong_pi.setTextColor(getResources().getColor(R.color.colorBlank));
                other_ping.setTextColor(getResources().getColor(R.color.colorBlank));
                ping_tuna.setTextColor(getResources().getColor(R.color.colorBlank));
                gongqiu.setTextColor(getResources().getColor(R.color.colorBlank));
                jisuhu.setTextColor(getResources().getColor(R.color.colorBlank));
                fenlei.setCompoundDrawablesWithIntrinsicBounds(null,null,null,underline);
                gongqiu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                ping_tuna.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                other_ping.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_pi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                jisuhu.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                index.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                nong_zi.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                break;
        }
    }

    /**
     * Configures the banner with a circle indicator centred at the bottom, the Glide loader below,
     * titles, swiping, autoplay and a 2000 ms delay between pages. Images and the click listener
     * are set last, and start() comes after every setting. images is read here, so this must
     * follow initData.
     */
    private void initView() {
        //设置样式
        mBanner = (Banner) findViewById(R.id.banner);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置标题集合
        mBanner.setBannerTitles(imageTitle);
        mBanner.setViewPagerIsScroll(true);//设置ViewPager是否可以滚动
        mBanner.isAutoPlay(true);//设置是否可以自动轮播
        mBanner.setDelayTime(2000);//设置轮播图片间隔时间
        mBanner.setIndicatorGravity(BannerConfig.CENTER);//设置指示器位置（当banner模式中有指示器时）
        mBanner.setImages(images).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Banner positions start at 0, so the toast counts from one: tapping the first
                // page gives "第1张".
                Toast.makeText(MainActivity.this,"你点了第"+(position+1)+"张轮播图",Toast.LENGTH_SHORT).show();
            }
        }).start(); //样式设置完之后调用这个方法，banner才会真正生效
    }

    /**
     * 设置封面图列表，并找到各个TextView
     */
    private void initData() {
        images=new ArrayList<>();
        images.add("http://pic5.photophoto.cn/20071217/0008020241208713_b.jpg");
        images.add("http://pic5.photophoto.cn/20071217/0008020241208713_b.jpg");
        images.add("http://pic5.photophoto.cn/20071217/0008020241208713_b.jpg");
        // 这里为方便找对应的TextView属性，先在这里找到
        index = (TextView) findViewById(R.id.index);
        nong_zi = (TextView) findViewById(R.id.nong_zi);
        nong_pi = (TextView) findViewById(R.id.nong_pi);
        other_ping = (TextView) findViewById(R.id.other_ping);
        ping_tuna = (TextView) findViewById(R.id.ping_tuna);
        gongqiu = (TextView) findViewById(R.id.gongqiu);
        jisuhu = (TextView) findViewById(R.id.jisuhu);
        fenlei = (TextView) findViewById(R.id.fenlei);
        txt_index = (TextView) findViewById(R.id.txt_index);
        txt_cate = (TextView) findViewById(R.id.txt_cate);
        txt_cart = (TextView) findViewById(R.id.txt_cart);
        txt_join = (TextView) findViewById(R.id.txt_join);
        txt_user = (TextView) findViewById(R.id.txt_user);
        txt_index.setOnClickListener(this);
        txt_cate.setOnClickListener(this);
        txt_cart.setOnClickListener(this);
        txt_join.setOnClickListener(this);
        txt_user.setOnClickListener(this);
    }
    /**
     * Queues a hide for each fragment created so far. Tabs never opened have null fields and are
     * skipped.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (fg1 != null) {
            fragmentTransaction.hide(fg1);
        }
        if (fg2 != null) {
            fragmentTransaction.hide(fg2);
        }
        if (fg3 != null) {
            fragmentTransaction.hide(fg3);
        }
        if (fg4 != null) {
            fragmentTransaction.hide(fg4);
        }
        if (fg5 != null) {
            fragmentTransaction.hide(fg5);
        }
    }
    /**
     * Clears the selected state on all five bottom tabs, so that after onClick marks one, exactly
     * one is selected.
     */
    private void setSelected(){
        txt_index.setSelected(false);
        txt_cate.setSelected(false);
        txt_cart.setSelected(false);
        txt_join.setSelected(false);
        txt_user.setSelected(false);
    }

    /**
     * Everything happens in one transaction. All existing fragments are hidden first; then, for
     * the tapped tab, the selection moves to it and its fragment is shown, or created and added to
     * ly_content on first use. Reusing fragments keeps their views and state across tab switches.
     * For an unmatched id every fragment stays hidden, but the transaction still commits.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction transaction = fManager.beginTransaction();
        hideAllFragment(transaction);
        switch (v.getId()) {
            case R.id.txt_index:
                setSelected();
                txt_index.setSelected(true);
                // fg1不为空，显示
                if (fg1!=null) {
                    transaction.show(fg1);
                }
                // fg1为空，添加
                else {
                    fg1 = new MyFragment("wefewfew");
                    transaction.add(R.id.ly_content,fg1);
                }
                break;
            case R.id.txt_cate:
                setSelected();
                txt_cate.setSelected(true);
                if (fg2!=null) {
                    transaction.show(fg2);
                }else {
                    fg2 = new MyFragment("efe");
                    transaction.add(R.id.ly_content,fg2);
                }
                break;
            case R.id.txt_cart:
                setSelected();
                txt_cart.setSelected(true);
                if (fg3!=null) {
                    transaction.show(fg3);
                }else {
                    fg3 = new MyFragment("fewfewf");
                    transaction.add(R.id.ly_content,fg3);
                }
                break;
            case R.id.txt_join:
                setSelected();
                txt_join.setSelected(true);
                if (fg4!=null) {
                    transaction.show(fg4);
                }else {
                    fg4 = new MyFragment("ewewf");
                    transaction.add(R.id.ly_content,fg4);
                }
                break;
            case R.id.txt_user:
                setSelected();
                txt_user.setSelected(true);
                if (fg5!=null) {
                    transaction.show(fg5);
                }else {
                    fg5 = new MyFragment("wdqwdqw");
                    transaction.add(R.id.ly_content,fg5);
                }
                break;
            default:
                break;
        }
        // commit() schedules the queued hides, shows and adds to run together on the main thread,
        // not at once.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    // 销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Builds the three lists of four entries each for the grids. The entries have the same label,
     * the mipmap ab image and the texts "12", "11" and "5". GridViewAdapter.getView puts those
     * texts into price_re, price_yuan and zhuang_price.
     */
    private void setData() {
        cityList = new ArrayList<IndexList>();
        IndexList indexList = new IndexList() ;

        indexList.setTxt_icon("首页");
        indexList.setImgIcon(R.mipmap.ab);
        indexList.setPrice_re("12");
        indexList.setPrice_yuan("11");
        indexList.setZhuang_price("5");
        cityList.add(indexList);

        indexList.setTxt_icon("首页");
        indexList.setImgIcon(R.mipmap.ab);
        indexList.setPrice_re("12");
        indexList.setPrice_yuan("11");
        indexList.setZhuang_price("5");
        cityList.add(indexList);

        indexList.setTxt_icon("首页");
        indexList.setImgIcon(R.mipmap.ab);
        indexList.setPrice_re("12");
        indexList.setPrice_yuan("11");
        indexList.setZhuang_price("5");
        cityList.add(indexList);

        indexList.setTxt_icon("首页");
        indexList.setImgIcon(R.mipmap.ab);
        indexList.setPrice_re("12");
        indexList.setPrice_yuan("11");
        indexList.setZhuang_price("5");
        cityList.add(indexList);


        //第二个，
        cityList1 = new ArrayList<IndexList>();
        IndexList indexList1 = new IndexList() ;

        indexList1.setTxt_icon("首页");
        indexList1.setImgIcon(R.mipmap.ab);
        indexList1.setPrice_re("12");
        indexList1.setPrice_yuan("11");
        indexList1.setZhuang_price("5");
        cityList1.add(indexList1);

        indexList1.setTxt_icon("首页");
        indexList1.setImgIcon(R.mipmap.ab);
        indexList1.setPrice_re("12");
        indexList1.setPrice_yuan("11");
        indexList1.setZhuang_price("5");
        cityList1.add(indexList1);

        indexList1.setTxt_icon("首页");
        indexList1.setImgIcon(R.mipmap.ab);
        indexList1.setPrice_re("12");
        indexList1.setPrice_yuan("11");
        indexList1.setZhuang_price("5");
        cityList1.add(indexList1);

        indexList1.setTxt_icon("首页");
        indexList1.setImgIcon(R.mipmap.ab);
        indexList1.setPrice_re("12");
        indexList1.setPrice_yuan("11");
        indexList1.setZhuang_price("5");
        cityList1.add(indexList1);

        //第三个
        cityList2 = new ArrayList<IndexList>();
        IndexList indexList2 = new IndexList() ;

        indexList2.setTxt_icon("首页");
        indexList2.setImgIcon(R.mipmap.ab);
        indexList2.setPrice_re("12");
        indexList2.setPrice_yuan("11");
        indexList2.setZhuang_price("5");
        cityList2.add(indexList2);

        indexList2.setTxt_icon("首页");
        indexList2.setImgIcon(R.mipmap.ab);
        indexList2.setPrice_re("12");
        indexList2.setPrice_yuan("11");
        indexList2.setZhuang_price("5");
        cityList2.add(indexList2);

        indexList2.setTxt_icon("首页");
        indexList2.setImgIcon(R.mipmap.ab);
        indexList2.setPrice_re("12");
        indexList2.setPrice_yuan("11");
        indexList2.setZhuang_price("5");
        cityList2.add(indexList2);

        indexList2.setTxt_icon("首页");
        indexList2.setImgIcon(R.mipmap.ab);
        indexList2.setPrice_re("12");
        indexList2.setPrice_yuan("11");
        indexList2.setZhuang_price("5");
        cityList2.add(indexList2);
    }


    /**
     * Lays gridView out as one row. The column count equals the list size, each column is 110 dp,
     * the whole grid is 114 dp per item, there is no stretching and columns sit 10 px apart. The
     * transparent selector stops a tap from drawing the default highlight, and item clicks do
     * nothing.
     */
    private void setGridView() {
        int size = cityList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // The casts truncate. With 4 items at density 2.75, allWidth = 114*4*2.75 = 1254 px and
        // itemWidth = 110*2.75 = 302.5, which becomes 302 px.
        int allWidth = (int) (114 * size * density);	//dp转换成px
        int itemWidth = (int) (110 * density);			//dp转换成px
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        // setHorizontalSpacing takes pixels, so this 10 is not scaled by density the way the
        // widths above are.
        gridView.setHorizontalSpacing(10);   //设置列表间距
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), cityList);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));         //解决手动点击时背景颜色问题
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    /**
     * Uses the same one-row sizing, transparent selector and empty click handler as setGridView,
     * applied to gridView1 with an adapter over cityList1.
     */
    private void setGridView1() {
        int size = cityList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (114 * size * density);	//dp转换成px
        int itemWidth = (int) (110 * density);			//dp转换成px
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView1.setLayoutParams(params);
        gridView1.setColumnWidth(itemWidth);
        gridView1.setHorizontalSpacing(10);   //设置列表间距
        gridView1.setStretchMode(GridView.NO_STRETCH);
        gridView1.setNumColumns(size);
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), cityList1);
        gridView1.setAdapter(adapter);
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));         //解决手动点击时背景颜色问题
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    /**
     * Uses the same one-row setup as setGridView, applied to gridView2 with an adapter over
     * cityList2.
     */
    private void setGridView2() {
        int size = cityList.size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) (114 * size * density);	//dp转换成px
        int itemWidth = (int) (110 * density);			//dp转换成px
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView2.setLayoutParams(params);
        gridView2.setColumnWidth(itemWidth);
        gridView2.setHorizontalSpacing(10);   //设置列表间距
        gridView2.setStretchMode(GridView.NO_STRETCH);
        gridView2.setNumColumns(size);
        GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(), cityList2);
        gridView2.setAdapter(adapter);
        gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));         //解决手动点击时背景颜色问题
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
    }

    /**
     * Feeds a grid from a list of IndexList. The count and items come straight from the list, and
     * each item id equals its position. The list is held by reference, so changes to it appear on
     * the grid's next refresh.
     */
    public class GridViewAdapter extends BaseAdapter {

        List<IndexList> list;
        Context context;
        public GridViewAdapter(Context context,List<IndexList> list){
            this.list = list;
            this.context = context;
        }

        private int location;
        private int location1;
        public void setSeclection(int position){
            location = position;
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
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates jin_ping_list on every call and finds the image view and four text views. It
         * then fills them from the IndexList at this position; the image is the resource id
         * returned by getImgIcon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jin_ping_list, null);
            ImageView img_icon = (ImageView)convertView.findViewById(R.id.img_icon);
            TextView txt_icon = (TextView)convertView.findViewById(R.id.txt_icon);
            TextView price_yuan = (TextView) convertView.findViewById(R.id.price_yuan);
            TextView zhuang_price = (TextView) convertView.findViewById(R.id.zhuang_price);
            TextView price_re = (TextView) convertView.findViewById(R.id.price_re);
            IndexList indexList = list.get(position);
            img_icon.setImageResource(indexList.getImgIcon());
            txt_icon.setText(indexList.getTxt_icon());
            price_yuan.setText(indexList.getPrice_yuan());
            zhuang_price.setText(indexList.getZhuang_price());
            price_re.setText(indexList.getPrice_re());
            return convertView;
        }
    }
    public final class ViewHolder{
        public ImageView header;
        public TextView name;

    }
    public final class ViewHolder1{
        public ImageView img_icon;
        public TextView txt_icon;
        public TextView price_text;
        public TextView zhuang_price;
        public TextView price_re;

    }

    /**
     * The banner passes each entry of images to displayImage. path is cast to String, so any
     * non-String entry would throw ClassCastException. Glide loads the image in the background and
     * puts it into the page's ImageView when ready.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

}
