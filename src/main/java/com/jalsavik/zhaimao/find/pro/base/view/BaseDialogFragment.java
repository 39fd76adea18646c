/*
 * Dialog fragment base that inflates getLayoutId into an AlertDialog themed by getThemeResId. It
 * stretches the window to full width and content height at getGravity (bottom by default) over a
 * transparent decor background. Subclasses then bind views in initDialogView.
 */
package com.jalsavik.zhaimao.find.pro.base.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.jalsavik.zhaimao.find.R;

public abstract class BaseDialogFragment extends DialogFragment {

    protected void configureWindow(Dialog dialog) {
        dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = getGravity();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Override to place the dialog elsewhere, for example Gravity.CENTER.
     */
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected int getThemeResId() {
        return R.style.CustomDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout_* attributes on the XML root are not applied.
        View view = View.inflate(getContext(), getLayoutId(), null);

        AlertDialog dialog = new AlertDialog.Builder(getContext(), getThemeResId())
                .setView(view).create();

        // The window exists once create() has run, so it is set up here, before the dialog is
        // shown and before subclass binding.
        configureWindow(dialog);
        initDialogView(view, dialog);

        return dialog;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void initDialogView(View view, AlertDialog dialog) {
    }
}
