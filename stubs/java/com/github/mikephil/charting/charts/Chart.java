/* Stand-in for MPAndroidChart v3.0.x's Chart (not served by any registry): a plain view that
 * keeps the data and settings it is given and draws nothing more than a plain view. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    /**
     * This starts as null here, so getNoDataText() gives null until it is set; MPAndroidChart's
     * Chart starts with a default no-data message.
     */
    private String noDataText;
    private boolean touchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data last given to setData, or null when there is none (or after clear()). */
    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    /** Nothing is drawn from the data, so a change only asks for a redraw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** No animation: there is nothing drawn to animate. */
    public void animateX(int durationMillis) {
    }

    /** No animation: there is nothing drawn to animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
    }
}
