/*
 * Shows the merchant-join tab. It either invites the user to join or, once the server reports a
 * join group, shows the store's address, account and password. onCreateView reads the token and
 * calls joinApplyInfo, which stores the group in the shared Data.type and fills the store panel.
 * onActivityCreated binds the join, phone and copy listeners. Tapping join calls
 * getCompanyVerificationInfo, which asks for the join progress and opens the screen for that step,
 * using Data.type to pick the entry form at progress 21. Replies arrive on OkHttp threads, and
 * isAdded checks keep them from touching a detached fragment.
 */
package com.zalnetor.android.ui.join;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.CertificationComplete;
import com.zalnetor.android.join.CompanyIn;
import com.zalnetor.android.join.CreationComplete;
import com.zalnetor.android.join.FullAuthenticated;
import com.zalnetor.android.join.PersonalRealName;
import com.zalnetor.android.join.ReadAgreement;
import com.zalnetor.android.join.RefusePass;
import com.zalnetor.android.join.Soho;
import com.zalnetor.android.pojo.AccountsVo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商客入驻界面
 */
public class JoinFragment extends Fragment {
    private String group = "";
    private JoinViewModel viewModel;
    private Button bt_join;
    private TextView tv_url, tv_user, tv_password, tv_boda;
    private LinearLayout ly_show_ruzhu, ly_show_store;
    private View root;
    private String TokenID;
    /**
     * joinApplyInfo replaces this with the parsed account, and its UI runnable reads the field
     * rather than a local.
     */
    private AccountsVo accountsVo;
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        viewModel =
                ViewModelProviders.of(this).get(JoinViewModel.class);
        root = inflater.inflate(R.layout.fragment_join, container, false);
        SharedPreferences sp = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // The token is null when no login is stored, and it goes into both request URLs as
        // written.
        TokenID = sp.getString("TokenID", null);
        initData();
        joinApplyInfo();
        return root;
    }

    private void initData() {
        bt_join = root.findViewById(R.id.bt_liji);
        tv_url = root.findViewById(R.id.tv_url);
        tv_user = root.findViewById(R.id.tv_user);
        tv_password = root.findViewById(R.id.tv_password);
        ly_show_ruzhu = root.findViewById(R.id.ly_show_ruzhu);
        ly_show_store = root.findViewById(R.id.ly_show_store);
        tv_boda = root.findViewById(R.id.tv_boda);
        accountsVo = new AccountsVo();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looks up the views from root again, so the listeners below attach to the inflated
        // layout's views.
        initData();
        enterRenz();
        callPhone();
        copy();
    }

    /**
     *  点击电话拨打电话
     */
    private void callPhone() {
        tv_boda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is involved.
                Intent dialIntent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "13800000000"));
                startActivity(dialIntent);
            }
        });
    }

    /**
     *  点击url复制网址
     */
    private void copy() {
        tv_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever URL text the store panel shows at tap time, as plain text with
                // no label.
                ClipData clip = ClipData.newPlainText(null,tv_url.getText().toString());
                Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    /**
     *  点击立即入驻
     */
    private void enterRenz() {
        bt_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a fresh progress request, and nothing opens until the reply
                // arrives.
                getCompanyVerificationInfo();
            }
        });
    }

    //获取入驻申请进度
    private void getCompanyVerificationInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/authentication/getJoinApplyProgress?TokenID=" + TokenID;
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String backJson = response.body().string();
                // Checked after the body is read, so a reply that arrives after the fragment is
                // detached opens nothing, because getActivity() would then be null.
                if (!isAdded()) return;
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String status = jsonObject.getString("status");
                    // Only status "1" is acted on; other statuses, network failures and JSON
                    // errors do nothing visible.
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Each progress value opens one screen: 0 opens PersonalRealName, 1
                        // FullAuthenticated, 11 CertificationComplete, 21 a form chosen by
                        // Data.type, 2 ReadAgreement, 3 CreationComplete and 31 RefusePass. Any
                        // other value opens nothing.
                        int progress = data.getInt("progress");
                        if (progress == 0){
                            Intent intent = new Intent(getActivity(), PersonalRealName.class);
                            startActivity(intent);
                            // The shared Data.isCredit is set to 2 only on this path, right after
                            // the activity is started.
                            Data.isCredit = 2;
                        }else if (progress == 1) {
                            Intent intent = new Intent(getActivity(), FullAuthenticated.class);
                            startActivity(intent);
                        }else if (progress == 11) {
                            Intent intent = new Intent(getActivity(), CertificationComplete.class);
                            startActivity(intent);
                        }else if (progress == 21) {
                            // Data.type is the group that joinApplyInfo stored, so this branch
                            // needs that reply to have arrived first. For example, group "公司"
                            // opens CompanyIn, and a group other than the three listed opens
                            // nothing.
                            if (Data.type.equals("个人")) {
                                Intent intent = new Intent(getActivity(), ReadAgreement.class);
                                Bundle bundle = new Bundle();
                                // The "name" extra tells ReadAgreement which path opened it: "1"
                                // comes from the 个人 case at progress 21, and "2" from progress 2.
                                bundle.putString("name", "1");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (Data.type.equals("公司")) {
                                Intent intent = new Intent(getActivity(), CompanyIn.class);
                                startActivity(intent);
                            } else if (Data.type.equals("个体户")) {
                                Intent intent = new Intent(getActivity(), Soho.class);
                                startActivity(intent);
                            }
                        }else if (progress == 2) {
                            Intent intent = new Intent(getActivity(), ReadAgreement.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", "2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if (progress == 3) {
                            Intent intent = new Intent(getActivity(), CreationComplete.class);
                            startActivity(intent);
                        }else if (progress == 31) {
                            Intent intent = new Intent(getActivity(), RefusePass.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //商家入驻申请信息
    private void joinApplyInfo() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Requests the join application info for type 商家入驻, with the token and type passed in the
        // query string.
        String url = Data.getInstance().getUrl() + "/api/v2/user/joinApplyInfo?TokenID="+ TokenID + "&type=商家入驻";
        Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String backJson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(backJson);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Stored in the static Data.type so that getCompanyVerificationInfo can
                        // read it later; an empty group leaves the join panel showing.
                        Data.type = data.getString("group");
                        System.out.println("恩纷可你分开分"+Data.type);
                        if (Data.type != null && !Data.type.isEmpty()) {
                            JSONObject accountsVo1 = data.getJSONObject("accountsVo");
                            // The account is parsed and assigned on the OkHttp thread before the
                            // UI runnable reads it.
                            accountsVo = JSON.parseObject(accountsVo1.toString(), AccountsVo.class);
                            if (isAdded()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Swaps the panels so the store details replace the join
                                        // invitation, then fills the URL and prefixes the phone
                                        // and password with "账号：" and "密码：".
                                        ly_show_store.setVisibility(View.VISIBLE);
                                        ly_show_ruzhu.setVisibility(View.GONE);
                                        tv_url.setText(accountsVo.getUrl());
                                        tv_user.setText("账号："+accountsVo.getPhone());
                                        tv_password.setText("密码："+accountsVo.getPwd());
                                    }
                                });
                            }
                        }
                    } else if (isAdded()) {
                        // A status other than "1" shows the server's message, but only while the
                        // fragment is still attached.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(root.getContext(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON or lacks the expected keys is only logged, and the
                    // join panel stays as it is.
                    e.printStackTrace();
                }
            }
        });

    }
}
