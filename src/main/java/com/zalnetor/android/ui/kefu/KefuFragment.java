package com.zalnetor.android.ui.kefu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.pojo.RicerMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class KefuFragment extends Fragment {
    private KefuViewModel viewModel;
    private int currentPage = 1;
    private String TokenID;
    private View root;
    private ArrayList<BuddyList> buddyLists;
    ListView listView;  // 联系人列表
    SmartRefreshLayout mRefreshLayout;
    private ChatMessageReceiver chatMessageReceiver;
    private MyAdapter myAdapter;   // 列表使用的适配器

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle bundle) {
        viewModel =
                ViewModelProviders.of(this).get(KefuViewModel.class);
        root = inflater.inflate(R.layout.fragment_kefu, container, false);
        TokenID = getActivity().getSharedPreferences("loginToken", Activity.MODE_PRIVATE)
                .getString("TokenID",
                        null);
        buddyLists = new ArrayList<>();
        initView();
        getList();
        Data.isfround = true;   // 标记客服页面处于前台
        return root;
    }

    private void initView() {
        listView = (ListView) root.findViewById(R.id.list);
        mRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.scrollView);

    }

    private void doRegisterReceiver() { // 广播 用于接收
        chatMessageReceiver = new ChatMessageReceiver();
        IntentFilter filter = new IntentFilter("cn.example.wechat.aaa");
        getActivity().registerReceiver(chatMessageReceiver, filter);
    }

    /* 设置数据*/
    private void setList() {
        //ListView 实现 列表
        myAdapter = new MyAdapter<BuddyList>(buddyLists, R.layout.kefu_list) {
            @Override
            public void bindView(MyAdapter.ViewHolder holder, final BuddyList obj) {
                holder.setText(R.id.tv_name, obj.getUName());
               holder.setVisibility(R.id.tv_content,View.VISIBLE);
                holder.setImageGlidURl(R.id.img_head, obj.getUHeadimgurl());
                holder.setText(R.id.tv_numer, "" + obj.getUnreadNum());
                if (obj.getMessageType().equals("picture")) {
                    holder.setText(R.id.tv_content, "图片");
                } else {
                    holder.setText(R.id.tv_content, "" + obj.getLastContent());
                }

                if (obj.getUnreadNum() == 0) {
                    holder.setVisibility(R.id.tv_numer, View.GONE);
                } else {
                    holder.setVisibility(R.id.tv_numer, View.VISIBLE);

                }

            }
        };
        // 为listView 设置适配器和点击事件
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), Chat.class);
                Bundle bundle = new Bundle();
                bundle.putInt("buddyUserId", buddyLists.get(position).getBuddyUserId());
                bundle.putInt("id", buddyLists.get(position).getId());
                bundle.putString("name", buddyLists.get(position).getUName());
                bundle.putString("userType", buddyLists.get(position).getUserType());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /*获取用户联系人列表*/
    private void getList() {  // 获取客服列表
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/message/buddyList")
                .addParams("TokenID", TokenID)
                .addParams("pageSize", "10")
                .addParams("lessUpdatedAt", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(final String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("status") == 1) {
                            JSONArray list = jsonObject.getJSONArray("list");
                            buddyLists = (ArrayList<BuddyList>) JSON.parseArray(list.toString(), BuddyList.class);
                            if (isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setList();
                                    }
                                });
                            }
                        }
                    }
                });
    }

    static class BuddyList {   // 联系人列表数据
        private int id;   // 会话id
        private int buddyUserId;  // 联系人id
        private String uHeadimgurl;   //头像
        private String uName;   //名字
        private String lastContent;  // 最后一条发送的信息
        private int unreadNum;  // 未读消息数量
        private String messageType; // 消息类型
        private String userType;
        //set get 方法


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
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
    }

    /* 广播*/

    private class ChatMessageReceiver extends BroadcastReceiver {

        @SneakyThrows
        @Override
        public void onReceive(Context context, Intent intent) {

            String str = intent.getStringExtra("message");
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.optString("code").equals("200")||jsonObject.optString("code").equals("500")) {   // code 为 200 或 500 时不处理
                return;
            }
            RicerMessage richerMessage = JSON.parseObject(jsonObject.toString(), RicerMessage.class);   // 把json 转换成类
            if (richerMessage != null) {
                BuddyList buddyList = new BuddyList();
                buddyList.setLastContent(richerMessage.getContent());   // 内容
                buddyList.setBuddyUserId(Integer.valueOf(richerMessage.getBuddyId()));  // 联系人id
                buddyList.setMessageType(richerMessage.getMessageType());  //  text picture
                buddyList.setUHeadimgurl(richerMessage.getSenderAvatar());
                buddyList.setUName(richerMessage.getSenderName());  // 客服名
                buddyList.setUserType(richerMessage.getUserType());
                buddyList.setId(richerMessage.getId());

                if ((richerMessage.getIsAddBuddyList()) != 0) {  // 需要加入联系人列表

                    Log.e("onMessage+输出了的联系人列表是什么", buddyList.getBuddyUserId() + "");
                    int num = -1;   // 联系人在列表中的位置
                    for (int i = 0; i < buddyLists.size(); i++) {
                        if ((buddyLists.get(i).getId())==(buddyList.getBuddyUserId())) {
                            num = i;
                        }
                    }
                    if (num != -1) {
                        // 图片消息显示为 图片
                        if (buddyList.getMessageType().equals("picture")) {
                            buddyLists.get(num).setLastContent("图片");
                        } else {
                            buddyLists.get(num).setLastContent(buddyList.getLastContent());
                        }
                        buddyLists.get(num).setUserType(buddyList.getUserType());
                        buddyLists.get(num).setUnreadNum(buddyLists.get(num).getUnreadNum() + 1);
                        setList();
                    } else {
                        if (myAdapter != null) {
                            myAdapter.add(0, buddyList); // 插入在最前面
                        } else {
                            buddyLists.add(0, buddyList);
                        }
                    }
                }
            }
        }

    }


    private void unRegisterReceiver() {
        getActivity().unregisterReceiver(chatMessageReceiver);  //注销广播接收
    }

    @Override
    public void onResume() {   // 再次回到进来执行
        super.onResume();
        getList();   // 刷新列表
        doRegisterReceiver();
        Data.isfround = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegisterReceiver();
        Data.isfround = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Data.isfround = false;
    }


}
