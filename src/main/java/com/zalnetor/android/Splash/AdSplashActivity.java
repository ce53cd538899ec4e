package com.zalnetor.android.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zalnetor.android.Data;
import com.zalnetor.android.IndexActivity;
import com.zalnetor.android.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen shown by Shan on every launch after the first: it shows the launch layout for a
 * moment, then enters IndexActivity and finishes, so back from the index leaves the app. When an
 * opening ad (position "appStart") is on, its picture fills the screen for the moment; a tap on it
 * enters IndexActivity with the ad's objectType and objectId, which opens what it promotes.
 */
public class AdSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable enter = new Runnable() {
        @Override
        public void run() {
            enter(null, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_splash_launch);
        handler.postDelayed(enter, 1500);
        getAd();
    }

    /**
     * 开屏广告
     */
    private void getAd() {
        OkHttpUtils.get().url(Data.getInstance().getUrl() + "/api/v2/supplyDemand/ads?position=appStart")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (!jsonObject.getString("status").equals("1") || data.length() == 0 || isFinishing()) {
                        return;
                    }
                    final JSONObject ad = data.getJSONObject(0);
                    ImageView imgAd = findViewById(R.id.img_ad);
                    Glide.with(AdSplashActivity.this).load(ad.getString("castScreenPicture")).into(imgAd);
                    imgAd.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_ad).setVisibility(View.VISIBLE);
                    imgAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enter(ad.optString("objectType"), ad.optInt("objectId"));
                        }
                    });
                    // The ad gets the whole moment from when it shows.
                    handler.removeCallbacks(enter);
                    handler.postDelayed(enter, 1500);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void enter(String objectType, int objectId) {
        if (isFinishing()) {
            return;
        }
        handler.removeCallbacks(enter);
        Intent intent = new Intent(getApplication(), IndexActivity.class);
        if (objectType != null) {
            intent.putExtra("objectType", objectType);
            intent.putExtra("objectId", objectId);
        }
        startActivity(intent);
        finish();
    }
}
