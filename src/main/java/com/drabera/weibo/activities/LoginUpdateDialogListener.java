/*
 * Starts a package download from the login update dialog. It passes info.getCover() to a new
 * ApkDownloader and builds the progress title from info.getTitle().
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

import com.common.hna.network.ApkDownloader;
import com.drabera.weibo.javabean.ContentBean;

final class LoginUpdateDialogListener implements DialogInterface.OnClickListener {

    final _2_LoginActivity activity;
    private final ContentBean info;

    LoginUpdateDialogListener(
            _2_LoginActivity activity, ContentBean info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so a click on any button this listener is bound to
        // starts the download.
        new ApkDownloader(activity, info.getCover()).startDownload("X平台 V"
                + info.getTitle() + " 更新中");
    }
}
