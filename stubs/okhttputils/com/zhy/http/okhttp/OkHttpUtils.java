/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp): request builders over okhttp3. Requests run on
 * the OkHttpClient given to initClient, and each callback gets its result on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    /**
     * Always replaces the instance, unlike the library, which keeps the first instance and ignores
     * later calls.
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        sInstance = new OkHttpUtils(okHttpClient);
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            initClient(null);
        }
        return sInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    /**
     * Sends the request; the callback parses the response on okhttp's thread and gets
     * onResponse / onError on the main thread.
     */
    public void execute(Request request, final int id, final Callback callback) {
        // Unlike the library, a null callback is not swapped for a default one here; it throws on
        // the main thread once a result is posted.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, id, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Unlike the library, this does not first check whether the call was
                    // cancelled.
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("request failed, response code is: " + response.code()),
                                id, callback);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response, id);
                    sendSuccessResult(result, id, callback);
                } catch (Exception e) {
                    sendFailResult(call, e, id, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final int id, final Callback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Object result, final int id, final Callback callback) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }

    /** Runs the task on the main thread (used to report progress). */
    public void runOnMainThread(Runnable task) {
        mMainHandler.post(task);
    }
}
