/*
 * Date arithmetic behind the calendar list, on a Sunday-first week grid. buildMonthList walks
 * every month from min to max via listMonths and, with countMonthCells, gives each month a header
 * position and sums the total row count. buildMonthDays later produces a month's cells starting
 * just after its header, so both must count the same blanks and days. weekdayOffset yields that
 * blank count for one selected day; the remaining helpers format and colour text.
 */
package com.jalsavik.zhaimao.common.calender;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalendarUtils {

    /**
     * Zero-pads below ten: 5 gives "05", 12 gives "12".
     */
    @NonNull
    public static String padTwoDigits(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    /**
     * DAY_OF_WEEK runs 1 (Sunday) to 7, so the 1st's value minus one is the blanks before it and
     * seven minus the last day's value the blanks after. Example: a 30-day month starting
     * Wednesday (4) ends Thursday (5) and has 3 + 30 + 2 = 35 cells, a whole number of weeks.
     */
    private static int countMonthCells(
            MonthItem monthItem) {

        /**
         * 计算1st星期前的空Item格数
         */
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, monthItem.year);
        calendar.set(Calendar.MONTH, monthItem.month);
        calendar.set(Calendar.DATE, 1);
        int prefixEmptyCells = 0;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        prefixEmptyCells += dayOfWeek;

        /**
         * 计算月份天数格个数
         */
        int monthDays = 0;
        // Going to the same date next month and back one day lands on the last day, giving the
        // month length.
        calendar.add(Calendar.MONTH, +1);
        calendar.add(Calendar.DATE, -1);
        monthDays += calendar.get(Calendar.DAY_OF_MONTH);

        /**
         * 计算末尾天数空Item格个数
         */
        int postfixEmptyCells = 0;
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        final int maxDayOfWeek = 7;
        postfixEmptyCells = maxDayOfWeek - dayOfWeek;

        return prefixEmptyCells + monthDays + postfixEmptyCells;
    }

    /**
     * Emits cells in the same counts as countMonthCells, with day 0 for blanks, positions numbered
     * from just after the header at startPosition, and startPosition recorded as each cell's
     * month.
     */
    public static List<CalendarDay> buildMonthDays(
            MonthItem monthItem,
            int startPosition){
        List<CalendarDay> oneMonthDays = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, monthItem.year);
        calendar.set(Calendar.MONTH, monthItem.month);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int position = startPosition + 1;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        for (int k = 0; k < dayOfWeek-1; k++) {
            oneMonthDays.add(new CalendarDay(monthItem.year, monthItem.month, 0, position++, startPosition));
        }

        calendar.add(Calendar.MONTH, +1);
        calendar.add(Calendar.DATE, -1);

        for (int i = 1; i <= calendar.get(Calendar.DAY_OF_MONTH); i++) {
            oneMonthDays.add(new CalendarDay(monthItem.year, monthItem.month, i, position++, startPosition));
        }

        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        final int maxDayOfWeek = 7;
        for (int l = 0; l < maxDayOfWeek-dayOfWeek; l++){
            oneMonthDays.add(new CalendarDay(monthItem.year,monthItem.month,0,position++,startPosition));
        }
        return oneMonthDays;
    }

    /**
     * Each month takes one header row then its cells, so header keys are running totals. Example:
     * a first month of 35 cells puts headers at 0 and 36. The result is [Integer total,
     * LinkedHashMap], the shape CalendarAdapter reads.
     */
    public static List<Object> buildMonthList(Calendar minDate, Calendar maxDate){
        List<Object> list = new ArrayList<>(2);
        int totalCells = 0;
        Map<Integer,MonthItem> monthInfo = new LinkedHashMap<>();
        List<MonthItem> monthItemList = listMonths(minDate,maxDate);
        for (MonthItem monthItem : monthItemList) {
            totalCells += 1;
            monthInfo.put(totalCells - 1, monthItem);
            int monthCellCounts = countMonthCells(monthItem);
            totalCells += monthCellCounts;
        }
        list.add(totalCells);
        list.add(monthInfo);
        return list;
    }

    /**
     * Throws when max is before min; otherwise lists each year and month from min's through max's
     * inclusive, a single entry when both fall in one month.
     */
    private static List<MonthItem> listMonths(Calendar min, Calendar max) {
        List<MonthItem> monthItemList = new ArrayList<>();
        monthItemList.clear();
        if (max.getTimeInMillis() < min.getTimeInMillis()) {
            throw new IllegalStateException("结束时间不能早于开始时间");
        }
        int minYear = min.get(Calendar.YEAR);
        int minMonth = min.get(Calendar.MONTH);
        int maxYear = max.get(Calendar.YEAR);
        int maxMonth = max.get(Calendar.MONTH);
        if (minYear != maxYear || minMonth != maxMonth){

            Calendar temp = Calendar.getInstance();
            temp.setTimeInMillis(min.getTimeInMillis());
            int tempYear;
            int tempMonth;
            // Stops once the stepped month equals max's, which it reaches since max is not earlier
            // than min.
            while (true){
                tempYear = temp.get(Calendar.YEAR);
                tempMonth = temp.get(Calendar.MONTH);
                monthItemList.add(new MonthItem(tempYear,tempMonth));
                if (tempYear == maxYear && tempMonth == maxMonth){
                    break;
                }else {
                    temp.add(Calendar.MONTH,1);
                }
            }
        }else {
            monthItemList.add(new MonthItem(minYear, minMonth));
        }
        return monthItemList;
    }

    /**
     * Blank cells before the 1st of the day's month; zero for null or an unset day (0).
     */
    public static int weekdayOffset(CalendarDay c){
        int offset = 0;
        if (c != null && c.day != 0){
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, c.year);
            calendar.set(Calendar.MONTH, c.month);
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            offset = dayOfWeek - 1;
        }
        return offset;
    }

    /**
     * Only the first match is coloured. The keyword is sought as given in the text, then in its
     * upper-cased and lower-cased forms; an empty text clears the view and an empty keyword shows
     * it uncoloured.
     */
    public static void highlightText(@NonNull String beHighLight, TextView tv, String keyword, @ColorInt int highLightColor) {
        if (TextUtils.isEmpty(beHighLight)) {
            tv.setText("");
            return;
        }

        if (TextUtils.isEmpty(keyword)) {
            tv.setText(beHighLight);
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder(beHighLight);
        int start = beHighLight.indexOf(keyword);
        if (start == -1) {
            start = beHighLight.toUpperCase().indexOf(keyword);
            if (start == -1) {
                start = beHighLight.toLowerCase().indexOf(keyword);
            }
        }
        if (start >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(highLightColor), start, start + keyword.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        tv.setText(spannableString);
    }
}
