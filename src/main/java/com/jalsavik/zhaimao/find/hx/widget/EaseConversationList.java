package com.jalsavik.zhaimao.find.hx.widget;

/**
 * Holds the listener type that ConversationAdapter.setConversationListener accepts.
 */
public class EaseConversationList {

    /**
     * Actions on a conversation row; the adapter defines none it calls.
     */
    public interface ConversationActionListener {
    }
}
