// Stand-in for the maker's list-view library (com.drabera.lib.ptr): refresh modes of PullToRefreshListView, written from its callers.
package com.drabera.lib.ptr;

public enum Mode {
	/** Pull-down refresh and load-more at the end. */
	BOTH,
	/** Neither. */
	DISABLED
}
