/*
 * Thin wrappers over android.util.Log at info and error level, using a fixed default tag when none
 * is given.
 */
package com.cyleno.xkb_school_ab29.util;

import android.util.Log;

public class HhxhLog {
    private static final String TAG = "cyleno";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
