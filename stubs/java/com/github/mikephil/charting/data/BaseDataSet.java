/* Stand-in for MPAndroidChart v3.0.x's BaseDataSet (not served by any registry): a data set's
 * label and styling (colours, value text). It only keeps what it is given; nothing is drawn. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {

    private final String label;
    /**
     * The list starts empty here; MPAndroidChart's data set starts with one default colour.
     */
    private List<Integer> colors = new ArrayList<Integer>();
    private float valueTextSize;
    private int valueTextColor;
    private boolean drawValues = true;

    public BaseDataSet(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    /** Slices or lines take these colours in order, starting again from the first. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Replaces the colours with this one colour. */
    public void setColor(int color) {
        colors = new ArrayList<Integer>();
        colors.add(color);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setValueTextSize(float size) {
        // The size is kept in dp as given; MPAndroidChart stores it converted to pixels.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
