/*
 * VideoView that drops the video's aspect ratio: its measured size comes from the parent's specs,
 * or 0 if unspecified, so playback stretches to fill the space offered.
 */
package com.jalsavik.zhaimao.common.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class FullScreenVideo @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    VideoView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
    }
}
