/*
 * Forwards a neutral-button click to the owning MessageDialog's onNeutral, so a subclass
 * overriding it handles that click.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class NeutralClickListener implements android.content.DialogInterface.OnClickListener {

    final MessageDialog dialog;

    NeutralClickListener(MessageDialog messagedialog) {
        dialog = messagedialog;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialog.onNeutral();
    }
}
