/*
 * Shows a list of image URLs full screen in a ViewPager, one page per URL, opened at a given
 * position with a "current/total" counter. Callers use startImagePagerActivity, which puts the
 * URLs and position into the intent and stores the thumbnail size in the static imageSize.
 * onCreate reads the extras back, and the adapter builds each page from imageUrls and imageSize.
 * Each page starts at the thumbnail size and grows to fill the page once Glide has loaded the
 * image. A tap anywhere on a page finishes the activity.
 */
package com.jalsavik.zhaimao.find.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalsavik.zhaimao.find.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of image URLs, opened at the tapped position. A tap on an image
 * closes the pager.
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * Intent extra keys written by startImagePagerActivity and read back in onCreate.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_POSITION = "position";

    /**
     * Size of the tapped thumbnail. Each page shows its image at this size, centred, until the
     * full image has loaded; null or a zero size means the page is filled from the start.
     */
    public static ImageSize imageSize;

    /**
     * Never null after onCreate: a missing extra becomes an empty list, which gives an adapter
     * with no pages and a hidden counter.
     */
    private List<String> imageUrls;
    private TextView indicator;

    /**
     * imageSize is a static field, not an intent extra, so it holds whatever the latest call
     * passed, and every page of any open pager reads it.
     */
    public static void startImagePagerActivity(Context context, List<String> imageUrls, int position, ImageSize size) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // The extra needs an ArrayList, so any List is copied into one; imageUrls must not be
        // null, since the copy constructor throws on null.
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(imageUrls));
        intent.putExtra(EXTRA_POSITION, position);
        imageSize = size;
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);

        imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // An out-of-range position falls back to the first image, for example 5 with three URLs;
        // with no URLs it stays 0.
        if (position < 0 || position >= imageUrls.size()) {
            position = 0;
        }

        ViewPager pager = findViewById(R.id.image_pager);
        indicator = findViewById(R.id.image_pager_indicator);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Called after the adapter is set, so the page exists. showIndicator is also called
        // directly, because no page change is reported when the pager is already at 0.
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    /**
     * "2/5" for the second of five images; hidden when there is at most one image.
     */
    private void showIndicator(int position) {
        // With a single URL there is nothing to count, so "1/1" is never shown.
        if (imageUrls.size() <= 1) {
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
            indicator.setText((position + 1) + "/" + imageUrls.size());
        }
    }

    /**
     * Each page is a FrameLayout that is returned as its own key object; isViewFromObject and
     * destroyItem rely on this identity.
     */
    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams params;
            // Both sides must be positive to use the thumbnail size. For example, 200x150 gives a
            // 200x150 view centred on the page; otherwise the image fills the page from the start.
            if (imageSize != null && imageSize.getWidth() > 0 && imageSize.getHeight() > 0) {
                params = new FrameLayout.LayoutParams(imageSize.getWidth(), imageSize.getHeight(), Gravity.CENTER);
            } else {
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            page.addView(imageView, params);
            // The listener sits on the page, and the ImageView has none and is not clickable, so a
            // tap on the image also reaches the page and closes the pager.
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Glide.with(ImagePagerActivity.this)
                    .load(imageUrls.get(position))
                    .listener(new RequestListener<Drawable>() {
                        // Returning false leaves the failure to Glide's normal handling of the
                        // target; the view keeps its thumbnail size.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                            // The full image is shown across the whole page.
                            imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // Returning false lets Glide still set the drawable into imageView
                            // itself after the layout change above.
                            return false;
                        }
                    })
                    .into(imageView);

            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the FrameLayout that instantiateItem built and added for this
            // position.
            container.removeView((View) object);
        }
    }

    /**
     * Width and height in pixels of the thumbnail an image was opened from.
     */
    public static class ImageSize {
        /**
         * Set once in the constructor; there are no setters, so a size never changes after
         * creation.
         */
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
