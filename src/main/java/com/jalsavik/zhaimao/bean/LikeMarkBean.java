package com.jalsavik.zhaimao.bean;

public class LikeMarkBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
