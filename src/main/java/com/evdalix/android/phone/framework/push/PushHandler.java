/*
 * Takes receipt requests posted to PushMessageService.messageHandler and moves the network work
 * onto a new thread: what 1 starts an MqttReplyTask, what 2 an MqttRetryReplyTask, and other
 * values are ignored.
 */
package com.evdalix.android.phone.framework.push;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.b.a.a_2;
import com.evdalix.android.phone.framework.push.a.PushConfig;

import java.util.HashMap;

/**
 * 消息接收异步处理类
 *
 */
final class PushHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
	if (msg.what == 1) {//开启线程,执行每次收到推送消息后的反馈
	    // The keys context, pushMessage and mqttClient must match the ones MqttCallbackHandler
	    // puts in the map. A missing pushMessage makes the task throw when it runs.
	    HashMap<String,Object> data = (HashMap<String, Object>) msg.obj;
	    Context context = (Context)data.get("context");
	    PushConfig push = (PushConfig)data.get("pushMessage");
	    a_2 mqttClient = (a_2)data.get("mqttClient");
	    new Thread(new MqttReplyTask(this, context, push, mqttClient)).start();
	} else if (msg.what == 2) {//同样开启线程,执行推送消息的反馈
		HashMap<String,Object> data = (HashMap<String, Object>) msg.obj;
		Context context = (Context)data.get("context");
		PushConfig push = (PushConfig)data.get("pushMessage");
		a_2 mqttClient = (a_2)data.get("mqttClient");
		new Thread(new MqttRetryReplyTask(this, context, push, mqttClient)).start();		
	}
    }
}
