/*
 * Base for map screens that run POI and suggestion searches. It holds either a MapView or a
 * TextureMapView plus the map taken from it. Subclasses call initSearch to create the search
 * objects with this class as their result listener. The result callbacks are empty here, so
 * subclasses override only the ones they need. pause, resume and destroy forward to whichever view
 * was given, and destroy also frees the search objects.
 */
package com.jalsavik.zhaimao.find.core.location;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;

public abstract class MapSearchBase implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    protected PoiSearch poiSearch = null;
    protected SuggestionSearch suggestionSearch = null;
    protected Context context;
    protected MapView mapView;
    protected TextureMapView textureMapView;
    protected BaiduMap baiduMap;

    /**
     * Only mapView is set here and textureMapView stays null; the other constructor does the
     * reverse, and the lifecycle methods skip whichever one is null.
     */
    protected MapSearchBase(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
        this.baiduMap = mapView.getMap();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Must run before any search is issued. Until then poiSearch and suggestionSearch are null,
     * and destroy skips them.
     */
    protected void initSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(this);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    @Deprecated
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {

    }

    /**
     * The null checks let destroy run even if initSearch was never called or no view of one kind
     * was given.
     */
    public void destroy() {
        if (poiSearch != null)
            poiSearch.destroy();
        if (suggestionSearch != null)
            suggestionSearch.destroy();
        if (mapView != null)
            mapView.onDestroy();
        if (textureMapView != null)
            textureMapView.onDestroy();
    }

    public void pause() {
        if (mapView != null)
            mapView.onPause();
        if (textureMapView != null)
            textureMapView.onPause();
    }

    public void resume() {
        if (mapView != null)
            mapView.onResume();
        if (textureMapView != null)
            textureMapView.onResume();
    }

    public MapSearchBase(Context context, TextureMapView textureMapView) {
        this.context = context;
        this.textureMapView = textureMapView;
        this.baiduMap = textureMapView.getMap();
    }

}
