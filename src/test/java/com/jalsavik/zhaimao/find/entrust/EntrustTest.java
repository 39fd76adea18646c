/*
 * Covers the entrust hub: the signed-out gate, the sell and buy forms with their community and
 * district pickers, the records list, the blank-phone check and the agent application. Pickers are
 * separate activities. Because Robolectric does not return their results, pick passes each
 * finished picker's result code and intent back to the form, which then shows and submits the
 * chosen place. Before each test, Beijing is stored as the current city, so forms and pickers have
 * a city without going through the city picker.
 */
package com.jalsavik.zhaimao.find.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.bean.AreaBean;
import com.jalsavik.zhaimao.find.house.ListingTestBase;
import com.jalsavik.zhaimao.find.ui.ApplyProxyActivity;
import com.jalsavik.zhaimao.find.ui.EntrustActivity;
import com.jalsavik.zhaimao.find.ui.EntrustAddActivity;
import com.jalsavik.zhaimao.find.ui.EntrustCommunityListActivity;
import com.jalsavik.zhaimao.find.ui.EntrustDistrictListActivity;
import com.jalsavik.zhaimao.find.ui.EntrustListActivity;
import com.jalsavik.zhaimao.find.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The entrust hub, the entrust form with its pickers, the records and the agent application. */
public class EntrustTest extends ListingTestBase {

    /** Beijing, as picked on an earlier start. */
    @Before
    public void pickCity() {
        // Saved before every test, so each screen reads a current city from storage.
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
    }

    @Test
    public void loggedOutHubShowsTheNoLoginPage() {
        EntrustActivity hub = fromHome(R.id.ll_round_huoyong_entrust, EntrustActivity.class);
        assertTrue(visibleTexts(hub).contains("登录后才能查看"));
        hub.findViewById(R.id.btn_auth).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entrustsWithPickedPlacesShowInTheRecords() {
        signIn("13800001111");
        EntrustActivity hub = fromHome(R.id.ll_round_huoyong_entrust, EntrustActivity.class);

        EntrustAddActivity sell = open(hub, R.id.entrust_linear_sell);
        sell.findViewById(R.id.entrust_linear_district).performClick();
        EntrustCommunityListActivity communities = follow(sell, EntrustCommunityListActivity.class);
        clickText(communities, "望京花园");
        pick(sell, communities);
        // The form showing the community name proves it read the picker's result intent.
        assertEquals("望京花园", ((TextView) sell.findViewById(R.id.entrust_tv_area_name)).getText().toString());
        sell.findViewById(R.id.entrust_tv_submit).performClick();
        settle();
        // The latest toast is the failure message, so a rejected submit reports why the form
        // stayed open.
        assertTrue(ShadowToast.getTextOfLatestToast(), sell.isFinishing());

        EntrustAddActivity buy = open(hub, R.id.entrust_linear_buy);
        buy.findViewById(R.id.entrust_linear_district).performClick();
        EntrustDistrictListActivity districts = follow(buy, EntrustDistrictListActivity.class);
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns the one
        // holding the adapter. Item 2 is confirmed to be the expected district before it is
        // clicked, so a reordered list fails on the name.
        ListView rows = ((PullToRefreshListView) districts.findViewById(R.id.listView)).getRefreshableView();
        assertEquals("海淀区", ((AreaBean) rows.getAdapter().getItem(2)).getName());
        rows.performItemClick(null, 2, 2);
        pick(buy, districts);
        buy.findViewById(R.id.entrust_tv_submit).performClick();
        settle();

        hub.findViewById(R.id.title_tv_define).performClick();
        List<String> records = visibleTexts(follow(hub, EntrustListActivity.class));
        // A buy record shows the district only, while a sell record shows the district and the
        // community. Both show the signed-in user's number.
        assertTrue(records.toString(), records.containsAll(List.of("买房 海淀区", "卖房 朝阳区 望京花园", "联系电话:13800001111")));
    }

    @Test
    public void emptyPhoneShowsTheMessageAndSendsNothing() {
        signIn("13800001111");
        EntrustAddActivity sell = open(fromHome(R.id.ll_round_huoyong_entrust, EntrustActivity.class), R.id.entrust_linear_sell);
        ((EditText) sell.findViewById(R.id.entrust_edt_phone)).setText("  ");
        sell.findViewById(R.id.entrust_tv_submit).performClick();
        settle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("/api/m/agentapply/add/v2"));
    }

    @Test
    public void agentApplicationShowsTheSuccessDialog() throws InterruptedException {
        signIn("13800001111");
        EntrustActivity hub = fromHome(R.id.ll_round_huoyong_entrust, EntrustActivity.class);
        hub.findViewById(R.id.entrust_linear_proxy).performClick();
        ApplyProxyActivity apply = follow(hub, ApplyProxyActivity.class);
        ((EditText) apply.findViewById(R.id.edit_phone)).setText("13800001111");
        apply.findViewById(R.id.btn_submit).performClick();
        // With the contact empty, submit stops at the contact check before any request is made.
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("/api/m/agentapply/add/v2"));

        ((EditText) apply.findViewById(R.id.edit_contact)).setText("张先生");
        ((EditText) apply.findViewById(R.id.edit_description)).setText("二手房过户");
        Thread.sleep(1000); // the screen takes one submit a second
        apply.findViewById(R.id.btn_submit).performClick();
        settle();
        // This screen submits with type 1, the same value HomeTest expects the agency shortcut to
        // pass.
        assertEquals("1", server.lastCall("/api/m/agentapply/add/v2").param("type"));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(success.getWindow().getDecorView()).toString(), visibleTexts(success.getWindow().getDecorView()).contains("申请成功"));
        // The success dialog's button also closes the application screen.
        success.findViewById(R.id.btn_submit).performClick();
        assertTrue(apply.isFinishing());
    }

    private EntrustAddActivity open(EntrustActivity hub, int tile) {
        hub.findViewById(tile).performClick();
        return follow(hub, EntrustAddActivity.class);
    }

    /** Hands the picker's result back to the form, as returning to it does. */
    private static void pick(Activity form, Activity picker) {
        // The picker must have finished itself after the choice. receiveResult finds the form's
        // pending request by the intent the picker was started with.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
