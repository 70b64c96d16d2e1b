/*
 * Click handler for menu items. It toggles the menu, which collapses it while it is open. It then
 * forwards the click to the caller's listener 200 ms later, so the collapse animation is already
 * underway when the action runs.
 */
package com.drabera.gallery.widget;

import android.view.View;

final class ArcMenuItemClickListener implements View.OnClickListener
{
	final ArcMenu menu;
	private final View.OnClickListener listener;

	ArcMenuItemClickListener(final ArcMenu menu, final View.OnClickListener listener)
	{
		this.menu = menu;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v)
	{
		// 回缩菜单
		menu.toggle();

		// 延迟回调
		if (listener != null)
		{
			v.postDelayed(new MenuItemClickRunnable(this, listener, v), 200);
		}
	}
}
