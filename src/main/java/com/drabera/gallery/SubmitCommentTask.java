/*
 * Posts a comment for the comment list screen's photo. The input is cleared and the keyboard
 * hidden before the request. On success, the photo's comment count goes up by one locally, for
 * example from 4 to 5. In every case a toast reports the outcome and the list reloads from the
 * first page through the fragment's refresh listener.
 */
package com.drabera.gallery;

import android.os.AsyncTask;
import android.widget.Toast;

import com.drabera.gallery.album.KeyboardUtils;
import com.drabera.gallery.repository.AlbumSource;
import com.drabera.gallery.repository.RepositoryFactory;
import com.drabera.weibo.activities.R;

final class SubmitCommentTask extends AsyncTask {
    final CommentListFragment fragment;
    private final String imageId;
    private final String content;

    SubmitCommentTask(CommentListFragment fragment, final String imageId, final String content) {
        this.fragment = fragment;
        this.imageId = imageId;
        this.content = content;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        AlbumSource api = RepositoryFactory.createAlbumSource(
                fragment.getActivity());
        // The Boolean is boxed here and unboxed in onPostExecute.
        return api.reviewPhoto(imageId, content).isSuccess();
    }

    @Override
    protected final void onPostExecute(final Object ret) {
        String message = fragment.getString(R.string.gallery_comment_failure);
        if ((Boolean)ret) {
            message = fragment.getString(R.string.gallery_comment_success);
            fragment.image.setComments(fragment.image.getComments() + 1);
            fragment.commentCountView.setText(fragment.getString(R.string.gallery_image_comment_count, fragment.image.getComments()));
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        // Reloading from offset 0 puts a new comment into the list without a separate fetch.
        fragment.refreshListener.onRefresh();
    }
    @Override
    protected void onPreExecute() {
        // This runs on the main thread before doInBackground; the text was already captured in
        // content, so clearing it does not change what is sent.
        fragment.commentInput.setText("");
        KeyboardUtils.hideKeyboardDelayed(fragment.commentInput);
    };
}
