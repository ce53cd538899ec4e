/*
 * Face-recognition screen that carries along the identity details it was launched with. Name,
 * card, nationality and certificate type come from the intent extras, and the failure link sends
 * those same four values back to StartCertification. The back icon goes to IndexActivity instead.
 * It also reads TokenID from the "loginToken" preferences.
 */
package com.zalnetor.android.join;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;

@SuppressLint("Registered")
public class FaceRecognition extends AppCompatActivity {
    private ImageView allReturn;
    private TextView ren_faild;
    /**
     * Default to empty strings. onCreate overwrites them with the extras, and a key absent from
     * the bundle yields null.
     */
    private String certificateType = "";
    private String nationality = "";
    private String name = "";
    private String card = "";
    private String TokenID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_face_recognition);
        SharedPreferences sp = getSharedPreferences("loginToken", MODE_PRIVATE);
        TokenID = sp.getString("TokenID", null);
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        inttData();
        returnJiamen();

        // Extras are read after the listeners are attached. This still works because the failure
        // handler reads the fields only when tapped. getExtras() returns null when the intent
        // carries no extras.
        nationality = bundle.getString("nationality");
        certificateType = bundle.getString("certificateType");
        name = bundle.getString("name");
        card = bundle.getString("card");
        AuthenticationFailed();
    }

    // ===================初始化组件id===============================
    private void inttData() {
        allReturn = findViewById(R.id.return_all);
        ren_faild = findViewById(R.id.ren_faild);
    }

    // =======返回见面==========================
    private void returnJiamen() {
        allReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens IndexActivity without finishing this screen.
                Intent intent = new Intent(FaceRecognition.this, IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    // ========认证失败返回=================
    private void AuthenticationFailed() {
        ren_faild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repackages the four values under the same keys they arrived with, so
                // StartCertification receives the details it originally passed.
                Intent intent2 = new Intent(FaceRecognition.this, StartCertification.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", name);
                bundle2.putString("card", card);
                bundle2.putString("nationality", nationality);
                bundle2.putString("certificateType", certificateType);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            }
        });
    }
}
