/*
 * Starts a package download from the launcher's update dialog. It passes info.getCover() to a new
 * ApkDownloader and builds the progress title from info.getTitle().
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

import com.common.hna.network.ApkDownloader;
import com.drabera.weibo.javabean.ContentBean;

final class SylatoUpdateDialogListener implements DialogInterface.OnClickListener {

    final _3_SylatoLauncher launcher;
    private final ContentBean info;

    SylatoUpdateDialogListener(
            _3_SylatoLauncher launcher, ContentBean info) {
        this.launcher = launcher;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so every button this listener is bound to starts the
        // download.
        new ApkDownloader(launcher, info.getCover()).startDownload("X平台 V"
                + info.getTitle() + " 更新中");
    }
}
