package com.cyleno.xkb_school_ab29.util;

import org.json.JSONObject;

public class JsonUtils {
    /** obj 含有 key 且其值不是 JSON null */
    public static boolean isExistObj(JSONObject obj, String key) {
        // A null obj or key gives false instead of throwing.
        return obj != null && key != null && obj.has(key) && !obj.isNull(key);
    }
}
