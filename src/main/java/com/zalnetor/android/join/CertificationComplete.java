/*
 * Shows the screen reached after certification succeeds and routes the user onward from it.
 * onCreate loads the layout, binds the views, then uses the static Data.credit to decide which
 * button appears: for 1 or 3 the finish button returns to IndexActivity, otherwise the settle
 * button opens a bottom sheet where company, soho or personal is chosen and confirm starts the
 * matching join screen. The chosen option lives in three activity-level flags shared by the
 * sheet's click handlers, and the personal path writes Data.type, which ChooseSellType later
 * reads. A separate method fetches company verification info over HTTP with the stored token and
 * may open the agreement screen.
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

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zalnetor.android.pojo.CompanyVerificationInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CertificationComplete extends AppCompatActivity{

    private ImageView allReturn;
    private Button bt_sucess,bt_credit;
    private TextView tv_content;
    /**
     * Selection flags for the bottom sheet; each option handler sets exactly one of them true, and
     * confirm reads them in a fixed order.
     */
    private boolean isCheck = true,isCheck1 = false,isCheck2 = false;
    /**
     * Login token read in onCreate; it is null when the loginToken preferences hold no TokenID,
     * and string concatenation then puts the text null into the request URL.
     */
    private String TokenID;
    /**
     * Filled only by the verification response handler, which runs on OkHttp's callback thread.
     */
    private CompanyVerificationInfo companyVerificationInfo;
    private final Data application = new Data();
    /**
     * Base address read once when the activity is constructed; getCompanyVerificationInfo appends
     * the API path to it.
     */
    private final String url = application.getUrl();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yunpu_certification_complete);
        SharedPreferences shared = this.getSharedPreferences("loginToken",
                Context.MODE_PRIVATE);
        TokenID = shared.getString("TokenID", null);
        // Views must be bound before the visibility switch below and the click bindings, since all
        // of them dereference these fields.
        inttData();
        // Credit values 1 and 3 both swap in the finish button, differing only in the message; any
        // other value shows the settle button that leads to the entity chooser.
        if(Data.credit == 1){
            bt_sucess.setVisibility(View.GONE);
            bt_credit.setVisibility(View.VISIBLE);
            tv_content.setText("认证成功，点击完成认证可以开始申请赊欠了");
        }else if(Data.credit == 3){
            bt_sucess.setVisibility(View.GONE);
            bt_credit.setVisibility(View.VISIBLE);
            tv_content.setText("认证成功，点击完成认证发布广告");
        }else {
            bt_sucess.setVisibility(View.VISIBLE);
            bt_credit.setVisibility(View.GONE);
            tv_content.setText("认证成功，进入入驻主体选择");
        }
        returnJiamen();
        bindFinishButton();
        bindSettleButton();
    }

    /**
     * Looks up the four views the rest of the activity uses; findViewById returns null for an ID
     * missing from the layout, and the later calls would then throw.
     */
    private void inttData() {
        allReturn = (ImageView) findViewById(R.id.return_all);
        bt_sucess = (Button) findViewById(R.id.bt_sucess);
        bt_credit = (Button) findViewById(R.id.bt_credit);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    private void bindSettleButton(){
        bt_sucess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDataBottomDialog();
            }
        });
    }

    /**
     * The back icon starts IndexActivity instead of calling finish.
     */
    private void returnJiamen(){
        allReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CertificationComplete.this, IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The finish button goes straight to IndexActivity.
     */
    private void bindFinishButton() {
        bt_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CertificationComplete.this, IndexActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a fresh dialog on every call, so the styling and listeners below start from the
     * layout's state each time; the flags are reset here so confirming without a tap goes down the
     * company branch.
     */
    private void showDataBottomDialog() {
        final Dialog dialog = new Dialog(this);
        isCheck = true;
        isCheck1 = false;
        isCheck2 = false;
        View view = View.inflate(this, R.layout.chooser_house, null);
        dialog.setContentView(view);
        Button company = (Button) view.findViewById(R.id.company);
        Button soho = (Button) view.findViewById(R.id.soho);
        Button personal = (Button) view.findViewById(R.id.personal);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        TextView close = (TextView) view.findViewById(R.id.close);
        // Zero decor padding, bottom gravity and a full-width, wrap-height window make the dialog
        // sit as a sheet along the bottom edge of the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Each option handler repaints all three buttons, white text on the chosen one and dark
        // grey on the others, then sets exactly one flag, keeping the flags mutually exclusive.
        company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                company.setBackground(getResources().getDrawable(R.drawable.bt_choose_house));
                soho.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                personal.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                company.setTextColor(Color.parseColor("#ffffffff"));
                soho.setTextColor(Color.parseColor("#ff333333"));
                personal.setTextColor(Color.parseColor("#ff333333"));
                // The flags are activity fields, reset to company each time the sheet opens to
                // match the fresh button styling.
                isCheck = true;
                isCheck1 = false;
                isCheck2 = false;
            }
        });
        soho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                company.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                soho.setBackground(getResources().getDrawable(R.drawable.bt_choose_house));
                personal.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                soho.setTextColor(Color.parseColor("#ffffffff"));
                company.setTextColor(Color.parseColor("#ff333333"));
                personal.setTextColor(Color.parseColor("#ff333333"));
                isCheck = false;
                isCheck1 = true;
                isCheck2 = false;
            }
        });
        personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                company.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                soho.setBackground(getResources().getDrawable(R.drawable.bt_choose_house_no));
                personal.setBackground(getResources().getDrawable(R.drawable.bt_choose_house));
                company.setTextColor(Color.parseColor("#ff333333"));
                personal.setTextColor(Color.parseColor("#ffffffff"));
                soho.setTextColor(Color.parseColor("#ff333333"));
                isCheck = false;
                isCheck1 = false;
                isCheck2 = true;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are checked in company, soho, personal order. Since one is always
                // true, a confirm always starts an activity, and the sheet is dismissed first.
                dialog.dismiss();
                if(isCheck){
                    Intent intent = new Intent(CertificationComplete.this, CompanyIn.class);
                    startActivity(intent);
                }else if(isCheck1){
                    Intent intent = new Intent(CertificationComplete.this, Soho.class);
                    Bundle bundle = new Bundle();
                    // The name extra tells the next screen which path started it: 3 for soho here,
                    // 1 for personal below, and 2 from the verification response.
                    bundle.putString("name","3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(isCheck2){
                    // Data.type is static shared state; ChooseSellType reads this value to choose
                    // its category icons and which tiles can be tapped.
                    Data.type = "个人";
                    Intent intent = new Intent(CertificationComplete.this, ReadAgreement.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name","1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
        dialog.show();
    }

    /**
     * Requests the company verification record for TokenID asynchronously; OkHttp invokes the
     * callback on a background thread, not the UI thread.
     */
    private void getCompanyVerificationInfo(){
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .get()
                .url(url + "/api/v2/authentication/getCompanyVerificationInfo?TokenID=" + TokenID)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string; string() consumes the stream, so it cannot be
                // read again.
                final String str = response.body().string();
                try {
                    // Parsing needs a top-level status string and a data object; if either key is
                    // missing, getString or getJSONObject throws JSONException and the catch below
                    // only logs it.
                    JSONObject jsonObject = new JSONObject(str);
                    String statu = jsonObject.getString("status");
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    companyVerificationInfo = JSON.parseObject(jsonObject1.toString(), CompanyVerificationInfo.class);
                    // Both the envelope status and the record's own status must match: for example
                    // status "1" with data.status 2 opens ReadAgreement with name 2, while
                    // data.status 1 or any other envelope status leaves the screen as is.
                    if(statu.equals("1")){
                        if(companyVerificationInfo.getStatus() == 2){
                            Intent intent = new Intent(CertificationComplete.this, ReadAgreement.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name","2");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
