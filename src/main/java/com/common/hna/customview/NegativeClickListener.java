/*
 * Holds the MessageDialog for the third button; a click reads that owner and does nothing further.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class NegativeClickListener implements android.content.DialogInterface.OnClickListener {
	final MessageDialog dialog;

	NegativeClickListener(MessageDialog messagedialog) {
		dialog = messagedialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		MessageDialog owner = this.dialog;
	}
}
