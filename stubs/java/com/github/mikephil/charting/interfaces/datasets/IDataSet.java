/* Stand-in for MPAndroidChart v3.0.x's IDataSet (not served by any registry): what every data set
 * offers for reading back its entries. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);
}
