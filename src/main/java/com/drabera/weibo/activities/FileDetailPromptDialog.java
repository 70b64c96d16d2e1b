/*
 * Loading prompt for the file detail screen. Its cancel callback stops the detail load through the
 * activity and does not call the base onCancel.
 */
package com.drabera.weibo.activities;

import android.content.Context;

import com.common.hna.customview.LoadingDialog2;

final class FileDetailPromptDialog extends LoadingDialog2 {
    final File_DetailActivity activity;

    /**
     * Both Boolean flags are passed unchanged to LoadingDialog2.
     */
    FileDetailPromptDialog(File_DetailActivity activity, Context context, String title, String message, Boolean cancelable, Boolean showCancelButton) {
        super(context, title, message, cancelable, showCancelButton);
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        File_DetailActivity.cancelDetailLoad(activity);
    }
}
