/*
 * Send-button handler of the comment list screen: when a photo is present, it posts the typed text
 * through SubmitCommentTask, or shows a toast if the text is empty.
 */
package com.drabera.gallery;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drabera.weibo.activities.R;

final class CommentSendClickListener implements View.OnClickListener {
    private final CommentListFragment fragment;
    CommentSendClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        if (fragment.image != null) {
            final String imageId = fragment.image.getId();
            final String content = fragment.commentInput.getText().toString();
            // Empty means null or zero length; text of only spaces is still sent.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(fragment.getActivity(), R.string.gallery_empty_comment, Toast.LENGTH_SHORT).show();
            } else {
                new SubmitCommentTask(fragment, imageId, content).execute();
            }
        }
    }
}
