/*
 * Delayed half of a menu item click. ArcMenuItemClickListener posts it, and once the delay passes
 * it calls the caller's listener with the clicked view.
 */
package com.drabera.gallery.widget;

import android.view.View;

final class MenuItemClickRunnable implements Runnable
{
	final ArcMenuItemClickListener itemClickListener;

	private final View.OnClickListener listener;
	private final View view;

	MenuItemClickRunnable(final ArcMenuItemClickListener owner,
						  final View.OnClickListener listener, final View view)
	{
		this.itemClickListener = owner;
		this.listener = listener;
		this.view = view;
	}

	@Override
	public final void run()
	{
		listener.onClick(view);
	}
}
