/*
 * Static helpers that count decimal digits, multiply two floats through BigDecimal, and round half
 * up to two places.
 */
package com.jalsavik.zhaimao.common.utils;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 小数位数
     */
    public static int decimalPlaces(float value){
        // Counts the characters after the dot in the text form, e.g. "1.25" has length 4 and its
        // dot at 1, giving 2.
        return ((value + "").length() - (value+"").indexOf(".") - 1);
    }

    /**
     * 高级相乘运算
     */
    public static double multiplyToDouble(Float v1,Float v2){
        // Uses the decimal strings of the floats, so 0.1f times 0.2f multiplies 0.1 by 0.2.
        return new BigDecimal(v1.toString()).multiply(new BigDecimal(v2.toString())).doubleValue();
    }

    /**
     * 保留两位小数
     */
    public static double roundDoubleToTwoDecimals(double value) {
        return new BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * 保留两位小数
     */
    public static double roundFloatToTwoDecimals(float value) {
        return new BigDecimal(value)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }



}
