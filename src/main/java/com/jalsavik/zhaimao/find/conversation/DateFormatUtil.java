/*
 * Compares the date's calendar fields with the current ones in the default time zone and picks a
 * pattern from the difference.
 */
package com.jalsavik.zhaimao.find.conversation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time of a conversation's last message: the time of day for today, "昨天" for yesterday, month
 * and day within this year, otherwise the full date.
 */
public class DateFormatUtil {

    public static String formatDate(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared only inside one year, so a message of 31 December read on 1
            // January shows the full date, not 昨天; a later date this year gives a negative count
            // and shows MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            if (days == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}
