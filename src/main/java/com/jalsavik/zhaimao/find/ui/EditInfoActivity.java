/*
 * Single-field text editor whose mode comes from the "flag" Intent extra, with the "content" extra
 * pre-filling the field. The mode picks the title and the hint, and the confirm button checks the
 * input after a one-second tap guard. In mode 2 the text goes to the presenter created in
 * initData. The presenter's onInfoUpdated callback returns the new value as a "content" result
 * extra, with the mode choosing which user field supplies it, and closes the screen.
 */
package com.jalsavik.zhaimao.find.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.UserBean;
import com.jalsavik.zhaimao.find.mvp.presenter.DefaultEditInfoPresenter;
import com.jalsavik.zhaimao.find.mvp.presenter.EditInfoPresenter;
import com.jalsavik.zhaimao.find.mvp.presenter.base.Presenter;
import com.jalsavik.zhaimao.find.mvp.view.FeedbackView;

public class EditInfoActivity extends BaseActivity<Presenter> implements View.OnClickListener ,
        FeedbackView{

    /**
     * Static, so the one-second tap guard is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private EditText contentInput;
    private TextView titleText;
    private ImageView rightIcon;

    private String initialContent;
    /**
     * Holds -1 when the "flag" extra is missing; the code handles the values 0, 1 and 2.
     */
    private int editMode;

    private EditInfoPresenter presenter;

    @Override
    public Object getLayoutId() {
        return R.layout.activity_edit_info_layout;
    }

    private String  getInputText(){
        return contentInput.getText().toString();
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        editMode = intent.getIntExtra("flag",-1);
        initialContent = intent.getStringExtra("content");
         // A missing flag finishes the activity, but the rest of initView still runs.
         if(editMode==-1){
             finish();
         }
        initContentViews();
         // These title bar views are hidden; the visible title is the one that initContentViews
         // sets.
         titleText = findView(R.id.tv_title);
         rightIcon = findView(R.id.iv_right);
         titleText.setVisibility(View.GONE);
         rightIcon.setVisibility(View.GONE);
    }

    private void initContentViews(){
        TextView leftTextView = findView(R.id.titlebar_back_text);
        leftTextView.setText("");
        leftTextView.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        leftTextView.setOnClickListener(this);
        leftTextView.setVisibility(View.VISIBLE);

        TextView rightTextView = findView(R.id.titlebar_forward_text);
        rightTextView.setText("");
        rightTextView.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        rightTextView.setOnClickListener(this);
        rightTextView.setVisibility(View.VISIBLE);

        TextView titleTextView = findView(R.id.titlebar_title_narmor);
        titleTextView.setVisibility(View.VISIBLE);

        contentInput = findView(R.id.feedback_input);
         if(editMode ==0){
             titleTextView.setText("编辑个性签名");
             contentInput.setHint("工作认真积极，有真实的房源信息...");
         }else  if(editMode ==1){
             titleTextView.setText("");
             contentInput.setHint("知识是需要不断的积累的，继续走...");
         }else  if(editMode ==2){
             titleTextView.setText("");
             contentInput.setHint("");
         }
         // A null or empty initial value leaves the field blank, so the hint shows.
         if(initialContent!=null&&initialContent.length()!=0) {
             contentInput.setText(initialContent);
         }
    }

    @Override
    public void onInitComplete() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.titlebar_back_text:{
                finish();
            }
            break;
            case R.id.titlebar_forward_text:{
                // Ignores repeated taps within one second
                long curClickTime = System.currentTimeMillis();
                // Example: taps at 5000 and 5600 ms give a gap of 600, so the second is dropped; a
                // tap at 6100 ms gives 1100 and passes, because only accepted taps update
                // lastClickTime.
                if((curClickTime-lastClickTime)<1000){
                    return;
                }
                // Updated before the empty check, so a tap with empty input also starts a new
                // one-second window.
                lastClickTime = curClickTime;
                String content = getInputText();
                if(content.length()==0){
                    showToast("编辑内容不能为空哦！");
                    return;
                }
                if(editMode ==0){
                    UserBean userBean = new UserBean();
                    userBean.setInfo(content);
                }else  if(editMode ==1){
                    UserBean userBean = new UserBean();
                    userBean.setInfo2(content);
                }else  if(editMode ==2){
                    // Needs the presenter created in initData; the progress shown here is
                    // dismissed in onInfoUpdated.
                    presenter.updateInfo(content);
                    showProgress();
                }
            }
             break;
        }
    }

    @Override
    public void initData() {
        presenter = new DefaultEditInfoPresenter(this);
    }

    @Override
    public void onInfoUpdated(UserBean user) {
        Intent data = new Intent();
        if(editMode ==0){
            data.putExtra("content",user.getInfo());
        }else  if(editMode ==1){
            data.putExtra("content",user.getInfo2());
        }else  if(editMode ==2){
            data.putExtra("content",user.getName());
            getCurrentUser().setName(user.getName());
        }
        // The caller receives RESULT_OK with the new text under "content".
        setResult(Activity.RESULT_OK,data);
        dismissProgress();
        finish();
    }
}
