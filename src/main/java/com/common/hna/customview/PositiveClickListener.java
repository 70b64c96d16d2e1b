/*
 * Forwards a positive-button click to the owning MessageDialog's onPositive, so a subclass
 * overriding it handles that click.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class PositiveClickListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    PositiveClickListener(MessageDialog messagedialog) {
        dialog = messagedialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialog.onPositive();
    }
}
