/*
 * Runnable posted by KeyboardUtils.focusAndShowKeyboard. It asks the input method manager to show
 * the soft keyboard for its view.
 */
package com.drabera.gallery.album;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable
{
	private final View view;

	ShowKeyboardRunnable(final View view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		final Context context = view.getContext();
		final InputMethodManager imm =
				(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not explicitly made by the user.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
