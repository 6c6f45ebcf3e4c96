// Stand-in for the okhttputils library (com.lzy.okhttputils.request.BaseRequest): params, headers and async execution.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /** The common headers as they are when the request is created. */
    private final HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Adds to this request's params (null keys and values are skipped) and returns this request. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return (R) this;
    }

    /** Sets url, method and body from url and params. */
    protected abstract void build(Request.Builder builder);

    public void execute(final StringCallback callback) {
        callback.onBefore(this);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        build(builder);
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(main, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (response.code() >= 400) {
                    response.close();
                    postError(main, callback, call, response, null);
                    return;
                }
                final String body;
                try {
                    body = new String(response.body().bytes(), StandardCharsets.UTF_8);
                } catch (Exception e) {
                    postError(main, callback, call, response, e);
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Always passes isFromCache as false, because this stub has no cache,
                            // while okhttputils can also answer from its cache and then passes
                            // true.
                            callback.onResponse(false, body, call.request(), response);
                        } finally {
                            callback.onAfter(false, body, call, response, null);
                        }
                    }
                });
            }
        });
    }

    private static void postError(Handler main, final StringCallback callback, final Call call,
                                  final Response response, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(false, call, response, e);
                } finally {
                    callback.onAfter(false, null, call, response, e);
                }
            }
        });
    }
}
