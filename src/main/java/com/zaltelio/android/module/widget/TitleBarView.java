/*
 * Builds a title bar from the title_bar_lib layout, with left, middle and right slots (text and
 * images) and a bottom divider. The constructor inflates the layout, caches the child views, then
 * applies XML attributes through the same public setters that code can call later. Each setter
 * makes its slot visible as a side effect and returns this for chaining. The right slot can also
 * act as a menu: one entry becomes a text button, and several become an icon that opens a MenuPop
 * dropdown. Both paths report picks through the listener given to setMenuListener.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavik.zhaimao.baselibrary.R;

public class TitleBarView extends RelativeLayout {

    private LinearLayout left_layout;
    private LinearLayout right_layout;
    private LinearLayout middle_layout;

    private CircleImageView left_img;
    private CircleImageView middle_img;

    private TextView tv_middle;
    private TextView tv_right;
    private TextView tv_left;

    private ImageView iv_left_img;
    private ImageView iv_right_img;

    private View divider;
    private String[] menus;//右侧菜单

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public TitleBarView(@NonNull Context context) {
        this(context, null);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set first, then replaced by parseStyle's backgroundColor, whose default is also white.
        setBackgroundColor(Color.WHITE);
        // init must run before parseStyle, because parseStyle uses the cached child views.
        init(context);
        parseStyle(context, attrs);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the layout's children become direct children and the
        // findViewById lookups below can find them.
        inflate(context, R.layout.title_bar_lib, this);
        left_layout = findView(R.id.left_layout);
        right_layout = findView(R.id.right_layout);
        middle_layout = findView(R.id.middle_layout);

        left_img = findView(R.id.left_img);
        tv_left = findView(R.id.tv_left);
        iv_left_img = findView(R.id.iv_left_img);

        tv_middle = findView(R.id.middle);
        middle_img = findView(R.id.middle_img);
        tv_right = findView(R.id.tv_right);
        iv_right_img = findView(R.id.iv_right_img);
        divider = findView(R.id.divider);
    }

    private void parseStyle(Context context, AttributeSet attributeset) {
        // All attribute reads happen before the recycle call further down. The inflation and the
        // image setters after it use only the local copies.
        TypedArray a = context.obtainStyledAttributes(attributeset, R.styleable.TitleBarView);
        int backgroundColor = a.getColor(R.styleable.TitleBarView_backgroundColor, Color.WHITE);
        setBackgroundColor(backgroundColor);//parseStyle 的顺序必须放在后面，否则会被后面的覆盖

        int leftImg;
        String middleText;
        String leftText;
        String rightText;
        int rightImg;
        int middleImg;
        int layout;
        ColorStateList leftTextColor;
        ColorStateList rightTextColor;
        ColorStateList middleTextColor;
        // android:layout names an extra layout to add; 0 means none.
        layout = a.getResourceId(R.styleable.TitleBarView_android_layout, 0);
        leftImg = a.getResourceId(R.styleable.TitleBarView_leftTextBg, 0);
        leftText = a.getString(R.styleable.TitleBarView_leftText);
        middleText = a.getString(R.styleable.TitleBarView_middleText);
        rightImg = a.getResourceId(R.styleable.TitleBarView_rightBg, 0);
        rightText = a.getString(R.styleable.TitleBarView_rightText);
        leftTextColor = a.getColorStateList(R.styleable.TitleBarView_leftTextColor);
        rightTextColor = a.getColorStateList(R.styleable.TitleBarView_rightTextColor);
        middleTextColor = a.getColorStateList(R.styleable.TitleBarView_middleTextColor);
        middleImg = a.getResourceId(R.styleable.TitleBarView_middleImg, 0);

        // When hintDivider is true, the divider is set to GONE, so it also takes no space.
        boolean hideDivider = a.getBoolean(R.styleable.TitleBarView_hintDivider, false);
        divider.setVisibility(hideDivider ? GONE : VISIBLE);
        // Colors are applied only when given, so the layout's own colors stay otherwise.
        if (leftTextColor != null) {
            tv_left.setTextColor(leftTextColor);
        }
        if (rightTextColor != null) {
            tv_right.setTextColor(rightTextColor);
        }
        if (middleTextColor != null) {
            tv_middle.setTextColor(middleTextColor);
        }

        if (leftImg != 0) {
            setLeftImg(leftImg);
        }
        // 1 means bold, 2 italic and 0 normal. Missing attributes read as 0, so each text is reset
        // to normal style.
        setTextStyle(tv_middle, a.getInt(R.styleable.TitleBarView_middleTextStyle, 0));
        setTextStyle(tv_left, a.getInt(R.styleable.TitleBarView_leftTextStyle, 0));
        setTextStyle(tv_right, a.getInt(R.styleable.TitleBarView_rightTextStyle, 0));
        // Empty or missing text leaves the slot as the layout defines it, since setLeftText would
        // make it visible.
        if (!TextUtils.isEmpty(leftText)) {
            setLeftText(leftText);
        }

        if (!TextUtils.isEmpty(middleText)) {
            setMiddleText(middleText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        }
        a.recycle();
        if (layout != 0) {
            // Added at index 0, so it is drawn first, beneath the bar's own children.
            addView(LayoutInflater.from(getContext()).inflate(layout, null, false), 0);
        }
        if (rightImg != 0) {
            setRightImg(rightImg);
        }
        if (middleImg != 0) {
            setMiddleImage(middleImg);
        }
    }

    /**
     * Derives a typeface from the paint's current one with the given style. Values other than 0, 1
     * and 2 leave it untouched, and 0 turns a bold or italic face from the layout back to normal.
     */
    private void setTextStyle(TextView tv, int style) {
        switch (style) {
            case 1: {//BOLD
                tv.getPaint().setTypeface(Typeface.create(tv.getPaint().getTypeface(), Typeface.BOLD));
                break;
            }
            case 2: {//ITALIC
                tv.getPaint().setTypeface(Typeface.create(tv.getPaint().getTypeface(), Typeface.ITALIC));
                break;
            }
            case 0: {//NORMAL
                tv.getPaint().setTypeface(Typeface.create(tv.getPaint().getTypeface(), Typeface.NORMAL));
                break;
            }
        }
    }


    /**
     * These getters hand out the live child views, so callers can change them directly.
     */
    public LinearLayout getLeft_layout() {
        return left_layout;
    }

    public LinearLayout getRight_layout() {
        return right_layout;
    }

    public LinearLayout getMiddle_layout() {
        return middle_layout;
    }

    public CircleImageView getLeft_img() {
        return left_img;
    }

    public CircleImageView getMiddle_img() {
        return middle_img;
    }

    public TextView getTv_middle() {
        return tv_middle;
    }

    public TextView getTv_right() {
        return tv_right;
    }

    public TextView getTv_left() {
        return tv_left;
    }

    public ImageView getIv_left_img() {
        return iv_left_img;
    }

    public ImageView getIv_right_img() {
        return iv_right_img;
    }

    public View getDivider() {
        return divider;
    }

    /**
     * Returns the array last passed to setMenu, or null before any call.
     */
    public String[] getMenu() {
        return menus;
    }


    //  左边事件
    private View.OnClickListener leftOnClickListener;

    /**
     * 移除左侧事件
     */
    public void removeLeftEvent() {
        // Clicks stop because left_layout is hidden. The listener set on the layout itself is not
        // cleared here.
        leftOnClickListener = null;
        tv_left.setText("");
        // Resets to a fixed color, replacing any leftTextColor from XML.
        tv_left.setTextColor(0xff666666);
        tv_left.setVisibility(GONE);
        left_layout.setVisibility(GONE);
    }

    /**
     * 添加菜单点击事件
     */
    public void setMenu(@NonNull String[] menus) {
        this.menus = menus;
        // With one entry, the text shows it and a click reports position 0. The click reads
        // this.menus at that moment, so a later one-entry setMenu changes what is reported.
        if (menus.length == 1) {
            setRightText(menus[0]);
            setRightOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupItemClickListener != null) {
                        popupItemClickListener.onPopupItemClick(v, TitleBarView.this.menus[0], 0);
                    }
                }
            });
        } else {
            // Any other length, including an empty array, shows the menu icon instead of text. The
            // array is stored as the layout's tag, where menuClickListener reads it.
            tv_right.setVisibility(GONE);
            right_layout.setVisibility(VISIBLE);
            iv_right_img.setVisibility(VISIBLE);
            iv_right_img.setImageResource(R.mipmap.icon_menu_normal);
            // Replaces any listener installed through setRightOnClickListener.
            right_layout.setOnClickListener(menuClickListener);
            right_layout.setTag(menus);
        }
    }

    public void setMenu(@ArrayRes int menus) {
        setMenu(getResources().getStringArray(menus));
    }

    /**
     * Builds a new MenuPop from the tagged array on each click. It forwards picks to
     * popupItemClickListener, read at pick time, so the listener may be set after setMenu.
     */
    private View.OnClickListener menuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null) {
                MenuPop menuPop = new MenuPop(getContext(), new MenuPop.OnPopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View clickedView, String text, int position) {
                        if (popupItemClickListener != null)
                            popupItemClickListener.onPopupItemClick(clickedView, text, position);
                    }
                }, ((String[]) tag));
                // The x offset moves the dropdown left by dp_15. The y offset is -height + dp_10,
                // so the popup's top lands dp_10 below the anchor's top rather than at its bottom.
                // For a 48px anchor with dp_10 at 30px, yoff is -18.
                int posX = getResources().getDimensionPixelSize(R.dimen.dp_15);
                int posY = getResources().getDimensionPixelSize(R.dimen.dp_10);
                menuPop.showAsDropDown(v, -posX, -v.getHeight() + posY);
            }
        }
    };

    /**
     * Shared by both menu paths. While it is null, picks are ignored.
     */
    private MenuPop.OnPopupItemClickListener popupItemClickListener;

    public void setMenuListener(MenuPop.OnPopupItemClickListener popupItemClickListener) {
        this.popupItemClickListener = popupItemClickListener;
    }

    //  右边事件
    private View.OnClickListener rightOnClickListener;

    /**
     * 移除 右侧事件
     */
    public void removeRightEvent() {
        // As on the left, hiding right_layout is what stops clicks. This also hides a menu icon
        // set by setMenu.
        rightOnClickListener = null;
        tv_right.setText("");
        tv_right.setTextColor(0xff666666);
        tv_right.setVisibility(GONE);
        right_layout.setVisibility(GONE);
    }

    /**
     * Shows the left slot even if it has no text or image, so the tap area exists.
     */
    public TitleBarView setLeftOnClickListener(OnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
        left_layout.setOnClickListener(this.leftOnClickListener);
        left_layout.setVisibility(VISIBLE);
        return this;
    }

    public TitleBarView setRightOnClickListener(OnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
        right_layout.setOnClickListener(this.rightOnClickListener);
        right_layout.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Also re-shows left_layout, which removeLeftEvent may have hidden.
     */
    public TitleBarView setLeftText(String text) {
        tv_left.setText(text);
        tv_left.setVisibility(VISIBLE);
        left_layout.setVisibility(VISIBLE);
        return this;
    }

    public TitleBarView setRightText(String text) {
        tv_right.setText(text);
        tv_right.setVisibility(VISIBLE);
        right_layout.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Uses the plain iv_left_img. setLeftCircleImg targets the separate circular left_img.
     */
    public TitleBarView setLeftImg(int resId) {
        left_layout.setVisibility(VISIBLE);
        iv_left_img.setVisibility(VISIBLE);
        iv_left_img.setImageResource(resId);
        return this;
    }

    public TitleBarView setRightImg(int resId) {
        iv_right_img.setImageResource(resId);
        iv_right_img.setVisibility(VISIBLE);
        right_layout.setVisibility(VISIBLE);
        return this;
    }

    public TitleBarView setLeftCircleImg(int resId) {
        left_img.setImageResource(resId);
        left_img.setVisibility(VISIBLE);
        left_layout.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Only the text view is shown. middle_layout's visibility is not changed here.
     */
    public TitleBarView setMiddleText(String text) {
        tv_middle.setText(text);
        tv_middle.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Like setMiddleText, this leaves middle_layout's visibility as it is.
     */
    public TitleBarView setMiddleImage(int pic) {
        middle_img.setImageResource(pic);
        middle_img.setVisibility(VISIBLE);
        return this;
    }
}
