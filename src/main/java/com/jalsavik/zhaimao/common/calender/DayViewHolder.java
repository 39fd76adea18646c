/*
 * Draws one day cell of the calendar grid: a date label, a dot marking today, and left and right
 * halves whose tint joins into a band across a selected range. bind picks the path: blank padding,
 * days within minDate and maxDate, or days outside them. Enabled days then branch on which of the
 * shared start and end selections are set. Range membership and the band ends are decided by
 * adapter positions, while the highlighted circle compares year, month and day.
 */
package com.jalsavik.zhaimao.common.calender;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;

import java.util.Calendar;

public class DayViewHolder extends RecyclerView.ViewHolder {

    View leftView;
    View rightView;
    TextView dateText;
    View dotView;

    /**
     * Same instances the adapter holds, so selection changes show on the next bind with nothing
     * passed in.
     */
    Calendar minDate, maxDate;
    CalendarDay startSelection, endSelection;

    /**
     * Today at midnight, fixed when the holder is made; cellCalendar also keeps zeroed time so
     * both compare exactly in milliseconds.
     */
    Calendar todayCalendar;
    Calendar cellCalendar;

    public DayViewHolder(View itemView,
                         Calendar minCalendar,
                         Calendar maxCalendar,
                         CalendarDay startSelection,
                         CalendarDay endSelection) {
        super(itemView);
        leftView = itemView.findViewById(R.id.left_view);
        rightView = itemView.findViewById(R.id.right_view);
        dateText = itemView.findViewById(R.id.date);
        dotView = itemView.findViewById(R.id.dot);
        todayCalendar = Calendar.getInstance();
        cellCalendar = Calendar.getInstance();
        clearTime(todayCalendar);
        clearTime(cellCalendar);
        minDate = minCalendar;
        maxDate = maxCalendar;
        this.startSelection = startSelection;
        this.endSelection = endSelection;
    }

    /**
     * Blanks only carry the band: both halves are tinted when a real range exists (both set,
     * different dates) and the blank lies strictly between the start and end positions, so the
     * band runs on across blanks inside it.
     */
    private void styleEmptyCell(CalendarDay c) {
        resetCell();
        boolean bRangeSelectMode = startSelection.day != 0 && endSelection.day != 0;
        boolean bSameDay = (startSelection.year == endSelection.year) && (startSelection.month == endSelection.month) && (startSelection.day == endSelection.day);
        boolean bInRange = c.position > startSelection.position && c.position < endSelection.position;
        if (bRangeSelectMode && !bSameDay && bInRange){
            int selectColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0);
            rightView.setBackgroundColor(selectColor);
            leftView.setBackgroundColor(selectColor);
        }else {
            int defaultColor = ContextCompat.getColor(itemView.getContext(),R.color.day_mode_background_color);
            rightView.setBackgroundColor(defaultColor);
            leftView.setBackgroundColor(defaultColor);
        }
    }

    /**
     * Today is detected by equal midnight milliseconds of the cell and today.
     */
    private void bindEnabledDay(CalendarDay d) {
        itemView.setEnabled(true);
        if (cellCalendar.getTimeInMillis() == todayCalendar.getTimeInMillis()) {
            bindSelectableDay(d, true);
        } else {
            bindSelectableDay(d, false);
        }
    }

    /**
     * Out-of-range days can't be tapped, use the disabled text colour and drop any selection
     * styling; today still shows a gray dot.
     */
    private void bindDisabledDay(CalendarDay c) {
        itemView.setEnabled(false);
        int defaultColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_background_color);
        leftView.setBackgroundColor(defaultColor);
        rightView.setBackgroundColor(defaultColor);

        int disableColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_dbdbdb);
        dateText.setTextColor(disableColor);
        dateText.setBackgroundColor(Color.TRANSPARENT);
        if (cellCalendar.getTimeInMillis() == todayCalendar.getTimeInMillis()) {
            dateText.setText(CalendarUtils.padTwoDigits(c.day));
            dotView.setVisibility(View.VISIBLE);
            dotView.setBackgroundResource(R.drawable.global_drawable_circle_gray);
        } else {
            dateText.setText(CalendarUtils.padTwoDigits(c.day));
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * The start cell tints only its right half and the end cell only its left, so the band begins
     * and ends at the selected circles; cells between tint both. drawDay resets both halves to the
     * default colour, so the tints must be set after it. A negative position counts as unset.
     */
    private void bindRangeDay(CalendarDay day, boolean isToday){
        if (startSelection.position >= 0 && startSelection.position == day.position){
            drawDay(day,startSelection,isToday);
            int rightSelectedExtremeColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0);
            rightView.setBackgroundColor(rightSelectedExtremeColor);
            int leftDefaultColor = ContextCompat.getColor(itemView.getContext(),R.color.day_mode_background_color);
            leftView.setBackgroundColor(leftDefaultColor);
        }else if (startSelection.position >= 0
                && endSelection.position >= 0
                && (day.position > startSelection.position
                && day.position < endSelection.position)) {
            drawDay(day,startSelection,isToday);
            int selectColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0);
            rightView.setBackgroundColor(selectColor);
            leftView.setBackgroundColor(selectColor);
            dateText.setBackgroundColor(Color.TRANSPARENT);
        }else if (endSelection.position >= 0 && endSelection.position == day.position){
            drawDay(day,endSelection,isToday);
            int leftSelectedExtremeColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0);
            leftView.setBackgroundColor(leftSelectedExtremeColor);
            int defaultColor = ContextCompat.getColor(itemView.getContext(),R.color.day_mode_background_color);
            rightView.setBackgroundColor(defaultColor);
        }else {
            drawDay(day,startSelection,isToday);
        }
    }

    private void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Order matters: a start equal to the end is drawn as a single selection before the range
     * branch is reached, and with neither set the plain style is used.
     */
    private void bindSelectableDay(CalendarDay day, boolean isToday) {
        if (startSelection.day == 0 && endSelection.day == 0) { //没有选中项
            bindPlainDay(day, isToday); //普通形式呈现
        } else if (startSelection.year == endSelection.year && startSelection.month == endSelection.month && startSelection.day == endSelection.day){ //单选
            drawDay(day,startSelection,isToday);
        } else if (startSelection.day != 0 && endSelection.day == 0){ //选中了开始时间
            drawDay(day,startSelection,isToday);
        } else if (startSelection.day == 0 && endSelection.day != 0){ //选中了结束时间
            drawDay(day,endSelection,isToday);
        } else if (startSelection.day != 0 && endSelection.day != 0){ //都选中了
            dateText.setText(CalendarUtils.padTwoDigits(day.day));
            bindRangeDay(day,isToday);
        }
    }

    /**
     * Look when nothing is selected: today gets the today text colour and a bordered dot, other
     * days the normal colour and no dot; both halves get the default background.
     */
    private void bindPlainDay(CalendarDay day, boolean isToday){
        int textColor;
        if (isToday) {
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_1482f0);
            dotView.setVisibility(View.VISIBLE);
            dotView.setBackgroundResource(R.drawable.global_border_circle);
            int selectColor = ContextCompat.getColor(itemView.getContext(), R.color.day_select);
            dateText.setTextColor(selectColor);
        } else {
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color);
            dotView.setVisibility(View.GONE);
        }
        dateText.setText(CalendarUtils.padTwoDigits(day.day));
        dateText.setTextColor(textColor);
        dateText.setBackgroundColor(Color.TRANSPARENT);
        int defaultColor = ContextCompat.getColor(itemView.getContext(),R.color.day_mode_background_color);
        leftView.setBackgroundColor(defaultColor);
        rightView.setBackgroundColor(defaultColor);
    }

    /**
     * Circles the day only when it has select's year, month and day; otherwise today keeps its dot
     * and the today colour.
     */
    private void drawDay(CalendarDay day,CalendarDay select ,boolean isToday){
        int defaultColor = ContextCompat.getColor(itemView.getContext(),R.color.day_mode_background_color);
        leftView.setBackgroundColor(defaultColor);
        rightView.setBackgroundColor(defaultColor);
        int textColor;
        dateText.setText(CalendarUtils.padTwoDigits(day.day));
        boolean bSelect = select.year == day.year && select.month == day.month && select.day == day.day;
        if (bSelect) { //选中态
            dateText.setBackgroundResource(R.drawable.global_drawable_circle_select);
            dateText.setTextColor(Color.WHITE);
            dotView.setVisibility(View.GONE);
        }else if (isToday){ //普通显示(今天)
            dateText.setBackgroundColor(Color.TRANSPARENT);
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_1482f0);
            dateText.setTextColor(textColor);
            dotView.setVisibility(View.VISIBLE);
        }else { //普通显示
            textColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color);
            dateText.setTextColor(textColor);
            dateText.setBackgroundColor(Color.TRANSPARENT);
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * Blanks are disabled so they don't respond to taps.
     */
    private void resetCell(){
        dateText.setText("");
        dotView.setVisibility(View.GONE);
        itemView.setEnabled(false);
        dateText.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * cellCalendar's time stays at midnight, so a day is enabled when that midnight lies within
     * minDate and maxDate in milliseconds, their time of day included.
     */
    public void bind(CalendarDay c) {
        cellCalendar.set(Calendar.YEAR, c.year);
        cellCalendar.set(Calendar.MONTH, c.month);
        cellCalendar.set(Calendar.DATE, c.day);
        if (c.day == 0) { // empty padding cell
            styleEmptyCell(c);
        } else if (cellCalendar.getTimeInMillis() >= minDate.getTimeInMillis() && cellCalendar.getTimeInMillis() <= maxDate.getTimeInMillis()) {
            bindEnabledDay(c);
        } else {
            bindDisabledDay(c);
        }
    }
}
