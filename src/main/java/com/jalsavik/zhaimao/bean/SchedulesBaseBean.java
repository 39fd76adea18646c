package com.jalsavik.zhaimao.bean;

public class SchedulesBaseBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
