/*
 * Drops a trailing 市 from a city name, for example turning 上海市 into 上海.
 */
package com.jalsavik.zhaimao.find.pro.citypicker;

/**
 * 去掉城市名末尾的“市”字
 */

public class CityNames {

    public static String stripCitySuffix(String str) {
        StringBuilder builder = new StringBuilder(str);
        int length = str.length();
        // indexOf finds the first 市, so a name containing 市 earlier as well as at the end is
        // returned unchanged.
        int lastIndex = builder.indexOf("市");

        if (length - 1 == lastIndex) {
            builder.deleteCharAt(lastIndex);
            return builder.toString();
        }
        return str;
    }
}
