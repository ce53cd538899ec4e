/*
 * Shows one of three paged lists tied to the stored login token, chosen by the status argument:
 * "1" reads /problem/list, "2" reads myReplyList and "3" reads myCommentList. onCreateView reads
 * the token and status, asks for page 1 through listByStatus, then listMore wires pull-to-refresh
 * and load-more. A page-1 response replaces quesitionDOSList, and setList builds a fresh adapter
 * over it. A later page is parsed and handed to myAdapter.addAll, and currentPage is shared
 * between the load-more listener and the paging callbacks, which step it back when that page
 * fails. Row clicks open QuestionDetailActivity, and the tv_xiehui button opens
 * SaveQuestionActivity, whose result can reload page 1.
 */
package com.zalnetor.android.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.QuesitionDO;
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

public class MyQuestionFragment extends Fragment {

    /**
     * Root view kept so listMore can look up the refresh layout after onCreateView has inflated
     * it.
     */
    private View view;
    private ListView lvListView;

    /**
     * Built by setList once page 1 arrives and null until then; load-more responses that come
     * before that have no adapter to go into.
     */
    private MyAdapter myAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Number of the last page asked for; the first-page loaders always send 1, so the first
     * load-more asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Read from the loginToken preferences in onCreateView and sent as TokenID with every request;
     * getString returns null when no token was stored.
     */
    private String TokenID = "";
    /**
     * Rows of the latest page-1 response; setList hands it to the adapter, row clicks read ids
     * from it, and its size is the insert position for later pages.
     */
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<>();

    /**
     * Which list to show, from the fragment arguments: "1", "2" or "3"; any other value makes
     * listByStatus and load-more request nothing.
     */
    private String status = "";

    /**
     * Stores status in the arguments bundle; onCreateView reads it back through getArguments(), so
     * the fragment depends on being created with this argument.
     */
    public static MyQuestionFragment newInstance(String status) {

        Bundle args = new Bundle();
        args.putString("status", status);
        MyQuestionFragment fragment = new MyQuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_question, container, false);
        // The token is read each time the view is created, not once per fragment.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        lvListView = view.findViewById(R.id.listView);

        status = getArguments().getString("status");

        // The request runs in the background; its response later calls setList, which may happen
        // after the listeners below are set.
        listByStatus();


        listMore();

        return view;
    }

    private void listMore() {

        // Looked up here from view, so this must run after onCreateView has assigned it.
        mRefreshLayout = view.findViewById(R.id.scrollView);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The spinner is closed at once instead of when the data arrives; the reload below
                // finishes on its own.
                mRefreshLayout.finishRefresh(true);

                // Reset so the next load-more asks for page 2 again after the list is replaced by
                // page 1.
                currentPage = 1;

                listByStatus();


            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {


                mRefreshLayout.finishLoadMore(true);

                // The counter moves on before the request, so an empty page still counts.
                // A request that fails or returns another status steps it back again.
                currentPage++;

                // Each status has its own next-page loader, matching the first-page choice in
                // listByStatus.
                if (status.equals("1")) {
                    listMoreProblem(currentPage);
                } else if (status.equals("2")) {
                    listMoreMyReplyList(currentPage);
                } else if (status.equals("3")) {
                    myCommentListMore(currentPage);
                }
            }
        });
    }


    /**
     * 列表
     */
    private void listProblem() {
        // Asks for page 1 with 10 rows, isMy=1 and statuss "1,2"; pageNum is fixed at 1 whatever
        // currentPage holds.
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .addParams("isMy", "1")
                .addParams("statuss", "1,2")
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored, so the rows already on screen stay as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // This local status is the response code and hides the fragment's
                            // status field; only 1 counts as success, and any other code leaves
                            // the list unchanged.
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // The list is replaced, not extended, so a refresh drops every
                                // page that was appended before it.
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
                                // isAdded confirms the fragment is still attached, so
                                // getActivity() has an activity to post to even when the response
                                // comes late.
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
                            // A body that isn't the expected JSON is only logged.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same query as listProblem but for the given page, and the rows are appended instead of
     * replacing the list; page is the value currentPage took when load-more fired.
     */
    private void listMoreProblem(int page) {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/list")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .addParams("isMy", "1")
                .addParams("statuss", "1,2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Steps back only if the counter still equals this page, so a refresh or a
                        // later load-more in between isn't undone. Example: page 3 fails after a
                        // refresh has reset currentPage to 1; 1 is not 3, so nothing changes.
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Parsing happens inside the UI-thread task; with no
                                            // adapter yet the page is dropped, while currentPage
                                            // keeps its raised value.
                                            if (myAdapter != null) {
                                                // Inserted at index quesitionDOSList.size(); with
                                                // the 10 rows of page 1, page 2 starts at index 10.
                                                myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                            }

                                        }
                                    });
                                }
                            } else if (currentPage == page) {
                                currentPage--;
                            }
                        } catch (JSONException e) {
                            // A JSONException is only logged and doesn't step the counter back.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Page 1 with 10 rows from myCommentList, without the isMy and statuss filters; success
     * replaces quesitionDOSList and rebuilds the adapter like listProblem.
     */
    private void myCommentList() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myCommentList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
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
     * Next page from myCommentList, appended through myAdapter with the same step-back rules as
     * listMoreProblem.
     */
    private void myCommentListMore(int page) {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myCommentList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");

                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (myAdapter != null) {
                                                myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                            }

                                        }
                                    });
                                }
                            } else if (currentPage == page) {
                                currentPage--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Page 1 with 10 rows from myReplyList; success replaces quesitionDOSList and setList builds a
     * new adapter, while a failure leaves the list alone.
     */
    private void myReplyList() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myReplyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(1))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class);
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
     * Next page from myReplyList; on failure or a non-1 code the counter returns to the previous
     * page if no other load moved it.
     */
    private void listMoreMyReplyList(int page) {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/problem/myReplyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", String.valueOf(page))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (currentPage == page) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                if (isAdded()) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if (myAdapter != null) {
                                                myAdapter.addAll(quesitionDOSList.size(), (ArrayList<QuesitionDO>) JSON.parseArray(jsonArray.toString(), QuesitionDO.class));
                                            }

                                        }
                                    });
                                }
                            } else if (currentPage == page) {
                                currentPage--;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1200 matches the one passed to startActivityForResult from the answer
        // button, and 1100 is the result code handled. The list for the current status is
        // reloaded from page 1 and the counter is reset.
        if (requestCode == 1200 && resultCode == 1100) {
            listByStatus();
            // The response is asynchronous, so the counter is already 1 by the time setList runs
            // for the reloaded page.
            currentPage = 1;
        }
    }

    /** Loads page 1 of the list that status names: 1 questions, 2 replies, 3 comments. */
    private void listByStatus() {
        if (status.equals("1")) {
            listProblem();
        } else if (status.equals("2")) {
            myReplyList();
        } else if (status.equals("3")) {
            myCommentList();
        }
    }

    /**
     * Called on the UI thread after each page-1 response; each call replaces the list adapter with
     * a new one bound to quesitionDOSList and question_list_item, and sets the row click again.
     */
    private void setList() {

        myAdapter = new MyAdapter<QuesitionDO>(quesitionDOSList, R.layout.question_list_item) {
            // Fills one row; later steps overwrite views set by earlier ones, so the order of the
            // blocks below decides what the row finally shows.
            @Override
            public void bindView(ViewHolder holder, QuesitionDO obj) {

                // A null tag or content shows as the text "null", as Java string concatenation
                // does.
                String xh = "【" + obj.getTags() + "】" + obj.getContent();
                SpannableString msp = new SpannableString(xh);

                // The red span runs from 【 to just after the closing 】 of the tags. In the
                // example that is 0 to 6, which covers "【Rice】".
                msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E5393F")), xh.indexOf("【"), ("【" + obj.getTags() + "】").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.tv_title1, msp);

                // Pictures is a comma-separated string: three or more entries show the first three
                // in ly_pic_3, one or two show only the first in img_pic. For "a,b" only a is
                // shown.
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    String[] p = obj.getPictures().split(",");
                    if (p.length >= 3) {
                        // Each branch sets both picture views, so the result doesn't depend on
                        // what the row showed before.
                        holder.setVisibility(R.id.img_pic, View.GONE);
                        holder.setVisibility(R.id.ly_pic_3, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_1, p[0]);
                        holder.setImageGlidURl(R.id.img_2, p[1]);
                        holder.setImageGlidURl(R.id.img_3, p[2]);
                    } else {
                        holder.setVisibility(R.id.ly_pic_3, View.GONE);
                        holder.setVisibility(R.id.img_pic, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic, p[0]);
                    }
                } else {
                    holder.setVisibility(R.id.img_pic, View.GONE);
                    holder.setVisibility(R.id.ly_pic_3, View.GONE);
                }

                // A present reply fills the answer block with its author name, grade, summary,
                // first picture, like count and comment count.
                if (obj.getReplyVo() != null) {
                    holder.setVisibility(R.id.ly_daan, View.VISIBLE);
                    holder.setText(R.id.tv_name1, obj.getReplyVo().getUName());
                    holder.setText(R.id.tv_gradeName, obj.getReplyVo().getGradeName());
                    holder.setText(R.id.tv_huida1, obj.getReplyVo().getSummary());
                    if (Utils.checkFalseEmpty(obj.getReplyVo().getPictures())) {
                        String[] p = obj.getReplyVo().getPictures().split(",");
                        holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_pic1, p[0]);
                    } else {
                        holder.setVisibility(R.id.img_pic1, View.GONE);
                        // The image is cleared as well as hidden, so an earlier picture isn't left
                        // in the view.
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
                    if (obj.getBounty() != null && obj.getBounty().intValue() != 0) {
                        holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                        holder.setVisibility(R.id.tv_1, View.VISIBLE);
                    } else {
                        holder.setText(R.id.tv_duoshao, "");
                        holder.setVisibility(R.id.tv_1, View.GONE);
                    }
                    holder.setTextColor(R.id.tv_duoshao, Color.parseColor("#FF0000"));


                }

                // Runs for every row, reply or not, so this block sets the final bounty text and
                // tv_1. A bounty of 5 gives "5元赏金"; null or 0 gives empty text and hides tv_1.
                if (obj.getBounty() != null && obj.getBounty().intValue() != 0) {
                    holder.setText(R.id.tv_duoshao, obj.getBounty() + "元赏金");
                    holder.setVisibility(R.id.tv_1, View.VISIBLE);
                } else {
                    holder.setText(R.id.tv_duoshao, "");
                    holder.setVisibility(R.id.tv_1, View.GONE);
                }

                // Status 2 greys the bounty and hides both tv_rey and ly_xiehui; otherwise
                // replyCount chooses which of the two shows. This overrides the visibility set in
                // the reply branches, so a row with a reply, status 1 and replyCount 0 ends with
                // ly_xiehui shown.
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
                // Opens SaveQuestionActivity for this question with request code 1200;
                // onActivityResult reloads page 1 when that screen returns result 1100.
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

                // Only the comment list fills the row's inner ListView with the reply's comments;
                // the other lists hide it.
                if (status.equals("3")) {
                    holder.setVisibility(R.id.listView, View.VISIBLE);
                    ListView listView = holder.getItemView().findViewById(R.id.listView);

                    // This local adapter is separate from the field myAdapter; each comment row
                    // gets its head image, name, content and creation time formatted by
                    // Utils.stampToDate1.
                    MyAdapter myAdapter = new MyAdapter<QuesitionDO.CommentVos>(obj.getReplyVo().getCommentVos(), R.layout.item_que_liu_list) {
                        @Override
                        public void bindView(ViewHolder holder, QuesitionDO.CommentVos obj) {


                            holder.setImageGlidURl(R.id.img_head, obj.getUHeadimgurl());
                            holder.setText(R.id.tv_name, obj.getUName());
                            holder.setText(R.id.tv_content, obj.getContent());
                            holder.setText(R.id.tv_time, Utils.stampToDate1(obj.getCreatedAt()));


                        }
                    };
                    listView.setAdapter(myAdapter);
                } else {
                    holder.setVisibility(R.id.listView, View.GONE);
                }

            }
        };
        lvListView.setAdapter(myAdapter);
        // Opens QuestionDetailActivity with the id of the item at the clicked position in
        // quesitionDOSList.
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


}
