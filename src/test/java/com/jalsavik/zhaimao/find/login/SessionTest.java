/*
 * Drives sign-in, auto-login and log-out through the app's screens. It checks the session flag,
 * the saved prefs, the cookies and the requests recorded by the test server. The register path
 * runs from the mine tab to LoginActivity's register fragment, with the number typed and the
 * agreement ticked (registerPage), then through the slide captcha (slideTo). The captcha's right
 * position and the issued SMS code are read from the server log. A registered user signs in on the
 * first page and shares slideTo, which tells the two pages apart by whether tv_send_code exists.
 * The auto-login tests rerun MyApplication.onCreate and start LauncherActivity to act as the next
 * start, then compare the dynamic password sent with the one stored for the user.
 */
package com.jalsavik.zhaimao.find.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.jalsavik.zhaimao.find.AppTestBase;
import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.bean.response.CaptchaResponse;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.find.ui.LauncherActivity;
import com.jalsavik.zhaimao.find.ui.LoginActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.SettingActivity;
import com.jalsavik.zhaimao.find.ui.WebDetailActivity;
import com.jalsavik.zhaimao.find.widget.DragImageView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import okhttp3.HttpUrl;
import server.StandInServer;

/** Sign-in by SMS code behind the slide captcha, auto-login at the next start, log-out. */
public class SessionTest extends AppTestBase {

    /**
     * Every test signs in with this number. Server log lines and user lookups are keyed by it, and
     * the default user name expected below ends in its last four digits.
     */
    private static final String MOBILE = "13800001111";

    /** The mine tab of the main screen. */
    private TextView mineName(MainActivity main) {
        // Tab index 3 is the mine tab. settle lets its content come up before the name view is
        // looked up.
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        settle();
        return main.findViewById(R.id.tv_me_name);
    }

    /** LoginActivity opened from the mine tab, on its register page with the number typed and the agreement ticked. */
    private View registerPage(MainActivity main) {
        // While signed out, clicking the name starts LoginActivity. Robolectric does not launch
        // started activities, so the test builds it from the recorded intent.
        mineName(main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        settle();
        login.findViewById(R.id.loginRegisterButton).performClick();
        settle();
        View page = login.getSupportFragmentManager().findFragmentByTag("register").getView();
        ((EditText) page.findViewById(R.id.et_phone)).setText(MOBILE);
        ImageView agree = page.findViewById(R.id.iv_phone_title_check);
        // The agreement starts unticked and one click ticks it. The drawable's resource id is
        // compared because the ImageView has no checked state of its own.
        assertEquals(R.drawable.checkbox_login_inactive, shadowOf(agree.getDrawable()).getCreatedFromResId());
        agree.performClick();
        assertEquals(R.drawable.checkbox_login_active, shadowOf(agree.getDrawable()).getCreatedFromResId());
        return page;
    }

    /** Asks for the code on the page and drags the captcha's piece to the fraction of the picture (null: where the stand-in says). */
    private void slideTo(View page, Float fraction) {
        // Only the register page has tv_send_code, so its presence selects the button, the
        // fragment tag and the dialog tag. The first login page's fragment is tagged Loading.
        boolean register = page.findViewById(R.id.tv_send_code) != null;
        page.findViewById(register ? R.id.tv_send_code : R.id.loginSendCodeButton).performClick();
        settle();
        Fragment fragment = ((LoginActivity) page.getContext()).getSupportFragmentManager()
                .findFragmentByTag(register ? "register" : "Loading");
        // The captcha is a DragVerifyDialog held in the page fragment's child fragment manager,
        // under a tag that differs between the two pages.
        DragVerifyDialog dialog = (DragVerifyDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(register ? "verify-dialog1" : "verify-dialog");
        settle();
        DragImageView drag = dialog.getDialog().findViewById(R.id.dragImageView);
        // DragImageView's second child is the SeekBar. Its first child holds the picture and then
        // the piece.
        SeekBar bar = (SeekBar) ((ViewGroup) drag).getChildAt(1);
        // the piece sits on its gap's row, scaled as the picture is
        ImageView picture = (ImageView) ((ViewGroup) drag.getChildAt(0)).getChildAt(0);
        View piece = ((ViewGroup) drag.getChildAt(0)).getChildAt(1);
        // scale is the shown width over the bitmap's width, for example 0.5 for a picture drawn at
        // half size. The piece's row from the captcha response, times this scale, must equal its Y
        // offset within half a pixel, and the piece must be scaled vertically by the same factor.
        float scale = picture.getWidth() / (float) ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
        int row = ((CaptchaResponse) dialog.getArguments().getSerializable("bean")).getData().getLocationY();
        assertEquals(row * scale, piece.getTranslationY(), 0.5f);
        assertEquals(scale, piece.getScaleY(), 0.001f);
        // With no fraction given, the right fraction is parsed from the server's log line for this
        // number's slide.
        float target = fraction != null ? fraction : Float.parseFloat(serverLog("slide " + MOBILE + " "));
        // Maps the fraction onto the track between the paddings. With a padding of 10 on each side
        // and a width of 220, fraction 0.5 gives x = 10 + 0.5 × 200 = 110.
        float x = bar.getPaddingLeft() + target * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same x, 50 ms apart, move the bar to that spot and release it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        settle();
    }

    @Test
    public void newUserSignsInWithTheIssuedCode() {
        MainActivity main = launchApp();
        // While signed out, the mine tab shows the login/register prompt.
        assertEquals("登录/注册", mineName(main).getText().toString());
        View page = registerPage(main);
        slideTo(page, null);
        // The code is taken from the server's SMS log line for the number; null would mean no code
        // was sent.
        String code = serverLog("sms " + MOBILE + " ");
        assertNotNull(server.log.toString(), code);
        TextView send = page.findViewById(R.id.tv_send_code);
        // After sending, the button shows a countdown and is disabled.
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("s后重新发送"));
        assertFalse(send.isEnabled());

        ((EditText) page.findViewById(R.id.et_code)).setText(code);
        page.findViewById(R.id.tv_login).performClick();
        settle();
        // On success LoginActivity starts MainActivity and finishes. The session flag is set, and
        // the saved user id matches the record the server created for the number.
        Intent back = shadowOf((LoginActivity) page.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(((LoginActivity) page.getContext()).isFinishing());
        assertTrue(MyApplication.getInstance().getDataImp().isLogin());
        JsonObject user = server.store.find("users", "mobile", MOBILE);
        assertEquals(user.get("userId").getAsString(), FindPrefs.getUserId(main));

        // A MainActivity built from that intent shows the new user's default name, made from the
        // number's last four digits.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertEquals("用户1111", mineName(again).getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStaysSignedOut() {
        View page = registerPage(launchApp());
        slideTo(page, null);
        // Uses 0000 unless the issued code is 0000, in which case 1111, so the typed code differs
        // from the issued one.
        String wrong = "0000".equals(serverLog("sms " + MOBILE + " ")) ? "1111" : "0000";
        ((EditText) page.findViewById(R.id.et_code)).setText(wrong);
        page.findViewById(R.id.tv_login).performClick();
        settle();
        // The server's message comes as a toast. No user record is created, and the login screen
        // stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.getInstance().getDataImp().isLogin());
        assertNull(server.store.find("users", "mobile", MOBILE));
        assertFalse(((LoginActivity) page.getContext()).isFinishing());
    }

    @Test
    public void wrongSlideSendsNoCodeAndShowsANewPicture() {
        View page = registerPage(launchApp());
        // A fraction of 2 puts the touch beyond the end of the track, away from the expected spot.
        slideTo(page, 2f);
        assertEquals("验证失败，请重新拖动滑块", ShadowToast.getTextOfLatestToast());
        assertNull(serverLog("sms " + MOBILE + " "));
        // a new picture for the same number
        assertEquals(2, server.log.stream().filter(l -> l.startsWith("slide " + MOBILE)).count());
    }

    @Test
    public void registeredUserSignsInOnTheFirstPage() {
        // A user record for the number already exists, so the first login page, tagged Loading,
        // signs in without registering.
        JsonObject user = new JsonObject();
        user.addProperty("userId", 4242);
        user.addProperty("mobile", MOBILE);
        user.addProperty("name", "老住户");
        server.store.add("users", user);
        MainActivity main = launchApp();
        mineName(main).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        View page = login.getSupportFragmentManager().findFragmentByTag("Loading").getView();
        ((EditText) page.findViewById(R.id.phoneEdit)).setText(MOBILE);
        slideTo(page, null);
        TextView send = page.findViewById(R.id.loginSendCodeButton);
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("s后重新发送"));
        ((EditText) page.findViewById(R.id.codeEdit)).setText(serverLog("sms " + MOBILE + " "));
        page.findViewById(R.id.submitButton).performClick();
        settle();

        // The login request carries the number, and the session takes the stored name rather than
        // a default one.
        assertEquals(MOBILE, server.lastCall("/api/m/login/mobilenum/v2").param("mobileNumber"));
        assertTrue(MyApplication.getInstance().getDataImp().isLogin());
        assertEquals("老住户", MyApplication.getInstance().getUserBean().getName());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerNeedsTheAgreementWhoseLinksOpenTheirPages() {
        View page = registerPage(launchApp());
        // untick it again
        page.findViewById(R.id.iv_phone_title_check).performClick();
        // With the agreement unticked, asking for a code shows the toast and sends no captcha
        // request.
        page.findViewById(R.id.tv_send_code).performClick();
        settle();
        assertEquals("同意示例的服务条款、隐私政策、及示例协议才可注册", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("/api/sms/img/slide"));

        TextView agreement = page.findViewById(R.id.tv_agreement);
        assertEquals("同意示例的《服务协议》、《隐私政策》", agreement.getText().toString());
        // The agreement text carries ClickableSpans. The first one opens WebDetailActivity with
        // the service agreement address in the bundle's resource entry.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        Intent web = shadowOf((LoginActivity) page.getContext()).getNextStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.property-portal.example/mweb/agreement/service", web.getBundleExtra("bundle").getString("resource"));
    }

    @Test
    public void autoLoginAtTheNextStartSignsTheUserInAgain() {
        launchApp();
        signIn(MOBILE);
        // The user id saved at sign-in is the one the auto-login below must send.
        String userId = FindPrefs.getUserId(RuntimeEnvironment.getApplication());

        // the next start: a new MyApplication.onCreate over what the app saved
        MyApplication.getInstance().onCreate();
        // Rerunning onCreate reloads the saved user, whose name is the default one for the number.
        assertEquals("用户1111", MyApplication.getInstance().getUserBean().getName());
        // Starting LauncherActivity performs the auto-login. It sends the saved user id and a
        // dynamic password, which must equal the one the server stores for the user.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        StandInServer.Call call = server.lastCall("/api/m/login/dynamicpswd/v2");
        assertEquals(userId, call.param("userId"));
        assertEquals(server.store.find("users", "mobile", MOBILE).get("dynamicpswd").getAsString(), call.param("pswd"));
        assertTrue(MyApplication.getInstance().getDataImp().isLogin());
    }

    @Test
    public void autoLoginRefusedSignsOut() {
        launchApp();
        signIn(MOBILE);
        // signed in on another device: the saved dynamic password is no longer valid
        server.store.find("users", "mobile", MOBILE).addProperty("dynamicpswd", "elsewhere");

        // The same restart as above; this time the server refuses the old password, and the app
        // ends up signed out.
        MyApplication.getInstance().onCreate();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        settle();
        assertFalse(MyApplication.getInstance().getDataImp().isLogin());
    }

    @Test
    public void logoutFromSettingsSignsOutAndCheckLoginThenOpensLogin() {
        MainActivity main = launchApp();
        signIn(MOBILE);
        // the IM sign-in that the session starts runs on its own thread
        assertTrue(waitFor(() -> JMessageClient.getMyInfo() != null));
        // Called only to switch to the mine tab, whose grid holds the 设置 entry.
        mineName(main);
        main.findViewById(R.id.gl_1).findViewWithTag("设置").performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.logout).performClick();
        settle();

        // Logging out must clear the session flag, the saved user id and the cookies for the API
        // host, and must send the IM logout request. That request is awaited because the IM side
        // runs off the main thread.
        assertFalse(MyApplication.getInstance().getDataImp().isLogin());
        assertNull(FindPrefs.getUserId(main));
        assertTrue(OkHttpUtils.getInstance().getOkHttpClient().cookieJar()
                .loadForRequest(HttpUrl.get("http://www.property-portal.example/api/")).isEmpty());
        assertTrue(waitFor(() -> server.lastCall("/im/logout") != null));

        // After logging out, an entry that needs a session opens LoginActivity instead.
        main.findViewById(R.id.gl_1).findViewWithTag("关注·收藏").performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
