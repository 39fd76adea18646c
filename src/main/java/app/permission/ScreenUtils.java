/*
 * Screen measurements for layout code: dp conversion through DensityUtil, the current screen size
 * from display metrics, and a status bar height stored in the "screen_info" preferences.
 * getSavedStatusHeight returns nonzero only after saveScreenInfo has run for an activity whose
 * window was already laid out. adaptViewWidth maps widths from a 750 px wide design onto the real
 * screen.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.android.module.util.DensityUtil;

/**
 * Screen sizes and dp conversion, over zaltelio's DensityUtil. The sizes are read from the
 * context's display metrics, so a Service may ask too; the status bar height is the one
 * saveScreenInfo kept from an activity's window.
 */
public class ScreenUtils {

    private static final String PREFS = "screen_info";

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so width and height swap when the device
        // rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Keeps the screen size and the status bar height of the activity's window. The height is
     * known only once the window has been laid out; 0 before that is not saved.
     */
    public static void saveScreenInfo(Activity activity) {
        // Width and height are written on every call, so the saved size is always the one from the
        // most recent activity and orientation.
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("width", getScreenWidth(activity))
                .putInt("height", getScreenHeight(activity));
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the first pixel row below the status bar; when it is 0, such as before
        // layout or in a full-screen window, the height saved earlier is kept.
        if (frame.top > 0) {
            editor.putInt("status_height", frame.top);
        }
        // apply writes to disk in the background, but the new values are readable through
        // getSavedStatusHeight at once.
        editor.apply();
    }

    /**
     * The status bar height saved by saveScreenInfo, 0 when none was saved.
     */
    public static int getSavedStatusHeight(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("status_height", 0);
    }

    /**
     * Sets the view's width for a 750 px wide design: width 344 takes 344/750 of the screen
     * width. The height is kept (wrap content when the view has no layout params yet).
     */
    public static void adaptViewWidth(View view, int width) {
        // Float division keeps the fraction until the final cast: on a 1080 px screen, width 344
        // gives 1080*344/750 = 495.36, truncated to 495.
        int scaled = (int) (getScreenWidth(view.getContext()) * width / 750f);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(scaled, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = scaled;
        }
        // setLayoutParams is called even when params was changed in place, because it is what
        // requests the new layout.
        view.setLayoutParams(params);
    }
}
