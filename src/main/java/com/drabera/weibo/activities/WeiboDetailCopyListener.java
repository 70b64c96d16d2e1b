/*
 * Copies the text of the post being shown to the clipboard when item 0 of the dialog is chosen;
 * any other item does nothing.
 */
package com.drabera.weibo.activities;

import android.content.DialogInterface;

import com.drabera.weibo.span.RichText;
import com.drabera.weibo.helper.WeiboUtils;

import java.util.ArrayList;

final class WeiboDetailCopyListener implements DialogInterface.OnClickListener {

    final WeiboDetailActivity activity;

    WeiboDetailCopyListener(WeiboDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                String content = "";
                // The header's post comes first, then the activity's own post; if neither is set,
                // an empty string is copied.
                if (activity.headerView.weibo != null) {
                    content = activity.headerView.weibo.content;
                } else if (activity.weibo != null) {
                    content = activity.weibo.content;
                }
                // The content is split into rich text segments and passed through toHtml, and the
                // string form of that result is what is copied.
                ArrayList span = RichText.parseSegments(content);
                String txt = RichText.toHtml(span).toString();
                WeiboUtils.copyToClipboard(activity, txt);
                break;
        }
    }
}
