/*
 * Callback interface receiving the index of a clicked text span.
 */
package com.jalsavik.zhaimao.spannable;

public interface ISpanClick {
    void onClick(int position);
}
