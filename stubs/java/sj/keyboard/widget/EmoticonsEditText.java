/* Stand-in for XhsEmoticonsKeyboard 2.0.x's EmoticonsEditText (sj.keyboard, not served by any
 * registry): an EditText that reports its size changes and passes each text change to its
 * emoticon filters. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonFilter;

public class EmoticonsEditText extends EditText {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private OnSizeChangedListener onSizeChangedListener;
    /** Null while EditText's constructor reports the first text. */
    private List<EmoticonFilter> emoticonFilters;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        onSizeChangedListener = listener;
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (emoticonFilters == null) {
            emoticonFilters = new ArrayList<>();
        }
        emoticonFilters.add(emoticonFilter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (emoticonFilters != null) {
            for (EmoticonFilter emoticonFilter : emoticonFilters) {
                emoticonFilter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
