package com.jalsavik.zhaimao.bean;

public class CommentTagBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
