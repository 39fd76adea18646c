/*
 * Shows chat conversations in a list and filters them by name prefix. Two lists cooperate: items
 * is what the list currently shows, and allItems is a snapshot of the full set that every filter
 * pass searches. The filter fills items from the snapshot, then calls notifyDataSetChanged with a
 * flag set so the snapshot is not overwritten by the filtered subset; any other
 * notifyDataSetChanged call copies items back into the snapshot. Each row shows avatar, nickname,
 * unread count, latest text and last message time, plus a button that opens an evaluation dialog.
 */
package com.jalsavik.zhaimao.find.conversationsearch;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.conversation.DateFormatUtil;
import com.jalsavik.zhaimao.find.hx.widget.EaseConversationList.ConversationActionListener;
import com.jalsavik.zhaimao.find.widget.popup.EvaluateDialog;
import com.jalsavik.zhaimao.im.ChatConversation;
import com.jalsavik.zhaimao.im.ImUserInfo;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends ArrayAdapter<ChatConversation>
{

    private Context context;

    /**
     * Same list object the caller passed in, so clearing or filling it here also changes the
     * caller's list.
     */
    private List<ChatConversation> items;
    /**
     * Full set that filtering searches; refreshed from items on every notifyDataSetChanged that is
     * not caused by the filter.
     */
    private List<ChatConversation> allItems;

    /**
     * Set only by publishResults just before its own notifyDataSetChanged, and cleared again
     * inside that call.
     */
    private boolean filtering;
    /**
     * Created on the first getFilter call and reused afterwards.
     */
    private ConversationFilter filter;
    private ImageLoader imageLoader;
    /**
     * Pixel text sizes applied in getView; zero, the default, keeps whatever size the row layout
     * defines.
     */
    protected int titleTextSize;
    protected int contentTextSize;
    protected float timeTextSize;


    /**
     * The snapshot starts as a copy of the initial objects, so a filter issued before any
     * notifyDataSetChanged searches them.
     */
    public ConversationAdapter(Context context, int textViewResourceId, List<ChatConversation> objects)
    {
        super(context, textViewResourceId, objects);

        this.context = context;
        this.items = objects;
        allItems = new ArrayList<ChatConversation>();
        allItems.addAll(objects);

        new ArrayList();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Returns null instead of throwing when position is past the shown list.
     */
    public ChatConversation getItem(int position)
    {
        if (position < items.size())
        {
            return items.get(position);
        }

        return null;
    }

    public int getCount()
    {
        return items.size();
    }

    @Override
    public Filter getFilter()
    {
        if (filter == null)
        {
            filter = new ConversationFilter(items);
        }
        return filter;
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Reuses a recycled row and the ViewHolder kept in its tag, so the findViewById lookups run
     * once per row view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            convertView = inflater.inflate(R.layout.em_row_chat_history, parent, false);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (holder == null)
        {
            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.unreadCountView = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.messageView = (TextView) convertView.findViewById(R.id.message);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
            convertView.findViewById(R.id.msg_state);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.list_itease_layout);
            holder.badgeView = (TextView) convertView.findViewById(R.id.badge);
            holder.chatButton = (TextView) convertView.findViewById(R.id.tv_more_chat);

            convertView.setTag(holder);
        }

        holder.rootLayout.setBackgroundResource(R.drawable.ease_mm_listitem);

        final ChatConversation conversation = getItem(position);

        // userInfo must be non-null here; its avatar, nickname and id feed both the row and the
        // dialog.
        final ImUserInfo userInfo = conversation.getUserInfo();

        imageLoader.loadImageWithPlaceholder(context, userInfo.getAvatar(), holder.avatarView, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar, R.drawable.ease_default_avatar);
        holder.nameView.setText(userInfo.getNickname());

        holder.badgeView.setVisibility(View.GONE);


        // A new listener is attached on every bind so the button targets the user of the row now
        // shown; the user id must parse as an int or Integer.parseInt throws NumberFormatException
        // on click.
        holder.chatButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //进入评价弹窗
                new EvaluateDialog(getContext(), Integer.parseInt(userInfo.getUserId()), userInfo.getAvatar(), userInfo.getNickname(), null);
            }
        });

        // The count view goes INVISIBLE rather than GONE so it keeps its space and the row layout
        // does not shift.
        if (conversation.getUnReadMsgCnt() > 0)
        {
            // show unread message count
            holder.unreadCountView.setText(String.valueOf(conversation.getUnReadMsgCnt()));
            holder.unreadCountView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.unreadCountView.setVisibility(View.INVISIBLE);
        }

        // With no messages the preview is blanked, but the time still comes from getLastMsgDate.
        if (conversation.getAllMessages() != null && conversation.getAllMessages().size() != 0)
        {
            String text = conversation.getLatestText();
            holder.messageView.setText(text);
            holder.timeView.setText(DateFormatUtil.formatDate(new Date(conversation.getLastMsgDate())));
        }
        else
        {
            holder.messageView.setText("");
            holder.timeView.setText(DateFormatUtil.formatDate(new Date(conversation.getLastMsgDate())));
        }

        if (titleTextSize != 0)
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if (contentTextSize != 0)
            holder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        if (timeTextSize != 0)
            holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);

        return convertView;
    }

    /**
     * Outside callers (filtering false) have items treated as the full set and copied into
     * allItems, so call this only while no filter narrows items, or the snapshot shrinks to the
     * filtered rows. The flag is cleared afterwards so only the one filter-triggered call skips
     * the copy.
     */
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();

        if (!filtering)
        {
            allItems.clear();
            allItems.addAll(items);
        }
        filtering = false;

    }


    /**
     * Per android.widget.Filter, performFiltering runs off the UI thread and publishResults on it.
     * The items field is the adapter's shown list, while matching reads allItems.
     */
    private class ConversationFilter extends Filter
    {

        List<ChatConversation> items = null;

        public ConversationFilter(List<ChatConversation> mOriginalValues)
        {
            items = mOriginalValues;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix)
        {
            FilterResults results = new FilterResults();

            if (items == null)
            {
                items = new ArrayList<ChatConversation>();
            }

            // A null or empty prefix restores the whole snapshot.
            if (prefix == null || prefix.length() == 0)
            {
                results.values = allItems;
                results.count = allItems.size();
            }
            else
            {
                String prefixString = prefix.toString();

                int count = allItems.size();
                final ArrayList<ChatConversation> newValues = new ArrayList<ChatConversation>();

                for (int i = 0; i < count; i++)
                {
                    final ChatConversation value = allItems.get(i);
                    // Match text is the nickname when present, otherwise the conversation id.
                    String valueText = value.getConversationId();

                    // First match against the whole, non-splitted value
                    ImUserInfo userInfo = value.getUserInfo();
                    if (userInfo != null && userInfo.getNickname() != null)
                    {
                        valueText = userInfo.getNickname();
                    }

                    // Case-sensitive: first the whole text, then each space-separated word. For
                    // nickname "Li Ming" and prefix "Mi", the whole text fails but the word "Ming"
                    // matches, and the break adds the conversation only once.
                    if (valueText.startsWith(prefixString))
                    {
                        newValues.add(value);
                    }
                    else
                    {
                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (String word : words)
                        {
                            if (word.startsWith(prefixString))
                            {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // Clears and refills the shown list in place; after an empty prefix this copies the
            // full snapshot back in.
            ConversationAdapter.this.items.clear();
            if (results.values != null)
            {
                ConversationAdapter.this.items.addAll((List<ChatConversation>) results.values);
            }
            // With matches, the flag makes notifyDataSetChanged keep the snapshot; with none, the
            // list is invalidated, which does not run the snapshot copy.
            if (results.count > 0)
            {
                filtering = true;
                notifyDataSetChanged();
            }
            else
            {
                notifyDataSetInvalidated();
            }
        }

    }

    public void setConversationListener(ConversationActionListener l)
    {
    }

    /**
     * Caches a row's child views so getView skips lookups on recycled rows.
     */
    private static class ViewHolder
    {
        TextView nameView;
        TextView unreadCountView;
        TextView messageView;
        TextView timeView;

        CircleImageView avatarView;
        TextView badgeView;

        LinearLayout rootLayout;

        TextView chatButton;
    }

}
