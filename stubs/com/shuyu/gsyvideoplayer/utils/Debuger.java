// Stand-in for the debug logger of the com.shuyu.gsyvideoplayer library.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String log) {
        Log.e("GSYVideo", log);
    }
}
