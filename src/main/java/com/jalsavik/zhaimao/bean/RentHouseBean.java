package com.jalsavik.zhaimao.bean;

public class RentHouseBean extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
