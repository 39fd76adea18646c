/*
 * Drives the house list screens through the app's own UI under Robolectric. Each test checks two
 * things: the query the app sends to the house list endpoint, and the rows it then shows. Each
 * test reaches HouseTypeActivity from a home-page entry through openFromHome, or the search screen
 * through search, which opens the second-hand list first. The filter test also picks a city in
 * CityPickerActivity, so the district panel belongs to that city. Assertions read the last
 * recorded call of the list endpoint on the shared server and the texts visible in the activity.
 */
package com.jalsavik.zhaimao.find.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.citypicker.CityPickerActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.ui.HouseSearchActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The house lists: by type from the home page, with the region and price filters, and the search. */
public class HouseListTest extends ListingTestBase {

    /**
     * Opens HouseTypeActivity from the home-page entry with the given view id. The entry decides
     * which house type the list asks for: the rental entry asks for type 3 in the first test.
     */
    private HouseTypeActivity openFromHome(int entry) {
        return fromHome(entry, HouseTypeActivity.class);
    }

    @Test
    public void typeListShowsOnlyHousesOfThatType() {
        HouseTypeActivity rentals = openFromHome(R.id.ll_round_huoyong_find_rental);
        // The rental entry must send type 3. The rows then come only from houses of that type, so
        // a title of another type must be absent.
        assertEquals("3", server.lastCall("/api/m/house/list/v2").param("type"));
        List<String> texts = visibleTexts(rentals);
        assertTrue(texts.toString(), texts.contains("望京花园 精装一居出租"));
        assertTrue(texts.contains("6500元/月"));
        assertFalse(texts.contains("望京花园 南北通透三居"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Thirteen copies of an existing rental, each with a new id and title, make the list run
        // past its first page, so some copies can only appear after a later page loads.
        JsonObject rental = server.store.find("houses", "id", "1002");
        for (int i = 1; i <= 13; i++) {
            JsonObject copy = rental.deepCopy();
            copy.addProperty("id", 3000 + i);
            copy.addProperty("title", "出租房 " + i);
            // Copy i gets day 10+i of the same month, so copy 1 is the oldest copy. The test
            // expects it off the first page and visible only after more rows load.
            copy.addProperty("pubTime", "2026-10-" + (10 + i));
            server.store.add("houses", copy);
        }
        HouseTypeActivity list = openFromHome(R.id.ll_round_huoyong_find_rental);
        RecyclerView rows = firstRecycler(list.findViewById(R.id.recycler));
        assertFalse(visibleTexts(list).contains("出租房 1"));
        // Scrolling to the last adapter item makes the list ask for page 2, as the currentPage
        // check shows. advance gives the smooth scroll and the request time to finish.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        advance(2000);
        assertEquals("2", server.lastCall("/api/m/house/list/v2").param("currentPage"));
        // The item count is read again, so this scroll targets the end of the list grown by page
        // 2.
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        advance(2000);
        assertTrue(visibleTexts(list).toString(), visibleTexts(list).contains("出租房 1"));
    }

    @Test
    public void districtAndPriceFiltersNarrowTheList() {
        // the districts of the region filter are those of the city picked on the home page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The city is picked through the home page's own picker, so the district panel below lists
        // that city's districts.
        MainActivity main = launchApp();
        main.findViewById(R.id.txt_city).performClick();
        // The picker was started for a result, so the test builds CityPickerActivity itself from
        // the recorded intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        settle();
        ListView cities = picker.findViewById(R.id.list_city);
        // populateItems makes the ListView create its row views; without it getTouchables finds no
        // rows to click.
        shadowOf(cities).populateItems();
        for (View city : cities.getTouchables()) {
            if (city.hasOnClickListeners() && visibleTexts(city).equals(List.of("北京"))) {
                city.performClick();
                break;
            }
        }
        // The picker runs apart from main, so its result intent is handed back to main by hand for
        // the home page to take the city.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        main.findViewById(R.id.ll_round_huoyong_find_secondary).performClick();
        HouseTypeActivity list = follow(main, HouseTypeActivity.class);
        assertTrue(visibleTexts(list).contains("中关村小区 学区两居"));

        // Tapping the area bar opens the region panel. advance(1000) lets it show before the
        // district list's parent is checked for visibility.
        list.findViewById(R.id.bar_area).performClick();
        advance(1000);
        ListView districts = list.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, ((View) districts.getParent()).getVisibility());
        // District item 1 with area item 0 must send districtId 11. The list then holds the 望京
        // house and not the 中关村 one.
        shadowOf(districts).performItemClick(1);
        shadowOf((ListView) list.findViewById(R.id.second_listview)).performItemClick(0);
        settle();
        assertEquals("11", server.lastCall("/api/m/house/list/v2").param("districtId"));
        List<String> texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("望京花园 南北通透三居"));
        assertFalse(texts.contains("中关村小区 学区两居"));

        // a district tapped and left without an area: reopened, the panel picks from the chosen one
        list.findViewById(R.id.bar_area).performClick();
        // District 2 is tapped but no area is picked. The two bar clicks close and reopen the
        // panel, and the area list must still belong to district 2, as areaId 112 and the bar's
        // label 东坝 show.
        shadowOf(districts).performItemClick(2);
        list.findViewById(R.id.bar_area).performClick();
        list.findViewById(R.id.bar_area).performClick();
        shadowOf((ListView) list.findViewById(R.id.second_listview)).performItemClick(2);
        settle();
        assertEquals("112", server.lastCall("/api/m/house/list/v2").param("areaId"));
        assertEquals("东坝", ((TextView) list.findViewById(R.id.bar_area)).getText().toString());
        assertFalse(visibleTexts(list).contains("望京花园 南北通透三居"));

        list.findViewById(R.id.bar_area).performClick();
        advance(1000);
        // District item 0 is tapped before the price filter. This lets the 中关村 house, which was
        // hidden under the earlier district, show again once only the price bound applies.
        shadowOf(districts).performItemClick(0);
        list.findViewById(R.id.bar_price).performClick();
        advance(1000);
        // The 800万以上 option must be confirmed with tv_confirm before it is sent, and it arrives as
        // priceLow 800.
        clickText(list, "800万以上");
        list.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("800", server.lastCall("/api/m/house/list/v2").param("priceLow"));
        texts = visibleTexts(list);
        assertTrue(texts.toString(), texts.contains("中关村小区 学区两居"));
        assertFalse(texts.contains("望京花园 南北通透三居"));
    }

    @Test
    public void keywordSearchFindsHouseByTitle() {
        HouseSearchActivity search = search("学区");
        assertEquals("学区", server.lastCall("/api/m/house/list/v2").param("keyword"));
        List<String> texts = visibleTexts(search);
        assertTrue(texts.toString(), texts.contains("中关村小区 学区两居"));
        assertFalse(texts.contains("望京花园 南北通透三居"));
    }

    @Test
    public void emptyResultShowsEmptyView() {
        HouseSearchActivity search = search("没有这样的房子");
        // A keyword no title contains must give an empty result, and the screen then shows its
        // empty layout with the no-result text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_layout).getVisibility());
        assertTrue(visibleTexts(search).contains("没有找到相关房源"));
    }

    /**
     * Opens the second-hand list, taps its search button and follows to HouseSearchActivity. It
     * then submits the keyword, and advance(200) lets the result arrive before callers assert.
     */
    private HouseSearchActivity search(String keyword) {
        HouseTypeActivity list = openFromHome(R.id.ll_round_huoyong_find_secondary);
        list.findViewById(R.id.btn_search).performClick();
        HouseSearchActivity search = follow(list, HouseSearchActivity.class);
        EditText input = search.findViewById(R.id.edit_search_text);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor-action handling, the same
        // path as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        advance(200);
        return search;
    }
}
