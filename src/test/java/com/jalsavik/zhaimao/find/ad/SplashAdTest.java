package com.jalsavik.zhaimao.find.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalsavik.zhaimao.common.ad.AdCache;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The splash ads: fetched by the home page, shown one per start in turn. */
public class SplashAdTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachStartShowsTheNextAd() {
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
        launchApp();
        assertTrue(waitFor(() -> AdCache.getAdCacheDir(app).list().length == 2
                && app.getSharedPreferences("ad-info", 0).getString("ad-content", "").contains("path")));
        assertEquals("http://www.property-portal.example/mweb/news/301", adOfNextStart());
        assertEquals("http://www.property-portal.example/mweb/news/302", adOfNextStart());
        assertEquals("http://www.property-portal.example/mweb/news/301", adOfNextStart());
    }

    /** Starts the app again and taps its splash ad: the page the ad opens. */
    private String adOfNextStart() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        settle();
        View ad = launcher.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        return page.getBundleExtra("bundle").getString("resource");
    }
}
