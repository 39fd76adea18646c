/* Stand-in for MPAndroidChart v3.0.x's IPieDataSet (not served by any registry): the data set
 * type a PieData holds. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {

    float getSliceSpace();

    float getSelectionShift();
}
