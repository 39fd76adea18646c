/*
 * Wraps a source RecyclerView adapter and can append one footer row after its items, showing
 * either a spinner with a loading text or an end-of-list text. Positions before the footer pass
 * straight to the source adapter for view type, creation and binding, so source positions and
 * wrapper positions match. The showFooter and noData flags only change what the next layout pass
 * sees, so whoever sets them has to notify this adapter afterwards.
 */
package com.zm.android.loadrecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * 包装的自定义加载表布局
 */
class LoadMoreAdapter<T : ViewHolder>(
        private val adapter: RecyclerView.Adapter<T>,//原始适配器
        context: Context?, private var showFooter: Boolean, private var noData: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * 是否是底部布局位置
     */
    fun isFooterPosition(position: Int) = getItemViewType(position) == -10000

    /**
     * 设置无数据状态
     */
    fun setNoData(noData: Boolean) {
        this.noData = noData
    }

    /**
     * 设置是否显示底部布局
     */
    fun setShowFooter(showFooter: Boolean) {
        this.showFooter = showFooter
    }

    override fun getItemCount(): Int {
        // With the footer shown the count is one more than the source's, e.g. 5 source items give
        // 6 rows and the footer sits at position 5.
        return if (showFooter) adapter.itemCount + 1 else adapter.itemCount
    }

    //不同布局类型
    override fun getItemViewType(position: Int): Int {
        //最后一项为底部加载布局（类型 -10000）
        //其余布局使用列表默认的
        return if (showFooter && position + 1 == itemCount) {
            -10000
        } else {
            adapter.getItemViewType(position)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            // With noData the spinner is hidden and the end text is shown; otherwise the spinner
            // runs beside the loading text.
            holder.progressBar.visibility = if (noData) View.GONE else View.VISIBLE
            holder.messageView.text = if (noData) "--- 到底了 ---" else "加载中……"
        } else {
            //自定类型的布局
            adapter.onBindViewHolder(holder as T, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // -10000 is the footer type that getItemViewType gives the last row; every other type is
        // created by the source adapter.
        return if (viewType == -10000) {
            //默认的加载页
            val view = inflater.inflate(R.layout.me_foot, parent, false)
            FooterViewHolder(view)
        } else {
            //自定类型的布局
            adapter.onCreateViewHolder(parent, viewType)
        }
    }


    internal class FooterViewHolder(itemView: View) : ViewHolder(itemView) {

        /**
         * Both views are looked up in the me_foot layout inflated in onCreateViewHolder.
         */
        val progressBar: ProgressBar = itemView.findViewById(R.id.item_footer_progress)
        val messageView: TextView = itemView.findViewById(R.id.item_footer_message)

    }


}
