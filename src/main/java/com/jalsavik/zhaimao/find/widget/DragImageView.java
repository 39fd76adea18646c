package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * 滑块验证：the captcha's background image with the puzzle piece at its row, and a slider under
 * it. Moving the slider moves the piece along the row; letting go reports how far it went as a
 * fraction of the image width (0 to 1).
 */
public class DragImageView extends LinearLayout {

    public interface DragListenner {
        void onDragEnd(float progress);
    }

    private static final int MAX = 1000;

    private final FrameLayout imageFrame;
    private final ImageView backgroundView;
    private final ImageView blockView;
    private final SeekBar seekBar;
    private Bitmap successBlock;
    private Bitmap background;
    private int blockY;
    private DragListenner dragListenner;

    public DragImageView(Context context) {
        this(context, null);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageFrame = new FrameLayout(context);
        backgroundView = new ImageView(context);
        backgroundView.setAdjustViewBounds(true);
        blockView = new ImageView(context);
        imageFrame.addView(backgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageFrame.addView(blockView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(imageFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        seekBar.setMax(MAX);
        addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                blockView.setTranslationX(getFraction() * backgroundView.getWidth());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (dragListenner != null) {
                    dragListenner.onDragEnd(getFraction());
                }
            }
        });
    }

    private float getFraction() {
        return seekBar.getProgress() / (float) MAX;
    }

    /**
     * block: the piece that moves; background: the image with the gap; successBlock: the piece
     * shown once verified; blockY: the piece's row, in pixels of the background image.
     */
    public void setUp(Bitmap block, Bitmap background, Bitmap successBlock, int blockY) {
        this.successBlock = successBlock;
        this.background = background;
        this.blockY = blockY;
        backgroundView.setImageBitmap(background);
        blockView.setImageBitmap(block);
        reset();
    }

    /**
     * The background is stretched to the view's width, so the piece and its row are scaled with
     * it once the width is known.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (background != null && background.getWidth() > 0) {
            float scale = backgroundView.getWidth() / (float) background.getWidth();
            blockView.setPivotX(0);
            blockView.setPivotY(0);
            blockView.setScaleX(scale);
            blockView.setScaleY(scale);
            blockView.setTranslationY(blockY * scale);
        }
    }

    public void setDragListenner(DragListenner listener) {
        this.dragListenner = listener;
    }

    /**
     * Piece and slider back at the start, slider enabled again.
     */
    public void reset() {
        seekBar.setEnabled(true);
        seekBar.setProgress(0);
        blockView.setTranslationX(0);
    }

    /**
     * The piece stays where it was dropped and the slider is locked.
     */
    public void showSuccess() {
        if (successBlock != null) {
            blockView.setImageBitmap(successBlock);
        }
        seekBar.setEnabled(false);
    }
}
