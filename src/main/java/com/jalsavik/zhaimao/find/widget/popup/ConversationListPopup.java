/*
 * Shows a full-screen popup that lists chat conversations as image-and-text rows and reports a
 * tapped row to the listener given at construction. The constructor creates the shared items list
 * before calling initView, because initView wraps that list in the adapter and then starts
 * loadConversations. The load reads conversations off the main thread and turns each into a
 * MessageBean. It then hands the finished list to a main-dispatcher block that replaces items and
 * notifies the adapter. Pull-to-refresh callbacks reload the same way, and the close button
 * dismisses the popup.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.ImageTextListAdapter;
import com.jalsavik.zhaimao.find.bean.MessageBean;
import com.jalsavik.zhaimao.find.mvp.view.CoroutineScopeHolder;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.im.ChatConversation;
import com.jalsavik.zhaimao.im.ImManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public class ConversationListPopup extends BasePopupWindow implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, CoroutineScopeHolder {

    /**
     * May be null; onItemClick then reads the row but reports nothing.
     */
    private OnItemClickListener<MessageBean> listener;

    public ConversationListPopup(Context context, int id, OnItemClickListener<MessageBean> listener) {
        super(context);
        this.listener = listener;
        // Must exist before initView runs, since the adapter is built around this very list and
        // the loader later fills it in place.
        this.items = new ArrayList<>();
        initView(context, getInflatedView());
    }

    private void loadConversations() {
        // load in the background, then refresh the list on the main dispatcher
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new Function2() {
            // Builds the full list in a local variable first, so the adapter's list is never
            // touched from the IO thread. A user id that is not a decimal integer makes parseInt
            // throw NumberFormatException, and then no list is delivered.
            public Object invokeSuspend(CoroutineScope scope, Continuation<? super Unit> dContinuation) {
                List<ChatConversation> list = ImManager.getConversations();
                final List<MessageBean> messages = new ArrayList<>();
                for (ChatConversation con : list) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.setImgUrl(con.getUserInfo().getAvatar());
                    messageBean.setName(con.getUserInfo().getNickname());
                    messageBean.setId(Integer.parseInt(con.getUserInfo().getUserId()));
                    messages.add(messageBean);
                }
                // Launched in the IO block's scope, so the update runs as a child of that
                // coroutine, on the main thread.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new Function2() {
                    public Object invokeSuspend(CoroutineScope mainScope, Continuation<? super Unit> mainContinuation) {
                        // The list the adapter shows changes only here, on the main thread.
                        items.clear();
                        items.addAll(messages);
                        adapter.notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }

                    @Override
                    public Object invoke(Object scopeArg, Object continuationArg) {
                        CoroutineScope mainScope = (CoroutineScope) scopeArg;
                        Continuation mainContinuation = (Continuation) continuationArg;
                        invokeSuspend(mainScope, mainContinuation);
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }

            @Override
            public Object invoke(Object scopeArg, Object continuationArg) {
                CoroutineScope scope = (CoroutineScope) scopeArg;
                Continuation dContinuation = (Continuation) continuationArg;
                invokeSuspend(scope, dContinuation);
                return Unit.INSTANCE;
            }
        });
    }

    protected void initView(Context context, View root) {
        root.findViewById(R.id.btn_close).setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(root, R.id.lv_content);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // With the pull mode disabled the list offers no pull gestures, so users do not trigger
        // the refresh callbacks below while this mode holds.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        adapter = new ImageTextListAdapter(context, items);
        listView.setAdapter(adapter);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        loadConversations();
    }

    @Override
    protected int getLayoutId(Context context) {
        return R.layout.popup_chat_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting one maps list positions to items indices on the assumption that one leading
        // row precedes the adapter rows: position 1 gives items.get(0), and the listener receives
        // that same zero-based index.
        MessageBean item = items.get(position - 1);
        if (null != listener) {
            listener.onItemClick2(item, position - 1);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both pull directions reload the whole list rather than fetching a further page.
        loadConversations();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadConversations();
    }

    protected List<MessageBean> items;
    ImageTextListAdapter adapter;

    private PullToRefreshListView listView;
}
