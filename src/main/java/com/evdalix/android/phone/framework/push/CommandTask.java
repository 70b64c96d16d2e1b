/*
 * Runs one service command on its own thread. onStartCommand hands each non-null intent to a new
 * CommandTask, and run picks stop, start, keep-alive or reconnect from the intent's action.
 */
package com.evdalix.android.phone.framework.push;

import android.content.Intent;

/**
 * 启动服务,保持链接执行类
 * 
 */
final class CommandTask implements Runnable {
	final PushMessageService service;
	private final Intent intent;

	CommandTask(PushMessageService pushMessageService, Intent intent) {
		this.service = pushMessageService;
		this.intent = intent;
	}

	public final void run() {
		if (this.intent.getAction().equals(PushMessageService.ACTION_STOP)) {
			this.service.stop();
			this.service.stopSelf();
		} else if (this.intent.getAction().equals(PushMessageService.ACTION_START)) {
			// START opens the same preferences file that StartupTask opens, because that task runs
			// on a separate thread and may not have finished. The connection code reads host and
			// port back as PREF_HOST and PREF_POST_NUM.
			String str = new StringBuilder(String.valueOf(this.service.getPackageName())).append("PRE_DEVICE")
					.toString();
			this.service.preferences = this.service.getSharedPreferences(str, 0);
			this.service.preferences.edit().putString("PREF_HOST", this.intent.getStringExtra("MQTT_HOST")).commit();
			this.service.preferences.edit().putInt("PREF_POST_NUM", this.intent.getIntExtra("MQTT_PORT_NUM", 0))
					.commit();
			this.service.start2();
		} else if (this.intent.getAction().equals(PushMessageService.ACTION_KEEP_ALIVE)) {
			this.service.keepAlive();
		} else if (this.intent.getAction().equals(PushMessageService.ACTION_RECONNECT)) {
			if (this.service.isNetworkAvailable()) {
				this.service.reconnect();
			}
		}
	}
}
