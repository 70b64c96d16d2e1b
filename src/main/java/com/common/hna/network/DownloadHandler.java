/*
 * Applies download events from DownloadRunnable on the looper of the thread that created it. Code
 * 4 sets the dialog maximum from totalBytes, 1 moves progress to downloadedBytes, 3 shows the
 * error text carried in obj under "错误提示", and 2 opens the finished APK with the package installer
 * and finishes the activity.
 */
package com.common.hna.network;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.common.hna.customview.MessageDialog;

import java.io.File;

final class DownloadHandler extends Handler {

    final ApkDownloader downloader;

    DownloadHandler(ApkDownloader downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.downloader.progressDialog
                        .setProgress(this.downloader.downloadedBytes);
                break;
            case 3:
                String errorMessage = (String) msg.obj;
                new MessageDialog(this.downloader.activity, "错误提示",
                        errorMessage);
                break;
            case 4:
                // The cast truncates lengths above Integer.MAX_VALUE; an unknown length of -1
                // stays -1.
                this.downloader.progressDialog
                        .setMax((int) this.downloader.totalBytes);
                break;
            case 2:
                File apkFile = new File(this.downloader.apkPath);
                // Nothing happens when the file is missing, e.g. when the file could not be
                // created.
                if (apkFile.exists()) {
                    Intent launchApp = new Intent("android.intent.action.VIEW");
                    launchApp.setDataAndType(
                            Uri.parse((new StringBuilder("file://"))
                                    .append(apkFile.toString()).toString()),
                            "application/vnd.android.package-archive");
                    this.downloader.activity.startActivity(launchApp);
                    this.downloader.activity.finish();
                    System.gc();
                }
                break;
        }
    }

}
