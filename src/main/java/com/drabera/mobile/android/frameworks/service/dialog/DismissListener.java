/*
 * Button listener that dismisses the dialog it was clicked in, whatever button index arrives;
 * MessageDialog attaches it to its only button.
 */
package com.drabera.mobile.android.frameworks.service.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final MessageDialog dialog;
	
	DismissListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}
	
	/**
	 * 取消当前对话框
	 */
	@Override
	public final void onClick(DialogInterface mDialogInterface, int mInt) {
		mDialogInterface.dismiss();
	}

}
