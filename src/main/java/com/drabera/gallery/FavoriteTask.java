/*
 * Sends a praise for the detail screen's current photo in the background, then reloads that
 * photo's info so the like count shown is refreshed.
 */
package com.drabera.gallery;

import android.os.AsyncTask;

import com.drabera.gallery.repository.AlbumSource;
import com.drabera.gallery.repository.RepositoryFactory;

final class FavoriteTask extends AsyncTask {
    final ImageDetailFragment fragment;
    FavoriteTask(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        AlbumSource api = RepositoryFactory.createAlbumSource(
                fragment.getActivity());
        // The photo is read from the fragment when the background work runs. The result is
        // ignored: onPostExecute refreshes whether the praise succeeded or not.
        return api.praisePhoto(fragment.currentImage.getId());
    }

    @Override
    protected final void onPostExecute(final Object result) {
        // reload the current image's info
        fragment.refreshCurrentImage();
    }
}
