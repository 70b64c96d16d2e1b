/*
 * Dialog about the photo attached to a comment, shown without a title. Its positive button drops
 * the encoded image and hides the preview, and its neutral button does nothing.
 */
package com.drabera.weibo.activities;

import android.content.Context;
import android.view.View;

import com.common.hna.customview.MessageDialog;

final class CommentDialog extends MessageDialog {

    final CommentActivity activity;

    CommentDialog(CommentActivity activity,
            Context context, String txtStr, String[] buttonArray) {
        super(context, null, txtStr, buttonArray, null);
        this.activity = activity;
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        activity.imageBase64 = "";
        activity.photoPreview.setVisibility(View.GONE);
    }
}
