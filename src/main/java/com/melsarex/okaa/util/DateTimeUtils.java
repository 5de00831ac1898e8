package com.melsarex.okaa.util;

import android.content.Context;

import com.melsarex.okaa.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss" or milliseconds) and as the screens show
 * them.
 */
public class DateTimeUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago the time was: "just now", then minutes, hours and days followed by
     * beforeSuffix; from a week on, the date.
     */
    public static String friendly_time(Context context, String time, String beforeSuffix) {
        Date date = parse(time);
        // Text that can't be parsed is shown as it came, and null becomes empty.
        if (date == null) {
            return time == null ? "" : time;
        }
        // A time in the future gives a negative age and so shows as "just now".
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return context.getString(R.string.time_just_now);
        } else if (ago < HOUR) {
            // Whole minutes rounded down, so 119 seconds gives 1.
            return context.getString(R.string.time_minutes, ago / MINUTE) + beforeSuffix;
        } else if (ago < DAY) {
            return context.getString(R.string.time_hours, ago / HOUR) + beforeSuffix;
        } else if (ago < 7 * DAY) {
            // Covers up to 6 whole days. From 7 days on, the date is shown instead.
            return context.getString(R.string.time_days, ago / DAY) + beforeSuffix;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    private static Date parse(String time) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        // All-digit text is read as milliseconds since 1970. Any other text must match
        // SERVER_PATTERN exactly.
        if (time.matches("\\d+")) {
            return new Date(Long.parseLong(time));
        }
        try {
            // A new format is made on each call, since SimpleDateFormat is not thread-safe.
            // Locale.US keeps the digits ASCII.
            return new SimpleDateFormat(SERVER_PATTERN, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The day of a time given in seconds since 1970, as "yyyy-MM-dd".
     */
    public static String getFormatDate(long seconds) {
        // The product is a long: 86400 seconds is one day after 1970. The day shown follows the
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /**
     * The current time in the given pattern.
     */
    public static String getTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
