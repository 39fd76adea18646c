/*
 * Maps a pinyin string to a section header: the upper-cased first letter for ASCII letters,
 * otherwise a fixed label.
 */
package com.jalsavik.zhaimao.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 获取首字母
     */
    public static String getFirstLetter(String pinyin) {

        if (TextUtils.isEmpty(pinyin)) return "定位";

        String c = pinyin.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");

        String firstLetter;
        if (pattern.matcher(c).matches()) {
            firstLetter = c.toUpperCase();
        } else {
            // For a non-letter first character, "1" gives "热门", while "0", any other character and
            // empty input give "定位". A letter start, such as "beijing", gives "B".
            if (TextUtils.equals("0",c)){
                firstLetter="定位";
            }else if (TextUtils.equals("1",c)){
                firstLetter="热门";
            }else {
                firstLetter = "定位";
            }
        }

        return firstLetter;
    }

}
