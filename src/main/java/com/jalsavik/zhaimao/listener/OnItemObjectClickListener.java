/*
 * Generic click callback that hands over the clicked item object and its position.
 */
package com.jalsavik.zhaimao.listener;

public interface OnItemObjectClickListener<T> {
    public void onItemClick(T t, int position);
}
