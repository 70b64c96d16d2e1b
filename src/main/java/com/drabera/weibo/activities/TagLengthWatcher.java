/*
 * Caps a tag input at 20 characters. onTextChanged records the current text, and afterTextChanged
 * then updates the counter title and trims input past the limit.
 */
package com.drabera.weibo.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class TagLengthWatcher implements TextWatcher {
    /**
     * Latest text from onTextChanged. TextWatcher calls that method before afterTextChanged, which
     * reads it.
     */
    private CharSequence text;
    private int selectionStart;
    private int selectionEnd;
    final EditPerInfoActivity activity;

    TagLengthWatcher(EditPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        selectionStart = activity.inputEdit.getSelectionStart();
        selectionEnd = activity.inputEdit.getSelectionEnd();
        activity.inputTitle.setText("标签 (" + text.length() + "/20)");
        // Drop the character just typed once the limit is exceeded
        if (text.length() > 20) {
            // Removes from one before the selection start up to the selection end. With the cursor
            // after the 21st character, delete(20, 21) drops exactly that character.
            editable.delete(selectionStart - 1, selectionEnd);
            activity.inputEdit.setText(editable);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        text = charSequence;
    }
}
