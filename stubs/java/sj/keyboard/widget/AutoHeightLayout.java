/* Stand-in for XhsEmoticonsKeyboard 2.0.x's AutoHeightLayout (sj.keyboard, not served by any
 * registry): a vertical LinearLayout that reports when the height of its parent, the room it may
 * take, reaches a new maximum. */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoHeightLayout extends LinearLayout {

    public interface OnMaxParentHeightChangeListener {
        void onMaxParentHeightChange(int height);
    }

    private int maxParentHeight;
    private OnMaxParentHeightChangeListener maxParentHeightChangeListener;

    public AutoHeightLayout(Context context) {
        this(context, null);
    }

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMaxParentHeightChangeListener(OnMaxParentHeightChangeListener listener) {
        maxParentHeightChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getParent() instanceof View) {
            int height = ((View) getParent()).getHeight();
            if (height > maxParentHeight) {
                maxParentHeight = height;
                if (maxParentHeightChangeListener != null) {
                    maxParentHeightChangeListener.onMaxParentHeightChange(height);
                }
            }
        }
    }
}
