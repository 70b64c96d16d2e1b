/*
 * Two-button dialog for the launcher. The positive button exits the app through AppUtil.exitApp,
 * and the neutral button only calls setCancelListener, which it inherits from MessageDialog.
 */
package com.drabera.weibo.activities;

import android.content.Context;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.AppUtil;

final class SylatoLauncherDialog extends MessageDialog {

    final _3_SylatoLauncher launcher;

    SylatoLauncherDialog(_3_SylatoLauncher launcher,
            Context context, String titleStr, String txtStr,
            String[] buttonArray) {
        super(context, titleStr, txtStr, buttonArray, null);
        this.launcher = launcher;
    }

    @Override
    public final void onNeutral() {
        setCancelListener();
    }

    @Override
    public final void onPositive() {
        // 退出
        AppUtil.exitApp(launcher);
    }
}
