/*
 * Lets the user type a complaint or suggestion and submit it with the title bar's right-hand text
 * button. initView builds the title bar and input field, initData creates the presenter, and
 * onClick checks and sends the text. complainSuccess is the presenter's callback: it shows the
 * returned message, hides the loading indicator and closes the screen.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.mvp.presenter.ComplainPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IComplainPresenter;
import com.jalsavik.zhaimao.mvp.view.IComplainView;

public class ComplainActivity extends BaseActivity implements View.OnClickListener, IComplainView{
    private EditText et_content;
    private IComplainPresenter presenter;
    @Override
    public Object getContentResView() {
        return R.layout.activity_complain;
    }

    @Override
    public void initView() {
        initTitleBar();
        et_content = (EditText) findView(R.id.et_content);
    }
    private void initTitleBar(){
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("投诉建议");
        titleText.setVisibility(View.VISIBLE);

        TextView titlebar_textback = (TextView) findView(R.id.top_right_tv);
        titlebar_textback.setVisibility(View.VISIBLE);
        titlebar_textback.setTextColor(0xff1da185);
        titlebar_textback.setText("提交");
        titlebar_textback.setOnClickListener(this);

    }
    @Override
    public void initData() {
        presenter = new ComplainPresenter(this);
    }

    /**
     * Nothing is fetched when the screen opens; the only request is the one made on submit.
     */
    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.top_right_tv:
                // Only completely empty text is refused with a toast; text made only of spaces has
                // a length above zero and is sent as it is.
                String content = et_content.getText().toString();
                if (content.length() == 0){
                    showShortToast("反馈意见不能为空哦");
                    return;
                }else {
                    // The loading indicator shown here is dismissed in complainSuccess.
                    presenter.commitContent(content);
                    showLoading();
                }
                break;
        }
    }

    @Override
    public void complainSuccess(String msg) {
        showShortToast(msg);
        dismissLoading();
        finish();
    }

}
