/*
 * Drives a Baidu map for a list of house items: showMarkers clears the map, adds a labelled marker
 * per item, moves the camera to their bounds and, when animation is on, starts TrackAnimator on
 * the list after a delay. A marker tap or a track stop fills one shared popup with the item's name
 * and tags, offering a confirmed phone call or opening CommunityActivity. When location is
 * enabled, resume registers a listener and starts the client and pause undoes both; accepted fixes
 * are stored and forwarded to an optional LocationCallback. selectMarker and onMarkerClick index
 * the list set by showMarkers, so that call must come first.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.ProjectBean;
import com.jalsavik.zhaimao.find.core.location.LocationClientWrapper;
import com.jalsavik.zhaimao.find.core.location.MapSearchBase;
import com.jalsavik.zhaimao.find.pro.map.marker.HouseInfoFragment;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.utils.Logger;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;

import java.util.List;

/**
 * 地图组件代码
 */

public class HouseMapView extends MapSearchBase implements BaiduMap.OnMarkerClickListener {

    static {
        Logger.d(HouseMapView.class);
    }


    /**
     * Items currently on the map, set by showMarkers; selectMarker indexes into it with the
     * "position" extra of a clicked marker.
     */
    List<HouseInfoFragment> pois;
    /**
     * 是否可以定位
     */
    private boolean locationEnabled = false;

    /**
     * Coordinates of the last accepted fix, 0.0 until one arrives; written by locationListener and
     * passed on to LocationCallback.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    private LocationClientWrapper locationService;
    /**
     * Centre of the bounds of the last non-empty marker list; moveToCenter does nothing while it
     * is null.
     */
    private LatLng center;
    /**
     * Accuracy radius reported with the last accepted fix.
     */
    private float radius;

    /**
     * 轨迹动画组件
     */
    private TrackAnimator trackAnimator;
    /**
     * 地图状态控制器
     */
    private MapStatusDispatcher overlayManager;

    /**
     * When true, showMarkers starts the track animation and uses a closer animated camera move
     * instead of fitting the bounds.
     */
    private boolean animated;
    private View infoView;
    /**
     * One holder over the single inflated popup, shared by marker clicks and the track animator,
     * so whichever calls showHouse last decides its content.
     */
    private InfoWindowHolder infoWindowHolder;

    private LocationCallback locationCallback;
    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }
    /**
     * Receives the coordinates of each GPS, network or offline fix right after they are stored.
     */
    public interface LocationCallback{
        void onLocationChanged(double lat, double lng);
    }

    protected HouseMapView(Context context, TextureMapView textureMapView) {
        this(context, textureMapView, true, true);
    }

    protected HouseMapView(Context context, TextureMapView textureMapView, boolean enableLocation, boolean animation) {
        super(context, textureMapView);
        // The location client is given the application context rather than the context passed in.
        locationService = new LocationClientWrapper(context.getApplicationContext());
        initSearch();
        trackAnimator = new TrackAnimator(textureMapView);
        // The animator asks this provider for each info window it shows; the status listener added
        // next is removed again in destroy.
        trackAnimator.setInfoProvider(infoWindowProvider);
        overlayManager = new MapStatusDispatcher(baiduMap);
        overlayManager.addListener(mapStatusListener);
        trackAnimator.setOverlayManager(overlayManager);
        new RoutePlanController(context, textureMapView);

        this.locationEnabled = enableLocation;
        this.animated = animation;
        // The popup is inflated once; every info window opened by this class reuses this same
        // view.
        infoView = View.inflate(textureMapView.getContext(), R.layout.address_marker_popup, null);
        infoWindowHolder = new InfoWindowHolder(infoView);
    }

    @Override
    protected void initSearch() {
        super.initSearch();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);
        if (!animated) {
            textureMapView.showScaleControl(false);
            textureMapView.showZoomControls(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Undoes the addListener from the constructor.
        overlayManager.removeListener(mapStatusListener);
    }

    public void setMapListener(MapListener mapListener) {

    }

    @Override
    public void pause() {
        super.pause();
        // Location is only touched when enabled at construction; the listener is unregistered and
        // then the client stopped, the reverse of resume.
        if (locationEnabled) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (locationEnabled) {
            this.locationService.registerListener(locationListener);
            // Re-applies the client's current option before starting it again.
            this.locationService.updateOption(this.locationService.getOption());
            this.locationService.start();
        }
    }


    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a server-error fix is dropped without changing the stored
            // coordinates.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                // 更新 ”上一次的精准位置“
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            if (location == null || textureMapView == null) {
                return;
            }
            if (location.getLocType() != BDLocation.TypeGpsLocation && location.getLocType() != BDLocation.TypeNetWorkLocation
                    && location.getLocType() != BDLocation.TypeOffLineLocation) {
                return;
            }
            // Only GPS, network and offline fixes reach here. They overwrite the
            // coordinates and store the radius before the callback receives them.
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            radius = location.getRadius();
            if (locationCallback != null) {
                locationCallback.onLocationChanged(latitude, longitude);
            }
        }

    };

    /**
     * Registered with the dispatcher in the constructor and removed in destroy; each callback is
     * empty.
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

    };

    /**
     * Maps a distance in metres, as DistanceUtil returns it, to a zoom level: the first threshold
     * not below dis decides, so 20 m or less gives 19 and each wider band lowers it by one; e.g.
     * 350 m falls in the 500 m band and gives 15, and anything over 10,000,000 m keeps the initial
     * 13.
     */
    private float zoomForDistance(double dis) {
        float result = 13;
        if (dis <= 20) {
            result = 19;
        } else if (dis <= 50) {
            result = 18;
        } else if (dis <= 100) {
            result = 17;
        } else if (dis <= 200) {
            result = 16;
        } else if (dis <= 500) {
            result = 15;
        } else if (dis <= 1000) {
            result = 14;
        } else if (dis <= 2000) {
            result = 13;
        } else if (dis <= 5000) {
            result = 12;
        } else if (dis <= 10000) {
            result = 11;
        } else if (dis <= 20000) {
            result = 10;
        } else if (dis <= 25000) {
            result = 9;
        } else if (dis <= 50000) {
            result = 8;
        } else if (dis <= 100000) {
            result = 7;
        } else if (dis <= 200000) {
            result = 6;
        } else if (dis <= 500000) {
            result = 5;
        } else if (dis <= 1000000) {
            result = 4;
        } else if (dis <= 2000000) {
            result = 3;
        } else if (dis <= 5000000) {
            result = 2;
        } else if (dis <= 10000000) {
            result = 1;
        }
        return result;
    }

    /**
     * A null marker or one without extras returns false, leaving the click to the map's default
     * handling; otherwise "position" selects the item and "bean" fills the popup opened at the
     * marker. Bundle.getInt gives 0 when "position" is absent, so the first item is then selected.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker == null) {
            return false;
        }
        Bundle extraInfo = marker.getExtraInfo();
        if (extraInfo == null) {
            return false;
        }
        selectMarker(extraInfo.getInt("position"));
        infoWindowHolder.showHouse(extraInfo);
        // -70 is passed as the InfoWindow's vertical offset from the marker position.
        baiduMap.showInfoWindow(new InfoWindow(infoWindowHolder.rootView, marker.getPosition(), -70));
        return true;
    }


    /**
     * 界面展示
     */
    public void showMarkers(List<HouseInfoFragment> pois) {
        this.pois = pois;
        // stop only sets the animator's stopped flag, so a running track stops posting lines at
        // its next check and clear removes what it already drew.
        trackAnimator.stop();
        baiduMap.clear();
        // An empty list returns here, before center changes and before the click listener is set.
        if (this.pois.size() == 0) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (HouseInfoFragment poi : pois) {
            // Two views with the same label are inflated per item; only the normal one becomes the
            // icon here, and both are stored on the item before refresh is called.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.map_marker, null, false);
            View selectView = LayoutInflater.from(getContext()).inflate(R.layout.map_marker_selected, null, false);
            TextView title = view.findViewById(R.id.iv_icon_maker);
            TextView selectedTitle = selectView.findViewById(R.id.iv_icon_maker);
            title.setText(poi.name);
            selectedTitle.setText(poi.name);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(poi.getPosition())
                    .title(poi.getTitle())
                    .extraInfo(poi.getExtraInfo())
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
                    .animateType(MarkerOptions.MarkerAnimateType.drop);
            // addOverlay with MarkerOptions yields a Marker, which the item keeps so it can be
            // selected and raised later.
            poi.marker = (Marker) baiduMap.addOverlay(markerOptions);
            poi.markerView = view;
            poi.selectedView = selectView;
            poi.refresh();
            builder.include(poi.getPosition());
        }
        if (animated) {
            // The track starts 500 ms later and reads this.pois at that moment, so a newer
            // showMarkers call within the delay decides which list is animated.
            textureMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    trackAnimator.start(HouseMapView.this.pois);
                }
            }, 500);
        }
        // After 1500 ms every marker of the then-current list is raised to the top; this Handler
        // uses the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for (HouseInfoFragment poi : HouseMapView.this.pois) {
                    poi.marker.setToTop();
                }
            }
        }, 1500);

        LatLngBounds latLngBounds = builder.build();
        center = latLngBounds.getCenter();
        // The bounds diagonal in metres picks the zoom: an 800 m diagonal gives 14, so the
        // animated path zooms to 17.5 and the static path fits the bounds at 15.8.
        double dis = DistanceUtil.getDistance(latLngBounds.northeast, latLngBounds.southwest);
        if (animated) {
            overlayManager.animateTo(latLngBounds.getCenter(), zoomForDistance(dis) + 3.5f);
        } else {
            overlayManager.zoomToBounds(latLngBounds, zoomForDistance(dis) + 1.8f);
        }
        baiduMap.setOnMarkerClickListener(this);
    }

    public void animateTo(MapStatusUpdate status) {
        baiduMap.animateMapStatus(status);
    }


    public MapStatusDispatcher getOverlayManager() {
        return overlayManager;
    }

    public void moveToCenter() {
        if (center != null) {
            overlayManager.moveTo(center);
        }
    }


    /**
     * Marks only item i selected, raises its marker and pans to it at the current zoom; i must be
     * a valid index into pois or get throws.
     */
    public void selectMarker(int i) {
        for (int j = 0; j < pois.size(); j++) {
            pois.get(j).setSelected(j == i);
        }
        pois.get(i).marker.setToTop();
        animateTo(MapStatusUpdateFactory.newLatLng(pois.get(i).latLng));
    }

    public interface MapListener {

    }
    /**
     * 轨迹信息窗体生成器
     */
    TrackAnimator.InfoWindowProvider infoWindowProvider = new TrackAnimator.InfoWindowProvider() {


        // Called through the animator's main-thread handler for each item the track reaches; it
        // fills the same popup as a marker click and anchors it at the given point.
        @Override
        public InfoWindow createInfoWindow(LatLng latLng, Bundle extraInfo) {
            infoWindowHolder.showHouse(extraInfo);
            return new InfoWindow(infoWindowHolder.rootView, latLng, -70);
        }
    };

    /**
     * house holds the item last shown, and both click handlers below act on it.
     */
    private class InfoWindowHolder {
        View rootView;
        View phoneButton;
        TextView titleView;
        TextView tagsView;
        ProjectBean house;

        public InfoWindowHolder(View view) {
            this.rootView = view;
            titleView = (TextView) view.findViewById(R.id.title);
            tagsView = (TextView) view.findViewById(R.id.tags);
            phoneButton = view.findViewById(R.id.line_next_layout);
            phoneButton.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   // Commas appear as 转 in the prompt only; the dialer
                                                   // receives the number unchanged.
                                                   String phoneNumber = house.getPhoneNumberOut().replace(",","转");
                                                   AlertDialog dialog = new AlertDialog.Builder(getContext())
                                                           .setCancelable(true)
                                                           .setTitle("提示")
                                                           .setMessage("是否拨打电话:" + phoneNumber)
                                                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   dialog.dismiss();
                                                                   PhoneDialer.dial(getContext(), house.getPhoneNumberOut());
                                                               }
                                                           })
                                                           .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                               @Override
                                                               public void onClick(DialogInterface dialog, int which) {
                                                                   dialog.dismiss();
                                                               }
                                                           }).create();
                                                   dialog.show();

                                               }
                                           }
            );
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens CommunityActivity with the shown item's id under "id".
                    Intent intent = new Intent(getContext(), CommunityActivity.class);
                    intent.putExtra("id" , house.getId());
                    context.startActivity(intent);
                }
            });

        }

        public void showHouse(Bundle extraInfo) {
            ProjectBean bean = (ProjectBean) extraInfo.getSerializable("bean");
            // With no "bean" in the bundle the previous item and texts stay as they were.
            if (bean == null) {
                return;
            }
            house = bean;
            titleView.setText(bean.getName());
            List<ProjectBean.FeatureTag> tags = bean.getFeatureList();
            // Each tag becomes a coloured font element joined by commas, e.g. two tags give <font
            // color='a'>x</font>,<font color='b'>y</font>; the trailing comma is removed, and no
            // tags leave the text empty.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tags.size(); i++) {
                ProjectBean.FeatureTag tag = tags.get(i);
                sb.append("<font color='");
                sb.append(tag.getFontColor());
                sb.append("'>");
                sb.append(tag.getText());
                sb.append("</font>");
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            tagsView.setText(Html.fromHtml(sb.toString()));
        }
    }
}
