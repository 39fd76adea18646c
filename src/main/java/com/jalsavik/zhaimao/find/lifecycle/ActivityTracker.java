/*
 * Tracks activities through the application lifecycle callbacks to decide whether the app is in
 * the foreground and whether the floating window should run. createdActivities lists live
 * activities in creation order and mirrors them into the application's activity list;
 * foregroundActivities holds those between resume and stop. After each resume or stop the floating
 * service is started only in test mode while the app is visible, tied to the newest MainActivity,
 * and stopped otherwise.
 */
package com.jalsavik.zhaimao.find.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.jalsavik.zhaimao.common.floatingwindow.FloatingService;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks
{

    // 存储前台的activity
    private List<Activity> foregroundActivities = new LinkedList<>();
    /**
     * Creation order matters: updateFloatingWindow scans from the end to find the newest
     * MainActivity.
     */
    private List<Activity> createdActivities = new ArrayList<>();

    public ActivityTracker()
    {
        new Handler();
    }


    private void updateFloatingWindow(Activity activity)
    {
        if (!isAppForeground())
        {
            FloatingService.stop(activity);
        }
        else
        {
            if (AppConfig.testMode)
            {
                // If no MainActivity is alive, the service is neither started nor stopped.
                for (int i = createdActivities.size() - 1; i >=0; i--)
                {
                    Activity lastActivity = createdActivities.get(i);
                    if (lastActivity instanceof MainActivity)
                    {
                        FloatingService.start(lastActivity);
                        break;
                    }
                }
            }
            else
            {
                FloatingService.stop(activity);
            }
        }
    }

    /**
     * 判断程序是否在前台
     */
    public synchronized boolean isAppForeground()
    {
        // Foreground means at least one activity has resumed and not yet stopped; pausing alone
        // keeps it counted.
        if (foregroundActivities.size() == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        createdActivities.add(activity);
        // 加入到activity队列
        MyApplication.getInstance().addActivity(activity);
    }


    @Override
    public void onActivityDestroyed(Activity activity)
    {
        createdActivities.remove(activity);

        // 从队列中移除activity
        MyApplication.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        // The contains check keeps one entry per activity when a resume repeats without a stop.
        if (!foregroundActivities.contains(activity)) {
            foregroundActivities.add(activity);
        }
        updateFloatingWindow(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        // Android resumes the next activity before stopping the previous one, so moving between
        // this app's activities keeps the list non-empty; it empties only when the last visible
        // activity stops.
        foregroundActivities.remove(activity);
        updateFloatingWindow(activity);
    }

}
