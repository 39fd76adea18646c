/*
 * Shows one order's details and lets the user pay, cancel, track it or open the expert's page.
 * initData reads the order id from the launching intent and asks the presenter to load it, and the
 * loaded FinanceResponse arrives in showResult. showResult stores that response, builds the
 * discount rows, records the expert, calls bindOrder to fill the status, type, price and address
 * views, then sets the pay button and the payment-log list. Two nested dialogs report back to the
 * activity: PayDialog checks an amount against the unpaid remainder and starts PayActivity, and
 * CancelReasonDialog passes the chosen reasons to cancelOrder. A PayResultBean posted on EventBus
 * reloads the order, so registration in initView and removal in onDestroy must stay paired.
 */
package com.jalsavik.zhaimao.find.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.adapter.OrderListAdapter;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.bean.OrderBean;
import com.jalsavik.zhaimao.find.bean.PayResultBean;
import com.jalsavik.zhaimao.find.bean.PaymentBean;
import com.jalsavik.zhaimao.find.bean.response.FinanceResponse;
import com.jalsavik.zhaimao.find.mvp.presenter.OrderDetailsPresenter;
import com.jalsavik.zhaimao.find.mvp.view.OrderDetailsView;
import com.jalsavik.zhaimao.find.pro.base.view.BaseActivity;
import com.jalsavik.zhaimao.find.pro.base.view.BaseDialogFragment;
import app.permission.ToastUtil;
import app.discount.model.Discount;
import app.discount.ui.DiscountViewHolder;
import com.zaltelio.android.module.widget.NoScrollListView;
import com.zaltelio.android.module.widget.TitleBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseActivity<OrderDetailsPresenter> implements View.OnClickListener, OrderDetailsView {

    /**
     * Order currently displayed; only bindOrder assigns it, so it stays null until the first load
     * has been bound.
     */
    private OrderBean orderBean;
    private TextView titleText, statusText, statusDescText, payTypeText;
    private TextView neighborNameText, payMethodText, priceText, totalText, paidText, orderNoText, contactText;
    private View addressView;
    private TextView addressTitleText, addressInfoText, rentText, originalPriceText, copyOrderNoText;
    private LinearLayout attachmentContainer, priceContainer, listContainer, emptyContainer;
    private TextView listTipText;
    private View trackButton;
    private View refundButton;
    private View payButton;
    private TitleBarView titleBar;
    private ListView orderListView;
    private NestedScrollView scrollView;
    /**
     * Order id taken from the intent extra "id"; 0 is treated as "no order given".
     */
    private int orderId;
    /**
     * Latest response from showResult; bindOrder (status 1) and PayDialog read it, so it must be
     * set before either runs.
     */
    private FinanceResponse resultBean;
    /**
     * Expert id and name from the response's expert data, used by the gotoexpert click; they keep
     * 0 and null when the response has no expert data.
     */
    private int neighborId;
    private String neighborName;
    /**
     * Payment log of the current order, which decides pay-button visibility and the list layout in
     * showResult.
     */
    private List<PaymentBean> itemList;

    /**
     * Called by CancelReasonDialog's confirm with a comma-terminated reason string and the
     * free-text remark. The progress dialog shown here is closed through onCancelSuccess.
     */
    private void cancelOrder(String reasons, String remark) {
        if (orderBean == null) {
            return;
        }
        getPresenter().cancelOrder(orderBean.getId(),  reasons, remark);
        showProgressDialog();
    }

    private void initTitleBar() {
        titleBar = findView(R.id.titlebar);
        titleBar.setLeftOnClickListener(this::onBackClick);
        titleBar.setMiddleText("订单详情");

    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * The dialog gets no callback; on confirm it reaches this activity through getActivity and
     * calls cancelOrder.
     */
    private void showCancelDialog() {
        CancelReasonDialog reasonDialog = CancelReasonDialog.newInstance();
        reasonDialog.show(getSupportFragmentManager(), "cancel_dialog");
    }

    /**
     * Each float is turned into its shortest decimal string before subtracting, so the subtraction
     * runs on the digits as written. For example 8000.5 and 3000.2 give "8000.5" - "3000.2" =
     * 5000.3 before the float conversion, which avoids the binary rounding error a plain float
     * subtraction can leave in the last digits.
     */
    public static float subtractPrice(float price1, float price2) {
        BigDecimal bigDecimal1 = new BigDecimal(Float.toString(price1));
        BigDecimal bigDecimal2 = new BigDecimal(Float.toString(price2));
        return bigDecimal1.subtract(bigDecimal2).floatValue();
    }

    @Override
    public OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void initView() {
        // Registration is needed for payResult to receive PayResultBean events.
        EventBus.getDefault().register(this);
        initTitleBar();
        scrollView = findView(R.id.scroll_view);
        titleText = findView(R.id.title_text_342);
        statusText = findView(R.id.order_status);
        statusDescText = findView(R.id.status_desc);
        payTypeText = findView(R.id.order_pay_type);
        neighborNameText = findView(R.id.neighbor_name);
        payMethodText = findView(R.id.order_pay_method);
        addressTitleText = findView(R.id.title);
        addressInfoText = findView(R.id.info);
        priceText = findView(R.id.order_price);
        totalText = findView(R.id.order_total_price);
        paidText = findView(R.id.order_paid_price);
        orderNoText = findView(R.id.order_number);
        rentText = findView(R.id.rent_text);
        addressView = findView(R.id.address_view);
        trackButton = findView(R.id.order_track_order);
        refundButton = findView(R.id.refund_money);
        originalPriceText = findView(R.id.order_original_price);

        payButton = findView(R.id.pay_btn);
        copyOrderNoText =  findView(R.id.order_copy_no);
        priceContainer = findView(R.id.price_container);
        listContainer = findView(R.id.list_container);
        emptyContainer = findView(R.id.empty_list);
        listTipText = findView(R.id.order_list_tip);
        orderListView = findView(R.id.list_view);
        attachmentContainer = findView(R.id.attachment_layout);
        contactText = findView(R.id.order_contacts);

        trackButton.setOnClickListener(this);
        copyOrderNoText.setOnClickListener(this);
        findView(R.id.order_cancel_btn).setOnClickListener(this);
        findView(R.id.order_price_detail).setOnClickListener(this);

        findView(R.id.gotoexpert).setOnClickListener(this);



        // On ACTION_DOWN the parent NestedScrollView is told not to intercept, so the nested
        // ListView can scroll its own rows. It is allowed to intercept again on ACTION_CANCEL.
        // Returning false leaves normal list touch handling in place.
        orderListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        scrollView.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        /*订单详情中原始价格添加的标记横线*/
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
        originalPriceText.getPaint().setAntiAlias(true);
    }

    /**
     * Fills every order view from the bean and stores it as orderBean. Track, copy and pay buttons
     * are first hidden so that re-binding, for example after a cancel, starts from a clean state.
     * It reads resultBean for status 1, so showResult must have stored the response first.
     */
    public void bindOrder(OrderBean bean) {
        orderBean = bean;
        titleText.setText(bean.getOrderNum());

        trackButton.setVisibility(View.GONE);
        copyOrderNoText.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        String orderStatus;
        String desc;
        // The first-step icon stays in place for statuses 4 (cancelled) and 5 (rejected), which do
        // not choose their own icon.
        int ivId = R.mipmap.ic_order_step_1;
        switch (bean.getStatus()) {
            case 1:
                orderStatus = "待支付";
                desc = "订单已创建，请核实订单信息，并尽快付款";
                ivId = R.mipmap.ic_order_step_4;

                // While awaiting payment, only the buyer of the order sees the pay button.
                // showResult may change this visibility again after bindOrder returns.
                if (resultBean.getBuyerData().getId() == MyApplication.getInstance().getUserBean().getUserId()) {
                    payButton.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                orderStatus = "待审核";
                desc = "已完成线下支付，并已提交支付凭证，等待审核";
                ivId = R.mipmap.ic_order_step_4;
                break;
            case 3:
                orderStatus = "已支付";
                desc = "已完成订单支付";
                ivId = R.mipmap.ic_order_step_2;
                copyOrderNoText.setVisibility(View.VISIBLE);

                break;
            case 4:
                orderStatus = "已取消";
                desc = "订单已被取消";
                break;
            case 5:
                orderStatus = "审核被拒";
                desc = "线下付款凭证的信息有误，已被审核人拒绝";
                break;
            case 6:
                orderStatus = "已阶段支付";
                desc = "客户已支付部分佣金，等待后续支付";
                ivId = R.mipmap.ic_order_step_3;
                break;
            default:
                orderStatus = "";
                desc = "";
                // With ivId 0 the status line is drawn without an icon.
                ivId = 0;
                break;
        }
        statusText.setCompoundDrawablesWithIntrinsicBounds(ivId, 0, 0, 0);
        statusText.setText(orderStatus);
        statusDescText.setText(desc);
        payTypeText.setText(bean.getPayTypeName());
        // Type 1 (sale) shows its price in 万 and the refund button, and shows tracking only when
        // paid (3) or partly paid (6). Type 2 (rental) shows a monthly price and relabels the rent
        // line. Type 3 only changes the title. Any other type keeps the "订单详情" title from
        // initTitleBar.
        switch (bean.getOrderType()) {
            case 1:
                titleBar.setMiddleText("买卖订单");
                //已支付 and 已阶段支付  状态下显示跟踪按钮
                if (bean.getStatus() == 3 || bean.getStatus() == 6) {
                    trackButton.setVisibility(View.VISIBLE);
                }
                refundButton.setVisibility(View.VISIBLE);
                priceText.setText(bean.getPrice() + "万");
                break;
            case 2:
                titleBar.setMiddleText("租赁订单");
                priceText.setText(bean.getPrice() + "元/月");
                rentText.setText("实际租金");
                break;
            case 3:
                titleBar.setMiddleText("代办过户");
                break;
        }
        // The total is the base amount plus the extra amount, converted with String.valueOf and
        // given the 元 suffix.
        totalText.setText(String.valueOf(bean.getBaseAmount() + bean.getExtraAmount()) + "元");
        paidText.setText("￥" + String.valueOf(bean.getPayAmount()));
        originalPriceText.setText(String.format("%s元", bean.getOriginalAmount()));
        // The struck-through original price appears only when it is nonzero and differs from the
        // amount to pay. For example, original 5000 with payAmount 4500 shows it, while original 0
        // or 4500 hides it.
        originalPriceText.setVisibility(bean.getOriginalAmount() != 0 && bean.getPayAmount() != bean.getOriginalAmount() ? View.VISIBLE : View.GONE);
        orderNoText.setText(bean.getOrderCode());
        contactText.setText(TextUtils.isEmpty(bean.getContacts()) ? "未录入" : bean.getContacts());
        // Pay methods other than 1 and 2 leave the label unchanged.
        switch (bean.getPayMethod()) {
            case 1:
                payMethodText.setText("线下支付");
                break;
            case 2:
                payMethodText.setText("线上支付");
                break;
        }
        // With an empty address title the whole address block is hidden.
        if (TextUtils.isEmpty(bean.getAddressTitle())) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setVisibility(View.VISIBLE);
            addressTitleText.setText(bean.getAddressTitle());
            addressInfoText.setText(bean.getAddressInfo());
        }
        // Closes the progress dialog opened by initData, payResult or cancelOrder once the views
        // are filled.
        dismissProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.order_cancel_btn:
                showCancelDialog();
                break;
            case R.id.order_price_detail:
                showPriceDialog(v);
                break;
            case R.id.order_track_order:
                // There is nothing to track before an order has been bound.
                if (orderBean == null) {
                    return;
                }
                Intent intent = new Intent(this, OrderTrackingActivity.class);
                intent.putExtra("id", orderBean.getId());
                intent.putExtra("orderNum", orderBean.getOrderNum());
                startActivity(intent);
                break;

            case R.id.gotoexpert:
                // neighborId and neighborName come from showResult; the analytics event records
                // the name under the key "邻里名称".
                Intent expertIntent = new Intent(this, ExpertActivity.class);
                expertIntent.putExtra("id", neighborId);
                startActivity(expertIntent);
                Map<String, String> map = new HashMap<String, String>();
                map.put("邻里名称", neighborName);
                StatHelper.logEventWithMap(this, "expert_cell", "订单中的邻里主页", map);
                break;


            case R.id.order_copy_no:
                // This copies the order number (getOrderNum, also shown in the title), not the
                // order code shown in orderNoText. The copy button is visible only for status 3.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //  创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                ClipData clipData = ClipData.newPlainText("Label", orderBean.getOrderNum());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show(this, "复制成功");
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so that a destroyed activity no longer receives
        // PayResultBean events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread after a payment attempt. The current order is reloaded so that
     * amounts and the pay button refresh. Status 1 also opens OrderResultActivity on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultBean result) {
        showProgressDialog();
        getPresenter().loadOrderDetail(orderBean.getId());
        if (result.getStatus() == 1) {
            Intent intent = new Intent(this, OrderResultActivity.class);
            startActivity(intent);
        }

    }

    /**
     * The dialog receives both the order and the finance response because the remaining amount is
     * the order's payAmount minus the response's totalPaid.
     */
    public void showPriceDialog(View btn) {
        PayDialog.newInstance(orderBean,resultBean).show(getSupportFragmentManager(), "paydialog");
    }

    /**
     * Cancellation is reflected locally by setting status 4 and re-binding, with no reload. This
     * shows the cancelled text and hides the track, copy and pay buttons.
     */
    @Override
    public void onCancelSuccess(String cancelReason) {
        orderBean.setStatus(4);
        bindOrder(orderBean);
        dismissProgressDialog();
    }

    @Override
    public void initData() {
        // A missing "id" extra yields 0, which closes the activity.
        orderId = getIntent().getIntExtra("id", 0);
        if (orderId == 0) {
            finish();
        }
        showProgressDialog();
        getPresenter().loadOrderDetail(orderId);
    }

    /**
     * The steps run in a fixed order. resultBean is stored first because bindOrder reads it.
     * bindOrder sets orderBean, which the pay-button and list logic below depend on. The final
     * totalPaid check comes last so it can override the earlier pay-button choices.
     */
    @Override
    public void showResult(FinanceResponse bean) {
        resultBean = bean;
        List<Discount> discountList = bean.getDiscountsList();
        if (discountList != null && discountList.size() != 0) {
            attachmentContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload, such as one triggered by payResult, from stacking
            // duplicate discount rows.
            attachmentContainer.removeAllViews();
            for (int i = 0; i < discountList.size(); i++) {
                Discount discount = discountList.get(i);
                DiscountViewHolder viewHolder = new DiscountViewHolder(attachmentContainer);
                viewHolder.bindData(discount);
                attachmentContainer.addView(viewHolder.getView());
            }
        } else {
            attachmentContainer.setVisibility(View.GONE);
        }

        //获取经纪人信息，主要是获取名称
        FinanceResponse.PartyInfo expertData = bean.getExpertData();


        if (expertData != null) {
            neighborId = expertData.getId();
            neighborName = expertData.getName();
            neighborNameText.setText(expertData.getName());
        }

        // From here on orderBean is the freshly loaded order.
        bindOrder(bean.getData());

        //添加收支信息列表
        itemList = bean.getPaylogList();
        // When the response has no payment log, the pay-button decision made in bindOrder stands.
        if (itemList != null) {

            // Paying is possible only in statuses 1, 2, 5 and 6, and never for the seller. If
            // payments exist, the button shows while their sum is below payAmount. For example,
            // logs of 3000 and 2000 against payAmount 8000 give 5000 < 8000, so the button shows;
            // a third payment of 3000 reaches 8000 and hides it. This overrides the buyer-only
            // rule that bindOrder applied for status 1.
            if (orderBean.getStatus() == 1 || orderBean.getStatus() == 2 || orderBean.getStatus() == 5 || orderBean.getStatus() == 6) {
                /*卖家不允许支付金额*/
                if (bean.getSellerData().getId() != getUserBean().getUserId()) {
                    /*判断每一笔支付总额和订单的总金额（订单改价后的金额）的大小
                    如果小于订单总金额，显示支付按钮，否则隐藏支付按钮
                     */
                    if (itemList.size() > 0) {
                        float allAmount = 0;
                        for (int i = 0; i < itemList.size(); i++) {
                            allAmount += itemList.get(i).getAmount();
                        }
                        if (allAmount < orderBean.getPayAmount()) {
                            payButton.setVisibility(View.VISIBLE);
                        } else {
                            payButton.setVisibility(View.GONE);
                        }

                    } else if (itemList.size() == 0) {
                        /*如果没有任何支付行为，支付按钮正常显示*/
                        payButton.setVisibility(View.VISIBLE);

                    } else {
                        payButton.setVisibility(View.GONE);
                    }
                } else {
                    payButton.setVisibility(View.GONE);
                }
            } else {
                payButton.setVisibility(View.GONE);
            }

        }

        // With no entries or with more than one, the list container is given the price block's
        // measured height so the two sit at equal height; getMeasuredHeight returns 0 if the price
        // block has not been measured yet. With exactly one entry, the price block instead goes
        // back to wrapping its content.
        if (itemList != null) {
            if (itemList.size() > 1) {
                orderListView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                listTipText.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = listContainer.getLayoutParams();
                layoutParams.height = priceContainer.getMeasuredHeight();
                listContainer.setLayoutParams(layoutParams);
            } else if (itemList.size() == 0) {
                orderListView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
                listTipText.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = listContainer.getLayoutParams();
                layoutParams.height = priceContainer.getMeasuredHeight();
                listContainer.setLayoutParams(layoutParams);
            } else {
                orderListView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.GONE);
                listTipText.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = priceContainer.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                priceContainer.setLayoutParams(layoutParams);
            }

            // The adapter receives the order id along with the payment log.
            orderListView.setAdapter(new OrderListAdapter(this, orderBean.getId(), itemList));

            bean.setPaylogList(itemList);


            /*如果支付总额已经达到订单的总金额，支付按钮隐藏*/
            if (bean.getTotalPaid() >= orderBean.getPayAmount()) {
                payButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dialog where the user enters how much of the remaining amount to pay now. The order and the
     * finance response travel as Serializable fragment arguments, so they are restored with the
     * fragment. Confirming opens PayActivity with the order id and the chosen amount.
     */
    public static class PayDialog extends BaseDialogFragment {

        private EditText amountEdit;
        private TextView remainingText, fullAmountText, cancelText, confirmText;
        private OrderBean orderBean;
        private FinanceResponse resultBean;

        /**
         * Field text as it was just before the current edit; it is restored when an edit would
         * create a third decimal digit.
         */
        private String lastText;

        public static PayDialog newInstance(OrderBean bean,FinanceResponse result) {
            PayDialog dialog = new PayDialog();
            //Dialog传递自定义参数，用newInstance传参
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putSerializable("resultBean",result);
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without arguments both fields stay null, and the full-amount and confirm clicks then
            // return early.
            Bundle bundle = getArguments();
            if (bundle != null) {
                orderBean = (OrderBean) bundle.getSerializable("bean");
                resultBean = (FinanceResponse) bundle.getSerializable("resultBean");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.pay_dialog_layout;
        }

        @Override
        protected void initDialogView(View dialogView, AlertDialog dialog) {
            dialog.setCanceledOnTouchOutside(false);
            amountEdit =  dialogView.findViewById(R.id.pay_dialog_amount);
            remainingText = dialogView.findViewById(R.id.pay_dialog_remaining);
            fullAmountText =  dialogView.findViewById(R.id.pay_dialog_full_amount);
            cancelText = dialogView.findViewById(R.id.pay_dialog_cancel);
            confirmText = dialogView.findViewById(R.id.pay_dialog_pay);
            // The remaining amount is payAmount minus the server's totalPaid. For example, 8000 -
            // 3000 = 5000.0, shown as "¥5000.0" and prefilled. When orderBean is non-null,
            // resultBean is also read, so both arguments must be present.
            float maxAmount = 0;
            if (orderBean != null) {
                float paidAmount = resultBean.getTotalPaid();
                maxAmount = OrderDetailsActivity.subtractPrice(orderBean.getPayAmount() , paidAmount);
                remainingText.setText("¥" + maxAmount);
                amountEdit.setText(String.valueOf(maxAmount));
            } else {
                maxAmount = 0;
            }
            float finalMaxAmount = maxAmount;
            //限制EditText输入的数据格式为只能输入两位小数
            amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    lastText = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String temp = s.toString().trim();
                    if (!TextUtils.isEmpty(temp) && temp.contains(".")) {
                        String[] split = temp.split("\\.");
                        if (split.length > 1) {
                            String sub = split[1];
                            if (!TextUtils.isEmpty(sub) && sub.length() == 3) {
                                amountEdit.setText(lastText);
                                try {
                                    temp = amountEdit.getText().toString().trim();
                                    amountEdit.setSelection(temp.length());
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //点击全额文本使EditText显示全额金额
            fullAmountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBean == null) {
                        return;
                    }
                    amountEdit.setText(String.valueOf(finalMaxAmount));
                }
            });

            //点击取消按钮
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            //点击确定按钮
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(amountEdit.getText().toString())) {
                        Toast.makeText(getContext(), "请输入支付金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        Float.parseFloat(amountEdit.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(getContext(), "请输入支付金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Float.parseFloat(amountEdit.getText().toString()) == 0) {
                        Toast.makeText(getContext(), "请输入支付金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Float.parseFloat(amountEdit.getText().toString()) > finalMaxAmount) {
                        Toast.makeText(getContext(), "支付金额不能大于总金额", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent intent = new Intent(getContext(), PayActivity.class);
                    intent.putExtra("id", orderBean.getId());
                    intent.putExtra("price", Float.parseFloat(amountEdit.getText().toString()));
                    startActivity(intent);
                    dismiss();
                }
            });

        }

    }

    /**
     * Cancel dialog with a checkable list of reasons loaded from R.array.cancel_reason and a
     * free-text remark. Confirm needs at least one reason. Checked reasons are joined in list
     * order, each followed by a comma, and sent to the host OrderDetailsActivity's cancelOrder.
     */
    public static class CancelReasonDialog extends BaseDialogFragment implements View.OnClickListener {

        public static CancelReasonDialog newInstance() {
            return new CancelReasonDialog();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.popup_cancel_order;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void initDialogView(View dialogView, AlertDialog dialog) {
            // One flag per reason row, so the cancel_reason array must have at most four entries,
            // since clicks index this array by list position.
            final boolean[] points = new boolean[4];
            for (int i = 0; i < points.length; i++) {
                points[i] = false;
            }

            final String[] reasonaArray = getResources().getStringArray(R.array.cancel_reason);
            final EditText mEditText = dialogView.findViewById(R.id.content);
            final TextView confirmText = dialogView.findViewById(R.id.confirm);
            dialogView.findViewById(R.id.close).setOnClickListener(this);

            ArrayAdapter<CharSequence> reasonAdapter = new ReasonAdapter(getContext(), R.layout.item_cancel_reason, R.id.reason_text, reasonaArray);
            NoScrollListView scrollListView =  dialogView.findViewById(R.id.reason_list);
            scrollListView.setAdapter(reasonAdapter);
            scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checked state lives in points and is copied onto the row view. Only rows
                    // that are CheckedTextViews toggle.
                    if (view instanceof CheckedTextView) {
                        CheckedTextView checkedTextView = (CheckedTextView) view;
                        points[position] = !points[position];
                        checkedTextView.setChecked(points[position]);
                    }
                }
            });
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, checking rows 0 and 2 gives reasonaArray[0] + "," +
                    // reasonaArray[2] + ",", with the trailing comma kept.
                    String reasons = "";
                    for (int i = 0, length = points.length; i < length; i++) {
                        boolean checked = points[i];
                        if (checked) {
                            reasons += reasonaArray[i] + ",";
                        }
                    }
                    if (TextUtils.isEmpty(reasons)) {
                        Toast.makeText(getContext(), "请选择取消理由", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    dismiss();

                    // The reasons reach cancelOrder only when the host activity is an
                    // OrderDetailsActivity.
                    FragmentActivity activity = getActivity();
                    if (activity instanceof OrderDetailsActivity) {
                        ((OrderDetailsActivity) activity).cancelOrder(reasons, mEditText.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Reason list adapter that uses each row's position as its id and declares the ids stable.
     */
    private static class ReasonAdapter extends ArrayAdapter<CharSequence> {

        public ReasonAdapter(@NonNull Context context, int resId, int textViewResourceId, @NonNull CharSequence[] objects) {
            super(context, resId, textViewResourceId, objects);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
