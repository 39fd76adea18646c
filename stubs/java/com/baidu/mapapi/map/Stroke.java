/* Stand-in for Baidu Map SDK's Stroke (not served by any registry): an outline width (px) and colour. */
package com.baidu.mapapi.map;

public final class Stroke {
    final int strokeWidth;
    final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }
}
