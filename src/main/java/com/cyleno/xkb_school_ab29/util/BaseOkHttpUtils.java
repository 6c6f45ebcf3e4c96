/*
 * Supplies the shared OkHttpUtils client with common request headers attached, in one variant that
 * sends the stored user token and one that does not. A single instance, created through a holder
 * class, serves as the entry point.
 */
package com.cyleno.xkb_school_ab29.util;

import android.content.Context;

import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.view.MyApplication;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;

public class BaseOkHttpUtils {
    private BaseOkHttpUtils() {
    }
    public static BaseOkHttpUtils getInstance() {
        return BaseOkHttpUtilsHolder.instance;
    }

    private static class
            BaseOkHttpUtilsHolder {
        /**
         * The holder class is initialized on the first getInstance call, so this instance is
         * created lazily, and the JVM's class initialization makes that creation thread-safe.
         */
        private static BaseOkHttpUtils instance = new BaseOkHttpUtils();
    }

    private Object readResolve() {
        return getInstance();
    }
    public OkHttpUtils getOkHttp(Context context){
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-HTTP-VERSION", MyApplication.getVersion(context));
        httpHeaders.put("X-HTTP-DEVICETYPE", "android");
        // The token is read from UserPrefs on every call, so a token saved later is sent on the
        // next call.
        httpHeaders.put("X-HTTP-TOKEN", UserPrefs.getToken());
        httpHeaders.put("X-HTTP-SCHOOL-CODE", "ab29");
        okHttpUtils.addCommonHeaders(httpHeaders);
        return okHttpUtils;
    }
    public OkHttpUtils getNoAuthenOkHttp(Context context){
        OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("X-HTTP-VERSION", MyApplication.getVersion(context));
        httpHeaders.put("X-HTTP-DEVICETYPE", "android");
        // Sends the same headers as getOkHttp except X-HTTP-TOKEN.
        httpHeaders.put("X-HTTP-SCHOOL-CODE", "ab29");
        okHttpUtils.addCommonHeaders(httpHeaders);
        return okHttpUtils;
    }
}
