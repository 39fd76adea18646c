package com.jalsavik.zhaimao.bean;

public class TimelineBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
