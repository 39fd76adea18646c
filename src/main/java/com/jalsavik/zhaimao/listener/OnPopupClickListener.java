/*
 * Callback that reports, by position, which popup entry was clicked.
 */
package com.jalsavik.zhaimao.listener;

public interface OnPopupClickListener {
    public void onPopupClick(int position);
}
