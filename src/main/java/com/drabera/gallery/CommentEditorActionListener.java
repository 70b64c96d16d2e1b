/*
 * Sends the text typed on the comment list screen when the keyboard action fires. Empty text gives
 * a toast; otherwise a SubmitCommentTask posts it for the fragment's photo.
 */
package com.drabera.gallery;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.weibo.activities.R;

/**
 * Sends the typed comment on an editor action, once per key press. It applies the same checks as
 * CommentSendClickListener.
 */
final class CommentEditorActionListener implements TextView.OnEditorActionListener {
    private final CommentListFragment fragment;

    CommentEditorActionListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(
            final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Key-up and any other non-down action stop here, while a null event (an input-method
        // action with no key) passes on; every path returns true, so the action counts as handled.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (fragment.image != null) {
            final String imageId = fragment.image.getId();
            final String content = fragment.commentInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(fragment.getActivity(), R.string.gallery_empty_comment, Toast.LENGTH_SHORT).show();
            } else {
                new SubmitCommentTask(fragment, imageId, content).execute();
            }
        }
        return true;
    }
}
