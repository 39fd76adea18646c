/*
 * Forwards page, session and event tracking to the two analytics SDKs. init registers activity
 * callbacks, and after that each activity is tracked automatically. A page starts at creation and
 * ends at destruction, while pause, resume and start go to StatService only. The remaining static
 * methods let callers report pages and events by hand.
 */
package com.jalsavik.zhaimao.common.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import cn.jiguang.analytics.android.api.JAnalyticsInterface
import com.baidu.mobstat.StatService

object Analytics {
    /**
     * Page spans run from onCreate to onDestroy, so they cover the activity's whole life rather
     * than only its visible time.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
            onPause(activity)
        }

        override fun onActivityResumed(activity: Activity?) {
            onResume(activity)
        }

        override fun onActivityStarted(activity: Activity?) {
            onStart(activity)
        }

        override fun onActivityDestroyed(activity: Activity?) {
            // The page name is the activity's class name, the same one used at creation.
            val pageName = activity!!.javaClass.name //获取当前页面名称
            pageEnd(activity, pageName)
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityStopped(activity: Activity?) {
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            val pageName = activity!!.javaClass.name //获取当前页面名称
            pageStart(activity, pageName)
        }
    }

    @JvmStatic
    fun init(app: Application, channel: String?, debug: Boolean) {
        JAnalyticsInterface.init(app)
        JAnalyticsInterface.setDebugMode(debug)
        // These callbacks cover only activities created after this call.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        StatService.setDebugOn(debug)
        // A null channel leaves the channel unset in both SDKs.
        channel?.let {
            JAnalyticsInterface.setChannel(app, channel)
            StatService.setAppChannel(app, channel, true)
        }
    }


    /**
     * Pass the same pageName that was used in pageStart.
     */
    @JvmStatic
    fun pageEnd(context: Context, pageName: String) {
        JAnalyticsInterface.onPageEnd(context, pageName)
        StatService.onPageEnd(context, pageName)
    }

    @JvmStatic
    fun pageStart(context: Context, pageName: String) {
        JAnalyticsInterface.onPageStart(context, pageName)
        StatService.onPageStart(context, pageName)
    }

    @JvmStatic
    fun onPause(activity: Activity?) {
        StatService.onPause(activity)
    }

    @JvmStatic
    fun onResume(activity: Activity?) {
        StatService.onResume(activity)
    }

    @JvmStatic
    fun onStart(activity: Activity?) {
        StatService.start(activity)
    }

    /** One event with its label (null: none) and attributes (null: none), counted once. */
    @JvmStatic
    fun event(context: Context, eventId: String, label: String?, attributes: Map<String, String>?) {
        StatService.onEvent(context, eventId, label, 1, attributes)
    }

    /**
     * Pairs with an eventEnd call that uses the same eventId and label.
     */
    @JvmStatic
    fun eventStart(context: Context, eventId: String, label: String?) {
        StatService.onEventStart(context, eventId, label)
    }

    /**
     * Closes the span opened by eventStart; attributes may be null.
     */
    @JvmStatic
    fun eventEnd(context: Context, eventId: String, label: String?, attributes: Map<String, String>?) {
        StatService.onEventEnd(context, eventId, label, attributes)
    }
}
