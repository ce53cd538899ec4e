/*
 * Lets the user write or edit a text answer with attached pictures and post it to the server.
 * onCreate reads the login token and intent extras, seeds nameTEexts1 with an add tile named "1",
 * and when replyId is non-zero getInfo loads the existing reply and appends its picture URLs.
 * Camera shots and gallery picks each go through getUrl, which uploads the file, appends the
 * returned URL and rebuilds the grid through setPic. Submitting joins every entry after index 0
 * into a comma string, posts it in saveProblem, and on success hands the answer back to the caller
 * with result code 1100 and finishes.
 */
package com.zalnetor.android.question;

import android.Manifest;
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.zalnetor.android.lsiView.MyAdapter;
import com.zalnetor.android.lsiView.MyGridView;
import com.zalnetor.android.pojo.NameTEext;
import com.zalnetor.android.pojo.QuesitionDO;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;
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

/**
 * Every network callback touches views and nameTEexts1 only inside runOnUiThread, so the list is
 * read and changed on the main thread.
 */
public class SaveQuestionActivity extends AppCompatActivity {
    @BindView(R.id.bt_edit) TextView btEdit;
    @BindView(R.id.goods_detail) RelativeLayout goodsDetail;
    @BindView(R.id.tv_fabu) TextView tvFabu;
    @BindView(R.id.et_content) EditText etContent;
    @BindView(R.id.myGridView1) MyGridView myGridView1;
    @BindView(R.id.bt_sumbit) Button btSumbit;
    private MyAdapter myAdapter1;
    @BindView(R.id.fanhui_goods) ImageView fanhuiGoods;
    /**
     * Question id from the "id" extra; getInfo sends it as "id", saveProblem sends it as
     * "problemId", and it is returned as "id" in the result.
     */
    private int id = 0;
    /**
     * Read once in onCreate; null when no token is stored, and passed as-is to every request.
     */
    private String TokenID;
    /**
     * Grid backing list: index 0 holds the add tile, real picture URLs start at index 1, so
     * picture count is size minus one.
     */
    private List<NameTEext> nameTEexts1;
    private int index = 0;
    private int index1 = -1;
    private String name = "";
    private String price = "";
    private int priceShan = 0;
    /**
     * Caller's list position, only echoed back in the result intent.
     */
    private int position = 0;
    /**
     * Existing reply id; 0 means a new answer, so nothing is preloaded. It is sent as
     * "problemReplyId" when loading and as "id" when saving.
     */
    private int replyId = 0;
    /**
     * Replaced by the parsed reply when getInfo succeeds.
     */
    private QuesitionDO quesitionDO = new QuesitionDO();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_question);
        //修改状态栏颜色
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        // Same preferences file and key as the login screen writes; a missing token gives null.
        SharedPreferences preferences = getSharedPreferences("loginToken",MODE_PRIVATE);
        TokenID = preferences.getString("TokenID",null);
        // Must run before setPic, which uses myGridView1.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id",0);
        replyId = getIntent().getIntExtra("problemId",0);
        position = getIntent().getIntExtra("position",0);
        // The reply arrives asynchronously, so its callback works on nameTEexts1 only after it is
        // created below.
        if (replyId != 0){
            getInfo();
        }
        nameTEexts1 = new ArrayList<>();
        // The add tile; setPic and every loop over pictures rely on it sitting at index 0.
        nameTEexts1.add(new NameTEext(1,"1"));
        setPic();
    }
    //获取已有回答信息
    private void getInfo(){
        // GET with the token, question id and reply id; a failed request is ignored, leaving the
        // form empty.
        OkHttpUtils.get()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/info")
                .addParams("TokenID", TokenID)
                .addParams("id",String.valueOf(id))
                .addParams("problemReplyId", String.valueOf(replyId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        {
                            JSONObject jsonObject1 = null;
                            try {
                                jsonObject1 = new JSONObject(response);
                                // Anything but status 1 leaves the form untouched.
                                if (jsonObject1.getInt("status") == 1) {
                                    JSONObject jsonObject = jsonObject1.getJSONObject("data");
                                    quesitionDO = JSON.parseObject(jsonObject.toString(), QuesitionDO.class);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            etContent.setText(quesitionDO.getReplyVo().getContent());
                                            if (Utils.checkFalseEmpty(quesitionDO.getReplyVo().getPictures())){
                                                // Example: "a.png,b.png" appends two entries at
                                                // indexes 1 and 2, after the add tile.
                                                String[] ss = quesitionDO.getReplyVo().getPictures().split(",");
                                                for (int i = 0; i < ss.length; i++){
                                                    nameTEexts1.add(new NameTEext(2,ss[i]));
                                                }
                                                // Rebuilds the adapter so the loaded pictures show.
                                                setPic();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });

    }
    @OnClick({R.id.bt_sumbit, R.id.fanhui_goods})
    public void onViewClicked(View view) {
        // Submit only opens the confirmation dialog; the back arrow leaves without saving.
        switch (view.getId()) {
            case R.id.bt_sumbit:
                submitDialog("是否提交答案？");
                break;
            case R.id.fanhui_goods:
                finish();
                break;
        }
    }

    /**
     * Confirmation dialog: cancel just closes it, confirm calls saveProblem and then closes it.
     */
    private void submitDialog(String text){
        final Dialog dialog = new Dialog(this);
        View inflate = View.inflate(this, R.layout.colse_supply, null);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_sumbit = (TextView) inflate.findViewById(R.id.tv_sumbit);
        tv_sumbit.setText(text);
        dialog.setContentView(inflate);

        Window window = dialog.getWindow();
        // Zero padding plus MATCH_PARENT width and a transparent decor let the layout's own
        // background fill the screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed even when saveProblem stops on empty content, so the user
                // must press submit again.
                saveProblem();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void saveProblem(){
        // Trimmed content must be non-empty; on failure only a toast is shown and nothing is sent.
        if (!Utils.checkFalseEmpty(etContent.getText().toString().trim())){
            Toast.makeText(getApplication(),"内容不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        String pictures = "";
        // Starts at 1 to skip the add tile. Example: [tile, "u1", "u2"] gives "u1,u2,"; only the
        // tile gives "".
        for (int i = 1; i < nameTEexts1.size(); i++){
            pictures += nameTEexts1.get(i).getName()+",";
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            //picture为照片字符串，以逗号分割
            jsonObject.put("content", etContent.getText().toString().trim());
            jsonObject.put("pictures", pictures);
            // The question id goes under "problemId" and the reply id under "id"; a reply id of 0
            // is sent for a new answer.
            jsonObject.put("problemId", id);
            jsonObject.put("id", replyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient();
        // JSON body, with the token in the query string rather than the body.
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/problem/saveReply?TokenID="+TokenID)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Network failure only shows a toast; the activity stays open so the user
                        // can retry.
                        ToastUtil.makeText(getApplication(),"服务器繁忙");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on OkHttp's background thread, so all UI work below is posted with
                // runOnUiThread.
                String text = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    // getString turns a numeric status into text, so both 1 and "1" match.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(),"提交答案成功");
                                List<String> strings = new ArrayList<>();
                                // Same skip of index 0 as the pictures string, so the caller gets
                                // only real URLs.
                                if (nameTEexts1.size() >= 2){
                                    for (int i = 1; i < nameTEexts1.size(); i++){
                                        strings.add(nameTEexts1.get(i).getName());
                                    }
                                }
                                Intent intent = new Intent();
                                intent.putExtra("position",position);
                                intent.putExtra("id",id);
                                intent.putStringArrayListExtra("pic", (ArrayList<String>) strings);
                                intent.putExtra("content",etContent.getText().toString().trim());
                                intent.putExtra("problemReplyId",replyId);
                                // The caller distinguishes this result by 1100 and reads position,
                                // id, pic, content and problemReplyId.
                                setResult(1100,intent);
                                finish();
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(),"提交答案失败");
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setPic(){
        // A new adapter is built on every call, so setPic doubles as a refresh after the list
        // changes.
        myAdapter1 = new MyAdapter<NameTEext>((ArrayList) nameTEexts1, R.layout.picture_more) {
            @Override
            public void bindView(ViewHolder holder, NameTEext obj) {
                // The add tile is recognised by its name "1": it shows the add icon and hides the
                // delete button.
                if (nameTEexts1.get(holder.getItemPosition()).getName().equals("1")) {
                    holder.setImageResource(R.id.img_pic, R.mipmap.add_re);
                    holder.setVisibility(R.id.img_shan, View.GONE);
                } else {
                    // Other entries load their URL through the holder and show a delete button.
                    holder.setImageGlidURl(R.id.img_pic, obj.getName());
                    holder.setVisibility(R.id.img_shan, View.VISIBLE);
                    holder.setOnClickListener(R.id.img_shan, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes by the item's current position, then redraws; the tile has
                            // no delete button, so index 0 keeps it.
                            nameTEexts1.remove(holder.getItemPosition());
                            notifyDataSetChanged();
                        }
                    });

                }
            }

        };
        myGridView1.setAdapter(myAdapter1);
        // Any tile, picture or add, opens the source chooser.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDataBottomDialog();
            }
        });
    }


    /**
     * Bottom sheet offering camera or gallery as a picture source.
     */
    private void showDataBottomDialog() {
        final Dialog dialog = new Dialog(SaveQuestionActivity.this);
        View inflate = View.inflate(SaveQuestionActivity.this, R.layout.upload_dialog, null);
        dialog.setContentView(inflate);

        TextView paizhao = (TextView) inflate.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) inflate.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断程序是否有相机和存储权限
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    //调用系统相机
                    Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 matches the camera case in onActivityResult.
                    startActivityForResult(intentCamera, 1);
                    dialog.dismiss();
                } else {
                    //申请相机权限
                    ActivityCompat.requestPermissions(SaveQuestionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统相册
                new PhotoPickConfig.Builder(SaveQuestionActivity.this)
                        .pickMode(PhotoPickConfig.MODE_MULTIP_PICK)//选择or单选or多选
                        .maxPickSize(6)// 最大图片选择数量
                        .showCamera(false)//是否显示相机
                        .setOriginalPicture(true) //是否返回原图
                        .setOnPhotoResultCallback(new PhotoPickConfig.Builder.OnPhotoResultCallback() {
                            @Override
                            public void onResult(PhotoResultBean result) {
                                // Each chosen path is uploaded on its own, so URLs are appended in
                                // the order responses arrive, not the order picked.
                                for (int i = 0; i < result.getPhotoLists().size(); i++){
                                    File file = new File(result.getPhotoLists().get(i));
                                    getUrl(file);
                                }
                                Log.e("MainActivity", "result = " + result.getPhotoLists().size());
                            }
                        })
                        .build();
                dialog.dismiss();
            }
        });
        // Pins the dialog to the bottom at full width with a transparent background.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }
    //上传图片
    private void getUrl(File file) {
        // Multipart upload of one file typed image/png with the token and the file's full path as
        // its name; on success the "data" string is the URL added to the grid.
        MediaType png = MediaType.parse("image/png");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID)
                .addFormDataPart("file", file.toString(), RequestBody.create(png, file))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(getApplication(),"图片上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("message");
                    String data = jsonObject.getString("data");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Size 11 means the tile plus ten pictures; a further upload still
                                // happens, but its URL is dropped with a toast.
                                if (nameTEexts1.size() >= 11){
                                    ToastUtil.makeText(getApplication(),"最多十张照片");
                                }else {
                                    // The URL is captured from the background thread and appended
                                    // on the main thread.
                                    nameTEexts1.add(new NameTEext(2, data));
                                    setPic();
                                }
                            }
                        });
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Shows the server's message when status is not "1".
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            //相机
            case 1:
                // A cancelled capture returns no data, so nothing is uploaded.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                // Without an output file the camera returns only a small preview bitmap in the
                // "data" extra, and that is what gets uploaded.
                Bitmap bitmap =(Bitmap)data.getExtras().get("data");
                File file = saveImage1(bitmap);
                if (file == null) {
                    ToastUtil.makeText(getApplication(),"图片保存失败");
                    break;
                }
                getUrl(file);
                break;
        }
    }

    /**
     * Saves the bitmap as a JPEG under the "picture" folder on external storage, adds it to the
     * media store, and returns the file, or null when writing it fails.
     */
    public File saveImage1(Bitmap photo) {
        File sdcardFile = Environment.getExternalStorageDirectory();
        File imageFile;

        File pictureDir = new File(sdcardFile, "picture");
        // mkdir creates only the last folder, which suffices because the external storage root
        // already exists.
        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }
        // Millisecond timestamp names keep each capture from overwriting an earlier one.
        String photoSaveName = System.currentTimeMillis() + ".jpg";

        imageFile = new File(pictureDir, photoSaveName);

        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Quality 100 keeps full detail.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            Uri localUri = Uri.fromFile(imageFile);
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            // Tells the media scanner so the photo appears in gallery apps.
            getApplication().sendBroadcast(localIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // Reached only when the write above succeeded.
        try {
            // Copies the image into the system media store as well, titled with the same file
            // name.
            MediaStore.Images.Media.insertImage(getApplication().getContentResolver(), imageFile.getAbsolutePath(),
                    photoSaveName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        getApplication()
                .sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(imageFile.getAbsolutePath())));
        return imageFile;
    }

    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path =Environment.getExternalStorageDirectory()
                + "/Ask";
        File dirFile = new File(path);
        if(!dirFile.exists()){
            dirFile.mkdir();
        }

        File myCaptureFile = new File(dirFile, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }
}
