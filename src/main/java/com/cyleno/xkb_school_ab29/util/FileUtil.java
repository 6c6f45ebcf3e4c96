/*
 * Gives the external storage root path, or an empty string when storage is not mounted; callers
 * must check for that before building paths.
 */
package com.cyleno.xkb_school_ab29.util;

import android.os.Environment;

public class FileUtil {
    /** 外部存储根目录；未挂载时返回 "" */
    public static String getSDCardPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }
}
