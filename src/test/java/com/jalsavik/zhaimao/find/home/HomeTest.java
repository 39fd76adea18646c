/*
 * Checks the main screen: the four-tab bar and each tab's page, and the home feed for the current
 * city. It also covers the city-picker round trip, including the offer to switch to an open city,
 * the location-permission path of the city label, search with its saved history, and every feed
 * shortcut with the extra it passes. Screens the app starts are read from the activity shadow's
 * started intents and built by hand from them where needed. Results go back through receiveResult,
 * because Robolectric does not deliver them. Two local helpers find a clickable view by text. One
 * walks up to the nearest ancestor with a click listener; the other clicks inside a ListView row.
 */
package com.jalsavik.zhaimao.find.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.pro.citypicker.CityPickerActivity;
import com.jalsavik.zhaimao.find.pro.community.CommunityTypeActivity;
import com.jalsavik.zhaimao.find.pro.expert.ExpertTypeActivity;
import com.jalsavik.zhaimao.find.pro.house.HouseTypeActivity;
import com.jalsavik.zhaimao.find.pro.map.MapSearchCommunityActivity;
import com.jalsavik.zhaimao.find.pro.news.NewsTypeActivity;
import com.jalsavik.zhaimao.find.ui.ApplyProxyActivity;
import com.jalsavik.zhaimao.find.ui.EntrustActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.LoanCalculatorActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.SearchActivity;
import com.jalsavik.zhaimao.find.ui.TaxCalculatorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen: its four tabs, the home feed per city, the city picker and the search. */
public class HomeTest extends AppTestBase {

    @Test
    public void mainScreenHasFourTabsEachOpeningItsPage() {
        MainActivity main = launchApp();
        // the tab bar is the last thing on the screen
        List<String> texts = visibleTexts(main);
        // With 20 visible texts, for example, indexes 16 to 19 must be the four tab labels in the
        // order home, commission, communication, mine.
        assertEquals(List.of(main.getString(R.string.main_home_text), main.getString(R.string.main_commission_text),
                main.getString(R.string.main_communication_text), main.getString(R.string.main_mine_text)),
                texts.subList(texts.size() - 4, texts.size()));
        TabHost host = main.findViewById(android.R.id.tabhost);
        // ... and sits at the bottom of the screen, below the page
        assertTrue(host.getTabWidget().getTop() >= host.getTabContentView().getBottom());
        assertEquals(4, host.getTabWidget().getTabCount());
        host.setCurrentTab(1);
        settle();
        // No one is signed in, so tab 1 shows the entrust page, tab 2 the empty-conversation text,
        // and tab 3 the sign-in hint together with settings.
        assertTrue(visibleTexts(main).contains(main.getString(R.string.entrust_sale_house)));
        host.setCurrentTab(2);
        settle();
        assertTrue(visibleTexts(main).contains(main.getString(R.string.conversation_empty)));
        host.setCurrentTab(3);
        settle();
        assertTrue(visibleTexts(main).contains(main.getString(R.string.mine_login_hint)));
        assertTrue(visibleTexts(main).contains("设置"));
    }

    @Test
    public void homeFeedShowsTheItemsOfTheCity() {
        List<String> shown = visibleTexts(launchApp());
        // no city picked yet: the stand-in's default city
        assertEquals("0", server.lastCall("/api/m/index/v3").param("cityId"));
        assertTrue(shown.toString(), shown.containsAll(List.of("望京花园", "望京花园 南北通透三居", "北京房贷利率调整", "楼市快讯")));
        // A Shanghai community must not leak into the default city's feed.
        assertFalse(shown.contains("陆家嘴公寓"));
    }

    @Test
    public void pickingAnotherCityReloadsTheFeed() {
        // Location is granted so that tapping the city label goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchApp();
        main.findViewById(R.id.txt_city).performClick();
        // The picker is started for a result, so it is read from the for-result queue, and its
        // intent is kept to match the result later.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CityPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick.intent).setup().get();
        settle();
        ListView cities = picker.findViewById(R.id.list_city);
        // populateItems makes the ListView create its rows, so texts and clicks can reach them.
        shadowOf(cities).populateItems();
        assertTrue(visibleTexts(cities).containsAll(List.of("北京", "上海", "杭州")));
        clickText(cities, "上海");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The chosen city comes back as a Serializable City under picked_city.
        assertEquals("上海", ((City) result.getSerializableExtra("picked_city")).getName());

        // Delivering the result by hand makes the main screen reload the feed with the new city's
        // id.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, result);
        settle();
        assertEquals("2", server.lastCall("/api/m/index/v3").param("cityId"));
        List<String> shown = visibleTexts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("上海", "陆家嘴公寓", "陆家嘴公寓 江景三居", "上海新房供应增加")));
        assertFalse(shown.contains("望京花园"));

        // a city not open yet: the dialog offers 天津 (city 1)
        main.findViewById(R.id.txt_city).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(CityPickerActivity.class, pick.intent).setup().get();
        settle();
        cities = picker.findViewById(R.id.list_city);
        shadowOf(cities).populateItems();
        clickText(cities, "杭州");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        // the feed's progress dialog came and went after it
        Dialog offer = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).findFirst().get();
        View dialog = offer.getWindow().getDecorView();
        // The dialog shows exactly the question and its two buttons, in that order.
        assertEquals(List.of("该城市暂未开通，是否切换天津市？", "取消", "确定"), visibleTexts(dialog));
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.ll_ok)).getText().toString());
        dialog.findViewById(R.id.ll_ok).performClick();
        settle();
        assertFalse(offer.isShowing());
        // Confirming reloads the feed for the offered city and puts that city's name on the label.
        assertEquals("1", server.lastCall("/api/m/index/v3").param("cityId"));
        assertEquals("天津", ((TextView) main.findViewById(R.id.txt_city)).getText().toString());
    }

    @Test
    public void cityLabelOnceTheLocationIsAllowedOpensOnlyTheCityPicker() {
        MainActivity main = launchApp();
        // Drains the queue of started intents, so the later check sees only what the permission
        // result opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        main.findViewById(R.id.txt_city).performClick();
        // Tapping without the permission asks for it. The test then grants it and passes the
        // request's own code and permissions back as granted.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        List<String> opened = new ArrayList<>();
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            // Intents without a component are skipped, so only explicit screen starts count, and
            // the picker must be the only one.
            if (next.getComponent() != null) {
                opened.add(next.getComponent().getClassName());
            }
        }
        assertEquals(List.of(CityPickerActivity.class.getName()), opened);
    }

    @Test
    public void searchReturnsMatchingItemsAndSavesTheHistory() {
        MainActivity main = launchApp();
        main.findViewById(R.id.txt_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        EditText input = search.findViewById(R.id.searchInput);
        input.setText("望京");
        // settle after typing lets any work triggered by the text run before the search action.
        settle();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("望京", server.lastCall("/api/m/search/v2").param("keyword"));
        RecyclerView results = search.findViewById(R.id.dynamicContentRecycler);
        // The results list must be VISIBLE once a search has run.
        assertEquals(View.VISIBLE, results.getVisibility());
        List<String> shown = visibleTexts(results);
        assertTrue(shown.toString(), shown.containsAll(List.of("望京花园", "王邻里", "望京花园 南北通透三居")));
        assertFalse(shown.contains("中关村小区"));

        // the next search screen offers the keyword from its history
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView history = again.findViewById(R.id.communitySearchListView);
        shadowOf(history).populateItems();
        assertEquals("望京", ((com.jalsavik.zhaimao.find.bean.ContentBean) history.getAdapter().getItem(0)).getContent());
        assertTrue(visibleTexts(history).contains("望京"));
    }

    @Test
    public void everyShortcutOfTheFeedOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launchApp();
        // Each row holds the entry's view id, the expected screen, the extra's key and its
        // expected value. A null key means the extra is not checked.
        Object[][] shortcuts = {
                {R.id.ll_round_huoyong_find_secondary, HouseTypeActivity.class, "ownershipType", 1},
                {R.id.ll_round_huoyong_find_rental, HouseTypeActivity.class, "type", 3},
                {R.id.ll_round_huoyong_find_community, CommunityTypeActivity.class, "type", 1},
                {R.id.ll_round_huoyong_find_property, ExpertTypeActivity.class, "type", 0},
                {R.id.ll_round_huoyong_find_agency, ApplyProxyActivity.class, "type", 1},
                {R.id.ll_round_huoyong_entrust, EntrustActivity.class, null, null},
                {R.id.ll_round_huoyong_loan_calculator, LoanCalculatorActivity.class, null, null},
                {R.id.ll_round_huoyong_find_news, NewsTypeActivity.class, "type", 1},
                {R.id.ll_round_huoyong_map_find_community, MapSearchCommunityActivity.class, null, null},
                {R.id.rl_home_entry_community, CommunityTypeActivity.class, "type", 2},
                {R.id.rl_home_entry_neighbor, ExpertTypeActivity.class, "type", 1},
                {R.id.tv_home_more_recommend, CommunityTypeActivity.class, "type", 1},
                {R.id.tv_home_more_sell_house, HouseTypeActivity.class, "ownershipType", 1},
                {R.id.tv_home_more_news, NewsTypeActivity.class, "type", 1},
        };
        for (Object[] shortcut : shortcuts) {
            View entry = main.findViewById((Integer) shortcut[0]);
            // The entry's toString in the message identifies which id failed.
            assertEquals(entry.toString(), View.VISIBLE, entry.getVisibility());
            entry.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) shortcut[1]).getName(), intent.getComponent().getClassName());
            if (shortcut[2] != null) {
                // assertEquals compares boxed objects, so an extra stored as a Long or a String
                // would not equal the Integer in the table.
                assertEquals(shortcut[1].toString(), shortcut[3], intent.getExtras().get((String) shortcut[2]));
            }
        }
        // the tax calculator gets the city's taxes, the help page the feed's help address
        main.findViewById(R.id.rl_home_entry_tax).performClick();
        Intent tax = shadowOf(main).getNextStartedActivity();
        assertEquals(TaxCalculatorActivity.class.getName(), tax.getComponent().getClassName());
        // The tax calculator receives the city's taxes as a Serializable list, which must not be
        // empty.
        assertFalse(((List<?>) tax.getSerializableExtra("taxesData")).isEmpty());
        main.findViewById(R.id.ll_round_huoyong_find_help).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        // The help screen gets its address inside a bundle extra, under the key resource.
        assertEquals("http://www.property-portal.example/mweb/help", help.getBundleExtra("bundle").getString("resource"));
        // a recommended house opens that house
        visibleTextView(main, "望京花园 南北通透三居").performClick();
        Intent house = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseActivity.class.getName(), house.getComponent().getClassName());
        // The recommended house opens with its id as the id extra. The default 0 means a missing
        // extra fails.
        assertEquals(1001, house.getIntExtra("id", 0));
    }

    private View visibleTextView(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case, so a
        // longer label also matches.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Walks up through parents until it finds a view with a click listener, because rows
            // often put the listener on a container rather than on the text. The walk stops when
            // the parent is no longer a View.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p;
                }
            }
        }
        throw new AssertionError("no clickable " + text);
    }

    private void clickText(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row is chosen by any visible text in it. Its touchables are then searched for one
            // that has a listener and also shows the text, so a row whose clickable part lacks the
            // text is passed over.
            if (visibleTexts(row).contains(text)) {
                for (View v : row.getTouchables()) {
                    if (v.hasOnClickListeners() && visibleTexts(v).contains(text)) {
                        v.performClick();
                        // settle lets the click's work, such as the picker finishing, complete
                        // before the caller checks it.
                        settle();
                        return;
                    }
                }
            }
        }
        // Lists the texts the ListView shows, so a failure reveals what was actually there.
        throw new AssertionError("no " + text + " in " + visibleTexts(list));
    }
}
