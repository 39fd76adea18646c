/*
 * Lists three payment channels; valueOf accepts only these exact lowercase names.
 */
package com.jalsavik.zhaimao.bean;

public enum PayType {
	alipay,weixin,yinlian//(支付宝，微信,银联)
}
