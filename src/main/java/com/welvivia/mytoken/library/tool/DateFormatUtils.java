package com.welvivia.mytoken.library.tool;

import java.util.Calendar;

/**
 * Dates of times given in seconds, in the device's time zone.
 */
public class DateFormatUtils {
    public static boolean isSameDay(long seconds, long otherSeconds) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(seconds * 1000);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(otherSeconds * 1000);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
