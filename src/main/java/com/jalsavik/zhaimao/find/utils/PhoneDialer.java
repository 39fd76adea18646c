package com.jalsavik.zhaimao.find.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalsavik.zhaimao.find.permission.helper.PermissionHelper;

import common.core.android.app.permission.PermissionListener;

import java.util.List;

/**
 * Telephone calls. dial only fills in the dialer and needs no permission; callWithPermission
 * asks for CALL_PHONE through the screen's PermissionHelper and calls once it is granted.
 */
public class PhoneDialer {

    private static final int REQUEST_CALL_PHONE = 0x201;
    private static final String NOTE = "拨打电话需要电话权限";

    public static void dial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls the number once CALL_PHONE is granted; when it is refused the helper offers the
     * app's settings page. Without a helper the number goes to the dialer.
     */
    public static void callWithPermission(final Context context, final String phone, final PermissionHelper helper) {
        if (TextUtils.isEmpty(phone)) return;
        if (helper == null) {
            dial(context, phone);
            return;
        }
        helper.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, new PermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    dial(context, phone);
                }
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                helper.showSettingsDialog(Manifest.permission.CALL_PHONE, NOTE);
            }
        }, NOTE, REQUEST_CALL_PHONE);
    }

    public static void call(Context context, String phone, PermissionHelper helper) {
        callWithPermission(context, phone, helper);
    }
}
