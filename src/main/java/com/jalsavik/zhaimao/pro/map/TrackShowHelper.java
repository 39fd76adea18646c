/*
 * Animates a marker along the waypoints of a Baidu route line. setup gathers every step's
 * waypoints, places a two-icon marker on the first point and calls moveLooper. moveLooper starts a
 * background thread that walks each segment in small steps of about DISTANCE degrees, pausing
 * TIME_INTERVAL ms per step. Each step posts rotation, position, optional camera updates and
 * listener calls to the main thread through mHandler. The listener gets TRACK_START on setup,
 * TRACK_NOW for each step and TRACK_END when a thread finishes without being replaced.
 * setFollowStatus switches between rotating the marker and handing camera updates to
 * controlHelper.
 */
package com.jalsavik.zhaimao.pro.map;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.jalsavik.zhaimao.R;

import java.util.ArrayList;
import java.util.List;

public class TrackShowHelper {

    private static final int TIME_INTERVAL = 80;//动画间隔
    private static final double DISTANCE = 0.00004;// 每次移动的距离
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private OnTrackStatusListener onTrackStatusListener;
    private MapControlHelper controlHelper;
    /**
     * Index of the segment the worker thread is walking; setFollowStatus reads it on the main
     * thread to restore the marker's angle.
     */
    private int currentLatlngIndex;
    private MapFollowStatus followStatus = MapFollowStatus.normal;

    private static final LatLng[] latlngs = {
            new LatLng(39.112755, 117.198093),
            new LatLng(39.112765, 117.198593),
            new LatLng(39.112585, 117.194493),
            new LatLng(39.112655, 117.197393),
            new LatLng(39.112955, 117.199193),
    };
    /**
     * Replaced with a new list by each setup call; a running thread keeps its own reference to the
     * list it started with.
     */
    protected List<LatLng> latLngs;// 存放经纬度坐标点

    public enum TrackStatusType {
        TRACK_START, TRACK_NOW, TRACK_END;
    }

    public interface OnTrackStatusListener {
        void trackStatus(TrackStatusType statusType, LatLng nowLatlng);
    }

    /**
     * In window_follow the camera follows the marker and the marker stays unrotated; in normal the
     * marker itself is rotated to the heading.
     */
    public enum MapFollowStatus {
        window_follow, normal;
    }

    private Marker mMoveMarker;// 经过移动后的marker

    /**
     * Bound to the main looper so the worker thread can hand marker and camera changes to the UI
     * thread.
     */
    private Handler mHandler;

    /**
     * Identity token for the current animation: each worker compares it with itself before every
     * step and returns as soon as another thread has replaced it.
     */
    private volatile Thread mMoveThread;

    public TrackShowHelper(MapView mapView) {
        mMapView = mapView;
        if (mapView != null) {
            mBaiduMap = mapView.getMap();
        }
        mHandler = new Handler(Looper.getMainLooper());
        latLngs = new ArrayList<LatLng>();
    }


    /**
     * 开启循环行走
     */
    public void setup(RouteLine route) {
        // A null route does nothing at all, not even TRACK_START.
        if (route == null) {
            return;
        }
        if (onTrackStatusListener != null) {
            onTrackStatusListener.trackStatus(TrackStatusType.TRACK_START, null);
        }

        // Removes the previous run's marker so only one moving marker is on the map.
        if (mMoveMarker != null) {
            mMoveMarker.remove();
        }
        latLngs = new ArrayList<LatLng>();

        if (route.getAllStep() != null && route.getAllStep().size() > 0) {
            for (Object step : route.getAllStep()) {
                if (step instanceof RouteStep) {
                    latLngs.addAll(((RouteStep) step).getWayPoints());
                }
            }
        }

        ArrayList<BitmapDescriptor> bds = new ArrayList<BitmapDescriptor>();
        bds.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_marka));
        bds.add(BitmapDescriptorFactory.fromResource(R.drawable.icon_markb));

        // Requires at least one waypoint, since get(0) throws on an empty list. The two icons with
        // period 15 make the marker alternate between them.
        MarkerOptions markerOptions = new MarkerOptions().anchor(0.5f, 0.5f).icons(bds).period(15).animateType(MarkerOptions.MarkerAnimateType.grow).position(latLngs.get(0));

        if (followStatus == MapFollowStatus.normal) {
            // getAngle(0) needs a second waypoint and throws otherwise.
            markerOptions.rotate((float) getAngle(0));
        }

        mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);

        moveLooper();
    }

    // 根据点获取图标转的角度
    private double getAngle(int startIndex) {
        // Valid only when a following point exists, that is when startIndex + 1 < size.
        if ((startIndex + 1) >= latLngs.size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = latLngs.get(startIndex);
        LatLng endPoint = latLngs.get(startIndex + 1);
        return getAngle(startPoint, endPoint);
    }

    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        // Returns a rotation in degrees from the latitude/longitude slope. Equal longitudes give 0
        // going north and 180 going south. Otherwise it adds 180 when the latitude change and the
        // slope differ in sign. Northeast from (0,0) to (1,1) gives slope 1 and 45 − 90 = −45.
        // Southwest to (−1,−1) gives 45 + 180 − 90 = 135.
        double slope = getSlope(fromPoint, toPoint);
        double angle;
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                angle = 0;
            } else {
                angle = 180;
            }
            return angle;
        }
        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        angle = Math.atan(slope) / Math.PI * 180 + deltAngle - 90;
        return angle;
    }

    /**
     * 循环进行移动逻辑
     */
    public void moveLooper() {
        // Each call starts a new thread, and an older thread stops once a newer one replaces it.
        // currentLatlngIndex is written here and read by setFollowStatus.
        Thread thread = new Thread() {
            @Override
            public void run() {

                // Snapshots the list and marker so a later setup that replaces these fields cannot
                // change what this thread is animating.
                List<LatLng> points = latLngs;
                final Marker marker = mMoveMarker;
                for (int i = 0; i < points.size() - 1; i++) {
                    if (mMoveThread != this) {
                        return;
                    }

                    LatLng startPoint = points.get(i);
                    LatLng endPoint = points.get(i + 1);

                    currentLatlngIndex = i;

                    final float angle = (float) getAngle(startPoint, endPoint);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mMapView != null && followStatus == MapFollowStatus.normal) {
                                marker.setRotate(angle);
                            }
                        }
                    });

                    double slope = getSlope(startPoint, endPoint);
                    // 是不是正向的标示
                    boolean isReverse = (startPoint.latitude > endPoint.latitude);

                    double intercept = getInterception(slope, startPoint);
                    // The sign is flipped so that subtracting each step moves toward the end
                    // point: latitude decreases when heading south and increases when heading
                    // north; longitude is handled the same way.
                    double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                    boolean isYReverse = (startPoint.longitude > endPoint.longitude);
                    double yMoveDistance = isYReverse ? getYMoveDistance(slope) : -1 * getYMoveDistance(slope);

                    double tempStartLatitude = startPoint.latitude;
                    double tempStartLongitude = startPoint.longitude;
                    // Continues while j is still on the start side of the end latitude. For a
                    // horizontal segment the latitude step is 0, so j never moves and only the
                    // longitude check at 563 ends the loop.
                    for (double j = tempStartLatitude;
                         j > endPoint.latitude == isReverse;
                         j = j - xMoveDistance) {
                        if (mMoveThread != this) {
                            return;
                        }
                        LatLng finalLatLng = null;
                        // Vertical segments move only latitude, horizontal ones only longitude,
                        // and sloped ones derive longitude from the line latitude = slope ×
                        // longitude + intercept.
                        if (slope == Double.MAX_VALUE) {
                            finalLatLng = new LatLng(j, tempStartLongitude);
                        } else if (Math.abs(slope) == 0) {
                            tempStartLongitude = tempStartLongitude - yMoveDistance;
                            if (tempStartLongitude > endPoint.longitude != isYReverse) {
                                break;
                            }
                            finalLatLng = new LatLng(
                                    startPoint.latitude,
                                    tempStartLongitude
                            );
                        } else {
                            tempStartLongitude = tempStartLongitude - yMoveDistance;
                            finalLatLng = new LatLng(j,
                                    (j - intercept) / slope);
                        }

                        System.out.println(finalLatLng.toString());
                        Log.i("aaa", "run: " + finalLatLng.toString());
                        final LatLng finalLatLng2 = finalLatLng;
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (mMapView != null) {
                                    marker.setPosition(finalLatLng2);
                                    // Reads followStatus at run time on the main thread, so a mode
                                    // switch takes effect on the next step. controlHelper must be
                                    // set before window_follow is used.
                                    if (followStatus == MapFollowStatus.window_follow) {
                                        controlHelper.updateMapState(finalLatLng2, -angle, 19, -45);
                                    }
                                    if (onTrackStatusListener != null) {
                                        onTrackStatusListener.trackStatus(TrackStatusType.TRACK_NOW, finalLatLng2);
                                    }
                                }
                            }
                        });

                        try {
                            // About 80 ms per step of 0.00004 degrees paces the marker at roughly
                            // 0.0005 degrees per second. An interruption only prints the trace and
                            // the walk continues.
                            Thread.sleep(TIME_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A thread that was replaced by a newer one ends silently, so only the active
                // animation reports TRACK_END.
                if (onTrackStatusListener != null && mMoveThread == this) {
                    onTrackStatusListener.trackStatus(TrackStatusType.TRACK_END, null);
                }

            }
        };
        mMoveThread = thread;
        thread.start();
    }

    // 一次位移的 纵坐标位移距离
    private double getYMoveDistance(double slope) {
        if (slope == 0) {
            return DISTANCE;
        }
        double d = DISTANCE / Math.sqrt(1 + slope * slope);
        return d;
    }

    // 一次位移的 横坐标位移距离
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        return DISTANCE * Math.abs(slope) / Math.sqrt(1 + slope * slope);
    }

    // 求解直线的截距
    private double getInterception(double slope, LatLng point) {

        // The intercept in latitude = slope × longitude + intercept, with latitude as the
        // dependent value.
        double interception = point.latitude - slope * point.longitude;
        return interception;
    }

    // 求解直线的斜率
    private double getSlope(LatLng fromPoint, LatLng toPoint) {
        // Equal longitudes return Double.MAX_VALUE as a vertical-line marker; the angle and step
        // methods test for this exact value.
        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    public void setOnTrackStatusListener(OnTrackStatusListener onTrackStatusListener) {
        this.onTrackStatusListener = onTrackStatusListener;
    }

    public void setControlHelper(MapControlHelper controlHelper) {
        this.controlHelper = controlHelper;
    }

    public void setFollowStatus(MapFollowStatus followStatus) {
        // Switching to window_follow zeroes the marker rotation. Switching back restores the
        // current segment's angle, which needs at least two waypoints.
        this.followStatus = followStatus;
        if (mMoveMarker != null) {
            if (followStatus == MapFollowStatus.window_follow) {
                mMoveMarker.setRotate(0);
            } else {
                mMoveMarker.setRotate((float) getAngle(currentLatlngIndex));
            }
        }
    }
}
