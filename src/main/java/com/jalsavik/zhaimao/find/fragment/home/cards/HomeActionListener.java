/*
 * Callback interface with one no-argument method, onAction, for implementers to react to.
 */
package com.jalsavik.zhaimao.find.fragment.home.cards;

public interface HomeActionListener {
    void onAction();
}
