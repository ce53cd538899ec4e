/*
 * Shows a paged list of questions fetched from /api/v2/problem/list, with four entry layouts that
 * open other question screens once the user counts as logged in. On the first onResume,
 * listProblem fetches page 1 and setList builds a fresh MyAdapter over the parsed rows, while
 * listMore wires pull-to-refresh (reload page 1) and load-more (listMoreProblem appends page
 * currentPage). currentPage, quesitionDOSList and myAdapter are shared between the network
 * callbacks and these listeners, and list changes are applied on the UI thread only while the
 * fragment is added. Answering a question from a row comes back through onActivityResult, which
 * reloads the first page.
 */
package com.zalnetor.android.supply.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.question.CollectionQuestionActivity;
import com.zalnetor.android.question.MyQuestionAnserActivity;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.question.QuestionDraftActivity;
import com.zalnetor.android.question.QuestionListActivity;
import com.zalnetor.android.question.SaveQuestionActivity;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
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

public class QuestionFragment extends Fragment {
    @BindView(R.id.ly_1)
    LinearLayout ly1;
    @BindView(R.id.ly_2)
    LinearLayout ly2;
    @BindView(R.id.ly_3)
    LinearLayout ly3;
    @BindView(R.id.ly_4)
    LinearLayout ly4;
    @BindView(R.id.lv_listView)
    ListViewForScrollView lvListView;
    private View view;
    /**
     * Page number of the most recent load-more, where 1 means only the first page is shown;
     * refresh and a returned answer both set it back to 1.
     */
    private int currentPage = 1;
    private boolean isMore = false;
    /**
     * Makes onResume fetch and set up refresh only once per fragment instance, so coming back from
     * another screen does not reload the list.
     */
    private boolean isFirstLoad = true;
    /**
     * Read once in onCreateView from the loginToken preferences; it stays null when no token was
     * saved and is sent as it is with every list request.
     */
    private String TokenID;
    /**
     * Holds the rows of the last first-page load; listProblem replaces the reference rather than
     * filling it, and item clicks read rows from it by position.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();
    /**
     * Null until the first successful first-page response; load-more uses this to tell whether any
     * list exists yet.
     */
    private MyAdapter myAdapter;
    RefreshLayout mRefreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_question, container, false);
        // ButterKnife.bind wires the four layouts, the list view and onViewClicked through
        // QuestionFragment_ViewBinding.
        ButterKnife.bind(this, view);
        StatusBarUtil1.setStatusBarMode(getActivity(), false, R.color.colorBlankTou);
        TokenID = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE).getString("TokenID", null);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch and the listener setup run only on the first resume; both rely on view, which
        // onCreateView has set by then.
        if (isFirstLoad) {

            listProblem();
            listMore();
            isFirstLoad = false;
        }
    }

    private void listMore() {
        // The refresh layout is not a bound field, so it is looked up in view here each time
        // listMore runs.
        mRefreshLayout =  view.findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed right away, before the reload has answered; currentPage
                // goes back to 1 so the next load-more asks for page 2.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                listProblem();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page counter is raised before the request and lowered again if the request
                // fails, so a failed page is asked for again on the next load-more.
                mRefreshLayout.finishLoadMore(true);
                // No adapter means no first page has arrived yet, so load-more starts over with
                // page 1 instead of asking for page 2.
                if (myAdapter == null) {
                    currentPage = 1;
                    listProblem();
                    return;
                }
                currentPage += 1;
                listMoreProblem(currentPage);
            }
        });
    }

    /**
     * Each of the four entries opens its own screen when Utils.checkFalseEmpty accepts
     * Data.userImg; otherwise it shows a toast and opens Login instead, reusing the same Intent
     * with only the target class changed.
     */
    @OnClick({R.id.ly_1, R.id.ly_2, R.id.ly_3, R.id.ly_4})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_1:

                if (Utils.checkFalseEmpty(Data.userImg)) {
                    intent.setClass(getActivity(), QuestionListActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.ly_2:

                if (Utils.checkFalseEmpty(Data.userImg)) {
                    intent.setClass(getActivity(), QuestionDraftActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                }

                break;
            case R.id.ly_3:

                if (Utils.checkFalseEmpty(Data.userImg)) {
                    intent.setClass(getActivity(), CollectionQuestionActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.ly_4:

                if (Utils.checkFalseEmpty(Data.userImg)) {
                    intent.setClass(getActivity(), MyQuestionAnserActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                    intent.setClass(getActivity(), Login.class);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Builds a new MyAdapter over the current quesitionDOSList and attaches it, replacing any
     * earlier adapter; it runs after each first-page load, so a reload cuts the list back to that
     * one page.
     */
    private void setList() {
        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {

            @Override
            public void bindView(final ViewHolder holder, final QuesitionDO obj) {
                String str = "【" + obj.getTags() + "】" + obj.getContent();
                // For tags "A" and content "xyz", str is "【A】xyz" with length 6, so the span runs
                // from 0 to 6 - 3 = 3 and colours only "【A】".
                SpannableString ss = new SpannableString(str);
                // The span ends where the content starts, counted back from the end of the title.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), str.indexOf("【"), str.length() - String.valueOf(obj.getContent()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.tv_title1, ss);
                // Pictures arrive as one comma-separated string: three or more entries, e.g.
                // "a,b,c,d", fill the three-image row with the first three, while one or two, e.g.
                // "a,b", show only the first in the single image.
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    String[] pictures = obj.getPictures().split(",");
                    if (pictures.length >= 3) {
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, pictures[0]);
                        holder.setImageGlidURl(R.id.img_2, pictures[1]);
                        holder.setImageGlidURl(R.id.img_3, pictures[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, pictures[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }
                // Both branches set the visibility of ly_daan, tv_rey and ly_xiehui, so how the
                // row looks depends only on this question.
                if (null != obj.getReplyVo()) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] picture = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, picture[0]);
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

                    if (null != obj.getBounty() && obj.getBounty() != 0) {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    } else {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));
                }

                // Whether answered or not, a non-null, non-zero bounty is shown as the amount plus
                // its suffix and makes tv_1 visible; null or 0 blanks the amount and hides tv_1.
                if (null != obj.getBounty() && obj.getBounty() != 0) {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);

                }
                // Status 2 overrides the reply-based visibility above: the amount turns grey and
                // both tv_rey and ly_xiehui are hidden. For any other status replyCount decides
                // instead, with 0 showing ly_xiehui and anything else showing tv_rey, and the
                // amount goes back to red.
                if (obj.getStatus() == 2) {
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#999999"));
                    holder.setVisibility(R.id.tv_rey, View.GONE);
                    holder.setVisibility(R.id.ly_xiehui, View.GONE);
                } else {
                    if (obj.getReplyCount() == 0) {
                        holder.setVisibility(R.id.tv_rey, View.GONE);
                        holder.setVisibility(R.id.ly_xiehui, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tv_rey, View.VISIBLE);
                        holder.setVisibility(R.id.ly_xiehui, View.GONE);
                    }

                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));

                }
                // Starts SaveQuestionActivity with request code 1200, passing the question id and
                // the row position; onActivityResult reloads the list when it returns result 1100.
                holder.setOnClickListener(R.id.tv_xiehui, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), SaveQuestionActivity.class);
                        intent.putExtra("id", obj.getId());
                        intent.putExtra("position", holder.getItemPosition());
                        startActivityForResult(intent, 1200);
                    }
                });
            }
        };
        lvListView.setAdapter(myAdapter);
        // The clicked position indexes quesitionDOSList directly to get the id passed to
        // QuestionDetailActivity.
        lvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", quesitionDOSList.get(position).getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Always requests page 1 (10 rows, statuss 1,2), whatever currentPage holds. On status 1 the
     * "list" array is parsed with fastjson into quesitionDOSList and setList runs on the UI
     * thread; any other status, a failed request or a JSONException leaves the list as it was.
     */
    private void listProblem() {
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .addParams("statuss", "1,2")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                final JSONArray jsonArray = object.getJSONArray("list");
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                                // getActivity() is used only while the fragment is added, because
                                // it returns null once the fragment is detached.
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            setList();
                                        }
                                    });
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Requests page currentPage1 with the same filters as listProblem and appends the parsed rows
     * through myAdapter.addAll at position quesitionDOSList.size().
     */
    private void listMoreProblem(int currentPage1) {

        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(currentPage1))
                .addParams("pageSize", "10")
                .addParams("statuss", "1,2")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The counter is lowered only if no other load-more or refresh has changed
                        // it since this request: a failed page 3 with currentPage still 3 drops it
                        // to 2, but if a refresh has set it to 1 in the meantime it stays at 1.
                        if (currentPage == currentPage1) {
                            currentPage -= 1;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("status") == 1) {
                                final JSONArray jsonArray = object.getJSONArray("list");
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // myAdapter is not null here, because onLoadMore only
                                            // calls listMoreProblem after checking it and nothing
                                            // sets it back to null.
                                            myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                        }
                                    });
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An answer was saved: reload the list from the first page
        if (requestCode == 1200 && resultCode == 1100) {
            // listProblem ignores currentPage, so resetting it after the call still leaves the
            // next load-more at page 2.
            listProblem();
            currentPage = 1;
        }
    }

}
