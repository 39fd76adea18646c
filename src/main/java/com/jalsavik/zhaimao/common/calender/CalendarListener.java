/*
 * Receives a selected position or a clear; CalendarClickHandler calls onCleared after each tap it
 * handles.
 */
package com.jalsavik.zhaimao.common.calender;

public interface CalendarListener {

    void onSelected(int position);
    void onCleared();
}
