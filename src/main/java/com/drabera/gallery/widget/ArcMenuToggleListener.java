/*
 * Click handler on the center button that toggles its ArcMenu.
 */
package com.drabera.gallery.widget;

import android.view.View;

final class ArcMenuToggleListener implements View.OnClickListener
{
	final ArcMenu menu;

	ArcMenuToggleListener(final ArcMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(final View v)
	{
		menu.toggle();
	}
}
