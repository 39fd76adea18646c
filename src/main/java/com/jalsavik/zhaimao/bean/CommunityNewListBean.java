package com.jalsavik.zhaimao.bean;

public class CommunityNewListBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
