/*
 * Shows one question with one of its answers, the comments on that answer, and controls to collect
 * the question, like the answer, follow its author, comment, report, share to WeChat and tip the
 * answerer. getInfo fetches the question by the question id and reply id from the launching
 * intent, stores it in quesitionDO and fills the views. onResume, pull to refresh, a finished edit
 * and a completed payment each run it again. Most actions read quesitionDO.getReplyVo(), so they
 * need an answer to have been loaded. Comments are paged through currentPage, which goes back to 1
 * whenever the first page is reloaded. Tipping runs as a chain of dialogs: amount, payment method,
 * a verification code for balance payment, then orderConfir, which hands off to the WeChat or
 * Alipay SDK.
 */
package com.zalnetor.android.question;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.TbCommentEntiy;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.util.LollipopFixedWebView;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zalnetor.android.util.VerifyCodeView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDetailActivity extends AppCompatActivity {
    private static final String TAG = "QuestionDetailActivity";
    @BindView(R.id.img_fanghui)
    ImageView imgFanghui;
    @BindView(R.id.img_guanzhu)
    ImageView imgGuanzhu;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_wen_ti)
    TextView tvWenTi;
    @BindView(R.id.img_circle)
    CircleImageView imgCircle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_da_shan)
    TextView tvDaShan;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.gv_pic)
    MyGridView gvPic;
    @BindView(R.id.tv_zan_numer)
    TextView tvZanNumer;
    @BindView(R.id.img_zan)
    ImageView imgZan;
    @BindView(R.id.ly_zan)
    LinearLayout lyZan;
    @BindView(R.id.tv_dian_zan_numer)
    TextView tvDianZanNumer;
    /**
     * Despite its prefix this is an ImageView, a second like icon that is always set together with
     * imgZan.
     */
    @BindView(R.id.ly_dian_zan)
    ImageView lyDianZan;
    @BindView(R.id.lv_pinglun)
    ListViewForScrollView lvPinglun;
    @BindView(R.id.tv_hava_ping)
    TextView tvHavaPing;
    @BindView(R.id.tv_jubao)
    TextView tvJubao;
    @BindView(R.id.ly_guanzhu)
    LinearLayout lyGuanzhu;
    /**
     * Web view that shows the answer's HTML content when the answer's content type is not 1;
     * otherwise it is hidden and tvContent shows the summary.
     */
    @BindView(R.id.goods_detail_content)
    LollipopFixedWebView goods_detail_content;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.rl_show_pinlu)
    RelativeLayout rlShowPinlu;
    @BindView(R.id.ly_show_question)
    LinearLayout lyShowQuestion;
    @BindView(R.id.tv_shan_jin)
    TextView tvShanJin;
    @BindView(R.id.tv_look_que)
    TextView tvLookQue;
    @BindView(R.id.tv_is_guan)
    TextView tv_is_guan;
    @BindView(R.id.img_jia)
    ImageView img_jia;
    @BindView(R.id.tv_pinglu)
    TextView tvPinglu;
    @BindView(R.id.ly_da_shan)
    LinearLayout lyDaShan;
    @BindView(R.id.ly_vip)
    LinearLayout lyVip;

    private int index = -1;
    /**
     * Comma-terminated list of the report reasons ticked in reportDialog, for example two picks
     * give "A,B,". It is reset to empty each time the dialog opens and is sent unchanged as the
     * tag by jubao.
     */
    private String reportName = "";
    private MyAdapter myAdapter1;
    /**
     * Adapter over tbCommentEntiys, rebuilt by setComments on each first-page load.
     * listCommentMore appends to it and skips the append while it is still null.
     */
    private MyAdapter myAdapter3;
    /**
     * Login token read from the loginToken preferences, or null when none is stored. It is sent
     * with each server call, as a parameter, form field or query string.
     */
    private String TokenID;
    /**
     * Position of the highlighted amount in the tip grid, with -1 meaning none. It is kept between
     * openings of the tip dialog, so the last pick stays highlighted.
     */
    private int index1 = -1;
    /**
     * Set either from the id of a preset grid item or from a typed whole number, and sent as the
     * money field by orderConfir.
     */
    private int priceShan = 0;//打赏多少的金额
    /**
     * Preset tip amounts added in onCreate. Each entry's id is the amount that becomes priceShan,
     * and its text is the label shown in the grid.
     */
    private List<NameTEext> nameTEexts3 = new ArrayList<>();
    /**
     * Question id from the intent extra "id", 0 when absent. It is replaced by the id returned
     * from the answer editor and is used in the info request, the share link and the favorite
     * calls.
     */
    private int problemId = 0;
    /**
     * Answer id passed to the info request and into the share link. It starts from the intent
     * extra and is replaced by the editor's result; jubao falls back to it when no answer is
     * loaded.
     */
    private int problemReplyId = 0;
    /**
     * These three flags mirror the collected, followed and liked states. getInfo sets them from
     * the server's values, and taps flip them before sending the matching request.
     */
    private boolean isFavorite = false;
    private boolean isFollowing = false;
    private boolean isZan = false;
    /**
     * Replaced as a whole by each successful getInfo; click handlers and dialogs read it at the
     * time they run, so they act on the most recent load.
     */
    private QuesitionDO quesitionDO = new QuesitionDO();
    /**
     * Holds the first page of comments as parsed by listComment. It is passed to myAdapter3, and
     * its size is the insert position for pages added by listCommentMore.
     */
    private ArrayList<TbCommentEntiy> tbCommentEntiys = new ArrayList<>();
    /**
     * Copied from Data.mobile in onCreate and shown, masked by Data.settingphone, in the
     * verification-code dialog.
     */
    private String phone;
    private RefreshLayout mRefreshLayout;
    /**
     * Last comment page asked for. It is 1 after any first-page load, rises before each load-more
     * request and drops back by one when that request fails.
     */
    private int currentPage = 1;
    /**
     * Share thumbnail written by returnBitMap's background thread. While it is null, weiChat uses
     * the bundled image instead.
     */
    private Bitmap bitmap = null;
    private int falg = 0;
    private MyAdapter myAdapter;

    /**
     * Reads the token and ids, shows the loading dialog, binds views, fills the tip presets and
     * wires the refresh layout; the first data load comes from onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        StatusBarUtil1.setStatusBarMode(QuestionDetailActivity.this, false, R.color.colorBlankTou);
        // getString returns null when no token was saved, and that null is then passed along with
        // every request.
        TokenID = getSharedPreferences("loginToken", MODE_PRIVATE).getString("TokenID", null);
        // Both ids default to 0 when the launching intent lacks the extra.
        problemId = getIntent().getIntExtra("id", 0);
        problemReplyId = getIntent().getIntExtra("problemReplyId", 0);
        Log.e("输出的id是什么", String.valueOf(problemId));
        Log.e("problemReplyId", String.valueOf(problemReplyId));
        phone = Data.mobile;
        // Shown before the views are bound and dismissed by the first getInfo response or error.
        mProgressDialog = ProgressDialog.show(QuestionDetailActivity.this, null, "正在加载...");
        // The binding must happen before getInfo's response handler runs, because that handler
        // writes to the bound views.
        ButterKnife.bind(QuestionDetailActivity.this);
        // Five presets are added once per activity instance, for example the third entry has id 10
        // and label "10元".
        nameTEexts3.add(new NameTEext(1, "1元"));
        nameTEexts3.add(new NameTEext(5, "5元"));
        nameTEexts3.add(new NameTEext(10, "10元"));
        nameTEexts3.add(new NameTEext(15, "15元"));
        nameTEexts3.add(new NameTEext(20, "20元"));
        // Only wires the listeners here; no request is sent until onResume or a pull gesture.
        listMore();
    }

    /**
     * Sets up pull to refresh, which reloads the question and the first comment page, and load
     * more, which asks for the next comment page.
     */
    private void listMore() {
        mRefreshLayout = findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once, before the requests return, so it gives no sign
                // of whether the reload worked.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                // listComment reads getReplyVo().getId(), so it only runs once an answer is held;
                // getInfo also reloads comments itself when its response carries an answer.
                if(quesitionDO.getReplyVo() != null){
                    listComment();
                }
                getInfo();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // As with refresh, the footer is closed at once rather than when the page arrives.
                mRefreshLayout.finishLoadMore(true);
                // The page counter is raised before the request, so the first load more asks for
                // page 2; it is lowered again if the request fails or returns another status.
                currentPage++;
                // listCommentMore also reads the answer's id, hence the same guard as refresh.
                if(quesitionDO.getReplyVo() != null){
                    listCommentMore(currentPage);
                }
            }
        });
    }

    /**
     * Starts a thread that opens the URL, decodes the stream into the bitmap field and closes it.
     * The method returns the field as it is at the moment of the call, without waiting for the
     * thread. getInfo ignores the return value, and weiChat reads the field later.
     */
    public Bitmap returnBitMap(final String url) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    // A malformed URL ends the thread at once and leaves the field unchanged.
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }

                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode, which leaves weiChat on
                    // its fallback image.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        return bitmap;
    }

    /**
     * Binds the URL list to the grid, loading each cell with Glide. A tap opens the photo pager
     * over the whole list at the tapped index, with saving enabled.
     */
    private void setPic(final ArrayList<String> pic, MyAdapter myAdapter, final MyGridView gv_pic) {
        gv_pic.setAdapter(new MyAdapter<String>(pic, R.layout.item_picture_list) {
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                holder.setImageGlidURl(R.id.img_pic, obj);
                holder.setOnClickListener(R.id.img_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getItemPosition is read when the tap happens, so the pager starts at the
                        // tapped picture, for example the second cell opens at index 1.
                        new PhotoPagerConfig.Builder(QuestionDetailActivity.this)
                                .setBigImageUrls(pic)
                                .setSavaImage(true)
                                .setPosition(holder.getItemPosition()).setOpenDownAnimate(false)
                                .build();
                    }
                });
            }
        });
    }

    /**
     * Taps on the star, like, follow and similar controls flip a local flag first and then send
     * the request for the new state; only the star's flag is rolled back if the request fails.
     */
    @OnClick({R.id.img_fanghui, R.id.img_share, R.id.img_guanzhu, R.id.tv_shan_jin, R.id.ly_guanzhu, R.id.tv_pinglu, R.id.ly_da_shan, R.id.ly_zan, R.id.ly_dian1, R.id.tv_look_que, R.id.tv_edit, R.id.rv_dian, R.id.tv_jubao})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_edit:
                //编辑我的回答
                intent.setClass(getApplication(), SaveQuestionActivity.class);
                // Needs a loaded answer: its id goes in the extra named problemId and the question
                // id in "id". The editor's reply comes back through onActivityResult under request
                // code 1200.
                intent.putExtra("problemId", quesitionDO.getReplyVo().getId());
                intent.putExtra("id", problemId);
                startActivityForResult(intent, 1200);
                break;
            case R.id.img_fanghui:
                // When Data.nitifiy is 1 the back arrow opens IndexActivity and this screen stays
                // in the stack; otherwise the screen finishes and the flag is reset to 0.
                if (Data.nitifiy == 1) {
                    intent.setClass(getApplication(), IndexActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    Data.nitifiy = 0;
                }
                break;

            case R.id.tv_jubao:
                // 举报这条回答
                reportDialog();
                break;
            case R.id.img_share:
                shareDialog();
                //分享
                break;
            case R.id.img_guanzhu:
                isFavorite = !isFavorite;
                if (isFavorite) {
                    saveFavorite(1);
                } else {
                    saveFavorite(0);
                }

                break;

            case R.id.ly_da_shan:
                pricreDialog();
                //打赏
                break;
            case R.id.ly_zan:
                // The like row, ly_dian1 and rv_dian share the same toggle, so a tap on any of
                // them flips the same isZan state and sends the matching request.
                isZan = !isZan;
                if (isZan) {
                    saveZan(1);
                } else {
                    saveZan(0);
                }
                break;
            case R.id.ly_dian1:
                isZan = !isZan;
                if (isZan) {
                    saveZan(1);
                } else {
                    saveZan(0);
                }
                break;
            case R.id.rv_dian:
                isZan = !isZan;
                if (isZan) {
                    saveZan(1);
                } else {
                    saveZan(0);
                }
                break;
            case R.id.ly_guanzhu:
                // followAuthor and unfollowAuthor send nothing when no answer is loaded, but the
                // flag is flipped regardless.
                isFollowing = !isFollowing;
                if (isFollowing) {
                    followAuthor();
                } else {
                    unfollowAuthor();
                }
                break;
            case R.id.tv_pinglu:
                //评论
                fabuDialog();
                break;
            case R.id.tv_look_que:
                //全部答案
                Intent intent1 = new Intent();
                // A fresh Intent carries only the question id to the list of all answers.
                intent1.setClass(getApplication(), QuestionMoreActivity.class);
                intent1.putExtra("id", problemId);
                startActivity(intent1);
                break;
            case R.id.tv_shan_jin:
                //写回答
                intent.setClass(getApplication(), SaveQuestionActivity.class);
                // Uses the same request code as editing, so a new or edited answer comes back
                // through the same branch of onActivityResult.
                intent.putExtra("id", problemId);
                startActivityForResult(intent, 1200);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the answer editor started with request code 1200; result code 1100 carries the new
     * reply id and question id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1200:
                if (resultCode == 1100) {
                    problemReplyId = data.getIntExtra("problemReplyId", 0);
                    problemId = data.getIntExtra("id", 0);
                    Log.e("当前这个人的",String.valueOf(problemReplyId));
                    Log.e("问题id",String.valueOf(problemId));
                    // Reloads here only when the returned reply id is 0. Otherwise the new ids are
                    // stored and the reload comes from onResume, which runs after this callback
                    // when the screen comes back.
                    if (problemReplyId == 0) {
                        getInfo();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the question on the first start and on every return from another screen or app,
     * including the editor and the payment apps.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    /**
     * Created in onCreate; later dismiss calls on a dialog that is already closed have no effect,
     * so each getInfo path can call it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Sends the token, question id and reply id. On status 1 it parses data with fastjson into
     * quesitionDO and refreshes the views on the UI thread; any other status or a JSON error only
     * closes the loading dialog.
     */
    private void getInfo() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/info")
                .addParams("TokenID", TokenID)
                .addParams("id", String.valueOf(problemId))
                .addParams("problemReplyId", String.valueOf(problemReplyId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgressDialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    int status = jsonObject1.getInt("status");
                    if (status == 1) {
                        JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                        quesitionDO = JSON.parseObject(jsonObject2.toString(), QuesitionDO.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading dialog is created in onCreate and dismissed here on
                                // success, or in onError or on another status.
                                mProgressDialog.dismiss();
                                //问题图片列表
                                if (quesitionDO.getPictures() != null && !quesitionDO.getPictures().equals("")) {
                                    // Pictures arrive as one comma-separated string, so
                                    // "a.jpg,b.jpg" becomes two grid cells. Nothing is bound when
                                    // the value is null or empty.
                                    ArrayList<String> arrayListImages = new ArrayList<>();
                                    String[] urls = quesitionDO.getPictures().split(",");
                                    for (int i = 0; i < urls.length; i++) {
                                        arrayListImages.add(urls[i]);
                                    }
                                    Log.e("有没有数据",arrayListImages.toString());
                                    setPic(arrayListImages, myAdapter, gvPic);
                                }
                                //收藏
                                if (quesitionDO.getIsFavorite() == 0) {
                                    // The star icon follows the server's value on every load, for
                                    // example 0 shows the outline icon and any other value shows
                                    // the filled one.
                                    imgGuanzhu.setImageResource(R.mipmap.collection);
                                    // isFavorite tracks whether the question is collected so the
                                    // next tap on the star sends the opposite request.
                                    isFavorite = false;
                                } else {
                                    imgGuanzhu.setImageResource(R.mipmap.collection_fill);
                                    isFavorite = true;
                                }
                                //问题
                                tvWenTi.setText(quesitionDO.getContent());
                                //查看答案个数
                                tvLookQue.setText("查看" + quesitionDO.getReplyCount() + "个答案");
                                // The answer count is joined into the label as it stands, so 3
                                // reads 查看3个答案. Without an answer the answer block and comment
                                // area are hidden, and no answer field is read.
                                if (quesitionDO.getReplyVo() != null) {
                                    // Each load resets paging and fetches the first comment page
                                    // for the answer just received.
                                    currentPage = 1;
                                    listComment();
                                    // A non-zero amount shows what this user has already tipped on
                                    // the answer, for example 5 reads 您已经打赏5元; zero hides the
                                    // line.
                                    if (quesitionDO.getReplyVo().getMyRewardMoney() != 0) {
                                        tvDaShan.setText("您已经打赏" + quesitionDO.getReplyVo().getMyRewardMoney() + "元");
                                        tvDaShan.setVisibility(View.VISIBLE);
                                    } else {
                                        tvDaShan.setVisibility(View.GONE);
                                    }
                                    //显示编辑还是举报
                                    if (quesitionDO.getReplyVo().getIsMy() == 1) {
                                        tv_edit.setVisibility(View.VISIBLE);
                                        tvJubao.setVisibility(View.GONE);
                                    } else {
                                        tv_edit.setVisibility(View.GONE);
                                        tvJubao.setVisibility(View.VISIBLE);
                                    }
                                    //答案首图，用作分享缩略图
                                    if (Utils.checkFalseEmpty(quesitionDO.getReplyVo().getPictures())) {
                                        String[] urls = quesitionDO.getReplyVo().getPictures().split(",");
                                        returnBitMap(urls[0]);
                                    }
                                    // The span starts at indexOf("【"), which is 0, and ends at the
                                    // prefix length 6, so characters 0 to 5 are red. The styled
                                    // text is used only when getIsAdopt() is 1; otherwise the
                                    // plain summary is shown.
                                    String str = "【最佳答案】" + quesitionDO.getReplyVo().getSummary();
                                    SpannableString spannableString = new SpannableString(str);
                                    ForegroundColorSpan redSpan =
                                            new ForegroundColorSpan(Color.parseColor("#FF4D4D"));
                                    // The red span runs from the opening bracket to the end of the
                                    // prefix, so only the "【最佳答案】" prefix is coloured.
                                    spannableString.setSpan(redSpan, str.indexOf("【"),
                                            "【最佳答案】".length(),
                                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    if (quesitionDO.getReplyVo().getIsAdopt() == 1) {
                                        tvContent.setText(spannableString);
                                    } else {
                                        tvContent.setText(quesitionDO.getReplyVo().getSummary());
                                    }
                                    //头像
                                    new GlideImageLoader().displayImage(getApplication(), quesitionDO.getReplyVo().getUHeadimgurl(), imgCircle);

                                    //昵称
                                    tvName.setText(quesitionDO.getReplyVo().getUName());
                                    //等级
                                    tvLevel.setText(quesitionDO.getReplyVo().getGradeName());
                                    //时间
                                    tvTime.setText(Utils.stampToDate2(quesitionDO.getReplyVo().getCreatedAt()));
                                    //是否关注
                                    if (quesitionDO.getReplyVo().getIsAttentionUser() == 0) {
                                        lyGuanzhu.setBackgroundResource(R.drawable.bt_company_bk_success);
                                        tv_is_guan.setText("关注");
                                        img_jia.setVisibility(View.VISIBLE);
                                        tv_is_guan.setTextColor(Color.parseColor("#ffffffff"));
                                        isFollowing = false;
                                    } else {
                                        lyGuanzhu.setBackgroundResource(R.drawable.class_bt_search);
                                        tv_is_guan.setText("已关注");
                                        tv_is_guan.setTextColor(Color.parseColor("#999999"));
                                        img_jia.setVisibility(View.GONE);
                                        isFollowing = true;
                                    }
                                    //点赞
                                    tvZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                    tvDianZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                    if (quesitionDO.getReplyVo().getIsLike() == 0) {
                                        tvZanNumer.setTextColor(Color.parseColor("#999999"));
                                        tvDianZanNumer.setTextColor(Color.parseColor("#999999"));
                                        imgZan.setImageResource(R.mipmap.que_zan);
                                        lyDianZan.setImageResource(R.mipmap.que_zan);
                                        isZan = false;
                                    } else {
                                        imgZan.setImageResource(R.mipmap.que_zan_fill);
                                        lyDianZan.setImageResource(R.mipmap.que_zan_fill);
                                        isZan = true;
                                        tvZanNumer.setTextColor(Color.parseColor("#FF4D4D"));
                                        tvDianZanNumer.setTextColor(Color.parseColor("#FF4D4D"));
                                    }

                                    // Content type 1 shows the summary text with the answer's
                                    // pictures in a grid; any other type hides that text and loads
                                    // the answer's HTML into the web view.
                                    if (quesitionDO.getReplyVo().getContentType() == 1) {
                                        if (Utils.checkFalseEmpty(quesitionDO.getReplyVo().getPictures())) {
                                            ArrayList<String> arrayListImages = new ArrayList<>();
                                            String[] urls = quesitionDO.getReplyVo().getPictures().split(",");
                                            for (int i = 0; i < urls.length; i++) {
                                                arrayListImages.add(urls[i]);
                                            }
                                            setPic(arrayListImages, myAdapter1, myGridView);
                                        }
                                        goods_detail_content.setVisibility(View.GONE);
                                        tvContent.setVisibility(View.VISIBLE);
                                    } else {
                                        tvContent.setVisibility(View.GONE);
                                        goods_detail_content.setVisibility(View.VISIBLE);
                                        goods_detail_content.loadDataWithBaseURL(null, quesitionDO.getReplyVo().getContent(), "text/html", "UTF-8", null);
                                    }
                                    lyShowQuestion.setVisibility(View.VISIBLE);
                                    rlShowPinlu.setVisibility(View.VISIBLE);
                                } else {
                                    lyShowQuestion.setVisibility(View.GONE);
                                    rlShowPinlu.setVisibility(View.GONE);
                                }
                                //赏金
                                if (quesitionDO.getBounty() != null && quesitionDO.getBounty().intValue() != 0) {
                                    tvShanJin.setText(" 写回答获取" + quesitionDO.getBounty() + "元赏金");
                                } else {
                                    tvShanJin.setText(" 写回答");
                                }
                            }
                        });
                    } else {
                        mProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                }
            }
        });
    }


    //分享的Dialog
    private void shareDialog() {
        // Bottom sheet with four share targets, of which the last two are hidden. ly_1 sends to a
        // chat with flag 0 and ly_2 to the timeline with flag 1, both through weiChat.
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.item_goods_detail_share, null);
        LinearLayout ly_1 = inflate.findViewById(R.id.ly_1);
        LinearLayout ly_2 = inflate.findViewById(R.id.ly_2);
        LinearLayout ly_3 = inflate.findViewById(R.id.ly_3);
        LinearLayout ly_4 = inflate.findViewById(R.id.ly_4);
        ly_3.setVisibility(View.GONE);
        ly_4.setVisibility(View.GONE);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        // Zero padding, bottom gravity, full width and a transparent decor make the dialog sit
        // flush at the bottom of the screen; the other dialogs in this class repeat these steps.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    weiChat(1);
                    dialog.dismiss();
                } catch (IOException e) {
                    // weiChat declares IOException, so it is rethrown unchecked here, and the
                    // dismiss below is then never reached.
                    throw new RuntimeException(e);
                }
            }
        });
        ly_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    weiChat(0);
                    dialog.dismiss();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Builds a WeChat web-page message for this question and answer and sends it to a chat or the
     * timeline depending on flag. If WeChat is not installed it returns without sending anything.
     */
    private void weiChat(int flag) throws IOException {
        IWXAPI api = WXAPIFactory.createWXAPI(QuestionDetailActivity.this, Data.api);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {//先判断手机端是否安装
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The link carries both ids, so a question opened without a reply id shares a link with
        // problemReplyId=0.
        webpage.webpageUrl = "https://share.example/QuestionAnswer.html?id=" + problemId + "&problemReplyId=" + problemReplyId;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The title puts the tags after 【+ and before 】, followed by the question text.
        msg.title = "【+" + quesitionDO.getTags() + "】" + quesitionDO.getContent();
        // Without an answer, the description invites answers, naming the bounty when it is
        // non-null and non-zero, and the bundled image serves as the thumbnail.
        if (quesitionDO.getReplyVo() == null) {
            if (quesitionDO.getBounty() != null && quesitionDO.getBounty().intValue() != 0) {
                msg.description = quesitionDO.getBounty() + "元赏金 等你来回答";
            } else {
                msg.description = "等你来回答";
            }
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.huye);
            msg.thumbData = InformationDetails.bmpToByteArray(bmp, true);
        } else {
            msg.description = quesitionDO.getReplyVo().getSummary();
            // With an answer, its summary is the description. The downloaded first picture is
            // scaled to 120 by 150 for the thumbnail, or the bundled image is used while the
            // download has not filled the field.
            if (bitmap == null) {
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.huye);
                msg.thumbData = InformationDetails.bmpToByteArray(bmp, true);
            } else {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                msg.thumbData = InformationDetails.bmpToByteArray(thumbBmp, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 targets a chat session, and any other value targets the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * favorite 1 collects the question and 0 removes it; the star icon only changes when the
     * server returns status 1, otherwise the star's flag is set back.
     */
    private void saveFavorite(final int favorite) {
        String url;
        if (favorite == 1) {
            url = "/api/v2/problem/favorite";
        } else {
            //删除
            url = "/api/v2/problem/favoriteDel";
        }
        OkHttpUtils.post().url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", TokenID)
                .addParams("problemId", String.valueOf(problemId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error restores the flag to its state before the tap: after a failed
                // collect (favorite 1) it becomes false, after a failed removal it becomes true.
                QuestionDetailActivity.this.isFavorite = favorite != 1;
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // The icon changes only on status 1, so the star shows a state the server has
                    // confirmed.
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (favorite == 1) {
                                    ToastUtil.makeText(getApplication(), "收藏问题成功");
                                    imgGuanzhu.setImageResource(R.mipmap.collection_fill);
                                } else {
                                    ToastUtil.makeText(getApplication(), "取消收藏问题成功");
                                    imgGuanzhu.setImageResource(R.mipmap.collection);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                QuestionDetailActivity.this.isFavorite = favorite != 1;
                                if (favorite == 1) {
                                    ToastUtil.makeText(getApplication(), "收藏问题失败");
                                } else {
                                    ToastUtil.makeText(getApplication(), "取消收藏问题失败");
                                }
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
     * like 1 likes the shown answer and 0 cancels the like; it needs an answer to be loaded.
     */
    private void saveZan(final int like) {
        String url;
        if (like == 1) {
            url = "/api/v2/problem/like";
        } else {
            //删除
            url = "/api/v2/problem/cancelLike";
        }
        OkHttpUtils.post().url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", TokenID)
                .addParams("problemReplyId", String.valueOf(quesitionDO.getReplyVo().getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (like == 1) {
                                    imgZan.setImageResource(R.mipmap.que_zan_fill);
                                    lyDianZan.setImageResource(R.mipmap.que_zan_fill);
                                    // The count is changed locally by one instead of reloaded, for
                                    // example 7 becomes 8, and both counters and icons switch to
                                    // the liked style.
                                    quesitionDO.getReplyVo().setLikeCount(quesitionDO.getReplyVo().getLikeCount() + 1);
                                    tvZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                    tvDianZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                    tvZanNumer.setTextColor(Color.parseColor("#FF4D4D"));
                                    tvDianZanNumer.setTextColor(Color.parseColor("#FF4D4D"));
                                } else {
                                    // A cancel at count 0 leaves icons and count as they are, so
                                    // the local count does not go below zero.
                                    if (quesitionDO.getReplyVo().getLikeCount() != 0) {
                                        quesitionDO.getReplyVo().setLikeCount(quesitionDO.getReplyVo().getLikeCount() - 1);
                                        imgZan.setImageResource(R.mipmap.que_zan);
                                        lyDianZan.setImageResource(R.mipmap.que_zan);
                                        tvZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                        tvDianZanNumer.setText("点赞" + quesitionDO.getReplyVo().getLikeCount());
                                        tvZanNumer.setTextColor(Color.parseColor("#999999"));
                                        tvDianZanNumer.setTextColor(Color.parseColor("#999999"));
                                    }
                                }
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
     * Posts a follow of the answer's author, sending type 用户 with the author's user id. On status
     * 1 it switches the button to the followed style and sets isFollowing; without an answer it
     * sends nothing.
     */
    private void followAuthor() {
        if (quesitionDO.getReplyVo() != null) {
            OkHttpUtils.post().url(Data.getInstance().getUrl() + "/api/v2/attention/create")
                    .addParams("TokenID", TokenID)
                    .addParams("id", String.valueOf(quesitionDO.getReplyVo().getUserId()))
                    .addParams("type", "用户")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "关注成功");
                                    lyGuanzhu.setBackgroundResource(R.drawable.class_bt_search);
                                    tv_is_guan.setText("已关注");
                                    tv_is_guan.setTextColor(Color.parseColor("#999999"));
                                    img_jia.setVisibility(View.GONE);
                                    isFollowing = true;
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "关注失败");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void unfollowAuthor() {
        if (quesitionDO.getReplyVo() != null) {
            // The DELETE call here takes its fields as a prebuilt request body, so the same three
            // fields as followAuthor are copied from a map into a FormBody.
            FormBody.Builder fb = new FormBody.Builder();
            Map<String, String> listParams = new HashMap<>();
            listParams.put("TokenID", TokenID);
            listParams.put("id", String.valueOf(quesitionDO.getReplyVo().getUserId()));
            listParams.put("type", "用户");
            // HashMap iteration order is not fixed, so the form fields may be sent in any order.
            for (String key : listParams.keySet()) {
                fb.add(key, listParams.get(key));
            }
            RequestBody requestBody = fb.build();

            // On status 1 it restores the unfollowed style; another status only shows a toast, and
            // a network error does nothing.
            OkHttpUtils.delete().url(Data.getInstance().getUrl() + "/api/v2/attention/destroy")
                    .requestBody(requestBody)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "取消关注成功");
                                    lyGuanzhu.setBackgroundResource(R.drawable.bt_company_bk_success);
                                    tv_is_guan.setText("关注");
                                    tv_is_guan.setTextColor(Color.parseColor("#ffffffff"));
                                    img_jia.setVisibility(View.VISIBLE);
                                    isFollowing = false;
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "取消关注失败");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //评论
    private void fabuDialog() {
        // Bottom sheet with one text field. The button submits the trimmed text and closes the
        // dialog whether or not the text is accepted.
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.fabu_dialog, null);
        final EditText et_comment = inflate.findViewById(R.id.et_comment);
        TextView tv_fabu = inflate.findViewById(R.id.tv_fabu);
        tv_fabu.setText("确定");
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_fabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the text is empty, postQuesitonComments shows a toast, after this dialog has
                // already closed.
                postQuesitonComments(et_comment.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    //评论
    private void postQuesitonComments(String content) {
        // Utils.checkFalseEmpty decides whether there is content; when it returns false only a
        // toast is shown and no request is sent.
        if (!Utils.checkFalseEmpty(content)) {
            Toast.makeText(getApplication(), "内容不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Sends JSON with content and the answer's id, with the token in the query string,
            // through a new OkHttpClient for each call instead of OkHttpUtils.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", content);
                // Reading the answer's id needs a loaded answer; comments always attach to the
                // shown answer.
                jsonObject.put("problemReplyId", quesitionDO.getReplyVo().getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient mOkHttpClient = new OkHttpClient();
            RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
            final Request request = new Request.Builder()
                    .url(Data.getInstance().getUrl() + "/api/v2/problem/saveComment?TokenID=" + TokenID)
                    .post(body)
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "服务器繁忙");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.getString("status");
                        String message = object.getString("message");
                        // Here status is read as a string and compared with "1", whereas most
                        // other calls read it as an int.
                        if (status.equals("1")) {
                            // On success the first page of comments is reloaded so the new comment
                            // appears, and paging starts again from it.
                            currentPage = 1;
                            // Reloading page 1 rebuilds the adapter, so any pages added earlier by
                            // load more are dropped from the list.
                            listComment();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "提交评论成功");
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "提交评论失败");
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    //举报
    private void reportDialog() {
        // Each opening starts with no reasons picked, matching the fresh list of unticked reasons
        // built below.
        reportName = "";
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.item_que_report_dialog, null);
        ListView lv_report = inflate.findViewById(R.id.lv_report);
        final ArrayList<NameTEext> nameTEexts = new ArrayList<>();
        // Seven reasons, each unticked; all share id 1, and only the name and the flag are used
        // below.
        nameTEexts.add(new NameTEext(1, "低俗色情", false));
        nameTEexts.add(new NameTEext(1, "广告软文", false));
        nameTEexts.add(new NameTEext(1, "歧视言论", false));
        nameTEexts.add(new NameTEext(1, "暴力、血腥、政治敏感等违法内容", false));
        nameTEexts.add(new NameTEext(1, "内容不实", false));
        nameTEexts.add(new NameTEext(1, "侵权（抄袭、侵犯名誉等）", false));
        nameTEexts.add(new NameTEext(1, "其他问题", false));
        final MyAdapter myAdapter = new MyAdapter<NameTEext>(nameTEexts, R.layout.item_que_report_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.tv_choose, obj.getName());
                // Ticked rows show the check mark with grey text; the others hide it and use dark
                // text.
                if (obj.isFlag()) {
                    holder.setVisibility(R.id.sure, View.VISIBLE);
                    holder.setTextColor(R.id.tv_choose, Color.parseColor("#999999"));
                } else {
                    holder.setVisibility(R.id.sure, View.GONE);
                    holder.setTextColor(R.id.tv_choose, Color.parseColor("#333333"));
                }
            }
        };
        lv_report.setAdapter(myAdapter);
        lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A tap toggles a reason. Ticking appends "name," to reportName and unticking
                // removes that text, for example ticking 广告软文 then 内容不实 gives "广告软文,内容不实,", and
                // unticking the first leaves "内容不实,".
                if (!nameTEexts.get(position).isFlag()) {
                    nameTEexts.get(position).setFlag(true);
                    reportName = reportName + nameTEexts.get(position).getName() + ",";
                } else {
                    nameTEexts.get(position).setFlag(false);
                    if (reportName != null) {
                        reportName = reportName.replaceAll(nameTEexts.get(position).getName() + ",", "");
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });

        TextView tv_success = inflate.findViewById(R.id.tv_success);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only when at least one reason is ticked; otherwise a toast asks for
                // content and the dialog stays open.
                if (Utils.checkFalseEmpty(reportName)) {
                    jubao();
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(getApplication(), "举报内容不能为空");
                }
            }
        });
        dialog.show();
    }


    /**
     * Always asks for page 1 with 10 items for the current answer. On status 1 it replaces
     * tbCommentEntiys and rebuilds the adapter through setComments; errors and other statuses
     * leave the list as it was.
     */
    private void listComment() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/commentList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("problemReplyId", String.valueOf(quesitionDO.getReplyVo().getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    int status = jsonObject1.getInt("status");
                    if (status == 1) {
                        JSONArray jsonArray = jsonObject1.getJSONArray("list");
                        tbCommentEntiys = (ArrayList<TbCommentEntiy>) JSON.parseArray(jsonArray.toString(), TbCommentEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setComments();
                                // The header switches between the empty prompt and the 全部评论 title
                                // depending on whether the first page has any comments.
                                if (tbCommentEntiys == null || tbCommentEntiys.isEmpty()) {
                                    tvHavaPing.setText(" 前排没有人，赶紧占领沙发吧");
                                } else {
                                    tvHavaPing.setText("—— 全部评论 ——");
                                }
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
     * The parameter shadows the field and keeps the page number as it was when this request
     * started, which the callbacks compare against the field.
     */
    private void listCommentMore(int currentPage){
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/commentList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(currentPage))
                .addParams("pageSize", "10")
                .addParams("problemReplyId", String.valueOf(quesitionDO.getReplyVo().getId()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The counter drops only if it still equals this request's page, so a refresh that
                // reset it to 1 in the meantime is not undone; for example page 3 failing while
                // the field is 3 sets it to 2.
                if (QuestionDetailActivity.this.currentPage == currentPage) {
                    QuestionDetailActivity.this.currentPage = currentPage - 1;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    int status = jsonObject1.getInt("status");
                    if (status == 1) {
                        final JSONArray jsonArray = jsonObject1.getJSONArray("list");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The new page is inserted at the end of the current list, whose
                                // size is its index; when no adapter has been built yet the page
                                // is dropped.
                                if (myAdapter3 != null) {
                                    myAdapter3.addAll(tbCommentEntiys.size(), (ArrayList<TbCommentEntiy>) JSON.parseArray(jsonArray.toString(), TbCommentEntiy.class));
                                }
                            }
                        });
                    } else if (QuestionDetailActivity.this.currentPage == currentPage) {
                        // A non-success status rolls the page back with the same check as a
                        // network error.
                        QuestionDetailActivity.this.currentPage = currentPage - 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new adapter over the current tbCommentEntiys and sets it on the list, replacing any
     * earlier adapter and the pages it held.
     */
    private void setComments() {
        myAdapter3 = new MyAdapter<TbCommentEntiy>(tbCommentEntiys, R.layout.comments_list) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder, TbCommentEntiy obj) {
                holder.setImageGlidURl(R.id.img_head, obj.getuHeadimgurl());
                holder.setText(R.id.tv_name, obj.getuName());
                holder.setText(R.id.tv_content, obj.getContent());
                holder.setText(R.id.tv_time, Utils.stampToDate1(obj.getCreatedAt()));
            }
        };
        lvPinglun.setAdapter(myAdapter3);
    }


    /**
     * Payment method sheet. It asks the server for the user's balance to display it, and each
     * choice sets payType before going on: 1 and 2 go straight to orderConfir, 3 first asks for a
     * verification code.
     */
    private void payDialog() {
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.zhifu_dialog, null);
        LinearLayout ly_weixi = inflate.findViewById(R.id.ly_weixi);
        LinearLayout tv_ly_zhifu = inflate.findViewById(R.id.tv_ly_zhifu);
        LinearLayout ly_yuer = inflate.findViewById(R.id.ly_yuer);
        final TextView tv_balance = inflate.findViewById(R.id.tv_balance);
        Button bt_cancel = inflate.findViewById(R.id.bt_cancel);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // The balance request is sent while the dialog is still being built; the text is filled in
        // whenever the response arrives, which may be after the dialog is shown.
        OkHttpClient client = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        // On a failure or a JSON error the balance text stays as it is in the layout.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    JSONObject object2 = object.getJSONObject("data");
                    final String balance = object2.getString("balance");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_balance.setText("剩余余额：￥" + balance);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "1";
                // WeChat and Alipay send an empty verification code; only balance payment goes
                // through getCode and sendDialog for a real one.
                orderConfir("");
                dialog.dismiss();
            }
        });
        tv_ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "2";
                orderConfir("");
                dialog.dismiss();
            }
        });
        //余额支付
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = "3";
                getCode();
                dialog.dismiss();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Asks the server to send a verification code. On status "1" it shows the server's message
     * centred and opens sendDialog for entry; otherwise it only shows the message as a toast.
     */
    private void getCode() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/pay/getVerificationCode")
                .addParams("TokenID", TokenID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    final JSONObject jsonObject1 = new JSONObject(response);
                    String status = jsonObject1.getString("status");
                    final String message = jsonObject1.getString("message");
                    if ("1".equals(status)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(QuestionDetailActivity.this, message, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                sendDialog();
                            }
                        });
                    } else {
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
                                    }
                                }
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选择打赏
    private void pricreDialog() {
        // Grid of preset amounts plus two buttons: one switches to typing a custom amount, the
        // other goes on to payDialog with the current priceShan.
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.item_que_price_dialog, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        Button bt_input = inflate.findViewById(R.id.bt_input);
        Button bt_sumbit = inflate.findViewById(R.id.bt_sumbit);
        MyGridView myGridView = inflate.findViewById(R.id.myGridView);
        // The row at index1 is highlighted, so an amount picked earlier stays highlighted when the
        // dialog opens again.
        final MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEexts3, R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index1 == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index1 = position;
                // The tip is the item's id rather than its label, for example the third cell gives
                // 10.
                priceShan = nameTEexts3.get(position).getId();
                System.out.println("金额是多少" + priceShan);
                myAdapter.notifyDataSetChanged();
            }
        });

        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bt_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePricreDialog();
                dialog.dismiss();
            }
        });
        bt_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //选择打赏
    private void choosePricreDialog() {
        // Lets the user type a whole amount. Text that Integer.parseInt rejects, such as "5.5" or
        // "", gives a toast and keeps the dialog open.
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.item_que_input_dialog, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        final EditText et_price = inflate.findViewById(R.id.et_price);
        Button bt_sumbit = inflate.findViewById(R.id.bt_sumbit);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        bt_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    priceShan = Integer.parseInt(et_price.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.makeText(getApplication(), "请输入正确的金额");
                    return;
                }
                payDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Payment method set in payDialog: "1" for WeChat, "2" for Alipay, "3" for balance.
     * orderConfir sends it and branches on it when the response arrives.
     */
    private String payType = "";

    /**
     * 验证码
     */
    private void sendDialog() {
        final Dialog dialog = new Dialog(QuestionDetailActivity.this);
        View inflate = View.inflate(QuestionDetailActivity.this, R.layout.verity_code_dialog, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        final Button bt_sucess = (Button) inflate.findViewById(R.id.bt_sucess);
        final VerifyCodeView verifyCodeView = inflate.findViewById(R.id.verify_code_view);
        // The confirm button gets its click listener only after the code view reports complete
        // input, so tapping it earlier does nothing; once set, it passes the entered code to
        // orderConfir.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                bt_sucess.setBackgroundResource(R.drawable.bt_company_bk_success);
                if (verifyCodeView.getEditContent().equals("") || verifyCodeView.getEditContent().isEmpty() || verifyCodeView.getEditContent().length() < 0 ||
                        verifyCodeView.getEditContent() == null) {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    bt_sucess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            orderConfir(verifyCodeView.getEditContent());
                            dialog.dismiss();
                        }
                    });

                }
            }

            @Override
            public void invalidContent() {

            }
        });
        // Back presses and outside taps do not close it, so only the cancel text closes it without
        // paying.
        dialog.setCancelable(false);
        tv_phone.setText("已发送6位验证码至" + Data.settingphone(phone));
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutparams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutparams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Message code that tags Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;

    /**
     * Posts the tip order with token, answer id, amount, pay type and code. On status "1" the pay
     * type picks the next step: 1 hands the returned fields to the WeChat SDK, 2 runs the Alipay
     * task on a new thread, anything else just reloads the question.
     */
    private void orderConfir(String verificationCode) {
        OkHttpClient client = new OkHttpClient();
        // Reading the answer's id needs a loaded answer; a tip always goes to the shown answer.
        RequestBody body = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("problemReplyId", String.valueOf(quesitionDO.getReplyVo().getId()))
                .add("money", String.valueOf(priceShan))
                .add("payType", payType)
                .add("verificationCode", verificationCode)
                .build();
        Request request = new Request.Builder().post(body)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/rewardProblemReplyPay").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject object = new JSONObject(result);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("1")) {
                        if (payType.equals("1")) {
                            JSONObject object1 = object.getJSONObject("data");
                            //微信支付
                            IWXAPI mWxApi = WXAPIFactory.createWXAPI(QuestionDetailActivity.this.getApplication(), Data.api);
                            mWxApi.registerApp(Data.api);
                            // Each field comes from the server's data object under WeChat's own
                            // key names, for example prepayid fills prepayId and package fills
                            // packageValue.
                            PayReq request = new PayReq();
                            request.appId = object1.getString("appid");
                            request.partnerId = object1.getString("partnerid");
                            request.prepayId = object1.getString("prepayid");
                            request.nonceStr = object1.getString("noncestr");
                            request.timeStamp = object1.getString("timestamp");
                            request.packageValue = object1.getString("package");
                            request.sign = object1.getString("sign");
                            mWxApi.sendReq(request);
                            System.out.println("饿哦复垦费" + object1.toString());
                            // The reload starts right after the request is handed to WeChat, not
                            // after payment ends; onResume reloads again when the user comes back
                            // from WeChat.
                            getInfo();
                        } else if (payType.equals("2")) {
                            final String data1 = object.getString("data");
                            if (data1 != null || data1.equals("null")) {
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread, and its result map is posted to mHandler to be handled
                                // on the main thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(QuestionDetailActivity.this);
                                        Map<String, String> result = alipay.payV2(data1, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                System.out.println("饿疯了发了" + data1);
                            }
                        } else {
                            getInfo();
                        }
                    } else {
                        System.out.println("enfe" + message);
                        // Any status other than "1" shows the server's message as a toast on the
                        // UI thread.
                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
                                    }
                                }
                        );
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handles Alipay results on the main thread: PayResult wraps the map from payV2, and a success
     * status shows a toast and reloads the question so the new tip appears.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(QuestionDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The reload brings in the tipped amount that getInfo shows above the
                        // answer.
                        getInfo();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(QuestionDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


    /**
     * Sends the chosen report reasons for the shown answer, or for the held reply id when no
     * answer is loaded.
     */
    private void jubao() {
        // Posts the report with the token, the tag list exactly as built, trailing comma included
        // (for example "广告软文,"), and the shown answer's id or the held reply id; the result is
        // shown as a toast.
        OkHttpUtils.post().url(Data.getInstance().getUrl() + "/api/v2/user/submitFeedback")
                .addParams("TokenID", TokenID)
                .addParams("tag", reportName)
                .addParams("problemReplyId", String.valueOf(quesitionDO.getReplyVo() != null ? quesitionDO.getReplyVo().getId() : problemReplyId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "举报成功");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "举报失败");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
