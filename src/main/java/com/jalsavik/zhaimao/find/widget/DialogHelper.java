/*
 * Each method builds a new popup from its arguments and shows it straight away; none is kept, so a
 * second call opens a second popup on top. All are centred, except the photo options and the
 * blurred popup, which use NO_GRAVITY at offset 0, 0.
 */
package com.jalsavik.zhaimao.find.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jalsavik.zhaimao.find.bean.MessageBean;
import com.jalsavik.zhaimao.find.callback2.OnItemClickListener;
import com.jalsavik.zhaimao.find.callback2.OnViewClickListener;
import com.jalsavik.zhaimao.find.widget.popup.ActionPopupWindow;
import com.jalsavik.zhaimao.find.widget.popup.AnimatedPopupWindow;
import com.jalsavik.zhaimao.find.widget.popup.CommentPopupWindow;
import com.jalsavik.zhaimao.find.widget.popup.CommunityPopupWindow;
import com.jalsavik.zhaimao.find.widget.popup.ConversationListPopup;
import com.jalsavik.zhaimao.find.widget.popup.MoreInfoPopup;
import com.jalsavik.zhaimao.find.widget.popup.QrCodePopup;

/**
 * 弹窗工具：每次调用新建一个弹窗并立即显示在 v 所在的窗口上
 */
public class DialogHelper {

    /** 更多信息 */
    public static void show(Context context, View v, String content) {
        // v only supplies the window; the popup is centred in that window, not on v.
        new MoreInfoPopup(context, content).showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /** 专家的评价列表，title 为评价数 */
    public static void showEvaluationDialog(Context context, View v, int expertId, String title) {
        new CommentPopupWindow(context, expertId, title).showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /** 关于社区 */
    public static void showCommunityIntroDialog(Context context, View v, int expertId) {
        new CommunityPopupWindow(context, expertId).showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /** 转发：选择会话 */
    public static void showForwardPopup(Context context, View v, int userId, OnItemClickListener<MessageBean> listener) {
        // listener receives the MessageBean of the item the user picks in the list.
        new ConversationListPopup(context, userId, listener).showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /** 拍照 / 从相册选择，结果以 1 / 2 交给 listener */
    public static void showPhotoOptions(Context context, View v, OnViewClickListener listener) {
        // NO_GRAVITY with offset 0, 0 puts the popup at the window's top-left, so its own size and
        // layout decide where the content appears.
        new ActionPopupWindow(context, listener).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /** 我的二维码 */
    public static void showQrCode(Context context, View v) {
        new QrCodePopup(context).showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /** 更多：以 v 的模糊图为背景的全屏弹窗 */
    public static void showMorePopup(Context context, View v, int expertId) {
        // v is used twice: by the constructor, as the source of the blurred background, and by
        // showAtLocation for the window.
        new AnimatedPopupWindow(context, v, expertId).showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }
}
