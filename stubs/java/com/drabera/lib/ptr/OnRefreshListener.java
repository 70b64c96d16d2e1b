// Stand-in for the maker's list-view library (com.drabera.lib.ptr): refresh callbacks of PullToRefreshListView, written from its callers.
package com.drabera.lib.ptr;

/**
 * Called by PullToRefreshListView on the main thread. Each call must be answered with
 * onRefreshComplete() before the list starts another one.
 */
public interface OnRefreshListener {

	/** The list was pulled down at its top. */
	void onPullRefresh();

	/** The end of the list was reached. */
	void onLoadMore();
}
