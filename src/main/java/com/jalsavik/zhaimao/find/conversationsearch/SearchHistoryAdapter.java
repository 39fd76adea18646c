/*
 * Lists past chat search terms and narrows them as the user types. loadHistory reads the terms
 * from SharedPreferences into history, filterHistory picks the shown entries from history and
 * notifies the list, and getView renders shownItems. shownItems is either the history list itself
 * or a fresh list of matches, and at most 20 rows are reported to the list.
 */
package com.jalsavik.zhaimao.find.conversationsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.IdContentBeanA;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter
{

    private Context context;

    /**
     * Guards only the empty-prefix reset of shownItems.
     */
    final private Object lock = new Object();

    private List<IdContentBeanA> shownItems;

    private ArrayList<IdContentBeanA> history;

    /**
     * Cap on matches kept by filterHistory; zero or less means no cap.
     */
    private int maxCount = 3;

    public SearchHistoryAdapter(Context context, int maxCount, final View.OnClickListener listener)
    {
        this.context = context;
        this.maxCount = maxCount;
        loadHistory();

        shownItems = history;
    }

    /**
     * Keeps terms whose whole text or any space-separated word starts with the prefix,
     * case-sensitively. With maxCount 3 the loop stops once the third match is added, since size 3
     * exceeds maxCount - 1 = 2.
     */
    public void filterHistory(CharSequence prefix)
    {
        if (prefix == null || prefix.length() == 0)
        {
            synchronized (lock)
            {
                shownItems = history;
            }
        }
        else
        {

            String prefixString = prefix.toString();
            int count = history.size();

            final ArrayList<IdContentBeanA> newValues = new ArrayList<IdContentBeanA>(count);

            for (int i = 0; i < count; i++)
            {
                final String value = history.get(i).getContent();
                value.contains(prefixString);

                if (value.startsWith(prefixString))
                {
                    // Matches are new beans holding only the content, not the original entry.
                    IdContentBeanA entry = new IdContentBeanA();
                    entry.setContent(value);
                    newValues.add(entry);
                }
                else
                {
                    final String[] words = value.split(" ");

                    // Start at index 0, in case value starts with
                    // space(s)
                    for (String word : words)
                    {
                        if (word.startsWith(prefixString))
                        {
                            IdContentBeanA entry = new IdContentBeanA();
                            entry.setContent(value);
                            newValues.add(entry);
                            break;
                        }
                    }
                }

                if (maxCount > 0)
                {
                    if (newValues.size() > maxCount - 1)
                    {
                        break;
                    }
                }
            }

            shownItems = newValues;
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces history but not shownItems; call filterHistory afterwards to show the reloaded
     * list.
     */
    public void loadHistory()
    {
        SharedPreferences sp = this.context
                .getSharedPreferences("search_chat_history", Context.MODE_PRIVATE);
        // Entries are stored comma-separated, so an entry cannot itself contain a comma. An empty
        // store gives no entries.
        String string = sp.getString("search_chat_history", "");

        String[] strings = string.isEmpty() ? new String[0] : string.split(",");

        history = new ArrayList<IdContentBeanA>();
        for (int i = 0; i < strings.length; i++)
        {
            IdContentBeanA idContentBeanA = new IdContentBeanA();
            idContentBeanA.setContent(strings[i]);
            history.add(idContentBeanA);
        }

    }

    @Override
    public int getCount()
    {
        // Caps rows at 20, so 25 stored terms show 20; for an empty prefix, where maxCount is not
        // applied, this is the only limit.
        return shownItems.size() <= 20 ? shownItems.size() : 20;
    }

    @Override
    public Object getItem(int position)
    {
        if (shownItems == null)
        {
            return 0;
        }
        return shownItems.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HistoryHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
            holder = new HistoryHolder();
            holder.label = (TextView) convertView.findViewById(R.id.tv_search_result);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HistoryHolder) convertView.getTag();
        }

        IdContentBeanA content = shownItems.get(position);
        holder.label.setText(content.getContent());

        return convertView;
    }

    private class HistoryHolder
    {

        TextView label;

    }

}
