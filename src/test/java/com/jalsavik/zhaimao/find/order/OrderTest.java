/*
 * Follows an order through its life from the buyer's side against "orders" records in
 * server.store. The status numbers read back here are 1 unpaid, 3 paid, 4 cancelled and 6 partly
 * paid. buyer() signs in the same user before each test, and unpaid() clears the canned PayTask
 * result afterwards so no outcome carries into the next test. Screens are built from intents
 * caught with getNextStartedActivity, and dialogs are fetched as DialogFragments by fragment tag.
 * Name sorting puts aWeChatAnswer… ahead of the paying tests, which are the ones that make
 * WeChatPay create its API.
 */
package com.jalsavik.zhaimao.find.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.OrderActivity;
import com.jalsavik.zhaimao.find.ui.OrderDetailsActivity;
import com.jalsavik.zhaimao.find.ui.OrderResultActivity;
import com.jalsavik.zhaimao.find.ui.OrderTrackingActivity;
import com.jalsavik.zhaimao.find.ui.PayActivity;
import com.jalsavik.zhaimao.find.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.pay.wechat.WeChatPay;
import server.OrderApi;

/**
 * My orders (from the mine page), an order's detail, cancel, pay, tracking and the pay result. Run
 * by name: the WeChat pay entry test needs the process before any WeChat payment has started.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderTest extends AppTestBase {

    @Before
    public void buyer() {
        // Every order looked up by id is read as this buyer's.
        signIn("13800009101");
    }

    @After
    public void unpaid() {
        // With no canned result, PayTask takes its unpaid path in the next test.
        PayTask.setResultForTest(null);
    }

    @Test
    public void myOrdersShowEachOrderInItsTabAndStatusPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        settle();
        // The orders entry is found by its view tag, not an id.
        main.getWindow().getDecorView().findViewWithTag("我的订单").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
        settle();

        // Each string is title, a space and the status. The paid sale's status view is hidden,
        // which leaves the trailing space.
        assertEquals(List.of("望京花园 南北通透三居 待支付", "望京花园 精装一居出租 已取消", "中关村小区 学区两居 ",
                "望京花园 两居整租 待支付"), rows(orders, "全部", -1));
        // Within a tab, the page for status -1 lists every order and the page for status 1 only
        // the unpaid ones.
        assertEquals(List.of("望京花园 南北通透三居 待支付", "望京花园 两居整租 待支付"), rows(orders, "全部", 1));

        ((TabWidget) orders.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        settle();
        assertEquals(List.of("望京花园 南北通透三居 待支付", "中关村小区 学区两居 "), rows(orders, "买卖", -1));

        // Picking the trade-type child tagged 2 switches to rentals. The filter panel then hides,
        // the label changes, and the "租赁" fragment holds the rentals. Clicking tab 1 again brings
        // back both sales.
        orders.findViewById(R.id.tv_filter).performClick();
        ((View) orders.findViewById(R.id.trade_type_group).findViewWithTag(2)).performClick();
        settle();
        assertEquals(View.GONE, orders.findViewById(R.id.fl_filter).getVisibility());
        assertEquals("租赁", ((TextView) orders.findViewById(R.id.tv_filter)).getText().toString());
        assertEquals(List.of("望京花园 两居整租 待支付"), rows(orders, "租赁", 1));
        ((TabWidget) orders.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        settle();
        assertEquals(2, rows(orders, "买卖", -1).size());

        // The first sale row opens its detail with order id 7001 as the "id" int extra.
        list(orders, "买卖", -1).getChildAt(0).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7001, detail.getIntExtra("id", 0));
    }

    @Test
    public void cancellingWithAReasonMovesTheOrderToCancelled() {
        OrderDetailsActivity detail = openOrder(7004);
        assertTrue(visibleTexts(detail).contains("待支付"));

        // Cancel opens the "cancel_dialog" fragment. Confirming with no reason picked is refused
        // by a toast and sends no cancel request.
        detail.findViewById(R.id.order_cancel_btn).performClick();
        settle();
        View dialog = dialogView(detail, "cancel_dialog");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("/api/m/order/cancel/v2"));

        ListView reasons = dialog.findViewById(R.id.reason_list);
        // The reason at position 1 is sent as reasonTags with a trailing comma, and the typed text
        // is sent as reason.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ((EditText) dialog.findViewById(R.id.content)).setText("房东不同意");
        dialog.findViewById(R.id.confirm).performClick();
        settle();

        assertEquals("信息填写错误,", server.lastCall("/api/m/order/cancel/v2").param("reasonTags"));
        assertEquals("房东不同意", server.lastCall("/api/m/order/cancel/v2").param("reason"));
        // Stored status 4 is what the detail then shows as 已取消.
        assertEquals(4, order(7004).get("status").getAsInt());
        assertTrue(visibleTexts(detail).contains("已取消"));
    }

    @Test
    public void payingWithThePaySdksLeftUnpaidKeepsTheOrderUnpaid() {
        OrderDetailsActivity detail = openOrder(7001);
        // openPay asserts the pay dialog prefills 18000.0, the amount the detail shows.
        assertTrue(visibleTexts(detail).containsAll(List.of("待支付", "王邻里", "安家抵佣", "-2000元", "￥18000.0")));
        PayActivity pay = openPay(detail, "18000.0");

        pay.findViewById(R.id.dialog_wechat).performClick();   // 支付宝支付
        // This click is sent as paymentPlatform 2. With no canned PayTask result, failure is
        // reported by a toast that can arrive later, hence waitFor.
        settle();
        assertEquals("2", server.lastCall("/api/m/order/payment/v2").param("paymentPlatform"));
        assertTrue(waitFor(() -> "支付宝支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());

        pay.findViewById(R.id.dialog_friend).performClick();   // 微信支付: WeChat is not installed
        // paymentPlatform 1 is sent and the WeChat API gets created, yet the pay screen stays
        // open.
        settle();
        assertEquals("1", server.lastCall("/api/m/order/payment/v2").param("paymentPlatform"));
        assertNotNull(WeChatPay.getInstance().getApi());
        assertFalse(pay.isFinishing());

        // Neither attempt changes stored status 1 or starts a result screen.
        assertEquals(1, order(7001).get("status").getAsInt());
        assertTrue(visibleTexts(detail).contains("待支付"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void payingWhenThePlatformTakesTheMoneyShowsTheOrderPaidAndTheResult() {
        // Status 9000 in the canned result makes PayTask report success, and platformConfirms sets
        // the fake server to confirm the payment.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        OrderApi.platformConfirms(server);
        OrderDetailsActivity detail = openOrder(7001);
        PayActivity pay = openPay(detail, "18000.0");

        pay.findViewById(R.id.dialog_wechat).performClick();
        // The pay screen finishes asynchronously, so the test polls for that before settling.
        assertTrue(waitFor(pay::isFinishing));
        settle();

        assertEquals(3, order(7001).get("status").getAsInt());
        assertTrue(visibleTexts(detail).contains("已支付"));
        Intent result = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderResultActivity.class.getName(), result.getComponent().getClassName());
        OrderResultActivity done = Robolectric.buildActivity(OrderResultActivity.class, result).setup().get();
        done.findViewById(R.id.home_btn).performClick();
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags are masked, so other flags may also be set as long as FLAG_ACTIVITY_CLEAR_TOP
        // is among them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void thePayDialogTakesNoMoreThanTheRestAndAPartLeavesTheOrderPartlyPaid() {
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        OrderApi.platformConfirms(server);
        OrderDetailsActivity detail = openOrder(7001);
        detail.findViewById(R.id.order_price_detail).performClick();
        settle();
        View dialog = dialogView(detail, "paydialog");
        EditText amount = dialog.findViewById(R.id.pay_dialog_amount);
        // Bounds of the amount field: 18000.5 is over the 18000.0 due, while "." and "0" both
        // count as no amount. None of these starts an activity.
        amount.setText("18000.5");
        dialog.findViewById(R.id.pay_dialog_pay).performClick();
        assertEquals("支付金额不能大于总金额", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        dialog.findViewById(R.id.pay_dialog_pay).performClick();
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        dialog.findViewById(R.id.pay_dialog_pay).performClick();
        assertEquals("请输入支付金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        amount.setText("5000");
        dialog.findViewById(R.id.pay_dialog_pay).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The chosen part travels as the float extra "price", 5000, compared with zero tolerance.
        assertEquals(5000f, intent.getFloatExtra("price", 0), 0);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        pay.findViewById(R.id.dialog_wechat).performClick();
        assertTrue(waitFor(pay::isFinishing));
        settle();

        // A part payment leaves status 6. The next pay dialog then prefills the rest: 18000.0 -
        // 5000 = 13000.0.
        assertEquals(6, order(7001).get("status").getAsInt());
        assertTrue(visibleTexts(detail).contains("已阶段支付"));
        assertEquals(OrderResultActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        openPay(detail, "13000.0");
    }

    @Test
    public void aPaidSaleCopiesItsNumberAndShowsItsTracking() {
        OrderDetailsActivity detail = openOrder(7003);
        // Copying puts the order number as the first item of the primary clip and shows a toast.
        detail.findViewById(R.id.order_copy_no).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DD202611200003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.order_track_order).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderTrackingActivity.class.getName(), intent.getComponent().getClassName());
        OrderTrackingActivity tracking = Robolectric.buildActivity(OrderTrackingActivity.class, intent).setup().get();
        settle();
        // Tracking shows the contact, the order number and the call button, then each step with
        // its time, newest first.
        assertEquals(List.of("李邻里", "DD202611200003", "拨打电话", "已办理过户", "2026-12-01 14:00",
                "已签订买卖合同", "2026-11-25 11:00", "佣金已支付", "2026-11-20 10:00"), visibleTexts(tracking));
    }

    @Test
    public void aWeChatAnswerWithoutAPaymentClosesThePayEntry() {
        // Runs first by name, while WeChatPay has no API yet. The pay entry then finishes itself
        // during setup.
        assertNull(WeChatPay.getInstance().getApi());
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }

    // ---- helpers ----

    private OrderDetailsActivity openOrder(int id) {
        // Builds the detail screen straight from an order id, without the list, and settles so its
        // data has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("id", id);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        settle();
        return detail;
    }

    /** 去支付 on the detail, the pay dialog's amount (asserted) paid, and the PayActivity it opens. */
    private PayActivity openPay(OrderDetailsActivity detail, String amount) {
        // 去支付 sits on the price detail, and the dialog it opens is the fragment tagged
        // "paydialog".
        detail.findViewById(R.id.order_price_detail).performClick();
        settle();
        View dialog = dialogView(detail, "paydialog");
        assertEquals(amount, ((EditText) dialog.findViewById(R.id.pay_dialog_amount)).getText().toString());
        dialog.findViewById(R.id.pay_dialog_pay).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        settle();
        return pay;
    }

    private static View dialogView(FragmentActivity activity, String tag) {
        // If no fragment has the tag, getDialog is called on null and the test fails with a
        // NullPointerException.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private JsonObject order(int id) {
        // Store ids are strings, so the int id is turned into one before the lookup.
        return server.store.find("orders", "id", String.valueOf(id));
    }

    private static RecyclerView list(FragmentActivity activity, String tab, int status) {
        // Each tab's fragment is tagged with its label. Its child fragments are the status pages,
        // told apart by their "param2" int argument.
        Fragment tabFragment = activity.getSupportFragmentManager().findFragmentByTag(tab);
        for (Fragment page : tabFragment.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("param2") == status) {
                return page.getView().findViewById(R.id.list_list);
            }
        }
        // When no page has that status, the test fails with this message.
        throw new AssertionError("no page of status " + status + " in tab " + tab);
    }

    /** "title status" of each order row of the tab's page (the status text is hidden for paid ones). */
    private static List<String> rows(FragmentActivity activity, String tab, int status) {
        RecyclerView list = list(activity, tab, status);
        List<String> out = new ArrayList<>();
        // Only children currently laid out are read, so the result holds the rows in the visible
        // area.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            // Children without a title view are skipped, so only order rows count.
            if (title != null) {
                TextView state = row.findViewById(R.id.status_view);
                out.add(title.getText() + " " + (state.getVisibility() == View.VISIBLE ? state.getText() : ""));
            }
        }
        return out;
    }
}
