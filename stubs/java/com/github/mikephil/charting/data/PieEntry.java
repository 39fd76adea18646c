/* Stand-in for MPAndroidChart v3.0.x's PieEntry (not served by any registry): one slice's value,
 * with a label or a data object. It only keeps what it is given. */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, Object data) {
        super(0f, value);
        setData(data);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    /** The slice's value, the same as getY(). */
    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
