package com.jalsavik.zhaimao.bean;

/**
 * One entry of a TimelineBean1 day; the timeline classes only hold it in their lists.
 */
public class TimelineBean {
}
