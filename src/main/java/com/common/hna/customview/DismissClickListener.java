/*
 * Closes the dialog when its button is pressed; it keeps the owning MessageDialog but never calls
 * it.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    DismissClickListener(MessageDialog messagedialog) {
        dialog = messagedialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
