/*
 * An activity base class that, on each resume, requests in one batch the needPermissions entries
 * not yet granted. It stops asking once an answer to its own request code reaches this instance.
 * Subclasses can replace needPermissions before onResume to change the set.
 */
package com.zalnetor.android.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的基类：页面回到前台时，向用户申请应用用到而尚未授予的权限（定位、存储、相机、
 * 手机状态）。用户答复一次后本页面不再重复申请。
 */
public class CheckPermissionsActivity extends AppCompatActivity {

    /**
     * Matched in onRequestPermissionsResult, so answers to other requests made by subclasses do
     * not end the checking.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;

    /** 定位（高德定位）、存储（图片与安装包）、相机（拍照上传）、手机状态（定位与设备标识） */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /** 用户答复申请后置为 false，不再重复申请 */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            checkPermissions(needPermissions);
        }
    }

    /**
     * Collects only the missing permissions. When all are granted, the list is empty and no dialog
     * is shown, so isNeedCheck stays true and the check repeats quietly on later resumes.
     */
    private void checkPermissions(String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Cleared whatever the user chose, granted or denied. The flag lives in the instance,
            // so a recreated activity starts asking again.
            isNeedCheck = false;
        }
    }
}
