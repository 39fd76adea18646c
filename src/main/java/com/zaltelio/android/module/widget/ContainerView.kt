/*
 * A FrameLayout that holds an empty-state view next to its content and switches between the two.
 * The empty-state view is either inflated from the noDataLayout attribute or built as a centred
 * text view. That text view shows noDataText, or a fixed message when the attribute is absent.
 * setNodata shows either that view or every other child.
 */
package com.zaltelio.android.module.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.jalsavik.zhaimao.baselibrary.R

class ContainerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var noDataView = null as View?


    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ContainerView)
        // An id of 0 means the attribute was not given, which selects the default text view.
        val layoutId = typedArray.getResourceId(R.styleable.ContainerView_noDataLayout, 0)
        val text = typedArray.getString(R.styleable.ContainerView_noDataText)
        typedArray.recycle()
        //如果自定义对应的noData布局
        if (layoutId != 0) {
            // Inflating with this as parent but attachToRoot false keeps the layout's own params,
            // and addView then attaches it. Its starting visibility is whatever the layout
            // declares.
            noDataView = LayoutInflater.from(context).inflate(layoutId, this, false)
            addView(noDataView)
        } else {
            //创建默认的noData Text提示
            noDataView = AppCompatTextView(context)
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            // Appending at childCount places the text view after any child already present, with
            // full size and centred.
            addView(noDataView, childCount, layoutParams)
            (noDataView as AppCompatTextView).apply {
                minHeight = resources.getDimensionPixelSize(R.dimen.dp_120)
                textSize = 14f
                setTextColor(Color.parseColor("#666666"))
                setText(text ?: "暂时没有数据")
                gravity = Gravity.CENTER
                // The default view starts hidden until setNodata(true).
                visibility = View.GONE
            }
        }

    }

    /**
     * 改变noData 与 HasData布局的显示
     */

    fun setNodata(noData: Boolean) {
        (0 until childCount).forEach { position ->
            if (getChildAt(position) == noDataView) {
                // Children are matched to noDataView by reference.
                noDataView?.visibility = if (noData) View.VISIBLE else View.GONE
            } else {
                // Every other child, including ones added later, gets the opposite visibility.
                getChildAt(position).visibility = if (noData) View.GONE else VISIBLE
            }
        }
    }

}
