/*
 * Drives the house detail screen the way a user reaches it. Each test starts the app, opens the
 * home page's second-hand list, taps a house title and builds the detail activity from the intent
 * the list started. Assertions then check one of three things: what the detail shows, the intents
 * its links start, or the requests and records the server side received (favourites, call logs,
 * footprints). When a test needs a user, sign-in happens after the list opens and before the title
 * is tapped. The private helpers at the end look up the favourite record and search the view tree
 * for a clickable view.
 */
package com.jalsavik.zhaimao.find.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.house.CommunityHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.ExpertHouseListActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.ui.CollectActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.HistoryActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.HouseSharePicActivity;
import com.jalsavik.zhaimao.find.ui.ImagePagerActivity;
import com.jalsavik.zhaimao.find.ui.MapActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The house detail, opened from the second-hand list: its fields, links, favourite, call and footprint. */
public class HouseDetailTest extends ListingTestBase {

    /**
     * Opens the house signed out, so favourite and call actions run without a user.
     */
    private HouseActivity openHouse(String title) {
        return openHouse(title, null);
    }

    /** Opens the house from the home page's second-hand list, signed in first when a mobile is given. */
    private HouseActivity openHouse(String title, String mobile) {
        HouseTypeActivity list = fromHome(R.id.ll_round_huoyong_find_secondary, HouseTypeActivity.class);
        // Sign-in comes after the list is built but before the tap, so the detail activity is
        // created with the user already signed in.
        if (mobile != null) {
            signIn(mobile);
        }
        clickText(list, title);
        // follow checks that the list started a HouseActivity and builds it from that very intent,
        // so the house id arrives as the list set it.
        return follow(list, HouseActivity.class);
    }

    @Test
    public void detailShowsTheHousesFields() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        // The tapped title must resolve to house 1001, checked through the id the detail request
        // carried.
        assertEquals("1001", server.lastCall("/api/m/house/index/v2").param("id"));
        List<String> texts = visibleTexts(house);
        // contains compares whole strings, so each value passes only if some visible view shows
        // exactly that text; "95.5" here is the area without its unit.
        for (String shown : new String[]{"望京花园 南北通透三居", "650万", "总房款", "3室2厅", "95.5", "朝阳区/望京/望京花园", "王邻里", "BJ1001"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void nearbySearchCentresTheMapOnTheHouse() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        BaiduMap map = ((MapView) house.findViewById(R.id.mapview)).getMap();
        // The map is centred after the detail loads, so the test polls until the zoom reaches 18
        // before reading the target; reading at once could see the map's starting status.
        assertTrue(waitFor(() -> map.getMapStatus().zoom == 18f));
        // The tolerance of 1e-9 requires the map target to be the house's own coordinates, not a
        // nearby point.
        assertEquals(39.996, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.470, map.getMapStatus().target.longitude, 1e-9);
    }

    @Test
    public void communityHousesShowCommunityAndDistrict() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        // Community name and district appear as one text joined by a space, and only once the
        // community data has loaded, hence the wait.
        assertTrue(waitFor(() -> visibleTexts(house).contains("望京花园 朝阳区")));
    }

    @Test
    public void detailLinksOpenTheirScreens() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        house.findViewById(R.id.layout_expert).performClick();
        // The expert link passes expert 501 as the int extra "id"; getIntExtra falls back to 0, so
        // a missing extra fails the check.
        assertEquals(501, follow(house, ExpertActivity.class).getIntent().getIntExtra("id", 0));
        house.findViewById(R.id.layout_nearby).performClick();
        // getNextStartedActivity takes started intents one at a time in order, so each link is
        // checked straight after its own click.
        assertEquals(MapActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
        house.findViewById(R.id.layout_community_house).performClick();
        Intent houses = shadowOf(house).getNextStartedActivity();
        assertEquals(CommunityHouseListActivity.class.getName(), houses.getComponent().getClassName());
        // The community list receives community id 101, not the house id 1001.
        assertEquals(101, houses.getIntExtra("id", 0));

        ViewGroup banner = house.findViewById(R.id.banner);
        // The banner's tappable item may sit several levels deep, so the first view with a click
        // listener is searched for instead of taking a fixed child.
        firstClickable(banner).performClick();
        Intent photos = shadowOf(house).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), photos.getComponent().getClassName());
        // The pager receives the photo URLs as a string-array extra; only the first entry is
        // compared.
        assertEquals("http://img.property-portal.example/h1001.jpg", photos.getStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS).get(0));

        house.findViewById(R.id.btn_poster).performClick();
        HouseSharePicActivity poster = follow(house, HouseSharePicActivity.class);
        // Unlike the detail page, the poster shows the area and its unit in one text, "95.5㎡".
        assertTrue(visibleTexts(poster).containsAll(List.of("望京花园 南北通透三居", "650万", "3室2厅", "95.5㎡", "王邻里")));
        poster.findViewById(R.id.house_share_save).performClick();
        // Saving the poster is confirmed only through the latest toast text.
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expertsHousesAreListedForSaleAndForRent() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        house.findViewById(R.id.layout_expert).performClick();
        ExpertActivity expert = follow(house, ExpertActivity.class);
        expert.findViewById(R.id.houseMoreLayout).performClick();
        ExpertHouseListActivity houses = follow(expert, ExpertHouseListActivity.class);
        // The expert's list is requested with expertId 501, the same expert the detail linked to.
        assertEquals("501", server.lastCall("/api/m/house/list/v2").param("expertId"));
        assertTrue(visibleTexts(houses).toString(), visibleTexts(houses).contains("望京花园 南北通透三居"));
        // The list opens on houses for sale, so the same community's rental stays hidden until the
        // "在租" tab is chosen.
        assertFalse(visibleTexts(houses).contains("望京花园 精装一居出租"));
        clickText(houses, "在租");
        // settle lets the tab's reload finish before the texts are read again.
        settle();
        assertTrue(visibleTexts(houses).contains("望京花园 精装一居出租"));
        assertFalse(visibleTexts(houses).contains("望京花园 南北通透三居"));
    }

    @Test
    public void favouriteAppearsInTheFavouritesAndCanBeCancelled() {
        HouseActivity house = openHouse("望京花园 南北通透三居", "13800001111");
        // With a user signed in, the tap sends an add request; settle waits for it to be stored.
        house.findViewById(R.id.layout_collect).performClick();
        settle();
        assertNotNull(favourite());
        // The favourites screen is built directly rather than navigated to, so its contents can
        // only come from the stored favourite.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        settle();
        collect.findViewById(R.id.radio_house).performClick();
        settle();
        assertTrue(visibleTexts(collect).toString(), visibleTexts(collect).contains("望京花园 南北通透三居"));

        // A second tap on the same control of the original detail cancels the favourite and
        // removes the record.
        house.findViewById(R.id.layout_collect).performClick();
        settle();
        assertNull(favourite());
    }

    @Test
    public void favouriteNeedsSignIn() {
        HouseActivity house = openHouse("望京花园 南北通透三居");
        house.findViewById(R.id.layout_collect).performClick();
        settle();
        // Signed out, no add request is sent at all; lastCall gives null for a path that was never
        // called.
        assertNull(server.lastCall("/api/m/favorites/my/add/v2"));
        // Instead the login screen is started, compared by its class name as a string.
        assertEquals("com.jalsavik.zhaimao.find.ui.LoginActivity", shadowOf(house).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callIsRecordedBeforeDialling() {
        HouseActivity house = openHouse("望京花园 南北通透三居", "13800001111");
        // The call button only opens a dialog; dialling is confirmed through its tv_call view.
        house.findViewById(R.id.btn_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_call).performClick();
        settle();
        // The call log names the house's expert by both id and mobile.
        assertEquals("501", server.lastCall("/api/m/calllog/add/v2").param("expertId"));
        assertEquals("13800000501", server.lastCall("/api/m/calllog/add/v2").param("expertMobile"));
        // Exactly one log is stored, so the confirmation records the call once.
        assertEquals(1, server.store.list("callLogs").size());
    }

    @Test
    public void viewedHouseShowsInFootprints() {
        // Opening the detail while signed in is what records the visit; the returned activity is
        // not needed.
        openHouse("中关村小区 学区两居", "13800001111");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        settle();
        history.findViewById(R.id.radio_house).performClick();
        settle();
        assertTrue(visibleTexts(history).toString(), visibleTexts(history).contains("中关村小区 学区两居"));
    }

    @Test
    public void takenDownHouseShowsCountdownAndCloses() {
        HouseTypeActivity list = fromHome(R.id.ll_round_huoyong_find_secondary, HouseTypeActivity.class);
        // The house is removed after the list has loaded but before the tap, so its title is still
        // shown while the detail request no longer finds it.
        server.store.remove("houses", server.store.find("houses", "id", "1001"));
        clickText(list, "望京花园 南北通透三居");
        HouseActivity house = follow(list, HouseActivity.class);
        // Instead of the house fields, the detail shows a dialog saying the house was taken down.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("该房源已下架", ((android.widget.TextView) dialog.findViewById(R.id.dialog_order_tip_content_tv)).getText().toString());
        // 6000 ms of virtual time must be enough for the countdown to close the screen.
        advance(6000);
        assertTrue(house.isFinishing());
    }

    /**
     * Returns the stored favourite of kind "house" for item 1001, or null when there is none, so
     * both adding and cancelling can be asserted.
     */
    private JsonObject favourite() {
        for (JsonObject f : server.store.list("favorites")) {
            // Both fields must match; a favourite of another kind with itemId 1001 is not counted.
            if (f.get("kind").getAsString().equals("house") && f.get("itemId").getAsInt() == 1001) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first in child order: the view itself if it has a click listener, else the first such
     * descendant, else null; views that are merely clickable without a listener are passed over.
     */
    private static View firstClickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
