/*
 * Checks the map search of communities: which ones get markers around a located point, the card
 * pager tied to those markers, the route and call actions, and the keyword search with its
 * history. The location travels through two system properties that locate sets and the @After
 * method clears, so each test starts with none. The @Before method makes Beijing the current city.
 * Markers and the marker click listener are reached by reflection on BaiduMap's private fields, so
 * markers, titles and tap work without touch input.
 */
package com.jalsavik.zhaimao.find.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.calculator.LoanCalculatorTest;
import com.jalsavik.zhaimao.find.pro.map.CommunitySearchActivity;
import com.jalsavik.zhaimao.find.pro.map.MapSearchCommunityActivity;
import com.jalsavik.zhaimao.find.ui.MapActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The map search of communities around the location the Baidu stand-in reports (set here). */
public class MapSearchTest extends AppTestBase {

    @Before
    public void beijing() {
        // The city's fourth argument, 110000, shows up as region=110000 in the route address
        // checked later.
        MyApplication.getInstance().getDataImp().setCity(new City(1, "北京", "beijing", 110000, 1, 1));
    }

    @After
    public void noLocation() {
        // Clearing both properties keeps one test's location out of the next.
        System.clearProperty("standin.location.lat");
        System.clearProperty("standin.location.lng");
    }

    static void locate(double lat, double lng) {
        // Static and package-private, so other tests in this package can place the device too.
        System.setProperty("standin.location.lat", String.valueOf(lat));
        System.setProperty("standin.location.lng", String.valueOf(lng));
    }

    private Activity openAt(double lat, double lng) {
        // The location is set before the screen is built so its first location fix already has it.
        // settle then lets the first query and its markers finish.
        locate(lat, lng);
        Activity a = Robolectric.buildActivity(MapSearchCommunityActivity.class).setup().get();
        settle();
        return a;
    }

    /** The map's markers, through the stand-in's overlay list (it has no touch input to find them). */
    static List<Marker> markers(Activity a) throws Exception {
        return markers(map(a));
    }

    static List<Marker> markers(BaiduMap map) throws Exception {
        // overlays holds what was added to the map. Only the Marker entries are kept, in the
        // list's order.
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        List<Marker> out = new ArrayList<>();
        for (Object o : (List<?>) f.get(map)) {
            if (o instanceof Marker) {
                out.add((Marker) o);
            }
        }
        return out;
    }

    static List<String> titles(Activity a) throws Exception {
        return titles(map(a));
    }

    static List<String> titles(BaiduMap map) throws Exception {
        List<String> out = new ArrayList<>();
        for (Marker m : markers(map)) {
            out.add(m.getTitle());
        }
        return out;
    }

    static BaiduMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.map_view)).getMap();
    }

    /** Taps the marker: the stand-in has no touch handling, so the map's click listener is called as the SDK would. */
    static void tap(Activity a, Marker marker) throws Exception {
        tap(map(a), marker);
    }

    static void tap(BaiduMap map, Marker marker) throws Exception {
        // The listener is read from the markerClickListener field and called directly, as a tap on
        // the map would call it.
        Field f = BaiduMap.class.getDeclaredField("markerClickListener");
        f.setAccessible(true);
        ((BaiduMap.OnMarkerClickListener) f.get(map)).onMarkerClick(marker);
    }

    @Test
    public void showsTheCommunitiesWithinRange() throws Exception {
        // The location must be set before the home entry opens the map screen.
        locate(39.983, 116.316); // 中关村
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // LoanCalculatorTest.fromHome returns the intent the home entry started. The screen is
        // built from it with a controller so it can be destroyed at the end.
        Intent intent = LoanCalculatorTest.fromHome(launchApp(), R.id.ll_round_huoyong_map_find_community, MapSearchCommunityActivity.class);
        ActivityController<MapSearchCommunityActivity> screen = Robolectric.buildActivity(MapSearchCommunityActivity.class, intent).setup();
        Activity a = screen.get();
        settle();
        // Only the community within range gets a marker, the query carries the located latitude,
        // and the cards show only that community's property text.
        assertEquals(List.of("中关村小区"), titles(a));
        assertEquals("39.983", server.lastCall("/api/m/community/list/map/v2").param("latitude"));
        assertTrue(visibleTexts(a).contains("中关村小区物业"));
        assertFalse(visibleTexts(a).contains("望京花园物业"));

        // a closed screen is no longer on the event bus
        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    @Test
    public void withNoCommunityNearTheMapCentresOnTheLocation() throws Exception {
        // Far from both communities no marker is drawn, and the map centres on the located
        // latitude itself.
        Activity a = openAt(40.2, 116.2); // 昌平
        assertEquals(List.of(), titles(a));
        assertEquals(40.2, map(a).getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void locationMapShowsThePlaceAndSearchesItsCategory() throws Exception {
        // MapActivity takes the place name, the coordinates and poi 1 as extras; poi 1 comes out
        // as the subway category being checked.
        Intent intent = new Intent().putExtra("content", "望京花园").putExtra("lon", 116.470).putExtra("lat", 39.996).putExtra("poi", 1);
        Activity a = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        settle();
        assertTrue(((RadioButton) a.findViewById(R.id.subway_rb)).isChecked());
        assertEquals(List.of("望京花园"), titles(a));
        assertEquals(39.996, map(a).getMapStatus().target.latitude, 1e-9);
        // Baidu's place search has no data here, so the category shows none
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        // Switching to the school category still leaves only the place's own marker.
        a.findViewById(R.id.school_rb).performClick();
        settle();
        assertEquals(List.of("望京花园"), titles(a));
    }

    @Test
    public void cardPlansTheRouteAndCalls() throws Exception {
        Activity a = openAt(39.983, 116.316);
        // With no map app installed, the nav button shows a toast and opens Baidu's web route
        // instead. Both ends use the located point, the destination named after the community,
        // with the city's region code.
        a.findViewById(R.id.btn_communityNav).performClick();
        assertEquals("您尚未安装地图", ShadowToast.getTextOfLatestToast());
        assertEquals("http://api.map.baidu.com/direction?origin=latlng:39.983,116.316|name:我的位置"
                        + "&destination=latlng:39.983,116.316|name:中关村小区&mode=driving&region=110000&output=html",
                shadowOf(a).getNextStartedActivity().getData().toString());

        // The phone button asks first in a dialog. Confirming, with the permission granted, starts
        // ACTION_CALL for the community's number.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.btn_communityPhone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("是否拨打电话:010-60000102", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_dialogConfirm).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-60000102", call.getData().toString());
    }

    @Test
    public void tappingAMarkerShowsItsCard() throws Exception {
        // A point between both communities brings both into range, and the pager starts on card 0.
        Activity a = openAt(39.9895, 116.393); // between 望京 and 中关村
        assertEquals(Set.of("中关村小区", "望京花园"), new HashSet<>(titles(a)));
        ViewPager cards = a.findViewById(R.id.vp_communityList);
        assertEquals(0, cards.getCurrentItem());
        for (Marker m : markers(a)) {
            // The position extra ties each marker to its card index. Tapping marker 1 must turn
            // the pager to card 1 and centre the map on that marker.
            if (m.getExtraInfo().getInt("position") == 1) {
                tap(a, m);
                assertEquals(1, cards.getCurrentItem());
                assertEquals(m.getPosition().latitude, map(a).getMapStatus().target.latitude, 1e-9);
            }
        }
    }

    @Test
    public void keywordSearchMovesToTheCommunity() throws Exception {
        Activity map = openAt(39.983, 116.316);
        map.findViewById(R.id.btn_searchview).performClick();
        Activity search = Robolectric.buildActivity(CommunitySearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.et_keyword)).setText("望京");
        search.findViewById(R.id.iv_search).performClick();
        settle();
        ListView results = search.findViewById(R.id.lv_result);
        // One result matches. Clicking it starts the map screen with the keyword in the keyWords
        // extra.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("望京", next.getStringExtra("keyWords"));

        // the results come before the first location fix, and the map stays on them
        ActivityController<MapSearchCommunityActivity> screen = Robolectric.buildActivity(MapSearchCommunityActivity.class, next).create();
        Activity a = screen.get();
        // The screen is only created, not started, so the search result arrives first. waitFor
        // polls until the pager holds that one community.
        assertTrue(waitFor(() -> ((ViewPager) a.findViewById(R.id.vp_communityList)).getAdapter().getCount() == 1));
        // The location set by openAt is still in place, yet after starting the map must stay on
        // the result's latitude rather than move to the location.
        screen.start().resume().visible();
        settle();
        assertEquals(List.of("望京花园"), titles(a));
        assertEquals(39.996, map(a).getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void searchHistoryKeepsTheNewestSixKeywords() throws Exception {
        Activity search = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        TextView input = search.findViewById(R.id.et_keyword);
        // Seven keywords are searched, one more than the history keeps.
        for (String keyword : List.of("望京", "中关村", "东坝", "陆家嘴", "徐家汇", "朝阳", "海淀")) {
            input.setText(keyword);
            search.findViewById(R.id.iv_search).performClick();
            settle();
        }
        // Once the input is empty, the history must be visible with six entries, newest first, so
        // the first keyword is the one dropped.
        input.setText("");
        ListView history = search.findViewById(R.id.lv_history);
        assertEquals(View.VISIBLE, search.findViewById(R.id.fl_history_container).getVisibility());
        assertEquals(6, history.getAdapter().getCount());
        assertEquals("海淀", history.getAdapter().getItem(0));
    }
}
