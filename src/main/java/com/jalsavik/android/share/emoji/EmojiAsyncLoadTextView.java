/*
 * A TextView that shuts down an optional ExecutorService when the view is detached from its
 * window.
 */
package com.jalsavik.android.share.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;

public class EmojiAsyncLoadTextView extends TextView {

    /**
     * Null means there is nothing to stop.
     */
    protected ExecutorService executor;

    public EmojiAsyncLoadTextView(Context context) {
        this(context, null);
    }

    public EmojiAsyncLoadTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiAsyncLoadTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new Handler();
    }

    /**
     * shutdownNow interrupts running tasks and drops queued ones. The field is then nulled, so a
     * repeat call or a later detach does nothing.
     */
    public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        super.invalidateDrawable(drawable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shutdownExecutor();
    }
}
