/*
 * Callback that IndexSpan invokes with the position it was built with when its text is tapped.
 */
package com.jalsavik.zhaimao.find.span;

public interface IndexClickListener {
    void onIndexClick(int position);
}
