/*
 * Callback that reports a fragment event identified by an integer index.
 */
package com.jalsavik.zhaimao.listener;

public interface OnFragmentEventListener {
    public void onFragmentEvent(int index);
}
