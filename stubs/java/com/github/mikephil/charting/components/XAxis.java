/* Stand-in for MPAndroidChart v3.0.x's XAxis (not served by any registry): the x axis settings.
 * It only keeps what it is given; nothing is drawn. */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * This is null until set; MPAndroidChart's XAxis starts at TOP.
     */
    private XAxisPosition position;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
