/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp): the base of the result callbacks. The response
 * is parsed on okhttp's thread; onResponse, onError and inProgress are called on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns the (successful) response into the result; runs on okhttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Progress of a download, progress being the fraction done of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}
