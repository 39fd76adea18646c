/*
 * Pairs an emoji's image resource id with its text.
 */
package com.jalsavik.android.share.emoji;

public class EmojiItem {
    public int resId;
    public String text;

    public EmojiItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }
}
