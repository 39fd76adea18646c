/*
 * Shows a community map with a row of facility buttons above it. Each button's id is replaced by
 * its index in the row, so onClick dispatches on 0, 2 and 3 as well as the back icon. Button 0
 * opens a two-level popup of facility categories, and choosing a sub-item runs a nearby POI search
 * through MapInCommunityHelper and labels the button. Button 2 opens a two-item list that switches
 * the helper's follow mode. Button 3 recentres the map. facilities and facilities_child, loaded in
 * initData, feed the first popup.
 */
package com.jalsavik.zhaimao.pro.map;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.pro.b.impl.BasePresenter;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 小区地图
 */

public class MapInCommunityActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    List<Button> buttons = new ArrayList<>();
    private MapView mapView;
    private MapInCommunityHelper mapHelper;


    private String[] facilities;
    private String[][] facilities_child;

    @Override
    protected int getContentResView() {
        return R.layout.activity_map_in_community;
    }

    @Override
    protected void initView() {
        mapView = (MapView) findView(R.id.b_mapView);
        // Hides the built-in zoom buttons, and also hides the map's second child view when it is
        // an ImageView or ZoomControls.
        mapView.showZoomControls(false);
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
            child.setVisibility(View.INVISIBLE);
        mapHelper = new MapInCommunityHelper(this, mapView);
        // Hands the helper to the inherited mapLifeBase field.
        mapLifeBase = mapHelper;

        findView(R.id.iv_back).setOnClickListener(this);

        LinearLayout ll_facilities = (LinearLayout) findView(R.id.ll_facilities);
        for (int i = 0; i < ll_facilities.getChildCount(); i++) {
            View childAt = ll_facilities.getChildAt(i);
            buttons.add((Button) childAt);
            // Ids become 0, 1, 2 and so on in layout order, which is what the numeric cases in
            // onClick match. Index 1 has no case.
            childAt.setId(i);
            childAt.setOnClickListener(this);
        }
        // A fixed coordinate used as the centre of every facility search.
        currentLat = new LatLng(39.11272855213006, 117.19855122134136);
        mapHelper.setFollowStatus(TrackShowHelper.MapFollowStatus.normal);

    }

    @Override
    protected void initData() {
        facilities = getResources().getStringArray(R.array.facility);

        // Slots 0 to 5 are filled below, so R.array.facility must have at least six entries. Its
        // i-th entry pairs with the i-th child array.
        facilities_child = new String[facilities.length][];

        facilities_child[0] = getResources().getStringArray(R.array.facility_traffic);
        facilities_child[1] = getResources().getStringArray(R.array.facility_education);
        facilities_child[2] = getResources().getStringArray(R.array.facility_medical);
        facilities_child[3] = getResources().getStringArray(R.array.facility_shopping);
        facilities_child[4] = getResources().getStringArray(R.array.facility_living);
        facilities_child[5] = getResources().getStringArray(R.array.facility_recreational);


        window = new MyPopupWindow(this, facilities, facilities_child);

        statusPopupWindow = new MapStatusPopupWindow(this);
        // Opens 2 px below the anchor, matching the 2 px offset used for the facility popup.
        statusPopupWindow.setVerticalOffset(2);

    }

    private MyPopupWindow window;
    private MapStatusPopupWindow statusPopupWindow;
    private LatLng currentLat;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Shows the facility popup under the tapped button, unless it is already open.
            case 0:                           //周边设施
                if (window != null && !window.isShowing()) {
                    window.showAsDropDown(v, 0, 2);
                }
                break;
            case 2:
                if (statusPopupWindow != null && !statusPopupWindow.isShowing()) {
                    // The anchor is set on every show, so the list always opens under the tapped
                    // button.
                    statusPopupWindow.setAnchorView(v);
                    statusPopupWindow.show();
                }
                break;
            case 3:
                mapHelper.returnPosition();
                break;
        }
    }


    private class MyPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {


        private Context context;
        private String[] parents;
        private String[][] children;

        private ListView lv_1;
        private ListView lv_2;
        ArrayAdapter<String> childAdapter;

        public MyPopupWindow(Context context, String[] parents, String[][] children) {
            super(context);
            this.context = context;
            this.parents = parents;
            this.children = children;
            init();
        }

        private void init() {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_map_in_community, null, false);
            lv_1 = (ListView) findView(view,R.id.lv_1);
            lv_2 = (ListView) findView(view,R.id.lv_2);

            lv_1.setAdapter(new ArrayAdapter<String>(context, R.layout.item_layout_recycle_string, R.id.tv_content, parents));
            lv_1.setOnItemClickListener(this);

            childAdapter = new ArrayAdapter<String>(context, R.layout.item_layout_recycle_string, R.id.tv_content);
            lv_2.setAdapter(childAdapter);
            lv_2.setOnItemClickListener(this);

            setContentView(view);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            //让点击区域获取到焦点
            setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A category row refills the second list with that category's items. A second-list row
            // closes the popup and searches.
            if (parent == lv_1) {
                childAdapter.clear();
                childAdapter.addAll(children[position]);

            } else {
                dismiss();
                // Searches around currentLat for the chosen item name with the arguments 500 and
                // 1. The name then becomes button 0's label.
                mapHelper.searchNearbyPoi(currentLat,childAdapter.getItem(position),Integer.valueOf("500"),1);
                buttons.get(0).setText(childAdapter.getItem(position));
            }
        }
    }

    private class MapStatusPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {

        /**
         * Index 0 selects window_follow and index 1 selects normal. The chosen text is copied onto
         * button 2.
         */
        private String[] strings = new String[]{"如影随形", "原地查看"};

        public MapStatusPopupWindow(@NonNull Context context) {
            super(context);
            setAdapter(new ArrayAdapter<String>(context, R.layout.item_layout_recycle_string, R.id.tv_content, strings));
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dismiss();
            buttons.get(2).setText(strings[position]);
            if (position == 0) {
                mapHelper.setFollowStatus(TrackShowHelper.MapFollowStatus.window_follow);
            }else {
                mapHelper.setFollowStatus(TrackShowHelper.MapFollowStatus.normal);
            }
        }
    }
}
