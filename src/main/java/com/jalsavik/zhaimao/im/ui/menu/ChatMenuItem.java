/*
 * Immutable icon and label of one plus-panel cell; SimpleAppsGridView passes icon to
 * setImageResource, so it is a drawable resource id.
 */
package com.jalsavik.zhaimao.im.ui.menu;

/**
 * 聊天“+”面板中的一项：图标和名称
 */
public class ChatMenuItem {

    private final int icon;
    private final String name;

    public ChatMenuItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
