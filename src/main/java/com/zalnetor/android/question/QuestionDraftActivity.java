/*
 * Shows a paged list of questions fetched from the problem list endpoint with statuss set to 0,
 * ten per page. onCreate binds the views, opens a progress dialog, reads the stored login token,
 * requests page 1 and attaches the pull-to-refresh and load-more listeners. A first-page response
 * replaces quesitionDOSList and builds a new adapter. A load-more response appends through that
 * adapter, and a failed load-more rolls currentPage back. Tapping a row or its tv_xiehui button
 * opens ReleaseQuestionActivity with that question's id.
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
import android.widget.Toast;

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

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDraftActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate through QuestionDraftActivity_ViewBinding; they are
     * null before that call and after unbinding.
     */
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Replaced as a whole on every successful first-page load; row clicks read ids from it by
     * position.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList();
    /**
     * Number of the last page requested, starting at 1: a refresh resets it to 1, load-more
     * increments it before asking, and a failed load-more may decrement it.
     */
    private  int currentPage = 1;
    private MyAdapter myAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Sent with every request; it stays null when no token was saved under this key.
     */
    private String TokenID;
    private ProgressDialog mProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_draft);
        // Must follow setContentView, because the binding searches the window's decor view.
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // Dismissed when the first page is answered or the request fails.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        //读取登录令牌
        TokenID = sharedPreferences.getString("TokenID", null);
        // The first-page request is asynchronous, so the refresh listeners are attached before its
        // response can arrive.
        listProblem();
        listMore();
    }

    private void listMore() {
        // The view with id scrollView must implement RefreshLayout, otherwise this cast throws.
        mRefreshLayout = (RefreshLayout) findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        //刷新数据
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once, not when the reload's response arrives.
                mRefreshLayout.finishRefresh(true);
                // Resetting to 1 makes the next load-more ask for page 2 again, after the reloaded
                // first page.
                currentPage = 1;
                listProblem();
            }
        });

        // 监听滚动到底部时加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // For example, after the first page currentPage goes from 1 to 2 and page 2 is
                // requested; if that request fails it drops back to 1.
                currentPage++;
                listMoreProblem(currentPage);
            }
        });
    }

    private void listProblem() {
        // Always asks for page 1, whatever currentPage holds, so it serves both the initial load
        // and every pull-to-refresh.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .addParams("statuss", "0")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    // On a failure the list keeps its previous contents; the progress dialog
                    // closes and says so.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                        Toast.makeText(QuestionDraftActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON or lacks status is only printed: the list stays
                        // as it was and the dialog is not dismissed on this path.
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // Any status other than 1 leaves the list unchanged, closes the
                            // progress dialog and shows the server's message.
                            if (status == 1) {
                                JSONArray nLiveList = object.getJSONArray("list");
                                // The parsed page replaces the previous list object; the adapter
                                // built next wraps this new list.
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(nLiveList.toString(), QuesitionDO.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        // setList creates and installs a new adapter each time,
                                        // discarding the previous one with its appended pages.
                                        setList();
                                    }
                                });
                            } else {
                                mProgressDialog.dismiss();
                                Toast.makeText(QuestionDraftActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The parameter shadows the field; the field is reached as
     * QuestionDraftActivity.this.currentPage.
     */
    private void listMoreProblem(int currentPage) {
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(currentPage))
                .addParams("pageSize", "10")
                .addParams("statuss", "0")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Rolls back only if no other request has moved currentPage meanwhile. If
                        // page 3 fails while currentPage is still 3, it becomes 2 and the next
                        // load-more retries page 3; if a refresh has already reset it to 1, it
                        // stays 1.
                        if (QuestionDraftActivity.this.currentPage == currentPage) {
                            QuestionDraftActivity.this.currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // A response whose status is not 1 is ignored without rolling
                            // currentPage back, so that page number is skipped on the next
                            // load-more.
                            if (status == 1) {
                                // Declared final so the Runnable below can read it.
                                final JSONArray nLiveList = object.getJSONArray("list");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Inserts the parsed items at the index given by
                                        // quesitionDOSList's current size, which requires setList
                                        // to have created myAdapter first.
                                        myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(nLiveList.toString(), QuesitionDO.class));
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
     * bindView fills one row from its QuesitionDO. Every visibility and text is set on both
     * branches, so a recycled row keeps nothing from its previous item.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {
            @Override
            public void bindView(ViewHolder holder, final QuesitionDO obj) {
                //问题
                String name = "【" + obj.getTags() + "】" + obj.getContent();
                // With tags "A" and content "B", name is "【A】B" and the span runs from 0 to 3,
                // covering "【A】". A null tag is written as "null" by the string concatenation.
                SpannableString spannable = new SpannableString(name);
                // Colours the 【tag】 part, up to and with the closing bracket.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), name.indexOf("【"), ("【" + obj.getTags() + "】").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1,  spannable);
                //放图片
                if (Utils.checkFalseEmpty(obj.getPictures() )) {
                    // With "a,b,c,d" the three-image strip shows a, b and c; with "a,b" only a is
                    // shown in the single image.
                    String[] pic = obj.getPictures().split(",");
                    if (pic.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, pic[0]);
                        holder.setImageGlidURl(R.id.img_2, pic[1]);
                        holder.setImageGlidURl(R.id.img_3, pic[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, pic[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }
                //设置谁回答的问题
                if (obj.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        // Only the first picture of the reply is shown, however many the
                        // comma-separated string holds.
                        String[] pic1 = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, pic1[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                    }
                } else {
                    holder.setVisibility(R.id.ly_daan, View.GONE);
                }
                //设置赏金
                if(obj.getBounty()!=null && obj.getBounty()!=0){
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }else {
                    holder.setText(R.id.tv_duoshao, "" );
                    holder.setVisibility(R.id.tv_1, View.GONE);
                }
                //草稿项显示“重新发布”按钮
                holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                holder.setVisibility(R.id.tv_rey, View.GONE);
                holder.setText(R.id.tv_numer, "");
                holder.setText(R.id.tv_pinlun, "");
                holder.setText(R.id.tv_1, "");
                holder.setText(R.id.tv_2,"");
                holder.setText(R.id.tv_xiehui, "重新发布");
                // The listener is set again on every bind and captures this row's obj, so a
                // recycled view opens the item it currently shows.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), ReleaseQuestionActivity.class);
                        intent.putExtra("id", obj.getId());
                        startActivity(intent);
                    }
                });
            }


        };
        listView.setAdapter(myAdapter);
        // The id comes from quesitionDOSList at the tapped position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplication(),ReleaseQuestionActivity.class);
                intent.putExtra("id", quesitionDOSList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Invoked through the debounced listener that QuestionDraftActivity_ViewBinding attaches to
     * fanhui_goods; it closes the screen.
     */
    @OnClick(R.id.fanhui_goods)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
        }
    }
}
