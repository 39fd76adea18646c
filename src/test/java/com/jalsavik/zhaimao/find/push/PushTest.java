/*
 * Sends JPush broadcasts to the app's own package and checks how it reacts. An opened notification
 * starts LauncherActivity, which then starts the screen named by the extras' action path, passing
 * the matching id. A received notification is counted unread in NotificationDao, a custom message
 * may show a toast, and sign-in registers the JPush registration id with the fake server. open()
 * is the shared path: broadcast, catch the launcher intent, build the launcher as a non-root
 * activity and return what it starts next.
 */
package com.jalsavik.zhaimao.find.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jalsavik.zhaimao.common.push.db.NotificationDao;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.ui.CommunityActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.OrderDetailsActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.pro.mine.v.MineMsgActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** JPush through the app's receiver: stored notifications, the screen an opened one leads to, payment messages, the device binding. */
public class PushTest extends AppTestBase {

    /**
     * Every broadcast and every started-activity check goes through this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openedPushOpensTheScreenOfItsPathWithItsId() {
        // A live MainActivity makes each opened push below the while-running case.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertOpens("{\"action\":\"/community/index\",\"communityId\":101}", CommunityActivity.class, "id", 101);
        assertOpens("{\"action\":\"/expert/index\",\"expertId\":501}", ExpertActivity.class, "id", 501);
        assertOpens("{\"action\":\"/order/index\",\"orderId\":7}", OrderDetailsActivity.class, "id", 7);
        assertOpens("{\"action\":\"/order/payment/success\",\"orderId\":8}", OrderDetailsActivity.class, "id", 8);
        assertOpens("{\"action\":\"/house/index\",\"houseId\":1001}", HouseActivity.class, "id", 1001);
        // /msg/list/N carries the message type in the path, and it reaches MineMsgActivity as the
        // "type" extra, for 1 through 3.
        for (int type = 1; type <= 3; type++) {
            assertOpens("{\"action\":\"/msg/list/" + type + "\"}", MineMsgActivity.class, "type", type);
        }
        Intent web = open("{\"action\":\"/webpage\",\"webpageUrl\":\"http://www.property-portal.example/mweb/news/301\"}");
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels inside the "bundle" extra under "resource", not as a top-level
        // extra.
        assertEquals("http://www.property-portal.example/mweb/news/301", web.getBundleExtra("bundle").getString("resource"));
    }

    @Test
    public void pushOpenedWhileTheAppIsClosedGoesThroughTheStartToItsScreen() {
        // No MainActivity is built here, unlike the running-app test.
        launchApp();
        broadcast(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"action\":\"/house/index\",\"houseId\":1002}");
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), push.getComponent().getClassName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, push).setup().get();
        // After the clock moves 4100 ms, the launcher has started the house screen with its id
        // first and MainActivity second.
        advance(4100);
        Intent house = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HouseActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(1002, house.getIntExtra("id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arrivedPushIsStoredUnreadUntilOpened() {
        Robolectric.buildActivity(MainActivity.class).setup();
        String extras = "{\"action\":\"/house/index\",\"houseId\":1001,\"extData\":\"house-1001\"}";
        broadcast(JPushMessageReceiver.ACTION_NOTIFICATION_RECEIVED, extras);
        // Arrival stores one unread entry, and opening the same extras marks it read.
        assertEquals(1, NotificationDao.Companion.getInstance(app).getUnreadCount());
        open(extras);
        assertEquals(0, NotificationDao.Companion.getInstance(app).getUnreadCount());
    }

    @Test
    public void paymentMessageIsToldOnlyWhileTheMainScreenIsShown() {
        signIn("13800009101");
        String paid = "{\"action\":\"/order/payment/success\",\"orderId\":8,\"flag\":1}";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The null check needs no toast earlier in the test. While paused the message shows
        // nothing; after resume the same message shows the toast.
        main.pause();
        message(paid);
        assertNull(ShadowToast.getTextOfLatestToast());
        main.resume();
        message(paid);
        assertEquals("您有一笔订单支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserBindsThisDevicesRegistrationId() {
        signIn("13800009101");
        // The binding call comes asynchronously after sign-in, so the test polls for it. The token
        // sent is JPush's registration id, and the store links it to user 9101.
        assertTrue(waitFor(() -> server.lastCall("/api/m/push/device/update/v2") != null));
        assertEquals(JPushInterface.getRegistrationID(app), server.lastCall("/api/m/push/device/update/v2").param("deviceToken"));
        assertEquals("9101", server.store.find("pushDevices", "deviceToken", JPushInterface.getRegistrationID(app)).get("userId").getAsString());
    }

    private void assertOpens(String extras, Class<?> screen, String key, int id) {
        Intent next = open(extras);
        assertEquals(extras, screen.getName(), next.getComponent().getClassName());
        assertEquals(extras, id, next.getIntExtra(key, -1));
    }

    /** Opens a notification with these extras while the app runs; answers the screen the launcher starts. */
    private Intent open(String extras) {
        broadcast(JPushMessageReceiver.ACTION_NOTIFICATION_OPENED, extras);
        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(extras, launcher.getStringExtra("pushcontent"));
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class, launcher);
        // Marks the launcher as not the task root before setup, which is how an already running
        // app appears to it.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        settle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private void broadcast(String action, String extras) {
        // setPackage limits the broadcast to the app's own receivers, and the extras string goes
        // under JPushMessageReceiver.EXTRA_EXTRAS.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras));
        settle();
    }

    private void message(String extras) {
        // Sends a custom message rather than a notification, and settles so the receiver's
        // reaction has run before the caller checks for a toast.
        app.sendBroadcast(new Intent(JPushMessageReceiver.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_EXTRAS, extras));
        settle();
    }
}
