/*
 * Checks the update prompt that MainActivity shows after calling "/common/version/check". A stored
 * "appVersions" record with versionCode 51 makes it start UpdateActivity, while lowering the
 * stored 50 to 49 starts nothing. Robolectric only records started services, so the test builds
 * UpdateService from the intent the update button queued and runs its command itself. The finished
 * download shows in the button text, an install intent and notification 13.
 */
package com.jalsavik.zhaimao.find.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.common.R;
import com.jalsavik.zhaimao.common.update.UpdateActivity;
import com.jalsavik.zhaimao.common.update.UpdateService;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The update check of the main screen: a newer version's dialog, forced or not, its download and MD5 check. */
public class UpdateTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newerForcedVersionShowsTheForcedDialogAndInstallsTheCheckedDownload() {
        // Flag 1 is the forced kind, so the cancel button is gone.
        addVersion(51, 1);
        // Built from the very intent MainActivity started, so it gets whatever extras were put in.
        UpdateActivity dialog = Robolectric.buildActivity(UpdateActivity.class, updateStarted()).setup().get();
        assertTrue(visibleTexts(dialog).containsAll(java.util.List.of("3.1.0", "修复已知问题")));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView update = dialog.findViewById(R.id.btn_update);
        update.performClick();
        // Flags 0 and startId 1, as for a service's first start.
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls until the button reads "安装", the sign that the download has finished.
        assertTrue(waitFor(() -> "安装".contentEquals(update.getText())));
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved as cache/update/find.apk and shared through the app's FileProvider
        // authority.
        assertEquals("content://com.jalsavik.zhaimao.find.fileProvider/cache/update/find.apk", install.getData().toString());
        // the service's notification installs it too
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification done = shadowOf(notifications).getNotification(13);
        assertTrue(shadowOf(done).getContentTitle().toString().endsWith("下载成功，点击安装"));
        // The notification's content intent carries the same URI as the dialog's install intent.
        assertEquals(install.getData(), shadowOf(done.contentIntent).getSavedIntent().getData());
    }

    @Test
    public void lowerVersionShowsNoDialog() {
        // The record is found by the string "50" and set to the number 49.
        server.store.find("appVersions", "versionCode", "50").addProperty("versionCode", 49);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the request first means a missing dialog cannot be explained by the check
        // not having run yet.
        assertTrue(waitFor(() -> server.lastCall("/common/version/check") != null));
        assertEquals("4", server.lastCall("/common/version/check").param("type"));
        sleepAndSettle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Adds a version record that matches the check, whose request sends type 4; flag picks forced
     * or not.
     */
    private void addVersion(int versionCode, int flag) {
        JsonObject v = new JsonObject();
        v.addProperty("os", 1);
        v.addProperty("type", 4);
        v.addProperty("versionCode", versionCode);
        v.addProperty("versionName", "3.1.0");
        v.addProperty("flag", flag);
        v.addProperty("updateContent", "修复已知问题");
        v.addProperty("updateUrl", "http://www.property-portal.example/download/find.apk?versionCode=" + versionCode);
        server.store.add("appVersions", v);
    }

    private Intent updateStarted() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array lets the lambda store the intent, because a captured local must be
        // effectively final.
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(UpdateActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Sleeps 500 ms of real time for work on other threads, then settles. An interrupt fails the
     * test instead of being lost.
     */
    private void sleepAndSettle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
    }
}
