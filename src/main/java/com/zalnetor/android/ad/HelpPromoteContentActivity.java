/*
 * Screen for paying to promote one supply or demand listing: it shows the listing, lets the user
 * pick or type an amount, attach up to three cropped pictures and pay by one of three methods. The
 * "promote" extra sets the mode: 0 reads the listing from the serialized "id" extra, and any other
 * value loads an existing promotion from the server, which can also be deleted here. nameTEexts1
 * backs the picture grid, with an add-picture tile at index 0 followed by uploaded picture URLs; a
 * picture goes from camera or album through crop() and onActivityResult to getUrl, which uploads
 * it and appends the returned URL. money and index are shared between the amount grid, the custom
 * amount field and getSet, which re-prices and rebuilds the grid after each change. Paying runs
 * payDialog, then orderConfir, which hands off to WeChat, to Alipay through mHandler, or completes
 * a balance payment directly.
 */
package com.zalnetor.android.ad;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.credit.CreditNotes;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.PayResult;
import com.zalnetor.android.pojo.PromoteEntiy;
import com.zalnetor.android.pojo.Supply1;
import com.zalnetor.android.util.BitmapUtils;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhihu.matisse.Matisse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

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
 * Implements TextWatcher so that afterTextChanged can re-price the order as the user types a
 * custom amount into etNumber; the watcher is attached as the last step of onCreate, after the
 * first getSet request has been sent.
 */
public class HelpPromoteContentActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them before setContentView and bind have run.
     */
    @BindView(R.id.bt_tui)
    TextView btTui;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.ly_bottom)
    LinearLayout lyBottom;
    @BindView(R.id.ly_enter)
    LinearLayout lyEnter;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.myGridView1)
    MyGridView myGridView1;
    @BindView(R.id.myGridView2)
    MyGridView myGridView2;
    /**
     * Adapter for the amount grid (myGridView2); setList replaces it on every call, so
     * afterTextChanged redraws whichever adapter the latest getSet response built.
     */
    private MyAdapter myAdapter;
    /**
     * Position of the highlighted amount in myGridView2; -1 means no cell is highlighted, which is
     * the state after a custom amount is typed.
     */
    private int index=-1;
    /**
     * Listing passed in the "id" extra; it is dereferenced only when promoteId is 0.
     */
    private Supply1 supply=new Supply1();
    /**
     * Picture list backing myGridView1. Index 0 is the add-picture tile (type 1, name "1") added
     * in onCreate; later entries are type 2 with a picture URL as name, so the number of real
     * pictures is size() - 1.
     */
    private ArrayList<NameTEext> nameTEexts1 = new ArrayList<>();
    private ArrayList<NameTEext> nameTEexts = new ArrayList<>();
    /**
     * Pricing from the latest getSet response: browse estimate, estimated delivery time and the
     * preset price list.
     */
    private PromoteEntiy promoteEntiy = new PromoteEntiy();
    /**
     * Amount as a string, sent to getSet and to orderConfir; it starts at 10 so the first getSet
     * call in onCreate prices a default amount.
     */
    private String money="10";
    /**
     * 0 means the screen promotes a new listing taken from supply; any other value is the id of an
     * existing promotion, loaded by getDetail and removed by delete.
     */
    private int promoteId = 0;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.et_number)
    EditText etNumber;
    private MyAdapter myAdapter1;
    /**
     * Existing promotion loaded by getDetail; orderConfir takes the supplyDemandId from it
     * whenever promoteId is not 0.
     */
    private HelpPromoteEntiy helpPromoteEntiy=new HelpPromoteEntiy();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_promote_content);
        ButterKnife.bind(this);
        // supply is dereferenced only under promoteId == 0, both in the branch below and in
        // orderConfir.
        supply = (Supply1) getIntent().getSerializableExtra("id");
        promoteId = getIntent().getIntExtra("promote",0);

        // The add-picture tile is added first, before getDetail can append server pictures, so it
        // sits at index 0 where setPic, the pay check and orderConfir expect it.
        nameTEexts1.add(new NameTEext(1, "1"));

        if (promoteId==0){
            //产品
            if (supply.getpPhoto()!=null&&!supply.getpPhoto().isEmpty()){

                // The image view is only made visible when the listing has at least one photo, and
                // only the first photo is shown.
                imgPic.setVisibility(View.VISIBLE);

                    Utils.setImgUrl(getApplication(), supply.getpPhoto().get(0), imgPic);


            }

            tvTitle.setText(supply.getpTitle());

            tvContent.setText(supply.getpContent());

        }else {
            //推广
            getDetail();
        }

        // Draws the grid at once with just the add-picture tile; in promotion mode getDetail calls
        // setPic again once the server pictures arrive.
        setPic();

        // Prices the default amount of 10 and, from the response, builds the amount grid.
        getSet();

        etNumber.addTextChangedListener(this);
    }

    /**
     * Loads an existing promotion by promoteId. On status 1 it parses data into helpPromoteEntiy,
     * then on the UI thread shows the first photo, title and content, reveals the delete button
     * and appends each comma-separated picture URL after the tile. For example pictures
     * "a.jpg,b.jpg" gives the list tile, a.jpg, b.jpg. Any other status leaves the screen as
     * onCreate drew it.
     */
    private void getDetail() {
        OkHttpUtils.get().url(UrlConstants.Promoteinfo)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", promoteId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // @SneakyThrows lets the checked JSONException from parsing escape this callback
            // without being declared.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status")==1){
                    helpPromoteEntiy = JSON.parseObject(jsonObject.getJSONObject("data").toString(), HelpPromoteEntiy.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (helpPromoteEntiy.getPPhotoArr()!=null&&!helpPromoteEntiy.getPPhotoArr().isEmpty()){
                                imgPic.setVisibility(View.VISIBLE);

                                Utils.setImgUrl(getApplication(), helpPromoteEntiy.getPPhotoArr().get(0), imgPic);

                            }

                            tvTitle.setText(helpPromoteEntiy.getTitle());

                            // The delete action is shown only in promotion mode, the only case
                            // with a promotion id that delete can send.
                            tvDelete.setVisibility(View.VISIBLE);

                            tvContent.setText(helpPromoteEntiy.getContent());

                            if (Utils.checkFalseEmpty(helpPromoteEntiy.getPictures())){

                                String[] split = helpPromoteEntiy.getPictures().split(",");

                                for (int i = 0; i < split.length; i++) {
                                    nameTEexts1.add(new NameTEext(2, split[i]));
                                }
                            }

                            setPic();

                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a centred, full-width confirmation dialog that reuses the close-supply layout with its
     * message text replaced; confirming calls delete and dismisses, cancelling only dismisses.
     */
    private void deleteDialog() {
        Dialog dialog = new Dialog( this);

        View view=View.inflate(this, R.layout.colse_supply, null);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_sumbit = view.findViewById(R.id.tv_sumbit);

        tv_sumbit.setText("是否删除该条推广？");

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Zero padding and a transparent decor background let the inflated layout's own shape fill
        // the window width.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Posts a delete for the current promoteId. The server's message is toasted on either outcome;
     * only status 1 also finishes the screen. Both toasts and finish are posted to the UI thread.
     */
    private void delete() {
        OkHttpUtils.post().url(UrlConstants.PromoteDelete)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("id", promoteId + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                String message = jsonObject.getString("message");
                if (jsonObject.getInt("status")==1){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(),message);
                            finish();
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
            }
        });
    }

    /**
     * Builds the amount grid from the preset prices, which getSet has already ended with a
     * zero-price entry. Price 0 is labelled as the custom option; the cell at index gets the
     * selected background and white text, every other cell the unselected style and grey text.
     */
    private void setList(final List<PromoteEntiy.DefaultPriceBean> defaultPrice) {

        myAdapter = new MyAdapter<PromoteEntiy.DefaultPriceBean>((ArrayList<PromoteEntiy.DefaultPriceBean>) defaultPrice,R.layout.release_list) {
            @Override
            public void bindView(ViewHolder holder, PromoteEntiy.DefaultPriceBean item) {

                if (item.getPrice()==0){
                    holder.setText(R.id.bt_name,"自定义");
                }else {
                    holder.setText(R.id.bt_name,item.getPrice()+"");
                }
                if (index == holder.getItemPosition()){

                    holder.setBackGround(R.id.bt_name,R.drawable.releae_in);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FFFFFFFF"));
                }else {
                    holder.setBackGround(R.id.bt_name,R.drawable.releae_no);
                    holder.setTextColor(R.id.bt_name, Color.parseColor("#FF999999"));

                }
            }
        };

        myGridView2.setAdapter(myAdapter);

        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a preset sets money to its price and re-prices through getSet, whose
                // response rebuilds this grid and this listener. Picking the custom entry sets
                // money to "0" and only shows etNumber; pricing then waits for afterTextChanged.
                index=position;

                money=defaultPrice.get(index).getPrice()+"";

                if (defaultPrice.get(index).getPrice()==0){
                    etNumber.setVisibility(View.VISIBLE);
                }else {
                    etNumber.setVisibility(View.GONE);

                    // Clearing the custom field drops any amount typed earlier so it cannot
                    // replace the preset just chosen.
                    etNumber.setText("");

                    getSet();
                }

                // Redraws the cells so the highlight follows index; on the preset path the getSet
                // response later replaces this adapter.
                myAdapter.notifyDataSetChanged();

            }
        });

    }



    /**
     * Routes the injected clicks: back finishes, delete asks for confirmation, bt_tui does
     * nothing, pay validates first, and the agreement link opens CreditNotes with its title in the
     * "name" extra.
     */
    @OnClick({R.id.ly_enter, R.id.tv_delete, R.id.tv_play,R.id.tv_xieyi, R.id.bt_tui})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ly_enter:
                finish();
                break;
            case R.id.tv_delete:
                deleteDialog();
                break;
            case R.id.bt_tui:
                break;
            case R.id.tv_play:
                // Pay needs an amount and at least one real picture; size() <= 1 means only the
                // add-picture tile is in the list.
                if (!Utils.checkFalseEmpty(money)){
                    ToastUtil.makeText(getApplication(),"帮推广金额不能为空");
                    return;
                }
                if (nameTEexts1.size()<=1){
                    ToastUtil.makeText(getApplication(),"图片不能为空");
                    return;
                }
                payDialog();
                break;
            case R.id.tv_xieyi:

                intent.setClass(getApplication(), CreditNotes.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", "推广服务协议");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Rebuilds the picture grid adapter over nameTEexts1. The entry named "1" shows the add icon
     * with no delete button; any other entry loads its URL into the cell and gets a delete button
     * that removes it and redraws. A click on any cell, tile or picture, opens the camera/album
     * chooser.
     */
    private void setPic() {

        myAdapter1 = new MyAdapter<NameTEext>(nameTEexts1,R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder, NameTEext item) {

                if (nameTEexts1.get(holder.getItemPosition()).getName().equals("1")) {

                    holder.setImageResource(R.id.img_pic, R.mipmap.icon_picture);
                    holder.setVisibility(R.id.img_shan,View.GONE);

                } else {


                    holder.setImageGlidURl(R.id.img_pic, item.getName());

                    holder.setVisibility(R.id.img_shan,View.VISIBLE);

                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removal is by the holder's position, so it deletes the tapped
                            // picture from the shared list that orderConfir later joins into the
                            // order.
                            nameTEexts1.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });



                }

            }
        };





        myGridView1.setAdapter(myAdapter1);




        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog();
            }
        });

    }

    /**
     * 选择上传本地相册或者是照相
     */
    private void showDataBottomDialog() {
        // Bottom sheet offering camera or album. The camera path starts the capture with request
        // code 1 only when camera and storage permission are both held; otherwise it just asks for
        // them, and since this class has no permission-result handler the user must tap the camera
        // option again afterwards.
        final Dialog bottomDialog = new Dialog(this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.upload_dialog, null);
        bottomDialog.setContentView(contentView);
        TextView photo = (TextView) contentView.findViewById(R.id.paizhao);
        TextView album = (TextView) contentView.findViewById(R.id.xiangce);

        // 相机
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(camera, 1);
                    bottomDialog.dismiss();
                } else {

                    ActivityCompat.requestPermissions(HelpPromoteContentActivity.this,
                            new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                }


            }
        });

        // 图库
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Album path: the picker allows one picture, and its callback compresses each
                // result with BitmapUtils, wraps the file in a FileProvider URI as mImageUri and
                // starts crop, so each picked photo leads to one crop.
                new PhotoPickConfig
                        .Builder(HelpPromoteContentActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(1 )
                        .showCamera(false)
                        .setOriginalPicture(true)
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback(){
                            @Override
                            public void onResult(PhotoResultBean result) {


                                for (int i = 0; i < result.getPhotoLists().size(); i++) {

                                    File file2 = new File(BitmapUtils.compressImageUpload(result.getPhotoLists().
                                            get(i)));

                                    // This authority is written out in full, while crop and
                                    // onActivityResult build it from getPackageName(); each must
                                    // match the FileProvider declared for the app or getUriForFile
                                    // throws.
                                    mImageUri = FileProvider.getUriForFile(
                                            HelpPromoteContentActivity.this, "com.zalnetor.android.fileprovider", file2);

                                    crop();

                                }

                                Log.e("MainActivity","result = "+result.getPhotoLists().size() );
                            }
                        })
                        .build();


                // Dismissed right after the picker configuration is built; the picked photo comes
                // back later through the callback above.
                bottomDialog.dismiss();

            }
        });


        // Bottom gravity, full width and a transparent background make the dialog sit as a sheet
        // along the screen's lower edge.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0,0,0,0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        bottomDialog.show();
    }

    /**
     * Crop input: set by the camera result, the album picker callback or the Matisse result, and
     * read by crop() as the image to crop.
     */
    private Uri mImageUri;
    /**
     * Crop output: the temp file URI set in crop() and read back when request 1520 returns.
     */
    private Uri mSmallUri;
    /**
     * 创建裁剪输出的临时图片文件
     */


    private File createImageFile() {
        // 创建图片文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_ plus the current time in yyyyMMdd_HHmmss; createTempFile then adds a
        // unique suffix and the .jpg extension.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external pictures directory, which the app can write without extra storage
        // permission on current Android versions.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            // On IOException the method returns null, and crop() treats null as a reason to stop
            // without launching anything.
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


    private void crop() {

        File imageFile = createImageFile();
        if (imageFile == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            mSmallUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".fileprovider",
                    imageFile);


        } else {
            mSmallUri = Uri.fromFile(imageFile);
        }
        // 裁剪图片意图

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(mImageUri, "image/*");
        // 开启裁剪：打开的Intent所显示的View可裁剪
        intent.putExtra("crop", "true");
        // 裁剪宽高的比例
        intent.putExtra("aspectX", 710);
        // Aspect 710:390 with an output of 710 by 390 pixels fixes the crop to that wide shape;
        // "scale" false keeps the image from being stretched to fill it.
        intent.putExtra("aspectY", 390);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 710);
        intent.putExtra("outputY", 390);
        intent.putExtra("scale", false);
        // 不需要额外输出
        intent.putExtra("return-data", false);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setFlags replaces earlier flags, so the intent ends up carrying both the read and the
        // write grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSmallUri);
        // 输出的图片格式
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // 授权所有可处理裁剪的应用读写输出文件
        List<ResolveInfo> resInfoList = getApplication().getPackageManager().
                queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // A FileProvider URI needs an explicit grant for each app that might handle the crop, so
        // read and write access to mSmallUri is granted to every package that resolves this
        // intent.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getApplication().grantUriPermission(packageName, mSmallUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // 以回调的方式开启Intent，在下面的onActivityResult方法中进行数据的获取

        startActivityForResult(intent, 1520);

    }


    /**
     * 上传
     *
     * @param file
     */
    private void getUrl(File file) {
        // Uploads one picture as multipart form data with the token, through OkHttp. On status "1"
        // the returned URL is appended to nameTEexts1 on the UI thread; if that leaves more than
        // four entries, meaning more than three pictures beside the tile, the new entry is removed
        // again and a limit toast is shown. Other statuses toast the server message; network and
        // JSON errors are only printed.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", Utils.getTokenId())
                .addFormDataPart("file", file.toString(),
                        RequestBody.create(MEDIA_TYPE_PNG, file))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp's enqueue runs this callback off the main thread, which is why every UI
                // change below is posted through runOnUiThread; the body can be read only once, so
                // it is kept in result.
                String result = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    final String data = jsonObject.getString("data");

                    if (status.equals("1")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //删除剪切后的缓存图片
                                BitmapUtils.deleteCacheFile();
                                //添加图片
                                nameTEexts1.add(new NameTEext(2, data));
                                // Example: tile plus three pictures is size 4; a fourth upload
                                // makes 5, passes 5 > 4 and is removed, leaving 4. setPic runs
                                // only when the picture is kept.
                                if (nameTEexts1.size() > 4) {
                                    nameTEexts1.remove(nameTEexts1.size() - 1);
                                    Toast.makeText(getApplication(), "最多3张照片", Toast.LENGTH_SHORT).show();
                                } else {
                                    setPic();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(HelpPromoteContentActivity.this, message, Toast.LENGTH_SHORT).show();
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
     * Dispatches results by code: 1 is a camera shot, 13 a Matisse album pick, 1520 a finished
     * crop; separately, a result with resultCode 2 opens HelpPromoteActivity and closes this
     * screen. The branches are independent ifs, so one result can match more than one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // A camera capture started without EXTRA_OUTPUT returns only a small thumbnail bitmap
            // in the "data" extra, and that thumbnail is what gets saved and cropped.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");

            File saveImage1 = Utils.saveImage1(bitmap);
            if (saveImage1 == null) {
                ToastUtil.makeText(getApplication(), "图片保存失败");
                return;
            }

            // Same rule as in crop(): on N and above the crop app can only read this file through
            // a FileProvider URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mImageUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".fileprovider",
                        saveImage1);

            } else {
                mImageUri = Uri.fromFile(saveImage1);
            }
            crop();
        }
        //开启相册的回调
        if (requestCode == 13 && resultCode == RESULT_OK) {

            // Each selected path is compressed and its URI stored in mImageUri, so after the loop
            // mImageUri holds the last one; this branch does not call crop().
            List<String> mSelected = Matisse.obtainPathResult(data);
            for (int i = 0; i < mSelected.size(); i++) {

                File file2 = new File(BitmapUtils.compressImageUpload(mSelected.get(i)));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mImageUri = FileProvider.getUriForFile(getApplication(), getPackageName() + ".fileprovider",
                            file2);
                } else {
                    mImageUri = Uri.fromFile(file2);
                }

            }

        }

        // resultCode 2 is tested for any request code.
        if (resultCode == 2) {

            Intent intent = new Intent();
            intent.setClass(getApplication(), HelpPromoteActivity.class);
            startActivity(intent);
            finish();

        }

        // The crop app reports back under 1520; only a non-null data intent counts as finished,
        // and the image is then read from mSmallUri rather than from the intent.
        if (requestCode == 1520) {
            //裁剪图片的回调

            Log.e("有没有",mSmallUri.toString());

            if (data != null) {

                //获取裁剪后的图片

                Bitmap bit = PhotoUtils.getBitmapFromUri(mSmallUri, this);

                try {

                    // The cropped bitmap is saved under a time-stamped name before upload; an
                    // IOException while saving stops the chain with nothing uploaded.
                    File file = Utils.saveFile(bit, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));

                    //上传文件

                    getUrl(file);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }


    }

    /**
     * Asks the server to price money. On status 1 it stores the result, shows the browse estimate
     * with a plus sign, the pay button label with money and the estimated start date, then appends
     * a price-0 entry so the grid ends with the custom option, and rebuilds the amount grid. Any
     * other status changes nothing.
     */
    private void getSet() {
        OkHttpUtils.get().url(UrlConstants.GetSet).addParams("TokenID", Utils.getTokenId())
                .addParams("money", money + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1) {
                    promoteEntiy = JSON.parseObject(jsonObject.getJSONObject("data").toString(), PromoteEntiy.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            tv_number.setText(promoteEntiy.getBrowseNumber() + "+");

                            // The button label shows the local money value, not a figure from the
                            // response.
                            tvPlay.setText("立即支付：" + money + "元");

                            tv_time.setText("预计" + Utils.stampToDate2(promoteEntiy.getEstimatedDeliveryTime()) + "开始投放");

                            PromoteEntiy.DefaultPriceBean defaultPriceBean=new PromoteEntiy.DefaultPriceBean();

                            defaultPriceBean.setPrice(0);

                            // Adding at size() appends; because promoteEntiy is parsed afresh on
                            // each response, each rebuilt list has a single custom entry.
                            promoteEntiy.getDefaultPrice().add(promoteEntiy.getDefaultPrice().size(),defaultPriceBean);

                            setList(promoteEntiy.getDefaultPrice());

                        }
                    });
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

    /**
     * Runs for every edit of etNumber, including setText("") from the preset path. When the
     * trimmed text passes Utils.checkFalseEmpty it becomes money, index -1 clears the highlight
     * and getSet re-prices, so each keystroke can send its own request: typing 25 can price 2 and
     * then 25.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (Utils.checkFalseEmpty(etNumber.getText().toString().trim())){
            money=etNumber.getText().toString().trim();

            index=-1;

            myAdapter.notifyDataSetChanged();

            getSet();
            
        }



    }


    /**
     * Bottom sheet with WeChat, Alipay and balance options plus cancel. While it shows, it fetches
     * the user config to fill in the remaining balance; that text is posted to the UI thread, and
     * on failure the label stays as laid out. Each option calls orderConfir with type "1", "2" or
     * "3" and then dismisses.
     */
    private void payDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.MyDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.zhifu_dialog, null);
        bottomDialog.setContentView(contentView);
        LinearLayout weixi = (LinearLayout) contentView.findViewById(R.id.ly_weixi);
        LinearLayout tv_ly_zhifu = (LinearLayout) contentView.findViewById(R.id.tv_ly_zhifu);
        LinearLayout ly_yuer = (LinearLayout) contentView.findViewById(R.id.ly_yuer);

        TextView tv_balance = (TextView) contentView.findViewById(R.id.tv_balance);

        Button bt_cancel = (Button) contentView.findViewById(R.id.bt_cancel);


        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);


        OkHttpClient okHttpClient = new OkHttpClient();
        // The token goes straight into the query string of the user config endpoint.
        String url = Data.getInstance().getUrl() + "/api/v2/user/userConfig?TokenID=" + Utils.getTokenId();
        final Request request = new Request.Builder().get().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // A missing data or balance field throws JSONException, which is only printed,
                    // leaving the balance label unchanged.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                    final String balance = jsonObject1.getString("balance");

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


        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // 微信支付
        weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pay type codes sent to the server: "1" here, "2" for Alipay and "3" for balance
                // below; orderConfir branches on the same codes.
                orderConfir("1");


                bottomDialog.dismiss();
            }
        });

        // 支付宝支付
        tv_ly_zhifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir("2");

                bottomDialog.dismiss();

            }
        });

        ly_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderConfir("3");

                bottomDialog.dismiss();
            }
        });


        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.show();


    }

    /**
     * Places the promotion order, then completes payment by type. Pictures are joined from index 1
     * on, skipping the add-picture tile, each followed by a comma: tile, a.jpg, b.jpg gives
     * "a.jpg,b.jpg,". The listing id comes from supply when promoteId is 0 and from
     * helpPromoteEntiy otherwise.
     */
    private void orderConfir(final String payType) {


        String pic=  "";

        for (int i = 1; i < nameTEexts1.size(); i++) {

            pic=pic+nameTEexts1.get(i).getName()+",";

        }


        OkHttpUtils.post().url(UrlConstants.PromotePlay)
                .addParams("TokenID", Utils.getTokenId())
                .addParams("payType", payType)
                .addParams("money", money)
                .addParams("supplyDemandId", (promoteId==0 ? supply.getpId() : helpPromoteEntiy.getSupplyDemandId())+"")
                .addParams("pictures", pic)
                .build().execute(new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {

                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                final String message = jsonObject.getString("message");
                // Only status "1" goes on to payment; any other status shows the server message.
                if (status.equals("1")) {

                    if (payType.equals("1")) {

                        // WeChat: the data object carries the signed prepay fields, copied one by
                        // one into a PayReq and sent through the SDK registered with Data.api; the
                        // payment outcome is not handled in this class.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        IWXAPI wxapi = WXAPIFactory.createWXAPI(getApplication(), Data.api);
                        wxapi.registerApp(Data.api);
                        PayReq request = new PayReq();
                        request.appId = jsonObject1.getString("appid"); //appid
                        request.partnerId = jsonObject1.getString("partnerid");//商户号
                        request.prepayId = jsonObject1.getString("prepayid");//预支付id
                        request.nonceStr = jsonObject1.getString("noncestr");//随机字符串
                        request.timeStamp = jsonObject1.getString("timestamp");//时间戳
                        request.packageValue = jsonObject1.getString("package");
                        request.sign = jsonObject1.getString("sign");//签名
                        wxapi.sendReq(request);

                        Data.isGoodsPay = 88;

                    } else if (payType.equals("2")) {
                        // Alipay: data is the order string, and payment is skipped when it is
                        // absent, which getString reports as the text "null" for a JSON null.
                        final String data1 = jsonObject.getString("data");
                        if (data1 != null && !data1.equals("null")) {

                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and hands the result map to mHandler tagged SDK_PAY_FLAG for
                            // handling on the main thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(HelpPromoteContentActivity.this);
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


                        }


                    } else if (payType.equals("3")) {

                        // Balance payment needs no SDK step: status 1 counts as paid, so the
                        // screen opens HelpPromoteActivity, finishes and toasts success.
                        Intent intent1 = new Intent();
                        intent1.setClass(getApplication(), HelpPromoteActivity.class);
                        startActivity(intent1);
                        finish();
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
            }
        });

    }


    /**
     * What code tagging the Alipay result message that mHandler looks for.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * Created as a field, so the no-argument Handler binds to the looper of the thread creating
     * the activity, the main thread, which lets handleMessage start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // On success the screen opens HelpPromoteActivity and finishes; any other
                    // status only shows a failure toast and leaves this screen open.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent();
                        intent.setClass(getApplication(), HelpPromoteActivity.class);
                        startActivity(intent);
                        finish();

                        Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getApplication(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;

                }
                default:
                    break;
            }
        }
    };
}
