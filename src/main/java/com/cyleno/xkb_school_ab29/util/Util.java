/*
 * Sends XML bodies by synchronous HTTP POST over one shared OkHttp client with 15-second connect
 * and read timeouts, returning the response bytes.
 */
package com.cyleno.xkb_school_ab29.util;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Util {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** 同步 POST（须在子线程调用）；失败返回 null */
    public static byte[] httpPost(String url, String entity) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), entity))
                .build();
        // Try-with-resources closes the response on every path, including the early null return.
        try (Response response = CLIENT.newCall(request).execute()) {
            // Non-2xx statuses and missing bodies are logged with the status code and give null,
            // as do network errors.
            if (!response.isSuccessful() || response.body() == null) {
                HhxhLog.e("httpPost fail, code: " + response.code());
                return null;
            }
            return response.body().bytes();
        } catch (Exception e) {
            HhxhLog.e("httpPost fail: " + e);
            return null;
        }
    }
}
