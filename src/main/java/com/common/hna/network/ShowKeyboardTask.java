/*
 * Timer task that shows the soft keyboard for an EditText; ViewUtil schedules it 300 ms after
 * requesting focus, and it runs on the Timer's thread. The flags are InputMethodManager constants:
 * 2 is SHOW_FORCED, and toggleSoftInput(2, 1) pairs SHOW_FORCED with HIDE_IMPLICIT_ONLY.
 */
package com.common.hna.network;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    @Override
    public final void run() {
        InputMethodManager localInputMethodManager = (InputMethodManager) this.context
                .getSystemService("input_method");
        localInputMethodManager.showSoftInput(this.editText, 2);
        localInputMethodManager.toggleSoftInput(2, 1);
    }

    private final Context context;
    private final EditText editText;
    ShowKeyboardTask(Context context, EditText editText) {
        super();
        this.context = context;
        this.editText = editText;
    }
}
