/*
 * Confirmation dialog: when the positive button is chosen it first runs MessageDialog's own
 * handling, then starts an ACTION_VIEW intent for downloadUrl through context2, and the system
 * picks an app to open it.
 */
package com.drabera.weibo.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.hna.customview.MessageDialog;

final class UrlOpenDialog extends MessageDialog {
    private final String downloadUrl;
    private final Context context2;

    UrlOpenDialog(Context context, String message, String[] buttonLabels,
            String downloadUrl, Context context2) {
        super(context, null, message, buttonLabels, null);
        this.downloadUrl = downloadUrl;
        this.context2 = context2;
    }

    @Override
    public final void onPositive() {
        super.onPositive();
        // 执行下载
        Uri uri = Uri.parse(downloadUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context2.startActivity(it);
    }
}
