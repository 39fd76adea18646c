package com.jalsavik.zhaimao.bean;

public class NewsBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
