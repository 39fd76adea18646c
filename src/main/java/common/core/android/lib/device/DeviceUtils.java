/*
 * Builds the system and device strings for the user agent from Build and the secure settings.
 */
package common.core.android.lib.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The system and device parts of the user agent.
 */
public class DeviceUtils {

    /**
     * "Android" with the release and API level, e.g. "Android 14 (34)".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The device's ANDROID_ID, "" when the system gives none.
     */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Mapping null to "" keeps callers from concatenating "null".
        return id == null ? "" : id;
    }
}
