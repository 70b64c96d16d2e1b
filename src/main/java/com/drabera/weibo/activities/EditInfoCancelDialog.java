package com.drabera.weibo.activities;

import android.content.Context;

import com.common.hna.customview.MessageDialog;
import com.common.hna.network.ActivityNavigator;

/**
 * Confirms discarding profile edits. Positive frees any picked avatar bitmap before closing the
 * screen with its animation.
 */
final class EditInfoCancelDialog extends MessageDialog {
    final EditPerInfoActivity activity;

    EditInfoCancelDialog(EditPerInfoActivity activity, Context context, String title, String[] buttonLabels) {
        super(context, null, title, buttonLabels, null);
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        super.onPositive();
        if (activity.avatarBitmap != null) {
            // A recycled bitmap can no longer be drawn, so the image view lets go of it first.
            activity.photoImage.setImageDrawable(null);
            activity.avatarBitmap.recycle();
            activity.avatarBitmap = null;
        }
        ActivityNavigator.finishWithAnim(activity);
    }
}
