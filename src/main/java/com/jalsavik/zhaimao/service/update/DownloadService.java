/*
 * Checks the server's app version and, when it differs from the installed one, shows an update
 * dialog, downloads the package and launches the installer. update asks OtherModel for an
 * AppInfoBean, and onSuccess builds the dialog. The update button calls downloadApk, and the
 * FileCallback field moves the progress bar and button text, then opens the install screen. Every
 * stage is also reported to an optional DownloadInterface, which SubService uses to drive a
 * notification and stop itself. The held Context must be an Activity, because it is cast to one
 * before dialogs are shown or the installer is started.
 */
package com.jalsavik.zhaimao.service.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsavik.zhaimao.MyApplication;
import com.jalsavik.zhaimao.R;
import com.jalsavik.zhaimao.bean.AppInfoBean;
import com.jalsavik.zhaimao.callback.Callback;
import com.jalsavik.zhaimao.mvp.model.FileCallback;
import com.jalsavik.zhaimao.mvp.model.OtherModel;
import com.jalsavik.zhaimao.utils.LogUtils;
import com.zaltelio.android.module.util.AppUtils;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadService implements Callback<AppInfoBean> {

    private static final String TAG = LogUtils.makeLogTag(DownloadService.class);
    AlertDialog dialog;
    ProgressBar progressBar;
    TextView btn_update;
    /**
     * Weak so a finished Activity can be collected; each use reads it again and treats null or
     * finishing as a cancel.
     */
    WeakReference<Context> reference;
    private OtherModel model;
    /**
     * Optional listener; every call to it is null-checked, so without one only the dialog reacts.
     */
    private DownloadInterface downloadInterface;

    public DownloadService(Context context) {
        reference = new WeakReference<>(context);
        model = new OtherModel();
    }

    public void update() {
        model.update(this);
    }

    @Override
    public void onSuccess(AppInfoBean bean) {
        setAppInfo(bean);
    }

    @Override
    public void onFail(int errStatus, String errorMsg) {
        if (downloadInterface != null) {
            downloadInterface.onFail(errStatus, errorMsg);
        }
    }

    private void setAppInfo(final AppInfoBean bean) {
        Activity context = (Activity) reference.get();
        if (context != null && !context.isFinishing()) {
            int versionCode = AppUtils.getVersionCode(MyApplication.
                    getInstance());
            // Only an exact match of version codes skips the update; any other value, higher or
            // lower, opens the dialog.
            if (versionCode == bean.getVersionCode()) {
                if (downloadInterface != null) {
                    downloadInterface.cancel();
                }
            } else {
                if (downloadInterface != null) {
                    downloadInterface.showDialog();
                }
                final View view = LayoutInflater.from(context).inflate(R.layout.download_file_progress, null, false);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                progressBar = (ProgressBar) view.findViewById(R.id.pb_1);
                tvContent.setText(bean.getUpdateContent());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("更新提示").setCancelable(false).setView(view);
                // The cancel button is switched to visible only when flag is not 1; with flag 1 it
                // keeps the visibility the layout gives it.
                if (bean.getFlag() != 1) {
                    view.findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
                }
                dialog = builder.create();
                dialog.show();
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (downloadInterface != null) {
                            downloadInterface.cancel();
                        }
                    }
                });
                btn_update = (TextView) view.findViewById(R.id.btn_update);
                btn_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling clicks stops a second tap from starting a parallel download;
                        // setOnClickListener in the success callback makes the button clickable
                        // again.
                        v.setClickable(false);
                        btn_update.setText("正在更新");
                        progressBar.setVisibility(View.VISIBLE);
                        downloadApk(bean.getUpdateUrl());
                        Toast.makeText(MyApplication.getInstance(), "正在后台下载...", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            if (downloadInterface != null) {
                downloadInterface.cancel();
            }
        }
    }

    /**
     * Reads the file path that the success callback stores in the button's tag, so the user can
     * reopen the installer after the automatic attempt.
     */
    View.OnClickListener installBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = (String) v.getTag();
            installApk(new File(path));
        }
    };

    public void downloadApk(String url) {
        if (downloadInterface != null) {
            downloadInterface.downloadStart();
        }
        model.download(url, callback);
    }

    /**
     * Dialog updates are guarded by isShowing, so callbacks that arrive after a dismiss reach only
     * the interface.
     */
    private FileCallback callback = new FileCallback() {
        @Override
        public void onSuccess(File file) {
            if (downloadInterface != null) {
                downloadInterface.downloadSuccess(file);
            }
            if (dialog != null && dialog.isShowing() && btn_update != null) {
                btn_update.setText("安装");
                btn_update.setTag(file.getAbsolutePath());
                btn_update.setOnClickListener(installBtn);
            }
            // Installation starts at once even if the dialog was dismissed, as long as the
            // Activity is still alive.
            installApk(file);
        }

        @Override
        public void onFail(int errStatus, String errorMsg) {
            if (downloadInterface != null) {
                downloadInterface.onFail(errStatus, errorMsg);
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            super.inProgress(progress, total, id);
            if (downloadInterface != null) {
                downloadInterface.inProgress(progress, total, id);
            }
            if (dialog != null && dialog.isShowing() && progressBar != null) {
                // progress arrives as a fraction of one; 0.375 becomes 37 for both the bar and the
                // text, because the int cast truncates.
                progressBar.setProgress((int) (progress * 100));
                btn_update.setText("下载" + (int) (progress * 100) + "%");
            }
        }
    };

    private void installApk(File file) {
        final Activity context = (Activity) reference.get();
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri uri;
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(
                        context, "com.jalsavik.zhaimao.find.fileProvider", file);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            // A collected or finishing Activity means the install screen can't be opened, which is
            // reported as cancel.
            if (downloadInterface != null) {
                downloadInterface.cancel();
            }
        }
    }

    public void setDownloadInterface(DownloadInterface downloadInterface) {
        this.downloadInterface = downloadInterface;
    }

    public interface DownloadInterface {

        void showDialog();

        void downloadStart();

        void inProgress(float progress, long total, int id);

        void cancel();

        void downloadSuccess(File file);

        void onFail(int errStatus, String errorMsg);

    }
}
