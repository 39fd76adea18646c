/*
 * Keeps a view's height equal to the bottom of its window's visible display frame, checking again
 * after each global layout pass. attach builds an instance whose layout listener calls
 * updateHeight. The view tree observer holds that listener, which keeps the instance reachable.
 * hasNavigationBar is a separate static check that reads a system resource and then a system
 * property override.
 */
package com.jalsavik.zhaimao.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class NavigationBarAdjuster {
  private View targetView;
  private ViewGroup.LayoutParams targetLayoutParams;
  /**
   * Starts at 0, so the first layout with a nonzero bottom always sets a height.
   */
  private int lastHeight;

  /**
   * 私有化构造函数，防止被外部调用
   *
   * @param view 要计算的高度的View
   */
  private NavigationBarAdjuster(View view) {
    targetView = view;
    targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        updateHeight();
      }
    });
    targetLayoutParams = targetView.getLayoutParams();
  }

  /**
   * 传递一个根View进来，就ok
   *
   * @param targetView 要计算的高度的View
   */
  public static void attach(View targetView) {
    new NavigationBarAdjuster(targetView);
  }

  public static boolean hasNavigationBar(Context context) {
    boolean hasNavigationBar = false;
    Resources rs = context.getResources();
    int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
    if (id > 0) {
      hasNavigationBar = rs.getBoolean(id);
    }
    try {
      Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
      Method m = systemPropertiesClass.getMethod("get", String.class);
      String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
      // A property value of "1" forces false and "0" forces true; any other value, or a reflection
      // failure, keeps the resource result.
      if ("1".equals(navBarOverride)) {
        hasNavigationBar = false;
      } else if ("0".equals(navBarOverride)) {
        hasNavigationBar = true;
      }
    } catch (Exception e) {

    }
    return hasNavigationBar;
  }

  // 计算目标View的可见高度
  private int getVisibleBottom() {
    Rect r = new Rect();
    targetView.getWindowVisibleDisplayFrame(r);
    return r.bottom;
  }

  // 更新目标View的实际使用高度
  private void updateHeight() {
    // e.g. the bottom drops from 2340 to 1400 when a keyboard opens: the height becomes 1400 and a
    // layout is requested; comparing with lastHeight keeps that layout pass from requesting
    // another.
    int bottom = getVisibleBottom();
    if (bottom != lastHeight) {
      targetLayoutParams.height = bottom;
      targetView.requestLayout();
      lastHeight = bottom;
    }
  }
}
