/*
 * Shows a list of housing projects as cards under a map that has one numbered marker per project,
 * and lets the user share a snapshot of the map. newInstance stores the project list as a
 * serialized argument, onCreate reads it back, and initData builds both the cards and the markers
 * from it. initData uses cardContainer and mapController, so it needs initViews to have run first.
 * The HouseMapView made in initViews owns the map and is paused, resumed and destroyed from the
 * fragment lifecycle. Each card's buttons open the community page or its house list, or show a
 * confirm-then-dial phone dialog, and each logs an analytics event.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.baidu.mapapi.map.TextureMapView;
import com.jalsavik.android.share.ShareBean;
import com.jalsavik.android.share.ShareManager;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.pro.base.impl.BasePresenter;
import com.jalsavik.zhaimao.find.pro.base.view.BaseViewFragment;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.pro.map.marker.HouseInfoFragment;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityMapFragment extends BaseViewFragment<BasePresenter>
        implements View.OnClickListener {

    private ImageView snapshotView;
    private LinearLayout shareContainer;
    private LinearLayout cardContainer;

    private List<ProjectBean> houses;
    private HouseMapView mapController;
    private TextureMapView mapView;

    /**
     * The cast to Serializable throws at runtime unless the caller passes a serializable List
     * implementation such as ArrayList.
     */
    public static CommunityMapFragment newInstance(List<ProjectBean> houses) {
        Bundle args = new Bundle();
        args.putSerializable("list", (Serializable) houses);
        CommunityMapFragment fragment = new CommunityMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View parentContainer) {
        snapshotView = findView(parentContainer, R.id.image_view);
        shareContainer = findView(parentContainer, R.id.share_container);
        cardContainer = findView(parentContainer, R.id.card_container);
        mapView = findView(parentContainer, R.id.map_view);
        findView(parentContainer, R.id.iv_back).setOnClickListener(this);
        findView(parentContainer, R.id.share_button).setOnClickListener(this);
        // Created here rather than in onCreate, so mapController stays null until the view exists;
        // the lifecycle forwards below check for null for that reason.
        mapController = new HouseMapView(getContext(), mapView, false, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_map;
    }

    @Override
    protected void initData() {
        // houses is null when the fragment has no arguments or no "list" entry, and the early
        // return then leaves the screen without cards or markers.
        if (houses == null) {
            return;
        }
        // Clearing first means a repeated call to initData rebuilds the cards instead of appending
        // a second copy of them.
        cardContainer.removeAllViews();
        for (int i = 0; i < houses.size(); i++) {
            ProjectBean house = houses.get(i);
            // Inflated without a parent, so the layout's root layout_* attributes are ignored and
            // cardContainer supplies default layout params on addView.
            HouseCardHolder cardHolder = new HouseCardHolder(View.inflate(getContext(),
                    R.layout.item_community_small_picture, null));
            cardHolder.bind(house);
            cardContainer.addView(cardHolder.itemView);
        }
        List<HouseInfoFragment> info = new ArrayList<>();
        for (int i = 0; i < houses.size(); i++) {
            ProjectBean bean = houses.get(i);
            // Marker labels are one-based while the "position" extra is zero-based, and both
            // follow the card order: the third project gets label "3" and position 2.
            HouseInfoFragment fragment = new HouseInfoFragment(bean.getLatitude(),
                    bean.getLongitude(), String.valueOf(i + 1));
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putSerializable("bean", bean);
            fragment.setExtras(bundle);
            info.add(fragment);
        }
        // The markers are passed to the map controller in one call, after the whole list has been
        // built.
        mapController.showMarkers(info);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.share_button:
                // Sharing happens inside the callback, so it does not start until the snapshot
                // bitmap exists.
                mapController.getOverlayManager()
                        .takeSnapshot(new MapStatusDispatcher.SnapshotCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap bitmap) {
                                // The still image takes the place of the TextureMapView before
                                // shareContainer is handed to the share bean, and the map view
                                // stays GONE after sharing.
                                snapshotView.setImageBitmap(bitmap);
                                snapshotView.setVisibility(View.VISIBLE);
                                mapView.setVisibility(View.GONE);


                                ShareBean shareBean = ShareManager.create(getContext(),
                                        0).createBean(shareContainer);
                                shareBean.setTypeImage();
                                shareBean.share();
                            }
                        });
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the value is whatever newInstance stored under "list".
            houses = (List<ProjectBean>) bundle.getSerializable("list");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the controller with the view means initViews makes a fresh one if the view is
        // created again.
        if (mapController != null) {
            mapController.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapController != null) {
            mapController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapController != null) {
            mapController.resume();
        }
    }

    /**
     * Binds one card view to one project and handles its three buttons; as an inner class it uses
     * the fragment's getContext, startActivity and findView.
     */
    private class HouseCardHolder implements View.OnClickListener {

        ProjectBean house;
        TextView nameView;
        TextView subtitleView;
        TextView addressView;
        TextView priceView;
        TextView cellButton;
        TextView listButton;
        TextView phoneButton;

        View itemView;

        public HouseCardHolder(View itemView) {
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.community_name);
            subtitleView = itemView.findViewById(R.id.subtitle);
            addressView = itemView.findViewById(R.id.address);
            priceView = itemView.findViewById(R.id.info);
            cellButton = itemView.findViewById(R.id.btn_cell);
            listButton = itemView.findViewById(R.id.btn_list);
            phoneButton = itemView.findViewById(R.id.btn_phone);
            cellButton.setOnClickListener(this);
            listButton.setOnClickListener(this);
            phoneButton.setOnClickListener(this);
        }

        public void bind(ProjectBean house) {
            this.house = house;
            nameView.setText(house.getName());
            subtitleView.setText(house.getUnitPriceText());
            // trim is called on getAddress directly, so the project must have a non-null address.
            String address = house.getAddress().trim();
            addressView.setText(address);
            priceView.setText(house.getInfo());
        }

        @Override
        public void onClick(View view) {
            // Clicks that arrive before bind has set a project are ignored.
            if (house == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.btn_cell:
                    Intent intent = new Intent(getContext(), CommunityActivity.class);
                    intent.putExtra("id", house.getId());
                    startActivity(intent);

                    // Logged after the activity is started, under the same event id and label as
                    // the other two buttons; only the map key differs between them.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("社区名称", house.getName());
                    StatHelper.logEventWithMap(getContext(), "community_cell", "喵一下找到家-简报", hashMap);
                    break;
                case R.id.btn_list:
                    Intent mIntent = new Intent(getContext(), CommunityHouseListActivity.class);
                    mIntent.putExtra("id", house.getId());
                    // The list screen receives id, type and name, whereas the community screen
                    // above receives only id.
                    mIntent.putExtra("type", house.getType());
                    mIntent.putExtra("name", house.getName());
                    startActivity(mIntent);

                    HashMap<String, String> listEventMap = new HashMap<>();
                    listEventMap.put("社区房源列表", house.getName());
                    StatHelper.logEventWithMap(getContext(), "community_cell", "喵一下找到家-简报", listEventMap);
                    break;
                case R.id.btn_phone:
                    // For the phone button the event is logged before the dialog appears, so it is
                    // recorded even if the user cancels.
                    HashMap<String, String> phoneEventMap = new HashMap<>();
                    phoneEventMap.put("社区电话", house.getName());
                    StatHelper.logEventWithMap(getContext(), "community_cell", "喵一下找到家-简报", phoneEventMap);

                    // The comma is replaced with 转 only in the text shown to the user; the confirm
                    // button dials the unchanged getPhoneNumberOut value.
                    String phoneNumber = house.getPhoneNumberOut().replace(",", "转");
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    View phoneView = View.inflate(getContext(), R.layout.layout_confirm_phone, null);
                    AlertDialog dialog = builder.setView(phoneView)
                            .create();
                    // A transparent colour from the lib_zxing resources clears the window
                    // background, so only the inflated confirm layout is drawn.
                    dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
                    dialog.getWindow().setWindowAnimations(R.style.dialog_animator);
                    // The dialog is shown before its text and buttons are set up; both buttons
                    // dismiss it, and only confirm goes on to dial.
                    dialog.show();

                    ((TextView)findView(phoneView, R.id.text_view))
                            .setText("是否拨打电话:" + phoneNumber);

                    findView(phoneView, R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    findView(phoneView, R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            PhoneDialer.dial(getContext(),
                                    house.getPhoneNumberOut());
                        }
                    });

                    break;
            }
        }
    }
}
