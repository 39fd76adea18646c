/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonFilter (sj.keyboard, not served by any
 * registry): told by EmoticonsEditText of each text change, so it can mark emoticons in it. */
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {

    /** The text changed: lengthAfter chars from start replaced lengthBefore chars. */
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
