/*
 * Shows the signed-in user's credit summary: a fixed grid of four credit categories, count labels
 * filled from two server summaries, and rows that each open another credit screen. onCreateView
 * reads the saved token, then initView binds views, builds the grid, queues both summary requests
 * and picks the logged-in or logged-out layout from Data.supplierName. onActivityCreated then
 * attaches the click listeners, which depend on the views found earlier. Each request runs on an
 * OkHttp background thread, parses the reply with org.json, and posts view changes to the UI
 * thread only while the fragment is still added. getUser and getSupplier fill in the user's and
 * supplier's name and avatar in the same way.
 */
package com.zalnetor.android.credit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.PaymentStatus;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.UserMessage;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云铺信用
 * */
public class CreditStoreFragment extends Fragment {
    /**
     * Adapter for the grid, built in setData over the fixed four-entry list.
     */
    private MyAdapter myAdapter;
    private MyGridView myGridView;
    private View view;
    /**
     * Grid positions map one-to-one to entries here, so the click handler looks entries up by
     * position.
     */
    private ArrayList<PaymentStatus>list;
    private Button bt_login;
    private ImageView img_head;
    private TextView tv_apply_credit,tv_apply_credit_1,tv_name_redit,tv_name,tv_wait_number,tv_applying,tv_order
            ,tv_applyPass,tv_outstandingAmount,tv_pending,tv_increaseApproval,tv_creditList,tv_jinj1;
    private LinearLayout ly_applying,ly_show_applying,ly_show_suppierl,
            ly_apply_credit,ly_user,ly_apply_credit_1,ly_wait,ly_credit_name,ly_show_order,ly_pending,ly_increaseApproval,ly_creditList;
    /**
     * Made only to read the base address; url is fixed when the fragment object is built, before
     * any view exists.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    /**
     * Read once in onCreateView and appended, unencoded, to every request's query string.
     */
    private String TokenID;
    /**
     * Starts empty in initView and is replaced by the parsed reply in getUser, on the network
     * thread, then read in a runnable posted to the UI thread.
     */
    private UserMessage userMessage;
    /**
     * Starts empty in initView and is replaced by getSupplier's parsed reply, on the network
     * thread, before its UI runnable reads it.
     */
    private Supplier supplier;
    private ImageView fanhui_goods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_credit_my, container, false);
        // 设置token
        SharedPreferences sp = getActivity().getSharedPreferences("loginToken",
                Context.MODE_PRIVATE);
        // If no token was saved, null is kept, and string concatenation then puts the word null
        // into every request URL.
        TokenID = sp.getString("TokenID", null);
        getArguments();
        // Must run here, because onActivityCreated runs after onCreateView and every listener
        // method there uses view fields found in initView.
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each of these calls only attaches a click listener; nothing is fetched here.
        bt_login();//登录
        lyApplying();//申请中的跳转
        applyingThroug();//已通过的跳转
        waitApproval();//待审批的跳转
        waitUser();//待生效的跳转
        applyFail();//申请失败的跳转
        addPrice();//申请增额的跳转
        creditList();//信用列表
        openCreditNotes();//信用页面协议
        openCreditOrders();//条转到信用订单
    }
//跳转到信用订单
    private void openCreditOrders() {
        ly_show_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), CreditOrderList.class);
                Bundle bundle=new Bundle();
                // The order list screen receives status 4 on this path.
                bundle.putInt("status",4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
//信用协议
    private void openCreditNotes() {
    ly_credit_name.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent=new Intent(getActivity(),CreditNotes.class);
            Bundle bundle=new Bundle();
            // Passes the current heading text: the layout's own text, unless initView or getUser
            // has set the fixed supplier text.
            bundle.putString("name",tv_name_redit.getText().toString().trim());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    });
    }
//信用列表
    private void creditList() {
        ly_creditList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CrediltList.class);
                startActivity(intent);
            }
        });
    }
//申请增额的跳转
    private void addPrice() {
        ly_increaseApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This static flag and the "isIncrease" extra set this path apart from
                // waitApproval, which opens the same activity with the flag at 0 and no extras, so
                // each path writes the flag before startActivity.
                Data.creditAppling=1;
               Intent intent=new Intent(getActivity(),WaitApproval.class);
                Bundle bundle=new Bundle();
                bundle.putString("isIncrease","1");
               intent.putExtras(bundle);
               startActivity(intent);
            }
        });
    }

//申请失败的跳转
    private void applyFail() {
        // The count on this row, tv_apply_credit, comes from the "fail" field of the supplier
        // summary.
        ly_apply_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CreditWasUnsuccessful.class);
                startActivity(intent);
            }
        });
    }
//待生效的跳转
    private void waitUser() {
        // The count on this row, tv_wait_number, comes from the "waitSign" field.
        ly_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CreditWaitUser.class);
                startActivity(intent);
            }
        });
    }

//已通过的跳转
    private void applyingThroug() {
        ly_show_applying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CreditApplyThrough.class);
                startActivity(intent);
            }
        });
    }
//申请中的跳转
    private void lyApplying() {
        ly_applying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),CreditApplying.class);
                startActivity(intent);
            }
        });
    }

    //待审批的跳转
    private void waitApproval() {
        ly_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared flag that the increase path sets to 1, so this visit does not
                // carry that value over.
                Data.creditAppling=0;
                Intent intent=new Intent(getActivity(),WaitApproval.class);
                startActivity(intent);
            }
        });
    }
//登录
    private void bt_login() {
        // The button is visible only while Data.supplierName is null, or after getUser gets a
        // reply whose status is not "1".
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
            }
        });
    }


    private void initView() {
        myGridView = view.findViewById(R.id.gridView2);
        tv_name=view.findViewById(R.id.tv_name);
        img_head=view.findViewById(R.id.img_head);
        bt_login=view.findViewById(R.id.bt_login);
        tv_applying=view.findViewById(R.id.tv_applying);
        tv_applyPass=view.findViewById(R.id.tv_applyPass);
        ly_applying=view.findViewById(R.id.ly_applying);
        ly_show_applying=view.findViewById(R.id.ly_show_applying);
        tv_outstandingAmount=view.findViewById(R.id.tv_outstandingAmount);
        ly_show_suppierl=view.findViewById(R.id.ly_show_suppierl);
        ly_user=view.findViewById(R.id.ly_user);
        ly_pending=view.findViewById(R.id.ly_pending);
        ly_increaseApproval=view.findViewById(R.id.ly_increaseApproval);
        ly_creditList=view.findViewById(R.id.ly_creditList);
        userMessage=new UserMessage();
        supplier=new Supplier();
        tv_pending=view.findViewById(R.id.tv_pending);
        tv_increaseApproval=view.findViewById(R.id.tv_increaseApproval);
        tv_creditList=view.findViewById(R.id.tv_creditList);
        ly_wait=view.findViewById(R.id.ly_wait);
        tv_wait_number=view.findViewById(R.id.tv_wait_number);
        tv_apply_credit=view.findViewById(R.id.tv_apply_credit);
        ly_apply_credit=view.findViewById(R.id.ly_apply_credit);
        ly_credit_name=view.findViewById(R.id.ly_credit_name);
        tv_name_redit=view.findViewById(R.id.tv_name_redit);
        tv_order=view.findViewById(R.id.tv_order);
        ly_show_order=view.findViewById(R.id.ly_show_order);
        fanhui_goods=view.findViewById(R.id.fanhui_goods);
        tv_jinj1=view.findViewById(R.id.tv_jinj1);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts IndexActivity as a new screen with a plain intent; this fragment's
                // activity is not finished.
                Intent intent=new Intent(getActivity(),IndexActivity.class);
                startActivity(intent);
            }
        });
        // setData fills the grid at once; the two requests only queue here, and their replies
        // arrive after the layout branch below has run. Their callbacks set count texts only, so
        // they never change which panel is visible.
        setData();
        getMyCreditTotal();
        getSupplierCreditTotal();
        // Data.supplierName is static and set outside this class. When it is null the login button
        // shows, the name hides and the user panel stays as laid out. Otherwise the supplier panel
        // replaces the user panel and the stored name and avatar are shown.
        if (Data.supplierName==null){
            bt_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
        }else {
            ly_user.setVisibility(View.GONE);
            ly_show_suppierl.setVisibility(View.VISIBLE);
            tv_name.setText(Data.supplierName);
            bt_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            tv_name_redit.setText("商家须知");
            new GlideImageLoader().displayImage(getContext(),Data.supplierIAvatar,img_head);
        }
    }
//统计信息
    private void getSupplierCreditTotal() {
        // Asks for the supplier-side counts shown on the pending, increase, list, waiting and
        // failed rows.
        Request request = new Request.Builder()
                .get().url(url+"/api/v2/supplierCredit/getSupplierCreditTotal?TokenID="+TokenID)
                .build();
        // A new client is built for each call, so the requests here share no client.
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached, so the toast is posted
                // only while it is added.
                if (isAdded()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(view.getContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // body().string() reads the whole reply once. A non-JSON body makes the JSONObject
                // constructor throw, and only the stack trace is logged. Network failures are
                // reported with a short message in onFailure, and the counts keep their layout defaults.
                final String jsonData = response.body().string();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    String status=object.getString("status");
                    // Status is read as text, and only "1" counts as success; any other value
                    // leaves every count as it was.
                    if (status.equals("1")){
                        JSONObject jsonObject=object.getJSONObject("data");
                        String creditList=jsonObject.getString("creditList");
                        String increaseApproval=jsonObject.getString("increaseApproval");
                        // Pending is read as an int and the other counts as raw strings shown as
                        // they are. A missing or non-numeric field throws JSONException, which is
                        // caught below, so none of the counts is updated.
                        int pending=jsonObject.getInt("pending");
                        String waitSign=jsonObject.getString("waitSign");
                        String fail=jsonObject.getString("fail");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A count of zero leaves the badge and tv_jinj1 as the layout
                                    // set them. For example, pending 3 makes both visible and sets
                                    // the badge text to "3".
                                    if (pending!=0){
                                        tv_jinj1.setVisibility(View.VISIBLE);
                                        tv_pending.setVisibility(View.VISIBLE);
                                        tv_pending.setText(""+pending);
                                    }
                                    tv_creditList.setText(creditList);
                                    tv_increaseApproval.setText(increaseApproval);
                                    tv_wait_number.setText(waitSign);
                                    tv_apply_credit.setText(fail);
                                }
                            });
                        }
                    }else{
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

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
    //获取供应商信息
    private void getSupplier(Integer supplierId) {
        // A null supplierId becomes the text null in the query through concatenation.
        Request request = new Request.Builder()
                .get().url(url+"/api/v2/supplier/info?TokenID="+TokenID+"&id="+supplierId)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String jsonData = response.body().string();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    String status=object.getString("status");
                    // On status "1" the data object is turned back into text and mapped onto
                    // Supplier by fastjson.
                    if (status.equals("1")){
                        JSONObject jsonObject=object.getJSONObject("data");
                        supplier=JSON.parseObject(jsonObject.toString(),Supplier.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Replaces any name already shown, including the nickname that
                                    // getUser sets.
                                    tv_name.setText(supplier.getName());
                                    tv_name.setVisibility(View.VISIBLE);
                                    bt_login.setVisibility(View.GONE);
                                    new GlideImageLoader().displayImage(getContext(),supplier.getAvatar(),img_head);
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
    //获取用户信息
    private void getUser() {
        // Fetches the token owner's profile; on success it also starts getSupplier for the user's
        // supplier id.
        Request request = new Request.Builder().get().url(url+"/api/v2/user/userInfo?TokenID="+TokenID)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String jsonData = response.body().string();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    String status=object.getString("status");
                    if (status.equals("1")){
                        JSONObject jsonObject=object.getJSONObject("data");
                        // On status "1" the data object is mapped onto UserMessage by fastjson and
                        // stored in the field.
                        userMessage=JSON.parseObject(jsonObject.toString(),UserMessage.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_name_redit.setText("商家须知");
                                    // getSupplier's reply is posted to the same UI queue, so it
                                    // runs after this runnable ends. If it succeeds, the
                                    // supplier's name and avatar replace the nickname and user
                                    // avatar set below.
                                    getSupplier(userMessage.getSupplierId());
                                    ly_show_suppierl.setVisibility(View.VISIBLE);
                                    ly_user.setVisibility(View.GONE);
                                    tv_name.setText(userMessage.getNickname());
                                    tv_name.setVisibility(View.VISIBLE);
                                    bt_login.setVisibility(View.GONE);
                                    new GlideImageLoader().displayImage(getActivity(),userMessage.getAvatar(),img_head);
                                }
                            });
                        }
                    }else {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Any status other than "1" restores the logged-out layout:
                                    // login button and user panel shown, name and supplier panel
                                    // hidden.
                                    tv_name.setVisibility(View.GONE);
                                    bt_login.setVisibility(View.VISIBLE);
                                    ly_show_suppierl.setVisibility(View.GONE);
                                    ly_user.setVisibility(View.VISIBLE);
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
     * 统计我的信用数量
     * */
    private void getMyCreditTotal() {
        // Fetches the user-side counts shown on the applying, passed, outstanding and order rows.
        Request request = new Request.Builder()
                .get().url(url+"/api/v2/supplierCredit/getMyCreditTotal?TokenID="+TokenID)
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String jsonData = response.body().string();
                try {
                    JSONObject object=new JSONObject(jsonData);
                    String status=object.getString("status");
                    // Unlike getSupplierCreditTotal, the data fields are read before status is
                    // checked. A reply without them throws JSONException, and no count is shown.
                    JSONObject jsonObject=object.getJSONObject("data");
                    final String applying=jsonObject.getString("applying");
                    final String applyPass=jsonObject.getString("applyPass");
                    final String outstandingAmount=jsonObject.getString("outstandingAmount");
                    final String creditOrderCount=jsonObject.getString("creditOrderCount");
                    if (status.equals("1")){
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The four strings go to their labels unchanged, so the
                                    // server's formatting of amounts is what appears.
                                    tv_applying.setText(applying);
                                    tv_applyPass.setText(applyPass);
                                    tv_outstandingAmount.setText(outstandingAmount);
                                    tv_order.setText(creditOrderCount);
                                }
                            });
                        }
                    }else {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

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

    private void setData() {
    list=new ArrayList<>();
        // Each entry holds an id, a text value, an icon and a label. Only the icon and label are
        // bound below, and the id picks the target screen.
        list.add(new PaymentStatus(1,"0",R.mipmap.credit_1,"未还明细"));
        list.add(new PaymentStatus(2,"200",R.mipmap.credit_2,"已还明细"));
        list.add(new PaymentStatus(3,"300",R.mipmap.credit_3,"违约明细"));
        list.add(new PaymentStatus(4,"1",R.mipmap.credit_4,"赊欠记录"));
        myAdapter=new MyAdapter<PaymentStatus>(list,R.layout.credit_my_list) {
            @Override
            public void bindView(ViewHolder holder, PaymentStatus obj) {
                // Only the icon resource and the label are shown; the entry's text value is not
                // bound.
                holder.setImageResource(R.id.img_icon, obj.getIcon());
                holder.setText(R.id.txt_icon, obj.getName());
            }
        };
        //条转详情
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Ids 1 to 3 each open CreditDetailedAccount with their id as "status". Any other
                // id, here only 4, opens CreditRecord with no extras. For example, tapping the
                // third cell gives i = 2, and list.get(2) has id 3, so status 3 is sent.
                if (list.get(i).getId()==1){
                    Intent intent=new Intent(getActivity(),CreditDetailedAccount.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("status",list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (list.get(i).getId()==2){
                    Intent intent=new Intent(getActivity(),CreditDetailedAccount.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("status",list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (list.get(i).getId()==3){
                    Intent intent=new Intent(getActivity(),CreditDetailedAccount.class);
                    Bundle bundle=new Bundle();
                    bundle.putInt("status",list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(),CreditRecord.class);
                    startActivity(intent);
                }
            }
        });
        myGridView.setAdapter(myAdapter);
    }
}
