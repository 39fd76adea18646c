/*
 * Background Service that runs one update check through DownloadService and mirrors its download
 * stages in a single notification. beginUpdate stores the caller's Context in a static weak
 * reference before starting the service, because onCreate reads it to build the DownloadService.
 * Without that reference the service stops on its first start command. Every notification uses the
 * same id, so each notify replaces the previous one, and success, failure or cancel all end with
 * stopSelf.
 */
package com.jalsavik.zhaimao.service.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;

import com.jalsavik.zhaimao.R;

import java.io.File;
import java.lang.ref.WeakReference;

public class SubService extends Service implements DownloadService.DownloadInterface {
    private int notification_id = 0;
    private NotificationManager notificationManager;
    NotificationCompat.Builder builder;
    DownloadService downloadService;
    private static WeakReference<Context> reference;
    private static int iconId = R.mipmap.ic_launcher;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getBaseContext());
        if (reference != null) {
            Context context = reference.get();
            // If the Context has already been collected, DownloadService gets null, and its
            // setAppInfo then reports cancel, which stops the service.
            downloadService = new DownloadService(context);
            downloadService.setDownloadInterface(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (downloadService == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Each start command, including repeated beginUpdate calls while the service runs,
        // triggers another version check.
        downloadService.update();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Throws on a null Context; the reference is replaced on every call, so the latest caller's
     * Context is the one read when the service is first created.
     */
    public static void beginUpdate(Context context) {
        if (context != null) {
            Intent updateIntent = new Intent(context, SubService.class);
            reference = new WeakReference<>(context);
            context.startService(updateIntent);
        } else {
            throw new RuntimeException("Can't beginUpdate when the context is null!");
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void downloadStart() {
        builder.setSmallIcon(iconId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setContentTitle("开始下载");
        // 不确定进度
        builder.setProgress(100, 0, true);
        notificationManager.notify(notification_id, builder.build());
    }

    @Override
    public void inProgress(float progress, long total, int id) {
    }

    @Override
    public void downloadSuccess(File file) {
        Intent installApkIntent = getFileIntent(file);
        // Tapping the finished notification opens the installer for the downloaded file.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, installApkIntent, 0);
        builder.setSmallIcon(iconId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setContentTitle(getString(R.string.app_name) + "下载成功，点击安装");
        builder.setContentText("下载" + 100 + "%");
        builder.setProgress(100, 100, false);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setContentIntent(pendingIntent);
        notificationManager.notify(notification_id, builder.build());
        // Stopping here does not remove the notification, which stays behind as the way to
        // install.
        stopSelf();
    }

    @Override
    public void onFail(int errStatus, String errorMsg) {
        builder.setSmallIcon(iconId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), iconId));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        builder.setContentTitle(getString(R.string.app_name) + "下载失败");
        builder.setOngoing(false);
        builder.setShowWhen(false);
        notificationManager.notify(notification_id, builder.build());
        stopSelf();
    }

    @Override
    public void cancel() {
        stopSelf();
    }

    private void refreshProgress(float current) {
        // current is a fraction of one; 0.42 gives a bar at 42 of 100 and the text 下载42%.
        builder.setProgress(100, (int) (current * 100), false);
        builder.setContentTitle(getString(R.string.app_name) + "正在下载");
        builder.setContentText("下载" + (int) (current * 100) + "%");
        notificationManager.notify(notification_id, builder.build());
    }

    public Intent getFileIntent(File file) {
        String type = getMIMEType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // Same Uri choice as DownloadService.installApk: a content Uri from the FileProvider on
        // API 24 and later, a file Uri before.
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(
                    this, "com.jalsavik.zhaimao.find.fileProvider", file);
        }
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static String getMIMEType(File f) {
        String type;
        String fName = f.getName();
        /* 获取扩展名 */
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length());
        if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*/*";
        }
        return type;
    }
}
