/*
 * Drives a MapView from POI searches and ties the view's pause, resume and destroy to a lifecycle.
 * A list result starts one detail search per POI. Each detail reply then adds a marker at its
 * location and animates the map there at zoom 18. The callback, when set, gets onFinished once
 * after the list result and again after each detail or indoor result.
 */
package com.jalsavik.zhaimao.location

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchOption
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.zm.android.location.R

class BoundMapViewManager(private val mapView: MapView)
    : OnGetPoiSearchResultListener, LifecycleObserver{

    /**
     * Registering this object at construction routes every search reply to the methods below. The
     * search is destroyed in onDestroy.
     */
    private var poiSearch = PoiSearch.newInstance().also { it.setOnGetPoiSearchResultListener(this) }
    private var callback: PoiSearchCallback? = null
    // The map of the view handed in, which the detail results mark.
    private val baiduMap : BaiduMap = mapView.map

    /**
     * This overload of the detail reply does nothing and does not call onFinished.
     */
    override fun onGetPoiDetailResult(result: PoiDetailResult?) {

    }

    override fun onGetPoiResult(result: PoiResult?) {
        result?.let {
            val poiInfos: List<PoiInfo> = it.allPoi
            val size = poiInfos.size
            // One request goes out per POI, in list order. Each reply arrives separately through
            // the PoiDetailSearchResult overload.
            for (i in 0 until size){
                searchPoiDetail(poiInfos[i].uid)
            }
        }

        // This runs after the detail requests are sent but before their replies, and also when
        // result is null.
        callback?.onFinished()
    }

    override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
        callback?.onFinished()
    }

    override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
        result?.let {
            val poiDetailInfoList = it.poiDetailInfoList
            // Only the first detail entry is used. An empty list adds no marker and leaves the
            // camera in place.
            if (poiDetailInfoList.size > 0){
                val detailInfo = poiDetailInfoList[0]
                val location = detailInfo.location

                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka)
                val markerOptions = MarkerOptions().position(location)
                        .icon(bitmapDescriptor)
                        .anchor(0.5f, 1.0f)
                baiduMap.addOverlay(markerOptions)

                // The camera follows each reply as it arrives, so with several POIs the map ends
                // on whichever reply came last.
                val target = LatLng(location.latitude, location.longitude)
                val builder = MapStatus.Builder()
                builder.target(target).zoom(18.0f)
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }

        }

        callback?.onFinished()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        mapView.onPause()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(){
        mapView.onResume()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        // Once the search is destroyed, searchPoiDetail should not be called again.
        poiSearch.destroy()
        mapView.onDestroy()
    }


    /**
     * The detail comes back later through the listener methods above, not as a return value.
     */
    fun searchPoiDetail(uid: String?) {
        poiSearch.searchPoiDetail(PoiDetailSearchOption().poiUid(uid))
    }


    interface PoiSearchCallback{
        fun onFinished()
    }

}
