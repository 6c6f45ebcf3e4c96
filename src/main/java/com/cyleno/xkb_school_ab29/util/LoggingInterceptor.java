package com.cyleno.xkb_school_ab29.util;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    String TAG = "cyleno";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.currentTimeMillis();
        // elapsed covers only chain.proceed(), which returns once headers arrive; reading the body
        // in bytes() happens after t2, so that time is not counted.
        Response response = chain.proceed(chain.request());
        long t2 = System.currentTimeMillis();
        long elapsed = (t2 - t1);//请求耗时
        ResponseBody responseBody = response.body();
        // A response without a body is passed through with nothing logged.
        if (responseBody == null) {
            return response;
        }
        MediaType mediaType = responseBody.contentType();
        // bytes() reads the whole body and consumes it, so a new body is built from the same bytes
        // before returning. Otherwise the caller would get an already-read body.
        byte[] bytes = response.body().bytes();
        String content = new String(bytes, mediaType == null ? StandardCharsets.UTF_8 : mediaType.charset(StandardCharsets.UTF_8));
        Log.e(TAG, "请求地址:  " + request.toString());
        Log.e(TAG, "请求状态:  " + response.code() + " : " + response.message());
        if ("POST".equals(request.method())) {
            //请求之前 调用  request.body()里面保存请求的参数，拿到这些参数即可打印日志了；
            Buffer requestBuffer = new Buffer();
            try {
                RequestBody requestBody = request.body();
                requestBody.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                //获取body 的 Charset
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    // Uses the charset named in the request's content type, otherwise UTF-8.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                }
                String param = requestBuffer.readString(charset);
                // Only the names are logged; values such as passwords stay out of the log.
                Log.e(TAG, "请求参数:  " + param.replaceAll("=[^&]*", "=***"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //打印url信息
        Log.e(TAG, "请求地址:  " + request.toString());

        // At most two entries: the first 4000 characters, then the entire rest in a single entry.
        if (content.length() > 4000) {
            //单条数据过多；处理 打印截取后的数据
            Log.e(TAG, "请求结果:  " + content.substring(0, 4000));
            Log.e(TAG, "请求结果:  " + content.substring(4000));//打印 后续数据
        } else {
            Log.e(TAG, "请求结果:  " + content);
        }
        //打印耗时
        Log.e(TAG, "==================================请求耗时:  " + elapsed + "毫秒===================================");
        //创建新的body用返回去
        return response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
    }
}
