/*
 * Drives the chat screen end to end under Robolectric, checking both the text on screen and the
 * calls the server records. Each test signs in through AppTestBase and opens
 * MessageTranspondActivity from the intent that another screen started. The helpers
 * chatFromExpertPage, chatTab and started link screens by taking the next started intent and
 * building the target activity from it, because Robolectric records started activities without
 * launching them. Messages go out through the /im/send call and come in through ImApi.deliver.
 * Checks poll with waitFor because the results arrive asynchronously, and each built chat is
 * paused, stopped and destroyed before its test ends.
 */
package com.jalsavik.zhaimao.find.jg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.conversation.ContextMenuActivity;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.chat.BrowserImageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ImApi;
import sj.keyboard.XhsEmoticonsKeyBoard;

/** Chat with an expert through the IM stand-in: sending, receiving, the conversation list and the notification. */
public class ChatTest extends AppTestBase {

    /**
     * The Robolectric application shared by every test here. It supplies the notification manager,
     * the cache directory for the photo, and the shadow used to grant permissions and read popup
     * windows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A text sent from the chat opened on expert 501's page must reach the server addressed to 501
     * and show in the chat. After the user leaves, the main screen's conversation tab must list
     * 王邻里 together with that text.
     */
    @Test
    public void messageToExpertShowsInChatAndConversationList() {
        ActivityController<MessageTranspondActivity> controller = chatFromExpertPage();
        MessageTranspondActivity chat = controller.get();
        XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        // Typing into the emoticon keyboard's edit box and clicking its send button follows the
        // same path a user takes, so the send runs through the app's own handler.
        bar.getEtChat().setText("这套房还能看吗");
        bar.getBtnSend().performClick();
        // The send is recorded asynchronously, so the test polls until the server has seen it
        // before reading its parameters.
        assertTrue(waitFor(() -> server.lastCall("/im/send") != null));
        // The recipient must be the expert id that chatFromExpertPage passed to ExpertActivity.
        assertEquals("501", server.lastCall("/im/send").param("to"));
        assertTrue(visibleTexts(chat).contains("这套房还能看吗"));
        // leaving asks for an evaluation once a day, then goes to the main screen
        chat.onBackPressed();
        // Cancelling the dialog opened by the first back press comes before the second press. That
        // second press is the one checked to start MainActivity and finish the chat.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        chat.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chat.isFinishing());
        // Running the chat's lifecycle to its end before MainActivity is built means the
        // conversation list below is read on its own, with no chat still alive.
        controller.pause().stop().destroy();

        MainActivity main = chatTab();
        // The full list of visible texts is the failure message, so a mismatch shows everything
        // that was on screen.
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(List.of("王邻里", "这套房还能看吗")));
    }

    /**
     * A reply delivered while the chat with 501 is open must appear in it without any
     * notification. A photo handed back from the picker must be sent as an image, and its bubble
     * must open BrowserImageActivity.
     */
    @Test
    public void openChatShowsRepliesWithoutNotificationAndSendsPickedPhotos() throws Exception {
        ActivityController<MessageTranspondActivity> controller = chatFromExpertPage();
        MessageTranspondActivity chat = controller.get();
        ImApi.deliver(server, "501", "9101", "在的，随时可以看");
        assertTrue(waitFor(() -> visibleTexts(chat).contains("在的，随时可以看")));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification may have been posted while this chat was in the foreground.
        assertEquals(0, shadowOf(notifications).size());

        // A real 8 by 8 PNG is written to the cache directory, so the sender has a decodable file;
        // its name, room.png, must appear as the name in the send call.
        File photo = new File(app.getCacheDir(), "room.png");
        try (java.io.OutputStream out = Files.newOutputStream(photo.toPath())) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Simulates the picker returning with request code 111 and RESULT_OK. The picked media is
        // passed as an ArrayList under the extra_result_media key.
        shadowOf(chat).callOnActivityResult(111, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_media", new ArrayList<>(List.of(picked))));
        assertTrue(waitFor(() -> server.lastCall("/im/send") != null));
        assertEquals("image", server.lastCall("/im/send").param("type"));
        assertEquals("room.png", server.lastCall("/im/send").param("name"));
        RecyclerView messages = chat.findViewById(R.id.message_list);
        // The bubble at adapter position 0 is clicked. It must start BrowserImageActivity with a
        // pathList that holds only the photo's path.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bubble).performClick();
        Intent browse = shadowOf(chat).getNextStartedActivity();
        assertEquals(BrowserImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(List.of(photo.getPath()), browse.getStringArrayListExtra("pathList"));
        // Building the browser from that intent checks that it can start with the extras the chat
        // passed.
        Robolectric.buildActivity(BrowserImageActivity.class, browse).setup();
        controller.pause().stop().destroy();
    }

    /**
     * A message that arrives while no chat is open must post notification 341, whose content
     * intent opens the chat with userId 501. It must also show an unread count of 1 in the
     * conversation list, and reading the conversation must clear that count.
     */
    @Test
    public void messageFromExpertRaisesUnreadAndNotifiesUntilOpened() {
        signIn("13800009101");
        // signed in to IM too: its login binds this device
        assertTrue(waitFor(() -> server.lastCall("/api/m/push/device/update/v2") != null));
        ImApi.deliver(server, "501", "9101", "周末可以看房");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls because the notification is posted only after the delivery has been processed
        // asynchronously.
        assertTrue(waitFor(() -> shadowOf(notifications).getNotification(341) != null));
        Notification notification = shadowOf(notifications).getNotification(341);
        // shadowOf on the PendingIntent exposes the intent it wraps, so the target activity and
        // the userId extra can be checked without firing it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageTranspondActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("501", opens.getStringExtra("userId"));

        MainActivity main = chatTab();
        // The "1" is the unread count expected beside the conversation with the last message.
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(List.of("王邻里", "周末可以看房", "1")));

        ListView list = main.findViewById(R.id.list);
        // Clicks the first row, and the chat is then built from the intent MainActivity started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<MessageTranspondActivity> chat = Robolectric.buildActivity(MessageTranspondActivity.class, started(main)).setup();
        assertTrue(visibleTexts(chat.get()).contains("周末可以看房"));
        chat.pause().stop().destroy();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Switching to tab 0 and back to tab 2 shows the conversation tab again after the chat was
        // read. The last message must stay while the unread count disappears.
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        settle();
        assertTrue(visibleTexts(main).contains("周末可以看房"));
        assertTrue(!visibleTexts(main).contains("1"));
    }

    /**
     * A house is shared from its page into the single existing conversation. The send must carry
     * house id 1001 in its extras, and the chat must show the house as a card that reopens
     * HouseActivity with that id. The card's long-press menu must offer only 删除, which removes the
     * card.
     */
    @Test
    public void houseForwardedToAConversationShowsAsACardThatOpensTheHouse() {
        signIn("13800009101");
        // signed in to IM too: its login binds this device
        assertTrue(waitFor(() -> server.lastCall("/api/m/push/device/update/v2") != null));
        ImApi.deliver(server, "501", "9101", "有需要随时找我");
        // Waiting for exactly one unread message makes sure the conversation with 501 exists
        // before the share popup lists conversations.
        assertTrue(waitFor(() -> ImManager.getAllUnreadCount() == 1));
        HouseActivity house = Robolectric.buildActivity(HouseActivity.class,
                new Intent(app, HouseActivity.class).putExtra("id", 1001)).setup().get();
        settle();
        house.findViewById(R.id.layout_share).performClick();
        // layout_share opens a share popup whose btn_3 opens a second popup listing conversations.
        // That second popup is then fetched as the latest popup window.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_3).performClick();
        PopupWindow conversations = shadowOf(app).getLatestPopupWindow();
        ListView list = ((PullToRefreshListView) conversations.getContentView().findViewById(R.id.lv_content)).getRefreshableView();
        // The list wraps its adapter in a HeaderViewListAdapter, so the count is read from the
        // wrapped adapter. With one header before it, the single conversation sits at position 1.
        assertTrue(waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1));
        // A null view is passed, so the item is chosen by position alone.
        list.performItemClick(null, 1, 1);

        ActivityController<MessageTranspondActivity> controller = Robolectric.buildActivity(MessageTranspondActivity.class, started(house)).setup();
        MessageTranspondActivity chat = controller.get();
        assertTrue(waitFor(() -> server.lastCall("/im/send") != null));
        // The shared house's id 1001 must appear in the extras parameter of the send.
        assertTrue(server.lastCall("/im/send").param("extras").contains("1001"));
        assertTrue(visibleTexts(chat).toString(), visibleTexts(chat).contains("望京花园 南北通透三居"));
        RecyclerView messages = chat.findViewById(R.id.message_list);
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bubble).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(HouseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1001, opened.getIntExtra("id", 0));

        // The long press is expected to start ContextMenuActivity rather than show a menu in
        // place.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bubble).performLongClick();
        Intent menuIntent = shadowOf(chat).getNextStartedActivity();
        ContextMenuActivity menu = Robolectric.buildActivity(ContextMenuActivity.class, menuIntent).setup().get();
        assertEquals(List.of("删除"), visibleTexts(menu));
        ((ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The two activities are built separately, so the menu's result code is handed to the chat
        // by hand, together with the intent that started the menu.
        shadowOf(chat).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        settle();
        // Once the card is deleted, its title must no longer be on screen.
        assertTrue(!visibleTexts(chat).contains("望京花园 南北通透三居"));
        controller.pause().stop().destroy();
    }

    /** Signed in, the expert's page, its send-message button: the chat it opens. */
    private ActivityController<MessageTranspondActivity> chatFromExpertPage() {
        signIn("13800009101");
        // Camera and microphone permissions are granted before any activity is built, so the chat
        // starts with them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Expert id 501 is what the later send and notification checks compare against.
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class,
                new Intent(app, ExpertActivity.class).putExtra("id", 501)).setup().get();
        settle();
        expert.findViewById(R.id.sendMessageButton).performClick();
        // The chat is built from whatever intent the send-message click started, with its extras
        // intact.
        return Robolectric.buildActivity(MessageTranspondActivity.class, started(expert)).setup();
    }

    /**
     * Builds a fresh MainActivity and switches its TabHost to index 2, which these tests read as
     * the conversation list. settle lets the list load before texts are read.
     */
    private MainActivity chatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        return main;
    }

    /**
     * Returns the next intent that from started, polling because some screens start it only after
     * asynchronous work. The one-element array lets the lambda store what it found, since a lambda
     * can only read effectively final locals. getNextStartedActivity removes the intent it
     * returns, so it is read only once here.
     */
    private Intent started(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }
}
