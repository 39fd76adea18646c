package com.jalsavik.zhaimao.bean;

public class WuyeHelpHouseBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
