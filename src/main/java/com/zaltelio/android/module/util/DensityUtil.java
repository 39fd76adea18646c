/*
 * Converts between dp and pixels and resizes views by scaling design sizes against the current
 * screen, using 750 or 1334 as the reference dimension, plus screen-size and status-bar queries.
 * Most methods refill the shared static DisplayMetrics from the Activity's default display,
 * compute a size, write it into the view's LayoutParams and call setLayoutParams so the change
 * takes effect. Methods that take a Context or read view.getContext() cast it to Activity, so a
 * non-Activity context throws ClassCastException.
 */
package com.zaltelio.android.module.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class DensityUtil {

    /**
     * Shared by every method that reads screen size; each one refills it with getMetrics right
     * before reading, so values left by an earlier call are never used.
     */
    static DisplayMetrics dm = new DisplayMetrics();

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest instead of truncating: at density 2.75,
        // 10 dp gives 27.5 + 0.5, cast to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    //px转dp
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 100 px at density 3 is 33.33 + 0.5, cast to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * 给布局设置自适应于750 X 1334的图片宽高
     *
     * @param context
     * @param view
     * @param width    图片宽
     * @param height   图片高
     */
    public static void setViewWH(Context context, View view, int width, int height) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width scales by screen width over 750 and height by screen height over 1334, so the axes
        // stretch independently: on 1080 x 2340, 100 x 200 becomes 144 x 350 (350.8 truncated).
        LP.width = (int) ((((float) dm.widthPixels) / 750) * width);
        LP.height = (int) ((((float) dm.heightPixels) / 1334) * height);


        view.setLayoutParams(LP);
    }

    /**
     * 动态设置view的宽高，按750的屏幕宽度比例换算
     *
     * @param view   需要设置的view
     * @param width  宽
     * @param height 高
     */
    public static void setViewWHForW(Activity activity, View view, int width, int height) {
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (LP != null) {
            // Both axes use screen width over 750, keeping the design aspect ratio: on a 1080 px
            // wide screen 100 x 50 becomes 144 x 72.
            LP.width = (int) ((dm.widthPixels * width) / 750f);
            LP.height = (int) ((dm.widthPixels * height) / 750f);
        } else {
            // A view with no LayoutParams yet gets plain ViewGroup.LayoutParams of the same
            // computed size.
            LP = new ViewGroup.LayoutParams((int) ((dm.widthPixels * width) / 750f),(int) ((dm.widthPixels * height) / 750f));
        }
        view.setLayoutParams(LP);
    }
    /**
     * 动态设置view的宽高，按1334的屏幕宽度比例换算
     *
     * @param view   需要设置的view，在此方法中必须拿到view的上下文对象 ，若出现 强转失败 请修改
     * @param width  宽
     * @param height 高
     */
    public static void setViewWHForH(View view, int width, int height) {
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (LP != null) {
            // Both axes scale by screen width divided by 1334 here: on a 1080 px wide screen, 100
            // becomes 80 (80.96 truncated).
            LP.width = (int) ((dm.widthPixels * width) / 1334f);
            LP.height = (int) ((dm.widthPixels * height) / 1334f);
        } else {
            LP = new ViewGroup.LayoutParams((int) ((dm.widthPixels * width) / 1334f),(int) ((dm.widthPixels * height) / 1334f));
        }
        view.setLayoutParams(LP);
    }


    /**
     * 让view的高度等于其宽度；没有布局参数时按750比例用默认宽度设置宽高
     *
     * @param activity
     * @param view
     * @param width   默认宽
     */
    public static void setViewWHFromViewW(Activity activity, View view, int width) {
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (LP != null) {
            // Existing params only copy width into height and the width argument is not used; if
            // width is MATCH_PARENT or WRAP_CONTENT the height receives that same constant.
            LP.height = LP.width;
        } else {
            // Without params, a square whose side is width scaled by screen width over 750 is
            // created.
            LP = new ViewGroup.LayoutParams((int) ((dm.widthPixels * width) / 750f), (int) ((dm.widthPixels * width) / 750f));
        }
        view.setLayoutParams(LP);
    }

    /**
     * @param view
     * @param width  要求宽高一致 参数一个宽即可
     */
    public static void setViewWH(View view, int width) {
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (LP != null) {
            // Square side from screen width over 750: width 200 on a 1080 px wide screen gives
            // 288.
            LP.width = (int) ((dm.widthPixels * width) / 750f);
            LP.height = (int) ((dm.widthPixels * width) / 750f);
        } else {
            LP = new ViewGroup.LayoutParams((int) ((dm.widthPixels * width) / 750f), (int) ((dm.widthPixels * width) / 750f));
        }
        view.setLayoutParams(LP);
    }

    /**
     * 自行设置view的宽高一致
     *
     * @param width  要求宽高一致 参数一个宽即可
     */
    public static void setVieHWH(Activity activity, View view, int width) {
        // Same square sizing as setViewWH(View, int), but the Activity is passed in rather than
        // cast from the view's context.
        ViewGroup.LayoutParams LP = view.getLayoutParams();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (LP != null) {
            LP.width = (int) ((dm.widthPixels * width) / 750f);
            LP.height = (int) ((dm.widthPixels * width) / 750f);
        } else {
            LP = new ViewGroup.LayoutParams((int) ((dm.widthPixels * width) / 750f), (int) ((dm.widthPixels * width) / 750f));
        }
        view.setLayoutParams(LP);
    }

    /**
     * 给布局设置自适应于750X1334宽高设备
     *
     * @param view
     * @param height 高
     */
    public static void setViewOnlyH(View view, int height) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width fills the parent and only height is scaled, by screen height over 1334; there is
        // no null check here, so the view must already have LayoutParams.
        LP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        LP.height = (int) ((((float) dm.heightPixels) / 1334) * height);

        view.setLayoutParams(LP);
    }

    /**
     * 高度适配，按750比例换算
     *
     * @param view
     * @param height 高
     */
    public static void setViewOnlyH2(View view, int height) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LP.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height here scales by screen height over 750: a 2340 px tall screen turns 100 into 312.
        LP.height = (int) ((((float) dm.heightPixels) / 750) * height);

        view.setLayoutParams(LP);
    }

    /**
     * 给布局设置自适应于750X1334 上面仅仅只是对高度适配
     *
     * @param view
     * @param width 宽
     */
    public static void setViewOnlyW(View view, int width) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height fills the parent; width scales by screen width over 750.
        LP.width = (int) ((((float) dm.widthPixels) / 750) * width);
        LP.height = ViewGroup.LayoutParams.MATCH_PARENT;

        view.setLayoutParams(LP);
    }

    /**
     * 宽度适配
     *
     * @param view
     * @param width 宽
     */
    public static void setViewOnlyW2(View view, int width) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();
        Activity activity;
        activity = (Activity) view.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width scales by screen width over 1334: a 1080 px wide screen turns 100 into 80.
        LP.width = (int) ((((float) dm.widthPixels) / 1334) * width);
        LP.height = ViewGroup.LayoutParams.MATCH_PARENT;

        view.setLayoutParams(LP);
    }

    /**
     * 布局设置倍数适配
     *
     * @param context
     * @param view
     * @param multiple 参数 倍数
     */
    public static void setViewMultW(Context context, View view, int multiple) {

        ViewGroup.LayoutParams LP = view.getLayoutParams();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division gives an equal share of screen width, 1080 / 3 = 360; a multiple of 0
        // throws ArithmeticException, and the height is left as it was.
        LP.width = dm.widthPixels / multiple;
        view.setLayoutParams(LP);
    }


    //获取屏幕宽度
    public static int getScreenWidth(Context context) {

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Width in pixels from the freshly refilled shared metrics.
        return dm.widthPixels;
    }

    //获取屏幕高度
    public static int getScreenHeight(Context context) {

        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm.heightPixels;
    }


    /**
     * 获取状态栏高度
     * @param mActivity
     * @return
     */
    public static int getStatusBarHeight(Activity mActivity) {
        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the decor view's visible display frame is the first row not covered by system
        // windows above it, which is taken as the status bar height.
        return frame.top;
    }

}
