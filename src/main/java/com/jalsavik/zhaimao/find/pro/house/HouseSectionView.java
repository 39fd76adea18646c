/*
 * Shows a titled, horizontally scrolling list of items inside a CollapsingHeaderHelper attached to
 * an anchor view. setData fills the adapter, builds the helper, then inflates and wires the
 * section layout and hands it to the helper to insert. dismiss collapses that helper, and
 * removeItemsById deletes matching items from the shared adapter.
 */
package com.jalsavik.zhaimao.find.pro.house;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ExpertListBean;
import com.jalsavik.zhaimao.find.bean.HouseListBean;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.pro.base.adapter.RecyclerListAdapter;

import java.util.List;

public class HouseSectionView {
    private RecyclerView recyclerView;
    private View anchorView;
    private Context context;
    private String title;
    private RecyclerListAdapter adapter;
    private int itemSpacing;
    /**
     * Null until setData runs; dismiss checks for this case.
     */
    private CollapsingHeaderHelper sectionPopup;


    public HouseSectionView(Context context, View anchorView, RecyclerListAdapter adapter, String title) {
        this.context = context;
        this.anchorView = anchorView;
        this.adapter = adapter;
        this.title = title;
    }


    /**
     * showLine controls the divider line, and the title row is hidden when the title is empty.
     * This also assigns recyclerView and itemSpacing, so those fields are only valid after the
     * first setData.
     */
    private View createSectionView(boolean showLine) {
        View sectionView = View.inflate(context, R.layout.layout_house_filter_section, null);
        sectionView.findViewById(R.id.dividerLine).setVisibility(showLine ? View.VISIBLE : View.GONE);
        TextView tvSectionTitle = sectionView.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvSectionTitle.setText(title);
            tvSectionTitle.setVisibility(View.VISIBLE);
        } else {
            tvSectionTitle.setVisibility(View.GONE);
        }
        recyclerView = sectionView.findViewById(R.id.recyclerView);
        itemSpacing = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the first adapter position gets no left gap. With spacing s, the first item
                // has offsets (0, s) and later items have (s, s), so adjacent items are 2s apart.
                // A child with no adapter position (-1) also gets the left gap.
                int position = parent.getChildAdapterPosition(view);
                int left = position == 0 ? 0 : itemSpacing;
                int right = itemSpacing;
                outRect.set(left, 0, right, 0);
            }


        });
        recyclerView.setAdapter(adapter);
        return sectionView;
    }


    /**
     * Items are handed to the adapter before the section view is built, so the list binds with
     * data already present. An empty or null list still builds the section, but with no divider
     * line.
     */
    public void setData(List data) {
        boolean showLine = false;
        if (data != null && data.size() != 0) {
            adapter.addItems(data);
            showLine = true;
        }
        // Each call creates a new helper and a new section view.
        sectionPopup = new CollapsingHeaderHelper(context, anchorView, showLine);
        View contentView = createSectionView(showLine);
        sectionPopup.insertAnimatedView(contentView);
    }


    /**
     * When setData has never run, the callback fires immediately, so callers always get
     * onCollapsed.
     */
    public void dismiss(CollapsingHeaderHelper.CollapseCallback callback) {
        if (sectionPopup != null) {
            sectionPopup.collapseThen(callback);
        } else if (callback != null) {
            callback.onCollapsed();
        }
    }


    /**
     * Removes project, house and expert items whose id equals the given id.
     *
     * @param itemId
     */
    public void removeItemsById(int itemId) {

        // After a removal, i is stepped back so the item that shifted into that slot is checked
        // too. For example, removing id 5 from [P5, H5, E7] removes index 0, rechecks index 0,
        // removes H5, then keeps E7.
        for (int i = 0; i < adapter.getItemCount(); i++) {

            if (adapter.getItem(i) instanceof ProjectBean) {
                if (((ProjectBean) adapter.getItem(i)).getId() == itemId) {
                    adapter.removeItem(i--);
                    // continue skips the type checks below for this index, which now holds a
                    // different item.
                    continue;
                }
            }
            if (adapter.getItem(i) instanceof HouseListBean) {
                if (((HouseListBean) adapter.getItem(i)).getId() == itemId) {
                    adapter.removeItem(i--);
                    continue;
                }
            }
            if (adapter.getItem(i) instanceof ExpertListBean) {
                if (((ExpertListBean) adapter.getItem(i)).getId() == itemId) {
                    adapter.removeItem(i--);
                    continue;
                }
            }
        }

    }
}
