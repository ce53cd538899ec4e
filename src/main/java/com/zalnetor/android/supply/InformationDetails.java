/*
 * Shows one article with its newest comments and lets a signed-in user add a comment. onCreate
 * reads the id and starts two independent requests. getDetail fills the title, author, logo, web
 * body and images through showDetail; getComments loads the first four comments, shows the total
 * in tvMore and rebuilds the list through setComments. Writing a comment opens a bottom dialog;
 * sending goes through commentPost, which calls getComments again on success so the new comment
 * and total appear. Every view update from a network callback is posted with runOnUiThread.
 */
package com.zalnetor.android.supply;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.pojo.CommentsEntiy;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.TbCommentEntiy;
import com.zalnetor.android.util.LollipopFixedWebView;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯（文章）详情：标题、作者、正文、图片和评论。
 * The caller passes the article id as the int extra "id". Data.zixunFlag 1 means the page was
 * opened from the home news section, so leaving it goes to the supply/article list.
 */
public class InformationDetails extends AppCompatActivity implements View.OnClickListener {
    /**
     * Article id used by every request and passed on to MoreCommentActivity.
     */
    private int id;
    private TextView tvTitle;
    private TextView tvName;
    private ImageView imgLogo;
    private LollipopFixedWebView webContent;
    private LinearLayout llPics;
    private TextView tvMore;
    private ListViewForScrollView lvComments;
    /**
     * Holds the last loaded page of comments; each load replaces it and setComments builds a new
     * adapter over it.
     */
    private ArrayList<CommentsEntiy> commentsEntiys = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        id = getIntent().getExtras().getInt("id");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        webContent = (LollipopFixedWebView) findViewById(R.id.web_content);
        llPics = (LinearLayout) findViewById(R.id.ll_pics);
        tvMore = (TextView) findViewById(R.id.tv_more);
        lvComments = (ListViewForScrollView) findViewById(R.id.lv_comments);
        findViewById(R.id.ly_back).setOnClickListener(this);
        findViewById(R.id.tv_write_comment).setOnClickListener(this);
        tvMore.setOnClickListener(this);
        // The two requests run in parallel and may finish in either order; each one updates only
        // its own views.
        getDetail();
        getComments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                if (Data.zixunFlag == 1) {//是从资讯跳入这个详情页面的
                    // SupplyActivity is started before finish so the user lands there instead of
                    // on the screen below this one.
                    Intent intent = new Intent(getApplication(), SupplyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_more:
                // MoreCommentActivity gets the same article id under the same "id" key.
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                Intent intent = new Intent(getApplication(), MoreCommentActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.tv_write_comment:
                // Without a usable token the user is sent to Login; this page has no onResume, so
                // nothing reloads when the user comes back.
                if (Utils.checkFalseEmpty(Utils.getTokenId())) {
                    commentDialog();
                } else {
                    ToastUtil.makeText(getApplication(), "请先登录");
                    startActivity(new Intent(getApplication(), Login.class));
                }
                break;
        }
    }

    /**
     * 文章详情
     */
    private void getDetail() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/post/info")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "加载失败，请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // message is read before status, so a reply without "message" ends in
                            // the catch and shows neither the detail nor a toast.
                            final String message = jsonObject.getString("message");
                            if (jsonObject.getInt("status") == 1) {
                                // The "data" object is mapped by fastjson onto
                                // SelectByAttentionEntiy; only the getters used in showDetail
                                // matter here.
                                final SelectByAttentionEntiy post = JSON.parseObject(jsonObject.getJSONObject("data").toString(), SelectByAttentionEntiy.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDetail(post);
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), message);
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
     * Runs on the UI thread, posted from getDetail's callback.
     */
    private void showDetail(SelectByAttentionEntiy post) {
        tvTitle.setText(post.getTitle());
        tvName.setText(post.getName());
        GlideImageLoader glideImageLoader = new GlideImageLoader();
        // The logo is loaded only when present; otherwise imgLogo keeps what the layout gives it.
        if (Utils.checkFalseEmpty(post.getLogo())) {
            glideImageLoader.displayImage(getApplication(), post.getLogo(), imgLogo);
        }
        // The body may be plain text or HTML; both show in the web view.
        webContent.loadDataWithBaseURL(null, post.getContent() == null ? "" : post.getContent(), "text/html", "UTF-8", null);
        // The image strip is cleared first, so calling this again does not repeat the pictures.
        llPics.removeAllViews();
        if (post.getFiles() != null) {
            // Each file URL becomes its own full-width ImageView, added in list order.
            for (String url : post.getFiles()) {
                ImageView imageView = new ImageView(this);
                // With adjustViewBounds on, a full width and a wrap-content height, the view's
                // height follows the image's aspect ratio.
                imageView.setAdjustViewBounds(true);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                glideImageLoader.displayImage(getApplication(), url, imageView);
                llPics.addView(imageView);
            }
        }
    }

    /**
     * 评论列表的前4条
     */
    private void getComments() {
        // Asks for page 1 with 4 comments sorted newest first; the full list is left to
        // MoreCommentActivity.
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", "1")
                .addParams("pageSize", "4")
                .addParams("postId", id + "")
                .addParams("sort", "new")
                .build()
                .execute(new StringCallback() {
                    // A failure is not shown, and the list and count keep their previous contents.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as text; getString turns a numeric 1 into
                            // "1".
                            if (jsonObject.getString("status").equals("1")) {
                                JSONArray comments = jsonObject.getJSONArray("comments");
                                // The server's "total" is used when present; without it, the count
                                // falls back to the number returned. For example, total 12 with 4
                                // comments shows (12) while the list holds 4, and a missing total
                                // with 3 comments shows (3).
                                final int total = jsonObject.optInt("total", comments.length());
                                commentsEntiys = (ArrayList<CommentsEntiy>) JSON.parseArray(comments.toString(), CommentsEntiy.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvMore.setText("查看全部评论(" + total + ")");
                                        setComments();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setComments() {
        MyAdapter<CommentsEntiy> adapter = new MyAdapter<CommentsEntiy>(commentsEntiys, R.layout.item_information_comment) {
            @Override
            public void bindView(ViewHolder holder, CommentsEntiy obj) {
                // Article comments use the c-prefixed fields of TbCommentEntiy.
                TbCommentEntiy comment = obj.getTbComment();
                holder.setImageGlidURl(R.id.img_head, comment.getuHeadimgurl());
                holder.setText(R.id.tv_name, comment.getuName());
                holder.setText(R.id.tv_content, comment.getcContent());
                // cCreateDate is epoch milliseconds as text, which stampToDate turns into a
                // display date.
                holder.setText(R.id.tv_time, OrderDetail.stampToDate(comment.getcCreateDate()));
            }
        };
        lvComments.setAdapter(adapter);
    }

    //写评论的弹窗
    private void commentDialog() {
        // A new dialog is built on every tap, so any text left in a dismissed one is not kept.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_information_comment_dialog, null);
        final EditText etComment = (EditText) view.findViewById(R.id.et_comment);
        Button btSend = (Button) view.findViewById(R.id.bt_send);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Removing the decor padding, placing the dialog at the bottom, giving it full width and a
        // transparent background makes it a full-width bar at the bottom of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etComment.getText().toString().trim();
                // The dialog closes as soon as the request is sent, before the reply; empty or
                // whitespace-only text keeps it open with a toast.
                if (Utils.checkFalseEmpty(content)) {
                    commentPost(content);
                    dialog.dismiss();
                } else {
                    ToastUtil.makeText(getApplication(), "评论内容不能为空");
                }
            }
        });
        dialog.show();
    }

    /**
     * 发布评论
     */
    private void commentPost(String content) {
        // The comment is sent as a POST form with the token, article id and text.
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/commentPost")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("postId", id + "")
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "评论失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than "1" shows the generic failure toast; the
                            // server's message is not shown.
                            final boolean ok = jsonObject.getString("status").equals("1");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), ok ? "评论成功" : "评论失败");
                                    if (ok) {
                                        // Reloading after a successful post brings the new comment
                                        // into the first four and updates the total.
                                        getComments();
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            // An unparsable reply is only logged, so the user gets no toast for
                            // the comment.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Compresses a bitmap to PNG bytes, e.g. for a WeChat share thumbnail. With needRecycle the
     * bitmap is recycled afterwards and must not be used again.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not affect the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bytes are already in the stream at this point, so recycling the bitmap before
            // returning does not affect the result.
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
