/*
 * Callback for item clicks, receiving the item and its list position.
 */
package com.jalsavik.zhaimao.baselibrary.listener

interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
