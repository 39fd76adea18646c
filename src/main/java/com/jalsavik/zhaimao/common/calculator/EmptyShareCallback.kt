/*
 * Share click listener whose platform callback does nothing with the tapped platform.
 */
package com.jalsavik.zhaimao.common.calculator

import android.view.View
import com.jalsavik.android.share.ShareClickListener

object EmptyShareCallback : ShareClickListener {

    override fun onPlatformClick(view: View, platform: Int) {
    }
}
