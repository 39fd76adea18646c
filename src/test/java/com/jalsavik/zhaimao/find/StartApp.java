/*
 * Walks the app's first start the way launchApp does, but prints each step instead of asserting.
 * It prints the server's port, the Application class, the launcher screen, the privacy dialog's
 * texts, the guide's page count and where the launcher goes, then MainActivity's feed and the
 * contents of every tab. Its one test has no assertions and fails only when a step throws.
 */
package com.jalsavik.zhaimao.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The README's start command (mvn -B test -Dtest=StartApp; not named *Test, so the default test
 * run leaves it out): the server stand-in up, the app launched from its launcher intent as on a
 * first start (MyApplication created, LauncherActivity: the privacy dialog agreed to, the guide
 * paged through), then MainActivity; what each screen shows is printed.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("== stand-in server on 127.0.0.1:" + server.port());
        System.out.println("== application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start and resume, so the launcher's views exist before print reads
        // them.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        settle();
        print(launcher);

        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            System.out.println("== privacy dialog: " + visibleTexts(privacy.getWindow().getDecorView()));
            privacy.findViewById(R.id.tv_agree).performClick();
            settle();
        }

        ViewPager guide = launcher.findViewById(R.id.guide_view_pager);
        if (guide.getVisibility() == View.VISIBLE && guide.getAdapter() != null) {
            int pages = guide.getAdapter().getCount();
            System.out.println("== guide: " + pages + " pages");
            // false makes the jump immediate, so settle has no scrolling animation to wait for.
            guide.setCurrentItem(pages - 1, false);
            settle();
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).hasOnClickListeners()) {
                    guide.getChildAt(i).performClick();
                }
            }
        }
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            advance(100);
            next = shadowOf(launcher).getNextStartedActivity();
        }
        // The same 10 s bounded wait as launchApp, but here a launcher that starts nothing is
        // reported and the run ends instead of throwing.
        if (next == null) {
            System.out.println("== the launcher did not leave");
            return;
        }
        System.out.println("== launcher -> " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // An extra 500 ms of looper time lets delayed posts on the main screen run before it is
        // printed.
        advance(500);
        print(main);
        System.out.println("== home feed: " + visibleTexts(main.findViewById(R.id.main_content)));
        TabHost host = main.findViewById(android.R.id.tabhost);
        // The tab labels also give the tab count; the tab bar's y set against the host's height
        // shows whether the bar sits at the top or the bottom.
        List<String> tabs = visibleTexts(host.getTabWidget());
        System.out.println("== tabs: " + tabs + " (tab bar at y " + host.getTabWidget().getTop() + " of " + host.getHeight() + ")");
        // Starts at 1 because tab 0 is already showing and was printed as the home feed. Each
        // switch settles so the tab's requests are answered before its texts are read.
        for (int i = 1; i < tabs.size(); i++) {
            host.setCurrentTab(i);
            settle();
            System.out.println("== tab " + tabs.get(i) + " shows: " + visibleTexts(main.findViewById(R.id.main_content)));
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " title: " + activity.getTitle());
        // android.R.id.content holds only the activity's own layout, not the window decor; the
        // title is printed separately above.
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("== " + activity.getClass().getSimpleName() + " shows: " + visibleTexts(content));
    }
}
