// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the debug audio dump (dumps nothing).
package com.evrovan.speech.utils;

import android.content.Context;

public class AudioDumpUtil {
    public static void init(Context context, boolean enabled, long sessionId) {
    }

    public static void dump(long sessionId, String tag, short[] data) {
    }

    public static void release(Context context, long sessionId) {
    }
}
