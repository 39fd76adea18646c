package com.jalsavik.zhaimao.bean;

public class PlateBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
