/*
 * Decides whether the app may post notifications and, when it may not, offers to open system
 * settings. showPermissionDialog asks isNotificationEnabled, which reads the AppOps notification
 * op by reflection. A false result shows PermissionDialogFragment, whose OK button calls
 * openNotificationSettings with the fragment's activity. Any Exception raised while checking or
 * showing is printed and swallowed in showPermissionDialog.
 */
package app.permission

import android.annotation.TargetApi
import android.app.Activity
import android.app.AppOpsManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import java.lang.reflect.InvocationTargetException

object PermissionHelper {
    fun showPermissionDialog(activity: AppCompatActivity) {
        try {
            // 判断权限
            if (!isNotificationEnabled(activity)) {
                // 通知权限对话框
                val fragment: PermissionDialogFragment =
                    PermissionDialogFragment.newInstance()
                fragment.show(activity.supportFragmentManager, "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun isNotificationEnabled(context: Context): Boolean {
        // Reflective names looked up on AppOpsManager at run time: a method and a static int
        // field.
        val CHECK_OP_NO_THROW = "checkOpNoThrow"
        val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"
        val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod =
                appOpsClass.getMethod(
                    CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String::class.java
                )
            // Field.get ignores its argument for a static field, so this yields the op code as an
            // Int.
            val opPostNotificationValue =
                appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)[Int::class.java] as Int
            // Calls checkOpNoThrow(op, uid, package) on the service instance and casts the
            // returned mode to Int.
            val ret: Int = checkOpNoThrowMethod.invoke(
                mAppOps, opPostNotificationValue, uid, pkg
            ) as Int
            // Only MODE_ALLOWED counts as enabled; every other mode, such as MODE_IGNORED, gives
            // false.
            return if (ret == AppOpsManager.MODE_ALLOWED) {
                true
            } else {
                false
            }
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Reached after one of the caught reflection failures, so a state that cannot be read
        // reports disabled and the dialog is shown.
        return false
    }

    /**
     * 打开设置
     */
    fun openNotificationSettings(activity: Activity?) {
        if (Build.VERSION.SDK_INT >= 1) {
            val intent = Intent("android.settings.SETTINGS")
            // The activity must be non-null. From the dialog it is the fragment's activity, which
            // is null once the fragment is detached, and !! then throws.
            activity!!.startActivity(intent)
            return
        }
        // android 5.0
        if (Build.VERSION.SDK_INT >= 21) {
            val intent = Intent("android.settings.SETTINGS")
            activity!!.startActivity(intent)
        }
    }

    /**
     * 系统权限提示
     */
    class PermissionDialogFragment : DialogFragment() {
        /**
         * OK dismisses the dialog and then opens settings; Cancel only dismisses it through the
         * shared listener.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return AlertDialog.Builder(requireContext())
                .setMessage("应用需要通知权限，是否需要给予通知权限")
                .setPositiveButton(android.R.string.ok) { di, _ ->
                    di.dismiss()
                    openNotificationSettings(activity)
                }
                .setNegativeButton(
                    android.R.string.cancel,
                    DismissClickListener
                )
                .create()
        }

        companion object DialogCompanion {

            /**
             * Attaches an empty Bundle, so the fragment carries no arguments.
             */
            fun newInstance(): PermissionDialogFragment {
                val dialog =
                    PermissionDialogFragment()
                dialog.arguments = Bundle()
                return dialog
            }
        }

        /**
         * A stateless singleton, so one instance serves every dialog's Cancel button.
         */
        private object DismissClickListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                dialog.dismiss()
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }
}
