/*
 * Bottom part of a search screen. It is a white FrameLayout that inflates custom_search_bottom
 * into itself. It exposes its TextView, delete-history button and history RecyclerView as public
 * properties, which callers fill and wire up.
 */
package com.jalsavik.zhaimao.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalsavik.zhaimao.common.R

class SearchBottomLayout : FrameLayout {
    /**
     * These view references stay null until initView runs in the constructor. After that they hold
     * whatever findViewById returns for their ids.
     */
    var tv: TextView? = null
    var btn_delete_history: ImageButton? = null
    var lv_history: RecyclerView? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initView(attrs, defStyle)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        inflate(context, R.layout.custom_search_bottom, this)
        tv = findViewById(R.id.tv)
        btn_delete_history = findViewById(R.id.btn_delete_history)
        lv_history = findViewById(R.id.lv_history)
    }

}
