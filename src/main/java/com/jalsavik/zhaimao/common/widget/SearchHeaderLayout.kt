/*
 * Search bar header that inflates custom_search_layout into a horizontal, centered, white
 * LinearLayout. It configures itself from the hintString and isTip XML attributes. The hintString
 * setter forwards each new value to the EditText hint. setIsTip switches the bar between an
 * interactive search field and a disabled, display-only one. Cancel clicks call whatever callback
 * setOnCancelClickListener last stored.
 */
package com.jalsavik.zhaimao.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.jalsavik.zhaimao.common.R

class SearchHeaderLayout : LinearLayout {
    var search: LinearLayout? = null
    var ln_cancel: LinearLayout? = null
    var et_content: EditText? = null
    var iv_search_clear: ImageView? = null
    var hintString: String? = null
        set(value) {//hintString变化则提示也会变化
            field = value
            setEditTextHint(value)
        }
    private var isTip: Boolean = false
    private var cancelCallback: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initView(attrs, defStyle)
    }

    private fun initView(attrs: AttributeSet?, defStyle: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SearchHeaderLayout, defStyle, 0)
        // At this point et_content is still null, so the setter's hint update does nothing yet.
        hintString = array.getString(R.styleable.SearchHeaderLayout_hintString)
        isTip = array.getBoolean(R.styleable.SearchHeaderLayout_isTip, false)
        array.recycle()

        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        inflate(context, R.layout.custom_search_layout, this)
        search = findViewById(R.id.search)
        ln_cancel = findViewById(R.id.ln_cancel)
        et_content = findViewById(R.id.et_content)
        iv_search_clear = findViewById(R.id.iv_search_clear)
        // The listener reads cancelCallback at click time, so the callback can be set at any point
        // after construction. If none is set, the click does nothing.
        ln_cancel?.setOnClickListener {
            cancelCallback?.invoke()
        }

        // Assigning the property to itself reruns its setter now that et_content exists, which
        // applies the attribute hint to the field.
        hintString = hintString
        setIsTip(isTip)

    }

    fun getContextText(): String? {
        return et_content?.text?.toString()
    }

    fun setContextText(text: String?) {
        // Null or empty text clears the field.
        if (text.isNullOrEmpty()) et_content?.setText("")
        else et_content?.setText(text)
    }

    fun setEditTextHint(hint: String?) {
        // Null or empty hints clear any previous hint.
        if (hint.isNullOrEmpty()) et_content?.hint = ""
        else et_content?.hint = hint
    }

    /**
     * Uses !! on the child views, so it must only run after initView has found them. Tip mode
     * disables the text field, clear icon and cancel area, and hides the cancel area. The other
     * mode enables all three and shows the cancel area again.
     */
    fun setIsTip(isTip: Boolean) {
        this.isTip = isTip
        if (this.isTip) {//是提示，不能交互
            et_content!!.isEnabled = false
            iv_search_clear!!.isEnabled = false
            ln_cancel!!.isEnabled = false
            ln_cancel!!.visibility = View.GONE
        } else {//不是提示，可以交互
            et_content!!.isEnabled = true
            iv_search_clear!!.isEnabled = true
            ln_cancel!!.isEnabled = true
            ln_cancel!!.visibility = View.VISIBLE
        }
    }

    fun setOnCancelClickListener(f: () -> Unit) {
        this.cancelCallback = f
    }
}
