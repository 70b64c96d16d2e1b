// Stand-in for the maker's list-view library (com.drabera.lib.pla.ext): refresh / load-more callback of XListView, written from its callers.
package com.drabera.lib.pla.ext;

/**
 * Same role as c, under readable names.
 */
public interface XListViewListener {

	void onRefresh();

	/** The end of the list was reached. Answer with XListView.i() or onLoadMoreComplete(). */
	void onLoadMore();
}
