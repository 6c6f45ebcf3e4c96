/*
 * Provides pattern checks for phone numbers and alphanumeric account names, plus an uppercase
 * index letter taken from a string's first character.
 */
package com.cyleno.xkb_school_ab29.util;

import java.util.regex.Pattern;

public class RegexUtil {


    /**
     * Accepts any eleven digits with no prefix rule, which is looser than PhoneUtil.isPhoneNum.
     * matches() requires the whole string to fit the pattern.
     */
    public static final Pattern MOBILE_NUMBER_PATTERN = Pattern.compile("\\d{11}");

    /**
     * 字母数字
     */
    public static final Pattern USER_ACCOUNT_PATTERN = Pattern.compile("^[a-zA-Z0-9]+$");

    public static boolean isMobileNumber(String TEL) {
        return MOBILE_NUMBER_PATTERN.matcher(TEL).matches();
    }

    public static boolean isAlphanumeric(String Str) {
        return USER_ACCOUNT_PATTERN.matcher(Str).matches();
    }

    /**
     * 获取字母,如果不是字母，就是#
     */
    public static String getAlpha(String tmp) {
        if (tmp == null) {
            return "#";
        }
        if (tmp.trim().length() == 0) {
            return "#";
        }
        char c = tmp.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        // For example, "  wang" trims to "wang" and returns "W", while "王" or "3" returns "#".
        if (pattern.matcher((c + "")).matches()) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }
}
