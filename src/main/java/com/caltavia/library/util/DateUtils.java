/*
 * Formats a millisecond timestamp or a Date as text with a caller-given SimpleDateFormat pattern
 * in the default locale.
 */
package com.caltavia.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatTime(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        String dateStr;
        try {
            dateStr = formatter.format(date);
        } catch (Exception e) {
            // If formatting throws, the current time is formatted instead, so a formatting failure
            // still yields text.
            dateStr = formatter.format(new Date());
            e.printStackTrace();
        }
        return dateStr;
    }
}
