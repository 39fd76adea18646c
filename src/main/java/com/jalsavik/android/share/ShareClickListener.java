/*
 * Receives a popup button press with its view and channel code.
 */
package com.jalsavik.android.share;

import android.view.View;

public interface ShareClickListener {
    void onPlatformClick(View v, int platformName);
}
