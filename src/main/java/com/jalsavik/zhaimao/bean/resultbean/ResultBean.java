package com.jalsavik.zhaimao.bean.resultbean;

public class ResultBean<T> extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
