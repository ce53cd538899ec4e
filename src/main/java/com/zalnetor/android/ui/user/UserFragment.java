/*
 * Builds the user ("me") page: it inflates the layout, binds its views and reads the saved login
 * token, then starts several independent network requests whose callbacks fill in the profile,
 * balances, invitation code, credit summary, recommended goods and favourites count. Most
 * navigation is gated on the static Data.userName, which the profile request sets when the server
 * answers with status 1 and clears otherwise. A scroll listener swaps the header between a dark
 * and a white style with a colour animation. The requests run in no fixed order, and each callback
 * checks that the fragment is still added before touching views, except the favourites callbacks.
 */
package com.zalnetor.android.ui.user;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AdListEntity;
import com.zalnetor.android.ad.AdvertisingCenterActivity;
import com.zalnetor.android.address.Address;
import com.zalnetor.android.credit.CrediltList;
import com.zalnetor.android.credit.CreditIndex;
import com.zalnetor.android.goodsDetail.Coupons;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.goodsDetail.RechargeCard;
import com.zalnetor.android.join.PersonalRealName;
import com.zalnetor.android.login.Login;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView1;
import com.zalnetor.android.lsiView.UserGridViewAdapter;
import com.zalnetor.android.member.MemberCenterActivity;
import com.zalnetor.android.member.MembershipBenefits;
import com.zalnetor.android.order.OrderStatusList;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.MyCreditTotal;
import com.zalnetor.android.pojo.PaymentStatus;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.setting.Setting;
import com.zalnetor.android.supply.SupplyIndexDemandListAdApater;
import com.zalnetor.android.ui.home.HomeFragment;
import com.zalnetor.android.ui.home.OpenShopkeeper;
import com.zalnetor.android.user.BankCard;
import com.zalnetor.android.user.BrowsingHistory;
import com.zalnetor.android.user.BrowsingHistoryActivity;
import com.zalnetor.android.user.Collection;
import com.zalnetor.android.user.Empty;
import com.zalnetor.android.user.MyCollectionActivity;
import com.zalnetor.android.user.MyFans;
import com.zalnetor.android.user.MyReleaseActivity;
import com.zalnetor.android.util.ConvertUtils;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lifecycle runs onCreateView first, which binds views, builds the grids and fires the
 * requests, and then onActivityCreated, which wires the remaining click listeners on views that
 * onCreateView has already found.
 */
public class UserFragment extends Fragment {
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.tv_shopame)
    TextView tv_shopame;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.tv_border)
    TextView tv_border;
    @BindView(R.id.tv_status_bar)
    TextView tv_status_bar;
    @BindView(R.id.rl_member)
    RelativeLayout rl_member;
    @BindView(R.id.ly_set_show)
    LinearLayout ly_set_show;
    @BindView(R.id.ly_user_xinxi)
    LinearLayout ly_user_xinxi;
    @BindView(R.id.circleHeadImageView1)
    ImageView circleHeadImageView1;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_setting)
    ImageView tv_setting;
    @BindView(R.id.bt_cope)
    Button bt_cope;
    @BindView(R.id.tv_member)
    TextView tv_member;
    @BindView(R.id.tv_outstandingAmount)
    TextView tv_outstandingAmount;
    @BindView(R.id.tv_creditStatus)
    TextView tv_creditStatus;
    @BindView(R.id.tv_finalRepaymentTime)
    TextView tv_finalRepaymentTime;
    @BindView(R.id.bt_kait)
    Button bt_kait;
    @BindView(R.id.bt_vip)
    Button bt_vip;
    @BindView(R.id.ly_changgui)
    LinearLayout ly_changgui;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_chong_price)
    TextView tv_chong_price;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.ly_xinxi_show)
    LinearLayout ly_xinxi_show;
    @BindView(R.id.ly_vip)
    LinearLayout ly_vip;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_banerc_1)
    TextView tv_banerc_1;
    @BindView(R.id.tv_comingSoon)
    TextView tv_comingSoon;
    @BindView(R.id.ly_zhg_show)
    LinearLayout ly_zhg_show;
    @BindView(R.id.tv_zhang_name)
    TextView tv_zhang_name;

    /**
     * Obtained from ViewModelProviders in onCreateView.
     */
    private UserViewModel viewModel;
    /**
     * Inflated layout root; initData and getTuij look views up through it, so both must run after
     * the inflate in onCreateView.
     */
    private View root;

    /**
     * Adapter for the order-status grid; built in initData over paymentStatuses.
     */
    private BaseAdapter mAdapter;
    private List<PaymentStatus> paymentStatuses;

    /**
     * Adapter for the tools grid; built in initData over paymentStatuses1.
     */
    private BaseAdapter mAdapter1;
    private List<PaymentStatus> paymentStatuses1;
    private LinearLayout ly_show_yuer;
    @BindView(R.id.scrollView)
    ObservableScrollView1 scrollView;
    /**
     * TokenID is read from SharedPreferences in onCreateView and goes into the profile, totals,
     * invitation, recommendation and credit requests; name holds the last category that dataShow
     * set, and s holds the last total written to the favourites count.
     */
    private String TokenID, name, s;
    /**
     * Shared scratch counters: pageCount is the size of the list in the response just parsed, and
     * total is the running sum that the favourites callbacks add each pageCount into.
     */
    private int pageCount;
    private int total;

    private GridView gridView;
    /**
     * Recommended goods list; getTuij resets it to an empty list and replaces it when its response
     * parses, and setGridView and the grid's click handler read it.
     */
    private List<GoodsList> goodsLists = null;
    private final Data application = new Data();

    /**
     * These five values are read once, when the fragment is constructed, from the Data instance
     * created just above, and they feed the URLs of the requests that use the field url.
     */
    private final String url = application.getUrl();
    private final int channelId = application.getChannelId();
    private final int nideshopId = application.getNideshopId();
    private final int pageNum = application.getPageNum();
    private final int pageSize = application.getPageSize();

    private SupplyIndexDemandListAdApater supplyIndexDemandListAdApater;
    /**
     * Parsed result lists, overwritten by each favourites or releases response for their category;
     * only their sizes are used for the counts.
     */
    private ArrayList<Supply> supplyList = new ArrayList<Supply>();
    private ArrayList<QuesitionDO> quesitionDOSList = new ArrayList<QuesitionDO>();
    private ArrayList<GoodsList> goodsLists2 = new ArrayList<GoodsList>();
    private ArrayList<Supplier> suppliers = new ArrayList<Supplier>();
    private ArrayList<SelectByAttentionEntiy> selectByAttentionEntiys;
    private ArrayList<AdListEntity> adListEntities = new ArrayList<AdListEntity>();
    /**
     * Replaced by the parsed credit summary in getMyCredit; the instance created in initData is
     * only a placeholder until then.
     */
    private MyCreditTotal myCreditTotal;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same UserViewModel instance is returned while the
        // fragment lives.
        viewModel =
                ViewModelProviders.of(this).get(UserViewModel.class);


        root = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding must follow the inflate, because every @BindView field and @OnClick target is
        // resolved against root.
        ButterKnife.bind(this, root);
        //读取登录令牌
        SharedPreferences preferences = getActivity().getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // When no token was ever saved this is null, and string concatenation puts the text "null"
        // into the request URLs that use this field.
        TokenID = preferences.getString("TokenID", null);

        // initData must run before scrollView(), which uses the scroll view and its listener, and
        // before any favourites callback, which writes to tv_mycoll.
        initData();
        getTuij();
        // All six calls only enqueue requests and return at once; their results arrive later in
        // any order.
        getUser();
        getTotalUser();
        getInvitationCode();
        getMyCredit();
        // Data.userName is static, so it reflects the last successful profile response in this
        // process; on a cold start it is still null here, and getUser switches the views itself
        // once its response arrives.
        if (Data.userName != null) {
            tv_login.setVisibility(View.GONE);
            ly_xinxi_show.setVisibility(View.VISIBLE);
            // An empty image URL falls back to the bundled head image for both the header avatar
            // and the compact avatar.
            if (!Data.userImg.equals("") && !Data.userImg.isEmpty()) {
                new GlideImageLoader().displayImage(getActivity(), Data.userImg, circleHeadImageView1);
                new GlideImageLoader().displayImage(getActivity(), Data.userImg, img_head);
            } else {
                circleHeadImageView1.setImageResource(R.mipmap.head);
                img_head.setImageResource(R.mipmap.head);
            }
            tv_name_1.setText(Data.userName);
            tv_name.setText(Data.userName);
            // Full opacity for the four figures; getTotalUser later replaces their text with
            // server values.
            tv_balance.setAlpha(1);
            tv_look.setAlpha(1);
            tv_banerc_1.setAlpha(1);
            tv_comingSoon.setAlpha(1);
            // The favourites count is only requested when a user name is already known.
            dataShow();
        } else {
            tv_login.setVisibility(View.VISIBLE);
            ly_xinxi_show.setVisibility(View.GONE);
            // Logged out, each of the four figures shows the login prompt in opaque white instead
            // of an amount.
            tv_balance.setText("登录查看");
            tv_balance.setTextColor(Color.parseColor("#ffffffff"));
            tv_look.setText("登录查看");
            tv_look.setTextColor(Color.parseColor("#ffffffff"));
            tv_banerc_1.setText("登录查看");
            tv_banerc_1.setTextColor(Color.parseColor("#ffffffff"));
            tv_comingSoon.setText("登录查看");
            tv_comingSoon.setTextColor(Color.parseColor("#ffffffff"));
        }
        // Attaches the scroll listener and sets the initial scroll offset; it needs the scroll
        // view set up in initData.
        scrollView();

        return root;
    }

    /**
     * The switch below compares against R.id values, which lint flags when resource ids are not
     * compile-time constants; the annotation silences that warning.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.bt_cope, R.id.bt_kait, R.id.bt_vip, R.id.ly_zg_center, R.id.ly_my_shouc, R.id.ly_fensi, R.id.ly_address,
            R.id.ly_zuji, R.id.ly_my_vip, R.id.ly_credit, R.id.ly_my_user, R.id.ly_credit_pro, R.id.ll_history, R.id.ll_myCollection,
            R.id.ly_bank, R.id.ly_member_ff, R.id.ly_youhui, R.id.rl_member, R.id.ll_myRelease, R.id.ll_myFans})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.setClass(getActivity(), Empty.class);
        // The navigating cases fill in and start intent2; bundle carries extras only in the
        // ly_credit_pro case.
        Intent intent2 = new Intent();
        switch (view.getId()) {
            case R.id.bt_kait:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), OpenShopkeeper.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.bt_vip:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MemberCenterActivity.class);
                    // MemberCenterActivity receives the extra "id" = 1 from all three entry
                    // points: bt_vip, rl_member and ly_my_vip.
                    intent2.putExtra("id", 1);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.bt_cope:
                copy();
                break;
            case R.id.ly_youhui:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), Coupons.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_zuji:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), BrowsingHistory.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_my_shouc:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MyCollectionActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_bank:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), BankCard.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_zg_center:
                if (Data.userName != null) {
                    ToastUtil.makeText(getActivity(), "尚未开通，敬请期待");
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_my_user:
                if (Data.userName != null) {
                    // Opens no screen directly; enterCredit asks the server first and picks the
                    // target screen from its answer.
                    enterCredit();
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_address:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), Address.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_credit:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), CreditIndex.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ll_history:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), BrowsingHistoryActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ll_myCollection:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MyCollectionActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ll_myFans:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MyFans.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ll_myRelease:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MyReleaseActivity.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_credit_pro:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), CreditIndex.class);
                    // Unlike the ly_credit case, which opens CreditIndex with no extras, this one
                    // passes status "6" in the bundle.
                    bundle.putString("status", "6");
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
            case R.id.ly_fensi:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MyFans.class);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }

                break;
            case R.id.ly_member_ff:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MembershipBenefits.class);
                    startActivity(intent2);
                } else {
                    // Same gate as the other cases; only the toast text differs, as it also does
                    // for rl_member below.
                    ToastUtil.makeText(getActivity(), "您还没登录，请先登录");
                }

                break;
            case R.id.rl_member:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MemberCenterActivity.class);
                    intent2.putExtra("id", 1);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请先登录");
                }
                break;
            case R.id.ly_my_vip:
                if (Data.userName != null) {
                    intent2.setClass(getActivity(), MemberCenterActivity.class);
                    intent2.putExtra("id", 1);
                    startActivity(intent2);
                } else {
                    ToastUtil.makeText(getActivity(), "请登录");
                }
                break;
        }
    }

    /**
     * Asks the server whether the current user has passed the personal check, then opens
     * AdvertisingCenterActivity on status "1" or PersonalRealName on any other status. The token
     * comes from Utils.getTokenId() rather than the TokenID field. A network failure does nothing,
     * so the tap has no visible effect.
     */
    private void enterCredit() {
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().get().url(Data.getInstance().getUrl() +
                "/api/v2/authentication/getIsAuthentication?TokenID=" + Utils.getTokenId() + "&type=个人").build();
        Call call = client.newCall(request);
        // OkHttp runs this callback on a background thread, not on the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string and parsed from there.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "status" or "message" key throws JSONException, which is printed,
                    // and then no screen opens.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // The response may arrive after the fragment has detached; getActivity() is
                    // then null and the result is dropped.
                    final Context context = getActivity();
                    if (context == null) {
                        return;
                    }
                    if (status.equals("1")) {
                        Intent intent = new Intent();
                        intent.setClass(context, AdvertisingCenterActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent1 = new Intent(context, PersonalRealName.class);
                        context.startActivity(intent1);
                        // Data.credit is set to 3 just before the user is sent to
                        // PersonalRealName.
                        Data.credit = 3;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void dataShow() {
        // Only i == 0 does any work, so the other three passes only reset pageCount and total to 0. The resets
        // happen before any response comes back, so the sum in the callbacks starts from zero.
        for (int i = 0; i < 4; i++) {
            total = 0;
            pageCount = 0;
            if (i == 0) {
                // The j loop has six slots, but j == 1 matches no branch, so only five favourites
                // requests are started.
                for (int j = 0; j < 6; j++) {
                    //0：供求信息    1：广告   2：问答   3：资讯     4：商品     5：商铺
                    if (j == 0) {
                        name = "供求信息";
                        listProblemCollection(name);
                    } else if (j == 2) {
                        name = "问答";
                        listProblemCollection(name);
                    } else if (j == 3) {
                        name = "资讯";
                        listProblemCollection(name);
                    } else if (j == 4) {
                        name = "商品";
                        listProblemCollection(name);
                    } else if (j == 5) {
                        name = "商铺";
                        listProblemCollection(name);
                    }
                }
            }
        }
    }

    /**
     * Requests the first page of favourites for one category and adds the size of its list to the
     * shared total shown in tv_mycoll. The category text picks the endpoint here and picks the
     * parsing branch in the callback.
     */
    private void listProblemCollection(String name) {
        //0：供求信息    1：广告   2：问答   3：资讯     4：商品     5：商铺
        String url = "";
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/favoriteList";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/favoriteList";
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/getCollect";
        } else if (name.equals("商品")) {
            url = "/api/v2/goods/favoritelist";
        } else if (name.equals("商铺")) {
            url = "/api/v2/supplier/favoritelist";
        }
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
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
                            // Only status 1 changes the count; any other status leaves the total
                            // and the text as they were.
                            if (status == 1) {
                                // name here is the method parameter captured by this callback, not
                                // the field, so each response is parsed under its own category
                                // even while the requests overlap.
                                if (name.equals("供求信息")) {
                                    JSONArray data = jsonObject.getJSONArray("list");
                                    supplyList = (ArrayList<Supply>) JSON.parseArray(data.toString(), Supply.class);
                                    pageCount = supplyList.size();
                                } else if (name.equals("问答")) {
                                    JSONArray data = jsonObject.getJSONArray("list");
                                    quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(data.toString(), QuesitionDO.class);
                                    pageCount = quesitionDOSList.size();
                                } else if (name.equals("资讯")) {
                                    // The 资讯 endpoint returns its entries under "items", while the
                                    // other four use "list"; a missing key throws JSONException
                                    // and that category adds nothing.
                                    JSONArray data = jsonObject.getJSONArray("items");
                                    selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class);
                                    pageCount = selectByAttentionEntiys.size();
                                } else if (name.equals("商品")) {
                                    JSONArray data = jsonObject.getJSONArray("list");
                                    goodsLists2 = (ArrayList<GoodsList>) JSON.parseArray(data.toString(), GoodsList.class);
                                    pageCount = goodsLists2.size();
                                } else if (name.equals("商铺")) {
                                    JSONArray data = jsonObject.getJSONArray("list");
                                    suppliers = (ArrayList<Supplier>) JSON.parseArray(data.toString(), Supplier.class);
                                    pageCount = suppliers.size();
                                }
                                // total is shared by every concurrent request started from dataShow,
                                // so the shown count is the running sum of list sizes as responses
                                // arrive, in any order. Each request asks for page 1 with size 10,
                                // so each category adds at most 10. With 3, 10, 0, 5 and 2 items
                                // the text becomes 20 once all five have answered.
                                total = total + pageCount;
                                s = String.valueOf(total);
                                // tv_mycoll is looked up in initData, which onCreateView runs
                                // before dataShow.
                                tv_mycoll.setText(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Same summing scheme as listProblemCollection, but it writes to tv_myrelease. Nothing shown
     * calls it, and it shares pageCount, total and the parsed list fields with the favourites lookup.
     */
    private void listProblemRelease(String name) {
        //0：供求信息    1：广告   2：问答   3：资讯     4：商品     5：商铺
        String url = "";
        // Unlike the favourites lookup, this maps 广告 to an endpoint and has no branches for 商品 or
        // 商铺; those two names leave the path empty.
        if (name.equals("供求信息")) {
            url = "/api/v2/supplyDemand/list";
        } else if (name.equals("问答")) {
            url = "/api/v2/problem/list";
        } else if (name.equals("广告")) {
            url = "/api/v2/advertising/myList";
        } else if (name.equals("资讯")) {
            url = "/api/v2/post/myList";
        }
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + url)
                .addParams("TokenID", Utils.getTokenId())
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
                                // Every category here reads "list", so a response without that key
                                // throws before any size is added.
                                JSONArray data = jsonObject.getJSONArray("list");
                                if (name.equals("供求信息")) {
                                    supplyList = (ArrayList<Supply>) JSON.parseArray(data.toString(), Supply.class);
                                    pageCount = supplyList.size();
                                } else if (name.equals("问答")) {
                                    quesitionDOSList = (ArrayList<QuesitionDO>) JSON.parseArray(data.toString(), QuesitionDO.class);
                                    pageCount = quesitionDOSList.size();
                                } else if (name.equals("资讯")) {
                                    selectByAttentionEntiys = (ArrayList<SelectByAttentionEntiy>) JSON.parseArray(data.toString(), SelectByAttentionEntiy.class);
                                    pageCount = selectByAttentionEntiys.size();
                                } else if (name.equals("广告")) {
                                    adListEntities = (ArrayList<AdListEntity>) JSON.parseArray(data.toString(), AdListEntity.class);
                                    pageCount = adListEntities.size();
                                }
                                total = total + pageCount;
                                s = String.valueOf(total);
                                // tv_myrelease is also looked up in initData.
                                tv_myrelease.setText(s);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so enter_all_order and the bound tv_login already exist
        // when their listeners are attached.
        super.onActivityCreated(savedInstanceState);
        //查看所有订单
        enterAllOrder();
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login prompt opens the Login screen without any state check; this fragment
                // does not react to the result.
                Intent intent = new Intent(getActivity(), Login.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Views looked up by hand in initData rather than bound with ButterKnife; they must be set
     * before any favourites or releases callback writes to them.
     */
    private TextView tv_mycoll;
    private TextView tv_myrelease;
    private TextView enter_all_order;

    /**
     * myGridView holds the order-status icons and myGridView1 the tool icons.
     */
    private MyGridView myGridView, myGridView1;

    /**
     * Finds the hand-looked-up views, builds both icon grids with their click handlers and wires
     * the balance area and the settings icon. It relies on root having been inflated and bound.
     */
    private void initData() {
        tv_mycoll = root.findViewById(R.id.tv_mycoll);
        tv_myrelease = root.findViewById(R.id.tv_myrelease);
        myCreditTotal = new MyCreditTotal();
        myGridView = root.findViewById(R.id.order_list);
        enter_all_order = root.findViewById(R.id.enter_all_order);
        paymentStatuses = new ArrayList<>();
        // PaymentStatus takes an id, a status code string, an icon resource and a label; the order
        // grid hands the status code to OrderStatusList.
        paymentStatuses.add(new PaymentStatus(1, "0", R.mipmap.daifukuan, "待付款"));
        paymentStatuses.add(new PaymentStatus(2, "200", R.mipmap.daifah, "待发货"));
        paymentStatuses.add(new PaymentStatus(3, "300", R.mipmap.daish, "待收货"));
        paymentStatuses.add(new PaymentStatus(4, "1", R.mipmap.daipj, "待评价"));
        // The after-sales entry carries three codes in one comma-separated string, which
        // OrderStatusList receives exactly as written.
        paymentStatuses.add(new PaymentStatus(5, "301,401,402", R.mipmap.tuikuan, "退货售后"));

        // MyAdapter inflates order_list_grid for each entry, and bindView fills in only the icon
        // and the label.
        mAdapter = new MyAdapter<PaymentStatus>((ArrayList< PaymentStatus >) paymentStatuses, R.layout.order_list_grid) {
            @Override
            public void bindView(ViewHolder holder, PaymentStatus obj) {
                holder.setImageResource(R.id.img_icon, obj.getIcon());
                holder.setText(R.id.txt_icon, obj.getName());
            }
        };
        myGridView.setAdapter((MyAdapter) mAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderStatusList.class);
                Bundle bundle = new Bundle();
                // Grid positions match list indexes, because the adapter was built from this same
                // list and the list is never changed afterwards.
                bundle.putString("status", paymentStatuses.get(position).getStatus());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        myGridView1 = root.findViewById(R.id.user_my);
        paymentStatuses1 = new ArrayList<>();
        // In this grid the click handler below looks only at the id and the label, not at the
        // status code.
        paymentStatuses1.add(new PaymentStatus(0, "", R.mipmap.sheq, "赊欠中心"));
        paymentStatuses1.add(new PaymentStatus(1, "", R.mipmap.shouc, "收藏"));
        paymentStatuses1.add(new PaymentStatus(2, "200", R.mipmap.zuji, "足迹"));
        paymentStatuses1.add(new PaymentStatus(3, "300", R.mipmap.cg, "掌柜"));
        paymentStatuses1.add(new PaymentStatus(4, "1", R.mipmap.gongy, "供应商"));

        mAdapter1 = new MyAdapter<PaymentStatus>((ArrayList< PaymentStatus >) paymentStatuses1, R.layout.order_gongju_grid) {
            @Override
            public void bindView(ViewHolder holder, PaymentStatus obj) {
                holder.setImageResource(R.id.img_icon, obj.getIcon());
                holder.setText(R.id.txt_icon, obj.getName());
            }
        };
        myGridView1.setAdapter((MyAdapter) mAdapter1);
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
                // Id 1 opens Collection, and id 0 opens CreditIndex after setting Data.isCredit to
                // 1; ids 2 to 4 open the Empty screen with the entry's label as the "name" extra.
                if (paymentStatuses1.get(position).getId() == 1) {
                    Intent intent = new Intent(getActivity(), Collection.class);
                    startActivity(intent);
                } else if (paymentStatuses1.get(position).getId() == 0) {
                    Data.isCredit = 1;
                    Intent intent = new Intent(getActivity(), CreditIndex.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Empty.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", paymentStatuses1.get(position).getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The balance area that presentAmount makes clickable.
        ly_show_yuer = (LinearLayout) root.findViewById(R.id.ly_show_yuer);
        // The id is the same one ButterKnife bound to this field, so the lookup yields the view
        // that was already bound.
        scrollView = (ObservableScrollView1) root.findViewById(R.id.scrollView);
        setting();
        //进入充值卡页面
        presentAmount();

    }

    /**
     * Starts the page 20 px down and switches the header style as the user scrolls. The listener
     * calls setBackgroundColor on each scroll change, and each call starts a new animation from
     * the colour the view has at that moment.
     */
    private void scrollView() {
        scrollView.smoothScrollTo(0, 20);
        scrollView.setOnScollChangedListener(new ObservableScrollView1.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView1 scrollView, int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset in pixels: 125 and beyond shows the compact user
                // row, the divider and white bars with the alternate settings icon, while 124 or
                // less shows the dark bars.
                if (t >= 125) {
                    ly_user_xinxi.setVisibility(View.VISIBLE);
                    setBackgroundColor(ly_set_show, Color.parseColor("#FFFFFF"));
                    setBackgroundColor(tv_status_bar, Color.parseColor("#FFFFFF"));
                    tv_border.setVisibility(View.VISIBLE);
                    tv_setting.setImageResource(R.mipmap.set_1_1);
                } else {

                    ly_user_xinxi.setVisibility(View.GONE);
                    tv_border.setVisibility(View.GONE);
                    setBackgroundColor(ly_set_show, Color.parseColor("#3B3B3B"));
                    setBackgroundColor(tv_status_bar, Color.parseColor("#3B3B3B"));
                    tv_setting.setImageResource(R.mipmap.set_1);
                }
            }
        });
    }

    /**
     * Animates a view's background from its current colour to endColor by moving each ARGB channel
     * in a straight line over the animator's default duration. It is public, takes any view, and
     * is called by the scroll listener for the header and status-bar views.
     */
    public void setBackgroundColor(final View view, int endColor) {
        // Used as the start when the background is not a plain ColorDrawable, such as an image or
        // no background at all; the animation then fades in from transparent.
        int startColor = Color.argb(0, 255, 255, 255);//默认透明无色
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            startColor = ((ColorDrawable) background).getColor();
        }
        // The unsigned shift keeps the alpha byte positive: for 0xFF3B3B3B a signed shift would
        // give -1, while >>> gives 255.
        final int startA = (startColor & 0xff000000) >>> 24;//初始透明度
        final int startR = (startColor & 0x00ff0000) >> 16;//初始红色
        final int startG = (startColor & 0x0000ff00) >> 8;//初始绿色
        final int startB = (startColor & 0x000000ff);//初始蓝色B

        // Each delta may be negative. From 0xFF3B3B3B to white the deltas are 0 for alpha and 196
        // for each colour channel.
        final int subA = ((endColor & 0xff000000) >>> 24) - startA;
        final int subR = ((endColor & 0x00ff0000) >> 16) - startR;
        final int subG = ((endColor & 0x0000ff00) >> 8) - startG;
        final int subB = (endColor & 0x000000ff) - startB;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each channel is start plus delta times the animated fraction, cut down to an
                // int. At fraction 0.5 in the example above the red channel is 59 + 98 = 157.
                view.setBackgroundColor(Color.argb((int) (startA + (subA * (Float) animation.getAnimatedValue())),
                        (int) (startR + (subR * (Float) animation.getAnimatedValue())),
                        (int) (startG + (subG * (Float) animation.getAnimatedValue())),
                        (int) (startB + (subB * (Float) animation.getAnimatedValue()))));
            }
        });
        valueAnimator.start();
    }

    //进入充值卡页面
    private void presentAmount() {
        // The balance area opens RechargeCard with no login check and no extras.
        ly_show_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCard.class);
                startActivity(intent);

            }
        });
    }

    //直接进入设置界面
    private void setting() {
        // The settings icon opens Setting whatever the login state.
        tv_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Setting.class);
                startActivity(intent);
            }
        });

    }

    //复制
    private void copy() {
        // Copies the invitation code, trimmed of surrounding spaces, to the system clipboard.
        // Before getInvitationCode has answered, this is whatever text the layout gives tv_code.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, tv_code.getText().toString().trim());
        // The toast appears before the clip is set.
        Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Loads the profile and applies it to the header, the shop-owner area and the VIP area. On
     * status 1 it also stores the avatar and the nickname in the static Data fields that gate
     * navigation. On any other status it clears those two fields without touching the views, so
     * the views keep their current state.
     */
    private void getUser() {
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().get().url(url + "/api/v2/user/userInfo?TokenID=" + TokenID).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");

                    if (status.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("data");
                        // getString throws JSONException for a missing key, so one absent field
                        // skips the whole update, including the static fields.
                        String uheadimgurl = msg.getString("avatar");
                        String name = msg.getString("nickname");
                        String shopkeeperName = msg.getString("shopkeeperName");
                        String vipTime = msg.getString("vipTime");
                        // A missing or non-numeric balance also throws, which stops the update at
                        // this point.
                        Double rechargeCardBalance = msg.getDouble("rechargeCardBalance");
                        // The response can come back after the fragment has detached, in which
                        // case nothing is shown and the static fields stay unchanged.
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The statics are written on the main thread, together with
                                    // the views they decide.
                                    Data.userImg = uheadimgurl;
                                    Data.userName = name;
                                    tv_login.setVisibility(View.GONE);
                                    ly_xinxi_show.setVisibility(View.VISIBLE);
                                    tv_name_1.setText(name);
                                    tv_name.setText(name);
                                    // The balance shows in Double's own text form, so for example
                                    // 12.5 shows as "12.5" and 3 shows as "3.0".
                                    tv_chong_price.setText("" + String.valueOf(rechargeCardBalance));
                                    // getString returns the text "null" for a JSON null, so that
                                    // text is treated as no shop name here.
                                    if (shopkeeperName != null && !shopkeeperName.equals("") && !shopkeeperName.equals("null")) {
                                        // A known shop name hides the open-shop button and shows
                                        // both shop-owner areas with the name; otherwise only
                                        // ly_zhg_show is hidden and ly_changgui keeps its current
                                        // visibility.
                                        bt_kait.setVisibility(View.GONE);
                                        ly_zhg_show.setVisibility(View.VISIBLE);
                                        ly_changgui.setVisibility(View.VISIBLE);
                                        tv_shopame.setText(shopkeeperName);
                                        tv_zhang_name.setText(shopkeeperName);
                                    } else {
                                        ly_zhg_show.setVisibility(View.GONE);
                                    }
                                    // As with the shop name above, the text "null" counts as no
                                    // VIP time.
                                    if (vipTime != null && !vipTime.isEmpty() && !vipTime.equals("null")) {
                                        try {
                                            // The value passes through the two helpers and comes
                                            // back as a number string; a ParseException from
                                            // either one is printed and leaves the VIP views
                                            // unchanged.
                                            String times = HomeFragment.dateToStamp(CrediltList.stampToDate(vipTime));
                                            long time2 = Long.parseLong(times);
                                            long times1 = Calendar.getInstance().getTimeInMillis();
                                            long time3 = times1 - time2;
                                            // A positive difference means that moment has already
                                            // passed: if it lies 1000 ms before now, time3 is
                                            // 1000, so the buy button shows and Data.vipTime is
                                            // cleared; at or after now, the VIP row shows with the
                                            // formatted date.
                                            if (time3 > 0) {
                                                bt_vip.setVisibility(View.VISIBLE);
                                                Data.vipTime = null;
                                                ly_vip.setVisibility(View.GONE);
                                            } else {
                                                bt_vip.setVisibility(View.GONE);
                                                ly_vip.setVisibility(View.VISIBLE);
                                                Data.vipTime = CrediltList.stampToDate(vipTime);
                                                tv_member.setText("商城VIP会员:" + Data.vipTime);
                                                System.out.println("小鱼儿2");
                                            }
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Without a VIP time the buy button shows together with
                                        // the text for no membership, and ly_vip keeps whatever
                                        // visibility it had.
                                        bt_vip.setVisibility(View.VISIBLE);
                                        tv_member.setText("你还没开通会员");
                                    }
                                }
                            });
                        }
                    } else {
                        // Any status other than "1" marks the user as logged out for the gating
                        // checks, for example in onViewClicked.
                        Data.userName = null;
                        Data.userImg = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Fetches the invitation code, shows it in tv_code and keeps it in the static Data.myCode. The
     * response also has to contain "uheadimgurl" and "uname", since getString throws when either
     * one is missing, but only the code is used.
     */
    private void getInvitationCode() {
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().get().url(url + "/api/v2/user/getInvitationCode?TokenID=" + TokenID).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("data");
                        String uheadimgurl = msg.getString("uheadimgurl");
                        String uname = msg.getString("uname");
                        String invitationCode = msg.getString("invitationCode");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This is the text that the copy action later puts on the
                                    // clipboard.
                                    tv_code.setText(invitationCode);
                                    Data.myCode = invitationCode;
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
     * Fetches recommended goods for the configured channel and shop and fills the horizontal grid
     * once the list arrives. The grid and the list are prepared before the request, so the list is
     * never null while the request runs.
     */
    private void getTuij() {
        gridView = (GridView) root.findViewById(R.id.user_gridView);
        goodsLists = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().get().url(url + "/api/v2/goods/list?pageNum=" + pageNum + "&pageSize=" + (pageSize + 1) + "&nideshopId=" + nideshopId + "&channelId="
                + channelId + "&isRecommend=1&TokenID=" + TokenID).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    JSONArray msg1 = jsonObject.getJSONArray("list");
                    // A missing "list" key throws JSONException, so the grid stays unset and
                    // goodsLists stays the empty list set at the top of getTuij.
                    goodsLists = JSON.parseArray(msg1.toString(), GoodsList.class);
                    // setGridView reads resources and the activity, so it runs only while the
                    // fragment is added, and it runs on the main thread because it changes views.
                    if (isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setGridView();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 设置GirdView参数，绑定数据
     */
    private void setGridView() {
        // Lays all items out in one scrollable row: one column per item, each columnDp dp
        // wide plus 4 dp. For 5 items at 86 dp and density 2, allWidth = (86 + 4) * 5 * 2 = 900
        // px.
        int size = goodsLists.size();
        // getDimension returns pixels for the current display; px2dp turns that back into dp
        // before the width is worked out again from density.
        float width = getResources().getDimension(R.dimen.dp_172);
        int columnDp = ConvertUtils.px2dp(getActivity(), width);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = (int) ((columnDp + 4) * size * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout params sized to the whole row let the grid be wider than the screen inside its
        // horizontally scrolling parent.
        gridView.setLayoutParams(params);
        gridView.setColumnWidth((int) (columnDp * density));
        // The spacing is 20 pixels, while the width above adds 4 dp per column.
        gridView.setHorizontalSpacing(20);
        gridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every item in a single row; an empty list gives zero columns
        // and a width of zero.
        gridView.setNumColumns(size);
        UserGridViewAdapter adapter = new UserGridViewAdapter(getActivity(), goodsLists);
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView< ? > parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), GoodsDetail.class);
                Bundle bundle = new Bundle();
                // GoodsDetail receives the item's id as an int extra named "id".
                bundle.putInt("id", goodsLists.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The all-orders link opens OrderStatusList with an empty status string, unlike the grid
     * entries, which pass their own codes.
     */
    private void enterAllOrder() {
        enter_all_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderStatusList.class);
                Bundle bundle = new Bundle();
                bundle.putString("status", "");
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
    }

    /**
     * Loads the account totals and shows the balance in two places, along with the pending amount,
     * this month's income and the fan count. All fields must be present, because any missing key
     * throws and nothing is updated.
     */
    private void getTotalUser() {
        OkHttpClient client = new OkHttpClient();
        //创建一个Request
        final Request request = new Request.Builder().get().url(url + "/api/v2/user/getUserTotal?TokenID=" + TokenID).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject msg = jsonObject.getJSONObject("data");
                        String balance = msg.getString("balance");
                        String comingSoon = msg.getString("comingSoon");
                        String couponCount = msg.getString("couponCount");
                        int fansCount = msg.getInt("fansCount");
                        String incomeMonth = msg.getString("incomeMonth");
                        if (isAdded()) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_banerc_1.setText(balance);
                                    tv_balance.setText(balance);
                                    tv_comingSoon.setText(comingSoon);
                                    tv_look.setText(incomeMonth);
                                    // The fan badge is capped: 150 shows as "99", while 42 shows
                                    // as "42".
                                    if (fansCount >= 100) {
                                        tvFans.setText("99");
                                    } else {
                                        tvFans.setText("" + fansCount);
                                    }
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

    //获取赊欠
    private void getMyCredit() {
        // Loads the credit summary with the OkHttpUtils helper and the TokenID field, and shows
        // the outstanding amount, the status and the last repayment time.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/supplierCredit/getMyCreditTotal")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e ,int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // The field is replaced before the detach check, so the parsed
                                // summary is kept even if nothing is shown.
                                myCreditTotal = JSON.parseObject(data.toString(), MyCreditTotal.class);
                                // This callback already runs on the main thread, so runOnUiThread
                                // is not needed here. Nothing is shown once the fragment has
                                // detached.
                                if (!isAdded()) {
                                    return;
                                }
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_outstandingAmount.setText(myCreditTotal.getOutstandingAmount() + "");
                                        // Status 1 shows the normal text; any other value shows
                                        // the default text in red, and this code never sets that
                                        // red back again.
                                        if (myCreditTotal.getCreditStatus() == 1) {
                                            tv_creditStatus.setText("正常");
                                        } else {
                                            tv_creditStatus.setText("违约");
                                            tv_creditStatus.setTextColor(Color.parseColor("#ffff2727"));
                                        }
                                        // A null repayment time shows the placeholder text instead
                                        // of a date.
                                        if (myCreditTotal.getFinalRepaymentTime() == null) {
                                            tv_finalRepaymentTime.setText("无");
                                        } else {
                                            tv_finalRepaymentTime.setText(Data.stampToDate(myCreditTotal.getFinalRepaymentTime()));
                                        }

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
