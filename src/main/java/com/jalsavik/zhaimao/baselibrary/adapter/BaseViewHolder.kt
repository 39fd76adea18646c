/*
 * Base for list item holders. Construction inflates the item view through createItemView and then
 * runs onBindView, so subclasses look up child views inside the superclass constructor.
 */
package com.jalsavik.zhaimao.baselibrary.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.jalsavik.zhaimao.baselibrary.listener.OnItemClickListener

abstract class BaseViewHolder<T>(
    private val parent: ViewGroup,
    context: Context = parent.context,
    private val viewType: Int = 0
) : View.OnClickListener {
    private var listener: OnItemClickListener<in T>? = null

    private var position: Int = 0

    private var data: T? = null

    private var itemView: View
    val view get() = itemView

    /**
     * Runs before subclass property initializers, so subclass fields given initializers would be
     * reset after onBindView; lateinit fields keep their values.
     */
    init {
        itemView = createItemView(parent, viewType)
        onBindView(itemView, viewType)
    }

    override fun onClick(v: View?) {
        data?.run {
            listener?.onItemClick(this, position)
        }
    }

    abstract fun createItemView(parent: ViewGroup, viewType: Int): View
    protected open fun onBindView(itemView: View, viewType: Int) {}
}
