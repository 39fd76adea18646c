/*
 * Shows short or custom-length toasts and ignores calls made with a null context.
 */
package app.permission;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /** A null context (a view already detached) shows nothing. */
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        // The application context lets the toast outlive the activity that asked for it without
        // holding that activity.
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
