/*
 * Performs the same receipt step as MqttReplyTask, with the same body, for PushHandler messages
 * with what 2. MDM_TYPES[0] sends nothing, MDM_TYPES[1] passes PUSH_RECEIPT_PREFIX plus the
 * getHost() value to the client's a on FEEDBACK_TOPIC, and any other type does nothing.
 */
package com.evdalix.android.phone.framework.push;

import android.content.Context;
import android.util.Log;

import com.b.a.a_2;
import com.b.a.o;
import com.b.a.r;
import com.b.a.u;
import com.evdalix.android.phone.framework.push.a.PushConfig;

final class MqttRetryReplyTask implements Runnable {
	final PushHandler handler;
	private final Context context;
	private final PushConfig pushMessage;
	private final a_2 mqttClient;

	MqttRetryReplyTask(PushHandler handler, Context context, PushConfig pushMessage, a_2 mqttClient) {
		this.handler = handler;
		this.context = context;
		this.pushMessage = pushMessage;
		this.mqttClient = mqttClient;
	}

	public final void run() {
		Context appContext = this.context;
		String pushID = this.pushMessage.getHost();
		String mdmType = this.pushMessage.getToken();
		Log.i("maplink", "mdmType = " + this.pushMessage.getTopic());
		// Errors are only logged, so this task does not resend a failed receipt. The receipt
		// format is repeated in MqttReplyTask, and the two stay in step only if both are edited.
		try {
			if (mdmType.equals(PushMessageService.MDM_TYPES[0])) {
				// MDM命令不做反馈
			} else if (mdmType.equals(PushMessageService.MDM_TYPES[1])) {
				// 反馈收到的推送消息
				this.mqttClient.a(PushSettings.FEEDBACK_TOPIC, new StringBuilder(String.valueOf(PushSettings.PUSH_RECEIPT_PREFIX)).append(pushID)
						.toString().getBytes(), 0, false);
				Log.i("MQTT", "普通推送消息反馈成功");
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
	}
}
