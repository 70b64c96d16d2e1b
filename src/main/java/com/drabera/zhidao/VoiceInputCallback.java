/*
 * Inserts recognised voice text into the question field of AskingActivity.
 */
package com.drabera.zhidao;

import com.common.hna.network.TextResultCallback;

/**
 * 语音输入结束后的回调
 */
final class VoiceInputCallback implements TextResultCallback {

    final AskingActivity activity;

    VoiceInputCallback(AskingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String text) {
        // insert at the cursor position, replacing the selection if any
        int start = Math.max(activity.questionContent.getSelectionStart(), 0);
        int end = Math.max(activity.questionContent.getSelectionEnd(), 0);
        activity.questionContent.getText().replace(Math.min(start, end), Math.max(start, end), text, 0, text.length());
    }
}
