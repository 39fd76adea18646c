/*
 * Holds one entry of a schedule timeline. The date is split into separate year, month and day
 * ints, and the other fields describe the entry. Server fields have getters only; showMonth and
 * showDay are the only fields client code writes, while it builds the list.
 */
package com.jalsavik.zhaimao.bean;

import com.jalsavik.zhaimao.find.bean.BaseBean;

/**
 * One schedule entry of an agent's timeline. showMonth and showDay are set on the client to mark
 * the first entry of a month or day.
 */
public class SchedulesBaseBean extends BaseBean {

    private int type;
    private int watchStatus;
    private int expertId;
    private int houseId;
    /**
     * Separate date parts let neighbouring entries be compared field by field when deciding
     * showMonth and showDay.
     */
    private int year;
    private int month;
    private int day;
    private String title;
    private String info;
    /**
     * time stays as text, unlike the numeric date parts.
     */
    private String time;
    private String imgUrl;
    /**
     * Both flags start false and change only through their setters; reusing a bean for a rebuilt
     * list keeps its old values until they are set again.
     */
    private boolean showMonth;
    private boolean showDay;

    public int getType() {
        return type;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public int getExpertId() {
        return expertId;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }

    public String getTime() {
        return time;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }

    public boolean isShowDay() {
        return showDay;
    }

    public void setShowDay(boolean showDay) {
        this.showDay = showDay;
    }
}
