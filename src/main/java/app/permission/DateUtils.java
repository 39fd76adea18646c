/*
 * Formats the device's current time as a yyyy-MM-dd string.
 */
package app.permission;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    private DateUtils() {
    }

    /** Today's date on this device, e.g. "2021-03-05". */
    public static String getDateString() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
