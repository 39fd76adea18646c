/*
 * Turns the RadioButton descendants of a LinearLayout into one single-choice set, with an optional
 * image at each end. After XML inflation it collects the radio buttons from nested children in
 * layout order and tags each with its index. It listens for checks, so checking one button
 * unchecks the others through checkPosition and then notifies the listener. The two end images are
 * added after that collection, and addItem(String) relies on the right image being the last child.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.jalsavik.zhaimao.baselibrary.R;

import java.util.ArrayList;

public class RadioBtnGroup extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public interface OnRadioCheckChangeListener {
        void onCheckedChanged(View parent, int position);
    }

    /**
     * Last position passed to checkPosition; it is stored without a range check.
     */
    private int mPosition;
    /**
     * Comes from XML with a default of true; with the one-argument constructor parseStyle never
     * runs, so it stays false.
     */
    private boolean checkedFirst;
    private int leftImageRes;
    private int rightImageRes;
    private int imgPaddingLeft;
    private int imgPaddingRight;
    /**
     * Text size in pixels.
     */
    private int textSize;
    private ColorStateList textColor;

    private OnRadioCheckChangeListener listener;
    /**
     * Radio buttons in index order; each button's tag equals its position in this list.
     */
    private ArrayList<RadioButton> childs = new ArrayList<>();


    public RadioBtnGroup(Context context) {
        super(context);
        init(context);
    }

    public RadioBtnGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseStyle(context, attrs);
        init(context);
    }

    public RadioBtnGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseStyle(context, attrs);
        init(context);
    }

    private ImageView generateView(int resId) {

        ImageView imageView = new ImageView(getContext());
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        if (imgPaddingLeft != 0 || imgPaddingRight != 0)
            imageView.setPadding(imgPaddingLeft, 0, imgPaddingRight, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(resId);
        return imageView;
    }

    /**
     * Removes the radio circle so only the text shows; weight 1 lets generated buttons share the
     * free width equally.
     */
    private RadioButton generateView(String text) {

        RadioButton radioButton = new RadioButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;
        radioButton.setLayoutParams(params);
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        radioButton.setTextColor(textColor == null ? ColorStateList.valueOf(0xFF000000) : textColor);
        radioButton.setText(text);
        return radioButton;
    }


    /**
     * Searches depth first, so nested buttons are numbered in layout order.
     */
    private void getViews(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton)
                childs.add((RadioButton) child);
            else if (child instanceof ViewGroup)
                getViews((ViewGroup) child);
        }
    }

    private void init(Context context) {
        childs.clear();
    }


    public void addItem(String text) {

        int chc = getChildCount();
        RadioButton button = generateView(text);
        // insert before the trailing image view
        addView(button, chc - 1);
        childs.add(button);

        // Re-tags every button and reattaches the listener so tags keep matching list positions
        // after the insert.
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setTag(i);
            childs.get(i).setOnCheckedChangeListener(this);
        }

        // Runs after every add, so each new item moves the selection back to the first button.
        if (checkedFirst) checkPosition(0);
    }

    public void addItem(String text, int layoutResId) {
        // The layout resource must have a RadioButton as its root, or the cast fails.
        RadioButton button = (RadioButton) View.inflate(getContext(), layoutResId, null);
        button.setText(text);
        // Unlike addItem(String), this appends at the end of the layout, after any right image,
        // and does not apply checkedFirst.
        addView(button, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        childs.add(button);

        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setTag(i);
            childs.get(i).setOnCheckedChangeListener(this);
        }
    }

    /**
     * Checks only the matching index and unchecks the rest. For example, position 2 with four
     * buttons leaves only the third checked, while an out-of-range position unchecks all of them.
     * Checking a button calls onCheckedChanged, which calls back here with the same position. That
     * second pass changes nothing, so it ends there.
     */
    public void checkPosition(int position) {
        mPosition = position;
        int size = childs.size();
        for (int i = 0; i < size; i++) {
            childs.get(i).setChecked(position == i);
        }
    }

    public int getPosition() {
        return mPosition;
    }

    private void parseStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioBtnGroup);
        checkedFirst = typedArray.getBoolean(R.styleable.RadioBtnGroup_checkedFirst, true);
        leftImageRes = typedArray.getResourceId(R.styleable.RadioBtnGroup_leftImg, 0);
        rightImageRes = typedArray.getResourceId(R.styleable.RadioBtnGroup_rightImg, 0);
        imgPaddingLeft = typedArray.getDimensionPixelSize(R.styleable.RadioBtnGroup_imgPaddingLeft, 0);
        imgPaddingRight = typedArray.getDimensionPixelSize(R.styleable.RadioBtnGroup_imgPaddingRight, 0);
        // The default of 15 is read as raw pixels, not sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.RadioBtnGroup_textSize, 15);
        textColor = typedArray.getColorStateList(R.styleable.RadioBtnGroup_textColor);

        typedArray.recycle();
    }

    /**
     * Must run after the radio buttons are collected, and it places the left image at index 0 and
     * the right image last.
     */
    private void setLeftRightImg() {

        // without an image the view still takes its place, just invisible
        ImageView img = generateView(leftImageRes);
        addView(img, 0);
        if (leftImageRes == 0) img.setVisibility(INVISIBLE);

        img = generateView(rightImageRes);
        addView(img, getChildCount());
        if (rightImageRes == 0) img.setVisibility(INVISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecks are ignored so that checkPosition clearing the other buttons does not report
        // them. The listener gets the checked button itself as its view argument.
        if (isChecked) {
            int pos = (int) buttonView.getTag();
            checkPosition(pos);
            if (listener != null) listener.onCheckedChanged(buttonView, pos);
        }
    }


    @Override
    public void onClick(View v) {
        // The tag must be an Integer index; a view without one throws here.
        int pos = (int) v.getTag();
        checkPosition(pos);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Clears the list before collecting so buttons are not listed twice. The order below
        // matters: collect, tag, check the first button, then add the end images.
        childs.clear();
        getViews(this);
        for (int i = 0; i < childs.size(); i++) {
            childs.get(i).setTag(i);
            childs.get(i).setOnCheckedChangeListener(this);
        }
        if (checkedFirst) checkPosition(0);
        setLeftRightImg();
    }

    public void setListener(OnRadioCheckChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the group into a fixed label: every button gets the same title and is disabled, and
     * only pos stays visible. The unchecks reach no listener, and mPosition keeps its old value.
     */
    public void setShowTitle(int pos, String title) {
        for (int i = 0; i < childs.size(); i++) {
            RadioButton r = childs.get(i);
            r.setVisibility(i == pos ? View.VISIBLE : View.GONE);
            r.setChecked(false);
            r.setText(title);
            r.setEnabled(false);
        }
    }
}
