/*
 * Makes a LinearLayout act as a single-choice group over RadioButtons nested at any depth. After
 * inflation it gathers the buttons in depth-first order, tags each with its index and listens to
 * its checked state. Checking any button unchecks the rest, then reports the button and its index
 * to the listener, if one is set.
 */
package com.zaltelio.android.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;

public class MainRadioBtnGroup extends LinearLayout implements View.OnClickListener
        , CompoundButton.OnCheckedChangeListener {

    public interface OnMainFragCheckChangeListener{
        void onCheckedChanged(View v, int position);
    }
    private OnMainFragCheckChangeListener listener;

    public MainRadioBtnGroup(Context context) {
        super(context);
        init(context);
    }

    public MainRadioBtnGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainRadioBtnGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Depth-first order of the buttons; a button's index here equals its Integer tag and is the
     * position the listener receives.
     */
    private ArrayList<RadioButton> childs = new ArrayList<>();
    private void init(Context context){
        Log.i("TAG", "初始化view");
        childs.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildCount();
        childs.clear();
        getViews(this);
        for(int i =0; i< childs.size() ; i++){
            childs.get(i).setTag(i);
            childs.get(i).setOnCheckedChangeListener(this);
        }
        // Needs at least one RadioButton, or get(0) throws; this check goes through
        // onCheckedChanged, so a listener set before inflation also gets position 0.
        checkPosition(0);
    }

    // Collects all RadioButtons in the view tree, descending into nested groups.
    void getViews(ViewGroup layout){
        for(int i = 0; i < layout.getChildCount(); i++)
        {
            View ll = layout.getChildAt(i);
            if(ll instanceof RadioButton){
                childs.add((RadioButton)ll);
            }else if(ll instanceof ViewGroup){
                getViews((ViewGroup)ll);
            }
        }
    }

    public void setListener(OnMainFragCheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer index tag set in onFinishInflate.
        int tag = (int)v.getTag();
        resetChildView(tag);
    }

    // Unchecks every button except the one at position, then checks that one.
    private void resetChildView(int position) {
        int c = childs.size();
        for(int i =0; i < c; i++){
            if(position != i){
                // Unchecking fires onCheckedChanged with false, which is ignored there.
                childs.get(i).setChecked(false);
            }
        }
        // Setting an already checked button to checked again fires no callback, so this does not
        // recurse.
        checkPosition(position);
    }

    public void checkPosition(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        childs.get(position).setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            int position = (int)buttonView.getTag();
            // E.g. with buttons tagged 0, 1, 2, checking tag 2 unchecks 0 and 1, then reports
            // position 2.
            resetChildView(position);
            if (listener != null) listener.onCheckedChanged(buttonView, position);
        }
    }
}
