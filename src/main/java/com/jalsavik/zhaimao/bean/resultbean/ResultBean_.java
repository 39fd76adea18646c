package com.jalsavik.zhaimao.bean.resultbean;

public class ResultBean_ extends com.jalsavik.zhaimao.find.bean.BaseBean {
}
