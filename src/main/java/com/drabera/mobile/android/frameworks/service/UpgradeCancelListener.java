/*
 * Negative-button handler of the upgrade dialog, keyed by the message id: id 3 exits the app, and
 * any other id stops the service quietly through showError.
 */
package com.drabera.mobile.android.frameworks.service;

import android.content.DialogInterface;

final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	final AbstractService service;
	private final int buttonType;
	
	UpgradeCancelListener(AbstractService service, int buttonTyep) {
		this.service = service;
		this.buttonType = buttonTyep;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (buttonType == 3) {
			AbstractService.appCallback.exitApp();
		} else {
			AbstractService.appCallback.showError(null, null, null, false);
		}
	}

}
