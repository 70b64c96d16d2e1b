/*
 * One click handler for all five buttons of the detail screen, choosing the action by view id:
 * praise, share, opening the comment input, opening the comment list, and sending. Sending applies
 * the same checks as ImageEditorActionListener and posts through SubmitImageCommentTask.
 */
package com.drabera.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.drabera.gallery.album.KeyboardUtils;
import com.drabera.gallery.album.Logger;
import com.drabera.weibo.activities.R;

final class ImageActionClickListener implements View.OnClickListener {
    private final ImageDetailFragment fragment;
    ImageActionClickListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.action_favorite) {
            // favorite
            FavoriteTask fav = new FavoriteTask(fragment);
            fav.execute();
        } else if (view.getId() == R.id.action_share) {
            Toast.makeText(fragment.getActivity(), "TODO: need interface from weibo",
                    Toast.LENGTH_SHORT).show();
            Logger.info("DebugUtil",
                    "TODO: need interface from weibo");
        } else if (view.getId() == R.id.action_comment) {
            // Opening the input swaps the bottom bar for the comment container, and
            // ImageDetailFragment.hideCommentInput reverses this. INVISIBLE keeps the bar's space
            // in the layout.
            fragment.bottomBar.setVisibility(View.INVISIBLE);
            fragment.commentContainer.setVisibility(View.VISIBLE);
            KeyboardUtils.focusAndShowKeyboard(fragment.commentInput);
        } else if (view.getId() == R.id.action_comment_list) {
            // comment list
            Fragment f = new CommentListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ARG_image", fragment.currentImage);
            f.setArguments(bundle);
            // The comment list replaces the detail container and goes on the back stack, so Back
            // pops it and brings the detail screen back.
            fragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.image_detail_container, f)
                .addToBackStack(null)
                .commit();
        } else if (view.getId() == R.id.action_send) {
            // send comment
            if (fragment.currentImage != null) {
                final String imageId = fragment.currentImage.getId();
                final String content = fragment.commentInput.getText().toString();
                // Empty means null or zero length; text of only spaces is sent. Without a current
                // photo the click does nothing.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(fragment.getActivity(), R.string.gallery_empty_comment, Toast.LENGTH_SHORT).show();
                } else {
                    new SubmitImageCommentTask(fragment, imageId, content).execute();
                }
            }
        }
    }
}
