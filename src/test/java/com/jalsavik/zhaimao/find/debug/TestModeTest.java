/*
 * Typing the test-mode code into the login phone field must switch the app to the test server and
 * start FloatingService, whose overlay window shows a tip. Typing a normal number must undo both.
 * Robolectric records the service start without running it, so the test builds the service from
 * the captured intent and drives create, startCommand and destroy itself, in that order. Overlay
 * drawing is allowed before the login screen is built.
 */
package com.jalsavik.zhaimao.find.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsavik.zhaimao.common.floatingwindow.FloatingService;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.core.AppConfig;
import com.jalsavik.zhaimao.find.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The test mode of the login page: the test server and the floating tip while it lasts. */
public class TestModeTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void testModeNumberShowsTheFloatingTipUntilANormalNumber() {
        ShadowSettings.setCanDrawOverlays(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        EditText phone = login.findViewById(R.id.phoneEdit);
        phone.setText("+88#");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), started.getComponent().getClassName());
        assertTrue(AppConfig.getInstance().getBaseUrl().startsWith("http://test."));
        // Only a start is recorded, so the service is created from the captured intent and given
        // one start command before isRunning is checked.
        ServiceController<FloatingService> tip = Robolectric.buildService(FloatingService.class, started).create().startCommand(0, 1);
        assertTrue(FloatingService.isRunning);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The tip is the first child of the last view added to the window manager, which is the
        // most recent overlay.
        TextView text = (TextView) ((ViewGroup) windows.getViews().get(windows.getViews().size() - 1)).getChildAt(0);
        assertEquals("测试环境", text.getText().toString());

        phone.setText("13800009101");
        // A normal number must stop the service and restore the base URL. The test then destroys
        // the service itself, which must clear isRunning and take the overlay view away.
        assertEquals(FloatingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(AppConfig.getInstance().getBaseUrl().startsWith("http://test."));
        tip.destroy();
        assertFalse(FloatingService.isRunning);
        assertFalse(windows.getViews().contains(text.getParent()));
    }
}
