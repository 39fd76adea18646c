/*
 * Runs after each text change in an emoticons edit text and scans only the newly inserted range
 * for emoji texts known to EmojiManager. Each match gets an EmojiSpan that draws the emoji's
 * drawable, sized from the edit text's font, over the matched characters. Characters that match
 * nothing are stepped over one code point at a time.
 */
package com.jalsavik.android.share.callback;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.jalsavik.android.share.emoji.EmojiItem;
import com.jalsavik.android.share.emoji.EmojiManager;
import com.jalsavik.android.share.emoji.EmojiSpan;

import sj.keyboard.interfaces.EmoticonFilter;

/**
 * 输入框的表情过滤：新输入的文字中每个表情（EmojiManager 的 emoji）显示为它的图标
 */
public class EmoticonInputFilter extends EmoticonFilter {

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // A deletion (lengthAfter 0) inserts nothing to scan.
        if (lengthAfter <= 0) {
            return;
        }
        Editable editable = editText.getText();
        String content = editable.toString();
        // Clamped to the current text length in case the editable is shorter than the reported
        // change.
        int end = Math.min(start + lengthAfter, content.length());
        // The icon is as high as the text's font.
        int size = (int) (editText.getTextSize() * 1.2f);
        int index = start;
        while (index < end) {
            EmojiItem match = null;
            // The first match in EmojiManager's order wins, so when one emoji text is a prefix of
            // another, the earlier entry decides.
            for (EmojiItem emoji : EmojiManager.getEmojis()) {
                if (content.startsWith(emoji.text, index)) {
                    match = emoji;
                    break;
                }
            }
            if (match == null) {
                // Advancing by code point keeps a surrogate pair together, so the scan never
                // starts in the middle of one.
                index += Character.charCount(content.codePointAt(index));
                continue;
            }
            int spanEnd = index + match.text.length();
            // An EmojiSpan already over this range means it was converted before, so filtering
            // again does not stack spans.
            if (editable.getSpans(index, spanEnd, EmojiSpan.class).length == 0) {
                Drawable drawable = ContextCompat.getDrawable(editText.getContext(), match.resId);
                if (drawable != null) {
                    drawable.setBounds(0, 0, size, size);
                    // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                    editable.setSpan(new EmojiSpan(drawable), index, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Jumping past the whole match keeps the scan from finding another emoji inside text
            // that is already converted.
            index = spanEnd;
        }
    }
}
