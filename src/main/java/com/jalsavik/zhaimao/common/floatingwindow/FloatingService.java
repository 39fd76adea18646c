/*
 * Shows a draggable view above other apps from a started service, and snaps it to a screen side
 * when released. The static start checks overlay permission and launches the service. onCreate
 * fills layoutParams and adds the view, onStartCommand puts the service in the foreground on
 * Android 8.0+, and onDestroy removes the view. The static isRunning flag is set in onCreate and
 * cleared in onDestroy, so start does not launch a second time. The inner touch listener moves the
 * window by changing the shared layoutParams and passing them to windowManager.
 */
package com.jalsavik.zhaimao.common.floatingwindow;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import app.permission.ScreenUtils;

import com.jalsavik.zhaimao.common.R;

public class FloatingService extends Service {
    private static final String TAG = FloatingService.class.getSimpleName();

    /**
     * True from onCreate until onDestroy, so start returns at once while the overlay exists.
     */
    public static boolean isRunning = false;

    private View displayView;//悬浮球
    private int screenWidth;
    private int screenHeight;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private void removeDisplayView() {
        windowManager.removeView(displayView);
    }

    /**
     * Inflates a new view and attaches it with the current layoutParams, so onCreate must fill
     * layoutParams before calling this.
     */
    private void addDisplayView() {
        displayView = View.inflate(this, R.layout.test_tip, null);


        windowManager.addView(displayView, layoutParams);

        // The touch listener returns false, so the view's own touch handling still runs and this
        // click listener still receives taps.
        displayView.setOnTouchListener(new FloatingTouchListener());
        displayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Without overlay permission on Android 6.0+, this opens the system permission screen for this
     * package and does not start the service; the caller has to call start again afterwards.
     */
    public static void start(Activity context) {
        if (isRunning) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                Toast.makeText(context, "当前无悬窗权限，请授权", Toast.LENGTH_SHORT).show();
                // 若没有权限，提示获取.
                context.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())), 51632);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //8.0以上需要使用startForegroundService启动Service
                    context.startForegroundService(new Intent(context, FloatingService.class));
                } else {
                    context.startService(new Intent(context, FloatingService.class));
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0以上需要使用startForegroundService启动Service
                context.startForegroundService(new Intent(context, FloatingService.class));
            } else {
                context.startService(new Intent(context, FloatingService.class));
            }
        }
    }

    /**
     * Stopping the service leads to onDestroy, which removes the view and clears isRunning.
     */
    public static void stop(Activity context) {
        context.stopService(new Intent(context, FloatingService.class));
    }


    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From 8.0 on, overlay windows must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        //决定了悬浮窗在什么位置显示
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable leaves key input with the app below, and not touch modal passes touches
        // outside the view to the windows behind it.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        ScreenUtils.getSavedStatusHeight(this);

        // With LEFT|TOP gravity, x and y count from the top-left corner, e.g. screenHeight 1920
        // puts the view at x 0, y 640.
        layoutParams.x = 0;
        layoutParams.y = screenHeight / 3;

        Log.w(TAG, "onCreate: 创建了浮窗服务");
        addDisplayView();
    }

    @Override
    public void onDestroy() {
        removeDisplayView();
        isRunning = false;
        super.onDestroy();
        Log.w(TAG, "onDestroy: 销毁了服务");
    }

    /**
     * Uses raw screen coordinates, which stay steady while the window moves under the finger,
     * unlike view-relative ones.
     */
    private class FloatingTouchListener implements View.OnTouchListener {

        private int lastRawX;
        private int lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                // Moves by the change since the previous event, e.g. last (100, 500) and now (130,
                // 520) add 30 to x and 20 to y; storing the new point keeps the next change
                // relative.
                case MotionEvent.ACTION_MOVE:

                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();

                    int offsetX = x - lastRawX;
                    int offsetY = y - lastRawY;

                    lastRawX = x;
                    lastRawY = y;

                    layoutParams.x += offsetX;
                    layoutParams.y += offsetY;
                    windowManager.updateViewLayout(v, layoutParams);

                    break;
                // e.g. screenWidth 1080: x 600 is past 540, so x becomes 1080 minus the view
                // width, flush right; x 300 sets x to -150, past the left edge.
                case MotionEvent.ACTION_UP:
                    // 松手后贴靠到屏幕左侧或右侧
                    int newX = layoutParams.x;
                    int viewWidth = v.getMeasuredWidth();
                    newX = newX > screenWidth / 2 ? screenWidth - viewWidth : -150;
                    layoutParams.x = newX;
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs after onCreate, so displayView is already attached when these logs read it.
        Log.w(TAG, "onStartCommand: 开始");
        Log.i(TAG, "onStartCommand: displayView的父类是" + displayView.getParent());
        Log.i(TAG, "onStartCommand: displayView.isShown()" + displayView.getParent());
        Log.i(TAG, "onStartCommand: displayView.isShown()" + displayView.isShown());

        // The notification is posted through startForeground with id 1, which
        // startForegroundService in start requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("zmcat", getString(R.string.app_name) + "正在运行", NotificationManager.IMPORTANCE_DEFAULT);
            (((NotificationManager) getSystemService(NOTIFICATION_SERVICE))).createNotificationChannel(channel);
            Notification notification =
                    new NotificationCompat.Builder(this, "zmcat").setSmallIcon(R.mipmap.ic_notification).setContentTitle(getString(R.string.app_name) + "正在运行").build();
            startForeground(1, notification);
        }


        return super.onStartCommand(intent, flags, startId);
    }
}
