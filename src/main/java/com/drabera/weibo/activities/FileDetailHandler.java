/*
 * Main-thread dispatcher for the file detail screen. Work elsewhere posts message codes, and each
 * code maps to one UI step on the activity's detail view.
 */
package com.drabera.weibo.activities;

import android.os.Handler;
import android.os.Message;

import com.common.hna.customview.MessageDialog;

final class FileDetailHandler extends Handler {
    final File_DetailActivity activity;

    FileDetailHandler(File_DetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.detailView.showDetail(activity.pendingData);
                break;
            // Code 2 sets up the detail view, clears its loading state, then starts loading
            // details for the activity's fileId.
            case 2:
                File_DetailActivity.initDetailView(activity);
                activity.detailView.hideLoading();
                File_DetailActivity.loadDetail(activity, activity.fileId);
                break;
            case 3:
                // Code 3 expects the error text as a String in obj.
                String errorMessage = (String) message.obj;
                new MessageDialog(activity, "错误提示", errorMessage);
                break;
            case 4:
                // The progress field is truncated to int here. Unknown codes are ignored.
                activity.detailView.setProgress((int) activity.progress);
                break;
        }
    }
}
