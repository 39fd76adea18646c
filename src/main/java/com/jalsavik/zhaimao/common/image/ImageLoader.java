/*
 * Loads images by URL into ImageView objects through Glide, using one shared instance created on
 * the first getInstance call. Both loaders ask for high priority, cache with DiskCacheStrategy.ALL
 * and turn animation off. Each then loads into a CustomViewTarget that sets drawables on the view
 * by hand. The second loader also takes placeholder, fallback and error resources and shows each
 * of them.
 */
package com.jalsavik.zhaimao.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {
    private static ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Glide.with(context) ties the request to the lifecycle of that context.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        RequestBuilder<Drawable> builder = Glide
                .with(context)
                .load(url).apply(options);
        builder.transition(DrawableTransitionOptions.withCrossFade());

        // The drawable is set by hand when it arrives. When the load is cleared the view
        // lets go of it again.
        builder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            // Left empty, so on failure the view keeps whatever it showed before.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {

            }
        });
    }

    /**
     * placeholder, fallback and error are drawable resource ids: Glide shows the placeholder while
     * loading, the fallback when url is null and the error when the load fails.
     */
    public void loadImageWithPlaceholder(Context context, String url, ImageView imageView,
                                         int placeholder, int fallback, int error) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .placeholder(placeholder)
                .fallback(fallback).error(error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        RequestBuilder<Drawable> builder = Glide
                .with(context)
                .load(url).apply(options);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        builder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholderDrawable) {
                imageView.setImageDrawable(placeholderDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable drawable) {
                imageView.setImageDrawable(drawable);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }
}
