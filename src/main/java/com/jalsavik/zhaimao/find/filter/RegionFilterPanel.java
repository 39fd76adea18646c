/*
 * Two-level area picker with a list of areas and, beside it, the sub-areas of the tapped area. A
 * tap on a first-level row only browses and fills the second list, except row 0, which commits at
 * once. A tap on a second-level row commits both levels, sets the header text and reports the pair
 * to selectionListener. The AreaBean checked flags drive the highlight colours in both adapters,
 * so each change of selection re-marks the beans and refreshes the list.
 */
package com.jalsavik.zhaimao.find.filter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;

import java.util.List;

public class RegionFilterPanel extends BasePopupView implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView areaListView;
    private ListView subAreaListView;
    private LinearLayout panelContainer;
    private List<AreaBean> areaItems;
    private List<List<AreaBean>> subAreaItems;
    ArrayAdapter<AreaBean> subAreaAdapter, areaAdapter;
    /**
     * Committed first-level index, or -1 when nothing is committed. markSelected also reads it to
     * find which sub-list owns the checked child.
     */
    private volatile int focusedIndex = -1;
    /**
     * preFocusedIndex is the committed second-level index. currentFocusedIndex is the first-level
     * row being browsed, which becomes focusedIndex only on commit.
     */
    private volatile int preFocusedIndex = -1, currentFocusedIndex = -1;
    private OnItemPairClickListener<AreaBean, AreaBean> selectionListener;

    public RegionFilterPanel(Context context, TextView titleView,
                             ViewGroup rootView,
                             List<AreaBean> areaItems,
                             List<List<AreaBean>> subAreaItems) {
        super(context, titleView, rootView);
        this.areaItems = areaItems;
        this.subAreaItems = subAreaItems;
        View contentView = getContentView();
        initViews(contentView);
    }

    private void initViews(View contentView) {
        areaListView = findChildView(contentView, R.id.listview);
        subAreaListView = findChildView(contentView, R.id.second_listview);
        panelContainer = findChildView(contentView, R.id.ll_filter);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams lp = panelContainer.getLayoutParams();
        // Sized from the screen width: on a 1080-pixel-wide screen the panel is 1080 wide and 980
        // tall.
        lp.height = dm.widthPixels - 100;
        lp.width = dm.widthPixels;
        panelContainer.setLayoutParams(lp);


        // areaAdapter holds the top-level areaItems and backs areaListView. Checked items are
        // drawn in the highlight colour.
        areaAdapter = new ArrayAdapter<AreaBean>(getContext(), R.layout.item_simple_list2, R.id.tv_text, areaItems) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = findChildView(view, R.id.tv_text);
                AreaBean bean = getItem(position);
                if (bean != null) {
                    textView.setTextColor(bean.isChecked() ?
                            ContextCompat.getColor(getContext(), R.color.color_2A77E5) :
                            ContextCompat.getColor(getContext(), R.color.color_878787));
                }
                return view;
            }
        };
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(this);

        // subAreaAdapter starts empty and backs subAreaListView. It is refilled with the sub-areas of
        // whichever first-level row is tapped.
        subAreaAdapter = new ArrayAdapter<AreaBean>(getContext(), R.layout.item_simple_list2, R.id.tv_text) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView textView = findChildView(view, R.id.tv_text);
                AreaBean bean = getItem(position);
                if (bean != null) {
                    textView.setTextColor(bean.isChecked() ?
                            ContextCompat.getColor(getContext(), R.color.color_2A77E5) :
                            ContextCompat.getColor(getContext(), R.color.color_878787));
                }
                return view;
            }
        };
        subAreaListView.setAdapter(subAreaAdapter);
        subAreaListView.setOnItemClickListener(this);
        findChildView(contentView, R.id.bottom_close).setOnClickListener(this);
    }

    /**
     * Accepts either the flat area list or the list of sub-area lists. In the nested case only
     * entry index of the sub-list at focusedIndex is checked, so focusedIndex must be set first.
     * Index -1 unchecks everything in either form.
     */
    private synchronized void markSelected(List items, int index) {
        int length = items.size();
        for (int i = 0; i < length; i++) {
            Object item = items.get(i);
            if (item instanceof List) {
                List pair = (List) item;
                for (int k = 0; k < pair.size(); k++) {
                    AreaBean area = (AreaBean) pair.get(k);
                    area.setChecked(i == focusedIndex && index == k);
                }
            } else {
                AreaBean area = (AreaBean) item;
                area.setChecked(i == index);
            }
        }
    }

    /**
     * When open is true the panel is open: dark title with an up arrow. When closed, the title stays
     * dark only if both levels have a committed choice; otherwise it is grey.
     */
    private void updateTitleState(boolean open) {
        getTitleView().setTextColor(open ?
                ContextCompat.getColor(getContext(), R.color.color_303030) :
                (preFocusedIndex == -1 || focusedIndex == -1) ?
                        ContextCompat.getColor(getContext(), R.color.color_878787) :
                        ContextCompat.getColor(getContext(), R.color.color_303030));
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                open ? R.drawable.common_drop_up_arrow : R.drawable.common_drop_down_arrow, 0);
    }

    @Override
    protected void hidePanel() {
        super.hidePanel();
        // Runs after the base call, even when the panel was already hidden.
        updateTitleState(false);
    }

    /*==============================================================================================
    Override From BasePopupView
    ==============================================================================================*/

    @Override
    protected View createView() {
        return View.inflate(getContext(), R.layout.panel_region_filter, null);
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Clears all three indices and every checked flag, empties the second list and closes the
        // panel, so the next open starts with no highlight.
        focusedIndex = currentFocusedIndex = preFocusedIndex = -1;
        markSelected(areaItems, -1);
        markSelected(subAreaItems, -1);
        updateTitleState(false);
        getTitleView().setText("区域");
        subAreaAdapter.clear();
        hidePanel();
    }

    @Override
    protected void showPanel() {
        super.showPanel();
        updateTitleState(true);
        // Reopening with a committed area rebuilds its sub-list and moves the browse position back
        // to it, which discards any uncommitted browsing. Row 0 shows no sub-list.
        if (focusedIndex != -1) {
            currentFocusedIndex = focusedIndex;
            subAreaAdapter.clear();
            if (focusedIndex != 0) {
                List<AreaBean> area = subAreaItems.get(focusedIndex);
                subAreaAdapter.addAll(area);
            }
        }
        // With focusedIndex -1 this unchecks every area.
        markSelected(areaItems, focusedIndex);
        areaAdapter.notifyDataSetChanged();
    }

    /*==============================================================================================
    Public Settings
    ==============================================================================================*/

    public void setSelectionListener(OnItemPairClickListener<AreaBean, AreaBean> listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        hidePanel();
        updateTitleState(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler. parent tells which one was tapped, and its adapter is
        // refreshed at the end to repaint the colours.
        ArrayAdapter adapter = (ArrayAdapter) parent.getAdapter();
        if (parent == areaListView) {
            currentFocusedIndex = position;
            subAreaAdapter.clear();
            // The sub-list stays empty for row 0 or when no sub-area data was loaded.
            if (subAreaItems != null && subAreaItems.size() > 0) {
                if (position != 0) {
                    List<AreaBean> area = subAreaItems.get(position);
                    subAreaAdapter.addAll(area);
                }
            }
            markSelected(areaItems, position);
            // Row 0 commits at once with no second level. Its sub-area checks are cleared and the
            // same area is passed as both parent and child.
            if (position == 0) {
                focusedIndex = currentFocusedIndex;
                markSelected(subAreaItems, -1);
                AreaBean first = areaItems.get(currentFocusedIndex);
                // An id of 0 shows the default 区域 header instead of the area name.
                getTitleView().setText(first.getId() == 0 ? "区域" : first.getName());
                hidePanel();
                if (selectionListener != null) {
                    selectionListener.onItemPairClick(areaItems.get(currentFocusedIndex),
                            areaItems.get(currentFocusedIndex),
                            currentFocusedIndex, preFocusedIndex);
                }
            }
        } else {
            preFocusedIndex = position;
            // Committing the child also commits the browsed parent. focusedIndex is updated before
            // the markSelected call below because that call reads it.
            focusedIndex = currentFocusedIndex;
            hidePanel();
            AreaBean parentArea = areaItems.get(focusedIndex);
            AreaBean child = subAreaItems.get(focusedIndex).get(preFocusedIndex);
            if (child != null) {
                // A child with id 0 shows the parent's name. When both have id 0, the header goes
                // back to 区域.
                String s = child.getId() == 0 ? parentArea.getName() : child.getName();
                boolean isDefaultArea = parentArea.getId() == 0 && child.getId() == 0;
                getTitleView().setText(isDefaultArea ? "区域" : s);
                updateTitleState(false);
            }
            markSelected(subAreaItems, position);
            if (selectionListener != null) {
                selectionListener.onItemPairClick(areaItems.get(focusedIndex),
                        child, focusedIndex, preFocusedIndex);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
