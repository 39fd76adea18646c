/*
 * Reads the CHANNEL meta-data value from this package's manifest through PackageManager, falling
 * back to the caller's default.
 */
package common.channel.android.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The distribution channel, from the application's meta-data "CHANNEL" in the manifest.
 */
public class ChannelReader {

    public static final String META_KEY = "CHANNEL";

    /**
     * Returns defaultChannel when the manifest names no channel or it cannot be read.
     */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // Bundle.get returns Object because a numeric manifest value arrives as a number
                // rather than a String; toString covers both.
                Object channel = metaData.get(META_KEY);
                // An empty value counts as missing.
                if (channel != null && channel.toString().length() > 0) {
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the package's own name is not found; the default is then returned.
            e.printStackTrace();
        }
        return defaultChannel;
    }
}
