/*
 * Shows the user's credit dashboard: a header with name and avatar, counters filled from two
 * credit-summary requests, and a grid plus rows that open the detail screens. onCreateView reads
 * the saved token and calls initView. initView finds every view, fills the header from Data's
 * static user fields, builds the grid and starts getMyCreditTotal and getSupplierCreditTotal.
 * onActivityCreated then attaches the click listeners, so it relies on initView having assigned
 * every view field. Both requests run on OkHttp worker threads and post results back with
 * runOnUiThread only while the fragment is still added; pull-to-refresh repeats the two requests.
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

import androidx.annotation.NonNull;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditMyFragment extends Fragment {
    private View view;
    private MyAdapter myAdapter;
    /**
     * Fixed four-entry grid data built in setData; positions 0 to 3 hold ids 1 to 4, and the grid
     * click handler branches on those ids.
     */
    private ArrayList<PaymentStatus> list;
    private MyGridView myGridView;
    private TextView tv_name;
    private ImageView img_head;
    private ImageView fanhui_goods;

    private Button bt_login;
    private TextView tv_applying, tv_applyPass, tv_outstandingAmount, tv_pending, tv_increaseApproval, tv_creditList,tv_wait_number,tv_apply_credit,tv_name_redit
            ,tv_order,tv_process,tv_jinj,tv_apply_credit_1;
    private LinearLayout ly_show_applying, ly_applying, ly_pending, ly_increaseApproval, ly_creditList, ly_user,
            ly_show_suppierl, ly_wait,ly_apply_credit,ly_credit_name,ly_show_order,ly_process,ly_apply_credit_1;
    /**
     * Replaced by the parsed reply in getUser before the UI runnable reads it.
     */
    private UserMessage userMessage;
    /**
     * Replaced by the parsed reply in getSupplier before the UI runnable reads it.
     */
    private Supplier supplier;
    /**
     * Read once in onCreateView from the loginToken preferences; null when none is saved, and
     * every request appends it to its query string unchanged.
     */
    private String TokenID;
    /**
     * Used only to obtain the base URL that every request path below is appended to.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private RefreshLayout mRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_credit_my, container, false);
        // onCreateView runs while the fragment is attached, so getActivity is non-null here.
        SharedPreferences preferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        Bundle bundle = getArguments();
        // initView looks every widget up through view, so view must be inflated first.
        initView();

        return view;
    }

    //初始化
    private void initView() {
        myGridView = view.findViewById(R.id.gridView2);
        tv_name = view.findViewById(R.id.tv_name);
        img_head = view.findViewById(R.id.img_head);
        bt_login = view.findViewById(R.id.bt_login);
        tv_applying = view.findViewById(R.id.tv_applying);
        tv_applyPass = view.findViewById(R.id.tv_applyPass);
        ly_applying = view.findViewById(R.id.ly_applying);
        ly_show_applying = view.findViewById(R.id.ly_show_applying);
        tv_outstandingAmount = view.findViewById(R.id.tv_outstandingAmount);
        ly_show_suppierl = view.findViewById(R.id.ly_show_suppierl);
        ly_user = view.findViewById(R.id.ly_user);
        ly_pending = view.findViewById(R.id.ly_pending);
        ly_increaseApproval = view.findViewById(R.id.ly_increaseApproval);
        ly_creditList = view.findViewById(R.id.ly_creditList);
        userMessage = new UserMessage();
        supplier = new Supplier();
        tv_pending = view.findViewById(R.id.tv_pending);
        tv_increaseApproval = view.findViewById(R.id.tv_increaseApproval);
        tv_creditList = view.findViewById(R.id.tv_creditList);
        ly_wait = view.findViewById(R.id.ly_wait);
        tv_wait_number = view.findViewById(R.id.tv_wait_number);
        tv_apply_credit = view.findViewById(R.id.tv_apply_credit);
        ly_apply_credit = view.findViewById(R.id.ly_apply_credit);
        ly_credit_name = view.findViewById(R.id.ly_credit_name);
        tv_name_redit = view.findViewById(R.id.tv_name_redit);
        tv_order = view.findViewById(R.id.tv_order);
        ly_show_order = view.findViewById(R.id.ly_show_order);
        fanhui_goods = view.findViewById(R.id.fanhui_goods);
        tv_process = view.findViewById(R.id.tv_process);
        ly_process = view.findViewById(R.id.ly_process);
        tv_jinj = view.findViewById(R.id.tv_jinj);
        ly_apply_credit_1 = view.findViewById(R.id.ly_apply_credit_1);
        tv_apply_credit_1 = view.findViewById(R.id.tv_apply_credit_1);

        // Opens IndexActivity as a new activity; the host activity is not finished.
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), IndexActivity.class);
                startActivity(intent);
            }
        });

        //未登录
        if (Data.userName == null) {
            bt_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
        } else {
            tv_name.setText(Data.userName);
            bt_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            // This title is the text openCreditNotes later sends as the name extra, so the
            // notes screen looks up the agreement by it; when logged out the row keeps whatever
            // text the layout gives it.
            tv_name_redit.setText("赊欠须知");
            // A non-empty image path is loaded through GlideImageLoader; an empty one falls back
            // to the bundled head image.
            if (!Data.userImg.equals("") && !Data.userImg.isEmpty()) {
                //Glide
                GlideImageLoader glideImageLoader = new GlideImageLoader();
                glideImageLoader.displayImage(getContext(), Data.userImg, img_head);
            } else {
                img_head.setImageResource(R.mipmap.head);
            }
        }

        // The grid uses only local data, so it is built before the requests start and never waits
        // on the network.
        setData();

        getMyCreditTotal();

        getSupplierCreditTotal();

        mRefreshLayout = view.findViewById(R.id.scrollView);
        // Only pull-down refresh is enabled; load-more is turned off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called before the new requests complete, so the spinner closes
                // at once and the counters change later when the callbacks post them.
                mRefreshLayout.finishRefresh(true);
                getMyCreditTotal();
                getSupplierCreditTotal();
            }
        });
    }

    //事件
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so every view field assigned in initView is non-null when the
        // listeners below are attached.
        super.onActivityCreated(savedInstanceState);
        bt_login();

        lyApplying();

        applyingThroug();

        waitApproval();

        waitUser();

        applyFail();

        addPrice();

        creditList();

        openCreditNotes();

        openCreditOrders();

        waitProcess();

        applyFail1();
    }

    /**
     * Opens CreditApplying with the status string "-1,51"; lyApplying opens the same screen with
     * no extras.
     */
    private void waitProcess() {
        ly_process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditApplying.class);
                Bundle bundle = new Bundle();
                bundle.putString("status","-1,51");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens CreditOrderList with the int 4 under the key status.
     */
    private void openCreditOrders() {
        ly_show_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditOrderList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("status",4);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the trimmed current text of tv_name_redit as name; CreditNotes reads that extra and
     * requests the agreement with it.
     */
    private void openCreditNotes() {
        ly_credit_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditNotes.class);
                Bundle bundle = new Bundle();
                bundle.putString("name",tv_name_redit.getText().toString().trim());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    //申请中
    private void lyApplying() {
        // Opens CreditApplying without a status extra.
        ly_applying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreditApplying.class);
                startActivity(intent);
            }
        });
    }

    //申请通过
    private void applyingThroug() {
        // Opens CreditApplyThrough with no extras.
        ly_show_applying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CreditApplyThrough.class);
                startActivity(intent);
            }
        });
    }

    private void waitApproval() {
        // Opens WaitApproval with no extras.
        ly_pending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WaitApproval.class);
                startActivity(intent);
            }
        });
    }

    private void waitUser() {
        // Opens CreditWaitUser with no extras.
        ly_wait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditWaitUser.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens CreditWasUnsuccessful with no extras; applyFail1 opens the same screen with a status
     * filter.
     */
    private void applyFail() {
        ly_apply_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditWasUnsuccessful.class);
                startActivity(intent);
            }
        });
    }

    private void applyFail1(){
        // Same target as applyFail, but passes the status string "3,31" under the key status.
        ly_apply_credit_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),CreditWasUnsuccessful.class);
                Bundle bundle = new Bundle();
                bundle.putString("status","3,31");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * This row opens no screen; it only shows a short toast saying the feature is in development.
     */
    private void addPrice() {
        ly_increaseApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "功能正在开发中", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void creditList() {
        ly_creditList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CrediltList.class);
                startActivity(intent);
            }
        });
    }

    //测试数据
    private void setData() {
        // The second constructor value of each entry is stored but never shown, since bindView
        // sets only the icon and the name.
        list = new ArrayList<>();
        list.add(new com.zalnetor.android.pojo.PaymentStatus(1, "0", R.mipmap.credit_1, "未还明细"));
        list.add(new com.zalnetor.android.pojo.PaymentStatus(2, "200", R.mipmap.credit_2, "已还明细"));
        list.add(new com.zalnetor.android.pojo.PaymentStatus(3, "300", R.mipmap.credit_3, "违约明细"));
        list.add(new com.zalnetor.android.pojo.PaymentStatus(4, "1", R.mipmap.credit_4, "赊欠记录"));

        // MyAdapter inflates credit_my_list for each entry and calls bindView to fill the icon and
        // label.
        myAdapter = new MyAdapter<com.zalnetor.android.pojo.PaymentStatus>(list, R.layout.credit_my_list) {
            @Override
            public void bindView(ViewHolder holder, com.zalnetor.android.pojo.PaymentStatus obj) {
                holder.setImageResource(R.id.img_icon, obj.getIcon());
                holder.setText(R.id.txt_icon, obj.getName());
            }
        };

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list index equals the grid position, so ids 1 to 3 open
                // CreditDetailedAccount with the id as the int status extra; for example, tapping
                // the third cell (id 3) sends status 3. Any other id, here only 4, opens
                // CreditRecord with no extras.
                if (list.get(i).getId() == 1) {
                    Intent intent = new Intent(getActivity(), CreditDetailedAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(i).getId() == 2) {
                    Intent intent = new Intent(getActivity(), CreditDetailedAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (list.get(i).getId() == 3) {
                    Intent intent = new Intent(getActivity(), CreditDetailedAccount.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", list.get(i).getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CreditRecord.class);
                    startActivity(intent);
                }
            }
        });

        myGridView.setAdapter(myAdapter);
    }

    //登录
    private void bt_login() {
        // Opens the Login screen; the header here is not refreshed after a login because initView
        // is not run again.
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);
            }
        });
    }

    //获取我的赊欠
    private void getMyCreditTotal() {
        // Each call builds its own OkHttpClient; enqueue runs the request off the main thread and
        // invokes the callback on a worker thread. Failures are ignored, so the counters keep
        // their previous text.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url + "/api/v2/supplierCredit/getMyCreditTotal?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once; the whole string is parsed next.
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // All data fields are read before status is checked, so a reply without data
                    // or without any of these keys throws JSONException, which is only printed and
                    // leaves the counters unchanged.
                    String status = jsonObject.getString("status");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    String applying = jsonObject1.getString("applying");
                    String applyPass = jsonObject1.getString("applyPass");
                    String outstandingAmount = jsonObject1.getString("outstandingAmount");
                    String creditOrderCount = jsonObject1.getString("creditOrderCount");
                    int toBeProcessed = jsonObject1.getInt("toBeProcessed");

                    if (status.equals("1")) {
                        // isAdded guards getActivity, which returns null once the fragment is
                        // detached while the request was still running.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_applying.setText(applying);
                                    tv_applyPass.setText(applyPass);
                                    tv_outstandingAmount.setText(outstandingAmount);
                                    tv_order.setText(creditOrderCount);
                                    // A count of zero hides both the count and the tv_jinj label;
                                    // any other value is shown as text, e.g. 3 becomes "3".
                                    // A non-zero value makes both views visible again after an
                                    // earlier zero hid them.
                                    if (toBeProcessed==0){
                                        tv_process.setVisibility(View.GONE);
                                        tv_jinj.setVisibility(View.GONE);
                                    }else {
                                        tv_process.setText(""+toBeProcessed);
                                        tv_process.setVisibility(View.VISIBLE);
                                        tv_jinj.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    } else {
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

    //获取个人信息
    private void getUser() {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url + "/api/v2/user/userInfo?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        // fastjson maps the data object onto UserMessage; the field is reassigned
                        // before the posted runnable reads it.
                        userMessage = JSON.parseObject(jsonObject2.toString(), UserMessage.class);
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ly_show_suppierl.setVisibility(View.GONE);
                                    ly_user.setVisibility(View.VISIBLE);
                                    tv_name.setText(userMessage.getNickname());
                                    tv_name.setVisibility(View.VISIBLE);
                                    bt_login.setVisibility(View.GONE);
                                    //Glide
                                    GlideImageLoader glideImageLoader = new GlideImageLoader();
                                    glideImageLoader.displayImage(getActivity(), userMessage.getAvatar(), img_head);
                                }
                            });
                        }
                    } else {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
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

    //获取供应商
    private void getSupplier(Integer supplierId) {
        // Requests one supplier by id and on status 1 shows its name and avatar in the header.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url + "/api/v2/supplier/info?TokenID=" + TokenID + "&id=" + supplierId).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    // Here data is parsed before status is checked, so supplier is replaced even
                    // when status is not 1, and a reply without data throws before any UI change.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    supplier = JSON.parseObject(jsonObject1.toString(), Supplier.class);
                    if (status.equals("1")) {
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_name.setText(supplier.getName());
                                    tv_name.setVisibility(View.VISIBLE);
                                    bt_login.setVisibility(View.GONE);
                                    //Glide
                                    GlideImageLoader glideImageLoader = new GlideImageLoader();
                                    glideImageLoader.displayImage(getContext(), supplier.getAvatar(), img_head);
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

    //获取供应商赊欠统计
    private void getSupplierCreditTotal() {
        // Fills the five supplier-side counters; unlike getMyCreditTotal it reads data only after
        // status equals 1, so a non-1 reply without data does not throw.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().get().url(url + "/api/v2/supplierCredit/getSupplierCreditTotal?TokenID=" + TokenID).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String creditList = jsonObject1.getString("creditList");
                        String increaseApproval = jsonObject1.getString("increaseApproval");
                        String pending = jsonObject1.getString("pending");
                        String waitSign = jsonObject1.getString("waitSign");
                        String fail = jsonObject1.getString("fail");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Counters receive the raw strings from the reply, with no
                                    // number formatting or parsing.
                                    tv_pending.setText(pending);
                                    tv_creditList.setText(creditList);
                                    tv_increaseApproval.setText(increaseApproval);
                                    tv_wait_number.setText(waitSign);
                                    tv_apply_credit.setText(fail);
                                }
                            });
                        }

                    } else {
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
}
