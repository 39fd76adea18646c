/*
 * Price filter dropdown offering a grid of preset ranges plus free-form minimum and maximum
 * inputs. Choices go through two stages: pendingIndex and the typed fields hold what the user is
 * editing, while confirmedIndex and confirmedPrice hold what the confirm button committed. onClick
 * routes by the integer tag of each tapped view. Confirm resolves typed input before the grid
 * choice, validates it and notifies priceListener. showPanel restores the committed state into the
 * views, and hidePanel updates the header's colour and arrow.
 */
package com.jalsavik.zhaimao.find.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import app.permission.ToastUtil;
import com.jalsavik.zhaimao.find.listener.EmptyTextWatcher;

import java.util.List;

public class PricePanel extends BasePopupView implements View.OnClickListener {

    private List<PriceRangeBean> priceItems;
    private GridLayout optionGrid;
    private SparseArray<View> optionViews;
    private OnItemClickListener<PriceRangeBean> priceListener;
    private AppCompatEditText minPriceInput;
    private AppCompatEditText maxPriceInput;
    private InputMethodManager inputMethodManager;
    private PriceRangeBean anyPrice;
    /**
     * Committed and in-progress results. confirmedPrice stays null until confirm, and is set back
     * to null by reset or 不限.
     */
    private PriceRangeBean confirmedPrice, pendingPrice;
    /**
     * -1 means no grid option is chosen.
     */
    private int confirmedIndex = -1, pendingIndex = -1;
    /**
     * 0, 1 or 2; selects the unit and the default title.
     */
    private int panelType;

    public PricePanel(Context context,
                      TextView titleView,
                      ViewGroup rootView,
                      List<PriceRangeBean> options, int type) {
        super(context, titleView, rootView);
        priceItems = options;
        panelType = type;
        // Sentinel passed to the listener when 不限 is chosen.
        anyPrice = new PriceRangeBean("不限");
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View contentView = getContentView();
        initViews(contentView);
    }

    /**
     * Typed input takes precedence over a grid selection; null means neither is present.
     */
    private PriceRangeBean resolvePendingPrice() {
        PriceRangeBean inputBean = buildPriceFromInput();
        if (inputBean != null) {
            return inputBean;
        } else {
            if (pendingIndex != -1) {
                return priceItems.get(pendingIndex);
            }
        }
        return null;
    }

    private PriceRangeBean buildPriceFromInput() {
        String minStr = minPriceInput.getText().toString();
        String maxStr = maxPriceInput.getText().toString();
        // Both fields empty yields null. One empty side is read as 0, so max 5 with an empty min
        // gives low 0 and high 5.
        if (TextUtils.isEmpty(minStr) && TextUtils.isEmpty(maxStr)) {
            return null;
        }
        String low = TextUtils.isEmpty(minStr) ? "0" : minStr;
        String high = TextUtils.isEmpty(maxStr) ? "0" : maxStr;
        int lowInt = Integer.parseInt(low);
        int highInt = Integer.parseInt(high);
        //互换
        if (lowInt > 0 && highInt > 0) {
            if (lowInt > highInt) {
                minPriceInput.setText(String.valueOf(highInt));
                maxPriceInput.setText(String.valueOf(lowInt));
                int temp = lowInt;
                lowInt = highInt;
                highInt = temp;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Titles, with unit 万 for types 0 and 2 and 元 otherwise: 5 and 5 give 5万, 2 and 5 give
        // 2-5万, 0 and 5 give 5万以下, and 2 and 0 give 2万以上. Both zero hits this first branch and
        // gives 0万, which confirm later rejects.
        if (lowInt == highInt) {
            sb.append(lowInt)
                    .append(panelType == 0 || panelType == 2 ? "万" : "元");
        } else if (lowInt > 0 && highInt > 0) {
            sb.append(lowInt).append("-").append(highInt)
                    .append(panelType == 0 || panelType == 2 ? "万" : "元");
        } else if (highInt > 0) {
            sb.append(highInt)
                    .append(panelType == 0 || panelType == 2 ? "万" : "元").append("以下");
        } else if (lowInt > 0) {
            sb.append(lowInt)
                    .append(panelType == 0 || panelType == 2 ? "万" : "元").append("以上");
        }
        // The first argument is computed from both bounds. For example, low 2 and high 5 give
        // -(2000000 - 50) = -1999950.
        return new PriceRangeBean(-(lowInt * 1000000 - highInt * 10), sb.toString(), highInt, lowInt);
    }

    private View createOptionView(String s) {
        View optionView = View.inflate(getContext(), R.layout.item_home_filter_option, null);
        TextView tv = optionView.findViewById(R.id.tv_content);
        tv.setText(s);
        // initViews replaces this String tag with an Integer index, which onClick casts.
        optionView.setTag(s);
        return optionView;
    }

    private void initViews(View contentView) {
        optionGrid = findChildView(contentView, R.id.gl_options);
        minPriceInput = findChildView(contentView, R.id.et_min_price);
        maxPriceInput = findChildView(contentView, R.id.et_max_price);

        EmptyTextWatcher watcher = new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing into either field drops the grid selection. The empty-text check stops
                // the clears done inside selectIndex from undoing the index being chosen.
                if (s.length() > 0 && pendingIndex != -1) {
                    selectIndex(-1);
                }
            }
        };

        minPriceInput.addTextChangedListener(watcher);
        maxPriceInput.addTextChangedListener(watcher);

        optionViews = new SparseArray<>();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.dd_price_option_spacing);
        for (int i = 0; i < priceItems.size(); i++) {
            PriceRangeBean bean = priceItems.get(i);
            View view = createOptionView(bean.getTitle());
            // Three columns: item 4 lands at row 1, column 1. Zero width with weight 1 splits each
            // row into equal columns.
            int row = i / 3;
            int column = i % 3;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(row, 1f),
                    GridLayout.spec(column, 1f));
            params.width = 0;
            // Outer columns get no margin on their outside edge, so only inner gaps and vertical
            // spacing are added.
            params.setMargins(column == 0 ? 0 : dimensionPixelSize,
                    dimensionPixelSize,
                    column == 2 ? 0 : dimensionPixelSize,
                    dimensionPixelSize);
            view.setTag(i);
            view.setOnClickListener(this);
            optionGrid.addView(view, params);
            optionViews.append(i, view);
        }
        View anyView = findChildView(contentView, R.id.tv_any);
        // Negative tags mark the fixed buttons and can't clash with option indices, which start at
        // 0: -1 is 不限, -2 is confirm and -3 is close.
        anyView.setTag(-1);
        anyView.setOnClickListener(this);
        View confirmView = findChildView(contentView, R.id.tv_confirm);
        confirmView.setTag(-2);
        confirmView.setOnClickListener(this);
        View cancelView = findChildView(contentView, R.id.bottom_close);
        cancelView.setTag(-3);
        cancelView.setOnClickListener(this);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(minPriceInput.getWindowToken(), 0);
    }

    private synchronized void selectIndex(int index) {
        // Picking a grid option (anything but -1) empties both inputs and closes the keyboard, so
        // the grid and the fields don't both hold a value.
        if (index != -1) {
            minPriceInput.getText().clear();
            maxPriceInput.getText().clear();
            hideKeyboard();
        }
        pendingIndex = index;
        // Option views were appended with keys 0 to n-1, so position i is option index i. Index -1
        // deselects all.
        for (int i = 0, j = optionViews.size(); i < j; i++) {
            View optionView = optionViews.valueAt(i);
            optionView.setSelected(i == index);
        }
    }

    /**
     * When open, the title is dark with an up arrow. When closed, it stays dark only while a price
     * is confirmed; otherwise it is grey.
     */
    private void updateTitleState(boolean open) {
        getTitleView().setTextColor(open ?
                ContextCompat.getColor(getContext(), R.color.color_303030) :
                (confirmedIndex == -1 && confirmedPrice == null) ?
                        ContextCompat.getColor(getContext(), R.color.color_878787) :
                        ContextCompat.getColor(getContext(), R.color.color_303030));
        getTitleView().setCompoundDrawablesWithIntrinsicBounds(0, 0,
                open ? R.drawable.common_drop_up_arrow : R.drawable.common_drop_down_arrow, 0);
    }

    @Override
    protected void hidePanel() {
        // The title and keyboard updates run even when the base call found the panel already
        // hidden.
        super.hidePanel();
        updateTitleState(false);
        hideKeyboard();
    }

    /*==============================================================================================
    Override From BasePopupView
    ==============================================================================================*/

    @Override
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.panel_price_filter, null, false);
    }

    @Override
    protected void resetState() {
        super.resetState();
        // The typed fields are left as they are; the next showPanel clears them because
        // confirmedPrice is then null.
        pendingIndex = confirmedIndex = -1;
        updateTitleState(false);
        pendingPrice = confirmedPrice = null;
        getTitleView().setText(titleForType(panelType));
    }

    @Override
    protected void showPanel() {
        super.showPanel();
        // Filling the inputs fires the watcher, which may reset pendingIndex to -1. The
        // selectIndex call after it then restores a confirmed grid option and clears those inputs
        // again. As a result, a grid choice shows as a selected cell and a typed choice as text.
        if (confirmedPrice != null) {
            getTitleView().setText(confirmedPrice.getTitle());
            //resemble Bean to InputView
            minPriceInput.setText(String.valueOf(confirmedPrice.getLow()));
            maxPriceInput.setText(String.valueOf(confirmedPrice.getHigh()));
        } else {
            getTitleView().setText(titleForType(panelType));
            minPriceInput.getText().clear();
            maxPriceInput.getText().clear();
        }
        selectIndex(confirmedIndex);
        updateTitleState(true);
    }

    /*==============================================================================================
    Public Settings
    ==============================================================================================*/

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only tagged views are handled; every view wired in initViews carries an Integer tag.
        if (tag != null) {
            int tagValue = (int) tag;
            switch (tagValue) {
                case -1:
                    //"不限"
                    pendingPrice = confirmedPrice = null;
                    pendingIndex = confirmedIndex = -1;
                    getTitleView().setText(titleForType(panelType));
                    if (priceListener != null) {
                        // pendingIndex is -1 here, so the listener receives anyPrice with index
                        // -1.
                        priceListener.onItemClick2(anyPrice, pendingIndex);
                    }
                    hidePanel();
                    break;
                case -2:
                    //confirm
                    pendingPrice = resolvePendingPrice();
                    if (pendingPrice == null) {
                        ToastUtil.show(getContext(), "请输入或选择价格");
                        return;
                    }
                    // Rejects 0 and 0, which the input builder produces when both typed values are
                    // zero.
                    if (pendingPrice.getLow() == 0 && pendingPrice.getHigh() == 0) {
                        ToastUtil.show(getContext(), "输入价格不能为0");
                        return;
                    }
                    confirmedPrice = pendingPrice;
                    confirmedIndex = pendingIndex;
                    getTitleView().setText(confirmedPrice.getTitle());
                    if (priceListener != null) {
                        // The index is -1 when the price came from typed input; otherwise it is
                        // the grid position.
                        priceListener.onItemClick2(confirmedPrice, pendingIndex);
                    }
                    hidePanel();
                    break;
                case -3:
                    //cancel
                    hidePanel();
                    break;
                default:
                    //index click
                    selectIndex(tagValue);
                    break;
            }
        }
    }

    public void setPriceListener(OnItemClickListener<PriceRangeBean> priceListener) {
        this.priceListener = priceListener;
    }

    /**
     * Unknown types fall back to the type-0 title.
     */
    private String titleForType(int type) {
        switch (type) {
            case 0:
                return "总房款";
            case 1:
                return "租金";
            case 2:
                return "价格";
        }
        return "总房款";
    }
}
