/*
 * Shows an app update prompt built from the ApkVersionBean in the launching intent, downloads the
 * APK through UpdateManager and opens the system installer when the file arrives. The activity
 * registers itself as a DownloadCallback in onCreate and removes itself in onDestroy, so progress
 * and completion reach it only while it exists. A flag of 1 makes the update forced: the cancel
 * button is hidden and back presses are swallowed. Every finish also posts an EmptyModel on the
 * default EventBus.
 */
package com.jalsavik.zhaimao.common.update

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.jalsavik.zhaimao.baselibrary.ui.activity.BaseActivity
import com.jalsavik.zhaimao.common.R
import com.jalsavik.zhaimao.common.holder.EmptyModel
import common.core.app.base.listener.DateSelectListener
import org.greenrobot.eventbus.EventBus
import java.io.File

class UpdateActivity : BaseActivity(), DownloadCallback {

    private lateinit var bean: ApkVersionBean

    private var forceUpdate = false

    private fun openInstaller(file: File) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val uri: Uri
        // Below API 24 a plain file URI is used; from 24 the file goes through a FileProvider
        // whose authority is the package name plus ".fileProvider", which must match the provider
        // the app declares.
        uri = if (Build.VERSION.SDK_INT < 24) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(this, UpdateManager.instance.appContext!!.packageName + ".fileProvider", file)
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        startActivity(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            // A missing "bean" extra throws here.
            bean = intent.getParcelableExtra("bean")!!
            title = "更新提示"
            findViewById<TextView>(R.id.tv_content).run {
                movementMethod = ScrollingMovementMethod.getInstance()
                text = bean.updateContent
            }
            (findViewById<View>(R.id.tv_version) as TextView).text = bean.versionName

            if (bean.flag == 1) {
                findViewById<View>(R.id.btn_cancel).visibility = View.GONE
                forceUpdate = true
            } else {
                findViewById<View>(R.id.btn_cancel).visibility = View.VISIBLE
                forceUpdate = false
            }
            findViewById<View>(R.id.btn_update).setOnClickListener {
                // Downloading needs write storage permission, so each click goes through the
                // runtime request first.
                requestRuntimePermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), object : DateSelectListener<List<String>> {
                    override fun onSuccess() {
                        (findViewById<View>(R.id.btn_update) as TextView).text = "正在更新"
                        findViewById<View>(R.id.pb_1).visibility = View.VISIBLE
                        // Without a download URL the dialog just closes.
                        if (bean.updateUrl == null) {
                            finish()
                            return
                        }
                        Toast.makeText(application, "正在后台下载...", Toast.LENGTH_LONG).show()
                        startService(Intent(this@UpdateActivity, UpdateService::class.java))
                        // The clicked button stops taking clicks so a second download cannot
                        // start; onFinished with no file makes it clickable again.
                        it.isClickable = false
                        UpdateManager.instance.downloadFile(
                            bean.updateUrl!!, bean.apkCheckContent.orEmpty()
                        )
                    }

                    override fun onFailure(list: List<String>?) {
                        if (null == list || list.isEmpty()) {
                            return
                        }
                        // When no rationale should be shown for the first denied permission, the
                        // user is offered the settings dialog instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this@UpdateActivity,
                                list[0]
                            )
                        ) {
                            showOpenSettingPermissionDialog(list[0], "更新需要打开读写权限")
                        }
                    }
                }, "更新功能需要读写权限")
            }
        }
        // A null intent closes the activity; a non-null one was handled above.
        intent ?: finish()
    }

    override fun onFinished(file: File?) {
        // A null file means the download failed, and the button offers a retry that reruns the
        // permission and download flow.
        if (null == file) {
            (findViewById<View>(R.id.btn_update) as TextView).text = "点击重试"
            findViewById<View>(R.id.btn_update).isClickable = true
        } else {
            (findViewById<View>(R.id.btn_update) as TextView).text = "安装"
            // On success the button opens the installer again on demand, and the installer is also
            // opened at once.
            findViewById<View>(R.id.btn_update).setOnClickListener(
                {
                    openInstaller(file)
                }
            )
            openInstaller(file)
        }
    }

    // The button already shows "正在更新" from the click; the download start needs no change here.
    override fun onDownloadStart() {
    }

    override fun onProgress(progress: Float) {
        // The fraction is truncated, so 42.7 shows as 42 on the bar and "下载42%" on the button.
        findViewById<ProgressBar>(R.id.pb_1).progress = progress.toInt()
        (findViewById<View>(R.id.btn_update) as TextView).text = "下载" + progress.toInt() + "%"
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit)
        EventBus.getDefault().post(EmptyModel())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_file_progress)
        handleIntent(intent)
        findViewById<View>(R.id.btn_cancel).setOnClickListener(View.OnClickListener { onBackPressed() })
        UpdateManager.instance.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        UpdateManager.instance.removeListener(this)
    }

    override fun onBackPressed() {
        if (!forceUpdate) {
            finish()
        }
    }

    /**
     * The back key is also consumed while the update is forced, so neither back path closes the
     * dialog.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK && forceUpdate) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * A new intent with a fresh bean reruns setup, resetting the texts, the forced flag and the
     * click handler.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

}
