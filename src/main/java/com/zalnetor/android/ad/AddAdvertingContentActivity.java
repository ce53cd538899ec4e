/*
 * Builds and submits an advertisement form, or edits one when a nonzero "id" extra is passed. The
 * form holds a title, a main picture, a phone number, optional check text and pictures, optional
 * assist pictures, and a promoted target. Each picture comes from the camera, or from the picker
 * followed by a crop, and is uploaded at once by getUrl, whose answer stores the returned URL in
 * picture, assistPicture or checkPicture. Targets chosen on other screens come back through
 * onActivityResult with request code 1200 and a result code per kind; that result sets objectType,
 * objectId and the visible card. saveAdvertising reads these strings and the isShow flags to build
 * the JSON it posts.
 */
package com.zalnetor.android.ad;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.GoodsList;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.pojo.SelectByAttentionEntiy;
import com.zalnetor.android.pojo.Supplier;
import com.zalnetor.android.pojo.Supply;
import com.zalnetor.android.util.BitmapUtils;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加或编辑投放内容的Activity
 */
public class AddAdvertingContentActivity extends AppCompatActivity implements TextWatcher {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    /**
     * Shows the trimmed title length against 50; afterTextChanged rewrites it after every edit to
     * either watched field.
     */
    @BindView(R.id.tv_xianzhi)
    TextView tv_xianzhil;

    @BindView(R.id.et_title)
    EditText etTitle;
    /**
     * Shows the trimmed check-text length against 50, also refreshed from afterTextChanged.
     */
    @BindView(R.id.tv_zishu)
    TextView tv_zishu;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.img_picture)
    ImageView imgPicture;
    /**
     * Its text is the picture-mode label. pictureDialog reads it to mark the current choice, and
     * saveAdvertising treats empty text as no mode chosen unless the position is "appStart".
     */
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.rl_choose_picture)
    RelativeLayout rlChoosePicture;

    @BindView(R.id.rl_store)
    RelativeLayout rlStore;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_store_content)
    TextView tvStoreContent;
    @BindView(R.id.img_enter)
    ImageView imgEnter;

    @BindView(R.id.img_ques_enter)
    ImageView imgQuesEnter;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.tv_que_name)
    TextView tvQueName;
    @BindView(R.id.tv_que_content)
    TextView tvQueContent;
    @BindView(R.id.rl_goods)
    RelativeLayout rlGoods;
    @BindView(R.id.img_goods_enter)
    ImageView imgGoodsEnter;
    @BindView(R.id.img_goods)
    ImageView imgGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_address)
    TextView tvGoodsAddress;
    @BindView(R.id.tv_goods_content)
    TextView tvGoodsContent;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    /**
     * Grid of assist pictures, backed by nameTEexts1 through myAdapter1.
     */
    @BindView(R.id.gv_list)
    MyGridView gv_list;
    @BindView(R.id.et_phone)
    EditText etPhone;
    /**
     * Tapping it toggles isShow, which decides whether the save sends the branch group or the
     * plain "其他" target.
     */
    @BindView(R.id.img_wangdian)
    ImageView imgWangdian;
    @BindView(R.id.ly_show_wand)
    LinearLayout ly_show_wand;
    @BindView(R.id.ly_show)
    RelativeLayout lyShow;
    /**
     * Tapping it toggles isShow1 and the check-material section beneath it.
     */
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.ly_check_ziliao)
    LinearLayout ly_check_ziliao;
    /**
     * 大图文上添加图片的布局
     */
    @BindView(R.id.ly_add_picture)
    LinearLayout lyAddPicture;
    /**
     * 提交审核的按钮
     */
    @BindView(R.id.ly_submit)
    LinearLayout lySubmit;
    /**
     * 显示网点信息的布局
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rl_show)
    RelativeLayout rl_show;
    /**
     * 选择投放对象的布局
     */
    @BindView(R.id.ly_choose_tuig)
    LinearLayout ly_choose_tuig;
    /**
     * 选择网点组对象
     */
    @BindView(R.id.ly_add_w)
    LinearLayout lyAddW;

    @BindView(R.id.et_check_text)
    EditText etCheckText;

    /**
     * 其他显示的布局
     */
    @BindView(R.id.ly_futu)
    LinearLayout ly_futu;
    @BindView(R.id.tv_other)
    TextView tvOther;

    private File fileBig;
    /**
     * Grid of check-material pictures, backed by nameTEexts through myAdapter.
     */
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    /**
     * Read from the "loginToken" preferences in onCreate. It goes out as a query or form parameter
     * on every request here, and is null when nothing was stored.
     */
    private String TokenID="";
    /**
     * Content URI of the picked, compressed main picture. crop() passes it to the crop intent as
     * the input.
     */
    private Uri mImageUri;
    /**
     * Adapter over nameTEexts for check pictures; created in setPicAdpter and filled by getDetail,
     * the picker and camera request code 3.
     */
    private MyAdapter myAdapter;
    /**
     * Adapter over nameTEexts1 for assist pictures; created in setFutuPicAdpter and filled by
     * getDetail, the picker and camera request code 2.
     */
    private MyAdapter myAdapter1;
    private MyAdapter myAdapter2;
    /**
     * Output URI for the crop, set in crop() just before the crop screen starts. Request code 1520
     * reads the cropped bitmap back from it.
     */
    private Uri mSmallUri;
    /***
     * 图片的url地址
     */
    private String picture="";
    /**
     * Comma-joined assist picture URLs, each ending with a comma. For example, after uploads
     * answer "a" then "b" it reads "a,b,". It is sent only when isShow2 is true.
     */
    private String assistPicture="";
    /**
     * Comma-joined check picture URLs built the same way. It is sent with checkText only when
     * isShow1 is true.
     */
    private String checkPicture="";
    private Supplier supplier=new Supplier();
    /**
     * Label of the chosen target ("店铺", "商品", "供求", "问答", "文章"). While isShow2 is false,
     * saveAdvertising refuses to send when checkFalseEmpty rejects it.
     */
    private String objectType="";
    /**
     * Id of the chosen target. It is copied from the selected entity each time objectType is set.
     */
    private int objectId;
    /**
     * True when the branch group is chosen. Combined with isShow2 it sends objectType "网点组" and
     * the group id.
     */
    private Boolean isShow=false;
    /**
     * True while the check-material section is shown; it gates checkPicture and checkText in the
     * saved JSON.
     */
    private Boolean isShow1=false;
    /**是否选择其他*/
    private Boolean isShow2=false;
    /***主图的显示形式*/
    private int pictureType;
    /**
     * These four start as empty instances. onActivityResult nulls the ones not chosen, and
     * onViewClicked's rl_all case picks its selector status from which are still non-null.
     */
    private Supply supply=new Supply();
    private QuesitionDO quesitionDO=new QuesitionDO();
    private GoodsList goodsList=new GoodsList();
    private SelectByAttentionEntiy selectByAttentionEntiy=new SelectByAttentionEntiy();
    /**
     * Check picture entries; index 0 is always the id-1 "add" placeholder, and real pictures are
     * inserted at index 1.
     */
    private ArrayList<NameTEext> nameTEexts=new ArrayList<>();
    /**
     * Assist picture entries with the same placeholder-at-0 layout.
     */
    private ArrayList<NameTEext> nameTEexts1=new ArrayList<>();
    /**
     * 0 means a new ad. Any other value loads the ad in onCreate and is sent as "id" on save.
     */
    private  int id=0;
    /**
     * Shared by postDialog and pictureDialog. Each listener dismisses whichever dialog was created
     * last, which is the one on screen.
     */
    private BoxDialog boxDialog;
    private AdListEntity adListEntity=new AdListEntity();
    /**
     * The chosen branch group. Its id goes to the save, to the preview and to the group editor.
     */
    private AdBranchListEntiy adBranchEntiy=new AdBranchListEntiy();
    /**
     * Optional extra; when checkFalseEmpty accepts it, the save sends it as castScreenPicture next
     * to position.
     */
    private String castScreenPicture;
    private static final String TAG = AddAdvertingContentActivity.class.getName();
    /**
     * 广告投放的界面
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_adverting_content);
        StatusBarUtil1.setStatusBarMode(this,false,R.color.colorBlankTou);
        SharedPreferences preferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // Binding has to follow setContentView and precede initView and getDetail, because both of
        // those touch the bound views.
        ButterKnife.bind(this);
        id=getIntent().getIntExtra("id",0);
        castScreenPicture=getIntent().getStringExtra("castScreenPicture");
        Log.e("大屏图片是否为空",castScreenPicture+"1");
        // initView must run before getDetail, since getDetail's answer adds entries through
        // myAdapter and myAdapter1, which initView creates.
        initView();
        if (id!=0){
            getDetail();
            tvFabu.setText("编辑投放广告内容");
        }
        // Read after getDetail has only started its request. A "网点组" detail answer arriving later
        // sets isShow2 to true, and other answers reset it to false, overriding this extra.
        isShow2=getIntent().getBooleanExtra("ohter",false);
        if (isShow2){
            ly_futu.setVisibility(View.VISIBLE);
            ly_choose_tuig.setVisibility(View.GONE);//隐藏
            rl_show.setVisibility(View.VISIBLE);
            tvGuize.setVisibility(View.VISIBLE);
        }else {
            ly_choose_tuig.setVisibility(View.VISIBLE);
            rl_show.setVisibility(View.GONE);
            tvGuize.setVisibility(View.GONE);
        }
        // In the "appStart" position the picture-mode row is hidden, and saveAdvertising skips its
        // mode check to match.
        if (Data.position.equals("appStart")){
            rlChoosePicture.setVisibility(View.GONE);
        }
        Log.e("是什么",Data.position);
    }

    /**
     * 提交审核的确认Dialog
     */
    private void postDialog(){
        // The dialog cannot be dismissed from outside, so only the two buttons close it.
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null, false);
        TextView tvCancel=dialogView.findViewById(R.id.tv_cancel);
        TextView tvContent=dialogView.findViewById(R.id.tv_content);
        TextView tvSure=dialogView.findViewById(R.id.tv_sure);
        tvContent.setText("是否提交审核信息？");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveAdvertising returns straight after validating and queueing the request. The
                // dialog therefore closes whether or not validation passed; a failed check shows
                // only its toast.
                saveAdvertising();
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(this, dialogView, BoxDialog.LocationView.CENTER);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
    }

    /**
     * 根据id获取广告的详情
     */
    private void getDetail(){
        // Fetches one ad by TokenID and id. A transport failure shows a toast; any status other
        // than 1 is ignored silently.
        OkHttpUtils.get().url(UrlConstants.ADVERTISINGDETIAL).addParams("TokenID",TokenID).addParams("id",id+"").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.makeText(getApplication(),"服务器繁忙");
            }

            // SneakyThrows lets the checked JSONException from the JSON parsing escape onResponse
            // without a catch block.
            @SneakyThrows
            @Override
            public void onResponse(String response, int i) {
                JSONObject jsonObject=new JSONObject(response);
                int status=jsonObject.getInt("status");
                if (status==1){
                    // The "data" object is re-serialised and mapped onto AdListEntity with
                    // fastjson, so its field names must match that class.
                    adListEntity= JSON.parseObject(jsonObject.getJSONObject("data").toString(),AdListEntity.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A loaded ad always shows its stored picture and hides the
                            // add-picture area; picture is set too, so a save can proceed without
                            // a new upload.
                            etTitle.setText(adListEntity.getTitle());
                            imgPicture.setVisibility(View.VISIBLE);
                            lyAddPicture.setVisibility(View.GONE);
                            new GlideImageLoader().displayImage(getApplication(),adListEntity.getPicture(),imgPicture);
                            picture=adListEntity.getPicture();
                            etPhone.setText(adListEntity.getPhone());
                            // The stored objectType string picks which card to rebuild. Each
                            // target branch copies the embedded entity, sets objectId and
                            // objectType the same way onActivityResult does, and hides the
                            // chooser.
                            if (adListEntity.getObjectType().equals("其他")){
                                ly_choose_tuig.setVisibility(View.GONE);
                                ly_show_wand.setVisibility(View.GONE);
                                lyShow.setVisibility(View.GONE);
                                rl_show.setVisibility(View.VISIBLE);
                                imgWangdian.setImageResource(R.mipmap.one_choose);
                            }else if (adListEntity.getObjectType().equals("网点组")){
                                ly_show_wand.setVisibility(View.VISIBLE);
                                lyShow.setVisibility(View.VISIBLE);
                                rl_show.setVisibility(View.VISIBLE);
                                imgWangdian.setImageResource(R.mipmap.one_choose_in);
                                isShow2=true;
                                isShow=true;
                                adBranchEntiy=adListEntity.getBranchVo();
                                tvName.setText(adBranchEntiy.getName()+"(网点组)");
                                tvAddress.setText("共有"+adBranchEntiy.getBranchNum()+"网点");
                                tvAddressDetail.setText("店铺名称:"+adBranchEntiy.getStoreNames());
                                tvGuize.setVisibility(View.VISIBLE);
                            }
                            else if (adListEntity.getObjectType().equals("店铺")){
                                imgWangdian.setImageResource(R.mipmap.one_choose);
                                ly_choose_tuig.setVisibility(View.VISIBLE);
                                isShow2=false;
                                ly_show_wand.setVisibility(View.GONE);
                                lyShow.setVisibility(View.GONE);
                                rl_show.setVisibility(View.GONE);
                                rlStore.setVisibility(View.VISIBLE);
                                supplier=adListEntity.getSupplierVo();
                                objectId=supplier.getId();
                                new GlideImageLoader().displayImage(getApplication(),supplier.getAvatar(),imgHead);
                                tvStoreName.setText(supplier.getName());
                                tvStoreAddress.setText("经营地址："+supplier.getArea());
                                tvStoreContent.setText("商铺简介："+supplier.getDescription());
                                ly_choose_tuig.setVisibility(View.GONE);
                                objectType="店铺";
                            }else if (adListEntity.getObjectType().equals("商品")){
                                rlGoods.setVisibility(View.VISIBLE);
                                rlStore.setVisibility(View.GONE);
                                rlAll.setVisibility(View.GONE);
                                goodsList=adListEntity.getGoodsVo();
                                objectId=goodsList.getId();
                                ly_choose_tuig.setVisibility(View.GONE);
                                tvGoodsName.setText(goodsList.getName());
                                tvGoodsAddress.setText(goodsList.getGoodsBrief());
                                tvGoodsContent.setText("￥"+goodsList.getRetailPrice());
                                new GlideImageLoader().displayImage(getApplication(),goodsList.getPrimaryPicUrl(),imgGoods);
                                objectType="商品";
                            }else if (adListEntity.getObjectType().equals("供求")){
                                rlAll.setVisibility(View.VISIBLE);
                                rlStore.setVisibility(View.GONE);
                                rlGoods.setVisibility(View.GONE);
                                supply=adListEntity.getSupplyDemandVo();
                                // The first photo represents the item; with no photo list the
                                // image view is hidden.
                                if (supply.getpPhotoArr()==null){
                                    imgQuestion.setVisibility(View.GONE);
                                }else {
                                    imgQuestion.setVisibility(View.VISIBLE);
                                    new GlideImageLoader().displayImage(getApplication(),supply.getpPhotoArr().get(0),imgQuestion);
                                }
                                tvQueName.setText(supply.getpTitle());
                                tvQueContent.setText(supply.getpContent());
                                objectId=supply.getpId();
                                ly_choose_tuig.setVisibility(View.GONE);
                                objectType="供求";
                            }else if (adListEntity.getObjectType().equals("文章")){
                                rlAll.setVisibility(View.VISIBLE);
                                rlStore.setVisibility(View.GONE);
                                rlGoods.setVisibility(View.GONE);
                                selectByAttentionEntiy=adListEntity.getPostVo();
                                if (selectByAttentionEntiy.getFiles()==null){
                                    imgQuestion.setVisibility(View.GONE);
                                }else {
                                    imgQuestion.setVisibility(View.VISIBLE);
                                    new GlideImageLoader().displayImage(getApplication(),selectByAttentionEntiy.getFiles().get(0),imgQuestion);
                                }
                                tvQueName.setText(selectByAttentionEntiy.getTitle());
                                tvQueContent.setText(selectByAttentionEntiy.getContent());
                                objectId=selectByAttentionEntiy.getId();
                                ly_choose_tuig.setVisibility(View.GONE);
                                objectType="文章";
                            }else if (adListEntity.getObjectType().equals("问答")){
                                rlAll.setVisibility(View.VISIBLE);
                                rlStore.setVisibility(View.GONE);
                                rlGoods.setVisibility(View.GONE);
                                quesitionDO=adListEntity.getProblemInfoVo();
                                // Pictures is a comma-separated string; only its first URL is
                                // shown. For "u1,u2", image[0] is "u1".
                                if (!Utils.checkFalseEmpty(quesitionDO.getPictures())){
                                    imgQuestion.setVisibility(View.GONE);
                                }else {
                                    String [] image=quesitionDO.getPictures().split(",");
                                    imgQuestion.setVisibility(View.VISIBLE);
                                    new GlideImageLoader().displayImage(getApplication(),image[0],imgQuestion);
                                }
                                tvQueName.setText(quesitionDO.getTags());
                                tvQueContent.setText(quesitionDO.getContent());
                                objectId=quesitionDO.getId();
                                ly_choose_tuig.setVisibility(View.GONE);
                                objectType="问答";
                            }else {
                                imgWangdian.setImageResource(R.mipmap.one_choose);
                                ly_choose_tuig.setVisibility(View.VISIBLE);
                                isShow2=false;
                                ly_show_wand.setVisibility(View.GONE);
                                lyShow.setVisibility(View.GONE);
                                rl_show.setVisibility(View.GONE);
                            }
                             // Only 1 and 2 set pictureType and the label. Any other value hides
                             // the chooser and leaves pictureType at 0.
                             if (adListEntity.getPictureType()==1){
                                tvAd.setText("大图文模式");
                                pictureType=1;
                            }else if (adListEntity.getPictureType()==2){
                                tvAd.setText("小图文模式");
                                pictureType=2;
                            }
                            else {
                                rlChoosePicture.setVisibility(View.GONE);
                            }
                             // Stored check text switches the check section on. Its pictures then
                             // go into the grid, so isShow1 and the grid agree with the data.
                             if (Utils.checkFalseEmpty(adListEntity.getCheckText())){
                                 imgCheck.setImageResource(R.mipmap.one_choose_in);
                                 isShow1=true;
                                 ly_check_ziliao.setVisibility(View.VISIBLE);
                                 etCheckText.setText(adListEntity.getCheckText());
                                 if (Utils.checkFalseEmpty(adListEntity.getCheckPicture())){
                                     checkPicture=adListEntity.getCheckPicture();
                                     String [] string=adListEntity.getCheckPicture().split(",");
                                     // Each URL is inserted at index 1, behind the placeholder,
                                     // which reverses their order. For "a,b" the grid becomes
                                     // placeholder, b, a.
                                     for (int i=0;i<string.length;i++){
                                         Log.e("照片",string[i]);
                                         myAdapter.add(1,new NameTEext(2,string[i],2));
                                     }
                                 }
                             }else {
                                 isShow1=false;
                                 imgCheck.setImageResource(R.mipmap.one_choose);
                             }
                            if (Utils.checkFalseEmpty(adListEntity.getAssistPicture())){
                                ly_futu.setVisibility(View.VISIBLE);
                                // A trailing comma is added when missing, so later uploads append
                                // "url," cleanly; for example "a,b" becomes "a,b,".
                                assistPicture=adListEntity.getAssistPicture().endsWith(",")?adListEntity.getAssistPicture():adListEntity.getAssistPicture()+",";
                                String []images=adListEntity.getAssistPicture().split(",");
                                for (int i=0;i<images.length;i++){
                                    Log.e("照片",images[i]);
                                    myAdapter1.add(1,new NameTEext(2,images[i],2));
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * 初始化布局
     */
    private void initView() {
        // One watcher serves both fields, which is why afterTextChanged refreshes both counters.
        etCheckText.addTextChangedListener(this);
        etTitle.addTextChangedListener(this);
        // Each list gets its id-1 placeholder before its adapter is built, so both grids open with
        // an add tile at index 0.
        nameTEexts.add(new NameTEext(1, "", 1));
        setPicAdpter();
        nameTEexts1.add(new NameTEext(1, "", 1));
        setFutuPicAdpter();

    }

    @OnClick({R.id.fanhui_goods,R.id.img_check,R.id.ly_futu,R.id.img_ques_enter,R.id.ly_add_w,R.id.ly_add_picture,R.id.tv_guize,R.id.img_picture,R.id.ly_submit,R.id.rl_goods,R.id.rl_store,R.id.img_wangdian,R.id.ly_choose_tuig,R.id.rl_all,R.id.tv_edit,R.id.rl_choose_picture,})
    public void  onViewClicked(View view){
        // One Intent is created per click and only the case that starts a screen gives it a
        // target.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.rl_choose_picture:
                pictureDialog(tvAd.getText().toString().trim());
                break;
            case R.id.tv_edit:
                intent.setClass(getApplication(),ManageGroupActivity.class);
                intent.putExtra("groupId",adBranchEntiy.getId());
                intent.putExtra("title",adBranchEntiy.getName());
                // The group editor reports back under request code 1200; result 1700 refreshes the
                // branch card.
                startActivityForResult(intent,1200);
                break;
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.tv_guize:
                intent.setClass(getApplication(),AdPreviewActivity.class);
                // The preview needs the main picture. It receives the names of entries after the
                // placeholder as "list", but only when at least one assist picture exists, along
                // with the group id.
                if (!Utils.checkFalseEmpty(picture)){
                    ToastUtil.makeText(getApplication(),"主图不能为空");
                    return;
                }
                ArrayList<String> arrayList=new ArrayList<>();
                if (nameTEexts1.size()>1){
                    for (int i=1;i<nameTEexts1.size();i++){
                        arrayList.add(nameTEexts1.get(i).getName());
                    }
                    intent.putStringArrayListExtra("list",arrayList);
                }
                intent.putExtra("id",adBranchEntiy.getId());
                intent.putExtra("picture",picture);
                startActivity(intent);
                break;
            case R.id.img_check:
                isShow1=!isShow1;
                if (isShow1){
                    ly_check_ziliao.setVisibility(View.VISIBLE);
                    imgCheck.setImageResource(R.mipmap.one_choose_in);
                }else {
                    ly_check_ziliao.setVisibility(View.GONE);
                    imgCheck.setImageResource(R.mipmap.one_choose);
                }
                break;
            case R.id.ly_futu:
                showDataBottomDialog(2);
                break;
            /**
             * 大图文图片
             */
            case R.id.ly_add_picture:
                showDataBottomDialog(1);
                break;
            /***
             * 添加网点
             */
            case R.id.ly_add_w:
                // The branch selector also reports with request code 1200 and result 1700.
                intent.setClass(getApplication(),ManageSalesActivity.class);
                intent.putExtra("id",1);
                startActivityForResult(intent,1200);
                break;
            case R.id.img_picture:
                showDataBottomDialog(1);
                break;
            case R.id.ly_submit:
                postDialog();
                break;
            case R.id.ly_choose_tuig:
                // The status extra tells the selector what to offer: 1 here and for the store
                // card, 2 for goods, and 3 to 5 from the rl_all case.
                intent.setClass(getApplication(), AdChooseContentActivity.class);
                intent.putExtra("status",1);
                startActivityForResult(intent,1200);
                break;
            case R.id.rl_store:
                intent.setClass(getApplication(), AdChooseContentActivity.class);
                intent.putExtra("status",1);
                startActivityForResult(intent,1200);
                break;
            case R.id.rl_goods:
                intent.setClass(getApplication(), AdChooseContentActivity.class);
                intent.putExtra("status",2);
                startActivityForResult(intent,1200);
                break;
            case R.id.img_wangdian:
                isShow=!isShow;
                if (isShow){
                    imgWangdian.setImageResource(R.mipmap.one_choose_in);
                    ly_show_wand.setVisibility(View.VISIBLE);
                }else {
                    imgWangdian.setImageResource(R.mipmap.one_choose);
                    ly_show_wand.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_all:
                // The choice depends on which entities are still non-null. A fresh screen still
                // holds the initial Supply, so status is 5. After a Q&A pick (1400) supply is null
                // and quesitionDO is set, so status is 4. After an article pick (1600) both are
                // null, so status is 3.
                if (supply!=null){
                    intent.setClass(getApplication(), AdChooseContentActivity.class);
                    intent.putExtra("status",5);
                    startActivityForResult(intent,1200);
                }else if (quesitionDO!=null){
                    intent.setClass(getApplication(), AdChooseContentActivity.class);
                    intent.putExtra("status",4);
                    startActivityForResult(intent,1200);
                }else {
                    intent.setClass(getApplication(), AdChooseContentActivity.class);
                    intent.putExtra("status",3);
                    startActivityForResult(intent,1200);
                }
                break;
        }
    }

    /**
     * 审核资料图片的列表
     */
    private void setPicAdpter() {
        // Grid entries with id 1 are the "add" placeholder and have no delete icon. Other entries
        // show a local bitmap when present, otherwise the URL in name. Deleting removes the tile
        // and, once its upload has answered, its URL from the string that is sent.
        myAdapter = new MyAdapter<NameTEext>(nameTEexts, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder1, NameTEext obj) {
                if (obj.getId() == 1) {
                    holder1.setImageResource(R.id.img_pic, R.mipmap.icon_picture);
                    holder1.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    if (obj.getBitmap()==null){
                        holder1.setVisibility(R.id.img_shan, View.VISIBLE);
                        holder1.setImageGlidURl(R.id.img_pic,obj.getName());
                    }else {
                        holder1.setVisibility(R.id.img_shan, View.VISIBLE);
                        holder1.setImageBitMap(R.id.img_pic, obj.getBitmap());
                    }
                }
                holder1.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPicture=withoutUrl(checkPicture,obj.getName());
                        // The URL is removed from checkPicture before the row goes, while obj is
                        // still in hand; holder1's current position decides which row the adapter
                        // drops.
                        myAdapter.remove(holder1.getItemPosition());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        myGridView.setAdapter(myAdapter);
        // A tap on any tile, the placeholder included, opens the source chooser for check
        // pictures.
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog(3);
            }
        });
    }

    /**
     * 副图图片的列表
     */
    private void setFutuPicAdpter() {
        // Id-1 rows are the add placeholder and id-2 rows are pictures, drawn from the bitmap when
        // there is one and from the URL name otherwise. Deleting a picture also strips its URL
        // from assistPicture.
        myAdapter1 = new MyAdapter<NameTEext>(nameTEexts1, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder1, NameTEext obj) {
                if (obj.getId() == 1) {
                    holder1.setImageResource(R.id.img_pic, R.mipmap.icon_picture);
                    holder1.setVisibility(R.id.img_shan, View.GONE);
                } else if (obj.getId() == 2) {
                    if (obj.getBitmap()==null){
                        holder1.setVisibility(R.id.img_shan, View.VISIBLE);
                        holder1.setImageGlidURl(R.id.img_pic,obj.getName());
                    }
                    else {
                        holder1.setVisibility(R.id.img_shan, View.VISIBLE);
                        holder1.setImageBitMap(R.id.img_pic, obj.getBitmap());
                    }
                    Log.e("失败", obj.getId() + "");
                }
                holder1.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        assistPicture=withoutUrl(assistPicture,obj.getName());
                        myAdapter1.remove(holder1.getItemPosition());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        gv_list.setAdapter(myAdapter1);
        // A tap on any tile opens the source chooser for assist pictures.
        gv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog(2);
            }
        });
    }

    /**
     * 选择广告主图模式
     * @param str 当前显示的图文模式
     */
    private void pictureDialog(String str) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.item_ad_choose_dialog, null, false);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        ImageView img_picture1 = dialogView.findViewById(R.id.img_1);
        ImageView img_picture2 = dialogView.findViewById(R.id.img_2);
        // Only the exact small-mode label marks the second option. Any other text, empty included,
        // marks the big mode.
        if (str.equals("小图文模式")){
            img_picture2.setImageResource(R.mipmap.choose_true);
            img_picture1.setImageResource(R.mipmap.choose_no);
        }else {
            img_picture1.setImageResource(R.mipmap.choose_true);
            img_picture2.setImageResource(R.mipmap.choose_no);
        }
        // Choosing a mode sets both the label, which saveAdvertising checks, and pictureType,
        // which it sends.
        img_picture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAd.setText("大图文模式");
                pictureType=1;
                boxDialog.dismiss();
            }
        });
        img_picture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvAd.setText("小图文模式");
                pictureType=2;
                boxDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(this, dialogView, BoxDialog.LocationView.BOTTOM);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    /**
     * 保存广告信息
     */
    private void saveAdvertising(){
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject info=new JSONObject();
        // Checks run in this order: title, main picture, phone, picture mode, target, then phone
        // format. The first one to fail shows its toast and returns before any request is built.
        if (!Utils.checkFalseEmpty(etTitle.getText().toString().trim())){
            ToastUtil.makeText(getApplication(),"广告标题不能为空");
            return;
        }
        if (!Utils.checkFalseEmpty(picture)){
            ToastUtil.makeText(getApplication(),"请添加宣传主图");
            return;
        }
        if (!Utils.checkFalseEmpty(etPhone.getText().toString().trim())){
            ToastUtil.makeText(getApplication(),"联系方式不能为空");
            return;
        }
        try {
            if (!Data.position.equals("appStart")){
                if (!Utils.checkFalseEmpty(tvAd.getText().toString().trim())){
                    ToastUtil.makeText(getApplication(),"请选择图文模式");
                    return;
                }
            }
            // Check data goes out only while the section is switched on, even if pictures were
            // uploaded before it was switched off.
            if (isShow1){
                info.put("checkPicture",checkPicture);
                info.put("checkText",etCheckText.getText().toString().trim());
            }
            // The isShow2 path never reads objectType, so a target picked earlier is ignored while
            // it is on.
            if (isShow2){
                info.put("assistPicture",assistPicture);
                if (isShow){
                    info.put("objectId",adBranchEntiy.getId());
                    info.put("objectType","网点组");
                }else {
                    info.put("objectType","其他");
                }
            }else {
                if (Utils.checkFalseEmpty(objectType)){
                    info.put("objectId",objectId);
                    info.put("objectType",objectType);
                }else {
                    ToastUtil.makeText(getApplication(),"请选择帮推广内容");
                    return;
                }
            }
            //大屏广告的图片
            if (Utils.checkFalseEmpty(castScreenPicture)){
                info.put("castScreenPicture",castScreenPicture);
                info.put("position",Data.position);
            }else {
                info.put("position",Data.position);
            }

            // The format check comes after the target checks, so a missing target is reported
            // before a malformed number.
            if (!Utils.isPhoneLegal(etPhone.getText().toString().trim())){
                ToastUtil.makeText(getApplication(),"手机号码格式不正确");
                return;
            }
            info.put("phone",etPhone.getText().toString().trim());
            // A nonzero id makes the same endpoint treat the request as an edit of that ad.
            if (id!=0){
                info.put("id",id);
            }
            info.put("picture",picture);
            info.put("pictureType",pictureType);
            info.put("title",etTitle.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(TAG,info.toString());
        OkHttpClient client=new OkHttpClient();
        // String.valueOf(info) is info.toString(), the compact JSON text.
        RequestBody body=RequestBody.create(mediaType,String.valueOf(info));
        Request request=new Request.Builder().url(Data.getInstance().getUrl()+"/api/v2/advertising/save?TokenID="+TokenID).post(body).build();
        // OkHttp runs these callbacks on a background thread, so every view or toast change is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(),"服务器繁忙");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read once; its text is parsed below.
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString also returns numeric values as text, so status 1 and "1" both
                    // compare equal to "1".
                    String status = jsonObject.getString("status");
                    String mesg = jsonObject.getString("message");
                    // On success, the release-success screen opens with request code 1200 so that
                    // its result 65 can close this screen. A non-success status shows the message.
                    if (status.equals("1")){
                        Log.e(TAG,jsonObject.getString("data"));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent=new Intent(getApplication(),AdReleseSuccessActivity.class);
                                startActivityForResult(intent,1200);
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(),mesg);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The length is that of the trimmed text, and the limit of 50 is only displayed here, not
        // enforced.
        tv_xianzhil.setText("字数限制 "+etTitle.getText().toString().trim().length()+"/50");
        tv_zishu.setText(etCheckText.getText().toString().trim().length()+"/50");
    }

    /**
     * 拍照、裁剪及选择推广内容后的回调
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1, 2 and 3 are camera results from showDataBottomDialog. Each reads the
        // thumbnail from the "data" extra and saves it to a file before uploading.
        if (requestCode == 2 && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = Utils.saveImage1(bitmap);
            // The tile goes in at index 1 before getUrl runs, because getUrl takes the tile at
            // index 1 as the one that receives the uploaded URL.
            myAdapter1.add(1, new NameTEext(2, bitmap, 1));
            getUrl(file,2);
        } else if (requestCode == 1 && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = Utils.saveImage1(bitmap);
            imgPicture.setImageBitmap(bitmap);
            // Flag 0 sends the upload's URL to picture instead of a grid.
            getUrl(file,0);
        } else if (requestCode == 3 && data != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = Utils.saveImage1(bitmap);
            myAdapter.add(1, new NameTEext(2, bitmap, 1));
            getUrl(file,3);
        }
        // Result codes 1100 to 1600 under request code 1200 each install one target kind and null
        // the other entities, which later changes what the rl_all case asks for.
        if (requestCode==1200&&resultCode==1100){
            // Store chosen: the store card is filled and objectType becomes "店铺".
            supplier=(Supplier) data.getSerializableExtra("store");
            rlStore.setVisibility(View.VISIBLE);
            rlAll.setVisibility(View.GONE);
            rlGoods.setVisibility(View.GONE);
            objectId=supplier.getId();
            new GlideImageLoader().displayImage(getApplication(),supplier.getAvatar(),imgHead);
            tvStoreName.setText(supplier.getName());
            tvStoreAddress.setText("经营地址："+supplier.getArea());
            tvStoreContent.setText("商铺简介："+supplier.getDescription());
            ly_choose_tuig.setVisibility(View.GONE);
            quesitionDO=null;
            goodsList=null;
            goodsList=null;
            selectByAttentionEntiy=null;
            objectType="店铺";
        }else if (requestCode==1200&&resultCode==1300){
            rlAll.setVisibility(View.VISIBLE);
            rlStore.setVisibility(View.GONE);
            rlGoods.setVisibility(View.GONE);
            /***供求*/
            supply=(Supply) data.getSerializableExtra("supply");
            if (supply.getpPhotoArr()==null){
                imgQuestion.setVisibility(View.GONE);
            }else {
                imgQuestion.setVisibility(View.VISIBLE);
                new GlideImageLoader().displayImage(getApplication(),supply.getpPhotoArr().get(0),imgQuestion);
            }
            tvQueName.setText(supply.getpTitle());
            tvQueContent.setText(supply.getpContent());
            objectId=supply.getpId();
            ly_choose_tuig.setVisibility(View.GONE);
            objectType="供求";
            Log.e(TAG,supply.getpContent());
            quesitionDO=null;
            goodsList=null;
            supplier=null;
            selectByAttentionEntiy=null;
        }
        else if (requestCode==1200&&resultCode==1400){
            rlAll.setVisibility(View.VISIBLE);
            rlStore.setVisibility(View.GONE);
            rlGoods.setVisibility(View.GONE);
            /***问答*/
            quesitionDO=(QuesitionDO) data.getSerializableExtra("question");
            if (!Utils.checkFalseEmpty(quesitionDO.getPictures())){
                imgQuestion.setVisibility(View.GONE);
            }else {
                String [] image=quesitionDO.getPictures().split(",");
                imgQuestion.setVisibility(View.VISIBLE);
                new GlideImageLoader().displayImage(getApplication(),image[0],imgQuestion);
            }
            tvQueName.setText(quesitionDO.getTags());
            tvQueContent.setText(quesitionDO.getContent());
            objectId=quesitionDO.getId();
            ly_choose_tuig.setVisibility(View.GONE);
            supply=null;
            goodsList=null;
            supplier=null;
            selectByAttentionEntiy=null;
            objectType="问答";
        }
        else if (requestCode==1200&&resultCode==1500){
            goodsList=(GoodsList) data.getSerializableExtra("goods");
            rlGoods.setVisibility(View.VISIBLE);
            rlStore.setVisibility(View.GONE);
            rlAll.setVisibility(View.GONE);
            objectId=goodsList.getId();
            ly_choose_tuig.setVisibility(View.GONE);
            tvGoodsName.setText(goodsList.getName());
            tvGoodsAddress.setText(goodsList.getGoodsBrief());
            tvGoodsContent.setText("￥"+goodsList.getRetailPrice());
            new GlideImageLoader().displayImage(getApplication(),goodsList.getPrimaryPicUrl(),imgGoods);
            objectType="商品";
            supply=null;
            quesitionDO=null;
            supplier=null;
            selectByAttentionEntiy=null;
        }
        else if (requestCode==1200&&resultCode==1600){
            rlAll.setVisibility(View.VISIBLE);
            rlStore.setVisibility(View.GONE);
            rlGoods.setVisibility(View.GONE);
            /***文章*/
            selectByAttentionEntiy=(SelectByAttentionEntiy) data.getSerializableExtra("post");
            if (selectByAttentionEntiy.getFiles()==null){
                imgQuestion.setVisibility(View.GONE);
            }else {
                imgQuestion.setVisibility(View.VISIBLE);
                new GlideImageLoader().displayImage(getApplication(),selectByAttentionEntiy.getFiles().get(0),imgQuestion);
            }
            tvQueName.setText(selectByAttentionEntiy.getTitle());
            tvQueContent.setText(selectByAttentionEntiy.getContent());
            objectId=selectByAttentionEntiy.getId();
            ly_choose_tuig.setVisibility(View.GONE);
            objectType="文章";
            supply=null;
            goodsList=null;
            supplier=null;
            quesitionDO=null;
        }
        // 1700 comes from both the branch selector and the group editor and only replaces the
        // branch card and adBranchEntiy.
        if (requestCode==1200&&resultCode==1700){
            lyShow.setVisibility(View.VISIBLE);
            adBranchEntiy=(AdBranchListEntiy) data.getSerializableExtra("branch");
            tvName.setText(adBranchEntiy.getName()+"(网点组)");
            tvAddress.setText("共有"+adBranchEntiy.getBranchNum()+"网点");
            tvAddressDetail.setText("店铺名称:"+adBranchEntiy.getStoreNames());
        }
        // The release-success screen, started after a successful save, returns 65. This screen
        // then passes 17 to its caller and closes.
        if (requestCode==1200&&resultCode==65){
            setResult(17);
            finish();
        }
        // 1520 is the crop started in crop(). Because the crop was asked to write to mSmallUri
        // instead of returning data, the bitmap is read from that URI.
        if (requestCode==1520){
            Log.e("有没有",mSmallUri.toString());
            if (data!=null){
                Bitmap bitmap=PhotoUtils.getBitmapFromUri(mSmallUri,this);
                imgPicture.setImageBitmap(bitmap);
                imgPicture.setVisibility(View.VISIBLE);
                lyAddPicture.setVisibility(View.GONE);
                try {
                    // The bitmap is stored under a timestamp name and uploaded as the main
                    // picture.
                    String photoName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    getUrl(Utils.saveFile(bitmap, photoName),0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The comma-separated URLs without the given one, each followed by a comma as uploads add
     * them; a null URL, of a picture whose upload has not answered, leaves them as they are.
     */
    private String withoutUrl(String urls,String url){
        if (url==null){
            return urls;
        }
        StringBuilder kept=new StringBuilder();
        // Every piece equal to url is dropped, along with empty pieces. For "a,b,c," and "b" the
        // pieces are a, b, c, c and the result is "a,c,".
        for (String each:urls.split(",")){
            if (!each.isEmpty()&&!each.equals(url)){
                kept.append(each).append(",");
            }
        }
        return kept.toString();
    }

    /**
     * 上传图片文件
     * @param file 上传的文件
     * @param flag 上传结果的用途：0为主图，2为副图，其他为审核资料图片
     */
    private void getUrl(File file,int flag) {
        if (file == null) {
            ToastUtil.makeText(getApplication(),"图片保存失败");
            return;
        }
        // A grid picture is added at position 1 just before its upload, and takes its URL as name.
        final NameTEext tile = flag==0 ? null : flag==2 ? nameTEexts1.get(1) : nameTEexts.get(1);
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        final MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID)
                .addFormDataPart("file", file.toString(),RequestBody.create(MEDIA_TYPE_PNG,file))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl()+"/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(),"服务器繁忙");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("status");
                    final String message = json.getString("message");
                    final String data=json.getString("data");
                    if (code.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               // Answers may arrive in any order, so assistPicture and
                               // checkPicture list URLs in answer order rather than pick order.
                               if (flag==0){
                                   picture=data;
                               }else if (flag==2){
                                   assistPicture=assistPicture+data+",";
                                   tile.setName(data);
                               }else {
                                   checkPicture=checkPicture+data+",";
                                   tile.setName(data);
                               }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(),message);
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
     * 上传图片
     * @param result 要上传的图片文件
     */
    private void uuploadPic(File result){
        // Posts the file to UrlConstants.UPlOAD with the token; the error, progress and response
        // callbacks take no action on the result.
        OkHttpUtils.post().url(UrlConstants.UPlOAD).addFile("file",result.toString(),result).addParams("TokenID",TokenID).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(String response, int i) {
            }
        });
    }


    /**
     * type selects the target: 1 is the main picture, 2 the assist pictures and 3 the check
     * pictures. The same value is reused as the camera request code and the permission request
     * code. onActivityResult then routes the camera result by that number, so the three values
     * must stay distinct from 1200 and 1520.
     */
    private void showDataBottomDialog(int type) {
        Dialog bottomDialog = new Dialog(this);
        View contentView = View.inflate(this, R.layout.upload_dialog, null);
        bottomDialog.setContentView(contentView);
        TextView paizhao = (TextView) contentView.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) contentView.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera starts only when both camera and storage permissions are granted.
                // Otherwise a request for both is made with type as its code, and the sheet stays
                // open.
                if (ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {   //可以使用摄像头了
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, type);
                    bottomDialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(AddAdvertingContentActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, type);
                }
            }
        });
        // The picker limit is 1 for the main picture and 3 for either grid.
        final int finalnumber;
        if (type == 1) {//图文
            finalnumber = 1;
        } else {
            finalnumber = 3;
        }
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPickConfig config = new PhotoPickConfig.Builder(AddAdvertingContentActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(finalnumber)
                        .showCamera(false)
                        .setOriginalPicture(true)
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean resultBean) {
                                File file;
                                // Each pick for the main picture is compressed, exposed through
                                // the FileProvider authority and sent to crop(); upload waits for
                                // the crop result under 1520.
                                if (finalnumber == 1) {
                                    for (int i = 0; i < resultBean.getPhotoLists().size(); i++) {
                                        file = new File(BitmapUtils.compressImageUpload(resultBean.getPhotoLists().get(i)));
                                        mImageUri = FileProvider.getUriForFile(AddAdvertingContentActivity.this, "com.zalnetor.android.fileprovider", file);
                                        crop();
                                    }
                                } else if (type == 2) {
                                    for (int i = 0; i < resultBean.getPhotoLists().size(); i++) {
                                        file = new File(resultBean.getPhotoLists().get(i));
                                        Bitmap bitmap1 = BitmapFactory.decodeFile(resultBean.getPhotoLists().get(i));
                                        // The list always holds the "add" placeholder at index 0,
                                        // so a size above 3 means three real photos are already
                                        // shown. Only files whose thumbnail was added are uploaded.
                                        if (nameTEexts1.size() > 3) {//图片大于三张 不能继续添加
                                            // With a placeholder and two pictures the size is 3,
                                            // so one more is accepted; after that the size is 4
                                            // and any further picks only show the toast.
                                            ToastUtil.makeText(getApplication(), "最多上传上张3图片");
                                        }else {
                                            myAdapter1.add(1, new NameTEext(2, bitmap1, i));
                                            getUrl(file,2);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < resultBean.getPhotoLists().size(); i++) {
                                        file = new File(resultBean.getPhotoLists().get(i));
                                        Bitmap bitmap1 = BitmapFactory.decodeFile(resultBean.getPhotoLists().get(i));
                                        if (nameTEexts.size() > 3) {//图片大于三张 不能继续添加
                                            ToastUtil.makeText(getApplication(), "最多上传上张3图片");
                                        }else {
                                            myAdapter.add(1, new NameTEext(2, bitmap1, i));
                                            getUrl(file,3);
                                        }
                                    }
                                }
                            }
                        })
                        .build();
                bottomDialog.dismiss();
            }
        });
        //弹窗布局
        Window window = bottomDialog.getWindow();        // 获取window
        // The zero padding, bottom gravity, full width and transparent background together make
        // the dialog appear as a bottom sheet.
        window.getDecorView().setPadding(0, 0, 0, 0); // 设置边距为0
        window.setGravity(Gravity.BOTTOM);   // 设置靠近屏幕底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  // 宽度为全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度根据 内容自适应
        window.setAttributes(lp);   // 给Window设置属性
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        bottomDialog.show();
    }

    private void crop(){
        File file=createImageFile();
        // Without an output file there is nothing to crop into, so no crop starts.
        if (file==null){
            return;
        }
        // From Android N, file URIs cannot be handed to another app, so the output goes through
        // the FileProvider; older versions use the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSmallUri = FileProvider.getUriForFile(
                    getApplication(),
                    getPackageName()+".fileprovider",
                    file);
        } else{
            mSmallUri = Uri.fromFile(file);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageUri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect and output size both fix the crop at 750 by 420.
        intent.putExtra("aspectX", 750);
        intent.putExtra("aspectY", 420);
        intent.putExtra("outputX", 750);
        intent.putExtra("outputY", 420);
        intent.putExtra("scale", false);//去掉黑边
        intent.putExtra("return-data", false);//不返回图片的bitmap，裁剪结果写入输出Uri
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSmallUri);//MediaStore.EXTRA_OUTPUT对应一个Uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        /**给能处理裁剪的应用授予输出Uri的读写权限*/
        List<ResolveInfo> resInfoList = getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getApplication().grantUriPermission(packageName, mSmallUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The answer arrives as request code 1520 in onActivityResult.
        startActivityForResult(intent, 1520);
    }

    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes in the app's own external pictures directory. createTempFile adds digits
        // between prefix and suffix, so two calls in the same second still get different names.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when creation failed, which crop() checks.
        return image;
    }
}
