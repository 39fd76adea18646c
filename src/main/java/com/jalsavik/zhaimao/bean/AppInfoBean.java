package com.jalsavik.zhaimao.bean;

public class AppInfoBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
