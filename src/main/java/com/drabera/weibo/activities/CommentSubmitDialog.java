/*
 * Confirmation dialog shown when leaving the comment screen. The positive button stores the
 * comment built by the activity as a draft and then exits the activity. The neutral button exits
 * without saving.
 */
package com.drabera.weibo.activities;

import android.content.Context;

import com.common.hna.customview.MessageDialog;
import com.drabera.weibo.draft.DraftDao;
import com.drabera.weibo.javabean.DraftBean;

final class CommentSubmitDialog extends MessageDialog {
    final CommentActivity activity;
    private final boolean draft;

    CommentSubmitDialog(CommentActivity activity, Context context, String title, String[] buttonLabels, boolean draft) {
        super(context, null, title, buttonLabels, null);
        this.activity = activity;
        this.draft = draft;
    }

    @Override
    public final void onPositive() {
        try {
            super.onPositive();
            DraftDao draftDao = DraftDao.getInstance(activity);
            DraftBean draftBean = activity.buildCommentBean();
            // The draft flag picks between two calls on the same DAO: true inserts the bean, false
            // goes through saveDraft.
            if (draft) {
                draftDao.insertDraft(draftBean);
            } else {
                draftDao.saveDraft(draftBean);
            }
            activity.exit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNeutral() {
        super.onNeutral();
        activity.exit();
    }
}
