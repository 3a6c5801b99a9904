/*
 * Formats server times given in seconds by turning them into milliseconds. A new SimpleDateFormat
 * is made on each call, so no formatter is shared between threads. Every result uses the device's
 * default time zone.
 */
package com.welvivia.mytoken.library.tool;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times the server sends in seconds, as the lists show them, in the device's time zone.
 */
public class DateFormatUtils {
    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    /**
     * "MM-dd HH:mm".
     */
    public static String getDate2(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds * 1000L));
    }

    /**
     * "MM/dd".
     */
    public static String getDate4(long seconds) {
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * Today, "yyyy-MM-dd".
     */
    public static String createTime() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static boolean isSameDay(long seconds, long otherSeconds) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(seconds * 1000);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(otherSeconds * 1000);
        // Compares calendar year and day of year, not a 24-hour span. So 23:59 and 00:01 of the
        // next day, two minutes apart, count as different days.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
