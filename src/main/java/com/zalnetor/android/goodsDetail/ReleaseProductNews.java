/*
 * Lets the user write a text about a goods item, attach gallery pictures and publish it. Each pick
 * goes through onActivityResult, which decodes the picture, saves a JPEG copy in the cache
 * directory and passes it to upload. A successful upload appends the returned address to pictures
 * and shows the picture in the next image slot. submit posts the trimmed text with the
 * comma-joined addresses and closes the screen on success. pictures and the slots change only on
 * the UI thread, and the size of pictures is both the picture count and the index of the next free
 * slot.
 */
package com.zalnetor.android.goodsDetail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.FileUtilcll;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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

/**
 * Publishes a dynamic (news) of a goods item, opened from GoodsDetail/GoodsPT with the goods id
 * under "id". A text and up to three pictures; each picture is uploaded when picked and the
 * addresses are sent comma-separated, the form dynamicList hands back as "pictures".
 */
public class ReleaseProductNews extends AppCompatActivity {
    /**
     * Request code that ties the gallery result back to onActivityResult.
     */
    private static final int IMAGE = 2;
    /**
     * Matches the three slots in imgs, since upload uses the current count as an index into that
     * array.
     */
    private static final int MAX_PICTURES = 3;

    private String TokenID;
    private int goodsId;
    private EditText et_content;
    private ImageView[] imgs;
    /**
     * Holds the uploaded picture addresses in the order their uploads finished.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_release_product_news);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        SharedPreferences sharedPreferences = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sharedPreferences.getString("TokenID", null);
        // getInt returns 0 when the id extra is absent.
        goodsId = getIntent().getExtras().getInt("id");

        et_content = findViewById(R.id.et_content);
        imgs = new ImageView[]{findViewById(R.id.img_1), findViewById(R.id.img_2), findViewById(R.id.img_3)};
        LinearLayout ly_back = findViewById(R.id.ly_back);
        TextView tv_add = findViewById(R.id.tv_add);
        Button bt_sure = findViewById(R.id.bt_sure);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finished uploads are counted here, so further picks can start while uploads
                // are still running. For that reason upload checks the limit again before using a
                // slot.
                if (pictures.size() >= MAX_PICTURES) {
                    ToastUtil.makeText(getApplication(), "最多三张照片");
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, IMAGE);
                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the text is required; publishing with no pictures is allowed.
                if (et_content.getText().toString().trim().isEmpty()) {
                    ToastUtil.makeText(getApplication(), "请输入动态内容");
                } else {
                    submit();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other requests, a cancelled pick and a result without data.
        if (requestCode != IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // A pick that cannot be decoded is dropped without a message.
        Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
        if (bitmap == null) {
            return;
        }
        // The time-stamped name keeps each saved copy in its own file unless two picks land in the
        // same millisecond.
        String path = FileUtilcll.saveFile(this, getCacheDir().getPath(),
                "news_" + System.currentTimeMillis() + ".jpg", bitmap);
        if (path.equals("")) {
            ToastUtil.makeText(getApplication(), "图片保存失败");
            return;
        }
        upload(new File(path));
    }

    /**
     * Uploads one picture; its address joins the list and shows in the next free slot.
     */
    private void upload(File file) {
        // A multipart form with the token and the picture as part "file", sent as image/jpeg.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showOnUi("图片上传失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // data is read before status is checked. A reply without a data field
                    // therefore takes the JSONException path and shows the upload-failure toast,
                    // not the server message.
                    String url = jsonObject.getString("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!status.equals("1")) {
                                ToastUtil.makeText(getApplication(), message);
                            } else if (pictures.size() < MAX_PICTURES) {
                                // The slot is chosen before adding. With one picture already kept,
                                // the new one goes to imgs[1] and pictures grows to 2.
                                ImageView img = imgs[pictures.size()];
                                pictures.add(url);
                                img.setVisibility(View.VISIBLE);
                                Utils.setImgUrl(getApplication(), url, img);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    showOnUi("图片上传失败");
                }
            }
        });
    }

    /**
     * Shows a toast from a worker thread by posting it to the UI thread.
     */
    private void showOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.makeText(getApplication(), text);
            }
        });
    }

    //发布动态
    private void submit() {
        // String.join gives, for example, a,b for two addresses, and an empty value when no
        // picture was uploaded.
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("goodsId", String.valueOf(goodsId))
                .add("content", et_content.getText().toString().trim())
                .add("pictures", String.join(",", pictures))
                .build();
        Request request = new Request.Builder()
                .url(Data.getInstance().getUrl() + "/api/v2/goods/saveDynamic")
                .post(formBody)
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                showOnUi("发布失败");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success closes the screen. Any other status keeps the text and
                            // pictures and shows the server message.
                            if (status.equals("1")) {
                                ToastUtil.makeText(getApplication(), "发布成功");
                                finish();
                            } else {
                                ToastUtil.makeText(getApplication(), message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Bad JSON is logged and reported as a failed publish.
                    e.printStackTrace();
                    showOnUi("发布失败");
                }
            }
        });
    }
}
