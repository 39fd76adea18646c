/*
 * Plans walking routes on a Baidu map and draws the chosen one. The constructor registers this
 * object as the result listener of its own RoutePlanSearch. onGetWalkingRouteResult then shows an
 * alert for an ambiguous address, draws a single route at once, or opens a RouteLineDialog listing
 * several routes and draws whichever one the user taps. The dialogShowing flag is set when the
 * dialog opens and cleared on dismiss or item tap, and it keeps a later multi-route result from
 * opening a second dialog. Results for other route types are ignored.
 */
package com.jalsavik.zhaimao.find.pro.map;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.map.adapter.RouteLineAdapter;
import com.jalsavik.zhaimao.find.pro.map.overlay.OverlayBase;
import com.jalsavik.zhaimao.find.pro.map.overlay.RouteOverlay;

import java.util.List;

public class RoutePlanController implements OnGetRoutePlanResultListener {

    private Context context;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    private OverlayBase overlay;
    private RoutePlanSearch routePlanSearch = null;
    private RouteLine selectedRoute;
    private WalkingRouteResult walkingResult = null;
    /**
     * With showIcons false, its initial value, getStartIcon and getEndIcon both return null.
     */
    private boolean showIcons = false;
    private boolean dialogShowing = false;

    public RoutePlanController(Context context, TextureMapView mapView) {
        this.context = context;
        this.mapView = mapView;
        baiduMap = mapView.getMap();
        // Each controller owns its own search instance and receives only that instance's results.
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    public RoutePlanController(Context context,MapView mapView) {
        this.context = context;
        baiduMap = mapView.getMap();
        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult != null &&
                walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
        }
        walkingRouteResult.getSuggestAddrInfo();
        // An ambiguous address ends in a single alert that the OK button dismisses, and nothing is
        // drawn.
        if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("检索地址有歧义，请重新设置。\n可通过getSuggestAddrInfo()接口获得建议查询信息");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR){
            // With more than one route the user picks one in a dialog; with exactly one it is
            // drawn at once; with none the result is only logged.
            if (walkingRouteResult.getRouteLines().size() > 1){
                // Kept in a field as the latest result. The item click reads the routes the
                // dialog was built from.
                walkingResult = walkingRouteResult;
                // While a dialog is open, a newer result only replaces walkingResult and no second
                // dialog appears.
                if (!dialogShowing){
                    // Final local so that the anonymous click listener below can capture it.
                    final List<WalkingRouteLine> shownLines = walkingRouteResult.getRouteLines();
                    RouteLineDialog dialog = new RouteLineDialog(context,
                            shownLines, RouteLineAdapter.RouteType.WALKING_ROUTE);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogShowing = false;
                        }
                    });
                    dialog.setItemClickListener(new RouteItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position comes straight from the list view, so it indexes
                            // shownLines: tapping the second row draws shownLines.get(1).
                            selectedRoute = shownLines.get(position);
                            WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                            // The overlay becomes the marker click listener before its route is
                            // added to the map.
                            baiduMap.setOnMarkerClickListener(overlay);
                            RoutePlanController.this.overlay = overlay;

                            overlay.setData(shownLines.get(position));
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }
                    });
                    dialog.show();
                    // Set after show; the dismiss listener and the item click both clear it again.
                    dialogShowing = true;
                }
            } else if (walkingRouteResult.getRouteLines().size() == 1){
                RouteLine<WalkingRouteLine.WalkingStep> line = walkingRouteResult.getRouteLines().get(0);
                // Unlike the dialog path, this overlay lives only in a local, and neither overlay
                // nor selectedRoute is changed.
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
                baiduMap.setOnMarkerClickListener(overlay);

                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            } else {
                Log.d("route result", "结果数<0");
                return;
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    private class WalkingRouteOverlay extends RouteOverlay {

        public WalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            if (showIcons) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_addr);
            } else {
                return null;
            }
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            if (showIcons) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.loc_addr);
            } else {
                return null;
            }
        }
    }

    interface RouteItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A dialog without a title that lists route lines through RouteLineAdapter; as an inner class
     * it can clear the outer dialogShowing flag.
     */
    class RouteLineDialog extends Dialog {

        private ListView listView;
        private RouteLineAdapter adapter;
        private List<? extends RouteLine> routeLines;

        RouteItemClickListener itemClickListener;

        public RouteLineDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        public RouteLineDialog(Context context,
                               List<? extends RouteLine> routeLines,
                               RouteLineAdapter.RouteType routeType) {
            // A theme id of 0 makes Dialog use the context's default dialog theme.
            this(context, 0);
            this.routeLines = routeLines;
            adapter = new RouteLineAdapter(context, this.routeLines, routeType);
            // requestWindowFeature has to be called before any content is set, and here that
            // happens later in onCreate.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        public void setItemClickListener(RouteItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.layout_route_line_list_dialog);
            listView = this.findViewById(R.id.dialog_route_guide_list_view);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // itemClickListener must be set before the user taps a row; it runs before
                    // dismiss, so the route is drawn first and the dismiss listener then clears
                    // dialogShowing too.
                    itemClickListener.onItemClick(position);
                    RouteLineDialog.this.dismiss();
                    dialogShowing = false;
                }
            });
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            super.setOnDismissListener(listener);
        }
    }
}
