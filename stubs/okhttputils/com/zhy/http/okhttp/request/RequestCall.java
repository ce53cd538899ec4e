/*
 * Stand-in for OkHttpUtils (com.zhy.http.okhttp): a built request, ready to be executed.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    /** The callbacks get id 0: no request here is given an id of its own. */
    public void execute(Callback callback) {
        OkHttpUtils.getInstance().execute(mRequest, 0, callback);
    }
}
