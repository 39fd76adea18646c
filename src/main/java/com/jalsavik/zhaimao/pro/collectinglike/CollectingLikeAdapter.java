/*
 * Drives a four-step picker over marks of types 1, 2 and 3 inside a view supplied by the activity.
 * setData splits the marks into three groups and shows the first in a 3-column grid. The previous
 * and next buttons move step between 0 and 3, and nextStep re-renders the grid for that step.
 * Tapping a grid cell toggles both the cell and the bean at the cell's tag index in the current
 * step's group. Step 3 swaps the grid for a tag cloud of all selected titles, and getLikeMarks
 * collects the selected beans from the three groups.
 */
package com.jalsavik.zhaimao.pro.collectinglike;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.pro.collectinglike.widget.GridViewGroup;
import com.moxun.tagcloudlib.view.TagCloudView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 收藏喜欢的适配器
 */

public class CollectingLikeAdapter implements View.OnClickListener {

    private GridViewGroup mGridViewGroup;
    private TagCloudView tag_group;

    private Context context;
    private View contentView;

    private TextView tv_complete;
    private TextView tv_pre, tv_next;
    /**
     * Current page index: 0 to 2 are grid pages and 3 is the tag cloud. The mark click listener
     * uses it to pick which group a tapped cell belongs to.
     */
    private int step = 0;

    private LinkedList<View> views;

    /**
     * Marks split by type 1, 2 and 3; they are cleared and refilled on each non-empty setData.
     */
    private List<LikeMarkBean> likeMarks1, likeMarks2, likeMarks3;
    private View mLikeMarks;
    private TextView tv_title;

    public CollectingLikeAdapter(Context context, View contentView) {

        this.context = context;
        this.contentView = contentView;


        mGridViewGroup = (GridViewGroup) contentView.findViewById(R.id.gvg_1);

        tv_complete = (TextView) contentView.findViewById(R.id.tv_complete);

        tv_complete.setOnClickListener(this);

        tv_pre = (TextView) contentView.findViewById(R.id.tv_pre);
        tv_pre.setOnClickListener(this);
        // Starts hidden because the picker opens at step 0.
        tv_pre.setVisibility(View.INVISIBLE);
        tv_next = (TextView) contentView.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);

        tag_group = (TagCloudView) contentView.findViewById(R.id.tag_group);
        mLikeMarks = contentView.findViewById(R.id.ll_marks);

        tv_title = (TextView) contentView.findViewById(R.id.tv_title);

        views = new LinkedList<>();
        likeMarks1 = new LinkedList<>();
        likeMarks2 = new LinkedList<>();
        likeMarks3 = new LinkedList<>();
        init();
    }

    private void init() {


    }

    private View getChildView(String string) {

        // Inflated without a parent; the caller attaches it to the grid with explicit layout
        // params.
        View v = View.inflate(getContext(), R.layout.collecting_like_item, null);

        TextView textView = (TextView) v.findViewById(R.id.tv_1);

        textView.setText(string);

        return v;
    }


    public Context getContext() {
        return context;
    }

    public void setData(List<LikeMarkBean> data) {

        // Null or empty input returns early and leaves the current groups and grid unchanged.
        if (data == null || data.size() == 0) {
            return;
        }

        likeMarks1.clear();
        likeMarks2.clear();
        likeMarks3.clear();

        for (LikeMarkBean b : data) {

            // Types other than 1, 2 and 3 match no case, so those marks are dropped from every
            // group.
            switch (b.getType()) {
                case 1:
                    likeMarks1.add(b);
                    break;
                case 2:
                    likeMarks2.add(b);
                    break;
                case 3:
                    likeMarks3.add(b);
                    break;
            }

        }

        // Always rebuilds step 0, which assumes step is still 0 when data arrives.
        mGridViewGroup.removeAllViews();

        mGridViewGroup.setColumn(3);

        int length = likeMarks1.size();

        for (int i = 0; i < length; i++) {

            LikeMarkBean bean = likeMarks1.get(i);
            View childView = getChildView(bean.getTitle());
            childView.setOnClickListener(mOnClickListener);
            mGridViewGroup.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            views.add(childView);
            // The tag is the index within likeMarks1, which mOnClickListener uses to find the bean
            // to update.
            childView.setTag(i);
            childView.setSelected(bean.isSelected());
        }
    }

    /**
     * Titles toggled in the step-3 tag cloud; the list is not cleared between visits to that step.
     */
    List<String> listClick = new ArrayList<>();

    @Override
    public void onClick(View v) {

        // Clicks on tv_complete change no step but still re-render the current step below.
        switch (v.getId()) {

            case R.id.tv_pre:
                step--;
                break;
            case R.id.tv_next:
                step++;
                break;

        }
        // From step 0, pressing previous gives -1; the button hides and nextStep matches no
        // branch, so the grid stays empty.
        if (step <= 0) {
            tv_pre.setVisibility(View.INVISIBLE);
        } else {
            tv_pre.setVisibility(View.VISIBLE);
        }

        // At step 3 the next button hides. For example, moving 2 to 3 hides next and shows the tag
        // cloud.
        if (step >= 3) {
            tv_next.setVisibility(View.INVISIBLE);
        } else {
            tv_next.setVisibility(View.VISIBLE);
        }
        nextStep(step);
    }

    private void nextStep(int currentStep) {

        // Cleared first on every step, including step 3, so leftover cells from the previous page
        // never remain.
        mGridViewGroup.removeAllViews();

        List<LikeMarkBean> list = null;

        if (currentStep == 0) {
            tv_title.setText("基本需求");
            mLikeMarks.setVisibility(View.VISIBLE);
            tag_group.setVisibility(View.GONE);
            // Step 0 uses 3 columns; steps 1 and 2 use 4.
            mGridViewGroup.setColumn(3);
            list = likeMarks1;
        }

        if (currentStep == 1) {
            tv_title.setText("基本需求");
            mLikeMarks.setVisibility(View.VISIBLE);
            tag_group.setVisibility(View.GONE);
            mGridViewGroup.setColumn(4);
            list = likeMarks2;
        }

        if (currentStep == 2) {
            tv_title.setText("房源热词");
            mLikeMarks.setVisibility(View.VISIBLE);
            tag_group.setVisibility(View.GONE);
            mGridViewGroup.setColumn(4);
            list = likeMarks3;
        }


        if (currentStep == 3) {
            mLikeMarks.setVisibility(View.GONE);
            tag_group.setVisibility(View.VISIBLE);

            final List<String> l = new ArrayList<>();

            // Built from the selections made on steps 0 to 2, in group order.
            for (LikeMarkBean b : getLikeMarks()) {

                l.add(b.getTitle());
            }

            tag_group.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position) {
                    view.setSelected(!view.isSelected());
                    if (view.isSelected()) {
                        // Position indexes the l list the adapter was built from. Selecting
                        // position 1 of A and B adds B, and deselecting removes one matching
                        // entry.
                        listClick.add(l.get(position));
                    } else {
                        listClick.remove(l.get(position));
                    }
                }
            });

            TagAdapter adapter = new TagAdapter(l);
            tag_group.setAdapter(adapter);

            // Returns before the grid loop, since step 3 has no group list.
            return;
        }


        // List stays null for a step outside 0 to 3, which leaves the grid empty.
        if (list != null) {
            int length = list.size();
            for (int i = 0; i < length; i++) {

                LikeMarkBean bean = list.get(i);
                View childView = getChildView(bean.getTitle());
                childView.setOnClickListener(mOnClickListener);
                mGridViewGroup.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                views.add(childView);

                // Index within the current group, matching the lookup in mOnClickListener.
                childView.setTag(i);

                childView.setSelected(bean.isSelected());
            }
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tag is always an Integer set when the cell was built; the cast unboxes it.
            int position = (int) v.getTag();
            v.setSelected(!v.isSelected());

            // Only one of these blocks runs; step has not changed since this grid was built,
            // because each step change rebuilds it.
            if (step == 0) {
                likeMarks1.get(position).setSelected(v.isSelected());
            }

            if (step == 1) {
                likeMarks2.get(position).setSelected(v.isSelected());
            }

            if (step == 2) {
                likeMarks3.get(position).setSelected(v.isSelected());
            }
        }
    };


    /**
     * Returns a new list on every call, empty when nothing is selected; group 1 entries come
     * first, then 2, then 3.
     */
    public List<LikeMarkBean> getLikeMarks() {

        List<LikeMarkBean> list = new ArrayList<>();
        for (LikeMarkBean b : likeMarks1) {

            if (b.isSelected()) {
                list.add(b);
            }
        }


        for (LikeMarkBean b : likeMarks2) {

            if (b.isSelected()) {
                list.add(b);
            }
        }


        for (LikeMarkBean b : likeMarks3) {

            if (b.isSelected()) {
                list.add(b);
            }
        }

        return list;

    }


}
