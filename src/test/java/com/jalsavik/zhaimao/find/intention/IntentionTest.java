/*
 * Walks the intention wizard of IntentionActivity by tapping its texts in order, then checks the
 * expert query and the cards built from its result. The city comes from the app's saved current
 * city, which the test sets first. After the pick, one flow covers several steps: a consult call
 * from the top card, the dialogs shown when the activity resumes, a swipe that removes the top
 * card, a next-page request with no data, and a fresh pick that restarts at page 1. tap polls with
 * advance until the wanted text is enabled, because the wizard's steps only take taps once their
 * animations end.
 */
package com.jalsavik.zhaimao.find.intention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.City;
import com.jalsavik.zhaimao.find.house.ListingTestBase;
import com.jalsavik.zhaimao.find.pro.intention.IntentionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

/** The intention wizard: an intention, a district, a price level, then the district's experts as cards, page by page. */
public class IntentionTest extends ListingTestBase {

    @Test
    public void pickedDistrictShowsItsExpertsAndTheConsultIsAskedAbout() {
        // The saved city's id, 1, becomes the cityId of the expert query checked below.
        MyApplication.getInstance().getDataImp().saveCurrentCity(new City(1, "北京", "beijing", 1));
        ActivityController<IntentionActivity> controller = Robolectric.buildActivity(IntentionActivity.class).setup();
        IntentionActivity activity = controller.get();
        tap(activity, "我想\n买房");
        tap(activity, "朝阳区");
        tap(activity, "中总价");

        // The cards are awaited rather than checked at once, because they appear only after the
        // query returns.
        assertTrue(waitFor(() -> visibleTexts(activity).contains("王邻里")));
        StandInServer.Call call = server.lastCall("/api/m/expert/list/filter/qa/v2");
        assertEquals("1", call.param("cityId"));
        // 朝阳区 is sent as districtId 11, and the first page is asked for.
        assertEquals("11", call.param("districtId"));
        assertEquals("1", call.param("currentPage"));
        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("王邻里", "朝阳区/望京/望京花园", "12套在售", "5套在租", "赵物业")));
        assertFalse("another district's expert", texts.contains("李邻里"));
        assertFalse("another city's expert", texts.contains("陈邻里"));

        // the top card is the last one; consulting it calls its expert, and coming back asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ViewGroup cards = activity.findViewById(R.id.cardContainer);
        // The last child of the card container is the top card. With the call permission granted,
        // its consult button starts a tel: intent for that card's expert.
        cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.consultBtn).performClick();
        settle();
        assertEquals("tel:13800000503", shadowOf(activity).getNextStartedActivity().getDataString());
        // Pausing and resuming the activity acts as the return from the call. On resume the
        // activity asks about the consult in an AlertDialog. Its positive button leads to the
        // result dialog titled with the consulted name, and that dialog's close view dismisses it.
        controller.pause().resume();
        settle();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("恭喜您,从赵物业得到了满意的咨询", ((TextView) result.findViewById(R.id.titleView)).getText().toString());
        result.findViewById(R.id.dialogClose).performClick();
        assertFalse(result.isShowing());

        // only the top card takes taps, its header too
        assertFalse(cards.getChildAt(0).findViewById(R.id.cardExperl).isClickable());
        assertTrue(cards.getChildAt(1).findViewById(R.id.cardExperl).isClickable());

        // a fling that starts on the top card's header swipes the card away, and opens nothing
        int[] header = new int[2];
        int[] stack = new int[2];
        cards.getChildAt(1).findViewById(R.id.cardExperl).getLocationInWindow(header);
        cards.getLocationInWindow(stack);
        // The touch starts 300 px right of and 10 px below the header's top-left. It then moves
        // left 50 px a step for five steps, and lifts 250 px left of the start at 60 ms.
        float x = header[0] - stack[0] + 300, y = header[1] - stack[1] + 10;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 50 * i, y, 0));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 250, y, 0));
        advance(1000);
        // One card is left, and the fling over the header did not start any screen.
        assertEquals(1, cards.getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the district has no second page: the cards go and a toast says so
        tap(activity, "下一页");
        // Asking for page 2 of a district with one page must send currentPage 2, clear the cards
        // and show the no-data toast.
        assertEquals("2", server.lastCall("/api/m/expert/list/filter/qa/v2").param("currentPage"));
        assertEquals("没有数据啦", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards.getChildCount());

        // picking again starts the new filter at the first page
        tap(activity, "重新选择");
        tap(activity, "我想\n买房");
        tap(activity, "朝阳区");
        tap(activity, "中总价");
        assertTrue(waitFor(() -> visibleTexts(activity).contains("王邻里")));
        assertEquals("1", server.lastCall("/api/m/expert/list/filter/qa/v2").param("currentPage"));
    }

    /** Lets the wizard's animations run until the view showing the text takes taps, then taps it. */
    private void tap(IntentionActivity activity, String text) {
        View view = null;
        // Polls up to 50 times at 100 ms, five seconds of scheduler time, and stops once a view
        // showing the text exists and is enabled.
        for (int i = 0; i < 50 && (view == null || !view.isEnabled()); i++) {
            advance(100);
            view = findText(activity.getWindow().getDecorView(), text);
        }
        // The failure message lists the visible texts, to show which step the wizard stopped on.
        assertNotNull("no view shows " + text + " in " + visibleTexts(activity), view);
        clickText(activity, text);
        settle();
    }
}
