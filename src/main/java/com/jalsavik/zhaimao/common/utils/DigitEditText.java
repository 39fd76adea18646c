/*
 * Each of the three view constructors ends in init, so the input type is the same whether the
 * field is built in code or inflated from a layout.
 */
package com.jalsavik.zhaimao.common.utils;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The calculators' number field: takes digits and a decimal point only (prices in 万, areas in
 * square metres). The screens read and parse its text themselves.
 */
public class DigitEditText extends AppCompatEditText {

    public DigitEditText(Context context) {
        super(context);
        init();
    }

    public DigitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // init runs after super has applied any XML attributes, so this replaces a layout's
        // inputType. The signed flag is absent, so a minus sign cannot be typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
