package com.welvivia.mytoken.library.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates shown as text.
 */
public class DateFormatUtils {
    /**
     * Seconds since 1970 as "MM/dd".
     */
    public static String getDate4(long seconds) {
        return new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
