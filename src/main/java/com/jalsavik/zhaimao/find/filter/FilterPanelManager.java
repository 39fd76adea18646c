/*
 * Builds and drives the dropdown filter panels of a listing screen. initPanels picks which panels
 * to create from filterType and stores each in a SparseArray under a fixed key: 0 region, 1 first
 * price, 2 second price, 3 room layout, 4 tier price. The public toggle methods show one panel
 * while hiding the rest, and the setters forward selection listeners to the panels. Panel data
 * comes from the application's data source by type number, and every panel uses the same container
 * as its overlay root.
 */
package com.jalsavik.zhaimao.find.filter;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.bean.PriceRangeBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnItemPairClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterPanelManager {
    private Activity activity;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private int filterType;
    private PanelToggleListener panelListener;
    private PricePanel firstPricePanel;
    private PricePanel secondPricePanel;
    private PricePanel tierPricePanel;
    private HouseTypeFilterView layoutPanel;
    private RegionFilterPanel regionPanel;
    /**
     * Keys are the fixed slots listed above; only the slots for the current filterType are filled.
     */
    private SparseArray<BasePopupView> panels;
    private FrameLayout container;

    public FilterPanelManager(Activity activity,
                              TextView firstTextView,
                              TextView secondTextView, TextView thirdTextView,
                              int filterType, FrameLayout container) {
        this.activity = activity;
        this.filterType = filterType;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.container = container;
        panels = new SparseArray<>();
    }

    private void addRegionPanel() {
        // Type 1 supplies the first-level areas and type 2 a parallel list of sub-area lists,
        // indexed like the areas.
        List<AreaBean> areas = (List<AreaBean>) MyApplication.getInstance().getDataImp().getByType(1);
        List<List<AreaBean>> subAreas = (List<List<AreaBean>>) MyApplication.getInstance().getDataImp().getByType(2);
        // 该检查不影响面板的创建
        if (areas != null && subAreas != null && areas.size() != 0) {
            subAreas.size();
        }
        // The region panel's header is firstTextView. All three price panels share secondTextView,
        // and the layout panel uses thirdTextView.
        regionPanel = new RegionFilterPanel(activity, firstTextView, container, areas, subAreas);
        panels.append(0, regionPanel);
    }

    /**
     * panels.get returns null for a slot that initPanels did not fill, so callers must pass a
     * registered key.
     */
    private boolean isPanelShowing(int index) {
        BasePopupView view = panels.get(index);
        return view.isShowing();
    }

    private void addFirstPricePanel() {
        List<PriceRangeBean> prices = new ArrayList<>();
        prices.clear();
        // getByType(4) must return a non-null collection, or addAll throws.
        prices.addAll((Collection<? extends PriceRangeBean>) MyApplication.getInstance().getDataImp().getByType(4));
        // Panel type 0 gives this price panel the 万 unit and the 总房款 default title.
        firstPricePanel = new PricePanel(activity, secondTextView, container, prices, 0);
        panels.append(1, firstPricePanel);
    }

    private void addSecondPricePanel() {
        List<PriceRangeBean> prices = new ArrayList<>();
        prices.clear();
        prices.addAll((Collection<? extends PriceRangeBean>) MyApplication.getInstance().getDataImp().getByType(3));
        // Panel type 1 uses the 元 unit and the 租金 title; its data comes from type 3.
        secondPricePanel = new PricePanel(activity, secondTextView, container, prices, 1);
        panels.append(2, secondPricePanel);
    }

    private void addLayoutPanel() {
        List<String> layouts = new ArrayList<>();
        layouts.add("一室");
        layouts.add("两室");
        layouts.add("三室");
        layouts.add("三室以上");
        // The four room-count options are fixed strings rather than loaded data.
        layoutPanel = new HouseTypeFilterView(activity, thirdTextView, container, layouts);
        panels.append(3, layoutPanel);
    }

    private void showPanelAt(int index) {
        // Hiding everything first keeps at most one panel open at a time.
        hideAllPanels();
        BasePopupView view = panels.get(index);
        if (!view.isShowing()) {
            view.showPanel();
        }
    }

    /**
     * Tapping the header of the open panel closes all panels, while tapping any other opens it
     * alone. The listener fires after either path.
     */
    private void togglePanel(int index) {
        if (isPanelShowing(index)) {
            hideAllPanels();
        } else {
            showPanelAt(index);
        }
        if (panelListener != null) {
            panelListener.onPanelToggled();
        }
    }

    private void addTierPricePanel() {
        ArrayList<PriceRangeBean> prices = new ArrayList<>();
        prices.clear();
        prices.addAll((Collection<? extends PriceRangeBean>) MyApplication.getInstance().getDataImp().getByType(5));
        // Type 2 uses 万 like the first price panel but titles itself 价格; its data comes from type
        // 5.
        tierPricePanel = new PricePanel(activity, secondTextView, container, prices, 2);
        panels.append(4, tierPricePanel);
    }

    /*==============================================================================================
    Public
    ==============================================================================================*/

    public void hideAllPanels() {
        // Iterates by position, so it covers whichever slots exist, in key order.
        for (int i = 0; i < panels.size(); i++) {
            BasePopupView panel = panels.valueAt(i);
            if (panel.isShowing()) {
                panel.hidePanel();
            }
        }
    }

    public BasePopupView getRegionPanel() {
        return panels.get(0);
    }

    public boolean isAnyPanelShowing() {
        for (int i = 0; i < panels.size(); i++) {
            BasePopupView panel = panels.valueAt(i);
            if (panel.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds nothing for a filterType outside 1 to 4, and returns true in every case. It must run
     * before the setters and toggles, which use the panels it creates.
     */
    public boolean initPanels() {
        switch (filterType) {
            case 1:
                addRegionPanel();
                addFirstPricePanel();
                addSecondPricePanel();
                addLayoutPanel();
                break;
            case 2:
                addRegionPanel();
                addTierPricePanel();
                addLayoutPanel();
                break;
            case 3:
                addFirstPricePanel();
                addSecondPricePanel();
                addLayoutPanel();
                break;
            case 4:
                addRegionPanel();
                break;
        }
        return true;
    }

    /**
     * Delegates to each registered panel's resetState.
     */
    public void resetAllPanels() {
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).resetState();
        }
    }

    public void resetRegionPanel(int parentPos) {
        // Position 0 holds the region panel whenever one was added, because key 0 is then the
        // smallest key.
        panels.valueAt(0).resetState();
    }

    public void setRegionListener(OnItemPairClickListener<AreaBean, AreaBean> listener) {
        regionPanel.setSelectionListener(listener);
    }

    public void setFirstPriceListener(OnItemClickListener<PriceRangeBean> listener) {
        firstPricePanel.setPriceListener(listener);
    }

    public void setSecondPriceListener(OnItemClickListener<PriceRangeBean> listener) {
        secondPricePanel.setPriceListener(listener);
    }

    public void setTierPriceListener(OnItemClickListener<PriceRangeBean> listener) {
        tierPricePanel.setPriceListener(listener);
    }

    public void setLayoutListener(OnItemClickListener<String> listener) {
        layoutPanel.setListener(listener);
    }

    public void toggleRegionPanel() {
        togglePanel(0);
    }

    public void toggleFirstPricePanel() {
        togglePanel(1);
    }

    public void toggleSecondPricePanel() {
        togglePanel(2);
    }

    public void toggleLayoutPanel() {
        togglePanel(3);
    }

    public void toggleTierPricePanel() {
        togglePanel(4);
    }

    public interface PanelToggleListener {
        void onPanelToggled();
    }
}
