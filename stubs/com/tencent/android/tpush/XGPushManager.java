// Stand-in for the XG push SDK's manager: registration and account binding succeed at once, on the
// main thread, with one device token generated for this process; no push service is contacted.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static final String TOKEN = UUID.randomUUID().toString().replace("-", "");

    public static void registerPush(Context context, XGIOperateCallback callback) {
        answer(callback);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        answer(callback);
    }

    public static void setTag(Context context, String tagName) {
    }

    private static void answer(final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This always succeeds with flag 0, whereas the SDK can call onFail.
                callback.onSuccess(TOKEN, 0);
            }
        });
    }
}
