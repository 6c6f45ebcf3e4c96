// Stand-in for a part of the vendored speech engine (com.evrovan.speech) missing from the sources:
// the engine's array logger.
package com.evrovan.speech.utils;

import java.util.Arrays;

public class ArrayLogUtil {
    public static void logArray(String[] array, String tag) {
        LogUtil.log(tag + ": " + Arrays.toString(array));
    }
}
