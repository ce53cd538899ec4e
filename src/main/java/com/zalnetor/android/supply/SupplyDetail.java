/*
 * Shows one supply or demand post, chosen by the int "id" extra, and lets the viewer comment,
 * favorite, rate, share, contact the poster or pay to see contact details. onResume calls
 * getDetail. Its response replaces the shared supply field, then redraws the header, price rows,
 * photos, ad block, favorite icons and edit controls, and most click handlers read that field
 * afterwards. Comments and recommended posts load through their own requests, and onCreate wires
 * pull-to-refresh and load-more to them. The contact, rating and unlock dialogs share the
 * boxDialog field. Alipay and balance payments that succeed refetch the detail, the Alipay result
 * arriving through mHandler.
 */
package com.zalnetor.android.supply;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.awen.photo.FrescoImageLoader;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AdPreviewActivity;
import com.zalnetor.android.ad.HelpPromoteContentActivity;
import com.zalnetor.android.goodsDetail.GoodsDetail;
import com.zalnetor.android.lsiView.CircleImageView;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.ListViewForScrollView;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.lsiView.ObservableScrollView;
import com.zalnetor.android.mange.EditSupplyActivity;
import com.zalnetor.android.member.MemberCenterActivity;
import com.zalnetor.android.order.OrderDetail;
import com.zalnetor.android.pojo.CommentsEntiy;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.pojo.Supply1;
import com.zalnetor.android.pojo.TbCommentEntiy;
import com.zalnetor.android.question.QuestionDetailActivity;
import com.zalnetor.android.util.ActivityUtil;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplyDetail extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_uname)
    TextView tvUname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    /**
     * Post id taken from the launching intent. It is sent with the comment, rate, favorite, unlock
     * and recommendation requests. Inside the network callbacks, parameters also named id (the
     * request id passed by OkHttpUtils) shadow this field, and so does getDetail's own parameter.
     */
    private int id;
    @BindView(R.id.tv_name)
    TextView tvName;//名称
    @BindView(R.id.img_shouc)
    ImageView imgShouc;
    private int currentPage = 1;
    /**
     * Star-rating options for PingXingDialog, filled by initView with ids 1, 3 and 5 at positions
     * 0, 1 and 2. initView appends, so each further call would add three more entries to the grid.
     */
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    @BindView(R.id.rv_dian)
    RelativeLayout rvDian;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.img_yiji)
    ImageView imgYiji;

    private String TokenID;
    private ArrayList<String> photoUrls;
    /**
     * Holds the photo-grid adapter built by setPicAdpter. setadListAdapter assigns its own adapter
     * over the recommended list to this same field, so the last of the two to run owns it.
     */
    private MyAdapter myAdapter;
    private MyAdapter adListAdapter;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.img_share)
    ImageView imgShare;//分享；
    @BindView(R.id.img_dingw)
    ImageView imgDingw;//定位
    @BindView(R.id.lv_list)
    ListViewForScrollView lvList;

    @BindView(R.id.tv_number1)
    TextView tvNumber1;//评论的数量

    /**
     * Overwritten on every bindView of the comment adapter, so it holds whichever comment row was
     * bound last, not any chosen comment.
     */
    private TbCommentEntiy tbCommentEntiy;
    /**
     * Replaced wholesale by each getList response. setComments builds its adapter over the list
     * object current at that moment, and getMoreList appends through that adapter.
     */
    private ArrayList<CommentsEntiy> commentsEntiys;
    @BindView(R.id.ll_weixi)
    LinearLayout llWeixi;
    @BindView(R.id.ll_pengyu)
    LinearLayout llPengyu;
    @BindView(R.id.ly_pingl)
    LinearLayout ly_pingl;
    @BindView(R.id.tv_pin_number)
    TextView tvPinNumber;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.ly_edit)
    LinearLayout lyEdit;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.ly_xie_pin)
    LinearLayout lyXiePin;
    @BindView(R.id.bt_edit)
    TextView btEdit;
    @BindView(R.id.bt_cancel)
    Button btCancel;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.tv_pinglu)
    TextView tvPinglu;


    /**
     * One slot shared by memberDialog, lookMessageDialog, noMemberDialog and PingXingDialog. Each
     * assigns a new BoxDialog before showing it, so dismiss() from a later network callback
     * (unlock, rate) closes whichever of them was created last.
     */
    private BoxDialog boxDialog;
    private BoxDialog boxDialog1;

    @BindView(R.id.tv_zan_numer)
    TextView tvZanNumer;//赞的数量；

    /**
     * Starts as an empty Supply1 from initView and is replaced by each successful getDetail
     * response. Until the first response arrives, handlers that read it see only the empty
     * object's defaults.
     */
    private Supply1 supply;

    private MyAdapter myAdapter1;
    /**
     * Grid position highlighted in the rating dialog. It starts at 1, which is the "三星" entry with
     * id 3, so it matches the default rate below. Tapping position 2 sets index 2 and rate 5.
     */
    private int index = 1;
    private int rate = 3;//默认三星

    @BindView(R.id.img_zan)
    ImageView imgZan;//赞的图片

    @BindView(R.id.ll_ad)
    LinearLayout ll_ad;
    @BindView(R.id.tv_ad_name)
    TextView tvAdName;//名称
    @BindView(R.id.tv_ad_funame)
    TextView tv_ad_funame;
    @BindView(R.id.img_pic)
    ImageView img_pic;
    @BindView(R.id.pic_xiao)
    ImageView pic_xiao;
    @BindView(R.id.tv_how_time)
    TextView tv_how_time;
    @BindView(R.id.ly_ad)
    LinearLayout ly_ad;
    @BindView(R.id.tv_address1)
    TextView tv_address1;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.bt_tui)
    Button bt_tui;
    @BindView(R.id.ry_tui)
    RelativeLayout ry_tui;
    @BindView(R.id.ll_tui)
    LinearLayout ll_tui;
    @BindView(R.id.tv_chu_mian)
    TextView tv_chu_mian;
    @BindView(R.id.bt_yiguanz)
    Button btYiguanz;
    @BindView(R.id.ly_bottom)
    LinearLayout ly_bottom;
    @BindView(R.id.tv_detail_address)
    TextView tv_detail_address;
    @BindView(R.id.tv_qiu_ji_xin)
    TextView tv_qiu_ji_xin;
    @BindView(R.id.tv_qiu_ji_xin_price)
    TextView tv_qiu_ji_xin_price;
    @BindView(R.id.tv_qiu_zu)
    TextView tv_qiu_zu;//数量
    @BindView(R.id.tv_qiu_zu_price)
    TextView tv_qiu_zu_price;//租金
    @BindView(R.id.tv_qiu_zu_all_price)
    TextView tv_qiu_zu_all_price;//总租金
    @BindView(R.id.scrollView11)
    SmartRefreshLayout scrollView11;
    private RefreshLayout mRefreshLayout;

    /**
     * Value placed in Message.what by the Alipay worker thread in orderConfir. mHandler acts only
     * on messages that carry it.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Recommended posts. getReCommedList replaces this list and builds a new adapter over it,
     * while getReCommedListMore appends to it and notifies that adapter. Load-more therefore
     * depends on an earlier successful getReCommedList having set supplyDemandListAdApater.
     */
    private ArrayList<Supply> supplyArrayList = new ArrayList<>();
    @BindView(R.id.lv_adList)
    ListViewForScrollView lvAdList;
    private SupplyDemandListAdApater supplyDemandListAdApater;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_supply_detail);
        ButterKnife.bind(this);
        // Dismissed inside the getDetail callbacks, including onError; setCancelable(true) lets
        // the user back out.
        mProgressDialog = ProgressDialog.show(this,null,"正在加载中");
        mProgressDialog.setCancelable(true);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        // May be null for a logged-out user. The string is then sent as-is in rate, favorite and
        // recommendation requests; the comment form sends it as an empty value.
        TokenID = sp.getString("TokenID", null);

        FrescoImageLoader.init(SupplyDetail.this);
        // The launching intent must carry extras. Bundle.getInt returns 0 when the "id" key is
        // absent, and that 0 is then sent as the post id.
        id = getIntent().getExtras().getInt("id");

        System.out.println("很丰富你" + id);

        // Must run before any request or handler reads supply, photoUrls or the comment list,
        // because it creates those objects and the rating options.
        initView();
        //获取推荐列表；
        getReCommedList();
        // The detail itself is not requested here. onResume runs right after onCreate and calls
        // getDetail, so the first detail load comes from there.
        getList();
        mRefreshLayout = (RefreshLayout)findViewById(R.id.scrollView11);
        mRefreshLayout.setEnableRefresh(true);//启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//启用上拉加载更多功能
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once with success, before the requests below are sent,
                // so the gesture does not wait for their data. A refresh reloads the detail and
                // the recommended list but not the comments preview.
                mRefreshLayout.finishRefresh(true);
                getDetail(id);
                getReCommedList();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more repeats the recommendation request with the same TokenID and id and no
                // page parameter. Whatever that request returns is appended after the current
                // entries.
                mRefreshLayout.finishLoadMore(true);
                getReCommedListMore();
            }
        });
    }

    //发布的弹窗；
    private void fabuDialog() {
        // Bottom-anchored, full-width input dialog for a new comment. A non-empty trimmed text
        // (per Utils.checkFalseEmpty) goes to commentPost. An empty text only shows a toast.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.fabu_dialog, null);
        EditText et_comment = (EditText) view.findViewById(R.id.et_comment);
        TextView tvFabu = (TextView) view.findViewById(R.id.tv_fabu);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width and a transparent decor background together let
        // the inflated layout reach both screen edges at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小并显示底部控件
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tvFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.checkFalseEmpty(et_comment.getText().toString().trim())) {
                    commentPost(et_comment.getText().toString().trim());
                } else {
                    ToastUtil.makeText(getApplication(), "留言内容不能为空");
                }
                // Runs in both branches, so an empty entry also closes the dialog, and the user
                // must reopen it to try again.
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 查看手机号
     */
    private void memberDialog() {
        // Shown when the phone number may be seen. ACTION_DIAL only opens the dialer with the
        // number filled in and places no call, so no call permission is involved. The number is
        // read from supply when the dialog is built and again when dialing.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_supply_new_member_dialog, null, false);
        TextView tv_phone = (TextView) inflate.findViewById(R.id.tv_phone);
        TextView tv_call = (TextView) inflate.findViewById(R.id.tv_call);
        LinearLayout ly_1 = (LinearLayout) inflate.findViewById(R.id.ly_1);
        ImageView img_cancel = (ImageView) inflate.findViewById(R.id.img_cancel);
        // This method is only reached from a click, which already runs on the UI thread.
        // Activity.runOnUiThread then runs the Runnable at once rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_phone.setText(supply.getPhone());
            }
        });

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + supply.getPhone());
                intent.setData(data);
                startActivity(intent);
                boxDialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });

        //居中dialog
        boxDialog = new BoxDialog(this, inflate, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();

    }

    /**
     * 查看联系方式
     */
    private void lookMessageDialog(int type) {
        // Offer to reveal contact details using VIP info points. With type 0 the main button
        // spends points through unlock(). Any other type sends the user to MemberCenterActivity
        // with request code 1200, whose 1100 result refetches the detail in onActivityResult. The
        // single-purchase text opens payDialog instead.
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.item_member_supply_look_dialog, null, false);
        TextView tv_xin = (TextView) inflate.findViewById(R.id.tv_xin);
        TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
        TextView tv_youxiao = (TextView) inflate.findViewById(R.id.tv_youxiao);
        TextView tv_look = (TextView) inflate.findViewById(R.id.tv_look);
        TextView tv_cost1 = (TextView) inflate.findViewById(R.id.tv_price1);
        TextView tv_cost2 = (TextView) inflate.findViewById(R.id.tv_price22);
        ImageView tv_cancel = (ImageView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_bugou = (TextView) inflate.findViewById(R.id.tv_bugou);
        // All numbers come from supply.getUserSupplyDemandVipVo(), so this dialog needs a detail
        // response that carried that object.
        tv_cost2.setText(supply.getUserSupplyDemandVipVo().getUnlockMoney() + "元");
        tv_cost1.setText(supply.getUserSupplyDemandVipVo().getUnlockMoney() + "元购买单个信息");
        tv_xin.setText(supply.getUserSupplyDemandVipVo().getUnlockInfoNumber() + "个信息点");
        tv_number.setText(supply.getUserSupplyDemandVipVo().getLastNumber() + "");
        tv_youxiao.setText(Utils.stampToDate2(supply.getUserSupplyDemandVipVo().getVipEndTime()));
        if (type == 0) {
            tv_look.setText("使用信息点查看");
        } else {
            tv_look.setText("购买信息点查看");
            tv_bugou.setVisibility(View.VISIBLE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the type 0 branch the dialog stays open. unlock() dismisses it only when the
                // server reports success, and on failure it shows the server message with the
                // dialog still up.
                if (type == 0) {
                    unlock();
                } else {
                    Intent intent = new Intent(getApplication(), MemberCenterActivity.class);
                    intent.putExtra("id", 1);
                    startActivityForResult(intent, 1200);
                    boxDialog.dismiss();
                }
            }
        });
        tv_cost1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog();
                boxDialog.dismiss();
            }
        });
        //居中dialog
        boxDialog = new BoxDialog(this, inflate, BoxDialog.LocationView.CENTER);
        // Neither back nor an outside tap closes this dialog. Only the close icon or one of the
        // actions does.
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * 非会员查看手机号
     */
    private void noMemberDialog() {
        // Variant for users who may not see the number: one action opens the member center
        // (request 1200), the other opens payDialog for a single purchase. Prices and point counts
        // come from the same VIP object as in lookMessageDialog.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_supply_new_member_no_dialog, null, false);
        TextView tv_kai = (TextView) inflate.findViewById(R.id.tv_kai);
        ImageView img_cancel = (ImageView) inflate.findViewById(R.id.img_cancel);
        TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
        TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        TextView tv_price1 = (TextView) inflate.findViewById(R.id.tv_price1);
        TextView tv_dan_price = (TextView) inflate.findViewById(R.id.tv_dan_price);
        tv_number.setText("VIP会员使用" + supply.getUserSupplyDemandVipVo().getUnlockInfoNumber() + "个信息点(等于");
        tv_price1.setText(supply.getUserSupplyDemandVipVo().getUnlockMoney() + "元购买单个信息");
        tv_price.setText(supply.getUserSupplyDemandVipVo().getInfoNumberMoney() + "元");
        tv_dan_price.setText(supply.getUserSupplyDemandVipVo().getUnlockMoney() + "元");
        tv_kai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getApplication(), MemberCenterActivity.class);
                intent.putExtra("id", 1);
                startActivityForResult(intent, 1200);
                boxDialog.dismiss();
            }
        });
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });
        tv_price1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payDialog();
                boxDialog.dismiss();
            }
        });
        //居中dialog
        boxDialog = new BoxDialog(this, inflate, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * //处理上边的图片和用户；
     */
    private void initView() {
        // Creates the placeholder objects the rest of the screen reads before any response
        // arrives, and appends the three rating choices.
        supply = new Supply1();
        photoUrls = new ArrayList<>();
        tbCommentEntiy = new TbCommentEntiy();
        commentsEntiys = new ArrayList<>();
        nameTEexts.add(new NameTEext(1, "一星"));
        nameTEexts.add(new NameTEext(3, "三星"));
        nameTEexts.add(new NameTEext(5, "五星"));
    }

    /**
     * 评星
     */
    private void PingXingDialog() {
        // Rating dialog. The local myAdapter1 shadows the field of the same name, so refreshing
        // the highlight here does not touch the comment list. Selection updates the shared index
        // and rate fields, which keep their values for the next time the dialog opens.
        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.item_supply_mange_xing, null, false);
        TextView tv_ping = (TextView) inflate.findViewById(R.id.tv_ping);
        ImageView tv_cancel = (ImageView) inflate.findViewById(R.id.tv_cancel);
        MyGridView myGridView = (MyGridView) inflate.findViewById(R.id.myGridView);
        final MyAdapter<NameTEext> myAdapter1 = new MyAdapter<NameTEext>(nameTEexts, R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                // The highlight follows the index field, not the click. Each tap sets index and
                // calls notifyDataSetChanged, so the grid redraws with exactly one highlighted
                // cell.
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));
                }
            }
        };
        myGridView.setAdapter(myAdapter1);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                index = i;
                rate = nameTEexts.get(i).getId();
                myAdapter1.notifyDataSetChanged();
            }
        });
        // Submitting does not close the dialog here. rate() dismisses boxDialog when a response
        // arrives, and a network error leaves it open.
        tv_ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (rate != 0) {
                    rate();
                } else {
                    ToastUtil.makeText(getApplication(), "请评星");
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });

        //居中dialog
        boxDialog = new BoxDialog(this, inflate, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1200 && resultCode == 1100) {
            // The previous supply stays in place until the refetched response replaces it.
            getDetail(id);
        }
        if (requestCode == 1500 && resultCode == 1500) {
            finish();
        }

    }

    /***
     * 编辑帖子
     */
    private void editTie() {
        // Non-managers can edit only their own post (isMy not 0). They get Release with the
        // category name and this screen's id. Managers get EditSupplyActivity with the post's pId,
        // started without a request code, so unlike the popup path its result never closes this
        // screen.
        if (supply.getIsManageUser() == 0) {//不是管理员编辑
            if (supply.getIsMy() != 0) {
                Intent intent = new Intent(getApplication(), Release.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", supply.getfName());
                bundle.putInt("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            //管理员编辑
            Intent intent = new Intent(getApplication(), EditSupplyActivity.class);
            intent.putExtra("id", supply.getpId());
            intent.putExtra("name", supply.getfName());
            startActivity(intent);


        }

    }


    /**
     * 获取商品广告
     */
    private void getGoodsPo() {
        // Fetches product ads and adds one row per entry to the ViewFlipper R.id.filpper. Rows are
        // appended and never cleared, so each call adds another full set after any rows already
        // present.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/ads?types=商品")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            if (status.equals("1")) {
                                final JSONArray data = jsonObject.getJSONArray("data");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            ViewFlipper viewFlipper = (ViewFlipper) findViewById(R.id.filpper);
                                            for (int i = 0; i < data.length(); i++) {
                                                JSONObject data1 = (JSONObject) data.get(i);
                                                View inflate = LayoutInflater.from(getApplication())
                                                        .inflate(R.layout.index_baner_zixu, null);
                                                TextView tv_index = (TextView) inflate.findViewById(R.id.tv_index);
                                                String type = data1.getString("type");
                                                tv_index.setText("【" + type + "】");
                                                tv_index.setTextSize(15);
                                                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                                                TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
                                                tv_title.setText("");
                                                tv_content.setText(data1.getString("title"));
                                                tv_content.setTextSize(15);
                                                viewFlipper.addView(inflate);
                                            }
                                            viewFlipper.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    try {
                                                        // getDisplayedChild is used as an index into the
                                                        // response array. That matches only while the
                                                        // flipper's children are exactly the rows added from
                                                        // this array, in the same order.
                                                        JSONObject data1 = (JSONObject) data.get(viewFlipper.getDisplayedChild());
                                                        Intent intent = new Intent(getApplication(), GoodsDetail.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putInt("id", data1.getInt("id"));
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    } catch (JSONException e) {
                                                        // JSON errors inside UI callbacks are rethrown as
                                                        // unchecked exceptions, so they leave the click
                                                        // handler instead of being logged as in the outer
                                                        // catch.
                                                        throw new RuntimeException(e);
                                                    }
                                                }
                                            });

                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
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


    /**
     * 发布评论
     */
    private void commentPost(String content) {
        // Sends a comment as a form POST. A missing token is sent as an empty TokenID field. On
        // success the preview is reloaded through getList, so the new comment appears once that
        // second request returns.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID == null ? "" : TokenID)
                .add("postId", String.valueOf(id))
                .add("content", content)
                .build();
        Request request = new Request.Builder().url(Data.getInstance().getUrl() + "/api/v2/comment/commentPost").post(formBody).build();

        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "留言失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls onResponse on a background thread, so the body is read and parsed
                // here and views are touched only inside runOnUiThread. A JSON error is only
                // printed and shows no toast.
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "留言成功", Toast.LENGTH_SHORT).show();
                                getList();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), "留言失败", Toast.LENGTH_SHORT).show();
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
     * 显示评论列表；
     */
    private void setComments() {
        // Builds a fresh adapter over the current commentsEntiys object each time getList
        // finishes. getMoreList then appends through this adapter, so it needs setComments to have
        // run first.
        myAdapter1 = new MyAdapter<CommentsEntiy>(commentsEntiys, R.layout.comments_list) {
            @Override
            public void bindView(ViewHolder holder, CommentsEntiy obj) {
                tbCommentEntiy = obj.getTbComment();
                holder.setImageGlidURl(R.id.img_head, tbCommentEntiy.getuHeadimgurl());
                holder.setText(R.id.tv_name, tbCommentEntiy.getuName());
                holder.setText(R.id.tv_content, tbCommentEntiy.getcContent());
                holder.setText(R.id.tv_time, OrderDetail.stampToDate(tbCommentEntiy.getcCreateDate()));
            }
        };
        lvList.setAdapter(myAdapter1);
    }


    /**
     * Share sheet: ly_1 sends a web page to a WeChat chat, ly_2 to the timeline, and ly_3 copies a
     * text code, while ly_4 is hidden. The name and content parameters feed only the web-page
     * shares. The copy handler builds its own locals with the same names, which shadow them.
     */
    private void shareDialog(String name, String content) {
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.item_goods_detail_share, null);
        LinearLayout ly_weixin = (LinearLayout) view.findViewById(R.id.ly_1);
        LinearLayout ly_pengyou = (LinearLayout) view.findViewById(R.id.ly_2);
        LinearLayout ly_copy = (LinearLayout) view.findViewById(R.id.ly_3);
        LinearLayout ly_link = (LinearLayout) view.findViewById(R.id.ly_4);
        ly_copy.setVisibility(View.VISIBLE);
        ly_link.setVisibility(View.GONE);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小并显示底部控件
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //朋友圈
        ly_pengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    weiChat(1, name, content);
                    dialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        //微信
        ly_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    weiChat(0, name, content);
                    dialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        //拷贝
        ly_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String name = "";
                if (Utils.checkFalseEmpty(supply.getChildTagName())) {
                    name = name + supply.getfName() + "-" + supply.getChildTagName();
                } else {
                    name = name + supply.getfName();
                }

                // The copied text wraps the category in 【】, follows it with the title, and carries
                // the post id between two S letters. For fName "出售", child tag "苹果", title "X" and
                // pId 42 it begins "【出售-苹果】X", then a new line with "S42S" inside the instruction
                // text. The same string goes to Data.setSupplySelf and the clipboard.
                String content = "【" + name + "】" + supply.getpTitle() + "\n复制这条信息S" + supply.getpId() + "S后打开农民哥APP，即可打开本供求信息";
                Data.getInstance().setSupplySelf(content);
                ClipData clipData = ClipData.newPlainText("Label", content);
                cmb.setPrimaryClip(clipData);
                ToastUtil.makeText(getApplication(), "剪切成功");
                // After copying, a second dialog shows the same code text and offers to send it to
                // a WeChat chat as plain text.
                kouDialog();
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 口令
     */
    private void kouDialog() {
        // Rebuilds the code text with the same format as the copy handler rather than receiving
        // it. A change to one format must be repeated in shareDialog and weiChatText, or the
        // shown, copied and sent texts will differ.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_password_dialog, null);
        TextView tv_contetn = (TextView) view.findViewById(R.id.tv_contetn);
        Button bt_go = (Button) view.findViewById(R.id.bt_go);
        ImageView img_close = (ImageView) view.findViewById(R.id.img_close);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        //设置对话框大小并显示底部控件
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        String name = "";
        if (Utils.checkFalseEmpty(supply.getChildTagName())) {
            name = name + supply.getfName() + "-" + supply.getChildTagName();
        } else {
            name = name + supply.getfName();
        }
        String content1 = "【" + name + "】" + supply.getpTitle() + "\n复制这条信息S" + supply.getpId() + "S后打开农民哥APP，即可打开本供求信息";
        tv_contetn.setText(content1);
        bt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weiChatText(0);
                dialog.dismiss();
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 口令分享；
     *
     * @param flag 0 分享给好友，其他分享到朋友圈
     */
    private void weiChatText(int flag) {
        // Sends the code text to WeChat as a text message. If WeChat is not installed it returns
        // without any message to the user, and so does weiChat.
        IWXAPI mApi = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID");
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        //检查手机或者模拟器是否安装了微信
        if (!mApi.isWXAppInstalled()) {
            return;
        }

        String name = "";
        if (Utils.checkFalseEmpty(supply.getChildTagName())) {
            name = name + supply.getfName() + "-" + supply.getChildTagName();
        } else {
            name = name + supply.getfName();
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = "【" + name + "】" + supply.getpTitle() + "\n复制这条信息S" + supply.getpId() + "S后打开农民哥APP，即可打开本供求信息";
        //用textObj初始化WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = textObj.text;
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction tag, so two sends in the same
        // millisecond get the same tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        mApi.sendReq(req);
    }

    //微信分享
    private void weiChat(int index, String name, String content) throws IOException {

        // The parameter index shadows the rating field index. It chooses only the scene: 0 sends
        // to a chat, anything else to the timeline.
        IWXAPI mApi = WXAPIFactory.createWXAPI(this, Data.api);
        //将应用的appId注册到微信
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        //检查手机或者模拟器是否安装了微信
        if (!mApi.isWXAppInstalled()) {
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        //webpageUrl
        webPage.webpageUrl = "https://share.app.example/supplyDemand.html?id=" + id;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.description = content;
        msg.title = name;
        // A post without photos, or whose photo is not downloaded, uses the bundled mipmap image
        // as the thumbnail. Otherwise the downloaded first photo is scaled to 120x150 before
        // being converted to bytes.
        Bitmap source = bitmap;
        if (this.photoUrls == null || this.photoUrls.isEmpty() || source == null) {
            // The thumbnail bytes come from InformationDetails.bmpToByteArray. Its second argument
            // is true here and in the other branch.
            msg.thumbData = InformationDetails.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.huye), true);

        } else {
            // createScaledBitmap needs a non-null source, which the check above ensures.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(source, 120, 150, true);
            msg.thumbData = InformationDetails.bmpToByteArray(bitmap1, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = index == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        mApi.sendReq(req);
    }

    /**
     * Holds the first photo of the post after returnBitMap finishes. It is shared between the
     * download thread and the UI thread through a volatile field.
     */
    private volatile Bitmap bitmap = null;

    /**
     * Starts a thread that downloads the URL and stores the decoded image in the bitmap field,
     * then returns right after starting it. getDetail does not use the return value. weiChat reads
     * the field when a share is tapped, so a share tapped before the download ends uses the
     * bundled thumbnail.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // BitmapFactory.decodeStream returns null for data it cannot decode. The field
                    // is then null, and weiChat falls back to the bundled image.
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }


    /**
     * 获取评论列表；
     */
    private void getList() {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The preview fetches only page 1 with pageSize 4. Counts shown come from the server
        // total.
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost?TokenID=" + TokenID + "&pageNum=1&pageSize=" + 4 + "&postId=" + id + "&sort=new")
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray comments = jsonObject.getJSONArray("comments");
                        // The server total is shown in the count labels; the list holds only the
                        // fetched page.
                        final int total = jsonObject.getInt("total");
                        // The field is replaced on OkHttp's background thread before the UI
                        // runnable reads it. Any adapter built earlier still points to the old
                        // list object until setComments runs below.
                        commentsEntiys = (ArrayList<CommentsEntiy>) JSON.parseArray(comments.toString(), CommentsEntiy.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A page with no comments hides the whole comments block.
                                // Otherwise the "查看全部" link shows the server total. With total 12
                                // and 4 fetched rows, the link reads 查看全部(12) while the list shows
                                // 4 rows.
                                if (commentsEntiys.size() == 0 || commentsEntiys == null) {
                                    llPinglun.setVisibility(View.GONE);

                                } else {
                                    llPinglun.setVisibility(View.VISIBLE);
                                    tvPinNumber.setText("查看全部(" + total + ")");
                                }
                                // With zero comments this label is not touched, so it keeps
                                // whatever visibility and count an earlier response left on it.
                                if (commentsEntiys.size() >= 1) {
                                    tvNumber1.setVisibility(View.VISIBLE);
                                    tvNumber1.setText(total + "");
                                }
                                setComments();//每次更新评论时，刷新列表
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
     * 获取所有评论列表；
     */
    private void getMoreList(final int pageNum) {
        // Fetches a page of 8 comments and appends it after the current rows. It needs myAdapter1
        // from setComments, and it passes commentsEntiys.size() as the insert position, so the new
        // rows always go at the end.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/comment/checkCommentsOfPost?TokenID=" + TokenID + "&pageNum=" + pageNum + "&pageSize=" + 8 + "&postId=" + this.id + "&sort=new")
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        final JSONArray data = jsonObject.getJSONArray("comments");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myAdapter1.addAll(commentsEntiys.size(), (ArrayList<CommentsEntiy>) JSON.parseArray(data.toString(), CommentsEntiy.class));

                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    //图片的的适配器；
    private void setPicAdpter() {
        // Each grid cell hides img_head, shows img_head1 and loads the URL into it with Glide. The
        // adapter keeps the photoUrls list set by getDetail.
        myAdapter = new MyAdapter<String>(photoUrls, R.layout.picture11_list) {
            @Override
            public void bindView(final ViewHolder holder, final String obj) {
                holder.setVisibility(R.id.img_head, View.GONE);
                holder.setVisibility(R.id.img_head1, View.VISIBLE);
                holder.setImageGlidURl(R.id.img_head1, obj);
                holder.setOnClickListener(R.id.img_head1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager receives the full URL list and opens at the tapped position,
                        // so the grid order must match the photoUrls list.
                        new PhotoPagerConfig.Builder(SupplyDetail.this)
                                .setBigImageUrls(photoUrls)
                                .setSavaImage(true)
                                .setPosition(holder.getItemPosition())
                                .setOpenDownAnimate(false)
                                .build();
                    }
                });
            }
        };


        gvList.setAdapter(myAdapter);
    }

    /**
     * 供求详情；
     */
    private void getDetail(int id) {
        // Unlike the other requests in this class, it reads the token from Utils.getTokenId()
        // rather than the TokenID field. It runs on every resume, after a payment, after an unlock
        // and on pull-to-refresh.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/supplyDemand/info")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", "" + id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                        ToastUtil.makeText(getApplication(), "加载失败");
                    }

                    // inProgress only logs progress and has no effect on the screen.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        System.out.println("进度"+progress*100);
                        Log.e("总长度是",total+"progress"+progress+"id"+id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String message = jsonObject.getString("message");
                            final int status = jsonObject.getInt("status");
                            if (status == 1) {
                                final JSONObject data = jsonObject.getJSONObject("data");
                                // The response is stored before the UI runnable is queued. Click
                                // handlers that run in between already see the new post while the
                                // views still show the old one.
                                supply = JSON.parseObject(data.toString(), Supply1.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        Log.e("SupplyDetail:", supply.toString());
                                        tvContent.setText(supply.getpContent());
                                        // A missing ad hides the block. A promoted ad (isPromote
                                        // 1) shows the promote row and an indented colored title
                                        // from name1. Any other ad shows its plain title, with
                                        // picture type 1 in the large image and type 2 or any
                                        // other value in the small one.
                                        if (supply.getAdvertisingVO() == null) {
                                            ll_ad.setVisibility(View.GONE);
                                        } else {
                                            ll_ad.setVisibility(View.VISIBLE);
                                            ry_tui.setVisibility(View.VISIBLE);
                                            ly_ad.setVisibility(View.GONE);
                                            GlideImageLoader glideImageLoader = new GlideImageLoader();
                                            if (supply.getAdvertisingVO().getFiles() != null && !supply.getAdvertisingVO().getFiles().isEmpty()) {
                                                // Only the first file is shown.
                                                glideImageLoader.displayImage(getApplication(), supply.getAdvertisingVO().getFiles().get(0), img_pic);
                                                img_pic.setVisibility(View.VISIBLE);
                                            } else {
                                                img_pic.setVisibility(View.GONE);
                                            }
                                            tv_ad_funame.setText(supply.getAdvertisingVO().getSource());
                                            if (supply.getAdvertisingVO().getIsPromote() == 1) {
                                                bt_tui.setVisibility(View.VISIBLE);
                                                pic_xiao.setVisibility(View.GONE);
                                                img_pic.setVisibility(View.VISIBLE);
                                                tv_address1.setText(supply.getAdvertisingVO().getArea());
                                                tv_time1.setText(Utils.stampToDate1(supply.getpCreateDate()));
                                                String name1 = "";
                                                if (Utils.checkFalseEmpty(supply.getAdvertisingVO().getChildTagName())) {
                                                    name1 = name1 + supply.getAdvertisingVO().getFName() + "-" + supply.getAdvertisingVO().getChildTagName();
                                                } else {
                                                    name1 = name1 + supply.getAdvertisingVO().getFName();
                                                }
                                                // Only the eight category names below set the ad
                                                // title. Any other name leaves tvAdName with its
                                                // earlier text.
                                                if (supply.getAdvertisingVO().getFName().equals("购买")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FFFF3B06"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("出售")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#ffff7800"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("找工人")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FFFF3B06"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("求工作")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FF13AEFF"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("出租")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FF4200"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("求租")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FF2290EC"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("求合作")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FF13AEFF"));
                                                } else if (supply.getAdvertisingVO().getFName().equals("转让")) {
                                                    tvAdName.setText(name1(name1, supply.getAdvertisingVO().getTitle(), "#FF9600FF"));
                                                }

                                            } else {
                                                ry_tui.setVisibility(View.GONE);
                                                ly_ad.setVisibility(View.VISIBLE);
                                                tvAdName.setText(supply.getAdvertisingVO().getTitle());
                                                bt_tui.setVisibility(View.GONE);
                                                if (supply.getAdvertisingVO().getPictureType() == 1) {
                                                    pic_xiao.setVisibility(View.GONE);
                                                    img_pic.setVisibility(View.VISIBLE);
                                                } else if (supply.getAdvertisingVO().getPictureType() == 2) {
                                                    pic_xiao.setVisibility(View.VISIBLE);
                                                    img_pic.setVisibility(View.GONE);
                                                } else {
                                                    pic_xiao.setVisibility(View.VISIBLE);
                                                    img_pic.setVisibility(View.GONE);
                                                }
                                                // Only the first file is shown, when there is one.
                                                if (supply.getAdvertisingVO().getFiles() != null && !supply.getAdvertisingVO().getFiles().isEmpty()) {
                                                    glideImageLoader.displayImage(getApplication(), supply.getAdvertisingVO().getFiles().get(0), pic_xiao);
                                                }
                                            }
                                        }
                                        tvName.setText(supply.getfName());
                                        // Favorite state picks which of the two icons is visible.
                                        // favoriteSupply flips the same pair after a successful
                                        // request.
                                        if (supply.getIsFavorite() == 0) {
                                            imgShouc.setVisibility(View.VISIBLE);
                                            imgYiji.setVisibility(View.GONE);
                                        } else {
                                            imgShouc.setVisibility(View.GONE);
                                            imgYiji.setVisibility(View.VISIBLE);
                                        }
                                        // Title prefix: the category name, with "-" and the child
                                        // tag added when the tag is non-empty per
                                        // Utils.checkFalseEmpty. The category then chooses the
                                        // extra rows and the prefix color.
                                        String name = "";
                                        if (Utils.checkFalseEmpty(supply.getChildTagName())) {
                                            name = name + supply.getfName() + "-" + supply.getChildTagName();
                                        } else {
                                            name = name + supply.getfName();
                                        }
                                        // For each category, a null price or -1 shows the 面议
                                        // (negotiable) text. Any other value shows the price, "/"
                                        // and the unit name. Rows for a category are only made
                                        // visible here and never hidden again.
                                        if (supply.getfName().equals("购买")) {
                                            tv_chu_mian.setVisibility(View.VISIBLE);
                                            if (supply.getPrice() == null || supply.getPrice() == -1 ) {
                                                tv_chu_mian.setText("价格：面议");
                                            } else {
                                                tv_chu_mian.setText("价格：" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FFFF3B06"));
                                        } else if (supply.getfName().equals("出售")) {
                                            tv_chu_mian.setVisibility(View.VISIBLE);
                                            if (supply.getPrice() == null || supply.getPrice() == -1) {
                                                tv_chu_mian.setText("售价：面议");
                                            } else {
                                                tv_chu_mian.setText("售价：" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#ffff7800"));

                                        } else if (supply.getfName().equals("转让")) {
                                            tv_chu_mian.setVisibility(View.VISIBLE);
                                            if (supply.getPrice() == null || supply.getPrice() == -1) {
                                                tv_chu_mian.setText("售价：面议");
                                            } else {
                                                tv_chu_mian.setText("售价：" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF9600FF"));
                                        } else if (supply.getfName().equals("找工人")) {
                                            tv_qiu_ji_xin.setVisibility(View.VISIBLE);
                                            tv_qiu_ji_xin_price.setVisibility(View.VISIBLE);
                                            if (Utils.checkFalseEmpty(supply.getUnitName())) {
                                                tv_qiu_ji_xin.setText("计薪单位：" + supply.getUnitName());
                                            } else {
                                                // A job post with an empty unit shows "0" as the pay
                                                // unit instead of leaving the label blank.
                                                tv_qiu_ji_xin.setText("计薪单位：" + "0");
                                            }
                                            if (supply.getPrice() == null || supply.getPrice() == -1) {
                                                tv_qiu_ji_xin_price.setText("薪资：面议");
                                            } else {
                                                tv_qiu_ji_xin_price.setText("薪资:" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FFFF3B06"));
                                        } else if (supply.getfName().equals("求工作")) {
                                            tv_qiu_ji_xin.setVisibility(View.VISIBLE);
                                            tv_qiu_ji_xin_price.setVisibility(View.VISIBLE);
                                            if (Utils.checkFalseEmpty(supply.getUnitName())) {
                                                tv_qiu_ji_xin.setText("计薪单位：" + supply.getUnitName());
                                            } else {
                                                tv_qiu_ji_xin.setText("计薪单位：" + "0");
                                            }
                                            if (supply.getPrice() == null || supply.getPrice() ==-1) {
                                                tv_qiu_ji_xin_price.setText("薪资：面议");
                                            } else {
                                                tv_qiu_ji_xin_price.setText("薪资:" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF13AEFF"));
                                        } else if (supply.getfName().equals("出租")) {
                                            tv_qiu_zu.setVisibility(View.VISIBLE);
                                            tv_qiu_zu_price.setVisibility(View.VISIBLE);
                                            tv_qiu_zu_all_price.setVisibility(View.VISIBLE);
                                            tv_qiu_zu.setText("数量：" + supply.getNumber());
                                            if ( supply.getPrice() == null || supply.getPrice() ==-1) {
                                                tv_qiu_zu_price.setText("单位租金：面议");
                                            } else {
                                                tv_qiu_zu_price.setText("单位租金:" + supply.getPrice() + "/" + supply.getUnitName());
                                            }

                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF4200"));

                                        } else if (supply.getfName().equals("求租")) {
                                            tv_qiu_zu.setVisibility(View.VISIBLE);
                                            tv_qiu_zu_price.setVisibility(View.VISIBLE);
                                            tv_qiu_zu_all_price.setVisibility(View.VISIBLE);
                                            tv_qiu_zu.setText("数量：" + supply.getNumber());
                                            if (supply.getPrice() == null|| supply.getPrice() ==-1) {
                                                tv_qiu_zu_price.setText("单位租金：面议");
                                            } else {
                                                tv_qiu_zu_price.setText("单位租金:" + supply.getPrice() + "/" + supply.getUnitName());
                                            }
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF2290EC"));

                                        } else if (supply.getfName().equals("求合作")) {

                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF13AEFF"));
                                        } else {
                                            tvTitle.setText(Utils.name(name, supply.getpTitle(), "#FF13AEFF"));
                                        }
                                        GlideImageLoader glideImageLoader = new GlideImageLoader();
                                        glideImageLoader.displayImage(getApplication(), supply.getuHeadimgurl(), imgHead);

                                        tvUname.setText(supply.getuName());
                                        tv_how_time.setText(Utils.stampToDate1(supply.getpCreateDate()));
                                        tv_detail_address.setText("详细地址：" + supply.getArea() + supply.getDetailedAddress());
                                        tvAddress.setText(supply.getArea());
                                        // tvTime receives the price text, not a time. The post
                                        // time goes to tv_how_time above.
                                        if (supply.getPrice() == null || supply.getPrice() == -1) {
                                            tvTime.setText("面议");
                                        } else {
                                            tvTime.setText(supply.getPrice() + "/" + supply.getUnitName());
                                        }
                                        // photoUrls feeds the grid, the image pager and the share
                                        // thumbnail check. It may be null when the post has no
                                        // photos.
                                        SupplyDetail.this.photoUrls = supply.getpPhoto();
                                        // Only a non-empty photo list starts the thumbnail
                                        // download and rebuilds the grid. With no photos the grid
                                        // keeps any adapter set by an earlier response.
                                        if (supply.getpPhoto() != null && !supply.getpPhoto().isEmpty()) {
                                            returnBitMap(supply.getpPhoto().get(0));
                                            setPicAdpter();
                                        }
                                        // Non-managers see the edit button only when isMy is 1.
                                        // Managers get the admin menu icon and the comment list
                                        // made visible, and for them btEdit is not changed here.
                                        if (supply.getIsManageUser() == 0) {
                                            if (supply.getIsMy() == 1) {
                                                btEdit.setVisibility(View.VISIBLE);
                                            } else {
                                                btEdit.setVisibility(View.GONE);

                                            }
                                            //普通用户查看
                                        } else {
                                            lvList.setVisibility(View.VISIBLE);
                                            img_edit.setVisibility(View.VISIBLE);
                                            //管理员查看
                                        }

                                    }
                                });


                            } else {
                                // A non-success status shows the server message and closes the
                                // screen, so an unknown or removed id never leaves a blank detail
                                // page open.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        ToastUtil.makeText(getApplication(), message);
                                        finish();
                                    }
                                });

                            }


                        } catch (JSONException e) {
                            // A malformed response is rethrown unchecked, so the progress dialog
                            // is not dismissed on that path.
                            throw new RuntimeException(e);
                        }
                    }

                });

    }

    /**
     * Spends info points to reveal contact details. On success it shows the comment list, toasts
     * the server message, closes the shared boxDialog and refetches by the post's pId so the new
     * visibility code is applied. On failure only the message is shown.
     */
    private void unlock() {
        OkHttpUtils.get().url(UrlConstants.SupplyDemandUnlock).addParams("TokenID", Utils.getTokenId()).addParams("id", id + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //更新供求详情
                                lvList.setVisibility(View.VISIBLE);
                                ToastUtil.makeText(SupplyDetail.this.getApplication(), message);
                                boxDialog.dismiss();
                                getDetail(supply.getpId());
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(SupplyDetail.this.getApplication(), message);
                            }
                        });

                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Admin popup anchored 5 pixels below the given view. The rating entry is hidden when infoType
     * is 1, and refresh is always shown. Edit starts EditSupplyActivity with request 1500, and a
     * 1500 result closes this screen in onActivityResult.
     */
    private void initPopWindow(View view) {
        final View inflate = LayoutInflater.from(getApplication()).inflate(R.layout.item_supply_popip, null, false);
        TextView tv_edit = (TextView) inflate.findViewById(R.id.tv_edit);

        TextView tv_pinxin = (TextView) inflate.findViewById(R.id.tv_pinxin);
        TextView tv_shuaxin = (TextView) inflate.findViewById(R.id.tv_shuax);


        tv_shuaxin.setVisibility(View.VISIBLE);
        if (supply.getInfoType() == 1) {
            tv_pinxin.setVisibility(View.GONE);
        } else {
            tv_pinxin.setVisibility(View.VISIBLE);
        }

        // The last argument true makes the popup focusable, so it takes key events such as back
        // while it is open.
        final PopupWindow popWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //加载动画
        popWindow.setAnimationStyle(R.anim.anim_pop);
        //使其聚集
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        //背景颜色（主要是为了实现点击外部的消失可能）
        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.item_bk_ff_1));
        //显示在view的底部
        popWindow.showAsDropDown(view, 0, 5);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(SupplyDetail.this.getApplication(), EditSupplyActivity.class);
                intent1.putExtra("id", supply.getpId());
                intent1.putExtra("name", supply.getfName());
                startActivityForResult(intent1, 1500);
                popWindow.dismiss();
            }
        });

        tv_pinxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PingXingDialog();
                popWindow.dismiss();
            }
        });
        tv_shuaxin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshDialog(supply.getpId());
                popWindow.dismiss();
            }
        });

    }

    //评星；
    private void rate() {
        // Posts the star value held in the rate field together with the field TokenID. Both server
        // outcomes close the shared boxDialog, and a transport error leaves it open.
        OkHttpUtils
                .post()
                .url(UrlConstants.SupplyDemandRate)
                .addParams("TokenID", TokenID)
                .addParams("id", id + "")
                .addParams("rate", rate + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final String message = jsonObject.getString("message");
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(SupplyDetail.this.getApplication(), "评星成功");
                                        boxDialog.dismiss();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(SupplyDetail.this.getApplication(), message);
                                        boxDialog.dismiss();
                                    }
                                });

                            }

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                });


    }

    /**
     * 刷新
     */
    private void refreshDialog(int id) {
        // Confirmation dialog that reuses the close-post layout with its prompt text changed. Only
        // the confirm button calls refresh, and that request reports back only by toast.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_sumbit = (TextView) view.findViewById(R.id.tv_sumbit);
        tv_sumbit.setText("是否刷新该条信息？");
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.CENTER);
        //设置对话框大小并显示底部控件
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh(id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /***
     * 刷新供求；
     * @param id
     */
    private void refresh(int id) {
        // A success only shows a toast. The detail is not refetched, so the screen keeps the data
        // from the last getDetail.
        OkHttpUtils.post().url(Data.getInstance().getUrl()+"/api/v2/supplyDemand/refresh").addParams("TokenID", Utils.getTokenId()).addParams("id", id + "").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    final String message = jsonObject.getString("message");
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(SupplyDetail.this.getApplication(), "刷新成功");
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(SupplyDetail.this.getApplication(), message);
                            }
                        });

                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @OnClick({R.id.tv_pin_number, R.id.ll_pengyu, R.id.img_share, R.id.ll_weixi, R.id.ly_pingl, R.id.bt_edit, R.id.img_edit, R.id.img_shouc, R.id.ly_enter, R.id.img_yiji, R.id.tv_pinglu, R.id.ll_ad, R.id.ll_call, R.id.ll_tui})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_pin_number:
                bundle = new Bundle();
                bundle.putInt("id", id);
                ActivityUtil.navigateTo(this, MoreCommentActivity.class, bundle);
                break;
            case R.id.ly_enter:

                // Leaving depends on two shared flags in Data. zixunFlag 1 opens SupplyActivity
                // with status "0" and closes this screen. Otherwise nitifiy 1 opens IndexActivity
                // without closing this screen. Any other value only closes it, and nitifiy is
                // reset to 0 on both of these paths.
                if (Data.zixunFlag == 1) {//是从资讯跳入这个详情页面的
                    Intent intent1 = new Intent(getApplication(), SupplyActivity.class);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("status", "0");
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    finish();
                } else {
                    if (Data.nitifiy == 1) {
                        startActivity(new Intent(getApplication(), IndexActivity.class));
                        Data.nitifiy = 0;
                    } else {
                        finish();
                        Data.nitifiy = 0;
                    }
                }
                break;
            case R.id.ly_pingl:
                fabuDialog();
                break;
            case R.id.tv_pinglu:
                fabuDialog();
                break;
            // The outline icon adds a favorite (type 1) and the filled icon removes it (type 0).
            // The icons swap only after the server confirms.
            case R.id.img_shouc:
                favoriteSupply(1);
                break;
            case R.id.img_yiji:
                favoriteSupply(0);

                break;
            case R.id.img_share:
                shareDialog(supply.getpTitle(), supply.getpContent());
                break;
            //编辑帖子
            case R.id.bt_edit:
                editTie();
                break;
            case R.id.img_edit:
                //管理员操作；
                initPopWindow(img_edit);
                break;
            case R.id.ll_ad:
                // objectType chooses the target screen for the ad. "动态" opens nothing. "供求" and
                // "店铺" both open this screen with a new id, and unknown types
                // open AdPreviewActivity.
                String objectType = supply.getAdvertisingVO().getObjectType();
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                if (objectType.equals("文章")) {
                    intent.setClass(getApplication(), InformationDetails.class);
                    bundle1.putInt("id", supply.getAdvertisingVO().getObjectId());
                    intent.putExtras(bundle1);
                } else if (objectType.equals("问答")) {
                    intent.setClass(getApplication(), QuestionDetailActivity.class);
                    intent.putExtra("id", supply.getAdvertisingVO().getObjectId());
                } else if (objectType.equals("动态")) {
                    break;
                } else if (objectType.equals("供求")) {
                    intent.setClass(getApplication(), SupplyDetail.class);
                    bundle1.putInt("id", supply.getAdvertisingVO().getObjectId());
                    intent.putExtras(bundle1);
                } else if (objectType.equals("商品")) {
                    intent.setClass(getApplication(), GoodsDetail.class);
                    bundle1.putInt("id", supply.getAdvertisingVO().getObjectId());
                    intent.putExtras(bundle1);
                } else if (objectType.equals("店铺")) {
                    intent.setClass(getApplication(), SupplyDetail.class);
                    bundle1.putInt("id", supply.getAdvertisingVO().getObjectId());
                    intent.putExtras(bundle1);
                } else {
                    intent.setClass(getApplication(), AdPreviewActivity.class);
                    intent.putExtra("id", supply.getAdvertisingVO().getObjectId());
                }

                startActivity(intent);
                break;
            case R.id.ll_tui:
                Intent intent1 = new Intent(getApplication(), HelpPromoteContentActivity.class);
                // The whole Supply1 object goes under the key "id". putExtra with an object needs
                // it to be Serializable or Parcelable, and the receiver must read it as an object,
                // not as an int.
                intent1.putExtra("id", supply);
                startActivity(intent1);
                break;
            case R.id.ll_call://非会员不让看手机号；
                // The visibility code picks the dialog. Codes 0 and 31 open the non-member offer.
                // Code 2 offers to spend points, code 32 offers to buy points, and these four also
                // hide the comment list. Any other code shows the number and makes the list
                // visible.
                if (supply.getPhoneIsVisible() == 0) {
                    noMemberDialog();
                    lvList.setVisibility(View.GONE);
                } else if (supply.getPhoneIsVisible() == 2) {
                    lookMessageDialog(0);
                    lvList.setVisibility(View.GONE);

                } else if (supply.getPhoneIsVisible() == 31) {
                    noMemberDialog();
                    lvList.setVisibility(View.GONE);
                } else if (supply.getPhoneIsVisible() == 32) {
                    lookMessageDialog(1);
                    lvList.setVisibility(View.GONE);
                } else {
                    memberDialog();
                    lvList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_weixi:
                try {
                    // The title passed to WeChat puts the category name alone in 【】 with no child
                    // tag. Any exception, including a missing WeChat install path, is swallowed
                    // with no message.
                    weiChat(0, "【" + supply.getfName() + "】" + supply.getpTitle(), supply.getpContent());
                } catch (Exception e) {
                }
                break;
            case R.id.ll_pengyu:
                try {
                    weiChat(1, "【" + supply.getfName() + "】" + supply.getpTitle(), supply.getpContent());
                } catch (Exception e) {
                }
                break;
        }
    }

    /***
     * 收藏供求；
     */
    private void favoriteSupply(final int type) {
        // Type 0 posts to the remove-favorite URL and any other value to the add URL. The field
        // TokenID is sent as-is, so a logged-out user sends null.
        String url = "";
        if (type == 0) {
            url = UrlConstants.SUPPLYFAVORITEDEL;
            //取消收藏；
        } else {
            //收藏
            url = UrlConstants.SUPPLYFAVORITE;
        }
        OkHttpUtils.post().url(url).addParams("TokenID", TokenID).addParams("id", id + "").build().execute(new com.zhy.http.okhttp.callback.StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final int status = jsonObject.getInt("status");
                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (type == 0) {
                                    ToastUtil.makeText(getApplication(), "取消收藏成功");
                                    imgShouc.setVisibility(View.VISIBLE);
                                    imgYiji.setVisibility(View.GONE);
                                } else {
                                    ToastUtil.makeText(getApplication(), "收藏成功");
                                    imgShouc.setVisibility(View.GONE);
                                    imgYiji.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (type == 0) {
                                    ToastUtil.makeText(getApplication(), "取消收藏失败");
                                } else {
                                    ToastUtil.makeText(getApplication(), "收藏失败");
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen refetches the detail, including the first start and returns
        // from the dialer, editors and payment screens. It also dismisses the progress dialog
        // created in onCreate.
        getDetail(id);
    }

    //支付成功后更新供求详情。
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the Map returned by PayTask.payV2 in orderConfir, so the
                    // unchecked cast holds as long as only that code sends SDK_PAY_FLAG.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知
                        getDetail(supply.getpId());
                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                        Toast.makeText(getApplication(),"支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    //尊享版支付弹窗
    private void payDialog() {
        // Bottom payment chooser. The balance label is filled when the user-config request
        // returns, which can be after the dialog is shown. The three rows send payType "1", "2" or
        // "3" to orderConfir and close the dialog at once.
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.zhifu_dialog, null);
        LinearLayout ly_weixi = (LinearLayout) view.findViewById(R.id.ly_weixi);
        LinearLayout ly_zhifu = (LinearLayout) view.findViewById(R.id.tv_ly_zhifu);
        LinearLayout ly_yuer = (LinearLayout) view.findViewById(R.id.ly_yuer);
        TextView tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        Button bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
        dialog.setContentView(view);
        //屏幕底部弹出
        final Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //调起用户信息
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + Utils.getTokenId())
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(string);
                    final String status = jsonObject1.getString("status");
                    JSONObject data = jsonObject1.getJSONObject("data");
                    final String balance = data.getString("balance");


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_balance.setText("剩余余额：￥" + balance);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
        //设置对话框大小并显示底部控件
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        ly_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderConfir("1");
                dialog.dismiss();
            }
        });
        ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderConfir("2");
                dialog.dismiss();
            }
        });
        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderConfir("3");
                dialog.dismiss();
            }
        });
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //用户购买尊享版：
    private void orderConfir(final String flag) {
        // Creates a paid unlock order with the chosen payType. A status "1" reply is handled per
        // type. Type 1 builds a WeChat PayReq from the returned fields. Type 2 runs Alipay on a
        // worker thread and reports through mHandler. Type 3 refetches the detail and toasts at
        // once, with no further client step.
        OkHttpUtils
                .post()
                .url(UrlConstants.PaysupplyDemand)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("payType", flag)
                .addParams("id", supply.getpId() + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equals("1")) {
                                //当前为微信支付；
                                if (flag.equals("1")) {

                                    // The PayReq fields are copied one by one from the server's
                                    // data object. A missing key throws JSONException, which is
                                    // rethrown below.
                                    JSONObject data1 = jsonObject.getJSONObject("data");
                                    IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                                    api.registerApp(Data.api);
                                    PayReq payReq = new PayReq();
                                    payReq.appId = data1.getString("appid");
                                    payReq.partnerId = data1.getString("partnerid");
                                    payReq.prepayId = data1.getString("prepayid");
                                    payReq.nonceStr = data1.getString("noncestr");
                                    payReq.timeStamp = data1.getString("timestamp");
                                    payReq.packageValue = data1.getString("package");
                                    payReq.sign = data1.getString("sign");
                                    api.sendReq(payReq);
                                    Data.isGoodsPay = 88;

                                } else if (flag.equals("2")) {
                                    //当前为支付宝支付；
                                    final String data1 = jsonObject.getString("data");
                                    // An Alipay order string that is absent or the literal text
                                    // "null" starts no payment and shows nothing to the user.
                                    if (data1 == null || data1.equals("null")) {

                                    } else {
                                        Runnable payRunnable = new Runnable() {

                                            @Override
                                            public void run() {
                                                // PayTask needs the activity and payV2 blocks until
                                                // the payment UI finishes, so it runs here on its
                                                // own thread. The result is handed to the main
                                                // thread only through mHandler.
                                                PayTask alipay = new PayTask(SupplyDetail.this);
                                                // 调用支付接口，获取支付结果
                                                Map<String, String> result = alipay.payV2(data1, true);
                                                Message msg = new Message();
                                                msg.what = SDK_PAY_FLAG;
                                                msg.obj = result;
                                                mHandler.sendMessage(msg);
                                            }
                                        };
                                        // 必须异步调用
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                        System.out.println("饿疯了发了"+data1);
                                    }
                                } else if (flag.equals("3")) {
                                    getDetail(supply.getpId());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.makeText(getApplication(), "支付成功");
                                        }
                                    });

                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                });

    }

    //获取推荐列表；
    private void getReCommedList() {
        // Loads the recommended posts for this id and replaces both the list and its adapter on
        // each call. A response without status 1 leaves the current list untouched.
        OkHttpUtils
                .get()
                .url(UrlConstants.SupplyList)
                .addParams("TokenID", TokenID)
                .addParams("id", id + "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                final JSONArray data1 = jsonObject.getJSONArray("data");
                                Log.e("SupplyFragment", ">>>数据是" + data1.toString());
                                // The list is replaced on the callback thread before the UI
                                // runnable builds the new adapter over it.
                                supplyArrayList = (ArrayList<Supply>) JSON.parseArray(data1.toString(), Supply.class);
                                SupplyDetail.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        supplyDemandListAdApater = new SupplyDemandListAdApater
                                                (SupplyDetail.this, R.layout.layout_ad_list, supplyArrayList);
                                        lvAdList.setAdapter(supplyDemandListAdApater);

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }



    private void getReCommedListMore() {
        OkHttpUtils
                .get()
                .url(UrlConstants.SupplyList)
                .addParams("TokenID", TokenID)
                .addParams("id", id + "")
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                final JSONArray data1 = jsonObject.getJSONArray("data");
                                Log.e("SupplyFragment", ">>>数据是" + data1.toString());
                                SupplyDetail.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Appends at the end of the current list and notifies the
                                        // adapter created by getReCommedList. The same posts can
                                        // therefore appear again if the server returns them again.
                                        supplyArrayList.addAll(supplyArrayList.size(), (ArrayList<Supply>) JSON.parseArray(data1.toString(), Supply.class));
                                        supplyDemandListAdApater.notifyDataSetChanged();

                                    }
                                });
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * Alternative binding of the recommended list with MyAdapter, stored in the shared myAdapter
     * field. A post with an empty category shows its plain title. Otherwise the title gets a
     * colored category prefix, and unlisted categories use #FFFF3B06.
     */
    private void setadListAdapter() {
        myAdapter = new MyAdapter<Supply>(supplyArrayList, R.layout.layout_ad_list) {
            @Override
            public void bindView(ViewHolder holder, Supply obj) {
                holder.setText(R.id.tv_ad_name1, obj.getSource());
                // Only a null photo list hides the image. A non-null list is used by its first
                // element.
                if (obj.getpPhotoArr() == null) {
                    holder.setVisibility(R.id.img_pic1, View.GONE);
                } else {
                    holder.setVisibility(R.id.img_pic1, View.VISIBLE);
                    holder.setImageGlidURl(R.id.img_pic1, obj.getpPhotoArr().get(0));
                }
                if (obj.getIsAdvertising() == 1) {
                    holder.setVisibility(R.id.ly_show1, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.ly_show1, View.GONE);
                }
                if (!Utils.checkFalseEmpty(obj.getfName())) {
                    holder.setText(R.id.tv_name1, obj.getpTitle());
                } else {
                    String name = "";
                    if (Utils.checkFalseEmpty(obj.getChildTagName())) {
                        name = name + obj.getfName() + "-" + obj.getChildTagName();
                    } else {
                        name = name + obj.getfName();
                    }
                    if (obj.getfName().equals("购买")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FFFF3B06"));
                    } else if (obj.getfName().equals("出售")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#ffff7800"));
                    } else if (obj.getfName().equals("找工人")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FFFF3B06"));
                    } else if (obj.getfName().equals("求工作")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FF13AEFF"));
                    } else if (obj.getfName().equals("出租")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FF4200"));
                    } else if (obj.getfName().equals("求租")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FF2290EC"));
                    } else if (obj.getfName().equals("求合作")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FF13AEFF"));
                    } else if (obj.getfName().equals("转让")) {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FF9600FF"));
                    } else {
                        holder.setText(R.id.tv_name1, name(name, obj.getpTitle(), "#FFFF3B06"));
                    }
                }
            }
        };
        lvAdList.setAdapter(myAdapter);
    }


    /**
     * Colors the bracketed prefix and leaves the title plain. For name "出售-苹果" (5 characters) and
     * title "X" the text is "【出售-苹果】X", start is 0 and end is 0 + 5 + 2 = 7. That covers indices 0
     * to 6, from 【 through 】, and the title begins at 7.
     */
    public static SpannableString name(String name, String name1, String color) {
        SpannableString ss = new SpannableString("【" + name + "】" + name1);
        int start = ss.toString().indexOf("【");
        // The span ends right after the closing "】", where the title text begins.
        int end = start + name.length() + 2;
        // Color.parseColor accepts only formats such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for anything else, so callers must pass one of those.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString name1(String name, String name1, String color) {
        // The leading spaces leave room before the title in the promoted ad row. Since start comes
        // from indexOf("【"), the spaces stay uncolored. For name "出售" the span covers start to
        // start + 4, which is exactly 【出售】.
        SpannableString ss = new SpannableString("             【" + name + "】" + name1);
        int start = ss.toString().indexOf("【");
        int end = start + name.length() + 2;
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }


}
