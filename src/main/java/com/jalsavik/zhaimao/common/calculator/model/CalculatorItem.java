package com.jalsavik.zhaimao.common.calculator.model;

/**
 * 购房计算器数据项的基类
 */
public abstract class CalculatorItem {

}
