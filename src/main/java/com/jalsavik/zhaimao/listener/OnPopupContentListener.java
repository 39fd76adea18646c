/*
 * Callback that passes a popup's selected position together with its typed content.
 */
package com.jalsavik.zhaimao.listener;

public interface OnPopupContentListener<T> {
    public void onPopupContent(int position, T content);
}
