/*
 * Static helpers that each build one popup from the widget.popup package and show it at once
 * against the anchor view passed in. Most are centred in the anchor's window with showAtLocation.
 * The pick dialog, the note popup and the house-tag popup use NO_GRAVITY at (0,0), which is the
 * window's top-left, and the share menu drops down from its anchor. Each call creates a fresh
 * popup and returns nothing, so the caller holds no reference with which to dismiss it later.
 */
package com.jalsavik.zhaimao.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.HouseTagBean;
import com.jalsavik.zhaimao.bean.RecentBean;
import com.jalsavik.zhaimao.listener.OnItemObjectClickListener;
import com.jalsavik.zhaimao.listener.OnPopupClickListener;
import com.jalsavik.zhaimao.listener.OnPopupItemClickLis;
import com.jalsavik.zhaimao.widget.popup.PopupCommunityNearby;
import com.jalsavik.zhaimao.widget.popup.PopupDoPickDialog;
import com.jalsavik.zhaimao.widget.popup.PopupEditNoteZY;
import com.jalsavik.zhaimao.widget.popup.PopupExpComComInfo;
import com.jalsavik.zhaimao.widget.popup.PopupExpComment;
import com.jalsavik.zhaimao.widget.popup.PopupExpInfo;
import com.jalsavik.zhaimao.widget.popup.PopupHouseLabel;
import com.jalsavik.zhaimao.widget.popup.PopupRecentChat;
import com.jalsavik.zhaimao.widget.popup.PopupShareMenu;
import com.jalsavik.zhaimao.widget.popup.SRCodePopupWindow;
import com.jalsavik.zhaimao.widget.popup.ShareCustomPopupWindow;

import java.util.List;

public class PopupUtil {

    public static void showDialogDoPickPopup(Context context,View conView, OnPopupItemClickLis lis){
        // PopupDoPickDialog sizes itself to MATCH_PARENT, so showing it at the top-left with no
        // offset makes it cover the whole window.
        PopupDoPickDialog popupDoPickDialog = new PopupDoPickDialog(context,lis);
        popupDoPickDialog.showAtLocation(conView, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showExpInfoPopup(Context context,View v,String content) {
        PopupExpInfo popupExpInfo = new PopupExpInfo(context,content);
        popupExpInfo.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 附近小区
     * @param context
     * @param v
     */
    public static void showComNearbyPopup(Context context,View v,List<String> strings) {
        // The popup copies the list into its own field, so later changes to strings do not reach
        // it; strings must not be null.
        PopupCommunityNearby popupCommunityNearby = new PopupCommunityNearby(context,strings);
        popupCommunityNearby.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * 自定义分享
     * @param context
     * @param v
     * @param onPopupItemClickLis
     */
    public  static void showShareCustomPopup(Context context, View v,OnPopupItemClickLis onPopupItemClickLis){
        ShareCustomPopupWindow shareCustomPopupWindow = new ShareCustomPopupWindow(context,onPopupItemClickLis);
        shareCustomPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public static void showShareMenu(Context context,View v, OnPopupClickListener onPopupClickListener){
        PopupShareMenu popupShareMenu = new PopupShareMenu(context,onPopupClickListener);
        // The x offset moves the menu left of the anchor's left edge by popup_mar plus a raw 160
        // pixels, and the 160 is not scaled by density. For example, if popup_mar resolves to
        // 20px, xoff is -180.
        int mar = context.getResources().getDimensionPixelSize(R.dimen.popup_mar);
        popupShareMenu.showAsDropDown(v, -mar-160, 0);
    }

    public static void showZYNote(Context context,View v){
        // The anchor is passed twice: once as the popup's bgView, which goes to its pre-draw
        // listener, and once as the anchor for showAtLocation. The type is fixed at 0. Like the
        // pick dialog, this popup is full-size, so (0,0) with NO_GRAVITY fills the window.
        PopupEditNoteZY popupEditNoteZY = new PopupEditNoteZY(context,v,0);
        popupEditNoteZY.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 评论
     * @param context
     * @param v
     */
    public static void showExpCommentPopup(Context context,View v,int id, String count) {
        // The count string is handed through to the popup unchanged, next to the numeric id.
        PopupExpComment popupExpCom = new PopupExpComment(context,id,count);
        popupExpCom.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public static void showExpComComInfoPopup(Context context,View v,int id) {
        PopupExpComComInfo popup = new PopupExpComComInfo(context,id);
        popup.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    public static void showRecentChat(Context context,View v,int position,OnItemObjectClickListener<RecentBean> listener){
        PopupRecentChat popup = new PopupRecentChat(context,position,listener);
        popup.showAtLocation(v,Gravity.CENTER,0,0);
    }

    public static void showHouseTagPopup(Context context,View v, List<HouseTagBean> houseTagBeanList){
        // The anchor is also handed to the popup's constructor, not only used for positioning.
        PopupHouseLabel popup = new PopupHouseLabel(context,v,houseTagBeanList);
        popup.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    public static void showSRCodePopup(final Context context, View v){
        SRCodePopupWindow popup = new SRCodePopupWindow(context);
        popup.showAtLocation(v,Gravity.CENTER,0,0);
    }

}
