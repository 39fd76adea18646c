/*
 * Receives the tapped plus-panel item and its index in the grid's list.
 */
package com.jalsavik.zhaimao.im.ui.grid.listener;

import com.jalsavik.zhaimao.im.ui.menu.ChatMenuItem;

/**
 * 聊天“+”面板的点击回调
 */
public interface ChatMenuItemListener {

    void onMenuItemClick(ChatMenuItem item, int position);
}
