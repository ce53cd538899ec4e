/*
 * Shows the supply and demand posts found for one user, queried either by registered phone or by
 * contact phone, in a list that pages by ten through a pull-to-refresh layout. onCreate reads the
 * intent extras and keeps only one of the two phone filters, blanking the other; in contact-phone
 * mode it also loads a feedback summary and the SMS history. Network replies arrive on callbacks,
 * and UI work is posted with runOnUiThread. supplyList is shared by the row adapter, the item
 * click handler and the close and refresh actions, which address rows by position. An SMS goes
 * through getMessage, which fetches text into the editor, then sendMessageDialog, then the
 * sendDialog confirmation, then postSend, which reloads feedback on success.
 */
package com.zalnetor.android.mange;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.supply.SupplyDetail;
import com.zalnetor.android.supply.fragment.SupplyFragment;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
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
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商机查询功能
 */
public class SupplyQueryActivity extends AppCompatActivity {


    /**
     * The post list; setAdpter gives it a new adapter over supplyList each time the first page
     * arrives.
     */
    @BindView(R.id.listView)
    ListViewForScrollView myGridView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_send_message)
    TextView tv_send_message;
    @BindView(R.id.tv_send_buy)
    TextView tv_send_buy;
    /**
     * Refreshing reloads page 1, the feedback summary and the SMS history; load-more appends the
     * next page through getMoreSupply.
     */
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_jilu)
    TextView tv_jilu;
    @BindView(R.id.tv_chu_message)
    TextView tv_chu_message;
    @BindView(R.id.tv_fankui)
    TextView tv_fankui;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    /**
     * Hidden when the feedback list is empty, otherwise visible with the first entry's content in
     * tv_fankui.
     */
    @BindView(R.id.ly_show)
    RelativeLayout ly_show;
    /**
     * Made visible only in contact-phone mode, where feedback and SMS data are loaded.
     */
    @BindView(R.id.ly_phone)
    LinearLayout ly_phone;
    /**
     * Shows either the two-entry preview (smsListDOS1) or the full history (smsListDOS), depending
     * on isShow.
     */
    @BindView(R.id.listview_message)
    ListViewForScrollView listview_message;
    @BindView(R.id.tv_look_message)
    TextView tv_look_message;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    //供求信息
    private ArrayList<Supply> supplyList = new ArrayList<>();
    /**
     * Null until geSupply's first successful reply; load-more uses this to decide between loading
     * page 1 and the next page.
     */
    private MyAdapter myAdapter;
    /**
     * Number of the last requested list page: reset to 1 on refresh, raised by load-more, and
     * lowered again by getMoreSupply when that page fails.
     */
    private int currentPage = 1;
    /**
     * After onCreate one of these holds the intent's value and the other is "", so both can always
     * be sent as request parameters.
     */
    private String registerPhone, phone;
    /**
     * Replaced by each successful feedback reply on the network callback, then read inside the
     * posted Runnable to fill the time labels and the panel.
     */
    private FeedbackList feedbackLists = new FeedbackList();
    /**
     * Record id from the intent, 0 when the extra is absent; the three bottom SMS buttons send it
     * with their requests.
     */
    private int id;
    /**
     * Full SMS history from the last successful reply; the "view records" toggle shows it.
     */
    private ArrayList<SmsListDO> smsListDOS = new ArrayList<>();
    /**
     * Preview holding at most the first two history records; getSmsList appends to it, so refresh
     * must clear it before reloading.
     */
    private ArrayList<SmsListDO> smsListDOS1 = new ArrayList<>();
    private MyAdapter myAdapter1;
    /**
     * True while the full SMS history is shown; tv_look_message flips it and refresh resets it to
     * false.
     */
    private Boolean isShow = false;

    /**
     * Sets up the screen from the intent: the title and which phone filter to keep, then the list
     * request and refresh listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supply_query);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        registerPhone = getIntent().getStringExtra("registerPhone");
        phone = getIntent().getStringExtra("phone");
        id = getIntent().getIntExtra("id", 0);
        // A non-empty registerPhone selects the user query and blanks phone; otherwise the contact
        // phone is kept, registerPhone is blanked, and feedback and SMS history, both requested by
        // phone, are loaded.
        if (Utils.checkFalseEmpty(registerPhone)) {
            tvName.setText("用户查询结果");
            phone = "";
        } else {
            tvName.setText("联系查询结果");
            ly_phone.setVisibility(View.VISIBLE);
            registerPhone = "";

            getFeedbackList();
            getSmsList();
        }

        // Runs in both modes; the server is given both phone parameters, one of which is "".
        geSupply();
        initView();

    }

    /**
     * Handles the back row and the bottom actions. The three SMS buttons use types 2, 3 and 4 with
     * the intent's id; type 1 is sent only from a row's popup.
     */
    @OnClick({R.id.ly_enter, R.id.tv_jilu, R.id.tv_chu_message, R.id.tv_look_message, R.id.tv_send_message, R.id.tv_send_buy})
    public void onViewClicked(View view) {
        // Only the feedback-record branch uses this intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_enter:
                finish();
                break;
            case R.id.tv_jilu://反馈记录
                intent.setClass(getApplication(), FeedbackListActivity.class);
                // In user-query mode phone is "", so the feedback list is opened with an empty
                // phone.
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            case R.id.tv_chu_message://出售通知
                // The text request is asynchronous, so the editor dialog is usually shown first
                // and its field is filled when the reply arrives.
                getMessage(4, id);
                sendMessageDialog(4, id);

                break;
            case R.id.tv_look_message://查看短信记录
                // Each tap rebuilds the SMS adapter: true shows the full history, false returns to
                // the preview of at most two records.
                isShow = !isShow;
                if (isShow) {
                    tv_look_message.setText("收起短信记录");
                    setMessageApter(smsListDOS);
                } else {
                    tv_look_message.setText("查看短信记录");
                    setMessageApter(smsListDOS1);
                }
                break;
            case R.id.tv_send_message://刷新通知
                getMessage(2, id);
                sendMessageDialog(2, id);
                break;
            case R.id.tv_send_buy://购买通知
                getMessage(3, id);
                sendMessageDialog(3, id);

                break;
        }

    }

    private void getMessage(int type, int id1) {
        OkHttpUtils.get()
                .url(UrlConstants.GetSendSms)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id1 + "")
                .addParams("type", type + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String s, int i) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            final String data = jsonObject1.getString("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // tv_send_content is reassigned by every sendMessageDialog
                                    // call, so the text goes into the editor opened most recently.
                                    tv_send_content.setText(data);
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Requests the feedback summary for the current phone. On status 1 the "data" object is mapped
     * into FeedbackList by fastjson, then the UI thread shows the registration and last-visit
     * times and either hides the feedback panel or shows its first entry.
     */
    private void getFeedbackList() {
        OkHttpUtils.get()
                .url(UrlConstants.GetfeedbackList)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String s, int id) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            final JSONObject object = jsonObject1.getJSONObject("data");
                            // Assigned on the callback thread and read in the Runnable below; each
                            // reply replaces the previous object.
                            feedbackLists = JSON.parseObject(object.toString(), FeedbackList.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_time.setText("注册时间:" + Utils.stampToDate3(feedbackLists.getUserRegisteredTime()));
                                    tv_login.setText("最后一次访问:" + Utils.stampToDate3(feedbackLists.getLastLogInTime()));
                                    // An empty list hides the panel; any other size shows entry 0,
                                    // the first one returned.
                                    if (feedbackLists.getList().isEmpty() && feedbackLists.getList().size() == 0) {
                                        ly_show.setVisibility(View.GONE);
                                    } else {
                                        ly_show.setVisibility(View.VISIBLE);
                                        tv_fankui.setText(feedbackLists.getList().get(0).getContent());

                                    }

                                }
                            });

                        }
                    }
                });

    }

    /**
     * Requests the SMS history for the current phone from the "list" array. On status 1 it
     * replaces smsListDOS and then, on the UI thread, appends up to two records to the preview and
     * shows it. Examples: five records give a two-entry preview, one record a one-entry preview,
     * and an empty list leaves the adapter unchanged.
     */
    private void getSmsList() {
        OkHttpUtils.get()
                .url(UrlConstants.GetsmsList)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String s, int id) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            final JSONArray array = jsonObject1.getJSONArray("list");
                            smsListDOS = (ArrayList<SmsListDO>) JSON.parseArray(array.toString(), SmsListDO.class);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no records, setMessageApter is not called, so the list
                                    // view keeps its current adapter.
                                    if (!smsListDOS.isEmpty() && smsListDOS.size() != 0) {
                                        if (smsListDOS.size() == 1) {
                                            // The preview is appended to, not replaced; refresh
                                            // clears it first so repeated loads do not pile up
                                            // entries.
                                            smsListDOS1.add(smsListDOS.get(0));
                                            setMessageApter(smsListDOS1);
                                        } else {
                                            // Exactly two records are copied when the history has
                                            // two or more.
                                            for (int i = 0; i < 2; i++) {
                                                smsListDOS1.add(smsListDOS.get(i));
                                            }
                                            setMessageApter(smsListDOS1);
                                        }
                                    }
                                }
                            });

                        }
                    }
                });

    }

    /**
     * Builds a new adapter over the given list on each call and attaches it. Type labels match
     * sendMessageDialog's types: 1 notify, 2 refresh, 3 buy, 4 sell; any other type sets no label.
     */
    private void setMessageApter(ArrayList<SmsListDO> list) {
        myAdapter1 = new MyAdapter<SmsListDO>(list,
                R.layout.layout_mange_refresh) {
            @Override
            public void bindView(ViewHolder holder, SmsListDO obj) {
                if (obj.getType() == 1) {
                    holder.setText(R.id.tv_ref, "发送通知");
                } else if (obj.getType() == 2) {
                    holder.setText(R.id.tv_ref, "通知刷新");
                } else if (obj.getType() == 3) {
                    holder.setText(R.id.tv_ref, "通知购买");
                } else if (obj.getType() == 4) {
                    holder.setText(R.id.tv_ref, "通知出售");
                }
                // Creation time is formatted with stampToDate2, while the feedback panel uses
                // stampToDate3.
                holder.setText(R.id.tv_time, Utils.stampToDate2(obj.getCreatedAt()));
                holder.setText(R.id.tv_content, obj.getContent());
            }
        };
        listview_message.setAdapter(myAdapter1);

    }

    /**
     * Posts the SMS with the current phone, the type and the editor's text, which is read when the
     * request is built, after the user confirms, so their edits are what gets sent. Status 1 shows
     * a success toast and reloads the feedback summary; a failed request or any other status shows
     * a send-failure toast.
     */
    private void postSend(int type, int id1) {
        OkHttpUtils
                .post()
                .url(UrlConstants.PostSendSms)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("phone", phone)
                .addParams("type", type + "")
                .addParams("content", tv_send_content.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "发送失败");
                            }
                        });
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int id) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "发送成功");
                                    // Reloading feedback updates the times and the latest feedback
                                    // line after a send.
                                    getFeedbackList();
                                }
                            });


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "发送失败");
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Wires pull-to-refresh and load-more on the SmartRefreshLayout; both indicators are closed at
     * once rather than when the requests finish.
     */
    private void initView() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closed before the reloads below start, so the spinner does not wait for the
                // replies.
                mRefreshLayout.finishRefresh(true);
                // Back to page 1 so the next load-more asks for page 2.
                currentPage = 1;
                geSupply();
                getFeedbackList();
                // Both SMS lists are emptied and the adapter notified so the old records disappear
                // before getSmsList refills them; smsListDOS1 must be empty because getSmsList
                // appends to it.
                smsListDOS.clear();
                smsListDOS1.clear();
                if (myAdapter1 != null) {
                    myAdapter1.notifyDataSetChanged();
                }
                // Resets the toggle so the next tap shows the full history again.
                isShow = false;
                tv_look_message.setText("查看短信记录");
                getSmsList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The load-more indicator is closed before the page request completes; a failed
                // request sets the page number back.
                mRefreshLayout.finishLoadMore(true);
                // Covers a load-more before the first page has arrived or after it failed: page 1
                // is fetched again instead of advancing.
                if (myAdapter == null) {
                    geSupply();
                    return;
                }
                // Example: with pages 1 and 2 loaded, currentPage goes from 2 to 3 and page 3 is
                // requested.
                currentPage++;
                getMoreSupply(currentPage);
            }
        });
    }

    //短信发送dialog
    private EditText tv_send_content;
    /**
     * The editor dialog opened most recently; its cancel and send handlers dismiss whatever this
     * field holds when they run.
     */
    private BoxDialog boxDialog;

    /**
     * Confirmation step before an SMS is posted: confirming calls postSend with the type and
     * closes the dialog, cancelling only closes it. closeDialog and refreshDialog use the same
     * colse_supply layout and differ only in the prompt and the action.
     */
    private void sendDialog(final int type, final int id1) {
        final Dialog mDialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_centent = (TextView) inflate.findViewById(R.id.tv_sumbit);
        tv_centent.setText("是否发送信息？");
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();
        // Full width, content height, centred, with a transparent decor view, so the layout's own
        // background is what shows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // postSend reads tv_send_content here, after the editor dialog has already been dismissed;
        // the EditText object still holds its text.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSend(type, id1);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Opens the SMS editor: it inflates a fresh layout, points tv_send_content at its EditText,
     * titles the send button by type (1 to 4), and shows it in a cancelable BoxDialog. Send
     * rejects empty text with a toast; otherwise it opens the confirmation dialog and closes the
     * editor.
     */
    private void sendMessageDialog(final int type, final int id1) {
        View view = LayoutInflater.from(this).inflate(R.layout.meange_send_layout, null, false);
        tv_send_content = (EditText) view.findViewById(R.id.tv_send_content);
        // Places the cursor after whatever text the layout starts with; getMessage's reply later
        // replaces that text.
        tv_send_content.setSelection(tv_send_content.getText().toString().length());
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
        ImageView tv_cancel = (ImageView) view.findViewById(R.id.tv_cancel);
        if (type == 1) {
            tv_send.setText("发送通知短信");
        } else if (type == 2) {
            tv_send.setText("发送刷新短信");
        } else if (type == 3) {
            tv_send.setText("发送购买短信");
        } else if (type == 4) {
            tv_send.setText("发送出售短信");
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkFalseEmpty decides emptiness; when it fails, the toast says the content
                // cannot be empty and the editor stays open.
                if (!Utils.checkFalseEmpty(tv_send_content.getText().toString())) {
                    ToastUtil.makeText(getApplication(), "发送内容不能为空");
                } else {
                    sendDialog(type, id1);
                    boxDialog.dismiss();
                }

            }
        });

        // The handlers above read boxDialog when clicked, so assigning it here, after they are
        // set, still gives them this dialog.
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();


    }


    /**
     * Loads page 1 (ten items) with both phone filters. On status 1 it replaces supplyList with
     * the parsed "list" array and, on the UI thread, builds a new row adapter; a failed request
     * shows a retry toast.
     */
    private void geSupply() {
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", "1")
                .addParams("pageSize", "10")
                .addParams("registerPhone", registerPhone)
                .addParams("phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.makeText(getApplication(), "加载失败，请重试");
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String s, int id) {

                        JSONObject jsonObject1 = new JSONObject(s);
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            JSONArray array = jsonObject1.getJSONArray("list");
                            Log.e("数据", array.toString());
                            // Replacing the list means positions used by item clicks and by close
                            // and refresh now refer to this first page.
                            supplyList = (ArrayList<Supply>) JSON.parseArray(array.toString(), Supply.class);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAdpter();
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Loads a later page with the same filters as geSupply. A failed request sets currentPage
     * back, so the next load-more asks for the same page again; a non-1 reply adds nothing.
     */
    private void getMoreSupply(int currentPage) {
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/list")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("pageNum", currentPage + "")
                .addParams("pageSize", "10")
                .addParams("registerPhone", registerPhone)
                .addParams("phone", phone)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The parameter shadows the field. Only roll back when no later load-more
                        // has moved the field on. Example: page 3 fails while the field is 3, so
                        // it becomes 2; if the field is already 4, it is left alone.
                        if (SupplyQueryActivity.this.currentPage == currentPage) {
                            SupplyQueryActivity.this.currentPage = currentPage - 1;
                        }
                        ToastUtil.makeText(getApplication(), "加载失败，请重试");
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String s, int id) {

                        JSONObject jsonObject1 = new JSONObject(s);
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            final JSONArray array = jsonObject1.getJSONArray("list");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The insert position is supplyList's current size, so a page
                                    // of ten after ten loaded items goes in at position 10.
                                    myAdapter.addAll(supplyList.size(), (ArrayList<Supply>) JSON.parseArray(array.toString(), Supply.class));
                                }
                            });

                        }
                    }
                });
    }

    /**
     * Builds the post adapter over supplyList with supply_list_1 rows and attaches it along with
     * an item click that opens SupplyDetail. bindView sets every optional view's visibility on
     * each call, so a reused row does not keep the previous post's state.
     */
    private void setAdpter() {
        myAdapter = new MyAdapter<Supply>(supplyList, R.layout.supply_list_1) {
            @Override
            public void bindView(final ViewHolder holder, final Supply supply) {
                List<String> pPhotoArr = supply.getpPhotoArr();
                // Child type 1 shows tv_put and hides the three rate views. Otherwise rate 1 shows
                // img_1, rate 5 shows ly_2, and any other rate shows ly_1.
                if (supply.getChildTagInfoType() == 1) {
                    holder.setVisibility(R.id.tv_put, View.VISIBLE);
                    holder.setVisibility(R.id.img_1, View.GONE);
                    holder.setVisibility(R.id.ly_2, View.GONE);
                    holder.setVisibility(R.id.ly_1, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_put, View.GONE);
                    if (supply.getRate() == 1) {
                        holder.setVisibility(R.id.img_1, View.VISIBLE);
                        holder.setVisibility(R.id.ly_2, View.GONE);
                        holder.setVisibility(R.id.ly_1, View.GONE);
                    } else if (supply.getRate() == 5) {
                        holder.setVisibility(R.id.ly_2, View.VISIBLE);
                        holder.setVisibility(R.id.img_1, View.GONE);
                        holder.setVisibility(R.id.ly_1, View.GONE);
                    } else {
                        holder.setVisibility(R.id.ly_1, View.VISIBLE);
                        holder.setVisibility(R.id.img_1, View.GONE);
                        holder.setVisibility(R.id.ly_2, View.GONE);

                    }
                }
                // The badge and the "more" area are always shown here, and tv_mian is hidden even
                // though its price text is still set below.
                holder.setVisibility(R.id.tv_biaoji, View.VISIBLE);
                //标记显示
                holder.setVisibility(R.id.tv_mian, View.GONE);
                holder.setVisibility(R.id.ll_gone, View.VISIBLE);

                // User type 1 gets a blue "self" badge, 2 a yellow "others" badge, and any other
                // value a red "admin" badge.
                if (supply.getUserType() == 1) {
                    holder.setText(R.id.tv_biaoji, "本人");
                    holder.setTextColor(R.id.tv_biaoji, Color.parseColor("#19B6FF"));
                } else if (supply.getUserType() == 2) {

                    holder.setText(R.id.tv_biaoji, "他人");
                    holder.setTextColor(R.id.tv_biaoji, Color.parseColor("#FBC430"));
                } else {
                    holder.setText(R.id.tv_biaoji, "管理员");
                    holder.setTextColor(R.id.tv_biaoji, Color.parseColor("#FF3B06"));
                }
                // The popup receives the row's position and the post id; close and refresh later
                // use that position to index supplyList.
                holder.setOnClickListener(R.id.ll_gone, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initPopWindow(view, holder.getItemPosition(), supply.getpId());
                    }
                });
                // Photo layout: no list hides both image areas; three or more fill the three-image
                // row using only the first three; two fill two slots; one uses the single right
                // image. An empty list is treated like no list.
                if (pPhotoArr == null || pPhotoArr.isEmpty()) {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                } else if (pPhotoArr.size() >= 3) {
                    holder.setVisibility(R.id.ll_img, View.VISIBLE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                    holder.setVisibility(R.id.img_6, View.VISIBLE);
                    holder.setImageGlidURl(R.id.img_4, pPhotoArr.get(0));
                    holder.setImageGlidURl(R.id.img_5, pPhotoArr.get(1));
                    holder.setImageGlidURl(R.id.img_6, pPhotoArr.get(2));
                } else if (pPhotoArr.size() == 2) {
                    holder.setVisibility(R.id.ll_img, View.VISIBLE);
                    holder.setVisibility(R.id.img_right, View.GONE);
                    // INVISIBLE, not GONE, so the empty third slot still takes its space and the
                    // first two images keep the three-slot spacing.
                    holder.setVisibility(R.id.img_6, View.INVISIBLE);
                    holder.setImageGlidURl(R.id.img_4, pPhotoArr.get(0));
                    holder.setImageGlidURl(R.id.img_5, pPhotoArr.get(1));
                } else if (pPhotoArr.size() == 1) {
                    holder.setVisibility(R.id.ll_img, View.GONE);
                    holder.setVisibility(R.id.img_right, View.VISIBLE);
                    holder.setImageGlidURl(R.id.img_right, pPhotoArr.get(0));
                }
                String name;
                // With an empty child tag the label is fName alone; otherwise it is joined with a
                // dash, e.g. fName "出售" and child tag "钢材" give "出售-钢材".
                if (!Utils.checkFalseEmpty(supply.getChildTagName())) {
                    name = supply.getfName() + "";
                } else {
                    name = supply.getfName() + "-" + supply.getChildTagName();
                }
                // The bracket colour depends on fName; any value not listed falls through to
                // purple.
                if (supply.getfName().equals("购买")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FFFF3B06"));
                } else if (supply.getfName().equals("出售")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#ffff7800"));
                } else if (supply.getfName().equals("找工人")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FFFF3B06"));
                } else if (supply.getfName().equals("求工作")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FF13AEFF"));
                } else if (supply.getfName().equals("出租")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FF4200"));
                } else if (supply.getfName().equals("求租")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FF2290EC"));
                } else if (supply.getfName().equals("求合作")) {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FF13AEFF"));
                } else {
                    holder.setText(R.id.tv_content, name(name, supply.getpTitle(), "#FF9600FF"));
                }

                if (supply.getuHeadimgurl() != null && !supply.getuHeadimgurl().isEmpty()) {
                    holder.setImageGlidURl(R.id.img_head, supply.getuHeadimgurl());
                } else {
                    holder.setImageResource(R.id.img_head, R.mipmap.head);
                }
                // A null price or -1 shows the negotiable text; otherwise the price and unit name
                // are joined with "/".
                if (supply.getPrice() == null || supply.getPrice() == -1) {
                    holder.setText(R.id.tv_mian, "面议");
                } else {
                    holder.setText(R.id.tv_mian, supply.getPrice() + "/" + supply.getUnitName());
                }
                holder.setText(R.id.tv_name, supply.getuName());
                holder.setText(R.id.tv_address, supply.getArea());
                holder.setText(R.id.tv_time, SupplyFragment.stampToDate1(supply.getpCreateDate()));

                // pIsUsable "1" picks the status from pIsDelete (0 in use, 1 deleted, anything
                // else expired); any other pIsUsable shows off-shelf, which is what close sets
                // after success.
                if (supply.getpIsUsable().equals("1")) {
                    // pIsDelete; //是否删除  正常为 0   删除为  1    过期为 2
                    if (supply.getpIsDelete() == 0) {
                        holder.setText(R.id.tv_status, "使用中");
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#FF23B4FF"));
                        holder.setBackGround(R.id.tv_bk, R.drawable.circle_3);
                    } else if (supply.getpIsDelete() == 1) {
                        holder.setText(R.id.tv_status, "已删除");
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#FF999999"));
                        holder.setBackGround(R.id.tv_bk, R.drawable.circle_2);
                    } else {
                        holder.setText(R.id.tv_status, "已过期");
                        holder.setTextColor(R.id.tv_status, Color.parseColor("#FF999999"));
                        holder.setBackGround(R.id.tv_bk, R.drawable.circle_2);
                    }
                } else {
                    holder.setText(R.id.tv_status, "已下架");
                    holder.setTextColor(R.id.tv_status, Color.parseColor("#FF999999"));
                    holder.setBackGround(R.id.tv_bk, R.drawable.circle_2);
                }
            }
        };
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getApplication(), SupplyDetail.class);
                Bundle bundle = new Bundle();
                // Row position i indexes supplyList directly to find the post id passed to the
                // detail screen.
                bundle.putInt("id", supplyList.get(i).getpId());
                intent.putExtras(bundle);
                startActivity(intent);
                // Sets the shared Data.isflag to 5 when the detail screen is opened.
                Data.isflag = 5;
            }
        });
        myGridView.setAdapter(myAdapter);
    }

    /**
     * Colours the bracketed part in front of the title. For name "出售" and title "钢材" the text is
     * 【出售】钢材, and the span covers positions 0 to 4, the brackets and name. The end is taken
     * from the name length, so a title that also occurs inside the bracketed name does not matter.
     */
    public static SpannableString name(String name, String title, String color) {
        // s starts with the bracket, so indexOf returns 0 and the span always starts at the
        // beginning.
        String s = "【" + name + "】" + title;
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color)),
                (s.indexOf("【")), name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //查看更多
    private void initPopWindow(View anchor, final int index, final int id) {
        // Shows a small menu under the row's "more" view with three actions: tv_edit relabelled as
        // refresh, tv_pinxin as take-down, and tv_shuax as send notice. Each action closes the
        // menu after starting its step.
        View popView = LayoutInflater.from(getApplication()).inflate(
                R.layout.item_supply_popip, null, false);

        TextView tv_edit = (TextView) popView.findViewById(R.id.tv_edit);
        TextView tv_pinxin = (TextView) popView.findViewById(R.id.tv_pinxin);
        TextView tv_shuax = (TextView) popView.findViewById(R.id.tv_shuax);

        tv_shuax.setVisibility(View.VISIBLE);
        tv_edit.setText("刷新");
        tv_pinxin.setText("下架");
        tv_shuax.setText("发送通知");
        // The last argument makes the popup focusable; together with the background drawable set
        // below, a touch outside dismisses it.
        final PopupWindow popWindow = new PopupWindow(
                popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.anim.anim_pop);  //设置加载动画
        popWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's views as normal.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.item_bk_ff_1));
        // A negative y offset in pixels raises the popup so it overlaps its anchor instead of
        // dropping fully below it.
        int yPos = -70;
        popWindow.showAsDropDown(anchor, 0,
                yPos);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog(index, id);
                popWindow.dismiss();
            }
        });
        tv_pinxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(index, id);
                popWindow.dismiss();
            }
        });


        tv_shuax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same fetch-then-edit sequence as the bottom SMS buttons, but with type 1 and
                // this post's id instead of the intent's id.
                getMessage(1, id);
                sendMessageDialog(1, id);

                popWindow.dismiss();

            }
        });

    }

    /**
     * Asks for confirmation before taking the post down; confirming calls close with the row
     * position and post id.
     */
    private void closeDialog(final int index, final int id) {
        final Dialog mDialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_centent = (TextView) inflate.findViewById(R.id.tv_sumbit);
        tv_centent.setText("是否下架该条信息？");
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(index, id);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Asks for confirmation before refreshing the post; confirming calls refresh with the row
     * position and post id.
     */
    private void refreshDialog(final int index, final int id) {
        final Dialog mDialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_centent = (TextView) inflate.findViewById(R.id.tv_sumbit);
        tv_centent.setText("是否刷新该条信息？");
        mDialog.setContentView(inflate);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refresh(index, id);
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    //下架
    private void close(final int index, final int id) {
        // Posts the take-down for this id. "message" is read before "status", so a reply without
        // "message" throws even when it succeeds. Status 1 sets the row's pIsUsable to "0" and
        // redraws, so it shows off-shelf without reloading; any other status toasts the server
        // message, and a failed request toasts a close failure.
        String url = Data.getInstance().getUrl() + "/api/v2/supplyDemand/close";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "关闭失败");
                            }
                        });
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int i) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final String message = jsonObject1.getString("message");
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "关闭成功");
                                    // index is the row position captured when the popup opened.
                                    supplyList.get(index).setpIsUsable("0");
                                    myAdapter.notifyDataSetChanged();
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

    //刷新
    private void refresh(final int index, final int id) {
        // Posts a refresh for this id. On status 1 the row moves to the top of supplyList and the
        // list is redrawn; otherwise the server message is toasted, and a failed request shows a
        // refresh-failure toast.
        String url = Data.getInstance().getUrl() + "/api/v2/supplyDemand/refresh";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.makeText(getApplication(), "刷新失败");
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int i) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final String message = jsonObject1.getString("message");
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "刷新成功");
                                    // remove returns the item and add puts it first. Example: with
                                    // index 3, that item becomes position 0 and the old positions
                                    // 0 to 2 shift to 1 to 3.
                                    supplyList.add(0, supplyList.remove(index));
                                    myAdapter.notifyDataSetChanged();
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

    //相似
    private void similar(final int index, final int id) {
        // Posts a similar-mark for this id. On status 1 it sets the row's similar flag to 1 and
        // redraws; any other status toasts the server message, and a failed request does nothing.
        String url = UrlConstants.SupplyDemandsimilar;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String s, int i) {
                        final JSONObject jsonObject1 = new JSONObject(s);
                        final String message = jsonObject1.getString("message");
                        int status = jsonObject1.getInt("status");
                        if (status == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(), "标记成功");
                                    supplyList.get(index).setSimilar(1);
                                    myAdapter.notifyDataSetChanged();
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
}
