package com.jalsavik.zhaimao.find.bean;

/**
 * The "data" object of an order's finance answer (FinanceResponse); no field of it is read.
 */
public class FinanceData extends BaseBean {
}
