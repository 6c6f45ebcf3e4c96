/*
 * Turns one dictation result JSON into plain text by joining the first candidate word of each
 * segment in order.
 */
package com.cyleno.xkb_school_ab29.speech.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类描述：讯飞听写结果解析
 */
public class JsonParser {
    /** 依次拼接 ws[i].cw[0].w；无法解析时返回已得到的部分 */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).optJSONArray("ws");
            // A missing ws array gives an empty string.
            for (int i = 0; words != null && i < words.length(); i++) {
                // A segment that is not an object throws here and ends parsing; a segment with no
                // cw array is skipped.
                JSONArray items = words.optJSONObject(i).optJSONArray("cw");
                if (items != null && items.length() > 0) {
                    text.append(items.optJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
