/*
 * Forwards a click on the dialog's cancel button to the owning LoadingDialog2's onCancel; the
 * button index and the dialog passed in are ignored.
 */
package com.common.hna.customview;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	final LoadingDialog2 dialog;

	CancelClickListener(LoadingDialog2 loadingdialog) {
		this.dialog = loadingdialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialog.onCancel();
	}
}
