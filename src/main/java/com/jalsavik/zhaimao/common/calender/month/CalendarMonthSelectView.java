/*
 * Hosts a month picker: a six-column grid of year headers and months, start and end labels, and
 * clear and confirm buttons. The select_type attribute chooses one month (1) or a range (2). Month
 * clicks change the indices held by the adapter and call back into dateListener to refresh the
 * labels. Only confirm copies those indices into this view's startIndex and endIndex and hands the
 * chosen entries to the RangeSelectListener.
 */
package com.jalsavik.zhaimao.common.calender.month;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.calender.CalendarDay;
import com.jalsavik.zhaimao.common.calender.CalendarListener;
import com.jalsavik.zhaimao.common.calender.RangeSelectListener;

import java.util.List;

public class CalendarMonthSelectView extends LinearLayout {
    private TextView leftTimeView;
    private TextView rightTimeView;
    private RecyclerView recyclerView;
    private Context context;
    private TextView defineView;
    private LinearLayout timeParentLayout;
    private TextView clearView;
    private TextView confirmView;
    private CalendarMonthAdapter adapter;
    /**
     * 1 selects a single month, 2 a range; for any other value updateVisibility changes nothing,
     * so the optional controls keep their inflated state.
     */
    private int selectType = 1;
    GridLayoutManager layoutManager;
    /**
     * This view's copy of the selection, taken on confirm or reset on clear; it is still -1 when
     * setupRecycler runs, so the adapter always starts with nothing selected.
     */
    int startIndex = -1;
    int endIndex = -1;
    private RangeSelectListener confirmCallback;

    private CalendarListener dateListener = new CalendarListener() {
        @Override
        public void onSelected(int index) {
            try {
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(index, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCleared() {
            updateTimeText();
        }
    };

    public CalendarMonthSelectView(Context context) {
        this(context, null);
    }

    private void initViews(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.global_view_calendar_month_select, this, true);
        this.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rectangle_white_top_10dp));
        leftTimeView = findViewById(R.id.left_time);
        rightTimeView = findViewById(R.id.right_time);
        recyclerView = findViewById(R.id.recycleView);
        defineView = findViewById(R.id.define);
        timeParentLayout = findViewById(R.id.time_parent);
        clearView = findViewById(R.id.clear);
        confirmView = findViewById(R.id.confirm);
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.calendarSelect);
            selectType = ta.getInt(R.styleable.calendarSelect_select_type, 1);
            // This needs the views already inflated by initViews. Without attributes, selectType
            // keeps its default of 1.
            updateVisibility();
            ta.getInt(R.styleable.calendarSelect_locate_position, 0);
            ta.recycle();
        } else {
            updateVisibility();
        }
    }

    /**
     * Resets both labels to their placeholders, then overwrites them from the adapter's indices.
     * With nothing selected, the right label shows the current month behind a fixed prefix. With a
     * full range, both labels show year-month; with only a start, just the left one does. Months
     * are not zero-padded, so month 3 ends in -3.
     */
    private void updateTimeText() {
        leftTimeView.setText("起始时间");
        rightTimeView.setText("结束时间");

        if (adapter.startIndex == -1 && adapter.endIndex == -1) {
            // todayIndex is always a valid index here, since the adapter's constructor always sets
            // it.
            CalendarDay item = adapter.getItems().get(adapter.todayIndex);
            String txt = "本月" + item.year + "-" + item.month;
            rightTimeView.setText(txt);
        }
        if (adapter.startIndex != -1 && adapter.endIndex != -1) {
            CalendarDay startItem = adapter.getItems().get(adapter.startIndex);
            CalendarDay endItem = adapter.getItems().get(adapter.endIndex);
            leftTimeView.setText(String.format("%1$s-%2$s", startItem.year, startItem.month));
            rightTimeView.setText(String.format("%1$s-%2$s", endItem.year, endItem.month));
        }
        if (adapter.startIndex != -1 && adapter.endIndex == -1) {
            CalendarDay startItem = adapter.getItems().get(adapter.startIndex);
            leftTimeView.setText(String.format("%1$s-%2$s", startItem.year, startItem.month));
        }
    }

    private void updateVisibility() {
        if (selectType == 1) {
            defineView.setVisibility(GONE);
            timeParentLayout.setVisibility(View.GONE);
            clearView.setVisibility(View.GONE);
        } else if (selectType == 2) {
            defineView.setVisibility(VISIBLE);
            timeParentLayout.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.VISIBLE);
        }
    }

    public CalendarMonthSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before readAttributes, which toggles the inflated views. readAttributes
     * must run before setupRecycler, which passes selectType to the adapter. setupRecycler must
     * run before bindClickListeners, whose handlers use the adapter.
     */
    public CalendarMonthSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        readAttributes(attrs);
        setupRecycler();
        bindClickListeners();
    }

    private void setupRecycler() {
        // Six columns: each year takes one full-width header row and two rows of six months.
        layoutManager = new GridLayoutManager(getContext(), 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looked up during layout, which only happens after setAdapter below, so the
                // adapter assigned later in this method is in place by then.
                List<CalendarDay> items = adapter.getItems();
                // year header rows (month 0) take the whole row
                if (adapter != null && items != null && items.get(position).month == 0) {
                    return 6;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DateItemDecoration());
        adapter = new CalendarMonthAdapter(selectType, startIndex, endIndex);
        adapter.setListener(dateListener);
        recyclerView.setAdapter(adapter);
        // Goes through dateListener, set just above, to scroll the grid.
        adapter.scrollToSelected();
        updateTimeText();
        // Posted so the scroll runs after the grid is laid out; with no confirmed start, the last
        // entry, the current year's month 12, ends up at the top.
        post(new Runnable() {
            @Override
            public void run() {
                if (startIndex == -1) {
                    layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                }
            }
        });
    }

    private void bindClickListeners() {
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this view's copy and the adapter's indices are reset, then every cell is
                // repainted.
                startIndex = -1;
                endIndex = -1;
                adapter.startIndex = -1;
                adapter.endIndex = -1;
                leftTimeView.setText("起始时间");
                rightTimeView.setText("结束时间");
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback, the selection is not copied here either.
                if (confirmCallback != null) {
                    if (selectType == 1) {
                        startIndex = adapter.startIndex;
                        endIndex = adapter.endIndex;
                        // In single mode only the start is reported, and only once a month has
                        // been clicked.
                        if (startIndex != -1) {
                            confirmCallback.onSingleSelected(adapter.getItems().get(startIndex));
                        }
                    } else if (selectType == 2) {
                        startIndex = adapter.startIndex;
                        endIndex = adapter.endIndex;
                        // Unset ends are passed as null, so a lone start arrives with a null end
                        // and an empty selection as two nulls.
                        confirmCallback.onRangeSelected(startIndex == -1 ? null : adapter.getItems().get(startIndex), endIndex == -1 ? null : adapter.getItems().get(endIndex));
                    }
                }
            }
        });
    }

    public void setConfirmCallback(RangeSelectListener confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    class DateItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every cell gets 10 pixels of space below; year headers also get 20 above, which
            // separates one year from the next.
            outRect.bottom = 10;
            int position = parent.getChildLayoutPosition(view);
            if (adapter != null && adapter.getItems()!=null) {
                if (adapter.getItems().get(position).month == 0) {
                    outRect.top = 20;
                } else {
                    outRect.top = 0;
                }
            } else {
                outRect.top = 0;
            }
        }
    }
}
