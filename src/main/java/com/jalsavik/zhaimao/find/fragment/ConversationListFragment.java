/*
 * initViews builds the list once, with an adapter over the conversations field and an empty view;
 * onResume refills that field from ImManager and tells the adapter to redraw. A tap takes the
 * row's conversation and opens MessageTranspondActivity with the other user's id, nickname and
 * avatar.
 */
package com.jalsavik.zhaimao.find.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.conversationsearch.ConversationAdapter;
import com.jalsavik.zhaimao.find.jg.MessageTranspondActivity;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.im.ChatConversation;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.ImUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：the IM conversations (ImManager) in a ConversationAdapter; a row opens the chat with
 * that user.
 */
public class ConversationListFragment extends BaseViewFragment<Presenter> {

    /**
     * Cleared and refilled in place, never replaced, so it stays the list instance handed to
     * ConversationAdapter.
     */
    private final List<ChatConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    protected void initViews(View view) {
        ListView listView = findView(view, R.id.list);
        // ListView shows this view instead of rows whenever the adapter has none.
        listView.setEmptyView(findView(view, R.id.empty_view));
        adapter = new ConversationAdapter(getContext(), R.layout.em_row_chat_history, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatConversation conversation = adapter.getItem(position);
                // A null item ends the tap with nothing opened.
                if (conversation == null) return;
                ImUserInfo userInfo = conversation.getUserInfo();
                MessageTranspondActivity.start(getContext(), userInfo.getUserId(),
                        userInfo.getNickname(), userInfo.getAvatar(), null);
            }
        });
    }

    /**
     * The list is read again on every resume, so new messages show on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first keeps conversations from repeating on each resume.
        conversations.clear();
        conversations.addAll(ImManager.getConversations());
        adapter.notifyDataSetChanged();
    }
}
