/*
 * Looks up the InputMethodManager through the held view's context and passes that view's window
 * token, so only the keyboard attached to the view's window is hidden.
 */
package com.drabera.gallery.album;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted after the comment box is closed or the comment is sent: puts the soft keyboard of the
 * view's window away.
 */
final class HideKeyboardRunnable implements Runnable
{
	private final View view;

	HideKeyboardRunnable(final View view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		final Context context = view.getContext();
		final InputMethodManager imm =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 收起软键盘
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
