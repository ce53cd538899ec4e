/*
 * Lets the user compose a forum post with a topic, title, body text and up to ten images, then
 * submits it to the server. A topic chosen in TitleActivity sets fid and the topic label. Each
 * image, from the camera or the gallery picker, is uploaded at once by getUrl, and the returned
 * URL is appended to nameTEexts1, the list behind the image grid. addPost then joins those URLs
 * into comma-separated form fields and posts the article. Both network calls run on OkHttp
 * background threads and switch to the UI thread with runOnUiThread before touching the list, the
 * grid or toasts.
 */
package com.zalnetor.android.supply;

import android.Manifest;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.awen.photo.photopick.bean.PhotoResultBean;
import com.awen.photo.photopick.controller.PhotoPickConfig;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.util.StatusBarUtil1;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishedArticles extends AppCompatActivity {
    private ImageView fanhui_goods;
    private EditText et_title, et_content;
    private Button bt_sumbit;
    private ArrayList<NameTEext> nameTEexts;
    private int index = 0;
    /**
     * Id of the chosen topic, filled from the "id" extra in onActivityResult; the empty default is
     * what addPost treats as no topic selected, so posting is refused until a topic is picked.
     */
    private String fid = "";
    private MyAdapter myAdapter, myAdapter1;
    private LinearLayout ly_biaoti;
    private TextView tv_title;
    private MyGridView myGridView, myGridView1;
    private String name;
    /**
     * Login token read once in onCreate from the "loginToken" preferences; it is null when nothing
     * is stored there, and it is sent with both the upload and the post request.
     */
    private String TokenID;
    /**
     * Request code for the camera intent; the topic picker and the permission request also use the
     * literal 1.
     */
    private final static int PICK = 1;
    private final static int IMAGE_RESULT_CODE = 2;
    /**
     * Backing list of the image grid: index 0 always holds the placeholder, every later entry is
     * type 2 with an uploaded image URL, and addPost reads from index 1 onward.
     */
    private List<NameTEext> nameTEexts1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_published_articles);
        //沉浸式状态栏
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        //获取到TokenID
        SharedPreferences sp = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        // initView must run first: it finds the views and creates nameTEexts1, which setPic,
        // senterTile and sumbit all use.
        initView();
        setPic();
        senterTile();
        sumbit();
    }

    //开启读写权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Expects two results in the order requested from the dialog: camera first, then storage.
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            int storageResult = grantResults[1];
        }
    }

    private void initView() {
        fanhui_goods = (ImageView) findViewById(R.id.fanhui_goods);
        fanhui_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list is built here rather than in setPic, so later setPic calls keep the uploaded
        // images.
        nameTEexts1 = new ArrayList<>();
        // Placeholder entry that stays at index 0; the grid draws it as the add button.
        nameTEexts1.add(new NameTEext(1, "1"));
        myGridView1 = (MyGridView) findViewById(R.id.myGridView1);
        et_title = (EditText) findViewById(R.id.et_title);
        et_content = (EditText) findViewById(R.id.et_content);
        bt_sumbit = (Button) findViewById(R.id.bt_sumbit);
        ly_biaoti = (LinearLayout) findViewById(R.id.ly_biaoti);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    //选择专栏话题
    private void senterTile() {
        ly_biaoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), TitleActivity.class);
                // Request code 1 equals PICK; the topic screen is expected to answer with result
                // code 2 and "name" and "id" extras, which onActivityResult reads.
                startActivityForResult(intent, 1);
            }
        });
    }

    //发表文章
    private void sumbit() {
        bt_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPost();
            }
        });
    }


    //设置图片显示
    private void setPic() {
        // Creates a fresh adapter over the same list on each call; getUrl calls this again after
        // each accepted upload so the grid shows the new image.
        myAdapter1 = new MyAdapter<NameTEext>((ArrayList) nameTEexts1, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder, final NameTEext obj) {
                // Each cell reads its entry by holder position; the placeholder is matched by its
                // name "1", while any other entry's name is an uploaded URL shown through
                // setImageGlidURl, with a delete button.
                if (nameTEexts1.get(holder.getItemPosition()).getName().equals("1")) {
                    holder.setImageResource(R.id.img_pic, R.mipmap.add_re);
                    holder.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    holder.setImageGlidURl(R.id.img_pic, obj.getName());
                    holder.setVisibility(R.id.img_shan, View.VISIBLE);
                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the holder's current position and refreshes this adapter;
                            // the placeholder never gets this listener, so it cannot be removed.
                            nameTEexts1.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });

                }
            }
        };
        myGridView1.setAdapter(myAdapter1);
        // Any cell, placeholder or image, opens the photo source dialog; the clicked position is
        // not used.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                showDataBottomDialog();
            }
        });
    }

    //底部弹出框，打开相机和相册
    private void showDataBottomDialog() {
        // Dialog with two options, camera and gallery; it is dismissed after the camera is
        // launched or the gallery picker is built, but stays open when permissions still have to
        // be requested.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.upload_dialog, null);
        dialog.setContentView(view);
        //添加按钮监听
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);

        //拍照监听
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both must be granted before the camera is launched.
                int hasCameraPermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA);
                int hasWritePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasWritePermission == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // PICK (1) is shared with the topic picker. onActivityResult separates
                    // the two by result code: RESULT_OK for the camera and 2 for the topic.
                    startActivityForResult(intent, PICK);
                    dialog.dismiss();
                } else {
                    // Asks for both permissions under request code 1; the answer arrives in
                    // onRequestPermissionsResult, and the camera opens only on a later tap once
                    // both are granted.
                    ActivityCompat.requestPermissions(PublishedArticles.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });

        //相册监听
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Allows up to three images per pick; each path is uploaded by its own getUrl
                // call, so the uploads finish independently and in no fixed order, and the overall
                // total is capped in getUrl's response handler.
                new PhotoPickConfig.Builder(PublishedArticles.this)
                        // 设置多图选择模式
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)
                        // 最大可选3张图片
                        .maxPickSize(3)
                        // 是否显示相机图标
                        .showCamera(false)
                        // 加载原始图片
                        .setOriginalPicture(true)
                        // 设置图片, 以及监听结果
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean result) {
                                for (int i = 0; i < result.getPhotoLists().size(); i++) {
                                    // 获得返回图片集合
                                    File file = new File(result.getPhotoLists().get(i));
                                    //上传获取的URL
                                    getUrl(file);
                                }

                                Log.e("MainActivity", "result = " + result.getPhotoLists().size());
                            }
                        })
                        // 构造
                        .build();
                dialog.dismiss();
            }
        });


        // Turns the dialog into a full-width sheet at the bottom of the screen with no padding or
        // background; the attributes are set before show so the first display already uses them.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    //发布文章获取图片信息
    private void getUrl(File file) {
        // Uploads one image file and, on success, appends the server's URL to nameTEexts1; each
        // call builds its own OkHttpClient, and the callbacks run on a background thread.
        MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        // Multipart form with the token and the file; the file part's filename is the file's full
        // path and its declared type is image/png.
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID)
                .addFormDataPart("file", file.toString(), RequestBody.create(MEDIA_TYPE_PNG, file))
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
                PublishedArticles.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PublishedArticles.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string on the callback thread; the reply must be a
                // JSON object with "status", "message" and "data", or getString throws and the
                // catch shows the upload failure toast.
                final String s = response.body().string();
                try {
                    JSONObject data1 = new JSONObject(s);
                    final String status = data1.getString("status");
                    final String message = data1.getString("message");
                    final String data = data1.getString("data");
                    // Status "1" means success and data is taken as the image URL; any other
                    // status shows the server's message and leaves the list unchanged.
                    if (status.equals("1")) {
                        PublishedArticles.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The URL is added before the limit check. A 12th entry
                                // (placeholder plus 11 images) is taken out again when the
                                // toast is shown, so addPost never sends it.
                                nameTEexts1.add(new NameTEext(2, data));
                                if (nameTEexts1.size() > 11) {
                                    nameTEexts1.remove(nameTEexts1.size() - 1);
                                    Toast.makeText(getApplication(), "最多十张照片", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only the accepted case rebuilds the adapter; after the
                                    // removal above, the list is back to its earlier contents, so
                                    // the grid needs no refresh.
                                    setPic();
                                }
                            }
                        });
                    } else {
                        PublishedArticles.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //失败
                                Toast.makeText(PublishedArticles.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    PublishedArticles.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PublishedArticles.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes the camera thumbnail as a timestamped JPEG under the external "Boohee" folder and
     * asks the media scanner to index it. Returns null if writing failed.
     */
    public File saveImage1(Bitmap bmp) {
        // Creates a single folder level; mkdir's result is ignored, and a folder that cannot be
        // made surfaces as FileNotFoundException when the stream opens.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond timestamp names give successive captures distinct files.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // Quality 100; a false return from compress becomes an IOException, so the catch
                // below returns null, and finally closes the stream on both paths.
                if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    throw new IOException("compress failed");
                }
                fos.flush();
            } finally {
                fos.close();
            }

            Uri uri = Uri.fromFile(file);
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A MediaStore insert failure is only logged; the file on disk is still returned, since
        // the upload reads that file.
        try {
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(file.getAbsolutePath())));
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches by request code; the topic result, which shares code 1 with PICK, is handled
        // after the switch.
        switch (requestCode) {
            case PICK:
                if (resultCode == RESULT_OK) {
                    // Without EXTRA_OUTPUT on the capture intent, the camera returns only a small
                    // thumbnail Bitmap under the "data" extra, so that is what gets saved and
                    // uploaded.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    File file = saveImage1(bitmap);
                    if (file != null) {
                        getUrl(file);
                    } else {
                        Toast.makeText(PublishedArticles.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case IMAGE_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // Turns the returned content URI into a Bitmap, saves it as "head" in the Ask
                    // folder and uploads it; a save error is only logged and nothing is uploaded.
                    Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
                    try {
                        File image = saveFile(bitmap, "head");
                        getUrl(image);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every result, not only inside the switch; the camera branch reacts only to
        // RESULT_OK, so result code 2 is acted on only here. Example: a topic returned with id "5"
        // sets fid to "5" and shows its name.
        if (requestCode == 1 && resultCode == 2) {
            name = data.getStringExtra("name");
            fid = data.getStringExtra("id");
            tv_title.setText(name);
        }


    }

    //选择图片上传
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        // Writes under external storage /Ask with a fixed name and no extension, so each call
        // replaces the previous file; mkdir creates that one folder only.
        String dirPath = Environment.getExternalStorageDirectory() + "/Ask";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // JPEG at quality 80; the stream is closed in finally even if compress or flush
            // throws, and the IOException then reaches the caller.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return myCaptureFile;
    }


    //发布文章
    private void addPost() {
        //判断发布话题不能为空
        if (!fid.isEmpty() && fid.length() >= 0) {
            //判断标题不能空
            if (!et_title.getText().toString().trim().isEmpty() && et_title.getText().toString().trim().length() >= 0) {
                //判断内容部位空
                if (!et_content.getText().toString().trim().isEmpty() && et_content.getText().toString().trim().length() >= 0) {
                    // Reached only when the topic id, trimmed title and trimmed content are all
                    // non-empty; the title and content are still sent untrimmed below.
                    String photoUrl = "";
                    String pThumbnail = "";
                    // Starts at index 1 to skip the placeholder and adds a trailing comma after
                    // each URL. Example: entries placeholder, "a", "b" give "a,b,"; with no images
                    // the string stays empty.
                    for (int i = 1; i < nameTEexts1.size(); i++) {
                        photoUrl = photoUrl + nameTEexts1.get(i).getName() + ",";
                    }
                    for (int i = 1; i < nameTEexts1.size(); i++) {
                        // Same entries with the fixed "?imageView2/2/w/150" suffix: placeholder,
                        // "a", "b" give "a?imageView2/2/w/150,b?imageView2/2/w/150,".
                        pThumbnail = pThumbnail + nameTEexts1.get(i).getName() + "?imageView2/2/w/150" + ",";
                    }

                    // Form fields of the post request; forumType, type and pPublishType are fixed
                    // values, fid is the chosen topic and TokenID comes from the login
                    // preferences.
                    RequestBody build = new FormBody.Builder()
                            .add("forumId", fid)
                            .add("forumType", "板块")
                            .add("type", "1")
                            .add("TokenID", TokenID)
                            .add("photoUrl", photoUrl)
                            .add("pThumbnail", pThumbnail)
                            .add("pPublishType", "原创")
                            .add("title", et_title.getText().toString())
                            .add("content", et_content.getText().toString())
                            .build();
                    // Prints the submitted fields to standard output.
                    System.out.println("分哦分of1" + fid);
                    System.out.println("分哦分of2" + photoUrl);
                    System.out.println("分哦分of3" + pThumbnail);
                    System.out.println("分哦分of4" + et_title.getText().toString());
                    System.out.println("分哦分of5" + et_content.getText().toString());
                    OkHttpClient okHttpClient = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(Data.getInstance().getUrl() + "/api/v2/post/addPost")
                            .post(build)
                            .build();
                    Call call = okHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            // As with the upload, the reply must be JSON with "status" and
                            // "message"; on status "1", "data" must be an object with an int "id",
                            // otherwise the JSONException path shows the failure toast.
                            final String s = response.body().string();
                            try {
                                JSONObject json = new JSONObject(s);
                                final String status = json.getString("status");
                                final String message = json.getString("message");
                                if (status.equals("1")) {
                                    JSONObject data = json.getJSONObject("data");
                                    int backId = data.getInt("id");
                                    PublishedArticles.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // finish() is not called here, so this screen stays
                                            // beneath SupplyActivity on the back stack.
                                            Intent intent = new Intent(getApplication(), SupplyActivity.class);
                                            startActivity(intent);
                                            Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    PublishedArticles.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //失败
                                            Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                PublishedArticles.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplication(), "发布失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }


                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures such as no connection or a timeout log the trace
                            // and show the generic failure toast.
                            e.printStackTrace();
                            PublishedArticles.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "发布失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                } else {
                    Toast.makeText(getApplication(), "标题不能为空", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplication(), "标题不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplication(), "发布话题不能为空", Toast.LENGTH_SHORT).show();
        }
    }

}
