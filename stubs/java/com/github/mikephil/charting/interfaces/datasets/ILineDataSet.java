/* Stand-in for MPAndroidChart v3.0.x's ILineDataSet (not served by any registry): the data set
 * type a LineData holds. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {
}
