/*
 * Shows one question with its pictures, bounty and counts, plus a paged list of replies, and lets
 * the user favorite the question, share it to WeChat, like replies, follow or unfollow reply
 * authors, and open the screen for adding a reply. onCreate reads the login token and the question
 * id, then starts the reply request, wires the pull-to-refresh layout and starts the question-info
 * request. Each network callback parses the JSON, checks for status 1, and posts its UI changes
 * through runOnUiThread. The replyVoBean list, the two adapters and currentPage are shared state.
 * Full reloads through replyList rebuild the reply adapter, while load-more through moreReplyList
 * appends to it.
 */
package com.zalnetor.android.question;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.supply.InformationDetails;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects an int extra "id" naming the question. Every request sends that id and the stored
 * TokenID.
 */
public class QuestionMoreActivity extends AppCompatActivity {

    @BindView(R.id.img_fanghui)
    ImageView imgFanghui;
    @BindView(R.id.img_guanzhu)
    ImageView imgGuanzhu;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_wen_ti)
    TextView tvWenTi;
    @BindView(R.id.tv_shan)
    TextView tvShan;
    @BindView(R.id.gv_pic)
    MyGridView gvPic;
    @BindView(R.id.tv_huida)
    TextView tvHuida;
    @BindView(R.id.tv_shouc)
    TextView tvShouc;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.scrollView)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ly_add)
    LinearLayout lyAdd;
    @BindView(R.id.ly_send)
    LinearLayout lySend;
    /**
     * Read once from the "loginToken" preferences and may be null when nothing is stored. It is
     * passed to every request unchanged.
     */
    private String TokenID;
    private ProgressDialog mProgressDialog;
    /**
     * The intent extra "id"; it stays 0 when the extra is absent, and 0 is then sent to the server
     * as is.
     */
    private int problemId = 0;
    /**
     * myAdapter feeds the reply list and myAdapter2 feeds the picture grid. myAdapter stays null
     * until the first successful replyList, which is why moreReplyList checks it before appending.
     */
    private MyAdapter myAdapter, myAdapter2;
    /**
     * replyList replaces this reference with a freshly parsed list, and setList then builds a new
     * adapter over it. Click handlers look rows up here by position.
     */
    private ArrayList<QuesitionDO.ReplyVoBean> replyVoBean = new ArrayList<>();
    /**
     * isFavorite tracks the server's favorite flag. It decides whether the next star tap favorites
     * or unfavorites.
     */
    private boolean isFavorite = false, isGuan = false;
    /**
     * A 1-based number for the last reply page loaded. replyList also uses it to size a full
     * reload.
     */
    private int currentPage = 1;
    /**
     * Holds a default-constructed object until getInfo succeeds. weiChat reads it for the share
     * title and description.
     */
    private QuesitionDO quesitionDO = new QuesitionDO();
    /**
     * Picture URLs taken from the question's comma-separated pictures field. getInfo appends to it
     * and does not clear it.
     */
    private ArrayList<String> pic1 = new ArrayList<>();
    /**
     * When non-null, weiChat scales it to 120x150 for the share thumbnail; otherwise a bundled
     * image resource is used.
     */
    private Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_more);

        // Binding must follow setContentView so the @BindView fields and the @OnClick handler are
        // attached before any request callback touches the views.
        ButterKnife.bind(this);
        // Shown before the requests start so the screen is covered until getInfo answers.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        problemId = getIntent().getIntExtra("id", 0);

        // -1 tells replyList to leave the scroll position alone. All three calls run at once. Only
        // getInfo dismisses the loading dialog, whatever its request answers.
        replyList(-1);
        listMore();
        getInfo();
    }


    /**
     * GETs the question info for problemId. On status 1 it parses "data" into quesitionDO with
     * fastjson, then fills the picture grid, star icon, content, bounty and counts on the UI
     * thread.
     */
    private void getInfo() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/info")
                .addParams("TokenID", TokenID)
                .addParams("id", String.valueOf(problemId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing at the top of onResponse means the dialog closes even when
                        // the status is not 1 or the JSON cannot be parsed.
                        mProgressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Any status other than 1 is ignored.
                            if (object.getInt("status") == 1) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // The parse runs on the callback thread, and only the view updates
                                // are posted to the UI thread.
                                quesitionDO = JSON.parseObject(jsonObject.toString(), QuesitionDO.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Dismissing a dialog that is already closed does nothing,
                                        // so this second call has no visible effect.
                                        mProgressDialog.dismiss();
                                        // A null or empty pictures string leaves the grid without
                                        // an adapter. For example, "a.jpg,b.jpg" splits into two
                                        // entries and the grid shows two cells.
                                        if (quesitionDO.getPictures() != null && !quesitionDO.getPictures().equals("")) {
                                            String[] ss = quesitionDO.getPictures().split(",");
                                            for (int i = 0; i < ss.length; i++) {
                                                pic1.add(ss[i]);
                                            }
                                            setPic();
                                        }

                                        // 0 means not favorited. isFavorite mirrors the server state
                                        // so the first tap on the star sends the opposite action.
                                        if (quesitionDO.getIsFavorite() == 0) {
                                            imgGuanzhu.setImageResource(R.mipmap.collection);
                                            isFavorite = false;
                                        } else {
                                            imgGuanzhu.setImageResource(R.mipmap.collection_fill);
                                            isFavorite = true;
                                        }

                                        tvWenTi.setText(quesitionDO.getContent());
                                        // For example, a bounty of 5 with 3 replies and 2
                                        // favorites shows "5元赏金", "·3个回答" and "·2个收藏".
                                        tvShan.setText(quesitionDO.getBounty() + "元赏金");
                                        tvHuida.setText("·" + quesitionDO.getReplyCount() + "个回答");
                                        tvShouc.setText("·" + quesitionDO.getFavoriteCount() + "个收藏");
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A malformed body or a missing "status" or "data" key ends here, and
                            // the header views are left unchanged.
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures close the dialog and show a toast. The header keeps its
                        // layout defaults.
                        mProgressDialog.dismiss();
                        ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "加载失败");
                    }
                });
    }

    /**
     * Builds the grid adapter over pic1. Each cell loads its URL into img_pic, and a tap builds a
     * PhotoPagerConfig over all of pic1 that starts at the tapped cell's index.
     */
    private void setPic() {
        //图片九宫格

        myAdapter2 = new MyAdapter<String>(pic1, R.layout.item_picture_list) {
            @Override
            public void bindView(final ViewHolder holder, String obj) {
                holder.setImageGlidURl(R.id.img_pic, obj);
                holder.setOnClickListener(R.id.img_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhotoPagerConfig photoPagerConfig = new PhotoPagerConfig.Builder(QuestionMoreActivity.this)
                                .setBigImageUrls(pic1)
                                .setSavaImage(true)
                                //初始化显示索引位置
                                .setPosition(holder.getItemPosition())
                                .setOpenDownAnimate(false)
                                .build();
                    }
                });
            }
        };
        gvPic.setAdapter(myAdapter2);
    }

    @OnClick({R.id.img_fanghui, R.id.img_guanzhu, R.id.img_share, R.id.ly_add, R.id.ly_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_fanghui:
                finish();
                break;
            case R.id.img_guanzhu:
                // The flag is flipped before the request, and saveFavorite restores it when the
                // call fails so the icon and the flag keep agreeing.
                isFavorite = !isFavorite;
                // The new flag value picks the action: true sends 1 (favorite) and false sends 0
                // (unfavorite).
                if (isFavorite) {
                    saveFavorite(1);
                } else {
                    saveFavorite(0);
                }
                break;
            case R.id.img_share:
                shareDialog();
                break;
            case R.id.ly_add:
                Intent intent2 = new Intent();
                intent2.setClass(this.getApplication(), SaveQuestionActivity.class);
                intent2.putExtra("id", problemId);
                // The question id is passed on as "id" so the next screen knows which question the
                // reply belongs to.
                startActivityForResult(intent2, 1200);
                break;
            case R.id.ly_send:
                shareDialog();
                break;
        }
    }

    /**
     * Called once from onCreate. It enables both gestures and installs the refresh and load-more
     * listeners.
     */
    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is stopped before the reload is sent, so it does not wait
                // for the data.
                mRefreshLayout.finishRefresh(true);
                // Resetting the page counter keeps later load-more requests and
                // position-preserving reloads counting from the first page again.
                currentPage = 1;
                replyList(-1);
            }
        });
        //上拉加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                // The page counter is incremented before the request starts; moreReplyList steps it
                // back when that page fails to load. finishLoadMore runs before the data
                // arrives, which stops the spinner right away.
                currentPage++;
                moreReplyList(currentPage);
            }
        });
    }

    /**
     * Builds a full-width dialog anchored to the bottom of the screen. ly_3 and ly_4 are hidden,
     * leaving two targets: ly_one shares to a chat (scene 0) and ly_two to the timeline (scene 1).
     * Each target dismisses the dialog after sending.
     */
    private void shareDialog() {
        final Dialog dialog = new Dialog(this);
        View contentView = View.inflate(this, R.layout.item_goods_detail_share, null);
        LinearLayout ly_one = (LinearLayout) contentView.findViewById(R.id.ly_1);
        LinearLayout ly_two = (LinearLayout) contentView.findViewById(R.id.ly_2);
        LinearLayout ly_three = (LinearLayout) contentView.findViewById(R.id.ly_3);
        LinearLayout ly_four = (LinearLayout) contentView.findViewById(R.id.ly_4);
        ly_three.setVisibility(View.GONE);
        ly_four.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Zero padding together with the transparent background below lets the inflated layout
        // reach both screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
        dialogWindow.setGravity(Gravity.BOTTOM);  //设置在底部
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;// 自适应
        dialogWindow.setAttributes(attributes);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_two.setOnClickListener(new View.OnClickListener() {
            // Lombok's SneakyThrows lets the checked IOException declared by weiChat pass through
            // onClick, which cannot declare it.
            @SneakyThrows
            @Override
            public void onClick(View v) {
                weiChat(1);
                dialog.dismiss();
            }
        });
        ly_one.setOnClickListener(new View.OnClickListener() {
            @SneakyThrows
            @Override
            public void onClick(View v) {
                weiChat(0);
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
     * Builds a webpage share message for the question and sends it through the WeChat SDK. When
     * the client is not installed it returns without sending anything or telling the user.
     */
    private void weiChat(final int scener) throws IOException {//0好友 1朋友圈
        //为了调用微信接口
        IWXAPI api = WXAPIFactory.createWXAPI(this, Data.api);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://wechat.app.example/QuestionAnswer.html?id=" + problemId;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        // For example, tags "math" and content "Why?" give the title "【+math】Why?".
        msg.title = "【+" + quesitionDO.getTags() + "】" + quesitionDO.getContent();
        // A question without a reply describes its bounty: null or 0 gives "等你来回答", and 8 gives
        // "8元赏金 等你来回答". A question with a reply uses that reply's content as the description.
        if (quesitionDO.getReplyVo() == null) {
            if (quesitionDO.getBounty() == null || quesitionDO.getBounty() == 0) {
                msg.description = "等你来回答";
            } else {
                msg.description = quesitionDO.getBounty() + "元赏金 等你来回答";
            }
            // bmpToByteArray turns the bitmap into the byte array the SDK expects for thumbData;
            // the true argument is passed through unchanged.
            msg.thumbData = InformationDetails.bmpToByteArray(BitmapFactory.decodeResource(this.getResources(), R.mipmap.huye), true);;
        } else {
            msg.description = quesitionDO.getReplyVo().getContent();
            if (bitmap == null) {
                msg.thumbData = InformationDetails.bmpToByteArray(BitmapFactory.decodeResource(this.getResources(), R.mipmap.huye), true);
            } else {
                Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
                msg.thumbData = InformationDetails.bmpToByteArray(bmp, true);
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 maps to the chat session scene, and any other value maps to the timeline.
        req.scene = scener == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * num 1 POSTs to the favorite endpoint and any other value to favoriteDel. On status 1 it sets
     * the matching star icon and shows a success toast. On any other status it restores isFavorite
     * and shows a failure toast.
     */
    private void saveFavorite(final int num) {
        String url;
        if (num == 1) {//收藏
            url = "/api/v2/problem/favorite";
        } else {
            url = "/api/v2/problem/favoriteDel";
        }
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", TokenID)
                .addParams("problemId", String.valueOf(problemId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The icon changes only here, after the server accepts the
                                        // change. Until then only the flag has moved.
                                        if (num == 1) {
                                            ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "收藏问题成功");
                                            imgGuanzhu.setImageResource(R.mipmap.collection_fill);
                                        } else {
                                            ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "取消收藏问题成功");
                                            imgGuanzhu.setImageResource(R.mipmap.collection);
                                        }

                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Sets the flag back to its value before the tap. A failed
                                        // favorite (num 1) gives false and a failed unfavorite
                                        // gives true.
                                        isFavorite = num != 1;
                                        if (num == 1) {
                                            ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "收藏问题失败");
                                        } else
                                            ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "取消收藏问题失败");
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors restore the flag the same way, but without a toast.
                        isFavorite = num != 1;
                    }
                });
    }

    /**
     * Rebuilds the reply adapter over the current replyVoBean on every call. Each row shows the
     * author, grade, time, summary, like and comment counts, follow state and up to three
     * pictures, and it wires the like and follow taps back to this activity by row position.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO.ReplyVoBean>(replyVoBean, R.layout.item_que_more_list) {
            @Override
            public void bindView(final ViewHolder holder, QuesitionDO.ReplyVoBean obj) {
                holder.setImageGlidURl(R.id.img_circle, obj.getUHeadimgurl());
                holder.setText(R.id.tv_name, obj.getUName());
                holder.setText(R.id.tv_level, obj.getGradeName());
                // createdAt is passed through Utils.stampToDate2 for display.
                holder.setText(R.id.tv_time, Utils.stampToDate2(obj.getCreatedAt()));
                String s = "【最佳答案】" + obj.getSummary();
                SpannableString ss = new SpannableString(s);
                // The red span covers "【最佳答案】", from the first "【" up to where the summary starts.
                // For example, with the summary "ok" the span is [0,6).
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4D")),
                        s.indexOf("【"), "【最佳答案】".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Only an adopted reply (isAdopt 1) shows the red "best answer" prefix. Any other
                // value shows the plain summary in dark gray.
                if (obj.getIsAdopt() == 1 ) {
                    holder.setText(R.id.tv_content, ss);
                } else {
                    holder.setText(R.id.tv_content, obj.getSummary());
                    holder.setTextColor(R.id.tv_content, Color.parseColor("#333333"));
                }
                // Two separate layouts stand for the liked and not-liked states. Only one is
                // visible, and each has its own count text view.
                if (obj.getIsLike() == 0) {
                    holder.setVisibility(R.id.ly_show_is, View.GONE);
                    holder.setVisibility(R.id.ly_show_false, View.VISIBLE);
                    holder.setText(R.id.tv_dian1, "点赞" + obj.getLikeCount());
                } else {
                    holder.setVisibility(R.id.ly_show_is, View.VISIBLE);
                    holder.setVisibility(R.id.ly_show_false, View.GONE);
                    holder.setText(R.id.tv_dian, "点赞" + obj.getLikeCount());
                }
                holder.setText(R.id.tv_coment, "评论(" + obj.getCommentCount() + ")");
                // isAttentionUser 1 shows the unfollow control (ly_guanzhu1); any other value
                // shows the follow control (ly_guanzhu).
                if (obj.getIsAttentionUser() == 1) {
                    holder.setVisibility(R.id.ly_guanzhu1, View.VISIBLE);
                    holder.setVisibility(R.id.ly_guanzhu, View.GONE);
                } else {
                    holder.setVisibility(R.id.ly_guanzhu1, View.GONE);
                    holder.setVisibility(R.id.ly_guanzhu, View.VISIBLE);
                }

                // At most the first three URLs are shown. For example, "a,b" loads a into img_1
                // and b into img_2, and passes null for img_3; a fifth URL would be ignored.
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    holder.setVisibility(R.id.ly_1, View.VISIBLE);
                    String[] ss1 = obj.getPictures().split(",");
                    if (ss1.length >= 3) {
                        holder.setImageGlidURl(R.id.img_1, ss1[0]);
                        holder.setImageGlidURl(R.id.img_2, ss1[1]);
                        holder.setImageGlidURl(R.id.img_3, ss1[2]);
                    } else if (ss1.length == 2) {
                        holder.setImageGlidURl(R.id.img_2, ss1[1]);
                        holder.setImageGlidURl(R.id.img_1, ss1[0]);
                        holder.setImageGlidURl(R.id.img_3, null);
                    } else {
                        holder.setImageGlidURl(R.id.img_1, ss1[0]);
                        holder.setImageGlidURl(R.id.img_2, null);
                        holder.setImageGlidURl(R.id.img_3, null);
                    }

                } else {
                    holder.setVisibility(R.id.ly_1, View.GONE);
                }


                // The liked view cancels the like (0) and the not-liked view adds it (1). Both use
                // the position the holder reports at tap time.
                holder.setOnClickListener(R.id.ly_show_is, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveZan(holder.getItemPosition(), 0);
                    }
                });
                holder.setOnClickListener(R.id.ly_show_false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveZan(holder.getItemPosition(), 1);
                    }
                });
                // ly_guanzhu follows the reply's author and ly_guanzhu1 unfollows; both reload the
                // list on success.
                holder.setOnClickListener(R.id.ly_guanzhu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAuthor(holder.getItemPosition());
                    }
                });
                holder.setOnClickListener(R.id.ly_guanzhu1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unfollowAuthor(holder.getItemPosition());
                    }
                });
            }
        };
        listView.setAdapter(myAdapter);

        // A row tap opens QuestionDetailActivity with the reply's problemId and its own id as
        // "problemReplyId".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(QuestionMoreActivity.this.getApplication(), QuestionDetailActivity.class);
                intent.putExtra("id", replyVoBean.get(position).getProblemId());
                intent.putExtra("problemReplyId", replyVoBean.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * num 1 likes the reply and any other value cancels the like. The reply is looked up by
     * position in replyVoBean when the call starts. After a successful response the loaded pages
     * are reloaded from page 1 to pick up the new state.
     */
    private void saveZan(final int position, final int num) {
        String url;
        if (num == 1) {
            url = "/api/v2/problem/like";
        } else {
            url = "/api/v2/problem/cancelLike";
        }
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", TokenID)
                .addParams("problemReplyId", String.valueOf(replyVoBean.get(position).getId()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Passing the position makes replyList request every page
                                        // loaded so far and then scroll back to the tapped row.
                                        replyList(position);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * POSTs a follow of the reply author's userId with type "用户". On status 1 it reloads the
     * replies at the same position and shows a success toast; any other status shows a failure
     * toast.
     */
    private void followAuthor(final int position) {
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/attention/create")
                .addParams("TokenID", TokenID)
                .addParams("id", String.valueOf(replyVoBean.get(position).getUserId()))
                .addParams("type", "用户")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        replyList(position);
                                        ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "关注成功");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "关注失败");
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * This is the same follow target as followAuthor, sent as a form body on a DELETE request.
     * The HashMap only gathers the three fields; its iteration order sets the order of the form
     * fields.
     */
    private void unfollowAuthor(final int position) {
        // Unlike the other calls, the token travels inside the form body here, because the request
        // is a DELETE with a body.
        FormBody.Builder builder = new FormBody.Builder();
        HashMap hashMap = new HashMap();
        hashMap.put("TokenID", TokenID);
        hashMap.put("id", String.valueOf(replyVoBean.get(position).getUserId()));
        hashMap.put("type", "用户");
        for (Object key : hashMap.keySet()) {
            builder.add((String) key, (String) hashMap.get(key));
        }
        FormBody build = builder.build();
        OkHttpUtils.delete()
                .url(Data.getInstance().getUrl() + "/api/v2/attention/destroy")
                .requestBody(build)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On success the list reloads at the same position so the
                                        // row's follow control switches back.
                                        replyList(position);
                                        ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "取消关注成功");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(QuestionMoreActivity.this.getApplication(), "取消关注失败");
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Always loads from page 1 and rebuilds the adapter from scratch. With position -1 it loads 10
     * replies; otherwise it loads every page fetched so far (currentPage times 10) in one request,
     * so rows added through load-more stay and the selected position stays within the list.
     */
    private void replyList(final int position) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/replyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", position == -1 ? "10" : String.valueOf(currentPage * 10))
                .addParams("problemId", String.valueOf(problemId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                JSONArray jsonArray = object.getJSONArray("list");
                                // The parsed list replaces the field on the callback thread, and
                                // setList then runs on the UI thread over that new list.
                                replyVoBean = (ArrayList<QuesitionDO.ReplyVoBean>) JSON.parseArray(jsonArray.toString(), QuesitionDO.ReplyVoBean.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // For example, with currentPage 3 and position 12, the
                                        // request asks for 30 rows and the list then jumps to row
                                        // 12.
                                        setList();
                                        if (position != -1)
                                            listView.setSelection(position);
                                    }
                                });
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * The parameter hides the field of the same name. The page number was already bumped by the
     * load-more listener before this call, and it is rolled back when the request fails or the
     * status is not 1.
     */
    private void moreReplyList(final int currentPage) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/replyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(currentPage))
                .addParams("pageSize", "10")
                .addParams("problemId", String.valueOf(problemId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                // Declared final so the posted runnable can read it. Parsing into
                                // reply objects happens inside that runnable on the UI thread.
                                final JSONArray jsonArray = object.getJSONArray("list");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myAdapter != null) {
                                            // Inserting at replyVoBean.size() places the new page
                                            // after the rows already loaded.
                                            myAdapter.addAll(replyVoBean.size(), (ArrayList<QuesitionDO.ReplyVoBean>) JSON.parseArray(jsonArray.toString(), QuesitionDO.ReplyVoBean.class));
                                        }
                                    }
                                });
                            } else {
                                QuestionMoreActivity.this.currentPage = currentPage - 1;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // For example, the listener bumps the field from 2 to 3, and a failed
                        // request for page 3 sets it back to 2, so the next pull asks for page 3
                        // again.
                        QuestionMoreActivity.this.currentPage = currentPage - 1;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {    //通过requestCode来判断结果是返回的哪一个activity传来的
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1200:       //判读返回的结果值
                if (resultCode == 1100) {
                    // Calling this before the reset is harmless, because a -1 reload always asks
                    // for 10 rows no matter what currentPage holds.
                    replyList(-1);
                    currentPage = 1;
                }
                break;
            default:
                break;
        }
    }
}
