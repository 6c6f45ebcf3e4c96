// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the engine's logger.
package com.evrovan.speech.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "speech";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }

    public static void logw(String msg) {
        Log.w(TAG, msg);
    }
}
