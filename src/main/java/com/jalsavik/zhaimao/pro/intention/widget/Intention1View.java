/*
 * A FrameLayout that shows a district picker. 200 ms after attaching, it adds a centred
 * LoadingView sized to its smaller side and builds a grid of candidate bubble positions. restart()
 * scales the loading view in. When that finishes, the ring starts a slow endless rotation and
 * district bubbles fly out from the centre to randomly chosen grid points, labelled from setData's
 * beans if given or from built-in names otherwise. A tapped bubble reports its position to
 * OnSubMenuClickListener. close() shrinks the whole view and removes the bubbles afterwards.
 * restart needs loadingView, which exists only after the delayed setup has run.
 */
package com.jalsavik.zhaimao.pro.intention.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.DistrictBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Intention1View extends FrameLayout {
    private static final String TAG = "IntentionView";
    /**
     * Zero is fully transparent, so init gives this view a clear background.
     */
    private int backgroundColor = 0;
    /**
     * Scales this view from 1 to 0 on both axes together; restart sets the scale back to 1.
     */
    private AnimatorSet closeAnimatior;
    private OnSubMenuClickListener onSubMenuClickListener;
    private List<DistrictBean> districtList;

    /**
     * Fallback labels used when setData was never called; a tapped bubble then reports its index
     * in this array.
     */
    private String[] district = new String[]{"和平", "南开", "河西", "河东", "红桥", "西青", "北辰", "东丽", "津南", "塘沽", "开发区"};

    public Intention1View(Context context) {
        super(context);
        init();
    }

    public Intention1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(backgroundColor);
        generateAnimator(2000);
        closeAnimatior = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, SCALE_X, 1, 0);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, SCALE_Y, 1, 0);
        closeAnimatior.play(animatorX).with(animatorY);
        closeAnimatior.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the bubbles are in array, so the loading view stays attached after a close.
                for (final View v : array) {
                    Intention1View.this.removeView(v);
                }
            }
        });
    }

    /**
     * Top-left corners of the grid cells, in pixels, filled by initPoint.
     */
    LinkedList<PointF> pointFs = new LinkedList<>();

    /**
     * Builds 7 rows of 4 columns, 28 points in row-major order, so index = row * 4 + column.
     * Indices are removed high to low so that earlier removals don't shift the later ones. 14 is
     * row 3 column 2, 13 is row 3 column 1, and 3 is row 0 column 3, which leaves 25 points. The
     * int arguments choose LinkedList.remove(int index), not remove(Object).
     */
    private void initPoint() {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 4; j++) {
                pointFs.add(new PointF(lineHeight * j, lineHeight * i));
            }
        }
        pointFs.remove(14);
        pointFs.remove(13);
        pointFs.remove(3);
    }

    /**
     * Every bubble added by either addDistrictView method; the close animation removes these.
     */
    List<View> array = new ArrayList<>();

    Random random = new Random();
    /**
     * Grid cell size in pixels; the delayed setup replaces it before any bubble is placed.
     */
    int lineHeight = 225;
    /**
     * Bubble label size in sp.
     */
    float textSize = 14;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sizes are read when the runnable runs, 200 ms after attaching, not at attach time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Attaching again must not add a second loading view or append duplicate grid
                // points.
                if (loadingView != null) {
                    return;
                }
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                int area = width <= height ? width : height;
                //中心旋转动画
                loadingView = new LoadingView(getContext(), area);
                Intention1View.this.addView(loadingView, new ViewGroup.LayoutParams(area, area));
                // Centres the square. For 1080x1920: area is 1080, x offset 540 - 540 = 0, and y
                // offset 960 - 540 = 420.
                loadingView.setTranslationX(width / 2 - area / 2);
                loadingView.setTranslationY(height / 2 - area / 2);
                loadingView.setGravity(Gravity.CENTER);
                // Fits 4 columns into seven eighths of the area: 1080 * 7 / 8 / 4 = 236. Integer
                // division truncates at each step.
                lineHeight = area * 7 / 8 / 4;
                initPoint();
            }
        }, 200);
    }

    /**
     * Square text view that draws a rotating ring bitmap with a fixed area bitmap centred over it.
     * animatorStart scales it from 0 to 1 and makes it visible when it begins. Its end starts
     * animatorEnd, an endless reversing 0-to-1 value that drives the rotation, and also adds the
     * bubbles. The view listens to the outer Intention1View's attach state so it can pause and
     * resume with it.
     */
    private class LoadingView extends AppCompatTextView implements OnAttachStateChangeListener {
        private Bitmap bitmap;
        private float percent;
        private Paint mPaint;
        private Bitmap areaBitmap;
        private int mWidth;
        private boolean started;
        /**
         * An infinite animator only ends when cancelled or ended. The first such end restarts it;
         * later ones do not, because started stays true. Detaching sets started before it cancels.
         */
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!started) {
                    started = true;
                    animatorEnd.start();
                }
            }
        };

        public LoadingView(Context context, int sqrt) {
            super(context);
            mWidth = sqrt;
            this.setVisibility(INVISIBLE);
            Bitmap bt = BitmapFactory.decodeResource(this.getResources(), R.drawable.loading_circle);
            // The canvas is 2 / sqrt(3) times the source width: 300 px gives (int)(173.2 * 2) =
            // 346.
            int sqrt1 = (int) ((bt.getWidth() / Math.sqrt(3)) * 2);
            bitmap = Bitmap.createBitmap(sqrt1, sqrt1, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bitmap);
            // x = sqrt1 / 2 * (1 - sqrt(3) / 2), where sqrt1 / 2 uses integer division. For 346
            // that is 173 * 0.134, about 23 px, with y at 0.
            canvas1.drawBitmap(bt, (float) (sqrt1 / 2 * (1 - Math.sqrt(3) / 2)), 0, null);
            if (!bt.isRecycled()) {
                // The source has already been copied into bitmap, so it can be freed.
                bt.recycle();
            }
            areaBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.intention_area);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(0xFFFFFFFF);
            animatorStart = ValueAnimator.ofFloat(0, 1);
            animatorStart.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    percent = (float) animation.getAnimatedValue();
                    // Scales the view in step with the fraction, from nothing to full size.
                    layout(percent);
                }
            });
            animatorStart.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorEnd.start();
                    if (districtList == null) {
                        // The choice is made when the scale-in ends, so setData must be called
                        // before then for the beans to be used.
                        addDistrictView();
                    } else {
                        addDistrictView_();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // Constructed INVISIBLE, the view only appears once scaling begins;
                    // onViewAttachedToWindow depends on this visibility.
                    LoadingView.this.setVisibility(VISIBLE);
                }
            });
            animatorEnd = ValueAnimator.ofFloat(0, 1);
            // One pass takes 100 s, and REVERSE runs the next pass backwards, so the ring turns
            // 360 degrees and back.
            animatorEnd.setDuration(100000);
            animatorEnd.setRepeatMode(ValueAnimator.REVERSE);
            animatorEnd.setRepeatCount(ValueAnimator.INFINITE);
            animatorEnd.addListener(listenerAdapter);
            animatorEnd.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    percent = (float) animation.getAnimatedValue();
                    LoadingView.this.invalidate();
                }
            });
            // Registered on the outer view, so these callbacks follow Intention1View's attachment
            // rather than this view's own.
            Intention1View.this.addOnAttachStateChangeListener(this);
        }


        @Override
        public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
            super.addOnAttachStateChangeListener(listener);
        }

        private ValueAnimator animatorStart;
        private ValueAnimator animatorEnd;

        /**
         * Takes a float, so it overloads View.layout rather than overriding it.
         */
        void layout(float percent) {
            setScaleX(percent);
            setScaleY(percent);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int measuredWidth = this.getMeasuredWidth();
            int measuredHeight = this.getMeasuredHeight();
            // Rotates about the view centre by percent * 360: 0.25 turns 90 degrees. The
            // save/restore limits the rotation to the ring.
            canvas.rotate(percent * 360, measuredWidth / 2, measuredHeight / 2);
            canvas.drawBitmap(bitmap, (measuredWidth - width) / 2, (measuredHeight - height) / 2, mPaint);
            canvas.restore();

            canvas.save();
            int bWidth = areaBitmap.getWidth();
            int bHeight = areaBitmap.getHeight();
            canvas.drawBitmap(areaBitmap, (measuredWidth - bWidth) / 2, (measuredHeight - bHeight) / 2, mPaint);
            canvas.restore();
            // Called last, so the text is drawn over both bitmaps.
            super.onDraw(canvas);
        }

        private int bitmapW;

        public void start() {
            animatorStart.start();
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Resumes the rotation only if scaling has already made the view visible and the
            // rotation isn't running yet.
            if (getVisibility() == VISIBLE && animatorEnd != null && !animatorEnd.isStarted()) {
                animatorEnd.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            started = true;
            if (animatorStart != null) {
                // The cancels run in this order because cancelling a running animatorStart fires
                // its end listener, which starts animatorEnd and adds bubbles. The next cancel
                // then stops animatorEnd.
                animatorStart.cancel();
            }
            if (animatorEnd != null) {
                animatorEnd.cancel();
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onSubMenuClickListener != null) {
                // The cast holds because only ItemViews receive this listener.
                ItemView itemView = (ItemView) v;
                onSubMenuClickListener.onSubMenuClick(itemView.position);
            }
        }
    };

    private void addDistrictView_() {
        // Uses at most 23 of the 25 grid points. When there are more districts than points,
        // getRandomIndex returns the points in grid order, and the 23 cap keeps get(i) in range.
        List<PointF> randomIndex = getRandomIndex(pointFs, districtList.size());
        // For width 1080 and lineHeight 236: 1080 % 236 = 136, and half of that is 68.
        int offsetX = getMeasuredWidth() % lineHeight / 2;
        // Centres the 7 rows vertically: (1920 - 7 * 236) / 2 = 134.
        int offsetY = (getMeasuredHeight() - lineHeight * 7) / 2;
        for (int i = 0; i < districtList.size(); i++) {
            if (i == 23)
                break;
            PointF point = randomIndex.get(i);
            // The bubble's radius is half the cell size, and its position is the bean's id, not
            // its index.
            ItemView itemView = new ItemView(getContext(), getMeasuredWidth(), getMeasuredHeight(), lineHeight / 2, offsetX + point.x, offsetY + point.y, districtList.get(i).getId());
            itemView.setText(districtList.get(i).getName());
            int radius = 120 + random.nextInt(Math.max(1, lineHeight - 120));
            Intention1View.this.addView(itemView, new ViewGroup.LayoutParams(lineHeight, lineHeight));
            itemView.start();
            itemView.setOnClickListener(mOnClickListener);
            array.add(itemView);
        }
    }

    private void addDistrictView() {
        // The 11 fallback names fit within the 25 grid points, so no cap is needed here.
        List<PointF> randomIndex = getRandomIndex(pointFs, district.length);
        int offsetX = getMeasuredWidth() % lineHeight / 2;
        int offsetY = (getMeasuredHeight() - lineHeight * 7) / 2;
        for (int i = 0; i < district.length; i++) {
            PointF point = randomIndex.get(i);
            // Here the position is the array index.
            ItemView itemView = new ItemView(getContext(), getMeasuredWidth(), getMeasuredHeight(), lineHeight / 2, offsetX + point.x, offsetY + point.y, i);
            itemView.setText(district[i]);
            Intention1View.this.addView(itemView, new ViewGroup.LayoutParams(lineHeight, lineHeight));
            itemView.start();
            itemView.setOnClickListener(mOnClickListener);
            array.add(itemView);
        }
    }

    private LoadingView loadingView;

    public void restart() {
        // Throws a NullPointerException if called before the delayed setup has created
        // loadingView. The scale reset undoes a previous close.
        loadingView.start();
        setScaleX(1);
        setScaleY(1);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Reaches only the children present at call time; bubbles added later stay enabled.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(enabled);
        }
    }

    public void setData(List<DistrictBean> districtList) {
        this.districtList = districtList;
    }

    ValueAnimator intentionCloseAnimator;

    private void generateAnimator(int duration) {
        intentionCloseAnimator = ValueAnimator.ofFloat(0, 1);
        intentionCloseAnimator.setInterpolator(new FastOutSlowInInterpolator());
        intentionCloseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
            }
        });
        intentionCloseAnimator.setDuration(duration);
        intentionCloseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    /**
     * A district bubble. It starts centred in the parent at scale 0, then animates for 2 s with an
     * overshoot curve to a jittered target. Its scale is capped at a random value between 0.60 and
     * 1.24.
     */
    private class ItemView extends AppCompatTextView {
        private float percent;
        private int translationX;
        private int translationY, parentWidth, parentHeight, radius, position;
        private ValueAnimator animator;
        private float scale;

        public ItemView(Context context, int width, int height, int radius, int translationX, int translationY, int position) {
            super(context);
            parentWidth = width;
            parentHeight = height;
            this.radius = radius;
            this.position = position;
            // radius / 2 - nextInt(radius) jitters the target within about half a radius. For
            // radius 118 that is 59 - [0, 117], or -58 to 59. nextInt requires radius > 0.
            this.translationX = radius / 2 - random.nextInt(radius) + translationX;
            this.translationY = radius / 2 - random.nextInt(radius) + translationY;
            // Centres the bubble, whose layout width is twice radius: 540 - 118 = 422 gives a
            // centre at 540.
            setTranslationX(width / 2 - radius);
            setTranslationY(height / 2 - radius);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // (60 + [0, 64]) / 100 gives 0.60 to 1.24.
            scale = (60 + random.nextInt(65)) / 100.0f;
            setScaleX(0);
            setScaleY(0);
            setBackgroundResource(R.drawable.intention_shape_bg_1_5);
            setGravity(Gravity.CENTER);
            setTextColor(0xFF3C9792);
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(2000);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    percent = (float) animation.getAnimatedValue();
                    layout(percent);
                }
            });
        }

        void layout(float percent) {
            // Scale follows percent up to the cap. Translation uses the raw percent, so the
            // overshoot carries the bubble past its target before it settles.
            setScaleX(percent >= scale ? scale : percent);
            setScaleY(percent >= scale ? scale : percent);
            // Moves from the centred start at percent 0 to the target at percent 1: start - (start
            // - target) * percent.
            setTranslationX(parentWidth / 2 - this.radius - (parentWidth / 2 - this.radius - translationX) * percent);
            setTranslationY(parentHeight / 2 - this.radius - (parentHeight / 2 - this.radius - translationY) * percent);
        }

        void start() {
            animator.start();
        }
    }

    /**
     * If the list holds fewer than n items, it returns the same list in its original order.
     * Otherwise it draws random indices and undoes i++ with i-- on each duplicate, until n
     * distinct items are collected. With n equal to the size, that yields all items shuffled; n of
     * 0 gives an empty list.
     */
    private List getRandomIndex(List lib, int n) {
        if (lib.size() < n) {
            return lib;
        } else {
            Random rand = new Random();
            List<Integer> newRand = new ArrayList<>();
            List<Object> randList = new ArrayList<>();
            int i = 0;
            while (true) {
                if (i >= n) {
                    break;
                } else {
                    int temp = rand.nextInt(lib.size());
                    if (!newRand.contains(temp)) {
                        newRand.add(temp);
                        randList.add(lib.get(temp));
                    } else {
                        i--;
                    }
                }
                i++;
            }
            return randList;
        }
    }

    public void close() {
        // Bubbles are removed only when the shrink finishes, while the loading view is kept.
        closeAnimatior.start();
    }

    public void setOnSubMenuClickListener(OnSubMenuClickListener onSubMenuClickListener) {
        this.onSubMenuClickListener = onSubMenuClickListener;
    }

    public interface OnSubMenuClickListener {
        /**
         * Receives a bean id after setData, or an index into the fallback names otherwise.
         */
        void onSubMenuClick(int index);
    }

    /**
     * Integer pixel pair used as a grid corner; inside this class the name refers to this type,
     * not android.graphics.PointF.
     */
    private class PointF{
        private int x;
        private int y;
        private int radius;

        public PointF(int x,int y,int radius) {
            this.x = x;
            this.y = y;
            this.radius = radius;
        }

        public PointF(int x,int y) {
            this.x = x;
            this.y = y;
        }

        public PointF() {
        }
    }

}
