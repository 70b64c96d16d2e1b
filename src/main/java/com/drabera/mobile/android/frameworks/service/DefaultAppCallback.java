/*
 * Default AppCallback installed by ServiceManager.init. Every path stops the service through
 * ServiceManager's stored context and intent, so init must have run first.
 */
package com.drabera.mobile.android.frameworks.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import java.util.HashMap;

final class DefaultAppCallback implements AppCallback {

	@SuppressWarnings("deprecation")
	@Override
	public final void showError(String code, String errorType,
			String errorMessage, Boolean showDialog) {
		// Stopping the service and clearing running happen before the flag check, so a false flag
		// still ends the check. Only a true flag posts the map to errorHandler for a dialog on its
		// looper.
		ServiceManager.context.stopService(ServiceManager.serviceIntent);
		AbstractService.running = false;
		if (showDialog) {
			final HashMap<String, String> map = new HashMap<String, String>();
			map.put("errorType", errorType);
			map.put("errorMessage", errorMessage);
			map.put("errorCode", code);
			Message msg = new Message();
			msg.obj = map;
			ServiceManager.errorHandler.sendMessage(msg);
		}
	}

	@Override
	public final void openBrowser(String url) {
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Targets the stock browser activity by component; NEW_TASK is required because the
		// context is not an activity.
		marketIntent.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ServiceManager.context.startActivity(marketIntent);
		ServiceManager.context.stopService(ServiceManager.serviceIntent);
	}

	@Override
	public final void exitApp() {
		ServiceManager.context.stopService(ServiceManager.serviceIntent);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		ServiceManager.context.startActivity(intent);
		// The home screen is started before the process is killed, so the user is left there.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
