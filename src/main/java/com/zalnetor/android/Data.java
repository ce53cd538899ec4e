/*
 * Application subclass that holds the app's shared state: server addresses derived at class load
 * from the shop.server system property, many static flags and user fields read and written across
 * pages, and per-instance settings reached through getInstance(). onCreate stores the singleton,
 * loads the saved token and device id, configures the HTTP client and starts counting started
 * activities to track foreground state. Static helpers mask phone numbers, format timestamps and
 * post a notification. Instance methods parse clipboard text to open goods or supplier detail
 * pages, and share pages to WeChat. attachBaseContext installs MultiDex and keeps the main looper
 * running after exceptions.
 */
package com.zalnetor.android;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;

import com.awen.photo.FrescoImageLoader;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.pojo.AppDownLoadBean;
import com.zalnetor.android.pojo.EntryinFormationEntiy;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.util.DeviceIdUtil;
import com.zalnetor.android.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

public class Data extends Application {
    /* http://192.168.0.148  http协议靠80端口，所以一般不用加？
    * supplier 1 是普通商家 2是金牌供货商   供货商详情页面调用加载不同的接口
    * image  为商品上传图片地址 所用同一个域名 如有变动 可以在这修改
    * goodsId 加载详情的判断条件
     * supplyFlagRelease 判断从供货商过来，修改店铺
    * isflag    首页的类型商品  1农资  2，供货商
    * goodsDetial 是否需要跳转到详情中，历史便捷
    * areaCodeA 旧版和新版的区域限定
    *
    * */

    public static String vipTime;  //会员到期时间
    // 服务器设置：系统属性 shop.server（如 http://127.0.0.1:8080）把下面三个地址都指向该主机，未设置时用原地址
    private static final String server = System.getProperty("shop.server");
    /**
     * Derived once at class load, falling back to the fixed default host when the property is
     * absent; ip must stay declared before image, which concatenates it during static
     * initialization.
     */
    private static String ip = server == null ? "http://192.168.0.148" : server;

    /**
     * Swaps only a leading http for ws, so a property starting with https becomes wss, and then
     * appends /ws/; with no property the fixed default is used.
     */
    public static String ws = server == null ? "ws://www.shop.example/ws/" : server.replaceFirst("^http", "ws") + "/ws/";
    public static String image = ip + "/image/";
    /**
     * Instance default returned by getUrl(); setUrl can replace it at run time, while ws and image
     * keep the values computed at class load.
     */
    private String url = server == null ? "https://shop.example" : server;

    private int nideshopId = -3;  // 200 是夏邑县    615是麻章区   736 网络类供货商

    private int channelId = 2;  // 1粮棉化肥、2蔬果良种、3虾苗饲料、4降本增效、5营养保健、6生物农药、7设备器械

    private String areaCode = "460203";   //设定地区的码

    public String getTokenID() {
        return TokenID;
    }

    public void setTokenID(String tokenID) {
        TokenID = tokenID;
    }

    public String getSupplySelf() {
        return supplySelf;
    }

    public void setSupplySelf(String supplySelf) {
        this.supplySelf = supplySelf;
    }

    /**
     * Set to null by the clipboard listener that checkpro registers, whenever the clipboard
     * changes.
     */
    private String supplySelf;

    public static int goodsId = 0;          //3个页面 订单，商品，供货商默认商品id为0，相当判断标识
    public static int supplier = 0;     //供货商分层判断
    //供货商发布商品
    public static int supplyFlagRelease = 0;
    /**
     * Filled from the loginToken preferences in onCreate, so it is null until a token has been
     * saved there.
     */
    private  String TokenID;
    public  static  int userId;
    public static String mobile;
    public static int status;
    public static String type = "";

    public static String deviceId;
    public static int isflag = 0;
    /**
     * GangUpInvite sets this to 2 before it opens a goods detail page.
     */
    public static int goodsDetial = 0;
    public static String areaCodeA = "460203";   //设定地区的码

    public static int supplyFlag = 1;

    public static int isGoodsPay = 0;

    public static String myCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public static int zhifu = 0;
    public  static  String dayuin="";
    public static String userName;      //用于记住用户的姓名
    public static String searchXin ="";      //用于搜索框添加历史数据
    public static int searchFlag=1;      //用于控制显示商家商品
    public static int zixunFlag;
    public static int isAddressDetile=0;
    public static Double rechargeCardBalance;      //余额
    /**
     * App id used both to create and to register the WeChat API object in weiChat.
     */
    public static String api = "YOUR_WECHAT_APP_ID";
    public static int creditAppling = 0;      //申请用户等级检测
    /**
     * Set in onCreate or by setInstance; getInstance() returns null before either runs.
     */
    private static Data instance;
    public static AppDownLoadBean appDownLoadBean;
    public  static String title;
    public   static  int orderIdFlage;
    public   static  int orderId;
    /**
     * Kept by the callbacks registered in regain(): true while at least one activity is started,
     * false once all are stopped.
     */
    public static boolean isQiantai;
    public static int nitifiy = 0;
    public static int addressFlag = 0;
    public static boolean isfround = false;

   //企业认证新增3字段
    public static int credit = 0;
    public static String city;      //区域
    public static String position;      //位置
    public static String address;      //地址
    public static String supplierIAvatar;      //营业执照地址
    public static String location;
    public static String supplierName;


    //用户头像
    public static String userImg;

    public static int isCredit;

    //处于前台的Activity数量
    public int mCount = 0;

    /**
     * Replaces the singleton that getInstance() and the refresh footer creator read.
     */
    public static void setInstance(Data instance) {
        Data.instance = instance;
    }

    //设置动态刷新和底部加载头
    static {
        // Runs once when the class loads, so every SmartRefreshLayout created afterwards gets this
        // classic header, and each layout gets its primary colors set as its header is made.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.colorControlActivated, android.R.color.black);
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        // This creator calls getInstance(), so it relies on onCreate having stored the instance
        // before any refresh layout builds a footer; before that getInstance() returns null.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer

                float old_value = Data.getInstance().getResources().getDimension(R.dimen.sp_20);
                ConvertUtils.px2sp(getInstance(), old_value);

                ClassicsFooter classicsFooter = new ClassicsFooter(context);

                return classicsFooter.setDrawableSize(20);
            }
        });
    }

    /**
     * Replaces each run of 11 digits, keeping the first 3 and last 4: 13812345678 becomes
     * 138****5678. A string with fewer than 11 consecutive digits comes back unchanged, and a null
     * argument throws NullPointerException.
     */
    public static String settingphone(String numbertel) {
        //保留前3位和后4位，中间4位替换为*
        return numbertel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1" + "****" + "$2");
    }

    /**
     * Registers callbacks that keep mCount equal to the number of started but not yet stopped
     * activities. isQiantai turns true when the count rises from 0 to 1 and false when it falls
     * back to 0. For example, opening B while A is shown gives 2, and stopping A leaves 1, so the
     * app stays in the foreground. onCreate calls this once.
     */
    public void regain() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mCount++;
                if (mCount == 1) {
                    isQiantai = true;

                    Log.i("xda_qianhou", "后台到前台----当前是前台");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mCount--;
                if (mCount == 0) {
                    isQiantai = false;
                    Log.i("xda_qianhou", "前台到后台----当前是后台");
                }
            }
        });
    }

    public static Data getInstance() {
        return instance;
    }

    private List<String> name;
    private int pageNum = 1;
    private int pageSize = 5;
    private ArrayList<EntryinFormationEntiy> entryinFormation;

    /**
     * Reads the first clipboard item and, only when it is plain text containing the fixed share
     * phrase, opens GoodsDetail for each G<digits>G marker, so text holding G12G opens goods 12.
     * Each match also sets goodsDetial to 2 and clears the clipboard, so the same text is not
     * handled again on a later call. Returns without action when the clipboard is empty, not plain
     * text, or lacks the phrase.
     */
    public void GangUpInvite(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (!clipboard.hasPrimaryClip()) {
            return;
        } else {
            //获取剪贴板数据
            ClipDescription clip = clipboard.getPrimaryClipDescription();
            if (!clip.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                return;
            }
        }

            // The primary clip is read only after the checks above confirmed that a plain-text
            // clip exists.
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

            if (item.getText() == null) {
            } else {
                String str_copy = item.getText().toString();
                //将获取过来的信息比对，然后解析字符串
                String shareInvite = "打开农民哥APP";
                int indexOf = str_copy.indexOf(shareInvite);
                if (indexOf == -1) {
                } else {
                    Pattern p = Pattern.compile("G(\\d+)G");
                    Matcher m = p.matcher(str_copy);
                    // Loops over every marker, so text with two markers starts two detail pages. A
                    // digit run too large for an int, such as eleven nines, makes parseInt throw
                    // NumberFormatException out of this method.
                    while (m.find()) {
                        System.out.println(m.group(1) + "而非被发");
                        goodsDetial = 2;
                        Intent intent = new Intent(context, GoodsDetail.class);
                        Bundle bundle = new Bundle();
                        // Only digits are matched between the G markers, so text such as "GabcG"
                        // is skipped.
                        bundle.putInt("id", Integer.parseInt(m.group(1)));
                        intent.putExtras(bundle);
                        // The new-task flag lets startActivity work when context is not an
                        // Activity, such as this Application.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        // The clipboard is cleared through this Application's own clipboard
                        // service by setting an empty plain-text clip.
                        ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", "");//清空剪贴板
                        clipboard2.setPrimaryClip(clip);//清空剪贴板
                    }
                }
            }
    }

    /**
     * Registers a listener that sets supplySelf to null on every clipboard change, so a value
     * stored there is dropped once the user copies something else.
     */
    private void checkpro() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                getInstance().setSupplySelf(null);
                System.out.println("onPrimaryClipChanged()");
            }
        });
    }

    /**
     * Works like GangUpInvite but with S<digits>S markers and SupplyDetail. It only checks that a
     * first item exists, not its MIME type, and leaves goodsDetial unchanged. For example, text
     * with the share phrase and S7S opens supplier 7 and then clears the clipboard.
     */
    public void SupplyGangUpInvite(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Gets the ClipData from the ClipboardManager
        ClipData data = cm.getPrimaryClip();

        if (data == null || data.getItemCount() <= 0) {
            return;
        }

        // Make sure there's text at the first index
        ClipData.Item item = data.getItemAt(0);
        if (item.getText() == null) {

        } else {

            String str_copy = item.getText().toString();
            Log.e("是否有数据", str_copy);
            //将获取过来的信息比对，然后解析字符串
            String shareInvite = "打开农民哥APP";
            int indexOf = str_copy.indexOf(shareInvite);
            if (indexOf == -1) {
            } else {
                Pattern p = Pattern.compile("S(\\d+)S");
                Matcher m = p.matcher(str_copy);
                while (m.find()) {
                    //这里进行跳转
                    Intent intent = new Intent(context, SupplyDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id",Integer.parseInt(m.group(1)));
                    intent.putExtras(bundle);
                    // No new-task flag is added here, so context has to be an Activity for
                    // startActivity to succeed.
                    context.startActivity(intent);
                    ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", "");//清空剪贴板
                    clipboard2.setPrimaryClip(clip);//清空剪贴板
                }
            }
        }
    }

    //时间戳转换为具体时间
    public static String stampToDate(String timestampString) {
        String formats = "yyyy-MM-dd";
        // The string is parsed as milliseconds since the epoch, and non-numeric input throws
        // NumberFormatException. The date uses the default time zone, so 0 gives 1970-01-01 in UTC
        // but 1969-12-31 in zones west of it.
        Long timestamp = new Long(timestampString);
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }

    /**
     * Shares a web page to WeChat. scene 0 sends it to a chat session, and any other value
     * sends it to the timeline. If WeChat is not installed, nothing is sent.
     */
    public void weiChat(int scene, String title, String value, String share_url, String sex) throws Exception {
        // The API object is created and registered under the same app id before the install check
        // uses it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, api);
        msgApi.registerApp(api);

        boolean wxAppInstalled = msgApi.isWXAppInstalled();
        if (!wxAppInstalled) {
            return;
        } else {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = share_url;

            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.description = value;
            msg.title = title;

            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.huye);
            msg.setThumbImage(thumb);
            thumb.recycle();
            SendMessageToWX.Req req = new SendMessageToWX.Req();

            // The current time in milliseconds serves as the request's transaction tag.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            msgApi.sendReq(req);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The singleton is stored first, so code reached later, including the refresh footer
        // creator, can read it through getInstance().
        instance = this;
        entryinFormation = new ArrayList<>();
        FrescoImageLoader.init(this);
        //获取存储的token
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // Null when no token has been saved under this key.
        TokenID = sharedPreferences.getString("TokenID", null);
        // The same device id the module is saved under, for the pages that read the module back
        deviceId = DeviceIdUtil.getDeviceId(this);
        // initialHttp installs the shared OkHttpUtils client, and regain starts the foreground
        // counting; both run once per process start.
        initialHttp();
        regain();
    }

    /**
     * okhttp初始化，添加连接、读取时间
     */
    public void initialHttp() {
        // OkHttpUtils is handed this client, so its requests use these connect and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)///10s链接超时
                .readTimeout(30000L, TimeUnit.MILLISECONDS) //30s读取超时
                .build();
        //okhttputil初始化
        OkHttpUtils.initClient(okHttpClient);
    }

    public List<String> getName() {
        return name;
    }

    public void setName(List<String> name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNideshopId() {
        return nideshopId;
    }

    public void setNideshopId(int nideshopId) {
        this.nideshopId = nideshopId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<EntryinFormationEntiy> getEntryinFormation() {
        return entryinFormation;
    }

    public void setEntryinFormation(ArrayList<EntryinFormationEntiy> entryinFormation) {
        this.entryinFormation = entryinFormation;
    }

    /**
     * Posts a notification that has the fixed title string and uses title as its body text;
     * tapping it opens MainActivity and removes it. Because the id is always 0, each call replaces
     * the notification shown before. FLAG_CANCEL_CURRENT with request code 1 replaces the earlier
     * PendingIntent as well.
     */
    public static void showNotification(Context context, String tickerText, String title, Intent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.huye))
                .setSmallIcon(R.mipmap.huye)//图标显示在这里
                .setTicker(tickerText)//信息缩略 弹出一小段论断 就像app 提醒你有一条信息 但是没有把信息展示给你 只是show出来消失了
                .setContentTitle("这是一个通知的标题")//标题
                .setContentText(title)//内容
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)  //设置单击通知回执后 自动删除
                .setOngoing(false)  //设置是否显示为一个正在进行的通知
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        Intent intent1 = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        //3、获取NotificationManager实例
        NotificationManager notifyManger = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        //4、构建通知
        Notification notification = builder.build();
        //5、发动通知的唯一Id
        notifyManger.notify(0, notification);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, the earliest application callback, before classes from
        // secondary dex files are needed.
        MultiDex.install(this);
        // The posted task re-enters Looper.loop() in an endless loop on the main thread. An
        // exception thrown while handling a main-thread message is logged, and message processing
        // continues instead of ending the process.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        Log.d("TAG", "Looper.loop(): " + e.getMessage());
                    }
                }
            }
        });

        // An uncaught exception reaching this default handler is only logged; the thread it came
        // from still ends.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
                Log.d("TAG", "UncaughtExceptionHandler: " + e.getMessage());
            }
        });
    }

    private Handler handler = new Handler();
    private int progressStatus = 0;
    private static final String TAG = "FloatWindow";
    /**
     * Logs whether the floating window permission request succeeded or failed.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d(TAG, "onSuccess");
        }

        @Override
        public void onFail() {
            Log.d(TAG, "onFail");
        }
    };


    private ViewStateListener mViewStateListener = new ViewStateListener() {
        @Override
        public void onPositionUpdate(int x, int y) {
            // When y leaves the screen, at or below heightPixels or negative, the window is moved
            // back with the same updateX and updateY calls. With heightPixels 1920, a y of 2000 or
            // -5 triggers the move, and a y of 500 does not.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int ce = dm.heightPixels;
            if (y >= ce) {
                FloatWindow.get().updateX(10);
                FloatWindow.get().updateY(1, 0.3f);
            } else if (y < 0) {
                FloatWindow.get().updateX(10);
                FloatWindow.get().updateY(1, 0.3f);
            }
            Log.d(TAG, "onPositionUpdate: x=" + x + " y=" + y + "ce=" + ce);
        }

        @Override
        public void onShow() {
            Log.d(TAG, "onShow");
        }

        @Override
        public void onHide() {
            Log.d(TAG, "onHide");
        }

        @Override
        public void onDismiss() {
            Log.d(TAG, "onDismiss");
        }

        @Override
        public void onMoveAnimStart() {
            Log.d(TAG, "onMoveAnimStart");
        }

        @Override
        public void onMoveAnimEnd() {
            Log.d(TAG, "onMoveAnimEnd");
        }

        @Override
        public void onBackToDesktop() {
            Log.d(TAG, "onBackToDesktop");
        }
    };
}
