/*
 * A Scroller whose scrolls always last 1200 milliseconds, because both startScroll overloads pass
 * the fixed duration; a caller asking for 250 ms still gets 1200.
 */
package com.drabera.weibo.subview;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller
{

	public FixedDurationScroller(Context context)
	{
		super(context);
		duration = 1200;
	}

	@Override
	public final void startScroll(int i, int j, int k, int l)
	{
		super.startScroll(i, j, k, l, duration);
	}

	@Override
	public final void startScroll(int i, int j, int k, int l, int i1)
	{
		super.startScroll(i, j, k, l, duration);
	}

	private int	duration;
}
