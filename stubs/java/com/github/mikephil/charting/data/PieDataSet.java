/* Stand-in for MPAndroidChart v3.0.x's PieDataSet (not served by any registry): the slices of a
 * pie and their spacing. It only keeps what it is given; nothing is drawn. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    private float sliceSpace;
    private float selectionShift;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** The gap between slices. */
    public void setSliceSpace(float spaceDp) {
        // The gap is kept in dp as given; MPAndroidChart limits it to between 0 and 20 dp and
        // stores it in pixels.
        sliceSpace = spaceDp;
    }

    @Override
    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a selected slice moves out from the centre. */
    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    @Override
    public float getSelectionShift() {
        return selectionShift;
    }
}
