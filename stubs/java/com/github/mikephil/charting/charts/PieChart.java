/* Stand-in for MPAndroidChart v3.0.x's PieChart (not served by any registry): a plain view that
 * keeps its PieData and settings (read back with getData()) and draws no pie. Inflatable from a
 * layout. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends PieRadarChartBase<PieData> {

    /**
     * The hole radius starts at 0 here; MPAndroidChart's PieChart starts with a hole radius of 50
     * percent.
     */
    private float holeRadius;
    private boolean drawHole = true;
    private boolean drawSliceText = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor;
    private float centerTextSize;
    /**
     * This starts at 0 here; MPAndroidChart's PieChart starts with a transparent circle radius of
     * 55 percent.
     */
    private float transparentCircleRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return drawSliceText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return drawCenterText;
    }

    /** A null text is kept as "". */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public void setCenterTextSize(float sizeDp) {
        // The size is kept in dp as given; MPAndroidChart converts it to pixels for its
        // centre-text paint.
        centerTextSize = sizeDp;
    }

    public float getCenterTextSize() {
        return centerTextSize;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }
}
