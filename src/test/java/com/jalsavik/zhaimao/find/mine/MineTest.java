/*
 * Drives the mine tab's screens end to end and checks both what each screen shows and what the
 * test server receives or stores. Each test builds a fresh MainActivity on the mine tab, clicks
 * through to the screen under test and builds the next activity from the intent the click
 * recorded. Where a child screen returns a result, the test hands that result back to its parent
 * by hand. After each click that sends a request, `settle` runs before the server's recorded calls
 * or its stored records are checked.
 */
package com.jalsavik.zhaimao.find.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.house.ListingTestBase;
import com.jalsavik.zhaimao.find.pro.mine.v.MineMsgActivity;
import com.jalsavik.zhaimao.find.ui.ComplainActivity;
import com.jalsavik.zhaimao.find.ui.EditInfoActivity;
import com.jalsavik.zhaimao.find.ui.GiveFriendsActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.ui.PersonCenterActivity;
import com.jalsavik.zhaimao.find.ui.PersonCenterInfoActivity;
import com.jalsavik.zhaimao.find.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Map;

/** The mine tab's screens: profile, settings (cache, feedback), fund and messages. */
public class MineTest extends ListingTestBase {

    /**
     * Renames the user through profile → edit nickname → save, then rebuilds the mine tab to show
     * that the new name reaches both the header and the profile's input field.
     */
    @Test
    public void changedNicknameShowsAfterReopening() {
        signIn("13800001111");
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_me_name).performClick();
        PersonCenterInfoActivity profile = follow(main, PersonCenterInfoActivity.class);
        profile.findViewById(R.id.btn_change_nickname).performClick();
        EditInfoActivity edit = follow(profile, EditInfoActivity.class);
        ((EditText) edit.findViewById(R.id.feedback_input)).setText("望京老王");
        // The submit control is a title-bar text view, and its label is its hint rather than its
        // text.
        assertEquals("提交", ((TextView) edit.findViewById(R.id.titlebar_forward_text)).getHint().toString());
        edit.findViewById(R.id.titlebar_forward_text).performClick();
        settle();
        assertEquals("望京老王", server.lastCall("/api/m/profile/update/v2").param("name"));
        // The edit screen and the profile screen are separate built activities, so the edit's
        // result code and intent are fed back to the profile as if the edit had returned to it.
        shadowOf(profile).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        profile.findViewById(R.id.btn_save).performClick();
        settle();
        assertTrue(profile.isFinishing());

        // A new MainActivity is built here, so the name it shows must come from saved state rather
        // than from the first instance's views.
        main = mineTab();
        assertEquals("望京老王", ((TextView) main.findViewById(R.id.tv_me_name)).getText().toString());
        main.findViewById(R.id.tv_me_name).performClick();
        assertEquals("望京老王", ((EditText) follow(main, PersonCenterInfoActivity.class).findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void avatarPhotoIsUploadedAndSaved() {
        signIn("13800001111");
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent has something to
        // resolve to in the test's package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_me_name).performClick();
        PersonCenterInfoActivity profile = follow(main, PersonCenterInfoActivity.class);
        profile.findViewById(R.id.rl_change_avatar).performClick();
        // The first button of the avatar popup is the one expected to start the camera intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_1).performClick();
        Intent capture = shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Returns a 40×40 bitmap under the "data" extra, the key a camera uses for its thumbnail
        // result.
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
        settle();
        // The upload must carry a non-empty "pic" part, and the stored imgUrl below must begin
        // with the image host's upload path.
        assertTrue(server.lastCall("/common/img/upload/appdir2").files.get("pic").length > 0);
        String saved = server.store.find("users", "mobile", "13800001111").get("imgUrl").getAsString();
        assertTrue(saved, saved.startsWith("http://img.property-portal.example/upload/"));
    }

    @Test
    public void clearingTheCacheDropsItsSizeToZero() throws Exception {
        // Creates a cache file of exactly 3 × 1024 × 1024 = 3,145,728 bytes through setLength,
        // without writing any content.
        try (RandomAccessFile file = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"), "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        SettingActivity settings = settings();
        TextView size = settings.findViewById(R.id.cacheSize);
        // 3,145,728 bytes shown as "3.00MB" means the size is divided by 1024² and printed with
        // two decimals.
        assertEquals("3.00MB", size.getText().toString());
        settings.findViewById(R.id.clearCacheLayout).performClick();
        assertEquals("0.00MB", size.getText().toString());
    }

    @Test
    public void feedbackReachesTheServerAndEmptyFeedbackIsRefused() {
        SettingActivity settings = settings();
        settings.findViewById(R.id.complainLayout).performClick();
        ComplainActivity complain = follow(settings, ComplainActivity.class);
        // Submitting with an empty input must show the refusal toast and send no suggestion
        // request; lastCall returns null for that path when none was made.
        complain.findViewById(R.id.submit_btn).performClick();
        assertEquals("反馈意见不能为空哦", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastCall("/api/m/suggestion"));

        ((EditText) complain.findViewById(R.id.feedback_input)).setText("希望增加地铁找房");
        complain.findViewById(R.id.submit_btn).performClick();
        settle();
        // The submitted text is stored as the "info" field of the first suggestion record, and the
        // screen then finishes.
        assertEquals("希望增加地铁找房", server.store.list("suggestions").get(0).get("info").getAsString());
        assertTrue(complain.isFinishing());
    }

    @Test
    public void fundGivenToAFriendMovesBetweenAccounts() {
        // The recipient signs in first so that its account exists, and the later sign-in leaves
        // 13800001111 as the current user.
        signIn("13800002222");
        signIn("13800001111");
        // Gives the sender a fund balance of 100 before the screens load it.
        server.store.find("users", "mobile", "13800001111").addProperty("fund", "100");
        MainActivity main = mineTab();
        clickText(main, "赚基金");
        PersonCenterActivity center = follow(main, PersonCenterActivity.class);
        center.findViewById(R.id.give_friend_btn).performClick();
        GiveFriendsActivity give = follow(center, GiveFriendsActivity.class);
        assertEquals("100", ((TextView) give.findViewById(R.id.textViewBalance)).getText().toString());
        ((EditText) give.findViewById(R.id.editTextPhone)).setText("13800002222");
        ((EditText) give.findViewById(R.id.editTextAmount)).setText("130");
        give.findViewById(R.id.btnSubmit).performClick();
        // 130 exceeds the balance of 100, so the gift is refused with a toast.
        assertEquals("无法赠送更多", ShadowToast.getTextOfLatestToast());

        ((EditText) give.findViewById(R.id.editTextAmount)).setText("30");
        give.findViewById(R.id.btnSubmit).performClick();
        settle();
        assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
        // After giving 30, the sender has 100 − 30 = 70 and the recipient has 30.
        assertEquals("70", server.store.find("users", "mobile", "13800001111").get("fund").getAsString());
        assertEquals("30", server.store.find("users", "mobile", "13800002222").get("fund").getAsString());
    }

    @Test
    public void myQrCodeShowsSharpAndScansToMyCode() throws Exception {
        signIn("13800001111");
        server.store.find("users", "mobile", "13800001111").addProperty("userQRCodeUrl", "http://m.example/u/13800001111");
        // Signs in again after the QR URL is put on the stored user, so the session's user data
        // comes from the updated record.
        signIn("13800001111");
        MainActivity main = mineTab();
        clickText(main, "赚基金");
        PersonCenterActivity center = follow(main, PersonCenterActivity.class);
        center.findViewById(R.id.pc_qrcode_btn).performClick();
        ImageView code = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_qr_code);
        // The image may be set after the click returns, so the test polls until the popup's
        // ImageView has a drawable.
        assertTrue(waitFor(() -> code.getDrawable() != null));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap into an ARGB int array, with a row stride equal to its width, for
        // ZXing's RGBLuminanceSource.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only an unrotated code, so decoding
        // succeeds only when the drawn code is a clean, sharp grid.
        assertEquals("http://m.example/u/13800001111",
                new QRCodeReader().decode(scanned, Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    @Test
    public void messagesOfTheTypeShow() {
        signIn("13800001111");
        // Opens the message list directly with a title and a numeric type, as the intent extras
        // the screen reads.
        MineMsgActivity messages = Robolectric.buildActivity(MineMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineMsgActivity.class)
                .putExtra("title", "安居团队").putExtra("type", 2)).setup().get();
        settle();
        assertTrue(visibleTexts(messages).toString(), visibleTexts(messages).contains("欢迎使用宅猫找房，委托买卖房屋可在委托页提交"));
        // The weekend viewing-tour text must not appear in the type 2 list.
        assertTrue(!visibleTexts(messages).contains("周末看房团"));

        // 活动 (type 3) rows are the image row: its picture and time
        MineMsgActivity events = Robolectric.buildActivity(MineMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(), MineMsgActivity.class)
                .putExtra("title", "活动").putExtra("type", 3)).setup().get();
        settle();
        assertTrue(visibleTexts(events).toString(), visibleTexts(events).contains("2026-12-03 10:00"));
        // findViewById returns the first row's image view, which must be visible for type 3 rows.
        assertEquals(View.VISIBLE, events.findViewById(R.id.mine_msg_list_item_text_imgv).getVisibility());
    }

    @Test
    public void customerServiceDialogCancelsOrDialsTheServiceNumber() {
        // The customer-service dialog must show the phone text, then "取消", then "拨打", in that
        // order and with nothing else visible.
        MainActivity main = mineTab();
        clickText(main, "客服");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View shown = dialog.getWindow().getDecorView();
        assertEquals(List.of(main.getString(R.string.kefu_phone_text), "取消", "拨打"), visibleTexts(shown));
        clickText(shown, "取消");
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        clickText(main, "客服");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled comes from kefu_phone2, a different string resource from the
        // kefu_phone_text shown in the dialog. ACTION_DIAL opens the dialer without placing the
        // call.
        assertEquals("tel:" + main.getString(R.string.kefu_phone2), dial.getDataString());
    }

    /**
     * Each call builds a new MainActivity and switches its TabHost to index 3, the tab these tests
     * treat as the mine tab.
     */
    private MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        settle();
        return main;
    }

    /**
     * Reaches the settings screen by clicking the "设置" entry on the mine tab.
     */
    private SettingActivity settings() {
        MainActivity main = mineTab();
        clickText(main, "设置");
        return follow(main, SettingActivity.class);
    }
}
