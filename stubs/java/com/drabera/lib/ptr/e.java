// Stand-in for the maker's list-view library (com.drabera.lib.ptr): the obfuscated name of the refresh modes, written from its callers.
package com.drabera.lib.ptr;

/**
 * Same constants as Mode, for PullToRefreshListView.a(e).
 */
public enum e {
	BOTH,
	DISABLED
}
