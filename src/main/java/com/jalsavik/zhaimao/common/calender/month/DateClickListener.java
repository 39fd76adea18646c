/*
 * Turns a click on a month cell into a change of the adapter's selection indices, then redraws the
 * list and has the host refresh its labels.
 */
package com.jalsavik.zhaimao.common.calender.month;

import android.view.View;

public class DateClickListener implements View.OnClickListener {
    /**
     * Set on each bind; the list index of the month this cell currently shows.
     */
    private int position;
    private int selectType;
    private CalendarMonthAdapter adapter;

    public DateClickListener(int selectType, CalendarMonthAdapter adapter) {
        this.selectType = selectType;
        this.adapter = adapter;
    }

    private void selectRange() {
        int startIndex = adapter.startIndex;
        int endIndex = adapter.endIndex;
        // A click with no selection, or after a finished range, starts a new range. With only a
        // start, an earlier click swaps in as the start; otherwise the click becomes the end.
        // Example: start 68, click 66 gives start 66, end 68.
        if (startIndex == -1 && endIndex == -1) {
            adapter.startIndex = position;
            adapter.endIndex = -1;
        } else if (startIndex != -1 && endIndex != -1) {
            adapter.startIndex = position;
            adapter.endIndex = -1;
        } else if (startIndex > position) {
            adapter.endIndex = startIndex;
            adapter.startIndex = position;
        } else {
            adapter.endIndex = position;
        }
    }

    private void selectSingle() {
        // Only the start changes; the end keeps its current value.
        adapter.startIndex = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (selectType == 1) {
            selectSingle();
        } else if (selectType == 2) {
            selectRange();
        }
        if (adapter != null)
            adapter.onConfirm();
        if (adapter != null && adapter.getListener() != null) {
            adapter.getListener().onCleared();
        }

    }
}
