/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass. It
 * prints the stack trace and reports the event as not intercepted, which leaves the touch to the
 * child views.
 */
package com.drabera.gallery.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager
{
	public HackyViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		boolean wasIntercepted = false;
		try
		{
			wasIntercepted = super.onInterceptTouchEvent(ev);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		return wasIntercepted;
	}
}
