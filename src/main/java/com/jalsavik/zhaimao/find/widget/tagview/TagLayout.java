/*
 * Builds its own tag TextViews on top of FlowLayout. Each view gets its own click listener that
 * flips its selected flag, recolours the text and reports the change. The selection lives only in
 * each TextView's selected flag; no list of selected tags is kept.
 */
package com.jalsavik.zhaimao.find.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 可多选的标签流式布局：每个标签一个 TextView，点击切换选中状态
 */
public class TagLayout extends FlowLayout {

    public interface OnSelectChangeListener {
        void onSelectChanged(TextView tv, int index, boolean selected);
    }

    private OnSelectChangeListener onSelectChangeListener;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    /** Adds one unselected tag view per name, after the views already present. */
    public void setTags(List<String> names) {
        // Converted once for all tags: 12 dp across and 6 dp down are 36 and 18 px at density 3.
        int padH = dp(12);
        int padV = dp(6);
        for (int i = 0; i < names.size(); i++) {
            // index counts within this call's list only, so a second setTags call gives indexes
            // starting again from 0.
            final int index = i;
            final TextView tv = new TextView(getContext());
            tv.setText(names.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(padH, padV, padH, padV);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            TagLayoutParams params = new TagLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read back from the view each time, so a second tap unselects
                    // the tag and reports false.
                    boolean selected = !tv.isSelected();
                    tv.setSelected(selected);
                    // Blue marks a selected tag and grey an unselected one, the same grey set when
                    // the view is created.
                    tv.setTextColor(selected ? 0xFF1597E7 : 0xFF666666);
                    if (onSelectChangeListener != null) {
                        onSelectChangeListener.onSelectChanged(tv, index, selected);
                    }
                }
            });
            tv.setTextColor(0xFF666666);
            addView(tv, params);
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast drops the fraction; 6 dp at density 1.75 is
        // 10.5 and becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
