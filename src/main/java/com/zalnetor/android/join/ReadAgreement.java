/*
 * Agreement screen that must be accepted before continuing to choose a sales type. Tapping either
 * the check image or its text flips one shared flag and restyles the check and button. The button
 * goes on only when the flag is set. The "name" extra then picks the route: "1" shows a dialog
 * whose button opens ChooseSellType, and "2" opens ChooseSellType at once.
 */
package com.zalnetor.android.join;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalnetor.android.R;

public class ReadAgreement extends AppCompatActivity {
    private String name,TokenID;
    private ImageView return_all,sure;
    private TextView sure_text;
    private Button bt_sucess;
    /**
     * Both toggles flip this one flag, so tapping the image and then the text leaves it unchecked
     * again.
     */
    private boolean isCilck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_read_agreement);
        Bundle bundle = getIntent().getExtras();
        SharedPreferences sharedRef = getSharedPreferences("loginToken", Context.MODE_PRIVATE);
        TokenID =  sharedRef.getString("TokenID",null);
        // The launching intent must carry extras with a "name" string; without extras getExtras()
        // is null, and with a missing key btSucess's name.equals throws.
        name = bundle.getString("name");
        initData();
        returnAll();
        cilckSure();
        cilckSureText();
        btSucess();


    }
    private void initData(){
        return_all = (ImageView) findViewById(R.id.return_all);
        sure = (ImageView) findViewById(R.id.sure);
        sure_text = (TextView) findViewById(R.id.sure_text);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
    }
    private void returnAll(){
        return_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 选中协议的图片变化
     * */
    private void cilckSure(){
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Only the image changes here; the button label keeps whatever the text toggle last
              // set.
              isCilck = !isCilck;
                if (isCilck == true) {
                    sure.setImageResource(R.mipmap.address_in);
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk_success));

                } else {
                    sure.setImageResource(R.mipmap.address_no);
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk));


                    }
            }
        });
    }

    /**
     * 选中协议的文字变化
     * */

    private void cilckSureText(){
        sure_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCilck = !isCilck;
                if (isCilck == true) {
                    sure.setImageResource(R.mipmap.address_in);
                    // Only this toggle path also updates the button label.
                    bt_sucess.setText("已阅读");
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk_success));

                } else {
                    sure.setImageResource(R.mipmap.address_no);
                    bt_sucess.setText("未阅读");
                    bt_sucess.setBackground(getResources().getDrawable(R.drawable.bt_company_bk));


                }
            }
        });

    }

    /**
     * 跳转页面的点击事件
     * */

    private void btSucess(){
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCilck== true){
                    // With the box checked, a name other than "1" or "2" makes the click do
                    // nothing.
                    if (name.equals("1")){
                        showDataBottomDialog();
                    }
                    if (name.equals("2")){
                        Intent intent = new Intent(ReadAgreement.this,ChooseSellType.class);
                        startActivity(intent);

                    }


                }else {
                    Toast.makeText(ReadAgreement.this,"请先阅读并同意合作协议",Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    /**

     *

     * 跳出提示弹窗

     * 点击按钮跳转到选择销售类型页面

     *

     */

    private void showDataBottomDialog() {


        // A new dialog is built on every qualifying click.
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(this, R.layout.personal_dialog, null);

        dialog.setContentView(view);

        Button bt_tian = (Button) view.findViewById(R.id.bt_tian);


        Window window = dialog.getWindow();

        // Zero padding and the transparent background set below let the layout fill the window's
        // width with its own background.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置

        WindowManager.LayoutParams lp = window.getAttributes();

        // These sizes take effect only once setAttributes writes them back to the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        // The dialog is dismissed before navigating, so it is gone on return.
        bt_tian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(ReadAgreement.this, ChooseSellType.class);

                startActivity(intent);

            }

        });

        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);

        dialog.show();

    }
}
