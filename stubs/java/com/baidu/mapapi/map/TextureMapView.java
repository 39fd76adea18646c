/* Stand-in for Baidu Map SDK's TextureMapView (not served by any registry): a plain FrameLayout that layouts
 * can inflate; it draws no map and holds one BaiduMap, which keeps the overlays and status. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final BaiduMap map;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // Like showScaleControl, only stores a flag, where the Baidu SDK shows or hides the
        // control.
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /** Nothing renders, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }

    /** Drops the map's overlays and info window. */
    public void onDestroy() {
        map.clear();
    }
}
