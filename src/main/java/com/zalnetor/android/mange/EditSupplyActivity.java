/*
 * Lets the user edit one existing supply or demand post, take it down, or post it again. onCreate
 * reads the post id and category label, builds the category grid and then calls getDetail, which
 * loads the post and fills the form, the photo grid and the child-tag grid. Pickers return through
 * onActivityResult or a photo callback. Each photo goes through getUrl, which uploads it and adds
 * the returned URL to nameTEexts1. The selected positions index and index1, the tag entity and
 * areaCode are shared with sumbitSupply, which checks them and posts the form as JSON. closeDialog
 * and close take the post down instead.
 */
package com.zalnetor.android.mange;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.ad.AddressListActivity;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.Supply1;
import com.zalnetor.android.question.QuestionTagsChooseActivity;
import com.zalnetor.android.supply.SupplySuccess;
import com.zalnetor.android.supply.TagsByForumNameEntiy;
import com.zalnetor.android.util.BitmapUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class EditSupplyActivity extends AppCompatActivity {
    /**
     * Request code for the camera intent. Its result is a thumbnail bitmap read in
     * onActivityResult.
     */
    private static final int PICK = 1;
    /**
     * Request code whose result is read as a single gallery Uri. That image is saved under a fixed
     * name before it is uploaded.
     */
    private static final int IMAGE_RESULT_CODE = 2;
    private ClipboardManager mClipboard = null;
    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_selector_area)
    TextView tv_selector_area;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_pingzhong)
    TextView tvPingzhong;
    @BindView(R.id.rl_choose_pin)
    RelativeLayout rlChoosePin;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.myGridView)
    MyGridView myGridView;
    @BindView(R.id.myGridView1)
    MyGridView myGridView1;
    @BindView(R.id.bt_sure)
    Button btSure;
    /**
     * Adapter for the category grid. Its bindView compares each position with index to pick the
     * highlighted style.
     */
    private MyAdapter myAdapter;
    /**
     * Starts as an empty object and is replaced when getDetail succeeds. Until then, the query
     * buttons read empty values from it.
     */
    private Supply1 supply = new Supply1();
    /**
     * Adapter for the photo grid. setPic builds a new one on every call instead of notifying the
     * old one.
     */
    private MyAdapter myAdapter1;
    /**
     * Current category label. It comes from the intent and is replaced when the user taps another
     * category. It is sent as forumName and is passed to the variety picker.
     */
    private String name;
    /**
     * The eight category entries. Their positions must match the label-to-index mapping in
     * onCreate.
     */
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    /**
     * Photo list for the grid. Element 0 is the add-photo placeholder named "1", added in
     * onCreate. Every later element is an uploaded image URL, so sumbitSupply starts joining at 1.
     */
    private ArrayList<NameTEext> nameTEexts1 = new ArrayList<>();
    @BindView(R.id.tv_phone)
    MyEditText tvPhone;
    /**
     * Position of the highlighted category, or -1 when the incoming label matches none of the
     * eight.
     */
    private int index = -1;

    @BindView(R.id.tv_query)
    TextView tvQuery;
    @BindView(R.id.tv_query_phone)
    TextView tvQueryPhone;
    /**
     * Only the area picker result sets this, and getDetail does not fill it. It stays null unless
     * an area is picked during this edit.
     */
    private String areaCode;
    /**
     * Post id from the "id" extra, defaulting to 0. It is used to load, to close and as pId when
     * saving.
     */
    private int id;
    @BindView(R.id.et_detailInfo)
    EditText et_detailInfo;
    @BindView(R.id.grid_tags)
    MyGridView gridTags;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_tags)
    LinearLayout llTags;
    /**
     * Adapter for the child-tag grid. setTags rebuilds it whenever the tag list is replaced.
     */
    private MyAdapter tagAdapter;
    /**
     * Holds the child tags of the chosen variety. The variety picker replaces it, or getDetail
     * fills it from the loaded post.
     */
    private TagsByForumNameEntiy tagsByForumNameEntiy = new TagsByForumNameEntiy();
    /**
     * Selected child-tag position, or -1 for none. sumbitSupply refuses to send while it is -1.
     */
    private int index1 = -1;
    private String name1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_supply);
        // Binding has to run before any bound view is used below.
        ButterKnife.bind(this);
        // The placeholder is added before getDetail runs, so loaded URLs land after it at
        // positions 1 and up.
        nameTEexts1.add(new NameTEext(1, "1"));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        id = getIntent().getIntExtra("id",0);
        name=getIntent().getStringExtra("name");

        // Maps the label to its position in setList's order. For example, "求租" gives 4. An unknown
        // label leaves index at -1 and highlights nothing.
        if (name.equals("购买")) {
            index = 0;
        } else if (name.equals("出售")) {
            index = 1;
        } else if (name.equals("找工人")) {
            index = 2;

        } else if (name.equals("求工作")) {
            index = 3;

        } else if (name.equals("求租")) {
            index = 4;

        } else if ( name.equals("出租")) {
            index = 5;

        } else if (name.equals("求合作")) {
            index = 6;

        } else if ( name.equals("转让")) {
            index = 7;

        }
        // The category grid is built right away. getDetail fills everything else later, when its
        // response arrives.
        setList();
        getDetail();

    }

    /**
     * Replaces plain-text clipboard content with what Utils.checkNum returns for it. It reads only
     * the first item, and does nothing when there is no clip or the first item has no text.
     */
    private void getCope() {
        ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
        if(!clipboard.hasPrimaryClip()){
            return ;

        }
        // Clips that are not text/plain are left untouched.
        if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {

        }else {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

            if(item.getText()!=null){
                String content = item.getText().toString();
                ClipboardManager c=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                c.setPrimaryClip(ClipData.newPlainText("Label",Utils.checkNum(content) ));
            }
        }
    }
    /**
     * Defers the clipboard read to the decor view's message queue and only logs the result.
     */
    private void getClipboardData(){
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // 讀取剪貼內容
                String	pasteText = paste();
                // 把讀到的內容輸出在Log
                Log.i("ClipLog", pasteText);
            }
        });
    }
    /**
     * Returns Utils.checkNum of the first clip item's text. It returns "" when there is no
     * clipboard service, no clip, no item or empty text.
     */
    public String paste(){
        String	pasteText = "";

        // **** Step 1：取得剪貼簿 ****
        ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);

        if (cm != null && cm.hasPrimaryClip()) {

            ClipData clip = cm.getPrimaryClip();

            if (clip.getItemCount() > 0) {

                // If the first item has no text, String.valueOf gives the text "null". That is not
                // empty, so it is passed to Utils.checkNum.
                pasteText = String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
            }
        }
        if(!TextUtils.isEmpty(pasteText)){
            return Utils.checkNum(pasteText);
        }else {
            return "";
        }
    }
    /**
     * A single handler serves seven views. The shared Intent is used only by the cases that open
     * another screen.
     */
    @OnClick({R.id.tv_selector_area, R.id.rl_choose_pin, R.id.bt_sure, R.id.tv_query, R.id.tv_query_phone, R.id.bt_xiajia, R.id.ly_enter})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_enter:
                finish();
                break;
            case R.id.bt_sure:
                submitDialog(0);
                break;
            // The area picker and the variety picker both use request 1200. onActivityResult tells
            // them apart by result code: 1100 for area, 1300 for variety.
            case R.id.tv_selector_area:
                // Resets a static flag on Data before the address list opens.
                Data.isAddressDetile = 0;
                intent.setClass(getApplication(), AddressListActivity.class);
                intent.putExtra("flag",1);
                startActivityForResult(intent, 1200);
                break;
            case R.id.rl_choose_pin:
                // Passes the current category so the picker works from the category chosen now,
                // which may have changed in the grid.
                intent.setClass(getApplication(), QuestionTagsChooseActivity.class);
                intent.putExtra("name",name);
                startActivityForResult(intent, 1200);
                break;
            // Uses the registered phone from the loaded post. Before getDetail returns, this is
            // the empty initial object.
            case R.id.tv_query:
                intent.setClass(getApplication(), SupplyQueryActivity.class);
                intent.putExtra("registerPhone", supply.getRegisterPhone());
                startActivity(intent);
                break;
            case R.id.tv_query_phone:

                // Passes the post's contact phone and its pId to the query screen.
                intent.setClass(getApplication(), SupplyQueryActivity.class);
                intent.putExtra("phone", supply.getPhone());
                intent.putExtra("id", supply.getpId());
                startActivity(intent);
                break;
            case R.id.bt_xiajia:
                closeDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A variety pick replaces the tag entity and shows the tag grid. It resets index1, so a
        // child tag must be chosen again before submitting.
        if (requestCode == 1200 && resultCode == 1300) {
            tagsByForumNameEntiy = (TagsByForumNameEntiy) intent.getSerializableExtra("forumName");
            tvPingzhong.setText(tagsByForumNameEntiy.getName());
            llTags.setVisibility(View.VISIBLE);
            index1 = -1;
            setTags();
        }

        if (requestCode == 1200 && resultCode == 1100) {
            // The area name comes from the "procince" extra. The int code becomes a string, so a
            // missing code turns into "0".
            String areaName = intent.getStringExtra("procince");
            areaCode = intent.getIntExtra("areaCode", 0) + "";
            tv_selector_area.setText(areaName);
        }
        // PICK is a camera result whose thumbnail bitmap arrives in the "data" extra.
        // IMAGE_RESULT_CODE is a gallery Uri, which is saved as a file before upload.
        switch (requestCode) {
            case PICK:
                if (resultCode == RESULT_OK) {
                    // Camera results hold only the thumbnail bitmap. It is saved to a file first,
                    // because getUrl uploads files.
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("data");
                    File file = saveImage1(bitmap);
                    if (file != null) {
                        getUrl(file);
                    }
                }
                break;
            case IMAGE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = intent.getData();
                    // saveFile writes every gallery pick to the same file, "head" in the "Ask"
                    // folder, so each pick overwrites the previous one before upload.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        getUrl(saveFile(bitmap, "head"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Request 13 returns a list of paths. Each is compressed by BitmapUtils and uploaded
        // separately, so each successful upload adds one photo.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(intent);
            for (int i = 0; i < mSelected.size(); i++) {
                getUrl(new File(BitmapUtils.compressImageUpload(mSelected.get(i))));

            }

        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the "zalnetor" folder on external storage. It
     * then asks the media scanner and the gallery to pick it up. It returns null only when the
     * write itself fails.
     */
    public File saveImage1(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "zalnetor");
        if (!appDir.exists()) {
            // mkdir creates one folder level and its result is not checked. A failure shows up as
            // FileNotFoundException below, which returns null.
            appDir.mkdir();
        }
        // The name is the current time in milliseconds plus ".jpg", so two saves in the same
        // millisecond would share a file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File f = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(f);
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

//把文件插入到系统图库
        try {
            // Inserting into the gallery makes a second copy in MediaStore besides the file in
            // "zalnetor". A failure here is logged and the file is still returned.
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(),
                    f.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
//保存图片后发送广播通知更新数据库
        Uri uri = Uri.parse(f.getAbsolutePath());
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        return f;
    }

    //保存文件到指定路径
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/Ask";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(path + "/" + fileName);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile))) {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        }
        return myCaptureFile;
    }

    /**
     * Uploads one file as a multipart form with the token, using a new OkHttpClient for each call.
     * Callbacks run off the UI thread, so every view or toast change goes through runOnUiThread.
     * On status "1" the "data" string is taken as the photo URL and added to the list.
     */
    private void getUrl(File saveImage) {
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient mOkHttpClient = new OkHttpClient();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", Utils.getTokenId())
                .addFormDataPart("file", saveImage.toString(), RequestBody.create(MEDIA_TYPE_PNG, saveImage))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply without status, message or data throws JSONException. That is only
                // printed, so the user sees no toast.
                String str = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(str);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    final String data = jsonObject.getString("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The BitmapUtils cache is cleared after every successful upload,
                                // including the last one of a multi-photo batch.
                                BitmapUtils.deleteCacheFile();
                                nameTEexts1.add(new NameTEext(2, data));
                                // The list includes the add-photo placeholder, so a size of 12
                                // means eleven uploads against the ten-photo limit. The URL is
                                // added before this check and removed again when over the limit.
                                if (nameTEexts1.size() > 11) {
                                    nameTEexts1.remove(nameTEexts1.size() - 1);
                                    Toast.makeText(getApplication(), "最多十张照片", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Rebuilding the adapter makes the new URL show in the grid.
                                    setPic();
                                }

                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EditSupplyActivity.this, message, Toast.LENGTH_SHORT).show();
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
     * Fills the eight category entries in the fixed order that onCreate's index mapping expects,
     * then wires the grid.
     */
    private void setList() {
        nameTEexts.add(new NameTEext(1, "购买"));
        nameTEexts.add(new NameTEext(1, "出售"));
        nameTEexts.add(new NameTEext(2, "找工人"));
        nameTEexts.add(new NameTEext(2, "求工作"));
        nameTEexts.add(new NameTEext(3, "求租"));
        nameTEexts.add(new NameTEext(3, "出租"));
        nameTEexts.add(new NameTEext(4, "求合作"));
        nameTEexts.add(new NameTEext(2, "转让"));

        myAdapter = new MyAdapter<NameTEext>(nameTEexts, R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                holder.setText(R.id.bt_name, obj.getName());
                // Only the item at index gets the selected background and white text. The others
                // get the grey style.
                if (index == holder.getItemPosition()) {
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
                // Changing category clears the variety text and hides the child-tag grid. index1
                // is kept, but submitting stops at the empty-variety check until a new variety is
                // picked, and that pick resets index1.
                index = position;
                tvPingzhong.setText("");
                rlChoosePin.setVisibility(View.VISIBLE);
                llTags.setVisibility(View.GONE);
                // Updating name keeps the submitted forumName and the variety picker in step with
                // the grid.
                name = nameTEexts.get(position).getName();
                myAdapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * Loads the post by token and id. On status "1" it fills the form, the photos and the child
     * tags. Other statuses are silently ignored.
     */
    private void getDetail() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/info")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id",id+"")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only a toast is shown, and the form stays empty apart from
                // the placeholder.
                Toast.makeText(getApplication(), "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // fastjson maps the whole data object onto Supply1, replacing the initial
                        // empty instance.
                        supply = JSON.parseObject(data.toString(), Supply1.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvName.setText(supply.getuName());
                                tvRegister.setText(supply.getRegisterPhone());
                                rlChoosePin.setVisibility(View.VISIBLE);
                                llTags.setVisibility(View.VISIBLE);
                                tvPingzhong.setText(supply.getTag());
                                etTitle.setText(supply.getpTitle());
                                etContent.setText(supply.getpContent());
                                tv_selector_area.setText(supply.getArea());
                                tvPhone.setText(supply.getPhone());
                                ArrayList<String> strings = supply.getpPhoto();
                                // Concatenation turns a null detailed address into the text "null"
                                // in the field.
                                et_detailInfo.setText(supply.getDetailedAddress()+"");
                                // Loaded photo URLs are appended after the placeholder in server
                                // order, before the first setPic.
                                if (strings != null && strings.size() >= 0) {
                                    for (int i = 0; i < strings.size(); i++) {
                                        nameTEexts1.add(new NameTEext(2, strings.get(i)));
                                    }
                                }
                                setPic();

                                // Child tags come from the post itself. index1 ends at the last
                                // position whose name equals getChildTagName, and stays -1 when
                                // none matches.
                                if(supply.getChildTagVos()!=null && supply.getChildTagVos().size()!=0){
                                    rlChoosePin.setVisibility(View.VISIBLE);
                                    tagsByForumNameEntiy.setChildTagVos(supply.getChildTagVos());
                                    for (int i=0; i<tagsByForumNameEntiy.getChildTagVos().size();i++){
                                        // This local name1 hides the field of the same name.
                                        String name1=tagsByForumNameEntiy.getChildTagVos().get(i).getName();

                                        if(name1.equals(supply.getChildTagName())){
                                            index1=i;
                                        }
                                    }
                                    // Built only when the post has child tags. Otherwise the tag
                                    // grid keeps no adapter until a variety is picked.
                                    setTags();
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
     * Shows a full-width, centred confirm dialog with a transparent background. Confirming starts
     * close and then dismisses the dialog.
     */
    private void closeDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.colse_supply, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_sumbit);
        tvSubmit.setText("是否下架该条信息？");
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes the post down by id. On success, result 1500 tells the caller to refresh. When the
     * server refuses, the screen still closes, after the failure toast.
     */
    private void close() {
        OkHttpUtils.post().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/close")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", id + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.makeText(getApplication(), "关闭失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Here status is read as an int and compared with 1, unlike the other replies,
                    // which compare the string "1".
                    int status = jsonObject.getInt("status");

                    if (status == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "下架成功");
                                // The result is set before finish so the caller receives 1500.
                                setResult(1500);
                                finish();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "关闭失败");
                                finish();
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
     * type 0 selects the repost wording. The confirm button passes 0.
     */
    private void submitDialog(final int type) {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.colse_supply, null);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tvSubmit = (TextView) view.findViewById(R.id.tv_sumbit);
        if (type == 0) {
            tvSubmit.setText("是否重新发布信息？");
        } else {
            tvSubmit.setText("是否发布信息？");
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sumbitSupply only checks and sends. The dialog closes right away, even when a
                // check fails and shows a toast.
                sumbitSupply();
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Checks run in this order: category, variety text, title, content, area, then child tag and
     * phone while the JSON is built. The first failure shows a toast and returns without sending.
     * When all pass, it posts the JSON with the token in the query string.
     */
    private void sumbitSupply() {
        if (!Utils.checkFalseEmpty(name)) {
            Toast.makeText(getApplication(), "类别不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.checkFalseEmpty(tvPingzhong.getText().toString().trim())) {
            ToastUtil.makeText(getApplication(), "请选择品种");
            return;
        }
        // The title is trimmed first, so a title of only spaces counts as empty.
        if (!(etTitle.getText().toString().trim().length() >= 0) || etTitle.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplication(), "标题不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!(etContent.getText().toString().trim().length() >= 0) || etContent.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplication(), "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        if (!Utils.checkFalseEmpty(tv_selector_area.getText().toString().trim())) {
            Toast.makeText(getApplication(), "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        try {
            json.put("tag", tvPingzhong.getText().toString().trim());
            // This check comes after "tag" is added, but the return drops the whole JSON, so
            // nothing is sent.
            if(index1==-1){
                ToastUtil.makeText(getApplication(), "请选择品种标签");
                return;
            }
            json.put("area", tv_selector_area.getText().toString().trim());
            json.put("areaCode", areaCode);
            // Only the trimmed length is checked here. For example, a 10-character number is
            // rejected and any 11 characters pass.
            if(tvPhone.getText().toString().trim().length()!=11){
                ToastUtil.makeText(getApplication(), "手机号码格式不正确");
                return;
            }else {
                json.put("phone", tvPhone.getText().toString().trim());
            }
            // Starting at 1 skips the placeholder, and each URL gets a trailing comma. Two photos
            // a and b give "a,b,", and no photos give "".
            String p = "";
            for (int i = 1; i < nameTEexts1.size(); i++) {
                p = p + nameTEexts1.get(i).getName() + ",";
            }
            json.put("picture", p);
            json.put("detailedAddress", et_detailInfo.getText().toString().trim());
            // Needs index1 to be a valid position in the current child tag list. A new variety
            // choice in onActivityResult replaces that list and resets index1.
            json.put("childTagId", tagsByForumNameEntiy.getChildTagVos().get(index1).getId());
            json.put("content", etContent.getText().toString().trim());
            json.put("forumName", name);
            // Sending the existing post id as pId ties this save to the loaded post.
            json.put("pId", id);
            json.put("title", etTitle.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("Release", ">>>>" + json.toString());
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody _param = RequestBody.create(mediaType, String.valueOf(json));
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/save?TokenID=" + Utils.getTokenId())
                .post(_param)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    if (status.equals("1")) {
                        // The returned int is passed as "id" to the success screen, and then this
                        // screen closes.
                        int data = jsonObject.getInt("data");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getApplication(), SupplySuccess.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("id", data);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                                // The toast uses the application context, so it still shows after
                                // finish.
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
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
     * Shows a bottom sheet with two photo sources: camera and multi-pick gallery. Results come
     * back through onActivityResult for the camera and through a callback for the gallery.
     */
    private void showDataBottomDialog() {
        //创建dialog
        Dialog dialog = new Dialog(this);
        // 获取Dialog布局
        View view = View.inflate(this, R.layout.upload_dialog, null);
        //设置Dialog布局
        dialog.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera opens only when both camera and storage write are granted. Otherwise
                // this tap only requests them with code 1 and leaves the sheet open for another
                // tap.
                if ((ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PICK);
                    dialog.dismiss();
                } else {
                    ActivityCompat.requestPermissions(EditSupplyActivity.this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }

            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each gallery round allows at most 3 photos. Each path is uploaded as-is, without
                // the BitmapUtils compression used for request 13. The ten-photo limit is checked
                // for each upload in getUrl.
                new PhotoPickConfig.Builder(EditSupplyActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(3)
                        .showCamera(false)
                        .setOriginalPicture(true)
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean result) {
                                for (int i = 0; i<result.getPhotoLists().size();i++){
                                    String s= result.getPhotoLists().get(i);
                                    File file=new File(s);
                                    getUrl(file);
                                }
                                Log.e("MainActivity", "result = " + result.getPhotoLists().size());
                            }
                        }).build();
                // The sheet is dismissed as soon as the picker is started, before any photo comes
                // back.
                dialog.dismiss();
            }
        });

        //获取Dialog窗体
        Window dialogWindow = dialog.getWindow();
        //设置窗体大小
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    /**
     * Rebuilds the photo grid adapter over nameTEexts1. An entry named "1" shows the add icon with
     * no delete button. Every other entry loads its URL and shows a delete button.
     */
    private void setPic() {
        myAdapter1 = new MyAdapter<NameTEext>(nameTEexts1, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                if (nameTEexts1.get(holder.getItemPosition()).getName().equals("1")) {
                    holder.setImageResource(R.id.img_pic, R.mipmap.add_re);
                    holder.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, obj.getName());
                    holder.setVisibility(R.id.img_shan, View.VISIBLE);
                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes the entry at the holder's position from the shared list,
                            // then redraws. That list is also what sumbitSupply joins.
                            nameTEexts1.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        myGridView1.setAdapter(myAdapter1);
        // A tap on any cell, the placeholder or a photo, opens the photo source sheet.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog();
            }
        });

    }
    /**
     * Builds the child-tag grid over the current tag entity's list. index1 decides which item is
     * highlighted.
     */
    private void setTags(){
        tagAdapter=new MyAdapter<TagsByForumNameEntiy.ChildTagVosBean>((ArrayList<TagsByForumNameEntiy.ChildTagVosBean>)
                tagsByForumNameEntiy.getChildTagVos(), R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, TagsByForumNameEntiy.ChildTagVosBean obj) {
                holder.setText(R.id.bt_name, obj.getName());
                if (index1 == holder.getItemPosition()) {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                } else {
                    holder.setBackGround(R.id.bt_name, R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));
                }
            }
        };
        gridTags.setAdapter(tagAdapter);
        gridTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a tag only records its position, which sumbitSupply uses to look up
                // childTagId.
                index1=position;
                tagAdapter.notifyDataSetChanged();

            }
        });
    }
}
