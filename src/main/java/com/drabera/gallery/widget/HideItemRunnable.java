/*
 * Last step of collapsing one item. It applies the corner layout params computed by
 * ArcMenu.collapse and hides the view until the next expand starts.
 */
package com.drabera.gallery.widget;

import android.view.View;
import android.widget.FrameLayout;

final class HideItemRunnable implements Runnable
{
	final CollapseAnimationListener listener;
	private final View child;
	private final FrameLayout.LayoutParams params;

	HideItemRunnable(final CollapseAnimationListener listener,
					 final View child, final FrameLayout.LayoutParams params)
	{
		this.listener = listener;
		this.child = child;
		this.params = params;
	}

	@Override
	public final void run()
	{
		// Params are applied before hiding, so the view already sits in the corner when the next
		// expand begins from there.
		child.setLayoutParams(params);
		child.setVisibility(View.INVISIBLE);
	}
}
