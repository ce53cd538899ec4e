/*
 * Collects a seller's shop details and licence photos, then submits them as a join application.
 * The previous screen passes the chosen product categories and any known image URLs in the intent
 * extras, and onCreate shows them and wires the buttons. Tapping an upload button opens a bottom
 * dialog that starts the camera or the gallery under a pair of request codes. onActivityResult
 * turns the returned picture into a file, and getUrl uploads it and stores the returned URL in the
 * matching string field. joinApply later reads those fields and the text inputs, posts them as
 * JSON, and opens CreationComplete when the server reports success.
 */
package com.zalnetor.android.join;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.CompanyVerificationInfo;
import com.zalnetor.android.pojo.EntryinFormationEntiy;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryinFormation extends AppCompatActivity {
    /**
     * Submit button; its click handler is attached in bt_sucess() and only runs joinApply().
     */
    private Button bt_sucess;
    private ImageView return_all;
    private EditText tv_name;
    private EditText tv_shopIntroduce;
    private EditText tv_businessAddress;
    private Button bt_one;
    private Button bt_two;
    private Button bt_there;
    private Button bt_four;
    private Button bt_five;
    private Button bt_yin;
    /**
     * Preview views for the image slots; each is paired with one of the img* string fields below
     * and is refreshed from the upload response in getUrl.
     */
    private ImageView img_pesticide;
    private ImageView img_food;
    private ImageView img_kexuan;
    private ImageView img_yang;
    private ImageView img_zhong;
    private ImageView img_yin;
    private ImageView img_head;
    /**
     * Panels made visible in onCreate only when the matching image URL arrived through the intent;
     * otherwise they keep their layout default.
     */
    private LinearLayout ly_pesticide_show;
    private LinearLayout ly_food_show;
    private LinearLayout ly_kexuan_show;
    private LinearLayout ly_zhong_show;
    private LinearLayout ly_yang_show;
    private LinearLayout ly_yin;
    private MyGridView gridView;
    private MyAdapter myAdapter;
    private TextView tv_bianji;
    /**
     * Product categories received from the previous screen; the grid shows them through myAdapter
     * and onCreate joins their names into name.
     */
    private ArrayList<EntryinFormationEntiy> arrayList;
    private CompanyVerificationInfo companyVerificationInfo;
    /**
     * Comma-joined category names sent as sellProducts; it starts empty so the loop in onCreate
     * can append to it.
     */
    private String name="";
    private final Data application = new Data();
    /**
     * Base server address, read once when the activity object is built; both request paths are
     * appended to it.
     */
    private final String url = application.getUrl();
    /**
     * Remote image URLs, one per slot. They start from the intent extras (imgHead excepted, which
     * only an upload sets), are replaced by a successful upload and are sent as they are by
     * joinApply; null or empty means no image yet.
     */
    private String imgPesticide = null;
    private String imgFood = null;
    private String imgKexuan = null;
    private String imgHead = null;
    private String imgZhong = null;
    private String imgYang = null;
    private String imgYin = null;
    /**
     * Login token read from the loginToken preferences in onCreate; it is null when no token was
     * saved.
     */
    private String TokenID;
    /**
     * Order matters here: the list and URL extras are read before initData(), because the adapter
     * built there wraps arrayList, and initData() must run before the image branches, since it
     * assigns the views they touch. getExtras() must return a bundle, because it is read without a
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_entryin_formation);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
         TokenID = sharedPreferences.getString("TokenID", null);
        Bundle bundle = getIntent().getExtras();
        arrayList = new ArrayList<>();
        arrayList = bundle.getParcelableArrayList("list");
        imgPesticide = bundle.getString("imgPesticide");
        imgFood = bundle.getString("imgFood");
        imgKexuan = bundle.getString("imgKexuan");
        imgZhong = bundle.getString("imgZhong");
        imgYang = bundle.getString("imgYang");
        imgYin = bundle.getString("imgYin");

        System.out.println("\u5462o1\u989d\u5e74\u8d39\u590d\u57a6 "+Data.type);

        initData();

        // Each slot falls back to the placeholder picture when no URL was passed; otherwise it
        // reveals its panel and loads the remote image.
        if (imgPesticide == null || imgPesticide.isEmpty()) {
            img_pesticide.setImageResource(R.mipmap.picture_bk);
        } else {
            ly_pesticide_show.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgPesticide,img_pesticide);
        }
        if (imgFood == null || imgFood.isEmpty()) {
            img_food.setImageResource(R.mipmap.picture_bk);
        } else {
            ly_food_show.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgFood,img_food);
        }
        if (imgZhong == null || imgZhong.isEmpty()) {
            img_zhong.setImageResource(R.mipmap.picture_bk);
        } else {
            ly_zhong_show.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgZhong,img_zhong);
        }
        if (imgYang == null || imgYang.isEmpty()) {
            img_yang.setImageResource(R.mipmap.picture_bk);
        } else {
            ly_yang_show.setVisibility(View.VISIBLE);
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgYang,img_yang);
        }
        // Unlike the four slots above, these two only load the image and change no panel
        // visibility.
        if (imgKexuan == null || imgKexuan.isEmpty()) {
            img_kexuan.setImageResource(R.mipmap.picture_bk);
        } else {
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgKexuan,img_kexuan);
        }
        if (imgYin == null || imgYin.isEmpty()) {
            img_yin.setImageResource(R.mipmap.picture_bk);
        } else {
            new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),imgYin,img_yin);
        }

        /*
         *个人类型隐藏营业要求
         * */
        if (Data.type.equals("个人")) {
            // Data.type must be non-null when this runs, because equals is called on it; the same
            // value is sent as group in joinApply.
            ly_yin.setVisibility(View.GONE);
        }

        // Builds the sellProducts text with a trailing comma, e.g. entries named A and B give
        // "A,B,"; an empty list leaves name as "".
        for (int i=0;i<arrayList.size();i++) {
            name=name+arrayList.get(i).getName()+",";
        }

        // Listeners are attached last, after initData() has found every view they use.
        returnAfter();
        returnChoose();
        chooseImg();
        bt_sucess();
    }
    /*
     *商家入驻
     * */
    private void bt_sucess(){
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinApply();
            }
        });


    }

    private void initData(){
        // Looks up every view; it must run before any listener setup or image loading touches
        // these fields.
        bt_sucess= findViewById(R.id.bt_sucess);
        bt_one=findViewById(R.id.bt_one);
        bt_two=findViewById(R.id.bt_two);
        bt_there=findViewById(R.id.bt_there);
        img_pesticide=findViewById(R.id.img_pesticide);
        img_food=findViewById(R.id.img_food);
        img_kexuan=findViewById(R.id.img_kexuan);
        img_head=findViewById(R.id.img_head);
        gridView=findViewById(R.id.grid_view);
        return_all=findViewById(R.id.return_all);
        ly_pesticide_show=findViewById(R.id.ly_pesticide_show);
        ly_food_show=findViewById(R.id.ly_food_show);
        ly_kexuan_show=findViewById(R.id.ly_kexuan_show);
        tv_name=findViewById(R.id.tv_name);
        tv_shopIntroduce=findViewById(R.id.tv_shopIntroduce);
        tv_businessAddress=findViewById(R.id.tv_businessAddress);
        ly_zhong_show=findViewById(R.id.ly_zhong_show);
        ly_yang_show=findViewById(R.id.ly_yang_show);
        tv_bianji=findViewById(R.id.tv_bianji);
        img_yang=findViewById(R.id.img_yang);
        img_zhong=findViewById(R.id.img_zhong);
        bt_five=findViewById(R.id.bt_five);
        bt_four=findViewById(R.id.bt_four);
        ly_yin=findViewById(R.id.ly_yin);
        img_yin=findViewById(R.id.img_yin);
        bt_yin=findViewById(R.id.bt_yin);

        companyVerificationInfo = new CompanyVerificationInfo();
        // Grid adapter over arrayList, so the list must already be set; each cell shows only the
        // entry's name in R.id.bt.
        myAdapter = new MyAdapter<EntryinFormationEntiy>(arrayList, R.layout.entryin_formation_grid) {
            @Override
            public void bindView(ViewHolder holder, EntryinFormationEntiy obj) {
                holder.setText(R.id.bt, obj.getName());

            }
        };
        gridView.setAdapter(myAdapter);

        //弹出框
        bt_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(1,2);
            }
        });
        bt_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(3,4);
            }
        });
        bt_there.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(5,6);
            }
        });
        bt_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(9,10);
            }
        });
        bt_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(11,12);
            }
        });
        // Codes 13/14 feed img_yin and imgYin, which joinApply sends as license.
        bt_yin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(13,14);
            }
        });
    }
    /*
     *返回重新选择
     * */
    private void returnAfter(){
        // Returns to ChooseSellType and finishes this activity, so the entered text and uploaded
        // URLs are not kept.
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EntryinFormation.this, ChooseSellType.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /*
     *上传头像
     * */
    private void chooseImg(){
        // The shop icon uses codes 7/8; the uploaded URL lands in imgHead, which joinApply
        // requires before submitting.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(7,8);
            }
        });
    }

    /**
     * Only codes 1 and 2 have names; 3 to 14 are written as literals but follow the same
     * odd-camera, even-gallery rule.
     */
    private final static int CAMERA = 1;
    private final static int PICTURES = 2;
    /**
     * Turns each picked picture into a file and uploads it under the same request code. Odd codes
     * come from the camera and even codes from the gallery. Results other than RESULT_OK, such as
     * a cancelled picker, upload nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        switch (requestCode) {
            // Codes 1 and 2 come from bt_one and end in img_pesticide.
            case CAMERA:
                if (resultCode == RESULT_OK) {
                    // Camera results read the small Bitmap that ACTION_IMAGE_CAPTURE returns in
                    // the "data" extra when no output file is requested; saveBitmap then writes it
                    // to disk.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,1);
                }
                break;
            case PICTURES:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // Gallery results decode the picked content Uri into a Bitmap; if saving it
                    // throws, the trace is printed and no upload starts.
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // From here on each case repeats one of the two patterns above and differs only in the
            // code passed to getUrl.
            case 3:
                if (resultCode == RESULT_OK){
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,3);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,4);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,5);
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,6);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK){
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,7);
                }
                break;
            case 8:
                if (resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,8);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,9);
                }
                break;
            case 10:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,10);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,11);
                }
                break;
            case 12:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,12);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 13:
                if (resultCode == RESULT_OK) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveBitmap(bitmap);
                    getUrl(file,13);
                }
                break;
            case 14:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    bitmap = PhotoUtils.getBitmapFromUri(uri, this);
                    try {
                        File file = UploadPhotos.saveFile(bitmap,"head");
                        System.out.println("\u5206\u590d\u57a6\u8d39\u5206\u79d1\u7eb7\u7eb7"+file);   //文件路径
                        getUrl(file,14);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    /**
     * 上传图片并获取图片地址
     */
    private void getUrl(File file, final int code){
        // Uploads one image file as a multipart form. When the server replies with status "1", it
        // shows the URL from the data field and stores it in the slot picked by code. Camera and
        // gallery codes for one slot share a branch, e.g. 3 or 4 updates img_food and imgFood. A
        // new client is built for each call.
        final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
        OkHttpClient client = new OkHttpClient();
        //用于封装表单
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TokenID",TokenID == null ? "" : TokenID)
                .addFormDataPart("file",file.toString(),RequestBody.create(MEDIA_TYPE_JPG,file))
                .build();

        Request request = new Request.Builder()
                .url(url+"/api/v2/upload/uploadQinuiCloud")
                .post(body)
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, so every view update and
        // Toast is posted back with runOnUiThread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure shows a fixed failure Toast; the slot keeps its
                        // previous image and URL.
                        Toast.makeText(EntryinFormation.this.getApplication(),"上传失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // The response must contain status, message and data as strings. If any key is
                    // missing, a JSONException skips every branch and only a failure message is shown.
                    final String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    final String data = jsonObject.getString("data");
                    // Any status other than "1" only shows the server message and leaves every
                    // slot unchanged.
                    if (status.equals("1")){
                        if (code == 1 || code == 2){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_pesticide);
                                    // The field is written on the UI thread, the same thread on
                                    // which joinApply later reads it.
                                    imgPesticide = data;
                                }
                            });
                        }

                        if (code == 3 || code == 4){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_food);
                                    imgFood = data;
                                }
                            });
                        }

                        if (code == 5 || code == 6){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_kexuan);
                                    imgKexuan = data;
                                }
                            });
                        }

                        if (code == 7 || code == 8){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_head);
                                    // This is the only place that sets imgHead, so joinApply
                                    // refuses to submit until an icon upload succeeds.
                                    imgHead = data;
                                }
                            });
                        }

                        if (code == 9 || code == 10){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_yang);
                                    // Codes 9/10 come from bt_four; the next branch takes 11/12
                                    // from bt_five and fills img_zhong.
                                    imgYang = data;
                                }
                            });
                        }

                        if (code == 11 || code == 12){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_zhong);
                                    imgZhong = data;
                                }
                            });
                        }

                        if (code == 13 || code == 14){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(EntryinFormation.this.getApplication(),data,img_yin);
                                    imgYin = data;
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Also reached when the body is not JSON at all; it shows the same failure
                    // Toast as a network error.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EntryinFormation.this.getApplication(),"上传失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    public static File saveBitmapFile(Bitmap bitmap,String path){
        // Writes the bitmap as a JPEG at quality 100 to the given path and returns the File
        // whether or not the write succeeded.
        File file=new File(path);//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Saves a camera bitmap to image/image.jpg in external storage and also adds a copy to the
     * system gallery. It always returns the same path; if writing failed, the file there is removed.
     */
    public File saveBitmap(Bitmap bitmap) {
        // mkdir creates only the last directory level, under the external storage root.
        File path = new File(Environment.getExternalStorageDirectory(), "image");
        //如果目录不存在创建目录，如果已经存在则不创建
        if (!path.exists()) {
            path.mkdir();
        }
        // Every camera capture writes this one file, replacing the previous capture.
        File file = new File(path, "image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
        try {
            // insertImage copies the file into the MediaStore image collection; a
            // FileNotFoundException is only logged, and the method still returns the file.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(),
                    "image.jpg", null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The broadcast also asks the media scanner to index the file at its own path.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file));
        sendBroadcast(intent);
        return file;
    }
    /**
     *
     * 弹出框
     * */
    private void showDataBottomDialog(final int cameraCode, final int galleryCode) {
        // Builds a dialog with two choices. The camera text starts ACTION_IMAGE_CAPTURE with
        // cameraCode, and the album text starts ACTION_PICK on external images with galleryCode;
        // both answers come back to onActivityResult under that code.
        final Dialog dialog = new Dialog(EntryinFormation.this);
        View view = View.inflate(EntryinFormation.this, R.layout.upload_dialog, null);
        dialog.setContentView(view);

        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The dialog is dismissed before the camera opens.
                dialog.dismiss();
                startActivityForResult(intent, cameraCode);

            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                dialog.dismiss();
                startActivityForResult(intent, galleryCode);
            }
        });
        // Applied before show(): zero padding, bottom gravity, full width and a transparent
        // background make the dialog sit flush against the bottom of the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出位置
        window.setGravity(Gravity.BOTTOM);
        //设置对话框大小
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width =WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }
    /*
     *返回重选
     * */
    private void returnChoose(){
        // Unlike return_all, this opens ChooseSellType without finishing, so this screen and its
        // entered data stay on the back stack underneath.
        tv_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EntryinFormation.this, ChooseSellType.class);
                startActivity(intent);
            }
        });
    }
    /*
     *
     * 商家入驻
     * */
    private void joinApply(){

        // Checks run in order and stop at the first failure: first an uploaded shop icon, then a
        // non-blank business address. The shop name and introduction are sent even when blank.
        if (imgHead==null||imgHead.equals("")){
            Toast.makeText(EntryinFormation.this.getApplication(),"商铺图标不能为空",Toast.LENGTH_SHORT).show();
        } else if(tv_businessAddress.getText().toString().trim().equals("")||tv_businessAddress.getText().toString().trim()==null) {
            Toast.makeText(EntryinFormation.this.getApplication(),"经营地址不能为空",Toast.LENGTH_SHORT).show();
        }else {
            // Builds the JSON body. With org.json, put with a null value removes the key, so slots
            // that never received a URL are left out of the request instead of being sent as null.
            final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject object = new JSONObject();
            try {
                object.put("shopIcon",imgHead);
                object.put("shopName",tv_name.getText().toString().trim());
                object.put("shopIntroduce",tv_shopIntroduce.getText().toString().trim());
                object.put("businessAddress",tv_businessAddress.getText().toString().trim());
                object.put("sellProducts",name);
                object.put("agriculturalRetailLicense",imgPesticide);
                object.put("foodBusinessLicense",imgFood);
                object.put("otherLicense",imgKexuan);
                object.put("type","商家入驻");
                object.put("farmingSalesBusinessLicense",imgYang);
                object.put("seedlingsSalesBusinessLicense",imgZhong);
                // group carries the same Data.type value that decides in onCreate whether ly_yin
                // is shown.
                object.put("group",Data.type);
                object.put("license",imgYin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClient client = new OkHttpClient();
            // Here the token travels in the query string, unlike getUrl, which sends it as a form
            // field.
            RequestBody body = RequestBody.create(JSON, String.valueOf(object));
            final Request request = new Request.Builder()
                    .url(url+"/api/v2/user/joinApply?TokenID="+TokenID)
                    .post(body)
                    .build();
            // As in getUrl, the callbacks run off the UI thread and post their Toasts and
            // navigation back with runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EntryinFormation.this.getApplication(),"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        final String status = jsonObject.getString("status");
                        final String message = jsonObject.getString("message");
                        // On status "1" CreationComplete opens while this activity stays on the
                        // stack; any other status only shows the server message.
                        if (status.equals("1")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(EntryinFormation.this, CreationComplete.class);
                                    startActivity(intent);
                                }
                            });
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(EntryinFormation.this.getApplication(),message,Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks status or message is only logged, and
                        // no Toast is shown.
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    /**
     * Handles permission answers for the odd camera codes. Each case inspects the results only
     * when exactly two came back and the first was granted; neither outcome of the second check
     * changes any state.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 3:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 5:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 7:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 9:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 11:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            case 13:
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    } else {
                    }
                }
                break;
            default:
        }
    }
}
