/*
 * Posts a comment on the detail screen's current photo. The input is closed and cleared before the
 * request, and a toast reports the outcome. The photo's info is then reloaded, so the comment
 * count on screen comes from the server rather than from a local increment.
 */
package com.drabera.gallery;

import android.os.AsyncTask;
import android.widget.Toast;

import com.drabera.gallery.repository.AlbumSource;
import com.drabera.gallery.repository.RepositoryFactory;
import com.drabera.weibo.activities.R;

final class SubmitImageCommentTask extends AsyncTask {
    final ImageDetailFragment fragment;
    private final String imageId;
    private final String content;

    SubmitImageCommentTask(ImageDetailFragment fragment, final String imageId, final String content) {
        this.fragment = fragment;
        this.imageId = imageId;
        this.content = content;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        AlbumSource api = RepositoryFactory.createAlbumSource(
                fragment.getActivity());
        // imageId and content were taken when the action fired, so clearing the input in
        // onPreExecute does not affect what is sent.
        return api.reviewPhoto(imageId, content).isSuccess();
    }

    @Override
    protected final void onPostExecute(final Object ret) {
        int message = R.string.gallery_comment_failure;
        if ((Boolean)ret) {
            message = R.string.gallery_comment_success;
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        fragment.refreshCurrentImage();
    }
    @Override
    protected void onPreExecute() {
        // Runs on the main thread before the request and restores the bottom bar at once rather
        // than waiting for the reply.
        fragment.hideCommentInput();
        fragment.commentInput.setText("");
    };
}
