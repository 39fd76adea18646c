/*
 * Chat message list adapter that leaves construction and row creation to the base message adapter
 * and changes only how a row's view type is chosen.
 */
package com.jalsavik.zhaimao.hx.ui.adapter;

import android.content.Context;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class ChatMessageAdapter extends EaseMessageAdapter {

    public ChatMessageAdapter(Context context, String username, int chatType, ListView listView) {
        super(context, username, chatType, listView);
    }


    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);

        // -1 is the type ListView ignores for recycling, so a row with no message is never reused.
        return message == null ? -1 : super.getItemViewType(position);
    }


    @Override
    protected EaseChatRow createChatRow(Context context, EMMessage message, int position) {


        return super.createChatRow(context, message, position);
    }

}
