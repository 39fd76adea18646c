/*
 * Handles a tap on one calendar day view by updating a start and an end CalendarDay shared with
 * its caller. The tapped day comes from setSource. onClick then either copies that day into both
 * dates (mode 1) or runs range selection (mode 2). In range selection, applySelection turns the
 * day into a midnight Calendar and, depending on which ends are unset, hands it to one of four
 * helpers that compare it against the current start or end. After the dates change, the callback's
 * onConfirm runs, then its listener's onCleared.
 */
package com.jalsavik.zhaimao.common.calender;

import android.view.View;

import java.util.Calendar;

/**
 * 处理日历控件的点击事件
 */

public class CalendarClickHandler implements View.OnClickListener {


    /**
     * 1 copies the tapped day into both start and end, and 2 runs range selection. Any other value
     * changes no date but still fires the callbacks.
     */
    private int mode;

    /**
     * startDate and endDate are edited field by field and never replaced, so the caller's objects
     * reflect each tap. A day of 0 marks a date as unset.
     */
    private CalendarDay startDate;
    private CalendarDay endDate;
    /**
     * May be null, in which case onClick skips all notification.
     */
    private CalendarCallback callback;
    /**
     * The day this view stands for; onClick throws if it has not been set.
     */
    private CalendarDay source;

    public CalendarClickHandler(int mode, CalendarDay startDate, CalendarDay endDate, CalendarCallback callback) {
        this.mode = mode;
        this.startDate = startDate;
        this.endDate = endDate;
        this.callback = callback;
    }

    /**
     * 基于结束时间与日期选择的相关逻辑
     *
     * @param source   当前选中的数据源
     * @param calendar 选中的时间
     * @param dst      结束时间
     */
    private void applyDateAgainstEnd(CalendarDay source, Calendar calendar, Calendar dst) {

        // Runs when only the end is set. dst keeps the midnight time that applySelection gave it
        // and is moved to the end day, so the millis compare one day against another.
        dst.set(Calendar.YEAR, endDate.year);
        dst.set(Calendar.MONTH, endDate.month);
        dst.set(Calendar.DAY_OF_MONTH, endDate.day);

        // Tapped day after the end: it becomes the new start, and the end is cleared (day 0,
        // position -1, type -1, with year and month left as they were).
        if (calendar.getTimeInMillis() > dst.getTimeInMillis()) {
            this.startDate.year = source.year;
            this.startDate.month = source.month;
            this.startDate.position = source.position;
            this.startDate.day = source.day;
            this.startDate.type = source.type;
            endDate.position = -1;
            endDate.day = 0;
            endDate.type = -1;

        } else if (calendar.getTimeInMillis() == dst.getTimeInMillis()) {
            // Same day as the end: start and end both collapse onto the tapped day.
            startDate.day = source.day;
            startDate.month = source.month;
            startDate.year = source.year;
            startDate.position = source.position;
            startDate.type = source.type;
            endDate.year = source.year;
            endDate.month = source.month;
            endDate.position = source.position;
            endDate.day = source.day;
            endDate.type = source.type;

        } else {
            // Tapped day before the end: it becomes the start and the end is kept, which completes
            // the range.
            this.startDate.year = source.year;
            this.startDate.month = source.month;
            this.startDate.position = source.position;
            this.startDate.day = source.day;
            this.startDate.type = source.type;
        }

    }

    /**
     * 重置起始日期,清除结束日期
     */
    private void resetStartAndEnd(CalendarDay source) {
        // Runs when neither end is set. The tapped day becomes the start and the end is marked
        // unset.
        startDate.year = source.year;
        startDate.month = source.month;
        startDate.day = source.day;
        startDate.position = source.position;
        startDate.type = source.type;

        endDate.day = 0;
        endDate.position = -1;
        endDate.type = -1;
    }

    /**
     * 相对起始日期进行日期range更新
     *
     * @param source   当前选中的数据源
     * @param calendar 选中的时间
     * @param dst      对照的时间
     */
    private void applyDateAgainstStart(CalendarDay source, Calendar calendar, Calendar dst) {

        // Runs when only the start is set. dst is moved to the start day so the two dates compare
        // by day.
        dst.set(Calendar.YEAR, this.startDate.year);
        dst.set(Calendar.MONTH, this.startDate.month);
        dst.set(Calendar.DAY_OF_MONTH, this.startDate.day);

        // Example: with the start on day 10, tapping day 15 of that month makes day 15 the end and
        // completes the range, while tapping day 4 falls through to the last branch.
        if (calendar.getTimeInMillis() > dst.getTimeInMillis()) {
            this.endDate.year = source.year;
            this.endDate.month = source.month;
            this.endDate.position = source.position;
            this.endDate.day = source.day;
            this.endDate.type = source.type;
        } else if (calendar.getTimeInMillis() == dst.getTimeInMillis()) {
            // Same day as the start: a one-day range with both ends on that day.
            endDate.day = source.day;
            endDate.type = source.type;
            endDate.position = source.position;
            endDate.year = source.year;
            endDate.month = source.month;
            this.startDate.year = source.year;
            this.startDate.month = source.month;
            this.startDate.position = source.position;
            this.startDate.day = source.day;
            this.startDate.type = source.type;
        } else {
            // Tapped day before the start: the range starts again from it and the end is cleared.
            this.startDate.year = source.year;
            this.startDate.month = source.month;
            this.startDate.day = source.day;
            this.startDate.position = source.position;
            this.startDate.type = source.type;

            this.endDate.day = 0;
            this.endDate.position = -1;
            this.endDate.type = -1;
        }

    }

    /**
     * 重置起始日期,清除结束日期的日与类型
     */
    private void resetStartOnly(CalendarDay source) {
        // Runs when a full range already exists, so the next tap starts a new range. Unlike
        // resetStartAndEnd, it leaves endDate.position as it was.
        startDate.year = source.year;
        startDate.month = source.month;
        startDate.day = source.day;
        startDate.position = source.position;
        startDate.type = source.type;

        endDate.day = 0;
        endDate.type = -1;

    }

    /**
     * 范围选择模式下的处理
     */
    private void applySelection(CalendarDay source) {
        // Both calendars start from the current time but are created a moment apart, so every
        // time-of-day field is zeroed. Otherwise leftover hours or milliseconds could make the
        // same day compare unequal in the helpers.
        Calendar calendar = Calendar.getInstance();
        Calendar dst = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        dst.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        dst.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        dst.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        dst.set(Calendar.MILLISECOND, 0);
        // Only calendar gets the tapped day here; each helper moves dst to whichever date it
        // compares against.
        calendar.set(Calendar.YEAR, source.year);
        calendar.set(Calendar.MONTH, source.month);
        calendar.set(Calendar.DAY_OF_MONTH, source.day);


        // The four branches cover every set and unset pairing of start and end, so exactly one
        // helper runs on each tap.
        if (this.endDate.day != 0 && this.startDate.day == 0) {
            applyDateAgainstEnd(source, calendar, dst);
        } else if (this.startDate.day == 0 && this.endDate.day == 0) {
            resetStartAndEnd(source);
        } else if (this.startDate.day != 0 && this.endDate.day == 0) {
            applyDateAgainstStart(source, calendar, dst);
        } else if (this.startDate.day != 0 && this.endDate.day != 0) {
            resetStartOnly(source);
        }

    }

    /**
     * 将起始与结束日期都设为选中的日期
     */
    private void syncDateToBoth(CalendarDay source) {
        // Single-day mode: start and end both become copies of the tapped day, so the range is
        // that one day.
        this.startDate.year = source.year;
        this.endDate.year = source.year;
        this.startDate.month = source.month;
        this.endDate.month = source.month;
        this.startDate.day = source.day;
        this.startDate.position = source.position;
        this.endDate.position = source.position;
        this.endDate.day = source.day;
        this.startDate.type = source.type;
        this.endDate.type = source.type;
    }

    /**
     * Must be called before the view is tapped, because onClick throws when no source is set.
     */
    public void setSource(CalendarDay source) {
        this.source = source;
    }

    @Override
    public void onClick(View view) {

        if (this.source != null) {
            if (this.mode == 1) {
                syncDateToBoth(source);
            } else if (this.mode == 2) {
                applySelection(source);
            }

            // The callback sees the updated start and end first. Its listener, if there is one,
            // then gets onCleared after every tap, whether or not a range was completed.
            if (this.callback != null) {
                this.callback.onConfirm();
            }

            if (this.callback != null && this.callback.getListener() != null) {
                this.callback.getListener().onCleared();
            }


        } else {
            throw new IllegalStateException("数据源是不能为空的");
        }

    }
}
