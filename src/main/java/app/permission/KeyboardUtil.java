/*
 * Static soft-keyboard helpers that pass every call to InputMethodUtils. Each showSoftInput or
 * hideSoftInput method forwards to the matching showKeyboard or hideKeyboard, so both names always
 * behave the same.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltelio.android.module.util.InputMethodUtils;

/**
 * 软键盘的显示和隐藏，交给 InputMethodUtils 处理
 */
public class KeyboardUtil {

    //切换键盘显示和隐藏的状态
    public static void toggleSoftInput(Context context) {
        InputMethodUtils.inputMethodToge(context);
    }

    //显示键盘，view 需已取得焦点
    public static void showKeyboard(Context context, View view) {
        InputMethodUtils.inputMethodDisplayForced(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        // Same as showKeyboard; change the behaviour there so both names stay in step.
        showKeyboard(context, view);
    }

    //隐藏 view 所在窗口的键盘
    public static void hideKeyboard(Context context, View view) {
        InputMethodUtils.inputMethodHintForced(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        // Same as hideKeyboard(Context, View); any change belongs there.
        hideKeyboard(context, view);
    }

    //隐藏当前焦点所在窗口的键盘；没有焦点时不处理
    public static void hideKeyboard(Activity activity) {
        InputMethodUtils.inputMethodCallSystemHint(activity);
    }

    public static void hideSoftInput(Activity activity) {
        // Same as hideKeyboard(Activity), so the two Activity variants cannot drift apart.
        hideKeyboard(activity);
    }
}
