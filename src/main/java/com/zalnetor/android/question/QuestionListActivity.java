/*
 * Shows a paged list of questions fetched from /api/v2/problem/list, sending the stored token, a
 * page size of 10 and statuss 1. onCreate shows a progress dialog and calls listProblem, which
 * loads page 1, replaces quesitionDOSList and rebuilds the adapter through setList. It then calls
 * listMore to wire pull-to-refresh, which reloads page 1, and load-more, which raises currentPage
 * and appends that page through listMoreProblem. A failed load-more rolls the counter back. Coming
 * back from SaveQuestionActivity with result 1100 on request 1200 reloads page 1.
 */
package com.zalnetor.android.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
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
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.supply.SupplySearch;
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

public class QuestionListActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.bt_edit)
    TextView btEdit;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.ly_search)
    LinearLayout lySearch;
    @BindView(R.id.listView)
    ListView lvListView;
    @BindView(R.id.scrollView)
    RefreshLayout mRefreshLayout;
    /**
     * Sent as the TokenID query parameter on every list request; it holds null when no token is
     * stored under "loginToken".
     */
    private String TokenID = "";
    private ProgressDialog mProgressDialog;
    /**
     * Replaced as a whole each time page 1 loads successfully; setList builds its adapter from it
     * and item clicks index into it.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * The page the last load-more asked for; it is 1 after the first load, a refresh or a reload,
     * so the next load-more asks for page 2.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // getString returns its null default when the key is missing, and that null is then sent
        // as the parameter value.
        TokenID = getSharedPreferences("loginToken", MODE_PRIVATE)
                .getString("TokenID", null);
        // The dialog is dismissed when the first page arrives with status 1, and also on a network
        // error, another status or an unreadable body.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        // listProblem only sends the request and returns; the list appears later from its
        // callback, after listMore has already installed the listeners.
        listProblem();
        listMore();
    }


    /**
     * The back icon closes the screen and the search bar opens SupplySearch; both views are wired
     * to this method by the binding class.
     */
    @OnClick({R.id.fanhui_goods, R.id.ly_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.ly_search:
                startActivity(new Intent(getApplication(), SupplySearch.class));
                break;
        }
    }

    /**
     * Turns on both gestures and installs their listeners; it must run after ButterKnife.bind
     * because mRefreshLayout is set there.
     */
    private void listMore() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once as successful, before listProblem's
                // answer arrives, so a failed reload shows only the toast.
                mRefreshLayout.finishRefresh(true);
                // listProblem always asks for page 1, so the counter is reset to match it and the
                // next load-more asks for page 2.
                currentPage = 1;
                listProblem();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);//传入false表示加载失败
                // The page counter goes up before the request is sent and is rolled back if the
                // request fails or returns another status, so the next load-more asks for that page
                // again.
                currentPage += 1;
                listMoreProblem(currentPage);
            }
        });

    }

    /**
     * Fetches page 1 whatever currentPage holds; on status 1 it replaces quesitionDOSList and
     * rebuilds the adapter, and on any failure it dismisses the dialog and shows a toast.
     */
    private void listProblem() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .addParams("statuss", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showLoadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException when "status" is missing or not a
                            // number, and that path and an unparseable body both end in
                            // showLoadFailed.
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray;
                                jsonArray = jsonObject.getJSONArray("list");
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                                // Dismissing the dialog and building the adapter touch views, so
                                // both are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        setList();
                                    }
                                });


                            } else {
                                showLoadFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showLoadFailed();
                        }

                    }
                });
    }

    /**
     * Shared by the network-error, wrong-status and parse-error paths of the page-1 load;
     * dismissing a dialog that is already closed, as after a refresh, has no visible effect.
     */
    private void showLoadFailed() {
        mProgressDialog.dismiss();
        Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new adapter over the current quesitionDOSList and replaces any earlier one, then
     * installs the item click listener again.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {

            @Override
            public void bindView(ViewHolder holder, final QuesitionDO obj) {
                // The tag is wrapped in 【】 and placed before the content; the span below colours
                // from the opening bracket up to where the content starts.
                String sn = "【" + obj.getTags() + "】" + obj.getContent();
                // For tags "价格" and content "多少", sn is "【价格】多少" and the red span covers indices 0
                // to 4, that is the bracketed tag only.
                SpannableString ss = new SpannableString(sn);
                // The end is taken from the bracketed tag's length, so content text repeated inside
                // the tag does not move it.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), sn.indexOf("【"), ("【" + obj.getTags() + "】").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_title1, ss);
                // Pictures are a comma-separated list of URLs: three or more show the first three
                // in the triple row, while fewer show only the first, so "a,b" shows just "a".
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    String[] s = obj.getPictures().split(",");
                    if (s.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, s[0]);
                        holder.setImageGlidURl(R.id.img_2, s[1]);
                        holder.setImageGlidURl(R.id.img_3, s[2]);

                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, s[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }
                // With a reply, the answer block shows the replier's name, grade, summary, the
                // first reply picture and the like and comment counts; otherwise a waiting text is
                // shown and the reply counters are cleared.
                if (obj.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] s = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, s[0]);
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
                    holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setText(R.id.tv_numer, "等待回答");
                    holder.setText(R.id.tv_pinlun, "");
                    holder.setText(R.id.tv_2, "");
                    // Null is tested before 0 so the Integer is not unboxed when it is null.
                    if (obj.getBounty() == null || obj.getBounty() == 0) {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    } else {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // Runs for every row, with or without a reply, so the bounty text and tv_1 are set
                // in both cases; a bounty of 5 reads "5元赏金", while null or 0 gives empty text with
                // tv_1 hidden.
                if (obj.getBounty() == null || obj.getBounty() == 0) {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);
                } else {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                }
                // Runs last, so it decides the final visibility of tv_rey and ly_xiehui over the
                // reply branch above: status 2 greys the bounty and hides both, otherwise a reply
                // count of 0 shows ly_xiehui and anything else shows tv_rey.
                if (obj.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                } else {
                    if (obj.getReplyCount() == 0){
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    }else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }
                // Opens SaveQuestionActivity for this question and row with request code 1200;
                // onActivityResult reloads the list when it answers 1100.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        // Looks the clicked row up in quesitionDOSList by position and opens
        // QuestionDetailActivity with that question's id.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), QuestionDetailActivity.class);
                intent.putExtra("id", quesitionDOSList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the given page and hands its items to the adapter. The counter is rolled back only
     * while it still equals pageNum, so a refresh or later request that changed it meanwhile is
     * kept: if page 3 fails, 3 becomes 2, but a counter already reset to 1 by a refresh stays 1.
     */
    private void listMoreProblem(int pageNum) {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(pageNum))
                .addParams("pageSize", "10")
                .addParams("statuss", "1")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (currentPage == pageNum) {
                            currentPage = pageNum - 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("status") == 1) {
                                JSONArray jsonArray;
                                jsonArray = jsonObject.getJSONArray("list");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (myAdapter != null) {
                                            // The parsed page is handed to the adapter together
                                            // with the current size of quesitionDOSList; nothing
                                            // is added if setList has not yet built an adapter.
                                            myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                        }
                                    }
                                });
                            } else if (currentPage == pageNum) {
                                currentPage = pageNum - 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * listProblem does not read currentPage, so resetting the counter after the request is sent
     * still leaves the next load-more on page 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1200) {
            if (resultCode == 1100) {
                listProblem();
                currentPage = 1;
            }

        }
    }
}
