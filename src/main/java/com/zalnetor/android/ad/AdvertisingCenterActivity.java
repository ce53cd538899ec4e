/*
 * Hub screen for advertising, reached from AdvertisingActivity. Each onResume requests the balance
 * again and shows it in tvYuer. The ly_ rows open the balance, consumption list, ad list, sales
 * management and certification screens. bt_ad opens a bottom dialog for choosing where an ad goes:
 * each choice writes Data.position and then opens AdvertisingChooseTypeActivity, which decides its
 * next screen from that shared static value.
 */
package com.zalnetor.android.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnetor.android.Data;
import com.zalnetor.android.R;
import com.zalnetor.android.util.BoxDialog;
import com.zalnetor.android.util.StatusBarUtil1;
import com.zalnetor.android.util.UrlConstants;
import com.zalnetor.android.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import lombok.SneakyThrows;
import okhttp3.Call;

import org.json.JSONObject;

public class AdvertisingCenterActivity extends AppCompatActivity {

    @BindView(R.id.fanhui_goods)
    ImageView fanhuiGoods;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.goods_detail)
    RelativeLayout goodsDetail;
    @BindView(R.id.tv_yuer)
    TextView tvYuer;
    @BindView(R.id.ly_1)
    LinearLayout ly1;
    @BindView(R.id.ly_2)
    LinearLayout ly2;
    @BindView(R.id.ly_3)
    LinearLayout ly3;
    @BindView(R.id.ly_4)
    LinearLayout ly4;
    /**
     * Reassigned on each pictureDialog call. The dialog's listeners read this field when they are
     * clicked, so they dismiss the dialog that is currently showing.
     */
    private BoxDialog boxDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising_center);
        ButterKnife.bind(this);
        StatusBarUtil1.setStatusBarMode(this, false, R.color.colorBlankTou);
    }


    /**
     * bt_ad and ly_5 have no bound fields; they are wired only through this click list.
     */
    @OnClick({R.id.fanhui_goods, R.id.bt_ad, R.id.ly_1, R.id.ly_2, R.id.ly_3, R.id.ly_4,R.id.ly_5})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.fanhui_goods:
                finish();
                break;
            case R.id.bt_ad:
                pictureDialog();
                break;
            case R.id.ly_1:
                intent.setClass(getApplication(), AdvertisiogBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_2:
                intent.setClass(getApplication(), AdvertisingConsumptionListActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_3:
                intent.setClass(getApplication(), AdvertingListActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_5:
                intent.setClass(getApplication(), AdCertificationActivity.class);
                startActivity(intent);
                break;
            case R.id.ly_4:
                intent.setClass(getApplication(), ManageSalesActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择广告位置dialog
     */
    private void pictureDialog() {
        // Inflated with no parent because BoxDialog supplies the window, and attachToRoot is false
        // so that selectView itself is what gets passed to the dialog.
        View selectView = LayoutInflater.from(this).inflate(R.layout.item_ad_choose_dialog, null, false);
        TextView tvCancel = selectView.findViewById(R.id.tv_cancel);
        ImageView img1 = selectView.findViewById(R.id.img_1);
        ImageView img2 = selectView.findViewById(R.id.img_2);
        ImageView imgNoone = selectView.findViewById(R.id.img_noone);
        ImageView imgOne = selectView.findViewById(R.id.img_one);
        ImageView imgTwo = selectView.findViewById(R.id.img_two);
        ImageView imgThree = selectView.findViewById(R.id.img_three);
        TextView tvName = selectView.findViewById(R.id.tv_name);
        TextView tvName1 = selectView.findViewById(R.id.tv_name1);
        TextView tvChoose = selectView.findViewById(R.id.tv_choose);
        // Fills a shared dialog layout with two options, splash-screen ad on img2 and
        // image-and-text ad on img1, and hides the two image views this dialog does not use.
        imgTwo.setImageResource(R.mipmap.pic_big_index);
        imgNoone.setImageResource(R.mipmap.pic_content);
        tvName1.setText("APP开屏广告");
        tvName.setText("图文广告");
        tvChoose.setText("选择广告放置位置");
        imgOne.setVisibility(View.GONE);
        imgThree.setVisibility(View.GONE);
        // One Intent is shared by both option listeners; each sets the same target class before
        // starting it.
        Intent intent = new Intent();
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data.position has to be written before startActivity, because
                // AdvertisingChooseTypeActivity reads it on every click to pick its next screen.
                Data.position = "appStart";
                intent.setClass(getApplication(), AdvertisingChooseTypeActivity.class);
                startActivity(intent);
                boxDialog.dismiss();
            }
        });
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Data.position = "newsList";
                intent.setClass(getApplication(), AdvertisingChooseTypeActivity.class);
                startActivity(intent);
                boxDialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boxDialog.dismiss();
            }
        });
        // Created after the listeners are set, which works because the listeners read boxDialog
        // only when clicked, by which time it has been assigned.
        boxDialog = new BoxDialog(this, selectView, BoxDialog.LocationView.BOTTOM);
        // The dialog can also be closed with back or by tapping outside it, and in that case
        // Data.position is left as it was.
        boxDialog.setCancelable(true);
        boxDialog.setCanceledOnTouchOutside(true);
        boxDialog.show();
    }

    /**
     * Loads the balance into tvYuer, prefixed with the yuan sign.
     */
    private void getBanlce() {
        OkHttpUtils.get()
                .url(UrlConstants.GETBALANCE)
                .addParams("TokenID", Utils.getTokenId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            // Lets the checked JSONException thrown while parsing the reply pass through
            // undeclared.
            @SneakyThrows
            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status") == 1) {
                    runOnUiThread(new Runnable() {
                        // Needed because getJSONObject and getString throw a checked
                        // JSONException, and Runnable.run cannot declare it.
                        @SneakyThrows
                        @Override
                        public void run() {
                            // The balance string is shown exactly as received after the yuan sign,
                            // for example "12.50" becomes "￥12.50"; a status other than 1 leaves
                            // the old text in place.
                            tvYuer.setText("￥" + jsonObject.getJSONObject("data").getString("balance"));
                        }
                    });
                }
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on the first one, so a balance changed
        // elsewhere is shown again.
        getBanlce();
    }
}
