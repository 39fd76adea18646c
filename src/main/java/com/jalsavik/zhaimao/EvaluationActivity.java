/*
 * Shows a person's avatar, name, positive-review count and deal count from a CommentMBean passed
 * in the intent extra "bean", and lets the user send a star rating with text. The three tv_
 * options set star, btn_2 sends the rating through the presenter, and evaluationResult shows the
 * reply and closes the screen.
 */
package com.jalsavik.zhaimao;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.CommentMBean;
import com.jalsavik.zhaimao.mvp.presenter.EvaluationPresenter;
import com.jalsavik.zhaimao.mvp.presenter.IEvaluationPresenter;
import com.jalsavik.zhaimao.mvp.view.IEvaluationView;
import com.zaltelio.android.module.widget.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener, IEvaluationView{
    //头像
    private CircleImageView iv_head;
    //大众评分
    private RatingBar ratingBar;
    //好评
    private TextView tv_good_comment;
    //成功交易次数
    private TextView tv_success_num;
    //姓名
    private TextView tv_name;
    private DisplayImageOptions options;
    private IEvaluationPresenter presenter;
    private int id;
    //评价内容
    private EditText et_content;
    @Override
    public Object getContentResView() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initView() {
        initTitleBar();
        iv_head = (CircleImageView) findView(R.id.iv_head);
        ratingBar = (RatingBar) findView(R.id.ratingBar);
        tv_good_comment = (TextView) findView(R.id.tv_good_comment);
        tv_success_num = (TextView) findView(R.id.tv_success_num);
        tv_name = (TextView) findView(R.id.tv_name);
        et_content = (EditText) findView(R.id.et_content);
        //选择评分星数
        findView(R.id.tv_1).setOnClickListener(this);
        findView(R.id.tv_2).setOnClickListener(this);
        findView(R.id.tv_3).setOnClickListener(this);

        findView(R.id.btn_1).setOnClickListener(this);
        findView(R.id.btn_2).setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("发表评价");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        presenter = new EvaluationPresenter(this);
        // Without the extra there is nothing to rate, so the screen closes before any view is
        // filled; the bean's id is sent with the rating.
        CommentMBean bean = (CommentMBean) getIntent().getSerializableExtra("bean");
        if (bean == null){
            finish();
            return;
        }
        id = bean.getId();
        // The default head image is shown while loading, for an empty URL and on failure. The
        // image is cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.head_img_default_2)
                .showImageForEmptyUri(R.mipmap.head_img_default_2)
                .showImageOnFail(R.mipmap.head_img_default_2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(bean.getImgUrl(), iv_head, options);
        tv_name.setText(bean.getName());
        tv_good_comment.setText(bean.getGoodCount() + "份客户好评");
        tv_success_num.setText(bean.getDealCount() + "次成功交易");
    }

    @Override
    public void getNetData() {

    }
    private List<CommentMBean> list;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_left_tvImg:
                finish();
                break;
            case R.id.btn_1:
                finish();

                break;
            case R.id.btn_2:
                String content = et_content.getText().toString();
                // Empty text is refused with a toast and nothing is sent. Whitespace-only text
                // passes, because only the length is tested.
                if (content.length() == 0){
                    showShortToast("评价内容不能为空哦");
                    return;
                }
                // Sends the current star (3 unless another option was tapped), an empty string and
                // the text. The loading dialog stays until evaluationResult.
                presenter.evaluation(id, star, "", content);
                showLoading();
                break;
            // The options map in reverse order: tv_1 gives 3, tv_2 gives 2, and tv_3 gives 1.
            case R.id.tv_1:
                star = 3;
                break;
            case R.id.tv_2:
                star = 2;
                break;
            case R.id.tv_3:
                star = 1;
                break;
        }
    }
    /**
     * Used when no option is tapped; it matches tv_1.
     */
    private int star = 3;

    @Override
    public void evaluationResult(String msg) {
        showShortToast(msg);
        dismissLoading();
        finish();
    }
}
