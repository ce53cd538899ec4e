/*
 * A screen that lists the comments for one post in pages of ten and appends the next page when the
 * user scrolls to the end. onCreate reads the token from preferences, and the post id, type, title
 * and sort order from the intent, then builds the list and loads page 1. The page counter is
 * shared by two parts: the scroll listener raises it before each request, and the reply handler
 * either creates the adapter or appends to the list that the adapter already holds. The adapter
 * gets no like callback.
 */
package com.zalnetor.android.supply.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.LogUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

//更多评论
public class MoreMarketCommentActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read once from the loginToken preferences. It may be null when no token was saved, and it is
     * then passed to the request as is.
     */
    private String TokenID;
    private RecyclerView rv_more_comment;
    /**
     * 1-based page number of the latest request, sent as pageNum.
     */
    private int page=1;
    private FMCCommentAdapter fmcCommentAdapter;
    private String categoryId;
    private String currentChart;
    private TextView tv_mc_title;
    private ImageView iv_marketchart_back;
    /**
     * Owns the list that the adapter shows. Later pages are added into its comments list in place.
     */
    private CommentListBean commentListBean;
    private String title;
    private String sort;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_market_comment);
        StatusBarUtil1.setStatusBarMode(this,false, R.color.colorBlankTou);

        getSupportActionBar().hide();

        SharedPreferences sharedPreferences = getSharedPreferences("loginToken",Context.MODE_PRIVATE);
        TokenID=sharedPreferences.getString("TokenID",null);

        categoryId = getIntent().getStringExtra("categoryId");
        currentChart= getIntent().getStringExtra("currentChart");
        title= getIntent().getStringExtra("title");
        sort= getIntent().getStringExtra("sort");
        initView();

        getComment();
    }

    private void initView() {
        rv_more_comment = (RecyclerView) findViewById(R.id.rv_more_comment);
        tv_mc_title = (TextView) findViewById(R.id.tv_mc_title);
        iv_marketchart_back = (ImageView) findViewById(R.id.iv_marketchart_back);
        tv_mc_title.setText(title);
        iv_marketchart_back.setOnClickListener(this);
        //设置布局管理器
        rv_more_comment.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_more_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                //获取当前展示的最后一个控件的index
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                //获取当前页面上item的总数
                int totalItemCount = linearLayoutManager.getItemCount();
                //如果下方的控件显示最后一个且滑动已停止，表明滑动到底部，进行数据填充
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition == totalItemCount -1) {
                    // Incremented before the request; a failed page is rolled back in onError, an
                    // empty page is skipped on the next try.
                    page++;
                    getComment();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_marketchart_back://返回
                finish();
                break;
        }
    }

    //获取行情评论
    public void getComment(){
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost")
                .addParams("TokenID",TokenID)
                .addParams("postId",categoryId)
                .addParams("cPostType",currentChart)
                .addParams("pageNum",page+"")
                .addParams("sort",sort)
                .addParams("pageSize","10")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("xiaoqiqi","获取行情评论失败！");
                // Undoes the increment made by the scroll listener, so the same page is requested
                // next time. Page 1 is never lowered.
                if(page>1){
                    page--;
                }
            }
            @Override
            public void onResponse(String response, int id) {
                Log.e("是否获取更多评论",response);
                // Page 1 replaces commentListBean and builds an adapter only when comments are
                // present.
                if(page==1){
                    commentListBean= new Gson().fromJson(response, CommentListBean.class);
                    // With no first-page comments no adapter is set, and a later page builds it.
                    if(commentListBean.getComments()!=null&&commentListBean.getComments().size()>0) {
                        Log.e("是否有数据",commentListBean.getComments().toString());
                        fmcCommentAdapter = new FMCCommentAdapter(MoreMarketCommentActivity.this,
                                commentListBean.getComments(), null);
                        rv_more_comment.setAdapter(fmcCommentAdapter);
                    }
                }else if(page>1){
                    CommentListBean newCommentBean = new Gson().fromJson(response, CommentListBean.class);
                    if(newCommentBean.getComments()!=null&&newCommentBean.getComments().size()>0) {
                        // No adapter yet means page 1 was empty, so this page becomes the base
                        // list.
                        if(fmcCommentAdapter==null){
                            commentListBean=newCommentBean;
                            fmcCommentAdapter = new FMCCommentAdapter(MoreMarketCommentActivity.this,
                                    commentListBean.getComments(), null);
                            rv_more_comment.setAdapter(fmcCommentAdapter);
                        }else {
                            // Appends into the same list object that the adapter holds, so
                            // notifyDataSetChanged redraws every row, new ones included; for
                            // example, 10 rows plus a page of 10 gives 20.
                            List<CommentListBean.CommentsBean> comments=commentListBean.getComments();
                            comments.addAll(newCommentBean.getComments());
                            commentListBean.setComments(comments);
                            fmcCommentAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Only shows a toast. No rows change.
                        Utils.showMyToastDown(MoreMarketCommentActivity.this,"暂无更多评论");
                    }
                }

            }
        });
    }

}
