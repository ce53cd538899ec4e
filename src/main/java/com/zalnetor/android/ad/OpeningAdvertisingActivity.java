/*
 * Lets the user pick an opening-screen ad image, upload it, and then preview it or pass it on to
 * the next step. Tapping the placeholder or the current image opens a bottom dialog with two
 * routes. The camera route returns on request 1 with a bitmap. The gallery route compresses the
 * pick and sends it through the system crop action, which returns on request 1520. Either way
 * onActivityResult saves the bitmap to a file, shows it, and calls getUrl, which uploads it in the
 * background and stores the returned URL in picture. Preview and submit read picture, and a result
 * code of 17 from a later screen closes this one with the same code.
 */
package com.zalnetor.android.ad;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.util.BitmapUtils;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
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

/**
 * 文件描述：    开屏广告
 */
public class OpeningAdvertisingActivity extends AppCompatActivity {


    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_yulang)
    TextView tvYulang;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.img_pic)
    ImageView imgPic;
    @BindView(R.id.ly_submit)
    LinearLayout lySubmit;
    private BoxDialog boxDialog;
    /**
     * FileProvider content URI of the compressed gallery image; set just before crop(), which uses
     * it as the crop input.
     */
    private Uri mImageUri;
    /**
     * Destination the crop app writes to; created in crop() and read back when request 1520
     * returns.
     */
    private Uri mSmallUri;
    /**
     * Read from the "ohter" extra, default false; when true, submit forwards "ohter"=true to the
     * next screen as well.
     */
    private boolean ohter;
    /**
     * Read from the "id" extra, 0 when absent; always forwarded on submit.
     */
    private int id;
    /**
     * Server URL of the chosen image. It starts from the "castScreenPicture" extra and is replaced
     * only by a successful upload. Submit and preview proceed only when
     * Utils.checkFalseEmpty(picture) is true.
     */
    private String picture;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_advertising);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
        ohter = getIntent().getBooleanExtra("ohter", false);
        id = getIntent().getIntExtra("id", 0);
        picture = getIntent().getStringExtra("castScreenPicture");
        // An existing image URL passed in is shown in place of the add placeholder and its hint
        // text, matching the state after a fresh pick.
        if (picture != null) {
            new GlideImageLoader().displayImage(getApplication(), picture, imgPic);
            imgPic.setVisibility(View.VISIBLE);
            imgAdd.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        }
    }

    private void getPictureSize(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        int picHeight = bitmap.getHeight();
        int picWidth = bitmap.getWidth();
        Log.e("TAG", "通过bitmap获取到的图片大小" + "width: " + picWidth + " height: " + picHeight);
        // 只读边不读内容
        newOpts.inJustDecodeBounds = true;

        if (BitmapFactory.decodeFile(srcPath, newOpts) == null) {
            Log.e("TAG", "通过bitmap获取到的图片大小" + "width: " + picWidth + " height: " + picHeight);
        }
        int h = newOpts.outHeight;
        int w = newOpts.outWidth;
        Log.e("TAG", "通过Options获取到的图片大小" + "width:" + w + " height: " + h);

    }

    @OnClick({R.id.fanhui_goods, R.id.img_add, R.id.img_pic, R.id.ly_submit, R.id.tv_yulang})
    public void onViewClicked(View view) {
        // Built once before the switch; only the submit and preview cases fill and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.img_add:
                showDataBottomDialog();
                break;
            case R.id.img_pic:
                showDataBottomDialog();
                break;
            case R.id.ly_submit:
                intent.setClass(getApplication(), AddAdvertingContentActivity.class);
                // The two branches differ only in the "ohter" extra. Both refuse to continue, with
                // a toast, until an uploaded or passed-in picture exists.
                if (ohter) {
                    intent.putExtra("ohter", true);
                    intent.putExtra("id", id);
                    if (Utils.checkFalseEmpty(picture)) {
                        intent.putExtra("castScreenPicture", picture);
                    } else {
                        ToastUtil.makeText(getApplication(), "请选择照片");
                        return;
                    }
                    // Started for a result on request 1200; onActivityResult checks only the
                    // returned result code 17, not the request code.
                    startActivityForResult(intent, 1200);
                } else {
                    intent.putExtra("id", id);
                    if (Utils.checkFalseEmpty(picture)) {
                        intent.putExtra("castScreenPicture", picture);
                    } else {
                        ToastUtil.makeText(getApplication(), "请选择照片");
                        return;
                    }
                    startActivityForResult(intent, 1200);
                }
                break;
            case R.id.tv_yulang:
                // Preview needs the uploaded URL, not the local file, so a shown but not yet
                // uploaded image cannot be previewed.
                if (Utils.checkFalseEmpty(picture)) {
                    intent.setClass(getApplication(), PreviewAdActivity.class);
                    intent.putExtra("picture", picture);
                    startActivity(intent);
                } else {
                    ToastUtil.makeText(getApplication(), "请选择照片才能预览哦");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are separate ifs, not else-ifs, so every returning result is tested
        // against all of them. Request 1 is the camera capture launched without EXTRA_OUTPUT, so
        // the image arrives as the small bitmap in the "data" extra.
        if (requestCode == 1 && data != null) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            File file = com.zalnetor.android.util.Utils.saveImage1(bitmap);
            imgPic.setImageBitmap(bitmap);
            imgPic.setVisibility(View.VISIBLE);
            imgAdd.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
            getUrl(file);
        }
        // Matches on result code alone: whichever screen returns 17, this activity passes 17 to
        // its own caller and closes.
        if (resultCode == 17) {
            setResult(17);
            finish();
        }
        // Request 1520 is the crop. The cropped JPEG was written to mSmallUri, so the bitmap is
        // read back from that URI rather than from the returned intent.
        if (requestCode == 1520) {
            Log.e("有没有", mSmallUri.toString());
            if (data != null) {
                //如果没报错 ，获取bitmap
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(mSmallUri, this);
                File f = null;
                try {
                    // The file name is the current time in yyyyMMdd_HHmmss form. If saving throws
                    // IOException, the image is neither shown nor uploaded.
                    f = com.zalnetor.android.util.Utils.saveFile(bitmap, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
                    imgPic.setImageBitmap(bitmap);
                    imgPic.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                    tv_content.setVisibility(View.GONE);
                    getUrl(f);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the file as multipart form data with the TokenID field, always typed image/png, even
     * for JPEG crops. On status "1" the returned "data" string becomes "picture"; otherwise the
     * server message is toasted. Network and JSON failures are toasted as an upload failure, and
     * "picture" keeps its previous value.
     */
    private void getUrl(File file) {
        // A null file means saving the bitmap failed; the user is told and no request is made.
        if (file == null) {
            ToastUtil.makeText(getApplication(), "图片保存失败");
            return;
        }
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient okHttpClient = new OkHttpClient();
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", com.zalnetor.android.util.Utils.getTokenId())
                .addFormDataPart("file", file.toString(), RequestBody.create(MEDIA_TYPE_PNG, file)).build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(multipartBody)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread, so every toast and the write to
        // picture are posted back with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(), "图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is captured as a string before parsing.
                String responseBody = response.body().string();
                //把拿到的内容转成json
                try {
                    final JSONObject json = new JSONObject(responseBody);
                    //获取json内容里的status,message,data
                    String status = json.getString("status");
                    String message = json.getString("message");
                    final String data = json.getString("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "图片上传成功");
                                // Assigned on the UI thread, the same thread on which
                                // onViewClicked reads it for preview and submit.
                                picture = data;
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.makeText(getApplication(), "图片上传失败");
                        }
                    });
                }
            }
        });

    }

    /**
     * boxDialog is assigned at the end, before the dialog is shown and so before any of the three
     * listeners can run and dismiss it. Each call builds a new dialog.
     */
    private void showDataBottomDialog() {
        //加载弹出布局
        View view = LayoutInflater.from(this).inflate(R.layout.upload_dialog, null, false);
        //取到界面控件 设置点击事件
        TextView paizhao = view.findViewById(R.id.paizhao);
        TextView xiangce = view.findViewById(R.id.xiangce);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                if (ContextCompat.checkSelfPermission(getApplication(),
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent1, 1);
                    boxDialog.dismiss();
                } else {
                    //在需要权限的地方请求权限
                    ActivityCompat.requestPermissions(OpeningAdvertisingActivity.this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        //从相册选择
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Multi-pick mode capped at one photo, without the in-picker camera. The loop
                // therefore normally crops a single compressed file.
                new PhotoPickConfig.Builder(OpeningAdvertisingActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        .maxPickSize(1)
                        .showCamera(false)
                        .setOriginalPicture(true)
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean photoResultBean) {
                                for (int i = 0; i < photoResultBean.getPhotoLists().size(); i++) {

                                    File file = new File(BitmapUtils.compressImageUpload(photoResultBean.getPhotoLists().get(i)));
                                    // The authority string here is fixed, while crop() builds it
                                    // from the package name. Both must name the FileProvider the
                                    // app declares.
                                    mImageUri = FileProvider.getUriForFile(OpeningAdvertisingActivity.this, "com.zalnetor.android.fileprovider", file);
                                    crop();
                                }
                            }
                        }).build();
                // The picker runs asynchronously, so the dialog closes right away and the crop
                // starts later from the callback.
                boxDialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.BOTTOM);
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    /**
     * If createImageFile returns null, the crop is skipped silently and no image is set.
     */
    private void crop() {
        File file = com.zalnetor.android.util.Utils.createImageFile();
        if (file == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSmallUri = FileProvider.getUriForFile(getApplication(),
                    getPackageName() + ".fileprovider", file);
        } else {
            mSmallUri = Uri.fromFile(file);
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(mImageUri, "image/*");
        intent.putExtra("crop", "true");
// aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1080);
        intent.putExtra("aspectY", 1920);
// outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1920);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        // setFlags replaces the flags added above with the same read/write pair, so the effective
        // flags are unchanged.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSmallUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // Every app that can handle the crop action gets read and write access to the output URI,
        // since whichever one the user picks must write into it.
        List<ResolveInfo> resInfoList = getApplication().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            getApplication().grantUriPermission(packageName, mSmallUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // The result returns on request 1520, where mSmallUri is read back.
        startActivityForResult(intent, 1520);
    }
}
