package com.jalsavik.zhaimao.bean;

public class CommentMBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
