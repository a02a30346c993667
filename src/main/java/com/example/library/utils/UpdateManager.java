/*
 * Drives an update from prompt to install. startUpdate stores the context and AppUpdate, then
 * either downloads at once in silent mode or shows the dialog. Confirming calls download, which
 * enqueues a DownloadManager request and registers a DownloadObserver with a main-thread Handler.
 * Status messages arrive in onDownloadStatus: it updates the progress bar, or on success
 * unregisters the observer and opens the installer, or on failure unregisters, shows a toast and
 * re-enables confirm. The fields carry this state between calls, so one instance tracks one update
 * at a time.
 */
package com.example.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.library.downloadmanager.DownloadObserver;
import com.example.library.entity.AppUpdate;
import com.lib.jiabao.R;

/**
 * 功能：版本更新。弹出更新提示（布局为 AppUpdate 的 updateResourceId，按 id 找 update_version、
 * update_info、update_progress、update_confirm、update_cancel），确认后用系统 DownloadManager
 * 下载 apk，下载完成后打开安装界面。强制更新时没有取消按钮，弹窗也不能关闭。
 */
public class UpdateManager {

    /**
     * The downloads content URI; it is registered with descendants included, so changes to
     * individual download rows reach the observer.
     */
    private static final Uri DOWNLOADS = Uri.parse("content://downloads/my_downloads");

    private Context context;
    private AppUpdate appUpdate;
    private Dialog dialog;
    private ProgressBar progressBar;
    private DownloadManager downloadManager;
    private DownloadObserver observer;
    private long downloadId;

    public void startUpdate(Context context, AppUpdate appUpdate) {
        // A missing context, update or URL ends the call silently, before anything is stored.
        if (context == null || appUpdate == null || TextUtils.isEmpty(appUpdate.getNewVersionUrl())) {
            return;
        }
        this.context = context;
        this.appUpdate = appUpdate;
        if (appUpdate.isSilentMode()) {
            download();
        } else {
            showDialog();
        }
    }

    private boolean isForce() {
        return appUpdate.getForceUpdate() == 1;
    }

    private void showDialog() {
        // A finishing activity cannot show the dialog, so the prompt is skipped; the download is
        // then not started either.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.setContentView(appUpdate.getUpdateResourceId());
        // A forced update cannot be closed with back, and touches outside never close any update
        // dialog.
        dialog.setCancelable(!isForce());
        dialog.setCanceledOnTouchOutside(false);
        TextView version = dialog.findViewById(R.id.update_version);
        TextView info = dialog.findViewById(R.id.update_info);
        View confirm = dialog.findViewById(R.id.update_confirm);
        View cancel = dialog.findViewById(R.id.update_cancel);
        progressBar = dialog.findViewById(R.id.update_progress);
        if (version != null) version.setText(appUpdate.getNewVersionCode());
        if (info != null) info.setText(appUpdate.getUpdateInfo());
        if (cancel != null) {
            cancel.setVisibility(isForce() ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (confirm != null) {
            confirm.setOnClickListener(v -> {
                // Disabled so that repeated taps cannot enqueue a second download; it is
                // re-enabled only on STATUS_FAILED.
                confirm.setEnabled(false);
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                download();
                // 非强制更新在后台继续下载
                if (!isForce()) dialog.dismiss();
            });
        }
        dialog.show();
    }

    private void download() {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appUpdate.getNewVersionUrl()));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The apk goes to the app's external Downloads folder, named from the version code, e.g.
        // update_2.1.0.apk for code 2.1.0.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                "update_" + appUpdate.getNewVersionCode() + ".apk");
        // The id is kept so that install can ask DownloadManager for this download's file URI.
        downloadId = downloadManager.enqueue(request);
        observer = new DownloadObserver(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                onDownloadStatus(msg);
            }
        }, downloadManager, downloadId);
        context.getContentResolver().registerContentObserver(DOWNLOADS, true, observer);
    }

    private void onDownloadStatus(Message msg) {
        switch (msg.what) {
            case DownloadManager.STATUS_RUNNING:
                // msg.arg1 goes straight to setProgress, so it is read on the bar's own max scale.
                if (progressBar != null) progressBar.setProgress(msg.arg1);
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                finishDownload();
                install();
                break;
            case DownloadManager.STATUS_FAILED:
                finishDownload();
                Toast.makeText(context, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                if (dialog != null) {
                    View confirm = dialog.findViewById(R.id.update_confirm);
                    if (confirm != null) confirm.setEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    private void finishDownload() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        // A forced-update dialog stays up after the download ends; an optional one is closed if it
        // is still showing.
        if (dialog != null && dialog.isShowing() && !isForce()) {
            dialog.dismiss();
        }
    }

    private void install() {
        Uri apk = downloadManager.getUriForDownloadedFile(downloadId);
        if (apk == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the downloaded file's content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
