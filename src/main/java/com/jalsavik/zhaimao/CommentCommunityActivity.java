/*
 * Compose screen for posting a comment on the community item whose id and title arrive as intent
 * extras. The confirm button accepts at most one press per second and refuses empty text, then
 * passes the text to the presenter. commentSuccess returns RESULT_OK, which CommentsActivity uses
 * to reload its list, and closes the screen.
 */
package com.jalsavik.zhaimao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.mvp.presenter.CommentCommunityPresenter;
import com.jalsavik.zhaimao.mvp.presenter.ICommentCommunityPresenter;
import com.jalsavik.zhaimao.mvp.view.ICommentView;

public class CommentCommunityActivity extends BaseActivity implements View.OnClickListener,
        ICommentView {

    /**
     * These extra keys are also used by CommentsActivity when it starts this screen.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_NAME = "name";

    private ICommentCommunityPresenter presenter;
    private int id;
    private EditText et_content;
    private TextView tvMid;

    /**
     * Timestamp of the last accepted confirm press. Because it is static, the one-second gap also
     * applies across separate openings of this screen.
     */
    private static long CLICK_TIME = 0;


    public static void startCommentCommunityActivity(Context context, int id, String name) {
        Intent intent = new Intent(context, CommentCommunityActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_NAME, name);
        context.startActivity(intent);
    }

    @Override
    public Object getContentResView() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        initTitleBar();
        et_content = (EditText) findView(R.id.et_content);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tv);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btnBack.setTextColor(getResources().getColor(R.color.color_app_main));
        btnBack.setText("取消");
        tvMid = (TextView) findView(R.id.top_mid_tv);
        tvMid.setVisibility(View.VISIBLE);
        TextView btnRight = (TextView) findView(R.id.top_right_tv);
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("确定");
        btnRight.setTextSize(16);
        btnRight.setTextColor(getResources().getColor(R.color.color_app_main));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // An id of 0 is the default for a missing extra, and it closes the screen.
        id = intent.getIntExtra(INTENT_ID, 0);
        if (id == 0) {
            finish();
        }
        String name = intent.getStringExtra("name");
        tvMid.setText(name);
        presenter = new CommentCommunityPresenter(this);
    }

    @Override
    public void getNetData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_tv:
                finish();
                break;
            case R.id.top_right_tv:
                long currentTimeMillis = System.currentTimeMillis();
                // Presses less than 1000 ms after the last accepted one are ignored. For example,
                // a tap at 5000 ms is taken, one at 5400 ms is dropped, and one at 6000 ms is
                // taken.
                if (currentTimeMillis - CLICK_TIME >= 1000) {
                    CLICK_TIME = currentTimeMillis;
                    String content = et_content.getText().toString();
                    // Only a zero-length text is refused here. The timestamp has already been
                    // updated, so the next press must still wait one second.
                    if (content.length() == 0) {
                        showShortToast("评论内容不能为空哦~");
                        break;
                    }
                    showLoading();
                    presenter.comment(id,content);
                }
                break;
        }
    }

    @Override
    public void commentSuccess(String msg) {
        showShortToast("评论成功");
        // RESULT_OK tells the caller that a comment was posted so it can reload from page 1.
        setResult(RESULT_OK);
        dismissLoading();
        finish();
    }


}
