/* Stand-in for the youth Banner 1.x view (com.youth.banner, not served by any registry): a
 * FrameLayout holding a ViewPager with one ImageView per image, filled by the ImageLoader; it
 * turns to the next image every delay while auto play is on and reports clicks by position. */
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private Class<? extends ViewPager.PageTransformer> animation;
    private boolean autoPlay = true;
    private int delayTime = 2000;

    /**
     * Touching the banner does not pause this timer, whereas the library stops auto play on touch
     * down and starts it again on release.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (autoPlay && count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // After the last image the pager jumps straight back to the first without
                // animation, whereas the library adds a page at each end so the loop keeps
                // scrolling forward.
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The indicator style; this stand-in draws no indicator, so every style looks the same. */
    public Banner setBannerStyle(int bannerStyle) {
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        animation = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        autoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from the images set so far and starts auto play when it is on. */
    public Banner start() {
        if (animation != null) {
            try {
                viewPager.setPageTransformer(true, animation.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + animation, e);
            }
        }
        viewPager.setAdapter(new ImageAdapter(new ArrayList<>(images)));
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(playTask);
        if (autoPlay) {
            postDelayed(playTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class ImageAdapter extends PagerAdapter {
        private final List<Object> pages;

        ImageAdapter(List<Object> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext())
                    : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), pages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
