/*
 * Animates a line through an ordered list of house items. start copies the list, sizes the static
 * step from the total path length and runs animate on a background executor once any earlier run
 * has reset state to NONE. animate walks each segment in latitude steps, posting one short
 * polyline per step to the main thread with 80 ms pauses, while marking the current item selected
 * and asking the provider for its info window. stop sets a volatile flag that both animate and the
 * posted draws check.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.jalsavik.zhaimao.find.core.UpdateExecutor;
import com.jalsavik.zhaimao.find.pro.map.marker.HouseInfoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹绘制动画器
 */

public class TrackAnimator {

    /**
     * 动画器当前状态
     */
    enum AnimationState {
        /** 未开始 **/
        NONE,
        /** 进行中 **/
        DOING,
        /** 准备就绪 **/
        PREPARE,
    }

    public enum WindowMode {
        window_follow,
        normal          // 普通
    }


    /**
     * Supplies the window for each item the track reaches; it is invoked on the main thread.
     */
    public interface InfoWindowProvider {
        InfoWindow createInfoWindow(LatLng latLng, Bundle extraInfo);
    }


    private TrackListener trackListener;
    /**
     * 轨迹信息窗体生成器
     */
    private InfoWindowProvider infoProvider;
    /**
     * 控制轨迹运动的速度
     */
    private static double offsetStep = 0.00004;

    /**
     * Items in track order; start replaces it with a copy of the caller's list.
     */
    protected List<HouseInfoFragment> points;

    private Handler handler;
    private MapView mapView;
    private TextureMapView textureMapView;
    private BaiduMap baiduMap;
    private WindowMode windowMode;
    /**
     * 动画状态
     */
    private volatile AnimationState state;
    /**
     * 动画是否已经停止
     */
    private volatile boolean stopped;

    public void setOverlayManager(MapStatusDispatcher overlayManager) {
    }

    public TrackAnimator(TextureMapView textureMapView) {
        this.windowMode = WindowMode.normal;
        this.state = AnimationState.NONE;
        this.textureMapView = textureMapView;
        if (textureMapView != null) {
            baiduMap = textureMapView.getMap();
        }
        handler = new Handler(Looper.getMainLooper());
        this.points = new ArrayList<>();
    }

    /**
     * 绘制线段
     * @param latLngList 点集
     */
    private void drawPolyline(final List<LatLng> latLngList) {
        // stopped is read again when the post runs, so draws queued before stop are dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapView == null && textureMapView == null) {
                    return;
                }
                if (stopped) {
                    return;
                }

                baiduMap.addOverlay(new PolylineOptions()
                        .points(latLngList)
                        .width(10)
                        .color(Color.parseColor("#cc3c9792"))
                        .zIndex(0));
            }
        });
    }

    /**
     * 获得角度值
     */
    private double computeAngle(LatLng start, LatLng end) {
        // Heading in degrees: a vertical segment gives 0 going north and 180 going south;
        // otherwise atan of the slope, plus 180 when the latitude change and slope differ in sign,
        // minus 90. Slope 1 heading north-east gives 45 − 90 = −45.
        double slope = computeSlope(start, end);
        if (slope == Double.MAX_VALUE) {
            if (end.latitude > start.latitude) {
                return 0;
            }
            return 180;
        }
        float deltAngle = 0;
        if ((end.latitude - start.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radians = Math.atan(slope);
        return 180 * (radians / Math.PI) + deltAngle - 90;
    }

    /**
     * 获得纵轴上截距
     */
    private double computeIntercept(double slope, LatLng position) {
        // Intercept b of lat = slope × lng + b through the point, with longitude as x and latitude
        // as y.
        return position.latitude - slope * position.longitude;
    }

    /**
     * 获得斜率
     */
    private double computeSlope(LatLng start, LatLng next) {
        // Equal longitudes mean a vertical line, signalled by Double.MAX_VALUE, which the other
        // helpers check for.
        if (next.longitude == start.longitude) {
            return Double.MAX_VALUE;
        }
        return (next.latitude - start.latitude) / (next.longitude - start.longitude);
    }

    /**
     * 获得偏移量
     */
    private double computeStep(double slope) {
        if (slope == Double.MAX_VALUE) {
            return offsetStep;
        }
        // Latitude change per step so that each step along the line is offsetStep long: slope 1
        // gives about 0.707 × offsetStep, and a horizontal segment gives 0.
        return Math.abs(offsetStep * slope / Math.sqrt(1 + slope * slope));
    }

    private void showInfoWindow(final LatLng position, final Bundle extraInfo) {
        if (infoProvider != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    InfoWindow window = infoProvider.createInfoWindow(position, extraInfo);
                    if (window != null) {
                        baiduMap.showInfoWindow(window);
                    }
                }
            });
        }
    }


    /**
     * 运动的动画执行
     */
    public void animate() {
        // Blocks with 80 ms sleeps per step; start runs it on the executor.
        state = AnimationState.DOING;
        stopped = false;
        List<HouseInfoFragment> points = this.points;
        for (int i = 0; i < points.size() - 1; i++) {
            HouseInfoFragment houses = points.get(i);
            LatLng startPoint = points.get(i).latLng;
            final LatLng endPoint = points.get(i + 1).latLng;
            LatLng position = startPoint;
            for (int j = 0; j < points.size(); j++) {
                points.get(j).setSelected(j == i);
            }
            showInfoWindow(startPoint, houses.extras);
            double angleIcon = computeAngle(startPoint, endPoint);
            double slope = computeSlope(startPoint, endPoint);
            boolean down = startPoint.latitude > endPoint.latitude;
            double intercept = computeIntercept(slope, startPoint);
            // y is decreased by offset, so offset is positive heading south and negative heading
            // north; the loop runs while y is still on the start side of the end latitude.
            double offset = down ? computeStep(slope) : -1 * computeStep(slope);
            double x = startPoint.longitude;
            double y = startPoint.latitude;
            // A horizontal segment has zero offset and would never advance by latitude, so it is
            // drawn in one piece.
            if (offset == 0) {
                if (stopped) {
                    return;
                }
                List<LatLng> flatList = new ArrayList<LatLng>();
                flatList.add(startPoint);
                flatList.add(endPoint);
                drawPolyline(flatList);
            }
            while (offset != 0 && y > endPoint.latitude == down) {
                LatLng nextPosition;
                if (slope == Double.MAX_VALUE) {
                    nextPosition = new LatLng(y, position.longitude);
                } else {
                    x = (y - intercept) / slope;
                    nextPosition = new LatLng(y, x);
                }
                // 绘制上一个点到当前点的线段
                List<LatLng> tempList = new ArrayList<LatLng>();
                tempList.add(startPoint);
                tempList.add(nextPosition);
                if (stopped) {
                    return;
                }
                drawPolyline(tempList);
                // An interrupt only cuts the pause short; drawing carries on.
                try {
                    Thread.sleep(80);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                y = y - offset;
                if (y > endPoint.latitude != down) {
                    // 越过终点时补上到终点的一段
                    tempList.add(nextPosition);
                    tempList.add(endPoint);
                    drawPolyline(tempList);
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The next piece starts where this one ended, building the segment as a chain of
                // short lines.
                startPoint = nextPosition;
            }

            if (i == points.size() - 2) {
                for (int j = 0; j < points.size(); j++) {
                    points.get(j).setSelected(j == points.size() - 1);
                }
                showInfoWindow(points.get(i + 1).latLng, points.get(i + 1).extras);
            }
        }
        // Lists with fewer than two items skip the loop and only report the end.
        if (trackListener != null) {
            trackListener.onTrackEvent(TrackEvent.TRACK_END, null);
        }
    }

    public void setInfoProvider(InfoWindowProvider infoProvider) {
        this.infoProvider = infoProvider;
    }





    /**
     * 轨迹动画开始
     */
    public void start(List<HouseInfoFragment> houses) {
        if (houses == null) {
            return;
        }
        this.points = new ArrayList<>(houses);

        // Total length in degrees, treating coordinates as planar, split into 35 steps: segments
        // of 0.01 and 0.025 give 0.035 and an offsetStep of 0.001, shared by all instances since
        // it is static.
        double maxLen = 0;
        for (int i = 0; i < points.size() - 1; i++) { // 计算总长度
            LatLng startPoint = points.get(i).latLng;
            LatLng endPoint = points.get(i + 1).latLng;
            double x = Math.abs(startPoint.latitude - endPoint.latitude);
            double y = Math.abs(startPoint.longitude - endPoint.longitude);
            maxLen += Math.sqrt(x * x + y * y);
        }
        // 步距
        offsetStep = maxLen / 35;
        // Setting stopped first makes a running animate return at its next check; the task then
        // polls every 300 ms until that run has reset state to NONE.
        stopped = true;
        UpdateExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 等待状态准备完毕
                while (state != AnimationState.NONE) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                animate();
                // Resetting state here releases the next waiting start task.
                state = AnimationState.NONE;
                stopped = false;
            }
        });
    }

    /**
     * 停止动画效果
     */
    public void stop() {
        // state stays DOING until animate returns and its task resets it.
        stopped = true;
    }

    public interface TrackListener {
        void onTrackEvent(TrackEvent trackEvent, LatLng point);
    }

    public  enum TrackEvent {
        TRACK_START, TRACK_NOW, TRACK_END;
    }
}
