/*
 * Builds a drop-down panel of house-type options, three per row. The user highlights one, and the
 * choice is applied only when confirm is pressed. Every clickable view carries an Integer tag that
 * onClick switches on: item positions are 0 and up, reset is -1, confirm is -2 and the left area
 * is -3. selectedIndex holds the pending highlight and confirmedIndex the applied choice.
 * showPanel copies the confirmed one back, so a highlight left unconfirmed is dropped when the
 * panel reopens. The title view shows the confirmed text, and the listener hears of each confirm
 * or reset.
 */
package com.jalsavik.zhaimao.find.filter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import app.permission.ToastUtil;

import java.util.List;

/**
 * 户型搜索
 */
public class HouseTypeFilterView extends BasePopupView implements View.OnClickListener {


    private List<String> items;
    /**
     * Position highlighted in the open panel, or -1 for none; it becomes the applied choice only
     * on confirm.
     */
    private int selectedIndex = -1;
    private SparseArray<View> itemViews;
    private GridLayout gridLayout;
    private OnItemClickListener<String> listener;
    /**
     * Position last applied through confirm, or -1 when nothing is applied; it also decides the
     * closed title colour.
     */
    private int confirmedIndex = -1;

    public HouseTypeFilterView(Context context, TextView titleView, ViewGroup tabView, List<String> items) {
        super(context, titleView, tabView);
        this.items = items;

        bindItems(getContentView());
    }

    private View createItemView(String item) {
        View view = View.inflate(getContext(), R.layout.item_house_type, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(item);

        // bindItems replaces this String tag with the Integer position, and onClick relies on that
        // when it casts the tag to int.
        view.setTag(item);
        return view;
    }

    private void bindItems(View anchor) {
        gridLayout = (GridLayout) findChildView(anchor, R.id.tags);

        itemViews = new SparseArray<>();

        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp_10);

        for (int i = 0; i < items.size(); i++) {
            View itemView = createItemView(items.get(i));

            // Row is i / 3 and column is i % 3, each with weight 1. Width 0 lets the weights split
            // the row evenly; for example, item 4 lands in row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1f), GridLayout.spec(i % 3, 1f));
            params.width = 0;
            // Outer columns drop their outer margin so the grid sits flush: column 0 has no left
            // margin, column 2 has no right margin, and the middle column keeps both.
            params.setMargins((i%3)==0?0:margin,margin,(i%3)==2?0:margin,margin);

            itemView.setTag(i);
            itemView.setOnClickListener(this);

            gridLayout.addView(itemView, params);
            // Keys are appended in order 0..n-1, so selectIndex can treat valueAt(i) as the view
            // for position i.
            itemViews.append(i, itemView);
        }

        View reset = findChildView(anchor, R.id.reset);
        reset.setTag(-1);
        reset.setOnClickListener(this);

        View confirm = findChildView(anchor, R.id.confirm);
        confirm.setTag(-2);
        confirm.setOnClickListener(this);


        View view = findChildView(anchor, R.id.leftView);
        view.setTag(-3);
        view.setOnClickListener(this);
    }

    /**
     * 选中当前行
     */
    private synchronized void selectIndex(int index) {
        selectedIndex = index;

        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            // Passing -1 matches no position, so every item is deselected.
            itemViews.valueAt(i).setSelected(i == index);
        }
    }

    @Override
    protected void hidePanel() {
        super.hidePanel();
        updateTextStyle(false);
    }

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_house_type, null, false);
    }

    @Override
    protected void resetState() {
        super.resetState();

        selectedIndex = -1;
        confirmedIndex = -1;
        updateTextStyle(false);
        getTitleView().setText("户型");

        hidePanel();
    }

    @Override
    protected void showPanel() {
        super.showPanel();
        updateTextStyle(true);
        // Restores the highlight to the applied choice, discarding any highlight left unconfirmed
        // when the panel was closed.
        selectIndex(confirmedIndex);
    }

    public void setListener(OnItemClickListener<String> listener) {
        this.listener = listener;
    }

    /**
     * 更新文本样式
     */
    private void updateTextStyle(boolean pressed) {
        // While the panel is open the title uses the highlight colour; when closed it stays
        // highlighted only if a choice has been confirmed. The arrow points up when open and down
        // when closed.
        getTitleView().setTextColor(pressed ? ContextCompat.getColor(getContext(), R.color.service_name) : confirmedIndex == -1 ? ContextCompat.getColor(getContext(), R.color.primary_text) : ContextCompat.getColor(getContext(), R.color.service_name));
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0, pressed ? R.mipmap.arrow_red_up : R.mipmap.arrow_green_down, 0);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();

        // Views without a tag are ignored.
        if (tag == null) return;

        int index = (int) tag;
        switch (index) {
            case -1: { //重置
                confirmedIndex = -1;
                selectedIndex = -1;
                updateTextStyle(false);
                getTitleView().setText("户型");
                if (listener != null) {
                    // Reset reports the unrestricted label with position -1, because selectedIndex
                    // was cleared just above.
                    listener.onItemClick2("不限", selectedIndex);
                }
                hidePanel();
                break;
            }
            case -2: {
                // Confirm without a highlight shows a prompt and returns before hidePanel, so the
                // panel stays open.
                if (selectedIndex == -1) {
                    ToastUtil.show(getContext(), "请选择户型");
                    return;
                } else {
                    confirmedIndex = selectedIndex;
                    String text = items.get(selectedIndex);
                    getTitleView().setText(text);

                    if (listener != null) listener.onItemClick2(text, selectedIndex);

                    hidePanel();
                }
                break;
            }
            case -3: {
                hidePanel();
                break;
            }
            default:
                // Any non-negative tag is an item position and only moves the highlight; nothing
                // is reported until confirm.
                selectIndex(index);
        }

    }

}
