/* Stand-in for MPAndroidChart v3.0.x's YAxis (not served by any registry): a y axis's settings.
 * It only keeps what it is given; nothing is drawn. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
