/*
 * Builds and at once shows an AlertDialog for rating, at one of three levels, the person whose
 * avatar and name are shown, with preset tags and free text, and submits the rating for the given
 * id through an EvaluationPresenter. The three level views act as a single-choice group, and
 * picking one replaces the tag list with that level's strings. The submit button sends the level,
 * the tags and the text to presenter.evaluation. evaluationResult then dismisses the dialog if it
 * is still open, shows a toast and notifies the dismiss listener.
 */
package com.jalsavik.zhaimao.widget.popup;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.mvp.presenter.EvaluationPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IEvaluationPresenter;
import com.jalsavik.zhaimao.mvp.view.IEvaluationView;
import com.jalsavik.zhaimao.widget.tagview.Tag;
import com.jalsavik.zhaimao.widget.tagview.TagListView;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CommentDialog implements IEvaluationView, View.OnClickListener {
    private Context context;
    private int id;
    private String imgUrl;
    private String name;

    AlertDialog dialog;
    EditText et_content;
    CircleImageView iv_head;
    TagListView tag_group;
    TextView tv_name;
    View tv_1, tv_2, tv_3;


    List<Tag> tags = new ArrayList<>();
    /**
     * Tag strings for the good, normal and low levels. In setUpData a tag's id is its index in the
     * chosen array.
     */
    private final String[] good_tags = {"反馈速度快", "态度好服务棒", "对房子和社区了解全面", "房源信息真实有效"};
    private final String[] normal_tags = {"反馈速度慢", "对房子不够了解", "服务态度一般", "房源信息不详细"};
    private final String[] low_tags = {"反馈不及时", "对房子不了解", "服务态度差", "房源不存在", "不是显示房源", "房源信息不准确"};

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;


    private IEvaluationPresenter presenter;
    private OnCommentDialogDismissListener onCommentDialogDismissListener;


    public CommentDialog(Context context, int id, String imgUrl, String name, OnCommentDialogDismissListener onCommentDialogDismissListener) {
        this.context = context;
        this.id = id;
        this.imgUrl = imgUrl;
        this.name = name;
        this.onCommentDialogDismissListener = onCommentDialogDismissListener;
        // Passes this object so the presenter can call back evaluationResult or error.
        presenter = new EvaluationPresenter(this);

        // Must be created before init() runs, because init adds the three level views to this list
        // and MyClick reads it.
        views = new ArrayList<>();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.head_img_default_2) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.head_img_default_2) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


        init();
    }

    private void init() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_layout_comment, null);
        dialog = builder.setView(view).create();
        dialog.show();

        tag_group = (TagListView) view.findViewById(R.id.tagview);
        et_content = (EditText) view.findViewById(R.id.et_content);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_1 = view.findViewById(R.id.tv_1);
        tv_2 = view.findViewById(R.id.tv_2);
        tv_3 = view.findViewById(R.id.tv_3);

        tv_1.setOnClickListener(new MyClick(0));
        tv_2.setOnClickListener(new MyClick(1));
        tv_3.setOnClickListener(new MyClick(2));

        views.add(tv_1);
        views.add(tv_2);
        views.add(tv_3);

        // The first level starts selected to match good_tags, which is loaded below, so an
        // unchanged submit scores 3.
        tv_1.setSelected(true);

        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.btn_1).setOnClickListener(this);

        tv_name.setText(name);
        imageLoader.displayImage(imgUrl, iv_head, options);


        setUpData(good_tags);
    }

    List<View> views;

    class MyClick implements View.OnClickListener {
        private int position;

        public MyClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clears every level, then selects the clicked one, so exactly one of the three is
            // selected afterwards.
            for (int i = 0; i < views.size(); i++) {
                views.get(i).setSelected(false);
            }
            views.get(position).setSelected(true);

            switch (position) {
                case 0:
                    setUpData(good_tags);
                    break;
                case 1:
                    setUpData(normal_tags);
                    break;
                case 2:
                    setUpData(low_tags);
                    break;
            }
        }
    }

    /**
     * Refills the shared tags list in place and hands it to the tag view. Every tag starts
     * checked, with ids 0 to n-1.
     */
    private void setUpData(String[] tag_s) {
        tags.clear();
        for (int i = 0; i < tag_s.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(tag_s[i]);
            tags.add(tag);
        }
        tag_group.setTags(tags);
    }

    @Override
    public void evaluationResult(String msg) {
        // The dialog is dismissed and cleared only while it is still open. The toast and the
        // listener call happen either way.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

            showNoteDialog();
        }
        Toast toast = Toast.makeText(MyApplication.getInstance(), "评价成功！", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        if (onCommentDialogDismissListener != null) {
            onCommentDialogDismissListener.onCommentDilogDismiss();
        }
    }

    @Override
    public void error(int errStatus, String error) {

    }


    /**
     * Because this is static, the one-second submit throttle is shared by every CommentDialog in
     * the process.
     */
    private static long CLICK_TIME;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Closing only dismisses. The dismiss listener is called only from
                // evaluationResult.
                dialog.dismiss();
                break;
            case R.id.btn_1:
                long curr_time = System.currentTimeMillis();
                // Drops a submit that comes within 1000 ms of the last accepted one. For example,
                // clicks at t=5000 and t=5600 send once, and a click at t=6000 sends again.
                if (curr_time - CLICK_TIME >= 1000) {
                    CLICK_TIME = curr_time;
                    String content = et_content.getText().toString();
                    presenter.evaluation(id, getCommentLevel(), getTags(), content);
                }
                break;
        }
    }

    /**
     * Joins the titles of the tags that are not checked, separated by commas, with the trailing
     * comma removed. For example, unchecked "A" and "C" give "A,C", and no unchecked tags give an
     * empty string.
     */
    private String getTags() {
        StringBuffer sb = new StringBuffer();
        List<Tag> tags = tag_group.getTags();
        for (int i = 0; i < tags.size(); i++) {
            Tag tag = tags.get(i);
            if (!tag.isChecked()) {
                sb.append(tag.getTitle());
                sb.append(",");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Turns the selected level's index into a score: index 0 gives 3, index 1 gives 2 and index 2
     * gives 1. If none is selected it falls back to 3.
     */
    private int getCommentLevel() {
        for (int i = 0; i < views.size(); i++) {
            View tv = views.get(i);
            if (tv.isSelected()) {
                return 3 - i;
            }
        }
        return 3;
    }


    private void showNoteDialog() {
    }

    public interface OnCommentDialogDismissListener {
        void onCommentDilogDismiss();
    }

}
