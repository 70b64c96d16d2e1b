/*
 * Small view helpers: toggleSoftKeyboard hides the keyboard when its flag is true, and otherwise
 * focuses the field and shows the keyboard 300 ms later through ShowKeyboardTask; setTextOrEmpty
 * sets empty text whenever StringUtils.isEmpty reports the value empty.
 */
package com.common.hna.network;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Timer;

public final class ViewUtil {
	public static void toggleSoftKeyboard(Context paramContext,
			EditText paramEditText, boolean paramBoolean) {
		if (paramBoolean) {
			InputMethodManager localInputMethodManager1 = (InputMethodManager) paramContext
					.getSystemService("input_method");
			localInputMethodManager1.hideSoftInputFromWindow(
					paramEditText.getWindowToken(), 0);
		} else {
			paramEditText.requestFocus();
			// Each call creates its own Timer for this single delayed task.
			new Timer().schedule(new ShowKeyboardTask(paramContext,
					paramEditText), 300L);
		}
	}

	public static void setTextOrEmpty(TextView paramTextView, String paramObject) {
		if (StringUtils.isEmpty((String) paramObject))
			paramObject = "";
		paramTextView.setText((CharSequence) paramObject);
	}
}
