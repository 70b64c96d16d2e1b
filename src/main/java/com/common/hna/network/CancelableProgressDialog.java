/*
 * Download progress dialog whose cancel button stops the APK download: onCancel sets the
 * downloader's cancelled flag, which DownloadRunnable checks after each written chunk, and
 * finishes the activity instead of only closing the dialog.
 */
package com.common.hna.network;

import android.content.Context;

import com.common.hna.customview.LoadingDialog2;

final class CancelableProgressDialog extends LoadingDialog2 {
    @Override
    public final void onCancel() {
        this.downloader.cancelled = true;
        this.downloader.activity.finish();
        System.gc();
    }

    final ApkDownloader downloader;

    CancelableProgressDialog(ApkDownloader apkDownloader, Context context,
            String title, String hasProgress, Boolean cancelable, Boolean showCancelButton) {
        super(context, title, hasProgress, cancelable, showCancelButton);

        this.downloader = apkDownloader;
    }
}
