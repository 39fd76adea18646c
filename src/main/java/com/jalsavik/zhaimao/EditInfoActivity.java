/*
 * Lets the user edit one text field of their profile. The field is chosen by the integer "flag"
 * extra: 0 and 1 are free-text fields and 2 is the name. initView reads the extras and sets up the
 * title bar and editor, initData creates the presenter, and onClick checks the text and submits
 * it. For the name, the presenter answers through setUserInfo, which hands the new value back to
 * the caller in a "content" extra and closes the screen.
 */
package com.jalsavik.zhaimao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.UserBean;
import com.jalsavik.zhaimao.mvp.presenter.IUserInfoUpdatePresenter;
import com.jalsavik.zhaimao.mvp.presenter.UserInfoUpdatePresenter;
import com.jalsavik.zhaimao.mvp.view.IUserInfoUpdateView;

public class EditInfoActivity extends BaseActivity implements View.OnClickListener , IUserInfoUpdateView {

    private IUserInfoUpdatePresenter presenter;
    private TextView tv_text_num;
    private ImageView iv_note;
    private EditText et_content;
    private String TAG = "EditInfoActivity.class";

    private int flag;
    private String info;

    /**
     * Static, so the one-second guard against repeated confirm taps is shared by every instance of
     * this screen rather than reset when it reopens.
     */
    private static long CLICK_TIME;

    @Override
    public Object getContentResView() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // -1 is the fallback when the caller sent no "flag", and that case closes the screen.
        flag = intent.getIntExtra("flag", -1);
        info = intent.getStringExtra("content");
        if (flag == -1) {
            finish();
        }
        initTitleBar();
        tv_text_num = (TextView) findView(R.id.tv_text_num);
        iv_note = (ImageView) findView(R.id.iv_note);
        tv_text_num.setVisibility(View.GONE);
        iv_note.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        TextView titlebar_back = (TextView)findView(R.id.top_left_tv);//返回
        titlebar_back.setText("取消");
        titlebar_back.setTextColor(getResources().getColor(R.color.color_app_main));
        titlebar_back.setOnClickListener(this);
        titlebar_back.setVisibility(View.VISIBLE);

        TextView titlebar_textback = (TextView)findView(R.id.top_right_tv);
        titlebar_textback.setText("确定");
        titlebar_textback.setTextColor(getResources().getColor(R.color.color_app_main));
        titlebar_textback.setOnClickListener(this);
        titlebar_textback.setVisibility(View.VISIBLE);

        TextView titlebar_title = (TextView)findView(R.id.top_mid_tv);//标题
        titlebar_title.setVisibility(View.VISIBLE);
        et_content = (EditText)findView(R.id.et_content);
        if (flag == 0) {
            titlebar_title.setText("编辑个性签名");
            et_content.setHint("工作认真积极，有真实的房源信息...");
        } else if (flag == 1) {
            titlebar_title.setText("编辑关于我");
            et_content.setHint("知识是需要不断的积累的，继续走...");
        } else if (flag == 2) {
            titlebar_title.setText("修改姓名");
            et_content.setHint("请输入您的真实姓名");
        }
        // Prefills the editor with the current value passed as "content"; a null or empty value
        // leaves the hint visible instead.
        if (info != null && info.length() != 0) {
            et_content.setText(info);
        }

    }

    @Override
    public void initData() {
        presenter = new UserInfoUpdatePresenter(this);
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
                long CurrentTime = System.currentTimeMillis();
                // Debounce example: a tap at 10,000 ms after an accepted one at 9,400 ms is 600 ms
                // apart and ignored. The stored time only moves on an accepted tap.
                if ((CurrentTime - CLICK_TIME) < 1000) {
                    break;
                } else {
                    CLICK_TIME = CurrentTime;
                }
                String editContent = getEditContent();
                // Only an empty string is rejected; text made only of spaces passes this check.
                if (editContent.length() == 0) {
                    showShortToast("编辑内容不能为空哦！");
                    break;
                }
                if (flag == 0) {
                    UserBean bean = new UserBean();
                    bean.setInfo(editContent);
                } else if ((flag == 1)) {
                    UserBean bean = new UserBean();
                    bean.setInfo2(editContent);
                } else if (flag == 2) {
                    // Only the name branch reaches the presenter, and the loading indicator stays
                    // up until setUserInfo dismisses it.
                    presenter.update(editContent);
                    showLoading();
                }
                break;
        }
    }

    private String getEditContent() {
        return et_content.getText().toString();
    }

    /**
     * View callback that receives the updated user. The caller gets the value under RESULT_OK in
     * the "content" extra. For the name, it is also written into the user object from getUserBean,
     * so later reads in the app see it.
     */
    @Override
    public void setUserInfo(UserBean bean) {
        Intent intent = new Intent();
        if (flag == 0) {
            intent.putExtra("content", bean.getInfo());
        } else if ((flag == 1)) {
            intent.putExtra("content", bean.getInfo2());
        } else if (flag == 2) {
            intent.putExtra("content", bean.getName());
            getUserBean().setName(bean.getName());
        }
        setResult(Activity.RESULT_OK, intent);
        dismissLoading();
        finish();
    }
}
