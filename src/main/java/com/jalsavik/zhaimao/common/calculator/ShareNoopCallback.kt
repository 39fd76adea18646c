/*
 * Share listener that ignores every platform click; share beans receive it as their callback.
 */
package com.jalsavik.zhaimao.common.calculator

import android.view.View
import com.jalsavik.android.share.ShareClickListener

object ShareNoopCallback : ShareClickListener {
    override fun onPlatformClick(v: View?, platform: Int) {}
}
