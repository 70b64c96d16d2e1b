/*
 * Handles the options dialog on the post detail screen. It either deletes the post through the
 * static deleteWeibo or copies the post's text to the clipboard.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

import com.drabera.weibo.span.RichText;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

final class WeiboDetailDialogListener implements DialogInterface.OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailDialogListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 0 deletes and item 1 copies. Any other index does nothing.
        switch (which) {
            case 0:
                WeiboDetailActivity.deleteWeibo(activity);
                break;
            case 1:
                // Content is taken from headerView's post first, then from the activity's post,
                // and falls back to an empty string when neither is set.
                String content = "";
                if (activity.headerView.weibo != null) {
                    content = activity.headerView.weibo.content;
                } else if (activity.weibo != null) {
                    content = activity.weibo.content;
                }
                // The content is parsed into rich text segments and passed through toHtml, and the
                // string form of that result goes to the clipboard.
                ArrayList span = RichText.parseSegments(content);
                String txt = RichText.toHtml(span).toString();
                WeiboUtils.copyToClipboard(activity, txt);
                break;
        }
    }
}
