/*
 * Supplies the offline recognition word lists; both methods return a new empty list on every call.
 */
package com.cyleno.xkb_school_ab29.speechapi;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：离线识别词表（页面使用在线识别，词表为空）
 */
public class OfflineKeyWords {
    public static List<String> prepareLabels() {
        return new ArrayList<>();
    }

    public static List<String[]> prepareOfflineWords() {
        return new ArrayList<>();
    }
}
