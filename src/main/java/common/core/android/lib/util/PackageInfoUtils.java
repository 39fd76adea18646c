package common.core.android.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * This app's version name and code from the PackageManager.
 */
public class PackageInfoUtils {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 0 when the package cannot be read.
     */
    public static long getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }
}
