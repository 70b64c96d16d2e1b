/*
 * Fetches one page of comments for a photo id, starting at the fragment's offset, and appends it
 * to the adapter on the main thread.
 */
package com.drabera.gallery;

import android.os.AsyncTask;

import com.drabera.gallery.repository.AlbumSource;
import com.drabera.gallery.repository.RepositoryFactory;

import java.util.List;

final class LoadCommentsTask extends AsyncTask {
    final CommentListFragment fragment;
    private AlbumSource api;

    public LoadCommentsTask(CommentListFragment fragment) {
        this.fragment = fragment;
        // The source is created when the task is built, on the calling thread.
        api = RepositoryFactory.createAlbumSource(fragment.getActivity());
    }

    @Override
    protected final Object doInBackground(final Object... args) {
        // args[0] is the photo id passed to execute; offset is read when the background work runs.
        return api.getComments((String) args[0], fragment.offset);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final List comments = (List) result;
        if (comments != null) {
            fragment.adapter.addComments(comments);
            // With an offset of 20 and a page of 10 comments, the next load-more starts at 30.
            fragment.offset += comments.size();
            if (comments.isEmpty()) {
                fragment.listView.b(false);
            }
        }
        fragment.listView.i();
        fragment.listView.h();
        // Called after every result, including null, because addComments does not notify the list.
        fragment.adapter.notifyDataSetChanged();
    }
}
