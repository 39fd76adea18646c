/*
 * Groups strings into blocks of five separated by spaces, and can optionally hide digits. mask
 * first groups the text through insertSpaces. When masking, it keeps the first five characters and
 * passes the rest to replaceDigits, which swaps each digit for an asterisk.
 */
package com.jalsavik.zhaimao.common.mask;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMasker {

    /**
     * * 在一定位数后的所有数字用*代替
     */
    public static String mask(final String str, final boolean isMask)
    {
        if(str!=null&&isMask)
        {
            if(str.length()<=4) return str;
            StringBuilder sb = StringMasker.insertSpaces(str);
            // Example: "1234567890123" groups to "12345 67890 123", giving head "12345" and tail "
            // 67890 123", so the result is "12345 ***** ***".
            String head = sb.substring(0,5);
            String tail = sb.substring(5,sb.length());
            return head+replaceDigits(tail,"*");
        }
        // Also reached for a null str, which yields null, or when masking is off, which yields
        // only the grouped text.
        return StringMasker.insertSpaces(str)==null?null:StringMasker.insertSpaces(str).toString();
    }



    /**
     * 每五个字符之后插入一个空格
     * @return 返回StringBuilder类型的字符串
     */
    public static StringBuilder insertSpaces(String src)
    {
        if (src != null) {
            StringBuilder sb = new StringBuilder(src);
            int length = sb.length();
            if(length <= 5) {
                //长度不超过5，不需要处理
                return sb;
            }
            else {
                int count = length / 5;
                int end = length % 5;
                //如果除以5没有余，则不需要插入最后一个空格
                if(end != 0)
                    sb.insert(length - end , " ");
                // Spaces are inserted from right to left, so each i * 5 index still counts
                // unshifted characters; for length 10, end is 0 and a single space lands at index
                // 5.
                for(int i = --count ; i > 0; --i){
                    sb.insert(i * 5, " ");
                }
            }
            return sb;
        } else {
            return null;
        }
    }

    /**
     * * 用规定字符替换字符串中的数字
     */
    public static String replaceDigits(String srcStr,String replacement)
    {
        Pattern pattern =Pattern.compile("[\\d]");
        Matcher matcher = pattern.matcher(srcStr);
        // replacement is a Matcher replacement string, so "$" or "\" in it are not taken literally.
        return matcher.replaceAll(replacement);
    }
}
