/*
 * Checks, requests and reports runtime permissions for one FragmentActivity. requestPermissions
 * stores the listener and asks the system only for permissions not yet granted, sometimes after a
 * rationale dialog. The activity must then pass its onRequestPermissionsResult data to
 * handlePermissionResult, which reports success or the denied list to that stored listener.
 */
package com.jalsavik.zhaimao.baselibrary.permission

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import common.core.app.base.listener.DateSelectListener

class PermissionRequester constructor(private val activity: FragmentActivity) {

    /**
     * Set by each requestPermissions call and never cleared, so a later request replaces the
     * earlier listener, and only that one hears results.
     */
    private var permissionListener: DateSelectListener<List<String>>? = null

    fun getActivity(): FragmentActivity {
        return this.activity
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == requestCode) {
            // An empty grantResults array reaches neither onSuccess nor onFailure.
            if (grantResults.isNotEmpty()) {
                val deniedPermissions = ArrayList<String>()
                // permissions and grantResults are parallel arrays; [CAMERA, RECORD_AUDIO] with
                // [GRANTED, DENIED] gives deniedPermissions = [RECORD_AUDIO] and a call to
                // onFailure.
                for ((index, grantResult) in grantResults.withIndex()) {
                    val permission = permissions[index]
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission)
                    }
                }
                permissionListener?.let {
                    if (deniedPermissions.isEmpty()) {
                        it.onSuccess()
                    } else {
                        it.onFailure(deniedPermissions)
                    }
                }
            }
        }
    }

    fun requestPermissions(permissions: Array<String>, permissionListener: DateSelectListener<List<String>>,
                           note: String, requestCode: Int) {
        this.permissionListener = permissionListener
        val missing: MutableList<String> = ArrayList()

        // Granted permissions are skipped; with CAMERA granted and ACCESS_FINE_LOCATION missing,
        // only ACCESS_FINE_LOCATION is requested.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission)
            }
        }
        if (missing.isNotEmpty()) {
            // Only the first missing permission decides whether the note dialog comes first.
            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    missing[0])
            if (shouldShowRequestPermissionRationale) {
                // Cancelling dismisses without requesting and without calling the listener.
                AlertDialog.Builder(activity).setMessage(note).setNegativeButton("取消", CancelDialogListener)
                        .setPositiveButton("确定") { dialog, _ ->
                            dialog.dismiss()
                            ActivityCompat.requestPermissions(activity, missing.toTypedArray(),
                                    requestCode)
                        }.show()
            } else {
                ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
            }
        } else {
            // Nothing missing, so success is reported at once, with no system dialog and no later
            // handlePermissionResult call.
            permissionListener.onSuccess()
        }
    }

    fun showOpenSettingsDialog(permission: String, note: String) {
        //用户勾选了不再询问,弹出属性前往设置界面
        val shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity,
                permission)
        // The dialog appears only when the system would show no rationale for this permission;
        // otherwise nothing happens.
        if (!shouldShow) {
            AlertDialog.Builder(activity).setMessage(note).setPositiveButton("设置") { dialog, _ ->
                dialog.dismiss()
                Intent().run {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // The package URI opens this app's own details screen in system settings.
                    data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(this)
                }
            }.setNegativeButton("取消", CancelSettingsDialogListener).show()
        }
    }

    private object CancelDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object CancelSettingsDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
