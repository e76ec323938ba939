/*
 * Static date helpers that build a new SimpleDateFormat on every call, so no formatter is shared
 * between threads. daysBetween relies on normalizeDate, which formats the date and parses it back
 * through yyyyMMdd to strip the time of day.
 */
package com.telbevex.carmodel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {


    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int daysBetween(Date smdate, Date bigdate) {
        long time1 = normalizeDate(smdate, "yyyyMMdd").getTime();
        long time2 = normalizeDate(bigdate, "yyyyMMdd").getTime();
        // Rounding instead of truncating keeps days with a daylight-saving shift counted whole: a
        // 23-hour gap between midnights gives 0.958, which rounds to 1. A later smdate gives a
        // negative count.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));
        return Long.valueOf(between_days).intValue();
    }

    public static String formatTimestamp(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    public static String format2(Date date, String format) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        } else
            return "";
    }

    public static Date parseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            // An unparseable string leaves d null, and that null is returned.
            d = sdf.parse(date);
        } catch (Exception e) {
        }
        return d;
    }

    // Drops the parts of the date not covered by the format.
    private static Date normalizeDate(Date date, String format) {
        return parseDate(format2(date, format), format);
    }
}
