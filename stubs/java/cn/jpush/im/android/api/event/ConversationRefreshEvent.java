/*
 * Stand-in for Jiguang JMessage's ConversationRefreshEvent (not served by any registry): posted for
 * each conversation that the sign-in's catch-up (messages that came while signed out) changed, and
 * for messages the same user sent from another client.
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class ConversationRefreshEvent {

    private final Conversation conversation;

    public ConversationRefreshEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public String toString() {
        return "ConversationRefreshEvent{" + conversation + "}";
    }
}
