/*
 * Last step of expanding one item. It applies the arc position params computed in ArcMenu.toggle,
 * so the item stays where its animation ended. Visibility was already set when the animation
 * started.
 */
package com.drabera.gallery.widget;

import android.view.View;
import android.widget.FrameLayout;

final class ShowItemRunnable implements Runnable
{
	final ExpandAnimationListener listener;
	private final View child;
	private final FrameLayout.LayoutParams params;

	ShowItemRunnable(final ExpandAnimationListener listener,
					 final View child, final FrameLayout.LayoutParams params)
	{
		this.listener = listener;
		this.child = child;
		this.params = params;
	}

	@Override
	public final void run()
	{
		child.setLayoutParams(params);
	}
}
