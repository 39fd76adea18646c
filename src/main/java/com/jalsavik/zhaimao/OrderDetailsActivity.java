/*
 * Shows one order's details and lets the viewer cancel or pay it. initData reads the order id from
 * the intent and asks the presenter to load it. The presenter answers through
 * setData(OrderDetailsResultBean), which stores the result and the expert and then calls
 * setData(OrderBean) to fill the screen by status, order type and payment type. The cancel dialog
 * sends the chosen reasons to the presenter, whose cancelPaySuc marks the order cancelled and
 * redraws it, and a PayStatusMsg event from EventBus triggers a reload. The activity registers
 * with EventBus in initView and unregisters in onDestroy.
 */
package com.jalsavik.zhaimao;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.bean.OrderBean;
import com.jalsavik.zhaimao.bean.PayStatusMsg;
import com.jalsavik.zhaimao.bean.resultbean.OrderDetailsResultBean;
import com.jalsavik.zhaimao.mvp.presenter.OrderDetailsPresenter;
import com.jalsavik.zhaimao.mvp.view.IOrderDetailsView;
import com.jalsavik.zhaimao.utils.ToastUtil;
import com.zaltelio.android.module.widget.NoScrollListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends com.jalsavik.zhaimao.pro.b.v.BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, IOrderDetailsView {
    View order_follow_ll;
    private TextView order_number;
    private TextView order_status;
    private TextView order_status_text;
    private TextView order_follow;
    private TextView pay_type;
    /**
     * Order currently shown; null until the first load completes, and the click handlers act on
     * its id and number.
     */
    private OrderBean bean;
    /**
     * Full load result; it must be set before setData(OrderBean) runs, because status 1 reads the
     * buyer id from it.
     */
    private OrderDetailsResultBean resultBean;
    private TextView tv_expert_name;
    /**
     * Stays 0 until a result with expert data arrives; passed to ExpertActivity when the expert
     * name is tapped.
     */
    private int expertId;
    private TextView order_copy;
    private TextView title;
    private TextView info;
    private TextView total_house_1;
    private TextView actual_amount;
    private TextView commission;
    private TextView commission_1;
    private TextView total;
    private TextView order_time;
    private TextView tv_2;
    View ll_house_info;
    View tr_2;
    View tr_3;
    /**
     * Action bar holding the cancel (btn_1) and pay (btn_2) buttons, shown only for unpaid orders
     * of other buyers.
     */
    View ll;
    View tr_5;
    private TextView tv_3;

    @Override
    public int getContentResView() {
        return R.layout.activity_order_details;
    }

    @Override
    public OrderDetailsPresenter bindPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    public void initView() {

        // Registration lets payResult receive payment events; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        initTitleBar();
        order_number = (TextView) findView(R.id.order_number);
        order_status = (TextView) findView(R.id.order_status);
        order_status_text = (TextView) findView(R.id.order_status_text);
        order_follow = (TextView) findView(R.id.order_follow);
        tv_expert_name = (TextView) findView(R.id.tv_expert_name);
        pay_type = (TextView) findView(R.id.pay_type);
        title = (TextView) findView(R.id.title);
        info = (TextView) findView(R.id.info);
        total_house_1 = (TextView) findView(R.id.total_house_1);
        actual_amount = (TextView) findView(R.id.actual_amount);
        commission = (TextView) findView(R.id.commission);
        commission_1 = (TextView) findView(R.id.commission_1);
        total = (TextView) findView(R.id.total);
        order_time = (TextView) findView(R.id.order_time);
        tv_2 = (TextView) findView(R.id.tv_2);
        tv_3 = (TextView) findView(R.id.tv_3);


        ll_house_info = findView(R.id.ll_house_info);
        order_follow_ll = findView(R.id.order_follow_ll);
        tr_2 = findView(R.id.tr_2);
        tr_3 = findView(R.id.tr_3);
        tr_5 = findView(R.id.tr_5);

        ll =  findView(R.id.ll);
        order_copy = (TextView) findView(R.id.order_copy);
        tv_expert_name.setOnClickListener(this);
        order_follow_ll.setOnClickListener(this);
        order_copy.setOnClickListener(this);
        findView(R.id.btn_1).setOnClickListener(this);
        findView(R.id.btn_2).setOnClickListener(this);
    }

    private void initTitleBar() {
        TextView btnBack = (TextView) findView(R.id.top_left_tvImg);
        btnBack.setBackgroundResource(R.mipmap.back_img_normal);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView titleText = (TextView) findView(R.id.top_mid_tv);
        titleText.setText("订单详情");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {

        // 0 is the default when the extra is missing and is treated as no order, so the screen
        // closes before any request.
        int id = getIntent().getIntExtra("id", 0);
        if (id == 0) {
            finish();
            return;
        }
        // The loading indicator is dismissed at the end of setData(OrderBean).
        showLoading();
        getPresenter().loadDate(id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_follow_ll:
                // Taps before the order has loaded are ignored.
                if (bean != null) {
                    Intent intent = new Intent(this, OrderTrackingActivity.class);
                    intent.putExtra("id", bean.getId());
                    intent.putExtra("orderNum", bean.getOrderNum());
                    startActivity(intent);
                }
                break;
            case R.id.order_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the order number as plain text; the copy button is only made visible for
                // paid orders (status 3).
                cm.setPrimaryClip(ClipData.newPlainText("Label", bean.getOrderNum()));
                ToastUtil.showToast(this, "复制成功");
                break;
            case R.id.tv_expert_name:
                Intent intent = new Intent(this, ExpertActivity.class);
                // Passes 0 if the loaded result had no expert data.
                intent.putExtra("id", expertId);
                startActivity(intent);
                break;
            case R.id.top_left_tvImg:   //返回
                finish();
                break;
            case R.id.btn_1:
                // Opens the cancel-reason dialog; the request is only sent from its submit button.
                noPay();
                break;
            case R.id.btn_2:
                // The payment screen gets the order id; its outcome returns as a PayStatusMsg
                // handled by payResult.
                intent = new Intent(this, PayActivity.class);
                intent.putExtra("id", bean.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Renders the order and makes it the one the buttons act on, so it can be called again after a
     * cancel or reload.
     */
    public void setData(OrderBean bean) {
        this.bean = bean;

        order_number.setText(bean.getOrderNum());
        // The tracking link, copy button and action bar start hidden on every call and are
        // re-shown only by the matching case below, so a redraw after a status change drops them.
        order_follow_ll.setVisibility(View.GONE);   //查看跟踪
        order_copy.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        String status = "";
        String statusDes = "";
        // Status codes 1 to 5 map to a label and description; any other value leaves both empty.
        switch (bean.getStatus()) {
            case 1://待支付
                status = "待支付";
                statusDes = "订单已创建，请核实订单信息，并尽快付款";
                // The action bar appears only when the order's buyer is not the signed-in user,
                // and the pay button additionally needs online payment (type 2).
                if (resultBean.getBuyerData().getId() != MyApplication.getInstance().getUserBean().getUserId()) {
                    ll.setVisibility(View.VISIBLE);
                    if (bean.getPaymentType() == 2) {
                        findView(R.id.btn_2).setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2://待审核
                status = "待审核";
                statusDes = "已完成线下支付，并已提交支付凭证，等待审核";
                break;
            case 3://已支付
                status = "已支付";
                statusDes = "已完成订单支付";
                order_copy.setVisibility(View.VISIBLE);
                break;
            case 4://已取消
                status = "已取消";
                statusDes = "订单已被取消";
                break;
            case 5://审核被拒
                status = "审核被拒";
                statusDes = "线下付款凭证的信息有误，已被审核人拒绝";
                break;
        }
        order_status.setText(status);
        order_status_text.setText(statusDes);


        order_follow.setText(bean.getTrackTitleLast());


        // Type 1 (sale) shows prices in 万 with rows 2, 3 and 5; type 2 (rental) shows 元/月, hides
        // those rows and relabels the price fields. For example a sale price of 120 shows "120万",
        // a rent of 3000 shows "3000元/月".
        switch (bean.getOrderType()) {
            case 1://卖房
                if (bean.getStatus() == 3) {
                    // The tracking link is offered only for paid sale orders.
                    order_follow_ll.setVisibility(View.VISIBLE);   //查看跟踪
                }

                tr_2.setVisibility(View.VISIBLE);
                tr_3.setVisibility(View.VISIBLE);
                tr_5.setVisibility(View.VISIBLE);
                total_house_1.setText(bean.getPrice() + "万");
                actual_amount.setText(bean.getDealPrice() + "万");
                break;
            case 2://租房
                tr_2.setVisibility(View.GONE);
                tr_3.setVisibility(View.GONE);
                tr_5.setVisibility(View.GONE);
                total_house_1.setText(bean.getPrice() + "元/月");
                actual_amount.setText(bean.getDealPrice() + "元/月");
                tv_2.setText("租金");
                tv_3.setText("实际租金");
                break;
        }
        // Amounts get a yuan sign prefix, e.g. a commission of 1500 shows "￥1500".
        commission.setText("￥" + String.valueOf(bean.getCommission()));
        commission_1.setText("￥" + String.valueOf(bean.getServiceFee()));
        total.setText("￥" + bean.getTotalFee());
        order_time.setText(bean.getCreateTime());
        switch (bean.getPaymentType()) {
            case 1://1：线下付 2：线上付
                pay_type.setText("线下支付");
                break;
            case 2:
                pay_type.setText("线上支付");
                break;
        }

        // TextUtils.isEmpty is true for null as well as "", so either hides the house block.
        if (TextUtils.isEmpty(bean.getTitle())) {
            ll_house_info.setVisibility(View.GONE);
        } else {

            ll_house_info.setVisibility(View.VISIBLE);
            title.setText(bean.getTitle());
            info.setText(bean.getInfo());
        }
        dismissLoading();
    }

    @Override
    public void setData(OrderDetailsResultBean resultBean) {
        this.resultBean = resultBean;
        OrderDetailsResultBean.UserSimpleBean expertData = resultBean.getExpertData();
        if (expertData != null) {
            this.expertId = expertData.getId();
            tv_expert_name.setText(expertData.getName());
        }
        setData(resultBean.getData());
    }

    @Override
    public void cancelPaySuc(String msg) {
        // Marks the order cancelled (status 4) locally and redraws it without a new request.
        bean.setStatus(4);
        setData(bean);
        dismissLoading();
    }

    private void noPay() {

        // One flag per reason row, indexed by list position: toggled by row clicks and read on
        // submit.
        final boolean bos[] = {false, false, false, false};

        final String strings[] = getResources().getStringArray(R.array.pay_no_ref);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView title = new TextView(this);
        title.setText("拒绝理由");
        title.setTextSize(16);
        title.setPadding(0, 15, 0, 25);
        title.setGravity(Gravity.CENTER);
        builder.setCustomTitle(title);
        View view = View.inflate(this, R.layout.pay_cancel, null);


        final EditText et_reason = (EditText) findView(view, R.id.et_reason);

        final TextView tv_submit = (TextView) findView(view, R.id.tv_submit);
        tv_submit.setOnClickListener(this);


        // Ids are the row positions, matching the indexes into the flag array.
        CheckedItemAdapter adapter = new CheckedItemAdapter(this, R.layout.select_dialog_multichoice_material, R.id.text1, strings);
        final NoScrollListView listView = (NoScrollListView) findView(view, R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is flipped first and the checkbox is set from it, so the displayed
                // check always follows the flag.
                if (view instanceof CheckedTextView) {
                    CheckedTextView v = (CheckedTextView) view;
                    bos[position] = !bos[position];
                    v.setChecked(bos[position]);
                }
            }
        });
        builder.setView(view);

        // show() builds and displays the dialog; the reference lets the submit button close it.
        final Dialog dialog = builder.show();
        // Replaces the listener set to this activity above, so submit runs this handler.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = "";
                // Joins the checked reasons in list order, each followed by a comma: with reasons
                // A, B, C and rows 0 and 2 checked the text is "A,C,".
                for (int i = 0, len = bos.length; i < len; i++) {
                    if (bos[i]) {
                        string += strings[i] + ",";
                    }
                }

                // With nothing checked the text stays empty, so the dialog stays open and a prompt
                // asks for a reason.
                if (TextUtils.isEmpty(string)) {
                    showShortToast("请选择取消理由");
                } else {
                    dialog.dismiss();
                    // Checked reasons and the free-text reason go to the presenter; success comes
                    // back through cancelPaySuc.
                    getPresenter().cancelPay(bean.getId(), string, et_reason.getText().toString());
                    showLoading();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because it touches views and starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayStatusMsg msg) {

        showLoading();
        // Reloads whatever the outcome so the shown status reflects the payment.
        getPresenter().loadDate(bean.getId());//更新数据
        // Status 1 means payment succeeded, so the result screen opens on top of this one.
        if (msg.getStatus() == 1) {//付款成功
            startActivity(new Intent(this, OrderResultActivity.class));
        }
        if (msg.getStatus() == -1) {
        }
    }

    /**
     * Array adapter whose item id is its position, declared stable.
     */
    private static class CheckedItemAdapter extends ArrayAdapter<CharSequence> {
        public CheckedItemAdapter(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
