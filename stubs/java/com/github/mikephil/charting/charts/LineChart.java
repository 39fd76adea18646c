/* Stand-in for MPAndroidChart v3.0.x's LineChart (not served by any registry): a plain view that
 * keeps its LineData and settings (read back with getData()) and draws no line. Inflatable from a
 * layout. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
