/*
 * Runs once per service creation on its own thread. It records the start time, opens the
 * preferences and connectivity manager, and resumes the connection if isStarted shows it was
 * running in an earlier run.
 */
package com.evdalix.android.phone.framework.push;

import android.net.ConnectivityManager;
import android.util.Log;

/**
 * 第一次启动时所执行的方法
 * 
 */
final class StartupTask implements Runnable {
	final PushMessageService service;


	StartupTask(PushMessageService pushMessageService) {
		this.service = pushMessageService;
	}

	public final void run() {
		Log.i("MQTT", "启动服务(onCreate)");
		long l = System.currentTimeMillis();
		PushMessageService.lastConnectTime = l;
		String str = new StringBuilder(String.valueOf(this.service.getPackageName())).append("PRE_DEVICE").toString();
		this.service.preferences = this.service.getSharedPreferences(str, 0);
		PushMessageService pushmsgService = this.service;
		pushmsgService.connectivityManager = ((ConnectivityManager) this.service.getSystemService("connectivity"));
		// The leftover keep-alive alarm is cancelled before start2. start2 then connects, because
		// a new instance's started flag is false.
		if (this.service.preferences.getBoolean("isStarted", false)) {
			Log.i("MQTT", "处理冲突服务...(handleCrashedService)");
			this.service.cancelKeepAlive();
			this.service.start2();
		}
	}
}
