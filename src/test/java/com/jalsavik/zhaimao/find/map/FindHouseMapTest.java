/*
 * Walks the find-house map screen. It opens at a set location, searches with a query typed through
 * the voice panel, checks a marker's card, switches the view with tv_open_type_map, and follows
 * the phone button's dialog to a dial intent. It reuses MapSearchTest's static helpers to set the
 * location and to read and tap markers through the map's private fields. The location is passed as
 * two system properties, which noLocation clears after each test so later tests start without one.
 */
package com.jalsavik.zhaimao.find.map;

import static com.jalsavik.zhaimao.find.map.MapSearchTest.markers;
import static com.jalsavik.zhaimao.find.map.MapSearchTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.map.ZMFindHouseActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The find-house map: communities around the location, a spoken (here typed) query, the community card. */
public class FindHouseMapTest extends AppTestBase {

    @After
    public void noLocation() {
        System.clearProperty("standin.location.lat");
        System.clearProperty("standin.location.lng");
    }

    @Test
    public void findsAroundMeThenByVoiceQueryAndShowsTheCard() throws Exception {
        MapSearchTest.locate(39.983, 116.316); // 中关村
        // Only the microphone permission is granted here, because the voice bar is held below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity a = Robolectric.buildActivity(ZMFindHouseActivity.class).setup().get();
        BaiduMap map = ((TextureMapView) a.findViewById(R.id.mapView)).getMap();
        assertTrue(waitFor(() -> server.lastCall("/api/m/community/list/map/v2") != null));
        settle();
        // The single marker here has the title "1", and its longitude must equal the location set
        // above.
        assertEquals(List.of("1"), titles(map));
        assertEquals(116.316, markers(map).get(0).getPosition().longitude, 1e-9);

        // hold the voice bar: the input panel opens; the speech stand-in hears nothing, so the query is typed
        View bar = a.findViewById(R.id.swipeBarWave);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rootVoiceLayout).getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        ((TextView) a.findViewById(R.id.test_input)).setText("望京");
        a.findViewById(R.id.confirm_btn).performClick();
        settle();
        // The typed query must reach the map list call as keyword, and the first marker must then
        // sit at latitude 39.996.
        assertEquals("望京", server.lastCall("/api/m/community/list/map/v2").param("keyword"));
        assertEquals(39.996, markers(map).get(0).getPosition().latitude, 1e-9);
        // the marker's card: the community's name and its feature tags
        MapSearchTest.tap(map, markers(map).get(0));
        assertTrue(visibleTexts(a).toString(), visibleTexts(a).containsAll(List.of("望京花园", "近地铁,精装")));

        a.findViewById(R.id.tv_open_type_map).performClick();
        settle();
        assertTrue(visibleTexts(a).contains("望京花园"));
        a.findViewById(R.id.btn_phone).performClick();
        // The latest dialog's decor view holds both the confirmation text and its confirm button.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否拨打电话:010-60000101", ((TextView) dialog.findViewById(R.id.text_view)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so this path needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-60000101", dial.getData().toString());
    }
}
