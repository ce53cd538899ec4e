/*
 * Collects a feedback text and pictures and posts them for the phone passed in. The add button
 * opens a bottom dialog that starts either the camera or a gallery picker. onActivityResult turns
 * the returned image into a Bitmap, writes it as a JPEG to the cache directory and hands the file
 * to upload. Each successful upload appends the returned address to pictures and fills the next of
 * the three ImageView slots, so list order and slot order stay the same. The submit button checks
 * for text and posts the joined addresses with the trimmed content.
 */
package com.zalnetor.android.mange;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.join.FileUtilcll;
import com.zalnetor.android.join.PhotoUtils;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.ToastUtil;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

/**
 * 记录反馈
 * Started by FeedbackListActivity for result (request 1200) with the "phone" extra. Records one
 * feedback entry for that phone: a text and up to three pictures, uploaded one by one and sent as
 * comma-separated addresses. On success it returns result code 1100 so the list reloads.
 */
public class ReleseFeedBackActivity extends AppCompatActivity {
    /**
     * Request code for both the camera capture and the camera permission request; onActivityResult
     * tells it apart from IMAGE, the gallery pick.
     */
    private static final int PICK = 1;
    private static final int IMAGE = 2;
    /**
     * Bounds both the add-button check and the slot filling in upload, so it must not exceed the
     * length of imgs, which holds three views.
     */
    private static final int MAX_PICTURES = 3;

    private LinearLayout ly_back;
    private EditText et_content;
    private TextView tv_add;
    private ImageView[] imgs;
    private Button bt_sure;
    private String phone;
    /**
     * Server addresses of uploaded pictures, in upload order. Only successful uploads are added,
     * so its size is also the index of the next free slot in imgs.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mange_relese_feedback);
        StatusBarUtil1.setStatusBarMode(this, true, R.color.colorBlankTou);
        phone = getIntent().getStringExtra("phone");
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_add = (TextView) findViewById(R.id.tv_add);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        imgs = new ImageView[]{(ImageView) findViewById(R.id.img_1),
                (ImageView) findViewById(R.id.img_2), (ImageView) findViewById(R.id.img_3)};
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts finished uploads only, not uploads still running; upload applies the
                // bound again when each result arrives.
                if (pictures.size() >= MAX_PICTURES) {
                    ToastUtil.makeText(getApplication(), "最多三张照片");
                } else {
                    showDataBottomDialog();
                }
            }
        });
        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces counts as empty, and the trimmed text is what submit
                // sends.
                if (et_content.getText().toString().trim().equals("")) {
                    ToastUtil.makeText(getApplication(), "请输入反馈内容");
                } else {
                    submit();
                }
            }
        });
    }

    private void showDataBottomDialog() {
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.join_photo_source_dialog, null);
        dialog.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission is missing, only the request is made and the camera does not
                // open on this tap; it opens only when the permission is already held at tap time.
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ReleseFeedBackActivity.this, new String[]{Manifest.permission.CAMERA}, PICK);
                } else {
                    // No output file is given, so the camera returns a small Bitmap in the result
                    // extras under data, which onActivityResult reads for PICK.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK);
                }
                dialog.dismiss();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking resolveActivity first avoids starting an Intent that no app can handle,
                // which would throw.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, IMAGE);
                } else {
                    ToastUtil.makeText(getApplication(), "未找到图片查看器");
                }
                dialog.dismiss();
            }
        });
        // The window is stretched to full width, pinned to the bottom and given no padding and a
        // transparent background, so the dialog sits like a bottom sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes return early; data is read only after this
        // check, since a cancelled pick may deliver no Intent.
        if (resultCode != RESULT_OK || (requestCode != PICK && requestCode != IMAGE)) {
            return;
        }
        Bitmap bitmap;
        if (requestCode == PICK) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
        }
        // A null Bitmap from either source ends the handling without a message.
        if (bitmap == null) {
            return;
        }
        // The current milliseconds in the name keep each saved picture apart from earlier ones in
        // the cache directory.
        String path = FileUtilcll.saveFile(this, getCacheDir().getPath(),
                "feedback_" + System.currentTimeMillis() + ".jpg", bitmap);
        // saveFile reports a failed write with an empty path; the picture is then dropped and not
        // uploaded.
        if (path.equals("")) {
            ToastUtil.makeText(getApplication(), "图片保存失败");
            return;
        }
        upload(new File(path));
    }

    /**
     * Uploads one picture; its address is added to the list and shown in the next free slot.
     */
    private void upload(File file) {
        // Sends the file as multipart part file together with the token; the reply is read as JSON
        // with status, message and data.
        OkHttpUtils.post()
                .url(UrlConstants.UPlOAD)
                .addParams("TokenID", Utils.getTokenId())
                .addFile("file", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Results are moved to the main thread with runOnUiThread before any toast
                        // or view is touched.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "图片上传失败");
                            }
                        });
                    }

                    // @SneakyThrows lets a JSONException from a malformed reply leave the callback
                    // unchecked instead of being caught here.
                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        final String message = jsonObject.getString("message");
                        // Status is compared as text, so only 1 counts as success; message is read
                        // first so it can be shown otherwise.
                        if (jsonObject.getString("status").equals("1")) {
                            final String url = jsonObject.getString("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because several uploads can be in flight: with
                                    // two pictures shown and two uploads finishing, the second
                                    // finds size 3 and its address is dropped.
                                    if (pictures.size() < MAX_PICTURES) {
                                        // The slot is chosen before the add, so with no pictures
                                        // the first address goes to imgs[0] and size becomes 1.
                                        ImageView img = imgs[pictures.size()];
                                        pictures.add(url);
                                        img.setVisibility(View.VISIBLE);
                                        Utils.setImgUrl(getApplication(), url, img);
                                    }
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
                    }
                });
    }

    private void submit() {
        // Posts token, phone, trimmed content and the addresses joined with commas: two uploads
        // give a,b, and no uploads give an empty pictures parameter.
        OkHttpUtils.post()
                .url(Data.getInstance().getUrl() + "/api/v2/manage/saveFeedback")
                .addParams("TokenID", Utils.getTokenId())
                .addParams("phone", phone)
                .addParams("content", et_content.getText().toString().trim())
                .addParams("pictures", String.join(",", pictures))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeText(getApplication(), "提交失败");
                            }
                        });
                    }

                    @SneakyThrows
                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = new JSONObject(response);
                        final String message = jsonObject.getString("message");
                        // Status is read as a number here; both outcomes run on the main thread
                        // because they show toasts or finish the activity.
                        final int status = jsonObject.getInt("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (status == 1) {
                                    ToastUtil.makeText(getApplication(), "提交成功");
                                    setResult(1100);
                                    finish();
                                } else {
                                    ToastUtil.makeText(getApplication(), message);
                                }
                            }
                        });
                    }
                });
    }
}
