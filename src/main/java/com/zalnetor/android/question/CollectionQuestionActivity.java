/*
 * Shows the user's favourited questions as a paged list backed by the favoriteList endpoint.
 * onCreate reads the saved TokenID, shows a progress dialog and calls listProblem, which fetches
 * page 1, replaces quesitionDOSList and rebuilds the adapter in setList. listMore wires
 * pull-to-refresh back to listProblem, and load-more to listMoreProblem, which appends further
 * pages through the adapter. currentPage is the shared cursor: load-more raises it before each
 * request, a failed page lowers it, and a refresh or a returned result from the tv_xiehui screen
 * resets it to 1. Row binding picks the text, picture layout, reply block and bounty colour from
 * each QuesitionDO.
 */
package com.zalnetor.android.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectionQuestionActivity extends AppCompatActivity {

    @BindView(R.id.listView)
    ListView lvListView;
    @BindView(R.id.scrollView)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.bt_edit)
    TextView btEdit;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tv_list_number)
    TextView tv_list_number;

    /**
     * Login token read from the loginToken preferences in onCreate. It is null when none was
     * saved, and it is sent as the TokenID query parameter on every list request.
     */
    private String TokenID = "";
    /**
     * Last page number requested. It is 1 after the first load, after a refresh and after a
     * result-triggered reload.
     */
    private int currentPage = 1;
    /**
     * Rows of the most recent first-page load. listProblem replaces it wholesale, and the row
     * click handler reads it by position.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    /**
     * Stays null until a first page succeeds, so listMoreProblem drops any page that arrives
     * before then.
     */
    private MyAdapter myAdapter;

    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_question);

        // Must run after setContentView, because binding looks the views up in the inflated
        // layout. It must also run before listMore, which uses mRefreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);

        // Dismissed when the first page arrives, or when its request fails, returns another
        // status or an unreadable body.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        //默认列表
        listProblem();
        //上拉加载
        listMore();
    }

    //上拉加载
    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);//启用刷新
        mRefreshLayout.setEnableLoadMore(true);//启用加载
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is finished at once rather than on the response. Setting
                // the counter back to 1 makes the next load-more ask for page 2.
                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                currentPage = 1;
                listProblem();
            }
        });
        /**
         * 加载类
         */
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Also finished before the request; the page counter is raised here and lowered
                // again only if that page fails.
                mRefreshLayout.finishLoadMore(true);//传入false表示刷新失败
                //继续加载更多
                currentPage++;
                listMoreProblem(currentPage);
            }
        });

    }


    /**
     * Only fanhui_goods is routed here, and it closes the activity.
     */
    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
        }
    }

    /**
     * Always requests pageNum 1 with 10 rows, whatever currentPage holds, so callers reset
     * currentPage themselves.
     */
    private void listProblem() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/favoriteList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            int status = obj.getInt("status");
                            // Any status other than 1 only closes the dialog and leaves the
                            // current list as it is.
                            if (status != 1) {
                                mProgressDialog.dismiss();
                            }
                            if (status == 1) {
                                JSONArray jsonArray = obj.getJSONArray("list");
                                // total comes from the response rather than from the list size, so
                                // the header can show the full count while only 10 rows are
                                // loaded.
                                final int total = obj.getInt("total");
                                // The new list replaces the old reference, and setList then builds
                                // a fresh adapter over it, so rows appended by earlier load-more
                                // calls are no longer shown.
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        tv_list_number.setText("共" + total + "条");
                                        setList();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks status, list or total, lands
                            // here. The dialog is still closed so it does not stay on screen.
                            e.printStackTrace();
                            mProgressDialog.dismiss();
                        }

                    }
                });
    }


    /**
     * Builds a new MyAdapter over quesitionDOSList with question_list_item rows and installs it
     * together with the item click handler. It is called after each successful first-page load.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {

            @Override
            public void bindView(ViewHolder holder, final QuesitionDO obj) {

                // Example: tags "abc" and content "xyz" give "【abc】xyz". A null tag would appear
                // as the text "null", because that is how string concatenation treats null.
                String tex = "【" + obj.getTags() + "】" + obj.getContent();
                SpannableString content = new SpannableString(tex);
                // Because tex always starts with the bracket, the span starts at 0. For tags "abc"
                // it runs from index 0 to 5, colouring "【abc】" and leaving "xyz" uncoloured.
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#E5393F"));
                // Colours just the bracketed tag red. The span ends right after the closing
                // bracket of the tag.
                content.setSpan(span, tex.indexOf("【"), ("【" + obj.getTags() + "】").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1, content);
                // Pictures is a comma-separated list. Three or more entries ("a,b,c,d") fill the
                // three-image row with the first three. One or two entries ("a,b") show only the
                // first in img_pic. An empty value hides both layouts.
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    String[] images = obj.getPictures().split(",");
                    if (images.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, images[0]);
                        holder.setImageGlidURl(R.id.img_2, images[1]);
                        holder.setImageGlidURl(R.id.img_3, images[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, images[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }


                // The reply block is filled from the reply object. The tv_rey and ly_xiehui
                // visibility set in this branch is overwritten by the status checks further down.
                if (obj.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] images2 = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, images2[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        holder.setImageGlidURl(R.id.img_pic1, null);
                    }
                    holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);

                    holder.setText(R.id.tv_numer, obj.getReplyVo().getLikeCount() + "点赞");
                    holder.setText(R.id.tv_pinlun, obj.getReplyVo().getCommentCount() + "评论");
                } else {
                    holder.setVisibility(R.id.ly_daan, View.GONE);
                    //没有答案的时候，需要显示的部分
                    holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);

                    holder.setText(R.id.tv_numer, "等待回答");
                    holder.setText(R.id.tv_pinlun, "");
                    holder.setText(R.id.tv_2, "");
                    if (obj.getBounty() == null || obj.getBounty().intValue() == 0) {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    } else {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }

                //赏金为空或为零时不显示
                if (obj.getBounty() == null || obj.getBounty().intValue() == 0) {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);
                } else {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }

                //状态为2时，使赏金为灰色
                if (obj.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);

                } else {
                    //判断是否有回答
                    if (obj.getReplyCount() == 0) {
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }

                // Opens SaveQuestionActivity with the question id and the row position. Request
                // code 1200 lets onActivityResult reload the list when that screen returns 1100.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), SaveQuestionActivity.class);
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("position", holder.getItemPosition());
                        startActivityForResult(intent, 1200);
                    }
                });
            }
        };
        lvListView.setAdapter(myAdapter);
        // Position i indexes quesitionDOSList, the list from the last first-page load.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), QuestionDetailActivity.class);
                intent.putExtra("id", quesitionDOSList.get(i).getId());
                startActivity(intent);
            }
        });


    }

    /**
     * Fetches one further page of 10 rows and appends it. page is the value currentPage had when
     * the request was made.
     */
    private void listMoreProblem(int page) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/favoriteList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls the counter back only if no later load-more has moved it on. With
                        // currentPage 2, a failure makes it 1; if another load-more has already
                        // raised it to 3, it stays 3.
                        if (currentPage == page) {
                            currentPage = page - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj;
                        try {
                            obj = new JSONObject(response);
                            int status = obj.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = obj.getJSONArray("list");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If no first page has loaded yet, the fetched rows are
                                        // discarded and currentPage keeps its raised value.
                                        if (myAdapter != null) {
                                            myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                        }

                                    }
                                });
                            } else if (currentPage == page) {
                                currentPage = page - 1;
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged, and currentPage is not lowered in
                            // this case.
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1200 matches the request made from tv_xiehui, and 1100 is the result code checked for.
        // Any other pair leaves the list unchanged.
        if (requestCode == 1200 && resultCode == 1100) {
            //得到新Activity 关闭后返回的数据
            listProblem();
            // The reset happens after the request is sent. listProblem ignores currentPage, so
            // this order does not change which page is fetched.
            currentPage = 1;
        }
    }


}
