/*
 * Callback that reports a chosen index, with no other context passed.
 */
package com.jalsavik.zhaimao.find.callback2;

public interface OnIndexSelectedListener
{

    void onIndexSelected(int index);

}
