/*
 * Shows the detail screen for one advertisement. onCreate reads the saved login token and the ad
 * id from the launching intent, then getDetail fetches the ad, stores it in adListEntity and fills
 * the views according to the ad's status, target type and position. The shared adListEntity,
 * isshow and intent fields carry that loaded state into onViewClicked. Depending on the status, a
 * tap there publishes through postDialog and saveAdvertising, reopens an editor, deletes through
 * deleteDialog and deleteAd, picks a branch group, or opens a preview. Results from the launched
 * screens come back through onActivityResult, which either fills in a chosen branch group or
 * closes this screen with a result for its caller.
 */
package com.zalnetor.android.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailActivity extends AppCompatActivity {

    @BindView(R.id.img_return)
    ImageView imgReturn;
    @BindView(R.id.tv_tabblar)
    TextView tvTabblar;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_old_cost)
    TextView tvOldCost;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.bt_edit)
    Button btEdit;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.ly_pass)
    LinearLayout lyPass;
    @BindView(R.id.ll_published)
    LinearLayout llPublished;
    @BindView(R.id.ll_no_pass)
    LinearLayout llNoPass;
    @BindView(R.id.et_title)
    TextView etTitle;
    @BindView(R.id.tv_xianzhi)
    TextView tvXianzhi;
    @BindView(R.id.gv_list)
    MyGridView gvList;
    @BindView(R.id.ly_futu)
    LinearLayout lyFutu;
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ly_add_w)
    LinearLayout lyAddW;
    @BindView(R.id.ly_show_wand)
    LinearLayout lyShowWand;
    @BindView(R.id.img_wangdian)
    ImageView imgWangdian;
    @BindView(R.id.ly_show)
    RelativeLayout lyShow;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_yulang)
    TextView tvYulang;
    private MyAdapter myAdapter;
    private MyAdapter myAdapter1;
    /**
     * Login token read in onCreate from the "loginToken" preferences; it is null when nothing was
     * saved under "TokenID", and is then sent as the text "null" in query strings.
     */
    private String TokenID = "";
    /**
     * Ad id taken from the launching intent's "id" extra, 0 when absent; it is the id sent to the
     * detail and delete requests.
     */
    private int id = 0;
    /**
     * Starts as an empty entity and is replaced as a whole when getDetail succeeds; the click
     * handlers and saveAdvertising read it, so until the load finishes they see the empty entity's
     * defaults.
     */
    private AdListEntity adListEntity = new AdListEntity();
    /**
     * One Intent object shared by every navigation in this screen; each path only changes its
     * target class, so extras put on earlier launches (such as "ohter" or "id") remain on it
     * unless overwritten.
     */
    Intent intent = new Intent();
    /**
     * True when the branch-group target is selected; toggled by img_wangdian, set from the loaded
     * data for status 1, and read by saveAdvertising to choose which target to send.
     */
    private Boolean isshow = false;
    private AdBranchListEntiy adBranchListEntiy=new AdBranchListEntiy();
    /**
     * Loading indicator shown in onCreate and dismissed when getDetail gets a status of 1 or fails.
     */
    private ProgressDialog mProgressDialog;
    private MyAdapter myAdapter2;
    /**
     * Holds whichever confirm dialog was built last; postDialog and deleteDialog both overwrite
     * it, and their button listeners read this field at click time.
     */
    private  BoxDialog boxDialog;
   /**
    * Row for the picture mode; getDetail hides it for the "appStart" position and shows it
    * otherwise.
    */
   @BindView(R.id.rl_moshi) RelativeLayout rl_moshi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Shown before the request starts; being cancelable, the user can still leave it with back
        // if the load never succeeds.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载中");
        mProgressDialog.setCancelable(true);
        SharedPreferences preferences = getSharedPreferences("loginToken", Activity.MODE_PRIVATE);
        // Reads the stored token, with null as the default when no token is saved.
        TokenID = preferences.getString("TokenID", null);

        id = getIntent().getIntExtra("id", 0);
        // Starts the asynchronous load; all view filling happens in its callback, not here.
        getDetail();
    }


    /**
     * Handles taps on the bound views; the edit button's meaning depends on adListEntity's status,
     * so its outcome relies on getDetail having finished.
     */
    @OnClick({R.id.img_return, R.id.bt_edit, R.id.bt_delete, R.id.img_wangdian,R.id.ly_add_w,R.id.tv_yulang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_return:
                finish();
                break;
            case R.id.bt_edit:
                // Status 1 labels this button "立即发布" in getDetail, so a tap asks for confirmation
                // and publishes instead of opening an editor.
                if (adListEntity.getStatus() == 1) {
                    postDialog();
                } else if (adListEntity.getStatus() == 2) {
//审核不通过
                    if (adListEntity.getPosition().equals("appStart")) {
                        // The "appStart" position is edited in OpeningAdvertisingActivity, which
                        // also receives the current castScreenPicture.
                        intent.setClass(getApplication(), OpeningAdvertisingActivity.class);
                        // The "ohter" flag is added only for the "其他" and "网点组" target types;
                        // since the intent is shared, a flag added earlier stays set.
                        if (adListEntity.getObjectType().equals("其他") || adListEntity.getObjectType().equals("网点组")) {
                            intent.putExtra("ohter", true);
                        }
                        // Data.position is a static shared value written here, before the editor
                        // is started.
                        Data.position = "appStart";
                        intent.putExtra("castScreenPicture", adListEntity.getCastScreenPicture());
                    } else {
                        Data.position = "newsList";
                        if (adListEntity.getObjectType().equals("其他") || adListEntity.getObjectType().equals("网点组")) {
                            intent.putExtra("ohter", true);
                        }
                        intent.setClass(getApplication(), AddAdvertingContentActivity.class);
                    }

                    // Request code 72; for this request onActivityResult reacts only to resultCode
                    // 17, which closes this screen.
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 72);
                } else if (adListEntity.getStatus() == 3) {
//已发布
                    if (adListEntity.getPosition().equals("appStart")) {
                        // Published ads pick the editor by position just as status 2 does:
                        // "appStart" goes to OpeningAdvertisingActivity, anything else to
                        // AddAdvertingContentActivity.
                        intent.setClass(getApplication(), OpeningAdvertisingActivity.class);
                        if (adListEntity.getObjectType().equals("其他") || adListEntity.getObjectType().equals("网点组")) {
                            intent.putExtra("ohter", true);
                        }
                        Data.position = "appStart";
                        intent.putExtra("castScreenPicture", adListEntity.getCastScreenPicture());
                    } else {
                        Data.position = "newsList";
                        if (adListEntity.getObjectType().equals("其他") || adListEntity.getObjectType().equals("网点组")) {
                            intent.putExtra("ohter", true);
                        }
                        intent.setClass(getApplication(), AddAdvertingContentActivity.class);
                    }
                    intent.putExtra("id", id);
                    startActivityForResult(intent, 72);
                }

                break;
            case R.id.bt_delete:
                // Deletion always passes through a confirmation dialog first.
                deleteDialog();
                break;
            case R.id.img_wangdian:

                // Flips the selection, so from false a tap shows the group panel with the checked
                // icon and the next tap hides it again; saveAdvertising later reads the resulting
                // value.
                isshow = !isshow;
                if (isshow) {
                    imgWangdian.setImageResource(R.mipmap.one_choose_in);
                    lyShowWand.setVisibility(View.VISIBLE);
                } else {
                    imgWangdian.setImageResource(R.mipmap.one_choose);
                    lyShowWand.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_add_w:
                // Opens the branch-group picker with request code 1200; onActivityResult accepts
                // its answer only with resultCode 1700 and a "branch" extra. The "id" extra is
                // replaced by 1 here.
                intent.setClass(getApplication(), ManageSalesActivity.class);
                intent.putExtra("id",1);
                startActivityForResult(intent, 1200);
                break;
            case R.id.tv_yulang:
                // Preview opens for the ad picture plus any secondary pictures and the group id;
                // getDetail shows this link only for the "appStart" position.
                intent.setClass(getApplication(), AdPreviewActivity.class);
                ArrayList<String> list=new ArrayList<>();
                // Example: "a.jpg,b.jpg" gives a list of two entries. String.split drops trailing
                // empty pieces, so "a.jpg,b.jpg," gives the same two entries. No "list" extra is
                // added when the field is empty.
                if(Utils.checkFalseEmpty(adListEntity.getAssistPicture())){
                    String[] pictures = adListEntity.getAssistPicture().split(",");
                    for(int i=0;i<pictures.length;i++){
                        list.add(pictures[i]);
                    }
                    intent.putStringArrayListExtra("list", list);
                }
                if(adListEntity.getBranchVo()!=null){
                    // Here "id" carries the branch group's id and replaces any ad id put earlier
                    // on the shared intent; without a group the old value stays.
                    intent.putExtra("id",adListEntity.getBranchVo().getId());
                }
                intent.putExtra("picture",adListEntity.getPicture());
                startActivity(intent);

                break;

        }
    }

    /**
     * Sends this ad's chosen target to the save endpoint as JSON. On a status of "1" it moves to
     * AdvertisingPriceActivity and closes this screen. Other statuses show nothing.
     */
    private void saveAdvertising() {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject obj = new JSONObject();
        try {
            // With the group target selected, a chosen group is required; otherwise a toast is
            // shown and the method returns before any request is built.
            if (isshow) {
                if (adListEntity.getBranchVo() != null) {
                    obj.put("objectId", adListEntity.getBranchVo().getId());
                    obj.put("objectType", "网点组");
                } else {
                    ToastUtil.makeText(getApplication(), "请添加销售网点组");
                    return;
                }

            } else {
                // The "其他" target sends objectId as the string "0". The group case sends the
                // group's id value instead. Example body:
                // {"objectType":"其他","objectId":"0","id":<ad id>}.
                obj.put("objectType", "其他");
                obj.put("objectId", "0");
            }
            // Uses the id from the loaded entity rather than the intent's id field.
            obj.put("id", adListEntity.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new OkHttpClient is built for every call, so nothing such as connections is shared
        // between saves.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody body = RequestBody.create(mediaType, String.valueOf(obj));
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/advertising/save?" + "TokenID=" + TokenID)
                .post(body)
                .build();
        // enqueue returns at once, and OkHttp runs these callbacks on a background thread, which
        // is why every UI action inside is wrapped in runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures such as no network show the toast on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                        return;
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is taken as a string before parsing.
                String res = response.body().string();
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(res);
                    // getString also converts a numeric status to text, so a JSON 1 and a JSON "1"
                    // both match the check below. A missing "status" or "message" key throws
                    // JSONException, which is only printed.
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Goes through the shared intent, so extras from earlier launches
                                // travel along with "id" and "position".
                                intent.setClass(getApplication(), AdvertisingPriceActivity.class);
                                intent.putExtra("id", id);
                                intent.putExtra("position", adListEntity.getPosition());
                                startActivity(intent);
                                // Finishing makes back from the price screen skip this detail
                                // screen.
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                return;
                            }
                        });


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the branch picker's answer is handled here. data is expected to be non-null and to
        // carry a Serializable AdBranchListEntiy under "branch", which then becomes the ad's
        // target group.
        if (requestCode == 1200 && resultCode == 1700) {
            adListEntity.setBranchVo((AdBranchListEntiy) data.getSerializableExtra("branch"));
            Log.e("返回了没有",adBranchListEntiy.toString());
            // Fills the same three group labels getDetail fills, e.g. "共有5网点" for a group with 5
            // branches.
            tvName.setText(adListEntity.getBranchVo().getName() + "(网点组)");
            tvNumber.setText("共有" + adListEntity.getBranchVo().getBranchNum() + "网点");
            tvAddressDetail.setText("店铺名称:" + adListEntity.getBranchVo().getStoreNames());
            lyShow.setVisibility(View.VISIBLE);

        }
        // Checked apart from the request code, so resultCode 17 from any screen launched here
        // closes this one and reports result 1 to its caller.
        if (resultCode == 17) {
            setResult(1);
            finish();
        }
    }
    /**
     * 立即发布
     */
    private void postDialog() {
        // Inflated without a parent because BoxDialog supplies its own window.
        View topicView = LayoutInflater.from(AdDetailActivity.this).inflate(R.layout.prompt_dialog, null, false);
        TextView tv_cancel = (TextView)topicView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView)topicView.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView)topicView.findViewById(R.id.tv_sure);
        tv_content.setText("是否立即发布？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });

        // saveAdvertising only enqueues the request, so the dialog closes right away while the
        // save runs on.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAdvertising();
                boxDialog.dismiss();
            }
        });

        // A new dialog is made on every call and stored before show, so the listeners above
        // dismiss this instance.
        boxDialog = new BoxDialog(AdDetailActivity.this,topicView, BoxDialog.LocationView.CENTER);
        // The publish prompt cannot be dismissed by back or by an outside tap; only its two
        // buttons close it.
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }
    /**
     * Posts the delete request for this ad. On status 1 it returns result 1100 to the caller and
     * finishes; on any other status it shows a failure toast.
     */
    private void deleteAd() {
        OkHttpUtils.post()
                .url(UrlConstants.DELETEAD)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws JSONException if "status" is missing or not numeric;
                            // that exception is rethrown below.
                            if (jsonObject.getInt("status") == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), "删除成功");
                                        Intent intent=new Intent();
                                        // Sends back the "position" extra this screen was launched
                                        // with, 0 if none, under result code 1100.
                                        intent.putExtra("position",getIntent().getIntExtra("position",0));
                                        setResult(1100,intent);
                                        finish();
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeText(getApplication(), "删除失败");
                                        return;
                                    }
                                });

                            }
                        } catch (JSONException e) {
                            // rethrowUnchecked throws the JSONException unchanged; the throw
                            // keyword only satisfies the compiler's flow analysis.
                            throw rethrowUnchecked(e);
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.makeText(getApplication(), "删除失败");
                    }
                });
    }
    /**
     * Builds the delete confirmation from the same prompt layout postDialog uses; only a tap on
     * the sure button starts deleteAd.
     */
    private void deleteDialog() {
        View topicView = LayoutInflater.from(AdDetailActivity.this).inflate(R.layout.prompt_dialog, null, false);
        TextView tv_cancel = (TextView)topicView.findViewById(R.id.tv_cancel);
        TextView tv_content = (TextView)topicView.findViewById(R.id.tv_content);
        TextView tv_sure = (TextView)topicView.findViewById(R.id.tv_sure);
        tv_content.setText("是否删除该广告？");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAd();
                boxDialog.dismiss();
            }
        });

        boxDialog = new BoxDialog(AdDetailActivity.this,topicView, BoxDialog.LocationView.CENTER);
        // Unlike the publish prompt, this one closes on back or on a tap outside, which cancels
        // the deletion.
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }
    /**
     * 获取广告信息
     */
    private void getDetail() {
        // Loads the ad by id and token. On status 1 it parses the "data" object into adListEntity
        // and fills every view; other statuses leave the screen unfilled.
        OkHttpUtils.get()
                .url(UrlConstants.ADVERTISINGDETIAL)
                .addParams("TokenID", TokenID)
                .addParams("id", id + "")
                .build()
                .execute(new StringCallback() {
                    // The parameter id is the request id and hides the field id inside this
                    // callback.
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // For any status but 1 nothing is updated and the progress dialog
                            // stays up until the user cancels it.
                            if (jsonObject.getInt("status") == 1) {
                                // adListEntity is replaced before the UI update is posted, so the
                                // click handlers see the new data from this point on.
                                adListEntity = JSON.parseObject(jsonObject.getJSONObject("data").toString(), AdListEntity.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        etTitle.setText(adListEntity.getTitle());
                                        // Shows the title length against a fixed 50, e.g. a
                                        // 12-character title gives "字数限制12/50".
                                        tvXianzhi.setText("字数限制" + adListEntity.getTitle().length() + "/" + 50);
                                        new GlideImageLoader().displayImage(getApplication(), adListEntity.getPicture(), imgPicture);
                                        //获取辅助图片
                                        if (Utils.checkFalseEmpty(adListEntity.getAssistPicture())) {
                                            // The secondary-picture grid is shown only when there
                                            // are secondary pictures; otherwise it keeps its
                                            // layout visibility.
                                            lyFutu.setVisibility(View.VISIBLE);
                                            // Splits the comma list into a mutable list for the
                                            // grid, e.g. "a.jpg,b.jpg" becomes two cells.
                                            ArrayList<String> pic = new ArrayList<String>(Arrays.asList(adListEntity.getAssistPicture().split(",")));
                                            setAuxiliaryFigureAdpter(pic);
                                        }
                                        // Status 0 to 3 choose the title, buttons and target
                                        // sections. Unknown values fall to default and change none
                                        // of them.
                                        switch (adListEntity.getStatus()) {
                                            case 0:
                                                tvTabblar.setText("审核中详情");
                                                // While status is 0, a group target shows the group
                                                // details and hides the add-group entry, so the
                                                // group cannot be changed from here.
                                                if(adListEntity.getObjectType().equals("网点组")){
                                                    lyShowWand.setVisibility(View.VISIBLE);
                                                    lyShow.setVisibility(View.VISIBLE);
                                                    lyAddW.setVisibility(View.GONE);
                                                    tvName.setText(adListEntity.getBranchVo().getName() + "(网点组)");
                                                    tvNumber.setText("共有" + adListEntity.getBranchVo().getBranchNum() + "网点");
                                                    tvAddressDetail.setText("店铺名称:" + adListEntity.getBranchVo().getStoreNames());
                                                }

                                                break;
                                            // Status 1 turns the edit button into publish and
                                            // shows the target chooser.
                                            case 1:
                                                tvTabblar.setText("审核通过未发布");

                                                lyPass.setVisibility(View.GONE);
                                                llNoPass.setVisibility(View.VISIBLE);
                                                btEdit.setText("立即发布");
                                                llAdd.setVisibility(View.VISIBLE);
                                                if(adListEntity.getObjectType().equals("网点组")){
                                                    lyShowWand.setVisibility(View.VISIBLE);
                                                    llAdd.setVisibility(View.VISIBLE);
                                                    // Setting isshow true here matches the checked icon,
                                                    // so a publish without further taps resends the
                                                    // group target.
                                                    isshow=true;
                                                    lyShow.setVisibility(View.VISIBLE);
                                                    imgWangdian.setImageResource(R.mipmap.one_choose_in);
                                                    tvName.setText(adListEntity.getBranchVo().getName() + "(网点组)");
                                                    tvNumber.setText("共有" + adListEntity.getBranchVo().getBranchNum() + "网点");
                                                    tvAddressDetail.setText("店铺名称:" + adListEntity.getBranchVo().getStoreNames());
                                                }else  if(adListEntity.getObjectType().equals("其他")){
                                                    llAdd.setVisibility(View.VISIBLE);
                                                    imgWangdian.setImageResource(R.mipmap.one_choose);
                                                    isshow=false;
                                                }else{
                                                    llAdd.setVisibility(View.GONE);
                                                }
                                                break;
                                            // Status 2 decides whether to show the group by the
                                            // presence of branchVo rather than by objectType.
                                            case 2:
                                                tvTabblar.setText("审核未通过详情");
                                                lyPass.setVisibility(View.GONE);
                                                llNoPass.setVisibility(View.VISIBLE);
                                                btEdit.setText("重新编辑广告");

                                                if(adListEntity.getBranchVo()!=null){
                                                    lyShowWand.setVisibility(View.VISIBLE);
                                                    lyAddW.setVisibility(View.GONE);
                                                    lyShow.setVisibility(View.VISIBLE);
                                                    tvName.setText(adListEntity.getBranchVo().getName() + "(网点组)");
                                                    tvNumber.setText("共有" + adListEntity.getBranchVo().getBranchNum() + "网点");
                                                    tvAddressDetail.setText("店铺名称:" + adListEntity.getBranchVo().getStoreNames());
                                                }
                                                break;
                                            // Published ads show the spending section as well as
                                            // the edit and delete buttons.
                                            case 3:
                                                tvTabblar.setText("已发布");
                                                lyPass.setVisibility(View.VISIBLE);
                                                llPublished.setVisibility(View.VISIBLE);
                                                llNoPass.setVisibility(View.VISIBLE);
                                                btEdit.setText("编辑广告");
                                                if(adListEntity.getBranchVo()!=null){
                                                    lyShowWand.setVisibility(View.VISIBLE);
                                                    lyAddW.setVisibility(View.GONE);
                                                    lyShow.setVisibility(View.VISIBLE);
                                                    tvName.setText(adListEntity.getBranchVo().getName() + "(网点组)");
                                                    tvNumber.setText("共有" + adListEntity.getBranchVo().getBranchNum() + "网点");
                                                    tvAddressDetail.setText("店铺名称:" + adListEntity.getBranchVo().getStoreNames());
                                                }

                                                break;
                                            default:
                                                break;
                                        }
                                        tvPhone.setText(adListEntity.getPhone());
                                        // Only pictureType 1 means the large layout; every other
                                        // value, 0 included, shows the small one.
                                        if (adListEntity.getPictureType() == 1) {
                                            tvModel.setText("大图文模式");
                                        } else {
                                            tvModel.setText("小图文模式");
                                        }
                                        // The "appStart" position hides the mode row and offers
                                        // the preview link; every other position does the reverse.
                                        if(adListEntity.getPosition().equals("appStart")){
                                            rl_moshi.setVisibility(View.GONE);
                                            tvYulang.setVisibility(View.VISIBLE);
                                        }else{
                                            tvYulang.setVisibility(View.GONE);
                                            rl_moshi.setVisibility(View.VISIBLE);
                                        }
                                        tvOffer.setText("￥" + adListEntity.getMoney());
                                        tvLimit.setText("￥" + adListEntity.getDailyMoney());
                                        tvAddress.setText(adListEntity.getArea());
                                        // Today's spend is shown as a negative amount, e.g. 12.5
                                        // becomes "-￥12.5".
                                        tvCost.setText("-￥" + adListEntity.getSpendToday());
                                        tvOldCost.setText("￥" + adListEntity.getYesterdaySpent());
                                        // Appending "" gives setText a CharSequence; an int
                                        // argument would select TextView's string-resource-id
                                        // overload instead.
                                        tvViews.setText(adListEntity.getPageviews() + "");
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            throw rethrowUnchecked(e);
                        }
                    }

                    // Only logs the download progress; the screen does not use it.
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.e("总长度是", total + "" + "progress" + progress + "id" + id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                        ToastUtil.makeText(getApplication(), "服务器繁忙");
                    }
                });

    }

    /**
     * 辅助图片
     *
     */
    private void setAuxiliaryFigureAdpter(final ArrayList<String > picture) {
        // The grid adapter renders one cell per secondary picture URL, and each cell opens the
        // full list in a pager.
        myAdapter = new MyAdapter<String>(picture, R.layout.picture11_list) {
            @Override
            public void bindView(final ViewHolder holder, String obj) {
                // The layout holds two image views; each cell hides img_head and loads the URL
                // into img_head1.
                holder.setVisibility(R.id.img_head, View.GONE);
                holder.setVisibility(R.id.img_head1, View.VISIBLE);
                holder.setImageGlidURl(R.id.img_head1, obj);
                holder.setOnClickListener(R.id.img_head1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the pager over the whole picture list, starting at the tapped
                        // cell's position, with saving allowed and the opening animation off.
                        new PhotoPagerConfig.Builder(AdDetailActivity.this)
                                .setBigImageUrls(picture)
                                .setSavaImage(true)
                                .setPosition(holder.getItemPosition())
                                .setOpenDownAnimate(false)
                                .build();
                    }
                });

            }
        };
        // Replaces any earlier adapter, so the grid reflects only the latest list passed in.
        gvList.setAdapter(myAdapter);
    }

    /**
     * Rethrows a checked exception without wrapping it, from callbacks that cannot declare it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so no throws clause is needed; the
        // cast is erased at runtime, the original checked exception leaves unchanged, and the
        // method never returns normally.
        throw (T) thrown;
    }


}
