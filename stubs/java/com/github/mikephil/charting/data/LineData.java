/* Stand-in for MPAndroidChart v3.0.x's LineData (not served by any registry): the lines of a line
 * chart. It only keeps what it is given. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<ILineDataSet> dataSets) {
        super(dataSets);
    }
}
