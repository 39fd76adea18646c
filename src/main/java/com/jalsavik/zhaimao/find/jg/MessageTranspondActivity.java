/*
 * Chat screen on BaseChatActivity for one conversation partner identified by userId, with
 * house-listing actions added. start() opens it, first logging into the IM service when no
 * conversation exists for the partner. A voice click opens the partner's expert page, and a house
 * message click opens a house page parsed from JSON. A long press stores the message in
 * selectedMessage and opens ContextMenuActivity, whose result later copies or removes that
 * message. Camera, gallery and favourite-listing results come back through onActivityResult as
 * sendImage or sendHouse calls, and leaving the screen can first show a once-per-day evaluation
 * dialog.
 */
package com.jalsavik.zhaimao.find.jg;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.jalsavik.zhaimao.find.MyApplication;
import com.jalsavik.zhaimao.find.R;
import com.jalsavik.zhaimao.find.analytics.StatHelper;
import com.jalsavik.zhaimao.find.conversation.ContextMenuActivity;
import com.jalsavik.zhaimao.find.span.IndexClickListener;
import com.jalsavik.zhaimao.find.span.IndexSpan;
import com.jalsavik.zhaimao.find.state.prefs.FindPrefs;
import com.jalsavik.zhaimao.find.timerecord.CommentTimeDb;
import com.jalsavik.zhaimao.find.ui.ExpertActivity;
import com.jalsavik.zhaimao.find.ui.FavoriteListingsActivity;
import com.jalsavik.zhaimao.find.ui.HouseActivity;
import com.jalsavik.zhaimao.find.ui.MainActivity;
import com.jalsavik.zhaimao.find.utils.MediaPicker;
import com.jalsavik.zhaimao.find.utils.PhoneDialer;
import com.jalsavik.zhaimao.find.widget.popup.EvaluateDialog;
import com.jalsavik.zhaimao.im.ChatMessage;
import com.jalsavik.zhaimao.im.ImManager;
import com.jalsavik.zhaimao.im.callback.ImLoginCallback;
import com.jalsavik.zhaimao.im.chat.BaseChatActivity;
import com.jalsavik.zhaimao.im.chat.model.MessageType;
import com.jalsavik.zhaimao.im.login.LoginChecker;
import com.jalsavik.zhaimao.im.ui.grid.listener.ChatMenuItemListener;
import com.jalsavik.zhaimao.im.ui.menu.ChatMenuItem;
import app.permission.DateUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTranspondActivity extends BaseChatActivity {

    private static final String TAG = MessageTranspondActivity.class.getSimpleName();
    /**
     * Obtained in onCreate and used in onActivityResult to copy message text.
     */
    protected ClipboardManager clipboardManager;
    /**
     * Set in onMessageLongClick and read when the context-menu result with request code 14
     * arrives.
     */
    protected ChatMessage selectedMessage;

    /**
     * Both branches build the same intent with the userId, userName, imgUrl and content extras.
     * When no conversation exists, the activity opens only inside the login callback with code 0,
     * so a failed login opens nothing.
     */
    public static void start(final Context context, final String userId, final String userName, final String imgUrl, final String content) {
        if(ImManager.getConversation(userId, "YOUR_IM_APP_KEY") == null) {
            // Logs in as the stored user from FindPrefs, not as the partner.
            ImManager.login(FindPrefs.getUserId(context), "YOUR_IM_PASSWORD", new ImLoginCallback() {
                @Override
                public void onResult(int code, String errMsg) {
                    if(code == 0) {
                        Intent intent = new Intent(context, MessageTranspondActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("userName", userName);
                        intent.putExtra("imgUrl", imgUrl);
                        intent.putExtra("content", content);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = new Intent(context, MessageTranspondActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("userName", userName);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("content", content);
            context.startActivity(intent);
        }

    }

    @Override
    protected void onVoiceClick(String userId, int position) {
        // Does nothing when userId is the signed-in user's own id.
        if(String.valueOf(MyApplication.getInstance().getUserBean().getUserId()).equals(userId)) return;
        // userId must parse as an int here, or Integer.parseInt throws NumberFormatException.
        Intent intent = new Intent(this, com.jalsavik.zhaimao.find.ui.ExpertActivity.class);
        intent.putExtra("id", Integer.parseInt(userId));
        startActivity(intent);
        // Raw map that carries the partner's userName as the analytics attribute.
        Map map = new HashMap();
        map.put("邻里名称", userName);
        StatHelper.logEventWithMap(this, "expert_cell", "通讯邻里主页", map);
    }

    @Override
    protected void onMessageClick(ChatMessage message,int position) {
        // The house JSON comes from the "house" extra, falling back to getText() when that is
        // empty. Only JSONException is caught, so a non-numeric "id" still throws from parseInt.
        if(message.getType() == MessageType.HOUSE_SEND.ordinal() || message.getType() == MessageType.HOUSE_RECEIVE.ordinal()){
            try {
                String houseExtra = (String) message.getExtras().get("house");
                String houseJson = TextUtils.isEmpty(houseExtra) ? message.getText() : houseExtra;
                JSONObject jsonObject = new JSONObject(houseJson);
                // Works for numeric or string ids; for example, {"id":42} gives "42", which parses
                // to 42.
                String id = jsonObject.get("id").toString();
                Intent intent = new Intent(this,HouseActivity.class);
                intent.putExtra("id",Integer.parseInt(id));
                startActivity(intent);
                StatHelper.logEvent(this, "house_cell", "聊天主页");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean onMessageLongClick(ChatMessage message,int position) {

        // Stored first because the menu's choice arrives later in onActivityResult, which has no
        // other way to know the target message.
        selectedMessage = message;
        Intent intent = new Intent(this,ContextMenuActivity.class);
        intent.putExtra("message",message);
        startActivityForResult(intent,14);

        return true;
    }

    @Override
    protected ArrayList<ChatMenuItem> createFuncItems() {

        // The order must match createPluginAdapter, which dispatches by position: 0 is the camera,
        // 1 the gallery, and any other position the favourite listings.
        ArrayList<ChatMenuItem>list = new ArrayList<>();

        ChatMenuItem takePhoto = new ChatMenuItem(R.drawable.zmjf_ic_camera,"拍照");
        list.add(takePhoto);

        ChatMenuItem picture = new ChatMenuItem(R.drawable.zmjf_ic_picture,"图片");
        list.add(picture);

        ChatMenuItem forwardHouse = new ChatMenuItem(R.drawable.zmjf_ic_relay_house,"转发房源");
        list.add(forwardHouse);

        return list;
    }

    @Override
    protected ChatMenuItemListener createPluginAdapter() {

        return new ChatMenuItemListener() {

            @Override
            public void onMenuItemClick(ChatMenuItem item, int position) {

                if(position == 0){
                    // Camera and gallery share request code 111, so one branch in onActivityResult
                    // handles both.
                    MediaPicker.takePhoto(MessageTranspondActivity.this,111);
                }
                else if(position == 1) {

                    MediaPicker.pickImages(MessageTranspondActivity.this, 1, 1,111,null,false);

                }
                else {
                    // Request 29 returns the chosen listing as a "data" string extra.
                    Intent intent = new Intent(MessageTranspondActivity.this,FavoriteListingsActivity.class);
                    startActivityForResult(intent,29);
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without a "data" string is ignored.
        if(resultCode == Activity.RESULT_OK && requestCode == 29){ //选择转发房源
            String s = data.getStringExtra("data");
            if(s == null) return;
            sendHouse(s);
        }

        // Checked independently of the result code branch above; here resultCode is the menu's
        // choice, and codes other than 1 and 2 do nothing.
        if (requestCode == 14) {//上下文菜单点击后返回消息
            switch (resultCode) {
                case 1: //复制标记

                    // Copies the text of the message the menu was opened for, with no clip label.
                    ClipData clipData = ClipData.newPlainText(null, selectedMessage.getText());
                    clipboardManager.setPrimaryClip(clipData);

                    break;
                case 2: //删除标记

                    removeMessage(selectedMessage);

                    break;
            }
        }

        //选择图片后返回
        if(requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Returns early on an empty pick; otherwise only the first path is sent, even if
            // several items came back.
            if(selectList == null || selectList.isEmpty()) return;
            Log.i(TAG, "onActivityResult: " + selectList.toString());
            sendImage(selectList.get(0).getPath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fetched before the chatManager check, so it is set whenever the screen stays open.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // chatManager comes from BaseChatActivity; when it is null the screen finishes before any
        // warning text is set.
        if (chatManager == null) { //聊天管理器为空时退出

            if (!isFinishing()) {

                finish();
            }

            return;
        }

        SpannableString spannableString = new SpannableString(getString(R.string.service_number));

        // The whole service number string becomes one clickable span, from 0 to its length,
        // reported as index 0.
        spannableString.setSpan(new IndexSpan(new IndexClickListener() {

            @Override
            public void onIndexClick(int index) {

                new AlertDialog
                        .Builder(MessageTranspondActivity.this)
                        .setCancelable(true)
                        .setTitle("提示")
                        .setMessage("是否拨打电话:" + getString(R.string.service_number))
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // Dials the service_number_tel resource, which is a separate
                                // string from the displayed service_number.
                                PhoneDialer.dial(MessageTranspondActivity.this, getString(R.string.service_number_tel));
                            }

                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                            }
                        })
                        .create()
                        .show();

                StatHelper.logEvent(MessageTranspondActivity.this, "service", "聊天主页");

            }

        }, 0), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The warning text is the service label followed by the clickable number.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(getString(R.string.service));
        spannableStringBuilder.append(spannableString);

        setWarnText(spannableStringBuilder);
    }

    @Override
    public void onBackPressed() {
        // CommentTimeDb stores, per partner id, the date the evaluation dialog was last shown; a
        // null or different date means it has not been shown today.
        CommentTimeDb timeDb = new CommentTimeDb(com.jalsavik.zhaimao.find.core.AppConfig.getInstance().getApplication());
        String time = timeDb.getTime(Integer.parseInt(userId));
        if(time == null || !time.equals(DateUtils.getDateString())) {
            //弹出评价框
            timeDb.saveTime(Integer.parseInt(userId), DateUtils.getDateString());
            timeDb.close();
            new EvaluateDialog(this, Integer.parseInt(userId), imgUrl, userName, new EvaluateDialog.OnSubmitListener() {
                @Override
                public void onSubmitted() {
                    onBackPressed();
                }
            });
        } else {
            // Logged-in users are sent to MainActivity, then super.onBackPressed finishes this
            // screen.
            if(LoginChecker.isLoggedIn(this)) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            super.onBackPressed();
        }

    }

    @Override
    public String getAppKey() {
        // The same key that start() passes to getConversation.
        return "YOUR_IM_APP_KEY";
    }
}
