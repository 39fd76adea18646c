/*
 * Keeps the comment list by reference and builds each row as a plain TextView whose text is a
 * SpannableStringBuilder. Each name is wrapped in a LinkSpan given the reply callback, the user id
 * and the name. The callback is read when rows are built, so it must be set before the list is
 * shown. setComments swaps the list without notifying, so refresh has to follow it.
 */
package com.jalsavik.zhaimao.find.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.CommentBean;
import com.jalsavik.zhaimao.find.span.LinkSpan;
import com.jalsavik.zhaimao.find.span.TextClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a life post, one line each: "name: comment", or "name 回复 other: comment"
 * for a reply, the names in link colour. Tapping the line hands the commenter's id and name to
 * the reply callback, so the next comment answers them.
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentBean> items;
    private TextClickListener replyCallback;

    public CommentAdapter(Context context) {
        this(context, new ArrayList<CommentBean>());
    }

    public CommentAdapter(Context context, List<CommentBean> items) {
        this.context = context;
        this.items = items;
    }

    public List<CommentBean> getItems() {
        return items;
    }

    /**
     * Replaces the list reference; call refresh to show it.
     */
    public void setComments(List<CommentBean> items) {
        this.items = items;
    }

    public void setReplyCallback(TextClickListener replyCallback) {
        this.replyCallback = replyCallback;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the comment's own id as the row id, not its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled TextView is reused, and colour, size and padding are applied again on every
        // bind, so new and recycled rows look alike.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        // 3 dp converted to pixels and truncated; for example, a density of 2.75 gives 8.25, which
        // becomes 8 px.
        int padding = (int) (3 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);

        final CommentBean bean = items.get(position);
        SpannableStringBuilder text = new SpannableStringBuilder();
        appendName(text, bean.getUserId(), bean.getTitle());
        // The reply part needs both a nonzero id and a non-empty name; if either is missing, the
        // row reads "name: comment".
        if (bean.getByReplyId() != 0 && !TextUtils.isEmpty(bean.getByReplyName())) {
            text.append(" 回复 ");
            appendName(text, bean.getByReplyId(), bean.getByReplyName());
        }
        text.append(": ");
        // A null comment leaves the row ending in ": ".
        if (bean.getSubtitle() != null) {
            text.append(bean.getSubtitle());
        }
        textView.setText(text);
        if (replyCallback != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replies go to this row's commenter, not to the person they answered.
                    replyCallback.onTextClick(bean.getUserId(), bean.getTitle());
                }
            });
        }
        return textView;
    }

    /**
     * start is taken before the append, so the span covers exactly the new characters. For
     * example, text "ab" plus name "Li" gives a span from 2 to 4. A null or empty name appends
     * nothing and adds no span.
     */
    private void appendName(SpannableStringBuilder text, int userId, String name) {
        String shown = name == null ? "" : name;
        int start = text.length();
        text.append(shown);
        if (shown.length() > 0) {
            // EXCLUSIVE_EXCLUSIVE keeps later appends such as " 回复 " or ": " outside the link.
            text.setSpan(new LinkSpan(replyCallback, userId, shown), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
