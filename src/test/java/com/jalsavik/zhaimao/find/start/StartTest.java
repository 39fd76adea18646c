/*
 * Drives the app's start under Robolectric against AppTestBase's test server. Each test builds
 * LauncherActivity from the launch intent, lets queued work run, and then checks which of the
 * privacy dialog, the guide pager and the splash ad is visible and what starts next. Whether the
 * dialog appears depends on the server's "adGroups" records, so tests change that store before
 * launching. The splash-ad test needs an earlier full start, so that ad pictures are already saved
 * in the "ad-info" preferences when the launcher runs again.
 */
package com.jalsavik.zhaimao.find.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The program's start: MyApplication, LauncherActivity (privacy dialog, guide, splash ad), MainActivity. */
public class StartTest extends AppTestBase {

    /**
     * Builds the launcher with the manifest's MAIN/LAUNCHER intent, as a real start would. setup()
     * takes it through create, start and resume, and settle() runs before any check.
     */
    private LauncherActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
        settle();
        return launcher;
    }

    @Test
    public void firstStartShowsPrivacyDialogThenGuideThenMain() {
        assertSame(MyApplication.getInstance(), RuntimeEnvironment.getApplication());
        LauncherActivity launcher = launch();
        // The launcher's ad request must already have been sent, with appType "4".
        assertEquals("4", server.lastCall("/api/data/list/advertisement").param("appType"));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        String remind = ((TextView) privacy.findViewById(R.id.tv_remind)).getText().toString();
        // The text is the failure message, so a wrong dialog shows what it said.
        assertTrue(remind, remind.contains("《服务协议》和《隐私政策》"));

        privacy.findViewById(R.id.tv_agree).performClick();
        settle();
        assertFalse(privacy.isShowing());
        ViewPager guide = launcher.findViewById(R.id.guide_view_pager);
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertEquals(4, guide.getAdapter().getCount());
        // Agreeing alone starts nothing; the guide must be finished first.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Jumps to the last of the four pages, without the scroll animation.
        guide.setCurrentItem(3, false);
        settle();
        // ViewPager's child order does not follow page position, so every child with a click
        // listener is clicked rather than child 3.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        // advance(4500) comes before the check, so a start that waits on a timer can have
        // happened.
        advance(4500);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void agreementLinkOpensItsPage() {
        launch();
        TextView remind = ShadowDialog.getLatestDialog().findViewById(R.id.tv_remind);
        // Exactly two link spans are expected, and the test treats the second as the privacy
        // policy link.
        ClickableSpan[] links = ((Spanned) remind.getText()).getSpans(0, remind.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(remind);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《隐私政策》", web.getBundleExtra(WebDetailActivity.EXTRA_BUNDLE).getString(WebDetailActivity.EXTRA_TITLE));
        assertEquals("http://www.property-portal.example/mweb/agreement/privacy",
                web.getBundleExtra(WebDetailActivity.EXTRA_BUNDLE).getString(WebDetailActivity.EXTRA_RESOURCE));
    }

    @Test
    public void rejectingPrivacyClosesTheApp() {
        LauncherActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject).performClick();
        // Rejecting must finish the launcher, and nothing may be started even after 5000 ms.
        advance(5000);
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void withoutAgreementGroupTheStartGoesOn() {
        for (JsonObject group : server.store.list("adGroups")) {
            server.store.remove("adGroups", group);
        }
        LauncherActivity launcher = launch();
        // With no group, no dialog is ever created and the guide shows at once.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, launcher.<ViewPager>findViewById(R.id.guide_view_pager).getVisibility());
    }

    @Test
    public void agreementGroupWithoutItsListStillAsks() {
        // Only the dataList of the group with that nocode is removed. The dialog must still show,
        // so the group's presence decides, not its list.
        server.store.find("adGroups", "nocode", "202102012401").remove("dataList");
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nextStartShowsSplashAdThenMain() {
        launchApp();
        // the home feed fetched the city's launch ads; their pictures are downloaded for the next start
        assertTrue(waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("ad-info", Context.MODE_PRIVATE)
                .getString("ad-content", "").contains("\"path\"")));

        LauncherActivity launcher = launch();
        // The latest dialog must exist, since isShowing is called on it, but none may be up on
        // this second start.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, launcher.findViewById(R.id.guide_view_pager).getVisibility());
        View ad = launcher.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The full list of visible texts is the failure message.
        assertTrue(visibleTexts(ad).toString(), visibleTexts(ad).get(0).endsWith("关闭"));

        advance(5000);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The queue was read once and must now be empty, so MainActivity was started only once.
        assertNull("MainActivity started once", shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void welcomePageShowsTheAppsOwnPage() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String url = shadowOf((WebView) welcome.findViewById(R.id.wv_webDetail)).getLastLoadedUrl();
        assertEquals("file:///android_asset/index.html", url);
        // The asset prefix is cut off so that the loaded page is opened through AssetManager and
        // its text checked.
        try (InputStream page = welcome.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("欢迎使用宅猫找房"));
        }
    }
}
