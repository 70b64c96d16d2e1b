/*
 * Shows the error dialog posted by DefaultAppCallback. It reads the errorType, errorMessage and
 * errorCode keys from the map in msg.obj and appends the code below the detail text.
 */
package com.drabera.mobile.android.frameworks.service;

import android.os.Handler;
import android.os.Message;

import com.drabera.mobile.android.frameworks.service.dialog.MessageDialog;

import java.util.HashMap;

final class ErrorHandler extends Handler {

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		final HashMap<String, String> map = (HashMap<String, String>) msg.obj;
		new MessageDialog(ServiceManager.context,
				map.get("errorType"), map.get("errorMessage")
						+ "\n\nERROR_CODE:\n" + map.get("errorCode"));
	}

}
