/*
 * Reserves vertical space equal to the system status bar height, read from the platform's own
 * dimension resource. With use_type 0, the default, the view measures itself exactly that tall.
 * With use_type 1 it instead adds that height as top padding and measures as an ordinary
 * LinearLayout around its children.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalsavik.zhaimao.baselibrary.R;

public class StatusBarHeightView extends LinearLayout {
    private int type;
    private int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    private void init(@Nullable AttributeSet attrs) {
        // Looks up the framework dimension by name. A result of 0 means it was not found, and
        // statusBarHeight then keeps its default of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0)
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else
            statusBarHeight = 0;
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = ta.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            ta.recycle();
        }
        if (type == 1) {
            // Replaces any top padding given in XML. Left, right and bottom padding are kept.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(),
                    getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to statusBarHeight whatever heightMeasureSpec says, and the
        // LinearLayout measuring pass is skipped, so children are not measured in this mode.
        if (type == 0)
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                    widthMeasureSpec), statusBarHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
