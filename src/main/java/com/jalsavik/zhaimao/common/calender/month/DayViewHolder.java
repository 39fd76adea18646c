/*
 * Paints one month cell for the given selection. Months past a cut-off position are disabled and
 * greyed. Among the others, a start or end gets a filled circle, and the side views tint their
 * halves to form a band that joins a range across its cells.
 */
package com.jalsavik.zhaimao.common.calender.month;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calender.CalendarDay;

public class DayViewHolder extends RecyclerView.ViewHolder {
    TextView dateText;
    View dotView;
    /**
     * Cut-off for enabled cells, supplied by the adapter; only the entry at exactly this position
     * shows the dot.
     */
    int todayIndex;
    View leftView;
    View rightView;

    public DayViewHolder(View itemView, int startIndex, int endIndex, int todayIndex) {
        super(itemView);
        leftView = itemView.findViewById(R.id.left_view);
        rightView = itemView.findViewById(R.id.right_view);
        dateText = itemView.findViewById(R.id.date);
        dotView = itemView.findViewById(R.id.dot);
        this.todayIndex = todayIndex;
    }

    public void bind(CalendarDay item, int startIndex, int endIndex) {
        // Hidden up front so a recycled view never keeps a dot from an earlier bind.
        dotView.setVisibility(View.GONE);
        if (item == null) {
            return;
        }
        dateText.setText(itemView.getContext().getString(R.string.outer_title_month, String.valueOf(item.month)));
        // Entries past the cut-off are disabled, so the click listener on the view does not fire
        // for them, and they are drawn grey with no band.
        if (item.position > todayIndex) {
            itemView.setEnabled(false);
            int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_background_color);
            leftView.setBackgroundColor(color);
            rightView.setBackgroundColor(color);
            int textColor = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_dbdbdb);
            dateText.setTextColor(textColor);
            // A transparent colour clears any selection circle left by an earlier bind.
            dateText.setBackgroundColor(Color.TRANSPARENT);

        } else {
            // Every style is reset in this branch because holders are recycled.
            itemView.setEnabled(true);
            dotView.setVisibility(item.position == todayIndex ? View.VISIBLE : View.GONE);
            dateText.setBackgroundColor(Color.TRANSPARENT);
            dateText.setTextColor(0xFF333333);
            // A range of one month, or a second click on the start: one circle with no band on
            // either side.
            if (item.position == startIndex && item.position == endIndex) {
                int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_background_color);
                rightView.setBackgroundColor(color);
                leftView.setBackgroundColor(color);
                dateText.setBackgroundResource(R.drawable.global_drawable_circle_select);
                dateText.setTextColor(Color.WHITE);
                dotView.setVisibility(View.GONE);
            } else if (item.position > startIndex && item.position < endIndex) {
                int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0);
                rightView.setBackgroundColor(color);
                leftView.setBackgroundColor(color);
            } else {
                int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_background_color);
                rightView.setBackgroundColor(color);
                leftView.setBackgroundColor(color);
                // The start's right half is tinted only when an end exists. Example: start 66, end
                // 68 draws circles at 66 and 68, with band on 66's right half, all of 67, and 68's
                // left half.
                if (item.position == startIndex) {
                    if (endIndex != -1) {
                        rightView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0));
                    } else {
                        rightView.setBackgroundColor(color);
                    }
                    dateText.setBackgroundResource(R.drawable.global_drawable_circle_select);
                    dateText.setTextColor(Color.WHITE);
                }
                // The end tints its left half toward the range and clears its right half.
                if (item.position == endIndex) {
                    leftView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_backround_1a1482f0));
                    rightView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.day_mode_background_color));
                    dateText.setBackgroundResource(R.drawable.global_drawable_circle_select);
                    dateText.setTextColor(Color.WHITE);
                }
            }

        }
    }
}
