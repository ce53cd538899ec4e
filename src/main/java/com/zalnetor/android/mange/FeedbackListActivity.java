/*
 * Shows the feedback entries for the phone number passed in the starting intent, and lets the user
 * open a screen to submit new feedback. onCreate binds the views, reads the phone extra, starts
 * the first request and sets up pull-to-refresh. getFeedbackList is the one path that fetches
 * data: each successful response replaces feedbackLists and rebuilds the list adapter through
 * setApter. The list is fetched again on pull-to-refresh and when the submit screen returns result
 * 1100 for request 1200, while the ly_enter area closes the screen.
 */
package com.zalnetor.android.mange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class FeedbackListActivity extends AppCompatActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ly_enter)
    LinearLayout ly_enter;
    @BindView(R.id.tv_jilu)
    TextView tv_jilu;
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Bound from the view with id scrollView, this container handles both the pull-to-refresh and
     * the load-more gestures.
     */
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefreshLayout;
    private int currentPage = 1;
    private MyAdapter myAdapter;
    /**
     * Starts as an empty object so the field is not null before the first response arrives; each
     * successful fetch replaces it whole instead of appending to it.
     */
    private FeedbackList feedbackLists = new FeedbackList();
    /**
     * Comes from the "phone" intent extra, is sent as a query parameter on each fetch and is
     * passed on to the submit screen; it stays null if the extra is absent.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        ButterKnife.bind(this);
        // Read before getFeedbackList so that the first request already carries the phone
        // parameter.
        phone = getIntent().getStringExtra("phone");
        // The request completes later through a callback, so initView runs before any response
        // arrives and the list gets its adapter only once data comes back.
        getFeedbackList();
        initView();
    }

    private void initView() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes at once rather than after the response, so it does
                // not show whether the reload succeeded.
                mRefreshLayout.finishRefresh(true);
                currentPage = 1;
                getFeedbackList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                currentPage = currentPage + 1;
            }
        });
    }

    /**
     * Sends a GET with the token from Utils.getTokenId and the phone number. The response is read
     * as a JSON object whose integer "status" is 1 on success and whose "data" object maps onto
     * FeedbackList.
     */
    private void getFeedbackList() {
        OkHttpUtils.get()
                .url(UrlConstants.GetfeedbackList)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("phone", phone)
                .build().execute(new StringCallback() {
            // A network failure leaves whatever list is already shown and says so.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(getApplication(), "加载失败，请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt("status");
                    // Any other status value leaves the current list and adapter as they are and
                    // shows no message.
                    if (status == 1) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The data object is turned back into text and parsed by fastjson, which
                        // fills FeedbackList and its nested ListBean entries.
                        feedbackLists = JSON.parseObject(data.toString(), FeedbackList.class);
                        // The adapter swap touches the ListView, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setApter();
                            }
                        });
                    }
                } catch (Throwable throwable) {
                    // A JSON parse failure or missing key is logged and the current list is kept.
                    throwable.printStackTrace();
                }
            }
        });
    }

    // Rethrows the given throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private void setApter() {
        // A new adapter is built over the latest list after every successful fetch, so a reload
        // replaces the rows rather than merging them. The cast requires getList to return an
        // ArrayList instance; any other list type throws ClassCastException here.
        myAdapter = new MyAdapter<FeedbackList.ListBean>((ArrayList<FeedbackList.ListBean>) feedbackLists.getList(), R.layout.layout_mange_feedback) {
            @Override
            public void bindView(ViewHolder holder, FeedbackList.ListBean obj) {
                holder.setText(R.id.tv_time, Utils.stampToDate2(obj.getCreatedAt()));
                holder.setText(R.id.tv_content, obj.getContent());
                // When pictures is empty, both image areas are hidden.
                if (Utils.checkFalseEmpty(obj.getPictures())) {
                    // Splitting "a.jpg,b.jpg" on commas gives length 2 and shows two grid images.
                    // Java's split drops trailing empty parts, so "a.jpg," gives length 1 and uses
                    // the single right-side image.
                    String[] imgs = obj.getPictures().split(",");
                    if (imgs == null) {
                        holder.setVisibility(R.id.ll_img, View.GONE);
                        holder.setVisibility(R.id.img_right, View.GONE);
                    } else if (imgs.length >= 3) {
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setImageGlidURl(R.id.img_4, imgs[0]);
                        holder.setImageGlidURl(R.id.img_5, imgs[1]);
                        holder.setImageGlidURl(R.id.img_6, imgs[2]);
                        // Set back to visible because a recycled row may still have img_6
                        // INVISIBLE from the two-image case.
                        holder.setVisibility(R.id.img_6, View.VISIBLE);
                    } else if (imgs.length == 2) {
                        holder.setVisibility(R.id.ll_img, View.VISIBLE);
                        holder.setVisibility(R.id.img_right, View.GONE);
                        holder.setImageGlidURl(R.id.img_4, imgs[0]);
                        holder.setImageGlidURl(R.id.img_5, imgs[1]);
                        // INVISIBLE rather than GONE keeps the space of the third slot, so two
                        // images keep the size and place they have in a three-image row.
                        holder.setVisibility(R.id.img_6, View.INVISIBLE);
                    } else if (imgs.length == 1) {
                        // A single picture hides the grid and is shown in the right-side image
                        // view instead.
                        holder.setVisibility(R.id.ll_img, View.GONE);
                        holder.setVisibility(R.id.img_right, View.VISIBLE);
                        holder.setImageGlidURl(R.id.img_right, imgs[0]);
                    }
                } else {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                }
            }
        };
        listView.setAdapter(myAdapter);
    }

    /**
     * Both clickable views share this handler: ly_enter closes the screen and tv_jilu opens the
     * submit screen.
     */
    @OnClick({R.id.ly_enter, R.id.tv_jilu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_enter:
                finish();
                break;
            case R.id.tv_jilu:
                Intent intent = new Intent();
                intent.setClass(getApplication(),ReleseFeedBackActivity.class);
                intent.putExtra("phone",phone);
                // onActivityResult matches request code 1200 to decide whether to reload the list.
                startActivityForResult(intent,1200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1100 from the submit screen triggers a reload; leaving that screen with
        // any other result keeps the current list.
        if (requestCode == 1200 && resultCode == 1100) {
            getFeedbackList();
        }
    }

}
