/*
 * Describes one tab: its icons, title resource, fragment class and arguments, plus a lazily
 * inflated view with icon, indicator, title and badge. setSelected sets the title colour and, when
 * the state changes, swaps the icon and runs a 300 ms animation. The icon scales one way and the
 * indicator the other, and a shared listener shows or hides the indicator as the animation starts.
 * The title string is loaded once and cached; titleRes 0 means no title.
 */
package com.jalsavik.zhaimao.find.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jalsavik.zhaimao.find.R;

public class TabItem {

    private Context context;
    private String title;

    private int normalIconRes;
    private int selectedIconRes;
    private int titleRes;

    /**
     * Created on the first buildArguments and reused, so the same Bundle is returned each time.
     */
    private Bundle args;
    private Class<? extends Fragment> fragmentClass;

    protected View view;
    private ImageView icon;
    public TextView titleView;
    public TextView badgeView;
    private View indicator;
    /**
     * Starts false, matching the normal icon that getView sets.
     */
    private boolean selected;

    /**
     * One listener shared by every animator this tab makes; its flag is rewritten for each new
     * animation.
     */
    private IndicatorListener listener;

    public TabItem(Context context, int normalIconRes, int selectedIconRes,
                   int titleRes, Class<? extends Fragment> fragmentClass) {
        this.listener = new IndicatorListener();
        this.context = context;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.titleRes = titleRes;
        this.fragmentClass = fragmentClass;
    }

    /**
     * An unchanged state returns at once, so nothing replays. Selecting scales the icon 1 to 0.6
     * and the indicator 0.6 to 1; deselecting reverses both.
     */
    private void updateSelection(boolean isSelected) {
        if (selected == isSelected) {
            return;
        }
        if (isSelected) {
            icon.setImageResource(selectedIconRes);
            createAnimator(isSelected, 1f, 0.6f).start();
        } else {
            icon.setImageResource(normalIconRes);
            createAnimator(isSelected, 0.6f, 1f).start();
        }
        this.selected = isSelected;
    }

    /**
     * 创建指示器的动画
     *
     * @param isSelected 是否选中
     * @param start      动画开始的值
     * @param end        动画结束的值
     * @return 返回AnimatorSet，通过start启动动画
     */
    private synchronized AnimatorSet createAnimator(boolean isSelected, float start, float end) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(icon, "scaleX", start, end);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(icon, "scaleY", start, end);
        ObjectAnimator indicatorScaleX = ObjectAnimator.ofFloat(indicator, "scaleX", end, start);
        ObjectAnimator indicatorScaleY = ObjectAnimator.ofFloat(indicator, "scaleY", end, start);

        // Separate play calls add nodes with no ordering, so all four start together.
        animatorSet.play(iconScaleX);
        animatorSet.play(iconScaleY);
        animatorSet.play(indicatorScaleX);
        animatorSet.play(indicatorScaleY);

        animatorSet.setDuration(300);
        // The shared flag is set here, and onAnimationStart reads it when updateSelection starts
        // this set right away.
        listener.setVisible(isSelected);
        animatorSet.addListener(listener);
        return animatorSet;
    }

    /**
     * On deselection the indicator turns invisible at the start, so its shrink from 1 to 0.6 is
     * not seen; on selection it is visible while it grows.
     */
    private class IndicatorListener extends AnimatorListenerAdapter {
        private boolean visible;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (visible) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Writes the current title under "title" on each call, replacing the earlier value.
     */
    public Bundle buildArguments() {
        if (args == null) {
            args = new Bundle();
        }
        args.putString("title", getTitle());
        return args;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Loaded from resources on the first call, and again while the cached string is empty.
     */
    public String getTitle() {
        if (titleRes == 0) {
            return "";
        }
        if (TextUtils.isEmpty(title)) {
            title = context.getString(titleRes);
        }
        return title;
    }

    /**
     * Inflated once with no parent, so layout params come from the container that adds it; later
     * calls return the same view.
     */
    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, null);
            icon = view.findViewById(R.id.tab_iv);
            indicator = view.findViewById(R.id.tab_indicator);
            titleView = view.findViewById(R.id.tab_tv);
            badgeView = view.findViewById(R.id.tab_badge);
            if (titleRes == 0) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(getTitle());
            }
            icon.setImageResource(normalIconRes);
        }
        return view;
    }

    /**
     * Before getView the views are null, so nothing changes and selected keeps its value. The
     * title colour is set on each call, even when the state is unchanged.
     */
    public void setSelected(boolean isSelected) {
        if (icon != null) updateSelection(isSelected);
        if (titleView != null && titleRes != 0) {
            if (isSelected) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.common_txt_select));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.colorYY));
            }
        }
    }
}
