/*
 * Base for filter panels that live as an initially hidden overlay above a screen's content. The
 * constructor inflates the subclass view through createView and stacks it over rootView inside a
 * FrameLayout. After that, showPanel and hidePanel flip its visibility and report each real change
 * to the optional VisibilityListener. Subclasses override these methods and resetState to keep
 * their own title and selection state in step.
 */
package com.jalsavik.zhaimao.find.filter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BasePopupView {

    private Context context;
    private View contentView;
    private TextView titleView;
    private VisibilityListener visibilityListener;

    public BasePopupView(Context context, TextView titleView, ViewGroup rootView) {
        this.context = context;
        this.titleView = titleView;

        // Called from the constructor, so context is already set for getContext(), but subclass
        // fields are not yet assigned. createView may therefore rely only on base state.
        contentView = createView();
        contentView.setVisibility(View.GONE);

        // A FrameLayout stacks its children, so the content added last draws over rootView.
        // Otherwise rootView must already have a ViewGroup parent. It is swapped, at the same
        // child index, for a full-size FrameLayout that holds rootView and then the panel.
        if (rootView instanceof FrameLayout) {
            rootView.addView(contentView);
        } else {
            FrameLayout frameLayout = new FrameLayout(context);
            ViewGroup parent = (ViewGroup) rootView.getParent();
            int i = parent.indexOfChild(rootView);
            parent.removeViewAt(i);
            frameLayout.addView(rootView);
            parent.addView(frameLayout, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(contentView);
        }
    }

    protected <T extends View> T findChildView(View parent, int id) {
        return parent.findViewById(id);
    }

    protected void hidePanel() {
        // Acts and notifies only when the view was not already GONE, so repeated calls fire the
        // listener once. An INVISIBLE view counts as shown here, though isShowing reports it as
        // not showing.
        if (contentView.getVisibility() != View.GONE) {
            contentView.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(false);
            }
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return 返回视图内容
     */
    protected View getContentView() {
        return contentView;
    }

    protected boolean isShowing() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    protected void showPanel() {
        if (contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChanged(true);
            }
        }
    }

    protected abstract View createView();

    /**
     * Empty hook that subclasses override to clear their selections.
     */
    protected void resetState() {
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisibility);
    }
}
