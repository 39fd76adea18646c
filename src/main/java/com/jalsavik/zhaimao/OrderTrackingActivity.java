/*
 * Shows the progress timeline of one order. initData takes the order id and number from the
 * intent, shows the number at once and asks OrderTrackingPresenter to load the tracking data. The
 * presenter calls setData with a TrackingBean, which fills the contact's name and avatar and
 * rebuilds one row per tracking node. The call button dials the mobile number from that bean, so
 * it does nothing until data has arrived.
 */
package com.jalsavik.zhaimao;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.OrderTrackingBean;
import com.jalsavik.zhaimao.bean.TrackingBean;
import com.jalsavik.zhaimao.mvp.presenter.IDataPresenter;
import com.jalsavik.zhaimao.mvp.presenter.OrderTrackingPresenter;
import com.jalsavik.zhaimao.mvp.view.IDataView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class OrderTrackingActivity extends BaseActivity implements View.OnClickListener, IDataView<TrackingBean> {


    private TextView orderNumber;
    private ImageView head;
    private TextView name;
    private IDataPresenter presenter;
    private LinearLayout ll;


    @Override
    public Object getContentResView() {
        return R.layout.activity_order_tracking;
    }

    @Override
    public void initView() {

        initTitleBar();
        orderNumber = (TextView) findView(R.id.order_number);
        head = (ImageView) findView(R.id.imageView);
        name = (TextView) findView(R.id.name);
        ll = (LinearLayout) findView(R.id.ll);
        findView(R.id.call_phone).setOnClickListener(this);
    }

    private void initTitleBar() {

        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);

        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("交易跟踪");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // 0 when the extra is missing; OrderDetailsActivity supplies both the order id and the
        // order number.
        int id = intent.getIntExtra("id", 0);
        String orderNum = intent.getStringExtra("orderNum");
        orderNumber.setText(orderNum);
        presenter = new OrderTrackingPresenter(this);
        showLoading();
        presenter.loadData(id);
    }

    @Override
    public void getNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_phone:
                // bean is null until setData has run, so early taps are ignored.
                if (bean != null) {
                    callPhone(bean.getMobile());
                }
                break;
            case R.id.top_left_tvImg://返回
                finish();
                break;
        }
    }

    TrackingBean bean;

    @Override
    public void setData(TrackingBean bean) {
        this.bean = bean;
        name.setText(bean.getName());
        imageLoader.displayImage(bean.getImgUrl(), head, options);
        List<OrderTrackingBean> nodes = bean.getNodes();
        // Old rows are cleared so a repeated load does not append duplicates.
        ll.removeAllViews();
        for (int i = 0; i < nodes.size(); i++) {
            View view = View.inflate(this, R.layout.tracking_item, null);
            View line_top = findView(view, R.id.line_top);
            View line_bottom = findView(view, R.id.line_bottom);
            TextView content = (TextView) findView(view, R.id.content);
            TextView time = (TextView) findView(view, R.id.time);

            OrderTrackingBean tBean = nodes.get(i);
            content.setText(tBean.getTitle());
            time.setText(tBean.getCreateTime());

            // The connector is hidden above the first and below the last node, so lines join only
            // between nodes: with 3 nodes, row 0 hides its top, row 2 hides its bottom, and a
            // single node hides both.
            if (i == 0)
                line_top.setVisibility(View.INVISIBLE);
            if (i == nodes.size() - 1)
                line_bottom.setVisibility(View.INVISIBLE);

            ll.addView(view);
        }
        dismissLoading();
    }

    /**
     * The same default avatar is shown while loading, for an empty URL and on failure; caching in
     * memory and on disk avoids downloading the avatar again.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.head_img_default_2)//设置下载过程中的图片
            .showImageForEmptyUri(R.mipmap.head_img_default_2)//即没有图片的默认图片
            .showImageOnFail(R.mipmap.head_img_default_2)//即无法显示的默认图片
            .cacheInMemory(true)//把图片保持在内存中
            .cacheOnDisk(true).build();

}
