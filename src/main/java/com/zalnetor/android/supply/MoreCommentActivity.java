/*
 * Shows a paged list of comments for one object whose id arrives in the launching intent's extras.
 * onCreate reads that id and a stored token, shows a progress dialog, requests page 1 and then
 * wires pull-to-refresh and load-more on the refresh layout. Both requests hit the same endpoint
 * with pageSize 10 and sort new. Page 1 replaces commentsEntiys and rebuilds the adapter in
 * setComments, while later pages are appended through the existing adapter. Callbacks switch to
 * the UI thread through runOnUiThread before touching views, and showLoadError reports failures,
 * closing the dialog only for page-1 failures.
 */
package com.zalnetor.android.supply;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.pojo.CommentsEntiy;
import com.zalnetor.android.pojo.TbCommentEntiy;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreCommentActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the current first page. It is replaced on each page-1 load and used as the insertion
     * offset when later pages are appended.
     */
    private ArrayList<CommentsEntiy> commentsEntiys;
    /**
     * Read once in onCreate from the loginToken preferences. It is null if none was saved, and it
     * is sent unchanged on every request.
     */
    private String TokenID;
    private int id=0; // 评论对应对象的id
    /**
     * 1-based index of the last page requested by load-more; a refresh resets it to 1.
     */
    private int currentPage=1;

    private MyAdapter myAdapter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_comment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // The launching intent must carry extras; getInt returns 0 when the "id" key is absent.
        id = b.getInt("id");
        // Shown before the first request so it covers the page-1 load. It is closed by the page-1
        // success path, by showLoadError(true) or by onDestroy.
        mProgressDialog = ProgressDialog.show(MoreCommentActivity.this, null, "正在加载中");
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // listComment only enqueues the request, so its callback runs after listMore has attached
        // the gesture listeners.
        listComment();
        listMore();
    }

    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
        }
    }

    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //结束刷新动画并重新加载第一页
                mRefreshLayout.finishRefresh(true);
                // After a refresh, the next load-more asks for page 2 again.
                currentPage = 1;
                listComment();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //结束加载更多动画并加载下一页
                mRefreshLayout.finishLoadMore(true);
                // The page number is bumped before the request and is rolled back only when the
                // request fails. An empty load-more still advances it, so the next pull asks for
                // the page after that.
                currentPage++;
                listMoreComment(currentPage);
            }
        });
    }

    // 评论列表
    private void listComment() {
        // Always asks for page 1, whatever currentPage holds, with postId taken from the intent;
        // for id 42 the query is pageNum=1&pageSize=10&postId=42&sort=new.
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("postId", String.valueOf(id))
                .addParams("sort", "new")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id1) {
                        showLoadError(true);
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id1) {
                        // @SneakyThrows lets the checked JSONException from parsing escape without
                        // a throws clause. A body that is not JSON or lacks "status" is reported
                        // as a load failure.
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                        } catch (JSONException e) {
                            showLoadError(true);
                            return;
                        }
                        String status = jsonObject.optString("status");
                        // optString never returns null, so equals is safe here; any value other
                        // than "1", such as "0", goes to showLoadError.
                        if (status.equals("1")) {
                            JSONArray data = jsonObject.getJSONArray("comments");
                            // fastjson parses the array's text into CommentsEntiy objects, and the
                            // cast takes the returned list as an ArrayList. The field is assigned
                            // before the Runnable is posted, so setComments sees the new list.
                            commentsEntiys = (ArrayList<CommentsEntiy>) JSON.parseArray(data.toString(), CommentsEntiy.class);
                            MoreCommentActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is closed here after a status "1"
                                    // response. On an error or any other status it is closed by
                                    // showLoadError.
                                    mProgressDialog.dismiss();
                                    setComments();
                                }
                            });
                        } else {
                            showLoadError(true);
                        }
                    }
                });
    }

    // 加载更多对应的数据
    private void listMoreComment(final int mCurrentPageIndex) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(mCurrentPageIndex))
                .addParams("pageSize", "10")
                .addParams("postId", String.valueOf(id))
                .addParams("sort", "new")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id1) {
                        // Rolls back only if no later load-more has advanced currentPage since
                        // this request. With pages 3 and 4 in flight, a failure of page 3 leaves
                        // currentPage at 4.
                        if (currentPage == mCurrentPageIndex) {
                            currentPage--;
                        }
                        showLoadError(false);
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id1) {
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");

                        // Any other status is ignored: currentPage stays advanced and no message
                        // is shown.
                        if (status.equals("1")) {
                            final JSONArray data = jsonObject.getJSONArray("comments");
                            MoreCommentActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Appends the next page after the first page's items. The
                                    // offset is the size of commentsEntiys, which is set only by
                                    // the first-page load, so it assumes the adapter was built
                                    // over that same list. If the first page has not arrived yet,
                                    // there is no adapter and nothing is added.
                                    if (myAdapter != null) {
                                        myAdapter.addAll(commentsEntiys.size(), (ArrayList<CommentsEntiy>) JSON.parseArray(data.toString(), CommentsEntiy.class));
                                    }
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Builds a new adapter over the current commentsEntiys and replaces the ListView's adapter, so
     * each page-1 load, including a refresh, drops pages that were appended earlier.
     */
    private void setComments() {
        myAdapter = new MyAdapter<CommentsEntiy>(commentsEntiys, R.layout.comments_list) {

            @Override
            public void bindView(ViewHolder holder, final CommentsEntiy obj) {
                // Each row reads its fields from the nested TbCommentEntiy, so getTbComment must
                // return a value for every comment in the list.
                final TbCommentEntiy tbComment = obj.getTbComment();
                holder.setImageGlidURl(R.id.img_head, tbComment.getuHeadimgurl());
                holder.setText(R.id.tv_name, tbComment.getuName());
                holder.setText(R.id.tv_content, tbComment.getcContent());
                holder.setText(R.id.tv_time, OrderDetail.stampToDate(tbComment.getcCreateDate()));
            }
        };

        lvList.setAdapter(myAdapter);
    }

    /**
     * True marks a failure of the page-1 load, which owns the progress dialog. A failed load-more
     * passes false, so the dialog is left as it is.
     */
    private void showLoadError(final boolean firstPage) {
        // Wrapping the work in runOnUiThread lets callers invoke this from any thread while the
        // Toast and dialog are touched on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (firstPage && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Covers an activity destroyed before page 1 finishes, so the dialog's window is not left
        // attached to a finished activity.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

}
