// Stand-in for the maker's list-view library (com.drabera.lib.pla.ext): refresh / load-more callback of XListView, written from its callers.
package com.drabera.lib.pla.ext;

public interface c {

	/** Refresh. */
	void c();

	/** Load more: the end of the list was reached. Answer with XListView.i(). */
	void d();
}
