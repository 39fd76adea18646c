/*
 * Screen where the user picks liked marks in several steps and submits them. initData reads any
 * previously chosen marks and a type from the Intent, asks the presenter for all marks and shows
 * loading. setData pre-selects the marks whose id matches a previous choice, then hands everything
 * to CollectingLikeAdapter. Tapping complete gathers the selected marks and sends them through the
 * presenter. addLikeSuccess either returns a result to the caller or goes to the home screen,
 * depending on type.
 */
package com.jalsavik.zhaimao.pro.collectinglike;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.LikeMarkBean;
import com.jalsavik.zhaimao.pro.b.v.BaseActivity;
import com.jalsavik.zhaimao.pro.collectinglike.p.CollectingLikePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏喜欢
 */

public class CollectingLikeActivity extends BaseActivity<CollectingLikePresenter> implements ICollectingLikeMark, View
        .OnClickListener {

    private static final String TAG = CollectingLikeActivity.class.getSimpleName();

    private View contentView;
    private CollectingLikeAdapter likeAdapter;
    private List<LikeMarkBean> list;
    /**
     * Public constant; this class itself only compares type against 0.
     */
    public static final int FROM_LAUNCHER = 1;

    private int type;

    @Override
    protected int getContentResView() {
        return R.layout.activity_collectint_like;
    }

    @Override
    public CollectingLikePresenter bindPresenter() {
        return new CollectingLikePresenter(this);
    }

    @Override
    protected void initView() {

        contentView = findView(R.id.content);
        // The adapter looks up all step widgets inside contentView and sets its own click
        // listeners in its constructor.
        likeAdapter = new CollectingLikeAdapter(this, contentView);

        // If this is the same view the adapter found inside contentView, this call replaces the
        // adapter's listener, because a View holds only one click listener.
        findViewById(R.id.tv_complete).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // May be null when the caller passed no previous selection; setData checks for this.
        list = (ArrayList<LikeMarkBean>) intent.getSerializableExtra("list");

        // Defaults to 0 when the extra is missing, which selects the setResult-and-finish path in
        // addLikeSuccess.
        type = intent.getIntExtra("type", 0);

        getPresenter().getLikeMark();

        // Dismissed in setData when the marks arrive, or by the base error handling.
        showLoading();
    }


    @Override
    public void setData(List<LikeMarkBean> likeMarkBeen) {

        // Matches by id in nested loops over both lists. If list holds ids 4 and 7, the incoming
        // beans with ids 4 and 7 start selected, whatever their group.
        if (list != null) {
            for (LikeMarkBean bean : likeMarkBeen) {
                for (LikeMarkBean b : list) {
                    if (b.getId() == bean.getId()) {
                        bean.setSelected(true);
                    }
                }
            }
        }
        // Called even without a previous selection; the adapter itself ignores a null or empty
        // list.
        likeAdapter.setData(likeMarkBeen);

        dismissLoading();
    }

    public static final int RESULT_LIKE = 2;
    private TextView tv_title;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_complete:
                // Selected marks in group order, first type 1, then 2, then 3.
                List<LikeMarkBean> likeMarks = likeAdapter.getLikeMarks();

                showLoading();

                ((CollectingLikePresenter) this.getPresenter()).addLikeMarks(likeMarks);


                break;
        }

    }

    @Override
    public void addLikeSuccess() {

        dismissLoading();

        // Type 0 returns RESULT_LIKE (2) to the caller and closes; any other value, such as 1,
        // clears back to MainActivity.
        if (type == 0) {
            setResult(RESULT_LIKE);
            this.finish();
        } else {
            startHomeActivity();
        }
    }

}
