/*
 * Puts the returned text into contentEditText at the cursor, replacing the selected range if there
 * is one.
 */
package com.drabera.weibo.activities;

import com.common.hna.network.TextResultCallback;

final class CommentInsertListener implements TextResultCallback {

    final CommentActivity activity;

    CommentInsertListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String text) {
        int selectionStart = activity.contentEditText.getSelectionStart();
        int selectionEnd = activity.contentEditText.getSelectionEnd();

        // getSelectionStart and getSelectionEnd return -1 when the field has no cursor, so both
        // are clamped to 0; min and max then cover a backward selection, where start 5 and end 2
        // replace characters 2 to 5.
        selectionStart = Math.max(selectionStart, 0);
        selectionEnd = Math.max(selectionEnd, 0);
        // 插入符号
        activity.contentEditText.getText().replace(Math.min(selectionStart, selectionEnd),
                Math.max(selectionStart, selectionEnd), text, 0, text.length());

    }

}
