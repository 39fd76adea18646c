/*
 * Checks the ad data the app fetches on its first launch and how later launches use it. The first
 * test waits until two ad files are cached and the ad info is stored in preferences. It then
 * relaunches the launcher three times and reads which page each splash ad opens, expecting the ads
 * to alternate. The second test waits for the settings ad group, writes a 3 MB file into the cache
 * and checks the settings screen's size label and clear action. The launcher field carries the
 * newest launch from adOfNextStart back to the test so it can be paused and resumed.
 */
package com.jalsavik.zhaimao.find.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.ad.AdCache;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.SettingActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The ads the home page fetches: the splash ads, shown one per start in turn, and the settings page's. */
public class AdTest extends AppTestBase {

    /**
     * The current test's Robolectric application, used for the cache dir, the preferences and the
     * launch intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LauncherActivity> launcher;

    @Test
    public void eachStartShowsTheNextAd() {
        // Saved before the launch so the app starts with a chosen city.
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
        launchApp();
        // waitFor gives this about five seconds: both ad files on disk and the stored ad content
        // holding a path entry must be there before relaunches can show an ad.
        assertTrue(waitFor(() -> AdCache.getAdCacheDir(app).list().length == 2
                && app.getSharedPreferences("ad-info", 0).getString("ad-content", "").contains("path")));
        // Three starts give 301, 302, 301: the two ads take turns, so the third start wraps back
        // to the first.
        assertEquals("http://www.property-portal.example/mweb/news/301", adOfNextStart());
        assertEquals("http://www.property-portal.example/mweb/news/302", adOfNextStart());
        assertEquals("http://www.property-portal.example/mweb/news/301", adOfNextStart());
        // back from the ad's page, the start goes on to the main screen
        launcher.pause().resume();
        // 4100 ms of looper time, in 41 slices of 100 ms, must pass before the launcher is
        // expected to have started MainActivity.
        advance(4100);
        assertEquals(MainActivity.class.getName(), shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheirAdsAndClearTheCache() throws Exception {
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
        launchApp();
        // The group id is used as it stands; waiting on it ensures the ad data is loaded before
        // the settings page is built.
        assertTrue(waitFor(() -> AdPopup.instance.getAdGroup("202102012402") != null));
        // 3 MB of zeros in the cache dir makes the size shown first start with "3."
        java.nio.file.Files.write(new java.io.File(app.getCacheDir(), "page.tmp").toPath(), new byte[3 * 1024 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The joined texts are the failure message, so a failing run shows what the page did show.
        assertTrue(visibleTexts(settings).toString(), visibleTexts(settings).containsAll(List.of("房贷计算器", "《服务协议》", "《隐私政策》")));
        TextView size = settings.findViewById(R.id.cacheSize);
        assertTrue(size.getText().toString(), size.getText().toString().startsWith("3."));
        settings.findViewById(R.id.clearCacheLayout).performClick();
        // Read right after the click with no settle, so the clear and the label update must happen
        // synchronously.
        assertEquals("0.00MB", size.getText().toString());
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
    }

    /** Starts the app again and taps its splash ad: the page the ad opens. */
    private String adOfNextStart() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Kept in the field so the test can pause and resume this launcher after the last ad.
        launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        settle();
        View ad = launcher.get().findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // The ad click must start WebDetailActivity at once; the page address travels in the
        // "resource" key of the "bundle" extra.
        Intent page = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), page.getComponent().getClassName());
        return page.getBundleExtra("bundle").getString("resource");
    }
}
