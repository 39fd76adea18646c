/*
 * Checks the news screens: the category list reached from the home feed's news shortcut, and the
 * two web detail activities that news items and ad rows open. The category test builds
 * NewsTypeActivity from the intent the home shortcut records. It then switches category and checks
 * the request's type parameter, then opens the first item and reads the URL of the page built from
 * the next started intent. The ad test drives an AdItemAdapter row on a bare host activity.
 */
package com.jalsavik.zhaimao.find.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalsavik.zhaimao.common.ad.AdItem;
import com.jalsavik.zhaimao.common.x5webview.WebX5DetailActivity;
import com.jalsavik.zhaimao.common.x5webview.X5WebView;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.adapter.AdItemAdapter;
import com.jalsavik.zhaimao.find.calculator.LoanCalculatorTest;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.pro.news.NewsTypeActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** News by category of the current city (none picked: the default, Beijing), opened from the home feed, and the web pages. */
public class NewsTest extends AppTestBase {

    @Test
    public void categoryListsItsNewsAndAnItemOpensItsPage() {
        // Uses the calculator test's helper to click the home shortcut and take the
        // NewsTypeActivity intent it starts.
        Intent intent = LoanCalculatorTest.fromHome(launchApp(), R.id.ll_round_huoyong_find_news, NewsTypeActivity.class);
        Activity a = Robolectric.buildActivity(NewsTypeActivity.class, intent).setup().get();
        settle();
        List<String> texts = visibleTexts(a);
        // With no city picked, the first category lists the Beijing rate story but neither the
        // other category's article nor Shanghai news.
        assertTrue(texts.toString(), texts.contains("北京房贷利率调整"));
        assertFalse(texts.contains("购房流程全指南"));
        assertFalse(texts.contains("上海新房供应增加"));

        ViewGroup tabs = a.findViewById(R.id.typeGroup);
        // Clicks the tab child whose text is "购房知识". Children that are not TextViews are skipped,
        // and if no child matches, nothing is clicked.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView && "购房知识".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        settle();
        texts = visibleTexts(a);
        assertTrue(texts.toString(), texts.contains("购房流程全指南"));
        assertFalse(texts.contains("北京房贷利率调整"));
        // Switching to that category sends "2" as the type parameter of the news list request.
        assertEquals("2", server.lastCall("/api/data/news/list/v2").param("type"));

        RecyclerView list = firstRecycler(a.findViewById(R.id.rv_news_type_list));
        list.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Robolectric only records started intents, so the detail page is built from the recorded
        // intent to check its title and URL.
        Activity page = Robolectric.buildActivity(WebDetailActivity.class, next).setup().get();
        assertTrue(visibleTexts(page).contains("购房流程全指南"));
        assertEquals("http://www.property-portal.example/mweb/news/302", ((WebDetailActivity) page).getUrl());
    }

    @Test
    public void adItemOpensItsPageInTheX5View() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Parses a type 1 ad item from JSON, as it would arrive from the server.
        AdItem ad = new Gson().fromJson("{\"type\":1,\"name\":\"活动\",\"resourceUrl\":\"http://www.property-portal.example/mweb/index.html\"}", AdItem.class);
        // Passing null as convertView makes the adapter inflate a fresh row for position 0.
        View row = new AdItemAdapter(host, new ArrayList<>(List.of(ad))).getView(0, null, new LinearLayout(host));
        row.findViewById(R.id.layout_238).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(WebX5DetailActivity.class, next).setup().get();
        // The X5 web view must be loading the ad's resourceUrl.
        assertEquals("http://www.property-portal.example/mweb/index.html", ((X5WebView) page.findViewById(R.id.webView)).getUrl());
    }
}
