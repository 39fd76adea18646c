/*
 * Wraps InputMethodManager calls that toggle, show, hide and query the soft keyboard; each method
 * fetches the manager from the given Context or Activity on every call and keeps no state between
 * calls.
 */
package com.zaltelio.android.module.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * [该工具类主要是对输入法键盘的操作]
 */
public class InputMethodUtils {

    //切换键盘显示和隐藏的状态
    public static void inputMethodToge(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard if shown and shows it if hidden; HIDE_NOT_ALWAYS keeps a keyboard
        // shown with SHOW_FORCED from being hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //显示键盘
    public static void inputMethodDisplayForced(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a non-forced request and the view generally needs focus for it to take
        // effect; the boolean result is discarded.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    //隐藏键盘
    public static void inputMethodHintForced(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was shown, also when the user opened it by tapping.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //隐藏当前焦点所在窗口的键盘
    public static void inputMethodCallSystemHint(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //判断键盘是否打开
    public static boolean inputMethodStatus(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view is the input method's active target, not whether the
        // keyboard is drawn on screen.
        return imm.isActive();
    }
}
