/*
 * Inserts returned text into the activity's reply field, replacing the selection or inserting at
 * the cursor. Negative selection values become 0 and the bounds are ordered, so a backward
 * selection from 7 to 3 replaces characters 3 to 7.
 */
package com.drabera.zhidao;

import com.common.hna.network.TextResultCallback;

final class TextInsertListener implements TextResultCallback {
    final QuestionDetailActivity activity;

    TextInsertListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String text) {
        int start = Math.max(activity.replyEdit.getSelectionStart(), 0);
        int end = Math.max(activity.replyEdit.getSelectionEnd(), 0);
        activity.replyEdit.getText().replace(Math.min(start, end), Math.max(start, end),
                text, 0, text.length());
    }
}
