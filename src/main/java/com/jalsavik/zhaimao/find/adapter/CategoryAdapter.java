/*
 * Drives a sectioned list of City rows that uses three row kinds. Position 0 is a status row
 * (locating, locate failed, or a custom hint), position 1 is a grid of the currently selected
 * cities, and each later position is one city whose pinyin initial serves as its section header.
 * The constructor inserts two placeholder cities at the head of the caller's list, so list
 * positions equal adapter positions, and buildIndex records where each initial first appears.
 * addItems appends cities, replaces the selection and rebuilds that index, while setEmptyState
 * changes the status row and redraws. All clicks go to the single OnCategoryClickListener.
 */
package com.jalsavik.zhaimao.find.adapter;

import com.jalsavik.zhaimao.find.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.utils.PinyinUtils;
import com.jalsavik.zhaimao.find.utils.WrapHeightGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryAdapter extends BaseAdapter
{
    /**
     * This is the caller's own list, not a copy: the constructor inserts into it and addItems
     * appends to it.
     */
    private List<City> categories;
    private Context context;
    private LayoutInflater inflater;
    private CategoryAdapter.OnCategoryClickListener listener;
    /**
     * Backs the grid in row 1; addItems clears and refills this list in place rather than
     * replacing it.
     */
    private List<City> selectedItems;
    /**
     * Has one slot per row; a slot holds an initial only at the first row of that initial and is
     * null elsewhere.
     */
    private String[] sectionTitles;
    /**
     * Maps each pinyin initial to the position of its first row; getPositionForSection reads it.
     */
    private HashMap<String, Integer> indexMap;

    /**
     * Status row mode: 111 is locating (the default), 666 is failed, and 888 shows emptyHint. Any
     * other value leaves the text as inflated.
     */
    private int emptyState = 111;
    private String emptyHint;


    public CategoryAdapter(Context context,
                           List<City> categories)
    {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so the placeholder inserts below still work.
        if (categories == null)
        { categories = new ArrayList<>(); }
        this.categories = categories;
        // two header rows: the state row and the selected-items grid
        categories.add(0, new City("", "-2"));
        categories.add(1, new City("", "-1"));
        // The index is built after the placeholders are inserted, so the positions it stores are
        // adapter positions; the placeholders take part like any other row.
        buildIndex(categories);
        selectedItems = new ArrayList<>();
    }

    /**
     * Walks the list once, comparing each row's initial with the previous row's, and a change
     * marks a section start. For example, initials A, A, B give indexMap {A=0, B=2} and titles [A,
     * null, B]. If an initial reappears after a gap, its later position overwrites the earlier one
     * in indexMap, so sections are contiguous only when the list is grouped by initial.
     */
    private void buildIndex(List<City> items)
    {
        int size = items.size();
        indexMap = new HashMap<>();
        sectionTitles = new String[size];
        for (int i = 0; i < size; i++)
        {
            City item = items.get(i);
            String section = PinyinUtils.getInitial(item.getPinyin());

            // Position 0 has no predecessor, so it is compared with an empty string and normally
            // opens a section.
            String preSection = "";
            if (i >= 1)
            {
                City prevItem = items.get(i - 1);
                preSection = PinyinUtils.getInitial(prevItem.getPinyin());
            }

            if (!TextUtils.equals(section, preSection))
            {
                indexMap.put(section, i);
                sectionTitles[i] = section;
            }
        }
    }

    /**
     * Replaces the selection with selItem, appends items after the existing rows, and then
     * rebuilds the whole index from position 0. Calling it twice appends both batches, and a null
     * argument throws from addAll.
     */
    public void addItems(List<City> items,
                         List<City> selItem)
    {
        selectedItems.clear();
        selectedItems.addAll(selItem);
        categories.addAll(items);
        buildIndex(categories);
    }

    @Override
    public City getItem(int i)
    {
        return categories == null ? null : categories.get(i);
    }

    /**
     * Returns the first position of the given initial, or -1 when buildIndex never recorded it.
     */
    public int getPositionForSection(String section)
    {
        Integer index = indexMap.get(section);
        return index == null ? -1 : index;
    }

    @Override
    public int getCount()
    {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public int getViewTypeCount()
    {
        return 3;
    }

    /**
     * Positions 0 and 1 each have their own type (status row and selected grid); every position
     * from 2 on is type 2, which is why getViewTypeCount returns 3.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position >= 2)
        {
            return 2;
        } else
        {
            return position;
        }
    }

    @Override
    public View getView(int position,
                        View convertView,
                        ViewGroup parent)
    {
        final int type = getItemViewType(position);

        switch (type)
        {
            case 0:
                // Header rows ignore convertView and are inflated anew on every call, so their
                // text and listeners always reflect the current emptyState and selection.
                convertView = inflater.inflate(R.layout.item_category_empty, parent, false);
                final ViewGroup moreContainer = (ViewGroup) convertView.findViewById(R.id.more_container);
                final TextView emptyText = (TextView) convertView.findViewById(R.id.empty_text);
                switch (emptyState)
                {
                    case 111:
                        emptyText.setText(context.getString(R.string.cp_locating));
                        break;
                    case 666:
                        emptyText.setText(R.string.cp_located_failed);
                        break;
                    case 888:
                        emptyText.setText(emptyHint);
                        break;

                }
                // 666: a click calls onMoreClicked; 888: a click selects the item named by emptyHint
                moreContainer.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (emptyState == 666)
                        {
                            if (listener != null) listener.onMoreClicked();
                        } else if (emptyState == 888)
                        {
                            if (listener != null)
                            {
                                // Searches every row, placeholders included, for the first whose
                                // name equals emptyHint; if none matches, the click does nothing.
                                for (City category : categories)
                                {
                                    if (category.getName().equals(emptyHint))
                                    {
                                        listener.onCategorySelected(category);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });

                break;
            case 1:
                convertView = inflater.inflate(R.layout.item_category_section, parent, false);
                WrapHeightGridView gridView = (WrapHeightGridView) convertView.findViewById(R.id.grid_view);
                // Builds a fresh adapter over the shared selectedItems list each time this row is
                // bound.
                final SelectedItemAdapter selectedAdapter = new SelectedItemAdapter(context, selectedItems);
                gridView.setAdapter(selectedAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view,
                                            int position,
                                            long id)
                    {
                        if (listener != null) listener.onCategorySelected(selectedAdapter.getItem(position));
                    }
                });
                break;
            case 2:
                CategoryHolder holder;
                // Only type-2 rows are recycled; the holder cached in the tag saves the view
                // lookups when a row is reused.
                if (convertView == null)
                {
                    convertView = inflater.inflate(R.layout.item_category_grid, parent, false);
                    holder = new CategoryHolder();
                    holder.sectionView = (TextView) convertView.findViewById(R.id.section_view);
                    holder.titleView = (TextView) convertView.findViewById(R.id.title_view_507);
                    convertView.setTag(holder);
                } else
                {
                    holder = (CategoryHolder) convertView.getTag();
                }

                if (position >= 1)
                {
                    final City city = categories.get(position);
                    holder.titleView.setText(city.getName());
                    // A section letter is shown only when this city's initial differs from the row
                    // above. Hiding it with INVISIBLE rather than GONE keeps its space, so the
                    // titles stay aligned.
                    String section = PinyinUtils.getInitial(categories.get(position).getPinyin());
                    String prevSection = "";
                    if (position >= 1)
                    {
                        City prevItem = categories.get(position - 1);
                        prevSection = PinyinUtils.getInitial(prevItem.getPinyin());
                    }
                    if (TextUtils.equals(section, prevSection))
                    {
                        holder.sectionView.setVisibility(View.INVISIBLE);
                    } else
                    {
                        holder.sectionView.setVisibility(View.VISIBLE);
                        holder.sectionView.setText(section);
                    }
                    // The listener is set on every bind, so a reused row reports the city bound to
                    // it now rather than an earlier one.
                    holder.titleView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (listener != null) listener.onCategorySelected(city);
                        }
                    });
                }
                break;
        }

        return convertView;
    }

    public void setOnCategoryClickListener(CategoryAdapter.OnCategoryClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * Changes the status row's mode and text, then redraws. For example, setEmptyState(888, name)
     * makes row 0 show name and makes a click select the city with that name.
     */
    public void setEmptyState(int emptyState,
                              String emptyDesc)
    {
        this.emptyState = emptyState;
        this.emptyHint = emptyDesc;
        notifyDataSetChanged();
    }

    /**
     * onMoreClicked fires only from the status row in mode 666; onCategorySelected fires from city
     * rows, from the selected grid, and from the status row in mode 888.
     */
    public interface OnCategoryClickListener
    {
        void onMoreClicked();

        void onCategorySelected(City category);
    }

    /**
     * Caches the section and title views of a type-2 row in its tag.
     */
    public static class CategoryHolder
    {
        TextView sectionView;
        TextView titleView;
    }

}
