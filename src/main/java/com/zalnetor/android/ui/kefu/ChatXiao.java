/*
 * Shows the customer-service contact list and keeps it current. On create, and again on every
 * resume, it fetches the first page of contacts with the stored token, replaces buddyLists with
 * the parsed rows, and rebuilds the ListView adapter on the UI thread. A receiver registered in
 * onCreate and unregistered in onDestroy takes pushed chat messages as JSON. For a known contact
 * it updates that row's preview and unread count; otherwise it inserts a new row at the top.
 * Tapping a row zeroes its unread count and opens Chat with the row's identity, and the back
 * arrow's target depends on Data.nitifiy.
 */
package com.zalnetor.android.ui.kefu;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.RicerMessage;
import com.zalnetor.android.util.StatusBarUtil1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

public class ChatXiao extends AppCompatActivity {
    @BindView(R.id.fanhui_index)
    ImageView fanhuiIndex;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.scrollView)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    ListView listView;
    /**
     * Read by index from both the click listener and the receiver; getList swaps in a whole new
     * list on each successful response rather than editing this one.
     */
    private ArrayList<BuddyList> buddyLists;
    private ProgressDialog mProgressDialog;
    private MyAdapter myAdapter;
    private int currentPage = 1;
    /**
     * Read once in onCreate from the "loginToken" preferences; it stays null when no token is
     * stored and is sent as-is on every list request.
     */
    private String TokenID;
    private ChatMessageReceiver chatMessageReceiver;
    private MyAdapter cemyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_chat_xiao);
        // Binding must come before more() and getList(), which use mRefreshLayout and listView
        // through the bound fields.
        ButterKnife.bind(this);//初始化注解框架
        // Dismissed once getList's request has finished, whether it succeeded or not.
        mProgressDialog = ProgressDialog.show(this, null, "加载中");
        doRegisterReceiver();//注册广播
        buddyLists = new ArrayList<>();
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);//获得指定文件的对象
        // Read before getList() on the next line so that the first request already carries the
        // token.
        TokenID = sp.getString("TokenID", null);
        getList();//获得一级消息列表
        more();//判断下滑状态
    }

    //注册广播的函数
    private void doRegisterReceiver() {
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("cn.example.wechat.aaa");//注册广播需要的Intentfilter

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app; the
        // matching unregister happens in onDestroy.
        registerReceiver(chatMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);//将广播和Intent绑定在一起
    }

    //下拉刷新  上拉刷新
    private void more() {
        // Both gestures are enabled, but each handler only ends its animation at once; neither
        // triggers a new request.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新的监听事件
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mRefreshLayout.finishRefresh(true);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载的监听事件
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mRefreshLayout.finishLoadMore(true);
                currentPage++;
            }
        });
    }

    @OnClick(R.id.fanhui_index)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_index:
                // Both branches clear Data.isfround; the first opens IndexActivity without
                // finishing this screen, the second just closes it.
                if (Data.nitifiy == 1) {//返回到主页
                    Intent intent = new Intent(this.getApplication(), IndexActivity.class);
                    startActivity(intent);
                    Data.isfround = false;
                } else {//否则直接返回上一页
                    finish();
                    Data.isfround = false;
                }
                break;
        }
    }

    /**
     * 展示信息列表
     */
    private void setList() {
        // The adapter is rebuilt from scratch each time, so any change to buddyLists appears only
        // after setList runs again.
        myAdapter = new MyAdapter<BuddyList>(buddyLists, R.layout.kefu_list) {  // 创建适配器
            @Override
            public void bindView(ViewHolder holder, BuddyList obj) {
                holder.setText(R.id.tv_name, obj.getUName());
                holder.setVisibility(R.id.tv_content, View.VISIBLE);
                holder.setImageGlidURl(R.id.img_head, obj.getUHeadimgurl());
                // Appending "" turns the int count into text for the badge.
                holder.setText(R.id.tv_numer, obj.getUnreadNum() + "");
                // A "picture" message shows the placeholder 图片 instead of its content.
                if (obj.getMessageType().equals("picture")) {
                    holder.setText(R.id.tv_content, "图片");
                } else {
                    holder.setText(R.id.tv_content, obj.getLastContent() + "");
                }
                // Example: unreadNum 3 shows a badge reading "3", while 0 hides the badge
                // entirely.
                if (obj.getUnreadNum() == 0) {
                    holder.setVisibility(R.id.tv_numer, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_numer, View.VISIBLE);
                }
            }
        };
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the count only locally; on return onResume refetches, so the server's
                // value replaces it.
                buddyLists.get(position).setUnreadNum(0);
                Intent intent = new Intent(ChatXiao.this.getApplication(), Chat.class);
                Bundle bundle = new Bundle();
                // Chat gets the row's id, buddyUserId, name and userType as extras under these
                // four keys.
                bundle.putInt("id", buddyLists.get(position).getId());
                bundle.putInt("buddyUserId", buddyLists.get(position).getBuddyUserId());
                bundle.putString("name", buddyLists.get(position).getUName());
                bundle.putString("userType", buddyLists.get(position).getUserType());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }


    /**
     * 获得第一层列表
     */
    private void getList() {
        // Always requests pageNum 1 with 15 rows. The body is checked with org.json for status and
        // list, and then fastjson maps list into BuddyList objects.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/message/buddyList")
                .addParams("TokenID", TokenID)
                .addParams("pageNum", "1")
                .addParams("pageSize", "15")//每页记录15个
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int status = object.getInt("status");
                            // Any status other than 1 leaves the current list as it is and closes
                            // the progress dialog.
                            if (status == 1) {
                                JSONArray jsonArray = object.getJSONArray("list");
                                // The cast assumes the List returned by parseArray is an
                                // ArrayList.
                                buddyLists = (ArrayList<BuddyList>) JSON.parseArray(jsonArray.toString(), BuddyList.class);//获取用户列表
                                // Dismissing the dialog and rebuilding the adapter are posted to
                                // the UI thread, where views must be touched.
                                ChatXiao.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();//关闭进度条
                                        setList();//设置列表
                                    }
                                });
                            } else {
                                mProgressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A body that isn't valid JSON, or that lacks status or list, ends in
                            // an unchecked exception.
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    //当activity不可以见的时候调用onPause() 调用onStop(,然后调用onDestroy()销毁时
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is registered exactly once per
        // activity instance.
        unRegisterReceiver();
        Log.d("android:", "The onDestroy() event");
    }

    private void unRegisterReceiver() {//解除注册广播
        unregisterReceiver(chatMessageReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so a fresh launch fetches the list twice; on each return from
        // Chat it reloads unread counts.
        getList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("android", "The onStop() event");
    }


    //广播接收者
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "message" extra holds a JSON object. Codes "200" and "500" are only logged, and
            // anything else is treated as a chat message.
            String message = intent.getStringExtra("message");
            try {
                JSONObject jObject = new JSONObject(message);
                if (jObject.optString("code").equals("200")) {
                    Log.e("onMessage+输出了什么", jObject.toString());
                } else if (jObject.optString("code").equals("500")) {
                    Log.e("onMessage+输出了什么", jObject.toString());
                } else {
                    RicerMessage rm = JSON.parseObject(jObject.toString(), RicerMessage.class);
                    if (rm != null) {
                        // The pushed message is copied into a fresh row; its unreadNum starts at
                        // the int default of 0.
                        BuddyList buddyList = new BuddyList();
                        buddyList.setLastContent(rm.getContent());
                        buddyList.setBuddyUserId(Integer.valueOf(rm.getBuddyId()));
                        buddyList.setMessageType(rm.getMessageType());
                        buddyList.setUHeadimgurl(rm.getSenderAvatar());
                        buddyList.setUName(rm.getSenderName());
                        buddyList.setUserType(rm.getUserType());
                        buddyList.setId(rm.getId());
                        Log.e("onMessage+输出了的联系人列表是什么", buddyList.getBuddyUserId() + "");
                        // The loop doesn't break, so the last matching index wins. Example: with
                        // row ids [4, 7] and an incoming buddy id of 7, k ends as 1.
                        int k = -1;
                        for (int i = 0; i < buddyLists.size(); i++) {//循环遍历列表看是不是在原来的列表
                            if (buddyLists.get(i).getId() == buddyList.getBuddyUserId()) {
                                k = i;
                            }
                        }
                        if (k != -1) {//原来的列表存在这个联系人
                            // As in bindView, a picture message stores 图片 as the preview text.
                            if (buddyList.getMessageType().equals("picture")) {
                                buddyLists.get(k).setLastContent("图片");
                                Log.e("onMessage+对的还是错的", "true");
                            } else {
                                buddyLists.get(k).setLastContent(buddyList.getLastContent());
                                Log.e("onMessage+对的还是错的", "false");

                            }
                            buddyLists.get(k).setUserType(buddyList.getUserType());
                            // Example: a row at 2 unread goes to 3. setList then rebuilds the
                            // adapter and the row keeps its position.
                            buddyLists.get(k).setUnreadNum(buddyLists.get(k).getUnreadNum() + 1);//未读消息数
                            setList();
                        } else {
                            // An unknown contact goes in at position 0 through the adapter, or
                            // into the list while there is none yet. Its unreadNum is 0, so
                            // bindView hides its badge.
                            if (myAdapter != null) {
                                myAdapter.add(0, buddyList);
                            } else {
                                buddyLists.add(0, buddyList);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 一级消息列表的实体化
     */
    static class BuddyList {
        private int id;

        private int buddyUserId;

        private String lastContent;

        /**
         * The value "picture" switches the row's preview to the placeholder text.
         */
        private String messageType;

        private String uHeadimgurl;

        private String uName;

        /**
         * Badge count: raised by one for each pushed message to a known row, zeroed on tap, and
         * replaced on every refetch.
         */
        private int unreadNum;

        private String userType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBuddyUserId() {
            return buddyUserId;
        }

        public void setBuddyUserId(int buddyUserId) {
            this.buddyUserId = buddyUserId;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getUHeadimgurl() {
            return uHeadimgurl;
        }

        public void setUHeadimgurl(String uHeadimgurl) {
            this.uHeadimgurl = uHeadimgurl;
        }

        public String getUName() {
            return uName;
        }

        public void setUName(String uName) {
            this.uName = uName;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
