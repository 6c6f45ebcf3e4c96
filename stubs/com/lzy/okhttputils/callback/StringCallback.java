// Stand-in for the okhttputils library (com.lzy.okhttputils.callback.StringCallback): request callbacks, body as a String.
package com.lzy.okhttputils.callback;

import com.lzy.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * onBefore runs on the thread that calls execute; onResponse or onError, then onAfter once, on the main thread.
 */
public abstract class StringCallback {

    /**
     * This callback reports isFromCache as false every time, because this stub has no cache.
     * okhttputils can also answer a request from its cache.
     */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onResponse(boolean isFromCache, String s, Request request, Response response);

    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
    }
}
