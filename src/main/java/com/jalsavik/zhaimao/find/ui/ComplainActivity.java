/*
 * Feedback screen: the user types text and taps submit. Non-empty text is sent through the
 * presenter, and a progress dialog stays up until onSubmitSuccess dismisses it and closes the
 * screen.
 */
package com.jalsavik.zhaimao.find.ui;

import android.view.View;
import android.widget.EditText;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.presenter.CityPresenter;
import com.jalsavik.zhaimao.find.mvp.view.CityView;
import com.zaltelio.android.module.widget.TitleBarView;

public class ComplainActivity extends com.jalsavik.zhaimao.find.pro.base.view.BaseActivity<CityPresenter> implements View.OnClickListener,CityView {

    private EditText feedbackInput;

    private void initTitleBar(){
        TitleBarView titleBarView = findView(R.id.titlebar_back);
        // The title bar's left button goes through onBackPressed instead of finish.
        titleBarView.setLeftOnClickListener((v)->{
            onBackClick(v);
        });
    }

     private void onBackClick(View view){
         onBackPressed();
     }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void onSubmitSuccess(String data) {
        showToast("");
        dismissProgressDialog();
        finish();
    }

    @Override
    public CityPresenter createPresenter() {
        return new CityPresenter(this);
    }


    @Override
    public void initView() {
        initTitleBar();
        feedbackInput = findView(R.id.feedback_input);
        findView(R.id.submit_btn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn :{
                String content = feedbackInput.getText().toString();
                // Empty input stops with a toast and sends no request.
                if(content.length()==0){
                    showToast("反馈意见不能为空哦");
                    return;
                }
                // The request is started before the dialog is shown; onSubmitSuccess is the only
                // place here that dismisses the dialog.
                getPresenter().loadCities(content);
                showProgressDialog();
            }
            break;
        }
    }
}
