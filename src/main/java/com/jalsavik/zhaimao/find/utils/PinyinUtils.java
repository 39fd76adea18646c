package com.jalsavik.zhaimao.find.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of city names (pinyin4j) and the section a pinyin falls in: its upper-cased first
 * letter; the city picker's two header rows use "-2" (定位, the located city) and "-1" (热门, the
 * hot cities).
 */
public class PinyinUtils {

    public static final String SECTION_LOCATED = "定位";
    public static final String SECTION_HOT = "热门";

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    /**
     * The lower-case pinyin of each Chinese character, without tones, joined; other characters are
     * kept as they are. "天津" gives "tianjin".
     */
    public static String toPinyin(String text) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder builder = new StringBuilder();
        if (text == null) return "";
        HanyuPinyinOutputFormat format = format();
        for (char c : text.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                builder.append(pinyins[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * The first letter of each character's pinyin, joined; "天津" gives "tj". "" when the pinyin
     * cannot be made.
     */
    public static String getInitials(String text) {
        StringBuilder builder = new StringBuilder();
        if (text == null) return "";
        HanyuPinyinOutputFormat format = format();
        try {
            for (char c : text.toCharArray()) {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                    builder.append(pinyins[0].charAt(0));
                } else {
                    builder.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return "";
        }
        return builder.toString();
    }

    /**
     * The section of a pinyin: "-2" is 定位, "-1" is 热门, a Latin first letter is that letter
     * upper-cased, anything else (or nothing) is "#".
     */
    public static String getInitial(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) return "#";
        if ("-2".equals(pinyin)) return SECTION_LOCATED;
        if ("-1".equals(pinyin)) return SECTION_HOT;
        char c = pinyin.charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase();
        }
        return "#";
    }
}
