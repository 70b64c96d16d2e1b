/*
 * Relays a dialog's cancel event to setCancelListener on the MessageDialog it was built with; the
 * DialogInterface argument is ignored.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final MessageDialog dialog;

    CancelListener(MessageDialog messagedialog) {
	dialog = messagedialog;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
	dialog.setCancelListener();
    }
}
