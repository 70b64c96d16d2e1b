/*
 * Receives the outcome of the ReportErrorPush request sent for duplicate pushes and only logs it.
 * Neither branch changes service state or retries.
 */
package com.evdalix.android.phone.framework.push;

import android.util.Log;

import com.drabera.mobile.android.frameworks.service.ResultListener;

final class ReplyCallback implements ResultListener {
	final PushMessageService service;

	ReplyCallback(PushMessageService pushMessageService) {
		this.service = pushMessageService;
	}

	@Override
	public final void onSuccess(String result) {
		Log.i("maplink", "重复推送反馈 = " + result);
	}

	@Override
	public final void onError(String code, String cause, String message) {
		Log.i("maplink", "重复推送反馈 =  = " + message);
	}
}
