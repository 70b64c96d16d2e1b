/*
 * Routes pull-to-refresh gestures to a PagedListAdapter: a pull reloads from the start with delay
 * -1, a load-more request appends the next page.
 */
package com.drabera.zhidao;

import com.drabera.lib.ptr.OnRefreshListener;

final class ListRefreshListener implements OnRefreshListener {
    final PagedListAdapter adapter;

    ListRefreshListener(PagedListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onPullRefresh() {
        adapter.refresh(-1L);
    }

    @Override
    public final void onLoadMore() {
        adapter.loadMore();
    }
}
