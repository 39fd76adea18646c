package com.jalsavik.zhaimao.bean;

public class ExpertFriendListBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
