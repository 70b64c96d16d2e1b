/*
 * Posts runnables to a view's queue that show or hide the soft keyboard. Showing is posted only
 * when the view accepts focus.
 */
package com.drabera.gallery.album;

import android.view.View;

public final class KeyboardUtils
{
	public static void focusAndShowKeyboard(View view)
	{
		if (view.requestFocus())
		{
			view.post(new ShowKeyboardRunnable(view));
		}
	}

	public static void hideKeyboardDelayed(View view)
	{
		view.post(new HideKeyboardRunnable(view));
	}
}
