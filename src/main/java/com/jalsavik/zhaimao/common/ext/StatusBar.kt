/*
 * Makes an activity's status bar transparent with content drawn beneath it, branching on API
 * level. It then asks ScreenUtils2 for a light status bar and, when that call returns false, sets
 * a dark status bar colour instead.
 */
package com.jalsavik.zhaimao.common.ext

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.permission.ScreenUtils2
import com.jalsavik.zhaimao.common.R

fun Activity.transparencyBar() {
    // From API 26 the light navigation bar flag is added as well, so navigation icons turn dark
    // against the background colour.
    if (Build.VERSION.SDK_INT >= 26) {
        val activity = this
        val window = activity.window
        // 清除半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 内容延伸到状态栏, 浅色导航栏
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        // 设置具备绘制系统栏背景的功能
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 透明状态栏, 导航栏使用背景色
        window.setStatusBarColor(Color.TRANSPARENT)
        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.backgroundColor))
    } else if (Build.VERSION.SDK_INT >= 21) {
        val activity = this
        val window = activity.window
        // 清除半透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // 内容延伸到状态栏
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // 设置具备绘制系统栏背景的功能
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // 透明状态栏, 导航栏使用背景色
        window.setStatusBarColor(Color.TRANSPARENT)
        window.setNavigationBarColor(ContextCompat.getColor(activity, R.color.backgroundColor))
    }

    // 浅色状态栏设置失败时改用深色状态栏颜色
    if (!ScreenUtils2.setLightStatusBar(this, true)) {
        ScreenUtils2.setStatusBarColor(this, R.color.colorTransparencyDark)
    }
}
