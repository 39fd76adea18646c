package com.jalsavik.zhaimao.find.jg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ImApi;
import sj.keyboard.XhsEmoticonsKeyBoard;

/** Chat with an expert through the IM stand-in: sending, receiving, the conversation list and the notification. */
public class ChatTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void messageToExpertShowsInChatAndConversationList() {
        signIn("13800009101");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class,
                new Intent(app, ExpertActivity.class).putExtra("id", 501)).setup().get();
        settle();
        expert.findViewById(R.id.sendMessageButton).performClick();
        MessageTranspondActivity chat = Robolectric.buildActivity(MessageTranspondActivity.class, started(expert)).setup().get();
        XhsEmoticonsKeyBoard bar = chat.findViewById(R.id.ek_bar);
        bar.getEtChat().setText("这套房还能看吗");
        bar.getBtnSend().performClick();
        assertTrue(waitFor(() -> server.lastCall("/im/send") != null));
        assertEquals("501", server.lastCall("/im/send").param("to"));
        assertTrue(visibleTexts(chat).contains("这套房还能看吗"));

        MainActivity main = chatTab();
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(java.util.List.of("王邻里", "这套房还能看吗")));
    }

    @Test
    public void messageFromExpertRaisesUnreadAndNotifiesUntilOpened() {
        signIn("13800009101");
        ImApi.deliver(server, "501", "9101", "周末可以看房");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(waitFor(() -> shadowOf(notifications).getNotification(341) != null));
        Notification notification = shadowOf(notifications).getNotification(341);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageTranspondActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("501", opens.getStringExtra("userId"));

        MainActivity main = chatTab();
        assertTrue(visibleTexts(main).toString(), visibleTexts(main).containsAll(java.util.List.of("王邻里", "周末可以看房", "1")));

        ListView list = main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ActivityController<MessageTranspondActivity> chat = Robolectric.buildActivity(MessageTranspondActivity.class, started(main)).setup();
        assertTrue(visibleTexts(chat.get()).contains("周末可以看房"));
        chat.pause().stop().destroy();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(0);
        tabs.setCurrentTab(2);
        settle();
        assertTrue(visibleTexts(main).contains("周末可以看房"));
        assertTrue(!visibleTexts(main).contains("1"));
    }

    private MainActivity chatTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        return main;
    }

    private Intent started(Activity from) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        return next[0];
    }
}
