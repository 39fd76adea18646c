/*
 * Gives subclasses one lazily built PermissionRequester and routes the system permission callback
 * into it. requestRuntimePermission and showOpenSettingPermissionDialog supply a default note text
 * and request code, and onRequestPermissionsResult forwards each result to the same requester so
 * that its stored listener is notified.
 */
package com.jalsavik.zhaimao.baselibrary.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.jalsavik.zhaimao.baselibrary.permission.PermissionRequester
import common.core.app.base.listener.DateSelectListener

open class BaseActivity : AppCompatActivity() {

    /**
     * Built on first use and then reused, so the listener stored by a request is the one
     * handlePermissionResult later reads.
     */
    private val permissionRequesterLazy = lazy { PermissionRequester(this) }

    private val inputMethodManagerLazy = lazy { this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    fun requestRuntimePermission(permissions: Array<String>, permissionListener: DateSelectListener<List<String>>,
                                 note: String = "这个功能需要请求权限", requestCode: Int = 146) {
        getPermissionRequester().requestPermissions(permissions, permissionListener, note, requestCode)
    }

    fun showOpenSettingPermissionDialog(permission: String, note: String = "去设置打开权限") {
        getPermissionRequester().showOpenSettingsDialog(permission, note)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after super, passing every request code through unchanged.
        getPermissionRequester().handlePermissionResult(requestCode, permissions, grantResults)
    }

    fun getPermissionRequester(): PermissionRequester {
        return permissionRequesterLazy.value
    }
}
