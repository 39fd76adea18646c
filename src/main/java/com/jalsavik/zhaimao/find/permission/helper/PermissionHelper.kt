/*
 * Runs runtime permission requests for one FragmentActivity and reports the outcome to a
 * PermissionListener. requestPermissions stores the listener and keeps only the permissions not
 * yet granted. It then reports success at once, shows a rationale dialog, or asks the system
 * directly. The activity must forward its onRequestPermissionsResult here so the stored listener
 * receives onGranted or onDenied. showSettingsDialog offers a jump to this app's system settings
 * page.
 */
package com.jalsavik.zhaimao.find.permission.helper

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import common.core.android.app.permission.PermissionListener

class PermissionHelper(val activity: FragmentActivity) {
    /**
     * Only the latest listener is kept, so a new request replaces the one a pending result would
     * have reached.
     */
    private var listener: PermissionListener? = null

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == requestCode) {
            // An empty grantResults array produces no callback at all.
            if (grantResults.isNotEmpty()) {
                val deniedPermissions: ArrayList<String> = ArrayList()
                for (index in grantResults.indices) {
                    // For example, CAMERA granted and RECORD_AUDIO denied gives onDenied with just
                    // RECORD_AUDIO.
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permissions[index])
                    }
                }
                listener?.also {
                    if (deniedPermissions.isEmpty()) it.onGranted()
                    else it.onDenied(deniedPermissions)
                }
            }
        }
    }

    //note: 提示用户为何使用该权限
    fun requestPermissions(permissions: Array<String>, permissionListener: PermissionListener, note: String, requestCode: Int) {
        listener = permissionListener
        // Only permissions still missing are requested, so already granted ones never reach the
        // result callback.
        val deniedPermissions = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }

        if (deniedPermissions.isNotEmpty()) {
            // The rationale decision is based only on the first missing permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermissions[0])) {
                // 显示一个可以解释您的权限用法的UI
                AlertDialog.Builder(activity)
                    .setMessage(note)
                    .setNegativeButton("取消", DismissClickListener)
                    .setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                        // Pressing 取消 instead only dismisses the dialog, so the listener gets no
                        // callback for this request.
                        ActivityCompat.requestPermissions(activity, deniedPermissions.toTypedArray(), requestCode)
                    }
                    .show()
            } else {
                // 发起请求.
                ActivityCompat.requestPermissions(activity, deniedPermissions.toTypedArray(), requestCode)
            }
        } else {
            // When everything is already granted, the listener is called synchronously and no
            // system dialog appears.
            permissionListener.onGranted()
        }
    }

    // 不再弹出权限说明时，引导用户到应用设置页
    fun showSettingsDialog(permission: String, note: String) {
        // The framework returns false here both before any request and after the user chose not to
        // be asked again. The dialog is therefore useful only after a denial.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AlertDialog.Builder(activity)
                .setMessage(note)
                .setPositiveButton("设置") { dialog, _ ->
                    dialog.dismiss()
                    activity.startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The package URI opens the details page of this app rather than of
                        // another one.
                        data = Uri.fromParts("package", activity.packageName, null)
                    })
                }
                .setNegativeButton("取消", DismissCancelListener)
                .show()
        }
    }
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
