/*
 * Builds and shows a rating dialog as soon as it is constructed, collects a score, tags and free
 * text, and submits them through EvaluationPresenterImpl. Three option views give a score from 3
 * down to 1. Choosing one replaces the visible tag set with the matching good, medium or bad
 * labels and drops earlier tag selections. The tagItems list is shared state: showTags fills it
 * and stores it as the TagLayout's tag, the select listener flips its items by index, and
 * getSelectedTags reads it back at submit time. The presenter reports back through onSubmitted,
 * which closes the dialog, shows a toast and notifies the caller's listener.
 */
package com.jalsavik.zhaimao.find.widget.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.common.image.ImageLoader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.presenter.EvaluationPresenter;
import com.jalsavik.zhaimao.find.presenter.EvaluationPresenterImpl;
import com.jalsavik.zhaimao.find.mvp.view.ConfirmView;
import com.jalsavik.zhaimao.find.widget.tagview.TagItem;
import com.jalsavik.zhaimao.find.widget.tagview.TagLayout;
import com.zaltelio.android.module.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评分对话框
 */
public class EvaluateDialog implements ConfirmView, View.OnClickListener {

    // 防止快速点击重复提交
    private static long lastClickTime;

    /**
     * Holds the items for the tag set currently shown, and their positions match the TagLayout
     * indices used in onSelectChanged.
     */
    List<TagItem> tagItems = new ArrayList<>();
    private final String[] goodTags = {"反馈速度快", "态度好", "服务棒", "对房子和社区了解全面",
            "房源信息真实有效"};
    private final String[] mediumTags = {"反馈速度慢", "对房子不够了解", "服务态度一般", "房源信息不详细"};
    private final String[] badTags = {"反馈不及时", "对房子不了解", "服务态度差", "房源不存在", "不是显示房源", "房源信息不准确"};

    private Context context;

    AlertDialog dialog;

    TagLayout tagLayout;
    EditText commentInput;
    CircleImageView avatar;
    TextView nameView;
    View firstOption;
    View secondOption;
    View thirdOption;

    public interface OnSubmitListener{
        void onSubmitted();
    }

    private int type;
    private String avatarUrl;
    private String name;
    private OnSubmitListener listener;

    public EvaluateDialog(Context context, int type, String avatarUrl, String name, OnSubmitListener listener) {
        this.context = context;
        this.type = type;
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.listener = listener;
        presenter = new EvaluationPresenterImpl(this);
        // optionViews must exist before initView, which adds the three option views to it.
        optionViews = new ArrayList<>();
        initView();
    }

    private List<View> optionViews;

    // 第一个选项得分最高：3、2、1
    private int getScore() {
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i).isSelected()) {
                // The score comes from the selected position. For example, with the second option
                // selected, i is 1 and the score is 2.
                return 3 - i;
            }
        }
        // With no option selected, the score defaults to 3, the same as for the first option.
        return 3;
    }

    private String getSelectedTags() {
        StringBuffer buffer = new StringBuffer();
        // The TagLayout's tag is the tagItems list set in showTags, so it reflects the selections
        // made through onSelectChanged.
        List<TagItem> tags = (List<TagItem>) tagLayout.getTag();
        for (int i = 0; i < tags.size(); i++) {
            TagItem tagItem = tags.get(i);
            if (tagItem.isSelected()) {
                buffer.append(tagItem.getName());
                buffer.append(",");
            }
        }
        if (buffer.length() == 0) {
            return "";
        }
        // Drops the trailing comma. For example, selected names A and B build "A,B," and return
        // "A,B".
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }

    class ScoreOptionListener implements View.OnClickListener {

        private int index;

        public ScoreOptionListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Clears every option first so that exactly one option stays selected.
            for (int i = 0; i < optionViews.size(); i++) {
                optionViews.get(i).setSelected(false);
            }
            optionViews.get(index).setSelected(true);
            // Each index swaps in its own tag set, and showTags rebuilds the items, so tags chosen
            // under the previous option are lost.
            switch (index) {
                case 0:
                    showTags(goodTags);
                    break;
                case 1:
                    showTags(mediumTags);
                    break;
                case 2:
                    showTags(badTags);
                    break;
            }
        }
    }

    private void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_evaluate, null);
        dialog = builder.setView(view).create();
        // Gives the window a transparent background, so only the inflated layout's own drawing
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(com.uuzuche.lib_zxing.R.color.transparent);
        dialog.show();

        tagLayout = (TagLayout) view.findViewById(R.id.evaluate_tag_layout);
        commentInput = (EditText) view.findViewById(R.id.comment_input_view);
        avatar = (CircleImageView) view.findViewById(R.id.avatar);
        nameView = (TextView) view.findViewById(R.id.name_view);

        firstOption = view.findViewById(R.id.option_1);
        secondOption = view.findViewById(R.id.option_2);
        thirdOption = view.findViewById(R.id.option_3);

        firstOption.setOnClickListener(new ScoreOptionListener(0));
        secondOption.setOnClickListener(new ScoreOptionListener(1));
        thirdOption.setOnClickListener(new ScoreOptionListener(2));

        optionViews.add(firstOption);
        optionViews.add(secondOption);
        optionViews.add(thirdOption);

        // Starts on the first option, which matches the goodTags set shown at the end of initView.
        firstOption.setSelected(true);

        view.findViewById(R.id.cancel_btn).setOnClickListener(this);
        view.findViewById(R.id.btn_1).setOnClickListener(this);

        nameView.setText(name);

        imageLoader.loadImageWithPlaceholder(context, avatarUrl,avatar, R.drawable.avatar,R.drawable.avatar,R.drawable.avatar);

        tagLayout.setOnSelectChangeListener(new TagLayout.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(TextView tv, int index, boolean selected) {
                if (selected) {
                    // index is the position in the current tag set, which showTags keeps aligned
                    // with tagItems.
                    tagItems.get(index).setSelected(true);
                } else {
                    tagItems.get(index).setSelected(false);
                }
            }
        });
        showTags(goodTags);
    }

    List<String> tagNames = new ArrayList<>();

    private void showTags(String[] tags) {
        // Both lists are reused rather than replaced, so the TagLayout tag keeps pointing at the
        // live tagItems.
        tagItems.clear();
        tagNames.clear();
        for (int i = 0; i < tags.length; i++) {
            TagItem tagItem = new TagItem();
            tagItem.setIndex(i);
            tagItem.setName(tags[i]);
            tagItems.add(tagItem);
            tagNames.add(i, tagItems.get(i).getName());
        }
        // Old tag views are removed before setTags adds the new names.
        tagLayout.removeAllViews();
        tagLayout.setTag(tagItems);
        tagLayout.setTags(tagNames);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dialog.dismiss();
                break;
            case R.id.btn_1:
                long nowTime = System.currentTimeMillis();
                // Ignores a submit within 1000 ms of the last accepted one. lastClickTime is
                // static, so this window is shared by every instance of the dialog.
                if (nowTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = nowTime;

                String comment = commentInput.getText().toString();
                // Score and tags are read at submit time from the current selection.
                presenter.submit(type, getScore(), getSelectedTags(), comment);
                break;
        }
    }

    private EvaluationPresenter presenter;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onSubmitted(String message) {

        // The guard means only the first onSubmitted while the dialog is showing dismisses it and
        // clears the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            clearDialog();
        }

        // Uses the application context, so the toast does not depend on the dismissed dialog.
        Toast toast = Toast.makeText(AppConfig.getInstance().getApplication(),"评价成功！",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();

        // The caller is notified only after the dialog is closed and the toast is shown.
        if (null != listener) {
            listener.onSubmitted();
        }
    }

    private void clearDialog() {

    }
}
