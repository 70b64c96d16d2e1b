/*
 * Pull-to-refresh restarts the comment list from the first page, and load-more asks for the next
 * page at the current offset.
 */
package com.drabera.gallery;

import com.drabera.lib.pla.ext.XListViewListener;

final class CommentListRefreshListener implements XListViewListener {
    private final CommentListFragment fragment;
    CommentListRefreshListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // Reset before the task starts, because the task reads offset when it runs.
        fragment.offset = 0;
        fragment.adapter.clear();
        new LoadCommentsTask(fragment).execute(fragment.image.getId());
    }

    @Override
    public final void onLoadMore() {
        new LoadCommentsTask(fragment).execute(fragment.image.getId());
    }
}
