/*
 * Lets a user attach photos for each product category picked on the previous screen, uploads each
 * photo as soon as it is taken or chosen, and passes the server's answers on to the next form.
 * onCreate reads the category list, shows only the rows whose category text matches, and gives
 * each row a click listener. Each row opens showDataBottomDialog with its own pair of request
 * codes: the odd code is for the camera and the even code is for the gallery. onActivityResult
 * writes the returned image to a file on external storage and hands it to getUrl. getUrl posts the
 * file as multipart form data on a background thread. When the server reports success, the
 * callback switches to the UI thread, shows the image and stores the returned data string in that
 * slot's img field. The finish button sends all six strings and the list to EntryinFormation.
 */
package com.zalnetor.android.join;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.lsiView.GlideImageLoader;
import com.zalnetor.android.pojo.EntryinFormationEntiy;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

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

public class UploadPhotos extends AppCompatActivity {
    /**
     * url is read once, when the activity object is constructed, from a new Data instance. It is
     * the prefix of the upload endpoint built in getUrl.
     */
    private final Data application = new Data();
    private final String url = application.getUrl();
    private String TokenID;
    /**
     * Clickable rows, one per photo slot, with these request-code pairs: ly_pesticide_show 1/2,
     * ly_food_show 3/4, ly_kexuan_show 5/6, ly_zhong_show 7/8, ly_yang_show 9/10, ly_yinye 11/12.
     */
    private LinearLayout ly_pesticide_show;
    private LinearLayout ly_food_show;
    private LinearLayout ly_kexuan_show;
    private Button bt_sucess;
    private LinearLayout ly_yinye;
    private LinearLayout ly_zhong_show;
    private LinearLayout ly_yang_show;

    /**
     * Preview images, filled by getUrl's success callback for the matching code pair.
     */
    private ImageView img_pesticide;
    private ImageView img_food;
    private ImageView img_kexuan;
    private ImageView img_zhong;
    private ImageView img_yang;
    private ImageView img_yinye;
    private ImageView return_all;

    /**
     * All category names joined by 、 in onCreate. The joined text is searched for keywords to
     * decide which rows become visible.
     */
    private String name = "";
    private TextView tv_content;
    /**
     * Categories received from the previous screen and forwarded unchanged to EntryinFormation by
     * the finish button.
     */
    private ArrayList<EntryinFormationEntiy> arrayList;
    /**
     * Each field holds the data string from the latest successful upload for its slot. Each is
     * written only on the UI thread, inside getUrl's callbacks, and read by the finish button. An
     * empty string means that slot has no successful upload yet.
     */
    private String imgPesticide = "";
    private String imgFood = "";
    private String imgKexuan = "";
    private String imgZhong = "";
    private String imgYang = "";
    private String imgYin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_upload_photos);
        // TokenID may be null if no login is stored. It is sent as a form field on every
        // upload, as an empty value when null.
        SharedPreferences preferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = preferences.getString("TokenID", null);
        // initData must run before every other setup call here, because each of them uses the view
        // fields it looks up.
        initData();//初始化
        uploadPicture();//上传农牧产品的相应图片
        enterSuccess();//信息填写成功后跳转信息填写界面
        Bundle bundle = getIntent().getExtras();
        arrayList = new ArrayList<>();

        // The starting Intent must carry a parcelable list under the key "list".
        arrayList = bundle.getParcelableArrayList("list");
        // Each name is followed by 、, so names A and B build "A、B、", and the substring below cuts
        // the last separator to give "A、B". The list needs at least one entry for that cut.
        for (int i = 0; i < arrayList.size(); i++) {
            name = name + arrayList.get(i).getName() + "、";
        }
        name = name.substring(0, name.length() - 1);

        tv_content.setText("你选择的产品类别有：" + name + "等。需上传许可证。");

        System.out.println("输出了那我就你发" + name);
        //产品类别
        if (name.indexOf("农药") != -1) {
            ly_pesticide_show.setVisibility(View.VISIBLE);
        }
        if (name.indexOf("食品") != -1) {
            ly_food_show.setVisibility(View.VISIBLE);
        }

        if (name.indexOf("养殖用品") != -1) {
            ly_yang_show.setVisibility(View.VISIBLE);
        }

        if (name.indexOf("种苗") != -1) {
            ly_zhong_show.setVisibility(View.VISIBLE);
        }
        // Data.type is a static value set outside this class. When it equals "个人", the ly_yinye
        // row is hidden and codes 11 and 12 cannot be started from it.
        if (Data.type.equals("个人")) {
            ly_yinye.setVisibility(View.GONE);
        }

        // These calls only attach listeners; no dialog opens until the user taps a row.
        returnAfter();
        showFoodDialog();
        showChoose();
        uploadZhong();
        uploadYangg();
        uploadYInye();
    }


    /**
     * Looks up every view field from the yunpu_upload_photos layout. The listener setup methods
     * depend on these fields being filled first.
     */
    private void initData() {//初始化
        ly_pesticide_show = (LinearLayout) findViewById(R.id.ly_pesticide_show);
        ly_food_show = (LinearLayout) findViewById(R.id.ly_food_show);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        img_pesticide = (ImageView) findViewById(R.id.img_pesticide);
        img_food = (ImageView) findViewById(R.id.img_food);
        img_kexuan = (ImageView) findViewById(R.id.img_kexuan);
        return_all = (ImageView) findViewById(R.id.return_all);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ly_kexuan_show = (LinearLayout) findViewById(R.id.ly_kexuan_show);
        ly_zhong_show = (LinearLayout) findViewById(R.id.ly_zhong_show);
        ly_yang_show = (LinearLayout) findViewById(R.id.ly_yang_show);
        img_yang = (ImageView) findViewById(R.id.img_yang);
        img_zhong = (ImageView) findViewById(R.id.img_zhong);
        ly_yinye = (LinearLayout) findViewById(R.id.ly_yinye);
        img_yinye = (ImageView) findViewById(R.id.img_yinye);

    }

    /**
     * 上传可选图片
     */
    private void showChoose() {
        // Codes 5 (camera) and 6 (gallery) send the upload result to img_kexuan and imgKexuan.
        ly_kexuan_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(5, 6);

            }
        });
    }

    /**
     * 食品
     */
    private void showFoodDialog() {
        // Codes 3 (camera) and 4 (gallery) send the upload result to img_food and imgFood.
        ly_food_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//食品
                showDataBottomDialog(3, 4);

            }
        });
    }

    /**
     * 上传农药图片
     */
    private void uploadPicture() {
        // Codes 1 (camera) and 2 (gallery) send the upload result to img_pesticide and
        // imgPesticide.
        ly_pesticide_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(1, 2);

            }
        });
    }

    /**
     * 上传种苗
     */

    private void uploadZhong() {//种苗
        // Codes 7 (camera) and 8 (gallery) send the upload result to img_zhong and imgZhong.
        ly_zhong_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(7, 8);

            }
        });
    }

    /**
     * 上传养殖用品
     */
    private void uploadYangg() {
        // Codes 9 (camera) and 10 (gallery) send the upload result to img_yang and imgYang.
        ly_yang_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(9, 10);

            }
        });
    }

    /**
     * 上传营业执照
     */
    private void uploadYInye() {
        // Codes 11 (camera) and 12 (gallery) send the upload result to img_yinye and imgYin.
        ly_yinye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog(11, 12);

            }
        });
    }

    /**
     * bitmap转String
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Compresses the bitmap to JPEG at quality 100, then Base64-encodes the bytes with the
        // DEFAULT flag, which breaks long output into lines. Returns null if the bitmap is null or
        // an IOException is caught.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {

                baos = new ByteArrayOutputStream();

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


                baos.flush();
                baos.close();

                // toByteArray still returns the bytes after close, because closing a
                // ByteArrayOutputStream has no effect. The same holds for the second close in
                // finally.
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;

    }

    /**
     * Bitmap转换成File
     *
     * @param bitmap   要转换的bitmap
     * @param filePath 文件的保存路径 + 文件名称
     */
    public static File saveBitmapFile(Bitmap bitmap, String filePath) {

        // Writes the bitmap as JPEG at quality 100 to filePath. The File is returned whether or
        // not the write succeeded, because an IOException is only logged.
        File file = new File(filePath);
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
     * 调用系统相机所拍摄的照片存储地址
     */
    public File saveBitmap(Bitmap bitmap) {

        // Every camera capture overwrites the same file, image.jpg, in an "image" folder under the
        // external storage root. Only the latest capture is kept there.
        File dirFile = new File(Environment.getExternalStorageDirectory(), "image");

        if (!dirFile.exists()) {

            // mkdir creates only this one folder level. If the folder is still missing, opening
            // the stream below throws, and the catch deletes the file.
            dirFile.mkdir();

        }

        File file = new File(dirFile, "image.jpg");

        // try-with-resources closes the stream again after the explicit close; closing a
        // FileOutputStream a second time does nothing.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();

            fileOutputStream.close();

        } catch (Exception e) {

            e.printStackTrace();
            file.delete();

        }

        // insertImage copies the file into the system gallery as a separate entry. If the file is
        // missing, the FileNotFoundException is only logged.
        try {

            /**把文件插入到系统图库**/

            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), "image.jpg", null);

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        }

        //保存图片后发送广播通知更新数据库

        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        // The file is returned even if writing failed; it was removed then, so no earlier photo
        // is uploaded in its place.
        return file;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Odd request codes come from the camera and even codes from the gallery, and each pair
        // maps to one slot in getUrl. Any resultCode other than RESULT_OK, such as a cancelled
        // pick, leaves that slot unchanged.
        switch (requestCode) {

            case 1:
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File photoFile = saveBitmap(bitmap);

                    getUrl(photoFile, 1);


                }

                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
                    try {
                        File photoFile = saveFile(bitmap, "head");
                        getUrl(photoFile, 2);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                break;


            case 3:
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File photoFile = saveBitmap(bitmap);
                    getUrl(photoFile, 3);



                }

                break;

            case 4:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
                    try {
                        File photoFile = saveFile(bitmap, "head");
                        System.out.println("分复垦费分科纷纷" + photoFile);
                        getUrl(photoFile, 4);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                break;

            case 5:
                //照相机
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    File photoFile = saveBitmap(bitmap);
                    getUrl(photoFile, 5);


                }
                break;

            case 6:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);

                    try {
                        File photoFile = saveFile(bitmap, "head");
                        System.out.println("分复垦费分科纷纷" + photoFile);
                        getUrl(photoFile, 6);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;

            case 7:
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    File photoFile = saveBitmap(bitmap);
                    getUrl(photoFile, 7);


                }
                break;

            case 8:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);

                    try {
                        File photoFile = saveFile(bitmap, "head");
                        System.out.println("分复垦费分科纷纷" + photoFile);
                        getUrl(photoFile, 8);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;

            case 9:
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    File photoFile = saveBitmap(bitmap);
                    getUrl(photoFile, 9);


                }
                break;

            case 10:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);

                    try {
                        File photoFile = saveFile(bitmap, "head");
                        System.out.println("分复垦费分科纷纷" + photoFile);
                        getUrl(photoFile, 10);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;

            case 11:
                if (resultCode == RESULT_OK) {
                    //获取照相机返回的图片
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");

                    File photoFile = saveBitmap(bitmap);
                    getUrl(photoFile, 11);


                }
                break;

            case 12:
                if (resultCode == RESULT_OK) {
                    //获取相册图片
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);

                    try {
                        File photoFile = saveFile(bitmap, "head");
                        System.out.println("分复垦费分科纷纷" + photoFile);
                        // getUrl handles 11 and 12 in the same branch, so passing 11 here still
                        // fills img_yinye and imgYin.
                        getUrl(photoFile, 11);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }
                break;
        }

    }

    /**
     * Bitmap以PNG格式保存为File
     *
     * @param bitmap   要保存的bitmap
     * @param filePath 文件的保存路径 + 文件名称
     */
    public static File saveBitmapFile1(Bitmap bitmap, String filePath) {
        // Same steps as saveBitmapFile but in PNG format. PNG is lossless, so the quality value of
        // 100 is ignored. The File is returned even when writing failed.
        File file = new File(filePath);//将要保存图片的路径


        try {

            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;

    }

    /**
     * 从底部显示拍照/相册选择弹窗
     */
    private void showDataBottomDialog(final int cameraCode, final int galleryCode) {
        // cameraCode and galleryCode serve as both permission request codes and activity request
        // codes. This lets onRequestPermissionsResult and onActivityResult tell which slot started
        // the request.
        View view;
        //1、使用Dialog
        final Dialog dialog = new Dialog(this);
        //2、设置布局
        view = View.inflate(this, R.layout.upload_dialog, null);
        dialog.setContentView(view);

        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);


        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The camera result is saved to shared external storage, so both camera and
                    // write permission are asked for. The camera opens once both are granted.
                    ActivityCompat.requestPermissions(UploadPhotos.this, new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraCode);
                } else {
                    // 照相
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


                    // With no output Uri, the photo comes back as the thumbnail that
                    // onActivityResult reads from the "data" extra.
                    startActivityForResult(takePictureIntent, cameraCode);
                }


                // The dialog closes after either branch, including when a permission prompt opened
                // instead of the camera.
                dialog.dismiss();
            }
        });


        //从相册选择

        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开相册
                if (ContextCompat.checkSelfPermission(getApplication(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // onRequestPermissionsResult does nothing for even codes, so after granting,
                    // the picker opens on the next tap of this option.
                    ActivityCompat.requestPermissions(UploadPhotos.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, galleryCode);
                } else {
                    // 从相册中取

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");//相片类型


                    // resolveActivity returns null when no installed app handles ACTION_PICK for
                    // images. In that case a toast is shown instead of starting an activity that
                    // cannot be resolved.
                    if (intent.resolveActivity(getApplication().getPackageManager()) != null) {


                        startActivityForResult(intent, galleryCode);

                    } else {
                        Toast.makeText(getApplication(), "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }

                }
                dialog.dismiss();
            }
        });


        //从底部显示

        Window dialogWindow = dialog.getWindow();

        // Zero padding, full width, WRAP_CONTENT height and a transparent background pin the
        // layout to the bottom edge of the screen without the default dialog frame.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    /**
     * 信息填写成功后跳转信息填写界面
     */
    private void enterSuccess() {
        // All six strings are sent, empty ones included, so the next screen can tell which slots
        // were filled. This activity is not finished, so pressing back returns here with the
        // uploads kept.
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UploadPhotos.this, EntryinFormation.class);

                Bundle bundle = new Bundle();
                bundle.putString("imgPesticide", imgPesticide);
                bundle.putString("imgFood", imgFood);
                bundle.putString("imgKexuan", imgKexuan);
                bundle.putString("imgZhong", imgZhong);
                bundle.putString("imgYang", imgYang);
                bundle.putString("imgYin", imgYin);

                bundle.putParcelableArrayList("list", arrayList);

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });


    }

    /**
     * 返回上一级
     */
    private void returnAfter() {
        // Opens ChooseSellType and finishes this screen, which discards every upload made here.
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UploadPhotos.this, ChooseSellType.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Creates a new OkHttpClient for each call. It posts the token and the file to url +
     * "/api/v2/upload/uploadQinuiCloud", with the file's full path as the part's filename and
     * image/jpeg as its type. enqueue returns at once and the callbacks run on an OkHttp worker
     * thread, which is why every toast and field write below goes through runOnUiThread.
     */
    private void getUrl(File filePath, final int code) {
        final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");

        OkHttpClient client = new OkHttpClient();
        // The file is read only when the request body is sent. A file that saveBitmap deleted
        // therefore ends up in onFailure rather than throwing here.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID == null ? "" : TokenID)
                .addFormDataPart("file", filePath.toString(), RequestBody.create(MEDIA_TYPE_JPG, filePath))
                .build();


        //创建一个请求对象
        Request request = new Request.Builder()
                .url(url + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();

        //发送请求获取响应
        client.newCall(request).enqueue(new Callback() {
            // Network errors, timeouts and unreadable files end here. The slot's field keeps its
            // earlier value, which is the empty string if nothing was uploaded before.
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                //获得返回体
                String json = response.body().string();

                // The body is read in full without checking the HTTP status code. A reply that is
                // not JSON, such as an error page, falls into the JSONException branch below.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws JSONException if status, message or data is missing. Such a
                    // response is logged and a failure message is shown.
                    String status = jsonObject.getString("status");

                    final String message = jsonObject.getString("message");
                    final String data = jsonObject.getString("data");

                    // getString also turns a numeric 1 into "1", so either form counts as success.
                    // The code pair chooses the slot: for example, code 8 (a gallery pick from
                    // ly_zhong_show) fills img_zhong and imgZhong with data.
                    if (status.equals("1")) {
                        if (code == 1 || code == 2) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_pesticide);
                                    // The field is written on the UI thread, the same thread that
                                    // runs the finish button's handler, so that handler always
                                    // sees the latest stored value.
                                    imgPesticide = data;
                                }
                            });
                        }
                        if (code == 3 || code == 4) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_food);
                                    imgFood = data;
                                }
                            });
                        }
                        if (code == 5 || code == 6) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_kexuan);
                                    imgKexuan = data;
                                }
                            });
                        }
                        if (code == 7 || code == 8) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_zhong);
                                    imgZhong = data;
                                }
                            });
                        }
                        if (code == 9 || code == 10) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_yang);
                                    imgYang = data;
                                }
                            });
                        }
                        if (code == 11 || code == 12) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                    new GlideImageLoader().displayImage(getApplication(),
                                            data, img_yinye);
                                    imgYin = data;
                                }
                            });
                        }


                    } else {
                        // Any other status shows the server's own message text; the slot is left
                        // unchanged.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplication(), "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * 保存文件
     *
     * @param bmp      图片
     * @param fileName 文件名称
     */
    public static File saveFile(Bitmap bmp, String fileName) throws IOException {
        // Writes the bitmap as JPEG at quality 80. The finally block closes the stream even if
        // compress throws. An IOException from opening the stream is thrown before the try and
        // reaches the caller; onActivityResult catches it.
        String storePath = Environment.getExternalStorageDirectory() + "/Ask";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(storePath + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return file;
    }


    private static final int WRITE_PERMISSION = 0x01;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request codes are those passed to showDataBottomDialog. Only the camera codes,
        // which ask for two permissions, are handled here, and they require exactly two results.
        if (requestCode % 2 == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // The permission request code is reused as the activity request code, so the photo
            // reaches the same onActivityResult case as a direct camera tap. For example, granting
            // both permissions for code 7 starts the camera with code 7.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }
        switch (requestCode) {


            case 1:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;


            case 3:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;
            case 5:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;
            case 7:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;

            case 9:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;
            case 11:

                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                    int grant = grantResults[1];
                }
                break;
        }
    }


}
