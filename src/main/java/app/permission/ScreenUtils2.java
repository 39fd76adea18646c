/*
 * Status-bar helpers for an activity's window: init turns on dark icons, setLightStatusBar toggles
 * them by editing the decor view's system UI flags, and setStatusBarColor paints the bar from a
 * colour resource.
 */
package app.permission;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Status bar appearance of an activity's window.
 */
public class ScreenUtils2 {

    /**
     * Gives the activity a light status bar (dark icons) where the platform has one.
     */
    public static void init(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /**
     * Turns dark status bar icons on or off. Returns false where the platform (before API 23)
     * cannot draw them, so the caller can fall back to a darker bar colour.
     */
    public static boolean setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags first so other system UI flags already set on the window survive
        // the change.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only the light-status-bar bit, e.g. 0x2000|0x400 becomes 0x400.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }

    /**
     * Colours the status bar with a colour resource.
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a resource id resolved through ContextCompat, not a colour value;
        // Window.setStatusBarColor exists from API 21.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
