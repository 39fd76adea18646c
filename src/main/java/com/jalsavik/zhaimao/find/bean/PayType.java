/*
 * Lists the payment methods; where a PayType field is serialized, the constant name is the text
 * used, so renaming a constant changes that text.
 */
package com.jalsavik.zhaimao.find.bean;

/**
 * 支付方式
 */
public enum PayType {
    alipay,
    weixin,
    yinlian,
}
