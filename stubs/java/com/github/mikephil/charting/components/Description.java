/* Stand-in for MPAndroidChart v3.0.x's Description (not served by any registry): the chart's
 * description text settings. It only keeps what it is given. */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
