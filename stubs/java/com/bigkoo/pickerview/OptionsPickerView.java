/* Stand-in for Android-PickerView 2.x's OptionsPickerView (com.bigkoo:pickerview, not served by
 * any registry): a bottom dialog with a title bar (cancel, title, confirm) over one NumberPicker
 * column per option list; with linkage the second column lists the sub-options of the first
 * column's choice. Confirm hands the picked indices to the listener and closes the dialog. Items
 * show getPickerViewText() when they are IPickerViewData, otherwise their toString(). */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private String title;
    private boolean cyclic1, cyclic2;
    private int selected1, selected2;
    private OnOptionsSelectListener listener;
    private Dialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /** The lists are read when the picker is shown, so later changes to them are shown too. */
    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic1 = cyclic1;
        // cyclic3 is ignored because this stub shows at most two columns. The library also makes
        // its third wheel wrap.
        this.cyclic2 = cyclic2;
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected1 = option1;
        // option3 is dropped because there is no third column here. The library also preselects
        // its third wheel.
        selected2 = option2;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        listener = optionsSelectListener;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        final List<T> first = options1Items != null ? options1Items : new ArrayList<T>();
        // The columns are plain Android NumberPickers, rebuilt on every show. The library draws
        // its own WheelView wheels.
        final NumberPicker column1 = new NumberPicker(context);
        final NumberPicker column2 = options2Items != null ? new NumberPicker(context) : null;
        fill(column1, first, selected1, cyclic1);
        if (column2 != null) {
            fill(column2, secondColumn(column1.getValue()), selected2, cyclic2);
            column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage) {
                        fill(column2, secondColumn(newVal), 0, cyclic2);
                    }
                }
            });
        }

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        Button submit = new Button(context);
        submit.setText("确定");
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        LinearLayout columns = new LinearLayout(context);
        columns.addView(column1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (column2 != null) {
            columns.addView(column2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final Dialog shown = new Dialog(context);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(root);
        Window window = shown.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.dismiss();
                if (first.isEmpty()) {
                    return;
                }
                selected1 = column1.getValue();
                selected2 = column2 != null ? column2.getValue() : 0;
                if (listener != null) {
                    // The third index is always 0 here. The library reports the position of its
                    // third wheel.
                    listener.onOptionsSelect(selected1, selected2, 0);
                }
            }
        });
        dialog = shown;
        shown.show();
    }

    private List<T> secondColumn(int option1) {
        if (options2Items == null || options2Items.isEmpty()) {
            return new ArrayList<T>();
        }
        int index = linkage ? option1 : 0;
        if (index >= options2Items.size() || options2Items.get(index) == null) {
            return new ArrayList<T>();
        }
        return options2Items.get(index);
    }

    /** An empty list shows one blank row. */
    private static void fill(NumberPicker picker, List<?> items, int selected, boolean cyclic) {
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                    : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }
}
