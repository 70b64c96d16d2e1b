/*
 * Opens the push connection for PushMessageService and acts as the client's callback. The
 * constructor builds the client from the stored host and port and registers itself. It hands the
 * device topic to the client when b() reports true, sends connect feedback when isCacheExpired
 * allows, records lastConnectTime and arms the repeating KEEP_ALIVE alarm. Incoming payloads go
 * through a, which queues a receipt and then calls handlePush or reports a duplicate. An o thrown
 * before the feedback block propagates to connect().
 */
package com.evdalix.android.phone.framework.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.b.a.a_2;
import com.b.a.af;
import com.b.a.k;
import com.b.a.o;
import com.b.a.r;
import com.b.a.u;
import com.evdalix.android.phone.framework.push.a.PushConfig;
import com.evdalix.android.phone.framework.push.b.PushParser;
import com.evdalix.android.phone.framework.push.b.PushUtils;
import com.drabera.mobile.android.frameworks.service.ServiceManager;

import java.util.HashMap;

final class MqttCallbackHandler implements af {
	final PushMessageService service;
	a_2 mqttClient;
	Context context;

	public MqttCallbackHandler(PushMessageService pushMessageService, Context cxt, String brokerHostName)
			throws o {
		this.service = pushMessageService;

		this.mqttClient = null;
		Log.i("MQTT", "brokerHostName = " + brokerHostName);
		this.context = cxt;
		String str1 = "tcp://" + brokerHostName + "@" + pushMessageService.preferences.getInt("PREF_POST_NUM", 0);

		this.mqttClient = k.a(str1, PushSettings.MQTT_PERSISTENCE);
		String str2 = PushSettings.getClientId(pushMessageService);
		Log.i("MQTT", "clientID = " + str2);

		this.mqttClient.a(str2, PushSettings.CLEAN_START, PushSettings.CONNECT_KEEP_ALIVE);
		this.mqttClient.a(this);
		String topicID = PushSettings.getDeviceToken(cxt) + "_" + cxt.getPackageName();
		Log.i("MQTT", "topicID = " + topicID);
		if ((this.mqttClient == null) || (!this.mqttClient.b())) {
			Log.i("MQTT", "Connection errorNo connection");
		} else {
			String[] arrayOfString = new String[1];
			arrayOfString[0] = topicID;
			this.mqttClient.a(arrayOfString, PushSettings.TOPIC_QOS);
		}

		// Time is written only after both feedback sends return, so a failed send leaves the old
		// Time and the next connect tries again.
		try {
			String timeStr = PushUtils.currentTimestamp();
			Boolean flag = this.service.isCacheExpired(timeStr);
			if (flag) {
				Log.i("maplink", "链接反馈");
				this.mqttClient.a(PushSettings.FEEDBACK_TOPIC, new StringBuilder(String.valueOf(PushSettings.CONNECT_FEEDBACK_PREFIX))
						.append(PushSettings.getDeviceToken(cxt)).toString().getBytes(), 0, false);

				this.mqttClient.a(PushSettings.STATUS_TOPIC, new StringBuilder(String.valueOf(PushSettings.CONNECT_STATUS_PREFIX)).append(
						PushSettings.getDeviceToken(cxt)).toString().getBytes(), 0, false);
				Log.i("MQTT", "推送链接反馈成功");
				pushMessageService.preferences.edit().putString("Time", timeStr).commit();
			} else {
				Log.i("maplink", "链接不反馈");
			}
		} catch (r mqttNotConnectedException) {
			mqttNotConnectedException.printStackTrace();
			Log.i("MQTT", "反馈异常1(MqttNotConnectedException) = " + mqttNotConnectedException.toString());
		} catch (u mqttPersistenceException) {
			mqttPersistenceException.printStackTrace();
			Log.i("MQTT", "反馈异常2(MqttPersistenceException) = " + mqttPersistenceException.toString());
		} catch (IllegalArgumentException illegalArgumentException) {
			illegalArgumentException.printStackTrace();
			Log.i("MQTT", "反馈异常3(IllegalArgumentException) = " + illegalArgumentException.toString());
		} catch (o mqttException) {
			mqttException.printStackTrace();
			Log.i("MQTT", "反馈异常4(MqttException) = " + mqttException.toString());
		}
		Log.i("MQTT", "MQTT连接激活,服务地址 :" + brokerHostName + "  topic = " + topicID);
		// This runs only when construction got this far, so the backoff in connect() measures time
		// since the last connect that did not throw.
		PushMessageService.lastConnectTime = System.currentTimeMillis();
		Log.i("MQTT", "计划保存链接");
		// This intent matches the one cancelKeepAlive builds (same class and action), so
		// cancelKeepAlive can remove this alarm. Each firing reaches keepAlive through
		// CommandTask.
		Intent intent = new Intent();
		intent.setClass(pushMessageService, pushMessageService.getClass());
		intent.setFlags(1);
		intent.setAction(PushMessageService.ACTION_KEEP_ALIVE);
		PendingIntent pi = PendingIntent.getService(pushMessageService, 0, intent, 0);
		AlarmManager am = (AlarmManager) pushMessageService.getSystemService("alarm");
		am.setRepeating(0, System.currentTimeMillis() + PushSettings.KEEP_ALIVE_INTERVAL, PushSettings.KEEP_ALIVE_INTERVAL, pi);
	}

	/**
	 * The keep-alive alarm is cancelled before a() is called, so it is removed even if a() throws.
	 * Only u is caught here.
	 */
	public final void disconnect() {
		try {
			this.service.cancelKeepAlive();
			this.mqttClient.a();
		} catch (u localMqttException) {
			Log.i("MQTT", "MQTT连接异常："
					+ (localMqttException.getMessage() != null ? localMqttException.getMessage() : " NULL")
					+ "  (disconnect)");
		}
	}

	/**
	 * The payload is decoded with the platform default charset. A null parse result or an empty
	 * getHost() value is only logged. The receipt is queued before the duplicate check, so
	 * duplicates also reach PushHandler.
	 */
	@Override
	public final void a(byte[] msgBytes) {
		String msg = new String(msgBytes);
		Log.i("MQTT", "---------->>收到推送: " + msg);
		PushConfig push = PushParser.parse(msg);
		HashMap<String, Object> data = new HashMap<String, Object>();
		Message message = new Message();
		if ((push != null) && (!TextUtils.isEmpty(push.getHost()))) {
			message.what = 1;
			data.put("context", this.context.getApplicationContext());
			data.put("pushMessage", push);
			data.put("mqttClient", this.mqttClient);
			message.obj = data;
			PushMessageService.messageHandler.sendMessage(message);
			// The getHost() value is the key in the recent-key cache. True means the key was
			// unseen and is now stored, so handlePush runs once per cached key.
			boolean flag = PushMessageService.isPushKeyExpired(this.context, push.getHost());
			if (flag) {
				// 推送信息无重复，正常接收推送回调
				Log.i("maplink", "无重复，回调");
				this.service.handlePush(msg);
			} else {
				Log.i("maplink", "有重复，不回调");
				// Duplicates skip handlePush. A ReportErrorPush request carries the device topic
				// string, getTopic(), getHost() and the raw payload inside Params, and
				// ReplyCallback only logs the answer.
				ServiceManager.request("ReportErrorPush",
						("<Params>" + "<ErrorType>" + 1 + "</ErrorType>" + "<DeviceToKen>"
								+ new StringBuilder(String.valueOf(PushSettings.getDeviceToken(this.context)))
										.append("_" + this.context.getPackageName()).toString() + "</DeviceToKen>"
								+ "<PushContent>" + push.getTopic() + "</PushContent>" + "<PushID>" + push.getHost()
								+ "</PushID>" + "<PushXml>" + msg + "</PushXml>" + "</Params>"),
						new ReplyCallback(this.service));
			}
		} else {
			Log.i("MQTT", "---推送消息格式有误: " + msg);
		}
	}

	/**
	 * mqttConnection is cleared before reconnect() because reconnect connects only when that field
	 * is null. Without a network, nothing is scheduled here.
	 */
	@Override
	public final void b() {
		Log.i("MQTT", "****>>>MQTT连接丢失...");
		this.service.cancelKeepAlive();
		this.service.mqttConnection = null;
		Boolean b = Boolean.valueOf(this.service.isNetworkAvailable());
		Log.i("MQTT", "网络连接状态：" + b);
		if (b.booleanValue()) {
			this.service.reconnect();
		}
	}
}
