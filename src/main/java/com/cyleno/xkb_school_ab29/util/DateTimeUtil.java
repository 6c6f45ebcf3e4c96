/*
 * Parses server timestamps into Dates and derives day-level facts from them: days until a date,
 * whether it falls today, or a reformatted string. Each public method goes through parse and
 * compares local midnights built by dayOf, so the time of day never affects day counts.
 */
package com.cyleno.xkb_school_ab29.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
    /** 服务器时间格式 */
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /** 服务器时间串（yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd）转 Date，失败返回 null */
    static Date parse(String dateTime) {
        if (dateTime == null) {
            return null;
        }
        String s = dateTime.trim();
        try {
            // Strings longer than ten characters are read with the time pattern and shorter ones
            // as a date only. A new formatter is made on each call, so threads never share one.
            return new SimpleDateFormat(s.length() > 10 ? FORMAT : DATE_FORMAT, Locale.CHINA).parse(s);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns the calendar day of date at local midnight.
     */
    private static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 今天到 date 相隔的天数；date 已过或无法解析时为负数 */
    public static int getGapCount(String date) {
        Date end = parse(date);
        if (end == null) {
            return -1;
        }
        long gap = dayOf(end).getTimeInMillis() - dayOf(new Date()).getTimeInMillis();
        // Rounding absorbs days that are 23 or 25 hours long: a 25-hour gap of 90000000 ms divides
        // to about 1.04 and becomes 1.
        return (int) Math.round(gap / 86400000.0);
    }

    public static boolean isToday(String dateTime) {
        Date date = parse(dateTime);
        return date != null && dayOf(date).getTimeInMillis() == dayOf(new Date()).getTimeInMillis();
    }

    /** 把服务器时间按 pattern 重新格式化；无法解析时原样返回 */
    public static String formatString(String pattern, String dateTime) {
        Date date = parse(dateTime);
        if (date == null) {
            return dateTime == null ? "" : dateTime;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
