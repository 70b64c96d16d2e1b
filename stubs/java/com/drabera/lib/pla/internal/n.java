// Stand-in for the maker's list-view library (com.drabera.lib.pla.internal): item-click callback, written from its callers.
package com.drabera.lib.pla.internal;

import android.view.View;

public interface n {

	/** A cell was tapped; position is an index into parent.r(). */
	void a(PLA_AdapterView parent, View view, int position);
}
