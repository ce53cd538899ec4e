/*
 * Collects the addresses of two uploaded ID card photos and submits them with the stored TokenID.
 * Tapping the front or back area opens a bottom sheet offering camera or gallery, and passes a
 * pair of request codes that identify side and source through the permission and activity-result
 * callbacks. A returned image becomes a Bitmap, is written to the cache directory as a fixed-name
 * JPEG and is uploaded by getUrl, whose success stores the returned address in imgFront or
 * imgReverse and shows it through Glide. The button accepts a submit only when both addresses are
 * set, and submit() moves on to CertificationComplete on status "1".
 */
package com.zalnetor.android.join;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.zalnetor.android.Data;
import com.zalnetor.android.R;

import java.io.File;
import java.io.IOException;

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
 * 上传身份证照片
 * Opened from FullAuthenticated once the real-name check has passed. The front and the back of
 * the ID card are taken with the camera or picked from the gallery, each uploaded at once; the
 * button sends both addresses and leads on to CertificationComplete.
 * Request codes: 1/2 front (camera/gallery), 3/4 back (camera/gallery).
 */
public class UploadCard extends AppCompatActivity {
    private LinearLayout ly_back, ly_front, ly_reverse;
    private ImageView img_front, img_reverse;
    private Button bt_sucess;
    /**
     * Null when no token is stored; getUrl sends an empty string in that case, while submit sends
     * the value as read.
     */
    private String TokenID;
    private final String url = Data.getInstance().getUrl();
    /**
     * Stays empty until an upload of that side succeeds; the submit button treats "" as not
     * uploaded yet, and each later successful upload of the same side replaces the address.
     */
    private String imgFront = "";
    private String imgReverse = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_upload_card);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        initData();
    }

    private void initData() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        ly_front = (LinearLayout) findViewById(R.id.ly_front);
        ly_reverse = (LinearLayout) findViewById(R.id.ly_reverse);
        img_front = (ImageView) findViewById(R.id.img_front);
        img_reverse = (ImageView) findViewById(R.id.img_reverse);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ly_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1 and 2 mark the front and codes 3 and 4 mark the back; onActivityResult
                // tells the side by checking whether the code is at most 2.
                showDataBottomDialog(1, 2);
            }
        });
        ly_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataBottomDialog(3, 4);
            }
        });
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgFront.equals("")) {
                    Toast.makeText(UploadCard.this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                } else if (imgReverse.equals("")) {
                    Toast.makeText(UploadCard.this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * 拍照或从相册选择
     */
    private void showDataBottomDialog(final int cameraCode, final int galleryCode) {
        // A new dialog is built on every tap, and each option handler dismisses it after starting
        // its own request.
        final Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.join_photo_source_dialog, null);
        dialog.setContentView(view);
        TextView paizhao = (TextView) view.findViewById(R.id.paizhao);
        TextView xiangce = (TextView) view.findViewById(R.id.xiangce);
        paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission request reuses the camera code as its request code, so
                // onRequestPermissionsResult can open the camera again for the same side.
                if (ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadCard.this, new String[]{Manifest.permission.CAMERA}, cameraCode);
                } else {
                    // ACTION_IMAGE_CAPTURE with no output URI returns only a small thumbnail
                    // Bitmap in the "data" extra, and onActivityResult reads that extra.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraCode);
                }
                dialog.dismiss();
            }
        });
        xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // resolveActivity returns null when no app handles ACTION_PICK for images; the
                // check avoids the ActivityNotFoundException that startActivityForResult would
                // throw.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, galleryCode);
                } else {
                    Toast.makeText(getApplication(), "未找到图片查看器", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // Zero padding, bottom gravity, full width and a transparent decor background together
        // make the dialog appear as a sheet along the bottom edge.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera codes ask for a permission, so only 1 and 3 are handled here; a denial,
        // or an empty result from an interrupted request, does nothing, and the user has to tap
        // again.
        if ((requestCode == 1 || requestCode == 3) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request codes outside 1 to 4 return early, so the side logic below
        // only ever sees its own four codes.
        if (resultCode != RESULT_OK || requestCode < 1 || requestCode > 4) {
            return;
        }
        Bitmap bitmap;
        if (requestCode == 1 || requestCode == 3) {
            // 相机返回的缩略图
            bitmap = (Bitmap) data.getExtras().get("data");
        } else {
            // 相册图片
            bitmap = PhotoUtils.getBitmapFromUri(data.getData(), this);
        }
        // A null bitmap from either source ends the flow without a message and without an upload.
        if (bitmap == null) {
            return;
        }
        // Example: code 3 (back, camera) gives "card_reverse.jpg" and code 2 (front, gallery)
        // gives "card_front.jpg", so both sources of one side use the same file name.
        String fileName = (requestCode <= 2 ? "card_front" : "card_reverse") + ".jpg";
        String path = FileUtilcll.saveFile(this, getCacheDir().getPath(), fileName, bitmap);
        // An empty path is treated as a failed save, and nothing is uploaded.
        if (path.equals("")) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The boolean tells getUrl which field and which ImageView the upload result should fill.
        getUrl(new File(path), requestCode <= 2);
    }

    /**
     * 上传一张身份证照片，成功后显示并记下返回的地址
     */
    private void getUrl(File file, final boolean front) {
        // Multipart form: the file part is declared as image/jpeg and carries the cache file's
        // name.
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("TokenID", TokenID == null ? "" : TokenID)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder()
                .url(url + "/api/v2/upload/uploadQinuiCloud")
                .post(requestBody)
                .build();
        // The callback runs off the UI thread; the fields are only written inside runOnUiThread,
        // so imgFront and imgReverse change only on the main thread, where the submit button reads
        // them.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplication(), "网络错误，上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // "data" holds the uploaded image's address and is required even when status
                    // is not "1", so a reply without it falls into the JSONException branch and
                    // its generic toast.
                    final String data = jsonObject.getString("data");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (status.equals("1")) {
                                Toast.makeText(getApplication(), "上传成功", Toast.LENGTH_SHORT).show();
                                // The returned address is both kept for submit() and loaded by
                                // Glide as the preview of that side.
                                if (front) {
                                    imgFront = data;
                                    Glide.with(UploadCard.this).load(data).into(img_front);
                                } else {
                                    imgReverse = data;
                                    Glide.with(UploadCard.this).load(data).into(img_reverse);
                                }
                            } else {
                                // When status is not "1" the field keeps its earlier value, so an
                                // earlier successful upload of that side still counts for submit.
                                Toast.makeText(getApplication(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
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
     * 提交身份证照片，成功后进入认证完成页
     */
    private void submit() {
        // Both addresses are non-empty here, because the button handler checks them before calling
        // submit().
        FormBody formBody = new FormBody.Builder()
                .add("TokenID", TokenID)
                .add("idCardFront", imgFront)
                .add("idCardReverse", imgReverse)
                .build();
        Request request = new Request.Builder().post(formBody)
                .url(url + "/api/v2/authentication/uploadIdCard").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UploadCard.this, "网络错误，提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    String status = jsonObject.getString("status");
                    final String message = jsonObject.getString("message");
                    // On success the activity finishes, so pressing back on CertificationComplete
                    // does not return to this screen.
                    if (status.equals("1")) {
                        Intent intent = new Intent(UploadCard.this, CertificationComplete.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On a rejected submit the stored addresses stay set, so the button can
                        // resend without uploading the photos again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UploadCard.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A parse error here is only logged; the user sees no message and stays on the
                    // screen.
                    e.printStackTrace();
                }
            }
        });
    }
}
