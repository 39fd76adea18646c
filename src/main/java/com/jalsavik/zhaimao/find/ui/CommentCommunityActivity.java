/*
 * Lets the user write a comment on a community and submit it through CommentPresenter. The
 * community id and name arrive as intent extras. On success the screen sets RESULT_OK and closes,
 * which CommentsActivity uses to reload its comments.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.presenter.CommentPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CommentCommunityView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;

public class CommentCommunityActivity extends BaseActivity<CommentPresenter> implements View.OnClickListener, CommentCommunityView {

    private EditText contentInput;

    private int communityId;

    private TextView titleView;

    /**
     * This field is static, so the one-second guard covers every instance of this screen, not just
     * the current one.
     */
    private static long lastClickTime;

    private void setupTopBar() {
        TextView backButton = findView(R.id.tv_header_back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        backButton.setTextColor(getResources().getColor(R.color.orange_color_start));
        backButton.setText("取消");

        titleView = findView(R.id.tv_header_title);
        titleView.setVisibility(View.VISIBLE);

        TextView submitBtn = findView(R.id.tv_header_btn);
        submitBtn.setOnClickListener(this);
        submitBtn.setVisibility(View.VISIBLE);
        submitBtn.setText("确定");
        submitBtn.setTextSize(16);
        submitBtn.setTextColor(getResources().getColor(R.color.orange_color_start));

    }

    @Override
    public CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    public void initView() {
        setupTopBar();
        contentInput = findView(R.id.input_content);
    }

    @Override
    public void onCommentSuccess(String s) {
        // The result is set before finish, so the opening screen's onActivityResult receives
        // RESULT_OK.
        showToast("评论成功");
        setResult(RESULT_OK);
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_header_back_btn:
                finish();
                break;
            case R.id.tv_header_btn:
                // Ignore repeated taps within one second
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime < 1000) {
                    return;
                }
                // The timestamp is stored before the empty-text check. So even a rejected empty
                // submit blocks the next tap for a second.
                lastClickTime = nowTime;
                String content = contentInput.getText().toString();
                if (content.length() == 0) {
                    showToast("评论内容不能为空哦~");
                    return;
                }
                // The dialog stays up until onCommentSuccess dismisses it.
                showProgressDialog();
                getPresenter().loadComment(communityId, content);
                break;
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // An id of 0 is the default when the extra is absent, and it closes the screen.
        communityId = intent.getIntExtra("id", 0);
        if (communityId == 0) {
            finish();
        }
        String name = intent.getStringExtra("name");
        // The community name from the extra becomes the header title.
        titleView.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_community;
    }
}
