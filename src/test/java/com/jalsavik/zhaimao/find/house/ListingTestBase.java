/*
 * Navigation helpers shared by the screen tests. follow takes the intent an activity just started,
 * checks its target class and builds that activity from it, so extras arrive as the app set them.
 * fromHome chains launching the app, one home-page tap and follow. clickText finds a visible
 * TextView by exact trimmed text and clicks it or its nearest clickable ancestor, so tests address
 * controls by what the user reads.
 */
package com.jalsavik.zhaimao.find.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.robolectric.Robolectric;

/**
 * What the house, community and intention tests share: following the screens' own navigation,
 * clicking by text.
 */
public abstract class ListingTestBase extends AppTestBase {

    /** Builds the activity the screen started last, which must be of the given class. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next started intent; a second follow from the same activity gets the one
        // started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // settle runs pending work so the new screen's loading is done before it is returned.
        settle();
        return activity;
    }

    /** Starts the app, taps the home page's entry and returns the screen it opens. */
    protected <T extends Activity> T fromHome(int entry, Class<T> screen) {
        MainActivity main = launchApp();
        main.findViewById(entry).performClick();
        return follow(main, screen);
    }

    /** Clicks the shown view with the text, or its nearest parent that takes clicks. */
    protected static void clickText(Activity activity, String text) {
        // Searches the whole window from the decor view, not only the content view.
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The same under the view (a dialog's window ...). */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs until a view has a click listener or is clickable, or until its parent is no
        // longer a View, and clicks the view reached.
        while (!view.hasOnClickListeners() && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The shown TextView with the text under the view, or null. */
    protected static View findText(View view, String text) {
        // A view that is invisible or gone hides its whole subtree, because the search never
        // descends into it.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed before an exact comparison, so spaces or line breaks at the ends are
        // ignored but inner ones, as in "我想\n买房", must match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        // Depth-first in child order; the first match found wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
