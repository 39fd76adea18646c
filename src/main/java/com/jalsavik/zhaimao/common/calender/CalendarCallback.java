/*
 * Lets CalendarClickHandler report a confirmed tap through onConfirm and get the CalendarListener
 * it then tells to clear.
 */
package com.jalsavik.zhaimao.common.calender;

public interface CalendarCallback {

    void onConfirm();
    CalendarListener getListener();
}
