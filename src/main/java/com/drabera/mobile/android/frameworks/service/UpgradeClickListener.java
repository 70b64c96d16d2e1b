/*
 * Positive-button handler that opens the upgrade page for the ServiceCall captured when the dialog
 * was built.
 */
package com.drabera.mobile.android.frameworks.service;

import android.content.DialogInterface;

import com.drabera.mobile.android.frameworks.service.model.ServiceCall;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
	
	final AbstractService service;
	private final ServiceCall serviceCall;

	// Click this button upgrading immediately
	UpgradeClickListener(AbstractService service, ServiceCall serviceCall) {
		this.service = service;
		this.serviceCall = serviceCall;
	}

	/**
	 * The info's getVersion value is passed as the URL, and openBrowser then also stops the
	 * service.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 点击“立即升级”按钮
		AbstractService.appCallback.openBrowser(this.serviceCall.getInfo().getVersion());
	}
}
