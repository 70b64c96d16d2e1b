/*
 * Update prompt shown during login. The positive button starts the download through the
 * ApkDownloader it is given. What the neutral button does depends on type: "1" lets login
 * continue, and "2" closes the activity.
 */
package com.drabera.weibo.activities;

import android.content.Context;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.ApkDownloader;
import com.drabera.weibo.javabean.UserDetailBean;

final class LoginUpdateDialog extends MessageDialog {

    final _2_LoginActivity activity;
    private final ApkDownloader dialog;
    private final UserDetailBean info;
    private final String type;

    LoginUpdateDialog(_2_LoginActivity activity,
            Context context, String titleStr, String txtStr,
            String[] buttonArray, ApkDownloader dialog, UserDetailBean info,
            String type) {
        super(context, titleStr, txtStr, buttonArray, null);
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
        this.type = type;
    }

    @Override
    public final void onNeutral() {
        // Any other type, null included, gives the neutral button no effect, because
        // "1".equalsIgnoreCase(null) is false.
        if ("1".equalsIgnoreCase(type)) {
            // 可选更新
            activity.completeLogin();
        } else if ("2".equalsIgnoreCase(type)) {
            // 强制更新
            // 退出
            activity.finish();
            System.gc();
        }
    }

    @Override
    public final void onPositive() {
        // The progress title is a fixed prefix, then info.getLevel(), then a fixed suffix.
        dialog.startDownload("X平台 V" + info.getLevel() + " 更新中");
    }

}
