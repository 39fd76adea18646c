/*
 * Callbacks a message list uses to report resend, bubble and avatar clicks and long clicks.
 */
package com.hyphenate.easeui.widget;

import com.hyphenate.chat.EMMessage;

public interface MessageListItemClickListener {
    void onResendClick(EMMessage message);
    void onBubbleLongClick(EMMessage message);
    boolean onBubbleClick(EMMessage message);
    void onUserAvatarClick(String username);
    void onUserAvatarLongClick(String username);
}
