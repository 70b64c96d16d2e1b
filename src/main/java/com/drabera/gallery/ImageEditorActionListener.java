/*
 * Posts the comment typed on the detail screen when the keyboard action fires. Empty text gives a
 * toast; otherwise SubmitImageCommentTask sends it for the photo currently paged to. Without a
 * current photo, nothing happens.
 */
package com.drabera.gallery;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.drabera.weibo.activities.R;

/**
 * Keyboard-action path of the detail screen, once per key press. It applies the same checks as the send branch of
 * ImageActionClickListener.
 */
final class ImageEditorActionListener implements TextView.OnEditorActionListener {
    private final ImageDetailFragment fragment;

    ImageEditorActionListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(
            final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // Only key-down or a null event (an input-method action with no key) passes; every path
        // returns true, so the action counts as handled.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        if (fragment.currentImage != null) {
            final String imageId = fragment.currentImage.getId();
            final String content = fragment.commentInput.getText().toString();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(fragment.getActivity(), R.string.gallery_empty_comment, Toast.LENGTH_SHORT).show();
            } else {
                new SubmitImageCommentTask(fragment, imageId, content).execute();
            }
        }
        return true;
    }

}
