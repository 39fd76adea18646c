/*
 * Type codes sent with emoticon clicks; EmojiManager reports typeEmoticon for its emoji cells.
 */
package com.jalsavik.android.share.emoji;

public class EmojiConstants {
    /** 表情 */
    public static int typeEmoticon = 1;

    /**  emoji表情 */
    public static int typeEmoji = 2;
}
