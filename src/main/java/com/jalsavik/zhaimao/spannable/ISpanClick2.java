/*
 * Callback receiving a clicked span's index together with its name string.
 */
package com.jalsavik.zhaimao.spannable;

public interface ISpanClick2 {
    void onClick(int position, String name);
}
