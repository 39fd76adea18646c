/*
 * Callback that LinkSpan invokes with its stored position and its text when that span is tapped.
 */
package com.jalsavik.zhaimao.find.span;

public interface TextClickListener {
    void onTextClick(int position,String text);
}
