// Stand-in for the maker's list-view library (com.drabera.lib.pla.internal): base of the multi-column list, written from its callers.
package com.drabera.lib.pla.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * A scrolling list whose items are those of r(). How the items are placed on screen (and the
 * adapter ListView itself holds) is up to the subclass.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ListView {

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The adapter of the items; click positions index into it. */
	public abstract T r();
}
