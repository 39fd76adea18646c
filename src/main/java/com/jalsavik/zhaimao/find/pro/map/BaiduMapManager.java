/*
 * Wraps a Baidu map view with POI search, marker drawing and an optional my-location layer. The
 * constructors store the icon type and location flag, then run initSearch, which sets the map
 * type, installs one delegating marker-click listener and creates a POI search bound to this
 * object. pause and resume stop and restart location updates when the flag is on, and the first
 * accepted fix centers the map and reports through LocationCallback. A POI list result fans out
 * into one detail search per entry, and each detail result adds a marker. showMarkers stores the
 * item array that selectMarker later indexes.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jalsavik.zhaimao.find.core.location.LocationClientWrapper;
import com.jalsavik.zhaimao.find.core.location.MapSearchBase;
import com.jalsavik.zhaimao.find.entity.MarkerHolder;
import com.jalsavik.zhaimao.find.pro.map.marker.CommunityMarkerFragment;
import com.jalsavik.zhaimao.find.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BaiduMapManager extends MapSearchBase implements OnGetPoiSearchResultListener {
    private PoiCallback poiCallback;
    /**
     * Chooses the info-window icon in setIconForType: values 1 to 7 each have an image, and any
     * other value leaves the layout's default. It is fixed at construction; showMarker's parameter
     * of the same name does not change it.
     */
    private int iconType;
    /**
     * When false, initSearch, pause and resume skip every location step, so no fix arrives and
     * LocationCallback is never called.
     */
    private boolean enableLocation = false;
    private LocationClientWrapper locationService;

    public BaiduMapManager(Context context, MapView mapView, int iconType) {
        this(context, mapView, iconType, false);
    }

    public interface PoiCallback {
        void onPoiFound();
    }

    public interface LocationCallback {
        void onLocationChanged(double latitude, double longitude);
    }

    public BaiduMapManager(Context context, MapView mapView,
                           int iconType,
                           boolean enableMyLocation) {
        super(context, mapView);
        // Assigned before initSearch runs below, because initSearch reads this flag to decide
        // whether to enable the location layer.
        enableLocation = enableMyLocation;
        this.iconType = iconType;
        locationService = new LocationClientWrapper(context.getApplicationContext());
        initSearch();
    }

    private float accuracy;
    private MyLocationData locationData;
    /**
     * Never assigned after its declaration in this class, so every location data built below
     * carries direction 0.
     */
    private int direction = 0;
    /**
     * Coordinates of the last accepted fix, 0 until one arrives; these are the values handed to
     * LocationCallback on the first fix.
     */
    private double latitude = 0;
    private double longitude = 0;
    private LocationCallback locationCallback;
    private BaiduMap.OnMarkerClickListener markerClickListener;


    /**
     * Called from initSearch; this object then receives list, detail and indoor results.
     */
    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Installed by showMarker. A click raises the marker, posts a MarkerHolder on the default
     * EventBus and builds an info window whose icon follows the iconType field. The window is
     * shown only when the clicked position differs exactly from the coordinates last passed to
     * showMarker: after showMarker(31.2, 121.5, ...), a marker at (31.2, 121.5) only posts the
     * event, while one at (31.3, 121.5) also gets a window. Returning true marks the click as
     * handled.
     */
    private class InfoWindowClickListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(Marker marker) {
            marker.setToTop();
            final double[] latLng = new double[2];
            latLng[0] = marker.getPosition().latitude;
            latLng[1] = marker.getPosition().longitude;
            //传递整个Marker的信息
            EventBus.getDefault().post(new MarkerHolder(marker));


            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.activity_info_window, null);

            ImageView iv_map_type = (ImageView) view.findViewById(R.id.iv_map_type);

            LatLng ll = new LatLng(latLng[0], latLng[1]);

            setIconForType(iv_map_type);

            InfoWindow infoWindow = new InfoWindow(view, ll, 0);
            if (markerLatitude != latLng[0] || markerLongitude != latLng[1]) {
                baiduMap.showInfoWindow(infoWindow);
            }
            return true;
        }
    }

    private void setIconForType(ImageView iv_type) {
        if (iconType == 1) {
            iv_type.setImageResource(R.mipmap.ic_poi_bus);
        } else if (iconType == 2) {
            iv_type.setImageResource(R.mipmap.ic_poi_subway);
        } else if (iconType == 3) {
            iv_type.setImageResource(R.mipmap.ic_poi_food);
        } else if (iconType == 4) {
            iv_type.setImageResource(R.mipmap.ic_poi_fitness);
        } else if (iconType == 5) {
            iv_type.setImageResource(R.mipmap.ic_poi_education);
        } else if (iconType == 6) {
            iv_type.setImageResource(R.mipmap.ic_poi_shopping);
        } else if (iconType == 7) {
            iv_type.setImageResource(R.mipmap.ic_poi_hospital);
        }
    }

    /**
     * The result arrives through this object's listener, in onGetPoiDetailResult.
     */
    public void fetchPoiDetail(String uid) {
        poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uid));
    }

    /**
     * Needs showMarkers to have run first and position to lie from 0 to length minus one;
     * otherwise markerItems is null or the index throws. Exactly one item ends selected, its
     * marker is raised and the map animates to it at zoom 18.
     */
    public void selectMarker(int position) {
        for (int i = 0; i < markerItems.length; i++) {
            markerItems[i].setSelected(i == position);
        }
        markerItems[position].marker.setToTop();
        animateMap(MapStatusUpdateFactory.newLatLngZoom(markerItems[position].position, 18));
    }

    public void setLocationCallback(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public void setMarkerClickListener(BaiduMap.OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    /**
     * Registered once in initSearch and reads markerClickListener at click time, so a later
     * setMarkerClickListener takes effect without touching the map. With no listener set it
     * returns false, leaving the click unhandled.
     */
    private BaiduMap.OnMarkerClickListener markerClickDelegate = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (markerClickListener != null) {
                return markerClickListener.onMarkerClick(marker);
            }
            return false;
        }
    };

    @Override
    protected void initSearch() {
        super.initSearch();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setOnMarkerClickListener(markerClickDelegate);
        initPoiSearch();
        // Only turns the layer on; fixes are delivered once resume registers locationListener and
        // starts the client.
        if (enableLocation) {
            baiduMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (enableLocation) {
            // Unregistering before stopping means no fix reaches this object while paused.
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (enableLocation) {
            // Registers before start so the first fix after starting reaches locationListener;
            // updateOption re-applies the client's current options first.
            locationService.registerListener(locationListener);//注册监听函数
            locationService.updateOption(locationService.getOption());
            locationService.start();
        }
    }


    /**
     * Set to false on the first accepted fix and never reset, so the centering and the
     * LocationCallback call happen once per instance, not on every resume.
     */
    boolean firstFix = true;
    private BDLocationListener locationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes update the stored position and the location
            // layer. Every other type is dropped.
            if (null != location && (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation)) {
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                if (location != null && mapView != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getRadius();
                    // The fix radius is passed as the accuracy circle, together with the stored
                    // direction.
                    locationData = new MyLocationData.Builder().accuracy(location.getRadius())
                            .direction(direction)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locationData);
                    if (firstFix) {
                        firstFix = false;
                        // Centers the map on the fix at zoom 18, then reports the stored
                        // coordinates if a LocationCallback is set.
                        LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll);
                        builder.zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        if (locationCallback != null) {
                            locationCallback.onLocationChanged(latitude, longitude);
                        }
                    }

                }
            }
        }

    };

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // A detail without a location returns here and does not notify poiCallback.
        LatLng latLng = poiDetailResult.getLocation();
        if (latLng == null) {
            return;
        }
        BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromResource(R.drawable.community_selected_marker);
        MarkerOptions markerOption = new MarkerOptions()
                .position(latLng)// 设置marker的位置
                .icon(markerBitmap)// 设置marker的图标，只能一个
                .anchor(0.5f, 1.0f);
        baiduMap.addOverlay(markerOption);
        LatLng target = new LatLng(latLng.latitude, latLng.longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        builder.zoom(18.0f);
        // Every detail result recenters the map, so with several POIs the view ends on whichever
        // detail arrived last.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (poiCallback != null) {
            poiCallback.onPoiFound();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        if (poiCallback != null) {
            poiCallback.onPoiFound();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Each listed POI starts its own detail search, and onPoiFound fires here once and again
        // for each detail that has a location. Example: three POIs with locations give four
        // onPoiFound calls. A null list skips the searches but still notifies.
        List<PoiInfo> infoList = poiResult.getAllPoi();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                fetchPoiDetail(infoList.get(i).uid);
            }
        }
        if (poiCallback != null) {
            poiCallback.onPoiFound();
        }
    }

    /**
     * Coordinates of the last showMarker call, 0 before any; InfoWindowClickListener compares
     * clicked markers against them with exact equality.
     */
    private double markerLatitude = 0;
    private double markerLongitude = 0;

    /**
     * Records the coordinates, adds a titled pin, centers the map at zoom 18 and notifies
     * poiCallback. The iconType argument only decides whether InfoWindowClickListener replaces the
     * current marker click listener: any value but 1 replaces it, while 1 leaves the previous
     * listener in place.
     */
    public void showMarker(double latitude, double longitude, String title, int iconType) {
        LatLng point = new LatLng(latitude, longitude);
        markerLatitude = latitude;
        markerLongitude = longitude;
        BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker);
        MarkerOptions markerOption = new MarkerOptions()
                .position(point)// 设置marker的位置
                .title(title)
                .icon(markerBitmap);// 设置marker的图标，只能一个
        baiduMap.addOverlay(markerOption);
        LatLng target = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        builder.zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (poiCallback != null)
            poiCallback.onPoiFound();

        if (iconType != 1) {
            setMarkerClickListener(new InfoWindowClickListener());
        }
    }


    /**
     * Set by showMarkers and read by selectMarker; showMarkers fills in each item's marker and
     * views.
     */
    CommunityMarkerFragment[] markerItems;

    /**
     * Clears every overlay on the map first, including pins from showMarker and POI details, then
     * adds one growing marker per item. Both the normal and the selected layout are inflated for
     * each item and stored on it, but the normal view becomes the initial icon, after which
     * refreshIcon is called. An empty array leaves the map empty.
     */
    public void showMarkers(CommunityMarkerFragment[] markerItems) {
        this.markerItems = markerItems;
        baiduMap.clear();
        for (CommunityMarkerFragment item : markerItems) {
            View normalView = LayoutInflater.from(getContext()).inflate(R.layout.community_map_location_normal, null, false);
            View selectedView = LayoutInflater.from(getContext()).inflate(R.layout.community_map_location_selected, null, false);
            BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromView(normalView);
            MarkerOptions markerOption = new MarkerOptions()
                    .position(item.getPosition())// 设置marker的位置
                    .title(item.getTitle())
                    .extraInfo(item.getExtraInfo())
                    .icon(markerBitmap)
                    .animateType(MarkerOptions.MarkerAnimateType.grow);
            item.marker = (Marker) baiduMap.addOverlay(markerOption);
            item.normalView = normalView;
            item.selectedView = selectedView;
            item.refreshIcon();
        }
    }

    public void animateMap(MapStatusUpdate statusUpdate) {
        baiduMap.animateMapStatus(statusUpdate);
    }
}
