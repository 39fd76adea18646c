/*
 * Converts a char or a Unicode code point into a String.
 */
package com.jalsavik.android.share.emoji;

public class CodePointUtil {
    public static String charToString(char c) {
        return Character.toString(c);
    }

    public static String codePointToString(int codePoint) {
        return toCodePointString(codePoint);
    }

    public static final String toCodePointString(int codePoint) {
        String str;
        Character.codePointCount("", 0, 0);
        // charCount is 1 below 0x10000, so one char is enough. 0x1F604 gives 2 and becomes a
        // two-char surrogate pair.
        if (Character.charCount(codePoint) == 1) {
            str = String.valueOf((char) codePoint);
        } else {
            str = new String(Character.toChars(codePoint));
        }
        return str;
    }
}
