/*
 * Wraps a Baidu MapView to set up the map and a POI search, place markers and optionally follow
 * the device location between onResume and onPause. A city keyword search asks for one POI per
 * page, and each result's uid starts a detail search; the detail result then gets a pin and a
 * camera move. addMapMarks stores an array of MarkBean whose markers swap between two inflated
 * views, and selectMarker indexes into that array, so it needs addMapMarks first. Marker taps
 * reach mMarkerClickListener, which forwards to whichever listener setMarkerClickListener stored
 * last. toPin crops a downloaded image into a round pin over a background bitmap.
 */
package com.jalsavik.zhaimao.pro.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.service.location.LocationService;
import com.jalsavik.zhaimao.service.location.MapLifeBase;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.util.List;

public class BaiduMapHelper extends MapLifeBase implements OnGetPoiSearchResultListener {

  private BaiduMapCallback callback;

  private LocationService locationService;

  /**
   * Decides both whether the my-location layer is enabled in init and whether onResume and onPause
   * start and stop the location service.
   */
  private boolean initLocation = false;

  public BaiduMapHelper(Context context, MapView mapView, boolean initLocation){
    super(context, mapView);
    this.initLocation = initLocation;
    locationService = new LocationService(context.getApplicationContext());
    // Called only after initLocation is assigned, because init reads it.
    init();
  }

  public BaiduMapHelper(Context context, MapView mapView){
    this(context, mapView, false);
  }

  @Override protected void init() {
    super.init();
    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
    // The forwarding listener is registered once here; later listener changes go through
    // setMarkerClickListener without touching the map again.
    mBaiduMap.setOnMarkerClickListener(this.mMarkerClickListener);
    baiduPoi();

    if (initLocation){
      mBaiduMap.setMyLocationEnabled(true);
    }
  }

  private void baiduPoi() {
    mPoiSearch = PoiSearch.newInstance();
    mPoiSearch.setOnGetPoiSearchResultListener(this);
  }

  public void searchPoiInCity(String city, String poiName) {
    // pageCapacity(1) limits each page to one POI, so onGetPoiResult normally issues a single
    // detail search.
    mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(poiName).pageCapacity(1));
  }

  public void searchPoiDetail(String uid) {
    mPoiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uid));
  }

  /**
   * Adds a pin with the R.drawable.ann icon at the point, animates the camera there at zoom 18 and
   * installs MyOnMarkerClickListener, replacing any marker listener set before.
   */
  public void addMapMark(double latitude, double longitude, String title) {
    LatLng point = new LatLng(latitude, longitude);
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ann);

    OverlayOptions option = new MarkerOptions().position(point).title(title).icon(bitmap);
    mBaiduMap.addOverlay(option);

    LatLng ll = new LatLng(latitude, longitude);
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(ll).zoom(18.0f);
    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    if (callback != null) {
      callback.baiduMapCallback();
    }
    setMarkerClickListener(new MyOnMarkerClickListener());
  }

  /**
   * Holds the array from the last addMapMarks call; it stays null until then, so selectMarker
   * cannot run earlier.
   */
  MarkBean[] markBeans ;
  public void addMapMarks(MarkBean[] list) {
    this.markBeans = list;
    // Clearing removes every overlay, including pins from addMapMark or POI detail results, before
    // the new set is drawn.
    mBaiduMap.clear();
    for (MarkBean bean : list) {
      // 默认图标
      View view = LayoutInflater.from(getContext()).inflate(R.layout.map_bitmap_descriptor, null, false);
      // view is the unselected look and view_1 the selected one; only view is rendered into the
      // initial icon.
      View view_1 = LayoutInflater.from(getContext()).inflate(R.layout.map_bitmap_descriptor_1, null, false);
      BitmapDescriptor bdB = BitmapDescriptorFactory.fromView(view);

      OverlayOptions optionB = new MarkerOptions()
          .position(bean.getLatLng())
          .title(bean.getTitle())
          .extraInfo(bean.getExtraInfo())
          .icon(bdB)
          .animateType(MarkerOptions.MarkerAnimateType.grow);
      bean.marker = (Marker) mBaiduMap.addOverlay(optionB);
      bean.view = view;
      bean.view_1 = view_1;
      // Must follow the assignments above: build looks up civ_1 inside view_1, and its image-load
      // callback calls reset, which uses marker.
      bean.build();

    }
  }

  @Override public void onResume(){
    super.onResume();
    if (initLocation){
      // The listener is registered and the service started on every resume, then removed and
      // stopped on pause, so fixes arrive only between the two.
      locationService.registerListener(mListener);
      //设置定位参数
      locationService.setLocationOption(locationService.getDefaultLocationClientOption());
      // 开始定位
      locationService.start();
    }
  }
  @Override public void onPause(){
    super.onPause();
    if (initLocation){
      locationService.unregisterListener(mListener);
      locationService.stop();
    }
  }

  @Override public void onGetPoiResult(PoiResult poiResult) {
    List<PoiInfo> list = poiResult.getAllPoi();
    // getAllPoi can be null when nothing matched; the loop is skipped but the callback below still
    // fires.
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        // Each detail search answers asynchronously in onGetPoiDetailResult.
        searchPoiDetail(list.get(i).uid);
      }
    }
    if (callback != null) {
      callback.baiduMapCallback();
    }
  }

  @Override public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    LatLng latLng = poiDetailResult.getLocation();
    // A detail without a location adds no marker, moves no camera and skips the callback.
    if (latLng == null) {
      return;
    }
    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);

    OverlayOptions option =
        new MarkerOptions().position(latLng).icon(bitmap).anchor(0.5f,
            1.0f);
    mBaiduMap.addOverlay(option);

    LatLng ll = new LatLng(latLng.latitude, latLng.longitude);
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(ll).zoom(18.0f);
    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    if (callback != null) {
      callback.baiduMapCallback();
    }
  }

  @Override public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    if (callback != null) {
      callback.baiduMapCallback();
    }
  }

  public interface BaiduMapCallback {
    void baiduMapCallback();
  }

  public void animateMapStatus(MapStatusUpdate mapStatusUpdate) {
    mBaiduMap.animateMapStatus(mapStatusUpdate);
  }

  /**
   * i must be a valid index into markBeans. With three beans and i = 1, beans 0 and 2 get false
   * and bean 1 gets true; only beans whose state changes rebuild their icon, then bean 1 is raised
   * above overlapping markers and the camera moves to it at zoom 18.
   */
  public void selectMarker(int i){
    for (int j = 0; j < markBeans.length; j++) {
      markBeans[j].selected(j == i);
    }
    markBeans[i].marker.setToTop();
    animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(markBeans[i].latLng, 18));
  }

  private BaiduMap.OnMarkerClickListener markerClickListener;
  private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

    @Override public boolean onMarkerClick(Marker marker) {
      // With no listener stored this returns false instead of handling the tap.
      return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }
  };
  public void setMarkerClickListener(BaiduMap.OnMarkerClickListener markerClickListener) {
    this.markerClickListener = markerClickListener;
  }

  private class MyOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {

    /**
     * Shows the marker's title in an InfoWindow inflated from R.layout.map_item, placed at the
     * marker position with a yOffset of -70; tapping the window hides it. Returning true marks the
     * tap as handled.
     */
    @Override public boolean onMarkerClick(Marker marker) {
      double latitude = marker.getPosition().latitude;
      double longitude = marker.getPosition().longitude;
      View v = LayoutInflater.from(context).inflate(R.layout.map_item, null);
      TextView tv = (TextView) v.findViewById(R.id.my_postion);
      LatLng pt = new LatLng(latitude + 0.0, longitude + 0.0);
      tv.setText(marker.getTitle());

      InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
        @Override
        public void onInfoWindowClick() {
          mBaiduMap.hideInfoWindow();
        }
      };
      int yOffset = -70;
      InfoWindow mInfoWindow = new InfoWindow(v, pt, yOffset);// 传入View构造的infowindow支持点击事件
      mBaiduMap.showInfoWindow(mInfoWindow);

      return true;
    }
  };

  private MyLocationData locData;
  private float mCurrentAccracy;
  private int mCurrentDirection = 0;
  private double mCurrentLat = 0.0;
  private double mCurrentLon = 0.0;

  boolean isFirstLoc = true; // 是否首次定位
  private BDLocationListener mListener = new BDLocationListener() {
    @Override
    public void onReceiveLocation(BDLocation location) {
      // Only GPS, network and offline fixes get through; null or any other fix type is dropped.
      if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
          && location.getLocType() != BDLocation.TypeNetWorkLocation
          && location.getLocType() != BDLocation.TypeOffLineLocation)) {
        return;
      }
      if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation){
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
      }

      if (location == null || mapView == null){
        return;
      }

      mCurrentLat = location.getLatitude();
      mCurrentLon = location.getLongitude();
      mCurrentAccracy = location.getRadius();
      // Direction stays at mCurrentDirection, which nothing in this class changes from 0.
      locData = new MyLocationData.Builder()
          .accuracy(location.getRadius())
              // 此处设置开发者获取到的方向信息，顺时针0-360
          .direction(mCurrentDirection)
          .latitude(location.getLatitude())
          .longitude(location.getLongitude()).build();
      mBaiduMap.setMyLocationData(locData);
      // Only the first accepted fix recentres the camera and notifies locationListener; later
      // fixes just move the location dot. isFirstLoc is never set back to true, so a later resume
      // does not recentre.
      if (isFirstLoc) {
        isFirstLoc = false;
        LatLng ll = new LatLng(location.getLatitude(),
                location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centres the map on the first fix and zooms in.
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        if (locationListener != null) {
          locationListener.onLocation(mCurrentLat, mCurrentLon);
        }
      }
    }
  };

  /**
   * Receives at most one call, for the first accepted fix.
   */
  private LocationListener locationListener;

  public void setLocationListener(LocationListener locationListener) {
    this.locationListener = locationListener;
  }

  public interface LocationListener {
    void onLocation(double latitude, double longitude);
  }

  /**
   * Describes one avatar marker: position, title, image URL and extras given by the caller, plus
   * the marker and two views attached by addMapMarks. isselect chooses which view is rendered into
   * the marker icon.
   */
  public static class MarkBean implements MapIconStorageUtils.OnFileDownloadListener {
    double latitude;
    double longitude;
    String title;
    String imgUrl;
    Bundle extraInfo;

    LatLng latLng;

    boolean isselect;
    Marker marker;
    View view;
    View view_1;

    CircleImageView civ_1;
    @Deprecated MapIconStorageUtils iconDownload;
    String path;

    public MarkBean(double latitude, double longitude, String title, String imgUrl) {
      this.latitude = latitude;
      this.longitude = longitude;
      this.title = title;
      this.imgUrl = imgUrl;
      // Built once here; getLatLng and selectMarker both use this value.
      latLng = new LatLng(latitude, longitude);
      iconDownload = new MapIconStorageUtils();
      iconDownload.setOnFileDownloadListener(this);
    }

    void build() {
      civ_1 = (CircleImageView) view_1.findViewById(R.id.civ_1);

      // 头像加载完成后刷新 marker 图标
      ImageLoader.getInstance().displayImage(imgUrl, civ_1, new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
          MarkBean.this.reset();
        }
      });
    }

    public void selected(boolean select) {
      // Doing nothing when the state is unchanged avoids recycling and rebuilding the icon for no
      // reason.
      if (select != isselect) {
        this.isselect = select;
        reset();
      }
    }

    private void reset() {
      // The current icon is released before a new descriptor replaces it. Rendering view_1 again
      // also picks up the avatar once ImageLoader has filled civ_1.
      marker.getIcon().recycle();
      if (this.isselect) {
        marker.setIcon(BitmapDescriptorFactory.fromView(view_1));
      } else {
        marker.setIcon(BitmapDescriptorFactory.fromView(view));
      }
    }

    public String getTitle() {
      return title;
    }

    public LatLng getLatLng() {
      return latLng;
    }

    public Bundle getExtraInfo() {
      return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
      this.extraInfo = extraInfo;
    }

    @Override
    public void onFileDownload(String url, File file) {
      // A null file leaves the icon as it is. If decoding fails, toPin gets a null bitmap and
      // returns the R.drawable.ann background unchanged.
      if (file != null) {
        Bitmap bmp = toPin(BitmapFactory.decodeFile(file.getAbsolutePath()),
                BitmapFactory.decodeResource(MyApplication.getInstance().getResources(), R.drawable.ann));
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
      }
    }
  }

  /**
   * 设置圆形的mark
   *
   * @param bitmap 原bitmap
   * @param bg 带边框的bg
   * @return 调整后的bitmap
   */
  public static Bitmap toPin(Bitmap bitmap, Bitmap bg) {
    // With no source image the background comes back as is and is not recycled.
    if (bitmap == null)
      return bg;
    int bgWidth = bg.getWidth();
    int bgHeight = bg.getHeight();
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();

    // True only for landscape images; square and portrait images take the other branch and are
    // cropped vertically instead.
    boolean isNotSquare = width > height;

    int smallW = isNotSquare ? height : width;

    // Centres a smallW square crop. For a 300x200 image, smallW = 200, xPadingLeft = 50 and
    // yPadingTop = 0.
    int xPadingLeft = isNotSquare ? (width - smallW) / 2 : 0;
    int yPadingTop = isNotSquare ? 0 : (height - smallW) / 2;

    // Scales the crop so its side is 82% of the background width: with a background 100 wide, 200
    // px scales by 0.41 to about 82 px.
    float percent = bgWidth * 0.82f / smallW;
    Matrix matrix = new Matrix();
    matrix.postScale(percent, percent);

    // 裁剪为正方正
    Bitmap square =
        Bitmap.createBitmap(bitmap, xPadingLeft, yPadingTop, smallW, smallW, matrix, true);
    // 创建与背景相同大小的空图像
    Bitmap output = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
    // 创建画笔
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    // 背景透明
    canvas.drawARGB(0, 0, 0, 0);
    // 画原点边框
    paint.setColor(0xff424242);
    // 圆形图片宽高

    int width2 = square.getWidth();
    // Centres the circle horizontally: (100 - 82) / 2 = 9, so it spans 9 to 91.
    float left = (bgWidth - width2) / 2f;

    // The top margin reuses the horizontal margin, so the circle sits the same distance from the
    // top edge.
    float top = left;
    Rect src = new Rect(0, 0, width2, width2);
    RectF dst = new RectF(left, top, width2 + left, width2 + top);
    // The opaque oval is a mask; its colour never shows, because SRC_IN next keeps square pixels
    // only where the oval was drawn.
    canvas.drawOval(dst, paint);
    // 取两层绘制交集，显示上层
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(square, src, dst, paint);
    // 背景画在圆形图片下面
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
    // DST_OVER draws the background behind the round image instead of over it.
    canvas.drawBitmap(bg, 0, 0, paint);

    // All three input bitmaps are recycled here, so callers must not use bitmap or bg after this
    // call.
    bitmap.recycle();
    square.recycle();
    bg.recycle();

    return output;
  }

}
