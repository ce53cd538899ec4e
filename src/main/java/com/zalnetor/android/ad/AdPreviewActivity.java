/*
 * Shows an advertisement screen in one of two modes, chosen by the integer extra "id". A non-zero
 * id fetches the ad detail and a paged branch list from the server and enables a message form. An
 * id of 0 only previews an image and a picture list passed in the intent, with the form locked.
 * Network callbacks parse JSON and pass UI work to runOnUiThread, which fills picList and
 * adBranchLists and rebuilds or extends the two MyAdapter instances. Branch paging shares
 * currentPage and myAdapter between the refresh listeners and the two listBoranch overloads, so
 * load-more waits until the first page has created myAdapter.
 */
package com.zalnetor.android.ad;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

public class AdPreviewActivity extends AppCompatActivity {
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_liu)
    EditText etLiu;
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.bt_sumbit)
    Button btSumbit;
    @BindView(R.id.ll_boda)
    LinearLayout llBoda;
    @BindView(R.id.ly_call)
    LinearLayout lyCall;
    @BindView(R.id.lv_group)
    ListView lvGroup;
    @BindView(R.id.tv_boda)
    TextView tvBoda;
    @BindView(R.id.tv_wangdian)
    TextView tvWangdian;
    /**
     * Adapter for the branch list in lvGroup; it stays null until the first page arrives, and
     * load-more checks for exactly that.
     */
    private MyAdapter myAdapter;
    /**
     * Adapter for the picture list; each setFutuPic call replaces it with a new instance.
     */
    private MyAdapter myAdapter1;
    @BindView(R.id.ll_show)
    LinearLayout ll_show;
    @BindView(R.id.ll_empty_group)
    LinearLayout ll_empty_group;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.mRefreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ly_xians)
    LinearLayout ly_xians;
    @BindView(R.id.ly_wangdian)
    LinearLayout ly_wangdian;
    /**
     * Picture URLs shown in listView and handed to the full-screen pager; preview mode replaces it
     * with the intent's list, while in server mode getDetail appends to it.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Rows of the first branch page; listBoranch() swaps in a new list, and its size is the insert
     * position for later pages.
     */
    private ArrayList<AdBranchListEntiy> adBranchLists = new ArrayList<>();
    /**
     * An id of 0 selects preview mode; any other value is the ad id sent with the detail request
     * and also the groupId of the branch list. currentPage is the last requested branch page and
     * starts at 1.
     */
    private int id, currentPage = 1;
    private String picture;
    /**
     * Visibility flags for ly_xians and llBoda; both start true, so the first tap on the matching
     * toggle hides the panel.
     */
    private boolean isShow = true;
    private boolean isShow1 = true;
    @BindView(R.id.tv_wangd)
    TextView tv_wangd;
    @BindView(R.id.tv_fabu)
    TextView tv_fabu;
    /**
     * Starts empty and is replaced by the parsed detail once getDetail succeeds.
     */
    private AdListEntity adListEntity = new AdListEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_preview);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        // A missing extra reads as 0, so a launch without an id falls into preview mode.
        id = getIntent().getIntExtra("id", 0);
        if(id != 0){
            ll_all.setVisibility(View.VISIBLE);
            lyCall.setVisibility(View.GONE);
            ll_empty_group.setVisibility(View.GONE);
            btSumbit.setVisibility(View.VISIBLE);
            etName.setFocusableInTouchMode(true);
            etPhone.setFocusableInTouchMode(true);
            etLiu.setFocusableInTouchMode(true);
            // Starts the first branch page and the detail request; each response updates its own
            // views, so the order in which they return does not matter.
            listBoranch();
            more();
            getDetail();
            tv_fabu.setText("广告");
        }else{
            ll_all.setVisibility(View.GONE);
            etName.setFocusableInTouchMode(false);
            etPhone.setFocusableInTouchMode(false);
            etLiu.setFocusableInTouchMode(false);
            // Preview mode takes the main image URL and the picture list straight from the intent;
            // no request is sent.
            picture = getIntent().getStringExtra("picture");
            new GlideImageLoader().displayImage(getApplication(), picture, imgPicture);
            // Replaces the empty initial list, so setFutuPic shows exactly the passed pictures.
            picList = getIntent().getStringArrayListExtra("list");
            setFutuPic();
        }
    }

    /**
     * Posts the message form as JSON; on status 1 it shows a toast and closes the screen,
     * otherwise it shows the server's message. Network errors show a failure toast.
     */
    private void saveLeaveMessage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("advertisingId", id);
            // Only the message is trimmed; name and phone are sent as typed. A JSONException here
            // is only printed, and whatever was put so far is still posted.
            jsonObject.put("message", etLiu.getText().toString().trim());
            jsonObject.put("name", etName.getText().toString());
            jsonObject.put("phone", etPhone.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The token goes in the query string, while the form travels as a JSON body.
        OkHttpUtils
                .postString()
                .url(UrlConstants.saveLeaveMessage + "?TokenID=" + Utils.getTokenId())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failure gives only a toast, and the form keeps its input so it can be
                        // submitted again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "提交失败");
                            }
                        });
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int i) {
                        // @SneakyThrows lets a JSONException escape unchecked, so a body that is
                        // not JSON or lacks message or status ends the callback with an exception.
                        // message is read before status, so it must be present even on success.
                        JSONObject jsonObject = new JSONObject(response);
                        String message = jsonObject.getString("message");
                        if (jsonObject.getInt("status") == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "提交成功");
                                    // The screen closes only on status 1; any other status leaves
                                    // the form open with the server's text.
                                    AdPreviewActivity.this.finish();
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
                    }
                });
    }

    private void getDetail() {
        OkHttpUtils
                .get()
                .url(UrlConstants.ADVERTISINGDETIAL)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, so the image and picture list stay as they are.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            // fastjson maps the data object onto AdListEntity. The field is
                            // assigned on the callback before the UI runnable reads it.
                            adListEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), AdListEntity.class);
                            Log.e("数据有什么",adListEntity.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // assistPicture is a comma-separated URL list: for example
                                    // "a,b" yields two entries appended to picList before the
                                    // picture adapter is rebuilt. When checkFalseEmpty rejects it,
                                    // the picture list is left unchanged.
                                    if (Utils.checkFalseEmpty(adListEntity.getAssistPicture())) {
                                        String[] imgs = adListEntity.getAssistPicture().split(",");
                                        for (int i = 0; i < imgs.length; i++) {
                                            picList.add(imgs[i]);
                                        }
                                        setFutuPic();
                                    }
                                    // The main picture is loaded whether or not assist pictures
                                    // exist.
                                    new GlideImageLoader().displayImage(getApplication(), adListEntity.getPicture(), imgPicture);
                                }
                            });
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.e("总长度是数据是", "" + (int) (100 * progress / total));
                        Log.e("总长度是", total + "progress" + progress + "id" + id);
                    }
                });
    }

    /**
     * Builds a fresh picture adapter over picList and attaches it to listView. Tapping an item
     * opens a full-screen pager over all of picList, starting at the tapped position, with saving
     * allowed and the opening animation off.
     */
    private void setFutuPic() {
        myAdapter1 = new MyAdapter<String>(picList, R.layout.picture_height_wrap_list) {
            @Override
            public void bindView(ViewHolder holder, String obj) {
                holder.setImageGlidURl(R.id.img_pic, obj);
                holder.setOnClickListener(R.id.img_pic, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PhotoPagerConfig.Builder(AdPreviewActivity.this)
                                .setBigImageUrls(picList)
                                .setSavaImage(true)
                                .setPosition(holder.getItemPosition())
                                .setOpenDownAnimate(false)
                                .build();
                    }
                });
            }
        };
        listView.setAdapter(myAdapter1);
    }

    /**
     * Wires pull-to-refresh and load-more on the branch list. Both indicators are closed at once
     * instead of when the request finishes.
     */
    private void more() {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                // Refresh resets paging and reloads page 1, which replaces adBranchLists and
                // builds a new myAdapter.
                currentPage = 1;
                listBoranch();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(true);
                // A load-more before page 1 has arrived does nothing, since listBoranch(int) adds
                // into myAdapter.
                if (myAdapter == null) {
                    return;
                }
                // The page number advances before the request and errors do not roll it back, so
                // after page 1 the next loads ask for page 2, then page 3.
                currentPage++;
                listBoranch(currentPage);
            }
        });
    }

    /**
     * Requests page 1 of ten branches for groupId id. A status-1 response replaces adBranchLists
     * with the parsed list and builds a new adapter on the UI thread; errors and other statuses
     * leave the current list shown.
     */
    private void listBoranch() {
        OkHttpUtils
                .get()
                .url(UrlConstants.GETBRANCHLIST)
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("groupId", id + "")
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            adBranchLists = (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setMyAdapter();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the given page and adds it to the current adapter. Until the first page has returned
     * and set myAdapter, load-more does not ask for it.
     */
    private void listBoranch(int currentPages) {
        OkHttpUtils
                .get()
                .url(UrlConstants.GETBRANCHLIST)
                .addParams("pageNum", currentPages + "")
                .addParams("pageSize", "10")
                .addParams("groupId", id + "")
                .addParams("TokenID", Utils.getTokenId())
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored, and currentPage has already advanced by this point.
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int i) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            runOnUiThread(new Runnable() {
                                @SneakyThrows
                                @Override
                                public void run() {
                                    // Parsing happens inside the UI runnable, so @SneakyThrows on
                                    // run lets a missing list key throw there. The insert index is
                                    // read from adBranchLists at the moment this runs.
                                    myAdapter.addAll(adBranchLists.size(), (ArrayList<AdBranchListEntiy>) JSON.parseArray(jsonObject.getJSONArray("list").toString(), AdBranchListEntiy.class));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows each branch's store name, phone, and area followed by its address, and hides the row's
     * choose and edit controls.
     */
    private void setMyAdapter() {
        myAdapter = new MyAdapter<AdBranchListEntiy>(adBranchLists, R.layout.item_manage_list) {
            @Override
            public void bindView(ViewHolder holder, AdBranchListEntiy obj) {
                holder.setVisibility(R.id.img_choose, View.GONE);
                holder.setText(R.id.tv_name, obj.getStoreName() + "(网点)");
                holder.setText(R.id.tv_address, "联系电话：" + obj.getPhone());
                holder.setText(R.id.tv_address_detail, "详细地址:" + obj.getArea() + obj.getAddress());
                holder.setVisibility(R.id.tv_edit, View.GONE);//右上角
            }
        };
        lvGroup.setAdapter(myAdapter);
    }

    /**
     * Handles the seven bound click targets. ll_boda is among them but has no case, so its taps do
     * nothing.
     */
    @OnClick({R.id.ly_enter, R.id.bt_sumbit, R.id.ll_boda, R.id.tv_boda, R.id.tv_wangdian, R.id.ly_call, R.id.ly_call1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_sumbit:
                // The checks run in the order message, name, phone; the first field that
                // checkFalseEmpty rejects shows its toast and stops the submit. The fields are
                // checked untrimmed, although saveLeaveMessage later trims the message.
                if (!Utils.checkFalseEmpty(etLiu.getText().toString())) {
                    ToastUtil.makeText(getApplication(), "留言内容不能为空");
                    return;
                }
                if (!Utils.checkFalseEmpty(etName.getText().toString())) {
                    ToastUtil.makeText(getApplication(), "您的称呼不能为空");
                    return;
                }
                if (!Utils.checkFalseEmpty(etPhone.getText().toString())) {
                    ToastUtil.makeText(getApplication(), "手机号码不能为空");
                    return;
                }
                saveLeaveMessage();
                break;
            case R.id.ly_enter://返回
                finish();
                break;
            case R.id.ly_call1:
                // The flag is flipped first and then applied: with isShow starting true, the first
                // tap hides ly_xians and the second shows it again.
                isShow = !isShow;
                if (!isShow) {
                    ly_xians.setVisibility(View.GONE);
                } else {
                    ly_xians.setVisibility(View.VISIBLE);
                }
                break;
            // tv_boda and tv_wangdian act as two tabs: the chosen one turns red and shows its
            // panel, while the other turns grey and its panel is hidden.
            case R.id.tv_boda:
                ly_wangdian.setVisibility(View.GONE);
                lyCall.setVisibility(View.VISIBLE);
                tvBoda.setTextColor(Color.parseColor("#FF3333"));
                tvWangdian.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_wangdian:
                tvBoda.setTextColor(Color.parseColor("#999999"));
                tvWangdian.setTextColor(Color.parseColor("#FF3333"));
                lyCall.setVisibility(View.GONE);
                ly_wangdian.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_call:
                // Works the same flip-then-apply way as the ly_call1 toggle, but for llBoda.
                isShow1 = !isShow1;
                if (!isShow1) {
                    llBoda.setVisibility(View.GONE);
                } else {
                    llBoda.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
