/*
 * Splits a raw payment result string into its resultStatus, memo and result parts when the object
 * is built, and exposes them through getters. A part that is absent stays an empty string.
 */
package com.cyleno.xkb_school_ab29.pay.alipay;

/**
 * @类描述：支付宝支付结果，格式 resultStatus={…};memo={…};result={…}
 */
public class PayResult {
    /**
     * Lists every key whose "};key={" marker can end another key's value.
     */
    private static final String[] KEYS = {"resultStatus", "memo", "result"};

    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.length() == 0) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        memo = getValue(rawResult, "memo");
        result = getValue(rawResult, "result");
    }

    /** key={ 之后到下一个 };其他key={ 或最后一个 } 之间的内容 */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        int end = -1;
        // Picks the earliest following marker. For resultStatus={A};memo={B};result={C}, memo ends
        // before "};result={" and gives B, while result has no marker after it, so it ends at the
        // last brace and gives C.
        for (String other : KEYS) {
            int i = raw.indexOf("};" + other + "={", start);
            if (i >= 0 && (end < 0 || i < end)) {
                end = i;
            }
        }
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        return end >= start ? raw.substring(start, end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
