/*
 * Shows a spinning ring with a house icon in the centre, then sends text bubbles out from the
 * middle to random slots on a grid. About 200 ms after attach, the view creates a CenterView sized
 * to its shorter side, derives bubbleSize from it and builds the slot grid. reset() needs that
 * CenterView to exist. It starts the entry scale animation, and when that ends the spin begins and
 * bubbles are added: one per AreaBean from setData, or one per built-in name when no data was set.
 * A bubble click reports its number to the listener, and startExit shrinks the whole view to zero
 * and then removes the bubbles.
 */
package com.jalsavik.zhaimao.find.pro.intention.widget;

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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.AreaBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Intention1View extends FrameLayout {
    /**
     * This colour value is applied as the background in init, so the view is fully transparent.
     */
    private int backgroundColor = 0;
    private  OnItemSelectedListener subMenuListener ;

    /**
     * Labels for the default bubbles; a click on one reports its array index.
     */
    private String[] districtNames = new String[]{"和平","南开","河西","河东","红桥","西青","北辰","东丽","津南","塘沽","开发区"};
    private CenterView centerView;
    private AnimatorSet exitAnimator;
    private List<AreaBean> data;

    /**
     * Slot origins in pixels, filled by initPositions. Both bubble builders draw random slots from
     * this pool through randomSubset.
     */
    LinkedList<Position> positions = new LinkedList<>();//所有位置
    /**
     * Holds every bubble that has been added, so the exit animation can remove them.
     */
    List<View> bubbles = new ArrayList<>();
    Random random = new Random();

    /**
     * 225 px only until onAttachedToWindow derives the size from the centre view.
     */
    int bubbleSize = 225;
    float bubbleTextSize = 14f;

    private View.OnClickListener bubbleClickListener  = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (subMenuListener !=null){
                // The cast holds because this listener is set only on Bubble views.
                Bubble bubble = (Bubble) v;
                subMenuListener.onItemSelected(bubble.index);
            }
        }
    };

    private void addDefaultBubbles(){
        List list = randomSubset(positions, districtNames.length);
        // splitX is half the width left over after whole bubble columns. For a width of 1080 and
        // bubbleSize 236, 1080%236 = 136, so splitX is 68.
        int splitX = getMeasuredWidth()%bubbleSize/2;
        // splitY centres the seven rows. For a height of 1920 and bubbleSize 236, (1920-1652)/2 =
        // 134.
        int splitY = (getMeasuredHeight()-bubbleSize*7)/2;
        for (int i = 0; i < districtNames.length; i++) {
            Position p = (Position) list.get(i);
            Bubble bubble = new Bubble(getContext(),getMeasuredWidth(),getMeasuredHeight(),bubbleSize/2,splitX+p.x,splitY+p.y,i);
            bubble.setText(districtNames[i]);
            addView(bubble,new ViewGroup.LayoutParams(bubbleSize,bubbleSize));
            bubble.startBubbleAnimation();
            bubble.setOnClickListener(bubbleClickListener);
            bubbles.add(bubble);
        }
    }

    private void addDataBubbles(){
        List list = randomSubset(positions, data.size());
        int splitX = getMeasuredWidth()%bubbleSize/2;
        int splitY = (getMeasuredHeight()-bubbleSize*7)/2;
        for (int i = 0; i < data.size(); i++) {
            // No more than 23 data bubbles are added, while the grid holds 25 slots.
            if (i==23){
                return;
            }
            Position p = (Position) list.get(i);
            // Data bubbles carry the AreaBean id in their index field, so the listener receives an
            // id rather than a list position.
            Bubble bubble = new Bubble(getContext(),getMeasuredWidth(),getMeasuredHeight(),bubbleSize/2,splitX+p.x,splitY+p.y,data.get(i).getId());
            bubble.setText(data.get(i).getName());
            int rx = bubbleSize > 120 ? random.nextInt(bubbleSize - 120) : 0;
            addView(bubble,new ViewGroup.LayoutParams(bubbleSize,bubbleSize));
            bubble.startBubbleAnimation();
            bubble.setOnClickListener(bubbleClickListener);
            bubbles.add(bubble);
        }
    }
    ValueAnimator progressAnimator;
    /**
     * Builds a 0-to-1 animator with the given duration in milliseconds; init creates it with 2000.
     */
    private void initProgressAnimator(int duration){
        progressAnimator = ValueAnimator.ofFloat(0f,1);
        progressAnimator.setInterpolator(new FastOutSlowInInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
            }
        });
        progressAnimator.setDuration(duration);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    // Picks size distinct random items from full, or returns full when it is too small
    private List randomSubset(List full, int size) {
        if (full.size()<size){
            return full;
        }
        Random r = new Random();
        List pickedIndexes = new ArrayList();
        List result = new ArrayList();
        int index;
        for (int i = 0; i < size; i++) {
            // Indexes are drawn until size distinct ones are found, and a repeat undoes the step
            // with i--. The result follows the draw order, so slots are handed to bubbles in
            // random order.
            index = r.nextInt(full.size());
            if (!pickedIndexes.contains(index)){
                pickedIndexes.add(index);
                result.add(full.get(index));
            }else {
                i--;
            }
        }
        return result;
    }

    public Intention1View(Context context) {
        super(context);
        init();
    }

    private void init(){
        // init runs from both constructors before any measurement, so nothing here depends on the
        // view's size.
        setBackgroundColor(backgroundColor );
        initProgressAnimator(2000);

        exitAnimator = new AnimatorSet();
        // The exit scales this whole view, centre included, from 1 to 0 on both axes together.
        // reset puts both scales back to 1.
        final ObjectAnimator exitScaleX = ObjectAnimator.ofFloat(this,SCALE_X,1f,0);
        final ObjectAnimator exitScaleY = ObjectAnimator.ofFloat(this,SCALE_Y,1f,0);
        exitAnimator.play(exitScaleX).with(exitScaleY);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View v : bubbles){
                    // Clearing the bubbles after the shrink means the next entry animation adds a
                    // fresh set.
                    removeView(v);
                }
            }
        });
    }

    private void initPositions(){
        // Builds a 4-column by 7-row grid of bubbleSize cells, row by row, so a cell's index is
        // y*4+x.
        for (int y = 0; y < 7; y++) {
            for (int x = 0; x < 4; x++) {
                positions.add(new Position(bubbleSize*x,bubbleSize*y));
            }
        }
        // Removing from the highest index down keeps the lower indexes valid. Index 14 and index
        // 13 are columns 2 and 1 of the middle row 3, and index 3 is the last column of row 0,
        // which leaves 25 slots.
        positions.remove(14);
        positions.remove(13);
        positions.remove(3);
    }

    public void startExit(){
        exitAnimator.start();
    }

    public void reset(){
        centerView.startEntryAnimation();
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The work runs 200 ms later because the sizes below come from getMeasuredWidth and
        // getMeasuredHeight. The null check stops a re-attach from adding a second centre view or
        // a second grid.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (centerView != null) {
                    return;
                }
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                // The centre view is a square as wide as the shorter side, and the translations
                // below place it in the middle.
                int centerSize = width<=height?width:height;
                centerView = new CenterView(getContext(),centerSize);
                addView(centerView,new ViewGroup.LayoutParams(centerSize,centerSize));
                centerView.setTranslationX(width/2-centerSize/2);
                centerView.setTranslationY(height/2-centerSize/2);
                centerView.setGravity(Gravity.CENTER);
                // For a 1080 by 1920 view, centerSize is 1080 and bubbleSize becomes 1080*7/8/4 =
                // 236 px, so four columns span 944 px.
                bubbleSize = centerSize*7/8/4;
                // The grid is built only here, after bubbleSize has its final value, because cells
                // are spaced bubbleSize apart.
                initPositions();
            }
        },200);
    }

    public void setData(List<AreaBean> data) {
        // The data is read only when the entry animation ends, so it must be set before then to
        // replace the default labels.
        this.data = data;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only direct children are switched: the centre view and the bubbles.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    public Intention1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSubMenuClickListener(OnItemSelectedListener listener){
        this.subMenuListener = listener;
    }

    /**
     * Receives a list index from default bubbles or an AreaBean id from data bubbles.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private class Position {
        private int x ;
        private int y ;

        public Position(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Draws the rotating ring and the fixed house icon under its own text. It owns the entry scale
     * animation that triggers the bubbles and the endless spin.
     */
    private class CenterView extends AppCompatTextView implements View.OnAttachStateChangeListener {
        private Bitmap ringBitmap;
        private Bitmap centerIcon;
        private ValueAnimator entryAnimator;
        private ValueAnimator spinAnimator;
        private float progress;
        private Paint paint;
        private boolean started;
        public CenterView(Context context,int size) {
            super(context);
            setVisibility(INVISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.circle_plain_white);
            // For a 300 px wide source the canvas is 346 px square (300*2/√3), and the source is
            // drawn about 23 px from the left edge at the top. The source bitmap is then recycled,
            // since only the copy is kept.
            int maxSize = (int) (bitmap.getWidth()/Math.sqrt(3)*2);
            ringBitmap = Bitmap.createBitmap(maxSize,maxSize, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(ringBitmap);
            float transX = (float) (maxSize/2*(1-Math.sqrt(3)/2));
            c.drawBitmap(bitmap,transX,0,null);
            if (!bitmap.isRecycled()){
                bitmap.recycle();
            }
            centerIcon = BitmapFactory.decodeResource(getResources(),R.drawable.house);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xffffffff);

            entryAnimator = ValueAnimator.ofFloat(0,1);
            entryAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    applyScale(progress);
                }
            });
            entryAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Bubbles appear only once the centre has fully grown, at the same moment the
                    // spin starts.
                    spinAnimator.start();
                    if (data==null){
                        addDefaultBubbles();
                    }else {
                        addDataBubbles();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The constructor hides the view, so it becomes visible only when the entry
                    // scale begins from 0.
                    CenterView.this.setVisibility(VISIBLE);
                }
            });

            spinAnimator = ValueAnimator.ofFloat(0,1);
            // One pass from 0 to 1 lasts 100 seconds and equals a full turn in onDraw. REVERSE
            // with INFINITE repeats makes the ring turn back and forth without end.
            spinAnimator.setDuration(100000);
            spinAnimator.setRepeatMode(ValueAnimator.REVERSE);
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinAnimator.addListener(loopListener);
            spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });

            // Registered on the outer view, so attaching and detaching Intention1View starts and
            // stops the spin.
            Intention1View.this.addOnAttachStateChangeListener(this);
        }

        @Override
        public void addOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
            super.addOnAttachStateChangeListener(listener);
        }

        void applyScale(float progress){
            setScaleX(progress);
            setScaleY(progress);
        }

        public void startEntryAnimation(){
            entryAnimator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {

            canvas.save();
            int ringWidth = ringBitmap.getWidth();
            int ringHeight = ringBitmap.getHeight();
            int left = (getMeasuredWidth()-ringWidth)/2;
            int top = (getMeasuredHeight()-ringHeight)/2;
            // The rotation turns only the ring; the restore before the icon keeps the house
            // upright.
            canvas.rotate(progress*360,getMeasuredWidth()/2,getMeasuredHeight()/2);
            canvas.drawBitmap(ringBitmap,left,top,paint);
            canvas.restore();

            canvas.save();
            int houseWidth = centerIcon.getWidth();
            int houseHeight = centerIcon.getHeight();
            left = (getMeasuredWidth()-houseWidth)/2;
            top = (getMeasuredHeight()-houseHeight)/2;
            canvas.drawBitmap(centerIcon,left,top,paint);
            canvas.restore();

            // The TextView's own text is drawn last, above both bitmaps.
            super.onDraw(canvas);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // The spin restarts on re-attach only if the entry has already made this view visible.
            if (getVisibility() == VISIBLE && spinAnimator != null && !spinAnimator.isStarted()) {
                spinAnimator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // started is set before cancelling because cancel() also delivers onAnimationEnd, and
            // loopListener must then not restart the spin.
            started = true;
            if (entryAnimator !=null){
                entryAnimator.cancel();
            }
            if (spinAnimator!=null){
                spinAnimator.cancel();
            }
        }

        AnimatorListenerAdapter loopListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin is restarted at most once, since started stays true afterwards.
                if (!started){
                    started = true;
                    spinAnimator.start();
                }
            }
        };
    }

    /**
     * Grows from the parent's centre toward its slot. One overshooting 0-to-1 animator drives both
     * its position and its scale.
     */
    private class Bubble extends AppCompatTextView {
        private float progress;
        private int viewWidth;
        private int viewHeight;
        private int radius;
        private int targetX;
        private int targetY;
        private float targetScale;
        private ValueAnimator animator;
        private int index;

        public Bubble(Context context,int width,int height,int radius,int x,int y,int index) {
            super(context);
            this.viewWidth = width;
            this.viewHeight = height;
            this.radius = radius;
            this.index = index;
            // The target is moved by radius/2 - nextInt(radius) on each axis. For radius 118 that
            // offset lies between -58 and 59.
            targetX = x +(radius/2-random.nextInt(radius));
            targetY = y +(radius/2-random.nextInt(radius));
            // With a size of twice the radius, these translations put the bubble's centre at the
            // parent's centre before it grows.
            setTranslationX(width / 2 - radius);
            setTranslationY(height / 2 - radius);
            setTextSize(TypedValue.COMPLEX_UNIT_SP,bubbleTextSize);
            // nextInt(65)+60 gives 60 to 124, so targetScale lies between 0.60 and 1.24.
            targetScale = (random.nextInt(65)+60)/100f;
            setScaleX(0);
            setScaleY(0);
            setBackgroundResource(R.drawable.btn_bubble);
            setGravity(Gravity.CENTER);
            setTextColor(0xff3c9792);
            animator = ValueAnimator.ofFloat(0,1);
            animator.setDuration(2000);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    applyProgress(progress);
                }
            });
        }

        void applyProgress(float progress){
            // Scale follows progress but is capped at targetScale, so the overshoot never enlarges
            // the bubble past its target. With targetScale 0.8, progress 0.5 gives a scale of 0.5
            // and progress 0.9 gives 0.8.
            setScaleX(progress>= targetScale ? targetScale : progress);
            setScaleY(progress>= targetScale ? targetScale : progress);
            // Position moves linearly from the centre start at progress 0 to targetX at progress
            // 1, and goes past the slot while the interpolator overshoots.
            setTranslationX(viewWidth/2-radius-(viewWidth/2-radius-targetX)*progress);
            setTranslationY(viewHeight/2-radius-(viewHeight/2-radius-targetY)*progress);
        }

        void startBubbleAnimation(){
            animator.start();
        }
    }
}
