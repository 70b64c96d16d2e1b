/*
 * Inserts recognized text into the EditText at the cursor, replacing any selection.
 */
package com.drabera.weibo.subview;

import android.widget.EditText;

import com.common.hna.network.TextResultCallback;

final class VoiceInputCallback
	implements TextResultCallback
{
	@Override
	public final void onResult(String response)
	{
		// Selection indexes are clamped to 0 (they are -1 with no selection) and then ordered, so
		// a backward selection from 8 to 3 becomes replace(3, 8, ...).
		int i = Math.max(input.getSelectionStart(), 0);
		int j = Math.max(input.getSelectionEnd(), 0);
		input.getText().replace(Math.min(i, j), Math.max(i, j), response, 0, response.length());
	}

	VoiceInputCallback(_SearchVoiceInputWrapView wrapView, EditText editText)
	{
		super();
		view = wrapView;
		input = editText;
	}

	final _SearchVoiceInputWrapView view;
	private final EditText input;
}
