/*
 * Lets the user write a question, attach up to ten uploaded photos, pick one tag and a bounty, and
 * then save it as a draft or publish it, paying the bounty when it is above zero. onCreate loads
 * the tag list and, when an id extra is given, the existing question. The photo uploads, the tag
 * choice and the bounty dialogs all write into shared fields (nameTEexts1, name, priceShan), and
 * saveProblem reads those fields to build its JSON. After a successful publish with a bounty,
 * payDialog sets payType and orderConfir starts payment: it hands a signed PayReq to IWXAPI, runs
 * PayTask on a worker thread whose result comes back through mHandler, or, for balance payment,
 * first collects a code through getCode and sendDialog. OkHttp callbacks run off the main thread
 * and post UI work back with runOnUiThread.
 */
package com.zalnetor.android.question;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zalnetor.android.util.VerifyCodeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every dialog here is built on demand from an inflated layout and reads or writes the activity's
 * fields, so a value chosen in one dialog (priceShan, name, payType) is what the later network
 * calls send.
 */
public class ReleaseQuestionActivity extends AppCompatActivity {
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.myGridView1)
    MyGridView myGridView1;
    @BindView(R.id.bt_edit)
    TextView btEdit;
    @BindView(R.id.ly_choose_gui)
    LinearLayout lyChooseGui;
    @BindView(R.id.tv_shan)
    TextView tvShan;
    @BindView(R.id.bt_sumbit)
    Button btSumbit;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.ly_buy)
    LinearLayout lyBuy;
    /**
     * Set by payDialog just before payment starts. "1" and "2" pick the two SDK branches in
     * orderConfir, and "3" is the balance path that goes through getCode first.
     */
    private String payType = "";

    private List<NameTEext> nameTEexts1; //照片
    private List<NameTEext> nameTEexts2; //标签
    private List<NameTEext> nameTEexts3; //酬金选择

    private MyAdapter myAdapter1;
    private MyAdapter myAdapter2;

    /**
     * Read once in onCreate from the loginToken preferences and sent with every request.
     */
    private String TokenID;
    /**
     * Question id from the launching intent. 0 means a new question, and the value is sent
     * unchanged as "id" by saveProblem.
     */
    private int id = 0;
    private ProgressDialog mProgressDialog;
    /**
     * Position of the highlighted cell in the tag grid. Starting at 0 matches listTags choosing
     * the first tag as the default.
     */
    private int index = 0;
    /**
     * Position of the highlighted preset in pricreDialog. -1 leaves every preset unhighlighted
     * until one is tapped.
     */
    private int index1 = -1;
    /**
     * Tag name sent as "tags". It is set from the first loaded tag, from a grid tap, or from the
     * tag chooser result.
     */
    private String name = "";

    private String price = "";
    private int priceShan = 0; //酬金
    /**
     * Replaced by the parsed server copy in getInfo and read only inside that callback.
     */
    private QuesitionDO quesitionDO = new QuesitionDO();
    /**
     * Message.what that routes the PayTask result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1002;
    /**
     * Question id returned by the save call and carried to QuestionSuccessActivity. It is written
     * on an OkHttp thread and read on the main thread inside runOnUiThread or mHandler.
     */
    private int promenId = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_question);
        StatusBarUtil1.setStatusBarMode(this,true,R.color.colorBlankTou);
        SharedPreferences token = getSharedPreferences("loginToken", MODE_PRIVATE);
        // getString returns null when no token was saved, and that null is passed on as-is to
        // every request.
        TokenID = token.getString("TokenID",null);
        // The loading dialog is dismissed once the tag list request answers or fails.
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra gives 0, which skips getInfo below.
        id = intent.getIntExtra("id", 0);
        System.out.println("输出了idd" + id);
        nameTEexts1 = new ArrayList<>();
        // Index 0 is the add-photo placeholder. setPic recognises it by its name "1", and
        // saveProblem skips it by starting its loop at 1.
        nameTEexts1.add(new NameTEext(1, "1")); //照片
        nameTEexts2 = new ArrayList<>();  //标签
        nameTEexts3 = new ArrayList<>(); //酬金选择
        // Each preset's id is the bounty amount itself. pricreDialog copies getId() into
        // priceShan, so tapping the first option sets it to 10.
        nameTEexts3.add(new NameTEext(10,"10元"));
        nameTEexts3.add(new NameTEext(20,"20元"));
        nameTEexts3.add(new NameTEext(30,"30元"));
        nameTEexts3.add(new NameTEext(40,"40元"));
        nameTEexts3.add(new NameTEext(50,"50元"));
        // getInfo answers asynchronously. setPic below draws the placeholder-only grid at once,
        // and getInfo redraws it when the pictures arrive.
        if (id!=0){
            getInfo();
        }
        listTags();
        setPic();
    }

    private void getInfo() {
        // Loads the saved question for editing. Only status 1 is acted on; other statuses, JSON
        // errors and network errors leave the form as onCreate set it.
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/problem/info")
                .addParams("TokenID", TokenID)
                .addParams("id",String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int status1 = jsonObject1.getInt("status");
                            if (status1==1){
                                JSONObject finalJsonObject = jsonObject1.getJSONObject("data");
                                // fastjson maps the data object onto QuesitionDO, whose pictures,
                                // content and bounty fill the form below.
                                quesitionDO = JSON.parseObject(finalJsonObject.toString(),QuesitionDO.class);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (quesitionDO.getPictures()!=null && !quesitionDO.getPictures().equals("")){
                                            String picStr = quesitionDO.getPictures();
                                            // split drops trailing empty strings, so the "u1,u2,"
                                            // form written by saveProblem yields two URLs, not
                                            // three.
                                            String [] str = picStr.split(",");
                                            for (int i = 0; i < str.length; i++) {
                                                // Each URL is appended after the placeholder, so
                                                // the fetched pictures keep their order.
                                                nameTEexts1.add(new NameTEext(i, str[i]));
                                            }
                                            setPic();
                                        }
                                        etContent.setText(quesitionDO.getContent());
                                        // Overwrites any bounty picked before the response
                                        // arrived.
                                        priceShan = quesitionDO.getBounty();
                                        tvShan.setText(priceShan+"元");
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
     * Back asks about a draft only when there is text to keep. The other ids open the bounty sheet
     * or the tag chooser.
     */
    @OnClick({R.id.fanhui_goods, R.id.bt_sumbit,R.id.ly_choose_gui,R.id.tv_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fanhui_goods:
                // This is the same check saveProblem applies, so the draft prompt appears only for
                // content that saveProblem would accept.
                if (Utils.checkFalseEmpty(etContent.getText().toString().trim())) {
                    submitDialog("是否存入草稿？",0);
                } else {
                    finish();
                }
                break;
            case R.id.bt_sumbit:
                submitDialog("是否发布问答？",1);
                break;
            case R.id.ly_choose_gui:
                pricreDialog();
                break;
            case R.id.tv_choose:
                Log.e("而非","是恩纷可发呢看");
                Intent intent = new Intent();
                intent.setClass(getApplication(),QuestionTagsChooseActivity.class);
                // onActivityResult matches request code 1200 and applies the choice only when the
                // chooser returns result code 1300.
                startActivityForResult(intent,1200);
                break;
        }
    }

    /**
     * status 0 is the draft prompt from the back button and 1 is the publish prompt; it decides
     * what both buttons do.
     */
    private void submitDialog(String text,int status) {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.colse_supply, null);
        TextView cance = (TextView) view.findViewById(R.id.tv_cancel);
        TextView true1 = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvSumit = (TextView) view.findViewById(R.id.tv_sumbit);
        tvSumit.setText(text);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Zero decor padding, full-width attributes and a transparent background let the inflated
        // layout fill the width. The same window setup repeats in every dialog below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the draft prompt, declining still leaves the screen without saving. On the
                // publish prompt it only closes the dialog.
                if (status==0){
                    finish();
                }else {
                    dialog.dismiss();
                }
            }
        });
        true1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 1 saves as a draft (0). saveProblem is asynchronous, so
                // the dialog closes before the server answers.
                if (status==1){
                    saveProblem(1);
                }else {
                    saveProblem(0);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Bottom sheet with the five preset bounties plus a button for typing a custom amount.
     */
    private void pricreDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_que_price_dialog, null);
        TextView cance = (TextView) view.findViewById(R.id.tv_cancel);
        Button input = (Button) view.findViewById(R.id.bt_input);
        Button true1 = (Button)view.findViewById(R.id.bt_sumbit);
        MyGridView myGridView = (MyGridView) view.findViewById(R.id.myGridView);
        MyAdapter myAdapter = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEexts3, R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                // index1 is a field, so the last tapped preset stays highlighted when the sheet is
                // opened again.
                if (index1== holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));

                }
            }
        };
        myGridView.setAdapter(myAdapter);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index1 = position;
                // priceShan changes on the tap itself. Confirm only copies it into tvShan, and
                // cancel leaves the tapped amount in priceShan.
                priceShan  = nameTEexts3.get(position).getId();
                System.out.println("金额是多少"+priceShan);
                // Rebinding every cell moves the highlight to the new index1.
                myAdapter.notifyDataSetChanged();
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The custom-amount dialog is a separate window, so dismissing this sheet
                // afterwards leaves it open.
                choosePricreDialog();
                dialog.dismiss();
            }
        });
        true1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShan.setText(priceShan+"元");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Accepts a whole-number custom bounty of at least 10. The dialog stays open until a valid
     * number is confirmed or cancel is pressed.
     */
    private void choosePricreDialog() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.item_que_input_dialog, null);
        TextView cance = (TextView) view.findViewById(R.id.tv_cancel);
        EditText etPrice = (EditText)view.findViewById(R.id.et_price);
        Button bt = (Button) view.findViewById(R.id.bt_sumbit);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inputPrice;
                try {
                    // Integer.valueOf also throws for values beyond int range, such as
                    // "99999999999". That value then falls to 0 and is rejected like "abc" or an
                    // empty field.
                    inputPrice = Integer.valueOf(etPrice.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // empty or non-numeric input counts as invalid
                    inputPrice = 0;
                }
                // Example: "25" sets priceShan to 25 and closes the dialog, while "9" shows the
                // toast and keeps it open.
                if (inputPrice>=10) {
                    priceShan = inputPrice;
                    tvShan.setText(priceShan + "元");
                    dialog.dismiss();
                }else {
                    ToastUtil.makeText(getApplication(),"请重新输入，赏金不能小于10");
                }
            }
        });
        dialog.show();
    }


    /**
     * Posts the form as JSON to the save endpoint, where status 1 publishes and 0 keeps a draft.
     * Empty content stops here with a toast and sends no request.
     */
    private void saveProblem(int status) {
        if (!Utils.checkFalseEmpty(etContent.getText().toString().trim())) {
            Toast.makeText(getApplication(), "内容不能为空", Toast.LENGTH_SHORT).show();
        }else {
            String picture = "";
            // Starts at 1 to skip the placeholder. With [placeholder, u1, u2] the result is
            // "u1,u2,", trailing comma included, which getInfo's split tolerates.
            for (int i = 1; i < nameTEexts1.size(); i++) {
               picture += nameTEexts1.get(i).getName()+",";
            }
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("content", etContent.getText().toString().trim());
                // 0 for a new question, otherwise the id of the question being edited.
                jsonObj.put("id", id);
                jsonObj.put("pictures", picture);
                jsonObj.put("tags", name);
                jsonObj.put("status", status);
                // priceShan is 0 unless a bounty was chosen or loaded, and 0 skips the payment
                // step after publishing.
                jsonObj.put("bounty",priceShan);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient client = new OkHttpClient();
            // String.valueOf on a JSONObject yields its JSON text. The token travels in the query
            // string, not the body.
            RequestBody body = RequestBody.create(mediaType,String.valueOf(jsonObj));
            Request request1 = new Request.Builder()
                    .url(Data.getInstance().getUrl() + "/api/v2/problem/save?TokenID=" + TokenID)
                    .post(body)
                    .build();
            client.newCall(request1).enqueue(new Callback() {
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
                    // The whole body is read on the OkHttp worker thread, so every UI change below
                    // is posted with runOnUiThread.
                    String json = response.body().string();
                    try {
                        JSONObject jsonObject1 = new JSONObject(json);
                        String result = jsonObject1.getString("status");
                        // optInt gives 0 when data is missing or not numeric, and that 0 is then
                        // passed on as the question id.
                        promenId = jsonObject1.optInt("data");
                        String msg = jsonObject1.getString("message");
                        // status is read with getString, so a numeric 1 in the JSON is converted
                        // to text and still equals "1".
                        if (result.equals("1")) {
                            if (status==1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //如果没有酬金就直接跳转
                                        if (priceShan!=0){
                                            // payDialog receives the id from this response, so
                                            // payment targets the question just saved.
                                            payDialog(promenId);
                                        }else {
                                            Intent intent = new Intent(getApplication(), QuestionSuccessActivity.class);
                                            intent.putExtra("id", promenId);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            }else {
                                // A draft save closes the screen at once, and the toast below is
                                // still posted.
                                finish();
                            }
                            // Shown for both publish and draft results. It uses the application
                            // context, so it still appears after finish.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(),msg);
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeText(getApplication(),msg);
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

    /**
     * Rebuilds the photo grid adapter over nameTEexts1. It is called again after each accepted
     * upload and after getInfo adds pictures.
     */
    private void setPic() {
        myAdapter1 = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEexts1, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                // Placeholder detection is by the name "1", so that cell shows the add icon and
                // has no delete button.
                if (nameTEexts1.get(holder.getItemPosition()).getName().equals("1")) {
                    holder.setImageResource(R.id.img_pic, R.mipmap.add_re);
                    holder.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic,obj.getName());
                    holder.setVisibility(R.id.img_shan, View.VISIBLE);
                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when delete is tapped, and the entry at that
                            // position is removed from nameTEexts1.
                            nameTEexts1.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        myGridView1.setAdapter(myAdapter1);
        // Tapping any cell, photo or placeholder, opens the camera or gallery sheet.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog();
            }
        });
    }

    /**
     * Bottom sheet offering camera capture or multi-select from the gallery. Both routes end in
     * getUrl uploads.
     */
    private void showDataBottomDialog() {
        final Dialog dialog = new Dialog(ReleaseQuestionActivity.this);
        final View view = View.inflate(ReleaseQuestionActivity.this, R.layout.upload_dialog, null);
        dialog.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangc = (TextView) view.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capture needs both CAMERA and WRITE_EXTERNAL_STORAGE because saveImage1 writes
                // the bitmap to external storage before uploading it.
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // onActivityResult handles request code 1 by reading the returned bitmap.
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                } else {
                    // The sheet is not dismissed here, so after granting the user can tap the
                    // camera option again.
                    ActivityCompat.requestPermissions(ReleaseQuestionActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        xiangc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up to 6 images per pick. getUrl's ten-photo cap is applied separately as each
                // upload finishes.
                new PhotoPickConfig
                        .Builder(ReleaseQuestionActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(6)//最大选择图片数目
                        .showCamera(false)//是否显示拍照
                        .setOriginalPicture(true)//设置为原图模式
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean result) {
                                // Each file gets its own request. The requests run in parallel, so
                                // URLs are appended in the order the responses arrive, not the
                                // order the files were picked.
                                for (int i = 0; i < result.getPhotoLists().size(); i++) {
                                    File file = new File(result.getPhotoLists().get(i));
                                    getUrl(file);
                                }
                                Log.e("MainActivity", "result = " +  result.getPhotoLists().size());
                            }
                        }).build();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }



    /**
     * Uploads one image file as multipart form data and, on status 1, appends the returned URL to
     * the photo list.
     */
    private void getUrl(File Path) {
        // The file part is declared image/png for every file, including the .jpg files from
        // saveImage1 and gallery picks.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID)
                .addFormDataPart("file", Path.toString(), RequestBody.create(MEDIA_TYPE_PNG,Path))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl()+"/api/v2/upload/uploadQinuiCloud")
                .post(multipartBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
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
                String string = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // data holds the uploaded image URL, which saveProblem later sends inside the
                    // comma-joined pictures field.
                    String  data = jsonObject.getString("data");
                    if (status.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For photos only the name, the URL, is used: setPic loads it and
                                // saveProblem joins it.
                                nameTEexts1.add(new NameTEext(2,data));
                                // Eleven entries means the placeholder plus ten photos. Past that,
                                // the new URL is removed again, the grid is not rebuilt
                                // and a toast is shown.
                                if (nameTEexts1.size()>11){
                                    nameTEexts1.remove(nameTEexts1.size() - 1);
                                    ToastUtil.makeText(getApplication(),"最多十张照片");
                                }else {
                                    setPic();
                                }
                            }
                        });
                    }else {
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
     * Handles camera capture (request 1) and the tag chooser (request 1200). Other request codes
     * change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // no data comes back when the camera is cancelled
                if (data == null || data.getExtras() == null) {
                    break;
                }
                // Without EXTRA_OUTPUT the capture intent returns a small thumbnail Bitmap under
                // "data", and that thumbnail is what gets saved and uploaded.
                Bitmap bit = (Bitmap) data.getExtras().get("data");
                File file = saveImage1(bit);
                // saveImage1 returns the file even when writing failed, so existence on disk is
                // the success test.
                if (file.exists()) {
                    getUrl(file);
                } else {
                    ToastUtil.makeText(getApplication(),"图片保存失败");
                }
                break;
            case 1200:
                // 1300 is the chooser's own result code. Any other code, including a plain back
                // press, leaves the tags unchanged.
                if (resultCode==1300){
                    // Removing the last tag before inserting at 0 keeps the grid size: with tags
                    // [a..h], choosing x gives [x,a..g]. This needs myAdapter2, which only setTags
                    // creates after listTags succeeds.
                    myAdapter2.remove(nameTEexts2.size() - 1);
                    myAdapter2.add(0,new NameTEext(0,data.getStringExtra("name")));
                    // The chosen tag, now first, is the selected one and the one published.
                    index = 0;
                    name = data.getStringExtra("name");
                }
                break;
        }
    }

    /**
     * Saves the camera bitmap as a quality-100 JPEG in a picture folder on external storage,
     * registers it with the media store and returns the file.
     */
    public File saveImage1(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "picture");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by current milliseconds keeps captures distinct unless two land in the same
        // millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //通知图库更新
            Uri uri = Uri.fromFile(file);
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // insertImage adds the file to the gallery. A failure here is only logged, and the file is
        // still returned.
        try {
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 通知图库更新
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
        return file;
    }


    /**
     * Writes a bitmap as a quality-80 JPEG into the Ask folder on external storage. IOExceptions
     * propagate to the caller.
     */
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/Ask";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdir creates a single level, which is enough here because the parent is the
            // external storage root.
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }


    /**
     * Fetches the tag list, keeps at most eight, selects the first and builds the tag grid.
     */
    private void listTags() {
        //网络请求
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/problem/tags")
                .addParams("TokenID", TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgressDialog.dismiss();
                        ToastUtil.makeText(getApplication(),"服务器繁忙");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the loading dialog goes away even when the
                        // JSON is malformed or the status is not 1.
                        mProgressDialog.dismiss();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            int status1 = jsonObject1.getInt("status");
                            if (status1 == 1){
                                JSONArray tagArray = jsonObject1.getJSONArray("data");
                                // At most the first 8 tags are read. The grid shows no more
                                // than that count.
                                for (int i = 0; i < Math.min(8, tagArray.length()) ; i++) {
                                    nameTEexts2.add(new NameTEext(i,tagArray.getJSONObject(i).get("name").toString()));
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressDialog.dismiss();
                                        if (!nameTEexts2.isEmpty()) {
                                            // The first tag becomes the default, matching index 0.
                                            // With no tags, name stays empty and is sent that way.
                                            name = nameTEexts2.get(0).getName();
                                        }
                                        // setTags creates myAdapter2, which onActivityResult needs
                                        // for the tag chooser result.
                                        setTags();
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
     * Single-choice grid: index marks the highlighted cell, and name holds the tag that
     * saveProblem sends.
     */
    private void setTags() {
        myAdapter2 = new MyAdapter<NameTEext>((ArrayList<NameTEext>) nameTEexts2, R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));

                }
            }
        };
        myGridView.setAdapter(myAdapter2);
        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // index and name change together, so the highlight always matches the tag to be
                // sent.
                index = position;
                name = nameTEexts2.get(position).getName();
                System.out.println("标签是神"+name);
                myAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * Collects the code for balance payment. Because it is not cancelable, back does not close it;
     * only cancel or a submit does.
     */
    private void sendDialog(int id) {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(ReleaseQuestionActivity.this, R.layout.verity_code_dialog, null);
        TextView cance = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvPhone = (TextView)view.findViewById(R.id.tv_phone);
        Button button = (Button)view.findViewById(R.id.bt_sucess);
        VerifyCodeView verifyCodeView = (VerifyCodeView) view.findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The submit button gets its click listener only here, once the code view reports
                // complete input. Before that, this code gives taps on it no action.
                button.setBackgroundResource(R.drawable.bt_company_bk_success);
                if (!verifyCodeView.getEditContent().equals("") && !verifyCodeView.getEditContent().isEmpty() && verifyCodeView.getEditContent().length() >= 0 && verifyCodeView.getEditContent() != null) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // id is the question id handed down from payDialog through getCode.
                            orderConfir(verifyCodeView.getEditContent(),id);
                            dialog.dismiss();
                        }
                    });
                } else {
                    Toast.makeText(getApplication(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void invalidContent() {
            }
        });
        dialog.setCancelable(false);
        tvPhone.setText("已发送6位验证码至"+Data.settingphone(Data.mobile));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Asks the server to start paying priceShan for question id using payType. yzm is empty except
     * on the balance path.
     */
    private void orderConfir(String yzm,int id) {
        //支付接口
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("problemId",String.valueOf(id))
                .add("money",String.valueOf(priceShan))
                .add("payType",payType)
                .add("verificationCode",yzm)
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(Data.getInstance().getUrl() + "/api/v2/pay/problemPay")
                .build();
        // On network failure no message is shown and the screen stays as it is.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strValue = response.body().string();
                try {
                    JSONObject jsonObject1 = new JSONObject(strValue);
                    String status = jsonObject1.getString("status");
                    String message = jsonObject1.getString("message");
                    if (status.equals("1")) {
                        // For payType 1 the data object carries the signed fields. They are copied
                        // one-to-one into PayReq and sent through an IWXAPI instance registered
                        // with Data.api.
                        if (payType.equals("1")){
                            Data.isGoodsPay = 66;
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            IWXAPI api = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                            api.registerApp(Data.api);
                            PayReq request = new PayReq();
                            request.appId = jsonObject.getString("appid");
                            request.partnerId = jsonObject.getString("partnerid");
                            request.prepayId = jsonObject.getString("prepayid");
                            request.nonceStr = jsonObject.getString("noncestr");
                            request.timeStamp = jsonObject.getString("timestamp");
                            request.packageValue = jsonObject.getString("package");
                            request.sign = jsonObject.getString("sign");
                            api.sendReq(request);
                            System.out.println("饿哦复垦费"+ jsonObject.toString());
                        }else if (payType.equals("2")) {
                            // For payType 2 data is a single order string passed straight to
                            // PayTask.
                            final String data = jsonObject1.getString("data");
                            if (data != null || data.equals("null")) {
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(ReleaseQuestionActivity.this);
                                        Map<String, String> result = alipay.payV2(data, true);
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // payV2 blocks until the payment UI returns, so it runs on its own
                                // thread and posts the result map to mHandler.
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                                System.out.println("饿疯了发了" + data);
                            }
                        }else {
                            // The remaining case (payType "3", balance) goes straight to the
                            // success screen on status 1. Unlike mHandler and saveProblem, it adds
                            // no id extra.
                            Intent intent = new Intent(getApplication(),QuestionSuccessActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        System.out.println("enfe"+message);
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
     * Created by a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs there and may show toasts and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(ReleaseQuestionActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    // Passes promenId, the id set by saveProblem's response.
                    Intent intent = new Intent(getApplication(), QuestionSuccessActivity.class);
                    intent.putExtra("id",promenId);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(ReleaseQuestionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Payment method sheet for the saved question id. Back cannot close it, only the cancel button
     * or a choice.
     */
    private void payDialog(int id) {
        Dialog payDialog = new Dialog(this);
        View viewP = View.inflate(ReleaseQuestionActivity.this, R.layout.zhifu_dialog, null);
        LinearLayout weixinLayout = (LinearLayout) viewP.findViewById(R.id.ly_weixi);
        LinearLayout alLayout = (LinearLayout) viewP.findViewById(R.id.tv_ly_zhifu);
        LinearLayout lybalance = (LinearLayout) viewP.findViewById(R.id.ly_yuer);
        TextView tvBalance = (TextView)viewP.findViewById(R.id.tv_balance);
        Button btn_cancel = (Button) viewP.findViewById(R.id.bt_cancel);
        payDialog.setContentView(viewP);
        Window window = payDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        payDialog.setCancelable(false);
        // The balance is fetched each time the sheet opens. The sheet shows at once, and the label
        // is filled in when the answer arrives or keeps its layout text on failure.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + TokenID;
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonString = response.body().string();
                try {
                    JSONObject jsonObject2 = new JSONObject(jsonString);
                    String status = jsonObject2.getString("status");
                    JSONObject jsonObject = jsonObject2.getJSONObject("data");
                    String balance = jsonObject.getString("balance");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                           tvBalance.setText("剩余余额：￥"+balance);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType is set first because orderConfir reads the field rather than taking it
                // as a parameter.
                payType = "1";
                orderConfir("",id);
                payDialog.dismiss();
            }
        });

        alLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                orderConfir("",id);
                payDialog.dismiss();
            }
        });
        lybalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance payment first requests a verification code. orderConfir runs later from
                // sendDialog with the entered code.
                payType = "3";
                getCode(id);
                payDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payDialog.dismiss();
            }
        });
        payDialog.show();
    }

    /**
     * Requests a verification code for balance payment. On status 1 it shows the server message
     * centred and opens sendDialog.
     */
    private void getCode(int id) {
        // 网络请求验证码
        OkHttpUtils
                .get()
                .url(Data.getInstance().getUrl()+"/api/v2/pay/getVerificationCode")
                .addParams("TokenID",TokenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if ("1".equals(status)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast toast = Toast.makeText(ReleaseQuestionActivity.this,message,Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER,0,0);
                                        toast.show();
                                        sendDialog(id);
                                    }
                                });
                            }else {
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
}
