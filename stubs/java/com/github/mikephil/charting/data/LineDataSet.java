/* Stand-in for MPAndroidChart v3.0.x's LineDataSet (not served by any registry): the points of one
 * line and its styling. It only keeps what it is given; nothing is drawn. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        HORIZONTAL_BEZIER
    }

    private float lineWidth;
    private float circleRadius;
    private int circleColorHole;
    private int highLightColor;
    /**
     * This is null until set; MPAndroidChart's LineDataSet starts in linear mode.
     */
    private Mode mode;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /**
     * The width is kept as given; MPAndroidChart limits it to between 0.2 and 10 dp and stores it
     * in pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleColorHole(int color) {
        circleColorHole = color;
    }

    public int getCircleHoleColor() {
        return circleColorHole;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
